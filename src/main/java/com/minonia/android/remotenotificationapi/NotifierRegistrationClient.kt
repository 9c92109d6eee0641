/*
 * Sends push registration requests to a remote notification service and reports each outcome
 * through a RemoteNotificationCallback. Each public method builds its URL from the configured base
 * URL and user id, reads the request headers from the configuration and makes one call through the
 * NotificationApi obtained from the component. The returned Retrofit Response is then routed: a
 * successful one goes to onSuccess with its body, and an unsuccessful one goes to onError with a
 * parsed error. A null response or any thrown exception goes instead to
 * CallbackDefaults.notifyError with a numeric code.
 */
package com.minonia.android.remotenotificationapi

import com.google.gson.Gson
import com.bridato.syncdrive.android.ui.application.AppComponent
import com.minonia.android.remotenotificationapi.error.ErrorModelList
import com.minonia.android.remotenotificationapi.error.NotifierException
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm
import com.minonia.android.remotenotificationapi.retrofit.NotificationApi
import com.minonia.android.util.Logger2
import retrofit2.Response

/**
 * T is the body type handed to onSuccess. Because generics are erased, the cast from the response
 * body is unchecked, and a mismatched T fails only where the callback uses the value.
 */
abstract class NotifierRegistrationClient<T> constructor(private val notifierApiProvider: AppComponent,
                                                         private val log: Logger2, private val gson: Gson,
                                                         private val remoteNotificationConfiguration: RemoteNotificationConfiguration) {

    /**
     * Example: base B and user id U give B/public/user/U/registration/gcm. Both providers are read
     * again on every call.
     */
    private fun buildGcmRegistrationUrl(): String {
        val url = StringBuilder(remoteNotificationConfiguration.getUrlProvider().get())
        url.append("/public/user/").append(remoteNotificationConfiguration.getUserUidProvider().get())
                .append("/registration/gcm")
        return url.toString()
    }

    /**
     * Example: base B and user id U give B/public/register/U. No separator is added before
     * "/public", so B is used exactly as the provider returns it.
     */
    private fun buildRegisterUrl(): String {
        val url = StringBuilder(remoteNotificationConfiguration.getUrlProvider().get())
        url.append("/public/register/").append(remoteNotificationConfiguration.getUserUidProvider().get())

        return url.toString()
    }

    /**
     * Returns a NotifierException holding the status code, message and decoded ErrorModelList when
     * the error body parses. If parsing throws, that exception itself is returned, and with no
     * error body a generic "Unknown error" exception is returned. string() consumes the body, so
     * it can be read only once.
     */
    private fun parseError(response: Response<*>): Exception {
        val errorBody = response.errorBody()
        var returnValue: Exception=Exception("Unknown error")

        if (errorBody != null) {
            try {
                val errorModel = gson.fromJson(errorBody.string(), ErrorModelList::class.java)
                returnValue = NotifierException(response.code(), response.message(), errorModel)
            } catch (e: Exception) {
                log.a("c", "Exception", e)
                returnValue = e
            }
        }

        return returnValue
    }

    fun register(registration: RegistrationCreateModelFcm,
                 notifierCallback: RemoteNotificationCallback<T>) {
        try {
            // The cast to NotificationApi is checked, but its type argument is not. Any other type
            // throws ClassCastException, which the catch below reports with code 1.
            val notifierApiService = notifierApiProvider.get() as NotificationApi<Response<*>>
            val registerUrl = buildRegisterUrl()
            val headers = remoteNotificationConfiguration.getRequestHeadersProvider().get()
            val response = notifierApiService.updateNotificationSettings(registerUrl, headers, registration)

            if (response != null) {
                log.b("c", "Register response: $response")

                val responseBody = response.body()
                // Retrofit treats only 2xx status codes as successful.
                if(response.isSuccessful()) {
                    notifierCallback.onSuccess(responseBody as T)
                } else {
                    // The raw body is passed alongside the parsed error, and Retrofit leaves it
                    // null for unsuccessful responses.
                    notifierCallback.onError(parseError(response), responseBody)
                }
                // The error body is logged through toString, which does not read the body that
                // parseError has already consumed.
                log.b("c", "Register responseBody: ${responseBody?.toString()} " +
                        "errorBody: ${response.errorBody()?.toString()}")
            } else {
                log.d("c", "Register call execute null")
                // A null response is reported with code 3, while exceptions caught below use code
                // 1.
                RemoteNotificationCallback.CallbackDefaults.notifyError(notifierCallback, null, 3)
            }
        } catch (e: Exception) {
            log.a("c", "Exception", e)
            RemoteNotificationCallback.CallbackDefaults.notifyError(notifierCallback, e, 1)
        }
    }

    /**
     * Follows the same flow as register, but sends the RegistrationCreateModel through
     * sendNotification to the gcm registration URL.
     */
    fun registerGcm(registration: RegistrationCreateModel,
                 notifierCallback: RemoteNotificationCallback<T>) {
        try {
            val notifierApiService = notifierApiProvider.get() as NotificationApi<Response<*>>
            val registerUrl = buildGcmRegistrationUrl()
            val headers = remoteNotificationConfiguration.getRequestHeadersProvider().get()
            val response = notifierApiService.sendNotification(registerUrl, headers, registration)

            if (response != null) {
                log.b("c", "Register response: $response")

                val responseBody = response.body()
                if(response.isSuccessful()) {
                    notifierCallback.onSuccess(responseBody as T)
                } else {
                    notifierCallback.onError(parseError(response), responseBody)
                }
                log.b("c", "Register responseBody: ${responseBody?.toString()} " +
                        "errorBody: ${response.errorBody()?.toString()}")
            } else {
                log.d("c", "Register call execute null")
                RemoteNotificationCallback.CallbackDefaults.notifyError(notifierCallback, null, 3)
            }
        } catch (e: Exception) {
            log.a("c", "Exception", e)
            RemoteNotificationCallback.CallbackDefaults.notifyError(notifierCallback, e, 1)
        }
    }

}
