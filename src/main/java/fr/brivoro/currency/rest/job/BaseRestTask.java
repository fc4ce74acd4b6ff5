package fr.brivoro.currency.rest.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import fr.brivoro.currency.rest.RestService;
import fr.brivoro.currency.utils.HttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Base Job to call Rest API
 */
public abstract class BaseRestTask extends Job {

    /**
     * Rest Service implementation
     */
    protected static final RestService restService = new Retrofit.Builder()
            .baseUrl(System.getProperty("currency.api", "https://currency.example"))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(HttpClientFactory.getClient())
            .build()
            .create(RestService.class);

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
    }

    /**
     * Constructor with config
     *
     * @param pConfig Job Config
     */
    protected BaseRestTask(Params pConfig) {
        super(pConfig);
    }

    /**
     * Create job configuration
     *
     * @param pGroup Group name
     * @return Job config
     */
    protected static Params createConfig(String pGroup) {
        // Each call builds a fresh config, so tasks never share flag state. Only the group name
        // differs between callers.
        Params config = new Params(1);
        config.requireNetwork();
        config.persist();
        // Callers pass the group name here. The two tasks use CHART_DATA and QUOTE_UPDATE.
        return config.groupBy(pGroup).addTags(pGroup);
    }
}
