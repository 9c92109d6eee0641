/*
 * Holds three optional strings: feature, code and description, each nullable.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class AddOn(
    var feature: String? = null,
    var code: String? = null,
    var description: String? = null
)
