/*
 * Declares the session contract on top of AuthenticationManager: authenticate, read the response,
 * user id, login state and short-lived token, and cancel.
 */
package com.minonia.android.authentication.atp;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;

public interface AtpAuthSession extends AuthenticationManager {

    SngResponseValue authenticate(boolean silent, boolean generateNewToken);

    SngResponseValue getAuthResponse() throws ModelException;

    String getUserUid();

    boolean isLoggedIn();

    String getShortLivedToken();

    void cancel();
}
