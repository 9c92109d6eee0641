/*
 * Base type for story list items that a StoryVisitor can process. Each subclass dispatches to its
 * own visitor method and passes along the list position when that method uses it.
 */
package com.minonia.android.features.stories.model;

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.minonia.android.features.stories.visitor.StoryVisitor;

public abstract class AbstractCursorDescriptionItem extends AbstractDescriptionItem {

    private static final long serialVersionUID = -3726345971545728476L;

    public abstract void acceptVisitor(StoryVisitor visitor, HasPosition position);
}
