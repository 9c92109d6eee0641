/*
 * Request data holding an msisdn and a feature code that defaults to empty.
 */
package com.minonia.android.managestorage.plans.models

data class CreateAccountRequest(
    val msisdn: String,
    val featureCode: String = "",
)
