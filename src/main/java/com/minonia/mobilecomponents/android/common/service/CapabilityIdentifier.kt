/*
 * Wraps a capability's raw string id; equality compares that string.
 */
package com.minonia.mobilecomponents.android.common.service

data class CapabilityIdentifier constructor(
    val rawValue: String
)
