package com.minonia.android.auth.att

/**
 * Why an authentication failed: the app's error code, a readable message and, when the server
 * answered, the server's own error code.
 */
data class AuthenticationError @JvmOverloads constructor(
    val errorCode: Int,
    val message: String?,
    val serverErrorCode: String? = null
)
