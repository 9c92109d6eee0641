package com.minonia.android.features.locations.mapview.view

class LocationsResponseCallback(private val fragment: SwimLaneFragment) : com.google.common.base.c<List<Any>>() {

    override fun onSuccess(response: List<Any>) {
        // The response list is printed as received.
        fragment.printSelectedItems(fragment.activity, response)
    }
}
