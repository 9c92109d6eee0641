/*
 * TokenProvider that never asks for authentication: requiresAuthentication always answers false
 * and authenticate always returns null, each after writing a debug log line.
 */
package com.bridato.syncdrive.android.model.auth;

import com.minonia.android.network.interfaces.TokenProvider;
import com.minonia.android.util.Logger2;

import okhttp3.Response;
import okhttp3.Request;

public class AuthorizationInterceptor implements TokenProvider {
    /**
     * Package-private and not set by construction; AuthorizationInterceptorFactory assigns it, and
     * both methods throw NullPointerException if it is still null.
     */
    Logger2 logger;

    @Override
    public boolean requiresAuthentication(Response request) {
        logger.debug("k", " shouldProceedAuthorization false ", new Object[0]);
        return false;
    }

    @Override
    public Request authenticate(Response request) {
        logger.debug("k", " getAuthorizationToken ", new Object[0]);
        return null;
    }
}
