/*
 * Replaces each {{name}} or {{name, formatter(args)}} placeholder in a string with its value,
 * written either as the value's text or as the output of a formatter from the manager's registry.
 * After each replacement the matcher restarts on the new string, so placeholders are handled one
 * at a time from left to right. A placeholder whose name or formatter is unknown throws
 * LocalizationError.
 */
package com.minonia.mobilecomponents.android.common.ux.localization

import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError
import com.minonia.mobilecomponents.android.common.ux.localization.placeholder.formatters.PlaceholderFormatterIdentifier
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

@Throws(LocalizationError::class)
internal fun String.format(placeholders: HashMap<String, LocalizedValue>, localizedStrings: LocalizationManager): String {
    val pattern = Pattern.compile("\\{\\{(.*?)\\}\\}")
    var temp = this

    var matcher = pattern.matcher(this)
    while (matcher.find()) {
        // The limit of 2 keeps commas inside the formatter part. For example, "date,
        // dateTime(style: 'short', tz: UTC)" splits into "date" and " dateTime(style: 'short', tz:
        // UTC)".
        val parameters = (matcher.group(1))?.split(",", limit = 2)
            ?: throw LocalizationError(LocalizationError.ErrorType.UndeclaredPlaceholderType)
        val placeholderVal = placeholders[parameters[0]] ?: throw LocalizationError(LocalizationError.ErrorType.UndeclaredPlaceholderType)

        if (parameters.size < 2) {
            temp = matcher.replaceFirst(Matcher.quoteReplacement(placeholderVal.toString()))
        } else {
            var formatterParams = parameters[1].trim()
            var formatterName = formatterParams

            // Without "(", the whole text serves both as the formatter name and as its parameter
            // string.
            formatterParams.split("(").also {
                if (it.size >= 2) {
                    formatterParams = it[1].removeSuffix(")")
                    formatterName = it[0]
                } else {
                    formatterParams = it[0]
                }
            }

            val formatter = localizedStrings.formatterRegistry[PlaceholderFormatterIdentifier(formatterName)] ?: throw LocalizationError(LocalizationError.ErrorType.UndeclaredFormatterType)

            val pairs = HashMap<String, String>()
            // Quoted values are read first, then a looser pattern reads every pair again with
            // quotes stripped afterwards; a later match for the same key overwrites the earlier
            // one.
            listOf(
                Pattern
                    .compile(",?\\s*([\\w-]*?):\\s*'(.*?)(?<!\\\\)'(,|$)")
                    .matcher(formatterParams),
                Pattern
                    .compile(",?\\s*([\\w-]*?):\\s*(.*?)(?<!\\\\)(,|$)")
                    .matcher(formatterParams)
            ).forEach { formatterParamsMatcher ->
                while (formatterParamsMatcher.find()) {
                    pairs[formatterParamsMatcher.group(1) ?: throw LocalizationError(LocalizationError.ErrorType.UndeclaredPlaceholderType)] =
                        (formatterParamsMatcher.group(2) ?: throw LocalizationError(LocalizationError.ErrorType.UndeclaredPlaceholderType))
                            .removePrefix("'")
                            .removeSuffix("'")
                }
            }
            temp = matcher.replaceFirst(Matcher.quoteReplacement(formatter.format(placeholderVal, pairs)))
        }
        // match again against the string with the placeholder replaced
        matcher = pattern.matcher(temp)
    }
    return temp
}
