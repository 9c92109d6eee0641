/*
 * Wraps a feature's string identifier in a value type compared by content.
 */
package com.minonia.mobilecomponents.android.common.feature

data class FeatureIdentifier constructor(
    val identifier: String
)
