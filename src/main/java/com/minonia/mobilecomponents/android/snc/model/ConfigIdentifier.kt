package com.minonia.mobilecomponents.android.snc.model

/**
 * This class  provides the basic abstraction to keys.
 *
 */
data class ConfigIdentifier(var baseUrl: String, var fileKey: String)
