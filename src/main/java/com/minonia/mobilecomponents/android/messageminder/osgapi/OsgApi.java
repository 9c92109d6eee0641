/*
 * Retrofit service for calls to full URLs passed in per call, each with a caller-built header map
 * such as those from NetworkHeaders. getStream returns the raw response body streamed rather than
 * buffered. postMessage sends a RequestBody and converts the response into AttachmentXml. Both
 * methods also carry a fixed nrp# retry header.
 */
package com.minonia.mobilecomponents.android.messageminder.osgapi;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.mobilecomponents.android.messageminder.model.AttachmentXml;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OsgApi {

    @Streaming
    @Headers({"nrp#http_retry_enabled:true"})
    @GET
    Call<ResponseBody> getStream(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"nrp#http_retry_enabled:true"})
    @RetryPolicy
    @POST
    Call<AttachmentXml> postMessage(@Url String url, @HeaderMap Map<String, String> headers,
                                    @Body RequestBody requestbody);
}
