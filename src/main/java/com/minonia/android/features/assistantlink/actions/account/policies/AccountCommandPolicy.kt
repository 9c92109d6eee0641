/*
 * Base for command policies typed to one AccountCommandData subtype; isApplicable lets callers
 * test any command and turns a type mismatch into false.
 */
package com.minonia.android.features.assistantlink.actions.account.policies

import android.content.Context
import com.minonia.android.features.assistantlink.actions.account.data.AccountCommandData

abstract class AccountCommandPolicy<T : AccountCommandData?> {
    protected abstract fun matches(context: Context, data: T): Boolean
    fun isApplicable(context: Context, data: AccountCommandData?): Boolean {
        var matches = false
        try {
            // Erasure makes the cast to T unchecked. A subclass whose matches takes a narrower
            // type fails with ClassCastException inside the bridge call, for example a
            // SearchTermData policy given EmptyCommandData. That exception is caught, so the
            // result stays false.
            matches = matches(context, data as T)
        } catch (ignored: ClassCastException) {
        }
        return matches
    }
}
