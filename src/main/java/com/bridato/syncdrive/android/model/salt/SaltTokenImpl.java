/*
 * Provides a SaltSource whose only data is a content token, set at construction or later through
 * setToken. The access token and parameters are always null. getToken returns the same string as
 * getContentToken, typed as Object.
 */
package com.bridato.syncdrive.android.model.salt;

import com.minonia.salt.SaltSource;

import java.util.Map;

public final class SaltTokenImpl implements SaltSource {
    private String token;

    public SaltTokenImpl() {
        this.token = null;
    }

    public SaltTokenImpl(String token) {
        this.token = token;
    }

    @Override // com.minonia.salt.SaltSource
    public final String getContentToken() {
        return this.token;
    }

    @Override // com.minonia.salt.SaltSource
    public final String getAccessToken() {
        return null;
    }

    @Override // com.minonia.salt.SaltSource
    public final Map getParameters() {
        return null;
    }

    public final void setToken(String value) {
        this.token = value;
    }

    public final Object getToken() {
        return this.token;
    }
}
