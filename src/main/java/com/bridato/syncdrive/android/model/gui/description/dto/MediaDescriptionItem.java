package com.bridato.syncdrive.android.model.gui.description.dto;

/**
 * Base of the items that show a picture or a movie: adds the pixel size read from the item's
 * links and the flag the cast manager uses to play an item once when it first reports playing.
 */
public abstract class MediaDescriptionItem extends DescriptionItem {

    private static final long serialVersionUID = 1L;

    private int mWidth;

    private int mHeight;

    /**
     * True until the first "playing" event of this item has been handled by the cast manager.
     */
    public boolean initialPlayback = true;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
