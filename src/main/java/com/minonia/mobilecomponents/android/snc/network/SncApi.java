/*
 * Retrofit interface for SNC downloads, where every call takes a full URL through @Url and sends
 * Cache-Control no-cache.
 */
package com.minonia.mobilecomponents.android.snc.network;

import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.mobilecomponents.android.snc.model.Signatures;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SncApi {

    /**
     * URL is the address of the {@link retrofit2.http.GET} request.
     */
    @RecoveryPolicy
    @Headers("Cache-Control:no-cache")
    @GET
    Call<Signatures> fetchSignatures(@Url String urlstr);

    /**
     * The caller must close the returned ResponseBody.
     */
    @Headers("Cache-Control:no-cache")
    @GET
    Call<ResponseBody> downloadFile(@Url String str);

    @Streaming
    @Headers("Cache-Control:no-cache")
    @GET
    Call<ResponseBody> getFile(@Url String url,
                                    @HeaderMap Map<String, String> headers,
                                    @QueryMap Map<String, Object> queryParams);
}
