/*
 * Builds a Compose mock-up of a hibernation reminder screen: a title, an icon, caller-supplied
 * reminder text, a drawn imitation of the system setting that turns hibernation off, and two
 * buttons. setComposableContent puts the tree into the host activity inside a Surface painted with
 * the activity background. ComposeHibernationPreviewScreen lays out the pieces, and the nested
 * composables build the fake settings card from a title and a row holding text and a switch image.
 * The card's title and text pick their string by device SDK level.
 */
package com.minonia.android.features.hibernation

import android.os.Build

import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.att.personalcloud.R
import com.minonia.android.features.reminder.ReminderPreviewComposable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight

/**
 * setContent used below is the androidx.activity.compose extension on ComponentActivity, so the
 * inherited base type must be such an activity; being abstract, only a subclass is ever
 * instantiated.
 */
public abstract class HibernationReminderPreviewComposable : ReminderPreviewComposable() {

    /**
     * Show the preview for the Reminder Preview Screen.
     * @param reminderInfoText The reminder text to be shown inside the preview.
     */
    fun setComposableContent(reminderInfoText: CharSequence){
        // Calling this again replaces the activity's current content, so the screen is rebuilt
        // around the new text.
        setContent {
            Surface(
                color = colorResource(R.color.activity_background)
            ) {
                ComposeHibernationPreviewScreen(reminderInfoText = reminderInfoText)
            }
        }
    }

    @Composable
    fun ComposeHibernationPreviewScreen(reminderInfoText : CharSequence){
        // systemBarsPadding insets everything by the status and navigation bar sizes so nothing is
        // drawn beneath them.
        Box(modifier = Modifier.systemBarsPadding()) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The title sits outside the scrolling column, so it stays fixed while everything
                // below it scrolls.
                ReminderTitle(title = R.string.hibernation_reminder_title)
                // When the icon, text, card and buttons together are taller than the screen, this
                // inner column scrolls rather than clipping them.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    ReminderIcon(drawable = R.drawable.asset_graphic_hibernation)
                    ReminderInfoText(reminderInfoText)
                    HibernationDisableSettingsPreview()
                    // The settings button is marked primary and the not-now button is not; they
                    // appear in this order, settings first.
                    SelectionButton(buttonText = R.string.hibernation_reminder_settings_button_text, primaryButton = true)
                    SelectionButton(buttonText = R.string.hibernation_reminder_notnow_button_text, primaryButton = false)
                }
            }
        }
    }

    @Composable
    fun HibernationDisableSettingsPreview() {
        // Modifier order matters here: bottom padding comes before background, so the tinted
        // background fills only the area inside the padding and the 32dp gap below the card stays
        // untinted.
        Box(
            modifier = Modifier.width(dimensionResource(R.dimen.reminder_screen_frame_width)).wrapContentHeight()
                .padding(bottom = dimensionResource(id = R.dimen.standard_32dp))
                .background(
                    color = colorResource(id = R.color.hibernation_diable_preview_box_background)
                ),
        ){
            // Padding is applied before the white background, so a 20dp band of the outer box's
            // tint frames the white card.
            Column(
                modifier = Modifier
                    .padding(all = dimensionResource(id = R.dimen.standard_20dp))
                    .background(color = Color.White)
                    .fillMaxWidth(1f)
            ) {
                HibernationDisableSettingsPreviewTitle()
                HibernationDisableSettingsPreviewToggle()
            }
        }
    }


    @Composable
    fun HibernationDisableSettingsPreviewTitle(){
        // S_V2 is API 32, so API 33 and above get the default title while API 32 and below get the
        // android12 variant; for example API 32 selects
        // hibernation_reminder_preview_title_android12.
        val titleText =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                stringResource(R.string.hibernation_reminder_preview_title)
            } else {
                // Android 12L and lower use a slightly different text
                stringResource(R.string.hibernation_reminder_preview_title_android12)
            }
        // The font size reuses a dimension resource's numeric value as sp, so a 16dp resource
        // gives 16.sp and the text still follows the user's font scale.
        Text(
            text = titleText,
            textAlign = TextAlign.Left,
            fontSize = dimensionResource(id = R.dimen.hibernation_disable_text_size).value.sp,
            fontFamily = FontFamily.Default,
            modifier = Modifier.heightIn(min = dimensionResource(id = R.dimen.standard_24dp))
                .padding(
                    PaddingValues(
                        start = dimensionResource(id = R.dimen.standard_18dp),
                        top = dimensionResource(id = R.dimen.standard_14dp),
                        end = dimensionResource(id = R.dimen.hibernation_disable_text_marginend)
                    )
                ),
        )
    }

    @Composable
    fun HibernationDisableSettingsPreviewToggle(){
        Row(
            modifier = Modifier
                    .padding(
                        PaddingValues(
                            start = dimensionResource(id = R.dimen.standard_18dp),
                            top = dimensionResource(R.dimen.hibernation_disable_layout_marginTop),
                            bottom = dimensionResource(R.dimen.standard_15dp)
                        )
                    )
                    .fillMaxWidth(1f)
                    .wrapContentHeight(),
        ) {
            HibernationDisableSettingsPreviewText()
            HibernationDisableSettingPreviewToggle()
        }
    }

    /**
     * The RowScope receiver is what makes weight available below, so this can only be called
     * inside a Row.
     */
    @Composable
    fun RowScope.HibernationDisableSettingsPreviewText(){
        // Same SDK split as the title: API 33 and up use the default text, API 32 and below the
        // android12 variant.
        val text =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                stringResource(R.string.hibernation_reminder_preview_text)
            } else {
                // Android 12L and lower use a slightly different text
                stringResource(R.string.hibernation_reminder_preview_text_android12)
            }
        // With fill = false the text may take at most the width left after the unweighted switch
        // image is measured, but it does not stretch to fill it, so long text wraps instead of
        // pushing the switch out of the row.
        Text(
            text = text,
            textAlign = TextAlign.Left,
            color = colorResource(id = R.color.hibernation_disable_preview_text),
            fontSize = dimensionResource(id = R.dimen.hibernation_disable_previewtext_size).value.sp,
            fontFamily = FontFamily.Default,
            modifier = Modifier.wrapContentHeight()
                .weight(HIBERNATION_DISABLE_PREVIEW_SIBLING_WEIGHT, fill = false)
        )
    }


    @Composable
    fun HibernationDisableSettingPreviewToggle(){
        // The switch image is unweighted, so the Row measures it at its intrinsic size plus
        // padding before the weighted text gets the rest.
        Image(
            painter = painterResource(id = R.drawable.asset_graphic_hibernation_switch),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    PaddingValues(
                        start = dimensionResource(id = R.dimen.standard_20dp),
                        end = dimensionResource(id = R.dimen.general_padding_medium)
                    )
                )
        )
    }
    companion object {

        private val LOG_TAG: String = "HibernationReminderPreviewComposable"

        /**
         * Compose requires weights to be positive; since the text is the row's only weighted
         * child, any positive value gives it the same share of the remaining width.
         */
        private val HIBERNATION_DISABLE_PREVIEW_SIBLING_WEIGHT: Float =  1.0f
    }
}
