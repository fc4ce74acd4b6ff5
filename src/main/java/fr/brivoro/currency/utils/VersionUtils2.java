package fr.brivoro.currency.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.model.PreferencesPrefs;

/**
 * Utility class for version
 */
public final class VersionUtils2 {

    /**
     * Private constructor
     */
    private VersionUtils2() {

    }

    /**
     * Check if database needs update
     *
     * @return true if database needs update, else false
     */
    public static boolean needsUpdate() {
        Integer version = PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).getVersion();
        // No stored version counts as needing an update. The 39 here must match
        // markVersionUpdated.
        return version == null || version < 39;
    }

    /**
     * Mark the version of the app as up to date
     */
    public static void markVersionUpdated() {
        // Storing 39 keeps needsUpdate false until the number is raised here and in needsUpdate.
        PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).putVersion(39);
    }

    /**
     * Check if the application is debuggable
     *
     * @return true if debug mode is enable
     */
    public static boolean isDebuggable(Context pContext) {
        return 0 != (pContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Get the version name of the application (the manifest's versionName)
     *
     * @param pContext Context
     * @return version name, or an empty string if it cannot be read
     */
    public static String getVersionName(final Context pContext) {
        try {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
