/*
 * Exception that keeps an integer code and also puts it in the message.
 */
package com.minonia.android.remotenotificationapi.error

import java.util.Locale

/**
 * The message reads "code:message errors", and a null errorModelList prints as "null".
 */
class NotifierException(
    val code: Int, message: String, errorModelList: ErrorModelList?)
    : Exception(String.format(Locale.getDefault(),
    "%d:%s %s", code, message, errorModelList))
