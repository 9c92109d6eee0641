/*
 * Base detail model with a display name and the DescriptionItem that DetailsProvider fills in;
 * subclasses override accept to pick their formatter visit method.
 */
package com.minonia.android.features.details.model;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

public class DetailItem {

    private String name;
    /**
     * Protected, so DetailsProvider in this package assigns it and DetailsFormatter reads it
     * directly.
     */
    protected DescriptionItem mDescriptionItem;

    /**
     * The base version adds no rows; getClass only dereferences the formatter, so a null formatter
     * throws NullPointerException.
     */
    public void accept(final DetailsFormatter formatter) {
        formatter.getClass();
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final DescriptionItem getItem() {
        return this.mDescriptionItem;
    }
}
