/*
 * Dagger factory that builds a new LocalItemsLoader on each get call, resolving its six
 * dependencies from the providers passed in. The scanner creator comes from an
 * ApplicationInstanceProvider and is cast to AssetScanner.AssetScannerCreator. That provider must
 * therefore yield an object of that type, or get throws ClassCastException.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;

import dagger.internal.Factory;

public final class LocalItemsLoaderFactory implements Factory {
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<AssetQueryProvider> cursorSourceProvider;
    private final javax.inject.Provider<CursorHelper> cursorHelperProvider;
    private final ApplicationInstanceProvider applicationProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<FeatureChecker> featureFlagsProvider;

    /**
     * The untyped providers are assigned to typed fields by position: logger, query provider,
     * cursor helper, application provider, context, feature checker. Passing them in another order
     * compiles but fails with ClassCastException inside get.
     */
    public LocalItemsLoaderFactory(javax.inject.Provider provider, javax.inject.Provider provider2,
                                   javax.inject.Provider provider3, ApplicationInstanceProvider applicationProvider,
                                   javax.inject.Provider contextProvider, javax.inject.Provider provider5) {
        loggerProvider = provider;
        cursorSourceProvider = provider2;
        cursorHelperProvider = provider3;
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        featureFlagsProvider = provider5;
    }

    @Override
    public final Object get() {
        Logger2 logger = loggerProvider.get();
        AssetQueryProvider cursorSource = cursorSourceProvider.get();
        CursorHelper cursorHelper = cursorHelperProvider.get();
        AssetScanner.AssetScannerCreator localItemProvider = (AssetScanner.AssetScannerCreator) applicationProvider.get();
        Context context = contextProvider.get();
        FeatureChecker featureChecker = featureFlagsProvider.get();
        return new LocalItemsLoader(logger, cursorSource, cursorHelper,
                localItemProvider, context, featureChecker);
    }
}
