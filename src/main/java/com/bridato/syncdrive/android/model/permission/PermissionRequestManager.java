/*
 * Decides how and when the app asks the user for runtime permissions, and keeps one persisted deny
 * flag per permission group in the "GeneralPref" shared preferences. Builder methods turn a
 * permission set into a PermissionRequest with a type code and resource texts.
 * dispatchPermissionRequest then either sends a system request under that code or, when
 * shouldShowRationale answers false, posts a synthetic result built from the current grant state
 * and opens the app's own permission dialog activity. System results arrive in
 * onRequestPermissionsResult, which wakes callbacks registered through
 * requestPermissions(Activity, callback) via handler message 1, or updates the contacts, messages
 * and call-log sync settings. Session flags and a weak activity reference order a once-per-session
 * photo request under API 34 limited media access, followed by a notification request;
 * resetSessionFlags starts a new session.
 */
package com.bridato.syncdrive.android.model.permission;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.android.features.backup.BackupPermissionHelper.PermissionResultCallback;
import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.lang.ArrayUtils;

/**
 * Fields read here but not declared (preferences, context, logger, handler, buildInfo) come from
 * PermissionChecker. Messages posted with what 1 and 5 are the ones PermissionMessageHandler
 * handles itself.
 */
public final class PermissionRequestManager extends PermissionChecker {

    /**
     * Sends the system permission requests. The code passed with them is the request type or a
     * fixed code, such as 13 or 15.
     */
    private final ActivityCompatWrapper compatPermissions;
    private final AppInfo packageInfo;
    /**
     * Callbacks waiting for a result, keyed by the id that requestPermissions(Activity, callback)
     * hands out (100 and up). An entry is removed when handler message 1 for its id is handled, so
     * each callback runs at most once.
     */
    private final HashMap<Integer, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Supplies the Resources that request names and descriptions are read from.
     */
    private final PermissionResourcesHolder requestFactory;
    /**
     * Read for the tablet check and for whether backup content is enabled. Together these pick the
     * permission groups in buildPhotoPermissionRequest.
     */
    private final SncConfigManager config;
    private final FeatureConfig featureFlags;
    /**
     * Offset for the next id, kept in 0..9999. The id handed out is this value plus 100.
     */
    private int requestCounter;
    private final SdkVersion versionInfo;

    /**
     * Set once the photo request has been dispatched in this session. While it is true,
     * requestPhotoPermissionIfNeeded skips the photo branch.
     */
    boolean photosRequested = false;
    /**
     * Blocks the notification request in requestPhotoPermissionIfNeeded. In this class only
     * markNotificationRequested sets it.
     */
    boolean notificationRequested = false;
    /**
     * While true, it blocks the notification request in requestPhotoPermissionIfNeeded.
     * resetSessionFlags clears it.
     */
    boolean osRequestPending = false;
    /**
     * True while the app's own photo dialog is up. It blocks the notification request until
     * onCustomDialogDismissed or clearCustomDialogShowing clears it.
     */
    boolean customDialogShowing = false;
    /**
     * Activity that showed the custom photo dialog, held weakly so it can still be garbage
     * collected. onCustomDialogDismissed and requestPermissions() resume the flow on it if it is
     * still alive.
     */
    private WeakReference<Activity> dialogActivity = null;

    public PermissionRequestManager(SyncConfigurationPrefHelper preferences,
                                    PermissionResourcesHolder requestFactory,
                                    PermissionCompat compatSelfPermissions,
                                    ActivityCompatWrapper compatPermissions,
                                    LooperWrapper looperWrapper,
                                    Context context,
                                    MessageWrapper messageWrapper,
                                    Logger2 logger,
                                    NotificationManager notificationManager,
                                    BaseFeatureConfig baseFeatureConfig,
                                    SdkVersion versionInfo,
                                    AppInfo packageInfo,
                                    SncConfigManager config,
                                    MediaFileUtils mediaFileUtils,
                                    FeatureConfig featureFlags) {
        super(preferences, compatSelfPermissions, looperWrapper, context, messageWrapper, logger,
                notificationManager, baseFeatureConfig, versionInfo, mediaFileUtils);
        this.requestFactory = requestFactory;
        this.compatPermissions = compatPermissions;
        this.packageInfo = packageInfo;
        this.config = config;
        this.featureFlags = featureFlags;
        this.versionInfo = versionInfo;
    }

    /**
     * Starts a new session, so requestPhotoPermissionIfNeeded may make the photo and notification
     * requests again. The persisted deny flags and the custom-dialog count are untouched, and
     * dialogActivity keeps its value.
     */
    public final void resetSessionFlags() {
        Object[] logArgs = new Object[0];
        logger.debug("b", "resetSessionFlags", logArgs);
        photosRequested = false;
        notificationRequested = false;
        osRequestPending = false;
        customDialogShowing = false;
    }

    public final void markNotificationRequested() {
        notificationRequested = true;
    }

    public final void clearCustomDialogShowing() {
        customDialogShowing = false;
    }

    /**
     * Writes false to every deny flag whose group holds any of the given permissions, and returns
     * true if at least one flag was written. An empty array, or permissions that belong to no
     * group, leave the preferences alone and return false. The checks are separate ifs, so one
     * permission can clear several flags.
     */
    final boolean clearDenyFlags(Activity activity, String[] permissions) {
        // All edits go through one editor. Each apply() commits what has been put so far,
        // asynchronously.
        SharedPreferences.Editor editor = activity.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).edit();
        boolean cleared = false;
        for (String permission : permissions) {
            if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
                editor.putBoolean("checked_contacts_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
                editor.putBoolean("checked_messages_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionGroups.smsPermissions)) {
                editor.putBoolean("checked_send_messages_deny", false).apply();
                cleared = true;
            }
            if (isStoragePermission(permission)) {
                editor.putBoolean("checked_storage_deny", false).apply();
                cleared = true;
            }
            if (isPhonePermission(permission)) {
                editor.putBoolean("checked_phone_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionSets.callLogPermissions)) {
                editor.putBoolean("checked_call_logs_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionGroups.cameraPermissions)) {
                editor.putBoolean("checked_camera_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionSets.audioPermissions)) {
                editor.putBoolean("checked_music_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
                editor.putBoolean("checked_send_notification_deny", false).apply();
                cleared = true;
            }
            if (containsPermission(permission, PermissionGroups.locationPermissions)) {
                editor.putBoolean("checked_location_deny", false).apply();
                cleared = true;
            }
        }
        return cleared;
    }

    /**
     * Records deny flags for the denied entries of a system result and returns false when a denial
     * counts; a result of 0 means granted. grantResults and permissions must be parallel arrays of
     * equal length. An all-granted or empty result returns true.
     */
    @SuppressLint("InlinedApi")
    public final boolean handleRequestResult(NabSplashLogoActivity activity, int[] grantResults, String[] permissions) {
        boolean handled = true;
        for (int i = 0; i < grantResults.length; i++) {

            if (grantResults[i] != 0) {
                // On API 34, a denied storage permission does not count when
                // READ_MEDIA_VISUAL_USER_SELECTED is granted, that is, when the user allowed
                // partial media access.
                if (versionInfo.isAtLeastUpsideDownCake() &&
                        Arrays.asList(AndroidPermissions.getStoragePermissions()).contains(permissions[i])) {
                    // handled is overwritten, not combined, so only the last denied entry decides.
                    // For example, with contacts denied and then images denied while user-selected
                    // access is granted, the loop ends with true, although the contacts deny flag
                    // was set.
                    handled = isPermissionGranted(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                } else {
                    handled = false;
                }
                if (!handled) {
                    setDenyFlag(activity, permissions[i]);
                }
            }
        }
        return handled;
    }

    /**
     * Public entry to setDenyFlag. The result saying whether any group matched is dropped.
     */
    public final void markPermissionDenied(Context context, @NonNull String permission) {
        setDenyFlag(context, permission);
    }

    /**
     * Without storage access, posts message 5 so the activity receives onRequestPermissionsResult
     * with code 8 and null permission and grant arrays (Bundle returns null for absent keys). It
     * then opens the settings variant of the permission dialog. The activity must implement
     * ActivityCompat.OnRequestPermissionsResultCallback, because the handler casts it to that
     * type.
     */
    public final void requestSettingsFallback(Activity activity) {
        if (!hasStorageAccess()) {
            Message message = handler.obtainMessage(5, activity);
            Bundle data = new Bundle();
            data.putInt("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", 8);
            message.setData(data);
            message.sendToTarget();
            showPermissionSettingsDialog();
        }
    }

    @SuppressLint("InlinedApi")
    public final void openAllFilesAccessSettings(PermissionDialogActivity activity) {
        // Opens the system screen for all-files access, aimed at this app through a "package:"
        // URI.
        activity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:".concat(this.packageInfo.getPackageName()))));
    }

    public final void openAppSettings(PermissionDialogActivity activity) {
        // Opens this app's details page in system settings, where the user can grant permissions
        // by hand.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:".concat(this.packageInfo.getPackageName())));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Starts the app's own permission dialog activity with two texts and a dialog code. Code 1 is
     * used for most groups, 3 for photos and videos, and 2 for the settings variant. Its result
     * returns to the activity under request code 987. A SecurityException on start is logged, and
     * no dialog is shown.
     */
    private void showPermissionDialog(Activity activity, String permissionDialogText, String permissionDialogTextRequest, int permissionCode) {
        Intent intent = new Intent("com.bridato.syncdrive.intent.action.PERMISSION_DIALOG_ACTIVITY");
        intent.putExtra("permission_dialog_text", permissionDialogText);
        intent.putExtra("permission_dialog_text_request", permissionDialogTextRequest);
        intent.putExtra("permission_code", permissionCode);
        // The intent is limited to this app's package so that only its own dialog activity can
        // resolve it.
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivityForResult(intent, 987);
        } catch (SecurityException e) {
            Object[] objArr = new Object[0];
            logger.error("b", "Cannot start Activity in showPermissionNeededDialog() method", e, objArr);
        }
    }

    /**
     * Writes true to each deny flag whose group holds the permission, and returns whether any
     * group matched. shouldShowRationale uses this return value as its answer. The early return
     * for location gives the same result as falling through, since location is the last check.
     */
    final boolean setDenyFlag(Context context, String permission) {
        boolean found = false;
        SharedPreferences.Editor editor = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).edit();
        if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
            editor.putBoolean("checked_contacts_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
            editor.putBoolean("checked_messages_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionGroups.smsPermissions)) {
            editor.putBoolean("checked_send_messages_deny", true).apply();
            found = true;
        }
        if (isStoragePermission(permission)) {
            editor.putBoolean("checked_storage_deny", true).apply();
            found = true;
        }
        if (isPhonePermission(permission)) {
            editor.putBoolean("checked_phone_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionSets.callLogPermissions)) {
            editor.putBoolean("checked_call_logs_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionGroups.cameraPermissions)) {
            editor.putBoolean("checked_camera_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionSets.audioPermissions)) {
            editor.putBoolean("checked_music_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
            editor.putBoolean("checked_send_notification_deny", true).apply();
            found = true;
        }
        if (containsPermission(permission, PermissionGroups.locationPermissions)) {
            editor.putBoolean("checked_location_deny", true).apply();
            return true;
        }
        return found;
    }

    /**
     * Posts message 4 with no data. PermissionMessageHandler passes that code on to the inherited
     * callback.
     */
    public final void notifyPermissionsChanged() {
        handler.sendEmptyMessage(4);
    }

    /**
     * Type 7 is the code onRequestPermissionsResult maps to the call-log sync setting.
     */
    public final PermissionRequest createCallLogsRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(7);
        builder.addPermissions(PermissionSets.callLogPermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.calllogs_permission_request_title));
        builder.setDescription(resources.getString(R.string.calllogs_permission_request_message));
        return builder.build();
    }

    /**
     * Type 2 is the code onRequestPermissionsResult maps to the contacts sync setting.
     */
    public final PermissionRequest createContactsRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(2);
        builder.addPermissions(PermissionSets.accountContactPermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.contact_permission_request_title));
        builder.setDescription(resources.getString(R.string.contact_permission_request_message));
        return builder.build();
    }

    /**
     * Type 4 is the code onRequestPermissionsResult maps to the messages sync setting.
     */
    public final PermissionRequest createMessagesRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(4);
        builder.addPermissions(PermissionSets.smsReceivePermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.message_permission_request_title));
        builder.setDescription(resources.getString(R.string.message_permission_request_message));
        return builder.build();
    }

    /**
     * Type 18 is also the code requestPermissionsByType uses for notifications, so both paths
     * report results under the same code.
     */
    public final PermissionRequest createNotificationRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(18);
        builder.addPermissions(PermissionGroups.postNotificationsPermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.notification_permission_request_title));
        builder.setDescription(resources.getString(R.string.notification_permission_request_message));
        return builder.build();
    }

    /**
     * Type 17 is not one of the codes onRequestPermissionsResult maps to a sync setting.
     */
    public final PermissionRequest createMusicRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(17);
        builder.addPermissions(PermissionSets.audioPermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.music_permission_request_title));
        builder.setDescription(resources.getString(R.string.music_permission_request_message));
        return builder.build();
    }

    /**
     * Type 12. The name and description come from the shared optional-permission strings, as in
     * buildOptionalRequest.
     */
    public final PermissionRequest createCameraRequest() {
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(12);
        builder.addPermissions(PermissionGroups.cameraPermissions);
        Resources resources = this.requestFactory.resources;
        builder.setName(resources.getString(R.string.optional_permission_request_message));
        builder.setDescription(resources.getString(R.string.optional_permission_request_title));
        return builder.build();
    }

    /**
     * Continues the session flow after the app's photo dialog closes. photosRequested is already
     * true, so the rerun skips the photo branch and may go on to the notification request. If the
     * activity has been collected, customDialogShowing stays true and keeps blocking the
     * notification request until resetSessionFlags or clearCustomDialogShowing runs.
     */
    public final void onCustomDialogDismissed() {
        Activity activity = null;
        if (this.dialogActivity != null) {
            activity = (Activity)this.dialogActivity.get();
        }
        Object[] logArgs = new Object[0];
        logger.debug("b", "custom dialog dismissed", logArgs);
        if (customDialogShowing) {
            if (activity != null) {
                customDialogShowing = false;
                dialogActivity = null;
                requestPhotoPermissionIfNeeded(activity);
            }
        }
    }

    /**
     * A group is wanted when its stored value is "-1" or its setting is enabled. For example,
     * contacts "-1", messages disabled and call logs enabled give buildOptionalRequest(context,
     * true, false, true). All three groups follow this rule; call logs write it as a single
     * expression.
     */
    public final PermissionRequest createSyncPermissionRequest(Context context) {
        boolean syncContacts = true;
        boolean syncMessages = true;

        String currentContactsSyncValue = this.preferences.getSettingValue("contacts.sync");
        String currentMessagesSyncValue = this.preferences.getSettingValue("messages.sync");
        String currentCallLogsSyncValue = this.preferences.getSettingValue("calllogs.sync");

        if (!"-1".equals(currentContactsSyncValue) && !this.preferences.isSettingEnabled("contacts.sync")) {
            syncContacts = false;
        }

        if (!"-1".equals(currentMessagesSyncValue) && !this.preferences.isSettingEnabled("messages.sync")) {
            syncMessages = false;
        }

        boolean syncCallLogs = "-1".equals(currentCallLogsSyncValue) || this.preferences.isSettingEnabled("calllogs.sync");
        return buildOptionalRequest(context, syncContacts, syncMessages, syncCallLogs);
    }

    /**
     * Starts at most one request per call and returns true when it started one. On API 34 with
     * limited media access and no photo request yet this session, it asks for fuller photo access.
     * If that branch does not apply or gives up, it asks for notifications once per session unless
     * a dialog or a pending OS request blocks it.
     */
    public final boolean requestPhotoPermissionIfNeeded(Activity activity) {
        // Leaving this block falls through to the notification permission check.
        photoRequest:
        if (versionInfo.isAtLeastUpsideDownCake()) {
            if (hasLimitedMediaAccess(activity)) {
                if (!photosRequested) {
                    PermissionRequest request = buildPhotoPermissionRequest(activity);
                    // buildPhotoPermissionRequest returns null when no group equals the media
                    // permissions or the texts are missing. The photo flow is then skipped for the
                    // notification check.
                    if (request == null) {
                        break photoRequest;
                    }
                    // shouldShowRationale also writes deny flags, and dispatchPermissionRequest
                    // calls it again below. The dialog actually shown is therefore decided by that
                    // second call.
                    if (request != null && shouldShowRationale(activity, request.getPermissions())) {
                        logger.debug("b", "showing OS permission request");
                        customDialogShowing = false;
                        osRequestPending = true;
                    } else {
                        // The custom dialog count is persisted across sessions. With the >= 3
                        // check, the dialog runs for counts 0, 1 and 2, so at most three times in
                        // total.
                        int customDialogCount = activity.getSharedPreferences(
                                "GeneralPref", Context.MODE_PRIVATE).getInt("photosPermissionsCustomDialogCount", 0);
                        Object[] logArgs = new Object[]{customDialogCount};
                        logger.debug("b", "custom dialog count: %d", logArgs);
                        if (customDialogCount >= 3) {
                            logger.debug("b", "max custom requests reached");
                            break photoRequest;
                        }
                        // The count is raised before the dialog is dispatched, so a dialog that
                        // fails to start still uses up one of the three.
                        activity.getSharedPreferences(
                                "GeneralPref", Context.MODE_PRIVATE).edit().putInt(
                                "photosPermissionsCustomDialogCount", customDialogCount + 1 ).apply();
                        // Kept so onCustomDialogDismissed and requestPermissions() can resume the
                        // flow on this activity.
                        dialogActivity = new WeakReference<>(activity);
                        customDialogShowing = true;
                    }
                    logger.debug("b", "requesting photo permission");
                    // The request built above is dispatched here. It is non-null, because a null
                    // request leaves the photo flow before this point.
                    dispatchPermissionRequest(activity, request);
                    // Marks the photo request as made for this session, so later calls go straight
                    // to the notification check.
                    photosRequested = true;
                    osRequestPending = false;
                    return true;
                }
                // Photos were already asked for this session, so control falls through to the
                // notification check.
                osRequestPending = false;
                logger.debug("b", "photos permission already requested this session");
            } else {
                logger.debug("b", "not in limited photo permission state");
            }
        }
        // The notification request needs all four conditions: no pending OS request, notifications
        // not granted, not yet asked this session, and no custom dialog up. It goes straight to
        // the system as type 18, and notificationRequested is not set here.
        if (!osRequestPending &&
                !checkPermissions(activity, PermissionGroups.postNotificationsPermissions) &&
                !notificationRequested && !customDialogShowing) {
            logger.debug("b", "requesting notification permission");
            requestPermissionsByType(activity, 18);
            return true;
        }
        logger.debug("b", "no permission requests necessary");
        return false;
    }

    /**
     * The onboarding asks this on every resume. With no activity passed in, the once-per-session
     * photo and notification requests resume on the activity the photo flow keeps, while it is
     * still alive; otherwise there is no screen to ask from and nothing is requested.
     */
    public final void requestPermissions() {
        Activity activity = null;
        if (this.dialogActivity != null) {
            activity = this.dialogActivity.get();
        }
        if (activity != null) {
            requestPhotoPermissionIfNeeded(activity);
        }
    }

    /**
     * Registers the callback under a fresh id before anything can answer it. Whether the result is
     * posted at once or comes from the system, it then finds the entry in pendingRequests. The
     * callback's request is given the id through setType and is also rebuilt with the same id for
     * dispatch.
     */
    public final void requestPermissions(Activity activity, PermissionResultCallback callback) {
        PermissionRequest request = callback.getPermissionHandler();
        int counter = this.requestCounter;
        // The counter wraps: a counter of 9999 gives id 10099, the counter returns to 0, and the
        // next id is 100. Ids start at 100, which keeps them above the fixed type codes in this
        // class (up to 19).
        this.requestCounter = (counter + 1) % 10000;
        int id = counter + 100;
        request.setType(id);
        this.pendingRequests.put(id, new PendingRequest(callback));
        // When everything is already granted, the deny flags are cleared and message 1 is posted
        // with arg2 0. The handler runs the callback later on its looper, not within this call.
        if (checkPermissions(activity, request.getPermissions())) {
            clearDenyFlags(activity, request.getPermissions());
            this.handler.obtainMessage(1, id, 0x0, Integer.valueOf(id)).sendToTarget();
            return;
        }
        String[] permissions = request.getPermissions();
        for (int length = permissions.length, i = 0; i < length; i++) {
            String permission = permissions[i];
            // No rationale means the permission was never asked or was denied for good; the first
            // time this happens, the group's deny flag is set. Only the first matching group is
            // checked here, but setDenyFlag sets every group the permission belongs to.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
                    if (!isPermissionDenied(activity, "checked_contacts_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
                    if (!isPermissionDenied(activity, "checked_messages_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionGroups.smsPermissions)) {
                    if (!isPermissionDenied(activity, "checked_send_messages_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (isStoragePermission(permission)) {
                    if (!isPermissionDenied(activity, "checked_storage_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (isPhonePermission(permission)) {
                    if (!isPermissionDenied(activity, "checked_phone_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionSets.callLogPermissions)) {
                    if (!isPermissionDenied(activity, "checked_call_logs_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission,PermissionGroups.cameraPermissions)) {
                    if (!isPermissionDenied(activity, "checked_camera_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionSets.audioPermissions)) {
                    if (!isPermissionDenied(activity, "checked_music_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
                    if (!isPermissionDenied(activity, "checked_send_notification_deny")) {
                        setDenyFlag(activity, permission);
                    }
                } else if (containsPermission(permission, PermissionGroups.locationPermissions)
                        && !isPermissionDenied(activity, "checked_location_deny")) {
                    setDenyFlag(activity, permission);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // A rationale means the user denied once and may be asked again. The deny flags of
                // every permission in the request are cleared, not only this one's.
                clearDenyFlags(activity, permissions);
            }
        }
        PermissionRequest.PermissionRequestBuilder builder = request.toBuilder();
        builder.setType(id);
        // dispatchPermissionRequest chooses between the system dialog and the app's dialog. Either
        // way, the result reaches onRequestPermissionsResult or the activity under the id.
        dispatchPermissionRequest(activity, builder.build());
    }


    /**
     * Maps a type code to its permission set, drops the permissions already granted, and sends the
     * rest to the system with the type as request code. Returns true only when something was
     * requested. For example, type 18 with notifications already granted asks nothing and returns
     * false.
     */
    public final boolean requestPermissionsByType(Activity activity, int type) {
        boolean performedRequest = false;
        String[] permissions;
        if (type == 1) {
            permissions = getRequiredPermissions();
        } else if (type == 2) {
            permissions = PermissionSets.accountContactPermissions;
        } else if (type == 4) {
            permissions = PermissionSets.smsReceivePermissions;
        } else if (type == 10) {
            permissions = getRequiredPermissions();
        } else if (type == 6) {
            permissions = PermissionSets.mediaStorePermissions;
        } else if (type == 11) {
            permissions = PermissionSets.contactsAndSmsPermissions;
        } else if (type == 14) {
            permissions = PermissionGroups.locationPermissions;
        } else if (type == 16) {
            permissions = PermissionGroups.bluetoothPermissions;
        } else if (type == 18) {
            permissions = PermissionGroups.postNotificationsPermissions;
        } else {
            // Types 1 and 10 share getRequiredPermissions(). Any code not listed, such as 7 or 12,
            // falls to the phone-state plus telephony permissions.
            permissions = (String[]) ArrayUtils.addAll(getPhoneStatePermissions(), PermissionGroups.telephonyPermissions);
        }
        ArrayList<String> activePermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                activePermissions.add(permission);
            }
        }
        if (!activePermissions.isEmpty()) {
            permissions = activePermissions.toArray(new String[activePermissions.size()]);
            // The system reports the result under the same type code, which
            // onRequestPermissionsResult then sees.
            this.compatPermissions.requestPermissions(activity, permissions, type);
            performedRequest = true;
        }
        return performedRequest;
    }

    /**
     * Asks for the location permissions the geofences need (type 14), those not yet granted.
     */
    public final void requestGeofencingLocation(Activity activity) {
        requestPermissionsByType(activity, 14);
    }

    public final void requestListPermissions(AttDataClassSelectionActivity activity, ArrayList<String> permissions) {
        if (!permissions.isEmpty()) {
            // Sent under code 15 as given, without dropping permissions that are already granted.
            // An empty list asks nothing.
            this.compatPermissions.requestPermissions(activity, (String[]) permissions.toArray(new String[permissions.size()]), 15);
        }
    }

    /**
     * Returns true when all call-log permissions are granted. Otherwise it starts the request
     * (system or app dialog) and returns false, and the outcome arrives later under type 7.
     */
    public final boolean requestCallLogsPermission(FragmentActivity activity) {
        if (!checkPermissions(activity, PermissionSets.callLogPermissions)) {
            dispatchPermissionRequest(activity, createCallLogsRequest());
            return false;
        }
        return true;
    }

    /**
     * Same pattern for contacts, with the outcome under type 2.
     */
    public final boolean requestContactsPermission(FragmentActivity activity) {
        if (!checkPermissions(activity, PermissionSets.accountContactPermissions)) {
            dispatchPermissionRequest(activity, createContactsRequest());
            return false;
        }
        return true;
    }

    /**
     * Asks for the notification permission under the given request code unless it is granted.
     */
    public final void requestNotificationPermission(Activity activity, int requestCode) {
        if (!checkPermissions(activity, PermissionGroups.postNotificationsPermissions)) {
            // Same texts as createNotificationRequest, but under the caller's code, so results
            // come back under that code instead of 18.
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(requestCode);
            builder.addPermissions(PermissionGroups.postNotificationsPermissions);
            Resources resources = this.requestFactory.resources;
            builder.setName(resources.getString(R.string.notification_permission_request_title));
            builder.setDescription(resources.getString(R.string.notification_permission_request_message));
            dispatchPermissionRequest(activity, builder.build());
        }
    }

    public final boolean hasCallPermission(Context context) {
        // Only CALL_PHONE is checked, not the whole phone-state set.
        return checkPermissions(context, new String[] {Manifest.permission.CALL_PHONE});
    }

    /**
     * True once the user has denied a phone permission (the persisted deny flag).
     */
    public final boolean isCallPermissionDenied(Activity activity) {
        return isPermissionDenied(activity, "checked_phone_deny");
    }

    /**
     * From 33 READ_MEDIA_IMAGES, below 33 READ_EXTERNAL_STORAGE.
     */
    public final boolean hasMediaImagesPermission() {
        return checkPermissions(context, buildInfo.isAtLeastTiramisu()
                ? new String[] {"android.permission.READ_MEDIA_IMAGES"}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * From 33 READ_MEDIA_VIDEO, below 33 READ_EXTERNAL_STORAGE.
     */
    public final boolean hasMediaVideoPermission() {
        return checkPermissions(context, buildInfo.isAtLeastTiramisu()
                ? new String[] {"android.permission.READ_MEDIA_VIDEO"}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * Same pattern for messages, with the outcome under type 4.
     */
    public final boolean requestMessagesPermission(FragmentActivity activity) {
        if (!checkPermissions(activity, PermissionSets.smsReceivePermissions)) {
            dispatchPermissionRequest(activity, createMessagesRequest());
            return false;
        }
        return true;
    }

    /**
     * Returns true when callPhonePermissions are all granted. Otherwise it dispatches them under
     * type 14, the same code requestPermissionsByType uses for location, and returns false.
     */
    public final boolean requestOptionalPermissions(DisplayMessageActivity activity) {
        String[] permissions = PermissionGroups.callPhonePermissions;
        if (!checkPermissions(activity, permissions)) {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(14);
            builder.addPermissions(permissions);
            Resources resources = this.requestFactory.resources;
            builder.setName(resources.getString(R.string.optional_permission_request_message));
            builder.setDescription(resources.getString(R.string.optional_permission_request_title));
            dispatchPermissionRequest(activity, builder.build());
            return false;
        }
        return true;
    }

    /**
     * True when an optional permission is missing and at least one of them gets no rationale
     * from the system, so it can no longer be asked for through the system dialog.
     */
    public final boolean isOptionalPermissionBlocked(DisplayMessageActivity activity) {
        String[] permissions = PermissionGroups.callPhonePermissions;
        if (checkPermissions(activity, permissions)) {
            return false;
        }
        boolean rationale = true;
        for (String permission : permissions) {
            // Stops at the first permission without rationale. If every permission has a
            // rationale, the method returns false, so the system dialog can still be used.
            rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!rationale) {
                break;
            }
        }
        return !rationale;
    }

    @TargetApi(29)
    public final boolean checkMediaLocationPermission(AppCompatActivity activity) {
        // Applies only to scoped external storage; elsewhere the method returns true without
        // checking anything.
        if (MediaStoreUtils.isExternalStorageScoped()) {
            Object[] logArgs = new Object[0];
            this.logger.debug("b", "isExternalStorageScoped", logArgs);
            boolean mediaPermissionGranted = checkPermissions(activity, AndroidPermissions.getStoragePermissions());
            boolean mediaLocationPermissionGranted = checkPermission(activity, "android.permission.ACCESS_MEDIA_LOCATION");
            Object[] logArgsSecond = new Object[]{mediaPermissionGranted, mediaLocationPermissionGranted};
            this.logger.debug("b", "checkAndRequestAccessMediaLocationPermission mediaPermissionGranted = %b, mediaLocationPermissionGranted = %b", logArgsSecond);
            // ACCESS_MEDIA_LOCATION is asked for only once storage access is granted. The method
            // returns false only when that request (code 13) is sent. Without storage permission
            // nothing is asked and the method returns true.
            if (mediaPermissionGranted && !mediaLocationPermissionGranted) {
                Object[] logArgsThird = new Object[0];
                this.logger.debug("b", "request ACCESS_MEDIA_LOCATION permission", logArgsThird);
                String[] permissions = {"android.permission.ACCESS_MEDIA_LOCATION"};
                this.compatPermissions.requestPermissions(activity, permissions, 13);
                return false;
            }
        }
        return true;
    }

    /**
     * The two checks give three named states on API 34 and later: limited (user-selected only),
     * full (both granted) and none (neither). Images granted without user-selected matches none of
     * the three, and below API 34 all three return false.
     */
    @TargetApi(34)
    public final boolean hasLimitedMediaAccess(Context context) {
        return this.versionInfo.isAtLeastUpsideDownCake() && isPermissionGranted(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && !isPermissionGranted(context, "android.permission.READ_MEDIA_IMAGES");
    }

    @TargetApi(34)
    public final boolean hasFullMediaAccess(Context context) {
        return this.versionInfo.isAtLeastUpsideDownCake() && isPermissionGranted(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && isPermissionGranted(context, "android.permission.READ_MEDIA_IMAGES");
    }

    @TargetApi(34)
    public final boolean hasNoMediaAccess(Context context) {
        return this.versionInfo.isAtLeastUpsideDownCake() && !isPermissionGranted(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && !isPermissionGranted(context, "android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Membership in AndroidPermissions.getStoragePermissions(), an exact string match.
     */
    public final boolean isStoragePermission(String permission) {
        return containsPermission(permission, AndroidPermissions.getStoragePermissions());
    }

    /**
     * Membership in the phone-state permissions supplied by the superclass.
     */
    public final boolean isPhonePermission(String permission) {
        return containsPermission(permission, getPhoneStatePermissions());
    }

    /**
     * With backup content enabled, the phone-state group comes first, followed by all permission
     * groups. Otherwise the result is phone state plus the media-store fallback set.
     */
    public final String[][] getFullPermissionGroups() {
        if (this.config.isBackupContentEnabled()) {
            return (String[][]) ArrayUtils.addAll(new String[][]{getPhoneStatePermissions()}, PermissionGroups.permissionGroups);
        }
        return (String[][]) ArrayUtils.addAll(new String[][]{getPhoneStatePermissions()}, new String[][]{PermissionSets.mediaStoreFallbackPermissions});
    }

    /**
     * Same shape as the full list, with only the storage groups after phone state.
     */
    public final String[][] getLimitedPermissionGroups() {
        if (this.config.isBackupContentEnabled()) {
            return (String[][]) ArrayUtils.addAll(new String[][]{getPhoneStatePermissions()}, PermissionGroups.storageGroups);
        }
        return (String[][]) ArrayUtils.addAll(new String[][]{getPhoneStatePermissions()}, new String[][]{PermissionSets.mediaStoreFallbackPermissions});
    }

    /**
     * With backup content off, the minimal list holds only the media-store fallback set, without
     * the phone-state group.
     */
    public final String[][] getMinimalPermissionGroups() {
        if (this.config.isBackupContentEnabled()) {
            return (String[][]) ArrayUtils.addAll(new String[][]{getPhoneStatePermissions()}, PermissionGroups.mediaGroups);
        }
        return new String[][]{PermissionSets.mediaStoreFallbackPermissions};
    }

    /**
     * Picks the groups by device: phones get the full list, tablets with telephony the limited
     * list, and other tablets the minimal list. Returns a type 19 request for the first group
     * equal, element by element, to mediaPermissions, using the first two entries of the photos
     * and videos string array. Returns null when no group matches or the array has fewer than two
     * entries.
     */
    final PermissionRequest buildPhotoPermissionRequest(Activity activity) {
        String[][] groups;
        if (!this.config.isTablet()) {
            groups = getFullPermissionGroups();
        } else if (hasTelephony()) {
            groups = getLimitedPermissionGroups();
        } else {
            groups = getMinimalPermissionGroups();
        }

        String[][] strArr = groups;
        for (String[] group : strArr) {
            Resources resources = activity.getResources();
            // Groups other than the media one get an empty text array, which fails the length
            // check and is skipped.
            String[] permissionTexts =  Arrays.equals(PermissionGroups.mediaPermissions, group) ? resources.getStringArray(R.array.app_permission_photos_videos_texts) : new String[0];
            if (permissionTexts.length >= 2) {
                return new PermissionRequest(19, permissionTexts[0], permissionTexts[1], group);
            }
        }
        return null;
    }

    public final boolean isCustomDialogShowing() {
        return customDialogShowing;
    }

    /**
     * When shouldShowRationale answers true, the system dialog is requested under the request's
     * type. Otherwise the activity gets a synthetic result for the current state, and the app's
     * own dialog opens with texts chosen by the first permission's group. The request must hold at
     * least one permission, because permissions[0] is read.
     */
    public final void dispatchPermissionRequest(Activity activity, PermissionRequest request) {
        boolean rationaleShown = shouldShowRationale(activity, request.getPermissions());
        if (rationaleShown) {
            this.compatPermissions.requestPermissions(activity, request.getPermissions(), request.getType());
            return;
        }
        String[] permissions = request.getPermissions();
        int length = permissions.length;
        int[] grantResults = new int[length];
        for (int i = 0; i < length; i++) {
            // 0 and -1 are the values PackageManager uses for granted and denied, the same form a
            // system result has.
            grantResults[i] = checkPermission(activity, permissions[i]) ? 0 : -1;
        }
        // Posted as message 5, so the activity receives it after this method returns. The handler
        // casts the activity to ActivityCompat.OnRequestPermissionsResultCallback, which
        // FragmentActivity implements.
        Message message = handler.obtainMessage(5, activity);
        Bundle data = new Bundle();
        data.putInt("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", request.getType());
        data.putStringArray("com.bridato.syncdrive.android.permission.extra.PERMISSIONS", permissions);
        data.putIntArray("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS", grantResults);
        message.setData(data);
        message.sendToTarget();
        String permission = permissions[0];
        // The order of checks matters when a permission is in several sets. Media is checked
        // before storage, so a permission in both gets the photos and videos texts and dialog code
        // 3. A permission in none of the sets opens no dialog.
        if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_address_book), this.context.getString(R.string.permission_request_address_book), 1);
        } else if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_message), this.context.getString(R.string.permission_request_messages), 1);
        } else if (containsPermission(permission, PermissionGroups.mediaPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_photos_videos), this.context.getString(R.string.permission_request_photos_videos), 3);
        } else if (isStoragePermission(permission)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_storage), this.context.getString(R.string.permission_request_storage), 1);
        } else if (isPhonePermission(permission)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_phone), this.context.getString(R.string.permission_request_phone), 1);
        } else if (containsPermission(permission, PermissionSets.callLogPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_callLogs), this.context.getString(R.string.permission_request_callLogs), 1);
        } else if (containsPermission(permission,PermissionGroups.cameraPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_request_camera), this.context.getString(R.string.permission_request_camera), 1);
        } else if (containsPermission(permission, PermissionGroups.smsPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_message), this.context.getString(R.string.permission_request_messages), 1);
        } else if (containsPermission(permission, PermissionSets.audioPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_music), this.context.getString(R.string.permission_request_music), 1);
        } else if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_notification), this.context.getString(R.string.permission_request_notification), 1);
        } else if (containsPermission(permission, PermissionGroups.locationPermissions)) {
            showPermissionDialog(activity, this.context.getString(R.string.permission_text_location), this.context.getString(R.string.permission_request_location), 1);
        }
    }

    /**
     * Starts the dialog activity with code 2 from the stored context, which need not be an
     * activity. FLAG_ACTIVITY_NEW_TASK allows starting from such a context. A SecurityException is
     * logged and no dialog is shown.
     */
    public final void showPermissionSettingsDialog() {
        Intent intent = new Intent("com.bridato.syncdrive.intent.action.PERMISSION_DIALOG_ACTIVITY");
        Context context = this.context;
        intent.setPackage(context.getPackageName());
        intent.putExtra("permission_code", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            Object[] objArr = new Object[0];
            logger.error("b", "Cannot start Activity in showPermissionNeededDialog()", e, objArr);
        }
    }

    /**
     * Decides whether dispatchPermissionRequest uses the system dialog (true) or the app's own
     * dialog (false). It records deny flags along the way, so two calls in a row can give
     * different answers.
     */
    public final boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean shouldShow = false;
        // With the feature flag on, a permission without rationale gives true unless its group's
        // deny flag is set. A later permission can turn an earlier true back to false, so the last
        // permission in a known group decides. A permission in no group leaves the answer
        // unchanged.
        if (this.featureFlags.isFeatureEnabled("showPermissionDialogAlwaysEnabled")) {
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_contacts_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_messages_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionGroups.smsPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_send_messages_deny")) {
                            shouldShow = false;
                        }
                    } else if (isStoragePermission(permission)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_storage_deny")) {
                            shouldShow = false;
                        }
                    } else if (isPhonePermission(permission)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_phone_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionSets.callLogPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_call_logs_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionGroups.cameraPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_camera_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionSets.audioPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_music_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_send_notification_deny")) {
                            shouldShow = false;
                        }
                    } else if (containsPermission(permission, PermissionGroups.locationPermissions)) {
                        shouldShow = true;
                        if (isPermissionDenied(activity, "checked_location_deny")) {
                            shouldShow = false;
                        }
                    }
                } else {
                    // A rationale means the system dialog can still be shown. The group's deny
                    // flag is set and the answer becomes true in both modes.
                    setDenyFlag(activity, permission);
                    shouldShow = true;
                }
            }
        } else {
            // With the flag off, the answer can only move to true. Take a contacts permission
            // without rationale: on the first call its flag is unset, so setDenyFlag sets it and
            // returns true (system dialog). On the next call the flag is set, the answer stays
            // false, and the app dialog is used instead.
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (containsPermission(permission, PermissionSets.accountContactPermissions)) {
                        if (!isPermissionDenied(activity, "checked_contacts_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionSets.smsReceivePermissions)) {
                        if (!isPermissionDenied(activity, "checked_messages_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionGroups.smsPermissions)) {
                        if (!isPermissionDenied(activity, "checked_send_messages_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (isStoragePermission(permission)) {
                        if (!isPermissionDenied(activity, "checked_storage_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (isPhonePermission(permission)) {
                        if (!isPermissionDenied(activity, "checked_phone_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionSets.callLogPermissions)) {
                        if (!isPermissionDenied(activity, "checked_call_logs_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionGroups.cameraPermissions)) {
                        if (!isPermissionDenied(activity, "checked_camera_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionSets.audioPermissions)) {
                        if (!isPermissionDenied(activity, "checked_music_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionGroups.postNotificationsPermissions)) {
                        if (!isPermissionDenied(activity, "checked_send_notification_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    } else if (containsPermission(permission, PermissionGroups.locationPermissions)) {
                        if (!isPermissionDenied(activity, "checked_location_deny")) {
                            shouldShow = setDenyFlag(activity, permission);
                        }
                    }
                } else {
                    setDenyFlag(activity, permission);
                    shouldShow = true;
                }
            }
        }
        return shouldShow;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults, boolean updateSyncSettings) {
        // The superclass handles every result first.
        super.onRequestPermissionsResult(requestCode, grantResults, updateSyncSettings);
        if (this.pendingRequests.containsKey(requestCode)) {
            // Ids from requestPermissions(Activity, callback) are answered through message 1. arg2
            // is -1 if any entry was denied, though case 1 in the handler reads only arg1.
            this.handler.obtainMessage(1, requestCode, !allGranted(grantResults) ? -1 : 0, Integer.valueOf(requestCode)).sendToTarget();
        } else if (updateSyncSettings) {
            SyncConfigurationPrefHelper preferenceHandler = this.preferences;
            // Codes 4, 2 and 7 are the types of the messages, contacts and call-log requests. Each
            // turns its sync setting on only when every entry was granted, and off otherwise. The
            // combined type 6 and other codes change no setting.
            switch (requestCode) {
                case 4:
                    if (allGranted(grantResults)) {
                        preferenceHandler.setSyncEnabled("messages.sync", true);
                    } else {
                        preferenceHandler.setSyncEnabled("messages.sync", false);
                    }
                    break;
                case 2:
                    if (allGranted(grantResults)) {
                        preferenceHandler.setSyncEnabled("contacts.sync", true);
                    } else {
                        preferenceHandler.setSyncEnabled("contacts.sync", false);
                    }
                    break;
                case 7:
                    if (allGranted(grantResults)) {
                        preferenceHandler.setSyncEnabled("calllogs.sync", true);
                    } else {
                        preferenceHandler.setSyncEnabled("calllogs.sync", false);
                    }
                    break;
            }
        }
    }

    /**
     * A group counts as missing only when it is wanted and not granted. missingGroups is a 0/1
     * flag for call logs, not a count. One missing group gives its own request (type 2, 4 or 7),
     * none gives null, and two or three give a single type 6 request with all the missing sets.
     * For example, contacts and call logs missing give type 6 holding both sets.
     */
    public final PermissionRequest buildOptionalRequest(Context context, boolean needsContactsPermission, boolean needsMessagesPermission, boolean needsCallLogsPermission) {
        int missingGroups = 0;
        boolean contacts = (!needsContactsPermission || checkPermissions(context, PermissionSets.accountContactPermissions)) ? false : true;
        boolean messages = (!needsMessagesPermission || checkPermissions(context, PermissionSets.smsReceivePermissions)) ? false : true;
        if (needsCallLogsPermission && !checkPermissions(context, PermissionSets.callLogPermissions)) {
            missingGroups = 1;
        }
        PermissionRequest request;
        if (contacts && !messages && missingGroups == 0) {
            request = createContactsRequest();
        } else if (!contacts && messages && missingGroups == 0) {
            request = createMessagesRequest();
        } else if (!contacts && !messages && missingGroups != 0) {
            request = createCallLogsRequest();
        } else if (!contacts && !messages && missingGroups == 0) {
            request = null;
        } else {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(6);
            if (contacts) {
                builder.addPermissions(PermissionSets.accountContactPermissions);
            }
            if (messages) {
                builder.addPermissions(PermissionSets.smsReceivePermissions);
            }
            if (missingGroups != 0) {
                builder.addPermissions(PermissionSets.callLogPermissions);
            }
            Resources resources = this.requestFactory.resources;
            builder.setName(resources.getString(R.string.optional_permission_request_message));
            builder.setDescription(resources.getString(R.string.optional_permission_request_title));
            request = builder.build();
        }
        return request;
    }

    /**
     * Handles the messages this class posts. Message 1 completes a registered callback, message 5
     * forwards a result bundle to the activity in obj, and other codes go to the inherited
     * callback.
     */
    protected final class PermissionMessageHandler extends PermissionChecker.HandlerCallback {

        protected PermissionMessageHandler() {
            super();
        }

        @Override
        public final boolean handleMessage(Message message) {
            boolean handled = false;
            ActivityCompat.OnRequestPermissionsResultCallback listener;
            Bundle data;
            PendingRequest pendingRequest;
            switch (message.what) {
                case 1:
                    // The entry is removed before the callback runs, so a second message for the
                    // same id finds nothing and does nothing.
                    pendingRequest = pendingRequests.remove(message.arg1);
                    if (pendingRequest != null) {
                        pendingRequest.callback.applyPermissionResults();
                    }
                    handled = true;
                    break;
                case 5:
                    // obj is the activity passed to obtainMessage(5, activity), which must
                    // implement this callback interface. The three bundle keys are the ones
                    // dispatchPermissionRequest fills; requestSettingsFallback fills only the
                    // code.
                    listener = (ActivityCompat.OnRequestPermissionsResultCallback) message.obj;
                    data = message.getData();
                    listener.onRequestPermissionsResult(
                            data.getInt("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE"),
                            data.getStringArray("com.bridato.syncdrive.android.permission.extra.PERMISSIONS"),
                            data.getIntArray("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS")
                    );
                    handled = true;
                    break;
                default:
                    handled = super.handleMessage(message);
                    break;
            }
            return handled;
        }
    }

    /**
     * Holds the callback stored in pendingRequests until message 1 for its id is handled.
     */
    static final class PendingRequest {
        final PermissionResultCallback callback;

        PendingRequest(PermissionResultCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Linear scan with exact string match; the array must not be null.
     */
    static boolean containsPermission(String permission, String[] array) {
        return Arrays.asList(array).contains(permission);
    }

    /**
     * True when every entry is 0 (granted). An empty array counts as all granted.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }
    /**
     * Reads a deny flag from GeneralPref. A flag that was never written reads as false.
     */
    static boolean isPermissionDenied(Activity activity, String permissionFlag) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(permissionFlag, false);
    }
}
