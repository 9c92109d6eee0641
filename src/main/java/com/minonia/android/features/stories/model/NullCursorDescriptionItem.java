/*
 * Placeholder cursor item whose uid is the inherited content token. It has no modification date,
 * and its visit does nothing, so visitors pass over it.
 */
package com.minonia.android.features.stories.model;

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.minonia.android.features.stories.visitor.StoryVisitor;

import java.util.Date;

public class NullCursorDescriptionItem extends AbstractCursorDescriptionItem {

	private static final long serialVersionUID = 1L;

	public String getItemUid() {
        return super.mContentToken;
    }

    public Date getLastModifiedDate() {
        return null;
    }

    public void acceptVisitor(StoryVisitor visitor, HasPosition position) {
    }


}
