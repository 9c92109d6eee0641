/*
 * Extends ThumbnailStorage with operations for locating, loading, checking and filtering cached
 * thumbnails of description and folder items. It also maps the storage's two-argument
 * getThumbnailPath onto getPathFor.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;

import java.util.ArrayList;
import java.util.List;

public interface ThumbnailRepository extends ThumbnailStorage {
    void addFolderItem(FolderItem folderItem);

    /**
     * BaseThumbnailProvider calls this with the image value-type prefix, an item id and false,
     * then uses getPath() of the result as the local thumbnail location.
     */
    Path getThumbnailPath(String valueType, String id, boolean flag);

    List<DescriptionItem> loadFromCache(ArrayList<DescriptionItem> items);

    boolean isCached(DescriptionItem descriptionItem);

    List<FolderItem> filterItems(List<FolderItem> items, ExcludePathValidator excludePathValidator);

    void reset();

    /**
     * The stored path of a thumbnail, looked up by its type and key.
     */
    Path getPathFor(String type, String key);

    /**
     * The storage's name for {@link #getPathFor(String, String)}.
     */
    @Override
    default Path getThumbnailPath(String type, String key) {
        // Implementations only need to supply getPathFor to satisfy this storage method as well.
        return getPathFor(type, key);
    }
}
