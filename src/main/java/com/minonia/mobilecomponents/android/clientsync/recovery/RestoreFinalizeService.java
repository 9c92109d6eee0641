/*
 * Retrofit interface for the restore-finalize POST. The caller passes the full URL through @Url,
 * along with each header value, and Retrofit omits any header whose value is null.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit service for the restore finalize call
 *
 */
public interface RestoreFinalizeService {

    @POST
    Call<ResponseBody> postFinalize(@Url String url, @Header("X-Client-Platform") String platform, @Header("X-Client-Identifier") String identifier, @Header("Accept-encoding") String acceptEncoding, @Header("Accept") String acceptValue, @Header("Authorization") String auth, @Header("User-Agent") String userAgent, @Body RequestBody requestBody
    );
}
