package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.ui.text.font.FontFamily
import kotlinx.coroutines.flow.Flow

/**
 * What the cloud content list shows when a folder has no items: a title and message, the selected
 * category and the actions of the discovery button and of a category change.
 */
data class EmptyContentViewState(
    val title: String,
    val selectedCategory: Flow<String>,
    val isSupported: Boolean,
    val fontFamily: FontFamily,
    val messageRes: String,
    val onStartDiscoveryButtonClick: () -> Unit,
    val onCategoryChange: (String) -> Unit,
)
