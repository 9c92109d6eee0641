/*
 * The application class builds the app component, overrides tablet detection, and registers the
 * bot defender SDK at startup when the auth settings support it. initDependencies fills
 * dependencyHolder from an AppComponentBuilder. The @Inject fields are lateinit and are first read
 * in onCreate after super.onCreate, so they must be populated by then or reading them throws. The
 * device check combines a resource list of models with a hinge sensor feature query before it
 * defers to the base class.
 */
package com.minonia.android.ui.application

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import com.talradex.APIGuard
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication
import com.minonia.android.auth.att.client.haloc.BotDefenderCallback
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Inject

class AttSyncDrive : BaseSyncDriveApplication() {

    @Inject
    lateinit var build: SdkVersion
    @Inject
    lateinit var log: Logger2
    @Inject
    lateinit var authAttConfiguration: AttAuthSettings
    @Inject
    lateinit var botDefender: BotDefenderCallback

    // Provider holders set by AttSyncDriveMembersInjector; resolved only when read.
    @JvmField
    var startupDependencyProvider: dagger.internal.Provider<*>? = null
    @JvmField
    var coreDependencyProvider: dagger.internal.Provider<*>? = null
    @JvmField
    var deferredDependencyProvider: dagger.internal.Provider<*>? = null
    @JvmField
    var injectedServiceProvider: javax.inject.Provider<*>? = null

    // Listed models and devices with a hinge angle sensor are never treated as tablets
    override fun detectDeviceType() {
        val devices = resources.getStringArray(R.array.not_a_tablet_devices)

        val isNotATablet = devices.any { it == Build.MODEL }
        // The hinge feature is queried only on R or later. On older releases the left side is
        // false, so the package manager is never asked.
        val isHingeAngleSupported = SdkVersion.isAtLeastR() && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

        if (isNotATablet || isHingeAngleSupported) {
            configuration.setDeviceTablet(false)
        } else {
            // Any other device falls back to the base class's own tablet detection.
            super.detectDeviceType()
        }
    }

    override fun initDependencies() {
        val builder = AppComponentBuilder()
        builder.application(this)
        dependencyHolder = builder.build()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate() {
        super.onCreate()

        val isBotDefenderEnabled: Boolean = authAttConfiguration.isSupported()
        log.debug(ATT_SYNC_DRIVE, "registerBotDefender isBotDefenderEnabled $isBotDefenderEnabled")
        if (isBotDefenderEnabled) {
            // The bot defender is initialized only when isSupported() is true. Otherwise onCreate
            // ends after the debug log, and APIGuard is never touched.
            val isBetaTestAccount =  authAttConfiguration.isBackgroundAuthEnabled()
            val msisdn = authAttConfiguration.getMsisdn()

            // When background auth is enabled, the prod raw resource is chosen; otherwise the
            // non-prod one is used. The msisdn is passed on as read, with no null or empty check
            // here.
            val apigClientSdkData = if (isBetaTestAccount) R.raw.apiguard_prod else R.raw.apiguard_non_prod
            APIGuard.getSharedInstance().initialize(this, botDefender, apigClientSdkData, msisdn)
        }
    }

    companion object {
        const val ATT_SYNC_DRIVE = "application.AttSyncDrive"
    }
}
