package fr.brivoro.currency.utils.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.brivoro.currency.CurrencyApplication;

/**
 * Analytics helper class
 */
public final class AnalyticsHelper {

    /**
     * Logs a "view_item" event for a displayed screen.
     * @param pName screen name
     */
    public static void logScreenView(final String pName) {
        // Analytics may be null when it has not been set up; the event is then dropped silently.
        final FirebaseAnalytics analytics = CurrencyApplication.analytics;
        if (analytics != null) {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, pName);
            analytics.logEvent("view_item", params);
        }
    }

    /**
     * Log an analytics event
     * @param pCategory category
     * @param pAction action
     * @param pLabel label
     */
    public static void logEnumEvent(final EventCategory pCategory, final EventAction pAction, final Enum pLabel) {
        // pLabel must not be null because its name() is read. Enum events never carry a value.
        logEvent(pCategory.name(), pAction.name(), pLabel.name(), null);
    }

    /**
     * Log an analytics event
     * @param pCategory category
     * @param pAction action
     * @param pLabel label
     * @param pValue value
     */
    public static void logEvent(final String pCategory, final String pAction, final String pLabel, final String pValue) {
        final FirebaseAnalytics analytics = CurrencyApplication.analytics;
        if (analytics != null) {
            final Bundle params = new Bundle();
            params.putString("category", pCategory);
            params.putString("action", pAction);
            params.putString("label", pLabel);

            // A null value leaves the "value" key out of the bundle entirely.
            if (pValue != null) {
                params.putString("value", pValue);
            }
            // Every generic event shares the name "ga_event"; only the category, action and label
            // parameters tell them apart.
            analytics.logEvent("ga_event", params);
        }
    }
}
