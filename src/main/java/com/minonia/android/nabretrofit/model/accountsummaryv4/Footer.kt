/*
 * Holds a single nullable title that stays null when the JSON omits it.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

data class Footer(
    var title: String? = null
)
