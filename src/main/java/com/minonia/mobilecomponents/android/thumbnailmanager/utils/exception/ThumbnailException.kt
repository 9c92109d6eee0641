/*
 * An exception carrying a string code. Its message is built by MultiFunctionAdapter.concatFour
 * from a fixed prefix, the code, a separator and the superclass message; ERR_URL is one such code.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.utils.exception

import unnamed.MultiFunctionAdapter

class ThumbnailException: Exception {
    var code: String

    constructor(code: String) {
        this.code = code
    }

    constructor(code: String, message: String) : super(message) {
        this.code = code
    }

    override val message: String
        get() = MultiFunctionAdapter.concatFour("Abnormal situation Code ", code, "/ ", super.message)

    companion object {
        const val ERR_URL: String = "err_url"
    }
}
