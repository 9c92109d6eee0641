/*
 * Declares the two notification calls, sending a registration and updating settings over a URL,
 * headers and body, with the result type left open as T.
 */
package com.minonia.android.remotenotificationapi.retrofit;

import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel;
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm;

import java.util.Map;

import retrofit2.Response;

/**
 * Because T is a type parameter, one implementation can return a Retrofit Call and another a plain
 * result, while callers see the same signatures.
 */
public interface NotificationApi<T> {
    T sendNotification(String url, Map<String, String> headers, RegistrationCreateModel body);

    T updateNotificationSettings(String url, Map<String, String> headers, RegistrationCreateModelFcm body);

}
