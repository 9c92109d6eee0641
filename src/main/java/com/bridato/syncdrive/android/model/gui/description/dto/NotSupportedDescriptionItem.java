/*
 * Fallback description for items of an unsupported kind. Visitors get visitNotSupported, the data
 * class type is -1, the file type is "DOCUMENT", and the title is shown as stored.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;

public class NotSupportedDescriptionItem extends DescriptionItem {

    private static final long serialVersionUID = 1L;

    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitNotSupported(this);
    }

    @Override
    public long getDataClassType() {
        return -1L;
    }

    @Override
    public String getDisplayedTitle() {
        return getTitle();
    }

    @Override
    public String getFileType() {
        return "DOCUMENT";
    }

}
