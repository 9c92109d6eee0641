/*
 * Declares a Retrofit POST that sends an event model as the request body to a URL given on each
 * call, with caller-supplied headers and query parameters.
 */
package com.minonia.android.analytics.service.sip.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SipEventApi {
    @POST
    Call<Object> postEvents(@Url String url,@HeaderMap Map<String, String> defaultHeaders,
                            @QueryMap Map<String, String> commonQueryParams, @Body SipEventModel body);

}
