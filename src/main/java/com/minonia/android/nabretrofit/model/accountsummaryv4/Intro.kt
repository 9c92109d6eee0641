/*
 * Holds a title and description pair, both null when absent from JSON.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class Intro(
    var title: String? = null,
    var description: String? = null
)
