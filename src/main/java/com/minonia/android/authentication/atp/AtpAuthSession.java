package com.minonia.android.authentication.atp;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;

/**
 * One authentication session: authenticate, read the cached result and user id, and cancel.
 */
public interface AtpAuthSession {

    SngResponseValue authenticate(boolean silent, boolean generateNewToken);

    SngResponseValue getAuthResponse();

    String getUserUid();

    /**
     * Makes sure an authenticated session exists before user data (such as the user uid) is read.
     */
    void ensureSession();

    boolean isLoggedIn();

    String getShortLivedToken();

    void cancel();
}
