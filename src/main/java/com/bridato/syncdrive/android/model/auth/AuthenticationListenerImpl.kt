/*
 * Reacts to authentication starting or stopping by updating stored state and steering the backup
 * service and download queue. On start it clears a notification, records that authentication
 * happened once, clears the sync helper's authentication-required flag, and resumes whichever
 * transfer components are running. On stop it reports the failure to the auth callback and puts
 * running transfer components into an error state. The backup service, queue, sync helper and
 * analytics tracker come from Providers and are fetched on each call.
 */
package com.bridato.syncdrive.android.model.auth

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import javax.inject.Provider

class AuthenticationListenerImpl(private val digitalVaultBackUpServiceProvider: Provider<DigitalVaultBackUpService>,
                                 private val downloadQueueProvider: Provider<DownloadQueue>,
                                 private val log: Logger2,
                                 private val preferencesEndPoint: PreferencesApi,
                                 private val authenticationCallback: AuthCallback,
                                 private val syncConfigurationPrefHelperProvider: Provider<SyncConfigurationPrefHelper>,
                                 private val backgroundUploadAnalyticsProvider: Provider<BackgroundAnalyticsTracker>,
                                 private val notificationManager: NotificationManager
) : AuthStateListener {

    override fun onAuthStarted() {
        log.d("AuthenticationListenerImpl", "onAuthSuccess()")
        // Removes the notification with this fixed id once authentication starts.
        notificationManager.cancel(7471616)
        preferencesEndPoint.putBoolean("authenticated_once", true)
        syncConfigurationPrefHelperProvider.get().setAuthenticationRequired(false)
        // Resume is sent only when the service reports it is running, so an idle service is left
        // alone here.
        with(digitalVaultBackUpServiceProvider) {
            get().takeIf { it.isRunning() }?.resume(4)
        }
        with(downloadQueueProvider) {
            if (get().isActive()) {
                get().resume3(4)
            }
        }
    }

    override fun onAuthStopped() {
        log.d("AuthenticationListenerImpl", "onAuthFailure()")
        authenticationCallback.onAuthFailed()
        // The analytics event is tagged only when the backup service is running, and before its
        // error is raised.
        digitalVaultBackUpServiceProvider.get().takeIf { it.isRunning() }?.let {
            backgroundUploadAnalyticsProvider.get().tagBackgroundUploadTaskExecuted(hashMapOf(RESULT to NEED_AUTHENTICATION))
            it.hasError(4)
        }
        with(downloadQueueProvider) {
            if (get().isActive()) {
                get().hasError(4)
            }
        }
    }

    /**
     * Key and value of the single entry in the analytics map sent on failure.
     */
    companion object {
        const val RESULT = "Result"
        const val NEED_AUTHENTICATION = "Need Authentication"
    }
}
