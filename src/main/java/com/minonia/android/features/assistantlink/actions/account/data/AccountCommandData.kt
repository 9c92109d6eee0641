/*
 * Payload types for resolved account commands: a search-term variant and an empty variant, with an
 * internal constructor that limits subclasses to this module.
 */
package com.minonia.android.features.assistantlink.actions.account.data

abstract class AccountCommandData internal constructor() {
    class SearchTermData(query: String?, term: String) : AccountCommandData() {
        val term: String

        init {
            this.term = term
        }
    }

    class EmptyCommandData : AccountCommandData()
}
