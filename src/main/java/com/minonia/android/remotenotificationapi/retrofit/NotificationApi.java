package com.minonia.android.remotenotificationapi.retrofit;

import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel;
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm;

import java.util.Map;

import retrofit2.Response;

/**
 * Contract for posting notification registrations; each call takes a full request URL and a
 * caller-built header map.
 */
public interface NotificationApi<T> {
    Response sendNotification(String url, Map headers, RegistrationCreateModel body);

    /**
     * Takes the Fcm variant of the registration model, unlike sendNotification.
     */
    Response updateNotificationSettings(String url, Map headers, RegistrationCreateModelFcm body);

}
