/*
 * Keeps the registered StorageMeterFragment listeners and forwards each auth stage and success
 * flag to all of them, in the order they were added.
 */
package com.bridato.syncdrive.android.ui.gui.fragments

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.minonia.android.features.storage.fragments.StorageMeterFragment
import java.util.concurrent.CopyOnWriteArrayList

class AuthResponseListenerHolder {

    /**
     * A copy-on-write list lets listeners be added or removed during a notify loop; the loop sees
     * the list as it was when iteration began.
     */
    private val listeners =
        CopyOnWriteArrayList<AuthResponseListener>()

    fun notifyAuthResponse(authResponseStage: AuthResponseStage, success: Boolean) {
        listeners.forEach { listener ->
            listener.onAuthResponse(authResponseStage, success)
        }
    }

    fun addListener(fragment: StorageMeterFragment) {
        listeners.add(fragment)
    }

    fun removeListener(fragment: StorageMeterFragment) {
        listeners.remove(fragment)
    }
}
