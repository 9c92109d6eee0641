/*
 * Produces the address a thumbnail image is loaded from for an item id. It prefers a locally
 * cached thumbnail path and otherwise builds a remote link through an ImageLinkItem that carries a
 * short-lived access token. The cache lookup goes through the shared ThumbnailRepository under the
 * image value-type prefix. The remote link is built with the injected UrlBuilder, using sizes from
 * SncConfigManager.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.salt.UrlBuilder;
import com.minonia.salt.util.QueryParameters;

public class BaseThumbnailProvider {
    protected final ThumbnailRepository cacheManager;
    private final AtpAuthSession authManager;
    private final SncConfigManager configuration;
    protected final UrlBuilder saltClient;

    public BaseThumbnailProvider(ThumbnailRepository cacheManager, SncConfigManager configuration, AtpAuthSession authManager, UrlBuilder saltClient) {
        this.cacheManager = cacheManager;
        this.configuration = configuration;
        this.authManager = authManager;
        this.saltClient = saltClient;
    }

    /**
     * Returns null for a null id or a null image prefix. Pivot pages get an ignore-pivot flag and
     * a square link, using the album art icon size for both width and height.
     */
    public final String getThumbnailLink(String id, String type, boolean isPivotPage) {
        String res = null;
        if (id != null) {
            String hash = ThumbnailCacheManagerImpl.ValueLoadRequest.prefixFor(ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
            SncConfigManager sncConfigManager = this.configuration;
            // The link item is always built from the recipe width and height, but it is only used
            // when no local path is found.
            LinkItem imageLinkItem = new ImageLinkItem(type, sncConfigManager.getRecipeWidth(), sncConfigManager.getRecipeHeight());
            if (hash != null) {
                // On scoped external storage the local lookup is skipped, so res stays empty and a
                // remote link is returned whenever the prefix is non-null.
                if (!MediaStoreUtils.isExternalStorageScoped()) {
                    res = this.cacheManager.getThumbnailPath(hash, id, false).getPath();
                }
                if (TextUtils.isEmpty(res)) {
                    // A short-lived token is fetched again on each call, so every remote link
                    // carries the token obtained at that moment.
                    QueryParameters.addAccessToken(imageLinkItem.getParameters(), this.authManager.getShortLivedToken());
                    if (isPivotPage) {
                        QueryParameters.addIgnorePivot(imageLinkItem.getParameters(), Boolean.TRUE);
                        return imageLinkItem.getThumbnailLink(this.saltClient, sncConfigManager.getAlbumArtIconSize(), sncConfigManager.getAlbumArtIconSize());
                    }
                    return imageLinkItem.getThumbnailLink(this.saltClient);
                }
            }
        }
        return res;
    }
}
