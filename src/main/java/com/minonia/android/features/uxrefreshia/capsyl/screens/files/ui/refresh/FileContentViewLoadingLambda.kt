/*
 * Wraps a Boolean callback so that each invoke passes the loading flag straight through to it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import kotlin.jvm.internal.Lambda

internal class FileContentViewLoadingLambda(private val isLoading: (Boolean) -> Unit) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        return isLoading(loading)
    }
}
