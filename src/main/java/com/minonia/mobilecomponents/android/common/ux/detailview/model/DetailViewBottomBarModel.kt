/*
 * Describes one bottom bar item: title, icon and colour resource ids, enabled flag, disabled
 * alpha, optional style and click action.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.model

import androidx.compose.ui.text.TextStyle

data class DetailViewBottomBarModel(
    val title: String,
    val icon: Int,
    val selectionColor: Int,
    val enabled: Boolean,
    val unSelectedColorAlpha: Float,
    val titleTextStyle: TextStyle?,
    val onItemClick: (() -> Unit)?,
)
