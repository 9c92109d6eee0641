/*
 * Renders the backup data-class selection screen from the view model's observed UI state.
 * AttDataSelectionComposeScreen reads the learn-more text, the mobile-network body text and the
 * data-class button list from that state. It falls back to empty text and an empty list until a
 * value arrives, then passes everything to ShowTitleAndDataClasses along with a remembered click
 * flag that the selection helpers share. ShowTitleAndDataClasses picks light or dark colors and
 * styles and shows the data classes, then branches on appInSetupMode: either a mobile-network and
 * learn-more block, or a selection note and a backup-selected section. Feature-flag checks,
 * file-type lists and size-limit text are passed as lambdas, so the view model is queried only
 * when a helper calls them.
 */
package com.minonia.android.setup.att.ui.view

import android.content.Context
import android.view.View

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.att.personalcloud.R
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.DataClassEnabledButtonModel
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.showBackupSelectedSection
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.showDataClasses
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.showLearnMoreText
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.showSelectionNote
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.showUseMobileNetworkView
import com.minonia.android.setup.att.ui.model.AttWhatToBackUpViewModel
import com.minonia.android.styling.StickyAlbumColors
import com.minonia.android.styling.Typography

/**
 * Composable function for the data selection screen.
 *
 * This screen allows users to select data classes for backup and
 * offers the option to use the mobile network.
 */
@Composable
fun AttDataSelectionComposeScreen(
    viewModel: AttWhatToBackUpViewModel,
    appInSetupMode: Boolean,
    progressBar: View?,
) {
    // The context is read here because LocalContext.current is only readable during composition;
    // the lambdas built later close over it to reach context.resources.
    val context = LocalContext.current
    // These defaults are used while state.value is still null, before the LiveData has emitted, so
    // the screen renders with empty text and no data classes rather than failing.
    var learnMoreText = AnnotatedString("")
    // remember keeps this flag across recompositions. The same MutableState object goes to
    // showDataClasses, showSelectionNote and showBackupSelectedSection, so a write from one is
    // seen by the others and triggers recomposition.
    val anyDataclassClicked = remember { mutableStateOf(false) }
    var useMobileNetworkBody = AnnotatedString("")
    // This list is rebuilt from state on every recomposition. Adding or removing items in it does
    // not carry over to the model's own list, because toMutableList makes a new list.
    var dataClasses = mutableListOf<DataClassEnabledButtonModel>()
    // observeAsState subscribes to the LiveData while this composable is in composition and
    // recomposes on each new model; its value starts as null.
    val state = viewModel.getUiState()
        .observeAsState()
    val whatToBackUpModel = state.value
    whatToBackUpModel?.let {
        learnMoreText = whatToBackUpModel.learnMoreText
        useMobileNetworkBody = whatToBackUpModel.useMobileNetworkBodyText
        dataClasses = whatToBackUpModel.dataClassEnabledButtonModelList.toMutableList()
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ShowTitleAndDataClasses(
            viewModel,
            context,
            dataClasses,
            anyDataclassClicked,
            learnMoreText,
            useMobileNetworkBody,
            appInSetupMode,
            progressBar,
        )
    }
}

/**
 * Lays out the data-class block and then one of two bottom sections chosen by appInSetupMode.
 * Every parameter except isDarkMode's inputs is passed straight through to the whattobackup
 * helpers, and the list and flag are the same objects in both branches.
 */
@Composable
fun ShowTitleAndDataClasses(
    viewModel: AttWhatToBackUpViewModel,
    context: Context,
    dataClassEnabledButtonModels: MutableList<DataClassEnabledButtonModel>,
    anyDataclassClicked: MutableState<Boolean>,
    learnMoreText: AnnotatedString,
    useMobileNetworkBodyText: AnnotatedString,
    appInSetupMode: Boolean,
    progressBar: View?,
) {
    // Dark colors apply only when auto dark mode is enabled and the system theme is dark
    val isDarkMode = (viewModel.isAutoDarkModeEnabled() && isSystemInDarkTheme())
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // These are the light-mode defaults; they are replaced only when isDarkMode is true.
        // colorResource must run inside composition, which is why the colors are resolved here and
        // not in the view model.
        var titleColorId = colorResource(id = R.color.commonux_text_black)
        var textBackgroundColorId = colorResource(id = R.color.onboarding_text_background_color)
        // Light mode uses a StickyAlbumColors constant for the checkbox tint, while dark mode uses
        // a resource color, so both sources must stay in step when colors change.
        var checkboxTintTextColorId = StickyAlbumColors.iconWhite
        var titleStyle = Typography.largeTitle
        if (isDarkMode) {
            titleColorId = colorResource(id = R.color.text_white)
            textBackgroundColorId =
                colorResource(id = R.color.onboarding_text_background_color_darkmode)
            checkboxTintTextColorId = colorResource(id = R.color.black)
            titleStyle = Typography.subheading
        }

        // The Box pads the data-class block from resource dimensions and centers it;
        // showDataClasses receives the colors and title style chosen above.
        Box(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.standard_40dp),
                top = dimensionResource(
                    id = R.dimen.onboarding_what_to_backup_container_padding_top
                ),
                end = dimensionResource(
                    id = R.dimen.standard_35dp
                )
            ),
            contentAlignment = Alignment.Center
        ) {
            showDataClasses(
                viewModel,
                dataClassEnabledButtonModels,
                anyDataclassClicked,
                titleColorId,
                textBackgroundColorId,
                checkboxTintTextColorId,
                titleStyle
            )
        }
        // Setup mode shows only the mobile-network and learn-more views; otherwise the selection
        // note and backup-selected section are shown.
        if (appInSetupMode) {
            // The mobile-network section makes the same light/dark swap. Its background color,
            // styles and body colors are reused further down by showLearnMoreText, so changing
            // them affects both views.
            var useMobileImageId: Painter = painterResource(id = R.drawable.asset_what_to_backup_wifi)
            var useMobileNetworkTitleTextColorId = colorResource(id = R.color.commonux_text_black)
            var useMobileNetworkBackgroundColorId = StickyAlbumColors.iconWhite
            var useMobileNetworkTitleTextStyle = Typography.smallLabel
            var useMobileNetworkBodyTextStyle = Typography.spanTitle
            var useMobileNetworkBodyColorId = StickyAlbumColors.backgroundWhite
            var useMobileNetworkBodyTextColor = Typography.smallLabelLight
            if (isDarkMode) {
                useMobileImageId = painterResource(id = R.drawable.asset_what_to_backup_wifi_dark_mode)
                useMobileNetworkTitleTextColorId = colorResource(id = R.color.text_white)
                useMobileNetworkBackgroundColorId =
                    colorResource(id = R.color.learn_more_dialog_background_darkmode)
                useMobileNetworkTitleTextStyle = Typography.headlineSmall
                useMobileNetworkBodyTextStyle = Typography.spanSubtitle
                useMobileNetworkBodyColorId = StickyAlbumColors.backgroundDark
                useMobileNetworkBodyTextColor = Typography.smallLabelDark
            }

            // In a Column, weight(1f) makes this spacer take all leftover vertical space, pushing
            // the sections below toward the bottom.
            Spacer(modifier = Modifier.weight(1f))
            val useMobileNetworkJustification = stringResource(
                id = R.string.dataclass_use_mobile_network_title
            )
            // An accessibility description is derived from the annotated body text and resources
            // and passed with the text.
            val useMobileNetworkBodyContentDesc = OnboardingViewModel.getLinkContentDescription(
                useMobileNetworkBodyText,
                context.resources
            )
            // The feature check looks up the "cellularNetworkOptionForBackupEnabled" key each time
            // the lambda runs. The toggle lambda forwards the switch value to setWifiAndMobile
            // unchanged.
            showUseMobileNetworkView(
                useMobileNetworkJustification,
                useMobileNetworkBodyText,
                useMobileNetworkBodyContentDesc,
                isEnableCellularNetworkOptionEnabled = {
                    viewModel.featureManager.isFeatureEnabled("cellularNetworkOptionForBackupEnabled")
                },
                handleUseMobileNetworkToggleSwitch = {
                    viewModel.setWifiAndMobile(it)
                },
                useMobileImageId,
                useMobileNetworkTitleTextColorId,
                useMobileNetworkBackgroundColorId,
                useMobileNetworkTitleTextStyle,
                useMobileNetworkBodyColorId,
                useMobileNetworkBodyTextColor
            )
            // This adds a fixed gap between the mobile-network view and the learn-more text.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.standard_24dp
                    )
                )
            )
            val semanticLearnMoreText = OnboardingViewModel.getLinkContentDescription(
                learnMoreText,
                context.resources
            )
            // The audio, document and size-limit lambdas read from the view model at call time
            // using the captured context's resources.
            showLearnMoreText(
                learnMoreText,
                semanticLearnMoreText,
                getAudioFilesListText = { viewModel.getAudioExtensionsText(context.resources) },
                getDocumentsListText = { viewModel.getDocumentExtensionsText(context.resources) },
                useMobileNetworkBackgroundColorId,
                useMobileNetworkTitleTextStyle,
                useMobileNetworkBodyTextStyle,
                useMobileNetworkBodyColorId,
                useMobileNetworkBodyTextColor,
                getSizeLimitText = { viewModel.getMaxFileSizeText() }
            )
            // This adds a fixed bottom gap after the learn-more text in setup mode.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.standard_46dp
                    )
                )
            )
        } else {
            // The note receives the same list and click flag as showDataClasses, so it can react
            // to the current selection state.
            showSelectionNote(
                viewModel,
                dataClassEnabledButtonModels,
                stringResource(id = R.string.onboarding_what_to_backup_back_selection_note),
                anyDataclassClicked
            )

            // As in setup mode, this spacer takes the remaining height so the backup section sits
            // at the bottom.
            Spacer(modifier = Modifier.weight(1f))
            val backupSelectedText = stringResource(
                id = R.string.onboarding_what_to_backup_button_text
            )
            val semanticLearnMoreText = OnboardingViewModel.getLinkContentDescription(
                learnMoreText,
                context.resources
            )
            val useMobileNetworkJustification = stringResource(
                id = R.string.dataclass_use_mobile_network_title
            )
            // Despite its name, this description is derived from useMobileNetworkBodyText, not
            // from the justification title above.
            val semanticUseMobileNetworkJustification = OnboardingViewModel.getLinkContentDescription(
                useMobileNetworkBodyText,
                context.resources
            )
            // When the button is pressed, the progress bar is made visible before the view model
            // handles the selection; if progressBar is null, that step is skipped. The list passed
            // is this screen's local copy.
            showBackupSelectedSection(
                backupSelectedText,
                learnMoreText,
                semanticLearnMoreText,
                useMobileNetworkJustification,
                useMobileNetworkBodyText,
                semanticUseMobileNetworkJustification,
                isEnableCellularNetworkOptionEnabled = {
                    viewModel.featureManager.isFeatureEnabled("cellularNetworkOptionForBackupEnabled")
                },
                getAudioFilesListText = { viewModel.getAudioExtensionsText(context.resources) },
                getDocumentsListText = { viewModel.getDocumentExtensionsText(context.resources) },
                dataClassEnabledButtonModels,
                anyDataclassClicked,
                handleBackupSelectedButton = {
                    progressBar?.visibility = View.VISIBLE
                    viewModel.handleBackupSelectedButton(context, dataClassEnabledButtonModels)
                },
                getSizeLimitText = { viewModel.getMaxFileSizeText() },
                handleUseMobileNetworkToggleSwitch = {
                    viewModel.setWifiAndMobile(it)
                }
            )
        }
    }
}
