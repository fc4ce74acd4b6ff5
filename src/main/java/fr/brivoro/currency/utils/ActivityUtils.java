package fr.brivoro.currency.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

/**
 * Utility class for activity
 */
public final class ActivityUtils {

    /**
     * Check if an activity is not destroyed
     *
     * @param pContext Current activity
     * @return true if the activity is alive, else false
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityAlive(final Context pContext) {
        // A context that is not an AppCompatActivity, including an application context or null,
        // counts as not alive.
        if (!(pContext instanceof AppCompatActivity)) {
            return false;
        } else if (((AppCompatActivity) pContext).isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((AppCompatActivity) pContext).isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Check if a dialog can be shown from a context
     *
     * @param pContext Current context
     * @return true if the context is an activity that is alive, else false
     */
    public static boolean canShowDialog(final Context pContext) {
        return isActivityAlive(pContext);
    }

}
