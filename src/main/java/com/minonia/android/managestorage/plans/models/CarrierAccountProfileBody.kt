/*
 * Wraps an optional Carrier, which is null when the body holds none.
 */
package com.minonia.android.managestorage.plans.models

data class CarrierAccountProfileBody(
    val carrier: Carrier?,
)
