package com.minonia.android.features.locations.data;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.locations.mapview.data.LocationMapItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the location data and selection state for a locations screen.
 */
public interface LocationsDataStore {
    String getName();
    ArrayList queryCloudApps(CloudAppListQueryDto query);
    void setTags(List<String> tags);
    void setLocations(List<LocationItem> locItem);
    LinkedHashMap<String, ArrayList<LocationItem>> getLocationsMap();
    void addMapItem(LocationMapItem item);
    void removeMapItem(LocationMapItem item);
    void setItems(ArrayList items);
    void setSelection(ArrayList selectionItems);
    int getCount();
    int getSize();

    DescriptionItem getDescriptionItem();
}
