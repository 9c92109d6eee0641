/*
 * Formats a "highlight" placeholder as a date read from a Collection2's client attributes. format
 * first checks that the value is a collection and that both the "value" and "format" arguments are
 * present. It then picks the start-date or end-date attribute by the prefix of the value argument,
 * parses it as yyyy-MM-dd and rewrites it with the pattern given in "format". Each failed check
 * throws a LocalizationError whose error type shows which check failed.
 */
package com.minonia.android.remote.highlights.placeholder.formatter

import com.minonia.mobilecomponents.android.collectionmanager.model.ClientAttribute
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizedValue
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.PlaceholderFormatter
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.PlaceholderFormatterIdentifier
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class HighlightsPlaceholderFormatter : PlaceholderFormatter {

    @Throws(LocalizationError::class)
    override fun format(value: LocalizedValue, arguments: HashMap<String, String>): String {
        val highlight = if (value.value is Collection2) value.value as Collection2
                        else throw LocalizationError(LocalizationError.ErrorType.UnsupportedValueForFormatterType)
        val keyOptional = if (arguments.containsKey("value")) arguments.getValue("value")
                          else throw LocalizationError(LocalizationError.ErrorType.MissingValueForFormatterType)
        val styleOptional = if (arguments.containsKey("format")) arguments.getValue("format")
                            else throw LocalizationError(LocalizationError.ErrorType.MissingValueForFormatterType)
        // Matching uses a prefix, so a value such as "start-date-long" still reads the start-date
        // attribute. Any other value throws InvalidValueType.
        val date = when {
            keyOptional.startsWith("start-date") -> findItemValue("start-date", highlight.clientAttributes)
            keyOptional.startsWith("end-date") -> findItemValue("end-date", highlight.clientAttributes)
            else -> throw LocalizationError(LocalizationError.ErrorType.InvalidValueType)
        }
        // Only the language of the default locale is kept, without its country or variant, so
        // month and day names follow the language alone.
        val defaultLocale = Locale(Locale.getDefault().getLanguage())
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", defaultLocale)
        return try {
            // parse(String) reads from the start of the text and does not require the whole string
            // to match, so text after a valid yyyy-MM-dd prefix is ignored.
            val parsedDate = dateFormatter.parse(date)
            // A malformed pattern in the "format" argument throws IllegalArgumentException here,
            // which is reported below as InvalidValueType.
            val outputFormatter = SimpleDateFormat(styleOptional, defaultLocale)
            if (parsedDate != null) outputFormatter.format(parsedDate) else ""
        } catch (e: ParseException) {
            throw LocalizationError(LocalizationError.ErrorType.InvalidValueType)
        } catch (e: IllegalArgumentException) {
            throw LocalizationError(LocalizationError.ErrorType.InvalidValueType)
        }
    }

    companion object {
        /**
         * One identifier instance is created and returned to every caller of
         * getHighlightFormatter.
         */
        private val highlightFormatter = PlaceholderFormatterIdentifier("highlight")

        @JvmStatic
        fun getHighlightFormatter(): PlaceholderFormatterIdentifier {
            return highlightFormatter
        }

        /**
         * Returns the value of the first attribute whose name matches exactly, or an empty string
         * when no attribute matches.
         */
        private fun findItemValue(name: String, attributes: List<ClientAttribute>): String {
            val startAttr: ClientAttribute? = attributes.find { it.name == name }
            return startAttr?.value ?: ""

        }
    }
}
