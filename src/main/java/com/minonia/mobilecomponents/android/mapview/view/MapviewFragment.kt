/*
 * Shows a list of map cluster items as clustered markers on a Google map and turns taps on them
 * into a gallery selection. Creating the view asks the injected presenter to load. Items arrive
 * through showClusterItems, which posts a MapviewRefreshTask to the UI thread. That task either
 * rebuilds clusters on an existing map or requests the map, and onMapReady then configures it and
 * calls addClusters. Cluster and item taps are copied into LocationItem objects, stored in the
 * locations repository of clusterClickListener, and followed by a gallery launch.
 */
package com.minonia.mobilecomponents.android.mapview.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.locations.data.LocationItem
import com.minonia.android.features.locations.mapview.view.MapItemGrouping
import com.minonia.android.features.locations.mapview.view.MapViewFragment
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem
import com.minonia.mobilecomponents.android.mapview.presenter.MapviewPresenter
import com.minonia.mobilecomponents.android.mapview.renderer.MapClusterRenderer
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import javax.inject.Inject

class MapviewFragment : SupportMapFragment(), MapView, OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<MapClusterItem>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem> {

    /**
     * Items currently shown; showClusterItems replaces the whole list and addClusters reads it,
     * and it starts empty.
     */
    private var clusterItems: List<MapClusterItem> = ArrayList()
    /**
     * Kept public and nullable so MapviewRefreshTask can test whether the map exists; it stays
     * null until onMapReady stores it.
     */
    @JvmField
    var googleMap: GoogleMap? = null

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var thumbnailService: ThumbnailLoader

    @Inject
    lateinit var presenter: MapviewPresenter

    /**
     * These three are lateinit, so reading one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewLoadListener: MapViewFragment
    lateinit var clusterClickListener: MapViewFragment
    lateinit var clusteringStatusListener: MapViewFragment

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate, so log, thumbnailService and presenter can only be
        // used from this point on.
        DependencyInjector.inject(this, this.activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // onCreateView runs after onCreate, so the injected presenter is already set when load is
        // called here.
        presenter.load()
        return v
    }

    override fun onMapReady(map: GoogleMap) {
        // The map must be stored before any getGoogleMap call below, since that accessor throws
        // while the field is null.
        this.googleMap = map
        val uiSettings = getGoogleMap().uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isIndoorLevelPickerEnabled = false
        // The isShowing check keeps the dialog from being shown twice when the map becomes ready
        // again.
        if (!clusteringStatusListener.dialog.isShowing)
            clusteringStatusListener.dialog.show()
        addClusters()
    }

    fun addClusters() {
        // clusterItems must not be empty, otherwise this index throws; the camera centres on the
        // first item at zoom 9.5.
        val item = clusterItems[0]
        val map = getGoogleMap()
        val update =
            CameraUpdateFactory.newLatLngZoom(LatLng(item.latitude, item.longitude), 9.5f)
        map.moveCamera(update)
        // With no activity attached this block is skipped, so the camera moves but no markers are
        // added.
        activity?.let {
            // the clustering algorithm works on the screen size in dp
            val displayMetrics = resources.displayMetrics
            // For example, 1080 pixels at density 2.75 gives 392.7, which toInt truncates to 392
            // dp.
            val widthPixelsDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val heightPixelsDp = (displayMetrics.heightPixels / displayMetrics.density).toInt()
            // A new ClusterManager is built on each call, and only this one receives camera-idle
            // and click events afterwards.
            val clusterManager = ClusterManager<MapClusterItem>(it.applicationContext, getGoogleMap())
            clusterManager.algorithm = NonHierarchicalViewBasedAlgorithm(widthPixelsDp, heightPixelsDp)
            clusterManager.renderer =
                MapClusterRenderer(log, requireActivity().applicationContext, thumbnailService,
                    clusteringStatusListener, getGoogleMap(), clusterManager)
            // The cluster manager acts as the camera idle listener, so clusters are recomputed
            // after each pan or zoom.
            getGoogleMap().setOnCameraIdleListener(clusterManager)
            clusterManager.setOnClusterClickListener(this)
            clusterManager.setOnClusterItemClickListener(this)
            clusterManager.addItems(clusterItems)
            // The clustering run for the added items is started here.
            clusterManager.cluster()
        }
    }

    override fun addListener(listener: MapViewFragment) {
        viewLoadListener = listener
        log.debug(TAG, "setViewLoadListener")
    }

    override fun addMapListener(listener: MapViewFragment) {
        clusterClickListener = listener
        log.debug(TAG, "setClusterClickListener")
    }

    override fun removeListener(listener: MapViewFragment){
        clusteringStatusListener = listener
        log.debug(TAG, "setClusteringStatusListener")
    }

    fun getGoogleMap(): GoogleMap {
        // This accessor is non-null, but it throws until onMapReady has stored the map.
        return googleMap ?: throw UninitializedPropertyAccessException("lateinit property googleMap has not been initialized")
    }

    override fun showClusterItems(items: List<MapClusterItem>, hardRefresh: Boolean) {
        clusterItems = items
        // The map work is posted to the UI thread; if the fragment has no activity, the refresh is
        // dropped.
        activity?.runOnUiThread(MapviewRefreshTask(hardRefresh, this))
    }

    /**
     * Hands the cluster's items to the locations store, grouped by locality, and opens the gallery;
     * the gallery shows swim lanes when the items come from more than one locality.
     */
    override fun onClusterClick(cluster: Cluster<MapClusterItem>): Boolean {
        val items = cluster.items.toList()
        // eachCount returns one entry per distinct key, so more than one entry means the items
        // fall into several groups.
        openLocationsGallery(items, MapItemGrouping(items).eachCount().size > 1)
        // Returning true marks the tap as handled, so the cluster manager's default tap handling
        // does not run.
        return true
    }

    override fun onClusterItemClick(item: MapClusterItem): Boolean {
        openLocationsGallery(listOf(item), false)
        return true
    }

    private fun openLocationsGallery(items: List<MapClusterItem>, isContainingMultipleLocations: Boolean) {
        log.debug(TAG, "openLocationsGallery, items: ${items.size}")
        val selection = ArrayList<LocationItem>(items.size)
        // Each item is copied field by field into a LocationItem, in the same order as the input
        // list.
        items.forEach {
            selection.add(
                LocationItem(it.latitude, it.longitude, it.locality, it.region, it.country, it.timeline, it.folderItem)
            )
        }
        // The selection is stored before the launch, so the gallery can read it from the
        // repository.
        clusterClickListener.locationsRepository.setSelection(selection)
        clusterClickListener.launchLocationsGallery(isContainingMultipleLocations)
    }

    override fun clearClusters() {
        // getGoogleMap throws here if the map has not been stored yet.
        activity?.runOnUiThread { getGoogleMap().clear() }
    }

    override fun onMapReady2() {
        activity?.runOnUiThread { viewLoadListener.finishProgress() }
    }

    companion object {
        private const val TAG = "MapviewFragment"
    }
}
