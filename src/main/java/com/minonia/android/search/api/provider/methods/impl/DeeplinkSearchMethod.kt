package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

/**
 * A search opened from a deep link.
 */
class DeeplinkSearchMethod : SearchMethod {
    override fun getMethodName(): String = "Deeplink"
}
