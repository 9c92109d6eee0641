package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;

import java.io.IOException;

/**
 * Authenticates again in the background when the stored tokens no longer work.
 */
public interface AuthFallback {

    /**
     * @return the new token, or null when no background authentication succeeded
     * @throws IOException when the background authentication fails on the network
     */
    SngResponseValue doAuthFallback() throws IOException;
}
