/*
 * Holds an action sheet menu's id, title, back icon resource and optional subtitle.
 */
package com.minonia.mobilecomponents.android.common.ux.components.actionsheetmenu.actionsheetmenu.dataclass

data class ActionSheetMenuModel(
    var menuSheetId: String = "",
    var title: String = "",
    val backIcon: Int = -1,
    val subTitle: String? = null
)
