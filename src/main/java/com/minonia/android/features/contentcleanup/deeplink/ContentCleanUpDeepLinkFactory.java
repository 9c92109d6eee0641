/*
 * Builds one of two objects from seven injected providers, chosen by which constructor made the
 * factory: the first sets switchId 0 and get() returns a ContentCleanUpDeepLinkPolicy, the second
 * sets 1 and get() returns a DvtFileCacheManagerImpl. The seven provider fields are shared slots
 * whose contents depend on the mode, so in mode 1 a field's name says nothing about what it holds.
 * Each get() call asks the providers again and builds a new object.
 */
package com.minonia.android.features.contentcleanup.deeplink;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.contentcleanup.ContentCleanUp;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.manager.DvtFileCacheManagerImpl;
import com.minonia.mobilecomponents.android.dvtransfer.util.CacheFileHelper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.lang.ThreadUtils;

import dagger.internal.Factory;

public final class ContentCleanUpDeepLinkFactory implements Factory {
    /**
     * Picks what get() builds: 0 for the deep link policy, any other value for the file cache
     * manager; the constructors assign only 0 or 1.
     */
    public final int switchId;
    private final javax.inject.Provider deepLinkProvider;
    private final javax.inject.Provider contentCleanUpProvider;
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider activityLauncherProvider;
    private final javax.inject.Provider mockableContextProvider;
    private final javax.inject.Provider deepLinksHelperProvider;
    private final javax.inject.Provider contextProvider;

    /**
     * Mode 0 slot layout: intentFactory goes into mockableContextProvider and deepLinkResolver
     * into deepLinksHelperProvider, the order in which get() hands them to
     * ContentCleanUpDeepLinkPolicy.
     */
    public ContentCleanUpDeepLinkFactory(javax.inject.Provider deepLinkProvider, javax.inject.Provider contentCleanUp, javax.inject.Provider activityLauncher, dagger.internal.Provider sncConfigManager, javax.inject.Provider intentFactory, javax.inject.Provider deepLinkResolver, javax.inject.Provider context) {
        this.switchId = 0;
        this.deepLinkProvider = deepLinkProvider;
        this.contentCleanUpProvider = contentCleanUp;
        this.activityLauncherProvider = activityLauncher;
        this.configurationProvider = sncConfigManager;
        this.mockableContextProvider = intentFactory;
        this.deepLinksHelperProvider = deepLinkResolver;
        this.contextProvider = context;
    }

    /**
     * Mode 1 reuses the same slots in the order get() passes them to DvtFileCacheManagerImpl;
     * dataStorage must yield a CacheFileHelper, and a provider of the wrong type fails with
     * ClassCastException only when get() runs.
     */
    public ContentCleanUpDeepLinkFactory(javax.inject.Provider logger, javax.inject.Provider mockableFile, dagger.internal.Provider dvtTransferSettings, javax.inject.Provider preferenceManager, javax.inject.Provider textWrapper, javax.inject.Provider threadUtils, javax.inject.Provider dataStorage) {
        this.switchId = 1;
        this.deepLinkProvider = logger;
        this.contentCleanUpProvider = mockableFile;
        this.configurationProvider = dvtTransferSettings;
        this.activityLauncherProvider = preferenceManager;
        this.mockableContextProvider = textWrapper;
        this.deepLinksHelperProvider = threadUtils;
        this.contextProvider = dataStorage;
    }

    @Override
    public final Object get() {
        // In mode 0 deepLinkProvider is handed to the policy as a provider, unresolved, while the
        // other six are fetched and cast here; in mode 1 all seven are fetched now.
        return this.switchId != 0 ? new DvtFileCacheManagerImpl((Logger) this.deepLinkProvider.get(), (MockableFile) this.contentCleanUpProvider.get(), (DvtTransferSettings) this.configurationProvider.get(), (PreferenceManager) this.activityLauncherProvider.get(), (TextWrapper) this.mockableContextProvider.get(), (ThreadUtils) this.deepLinksHelperProvider.get(), (CacheFileHelper) this.contextProvider.get()) : new ContentCleanUpDeepLinkPolicy(this.deepLinkProvider, (ContentCleanUp) this.contentCleanUpProvider.get(), (ActivityLauncher) this.activityLauncherProvider.get(), (SncConfigManager) this.configurationProvider.get(), (IntentFactory) this.mockableContextProvider.get(), (DeepLinkResolver) this.deepLinksHelperProvider.get(), (Context) this.contextProvider.get());
    }
}
