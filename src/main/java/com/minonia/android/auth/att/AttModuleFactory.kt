/*
 * Serves as a Dagger Factory whose output depends on which constructor built it. The providers are
 * untyped, so get casts each provided value to the type its branch expects. A provider wired in
 * the wrong position fails with a ClassCastException only when get is called. The two branches
 * read the providers in different orders, so the position of each argument matters per
 * constructor.
 */
package com.minonia.android.auth.att

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.animation.core.n
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.networkmanager.reachability.impl.DefaultReachabilityCallback
import com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher
import com.minonia.android.networkmanager.reachability.utils.ReachabilityHelper
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Shared factory: type 0 builds an [OnboardingAuthListener],
 * type 1 builds a [DefaultReachabilityCallback].
 */
class AttModuleFactory : Factory<Any> {
    @JvmField
    val type: Int
    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>
    private val thirdProvider: Provider<*>
    private val fourthProvider: Provider<*>
    private val fifthProvider: Provider<*>

    /**
     * Expected provider order: logger, context, activity launcher, feature config, onboarding
     * coordinator.
     */
    constructor(
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
    ) {
        type = 0
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
    }

    /**
     * Expected provider order: context, logger, SdkVersion, reachability event publisher,
     * reachability helper.
     */
    constructor(
        module: n,
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        fourthProvider: Provider<*>,
        fifthProvider: Provider<*>,
    ) {
        type = 1
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // Only 0 and 1 are ever set, so the else branch serves type 1.
        return when (type) {
            0 -> {
                val log = firstProvider.get() as Logger2
                val context = secondProvider.get() as Context
                val launcher = thirdProvider.get() as ActivityLauncher
                val featureConfig = fourthProvider.get() as FeatureConfig
                // The fifth provider is passed itself rather than its value, so the coordinator is
                // looked up only when the listener needs it.
                OnboardingAuthListener(
                    log,
                    context,
                    launcher,
                    featureConfig,
                    fifthProvider as Provider<OnboardingCoordinator>,
                )
            }

            else -> {
                val context = firstProvider.get() as Context
                val log = secondProvider.get() as Logger2
                val build = thirdProvider.get() as SdkVersion
                val publisher = fourthProvider.get() as ReachabilityEventPublisher
                val connectionTypeExtractor = fifthProvider.get() as ReachabilityHelper
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the application
                // context is used so the manager is not tied to the caller's context.
                val manager =
                    context.applicationContext.getSystemService("connectivity") as ConnectivityManager
                DefaultReachabilityCallback(manager, log, build, publisher, connectionTypeExtractor)
            }
        }
    }
}
