/*
 * Holds the accepted-offer flag in PreferenceManager and connects it to background work. If the
 * flag is set, startAccountProvisioningIfAccepted registers AttStaticOfferProvisioningWorker's
 * class name with AttBackgroundManager on the capability registry. stopBackgroundWork clears that
 * manager, and the worker calls it once provisioning ends.
 */
package com.minonia.android.staticoffer

import android.content.Context
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.backgroundwork.AttBackgroundManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mockable.java.lang.MockableObject

class StaticOfferSettings constructor(private val preferenceManager: PreferenceManager,
                                      private val log: Logger2,
                                      private val attBackgroundManager: AttBackgroundManager,
                                      private val capabilityManager : CapabilityRegistry,
                                      systemUtils: MockableObject,
                                      context: Context
) {

    fun startAccountProvisioningIfAccepted() {
        if (isOfferAccepted()) {
            log.info(TAG, " Static offer was accepted in oobe..start account provisioning")
            registerForBackgroundWorkOnCapability()
        }
    }

    /**
     * Defaults to false when the key has never been saved.
     */
    fun isOfferAccepted() : Boolean = preferenceManager.getBoolean3(STATIC_OFFER_ACCEPTED, false)

    /**
     * The worker clears this after every outcome, so the next startWork finds it false and does
     * nothing.
     */
    fun clearOfferAcceptance() = preferenceManager.saveBoolean(STATIC_OFFER_ACCEPTED, false)

    fun stopBackgroundWork() = attBackgroundManager.clearCapabilityManager()

    private fun registerForBackgroundWorkOnCapability() {
        // The worker is registered by its fully qualified class name, not by an instance.
        val workerClassName = AttStaticOfferProvisioningWorker::class.java.name
        attBackgroundManager.registerCapability(capabilityManager, workerClassName)
    }

    companion object {
        private const val TAG = "a"
        private const val STATIC_OFFER_ACCEPTED = "static_offer_accepted"
    }

}
