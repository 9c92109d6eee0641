/*
 * An immutable point for the Google Maps clustering library, holding a coordinate, three place
 * names, a timeline string and the folder item the point stands for. getPosition builds a fresh
 * LatLng from the stored pair on each call. equals, hashCode and toString cover all seven fields,
 * so items built from the same values act as one key in sets and maps.
 */
package com.minonia.mobilecomponents.android.mapview.data;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import unnamed.OpcodeAdapterThree;

public final class MapClusterItem implements ClusterItem {
    private final double latitude;
    private final double longitude;
    private final String locality;
    private final String region;
    private final String country;
    private final String timeline;
    /**
     * Stored as the sync subtype, but getFolderItem hands it out only as the wider FolderItem
     * type.
     */
    private final ClientSyncFolderItem folderItem;

    /**
     * No argument is checked here; equals and hashCode call methods on the four strings and the
     * folder item, so those must be non-null for them to work.
     */
    public MapClusterItem(double latitude, double longitude, String locality, String region, String country, String timeline, ClientSyncFolderItem folderItem) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locality = locality;
        this.region = region;
        this.country = country;
        this.timeline = timeline;
        this.folderItem = folderItem;
    }

    public final String getCountry() {
        return this.country;
    }

    public final FolderItem getFolderItem() {
        return this.folderItem;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final String getLocality() {
        return this.locality;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getTimeline() {
        return this.timeline;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapClusterItem)) {
            return false;
        }
        MapClusterItem mapClusterItem = (MapClusterItem) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals in line with the Double.hashCode values used in hashCode.
        if (Double.compare(this.latitude, mapClusterItem.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, mapClusterItem.longitude) != 0) {
            return false;
        }
        if (!this.locality.equals(mapClusterItem.locality)) {
            return false;
        }
        if (!this.region.equals(mapClusterItem.region)) {
            return false;
        }
        if (!this.country.equals(mapClusterItem.country)) {
            return false;
        }
        if (!this.timeline.equals(mapClusterItem.timeline)) {
            return false;
        }
        if (!this.folderItem.equals(mapClusterItem.folderItem)) {
            return false;
        }
        return true;
    }

    /**
     * LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180), so a stored
     * longitude of 190 comes back as -170.
     */
    @Override
    public final LatLng getPosition() {
        return new LatLng(this.latitude, this.longitude);
    }

    // The clustering library's marker title, snippet and z-index: none are set for these items,
    // so null leaves the library's defaults.
    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getSnippet() {
        return null;
    }

    @Override
    public final Float getZIndex() {
        return null;
    }

    /**
     * Builds the hash as a 31-multiplier chain: latitude, then longitude, then each string in the
     * same order equals checks them, with the folder item's hash added last without a multiplier.
     */
    @Override
    public final int hashCode() {
        int latitudeHash = Double.hashCode(this.latitude) * 31;
        int hash = OpcodeAdapterThree.hashStringMix(OpcodeAdapterThree.hashStringMix(OpcodeAdapterThree.hashStringMix(OpcodeAdapterThree.hashStringMix((Double.hashCode(this.longitude) + latitudeHash) * 31, 31, this.locality), 31, this.region), 31, this.country), 31, this.timeline);
        return this.folderItem.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "MapClusterItem(latitude=" + this.latitude + ", longitude=" + this.longitude + ", locality=" + this.locality + ", region=" + this.region + ", country=" + this.country + ", timeline=" + this.timeline + ", folderItem=" + this.folderItem + ")";
    }
}
