/*
 * A one-argument callback that copies each Boolean it receives into a shared Compose MutableState,
 * so composables reading that state recompose.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class MetaDataViewLoadingListener(
    private val loading: MutableState<Boolean>
) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        this.loading.value = loading
    }
}
