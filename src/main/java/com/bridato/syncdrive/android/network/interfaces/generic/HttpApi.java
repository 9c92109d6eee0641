/*
 * Declares a Retrofit service for GET requests to full URLs passed in on each call. Both methods
 * send the same fixed retry header. The streaming method is marked @Streaming, so Retrofit returns
 * the body without first reading all of it into memory.
 */
package com.bridato.syncdrive.android.network.interfaces.generic;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {
    @GET
    @Headers("nrp#http_retry_enabled:true")
    Call<ResponseBody> get(@Url String url);

    @GET
    @Headers("nrp#http_retry_enabled:true")
    @Streaming
    Call<ResponseBody> streamingContent(@Url String url);
}
