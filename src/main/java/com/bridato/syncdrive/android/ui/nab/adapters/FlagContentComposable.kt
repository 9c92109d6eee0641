/*
 * Puts either a switch or a checkbox into a ComposeView. Callers pass MutableState holders, so
 * later changes to them update the control that is shown. Each setContent call replaces whatever
 * the view showed before.
 */
package com.bridato.syncdrive.android.ui.nab.adapters

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.SwitchComponent
import androidx.compose.ui.Modifier

/*
shows either a switch or a checkbox, depending on switchComponent
 */
fun setFlagComposeContent(composeView: ComposeView,
                          checked: MutableState<Boolean>,
                          enabled: MutableState<Boolean>,
                          alphaOpacityValue: MutableState<Float>,
                          switchComponent: Boolean,
                          contentDesc: MutableState<String>,
                          onCheckedChange: ((Boolean) -> Unit)) {
    // When this is false, alphaOpacityValue and contentDesc are not used, so the checkbox gets no
    // content description.
    if (switchComponent) {
        setSwitchComposeContent(composeView, checked, enabled, alphaOpacityValue, contentDesc, onCheckedChange)
    }
    else {
        setCheckboxComposeContent(composeView, checked, enabled, onCheckedChange)
    }

}

/**
 * Passes the state holders themselves to SwitchComponent, whereas the checkbox path reads their
 * current values.
 */
fun setSwitchComposeContent(composeView: ComposeView,
                            checked: MutableState<Boolean>,
                            enabled: MutableState<Boolean>,
                            contentDesc: MutableState<String>,
                            onCheckedChange: ((Boolean) -> Unit)) {
    composeView.setContent {
        // mergeDescendants = false keeps the description on this node instead of merging child
        // semantics into it; the text comes from contentDesc.value, so a new description takes
        // effect on recomposition.
        SwitchComponent(checked = checked, enabled = enabled,  modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = contentDesc.value }, onCheckedChange = onCheckedChange)
    }
}

// overload that also applies an alpha value
fun setSwitchComposeContent(composeView: ComposeView,
                            checked: MutableState<Boolean>,
                            enabled: MutableState<Boolean>,
                            alphaOpacityValue: MutableState<Float>,
                            contentDesc: MutableState<String>,
                            onCheckedChange: ((Boolean) -> Unit)) {
    composeView.setContent {
        SwitchComponent(checked = checked, enabled = enabled, modifier =  Modifier.semantics(mergeDescendants = false) { contentDescription = contentDesc.value },
            onCheckedChange = onCheckedChange, alphaOpacityValue = alphaOpacityValue)
    }
}

fun setCheckboxComposeContent(composeView: ComposeView,
                              checked: MutableState<Boolean>,
                              enabled: MutableState<Boolean>,
                              onCheckedChange: ((Boolean) -> Unit)) {
    composeView.setContent() {
        // Reading checked.value and enabled.value inside the composable means that setting either
        // state recomposes the checkbox. onCheckedChange must update checked itself, or the box
        // will not toggle.
        Checkbox(checked = checked.value, enabled  = enabled.value, onCheckedChange = onCheckedChange)
    }
}
