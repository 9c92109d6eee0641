/*
 * Binds the generic registration client to RegistrationResponseModel. It passes the component,
 * logger, Gson instance and notification configuration straight to the NotifierRegistrationClient
 * constructor, and it declares no members, so all of its behaviour comes from that base class.
 */
package com.minonia.android.remotenotificationapi.wl

import com.google.gson.Gson
import com.bridato.syncdrive.android.ui.application.AppComponent
import com.minonia.android.remotenotificationapi.NotifierRegistrationClient
import com.minonia.android.remotenotificationapi.RemoteNotificationConfiguration
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.util.Logger2

/** Remote notification api client */
class WlRemoteNotificationApi
constructor(
    notifierApiProvider: AppComponent,
    log: Logger2,
    gson: Gson,
    remoteNotificationConfiguration: RemoteNotificationConfiguration
) : NotifierRegistrationClient<RegistrationResponseModel>(notifierApiProvider,
    log, gson, remoteNotificationConfiguration)
