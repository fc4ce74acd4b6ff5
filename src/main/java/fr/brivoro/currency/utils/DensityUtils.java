package fr.brivoro.currency.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {

    /**
     * Transform dp to px
     *
     * @param dp      Density pixel
     * @param context context
     * @return px
     */
    public static float dpToPx(final float dp, final Context context) {
        // The baseline is 160 dpi, so 10 dp at 480 dpi gives 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
