/*
 * Receives authentication success or error results, and an integer result from an
 * AuthWebUiActivity.
 */
package com.minonia.auth.api;

import com.minonia.auth.wl.activities.AuthWebUiActivity;

public interface AuthWebUiListener {
    void onAuthError(AuthResult authResult);

    void onAuthSuccess(AuthResult authResult);

    void onWebUiResult(AuthWebUiActivity authWebUiActivity, int i);
}
