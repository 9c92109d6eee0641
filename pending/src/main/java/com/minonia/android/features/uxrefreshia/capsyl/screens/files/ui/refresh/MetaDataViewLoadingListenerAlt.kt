package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.y0
import kotlin.jvm.internal.Lambda

/**
 * Same behaviour as the other loading listener, writing the flag into its own captured state.
 */
internal class MetaDataViewLoadingListenerAlt(
    private val loading: y0<Boolean>
) : Lambda(1), kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        this.loading.value = loading
    }
}
