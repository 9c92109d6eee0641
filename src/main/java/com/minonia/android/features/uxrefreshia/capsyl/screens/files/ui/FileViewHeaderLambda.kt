package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable

/** Header slot: forwards to the files view top bar. */
internal val FileViewHeaderLambda: @Composable (Boolean, String, () -> Unit, () -> Unit) -> Unit =
    { selectMode, unselectedModeTitle, onSelectModeChange, onSortSelected ->
        FilesViewTopBar(selectMode, unselectedModeTitle, onSelectModeChange, onSortSelected)
    }
