package com.minonia.mobilecomponents.android.clientsync.exception

/**
 * A code is set either as a string, from an Int, or as the httpCode and dvErrorCode pair; the pair
 * constructor leaves code null.
 */
class ClientSyncException : Exception {

    var code: String? = null

    /** Error code as returned by the DV api. */
    var dvErrorCode = 0
    /** HTTP Response code as returned by the DV api. */
    var httpCode = 0

    constructor(code: String) : super() {
        this.code = code
    }

    constructor(code: Int) : super() {
        this.code = code.toString()
    }

    constructor(httpCode: Int, dvErrorCode: Int) : super() {
        this.httpCode = httpCode
        this.dvErrorCode = dvErrorCode
    }

    constructor(code: String, message: String, exception: Exception) : super(message, exception) {
        this.code = code
    }

    constructor(code: String, message: String) : super(message) {
        this.code = code
    }

    constructor(code: Int, message: String) : super(message) {
        this.code = code.toString()
    }

    /**
     * Always prefixes the code, so a missing code or message appears as "null" in the text.
     */
    override val message: String
        get() = "Abnormal situation Code $code/${super.message}"

    companion object {
        /**
         * `code` value when a folder is full
         */
        const val ERR_FOLDER_FULL = "err_folder_full"
    }
}
