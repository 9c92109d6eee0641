/*
 * Stateless factory for the metadata view's loading flag. Every call returns a new observable
 * state starting at false, not a shared instance.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Wrapper for MetaDataView loading initializer lambda.
object MetaDataViewLoadingInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
