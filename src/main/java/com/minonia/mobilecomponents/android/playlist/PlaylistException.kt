/*
 * Exception carrying a string code next to an optional message and cause. An integer status is
 * stored as its decimal text, so 404 becomes code "404". The playlist classes use ERR_ILLEGAL for
 * rejected arguments.
 */
package com.minonia.mobilecomponents.android.playlist

class PlaylistException : Exception {

    val code: String

    constructor(code: String) {
        this.code = code
    }

    constructor(code: String, message: String) : super(message) {
        this.code = code
    }

    constructor(status: Int) {
        this.code = status.toString()
    }

    constructor(code: String, message: String?, exception: Exception) : super(message, exception) {
        this.code = code
    }

    companion object {
        const val ERR_ILLEGAL = "err_illegalargument"

        const val ERR_IO = "err_io"

        const val ERR_NULL_RESPONSE = "err_null_repose_body"

        const val ERR_XML = "err_xml"
    }
}
