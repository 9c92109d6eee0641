package com.minonia.android.features.uxrefreshia.privatefolder.screens

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes events between the private folder view model and its Compose screens: each observer
 * receives the event name and its data.
 */
class PrivateFolderComposeObserver {

    private val observers = CopyOnWriteArrayList<(event: String, data: Any?) -> Unit>()

    /**
     * An observer already added is not added twice.
     */
    fun addObserver(observer: (event: String, data: Any?) -> Unit) {
        observers.addIfAbsent(observer)
    }

    fun notifyObservers(data: Any?, event: String) {
        observers.forEach { observer -> observer(event, data) }
    }
}
