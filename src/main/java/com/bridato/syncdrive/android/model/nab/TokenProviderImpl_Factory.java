/*
 * Implements Dagger's Factory for TokenProviderImpl. It holds one Provider for each constructor
 * dependency, and each get() pulls a value from every provider and builds a new TokenProviderImpl
 * through newInstance. Nothing is cached here, so each get() returns a distinct instance; whether
 * the dependencies are shared depends on the providers.
 */
package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.AppTokenStore;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.util.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenProviderImpl_Factory implements Factory<TokenProviderImpl> {
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<AppTokenStore> appTokenStoreProvider;
    private final Provider<Logger> logProvider;
    private final Provider<AtpHelper> atpHelperProvider;

    public TokenProviderImpl_Factory(Provider<AuthTokenStorage> authenticationStorageProvider, Provider<AppTokenStore> appTokenStoreProvider, Provider<Logger> logProvider, Provider<AtpHelper> atpHelperProvider) {
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.appTokenStoreProvider = appTokenStoreProvider;
        this.logProvider = logProvider;
        this.atpHelperProvider = atpHelperProvider;
    }

    /**
     * Static counterpart of the constructor; it only stores the providers and calls none of them.
     */
    public static TokenProviderImpl_Factory create(Provider<AuthTokenStorage> authenticationStorageProvider, Provider<AppTokenStore> appTokenStoreProvider, Provider<Logger> logProvider, Provider<AtpHelper> atpHelperProvider) {
        return new TokenProviderImpl_Factory(authenticationStorageProvider, appTokenStoreProvider, logProvider, atpHelperProvider);
    }

    /**
     * Builds a TokenProviderImpl from ready values without using providers; get() routes through
     * here as well.
     */
    public static TokenProviderImpl newInstance(AuthTokenStorage authenticationStorage, AppTokenStore appTokenStore, Logger logger, AtpHelper atpHelper) {
        return new TokenProviderImpl(authenticationStorage, appTokenStore, logger, atpHelper);
    }

    @Override
    public TokenProviderImpl get() {
        // Providers are read in the constructor's parameter order, and each is called again on
        // every get().
        return newInstance(this.authenticationStorageProvider.get(), this.appTokenStoreProvider.get(), this.logProvider.get(), this.atpHelperProvider.get());
    }
}
