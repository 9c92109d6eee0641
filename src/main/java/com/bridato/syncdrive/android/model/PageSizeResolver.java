/*
 * Decides how many items a list query should fetch. getPageSize prefers a positive size on the
 * query, then maps the item type through the overridable is*Type tests in resolvePageSize to a
 * count read from configuration, and returns 50 at every other exit.
 */
package com.bridato.syncdrive.android.model;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public class PageSizeResolver {
    public PageSizeResolver(AppConfig configuration) {
        this.configuration = configuration;
    }

    protected final AppConfig configuration;

    /**
     * Expects configuration to be an SncConfigManager; any other AppConfig makes the casts throw
     * ClassCastException. Tests run in the order movie, picture, gallery, song, so a type matching
     * several takes the first.
     */
    protected @Nullable Integer resolvePageSize(ListQueryDto query) {
        Integer pageSize;

        if (isMovieType(query)) {
            pageSize = ((SncConfigManager) configuration).getMyVideos();
        } else if (isPictureType(query)) {
            pageSize = ((SncConfigManager) configuration).getMyPictures();
        } else if (isGalleryType(query)) {
            pageSize = ((SncConfigManager) configuration).getMyPictures();
        } else if (isSongType(query)) {
            pageSize = ((SncConfigManager) configuration).getMyMusic();
        } else if (query.getTypeOfItem().equals("DOCUMENT")) {
            pageSize = ((SncConfigManager) configuration).getMyDocuments();
        } else if (query.getTypeOfItem().equals("ALL")) {
            pageSize = ((SncConfigManager) configuration).getBrowseAllFiles();
        } else {
            pageSize = null;
        }

        return pageSize;
    }

    protected boolean isGalleryType(ListQueryDto query) {
        return query.getTypeOfItem().equals("GALLERY");
    }

    protected boolean isMovieType(ListQueryDto query) {
        return query.getTypeOfItem().equals("MOVIE");
    }

    protected boolean isPictureType(ListQueryDto query) {
        return query.getTypeOfItem().equals("PICTURE");
    }

    protected boolean isSongType(ListQueryDto query) {
        return query.getTypeOfItem().equals("SONG");
    }

    public int getPageSize(ListQueryDto query) {
        if (query == null) {
            // getClass() is called only so that a null configuration throws NullPointerException
            // before the default is returned.
            this.configuration.getClass();
            return 50;
        }
        // Zero or negative sizes count as unset: a query with size 0 and type SONG gets the music
        // count, and one with type XYZ gets 50.
        if (query.getPageSize() > 0) {
            return query.getPageSize();
        }
        if (query.getTypeOfItem() == null) {
            this.configuration.getClass();
            return 50;
        }
        Integer pageSize = resolvePageSize(query);
        if (pageSize != null) {
            return pageSize;
        }
        this.configuration.getClass();
        return 50;
    }
}
