/*
 * Starts and stops a fixed set of device-state trackers, the sync preference listener, the media
 * scanner receiver and a time-change broadcast receiver as one unit. start() turns on the SIM
 * trackers only when the "readPhoneStatePermissionRequired" feature is enabled. It then starts the
 * battery and telephony trackers, the preference helper and the media scanner receiver with the
 * handset storage receiver attached, and finally calls the overridable broadcast hook. stop()
 * undoes each step in roughly the same order. The time-change receiver reference is the only
 * mutable state carried between the two calls, and subclasses reach the log and media scanner
 * receiver through the protected getters.
 */
package com.minonia.android.util.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bridato.syncdrive.android.model.application.TimeChangeReceiver
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.networkmanager.transport.listeners.TelephonyState
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver
import com.minonia.mockable.android.content.ContentWrapper
import com.minonia.mockable.android.os.SdkVersion

/**
 * Bundles the device-state trackers and broadcast receivers so they register and unregister
 * together: start() registers everything and stop() releases it.
 */
open class DeviceStateListener(
    private val log: Logger2,
    private val context: Context,
    private val simState: SimState,
    private val batteryState: BatteryState,
    private val telephonyState: TelephonyState,
    private val simStateChangeListener: SimStateChangeListener,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val mediaScannerFinishedReceiver: MediaScannerFinishedReceiver,
    private val handsetStorageOtherReceiver: HandsetStorageOther.MicroSDCardBroadcastReceiver,
    private val intentFilterFactory: ContentWrapper,
    private val build: SdkVersion,
    private val featureManager: BaseFeatureConfig
) : ListenerRegistration {

    /**
     * Set by registerBroadcastReceivers and cleared by unregisterBroadcastReceivers; while null,
     * there is nothing to unregister for time changes.
     */
    private var timeChangeReceiver: TimeChangeReceiver? = null

    override fun start() {
        log.debug("b", "listen()", *arrayOfNulls<Any>(0))
        if (featureManager.isFeatureEnabled(
                "readPhoneStatePermissionRequired"
            )
        ) {
            simState.startListening()
            simStateChangeListener.start()
        }
        batteryState.startListening()
        telephonyState.startListening()
        syncConfigurationPrefHelper.register()
        // The media scanner receiver is registered before the storage receiver is attached as its
        // listener; stop() removes the listener first and then unregisters, in the reverse order.
        mediaScannerFinishedReceiver.run {
            register()
            addListener(handsetStorageOtherReceiver)
        }
        registerBroadcastReceivers()
    }

    /**
     * Releases everything start() registered. The SIM trackers are stopped even if they were never
     * started.
     */
    override fun stop() {
        log.debug("b", "forget()", *arrayOfNulls<Any>(0))
        simState.stopListening()
        simStateChangeListener.stop()
        batteryState.stopListening()
        telephonyState.stopListening()
        syncConfigurationPrefHelper.unregisterListeners()
        mediaScannerFinishedReceiver.run {
            removeListener(handsetStorageOtherReceiver)
            unregister()
        }
        unregisterBroadcastReceivers()
    }

    protected fun getLog(): Logger2 = log

    protected fun getMediaScannerFinishedReceiver(): MediaScannerFinishedReceiver =
        mediaScannerFinishedReceiver

    @SuppressLint("NewApi", "UnspecifiedRegisterReceiverFlag")
    open fun registerBroadcastReceivers() {
        log.debug("b", "registerBroadcastReceivers()", *arrayOfNulls<Any>(0))
        val timeFilter = IntentFilter(Intent.ACTION_TIME_CHANGED).apply {
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }

        // A new receiver instance is made on every call and replaces the stored reference, which
        // is the one unregisterBroadcastReceivers later releases.
        timeChangeReceiver = TimeChangeReceiver()
        // From Android 13 (Tiramisu) on, the overload taking flags is used and the receiver is
        // marked exported; older versions use the two-argument call.
        if (SdkVersion.isAtLeastTiramisu()) {
            context.registerReceiver(timeChangeReceiver, timeFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(timeChangeReceiver, timeFilter)
        }
    }

    open fun unregisterBroadcastReceivers() {
        log.debug("b", "registerBroadcastReceivers()", *arrayOfNulls<Any>(0))
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is logged and not rethrown, so stop() carries on.
        timeChangeReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                log.error("b", "Exception unregistering the TimeChangeReceiver: ", e)
            }
        }
        // Cleared even when unregistering failed, so a repeated call does nothing.
        timeChangeReceiver = null
    }
}
