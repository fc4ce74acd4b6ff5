package fr.brivoro.currency.model.dto;

import java.util.List;

/**
 * Chart response: rate i was valid at timestamp i (epoch seconds)
 */
public final class ChartResponse {

    /**
     * Rates
     */
    private List<Double> data;

    /**
     * Times of the rates, in epoch seconds
     */
    private List<Long> timestamp;

    public final List<Double> getData() {
        return data;
    }

    public final void setData(final List<Double> pData) {
        this.data = pData;
    }

    public final List<Long> getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(final List<Long> pTimestamp) {
        this.timestamp = pTimestamp;
    }
}
