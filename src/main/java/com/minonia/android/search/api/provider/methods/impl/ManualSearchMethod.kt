package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

/**
 * A search typed into the search box.
 */
class ManualSearchMethod : SearchMethod {
    override fun getMethodName(): String = "Manual"
}
