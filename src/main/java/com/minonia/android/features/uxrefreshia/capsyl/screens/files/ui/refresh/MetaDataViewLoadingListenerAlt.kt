/*
 * Behaves like MetaDataViewLoadingListener: each invoke overwrites the captured MutableState with
 * its Boolean argument, replacing the previous value.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class MetaDataViewLoadingListenerAlt(
    private val loading: MutableState<Boolean>
) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        this.loading.value = loading
    }
}
