package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

/**
 * A search asked for through the assistant.
 */
class GoogleAssistantSearchMethod : SearchMethod {
    override fun getMethodName(): String = "Google Assistant"
}
