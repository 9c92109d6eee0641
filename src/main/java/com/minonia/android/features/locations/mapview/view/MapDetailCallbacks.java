/*
 * Callbacks a map detail view implements to display a title, an item count, an item's favorite
 * state and an error text.
 */
package com.minonia.android.features.locations.mapview.view;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

public interface MapDetailCallbacks {

    void showTitle(String title);

    void showCount(int count);

    void showFavorite(boolean favorite, DescriptionItem item);

    void showError(String error);
}
