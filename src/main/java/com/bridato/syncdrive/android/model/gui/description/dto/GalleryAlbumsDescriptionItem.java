/*
 * Describes a gallery album group. It sends visitors to the album callbacks and builds the album's
 * media image from a popup URL. It identifies the album by its group UID. Equality and getId both
 * derive from mGroupUid, and setGroupUID drops the cached mediaImage when the UID changes, so an
 * image is not kept for a different album. The client and system attribute maps and the loaded
 * flag are plain holders that callers fill.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.util.Map;

public class GalleryAlbumsDescriptionItem extends GroupDescriptionItem {

    private static final long serialVersionUID = 1L;

    /**
     * Cached media image for this album. setGroupUID resets it to null whenever the UID changes or
     * either the old or new UID is null.
     */
    public MediaItem mediaImage;

    /**
     * Only setLoaded and isLoaded touch this flag; nothing in this class sets it by itself.
     */
    private boolean isLoaded;

    /**
     * Both attribute maps are stored by reference as passed to their setters, so the caller's
     * later changes show through the getters.
     */
    private Map<String, String> clientAttribute;
    private Map<String, String> systemAttribute;

    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitDescription(this);
    }

    @Override
    public void acceptVisitor(ListDescriptionVisitor listVisitor) {
        listVisitor.visitGalleryAlbums(this);
    }

    /**
     * Passes the popup URL as both URL arguments to the inherited factory. A null URL throws
     * instead of returning, so the method never returns null, as the annotation promises.
     */
    @NonNull
    @Override
    protected MediaItem createMediaImage(String ownerCid, String popupUrl, FileContentMapper fileContentMapper,
            boolean needUriInTransactionUnit) {
        if(popupUrl == null) {
            // a checked exception is thrown without being declared
            throw GalleryAlbumsDescriptionItem.<RuntimeException>sneakyThrow(
                    new Exception("The thumbnail URL couldn't be created."));
        }
        return mediaImageFactory.create(popupUrl, popupUrl, fileContentMapper, needUriInTransactionUnit);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Equality depends only on the group UID; an item whose UID is null equals no gallery
        // album.
        if (o instanceof GalleryAlbumsDescriptionItem) {
            GalleryAlbumsDescriptionItem galleryAlbumsDescriptionItem = (GalleryAlbumsDescriptionItem) o;
            if (this.mGroupUid != null && this.mGroupUid.equals(galleryAlbumsDescriptionItem.getGroupUID())) {
                result = true;
            }
        }
        return result;
    }

    public Map<String, String> getClientAttributes() {
        return clientAttribute;
    }

    @Override
    public String getDisplayedTitle() {
        // The shown title is the collection name, not the item title used by single media items.
        return getCollectionName();

    }

    @Override
    public GroupDescriptionItemType getGroupDescriptionItemType() {
        return GroupDescriptionItemType.GALLERY_ALBUM;
    }

    /**
     * Two albums with the same UID get the same ID because the ID is the UID's hash widened to
     * long. An album with no UID gets -1.
     */
    @Override
    public long getId(){
        if (mGroupUid != null) {
            return mGroupUid.hashCode();
        } else {
            return -1L;
        }
    }

    @Override
    public String getKeyOfGroupDescriptionItemType() {
        return GROUP_TYPE_GALLERY;

    }

    @Override
    public int getNumberOfElements() {
        return mNumberOfElements;
    }

    public Map<String, String> getSystemAttribute() {
        return systemAttribute;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setClientAttributes(Map<String, String> clientAttributes) {
        this.clientAttribute = clientAttributes;
    }

    /**
     * Keeps mediaImage only when the old and new UIDs are both non-null and equal. For example,
     * setting "a" over "a" keeps the image, while "b" over "a", or any change to or from null,
     * clears it. The new UID is stored in every case.
     */
    @Override
    public void setGroupUID(String groupUID) {
        if (mGroupUid == null || groupUID == null || !mGroupUid.equals(groupUID)) {
            mediaImage = null;
        }
        this.mGroupUid = groupUID;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    @Override
    public void setNumberOfElements(int numberOfElements) {
        this.mNumberOfElements = numberOfElements;
    }

    public void setSystemAttribute(Map<String, String> systemAttribute) {
        this.systemAttribute = systemAttribute;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
