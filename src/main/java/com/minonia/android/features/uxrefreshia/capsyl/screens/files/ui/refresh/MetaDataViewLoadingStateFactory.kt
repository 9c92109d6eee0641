/*
 * A shared singleton factory that returns a new MutableState holding false on every call, so each
 * caller gets its own loading flag.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MetaDataViewLoadingStateFactory : Lambda<MutableState<Boolean>>(0), kotlin.jvm.functions.Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
