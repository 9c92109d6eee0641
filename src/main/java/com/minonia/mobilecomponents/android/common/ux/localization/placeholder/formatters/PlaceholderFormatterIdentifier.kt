/*
 * Wraps a formatter name; data-class equality compares rawValue.
 */
package com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters

data class PlaceholderFormatterIdentifier(val rawValue: String) {
}
