/*
 * Publishes a shared header lambda passing all four arguments to FilesViewTopBar.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable

public val fileViewHeaderLambda: @Composable (Boolean, String, () -> Unit, () -> Unit) -> Unit =
   FileViewHeaderLambda
