/*
 * Represents a transfer failure as an exception tagged with a string code and optional HTTP and
 * service error numbers. Each constructor fills only the fields its arguments name, and the rest
 * keep "" or 0. The message getter puts the code in front of every message. equals and hashCode
 * compare the code, both numbers and that prefixed message. The companion holds the string codes
 * and two plain message texts.
 */
package com.minonia.mobilecomponents.android.dvtransfer.exception

import java.util.Objects

class DvtException : Exception {

    /**
     * This stays empty only when the exception is built with the (httpCode, dvErrorCode)
     * constructor, because every other constructor sets it.
     */
    var code: String = ""

    var dvErrorCode: Int = 0

    var httpCode: Int = 0

    constructor(errorCode: String) : super() {
        this.code = errorCode
    }

    constructor(errorCode: String, errorMessage: String?) : super(errorMessage) {
        this.code = errorCode
    }

    constructor(detailCode: Int) : super() {
        // An int code is stored as its decimal text, so 404 becomes "404" and matches a code given
        // as the string "404".
        code = detailCode.toString() + ""
    }

    constructor(httpCode: Int, dvErrorCode: Int) : super() {
        this.httpCode = httpCode
        this.dvErrorCode = dvErrorCode
    }

    constructor(exception: Exception) : super(exception) {
        // Wrapping keeps an inner DvtException's code, and any other exception gives "0". The
        // cause's toString becomes the detail message, so a wrapped DvtException's prefixed
        // message ends up nested inside the new one's message.
        code = if (exception is DvtException) exception.code else "0"
    }

    constructor(code: String, detailMessage: String?, ex: Exception) : super(detailMessage, ex) {
        this.code = code
    }

    constructor(detailCode: Int, message: String) : super(message) {
        code = detailCode.toString() + ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This checks for the exact class, so a subclass instance never equals a DvtException,
        // even when all fields match.
        if (other?.javaClass != DvtException::class.java) {
            return false
        }

        val e = other as DvtException

        if (code != e.code) return false
        if (httpCode != e.httpCode) return false
        if (dvErrorCode != e.dvErrorCode) return false
        // The comparison uses the overridden message, which includes the code prefix. Two
        // exceptions with null detail messages both render "null" there and so match.
        if (message != e.message) return false

        return true
    }

    override val message: String
        get() = "Abnormal situation Code $code/ ${super.message}"

    override fun hashCode(): Int {
        // The hash uses the same four values that equals compares, so equal exceptions hash alike.
        return Objects.hash(code, httpCode, dvErrorCode, message)
    }

    companion object {
        @JvmField val ERR_FILE_NOT_FOUND = "err_filenotfound"
        @JvmField val ERR_FILE_NOT_FOUND_TRANSCODED = "err_file_not_found_transcoded"
        @JvmField val ERR_CANCEL_QUEUE = "err_cancel_queue"
        @JvmField val ERR_NO_TMP_SPACE = "err_no_tmp_space_on_device"
        @JvmField val ERR_SDCARD_UNMOUNTED = "err_sdcard_unmounted"
        @JvmField val ERR_NO_SPACE = "err_no_space_on_device"
        @JvmField val ERR_FOLDER_FULL = "err_folder_full"
        @JvmField val ERR_CANT_DOWNLOAD_RESTORE_IN_PROGRESS = "cant_download_restore_in_progress"
        @JvmField val ERR_CANT_RESTORE_DOWNLOAD_IN_PROGRESS = "cant_restore_download_in_progress"
        @JvmField val ERR_HTTP_CODE = "err_httpcode"
        @JvmField val ERR_CONN = "err_conn"
        @JvmField val ERR_URL = "err_url"
        @JvmField val ERR_XML = "err_xml"
        @JvmField val ERR_IO = "err_io"

        @JvmField val ERR_EXISTENCE_FAILURE_ERROR = "err_existence_failure_error"
        @JvmField val ERR_DUPLICATE_ERROR = "err_duplicate_error"
        @JvmField val ERR_FILE_TOO_LARGE = "err_file_too_large"
        @JvmField val ERR_BAD_FILE_OFFSET = "err_bad_file_offset"
        @JvmField val ERR_USER_QUOTA_EXCEEDED = "err_user_quota_exceeded"

        @JvmField val ERR_CANNOT_LOGIN = "err_cannot_login"
        @JvmField val ERR_COULDNT_DOWN = "err_file_could_not_be_downloaded"
        @JvmField val ERR_FILE_SIZE_OR_BAD_UUID = "err_file_size_or_uuid"

        @JvmField val ERR_GENERIC = "err_generic"
        @JvmField val ERR_RETRIES_EXCEEDED = "err_retries_exceeded"
        @JvmField val ERR_ASYNC_ATTACH = "err_async_attach"
        @JvmField val ERR_CLEAR_PROGRESS_DB = "err_clear_progress_db"

        @JvmField val ERR_SHARE_NOT_FOUND = "err_share_not_found"

        @JvmField val ERR_ILLEGAL = "err_illegalargument"

        @JvmField val ERR_ANDROID_R_NO_ALL_FILES_ACCESS = "no_all_files_access"

        @JvmField val ERR_ANDROID_NOTSUPPORT = "err_file_not_supported_by_android"

        /**
         * These are plain message texts rather than codes, suited to the detail message argument.
         */
        @JvmField val MESSAGE_SERVER_UNAVAILABLE = "server unavailable"
        @JvmField val MESSAGE_NO_DATA = "no data"

        private val serialVersionUID = 7977775346222482195L
    }
}
