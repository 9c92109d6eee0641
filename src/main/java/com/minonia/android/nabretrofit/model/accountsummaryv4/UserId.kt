/*
 * Pairs a user id value with its type; both stay null unless set.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class UserId(
        var value: String? = null,
        var type: String? = null)
