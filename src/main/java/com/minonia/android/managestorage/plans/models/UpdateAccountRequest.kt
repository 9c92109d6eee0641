/*
 * Carries only a feature code, the single value of an account update request.
 */
package com.minonia.android.managestorage.plans.models

data class UpdateAccountRequest(
    val featureCode: String,
)
