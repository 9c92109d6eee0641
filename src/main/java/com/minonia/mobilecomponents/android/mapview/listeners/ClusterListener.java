/*
 * Callback that receives the whole current set of MapClusterItem clusters when the clusters
 * change.
 */
package com.minonia.mobilecomponents.android.mapview.listeners;

import com.google.maps.android.clustering.Cluster;
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem;

import java.util.Set;

public interface ClusterListener {
    void onClustersChanged(Set<? extends Cluster<MapClusterItem>> clusters);
}
