/*
 * Passes one of two injected objects to Dagger unchanged, picked by type, after casting the single
 * provider's value.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.pushnotification.PushNotificationHandler
import com.minonia.android.features.backup.model.CloudBackUpModel

public class PushAndBackupProvider (
    private val module: UxRefreshModule,
    private val provider: javax.inject.Provider<Any>,
    val type: Int
) : dagger.internal.Factory<Any> {

    /**
     * Type 0 yields a PushNotificationHandler, and any other value, such as 1, yields a
     * CloudBackUpModel. A provider wired to a different type makes the cast throw
     * ClassCastException.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val analyticsPushListenerImpl = provider.get() as PushNotificationHandler
                module::class
                analyticsPushListenerImpl
            }
            else -> {
                val backUpStatusModel = provider.get() as CloudBackUpModel
                module::class
                backUpStatusModel
            }
        }
    }
}
