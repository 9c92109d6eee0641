/*
 * Boolean callback that writes each value it receives into the captured loading state, so
 * composables reading that state recompose.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.MutableState

// Wrapper for MetaDataView loading consumer lambda.
class MetaDataViewLoadingSetter(
    private val loading: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        loading.value = value
    }
}
