/*
 * Retrofit description of the two notification POST calls. Each call takes its full target URL,
 * its headers and a model body at call time, and returns a Call of RegistrationResponseModel.
 */
package com.minonia.android.remotenotificationapi.wl.retrofit;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel;
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm;
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WlNotificationApi {
    @POST
    @RetryPolicy
    Call<RegistrationResponseModel> sendNotification(@Url String url, @HeaderMap Map<String, String> headers, @Body RegistrationCreateModel body);

    @POST
    @RetryPolicy
    Call<RegistrationResponseModel> updateNotificationSettings(
            @Url String url, @HeaderMap Map<String, String> headers, @Body RegistrationCreateModelFcm body);

}
