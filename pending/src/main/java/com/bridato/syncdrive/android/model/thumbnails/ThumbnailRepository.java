package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail storage extended with folder-item tracking, cache lookups, exclusion filtering and
 * reset.
 */
public interface ThumbnailRepository extends ThumbnailStorage {
    void addFolderItem(FolderItem folderItem);

    /**
     * The flag is passed through from callers; BaseThumbnailProvider always passes false.
     */
    Path getThumbnailPath(String valueType, String id, boolean flag);

    List loadFromCache(ArrayList items);

    boolean isCached(DescriptionItem descriptionItem);

    /**
     * Returns the items that remain after the validator's excluded paths are removed.
     */
    List filterItems(List items, ExcludePathValidator excludePathValidator);

    void reset();
}
