/*
 * Keeps authorization state in memory only: a session start time, an auth-needed flag and a
 * userInId3 flag. The session stays valid until configuration.sessionTimeout() seconds have
 * passed. The auth-needed flag only counts while no session is valid, and userInId3 is simply
 * stored and returned. A new instance starts with no session.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration
import java.util.Date

class PrivateFolderAuthSession(
    private val configuration: PrivateFolderConfiguration,
    private val log: Logger2
) {
    /**
     * Zero means there is no session. invalidateAuthSession resets it to zero and startAuthSession
     * sets it to the current time.
     */
    private var sessionStartTime: Long = 0
    private var authNeeded = false
    private var userInId3 = false

    fun isUserInId3(): Boolean {
        return userInId3
    }

    fun invalidateAuthSession() {
        log.debug(TAG, "invalidateAuthSession")
        authNeeded = true
        sessionStartTime = 0
    }

    fun isAuthNeeded(): Boolean {
        // Auth is needed only when the flag is set and no unexpired session exists, so a live
        // session overrides the flag.
        val toReturn = authNeeded && !isValidAuthSession()
        log.debug(TAG, "isAuthNeeded $toReturn")
        return toReturn
    }

    fun isValidAuthSession(): Boolean {
        var toReturn = false
        if (0L == sessionStartTime) {
            log.debug(TAG, "isValidAuthSession returning false because authSession is 0")
        } else {
            val timeSinceStart = System.currentTimeMillis() - sessionStartTime
            // The timeout is treated as seconds; for example, 300 becomes 300000 ms, so a session
            // started 299 s ago still counts as valid.
            val timeoutMillis = configuration.sessionTimeout() * 1000
            toReturn = timeSinceStart < timeoutMillis
            log.debug(TAG, "isValidAuthSession returning : $toReturn , ${Date(System.currentTimeMillis())}")
        }
        return toReturn
    }

    fun setAuthNeeded(authNeeded: Boolean) {
        log.debug(TAG, "setAuthNeeded $authNeeded")
        this.authNeeded = authNeeded
    }

    fun setUserInId3(userInId3: Boolean) {
        log.debug(TAG, "setUserInId3 $userInId3")
        this.userInId3 = userInId3
    }

    fun startAuthSession() {
        sessionStartTime = System.currentTimeMillis()
        log.debug(TAG, "startAuthSession ${Date(sessionStartTime)}")
    }

    companion object {
        private const val TAG = "PrivateFolderAuthSession"
    }
}
