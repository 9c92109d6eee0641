/*
 * Builds thumbnail, preview, crop and media URLs for link items through the held URL client, and
 * decides thumbnail dimensions. Dimension lookups store the configured thumbnail recipe in the
 * item on first use, so later lookups on that item reuse it. DescriptionItemHelper reads
 * dimensions and the client from here, and search results get their URI through setLinkItemUrl.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.salt.AudioLinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.bridato.syncdrive.android.model.salt.VideoLinkItem;
import com.minonia.salt.UrlBuilder;
import com.minonia.salt.UrlRequestBuilder;

public final class ThumbnailUrlProvider {
    private final @NonNull SncConfigManager configuration;
    private final @NonNull UrlBuilder saltClient;

    ThumbnailUrlProvider(final @NonNull SncConfigManager configuration, final @NonNull UrlBuilder saltClient) {
        this.configuration = configuration;
        this.saltClient = saltClient;
    }

    public @NonNull String getCropUrl(final @NonNull ImageLinkItem item, final @NonNull Rect crop) {
        final UrlRequestBuilder request = saltClient.createRequest(item,
                item.getSaltModuleWrapper(saltClient)
                        .getPreviewNetworkTask(item.contentToken));
        // The request carries the item's full width and height, and the crop rectangle is added as
        // strings in left, right, top, bottom order.
        request.addSize(item.width, item.height);
        request.addCroppedImage(String.valueOf(crop.left), String.valueOf(crop.right),
                String.valueOf(crop.top), String.valueOf(crop.bottom));
        return request.resolve();
    }

    final int getThumbnailHeight(final @NonNull LinkItem item) {
        // Share links keep their own size. Other items take the recipe height when a recipe is
        // found, and their own height otherwise.
        if (item instanceof ShareLinkItem) {
            return item.height;
        } else if (configuration != null) {
            if (item.thumbnailRecipe == null) {
                // The recipe is written into the item, so it is fetched from configuration only
                // while the item has none.
                item.thumbnailRecipe = configuration.getThumbnailRecipe();
            }
            if (item.thumbnailRecipe != null) {
                return item.thumbnailRecipe.getHeight();
            } else {
                return item.height;
            }
        } else {
            return item.height;
        }
    }

    public final UrlBuilder getSaltClient() {
        return saltClient;
    }

    public String getThumbnailUrl(final @NonNull LinkItem item, final String alternateToken, final String featureCode) {
        // Share links are checked first, so they never reach the request branches below.
        if (item instanceof ShareLinkItem) {
            return item.getThumbnailLink(saltClient);
        } else if (item instanceof ImageLinkItem) {
            final UrlRequestBuilder request = saltClient.createRequest(item,
                    item.getSaltModuleWrapper(saltClient)
                            .getThumbnailNetworkTask(item.contentToken));
            return request.resolve();
        } else if (item instanceof VideoLinkItem) {
            // Video uses the MPEG-4 task and is the only branch that adds the alternate access
            // token; audio adds only the feature code, and image adds neither.
            final UrlRequestBuilder request = saltClient.createRequest(item,
                    item.getSaltModuleWrapper(saltClient)
                            .getVideoMpeg4NetworkTask(item.contentToken));
            request.addAccessToken(alternateToken);
            request.addFeatureCode(featureCode);
            return request.resolve();
        } else if (item instanceof AudioLinkItem) {
            final UrlRequestBuilder request = saltClient.createRequest(item,
                    item.getSaltModuleWrapper(saltClient)
                            .getAudioNetworkTask(item.contentToken));
            request.addFeatureCode(featureCode);
            return request.resolve();
        }
        // Any other link type is rejected here.
        throw new IllegalArgumentException("Unsupported type: " + item.getClass()
                .getCanonicalName());
    }

    /**
     * Readies a search result for its thumbnail request: its path is its first repository path,
     * and its uri the thumbnail url of its link item.
     */
    public void setLinkItemUrl(final @NonNull DescriptionItem item, final String[] repoPaths) {
        // A null or empty path array leaves the id path unchanged.
        if (repoPaths != null && repoPaths.length > 0) {
            item.setIdPathFile(repoPaths[0]);
        }
        if (item.getLinkItem() != null) {
            // Passes null for both the access token and the feature code.
            item.setUri(getThumbnailUrl(item.getLinkItem(), null, null));
        }
    }

    public @NonNull String getPreviewUrl(final @NonNull ImageLinkItem item) {
        // Requests the preview at the image's own full width and height.
        return item.getPreviewLink(saltClient, item.width, item.height);
    }

    final int getThumbnailWidth(final @NonNull LinkItem item) {
        // Mirrors getThumbnailHeight, using widths.
        if (item instanceof ShareLinkItem) {
            return item.width;
        } else if (configuration != null) {
            if (item.thumbnailRecipe == null) {
                item.thumbnailRecipe = configuration.getThumbnailRecipe();
            }
            if (item.thumbnailRecipe != null) {
                return item.thumbnailRecipe.getWidth();

            } else {
                return item.width;
            }
        } else {
            return item.width;
        }
    }
}
