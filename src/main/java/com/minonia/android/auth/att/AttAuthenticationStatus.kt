/*
 * Exposes the stored token as a status string, reread on every access.
 */
package com.minonia.android.auth.att

class AttAuthenticationStatus(private val attAuthenticationPreferences: AttTokenStore) {
    val status: String get() = attAuthenticationPreferences.token
}
