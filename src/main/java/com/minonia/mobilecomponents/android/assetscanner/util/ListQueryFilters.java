/*
 * Reports whether a list query asks for pictures: its item type must be PICTURE, PICTURE_ITEM or
 * PICTURE_ITEM_FROM_PLAYLIST.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;

public final class ListQueryFilters {
    public static boolean isPictureType(ListQueryDto listQueryDto) {
        return "PICTURE".equals(listQueryDto.getTypeOfItem()) || "PICTURE_ITEM".equals(listQueryDto.getTypeOfItem()) || "PICTURE_ITEM_FROM_PLAYLIST".equals(listQueryDto.getTypeOfItem());
    }
}
