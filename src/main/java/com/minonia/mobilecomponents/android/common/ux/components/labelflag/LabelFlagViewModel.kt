package com.minonia.mobilecomponents.android.common.ux.components.labelflag

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.minonia.android.util.Logger2

/**
 * View model holding the state of a label switch.
 */
class LabelFlagViewModel(private val log: Logger2) : ViewModel() {

    /**
     * Compose state, so a composable reading checked or visible recomposes when either changes.
     */
    val checked: MutableState<Boolean> = mutableStateOf(false)
    val visible: MutableState<Boolean> = mutableStateOf(true)
    private val enabled: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Basic description of what label switch is doing
     */
    var labelRes = R.string.commonux_label_switch_label
    /**
     * If you wish to add any additional information regarding label switch
     */
    var labelDescriptionRes: Int? = null
    /**
     * This listener will be notified of changes in checked state
     */
    var checkedChangeListener: ((Boolean) -> Unit)? = null
    /**
     * This listener is notified when the label is clicked.
     */
    var labelClickListener: (() -> Unit)? = null

    /**
     * Changes the state of the checkbox to [checked] without invoking listeners.
     */
    fun setChecked(checked: Boolean) {
        // Used to mirror external state; listeners are never called, so a listener that sets the
        // value cannot loop back into itself.
        log.d("a", "setChecked($checked)")
        this.checked.value = checked
    }

    /**
     * @hide
     * Changes the state of the checkbox to [checked] and notifies [checkedChangeListener].
     */
    fun onCheckedChange(checked: Boolean) {
        log.d("a", "onCheckedChange($checked)")
        this.checked.value = checked
        // The state is updated before the listener runs, so the listener sees the new value in
        // checked.
        checkedChangeListener?.invoke(checked)
    }

    /**
     * The switch's enabled state; setting its value enables or disables the switch.
     */
    fun toggleEnabledState(): MutableState<Boolean> = enabled

    /**
     * @hide
     * Handles a click on the label by notifying [labelClickListener], if any.
     */
    fun onLabelClick() {
        log.d("a", "onLabelClick()")
        // With no listener set, a label click only logs.
        labelClickListener?.invoke()
    }
}
