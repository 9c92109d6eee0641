/*
 * Builds the onboarding screen where the user picks which data classes to back up, driven by the
 * UI state LiveData of WhatToBackUpViewModel. showWhatToBackUpView reads that state on each
 * composition and falls back to empty strings before the first emission. It passes plain values
 * and lambdas down to the title and data-class section, and to the bottom section with the mobile
 * network switch, the confirm button and the learn-more link. The data-class models are shared
 * mutable objects: a button's permission callback writes isSelected on its model, and the shared
 * anyDataclassClicked flag then makes the selection note and the confirm button recompose and
 * re-read the selection. Permission requests go through two kinds of launchers, one per data-class
 * button and one for confirming the whole selection, and both pass the result map to
 * WhatToBackUpViewModel.areAllGranted.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.dialog.ShowDialog
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.android.styling.contactsSyncInfoTextStyle
import com.minonia.android.styling.dataClassTextStyle
import com.minonia.android.styling.defaultSpacing
import com.minonia.android.styling.dialogBodyBoldSpanStyle
import com.minonia.android.styling.dialogBodyTextStyle
import com.minonia.android.styling.dialogButtonTextStyle
import com.minonia.android.styling.learnMoreTextStyle
import com.minonia.android.styling.mobileNetworkDialogButtonTextStyle
import com.minonia.android.styling.onboardingButtonTextStyle
import com.minonia.android.styling.onboardingTitleTextStyle
import com.minonia.android.styling.primaryTextColor
import com.minonia.android.styling.surfaceColor
import com.minonia.mobilecomponents.android.common.ux.util.textUnitResource
import com.minonia.mobilecomponents.android.common.ux.util.contentDescription

/**
 * Root composable of the screen: it unpacks the observed UI state into locals and wires every user
 * action back to the view model through lambdas, so the child composables never see the view
 * model's state holder directly.
 */
@Composable
fun showWhatToBackUpView(
    whatToBackUpViewModel: WhatToBackUpViewModel,
) {
    val context = LocalContext.current
    // Hard cast that throws ClassCastException if the composition's context is not an Activity;
    // activity is used only for its resources below.
    val activity = context as Activity

    // Shared between the data-class buttons, which set it to true after a granted permission
    // request, and the selection note and confirm button, which read it and reset it to false so
    // they recompose.
    val anyDataclassClicked = remember { mutableStateOf(false) }

    // These three stay var with defaults because the else branch below does not reassign them; the
    // vals are definitely assigned in both branches, which Kotlin requires before use.
    var dataClassEnabledButtonModels: List<DataClassEnabledButtonModel> = ArrayList()
    var learnMoreText = AnnotatedString("")
    var useMobileNetworkBodyText = AnnotatedString("")
    val titleText: String
    val backupSelectedButtonText: String
    val useMobileNetworkTitleText: String
    val selectionNoteText: String
    val contactsSyncInfo: String

    // observeAsState is called without an initial value, so it yields null until the LiveData
    // first emits, and a new emission recomposes this function.
    val whatToBackUpData = whatToBackUpViewModel.getUiState().observeAsState().value
    if (whatToBackUpData != null) {
        // toMutableList builds a new list, but its elements are the same model objects held by the
        // UI state, so isSelected changes made by the buttons are visible through both.
        dataClassEnabledButtonModels = whatToBackUpData.dataClassEnabledButtonModelList.toMutableList()
        backupSelectedButtonText = whatToBackUpData.backupButtonText
        learnMoreText = whatToBackUpData.learnMoreText
        titleText = whatToBackUpData.title
        useMobileNetworkTitleText = whatToBackUpData.useMobileNetworkTitleText
        useMobileNetworkBodyText = whatToBackUpData.useMobileNetworkBodyText
        selectionNoteText = whatToBackUpData.selectionNoteText
        contactsSyncInfo = whatToBackUpData.contactsSyncInfo
    } else {
        selectionNoteText = ""
        contactsSyncInfo = ""
        backupSelectedButtonText = ""
        useMobileNetworkTitleText = ""
        titleText = ""
    }
    // While this screen is composed, the system back gesture is consumed here and routed to the
    // view model instead of finishing the activity.
    BackHandler {
        whatToBackUpViewModel.navigateToPreviousCapability()
    }

    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        showTitleAndDataClasses(
            whatToBackUpViewModel,
            dataClassEnabledButtonModels,
            anyDataclassClicked,
            titleText,
            selectionNoteText,
            contactsSyncInfo,
        )

        Spacer(modifier = Modifier.weight(1f))

        // Safe cast, unlike the Activity cast above: if the context is not a ComponentActivity,
        // both the confirm handler and the permission result are silently dropped.
        val componentActivity = context as? ComponentActivity
        // Launcher for the confirm button's permission request; it is handed to
        // handleBackupSelected, and whatever result comes back is reduced to one Boolean by
        // areAllGranted and passed with the current models to onSelectionConfirmed.
        val requestPermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissionsMap: Map<String, Boolean> ->
                if (componentActivity != null) {
                    whatToBackUpViewModel.onSelectionConfirmed(
                        componentActivity,
                        dataClassEnabledButtonModels,
                        WhatToBackUpViewModel.areAllGranted(permissionsMap)
                    )
                }
            }

        // Values that need the view model or resources are passed as lambdas, so they are
        // evaluated only when the child calls them, for example the size limit and extension lists
        // only while the learn-more dialog is showing.
        showBackupSelectedSection(
            backupSelectedButtonText,
            learnMoreText,
            OnboardingViewModel.getLinkContentDescription(learnMoreText, activity.resources),
            useMobileNetworkTitleText,
            useMobileNetworkBodyText,
            OnboardingViewModel.getLinkContentDescription(useMobileNetworkBodyText, activity.resources),
            isEnableCellularNetworkOptionEnabled = {
                whatToBackUpViewModel.featureManager.isFeatureEnabled("cellularNetworkOptionForBackupEnabled")
            },
            getAudioFilesListText = {
                whatToBackUpViewModel.getAudioExtensionsText(activity.resources)
            },
            getDocumentsListText = {
                whatToBackUpViewModel.getDocumentExtensionsText(activity.resources)
            },
            dataClassEnabledButtonModels = dataClassEnabledButtonModels,
            anyDataclassClicked = anyDataclassClicked,
            handleBackupSelectedButton = {
                if (componentActivity != null) {
                    // Receives the activity, the current models and the launcher, so the view
                    // model can launch the permission request itself; its result returns to the
                    // callback registered above.
                    whatToBackUpViewModel.handleBackupSelected(
                        componentActivity,
                        dataClassEnabledButtonModels,
                        requestPermissionLauncher
                    )
                }
            },
            getSizeLimitText = {
                whatToBackUpViewModel.getMaxFileSizeText()
            },
            handleUseMobileNetworkToggleSwitch = {
                whatToBackUpViewModel.setWifiAndMobile(it)
            },
        )
    }
}

/**
 * Upper half of the screen: the title, then the data-class buttons, then the optional selection
 * note and contacts sync info, stacked in that order inside a padded box.
 */
@Composable
fun showTitleAndDataClasses(
    whatToBackUpViewModel: WhatToBackUpViewModel,
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    anyDataclassClicked: MutableState<Boolean>,
    titleText: String,
    selectionNoteText: String,
    contactsSyncInfo: String,
) {
    // Resources, density and orientation are read from composition locals so that the remember
    // below can be keyed on orientation.
    val resources = LocalContext.current.resources
    val density = LocalDensity.current
    val orientation = LocalConfiguration.current.orientation

    // Recomputed only when the orientation changes
    val (paddingTop, spaceHeight) = remember(orientation) {
        // getDimension returns pixels, so dividing by the density factor converts back to dp; for
        // example 48 px at a density of 2.0 gives 24 dp. The two-element array is destructured
        // into paddingTop and spaceHeight.
        arrayOf(
            (resources.getDimension(R.dimen.onboarding_what_to_backup_container_padding_top) / density.density).dp,
            (resources.getDimension(R.dimen.onboarding_what_to_backup_title_spacer_height) / density.density).dp,
        )
    }

    Box(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.standard_40dp),
                top = paddingTop,
                end = dimensionResource(R.dimen.standard_40dp)
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = titleText,
                style = onboardingTitleTextStyle,
            )

            Spacer(modifier = Modifier.height(spaceHeight))

            // The buttons come before the note so that a grant in a button callback, which sets
            // anyDataclassClicked, is followed by the note recomposing.
            showDataClasses(whatToBackUpViewModel, dataClassEnabledButtonModels, anyDataclassClicked)

            showSelectionNote(
                whatToBackUpViewModel,
                dataClassEnabledButtonModels,
                selectionNoteText,
                anyDataclassClicked,
            )

            showContactSyncInfo(contactsSyncInfo)
        }
    }
}

/**
 * Shows a hint under the buttons while nothing is selected; with an empty note text it renders
 * nothing and leaves anyDataclassClicked untouched.
 */
@Composable
fun showSelectionNote(
    whatToBackUpViewModel: WhatToBackUpViewModel,
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    selectionNoteText: String,
    anyDataclassClicked: MutableState<Boolean>,
) {
    if (selectionNoteText.isNotEmpty()) {
        // Reading anyDataclassClicked subscribes this composable to it, so a click that sets it
        // true recomposes this note and re-filters the models; resetting it to false lets the next
        // click flip it again.
        if (anyDataclassClicked.value) {
            anyDataclassClicked.value = false
        }

        // isSelected is read from the shared model objects at composition time, so the note
        // reflects selections written by the button callbacks.
        val filteredList = dataClassEnabledButtonModels.filter { it.isSelected }

        // The note is only shown while no data class is selected
        if (filteredList.isEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_10dp)))

            Text(
                text = selectionNoteText,
                style = TextStyle(
                    color = colorResource(R.color.commonux_text_black),
                    fontSize = textUnitResource(R.dimen.general_font_size_smaller),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = textUnitResource(R.dimen.selection_note_text_line_height),
                ),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        start = dimensionResource(R.dimen.standard_24dp),
                        end = dimensionResource(R.dimen.standard_24dp)
                    )
            )
        }
    }
}

/**
 * Renders the contacts sync text with a spacer above and below it; with an empty string the whole
 * block, spacers included, is skipped.
 */
@Composable
fun showContactSyncInfo(
    contactsSyncInfo: String,
) {
    if (contactsSyncInfo.isNotEmpty()) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_10dp)))

        Text(
            text = contactsSyncInfo,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    start = dimensionResource(R.dimen.standard_22dp),
                    end = dimensionResource(R.dimen.standard_22dp)
                ),
            style = contactsSyncInfoTextStyle,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
    }
}

/**
 * Adapts the view model to showDataClassList: it binds the context into a permission-check lambda
 * and supplies default colors and text style that callers may override.
 */
@Composable
fun showDataClasses(
    viewModel: WhatToBackUpViewModel,
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    anyDataclassClicked: MutableState<Boolean>,
    borderAndTintColorWhenUnselected: Color = colorResource(R.color.black),
    borderAndTintColorWhenSelected: Color = colorResource(R.color.onboarding_text_background_color),
    itemBackgroundColor: Color = surfaceColor,
    dataClassButtonTextStyle: TextStyle = dataClassTextStyle,
) {
    val context = LocalContext.current
    // Passed on as checkSelfPermission; each button calls it during its own composition, so
    // updatePermissionState runs on every recomposition of every button, not only on clicks.
    val handleSelectionStatus = { dataClassEnabledButtonModel: DataClassEnabledButtonModel ->
        viewModel.updatePermissionState(context, dataClassEnabledButtonModel)
    }

    showDataClassList(
        dataClassEnabledButtonModels,
        handleSelectionStatus,
        viewModel,
        anyDataclassClicked,
        borderAndTintColorWhenUnselected,
        borderAndTintColorWhenSelected,
        itemBackgroundColor,
        dataClassButtonTextStyle,
    )
}

/**
 * Lays out the data-class buttons in centered rows, builds the per-item lambdas for each model,
 * and refreshes the view model state when the lifecycle resumes.
 */
@Composable
fun showDataClassList(
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    checkSelfPermission: (DataClassEnabledButtonModel) -> Unit = {},
    whatToBackUpViewModel: WhatToBackUpViewModel,
    anyDataclassClicked: MutableState<Boolean>,
    borderAndTintColorWhenUnselected: Color,
    borderAndTintColorWhenSelected: Color,
    itemBackgroundColor: Color,
    dataClassButtonTextStyle: TextStyle,
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val density = LocalDensity.current
    // Font scale above 1.2 counts as large, for example 1.3 selects the large-font chunk size and
    // 1.0 the normal one.
    val isLargeFont = density.fontScale > 1.2f

    // Number of data classes shown per row, smaller for large fonts
    val chunkSize =
        remember(configuration, density) {
            // Keyed on configuration and density, and isLargeFont is derived from density, so a
            // font scale change picks the other integer resource; the value must be positive
            // because chunked rejects sizes of zero or less.
            if (isLargeFont) {
                context.resources.getInteger(R.integer.what_to_backup_chunk_size_on_large_font)
            } else {
                context.resources.getInteger(R.integer.what_to_backup_chunk_size)
            }
        }

    // refreshState is given the context and passed to OnLifecycle as its onResume action, so a
    // return to this screen re-reads state from the view model.
    OnLifecycle(
        onResume = { whatToBackUpViewModel.refreshState(context) },
    )
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // chunked splits the models into rows of chunkSize, the last row holding the remainder;
        // for example five models with a chunk size of 2 give rows of 2, 2 and 1.
        val chunkedModels = dataClassEnabledButtonModels.chunked(chunkSize)
        for (dataClassList in chunkedModels) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                for (dataClass in dataClassList) {
                    // Each lambda captures the dataClass of its own iteration, so every button
                    // checks, saves and reports on its own model only.
                    val checkDataClassPermission = {
                        checkSelfPermission(dataClass)
                    }
                    val updateDataClassSettings = {
                        whatToBackUpViewModel.saveDataClassSetting(context, dataClass)
                    }
                    val areAllPermissionsGranted = { permissionsMap: Map<String, Boolean> ->
                        WhatToBackUpViewModel.areAllGranted(permissionsMap)
                    }
                    showDataClassSelectionButton(
                        whatToBackUpViewModel,
                        dataClass,
                        checkDataClassPermission,
                        anyDataclassClicked,
                        updateDataClassSettings,
                        areAllPermissionsGranted,
                        borderAndTintColorWhenUnselected,
                        borderAndTintColorWhenSelected,
                        itemBackgroundColor,
                        dataClassButtonTextStyle,
                    )

                    // Added after every button, the last in a row included, so each row carries a
                    // trailing 12 dp gap; likewise each row, the last included, is followed by a
                    // 12 dp vertical gap.
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.standard_12dp)))
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_12dp)))
        }
    }
}

/**
 * One pill-shaped toggle for a single data class; its look follows isDataClassSelected, a click is
 * delegated to the view model, and a granted permission request flips the selection and saves it.
 */
@Composable
fun showDataClassSelectionButton(
    whatToBackUpViewModel: WhatToBackUpViewModel,
    dataClassEnabledButtonModel: DataClassEnabledButtonModel,
    checkSelfPermission: () -> Unit,
    anyDataclassClicked: MutableState<Boolean>,
    updateSettingsTable: () -> Unit,
    isAllPermissionsGranted: (Map<String, Boolean>) -> Boolean,
    borderAndTintColorWhenUnselected: Color,
    borderAndTintColorWhenSelected: Color,
    itemBackgroundColor: Color,
    dataClassButtonTextStyle: TextStyle,
) {
    // Runs during composition, before the model's flags are read below, so any permission state
    // refreshed by this call is what the button shows.
    checkSelfPermission()
    // remember keeps one state object per button slot, but the two assignments below overwrite it
    // from the model on every composition, so the model is the source of truth and the local state
    // only carries a change until the next recomposition.
    val isPermissionGranted =
        remember { mutableStateOf(dataClassEnabledButtonModel.isPermissionGranted) }
    val isDataClassSelected = remember { mutableStateOf(dataClassEnabledButtonModel.isSelected) }
    // Hard cast; this composable throws ClassCastException when hosted outside a
    // ComponentActivity.
    val activity = LocalContext.current as ComponentActivity

    isPermissionGranted.value = dataClassEnabledButtonModel.isPermissionGranted
    isDataClassSelected.value = dataClassEnabledButtonModel.isSelected

    // Per-button launcher; it is passed to onDataClassClicked so the view model can start the
    // request, and the result is handled below.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsMap: Map<String, Boolean> ->
            if (isAllPermissionsGranted(permissionsMap)) {
                // Only when every requested permission was granted: set the shared flag so the
                // note and confirm button recompose, flip both local states, copy the new
                // selection into the model and persist it through updateSettingsTable. For example
                // an unselected button whose request is fully granted ends up selected with
                // isSelected true on its model.
                anyDataclassClicked.value = true
                isPermissionGranted.value = !isPermissionGranted.value
                isDataClassSelected.value = !isDataClassSelected.value
                dataClassEnabledButtonModel.isSelected = isDataClassSelected.value
                updateSettingsTable()
            }
            // Called whether or not the permissions were granted, so permission listeners are told
            // about a denial as well.
            whatToBackUpViewModel.permissionManager.notifyPermissionsChanged()
        }

    // The unselected icon and description are the defaults; the selected branch below replaces
    // both, and the border and tint color are chosen from the two parameters by the same test.
    var painter = painterResource(R.drawable.asset_onboarding_dataclass_disabled)
    var contentDescription =
        stringResource(R.string.onboarding_what_to_backup_select_dataclass_deselected_content_description)
    val borderAndTintColor: Color

    if (isDataClassSelected.value) {
        painter = painterResource(R.drawable.asset_onboarding_dataclass_enabled)
        contentDescription =
            stringResource(R.string.onboarding_what_to_backup_select_dataclass_selected_content_description)
        borderAndTintColor = borderAndTintColorWhenSelected
    } else {
        borderAndTintColor = borderAndTintColorWhenUnselected
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .border(
                width = dimensionResource(R.dimen.standard_1dp),
                color = borderAndTintColor,
                shape = CircleShape
            )
            .background(color = itemBackgroundColor)
            .padding(
                start = dimensionResource(R.dimen.standard_6dp),
                top = dimensionResource(R.dimen.standard_10dp),
                end = dimensionResource(R.dimen.standard_4dp),
                bottom = dimensionResource(R.dimen.standard_10dp)
            )
            .clickable(
                onClick = {
                    whatToBackUpViewModel.onDataClassClicked(
                        activity,
                        anyDataclassClicked,
                        isDataClassSelected,
                        dataClassEnabledButtonModel,
                        requestPermissionLauncher
                    )
                }
            )
    ) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(dimensionResource(R.dimen.standard_20dp)),
            tint = borderAndTintColor,
        )
        // The data class name may wrap to two lines; any longer text is cut off.
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.standard_8dp)),
            text = dataClassEnabledButtonModel.name,
            maxLines = 2,
            style = dataClassButtonTextStyle
        )
    }
}

/**
 * Confirm button for the whole selection; it recomposes whenever anyDataclassClicked changes, so
 * its enabled state follows the models' isSelected values.
 */
@Composable
fun showBackupSelectedButton(
    buttonText: String,
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    anyDataclassClicked: MutableState<Boolean>,
    handleBackupSelectedButton: () -> Unit,
) {
    if (anyDataclassClicked.value) {
        anyDataclassClicked.value = false
    }
    // The button is enabled only while at least one model is selected, for example one selected
    // model out of four enables it and zero disables it.
    val selectedDataClasses = dataClassEnabledButtonModels.filter { it.isSelected }

    Button(
        onClick = { handleBackupSelectedButton() },
        modifier = Modifier.width(dimensionResource(R.dimen.onboarding_backup_selected_button_width)),
        enabled = selectedDataClasses.isNotEmpty(),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.onboarding_text_background_color),
            contentColor = surfaceColor,
            disabledContainerColor = colorResource(R.color.onboarding_backup_disabled_button_color),
        ),
    ) {
        Text(
            text = buttonText,
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.standard_8dp)),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = onboardingButtonTextStyle,
        )
    }
}

/**
 * Bottom half of the screen: mobile network switch, confirm button and learn-more link, separated
 * by 24 dp spacers; it only forwards texts and lambdas and keeps no state of its own.
 */
@Composable
fun showBackupSelectedSection(
    buttonText: String,
    learnMoreText: AnnotatedString,
    learnMoreContentDescription: String,
    useMobileNetworkTitleText: String,
    useMobileNetworkBodyText: AnnotatedString,
    useMobileNetworkBodyTextContentDesc: String,
    isEnableCellularNetworkOptionEnabled: () -> Boolean,
    getAudioFilesListText: () -> String,
    getDocumentsListText: () -> String,
    dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
    anyDataclassClicked: MutableState<Boolean>,
    handleBackupSelectedButton: () -> Unit,
    getSizeLimitText: () -> String,
    handleUseMobileNetworkToggleSwitch: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(
                vertical = dimensionResource(R.dimen.onboarding_what_to_backup_backup_selected_padding_vertical)
            ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {

            // The lambdas are rewrapped rather than passed directly; the switch view calls them
            // while composing and on toggle.
            showUseMobileNetworkView(
                useMobileNetworkTitleText = useMobileNetworkTitleText,
                useMobileNetworkBodyText = useMobileNetworkBodyText,
                useMobileNetworkBodyTextContentDesc = useMobileNetworkBodyTextContentDesc,
                isEnableCellularNetworkOptionEnabled = { isEnableCellularNetworkOptionEnabled() },
                handleUseMobileNetworkToggleSwitch = { handleUseMobileNetworkToggleSwitch(it) },
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))

            showBackupSelectedButton(
                buttonText,
                dataClassEnabledButtonModels,
                anyDataclassClicked,
                { handleBackupSelectedButton() },
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))

            showLearnMoreText(
                learnMoreText,
                learnMoreContentDescription,
                getAudioFilesListText = { getAudioFilesListText() },
                getDocumentsListText = { getDocumentsListText() },
                getSizeLimitText = { getSizeLimitText() },
            )
        }
    }
}

/**
 * Row with a Wi-Fi icon, a title and body text, and a switch for backing up over mobile network; a
 * tap on the tagged part of the body text opens an explanatory dialog.
 */
@Composable
fun showUseMobileNetworkView(
    useMobileNetworkTitleText: String,
    useMobileNetworkBodyText: AnnotatedString,
    useMobileNetworkBodyTextContentDesc: String,
    isEnableCellularNetworkOptionEnabled: () -> Boolean,
    handleUseMobileNetworkToggleSwitch: (Boolean) -> Unit,
    whatToBackUpWifiIcon: Painter = painterResource(R.drawable.asset_what_to_backup_wifi),
    useMobileNetworkTextColor: Color = colorResource(R.color.commonux_text_black),
    dialogBackgroundColor: Color = surfaceColor,
    dialogTextStyle: TextStyle = dialogBodyTextStyle,
    dialogTextColor: Color = primaryTextColor,
    dialogButtonStyle: TextStyle = mobileNetworkDialogButtonTextStyle,
) {
    val context = LocalContext.current
    // Visibility of the explanation dialog; the dialog is also handed this state, so it can change
    // it.
    val showDialog = remember { mutableStateOf(false) }
    // The feature flag is read only on the first composition because remember has no key; later
    // changes of the flag do not move the switch.
    val isCellularBackupOptionEnabled = remember { mutableStateOf(isEnableCellularNetworkOptionEnabled()) }
    // Runs on every composition, so the view model receives the current switch value even if the
    // user never touches the switch, and again after each recomposition.
    handleUseMobileNetworkToggleSwitch(isCellularBackupOptionEnabled.value)

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = dimensionResource(R.dimen.standard_24dp),
                end = dimensionResource(R.dimen.standard_24dp),
            )
    ) {
        Image(
            painter = whatToBackUpWifiIcon,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.standard_24dp))
                .wrapContentHeight()
                .align(Alignment.Top),
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .weight(1f, true)
                .padding(start = dimensionResource(R.dimen.standard_16dp)),
        ) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start),
                text = useMobileNetworkTitleText,
                style = TextStyle(
                    color = useMobileNetworkTextColor,
                    fontSize = textUnitResource(R.dimen.use_mobile_network_text_size),
                    fontWeight = FontWeight.W700,
                    lineHeight = textUnitResource(R.dimen.use_mobile_network_text_line_height),
                ),
            )
            // clearAndSetSemantics replaces the text's own semantics with the single prepared
            // description, so accessibility services read that instead of the raw annotated text.
            ClickableText(
                text = useMobileNetworkBodyText,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start)
                    .clearAndSetSemantics { contentDescription = useMobileNetworkBodyTextContentDesc },
                style = TextStyle(
                    color = useMobileNetworkTextColor,
                    fontSize = textUnitResource(R.dimen.use_mobile_network_text_size),
                    fontWeight = FontWeight.W400,
                    lineHeight = textUnitResource(R.dimen.use_mobile_network_text_line_height),
                ),
                onClick = { offset: Int ->
                    // Only the tagged part of the text opens the dialog
                    val link = useMobileNetworkBodyText
                        .getStringAnnotations("UseMobileNetworkTellMeMore", offset, offset)
                        .firstOrNull()
                    if (link != null) {
                        // getStringAnnotations with equal start and end returns the annotations
                        // whose range covers the tapped offset, so a tap outside the tagged span
                        // finds none and the dialog stays closed.
                        showDialog.value = true
                    }
                },
            )
        }
        Spacer(modifier = Modifier.size(defaultSpacing))
        // A toggle updates the local state that drives checked and reports the new value to the
        // view model in the same call.
        Switch(
            checked = isCellularBackupOptionEnabled.value,
            onCheckedChange = { it: Boolean ->
                isCellularBackupOptionEnabled.value = it
                handleUseMobileNetworkToggleSwitch(it)
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .semantics(mergeDescendants = false) {
                    // The description is built from the selected or unselected format string with
                    // the switch title as its argument, and it is recomputed whenever the switch
                    // state changes.
                    contentDescription =
                        if (isCellularBackupOptionEnabled.value) {
                            context.getString(R.string.selected, useMobileNetworkTitleText)
                        } else {
                            context.getString(R.string.unselected, useMobileNetworkTitleText)
                        }
                },
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.onboarding_checked_thumb_Color),
                checkedTrackColor = colorResource(R.color.onboarding_checked_track_Color),
                uncheckedThumbColor = colorResource(R.color.onboarding_unchecked_thumb_Color),
                uncheckedTrackColor = colorResource(R.color.onboarding_unchecked_track_Color),
                uncheckedBorderColor = colorResource(R.color.onboarding_unchecked_thumb_Color),
            ),
        )
        // Placed inside the Row but shown as a dialog; it stays open until showDialog is set back
        // to false.
        if (showDialog.value) {
            ShowDialog(
                openDialog = showDialog,
                title = stringResource(R.string.dataclass_use_mobile_network_dialog_title),
                contentText = stringResource(R.string.dataclass_use_mobile_network_dialog_body),
                okButtonText = stringResource(R.string.ok),
                dialogBackgroundColor = dialogBackgroundColor,
                dialogTextStyle = dialogTextStyle,
                dialogTextColor = dialogTextColor,
                dialogButtonStyle = dialogButtonStyle,
            )
        }
    }
}

/**
 * Info icon plus a clickable learn-more text; unlike the mobile network text, a tap anywhere on
 * the text opens the dialog describing what is backed up.
 */
@Composable
fun showLearnMoreText(
    learnMoreText: AnnotatedString,
    learnMoreContentDescription: String,
    getAudioFilesListText: () -> String,
    getDocumentsListText: () -> String,
    dialogBackgroundColor: Color = surfaceColor,
    dialogTextStyle: TextStyle = dialogBodyTextStyle,
    dialogTextBoldStyle: SpanStyle = dialogBodyBoldSpanStyle,
    dialogTextColor: Color = primaryTextColor,
    dialogButtonStyle: TextStyle = dialogButtonTextStyle,
    getSizeLimitText: () -> String,
) {
    // Dialog visibility, local to this composable; it is passed to ShowDialog as openDialog.
    val showDialog = remember { mutableStateOf(false) }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = dimensionResource(R.dimen.standard_24dp),
                end = dimensionResource(R.dimen.standard_24dp),
            )
    ) {
        // The contentDescription parameter is null and the icon's description is supplied through
        // the imported modifier extension instead.
        Image(
            painter = painterResource(R.drawable.asset_notification_info),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.standard_24dp))
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .contentDescription(stringResource(R.string.learn_more_about_what_we_back_up_icon)),
            colorFilter = ColorFilter.tint(colorResource(R.color.onboarding_text_background_color)),
        )

        // Copies the shared learn-more style and changes only its color to the onboarding accent
        // color.
        val learnMoreStyle =
            learnMoreTextStyle.copy(color = colorResource(R.color.onboarding_text_background_color))
        // The click handler ignores the offset and any annotations, so the whole text acts as one
        // link, and its semantics are replaced by learnMoreContentDescription.
        ClickableText(
            text = learnMoreText,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically)
                .padding(start = dimensionResource(R.dimen.standard_10dp))
                .clearAndSetSemantics { contentDescription = learnMoreContentDescription },
            style = learnMoreStyle,
            onClick = {
                showDialog.value = true
            },
        )
    }
    if (showDialog.value) {
        // The body string is formatted with the size limit, the audio extensions and the document
        // extensions, in that order. The three lambdas run only while the dialog is showing and
        // again on each of its recompositions.
        ShowDialog(
            openDialog = showDialog,
            title = stringResource(R.string.onboarding_learn_more_about_what_to_backup_dialog_title_text),
            contentText = stringResource(
                R.string.onboarding_learn_more_about_what_to_backup_dialog_content_text,
                getSizeLimitText(),
                getAudioFilesListText(),
                getDocumentsListText(),
            ),
            okButtonText =
            stringResource(R.string.onboarding_learn_more_about_what_to_backup_dialog_ok_button_text),
            dialogBackgroundColor = dialogBackgroundColor,
            dialogTextStyle = dialogTextStyle,
            dialogTextBoldStyle = dialogTextBoldStyle,
            dialogTextColor = dialogTextColor,
            dialogButtonStyle = dialogButtonStyle,
        )
    }
}
