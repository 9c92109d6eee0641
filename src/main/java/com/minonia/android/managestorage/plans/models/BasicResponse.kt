/*
 * Holds a success flag with an integer code, with data class equality.
 */
package com.minonia.android.managestorage.plans.models

data class BasicResponse(
    val success: Boolean,
    val code: Int,
)
