/*
 * LinkItem for photos: passes the file path and dimensions through with the media type fixed.
 */
package com.bridato.syncdrive.android.model.salt;

import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;

public class ImageLinkItem extends LinkItem {
    public ImageLinkItem(String file, int width, int height) {
        super(file, width, height, MediaType.PHOTO);
    }
}
