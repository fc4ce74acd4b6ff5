package fr.brivoro.currency.utils;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.model.PreferencesPrefs;

public final class DarkThemeUtils {

    /**
     * Check if Dark theme is actived
     *
     * @return true if the dark theme is selected
     */
    public static boolean isDarkTheme() {
        String theme = PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).getDarkTheme();
        // Only the stored value "2" returns true. A null or any other value returns false.
        return "2".equals(theme);
    }
}
