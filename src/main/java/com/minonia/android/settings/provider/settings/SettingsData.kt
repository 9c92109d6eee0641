/*
 * Bundles a setting value with its integer dirty field and row id.
 */
package com.minonia.android.settings.provider.settings

data class SettingsData(
    val value: String,
    val dirty: Int,
    val id: Long
)
