/*
 * Dagger factory that assembles a ThumbnailRequestFactory from its injected dependencies. Each
 * dependency is held as a provider and resolved only when get is called, so lookups stay lazy
 * until the factory is needed. get builds a new ThumbnailRequestFactory on every call; nothing
 * here caches or scopes the result.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesModelFactory;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.RequestBuilder;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.UrlRequest;
import com.minonia.mockable.java.util.zip.MockableZip;

public final class ThumbnailRequestFactoryProvider implements dagger.internal.Factory {

    private final javax.inject.Provider<Logger2> loggerProvider;
    /**
     * Declared as ApplicationInstanceProvider, but it must yield a UrlRequest.Factory, because get
     * casts its result to that type.
     */
    private final ApplicationInstanceProvider appProvider;
    /**
     * Likewise, this must yield a RequestBuilder, which get casts to.
     */
    private final UiPreferencesModelFactory uiPreferencesProvider;
    private final javax.inject.Provider<MockableZip> zipHelperProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<NetworkManager> networkClientProvider;
    private final javax.inject.Provider<ThumbnailConfig> callbacksProvider;

    public ThumbnailRequestFactoryProvider(javax.inject.Provider<Logger2> loggerProvider,
            ApplicationInstanceProvider appProvider,
            UiPreferencesModelFactory uiPreferencesProvider,
            javax.inject.Provider<MockableZip> zipHelperProvider,
            javax.inject.Provider<ReachabilityMonitor> reachabilityProvider,
            javax.inject.Provider<NetworkManager> networkClientProvider,
            javax.inject.Provider<ThumbnailConfig> callbacksProvider) {
        this.loggerProvider = loggerProvider;
        this.appProvider = appProvider;
        this.uiPreferencesProvider = uiPreferencesProvider;
        this.zipHelperProvider = zipHelperProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.networkClientProvider = networkClientProvider;
        this.callbacksProvider = callbacksProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried once per call to get, in constructor-argument order.
        Logger2 logger = loggerProvider.get();
        // A result of any other type fails here with ClassCastException before the factory is
        // built.
        UrlRequest.Factory factory = (UrlRequest.Factory) appProvider.get();
        RequestBuilder builder = (RequestBuilder) uiPreferencesProvider.get();
        MockableZip zip = zipHelperProvider.get();
        ReachabilityMonitor checker = reachabilityProvider.get();
        NetworkManager networkmgr = networkClientProvider.get();
        ThumbnailConfig config = callbacksProvider.get();
        // A fresh instance on every call; any sharing must come from how the component scopes this
        // binding.
        return new ThumbnailRequestFactory(logger, factory, builder, zip, checker,
                networkmgr, config);
    }
}
