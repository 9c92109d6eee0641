/*
 * Keeps a shared composable lambda for lazy list items that draws only an empty spacer.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.att.personalcloud.R

internal object ComposableSingletons {
    /**
     * Modifier.size with one value sets both width and height, so the spacer is a square gap of
     * the flashback_row_start_spacer_size resource.
     */
    val flashBackItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(dimensionResource(R.dimen.flashback_row_start_spacer_size)))
    }
}
