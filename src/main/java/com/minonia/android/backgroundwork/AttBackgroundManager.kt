/*
 * Creates at most one BackgroundCapabilityManager, whose WorkManager comes from a lambda, and on
 * that first creation registers capabilities through AttBackgroundTasks; clearCapabilityManager
 * resets it so the next registerCapability call repeats both steps.
 */
package com.minonia.android.backgroundwork

import android.content.Context
import androidx.work.WorkManager
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.capabilities.BackgroundCapabilityManager
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

class AttBackgroundManager(private val context: Context,
                           private val log: Logger2,
                           private val attBackgroundTasks: AttBackgroundTasks) {
    private var capabilityManager: BackgroundCapabilityManager? = null
    
    fun registerCapability(capabilityManager: CapabilityRegistry, className:String) {
        // Later calls, even with a different className, do nothing until the manager is cleared.
        if(this.capabilityManager == null) {
            this.capabilityManager = BackgroundCapabilityManager(context, log, capabilityManager) {
                WorkManager.getInstance(context)
            }
            attBackgroundTasks.registerBackgroundCapability(capabilityManager, className)
        }
    }

    fun clearCapabilityManager() {
        capabilityManager = null
    }
}
