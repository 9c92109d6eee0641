/*
 * Completion hook handed to clearApplicationData; WipeCompletionCallback and a lambda in
 * BaseLogoutTask implement it.
 */
package com.minonia.android.features.logout;

public interface LogoutCallback {
    void onComplete();
}
