/*
 * Interface for a view that draws MapClusterItem points as clusters and lets a MapViewFragment
 * register and unregister itself as listener and as map listener.
 */
package com.minonia.mobilecomponents.android.mapview.view;

import com.minonia.android.features.locations.mapview.view.MapViewFragment;
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem;

import java.util.List;

public interface MapView {
    void addListener(MapViewFragment mapViewFragment);

    void clearClusters();

    void onMapReady2();

    void addMapListener(MapViewFragment mapViewFragment);

    void showClusterItems(List<MapClusterItem> items, boolean shouldRefresh);

    void removeListener(MapViewFragment mapViewFragment);
}
