/*
 * Carries a string error code alongside the usual message and cause. Integer codes are kept as
 * their decimal text, and the message always puts the code before the superclass message.
 */
package com.minonia.mobilecomponents.android.assetscanner.exception

class AssetException : Exception {
    var code: String = ""

    constructor(code: String, msg: String?) : super(msg) {
        this.code = code

    }
    constructor(code: Int, msg: String?) : super(msg) {
        this.code = code.toString()

    }
    constructor(code: String, msg: String?, exception: java.lang.Exception) : super(msg, exception) {
        this.code = code


    }
    constructor(code: String) : super() {
        this.code = code
    }
    constructor( code: Int) : super() {
        this.code = code.toString()
    }
    /**
     * Wrapping another AssetException keeps its code, and any other cause gets the code "0".
     */
    constructor( exception: java.lang.Exception) : super(exception) {
        if (exception is AssetException) {
            this.code = exception.code
        } else {
            this.code = "0"
        }
    }

    /**
     * With code "err_generic" and no message, the text ends in "/ null".
     */
    override val message: String
        get() {
            return "Abnormal situation Code $code / ${super.message}"
        }

    companion object {
        const val ERR_HTTP_CODE = "err_httpcode"
        const val ERR_FILE_NOT_FOUND = "err_filenotfound"
        const val ERR_GENERIC = "err_generic"

        const val SCAN_FAILED: Long = 705
    }
}
