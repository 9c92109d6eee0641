package com.minonia.android.features.locations.mapview.view

class LocationsResponseCallback(private val fragment: SwimLaneFragment) : com.google.common.base.c<List<Any>>() {

    override fun onSuccess(response: List<Any>) {
        // The response list is printed as received; the second argument is always true here.
        fragment.printItems(response, true)
    }
}
