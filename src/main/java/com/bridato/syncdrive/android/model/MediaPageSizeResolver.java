/*
 * Widens the base page-size rules with media-specific item types. Each is*Type override adds type
 * strings to the base category test, so resolvePageSize in the base class sorts them into video,
 * picture, gallery or music counts. RECENT is answered from the recently-uploaded count instead,
 * and getPageSize fixes two types before any base rule runs.
 */
package com.bridato.syncdrive.android.model;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public final class MediaPageSizeResolver extends PageSizeResolver {
    public MediaPageSizeResolver(AppConfig configuration) {
        super(configuration);
        this.configuration2 = configuration;
    }

    private final AppConfig configuration2;

    @Override
    protected final @Nullable Integer resolvePageSize(ListQueryDto query) {
        // RECENT skips every category check. The type is non-null here because the base
        // getPageSize returns early on a null type.
        return query.getTypeOfItem().equals("RECENT") ? this.configuration2.getRecentlyUploadedCount() : super.resolvePageSize(query);
    }

    @Override
    protected final boolean isGalleryType(ListQueryDto query) {
        // Gallery types end up with the pictures count in the base resolver, but only when no
        // movie or picture test matched first.
        return super.isGalleryType(query)
                || query.getTypeOfItem().equals("GALLERY_ALBUMS")
                || query.getTypeOfItem().equals("GALLERY_WITH_SPECIFIC_ALBUM");
    }

    @Override
    protected final boolean isMovieType(ListQueryDto query) {
        return super.isMovieType(query)
                || query.getTypeOfItem().equals("COLLECTIONS")
                || query.getTypeOfItem().equals("MOVIES_WITH_SPECIFIC_COLLECTION")
                || query.getTypeOfItem().equals("VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED");
    }

    @Override
    protected final boolean isPictureType(ListQueryDto query) {
        return super.isPictureType(query)
                || query.getTypeOfItem().equals("PICTURE_ALBUMS")
                || query.getTypeOfItem().equals("PICTURES_WITH_SPECIFIC_ALBUM")
                || query.getTypeOfItem().equals("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED")
                || query.getTypeOfItem().equals("PICTURE_ITEM_FROM_PLAYLIST")
                || query.getTypeOfItem().equals("PICTURE_ITEM");
    }

    @Override
    protected final boolean isSongType(ListQueryDto query) {
        return super.isSongType(query)
                || query.getTypeOfItem().equals("ALBUMS")
                || query.getTypeOfItem().equals("ARTISTS")
                || query.getTypeOfItem().equals("GENRES")
                || query.getTypeOfItem().equals("PLAYLISTS")
                || query.getTypeOfItem().equals("SONG_WITH_SPECIFIC_PLAYLIST")
                || query.getTypeOfItem().equals("SONG_WITH_SPECIFIC_PLAYLIST_SELECTED")
                || query.getTypeOfItem().equals("SONG_WITH_SPECIFIC_ARTIST")
                || query.getTypeOfItem().equals("SONG_WITH_SPECIFIC_ALBUM")
                || query.getTypeOfItem().equals("SONG_WITH_SPECIFIC_GENRE")
                || query.getTypeOfItem().equals("PLAY_NOW_ITEM");
    }

    @Override
    public final int getPageSize(@Nullable ListQueryDto query) {
        if (query != null) {
            // These checks run before the base logic, so they win even over a positive page size
            // set on the query: a GALLERY_MAP query asking for 20 still gets 50. The
            // constant-first equals tolerates a null type, which the base then maps to 50.
            if ("SCAN_PATH_ALBUMS_LIST".equals(query.getTypeOfItem())) {
                return 1000;
            }
            if ("GALLERY_MAP".equals(query.getTypeOfItem())) {
                return 50;
            }
        }
        return super.getPageSize(query);
    }
}
