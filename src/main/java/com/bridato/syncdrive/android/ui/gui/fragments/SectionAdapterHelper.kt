package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback

/**
 * Keeps the all tab's sections requests: whether the next load must be a forced refresh, and the
 * removal of a request's callback, so that a late result no longer reaches the dropped adapter.
 */
class SectionAdapterHelper {

    private var forceRefresh = false

    fun setForceRefresh(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }

    fun removeCallback(activity: Activity?, callback: DataCallback<*>?) {
        callback?.cancel()
    }
}
