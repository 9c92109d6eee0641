/*
 * A Dagger factory that reads one object from its provider on each get() and routes it by
 * instanceId. A value of 0 sends it to provideAttDataClassHelper as an AttDataClassHelper, and any
 * other value sends it to provideAttBotDefenderPreferences as BotDefenderPreferences. An object of
 * the wrong type fails the cast.
 */
package com.minonia.android.ui.application

import com.minonia.android.auth.att.BotDefenderPreferences
import com.minonia.android.setup.att.ui.model.AttDataClassHelper

class AttHelperProvider(
    private val module: AppModule,
    private val provider: dagger.internal.Provider<*>,
    val instanceId: Int
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val inject = provider.get()
        return when(instanceId) {
            0 -> module.provideAttDataClassHelper(inject as AttDataClassHelper)
            else -> module.provideAttBotDefenderPreferences(inject as BotDefenderPreferences)
        }
    }
}
