/*
 * Contract for a named store of LocationItem data. It answers cloud-app queries with a list,
 * accepts tags, locations, items and a selection, and keeps a map from string keys to item lists
 * along with added or removed LocationGroupCache entries. It also reports a count, a size and a
 * DescriptionItem.
 */
package com.minonia.android.features.locations.data;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.locations.mapview.data.LocationGroupCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public interface LocationsDataStore {
    String getName();
    ArrayList<LocationItem> queryCloudApps(CloudAppListQueryDto query);
    void setTags(List<String> tags);
    void setLocations(List<LocationItem> locItem);
    LinkedHashMap<String, ArrayList<LocationItem>> getLocationsMap();
    void addMapItem(LocationGroupCache item);
    void removeMapItem(LocationGroupCache item);
    void setItems(List<LocationItem> items);
    void setSelection(ArrayList<LocationItem> selectionItems);
    int getCount();
    int getSize();

    DescriptionItem getDescriptionItem();
}
