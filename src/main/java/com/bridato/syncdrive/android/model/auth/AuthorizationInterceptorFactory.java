/*
 * Dagger factory that builds a new AuthorizationInterceptor on every get() call. It resolves the
 * logger first and injects it by direct field assignment.
 */
package com.bridato.syncdrive.android.model.auth;

import com.minonia.android.util.Logger2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizationInterceptorFactory implements Factory {
    private final Provider<Logger2> loggerProvider;

    public AuthorizationInterceptorFactory(Provider<Logger2> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Logger2 logger = loggerProvider.get();
        AuthorizationInterceptor authorizationInterceptor = new AuthorizationInterceptor();
        // The interceptor's implicit constructor takes no logger, so the logger is set here before
        // the object leaves the factory.
        authorizationInterceptor.logger = logger;
        return authorizationInterceptor;
    }
}
