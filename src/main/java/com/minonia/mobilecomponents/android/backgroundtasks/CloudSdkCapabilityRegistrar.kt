/*
 * Decides whether the background tasks should be registered. It subscribes to configuration
 * updates at construction, and on each update, or on a direct registerIfEligible call, it checks a
 * feature flag and the provisioned state. When both hold, it registers all tasks and creates a
 * BackgroundCapabilityManager the first time. Otherwise it unregisters all tasks. The created
 * manager is kept in a field and is not created again on later eligible passes.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.capabilities.BackgroundCapabilityManager
import com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import javax.inject.Provider

class CloudSdkCapabilityRegistrar internal constructor(
    private val context: Context,
    private val log: Logger2,
    private val featureManager: Provider<BaseFeatureConfig>,
    private val cloudSdkBackgroundTasks: BackgroundTaskRegistry,
    private val backgroundTaskFactoryAccess: BackgroundTaskFactoryHolder,
    private val capabilityManager: CapabilityRegistry,
    configurationSdk: SncConfigurationFacade,
    private val nabUtil: Provider<NabUtil>
) : ConfigurationUpdateListener {

    init {
        configurationSdk.register(this)
    }

    private var backgroundCapabilityManager: BackgroundCapabilityManager? = null

    fun unregister() {
        log.debug(TAG, "unregister")
        cloudSdkBackgroundTasks.unregisterAll(capabilityManager)
    }

    /**
     * configChanged is only logged and exception is not read, so eligibility is rechecked on every
     * update, even one that changed nothing.
     */
    override fun configurationUpdated(configChanged: Boolean, exception: SncException?) {
        log.debug(TAG, "configurationUpdated hasChange: $configChanged")
        registerIfEligible()
    }

    fun registerIfEligible() {
        val featureFlag = featureManager.get()
            .isFeatureEnabled("backgroundUploadCapabilityEnabled")
        val isStateProvisioned = nabUtil.get().isStateProvisioned()
        log.debug(TAG, "register featureEnabled:$featureFlag, isStateProvisioned : $isStateProvisioned")
        // Both conditions must be true. For example, if the flag is on but the state is not
        // provisioned, the else branch unregisters every task.
        if (featureFlag && isStateProvisioned) {
            // registerAll runs on every eligible pass, not just the first, so each task's register
            // must tolerate repeat calls.
            cloudSdkBackgroundTasks.registerAll(capabilityManager)
            // The null check limits creation to one instance per registrar, however many eligible
            // updates arrive.
            if (backgroundCapabilityManager == null) {
                backgroundCapabilityManager = BackgroundCapabilityManager(
                    context,
                    log,
                    capabilityManager
                )
                log.info(
                    TAG, "initializeBackgroundCapabilityManager, backgroundTaskFactoryAccess " +
                            "is initialized successfully with $backgroundCapabilityManager " +
                            backgroundTaskFactoryAccess.hashCode()
                )
            }

        } else {
            unregister()
        }
    }

    companion object {
        private val TAG = CloudSdkCapabilityRegistrar::class.java.simpleName
    }
}
