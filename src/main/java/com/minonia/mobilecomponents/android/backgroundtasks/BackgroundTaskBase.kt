/*
 * Base for a background task. register and unregister add or remove the task's capabilities on a
 * CapabilityRegistry. featureManager calls the provider again on every read.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import javax.inject.Provider

abstract class BackgroundTaskBase(
    private val featureManagerProvider: Provider<BaseFeatureConfig>
) {
    val featureManager: BaseFeatureConfig
        get() = featureManagerProvider.get()

    var capabilityManager: CapabilityRegistry? = null

    abstract fun register(capabilityManager: CapabilityRegistry)

    abstract fun unregister(capabilityManager: CapabilityRegistry)
}
