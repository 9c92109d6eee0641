/*
 * Video collection entry shown by its collection name, visitable by both visitor kinds, with
 * equality based on the group UID.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;

public class VideoCollectionsDescriptionItem extends GroupDescriptionItem {
    private static final long serialVersionUID = 1L;

    public GroupDescriptionItemType getGroupDescriptionItemType() {
        return GroupDescriptionItemType.VIDEO_PLAYLIST;
    }

	public String getKeyOfGroupDescriptionItemType() {
		return "video";
	}
	
	/**
	 * Reads the inherited count set through setNumberOfElements.
	 */
	public int getNumberOfElements() {
		return this.mNumberOfElements;
	}
	
	public long getDataClassType() {
		return 64L;
	}

	public void acceptVisitor(DescriptionVisitor visitor) {
		// The DescriptionVisitor path takes the generic description callback; the
		// ListDescriptionVisitor overload below reaches the video-collection one.
		visitor.visitDescription(this);
	}

	public void acceptVisitor(ListDescriptionVisitor visitor) {
		visitor.visitVideoCollections(this);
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

	/**
	 * Equality rests only on the group UID; a receiver whose UID is null equals no collection.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof VideoCollectionsDescriptionItem) {
			VideoCollectionsDescriptionItem obj = (VideoCollectionsDescriptionItem) o;
			// Collection names are not compared, so two collections with the same name but
			// different UIDs are unequal.
			return mGroupUid != null && mGroupUid.equals(obj.getGroupUID());
		}
		return false;
	}

}
