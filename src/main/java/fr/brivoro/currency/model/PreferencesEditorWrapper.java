/*
 * Wraps a SharedPreferences editor with one typed setter and one remover per settings key, each
 * returning the same wrapper so calls can be chained. Each put method treats null as a request to
 * delete the key, so no null value is ever handed to the underlying editor. Nothing is stored
 * until the wrapped editor is applied or committed; PreferencesPrefs does that after each
 * single-key change. The key strings here are declared again in PreferencesPrefs and must match
 * them character for character, or reads and writes would use different entries.
 */
package fr.brivoro.currency.model;

import android.content.SharedPreferences;

import org.jraf.android.prefs.EditorWrapper;

/**
 * remove, putLong, putBoolean, putString and putInt are not defined here, so they come from
 * EditorWrapper, which forwards them to the editor passed to the constructor.
 */
public class PreferencesEditorWrapper extends EditorWrapper {
    /**
     * Unlike the lowercase keys below, this key is its own uppercase constant name; renaming it
     * would leave previously saved sync times unread.
     */
    private static final String PREF_LASTSYNC = "PREF_LASTSYNC";

    public PreferencesEditorWrapper(SharedPreferences.Editor editor) {
        super(editor);
    }

    /**
     * Passing null clears the key, so PreferencesPrefs.getLastSync returns null again rather than
     * 0.
     */
    public PreferencesEditorWrapper putLastSync(Long value) {
        if (value == null) {
            remove(PREF_LASTSYNC);
        } else {
            putLong(PREF_LASTSYNC, value);
        }
        return this;
    }
    /**
     * Same effect as putLastSync(null).
     */
    public PreferencesEditorWrapper removeLastSync() {
        remove(PREF_LASTSYNC);
        return this;
    }

    private static final String AUTO_UPDATE = "auto_update";
    /**
     * A null value removes the key, after which PreferencesPrefs.getAutoUpdate falls back to true,
     * not false.
     */
    public PreferencesEditorWrapper putAutoUpdate(Boolean value) {
        if (value == null) {
            remove(AUTO_UPDATE);
        } else {
            putBoolean(AUTO_UPDATE, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeAutoUpdate() {
        remove(AUTO_UPDATE);
        return this;
    }

    private static final String SEL_LEFT_CUR = "selected_left_currency";
    /**
     * Currency selections are stored as plain strings; null removes the key so the matching getter
     * returns null.
     */
    public PreferencesEditorWrapper putCurrencyLeft(String value) {
        if (value == null) {
            remove(SEL_LEFT_CUR);
        } else {
            putString(SEL_LEFT_CUR, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeCurrencyLeft() {
        remove(SEL_LEFT_CUR);
        return this;
    }

    private static final String SEL_RIGHT_CUR = "selected_right_currency";
    public PreferencesEditorWrapper putCurrencyRight(String value) {
        if (value == null) {
            remove(SEL_RIGHT_CUR);
        } else {
            putString(SEL_RIGHT_CUR, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeCurrencyRight() {
        remove(SEL_RIGHT_CUR);
        return this;
    }

    private static final String SEL_LEFT_AMOUNT = "selected_left_amount";
    /**
     * Amounts are kept as text, not numbers; clearing one makes PreferencesPrefs.getAmountLeft
     * report "1" again.
     */
    public PreferencesEditorWrapper putAmountLeft(String value) {
        if (value == null) {
            remove(SEL_LEFT_AMOUNT);
        } else {
            putString(SEL_LEFT_AMOUNT, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeAmountLeft() {
        remove(SEL_LEFT_AMOUNT);
        return this;
    }

    private static final String SEL_RIGHT_AMOUNT = "selected_right_amount";
    public PreferencesEditorWrapper putAmountRight(String value) {
        if (value == null) {
            remove(SEL_RIGHT_AMOUNT);
        } else {
            putString(SEL_RIGHT_AMOUNT, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeAmountRight() {
        remove(SEL_RIGHT_AMOUNT);
        return this;
    }

    private static final String LEFT_LAST_MODIFIED_AMOUNT = "left_last_modified_amount";
    /**
     * Once removed, PreferencesPrefs.getLeftLastModifiedAmount reads true.
     */
    public PreferencesEditorWrapper putLeftLastModifiedAmount(Boolean value) {
        if (value == null) {
            remove(LEFT_LAST_MODIFIED_AMOUNT);
        } else {
            putBoolean(LEFT_LAST_MODIFIED_AMOUNT, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeLeftLastModifiedAmount() {
        remove(LEFT_LAST_MODIFIED_AMOUNT);
        return this;
    }

    private static final String DECIMAL_NUMBER = "decimal_number";
    /**
     * Stored as a string even though the default read back when it is absent is "2".
     */
    public PreferencesEditorWrapper putDecimalNumber(String value) {
        if (value == null) {
            remove(DECIMAL_NUMBER);
        } else {
            putString(DECIMAL_NUMBER, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeDecimalNumber() {
        remove(DECIMAL_NUMBER);
        return this;
    }

    private static final String WIDGET_CURRENCY = "widget_currency";
    public PreferencesEditorWrapper putWidgetCurrency(String value) {
        if (value == null) {
            remove(WIDGET_CURRENCY);
        } else {
            putString(WIDGET_CURRENCY, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeWidgetCurrency() {
        remove(WIDGET_CURRENCY);
        return this;
    }

    private static final String LAST_INTER = "last_inter";
    /**
     * After removal, PreferencesPrefs.getLastInterstitial reads 0L instead of null.
     */
    public PreferencesEditorWrapper putLastInterstitial(Long value) {
        if (value == null) {
            remove(LAST_INTER);
        } else {
            putLong(LAST_INTER, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeLastInterstitial() {
        remove(LAST_INTER);
        return this;
    }

    private static final String DARK_THEME = "dark_theme";
    /**
     * Stored as a string; when removed, the getter returns "1".
     */
    public PreferencesEditorWrapper putDarkTheme(String value) {
        if (value == null) {
            remove(DARK_THEME);
        } else {
            putString(DARK_THEME, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeDarkTheme() {
        remove(DARK_THEME);
        return this;
    }

    private static final String VERSION = "version";
    /**
     * Written with putInt; when removed, PreferencesPrefs.getVersion returns null.
     */
    public PreferencesEditorWrapper putVersion(Integer value) {
        if (value == null) {
            remove(VERSION);
        } else {
            putInt(VERSION, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeVersion() {
        remove(VERSION);
        return this;
    }

    private static final String CLEAR_CURRENCY_AMOUNT = "clear_currency_amount";
    /**
     * When removed, the getter reads false.
     */
    public PreferencesEditorWrapper putClearAmountCurreny(Boolean value) {
        if (value == null) {
            remove(CLEAR_CURRENCY_AMOUNT);
        } else {
            putBoolean(CLEAR_CURRENCY_AMOUNT, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeClearAmountCurreny() {
        remove(CLEAR_CURRENCY_AMOUNT);
        return this;
    }

    private static final String USE_BOTTOM_MENU = "use_bottom_menu";
    /**
     * When removed, the getter reads true.
     */
    public PreferencesEditorWrapper putUseBottomMenu(Boolean value) {
        if (value == null) {
            remove(USE_BOTTOM_MENU);
        } else {
            putBoolean(USE_BOTTOM_MENU, value);
        }
        return this;
    }
    public PreferencesEditorWrapper removeUseBottomMenu() {
        remove(USE_BOTTOM_MENU);
        return this;
    }

}
