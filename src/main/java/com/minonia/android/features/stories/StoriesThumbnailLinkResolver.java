/*
 * Turns a media item's file string into thumbnail links, URLs or cache paths. createLinkItem picks
 * a VideoLinkItem, AudioLinkItem or ImageLinkItem for a media type, and the link methods ask that
 * item to build its link with the shared UrlBuilder. getThumbnailPath works differently: it maps
 * the story media type to a cache key prefix and asks the ThumbnailRepository for a path.
 */
package com.minonia.android.features.stories;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.salt.AudioLinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.bridato.syncdrive.android.model.salt.VideoLinkItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.minonia.android.stories.api.dto.MediaStoryItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.salt.UrlBuilder;

public final class StoriesThumbnailLinkResolver {
    private final SncConfigManager configuration;
    private final UrlBuilder mediaLinkProvider;
    private final ThumbnailRepository thumbnailManager;

    public StoriesThumbnailLinkResolver(ThumbnailRepository thumbnailManager, SncConfigManager configuration, UrlBuilder mediaLinkProvider) {
        this.thumbnailManager = thumbnailManager;
        this.configuration = configuration;
        this.mediaLinkProvider = mediaLinkProvider;
    }

    @NonNull
    static LinkItem createLinkItem(String file, int width, int height, LinkItem.MediaType mediaType) {
        return LinkItem.MediaType.VIDEO == mediaType ? new VideoLinkItem(file, width, height) : LinkItem.MediaType.AUDIO == mediaType ? new AudioLinkItem(file, width, height) : new ImageLinkItem(file, width, height);
    }

    /**
     * Returns null when str is null or the prefix lookup yields null. Only PHOTO maps to the image
     * prefix; every other type, null included, uses the video prefix.
     */
    public final Path getThumbnailPath(String str, MediaStoryItem.MediaType mediaType) {
        if (str != null) {
            String valueTypeKey;
            if (MediaStoryItem.MediaType.PHOTO == mediaType) {
                valueTypeKey = ThumbnailCacheManagerImpl.ValueLoadRequest.prefixFor(ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
            } else {
                valueTypeKey = ThumbnailCacheManagerImpl.ValueLoadRequest.prefixFor(ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO);
            }
            if (valueTypeKey != null) {
                return this.thumbnailManager.getPathFor(valueTypeKey, str);
            }
        }
        return null;
    }

    public final String getLargeThumbnailLink(String str, LinkItem.MediaType mediaType) {
        // Uses a fixed 1080 by 1080 size both for the item and for the link request, whatever
        // recipe size is configured.
        return createLinkItem(str, 1080, 1080, mediaType).getThumbnailLink(this.mediaLinkProvider, 1080, 1080);
    }

    public final String getThumbnailUrl(String str, MediaStoryItem.MediaType mediaType) {
        LinkItem createLinkItem;
        // Only PHOTO builds a PHOTO link item, which is an ImageLinkItem. Every other story type,
        // null included, becomes a VIDEO item sized from the configured recipe width and height.
        if (MediaStoryItem.MediaType.PHOTO == mediaType) {
            createLinkItem = createLinkItem(str, this.configuration.getRecipeWidth(), this.configuration.getRecipeHeight(), LinkItem.MediaType.PHOTO);
        } else {
            createLinkItem = createLinkItem(str, this.configuration.getRecipeWidth(), this.configuration.getRecipeHeight(), LinkItem.MediaType.VIDEO);
        }
        // The one-argument getThumbnailLink passes no explicit size, unlike getLargeThumbnailLink.
        return createLinkItem.getThumbnailLink(this.mediaLinkProvider);
    }
}
