/*
 * Formats a localized value as a date-time string with SimpleDateFormat, using an optional
 * "format" argument and the device language.
 */
package com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters

import com.minonia.mobilecomponents.android.common.ux.localization.LocalizedValue
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class DateTimeFormatter2 : PlaceholderFormatter {
    companion object {
        val identifier = PlaceholderFormatterIdentifier("dateTime")
    }
    
    @Throws(LocalizationError::class)
    override fun format(
        value: LocalizedValue,
        formatArgumentMap: HashMap<String, String>
    ): String {
        // Only LoadingState values are accepted; every other state raises
        // UnsupportedValueForFormatterType.
        if (value.state != LocalizedValue.ValueState.LoadingState) {
            throw LocalizationError(LocalizationError.ErrorType.UnsupportedValueForFormatterType)
        }
        val dateFormat = formatArgumentMap["format"] ?: "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        // Keeps only the default language and drops the country.
        val locale = Locale(Locale.getDefault().language)
        // format(Object) takes a Date or a Number of epoch milliseconds; other types throw
        // IllegalArgumentException.
        return SimpleDateFormat(dateFormat, locale).format(value.value)
    }
}
