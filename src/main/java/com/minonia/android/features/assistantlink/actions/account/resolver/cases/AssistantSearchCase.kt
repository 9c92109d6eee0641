/*
 * Holds the search command pattern, read once from string resources.
 */
package com.minonia.android.features.assistantlink.actions.account.resolver.cases

import android.content.res.Resources
import com.att.personalcloud.R
import kotlin.text.Regex

class AssistantSearchCase(resources: Resources) {

    private val pattern: String = resources.getString(R.string.assistant_command_search_case)

    /**
     * Compiles a new Regex from the stored pattern on every access.
     */
    val regex: Regex
        get() = pattern.toRegex()
}
