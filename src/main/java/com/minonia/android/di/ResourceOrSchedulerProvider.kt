/*
 * Dagger factory with two bindings. Selector 0 hands Resources to provideContentProviderUri, and
 * every other value hands a NotificationScheduler to provideNotificationSchedule.
 */
package com.minonia.android.di

import android.content.res.Resources
import com.minonia.android.schedulers.NotificationScheduler
import javax.inject.Provider

public class ResourceOrSchedulerProvider(
    private val module: UxRefreshModule,
    private val provider: Provider<*>,
    public val selector: Int
) : dagger.internal.Factory<Any> {
    public override fun get(): Any {
        return when (selector) {
            0 -> {
                val instance = provider.get()
                // If the provider's object is not the type this selector expects, the cast throws
                // ClassCastException before the module is called.
                instance as Resources
                module.provideContentProviderUri(instance)
            }
            else -> {
                val instance = provider.get()
                instance as NotificationScheduler
                module.provideNotificationSchedule(instance)
            }
        }
    }
}
