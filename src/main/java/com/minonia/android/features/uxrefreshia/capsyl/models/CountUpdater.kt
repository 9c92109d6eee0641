package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.compose.runtime.MutableState

/**
 * Writes a loaded total into the count state the home screen shows.
 */
class CountUpdater {
    fun update(count: Int, target: MutableState<Int>) {
        target.value = count
    }
}
