/*
 * Runs the background provisioning of a static offer account once the user has accepted the offer.
 * startWork launches a coroutine that checks the accepted flag in StaticOfferSettings and, if it
 * is set, requests a global SNC configuration download with this worker as the listener. The
 * result arrives in configurationUpdated. A failed download clears acceptance, shows a
 * notification, removes the capability and stops background work. A successful one starts
 * background authentication with a StaticOfferAuthCallback. createStaticOfferAccount ends the same
 * way on both outcomes (clear acceptance, remove capability, stop background work) and logs an
 * analytics event naming the outcome.
 */
package com.minonia.android.staticoffer

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import com.att.personalcloud.R
import com.google.common.util.concurrent.ListenableFuture
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthenticator
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.managestorage.plans.staticoffer.StaticOfferProvisioner
import com.minonia.android.managestorage.plans.staticoffer.StaticOfferView
import com.minonia.android.notification.NotificationManager
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.task.WorkerTask
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttStaticOfferProvisioningWorker constructor(private val sncConfigRequest: SncConfigRequest,
                                                   private val log : Logger2,
                                                   private val notificationManager: NotificationManager,
                                                   private val staticOfferAuthentication: BackgroundAuthenticator,
                                                   private val createAccount: StaticOfferProvisioner,
                                                   private val staticOfferProvisioningManager: StaticOfferSettings,
                                                   private val capabilityManager: CapabilityRegistry,
                                                   private val contextPool: DispatcherProvider,
                                                   private val analyticsService: AnalyticsService)
    : WorkerTask, ConfigurationUpdateListener {

    /**
     * Built once, so each removeCapability call passes the same identifier instance.
     */
    private val backgroundProcessingCapabilityIdentifier : CapabilityIdentifier by lazy {
        CapabilityIdentifier("StaticOfferProvisioningCapability")
    }

    companion object {
        private const val TAG = "AttStaticOfferProvisioningWorker"

        // Read by StaticOfferAuthCallback, which reports the authentication outcome for a worker.
        @JvmStatic
        fun getLogger(worker: AttStaticOfferProvisioningWorker): Logger2 = worker.log

        @JvmStatic
        fun getNotificationManager(worker: AttStaticOfferProvisioningWorker): NotificationManager =
            worker.notificationManager

        @JvmStatic
        fun getProvisioningManager(worker: AttStaticOfferProvisioningWorker): StaticOfferSettings =
            worker.staticOfferProvisioningManager
    }

    /**
     * The future always completes with success, right after the coroutine has checked the flag and
     * possibly requested the download. It does not wait for configurationUpdated or account
     * creation.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            startProvisioningWork {
                completer.set(Result.success())
            }
        }

    private fun startProvisioningWork(callback: () -> Unit) {
        // Each call creates a new scope on the default dispatcher. Nothing keeps a reference to
        // it, and cancel does not stop it.
        CoroutineScope(contextPool.getDefaultDispatcher()).launch {
            log.info(TAG, " initiate the provisioning work here")

            if (staticOfferProvisioningManager.isOfferAccepted()) {
                registerForBackgroundWork()
            }
            callback()
        }
    }

    override fun configurationUpdated(success: Boolean, exception: SncException?) {
        // The listener is removed first, so later configuration updates do not start a second
        // authentication or cleanup pass.
        sncConfigRequest.unregisterListener(true, this)

        if(exception != null) {
            log.info(TAG, " SNC Config download failed..post error notification")
            staticOfferProvisioningManager.clearOfferAcceptance()
            // This is the same notification id that the account-creation failure path shows.
            notificationManager.showNotification(6554372)
            removeCapability()
            staticOfferProvisioningManager.stopBackgroundWork()
        } else {
            val callback = StaticOfferAuthCallback(this)
            staticOfferAuthentication.startAuthentication(callback)
        }
    }

    /**
     * Only logs. Callbacks still pending from SNC, authentication or account creation will still
     * run.
     */
    override fun cancel() {
        log.debug(TAG, "Static Offer Provisioning worker stopped")
    }


    /**
     * Both outcomes perform identical cleanup, so the offer is not retried after either success or
     * failure. Only the notification id and the analytics value differ.
     */
    fun createStaticOfferAccount (username: String, password: String) {

        createAccount.createAccount(object: StaticOfferView {
            override fun onSuccess() {
                log.info(TAG, "account creation succeeded for static offer")
                notificationManager.showNotification(6554368)
                staticOfferProvisioningManager.clearOfferAcceptance()
                removeCapability()
                staticOfferProvisioningManager.stopBackgroundWork()
                notifyPurchaseResult("Purchase Success")
            }

            override fun onFailure() {
                log.debug(TAG, " account creation failed for static offer")
                notificationManager.showNotification(6554372)
                staticOfferProvisioningManager.clearOfferAcceptance()
                removeCapability()
                staticOfferProvisioningManager.stopBackgroundWork()
                notifyPurchaseResult("Purchase Failed")
            }
        }, username, password)

    }

    fun removeCapability() {
        // Only ServiceNotFound is caught and logged. Any other error from the registry reaches the
        // caller.
        try {
            capabilityManager.removeCapability(backgroundProcessingCapabilityIdentifier)
        } catch (e : CapabilityError.ServiceNotFound) {
            log.debug(TAG, "Error occurred trying to remove static offer capability")
        }
    }

    fun notifyPurchaseResult(eventValue: String) {
        // The outcome is sent under the "Option" attribute, with the value "Purchase Success" or
        // "Purchase Failed".
        val parameters = mapOf("Option" to eventValue)
        analyticsService.logEventWithAttributes(R.string.event_provisioning_static_offer_notification,
                parameters)
    }

    /**
     * Passes this worker as the listener, which is how configurationUpdated is reached.
     */
    fun registerForBackgroundWork() =
        sncConfigRequest.downloadGlobalConfig(true, this)

}
