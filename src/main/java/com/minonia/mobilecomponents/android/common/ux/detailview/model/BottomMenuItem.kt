package com.minonia.mobilecomponents.android.common.ux.detailview.model

/**
 * One entry of the detail screen's bottom menu: its title, icon, whether it can be tapped, the
 * alpha it is drawn with, and what a tap does.
 */
data class BottomMenuItem(
    val title: String,
    val icon: Int,
    val parametricEnabled: Boolean,
    val alpha: Float,
    val onClick: () -> Unit,
)
