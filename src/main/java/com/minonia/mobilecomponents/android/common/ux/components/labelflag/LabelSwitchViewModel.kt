package com.minonia.mobilecomponents.android.common.ux.components.labelflag

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState

/**
 * State of a label switch row: whether the switch is enabled and checked, its label and optional
 * sub-label, and the handlers of a label click and of a requested checked change.
 */
interface LabelSwitchViewModel {

    val enabled: MutableState<Boolean>

    val checked: MutableState<Boolean>

    @get:StringRes
    val label: Int

    @get:StringRes
    val subLabel: Int?

    fun onLabelClick()

    fun onCheckedChange(checked: Boolean)
}
