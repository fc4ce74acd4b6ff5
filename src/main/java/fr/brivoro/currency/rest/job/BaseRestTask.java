package fr.brivoro.currency.rest.job;

import com.a.a.a.b_2;
import com.a.a.a.f_2;

import fr.brivoro.currency.rest.RestService;
import fr.brivoro.currency.utils.HttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Base Job to call Rest API
 */
public abstract class BaseRestTask extends b_2 {

    /**
     * Rest Service implementation
     */
    protected static final RestService restService = new Retrofit.Builder()
            .baseUrl("https://currency.example")
            .addConverterFactory(JacksonConverterFactory.create())
            .client(HttpClientFactory.getClient())
            .build()
            .create(RestService.class);

    /**
     * Constructor with config
     *
     * @param pConfig Job Config
     */
    protected BaseRestTask(f_2 pConfig) {
        super(pConfig);
    }

    /**
     * Create job configuration
     *
     * @param pGroup Group name
     * @return Job config
     */
    protected static f_2 createConfig(String pGroup) {
        // Each call builds a fresh config, so tasks never share flag state. Only the group name
        // differs between callers.
        f_2 config = new f_2();
        config.a = true;
        config.c = true;
        // Callers pass the group name here. The two tasks use CHART_DATA and QUOTE_UPDATE.
        return config.a(pGroup);
    }
}
