/*
 * Music group entry, such as a playlist or genre collection, typed by a string fixed at
 * construction. It offers two visitor entry points and album art from its link item or a stored
 * path. Its equality prefers the group UID, then the collection name.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;
import com.minonia.salt.UrlBuilder;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
	private static final long serialVersionUID = 1L;
	private final String mTypeOfItem;
	private String mAlbumArtPath;
	public boolean isFavItemType;

	/**
	 * The type string drives isPlaylists; any value other than PLAYLISTS or GENRES makes it false.
	 */
	public SongGroupsDescriptionItem(String typeOfItem) {
		mTypeOfItem = typeOfItem;
	}

	public GroupDescriptionItemType getGroupDescriptionItemType() {
		return GroupDescriptionItemType.MUSIC_PLAYLIST;
	}

	public String getKeyOfGroupDescriptionItemType() {
		return "music";
	}

	public int getNumberOfElements() {
		return this.mNumberOfElements;
	}

	@Override
	public void acceptVisitor(DescriptionVisitor visitor) {
		visitor.visitDescription(this);
	}

	/**
	 * A ListDescriptionVisitor reaches the song-group callback, while the DescriptionVisitor
	 * overload above takes the generic one.
	 */
	public void acceptVisitor(ListDescriptionVisitor visitor) {
		visitor.visitSongGroups(this);
	}

	public void setNumberOfElements(int numberOfElements) {
		mNumberOfElements = numberOfElements;
	}

	public void setGroupUID(String gUid) {
		this.mGroupUid = gUid;
	}

	@Override
	public String getDisplayedTitle() {
		return getCollectionName();
	}

	public boolean isPlaylists() {
		return ("PLAYLISTS".equals(mTypeOfItem) ||
                "GENRES".equals(mTypeOfItem));
	}

	public void setAlbumArtPath(String albumArtPath) {
		mAlbumArtPath = albumArtPath;
	}
	
	public String getAlbumArtPath(UrlBuilder saltClient,
			SncConfigManager configuration, boolean isSizedToScreen) {
		if (linkItem != null) {
			// Sized-to-screen requests a square of the configured album art icon size; otherwise
			// the link's default thumbnail link is used. Without a link item the stored path is
			// returned and configuration is not read.
			if (isSizedToScreen) {
				return linkItem.getThumbnailLink(saltClient,
						configuration.getAlbumArtIconSize(),
						configuration.getAlbumArtIconSize());
			} else {
				return linkItem.getThumbnailLink(saltClient);
			}
		}
		return mAlbumArtPath;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof SongGroupsDescriptionItem) {
			SongGroupsDescriptionItem obj = (SongGroupsDescriptionItem) o;
			// UIDs are compared only when both are non-empty; otherwise names are compared when
			// both are non-empty. So A with UID "g1" and B with an empty UID, both named "Rock",
			// are equal by name.
			if (!TextUtils.isEmpty(getGroupUID()) && !TextUtils.isEmpty(obj.getGroupUID())) {
				return getGroupUID().equals(obj.getGroupUID());
			} else if (!TextUtils.isEmpty(getCollectionName()) && !TextUtils.isEmpty(obj.getCollectionName())) {
				return getCollectionName().equals(obj.getCollectionName());
			} else {
				return super.equals(o);
			}
		}
		
		return false;
	}

	public String getTypeOfItem() {
		return mTypeOfItem;
	}

    public void setFavItemType(boolean isFavItemType) {
        this.isFavItemType = isFavItemType;
    }
}
