/*
 * Declares the two HTTP endpoints that the jobs call through Retrofit. One returns the quote list
 * and the other returns chart data; each call carries the s query parameter.
 */
package fr.brivoro.currency.rest;

import fr.brivoro.currency.model.dto.ChartResponse;
import fr.brivoro.currency.model.dto.Quote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Service to manage communication with the API
 */
public interface RestService {

    @GET(value = "/rest/quote")
    Call<Quote> quote(@Query("lang") String lang, @Query("s") String signature, @Query("v") int version);

    /**
     * currencies and interval fill path segments, so they go into the URL path rather than the
     * query string.
     */
    @GET(value = "/rest/chart/{currencies}/{interval}")
    Call<ChartResponse> chart(@Path("currencies") final String currencies, @Path("interval") final String interval, @Query("s") String signature);

}
