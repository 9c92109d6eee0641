/*
 * Holds one locale's strings, flattened from a configuration map into a key-to-text map, and fills
 * in their placeholders on lookup. A map value contributes its string_one entry, or its
 * string_other entry when string_one is missing. A string value is parsed as a JSON string and
 * kept raw when that parse fails. Entries of any other type are dropped, so lookups of those keys
 * fail.
 */
package com.minonia.mobilecomponents.android.common.ux.localization

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.minonia.mobilecomponents.android.common.ux.localization.exception.LocalizationError

public class LocaleModel(types: Map<String, Any>, private val localizedStrings: LocalizationManager) {

    private val strings: HashMap<String, String> = hashMapOf()

    init {
        types.forEach { type ->
            when (type.value) {
                is Map<*, *> -> {
                    val map = type.value as Map<String, Any>
                    // For example, {string_one: "one item", string_other: "items"} stores "one
                    // item", while a map with neither key stores nothing.
                    if (map.containsKey("string_one")) {
                        strings[type.key] = map["string_one"] as String
                    } else if (map.containsKey("string_other")) {
                        strings[type.key] = map["string_other"] as String
                    }
                }
                is String ->
                    try {
                        val jsonType = object : TypeToken<String>() {}.type
                        strings[type.key] = Gson().fromJson<String>(type.value as String, jsonType) ?: (type.value as String)
                    } catch (ex: Exception) {
                        // Only JSON parse failures fall back; other exceptions escape the constructor.
                        when (ex) {
                            is JsonParseException, is JsonSyntaxException -> {
                                strings[type.key] = type.value as String
                            }
                            else -> throw ex
                        }
                    }
            }
        }
    }

    @Throws(LocalizationError::class)
    fun lookup(key: String, placeholders: HashMap<String, LocalizedValue>): String {
        // A missing key becomes the text "null" through toString, which the next check rejects; a
        // stored value that is literally "null" is rejected the same way.
        val str = strings[key].toString()
        if (str == "null") throw LocalizationError(LocalizationError.ErrorType.UnmatchedStringKeyType)
        return str.format(placeholders, localizedStrings)
    }
}
