package com.minonia.android.authentication.atp;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.AuthenticationResult;

/**
 * One authentication session: authenticate, read the cached result and user id, and cancel.
 */
public interface AtpAuthSession {

    AuthenticationResult authenticate(boolean silent, boolean generateNewToken);

    AuthenticationResult getAuthResponse();

    String getUserUid();

    boolean isLoggedIn();

    String getShortLivedToken();

    void cancel();
}
