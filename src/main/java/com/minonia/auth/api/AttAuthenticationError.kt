package com.minonia.auth.api

/**
 * An authentication result carrying the stored user identifiers: the DV user id is the result's
 * login id, the MSISDN id its refresh token.
 */
class AttAuthenticationError : AuthResult() {

    var dvUid: String?
        get() = lcid
        set(value) {
            lcid = value
        }

    var msIsdnUid: String?
        get() = refreshToken
        set(value) {
            refreshToken = value
        }
}
