/*
 * Computes and caches display values for description items, writing each result back into the
 * item's own fields so later calls return it without recomputing. Formatting goes through
 * FormatUtils, URIs through UriStringBuilder, and thumbnail sizes and link URLs through
 * ThumbnailUrlProvider and the URL client it holds. Album art size comes from SncConfigManager and
 * preview size comes from the real screen size. The helper changes the items it is given, so every
 * other reader of the same item sees these cached values.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.ScreenSizeProvider;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

/**
 * This is an internal helper class that performs lazy operations on DescriptionItem
 * 
 */
public final class DescriptionItemHelper {
    private final ScreenSizeProvider screenSizeProvider;
    private final FormatUtils formatUtils;
    private final UriStringBuilder uriBuilderHelper;
    private final ThumbnailUrlProvider thumbnailProvider;
    private final SncConfigManager configuration;

    DescriptionItemHelper(final @NonNull ScreenSizeProvider screenSizeProvider, final @NonNull FormatUtils formatUtils,
            final @NonNull UriStringBuilder uriBuilderHelper,
            final @NonNull ThumbnailUrlProvider thumbnailProvider,
            final @NonNull SncConfigManager configuration) {
        this.screenSizeProvider = screenSizeProvider;
        this.formatUtils = formatUtils;
        this.uriBuilderHelper = uriBuilderHelper;
        this.thumbnailProvider = thumbnailProvider;
        this.configuration = configuration;
    }

    /**
     * Joins repository, parent folder and file name, with a colon after the repository; a root
     * parent avoids a doubled slash. For repository "Main" and file "a.jpg", a parent of "/" gives
     * "Main:/a.jpg", and a parent path returned as "/Photos" gives "Main:/Photos/a.jpg".
     */
    public static String buildFullPath(DescriptionItem item) {
        String fullPath;
        if ("/".equals(item.mParentFolderPath)) {
            fullPath = item.mRepoName + ":/" + item.mFileName;
        } else {
            fullPath = item.mRepoName + ":" + item.getParentFolderPath() + "/" + item.mFileName;
        }
        return fullPath;
    }

    public static void setThumbnailInfo(DescriptionItem item, String url, int width, int height) {
        item.mThumbnailUrl = url;
        item.mThumbnailWidth = width;
        item.mThumbnailHeight  = height;
    }

    /**
     * A link item takes precedence: its thumbnail link is requested as a square of the configured
     * album art icon size. Otherwise the stored path is returned, which may be null.
     */
    public final @Nullable String getAlbumArtPath(@NonNull SongDescriptionItem description) {
        if (description.linkItem != null) {
            return description.linkItem.getThumbnailLink(getSaltClient(),
                    configuration.getAlbumArtIconSize(), configuration.getAlbumArtIconSize());
        }
        return description.mAlbumArtPath;
    }

    public final String getFormattedCreationDate(DescriptionItem item) {
        // An empty cached string triggers formatting just as null does, so an empty result is
        // recomputed on each call.
        if (TextUtils.isEmpty(item.mFormattedCreationDate)) {
            item.mFormattedCreationDate = formatUtils.formatDateAndTime(item.mCreationDate);
        }
        return item.mFormattedCreationDate;
    }

    public final String getFormattedSize(DescriptionItem item) {
        // Unlike the date, only null triggers formatting, so an empty formatted size stays cached.
        if (null == item.mFormattedSize) {
            item.mFormattedSize = formatUtils.formatFileSize(item.mSize).toString();
        }
        return item.mFormattedSize;
    }

    public final UrlBuilder getSaltClient() {
        return thumbnailProvider.getSaltClient();
    }

    public final int getThumbnailHeight(DescriptionItem item) {
        // -1 marks a height that is not yet cached; with no link item it stays -1 and is returned
        // as is. If the provider reports no positive height, the width is used instead, so a
        // provider giving height 0 and width 200 caches 200.
        if (-1 == item.mThumbnailHeight) {
            if (item.linkItem != null) {
                if ( thumbnailProvider.getThumbnailHeight(item.linkItem) > 0) {
                    item.mThumbnailHeight = thumbnailProvider.getThumbnailHeight(item.linkItem);
                } else {
                    item.mThumbnailHeight = thumbnailProvider.getThumbnailWidth(item.linkItem);
                }
            }
        }
        return item.mThumbnailHeight;
    }

    public final int getThumbnailWidth(DescriptionItem item) {
        // Mirrors getThumbnailHeight: a non-positive width falls back to the provider's height.
        if (-1 == item.mThumbnailWidth) {
            if (item.linkItem != null) {
                if ( thumbnailProvider.getThumbnailWidth(item.linkItem) > 0) {
                    item.mThumbnailWidth = thumbnailProvider.getThumbnailWidth(item.linkItem);
                } else {
                    item.mThumbnailWidth = thumbnailProvider.getThumbnailHeight(item.linkItem);
                }
            }
        }
        return item.mThumbnailWidth;
    }

    public final String getUri(DescriptionItem item) {
        // A pending URI builder wins over the stored URI, and the builder caches its own result.
        if (item.mUriBuilder != null) {
            return uriBuilderHelper.buildUri(item.mUriBuilder);
        }
        return item.mUri;
    }

    public final @NonNull MediaItem getMediaImage(DescriptionItem item,
            FileContentMapper fileContentMapper) {
        // The preview is requested at the real screen size; without a link item the preview URL
        // passed on is null.
        final Point screenSize = new Point();
        screenSizeProvider.fillRealScreenSize(screenSize);
        final String artXmlUid = item.getItemUid();
        final int width = screenSize.x;
        final int height = screenSize.y;
        final String previewUrl = item.linkItem != null
                ? item.linkItem.getPreviewLink(getSaltClient(), width, height) : null;

        return item.createMediaImage(artXmlUid, previewUrl, fileContentMapper, true);
    }
}
