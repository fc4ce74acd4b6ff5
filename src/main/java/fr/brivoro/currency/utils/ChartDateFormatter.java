/*
 * Turns chart x-axis values, read as Unix seconds, into date labels whose pattern depends on the
 * chart interval.
 */
package fr.brivoro.currency.utils;

import android.text.format.DateUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import fr.brivoro.currency.model.dto.Interval;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatter for date in chart
 */
public final class ChartDateFormatter implements IAxisValueFormatter {

    /**
     * Interval
     */
    private Interval mInterval;

    /**
     * Format to construct
     *
     * @param pInterval Interval of the chart
     */
    public ChartDateFormatter(final Interval pInterval) {
        this.mInterval = pInterval;
    }

    @Override
    public final String getFormattedValue(final float value, final AxisBase axis) {
        SimpleDateFormat sdf;
        // DAY1 shows hours and minutes, YEAR2 and YEAR5 show month and two-digit year, and every
        // other interval shows day and month, all in the default locale.
        switch (mInterval) {
            case DAY1:
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                break;
            case YEAR2:
                sdf = new SimpleDateFormat("MMM yy", Locale.getDefault());
                break;
            case YEAR5:
                sdf = new SimpleDateFormat("MMM yy", Locale.getDefault());
                break;
            default:
                sdf = new SimpleDateFormat("d MMM", Locale.getDefault());
                break;
        }
        // The float is truncated to whole seconds before it is scaled to milliseconds. For
        // example, 86400 formats as 2 Jan under d MMM in an English locale and the UTC time zone.
        return sdf.format(new Date((long) value * DateUtils.SECOND_IN_MILLIS));

    }
}
