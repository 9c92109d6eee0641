package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.h2
import androidx.compose.runtime.y0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the initial remembered loading state, which always starts false.
 */
internal object MetaDataViewLoadingStateFactory : Lambda(0), kotlin.jvm.functions.Function0<y0<Boolean>> {
    override fun invoke(): y0<Boolean> {
        return h2.h(false)
    }
}
