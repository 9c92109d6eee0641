package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.y0
import kotlin.jvm.internal.Lambda

/**
 * Mirrors the loading callback into observable state so the view recomposes on change.
 */
internal class MetaDataViewLoadingListener(
    private val loading: y0<Boolean>
) : Lambda(1), kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        this.loading.value = loading
    }
}
