/*
 * One factory class serves two kinds of object. The variant set by the chosen constructor decides
 * whether get() builds a RequestHeaders or an AuthenticationProxy. Both constructors store their
 * five providers in the same five fields. get() casts each field's value to the type its variant
 * expects, so a provider placed in the wrong slot fails with ClassCastException when get() runs.
 * Each get() call builds a new object.
 */
package com.bridato.syncdrive.android.model.network;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sdk.proxy.AuthenticationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestHeaders_Factory implements Factory {
    // Selects which object get() builds: 0 for RequestHeaders, otherwise AuthenticationProxy.
    public final int variant;
    private final Provider configProvider;
    private final dagger.internal.Provider apiConfigProvider;
    private final Provider authStorageProvider;
    private final dagger.internal.Provider userApiProvider;
    private final Provider featureManagerProvider;

    /**
     * Variant 0. The feature-manager provider is later passed to RequestHeaders unresolved, and
     * BaseRequestHeaders resolves it each time it adds the feature code.
     */
    public RequestHeaders_Factory(Provider configProvider, dagger.internal.Provider apiConfigProvider, Provider authStorageProvider, dagger.internal.Provider userApiProvider, Provider featureManagerProvider) {
        this.variant = 0;
        this.configProvider = configProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.authStorageProvider = authStorageProvider;
        this.userApiProvider = userApiProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    /**
     * Variant 1 gives the fields other roles. configProvider holds the Logger2 source,
     * authStorageProvider the UserAgentBuilder, featureManagerProvider the AuthTokenStorage,
     * apiConfigProvider the AtpAuthSession and userApiProvider the BaseRequestHeaders.
     */
    public RequestHeaders_Factory(Provider authRequestTokenProvider, Provider authTokenProvider, Provider authConfigProvider, dagger.internal.Provider webAuthProvider, dagger.internal.Provider customHostConfigurationProvider) {
        this.variant = 1;
        this.configProvider = authRequestTokenProvider;
        this.authStorageProvider = authTokenProvider;
        this.featureManagerProvider = authConfigProvider;
        this.apiConfigProvider = webAuthProvider;
        this.userApiProvider = customHostConfigurationProvider;
    }

    @Override
    public final Object get() {
        // The constructors only ever set variant to 0 or 1, and any value other than 0 takes the
        // default branch.
        switch (this.variant) {
            case 0:
                return new RequestHeaders((UserAgentBuilder) this.configProvider.get(), (AppConfig) this.apiConfigProvider.get(), (AuthTokenStorage) this.authStorageProvider.get(), (FeatureAvailability) this.userApiProvider.get(), this.featureManagerProvider);
            default:
                return new AuthenticationProxy((Logger2) this.configProvider.get(), (UserAgentBuilder) this.authStorageProvider.get(), (AuthTokenStorage) this.featureManagerProvider.get(), (AtpAuthSession) this.apiConfigProvider.get(), (BaseRequestHeaders) this.userApiProvider.get());
        }
    }
}
