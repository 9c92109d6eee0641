/*
 * Extends the base device-state listener with an audio-becoming-noisy receiver, an SD card state
 * listener on the shared media scanner receiver, and a logout receiver on the local broadcast
 * wrapper. start() registers these before calling the base start(). Because of that order, the
 * base call to registerBroadcastReceivers reaches this class's override, which adds the logout
 * receiver and then the base time-change receiver. stop() mirrors this: it removes its own pieces
 * first and lets the base class release the rest through the unregister override.
 */
package com.minonia.android.utils.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.receiver.LogoutReceiver
import com.minonia.android.features.music.AudioBecomingNoisyReceiver
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.networkmanager.transport.listeners.TelephonyState
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.android.util.listeners.DeviceStateListener
import com.minonia.android.util.listeners.SimState
import com.minonia.android.util.listeners.SimStateChangeListener
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver
import com.minonia.mockable.android.content.ContentWrapper
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper

/**
 * Most constructor parameters pass straight to the base class, in the base class's order rather
 * than this one's; intentFilterFactory is both passed up and kept here.
 */
class LogoutDeviceStateListener(
    log: Logger2,
    simState: SimState,
    batteryState: BatteryState,
    telephonyState: TelephonyState,
    simStateChangeListener: SimStateChangeListener,
    syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    handsetStorageOtherReceiver: HandsetStorageOther.MicroSDCardBroadcastReceiver,
    context: Context,
    mediaScannerFinishedReceiver: MediaScannerFinishedReceiver,
    private val intentFilterFactory: ContentWrapper,
    private val audioBecomingNoisyReceiver: AudioBecomingNoisyReceiver,
    private val logoutReceiver: LogoutReceiver,
    private val packageNameHelper: AppInfo,
    build: SdkVersion,
    private val sdCardBroadcastReceiverDelegate: SdCardStateReceiver,
    featureManager: BaseFeatureConfig,
    private val localBroadcastManager: LocalBroadcastWrapper,
) : DeviceStateListener(
    log,
    context,
    simState,
    batteryState,
    telephonyState,
    simStateChangeListener,
    syncConfigurationPrefHelper,
    mediaScannerFinishedReceiver,
    handsetStorageOtherReceiver,
    intentFilterFactory,
    build,
    featureManager
) {
    override fun start() {
        getLog().debug("a", "listen()")
        audioBecomingNoisyReceiver.register()
        // The SD card delegate is attached as a listener before super.start() registers the media
        // scanner receiver itself.
        getMediaScannerFinishedReceiver().addListener(sdCardBroadcastReceiverDelegate)
        super.start()
    }

    /**
     * Undoes start(). The SD card delegate is detached before the base method unregisters the media
     * scanner receiver.
     */
    override fun stop() {
        getLog().debug("a", "forget()")
        audioBecomingNoisyReceiver.unregister()
        getMediaScannerFinishedReceiver().removeListener(sdCardBroadcastReceiverDelegate)
        super.stop()
    }

    @SuppressLint("NewApi")
    override fun registerBroadcastReceivers() {
        getLog().debug("a", "registerBroadcastReceivers()")
        val logOutIntentFilter =
            packageNameHelper.prefixWithPackageName(".LOGOUT")
        // When the prefixed action is null or empty, no logout receiver is registered, but the
        // base time-change receiver still is.
        if (!TextUtils.isEmpty(logOutIntentFilter)) {
            intentFilterFactory.getIntentFilter(logOutIntentFilter)
            with(localBroadcastManager) {
                // Registered through the local broadcast wrapper rather than the context, with a
                // filter on the prefixed logout action.
                registerReceiver2(logoutReceiver, IntentFilter(logOutIntentFilter))
            }
        }
        super.registerBroadcastReceivers()
    }

    override fun unregisterBroadcastReceivers() {
        getLog().debug("a", "registerBroadcastReceivers()")
        try {
            // Any exception from unregistering is ignored, so super.unregisterBroadcastReceivers()
            // still runs, including after a start() that skipped the logout registration.
            localBroadcastManager.unregisterReceiver2(logoutReceiver)
        } catch (ignoreE: Exception) {
        }
        super.unregisterBroadcastReceivers()
    }
}
