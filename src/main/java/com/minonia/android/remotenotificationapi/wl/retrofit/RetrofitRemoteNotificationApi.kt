/*
 * Adapts the NotificationApi contract to a service looked up through a SwitchingProvider. Each
 * call fetches the current instance from the provider, casts it to WlNotificationApi, builds the
 * matching call and runs it synchronously. The raw Response is returned to the caller.
 */
package com.minonia.android.remotenotificationapi.wl.retrofit

import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.remotenotificationapi.retrofit.NotificationApi
import retrofit2.Response

class RetrofitRemoteNotificationApi(private val apiProvider: SwitchingProvider) :
    NotificationApi<Response<RegistrationResponseModel>> {

    /**
     * {@inheritDoc}
     *
     * Synchronously send request to the notification server
     */
    override fun sendNotification(
        method: String?,
        header: Map<String, String>?,
        requestBody: RegistrationCreateModel?
    ): Response<RegistrationResponseModel> {
        // The provider is read again on every call rather than cached. execute() blocks the
        // calling thread until the response arrives or the request fails.
        return (apiProvider.get() as WlNotificationApi)
            .sendNotification(method, header, requestBody)
            .execute()
    }

    override fun updateNotificationSettings(
        method: String?,
        header: Map<String, String>?,
        requestBody: RegistrationCreateModelFcm
    ): Response<RegistrationResponseModel> {
        // Same path as sendNotification, except that the body is the FCM registration model and
        // may not be null.
        return (apiProvider.get() as WlNotificationApi)
            .updateNotificationSettings(method, header, requestBody)
            .execute()
    }
}
