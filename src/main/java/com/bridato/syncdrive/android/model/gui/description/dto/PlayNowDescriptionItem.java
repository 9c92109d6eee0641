package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is a wrapper for a SongDescriptionItem. It implements equals and hashCode to
 * have predictable behaviour by collections.
 */
public class PlayNowDescriptionItem extends DescriptionItem {

    private static final long serialVersionUID = -8728750096754864119L;

    private static final AtomicInteger sSequence = new AtomicInteger();

    protected SongDescriptionItem mSongDescriptionItem;

    protected int mHashCode;

    public PlayNowDescriptionItem(SongDescriptionItem sdi) {
        mSongDescriptionItem = sdi;
        // A null song is replaced by an empty one so getters and the image factory calls never see
        // null.
        if (mSongDescriptionItem == null) {
            mSongDescriptionItem = new SongDescriptionItem();
        }
        // The hash mixes the item's id path with the current time and a running sequence, so two
        // wrappers around the same song, even built in the same millisecond, are distinct entries
        // in a set or map.
        mHashCode = String.format("%s%d-%d", mSongDescriptionItem.getIdPathFile(), System.currentTimeMillis(),
                sSequence.incrementAndGet())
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
