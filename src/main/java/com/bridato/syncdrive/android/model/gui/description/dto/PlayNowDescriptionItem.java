package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;

/**
 * This is a wrapper for a SongDescriptionItem. It implements equals and hashCode to
 * have predictable behaviour by collections.
 */
public class PlayNowDescriptionItem extends DescriptionItem {

    private static final long serialVersionUID = -8728750096754864119L;

    protected SongDescriptionItem mSongDescriptionItem;

    protected int mHashCode;

    public PlayNowDescriptionItem(SongDescriptionItem sdi) {
        mSongDescriptionItem = sdi;
        // A null song is replaced by an empty one so getters and the image factory calls never see
        // null.
        if (mSongDescriptionItem == null) {
            mSongDescriptionItem = new SongDescriptionItem();
        }
        // The hash mixes the item's id path with the current time, so two wrappers around the same
        // song built at different times are distinct entries in a set or map; wrappers made in the
        // same millisecond for the same path collide.
        mHashCode = String.format("%s%d", mSongDescriptionItem.getIdPathFile(), System.currentTimeMillis())
                                                                                                           .hashCode();
    }

    /**
     * Use this constructor to recreate a wrapper that must compare equal to an existing one, by
     * passing that wrapper's hashCode().
     */
    public PlayNowDescriptionItem(SongDescriptionItem mElementItem, int hc) {
        mSongDescriptionItem = mElementItem;
        if (mSongDescriptionItem == null) {
            mSongDescriptionItem = new SongDescriptionItem();
        }
        mHashCode = hc;
    }

    /**
     * Equality is decided only by the stored hash, not by the wrapped song, so it stays consistent
     * with hashCode().
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlayNowDescriptionItem)) {
            return false;
        } else {
            PlayNowDescriptionItem compared = (PlayNowDescriptionItem) o;
            return this.mHashCode == compared.mHashCode;
        }
    }

    @Override
    public MediaImageFactory getMediaImageFactory() {
        return mSongDescriptionItem.getMediaImageFactory();
    }

    public SongDescriptionItem getSongDescriptionItem() {
        return mSongDescriptionItem;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public void setMediaImageFactory(MediaImageFactory f) {
        mSongDescriptionItem.setMediaImageFactory(f);
    }
}
