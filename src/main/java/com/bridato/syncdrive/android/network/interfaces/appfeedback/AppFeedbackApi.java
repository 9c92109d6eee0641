/*
 * Declares a Retrofit service with a single POST. It sends a feedback request body to a full URL
 * given by the caller, with headers and query parameters that the caller also builds.
 */
package com.bridato.syncdrive.android.network.interfaces.appfeedback;

import com.minonia.android.network.annotations.RetryPolicy;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AppFeedbackApi {

    @RetryPolicy
    @POST
    Call<ResponseBody> postFeedBack(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, Object> queryParams);
}
