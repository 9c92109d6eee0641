/*
 * Turns an assistant command string into AccountCommandData by normalising it and testing it
 * against the search case's pattern.
 */
package com.minonia.android.features.assistantlink.actions.account.resolver

import com.minonia.android.features.assistantlink.actions.account.data.AccountCommandData
import com.minonia.android.features.assistantlink.actions.account.resolver.cases.AssistantSearchCase

class AssistantCommandResolver(
    searchCase: AssistantSearchCase
) {

    private val searchCases = listOf(searchCase)

    /**
     * Trimming and lowercasing come first, so "  Find Cats " is matched as "find cats".
     */
    fun resolve(commandInput: String): AccountCommandData {
        return commandInput
            .trim()
            .lowercase()
            .let { input ->
                searchCases.findMatch(input)
            }
    }

    private fun List<AssistantSearchCase>.findMatch(
        input: String
    ): AccountCommandData = (
        firstNotNullOfOrNull { case ->
            case.regex.matchEntire(input)?.let { match ->
                AccountCommandData.SearchTermData(
                    query = input,
                    term = match.groupValues[1]
                )
            }
        } ?: AccountCommandData.EmptyCommandData()
        )
}
