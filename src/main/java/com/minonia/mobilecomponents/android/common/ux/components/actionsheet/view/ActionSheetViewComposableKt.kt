/*
 * Draws the action sheet as a Material 3 modal bottom sheet and provides a separate drag handle
 * composable. DisplayActionSheet shows the sheet only while the view model reports it visible and
 * lays out the group capabilities in a vertically scrollable column. On dismissal it hides the
 * sheet in the view model and then notifies the callback. DragHandle draws a rounded bar sized
 * from dimension resources, set below a top margin.
 */
package com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities.ActionSheetCapability
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.viewmodel.ActionSheetViewModel

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnrememberedMutableState")
@Composable
internal fun DisplayActionSheet(actionSheetViewModel: ActionSheetViewModel,
                                actionSheetBottomPadding: Int,
                                groupCapabilities: List<ActionSheetCapability>,
                                actionSheetCallBack: ActionSheetView) {

    // Remembered outside the visibility check, so the same sheet state is reused each time the
    // sheet is shown again instead of being recreated.
    val sheetState = rememberModalBottomSheetState()

    if (actionSheetViewModel.isVisible()) {
        // Dismissal marks the sheet invisible first, so the next recomposition drops it, and then
        // notifies the callback. The empty drag handle replaces the default one. The bottom inset
        // takes the caller's padding as a pixel count, and both top corners share one radius
        // resource.
        ModalBottomSheet(
            onDismissRequest = {
                actionSheetViewModel.setVisible(false)
                actionSheetCallBack.dismiss()
            },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = {},
            contentWindowInsets = { WindowInsets(bottom = actionSheetBottomPadding) },
            shape = RoundedCornerShape(
                topStart = dimensionResource(id = com.att.personalcloud.R.dimen.commonux_action_sheet_corner_radius),
                topEnd = dimensionResource(id = com.att.personalcloud.R.dimen.commonux_action_sheet_corner_radius)
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize(1f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .wrapContentHeight()
                        .verticalScroll(rememberScrollState())
                ) {
                    // Capabilities are bound in list order inside the scrollable column, and an
                    // empty list binds nothing.
                    groupCapabilities.forEach { capability ->
                        capability.onBind()
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = dimensionResource(id = com.att.personalcloud.R.dimen.drag_handle_width),
    height: Dp = dimensionResource(id = com.att.personalcloud.R.dimen.drag_handle_height),
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = colorResource(id = com.att.personalcloud.R.color.drag_handler_color),
) {
    // The top padding is part of the modifier given to the surface, so it adds space above the bar
    // without enlarging it. The inner Box fixes the bar's size to the given width and height.
    Surface(
        modifier = modifier
            .padding(
                top = dimensionResource(id = com.att.personalcloud.R.dimen.drag_handle_padding_top)
            ),
        color = color,
        shape = shape,
        content = {
            Box(
                Modifier
                    .size(width = width, height = height)
            )
        }
    )
}
