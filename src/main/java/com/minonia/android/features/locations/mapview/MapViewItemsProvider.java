package com.minonia.android.features.locations.mapview;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

/**
 * Serves the items shown on the locations map; markStart and markEnd bracket a request.
 */
public interface MapViewItemsProvider {

    void markStart();

    void markEnd();

    void requestItems(ListQueryDto queryDto, ListGuiCallback listener);

    /** Loads the map items of the query into the callback. */
    void load(DataCallback callback, CloudAppListQueryDto query);
}
