package com.minonia.android.search.ui.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is held once at top level so every composition reuses the same instance.
 */
val errorDialogTitleLambda: @Composable () -> Unit = ErrorDialogTitleLambda

val errorDialogMessageLambda: @Composable () -> Unit = ErrorDialogMessageLambda

val okButtonLambda: @Composable RowScope.() -> Unit = OkButtonLambda
