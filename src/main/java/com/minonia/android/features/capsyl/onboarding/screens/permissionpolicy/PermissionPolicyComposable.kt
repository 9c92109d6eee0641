/*
 * Renders an onboarding permission screen from a view model's observed page state: a top bar with
 * back and next actions, an optional error dialog, a title with a tappable privacy disclaimer, and
 * rows of required and optional permissions, each with a switch. Turning a switch on calls back
 * into PermissionPolicyView. That callback either launches the system multiple-permission request
 * or builds a PermissionRequest through the permission manager and dispatches it. The page is
 * rebuilt on every resume and refreshed after a launcher result, so switches show the model's
 * state and never their own. The next action stays enabled only while every required policy's
 * toggle is checked.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy

import android.app.Activity
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequest
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.minonia.android.features.capsyl.onboarding.OnboardingDialogError
import com.minonia.android.features.capsyl.onboarding.OnboardingErrorAlertDialog
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.android.styling.Colors
import com.minonia.android.styling.TextStyles
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.topbar.GenericTopBar
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mobilecomponents.android.common.ux.topbar.NavigationBarCapabilityFactory
import com.minonia.mobilecomponents.android.common.ux.util.contentDescription
import com.minonia.mobilecomponents.android.common.ux.util.spDimensionResource
import java.util.Arrays

/**
 * Observes three LiveData streams from the view model and recomposes when any of them emits. The
 * rest of the screen only appears once pageState has a value, because everything below depends on
 * that value.
 */
@Composable
fun PermissionPolicyView(
    permissionPolicyViewModel: PermissionPolicyViewModel,
) {
    // The page model is nullable. While it is null, the whole let block below is skipped, so no
    // top bar, dialog or permission list is drawn.
    val onboardingConfig: PermissionPolicyModel? by permissionPolicyViewModel.pageState.observeAsState()
    // observeAsState gives null until the first emission, which is why the spinner check below
    // compares with true rather than testing the value directly.
    val isRefreshInProgress by permissionPolicyViewModel.downloading.observeAsState()
    // Holds the kind of error dialog to show; any value other than the two handled cases shows
    // nothing.
    val errorDialog by permissionPolicyViewModel.errorDialog.observeAsState()

    // Get content context
    val ctx = LocalContext.current
    
    // Routes the system back gesture to the same view model call the top bar back action uses, so
    // both paths leave the screen in the same way.
    BackHandler {
        // Navigation is left to the view model; this composable keeps no back stack of its own.
        permissionPolicyViewModel.navigateToPreviousCapability()
    }
    
    // Observe screen lifecycle events
    OnLifecycle(onResume = {
        permissionPolicyViewModel.buildPermissionPages(ctx)
    })

    // Permission launcher
    val permissionsToRequest =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { permissionsMap ->
                if (
                    permissionPolicyViewModel.permissionManager.checkPermissions(ctx,
                        permissionsMap.keys.toTypedArray())
                ) {
                    // Refreshes only when checkPermissions returns true for the permissions the
                    // system reported in its result map. notifyPermissionsChanged runs in every
                    // case, including when the user denied the request.
                    permissionPolicyViewModel.refreshPermissions(ctx)
                }
                permissionPolicyViewModel.permissionManager.notifyPermissionsChanged()
            })
    // Everything from here on reads from this one snapshot of the page model, so a new emission
    // triggers a full recomposition of the screen.
    onboardingConfig?.let { permissionPolicy ->
        // Set Top bar items
        val topBarState = LocalTopAppBarData.current
        // The shared top bar state is written during composition, so title, style and actions are
        // set again on every recomposition of this screen.
        topBarState.setTitle(permissionPolicy.appBarTitle)
        topBarState.setTitleStyle(TextStyles.topBarTitleStyle())
        // The back label comes from resources and is passed to backToolActionModel, which uses it
        // as both the visible text and the content description.
        val backActionString = ctx.getString(R.string.back)
        val backAction = backToolActionModel(backActionString,
            permissionPolicyViewModel::navigateToPreviousCapability)
        // Wraps the back action so it can be placed in the navigation bar list together with the
        // next action.
        val backCap: VisibleCapability = NavigationBarCapabilityFactory(backAction)
        // Counts the checked required policies and compares that count with the list size. For
        // example, with 3 required policies and 2 checked, 2 is not 3, so the button is disabled.
        // An empty required list gives 0 == 0, which counts as enabled.
        val isNextOrSubmitButtonEnabled =
            permissionPolicy.requiredPermissionPolicyList.filter { it.isToggleChecked }.size ==
                permissionPolicy.requiredPermissionPolicyList.size
        // The text colour follows the same flag, so the look of the button always matches whether
        // it reacts.
        val navigationNextOrSubmitActionColor =
            if (isNextOrSubmitButtonEnabled) {
                colorResource(id = R.color.next_button_enabled)
            } else {
                colorResource(id = R.color.next_button_disabled)
            }
        // A text-only trailing action labelled with next_cap. It uses an empty drawable, so only
        // the text shows; its enabled flag and callback both come from
        // isNextOrSubmitButtonEnabled.
        val closeAction =
            ToolBarActionModel(
                stringResource(id = R.string.next_cap),
                R.drawable.commonux_asset_empty,
                navigationBarPlacement = NavigationBarPlacement.TRAILING,
                contentDescription = "",
                textColor = navigationNextOrSubmitActionColor,
                isMenuItemText = true,
                enabled = isNextOrSubmitButtonEnabled,
                // The next action only reacts while all required permissions are granted
                action = if (isNextOrSubmitButtonEnabled) {
                    { permissionPolicyViewModel.onContinueClicked(ctx) }
                } else {
                    null
                },
            )
        // Back is listed first and next second. Where each one appears is set by its LEADING or
        // TRAILING placement, not by the list order.
        val capabilities = listOf(backCap, NavigationBarCapabilityFactory(closeAction))
        topBarState.setCapabilities(capabilities)

        // Content is padded clear of the safe-drawing, status bar and navigation bar insets, and
        // scrolls vertically, so long permission lists stay reachable on small or landscape
        // screens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .statusBarsPadding()
                .navigationBarsPadding()
                .background(color = Colors.screenBackground())
                .verticalScroll(rememberScrollState())
        ) {
            // Copies the delegated value into a local so that the when below checks one single
            // read of the observed state.
            val genericError = errorDialog
            when (genericError) {
                // Dismissing the initialization error passes the activity found from the current
                // context to the view model.
                OnboardingDialogError.ERROR_INITIALIZATION -> {
                    OnboardingErrorAlertDialog(
                        description = ctx.getString(R.string.initialize_error),
                        message = ctx.getString(R.string.ok),
                        onDismissAction = {
                            permissionPolicyViewModel.dismissErrorDialog(ctx.findActivity())
                        },
                    )
                }

                // Dismissing the connection error passes null instead of an activity. Only this
                // dialog has its own title string.
                OnboardingDialogError.ERROR_CONNECTION -> {
                    OnboardingErrorAlertDialog(
                        title = ctx.getString(R.string.no_internet_connectivity),
                        description = ctx.getString(R.string.no_internet_connectivity_message),
                        message = ctx.getString(R.string.ok),
                        onDismissAction = {
                            permissionPolicyViewModel.dismissErrorDialog(null)
                        },
                    )
                }

                else -> {
                }
            }
            // When there are no required policies, the top bar, title, spinner and both permission
            // lists are all skipped. Only an error dialog can then appear.
            if (permissionPolicy.requiredPermissionPolicyList.isNotEmpty()) {
                // Draws the top bar whose title and actions were written to topBarState above.
                GenericTopBar(topBarState)
                // isAndroidT is fed from isPhotoAccessLimited, which affects the title width rule
                // inside TitleText.
                TitleText(
                    isAndroidT = permissionPolicyViewModel.isPhotoAccessLimited(),
                    title = permissionPolicy.permissionTitleText,
                    privacyDisclaimerText = permissionPolicy.permissionPrivacyDisclaimerText,
                    callback = {
                        permissionPolicyViewModel.launchPrivacyPolicy(ctx)
                    },
                    getContentDescription = {
                        OnboardingViewModel.getLinkContentDescription(permissionPolicy.permissionPrivacyDisclaimerText, ctx.resources)
                    },
                )
                // A spinner shows above the lists while a refresh is in progress. The lists stay
                // visible and usable underneath it.
                if (isRefreshInProgress == true) {
                    CircularProgressIndicator(color = colorResource(id = R.color.commonux_progress_circle_primary_color), modifier = Modifier.align(Alignment.CenterHorizontally))
                }
                // The same isPhotoAccessLimited and isTablet values decide how wide the permission
                // column can grow.
                RequiredAndOptionalPermissions(
                    permissionPolicyViewModel.isPhotoAccessLimited(),
                    permissionPolicyViewModel.apiConfigManager.isTablet,
                    requiredPermissions = permissionPolicy.requiredPermissionPolicyList,
                    optionalPermissions = permissionPolicy.optionalPermissionPolicyList,
                    requestPermission = { policy ->
                        if (permissionPolicyViewModel.permissionManager
                                .shouldShowRationale((ctx as ComponentActivity),
                                    policy.permissions.toTypedArray())) {
                            // When shouldShowRationale returns true, the policy's permissions go
                            // straight to the system launcher, and the result arrives in the
                            // onResult handler defined above.
                            permissionsToRequest.launch(policy.permissions.toTypedArray())
                        } else {
                            // On this path the context is treated as an Activity, because the
                            // permission manager calls below take one.
                            val activity = ctx as Activity
                            // Type 8 is handled by its own geofencing call and never reaches the
                            // when below.
                            if (policy.requestPermissionType == 8) {
                                permissionPolicyViewModel.permissionManager.requestGeofencingLocation(activity)
                            } else {
                                val contents = activity.resources
                                // Stays null unless at least one permission group below produces a
                                // request.
                                var requestPermissions: List<PermissionRequest>? = null
                                // Maps the policy's request type to a PermissionRequest, or to
                                // null. A null result means nothing is dispatched for the tap.
                                val requestValue = when (policy.requestPermissionType) {
                                    // This branch matches type 1 plus one more type chosen by
                                    // hasTelephony. With telephony, types 1 and 10 enter here and
                                    // type 11 falls through to else, giving null. Without
                                    // telephony, types 1 and 11 enter here.
                                    1,
                                    if (permissionPolicyViewModel.permissionManager.hasTelephony()) 10 else 11,
                                    -> {
                                        val permissionList: Array<Array<String?>>
                                        val permissionRequestType: Int
                                        // Picks the group list and request type from the device. A
                                        // tablet with telephony gets the limited groups with type
                                        // 10, a tablet without telephony gets the minimal groups
                                        // with type 11, and any non-tablet gets the full groups
                                        // with type 1.
                                        if (permissionPolicyViewModel.apiConfigManager.isTablet) {
                                            if (permissionPolicyViewModel.permissionManager.hasTelephony()) {
                                                permissionList = permissionPolicyViewModel.permissionManager.getLimitedPermissionGroups()
                                                permissionRequestType = 10
                                            } else {
                                                permissionList = permissionPolicyViewModel.permissionManager.getMinimalPermissionGroups()
                                                permissionRequestType = 11
                                            }
                                        } else {
                                            permissionList = permissionPolicyViewModel.permissionManager.getFullPermissionGroups()
                                            permissionRequestType = 1
                                        }

                                        // One request is collected for each group that has title
                                        // and description texts.
                                        val requests = ArrayList<PermissionRequest>()
                                        for (permissionRequestSet in permissionList) {
                                            // Chooses the text array for each group by comparing
                                            // the group with known permission sets using
                                            // Arrays.equals, so the contents and order must match
                                            // exactly. Phone-state groups get their texts only
                                            // while the readPhoneStatePermissionRequired feature
                                            // is enabled.
                                            val titleAndDescriptionTexts: Array<String> =
                                                if (permissionPolicyViewModel.featureManager.isFeatureEnabled("readPhoneStatePermissionRequired") &&
                                                    (Arrays.equals(PermissionSets.phoneStatePermissions, permissionRequestSet) || Arrays.equals(
                                                        PermissionSets.phoneStateAndNumbersPermissions, permissionRequestSet))) {
                                                    // Phone-state, storage and contacts groups each have
                                                    // separate tablet and phone texts.
                                                    if (permissionPolicyViewModel.apiConfigManager.isTablet) {
                                                        contents.getStringArray(R.array.app_permission_tablet_phone_state_texts)
                                                    } else {
                                                        contents.getStringArray(R.array.app_permission_phone_state_texts)
                                                    }
                                                } else if (Arrays.equals(PermissionGroups.legacyStoragePermissions,
                                                        permissionRequestSet) || Arrays.equals(
                                                        PermissionGroups.externalStoragePermissions, permissionRequestSet)) {
                                                    if (permissionPolicyViewModel.apiConfigManager.isTablet) {
                                                        contents.getStringArray(R.array.app_permission_tablet_phone_storage_texts)
                                                    } else {
                                                        contents.getStringArray(R.array.app_permission_phone_storage_texts)
                                                    }
                                                } else if (Arrays.equals(PermissionGroups.mediaPermissions,
                                                        permissionRequestSet)) {
                                                        // Media, music, SMS, notification and call-log
                                                        // groups use the same texts on tablets and phones.
                                                        contents.getStringArray(R.array.app_permission_photos_videos_texts)
                                                    } else if (Arrays.equals(PermissionSets.audioPermissions,
                                                        permissionRequestSet)) {
                                                        contents.getStringArray(R.array.app_permission_music_texts)
                                                    } else if (Arrays.equals(PermissionSets.accountContactPermissions,
                                                        permissionRequestSet)) {
                                                        if (permissionPolicyViewModel.apiConfigManager.isTablet) {
                                                            contents.getStringArray(R.array.app_permission_tablet_contacts_texts)
                                                        } else {
                                                            contents.getStringArray(R.array.app_permission_contacts_texts)
                                                        }
                                                    } else if (Arrays.equals(PermissionSets.smsReceivePermissions,
                                                        permissionRequestSet)) {
                                                            contents.getStringArray(R.array.app_permission_sms_texts)
                                                        } else if (Arrays.equals(PermissionGroups.postNotificationsPermissions,
                                                            permissionRequestSet)) {
                                                                contents.getStringArray(R.array.app_permission_notification_texts)
                                                            } else if (Arrays.equals(PermissionSets.callLogPermissions,
                                                                permissionRequestSet)) {
                                                                    contents.getStringArray(R.array.app_permission_call_log_texts)
                                                                } else {
                                                                    // A group that matches none of the known sets gets
                                                                    // an empty array, so the size check below skips it.
                                                                    arrayOf()
                                                                }

                                            // The array needs at least two entries: index 0 is the
                                            // title and index 1 is the description. Any further
                                            // entries are ignored.
                                            if (titleAndDescriptionTexts.size >= 2) {
                                                // The group's permission strings are spread as
                                                // trailing varargs, after the type, title and
                                                // description.
                                                requests.add(PermissionRequest(
                                                    permissionRequestType,
                                                    titleAndDescriptionTexts[0],
                                                    titleAndDescriptionTexts[1],
                                                    *permissionRequestSet))
                                            }
                                        }

                                        // If no group produced a request, requestPermissions stays
                                        // null, and the lookup below then yields null.
                                        if (requests.isNotEmpty()) {
                                            requestPermissions = requests
                                        }

                                        // Returns the first built request whose type equals the
                                        // policy's type and whose permissions equal the policy's
                                        // list in the same order. For example, on a non-tablet
                                        // every built request has type 1, so a policy of type 10
                                        // finds no match and nothing is dispatched.
                                        requestPermissions?.firstOrNull { request ->
                                            request.type == policy.requestPermissionType &&
                                                request.permissions.asList() == policy.permissions
                                        }
                                    }

                                    // Each remaining type maps to one factory call on the
                                    // permission manager. Types 17 and 12 both call
                                    // createMusicRequest.
                                    17 -> permissionPolicyViewModel.permissionManager.createMusicRequest()
                                    4 -> permissionPolicyViewModel.permissionManager.createMessagesRequest()
                                    2 -> permissionPolicyViewModel.permissionManager.createContactsRequest()
                                    7 -> permissionPolicyViewModel.permissionManager.createCallLogsRequest()
                                    12 -> permissionPolicyViewModel.permissionManager.createMusicRequest()
                                    18 -> permissionPolicyViewModel.permissionManager.createNotificationRequest()
                                    else -> {
                                        // Any other type produces no request, so the tap has no
                                        // effect.
                                        null
                                    }
                                }
                                // The request is dispatched against the activity only when one was
                                // found or created.
                                requestValue?.let {
                                        request ->
                                    permissionPolicyViewModel.permissionManager
                                        .dispatchPermissionRequest(activity,
                                            request)
                                }
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Builds the leading back action. It is always enabled, uses its label as the content description,
 * and calls navigateBack when tapped.
 */
private fun backToolActionModel(text: String, navigateBack: () -> Unit) =
    ToolBarActionModel(
        text,
        R.drawable.asset_action_back,
        navigationBarPlacement = NavigationBarPlacement.LEADING,
        contentDescription = text,
        enabled = true,
        action = { navigateBack() },
    )

/**
 * Stacks the required section, a divider and the optional section. Both sections forward their row
 * taps to the same requestPermission callback.
 */
@Composable
fun RequiredAndOptionalPermissions(
    isAndroidT: Boolean,
    isTablet: Boolean,
    requiredPermissions: List<PermissionPolicy>,
    optionalPermissions: List<PermissionPolicy>,
    requestPermission: (PermissionPolicy) -> Unit = {},
) {
    // The column is capped at 600dp except when isAndroidT is true on a non-tablet. For example, a
    // tablet with isAndroidT true is still capped.
    Column(
        modifier = if (isAndroidT && !isTablet) {
            Modifier
                .fillMaxWidth()
        } else {
            Modifier
                .fillMaxWidth()
                .widthIn(max = 600.dp)
        },
    ) {
        // Adds space above the required section.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp)))
        RequiredPermissions(
            requiredPermissions, requestPermission = { requestPermission(it) })
        // The divider appears only between the two sections, never after the optional one.
        Divider()
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp)))
        OptionalPermissions(
            optionalPermissions, requestPermission = { requestPermission(it) })
    }


}
/**
 * Shows a heading and then one row per required policy, in list order. A spacer follows every row,
 * including the last.
 */
@Composable
fun RequiredPermissions(
    permissions: List<PermissionPolicy>,
    requestPermission: (PermissionPolicy) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = dimensionResource(R.dimen.standard_24dp)),
    ) {
        Text(
            text = stringResource(R.string.onboarding_required_permissions_title),
            style = TextStyles.titleStyle()
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
        Column(
            Modifier
                .fillMaxWidth(1f),
        ) {
            for (permission in permissions) {
                // Each row gets its policy's fields. The tap closure captures this iteration's
                // permission, so every row reports its own policy.
                RowWithImageTitleDescriptionToggle(
                    permission.title,
                    permission.description,
                    permission.icon,
                    permission.isToggleChecked,
                    permission.requestPermissionType,
                    requestPermission = { requestPermission.invoke(permission) },
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.standard_24dp)))
            }
        }
    }
}

/**
 * Lays out the optional policies the same way as the required ones, under a different heading.
 * These rows have no effect on whether the next action is enabled.
 */
@Composable
fun OptionalPermissions(
    permissions: List<PermissionPolicy>,
    requestPermission: (PermissionPolicy) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.standard_24dp)),
    ) {
        Text(
            text = stringResource(R.string.onboarding_optional_permissions_title),
            style = TextStyles.titleStyle(
            )
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.standard_24dp)))

        Column(modifier = Modifier.fillMaxWidth()) {
            // Rows keep the list order given by the page model.
            for (permission in permissions) {
                RowWithImageTitleDescriptionToggle(
                    permission.title,
                    permission.description,
                    permission.icon,
                    permission.isToggleChecked,
                    permission.requestPermissionType,
                    requestPermission = { requestPermission.invoke(permission) },
                )
                Spacer(modifier = Modifier.height(
                    dimensionResource(R.dimen.standard_24dp)))
            }
        }
    }
}

/**
 * Shows the page title and the privacy disclaimer. Only the annotated part of the disclaimer
 * reacts to taps.
 */
@Composable
fun TitleText(
    isAndroidT: Boolean,
    title: String,
    privacyDisclaimerText: AnnotatedString,
    callback: () -> Unit,
    getContentDescription: () -> String,
) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = if (LocalConfiguration.current.orientation != Configuration.ORIENTATION_PORTRAIT && !isAndroidT) {
            Modifier
                .fillMaxWidth(1f)
                .widthIn(max = 600.dp)
        } else {
            Modifier
                .fillMaxWidth(1f)
        }.background(color = Colors.titleBackground()).padding(
            horizontal = dimensionResource(R.dimen.standard_24dp),
            vertical = dimensionResource(R.dimen.standard_16dp)
        )
    ) {

        // The title gets horizontal padding on top of the column's own padding.
        Text(
            text = title,
            style = TextStyles.policyTextStyle(),
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = dimensionResource(R.dimen.standard_24dp))
        )
        // The same annotated string is used both for display and for looking up annotations when
        // tapped.
        val clickableText = privacyDisclaimerText
        // The disclaimer is marked as a heading and described by getContentDescription. On a tap,
        // the code looks for annotations tagged PrivacyDisclaimer at the tapped character offset,
        // and calls callback only when one is found; taps on plain text do nothing.
        ClickableText(text = clickableText, style = TextStyles.policyTextStyle(), modifier = Modifier
            .fillMaxWidth(1f)
            .semantics {
                heading()
                contentDescription = getContentDescription()
            }
            .wrapContentHeight()
            .padding(
                horizontal = dimensionResource(R.dimen.onboarding_permission_policy_title_padding_horizontal)
            )
            .padding(top = dimensionResource(R.dimen.standard_16dp))
            .contentDescription(stringResource(id = R.string.privacy_policy))) { offset ->
            clickableText.getStringAnnotations(tag = "PrivacyDisclaimer", start = offset, end = offset).firstOrNull()?.let { annotation ->
                callback()
            }
        }
    }
}

/**
 * Builds one permission row: a tinted icon, a column with title and description, and a switch at
 * the end.
 */
@Composable
fun RowWithImageTitleDescriptionToggle(
    title: String,
    description: String,
    painterResourceId: Int,
    isToggleChecked: Boolean,
    permissionType: Int,
    requestPermission: () -> Unit = {},
) {
    // The context is read here because the semantics block below is not composable, and it needs
    // the context to format strings.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .semantics {
                // Each row is marked as a heading so screen readers can move from one row to the
                // next.
                heading()
            }
    ) {
        // The icon uses the title as its content description and is tinted with a single resource
        // colour.
        Image(
            painter = painterResource(id = painterResourceId),
            contentDescription = title,
            modifier = Modifier.size(
                dimensionResource(R.dimen.standard_32dp)
            ),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.permissions_icon_color))
        )
        // Weight 1 gives the text column all the space left over, which keeps the switch at the
        // row's end.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(
                    start = dimensionResource(R.dimen.standard_20dp),
                    end = dimensionResource(R.dimen.standard_24dp)
                ),
        ) {
            // The title uses the title style with its font size replaced by a scaled dimension
            // resource.
            Text(
                text = title,
                style = TextStyles.titleStyle(
                ).copy(fontSize = spDimensionResource(R.dimen.standard_12dp))
            )
            Text(
                text = description,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.standard_3dp)),
                style = TextStyles.descriptionStyle(
                )
            )
        }
        // The switch only shows isToggleChecked, so it changes only when the model updates. A tap
        // calls requestPermission only while the switch is unchecked; tapping a checked switch
        // does nothing.
        Switch(
            checked = isToggleChecked,
            onCheckedChange = {
                if (!isToggleChecked) {
                    requestPermission()
                }
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .contentDescription(stringResource(id = R.string.onboarding_permission) + permissionType)
                .semantics {
                    // The spoken description is the selected or unselected string, formatted with
                    // the row title and chosen by the current checked state.
                    val namedContentDescription = title
                    if (isToggleChecked) {
                        this.contentDescription =
                            context.getString(R.string.selected, namedContentDescription)
                    } else if (!isToggleChecked) {
                        this.contentDescription =
                            context.getString(R.string.unselected, namedContentDescription)
                    }
                },
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(
                    id = R.color.onboarding_checked_thumb_Color),
                checkedTrackColor = colorResource(
                    id = R.color.onboarding_checked_track_Color),
                uncheckedThumbColor = colorResource(
                    id = R.color.onboarding_unchecked_thumb_Color),
                uncheckedTrackColor = colorResource(
                    id = R.color.onboarding_unchecked_track_Color),
                uncheckedBorderColor = colorResource(
                    id = R.color.onboarding_unchecked_thumb_Color),
            )
        )
    }
}
