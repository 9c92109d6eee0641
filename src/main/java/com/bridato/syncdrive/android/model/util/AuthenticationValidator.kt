/*
 * Decides whether the stored login state counts as a valid account, combining tokens from the
 * token storage with the NAB flag from preferences.
 */
package com.bridato.syncdrive.android.model.util

import android.text.TextUtils
import com.minonia.android.util.Logger2

class AuthenticationValidator(private val log: Logger2,
                              private val authenticationStorage: AuthTokenStorage,
                              private val preferenceManager: PreferenceManager){

    fun isAccountValid(): Boolean {
        val validDvToken = !TextUtils.isEmpty(authenticationStorage.getContextToken())
        val validRefreshToken = !TextUtils.isEmpty(authenticationStorage.getShortLivedToken())

        val nabAuthStatus = preferenceManager.isNabAuthenticated();
        // The two token flags computed above are used only in this log line, and its first logged
        // value is isStayLoggedIn().
        log.debug("i", "isDvAccountDeactivated:%b, validDvToken:%b, validRefreshToken:%b, nabAuthStatus:%b",
            authenticationStorage.isStayLoggedIn(), validDvToken, validRefreshToken, nabAuthStatus)

        // The account is valid in two cases: stay-logged-in is off and both tokens are non-empty,
        // or stay-logged-in is on and NAB authentication is set. With stay-logged-in on, the
        // tokens are ignored.
        return (!authenticationStorage.isStayLoggedIn()
                && !authenticationStorage.getContextToken().isNullOrEmpty() && authenticationStorage.getShortLivedToken().isNotEmpty())
                || (authenticationStorage.isStayLoggedIn() && preferenceManager.isNabAuthenticated())
    }

}
