/*
 * Renders the restore onboarding screen as a classic view hosting Compose, with the view model
 * taken from the hosting RestoreActivity. A scrollable intro text fills the space above two
 * stacked buttons. The text is the settings variant when isMoreCogEnabled() is true, and it is
 * passed through placeholderHelper.formatAppLabel. While isBackUpInProgress() is true, a notice
 * appears above the buttons and the primary button is disabled. The primary button posts to
 * backUpEnabled, and the outlined secondary button posts true to backUpFailed. Two top-level
 * button-label lambdas follow the class.
 */
package com.minonia.android.features.restore

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.features.restore.activities.RestoreActivity
import com.minonia.android.features.restore.viewmodels.RestoreViewModel
import com.minonia.android.styling.Typography
import androidx.compose.foundation.layout.RowScope

class RestoreOnBoardingComposable constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * This two-argument constructor, with defStyleAttr 0, is the form used by XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        (context as? RestoreActivity)?.restoreActionViewModel?.let {
            onBoarding(Modifier.fillMaxSize(), it)
        }
    }

    @VisibleForTesting
    @Composable
    fun displayBackupProgressText(isBackupInProgress: Boolean) {
        if (isBackupInProgress) {
            Text(modifier = Modifier.padding(
                bottom = dimensionResource(id = R.dimen.standard_10dp)
            ),
                text = context.getString(R.string.restore_on_boarding_text_back_in_progress),
                style = Typography.smallText,
                color = colorResource(id = R.color.dialog_message_color))
        }
    }


    @Composable
    fun onBoarding(modifier: Modifier, restoreActionViewModel: RestoreViewModel) {
        val context = LocalContext.current as Context
        // The flag is read once per composition and drives both the notice and the primary
        // button's enabled state, so the two always match in a given frame.
        val isBackupInProgress = restoreActionViewModel.isBackUpInProgress()
        Box(modifier = modifier) {
            // The Column reuses the caller's modifier, fillMaxSize in practice, and adds padding.
            // With Arrangement.Bottom, the buttons stay at the bottom when the content is short.
            Column(modifier.padding(dimensionResource(id = R.dimen.getstarted_button_spacer_padding)),
                verticalArrangement = Arrangement.Bottom) {

                // weight(1f) gives the text all height the buttons do not use, and verticalScroll
                // lets long text scroll inside that space instead of pushing the buttons off
                // screen.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    text = restoreActionViewModel.placeholderHelper.formatAppLabel(if (restoreActionViewModel.isMoreCogEnabled()) context.getString(R.string.restore_on_boarding_text_settings) else context.getString(
                        R.string.restore_on_boarding_text)),
                    style = Typography.restoreInfoTextStyle)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
                displayBackupProgressText(isBackupInProgress)
                // The button is enabled only when no backup is running, so its click always posts
                // true. For example, when isBackupInProgress is false the button is enabled and a
                // tap posts !false, which is true.
                Button(modifier = Modifier
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.restore_getstarted_button_height))
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                    enabled = !isBackupInProgress,
                    onClick = { restoreActionViewModel.backUpEnabled.postValue(!isBackupInProgress) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.getstarted_button_text_background),
                        contentColor = colorResource(id = R.color.text_white),
                        disabledContainerColor = colorResource(id = R.color.get_started_button_text_background_disabled),
                        disabledContentColor = colorResource(id = R.color.text_white)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.get_started_button_corner_radius))) {
                    Text(text = stringResource(id = R.string.restore_on_boarding_button),
                        style = MaterialTheme.typography.labelLarge)
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp)))
                // The outline comes from a border modifier that uses the same corner radius as the
                // button shape, so it follows the rounded corners. This button is always enabled,
                // even during a backup.
                Button(modifier = Modifier
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.restore_getstarted_button_height))
                    .fillMaxWidth()
                    .border(width = dimensionResource(id = R.dimen.standard_1dp),
                        color = colorResource(id = R.color.getstarted_button_text_background),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.get_started_button_corner_radius)))
                    .align(Alignment.CenterHorizontally),
                    enabled = true,
                    onClick = { restoreActionViewModel.backUpFailed.postValue(true) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.text_white),
                        contentColor = colorResource(id = R.color.getstarted_button_text_background)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.get_started_button_corner_radius))) {
                    Text(text = stringResource(id = R.string.backup_not_now_Btn),
                        style = MaterialTheme.typography.labelLarge)
                }
            }
        }
    }

}

/**
 * Held as one top-level value so the same lambda instance is reused across compositions.
 */
public val getStartedButtonLambda: @Composable RowScope.() -> Unit = {
    // The label comes from a string resource, so it follows the current locale. The style is
    // bold, matching the restore button.
    Text(
        stringResource(R.string.splash_screen_getStarted),
        style = Typography.titleBoldMedium,
    )
}

/**
 * Like the other top-level label lambdas, this is one shared instance. It uses titleRobotoMedium,
 * not the bold title style of the get-started and restore-now labels.
 */
public val notNowButtonLambda: @Composable RowScope.() -> Unit = {
    // The colour comes from the brand resource.
    Text(
        stringResource(R.string.restore_options_btn_not_now),
        color = colorResource(R.color.commonux_brand_primary),
        style = Typography.titleRobotoMedium,
    )
}
