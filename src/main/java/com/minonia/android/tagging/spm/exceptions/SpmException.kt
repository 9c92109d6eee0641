/*
 * Exception whose message formats code, message and error list as "%d:%s %s", so 404, "Not found"
 * and null give "404:Not found null".
 */
package com.minonia.android.tagging.spm.exceptions

import com.minonia.android.spm.api.errors.SpmApiErrors
import java.util.Locale

class SpmException(val code: Int, message:String, val errorList: SpmApiErrors?) : Exception(
    String.format(
        Locale.getDefault(),
        "%d:%s %s",
        code, message, errorList
    )
) {
    companion object {
        const val serialVersionUID = -2593569787027050130L
    }
}
