package fr.brivoro.currency.bus;

import fr.brivoro.currency.model.dto.ChartResponse;
import fr.brivoro.currency.model.dto.Interval;

/**
 * Chart data of an interval, posted by ChartUpdateTask. The data is null when the request failed.
 */
public final class ChartDataEvent {

    /**
     * Chart data
     */
    public final ChartResponse data;

    /**
     * Interval of the data
     */
    public final Interval interval;

    public ChartDataEvent(final ChartResponse pData, final Interval pInterval) {
        this.data = pData;
        this.interval = pInterval;
    }
}
