/*
 * Signals cloud share failures, optionally with a numeric code and a parsed error response.
 */
package com.minonia.android.cloudshare.exception

import com.minonia.android.cloudshare.retrofit.model.errors.ShareErrorResponse

class CloudShareException : Exception {

    /**
     * Only the three-argument constructor sets this and errorList; every other constructor leaves
     * 0 and null.
     */
    var errorCode: Int? = 0

    var errorList: ShareErrorResponse? = null

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(errorCode: Int?, message: String?, errorList: ShareErrorResponse?) : super(message) {
        this.errorCode = errorCode
        this.errorList = errorList
    }

    constructor(message: String, throwable: Throwable) : super(message, throwable)

    constructor(throwable: Throwable) : super(throwable)
}
