/*
 * An exception that keeps a numeric code and an optional error list. Its message is built as
 * "code:message list", so code 5, message "x" and a null list give "5:x null".
 */
package com.minonia.android.tagging.retrofit.exceptions

import com.minonia.android.tagging.api.errors.ErrorList
import java.util.Locale

class TaggingException(val code: Int, message: String, val errorList: ErrorList?) : Exception(String.format(Locale.getDefault(), "%d:%s %s", code, message, errorList)) {

    companion object {
        const val serialVersionUID: Long = -2593569787027050130L
    }
}
