package com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.NetworkException

/**
 * Exception thrown from a Dv response.
 */
public class DvException(
    public val dvErrorCode: Int,
    errorMessage: String,
    cause: Exception? = null,
) : NetworkException(errorMessage, cause)
