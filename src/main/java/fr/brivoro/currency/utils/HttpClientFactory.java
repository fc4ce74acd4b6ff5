package fr.brivoro.currency.utils;

import okhttp3.OkHttpClient;

/**
 * Factory for the HTTP client of the Rest service
 */
public final class HttpClientFactory {

    /**
     * @return a plain HTTP client
     */
    public static OkHttpClient getClient() {
        return new OkHttpClient();
    }
}
