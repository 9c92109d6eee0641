package com.bridato.syncdrive.android.model.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;

import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.lang.ArrayUtils;

/**
 * Checks the app's runtime permissions and informs registered callbacks about changes.
 */
public class PermissionChecker {
    /**
     * Gives the app's runtime permission checks and tells registered callbacks about changes. The
     * fields are final and set once in the constructor.
     */
    final protected Context context;
    final protected PermissionCompat permissionCompat;
    final protected Handler handler;
    final protected SdkVersion buildInfo;
    final protected SyncConfigurationPrefHelper preferences;
    final protected Logger2 logger;
    final private NotificationManager notificationManager;
    final private BaseFeatureConfig configuration;
    final private MediaFileUtils storageHelper;
    /**
     * Only read or changed in the handler callback, so all access happens on the main looper
     * thread.
     */
    private final HashSet<PermissionCallback> pendingCallbacks = new HashSet<>();

    /**
     * This object must be a PermissionRequestManager, because the constructor casts this to build
     * the handler callback. Any other subclass fails with ClassCastException.
     */
    public PermissionChecker(SyncConfigurationPrefHelper preferences, PermissionCompat permissionCompat,
                             LooperWrapper looperWrapper, Context context,
                             MessageWrapper messageWrapper, Logger2 logger,
                             NotificationManager notificationManager,
                             BaseFeatureConfig configuration, SdkVersion buildInfo,
                             MediaFileUtils storageHelper) {
        this.preferences = preferences;
        this.permissionCompat = permissionCompat;
        this.context = context;
        this.logger = logger;
        this.notificationManager = notificationManager;
        this.configuration = configuration;
        this.buildInfo = buildInfo;
        this.storageHelper = storageHelper;

        // the handler callback is the one of the request manager subclass
        PermissionRequestManager.PermissionMessageHandler callback =
                ((PermissionRequestManager) this).new PermissionMessageHandler();
        // Messages run on the main looper, so callbacks are added, removed and notified in the
        // order they were posted.
        this.handler = new Handler(messageWrapper.getMainLooper(), callback);
    }

    /**
     * Notifies listeners through the handler, then brings the sync settings in line right away on
     * the calling thread.
     */
    public void onRequestPermissionsResult(int requestCode, int[] results, boolean enabledSuggested) {
        handler.sendEmptyMessage(HANDLE_PERMISSIONS_CHANGED);
        updateSyncPermissions();
    }

    /**
     * Add a callback to be informed about permission state changes.
     */
    public final void addCallback(PermissionCallback callback) {
        // Registration is queued, so a callback added just before a change message still sees that
        // change.
        handler.obtainMessage(HANDLE_ADD_CALLBACK, callback).sendToTarget();
    }

    /**
     * Remove a callback.
     */
    public final void removeCallback(PermissionCallback callback) {
        handler.obtainMessage(HANDLE_REMOVE_CALLBACK, callback).sendToTarget();
    }

    /**
     * Returns true if any enabled contacts, messages or call log sync item lacks
     * its required permissions.
     */
    public final boolean hasPendingPermissionRequest(Context context) {
        // A setting counts as enabled if its value is "-1" or the key exists at all. A stored
        // false therefore also counts.
        boolean contactsEnabled = "-1".equals(preferences.getSettingValue("contacts.sync")) ||
                preferences.containsKey("contacts.sync");
        boolean messagesSyncEnabled = "-1".equals(preferences.getSettingValue("messages.sync")) ||
                preferences.containsKey("messages.sync");
        boolean callLogsEnabled = "-1".equals(preferences.getSettingValue("calllogs.sync")) ||
                preferences.containsKey("calllogs.sync");
        boolean contactsPerm = contactsEnabled
                && !checkPermissions(context, PermissionSets.accountContactPermissions);
        boolean smsReceive = messagesSyncEnabled
                && !checkPermissions(context, PermissionSets.smsReceivePermissions);
        boolean callLog = callLogsEnabled
                && !checkPermissions(context, PermissionSets.callLogPermissions);
        return contactsPerm || smsReceive || callLog;

    }


    /**
     * Remove or enable permission-dependent synchronisation based on permissions.
     */
    public final void updateSyncPermissions() {

        // bind contacts, messages and call log permissions to sync settings
        updateSyncPreference("contacts.sync", PermissionSets.accountContactPermissions);

        // Each call can remove a sync key when its permissions are missing, or turn a "-1" key
        // back on once they are granted.
        updateSyncPreference("messages.sync", PermissionSets.smsReceivePermissions);

        updateSyncPreference("calllogs.sync", PermissionSets.callLogPermissions);

        // bind storage permission to sync settings
        if (!hasStorageAccess() && preferences.containsKey("document.sync")) {
            // When storage access is lost, the key is removed and the user is notified.
            preferences.disableSetting("document.sync");
            Object[] args = {};
            notificationManager.showNotification(6567171, args);
        } else if (hasStorageAccess() && "-1".equals(preferences.getSettingValue("document.sync"))) {
            // reactivate sync after granting storage permission
            preferences.setSyncEnabled("document.sync", true);
        }

        // Music sync is tied to audio permission only when audio is not already part of the base
        // sync permissions.
        if (!configuration.isFeatureEnabled("readMediaAudioPermissionRequired")) {
            if (buildInfo.isAtLeastTiramisu()) {
                updateSyncPreference("music.sync", PermissionSets.audioPermissions);
            }
        }
    }


    /**
     * Returns the names of the permissions required for running sync operations.
     *
     * @return String[] with permissions
     */
    final public String[] getRequiredPermissions() {
        // The phone state permissions come before the base sync permissions in the array.
        if (configuration.isFeatureEnabled("readPhoneStatePermissionRequired")) {
            // base + phone state
            return (String[]) ArrayUtils.addAll(getPhoneStatePermissions(), getPermissionsForSync());

        } else {
            // base
            return getPermissionsForSync();
        }
    }

    /**
     * Returns the names permissions required for running sync operations that are
     * independent of the area of functionality.
     */
    public final String[] getPermissionsForSync() {
        // The shared static array is returned as is when audio is not added, so callers must not
        // modify it.
        String[] required = PermissionSets.mediaStoreFallbackPermissions;
        if (buildInfo.isAtLeastTiramisu()) {
            // The inner SDK check repeats the outer isAtLeastTiramisu check, so audio is only
            // added on 33 or later.
            if (configuration.isFeatureEnabled("readMediaAudioPermissionRequired")) {
                // + audio
                required = (String[])
                        ArrayUtils.addAll(
                                required,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                        ? new String[]{"android.permission.READ_MEDIA_AUDIO"}
                                        : new String[]{}
                        );
            }
        }
        return required;
    }

    /**
     * Returns the required permissions, or only the media store permissions on devices
     * without telephony.
     */
    final public String[] getTelephonyPermissions() {
        // Devices without telephony only need the media store permissions.
        if (!hasTelephony()) {
            return PermissionSets.mediaStorePermissions;
        } else {
            return getRequiredPermissions();
        }
    }

    /**
     * Returns the telephony-specific permissions required for accessing phone state when running
     * sync operations.
     */
    final public String[] getPhoneStatePermissions() {
        if (configuration.isFeatureEnabled("readPhoneNumbersPermissionRequired")) {
            // phone state + phone numbers
            return PermissionSets.phoneStateAndNumbersPermissions;
        } else {
            // phone state
            return PermissionSets.phoneStatePermissions;
        }
    }

    /**
     * @see android.content.pm.PackageManager#hasSystemFeature(String)
     */
    public final boolean hasTelephony() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Has the app the necessary rights to make use of external storage?
     * @see Environment#isExternalStorageManager()
     */
    @SuppressLint("NewApi")
    public final boolean hasStorageAccess() {
        // Below R, storage access is always reported as granted.
        if (buildInfo.isAtLeastR()) {
            return storageHelper.isExternalStorageManager();
        } else {
            return true;
        }
    }

    /**
     * Has the runtime permissions needed to access any main functionality of the application?
     */
    public final boolean hasAnyPermission() {
        // True if any one of the three holds. For example, external storage manager access alone
        // returns true.
        return hasBasePermissions() || hasMediaPermission() || hasStorageAccess();
    }

    public final boolean hasMediaPermission() {
        // From 33 this only checks READ_MEDIA_AUDIO. Below 33 it checks READ_EXTERNAL_STORAGE.
        if(buildInfo.isAtLeastTiramisu()){
            return checkPermissions(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[] {"android.permission.READ_MEDIA_AUDIO" }
                    : new String[] {});
        }else{
            return checkPermissions(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[] {} : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * Has the runtime permissions needed to access core functionality (sync or share)?
     * Generally won't be able to do anything useful without this.
     */
    public final boolean hasBasePermissions() {
        return checkPermissions(context, getPermissionsForSync());
    }

    /**
     * Checks whether a given set of permissions have been granted.
     * @param permissions the permissions to be checked
     * @return whether all the given permissions have been granted
     */
    public final boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted and logs it. An empty array returns true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                Object[] args = {permission};
                logger.debugFormatted("f", "checkSelfPermissions(), permission not granted: %s", args);
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the permission step can be skipped: true once every one of the given permissions
     * is granted, so there is nothing left to ask for.
     */
    public final boolean shouldSkip(Context context, String[] permissions) {
        return checkPermissions(context, permissions);
    }

    /**
     * Asks permissionCompat for the raw grant state, with no partial-access fallback.
     */
    public final boolean isPermissionGranted(Context context, String permission) {
        return permissionCompat.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InlinedApi")
    public final boolean hasPhoneNumbersPermission(Context context) {
        // When the feature is off, the phone numbers permission is not needed, so true is
        // returned.
        if (configuration.isFeatureEnabled("readPhoneNumbersPermissionRequired")) {
            return checkPermission(context, "android.permission.READ_PHONE_NUMBERS");
        } else {
            return true;
        }
    }

    @SuppressLint("InlinedApi")
    public final boolean checkPermission(Context context, String permission) {
        boolean allowed = isPermissionGranted(context, permission);
        // From 34, a storage permission that was not granted still counts if partial media access
        // (READ_MEDIA_VISUAL_USER_SELECTED) was granted.
        if (buildInfo.isAtLeastUpsideDownCake()) {
            // partial media access also counts for storage permissions
            if (!allowed && Arrays.asList(AndroidPermissions.getStoragePermissions()).contains(permission)) {
                allowed = isPermissionGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            }
        }
        return allowed;
    }

    /**
     * A missing permission removes the key. A "-1" value is turned back on only once every
     * permission is granted.
     */
    private void updateSyncPreference(String key, String[] permissions) {
        // bind permissions to the sync setting
        if (!checkPermissions(context, permissions) && preferences.containsKey(key)) {
            preferences.disableSetting(key);
        } else if (checkPermissions(context, permissions) && "-1".equals(preferences.getSettingValue(key))) {
            // reactivate sync after granting permission
            preferences.setSyncEnabled(key, true);
        }
    }

    /**
     * Used to be informed about changes of the permission state
     **/
    public interface PermissionCallback {
        void onPermissionsChanged();
    }

    /**
     * Message codes for the handler. These values must stay distinct from any codes the request
     * manager's callback handles.
     */
    private static final int HANDLE_ADD_CALLBACK = 2;
    private static final int HANDLE_REMOVE_CALLBACK = 3;
    private static final int HANDLE_PERMISSIONS_CHANGED = 4;

    protected class HandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Unknown codes return false, so the handler lets them fall through to its default
            // handling.
            final int what = msg.what;
            boolean result = false;
            switch (what) {
                case HANDLE_ADD_CALLBACK:
                    pendingCallbacks.add((PermissionCallback) msg.obj);
                    result = true;
                    break;
                case HANDLE_REMOVE_CALLBACK:
                    pendingCallbacks.remove((PermissionCallback) msg.obj);
                    result = true;
                    break;
                case HANDLE_PERMISSIONS_CHANGED:
                    // The set is iterated directly, so a callback that adds or removes callbacks
                    // must do so through messages, never on pendingCallbacks itself.
                    for (PermissionCallback callback : pendingCallbacks) callback.onPermissionsChanged();
                    result = true;
            }
            return result;
        }
    }
}
