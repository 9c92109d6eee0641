/*
 * Defines a GET to a full URL given on each call, sending the caller's header map plus an Accept
 * header for any type and returning the raw response body unparsed.
 */
package com.minonia.android.features.sharedstorage.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface SharedStorageApi {
    @GET
    @Headers({"Accept: */*"})
    Call<ResponseBody> fetchWithHeaders(@Url String url, @HeaderMap Map<String, String> headers);
}
