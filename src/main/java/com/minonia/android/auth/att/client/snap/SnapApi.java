/*
 * Retrofit service that POSTs an array of Payload objects as the request body and returns the raw
 * response body.
 */
package com.minonia.android.auth.att.client.snap;

import com.minonia.android.auth.att.model.Payload;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public abstract interface SnapApi {

    @Headers({"Accept: */*", "Content-type: application/json"})
    @POST
    abstract Call<ResponseBody> postPayload(@Url String url, @Body Payload[] payload);

}
