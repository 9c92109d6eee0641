/*
 * Built once from six dependency providers, through create or the constructor, and then asked for
 * providers through get. Each get resolves every provider again and adds the caller's data
 * classes, bucket id and callback. newInstance then passes all nine values, in order, to the
 * provider's constructor. Whether two built providers share a dependency depends on what each
 * Provider returns.
 */
package com.minonia.mobilecomponents.android.assetscanner.impl;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.ResultsCallback;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

/**
 * Builds a MediaStoreFolderItemProvider for caller-supplied data classes, bucket and callback,
 * with its other dependencies obtained from their providers on each call.
 */
public final class MediaStoreFolderItemProvider_Factory {
    /**
     * Held for the factory's whole life; none of them is called until get.
     */
    private final Provider<Logger2> logProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MediaLoadListener> assetScannerConfigurableProvider;
    private final Provider<MediaCursorMapper> assetFolderItemBuilderProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<MediaFileUtils> mediaStoreHelperProvider;

    /**
     * Only stores the providers, so building the factory resolves no dependency.
     */
    public MediaStoreFolderItemProvider_Factory(Provider<Logger2> logProvider, Provider<Context> contextProvider,
            Provider<MediaLoadListener> assetScannerConfigurableProvider,
            Provider<MediaCursorMapper> assetFolderItemBuilderProvider, Provider<SdkVersion> buildProvider,
            Provider<MediaFileUtils> mediaStoreHelperProvider) {
        this.logProvider = logProvider;
        this.contextProvider = contextProvider;
        this.assetScannerConfigurableProvider = assetScannerConfigurableProvider;
        this.assetFolderItemBuilderProvider = assetFolderItemBuilderProvider;
        this.buildProvider = buildProvider;
        this.mediaStoreHelperProvider = mediaStoreHelperProvider;
    }

    /**
     * Same as calling the constructor with the same six providers.
     */
    public static MediaStoreFolderItemProvider_Factory create(Provider<Logger2> logProvider,
            Provider<Context> contextProvider, Provider<MediaLoadListener> assetScannerConfigurableProvider,
            Provider<MediaCursorMapper> assetFolderItemBuilderProvider, Provider<SdkVersion> buildProvider,
            Provider<MediaFileUtils> mediaStoreHelperProvider) {
        // Returns a new factory on each call; nothing is cached between calls.
        return new MediaStoreFolderItemProvider_Factory(logProvider, contextProvider, assetScannerConfigurableProvider,
                assetFolderItemBuilderProvider, buildProvider, mediaStoreHelperProvider);
    }

    /**
     * Lets a caller supply every dependency directly, without the providers; the argument order is
     * the constructor's.
     */
    public static MediaStoreFolderItemProvider newInstance(Logger2 log, Context context,
            MediaLoadListener assetScannerConfigurable, MediaCursorMapper assetFolderItemBuilder, SdkVersion build,
            MediaFileUtils mediaStoreHelper, String[] dataClasses, int bucketId, ResultsCallback callback) {
        return new MediaStoreFolderItemProvider(log, context, assetScannerConfigurable, assetFolderItemBuilder, build,
                mediaStoreHelper, dataClasses, bucketId, callback);
    }

    /**
     * The three per-call arguments pass through unchanged, and each of the six providers is called
     * exactly once per get, in field order.
     */
    public MediaStoreFolderItemProvider get(String[] dataClasses, int bucketId, ResultsCallback callback) {
        return newInstance(logProvider.get(), contextProvider.get(), assetScannerConfigurableProvider.get(),
                assetFolderItemBuilderProvider.get(), buildProvider.get(), mediaStoreHelperProvider.get(),
                dataClasses, bucketId, callback);
    }
}
