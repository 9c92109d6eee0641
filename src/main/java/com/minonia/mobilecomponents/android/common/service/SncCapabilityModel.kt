/*
 * Describes a setting by its value type, its key and its default value.
 */
package com.minonia.mobilecomponents.android.common.service

data class SncCapabilityModel constructor(
    val type: Class<*>,
    val key: String,
    val default: Any?
) {

}
