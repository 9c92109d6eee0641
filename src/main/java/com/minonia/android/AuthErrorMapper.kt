/*
 * Turns an AppAuth AuthorizationException into an integer error code by checking its message text
 * and comparing it with AppAuth's predefined exceptions, returning 103 when nothing matches.
 */
package com.minonia.android

import net.openid.appauth.AuthorizationException

object AuthErrorMapper {

    @JvmStatic
    fun toErrorCode(error: AuthorizationException): Int {
        // errorDescription is preferred; when it is null or empty the error field is used, and !!
        // throws if that is null too.
        val errorString = if(error.errorDescription.isNullOrEmpty()) {
            error.error!!
        } else {
            error.errorDescription!!
        }
        // Branches are tried in order, so a user_already_registered message gives 102 even for an
        // exception equal to a listed constant.
        return when {
            errorString.contains("user_already_registered") -> 102
            error == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW -> {
                105
            }
            error == AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW -> {
                107
            }
            error == AuthorizationException.AuthorizationRequestErrors.UNAUTHORIZED_CLIENT -> {
                106
            }
            errorString.contains("interaction_required") -> 108
            error == AuthorizationException.AuthorizationRequestErrors.INVALID_REQUEST -> {
                104
            }
            error == AuthorizationException.GeneralErrors.INVALID_DISCOVERY_DOCUMENT -> {
                110
            }
            else -> 103
        }
    }
}
