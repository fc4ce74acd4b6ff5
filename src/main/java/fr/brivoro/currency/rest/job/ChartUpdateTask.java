/*
 * Background job that fetches chart data for one currency pair and interval and posts the result
 * on the application bus as a ChartDataEvent. onRun makes a blocking call and keeps the body only
 * on HTTP 200. Any other status is logged as an analytics event and leaves the response null, and
 * the event is posted in both cases, so subscribers get a null response on error.
 */
package fr.brivoro.currency.rest.job;

import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.Answers;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.ChartDataEvent;
import fr.brivoro.currency.model.dto.ChartResponse;
import fr.brivoro.currency.model.dto.Interval;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Create a background task to retrieve chart data
 */
public final class ChartUpdateTask extends BaseRestTask {

    /**
     * Interval to update
     */
    private Interval mInterval;

    /**
     * Paired currency code
     */
    private String mCurrencyCode;

    /**
     * Job Constructor
     *
     * @param pCurrencyCode Code of the paired currency
     * @param pInterval     Interval to update
     */
    public ChartUpdateTask(final String pCurrencyCode, final Interval pInterval) {
        // Jobs share the CHART_DATA group, so the queue runs queued chart jobs one after another.
        super(BaseRestTask.createConfig("CHART_DATA"));
        this.mCurrencyCode = pCurrencyCode;
        this.mInterval = pInterval;
    }

    @Override
    protected final int getRetryLimit() {
        // Caps the job at a single run, so a failed request is not tried again.
        return 1;
    }

    @Override
    public final void onRun() throws Throwable {
        // The interval is sent by its enum name, for example DAY5, not by its granularity.
        Call<ChartResponse> call = restService.chart(mCurrencyCode, mInterval.name(), com.github.javiersantos.piracychecker.PiracyCheckerUtils.getAPKSignature(getApplicationContext()));
        Response<ChartResponse> response = call.execute();
        ChartResponse responseGet = null;

        switch (response.code()) {
            case HttpsURLConnection.HTTP_OK:
                responseGet = response.body();
                break;
            default:
                Answers.getInstance().logCustom(new CustomEvent("Chart Error")
                        .putCustomAttribute("code", String.valueOf(response.code()))
                        .putCustomAttribute("currencies", mCurrencyCode)
                        .putCustomAttribute("interval", mInterval.name())
                        .putCustomAttribute("url", call.request().url().toString())
                        .putCustomAttribute("version", "39"));
                break;
        }

        // Post the result on the bus
        CurrencyApplication.getInstance().getBus().post(new ChartDataEvent(responseGet, mInterval));
    }
}
