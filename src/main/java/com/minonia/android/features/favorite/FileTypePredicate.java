/*
 * A Guava predicate that keeps DescriptionItem inputs whose file type equals the given one; other
 * input types throw ClassCastException, and a null item file type throws NullPointerException.
 */
package com.minonia.android.features.favorite;

import com.google.common.base.Predicate;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

final class FileTypePredicate implements Predicate {
    final String fileType;

    FileTypePredicate(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public boolean apply(Object input) {
        final String fType = ((DescriptionItem) input).getFileType();
        return fType.equals(fileType);
    }
}
