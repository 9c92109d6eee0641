/*
 * Operations the locations map view offers: show an item's details, a position or a description,
 * put in a detail view, show the empty state and hide progress.
 */
package com.minonia.android.features.locations.mapview.view;

import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.locations.data.LocationGroupItem;

public interface MapViewActions {

    void showItemDetails(LocationGroupItem item);

    void showPosition(int position);

    void showDescription(DescriptionItem item);

    void showView(View detailView);

    void showEmpty();

    void hideProgress();
}
