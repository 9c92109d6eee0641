/*
 * Hook run before a token refresh starts; it may throw IOException.
 */
package com.minonia.android.authentication.atp;

import java.io.IOException;

public interface ReauthCallback {
    void onReauthReady() throws IOException;
}
