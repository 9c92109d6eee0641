/*
 * Gives a spoken search its fixed analytics method name.
 */
package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

/**
 * A search spoken.
 */
class VoiceSearchMethod : SearchMethod {
    /**
     * The same name is returned on every call.
     */
    override fun getMethodName(): String = "Voice"
}
