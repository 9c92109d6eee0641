/*
 * Wraps a settings group's raw string; equal strings give equal identifiers.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

data class SettingsGroupIdentifier(val rawValue: String)
