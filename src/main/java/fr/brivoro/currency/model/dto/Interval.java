package fr.brivoro.currency.model.dto;

import com.brivoro.currency.free.R;

/**
 * Define time interval
 */
public enum Interval {

    /**
     * Requests use the constant's name(), not this granularity string, as the interval path
     * segment. Renaming a constant therefore changes the request URL.
     */
    DAY1("1m", R.string.chart_time_1day),
    DAY5("5m", R.string.chart_time_5day),
    MONTH3("1d", R.string.chart_time_3months),
    MONTH6("1d", R.string.chart_time_6months),
    YEAR1("1d", R.string.chart_time_1years),
    YEAR2("1d", R.string.chart_time_2years),
    YEAR5("1wk", R.string.chart_time_5years);

    /**
     * Granularity of the chart data
     */
    private String granularity;

    /**
     * Resource id of the display text
     */
    private int res;

    /**
     * Constructor
     *
     * @param pGranularity Granularity for API
     * @param res          Resource id for display text
     */
    Interval(String pGranularity, int res) {
        this.granularity = pGranularity;
        this.res = res;
    }

    public final String getGranularity() {
        return granularity;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the value for every user
     * in the process.
     */
    public final void setGranularity(final String pGranularity) {
        this.granularity = pGranularity;
    }

    public final int getRes() {
        return res;
    }

    public final void setRes(final int res) {
        this.res = res;
    }

}
