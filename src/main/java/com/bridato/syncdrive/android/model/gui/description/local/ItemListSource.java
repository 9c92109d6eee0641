package com.bridato.syncdrive.android.model.gui.description.local;

import java.util.ArrayList;

/**
 * Supplies a list of items built on demand.
 */
public interface ItemListSource {

    /**
     * Gets the items.
     *
     * @return the items
     */
    ArrayList getItems();
}
