/*
 * Flags the first element of a list as the album hero, choosing the action by the media type the
 * MediaTypeResolver reports for a string taken from that element. markAlbumHero works on
 * DescriptionItem lists and marks a picture or movie item, while markAlbumHeroList works on
 * CloudAppQueryRequest lists and calls setComplete or setForced instead. Only index 0 is ever
 * touched.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType;

import java.util.ArrayList;
import java.util.List;

public final class AlbumHeroMarker {
    protected final MediaTypeResolver detector;

    AlbumHeroMarker(MediaTypeResolver mediaTypeResolver) {
        detector = mediaTypeResolver;
    }

    public final void markAlbumHero(ArrayList list) {
        if (list.isEmpty()) {
            return;
        }

        // The list is raw, so element 0 must be a DescriptionItem, and the list itself must be
        // non-null because isEmpty is called on it first.
        DescriptionItem heroItem = (DescriptionItem) list.get(0);
        String filename = heroItem.getExtension();
        final MediaType mediaType = detector.getMediaType(filename);
        // The cast matches the resolved type, so a PICTURE item must be a PictureDescriptionItem
        // and a VIDEO item a MovieDescriptionItem; any other type leaves the item unchanged.
        if (MediaType.PICTURE == mediaType) {
            ((PictureDescriptionItem)heroItem).setIsAlbumHeroImage(true);
        } else if (MediaType.VIDEO == mediaType) {
            ((MovieDescriptionItem)heroItem).setIsAlbumHeroVideo(true);
        }
    }

    public final void markAlbumHeroList(List<CloudAppQueryRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return;
        }

        CloudAppQueryRequest request = requests.get(0);
        String checksum = request.getChecksum();
        final MediaType mediaType = detector.getMediaType(checksum);

        if (MediaType.PICTURE == mediaType) {
            request.setComplete();
        } else if (MediaType.VIDEO == mediaType) {
            request.setForced();
        }
    }
}
