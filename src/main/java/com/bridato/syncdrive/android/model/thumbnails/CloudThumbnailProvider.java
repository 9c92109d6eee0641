/*
 * A concrete thumbnail provider that takes all of its link-building behaviour unchanged from
 * BaseThumbnailProvider; TransferServiceFactory variant 0 constructs it from the repository,
 * configuration, auth session and UrlBuilder.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.salt.UrlBuilder;

public final class CloudThumbnailProvider extends BaseThumbnailProvider {
    public CloudThumbnailProvider(ThumbnailRepository cacheManager, SncConfigManager configuration, AtpAuthSession authManager, UrlBuilder saltClient) {
        super(cacheManager, configuration, authManager, saltClient);
    }
}
