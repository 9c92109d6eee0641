/*
 * Holds the fixed scheduling settings of one background capability: work name, repeat interval,
 * start delay and optional constraints, all set once in the constructor. Its tag is the
 * identifier's raw string, and it has no sub-services.
 */
package com.minonia.mobilecomponents.android.common.capabilities.background

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

class BackgroundCapabilityImpl(
    private val identifier: CapabilityIdentifier,
    private val workName: String,
    private val repeatIntervalMillis: Long,
    private val delayMillis: Long,
    private val constraints: BackgroundConstraints?
) : BackgroundCapability {
    override fun getIdentifier(): CapabilityIdentifier = identifier

    override fun getWorkName(): String = workName

    override fun getRepeatIntervalMillis(): Long = repeatIntervalMillis

    override fun getDelayMillis(): Long = delayMillis

    override fun getConstraints(): BackgroundConstraints? = constraints

    override fun getTag(): String = identifier.rawValue

    override fun getSubServices(): List<MobileService> = emptyList()

    /**
     * Starts true, so a new capability counts as enabled until setEnabled(false) is called.
     */
    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
