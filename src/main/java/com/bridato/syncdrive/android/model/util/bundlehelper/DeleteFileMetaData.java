package com.bridato.syncdrive.android.model.util.bundlehelper;

import java.io.Serializable;

/**
 * Serializable meta data of a file or folder to delete, passed inside a Bundle.
 */
public final class DeleteFileMetaData implements Serializable {

    public static final Companion Companion = new Companion();
    /**
     * Changing this value makes DeleteFileMetaData instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = -5683764868570847693L;
    private String path;
    private String thumbnailUrl;
    /**
     * Null for files and "BROWSE FOLDER" for folders when built by
     * DescriptionBundleHelper.createMyFilesBundle.
     */
    private String typeOfItem;

    /**
     * @param path         the path to the file or folder
     * @param typeOfItem   the item type, set for folders only
     * @param thumbnailUrl thumbnail url from server
     */
    public DeleteFileMetaData(String path, String typeOfItem, String thumbnailUrl) {
        this.path = path;
        // Fields are stored as given; null is accepted for any of them.
        this.typeOfItem = typeOfItem;
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getTypeOfItem() {
        return this.typeOfItem;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final void setThumbnailUrl(String str) {
        this.thumbnailUrl = str;
    }

    public final void setTypeOfItem(String str) {
        this.typeOfItem = str;
    }

    public static final class Companion {
    }
}
