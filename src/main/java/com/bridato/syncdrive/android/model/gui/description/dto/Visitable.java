/*
 * Lets list items dispatch themselves to a ListDescriptionVisitor callback.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;

public interface Visitable {
	void acceptVisitor(ListDescriptionVisitor visitor);
}
