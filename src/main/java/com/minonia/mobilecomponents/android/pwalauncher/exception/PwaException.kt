/*
 * Exception whose message joins a status code and a detail, so code 1 with "bad" gives "1: bad".
 */
package com.minonia.mobilecomponents.android.pwalauncher.exception

import java.util.Locale

class PwaException(statusCode: Int, detail: String? = null) : Exception(String.format(Locale.getDefault(), "%d: %s", statusCode, detail)) {
    companion object {
        const val CONFIGURATION_ERROR = 1
    }
}
