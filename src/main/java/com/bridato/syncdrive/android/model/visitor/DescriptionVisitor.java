/*
 * Declares one visit callback for each of six description item types. An implementing class must
 * supply all six, and each one receives the item typed as its own subclass.
 */
package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;

/**
 * Visitor over the basic description item types.
 */
public interface DescriptionVisitor {
    void visitMovie(MovieDescriptionItem item);

    void visitDocument(DocumentDescriptionItem item);

    /**
     * The only callback typed on the base DescriptionItem rather than on a specific subclass.
     */
    void visitDescription(DescriptionItem item);

    void visitPicture(PictureDescriptionItem item);

    void visitNotSupported(NotSupportedDescriptionItem item);

    void visitSong(SongDescriptionItem item);
}
