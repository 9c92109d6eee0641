/*
 * A plain string pair, reused for both event and account attributes.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class NameValue(
    var name: String? = null,
    var value: String? = null
)
