/*
 * Shows one spotlight tip card and animates it away when the user closes it.
 * SpotlightTipCardViewComposable keeps a transition state keyed on the card's identifier. It wraps
 * the content in AnimatedVisibility and swaps the content's close callback for one that only
 * starts the exit animation. Once that animation ends, it calls the caller's onDismiss and renders
 * nothing. SpotlightTipCardViewComposableContent lays out the title, close icon, summary, action
 * button and optional thumbnail. It also reports whether the card's on-screen bounds look visible.
 */
package com.minonia.android.features.spotlight

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.styling.Typography
import com.minonia.android.styling.Weights

/**
 * The caller's onDismiss runs only after the exit animation has finished, not when the close icon
 * is tapped. A card that is one of several also collapses its height, so the space it took is
 * closed up.
 */
@Composable
fun SpotlightTipCardViewComposable(
    spotlightTipCard: SpotlightTipCardModel,
    isSingle: Boolean,
    onVisibilityChanged: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    openAction: () -> Unit
) {
    // Create a mutable state for animation visibility
    val animationState = remember(spotlightTipCard.identifier) {
        // Keying remember on the identifier gives a card with a new identifier a fresh, visible
        // state. The same card keeps its state across recompositions.
        MutableTransitionState(true)
    }

    // Handle removal after animation completes
    if (!animationState.currentState && !animationState.targetState) {
        // Both states are false only after the content's close tap has set the target to false and
        // the transition has settled. The state is snapshot-backed, so reading it here recomposes
        // this function at that moment. The early return then drops the card from the layout.
        onDismiss()
        return
    }

    // tween reads these resource values as milliseconds.
    val enterAnimationDuration = integerResource(R.integer.spotlight_card_animation_duration_enter)
    val exitAnimationDuration = integerResource(R.integer.spotlight_card_animation_duration_exit)

    // Example with an exit duration of 300: a single card fades over 0–300 ms and keeps its
    // height. A card among several fades over 0–300 ms and then shrinks over 300–600 ms.
    val exitAnimation: ExitTransition = if (isSingle) {
        fadeOut(
            animationSpec = tween(exitAnimationDuration)
        )
    } else {
        // Fade out first, then collapse the card once the fade is over
        shrinkVertically(
            animationSpec = tween(exitAnimationDuration, delayMillis = exitAnimationDuration)
        ) + fadeOut(
            animationSpec = tween(exitAnimationDuration)
        )
    }

    AnimatedVisibility(
        visibleState = animationState,
        enter = fadeIn(
            animationSpec = tween(enterAnimationDuration)
        ),
        exit = exitAnimation
    ) {
        // onVisibilityChanged and openAction pass straight through. Only dismissal is intercepted,
        // so tapping close starts the exit transition instead of removing the card at once.
        SpotlightTipCardViewComposableContent(
            spotlightTipCard,
            onVisibilityChanged,
            onDismiss = {
                animationState.targetState = false
            },
            openAction
        )
    }
}


/**
 * Fixed-width card whose layout callback reports a visibility flag on every global position
 * change. The close icon calls onDismiss and the action button calls openAction.
 */
@Composable
fun SpotlightTipCardViewComposableContent(
    spotlightTipCardModel: SpotlightTipCardModel,
    onVisibilityChanged: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    openAction: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Converted to pixels because boundsInWindow below reports pixels. For example, 360 dp at
    // density 3 gives 1080 px.
    val screenWidth = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
    Card(
        modifier =
        Modifier
            .width(dimensionResource(R.dimen.spotlight_tip_card_width))
            .fillMaxHeight()
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInWindow()
                // The card counts as visible when its top edge lies below the window top and its
                // left edge starts before the screen's right edge. A left edge at 1100 px on a
                // 1080 px screen reports false, and a top of exactly 0 also reports false. This
                // runs on each layout pass, so callers can receive the same value repeatedly.
                onVisibilityChanged(rect.top > 0 && rect.left < screenWidth)
            },
        shape = RoundedCornerShape(dimensionResource(R.dimen.spotlight_tip_card_shape)),
        border = BorderStroke(
            width = dimensionResource(R.dimen.spotlight_tip_card_border),
            color = colorResource(R.color.spotlight_tip_card_border_color)
        ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.spotlight_tip_card_background_color)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation =
            dimensionResource(R.dimen.spotlight_tip_card_elevation)
        )
    ) {
        // The start and bottom padding are larger than the top and end padding.
        Column(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.standard_20dp),
                    top = dimensionResource(R.dimen.standard_14dp),
                    end = dimensionResource(R.dimen.standard_14dp),
                    bottom = dimensionResource(R.dimen.standard_20dp)
                )
        ) {
            // The title takes the weighted width and the close icon keeps its fixed size at the
            // end.
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = spotlightTipCardModel.title,
                    modifier = Modifier
                        .weight(Weights.getContentWeight())
                        .padding(
                            top = dimensionResource(R.dimen.standard_6dp),
                            end = dimensionResource(R.dimen.standard_10dp)
                        ),
                    color = colorResource(R.color.spotlight_tip_card_text_color),
                    style = Typography.navLabel,
                )
                // This onDismiss is the one the parent passes in; in
                // SpotlightTipCardViewComposable it only sets the transition target to false.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.home_screen_spotlight_close_btn_content_description),
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.spotlight_tip_card_cancel_icon_size))
                        .height(dimensionResource(R.dimen.spotlight_tip_card_cancel_icon_size))
                        .clickable { onDismiss() },
                    tint = colorResource(R.color.spotlight_tip_card_close_button_color)
                )
            }
            // IntrinsicSize.Min gives this row a definite height from its children's minimum
            // intrinsic heights. The weighted summary and spacer then share a common height for
            // the text column and the thumbnail column.
            Row(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.standard_8dp),
                        end = dimensionResource(R.dimen.standard_10dp)
                    )
                    .height(IntrinsicSize.Min)
            ) {
                // The text column gets the width left over after the thumbnail column, or the
                // whole row when there is no thumbnail.
                Column(Modifier.weight(Weights.getContentWeight())) {
                    // Weighting the summary vertically lets it absorb the spare height, which
                    // keeps the action button at the bottom of the column.
                    Text(
                        text = spotlightTipCardModel.summary,
                        modifier = Modifier.weight(Weights.getContentWeight()),
                        color = colorResource(R.color.spotlight_tip_card_text_color),
                        style = Typography.getSummary(),
                    )
                    // The same elevation is used for the default, pressed and disabled states, so
                    // the button does not change elevation when pressed.
                    Button(
                        onClick = { openAction() },
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.standard_26dp))
                            .height(dimensionResource(R.dimen.spotlight_tip_card_action_btn_height))
                            .widthIn(min = dimensionResource(R.dimen.standard_20dp)),
                        shape = RoundedCornerShape(
                            dimensionResource(R.dimen.spotlight_tip_card_action_btn_shape)
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.spotlight_action_button_background_color),
                            contentColor = Color.White
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = dimensionResource(R.dimen.spotlight_button_elevation),
                            pressedElevation = dimensionResource(R.dimen.spotlight_button_elevation),
                            disabledElevation = dimensionResource(R.dimen.spotlight_button_elevation)
                        ),
                        contentPadding = PaddingValues(
                            horizontal = dimensionResource(R.dimen.standard_8dp),
                            vertical = 0.dp
                        )
                    ) {
                        // Long action labels are cut with an ellipsis after the line count set in
                        // resources.
                        Text(
                            text =
                            spotlightTipCardModel.actionText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = integerResource(R.integer.spotlight_card_button_text_max_lines),
                            style = Typography.chipText
                        )
                    }
                }

                // When the model has no bitmap, the whole thumbnail column is skipped.
                spotlightTipCardModel.thumbnailBitmap?.asImageBitmap()?.let { thumbnail ->
                    Column(Modifier.padding(start = dimensionResource(R.dimen.standard_8dp))) {
                        // Pushes the thumbnail to the bottom of the row
                        Spacer(Modifier.weight(Weights.getContentWeight()))
                        // ContentScale.Fit keeps the bitmap's aspect ratio inside the fixed icon
                        // size.
                        Image(
                            painter = BitmapPainter(thumbnail),
                            contentDescription =
                            stringResource(R.string.home_screen_spotlight_tip_card_thumbnail_content_description),
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.spotlight_tip_card_icon_size)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}
