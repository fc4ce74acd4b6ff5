/*
 * Reads and writes the app's settings in the private SharedPreferences file "settings", with a
 * getter, a contains check, a setter and a remover for each key. Getters test contains first, so a
 * missing key yields a per-key default (null, "1", "2", true, false or 0L) instead of the fallback
 * passed to the underlying read. Each setter opens a fresh PreferencesEditorWrapper through the
 * overridden edit, writes one key and applies it, so three setters in a row mean three separate
 * applies; to batch changes, use edit() directly and apply once. Shared access goes through get,
 * which creates the instance on its first call.
 */
package fr.brivoro.currency.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import org.jraf.android.prefs.SharedPreferencesWrapper;

public class PreferencesPrefs extends SharedPreferencesWrapper {
    /**
     * Set on the first get call and reused afterwards, so the Context passed to later calls is
     * ignored.
     */
    private static PreferencesPrefs sInstance;
    public static PreferencesPrefs get(Context context) {
        if (sInstance == null) {
            SharedPreferences wrapped = PreferencesPrefs.getWrapped(context);
            sInstance = new PreferencesPrefs(wrapped);
        }
        return sInstance;
    }

    /**
     * Opens the "settings" file in MODE_PRIVATE; get depends on this to pick the backing file.
     */
    protected static SharedPreferences getWrapped(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Being public, the constructor also allows wrapping any other SharedPreferences outside the
     * shared instance.
     */
    public PreferencesPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * The covariant return type is what lets every put method below chain into the typed setters
     * of PreferencesEditorWrapper.
     */
    @Override
    public PreferencesEditorWrapper edit() {
        return new PreferencesEditorWrapper(super.edit());
    }

    private static final String PREF_LASTSYNC = "PREF_LASTSYNC";
    @Nullable
    public Long getLastSync() {
        // Without this check, getLong would report 0 for a sync that never happened; with it, a
        // caller sees null.
        if (!contains(PREF_LASTSYNC)) return null;
        return getLong(PREF_LASTSYNC, 0L);
    }
    public boolean containsLastSync() {
        return contains(PREF_LASTSYNC);
    }
    public PreferencesPrefs putLastSync(Long value) {
        edit().putLastSync(value).apply();
        return this;
    }
    public PreferencesPrefs removeLastSync() {
        // Calls remove on the editor directly instead of removeLastSync; the result is the same
        // key deletion.
        edit().remove(PREF_LASTSYNC).apply();
        return this;
    }

    private static final String AUTO_UPDATE = "auto_update";
    public Boolean getAutoUpdate() {
        // A missing key means true. Once stored, the key exists, so the false fallback is never
        // returned in place of a value. For example, putAutoUpdate(false) reads back false, and
        // after removeAutoUpdate it reads true again.
        if (!contains(AUTO_UPDATE)) return true;
        return getBoolean(AUTO_UPDATE, false);
    }
    public boolean containsAutoUpdate() {
        return contains(AUTO_UPDATE);
    }
    public PreferencesPrefs putAutoUpdate(Boolean value) {
        edit().putAutoUpdate(value).apply();
        return this;
    }
    public PreferencesPrefs removeAutoUpdate() {
        edit().remove(AUTO_UPDATE).apply();
        return this;
    }

    private static final String SEL_LEFT_CUR = "selected_left_currency";
    @Nullable
    public String getCurrencyLeft() {
        // Both the contains check and the getString fallback give null, so a missing selection
        // reads as null.
        if (!contains(SEL_LEFT_CUR)) return null;
        return getString(SEL_LEFT_CUR, null);
    }
    public boolean containsCurrencyLeft() {
        return contains(SEL_LEFT_CUR);
    }
    public PreferencesPrefs putCurrencyLeft(String value) {
        edit().putCurrencyLeft(value).apply();
        return this;
    }
    public PreferencesPrefs removeCurrencyLeft() {
        edit().remove(SEL_LEFT_CUR).apply();
        return this;
    }

    private static final String SEL_RIGHT_CUR = "selected_right_currency";
    @Nullable
    public String getCurrencyRight() {
        if (!contains(SEL_RIGHT_CUR)) return null;
        return getString(SEL_RIGHT_CUR, null);
    }
    public boolean containsCurrencyRight() {
        return contains(SEL_RIGHT_CUR);
    }
    public PreferencesPrefs putCurrencyRight(String value) {
        edit().putCurrencyRight(value).apply();
        return this;
    }
    public PreferencesPrefs removeCurrencyRight() {
        edit().remove(SEL_RIGHT_CUR).apply();
        return this;
    }

    private static final String SEL_LEFT_AMOUNT = "selected_left_amount";
    public String getAmountLeft() {
        // An unset amount reads as the text "1"; a stored value comes back exactly as written,
        // with no numeric check.
        if (!contains(SEL_LEFT_AMOUNT)) return "1";
        return getString(SEL_LEFT_AMOUNT, null);
    }
    public boolean containsAmountLeft() {
        return contains(SEL_LEFT_AMOUNT);
    }
    public PreferencesPrefs putAmountLeft(String value) {
        edit().putAmountLeft(value).apply();
        return this;
    }
    public PreferencesPrefs removeAmountLeft() {
        edit().remove(SEL_LEFT_AMOUNT).apply();
        return this;
    }

    private static final String SEL_RIGHT_AMOUNT = "selected_right_amount";
    public String getAmountRight() {
        if (!contains(SEL_RIGHT_AMOUNT)) return "1";
        return getString(SEL_RIGHT_AMOUNT, null);
    }
    public boolean containsAmountRight() {
        return contains(SEL_RIGHT_AMOUNT);
    }
    public PreferencesPrefs putAmountRight(String value) {
        edit().putAmountRight(value).apply();
        return this;
    }
    public PreferencesPrefs removeAmountRight() {
        edit().remove(SEL_RIGHT_AMOUNT).apply();
        return this;
    }

    private static final String LEFT_LAST_MODIFIED_AMOUNT = "left_last_modified_amount";
    public Boolean getLeftLastModifiedAmount() {
        // Defaults to true when the key was never written.
        if (!contains(LEFT_LAST_MODIFIED_AMOUNT)) return true;
        return getBoolean(LEFT_LAST_MODIFIED_AMOUNT, false);
    }
    public boolean containsLeftLastModifiedAmount() {
        return contains(LEFT_LAST_MODIFIED_AMOUNT);
    }
    public PreferencesPrefs putLeftLastModifiedAmount(Boolean value) {
        edit().putLeftLastModifiedAmount(value).apply();
        return this;
    }
    public PreferencesPrefs removeLeftLastModifiedAmount() {
        edit().remove(LEFT_LAST_MODIFIED_AMOUNT).apply();
        return this;
    }

    private static final String DECIMAL_NUMBER = "decimal_number";
    public String getDecimalNumber() {
        // An unset decimal count reads as the string "2"; callers receive text and must parse it
        // themselves.
        if (!contains(DECIMAL_NUMBER)) return "2";
        return getString(DECIMAL_NUMBER, null);
    }
    public boolean containsDecimalNumber() {
        return contains(DECIMAL_NUMBER);
    }
    public PreferencesPrefs putDecimalNumber(String value) {
        edit().putDecimalNumber(value).apply();
        return this;
    }
    public PreferencesPrefs removeDecimalNumber() {
        edit().remove(DECIMAL_NUMBER).apply();
        return this;
    }

    private static final String WIDGET_CURRENCY = "widget_currency";
    @Nullable
    public String getWidgetCurrency() {
        if (!contains(WIDGET_CURRENCY)) return null;
        return getString(WIDGET_CURRENCY, null);
    }
    public boolean containsWidgetCurrency() {
        return contains(WIDGET_CURRENCY);
    }
    public PreferencesPrefs putWidgetCurrency(String value) {
        edit().putWidgetCurrency(value).apply();
        return this;
    }
    public PreferencesPrefs removeWidgetCurrency() {
        edit().remove(WIDGET_CURRENCY).apply();
        return this;
    }

    private static final String LAST_INTER = "last_inter";
    public Long getLastInterstitial() {
        // A missing key and a stored 0L both return 0L; only containsLastInterstitial tells them
        // apart.
        if (!contains(LAST_INTER)) return 0L;
        return getLong(LAST_INTER, 0L);
    }
    public boolean containsLastInterstitial() {
        return contains(LAST_INTER);
    }
    public PreferencesPrefs putLastInterstitial(Long value) {
        edit().putLastInterstitial(value).apply();
        return this;
    }
    public PreferencesPrefs removeLastInterstitial() {
        edit().remove(LAST_INTER).apply();
        return this;
    }

    private static final String DARK_THEME = "dark_theme";
    public String getDarkTheme() {
        // An unset theme reads as "1"; otherwise the stored string is returned unchanged.
        if (!contains(DARK_THEME)) return "1";
        return getString(DARK_THEME, null);
    }
    public boolean containsDarkTheme() {
        return contains(DARK_THEME);
    }
    public PreferencesPrefs putDarkTheme(String value) {
        edit().putDarkTheme(value).apply();
        return this;
    }
    public PreferencesPrefs removeDarkTheme() {
        edit().remove(DARK_THEME).apply();
        return this;
    }

    private static final String VERSION = "version";
    @Nullable
    public Integer getVersion() {
        // Returns null when the key was never written; the 0 fallback is not reached because the
        // key exists at this point.
        if (!contains(VERSION)) return null;
        return getInt(VERSION, 0);
    }
    public boolean containsVersion() {
        return contains(VERSION);
    }
    public PreferencesPrefs putVersion(Integer value) {
        edit().putVersion(value).apply();
        return this;
    }
    public PreferencesPrefs removeVersion() {
        edit().remove(VERSION).apply();
        return this;
    }

    private static final String CLEAR_CURRENCY_AMOUNT = "clear_currency_amount";
    public Boolean getClearAmountCurreny() {
        // A missing key and a stored false both return false.
        if (!contains(CLEAR_CURRENCY_AMOUNT)) return false;
        return getBoolean(CLEAR_CURRENCY_AMOUNT, false);
    }
    public boolean containsClearAmountCurreny() {
        return contains(CLEAR_CURRENCY_AMOUNT);
    }
    public PreferencesPrefs putClearAmountCurreny(Boolean value) {
        edit().putClearAmountCurreny(value).apply();
        return this;
    }
    public PreferencesPrefs removeClearAmountCurreny() {
        edit().remove(CLEAR_CURRENCY_AMOUNT).apply();
        return this;
    }

    private static final String USE_BOTTOM_MENU = "use_bottom_menu";
    public Boolean getUseBottomMenu() {
        // Defaults to true when unset, so removeUseBottomMenu turns the setting back on.
        if (!contains(USE_BOTTOM_MENU)) return true;
        return getBoolean(USE_BOTTOM_MENU, false);
    }
    public boolean containsUseBottomMenu() {
        return contains(USE_BOTTOM_MENU);
    }
    public PreferencesPrefs putUseBottomMenu(Boolean value) {
        edit().putUseBottomMenu(value).apply();
        return this;
    }
    public PreferencesPrefs removeUseBottomMenu() {
        edit().remove(USE_BOTTOM_MENU).apply();
        return this;
    }

}
