package com.minonia.android.authentication.atp;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;

/**
 * Authenticates the user against the token service and keeps the last response.
 */
public interface AuthenticationManager {

    /**
     * Authenticates, silently or not, optionally forcing a new token; blocks until done.
     */
    SngResponseValue authenticate(boolean silent, boolean generateNewToken);

    /** The last authentication response, or null. */
    SngResponseValue getAuthResponse() throws ModelException;

    String getUserUid();

    /** Stops an authentication in progress. */
    void cancel();
}
