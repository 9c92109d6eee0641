/*
 * Fetches map items and forwards them to the presenter only when no error is reported.
 */
package com.minonia.mobilecomponents.android.mapview.model

import com.minonia.android.features.locations.mapview.data.MapMediaItemSourceImpl
import com.minonia.mobilecomponents.android.mapview.presenter.MapviewPresenter

class MapviewModel(private val mediaItemSource: MapMediaItemSourceImpl) {
    /**
     * Set by MapviewPresenter's init; access before that throws.
     */
    lateinit var presenter: MapviewPresenter


    fun fetchMapMediaItems() {
        mediaItemSource.fetchMapItems() { items, error ->
            if (error == null) {
                presenter.showItems(items)
            }
        }
    }
}
