package com.minonia.mobilecomponents.android.assetscanner.interfaces;

import android.content.Context;
import android.database.Cursor;

import com.minonia.mobilecomponents.android.assetscanner.container.LatestItemsContainer;
import com.minonia.mobilecomponents.android.assetscanner.exception.AssetException;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;

/**
 * Each implementation supplies the raw query, its wrapping into a LatestItemsContainer and the
 * mapping from one cursor row to a AssetFolderItem for a given ListQueryDto.
 */
public interface AssetQueryProvider {
    /**
     * This method queries the assets according to query dto.
     * 
     * @return raw cursor resultset containing all the information according to query dto.
     */
    Cursor queryAssets(Context context, ListQueryDto queryDto) throws AssetException;

    /**
     * This method generates a LatestItemsContainer according to query dto and types of items required.
     * 
     * @return Generates resultant object LatestItemsContainer according to queryDto
     */
    LatestItemsContainer createContainer(Context context, ListQueryDto queryDto) throws AssetException;

    /**
     * creates Folder Item
     */
    AssetFolderItem createFolderItem(Cursor cursor, ListQueryDto dto);

}
