package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel

/**
 * Shows the capability's content in a modal bottom sheet while the model's expanded state is true;
 * both dismissal and the system back press set it to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisplayModalActionSheet(
    modifier: Modifier = Modifier,
    sheetContent:
    UxCapability, // The content (composable) that will be displayed within the action sheet
    skipPartiallyExpanded: Boolean = false, // Whether to skip the partially expanded state
    bottomActionSheetModel: ActionSheetModel,
) {
    // Remembered outside the if so the sheet state survives recompositions while the sheet is
    // hidden and shown again.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = skipPartiallyExpanded,
        )
    // Reading expandedState.value here makes this composable recompose when the model toggles it.
    if (bottomActionSheetModel.expandedState.value) { // Only render the modal bottom sheet when expandedState is true
        ModalBottomSheet(
            onDismissRequest = {
                bottomActionSheetModel.setExpanded(
                    false, // Dismiss the sheet (close it)
                )
            },
            sheetState = modalBottomSheetState, // State of the sheet (expanded, collapsed)
            modifier = modifier,
            // No drag handle is shown
            dragHandle = {},
            content = {
                // This is where the actual content of the bottom sheet is provided.
                sheetContent.Content()
            },
        )
        // Handle back presses
        // Handles the system's back button
        BackHandler {
            // Registered only while the sheet is shown, so back presses fall through to other
            // handlers once it closes.
            bottomActionSheetModel.setExpanded(false)
        }
    }
}
