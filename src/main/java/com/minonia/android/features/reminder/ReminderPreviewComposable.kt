/*
 * Provides an abstract activity base with Compose pieces for a reminder screen: a square icon, a
 * bold title, an info text shown through a classic TextView, and a styled button. Subclasses
 * arrange these pieces in their own layout and implement onButtonClicked. Every SelectionButton
 * calls onButtonClicked with its primary flag, so one handler serves both button kinds. Sizes,
 * colors and strings all come from resources, so the look is changed in resource files.
 */
package com.minonia.android.features.reminder

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

abstract class ReminderPreviewComposable : AppCompatActivity() {
    /**
     * Lateinit and never assigned in this class, so a subclass or injector must set it before
     * reading, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var placeholderHelper: ResourceFormatter

    @Composable
    fun ReminderIcon(@DrawableRes drawable: Int) {
        // Height and width use the same dimension, so the box is square; the top padding comes
        // after the size, so it shrinks the drawn image inside that box rather than adding space
        // above it.
        Image(
            painter = painterResource(id = drawable),
            contentDescription = "",
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.reminder_screen_image_size))
                .width(dimensionResource(id = R.dimen.reminder_screen_image_size))
                .padding(PaddingValues(top = dimensionResource(R.dimen.reminder_screen_image_margin_top))),
        )
    }

    /**
     * Uses a TextView through AndroidView so a spanned CharSequence keeps its span styling, which
     * Compose Text, taking String or AnnotatedString, would not render directly.
     */
    @Composable
    fun ReminderInfoText(spannedString: CharSequence) {
        val context = LocalContext.current

        val resources = context.resources

        // The resource's stored number is read as a plain float and applied as sp below, so a
        // stored 14 gives 14sp text.
        val textSizeTypedValue = TypedValue().apply {
            resources.getValue(R.dimen.reminder_screen_info_text_size_float, this, true)
        }

        // Only a factory is given, so the TextView is built once; if spannedString changes on
        // recomposition, the view keeps the text it was created with.
        AndroidView(
            factory = { ctx ->
                TextView(ctx).apply {
                    // Dimensions named as margins are applied as padding, so the space sits inside
                    // the TextView's own bounds.
                    setPadding(
                        resources.getDimensionPixelSize(R.dimen.reminder_screen_disable_info_text_marginstart),
                        resources.getDimensionPixelSize(R.dimen.reminder_screen_disable_info_text_margintop),
                        resources.getDimensionPixelSize(R.dimen.reminder_screen_disable_info_text_marginend),
                        resources.getDimensionPixelSize(R.dimen.reminder_screen_disable_info_text_marginbottom),
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeTypedValue.float)
                    text = spannedString
                    gravity = Gravity.CENTER
                    // Caps the width in pixels, so long text wraps within the frame width and each
                    // line is centered by the gravity above.
                    maxWidth = resources.getDimensionPixelSize(R.dimen.reminder_screen_frame_width)
                }
            },
        )
    }

    @Composable
    fun ReminderTitle(@StringRes title: Int) {

        // The minimum height is applied before the padding, so it bounds the whole title including
        // its top padding.
        Text(
            text = stringResource(id = title),
            color = colorResource(id = R.color.reminder_screen_title_text),
            modifier =
                Modifier
                    .heightIn(min = dimensionResource(R.dimen.standard_24dp))
                    .padding(
                        PaddingValues(top = dimensionResource(R.dimen.reminder_screen_title_margin_top)),
                    ),
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(id = R.dimen.reminder_screen_title_text_size).value.sp,
            fontFamily = FontFamily.SansSerif,
        )
    }

    @Composable
    fun SelectionButton(@StringRes buttonText: Int, primaryButton: Boolean) {
        // Remembered so the same interaction source, and its pressed or focused state, survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // The primaryButton flag chooses the container color here and the text color below, and is
        // also passed to onButtonClicked.
        val buttonColors = if (primaryButton) {
            ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.reminder_screen_primary_button_background),
            )
        } else {
            ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.reminder_screen_secondary_button_background),
            )
        }
        // All five elevation states (default, pressed, focused, hovered, disabled) get the same
        // dimension named 0dp, so the button stays flat.
        Button(
            onClick = {
                onButtonClicked(primaryButton)
            },
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.reminder_screen_button_width))
                .wrapContentHeight()
                .padding(
                    PaddingValues(
                        top = dimensionResource(id = R.dimen.standard_6dp),
                        bottom = dimensionResource(id = R.dimen.standard_6dp),
                    ),
                ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.getstarted_button_shape)),
            elevation = ButtonDefaults.buttonElevation(
                dimensionResource(id = R.dimen.standard_0dp),
                dimensionResource(id = R.dimen.standard_0dp),
                dimensionResource(id = R.dimen.standard_0dp),
                dimensionResource(id = R.dimen.standard_0dp),
                dimensionResource(id = R.dimen.standard_0dp),
            ),
            interactionSource = interactionSource,
            colors = buttonColors,
        ) {
            Text(
                text = stringResource(id = buttonText),
                fontFamily = FontFamily.SansSerif,
                color = if (primaryButton) {
                    colorResource(id = R.color.primary_button_text_color)
                } else {
                    colorResource(id = R.color.secondary_button_text_color)
                },
                fontSize = dimensionResource(id = R.dimen.reminder_screen_button_text_size).value.sp,
                letterSpacing = dimensionResource(id = R.dimen.reminder_screen_button_text_letter_spacing).value.sp,
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            top = dimensionResource(id = R.dimen.standard_4dp),
                            bottom = dimensionResource(id = R.dimen.standard_4dp),
                        ),
                    )
                    .wrapContentHeight(),
            )
        }
    }

    /**
     * Receives true from a primary button and false from a secondary one, so two buttons with the
     * same flag cannot be told apart here.
     */
    abstract fun onButtonClicked(primaryButton: Boolean)
}
