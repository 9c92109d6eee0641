package com.minonia.mobilecomponents.android.common.service

/**
 * One configuration value a service declares: the type its value is read as, the key it is
 * stored under, and the value used until a configuration provides one.
 */
data class CapabilityModel(
    val type: Class<*>,
    val key: String,
    val defaultValue: Any,
)
