/*
 * Wraps a SongDescriptionItem as one entry of the play-now list, whose identity is a stored int
 * rather than the song. equals and hashCode use only that int, so queuing the same song twice
 * yields two unequal entries. The first constructor derives a fresh int; the second takes a saved
 * one, so a rebuilt entry equals the original. Media-image-factory calls are delegated to the
 * wrapped song.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class PlayNowDescriptionItem extends DescriptionItem {
	private static final long serialVersionUID = -8728750096754864119L;

	/**
	 * Shared by all instances, so two entries made for the same path in the same millisecond still
	 * format to different strings.
	 */
	private static final AtomicInteger sSequence = new AtomicInteger();

	protected SongDescriptionItem mSongDescriptionItem;
	protected int mHashCode;

	public PlayNowDescriptionItem(final SongDescriptionItem song) {
		mSongDescriptionItem = song;
		if (mSongDescriptionItem == null) {
			mSongDescriptionItem = new SongDescriptionItem();
		}
		// Example: path "/a.mp3" at time 42 with sequence 7 formats to "/a.mp342-7", and that string is hashed. A
		// null song is first replaced by an empty item.
		mHashCode = String.format("%s%d-%d", mSongDescriptionItem.getIdPathFile(), System.currentTimeMillis(), sSequence.incrementAndGet()).hashCode();
	}

	public PlayNowDescriptionItem(final SongDescriptionItem song, final int hashCode) {
		mSongDescriptionItem = song;
		if (mSongDescriptionItem == null) {
			mSongDescriptionItem = new SongDescriptionItem();
		}
		mHashCode = hashCode;
	}

	@Override
	public boolean equals(final Object o) {
		return (o instanceof PlayNowDescriptionItem) && (mHashCode == ((PlayNowDescriptionItem) o).mHashCode);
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
	public void setMediaImageFactory(final MediaImageFactory mediaImageFactory) {
		mSongDescriptionItem.setMediaImageFactory(mediaImageFactory);
	}
}
