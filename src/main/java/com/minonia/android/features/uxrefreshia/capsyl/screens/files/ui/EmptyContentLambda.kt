package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable

/** Empty content providers */
internal val EmptyContentLambda: @Composable () -> Unit = {
    // Nothing is emitted, so this slot always renders as empty content.
}
