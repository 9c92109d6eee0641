/*
 * Creates a new ThumbnailDownloader for each image request. Each downloader gets the logger,
 * request factory, request builder, zip helper, reachability monitor, network manager and config
 * that this factory was built with. getThumbnail derives the URL, the force-network flag and an
 * optional user-agent provider from a MediaItem, while create takes a bare URL and always forces
 * the network. No state is kept between calls, so each downloader is independent.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import androidx.annotation.NonNull;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.RequestBuilder;
import com.minonia.mobilecomponents.android.thumbnailmanager.model.UrlRequest;
import com.minonia.mockable.java.util.zip.MockableZip;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.network.ThumbnailFactory;

public final class ThumbnailRequestFactory implements ThumbnailFactory {

    private final ThumbnailConfig callbacks;
    private final NetworkManager networkClient;
    private final Logger2 logger;
    private final UrlRequest.Factory thumbnailCache;
    private final RequestBuilder thumbnailModel;
    private final MockableZip zipHelper;
    private final ReachabilityMonitor reachabilityChecker;

    public ThumbnailRequestFactory(Logger2 logger, UrlRequest.Factory factory, RequestBuilder builder,
            MockableZip zip, ReachabilityMonitor checker, NetworkManager networkmgr,
            ThumbnailConfig config) {
        this.logger = logger;
        this.thumbnailCache = factory;
        this.thumbnailModel = builder;
        this.zipHelper = zip;
        this.reachabilityChecker = checker;
        this.networkClient = networkmgr;
        this.callbacks = config;
    }

    @NonNull
    private ThumbnailDownloader buildRequest(String imageUrl, boolean forceNetwork, javax.inject.Provider<String> uagetter) {
        return new ThumbnailDownloader(logger, thumbnailCache, thumbnailModel, uagetter, zipHelper, imageUrl, reachabilityChecker,
                networkClient, forceNetwork, callbacks);
    }

    @Override
    @NonNull
    public final ThumbnailDownloader getThumbnail(@NonNull MediaItem image) {
        Object connection = image.getItem();
        // An item with no attached object still gets a downloader, just without a user-agent
        // provider.
        if (connection == null) {
            // The item's isDownloading value becomes forceNetwork, which reaches
            // RequestBuilder.buildRequest when the downloader runs.
            return buildRequest(image.getUrl(), image.isDownloading(), null);
        }
        // Only a StringProviderHolder is accepted, and its provider is passed to the downloader as
        // the user-agent string source.
        if (connection instanceof StringProviderHolder) {
            StringProviderHolder stringProviderHolder = (StringProviderHolder) connection;
            return buildRequest(image.getUrl(), image.isDownloading(), stringProviderHolder.getProvider());
        } else {
            // Any other attached type is logged and rejected with an unchecked exception, so
            // callers must not put other objects in the item.
            logger.warn("a", "The connection provided in the MediaImage should be of the type: Provider<OkHttpClient>: %s",
                    image.toString());
            throw new RuntimeException("The connection provided in the MediaImage should be of the type: Provider<OkHttpClient>: " + image.toString());
        }
    }

    @Override
    @NonNull
    public final ThumbnailDownloader create(@NonNull String imageUrl) {
        // A direct URL always forces the network and carries no user-agent provider.
        return buildRequest(imageUrl, true, null);
    }
}
