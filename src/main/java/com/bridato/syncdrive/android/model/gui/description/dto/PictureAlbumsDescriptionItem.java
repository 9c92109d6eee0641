/*
 * Describes a picture album group. It sends visitors to the album callbacks, reports the
 * PICTURE_ALBUM kind and the "image" group key, and uses data class type 32, the same as
 * PictureDescriptionItem. Equality depends only on the group UID. The title is the collection
 * name.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;

public class PictureAlbumsDescriptionItem extends GroupDescriptionItem {

    private static final long serialVersionUID = 1L;

    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitDescription(this);
    }

    @Override
    public void acceptVisitor(ListDescriptionVisitor listVisitor) {
        listVisitor.visitPictureAlbums(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Only another PictureAlbumsDescriptionItem, or a subclass of it, can be equal. A gallery
        // album with the same UID is not equal.
        if (o instanceof PictureAlbumsDescriptionItem) {
            PictureAlbumsDescriptionItem pictureAlbumsDescriptionItem = (PictureAlbumsDescriptionItem) o;
            // An item whose UID is null equals no picture album.
            if (this.mGroupUid != null && this.mGroupUid.equals(pictureAlbumsDescriptionItem.getGroupUID())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public long getDataClassType() {
        return 32L;
    }

    @Override
    public String getDisplayedTitle() {
        return getCollectionName();
    }

    @Override
    public GroupDescriptionItemType getGroupDescriptionItemType() {
        return GroupDescriptionItemType.PICTURE_ALBUM;
    }

    @Override
    public String getKeyOfGroupDescriptionItemType() {
        return GROUP_TYPE_PICTURE;
    }

    @Override
    public int getNumberOfElements() {
        return mNumberOfElements;
    }

    /**
     * Unlike the gallery album, this stores the UID without clearing any cached image.
     */
    @Override
    public void setGroupUID(String mGroupUID) {
        this.mGroupUid = mGroupUID;
    }

    @Override
    public void setNumberOfElements(int mFileCount) {
        this.mNumberOfElements = mFileCount;
    }

}
