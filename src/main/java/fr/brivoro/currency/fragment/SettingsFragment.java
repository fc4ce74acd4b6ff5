/*
 * Builds the settings screen from R.xml.prefs, backed by the "settings" shared preferences file,
 * and hides the widget category. It wires three preferences: one opens the store page of the paid
 * package, one restarts the activity when the dark theme changes, and one logs bottom-menu
 * changes. It also acts as CurrencyDialogFragment's listener: it saves the chosen code as the
 * widget currency and shows that currency's icon and name on the currency_source preference.
 */
package fr.brivoro.currency.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.analytics.TrackingLabel;
import fr.brivoro.currency.view.PreferenceCurrency;

/**
 * Setting fragment
 */
public class SettingsFragment extends PreferenceFragmentCompat implements CurrencyDialogFragment.CurrencyListener {
    /**
     * Tag
     */
    private static String TAG = SettingsFragment.class.getName();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // The file name is set before addPreferencesFromResource, so the inflated preferences read
        // and write "settings" instead of the default preferences file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.prefs);

        AnalyticsHelper.logScreenView(TrackingLabel.SETTINGS.name());

        PreferenceCategory widgetCategory = (PreferenceCategory) findPreference("widget_category");
        // The widget category is taken off the screen each time the screen is built, so none of
        // its preferences appear.
        getPreferenceScreen().removePreference(widgetCategory);


        findPreference("pref_key_remove_ads").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AnalyticsHelper.logEnumEvent(EventCategory.SETTINGS, EventAction.CLICK, TrackingLabel.BUY_APP);
                // Every ".free" is stripped and ".pro" is appended. For example,
                // "com.brivoro.currency.free" becomes "com.brivoro.currency.pro".
                String adress = getActivity().getPackageName().replace(".free", "") + ".pro";
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // same details page opens through the https address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adress)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adress)));
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        findPreference("dark_theme").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                AnalyticsHelper.logEnumEvent(EventCategory.SETTINGS, EventAction.CLICK, TrackingLabel.BLACK_THEME);

                // Finishing and then restarting the same intent in a cleared new task rebuilds the
                // activity, so the changed theme takes effect.
                getActivity().finish();
                Intent intent = getActivity().getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);

                // Returning true accepts the new value so that it is stored.
                return true;
            }
        });

        findPreference("use_bottom_menu").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value is passed as text as the event's last argument.
                AnalyticsHelper.logEvent(EventCategory.SETTINGS.name(), EventAction.CLICK.name(), TrackingLabel.BOTTOM_MENU.name(), newValue.toString());
                return true;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCurrencySelected(Currency currency) {
        // The currency code is logged as the event label.
        AnalyticsHelper.logEvent(EventCategory.SETTINGS.name(), EventAction.SELECT.name(), currency.getCode(), null);

        // save widget currency
        PreferencesPrefs.get(getContext()).putWidgetCurrency(currency.getCode());

        // update source
        PreferenceCurrency currencySource = (PreferenceCurrency) findPreference("currency_source");
        // Writes directly into the preference's icon and title views, which must be non-null here
        // or these calls throw.
        currencySource.iconView.setImageResource(currency.getIcon());
        currencySource.titleView.setText(currency.getName());
    }
}
