/*
 * Conversion helpers that do not throw on bad input. decodeUrl returns URL-decoded text and falls
 * back to the input when decoding fails. parseIntOrZero turns null or non-numeric strings into 0.
 */
package com.minonia.mobilecomponents.android.snc.utils

import com.minonia.android.util.Logger2
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class SncConverter(private val log: Logger2) {

    fun decodeUrl(uri: String?): String? {
        var converted: String? = uri
        if (uri != null) {
            try {
                // URLDecoder also turns '+' into a space, so "a+b%20c" becomes "a b c".
                converted = URLDecoder.decode(uri, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                log.debug(TAG, "[decodeUrl] %s", e.message)
            } catch (iae: IllegalArgumentException) {
                // malformed input is returned undecoded
            }
        }
        return converted
    }

    fun parseIntOrZero(toParse: String?): Int {
        return try {
            if (toParse != null) {
                Integer.valueOf(toParse)
            } else {
                0
            }
        } catch (e: NumberFormatException) {
            0
        }
    }

    companion object {
        private const val TAG = "SncConverter"
    }
}
