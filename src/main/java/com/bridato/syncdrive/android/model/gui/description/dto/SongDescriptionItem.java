/*
 * Song entry carrying length, artist, track and album art path, whose identity rests on its id
 * path.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;

public class SongDescriptionItem extends DescriptionItem {
	private static final long serialVersionUID = 1L;
	private String mLenghtTime;
	private String artist;
	private String mTrack;
    private int mHashCode;

	public String getTitle() {
		return mTitle;
	}

	public void setLenghtTime(String lenghtTime) {
		mLenghtTime = lenghtTime;
	}

	public String getLenghtTime() {
		return mLenghtTime;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return artist;
	}

	public void setTrack(String track) {
		mTrack = track;
	}

	public void acceptVisitor(DescriptionVisitor visitor) {
		visitor.visitSong(this);
	}

	public String getTrack() {
		return mTrack;
	}

	@Override
	public String getDisplayedTitle() {
        return mTitle;
    }

	public String getFileType() {
		return "SONG";
	}

	public long getDataClassType() {
		return 16L;
	}

	/**
	 * Package-private so DescriptionItemHelper.getAlbumArtPath can read it when the song has no
	 * link item.
	 */
	String mAlbumArtPath;
	
	public void setAlbumArtPath(String albumArtPath) {
		mAlbumArtPath = albumArtPath;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof SongDescriptionItem) {
			SongDescriptionItem obj = (SongDescriptionItem) o;
			// Equality reduces to matching hash codes, which come from the id path when one is
			// set.
			return obj.hashCode() == hashCode();
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// 0 means not yet cached. An empty id path falls back to the super hash without caching,
		// so a path set later is still picked up. A path whose hash is 0 is rehashed on each call.
		if (mHashCode == 0) {
			if (TextUtils.isEmpty(getIdPathFile()))
				return super.hashCode();

			mHashCode = getIdPathFile().hashCode();
		}

		return mHashCode;
	}
}
