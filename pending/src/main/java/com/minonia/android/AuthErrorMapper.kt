package com.minonia.android

import net.openid.appauth.AuthorizationException

object AuthErrorMapper {

    @JvmStatic
    fun toErrorCode(error: AuthorizationException): Int {
        // Falls back to the error field when the description is null or empty; if both are
        // missing, the non-null assertion throws.
        val errorString = if(error.errorDescription.isNullOrEmpty()) {
            error.error!!
        } else {
            error.errorDescription!!
        }
        return when {
            // Text matches are checked in order, so "user_already_registered" wins over any
            // constant match; unmatched errors map to 103.
            errorString.contains("user_already_registered") -> 102
            error == AuthorizationException.a.b -> {
                105
            }
            error == AuthorizationException.a.c -> {
                107
            }
            error == AuthorizationException.b.b -> {
                106
            }
            errorString.contains("interaction_required") -> 108
            error == AuthorizationException.b.a -> {
                104
            }
            error == AuthorizationException.a.a -> {
                110
            }
            else -> 103
        }
    }
}
