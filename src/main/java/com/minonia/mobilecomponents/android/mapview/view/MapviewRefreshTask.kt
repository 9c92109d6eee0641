/*
 * Runnable, posted to the UI thread, whose constructor fixes one of two actions. kind 0 reloads a
 * MapviewFragment's map, and kind 1 hands a refresh flag to a ModelViewPresenter.
 */
package com.minonia.mobilecomponents.android.mapview.view

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter

class MapviewRefreshTask : Runnable {
    val kind:Int
    val target:Any
    val refresh:Boolean
    constructor(presenter:ModelViewPresenter, flag:Boolean) {
        kind = 1
        target = presenter
        refresh = flag
    }
    constructor(hardRefresh:Boolean, fragment:MapviewFragment) {
        kind = 0
        refresh = hardRefresh
        target = fragment
    }

    override fun run() {
        // kind 0 reloads the map of a MapviewFragment, any other kind hands the flag to the presenter
        when (kind) {
            0->{
                val fragment = target as MapviewFragment
                // A hard refresh on an existing map clears it and re-adds the clusters. Otherwise
                // the map fragment is made visible and the map is requested, and its readiness
                // reaches addClusters through onMapReady.
                if (refresh && fragment.googleMap != null) {
                    fragment.getGoogleMap().clear()
                    fragment.addClusters()
                } else {
                    fragment.viewLoadListener.showEmptyView(false)
                    fragment.viewLoadListener.setMapFragmentVisible(true)
                    fragment.getMapAsync(fragment)
                }
            }
            else -> ModelViewPresenter.refreshAndShowProgress(target as ModelViewPresenter, refresh)
        }
    }
}
