package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable

/** Empty content providers */
/**
 * Same contract as EmptyContentLambda; the two bodies are kept identical.
 */
internal val EmptyContentLambda2: @Composable () -> Unit = {
    // Nothing is emitted, so this slot always renders as empty content.
}
