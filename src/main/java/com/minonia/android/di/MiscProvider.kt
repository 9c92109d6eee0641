/*
 * Supplies two utility objects that need no injected inputs, picked by type. Type 0 builds a
 * MockableProviders, and any other value builds a number format.
 */
package com.minonia.android.di

import com.minonia.mockable.providers.MockableProviders
import java.text.NumberFormat

public class MiscProvider (
    private val module: UxRefreshModule,
    val type: Int
) : dagger.internal.Factory<Any> {

    /**
     * Each call returns a new instance. NumberFormat.getNumberInstance uses the default locale in
     * effect at that call.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                module::class
                MockableProviders()
            }
            else -> {
                module::class
                NumberFormat.getNumberInstance()
            }
        }
    }
}
