package com.elsadex.spa.verizonsdk.models;

import com.elsadex.spa.verizonsdk.imagepicker.ImageItem;

import java.io.Serializable;

/**
 * Data class that represents a Verizon Cloud image for use within the Image Picker.
 */
public class ThumbnailContent
        implements ImageItem, Serializable {
    /**
     * Width, height and orientation are public and mutable, unlike the other fields, which go
     * through accessors.
     */
    public int imageWidth;
    public int imageHeight;
    public int orientation;
    /**
     * Boxed Boolean, so setActive accepts null and getActive can then return null.
     */
    private Boolean active;
    private String mContentToken;
    private String mChecksum;
    /**
     * Not set by the constructor; getThumbnail returns null until setThumbnailUrl is called.
     */
    private String mThumbnailUrl;

    /**
     * Creates an active image entry.
     *
     * @param contentToken content token of the image
     * @param checksum     checksum of the image
     * @param w            image width
     * @param h            image height
     * @param r            image orientation
     */
    public ThumbnailContent(String contentToken, String checksum, int w, int h, int r) {
        // Token and checksum are stored as given with no null check.
        mContentToken = contentToken;
        mChecksum = checksum;
        imageWidth = w;
        imageHeight = h;
        orientation = r;
        // New entries always start active.
        active = true;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getChecksum() {
        return mChecksum;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getThumbnail() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }
}
