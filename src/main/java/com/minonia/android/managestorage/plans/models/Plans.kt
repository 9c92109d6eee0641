/*
 * Pairs a success flag with a carrier account profile body, which may be null.
 */
package com.minonia.android.managestorage.plans.models

data class Plans(
    val success: Boolean,
    val body: CarrierAccountProfileBody?,
)
