/*
 * Turns a notification's background action into enabled sync settings and a later backup.
 * handleIntent is the entry point: it forwards the intent to the deep-link handler and logs the
 * action. It then runs handleDataClassAction when telephony permissions are granted, asks for
 * those permissions when they are not, or opens the app when no action is present.
 * handleDataClassAction maps each action string to one or more sync keys, checking contacts or SMS
 * permissions where the data class needs them. It passes the keys to requestSync, which turns each
 * key on, records analytics and posts a backup onto the shared Handler.
 */
package com.minonia.android.notification.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.backup.BackupOptions;
import com.minonia.android.util.Logger2;

public final class BackgroundActionHandler {
    private BackUpController backupManager;
    /**
     * Queried through get() on every permission check, and each result is cast to
     * PermissionChecker where it is used.
     */
    private final dagger.internal.Provider permissionsProvider;
    private DeepLinkHandler analyticsEvents;
    private SettingsAnalyticsTracker uiAnalytics;
    private ActivityLauncher activityLauncher;
    /**
     * Runs the delayed backup Runnable posted by requestSync on the thread of this Handler's
     * looper.
     */
    private final Handler handler;
    private SyncConfigurationPrefHelper syncSettings;
    private final SncConfigManager configuration;
    private Logger2 utils;

    public BackgroundActionHandler(Logger2 utils, SyncConfigurationPrefHelper syncSettings, BackUpController backup, DeepLinkHandler analyticsEvents, SettingsAnalyticsTracker uiAnalytics, dagger.internal.Provider permissionsProvider, ActivityLauncher activityLauncher, SncConfigManager configuration, Handler handler) {
        this.utils = utils;
        this.syncSettings = syncSettings;
        this.backupManager = backup;
        this.analyticsEvents = analyticsEvents;
        this.uiAnalytics = uiAnalytics;
        this.permissionsProvider = permissionsProvider;
        this.activityLauncher = activityLauncher;
        this.configuration = configuration;
        this.handler = handler;
    }

    /**
     * Static accessor that the anonymous Runnable in requestSync uses to reach the logger.
     */
    static Logger2 getUtils(BackgroundActionHandler backgroundActionHandler) {
        return backgroundActionHandler.utils;
    }

    /**
     * The getClass call throws NullPointerException for a null handler before any backup options
     * are built; the options come from a fresh builder with addFlagOne applied.
     */
    static void performBackup(BackgroundActionHandler backgroundActionHandler, Context context) {
        backgroundActionHandler.getClass();
        BackupOptions.BackupOptionsBuilder builder = new BackupOptions.BackupOptionsBuilder();
        builder.addFlagOne();
        BackupOptions options = builder.build();
        backgroundActionHandler.backupManager.start(context, options);
    }

    /**
     * When activateApp is true, the app launch always happens before the sync keys are enabled.
     */
    private void launchAppAndSync(boolean activateApp, Context context, String[] dataClass) {
        if (activateApp) {
            this.activityLauncher.launchApp(context);
        }
        requestSync(context, dataClass);
    }

    /**
     * A null action fails with NullPointerException at the getClass call, before the switch is
     * reached. Unrecognized actions are only logged, and they change no settings and post no
     * backup.
     */
    public final void handleDataClassAction(Context context, String action, boolean activateApp) {
        action.getClass();
        dagger.internal.Provider permissionsProvider = this.permissionsProvider;
        SncConfigManager configuration = this.configuration;
        ActivityLauncher mActivityLauncher = this.activityLauncher;
        // Default permission screen type for the all-classes case; it is replaced with the
        // contacts type when contacts access is the thing missing.
        String permissionType = "ActionMessagesPermission";
        // Seven keys for the all-classes case; slot 5 stays null here and is filled with the
        // messages key only in the one branch that passes this array on.
        String[] messagesSync = new String[7];
        messagesSync[0] = "contacts.sync";
        messagesSync[1] = "photos.sync";
        messagesSync[2] = "videos.sync";
        messagesSync[3] = "music.sync";
        messagesSync[4] = "document.sync";
        messagesSync[6] = "calllogs.sync";
        switch (action) {
            case "enableDataClassAll":
                // Contacts access is checked first, so a phone missing both contacts and SMS
                // access is sent to the contacts screen, with the action passed along for it.
                boolean status = ((PermissionChecker) permissionsProvider.get()).checkPermissions(context, PermissionSets.accountContactPermissions);
                if (!status) {
                    permissionType = "ActionContactsPermission";
                    mActivityLauncher.launchSinglePermissionActivity(context, permissionType, action);
                } else if (configuration.isTablet() || ((PermissionChecker) permissionsProvider.get()).checkPermissions(context, PermissionSets.smsReceivePermissions)) {
                    messagesSync[5] = "messages.sync";
                    launchAppAndSync(activateApp, context, messagesSync);
                } else {
                    mActivityLauncher.launchSinglePermissionActivity(context, permissionType, action);
                }
                break;
            case "enableDataClassCallHistory":
                String[] callLogSync = new String[1];
                callLogSync[0] = "calllogs.sync";
                launchAppAndSync(activateApp, context, callLogSync);
                break;
            case "enableDataClassContacts":
                String[] contactSync = new String[1];
                boolean isGranted = true;
                contactSync[0] = "contacts.sync";
                String[] contactsPermissions = PermissionSets.accountContactPermissions;
                // Only the contacts permission set gates this case; when it is denied, nothing is
                // enabled and the contacts permission screen gets the action instead.
                if (!((PermissionChecker) permissionsProvider.get()).checkPermissions(context, contactsPermissions)) {
                    isGranted = false;
                }
                if (isGranted) {
                    launchAppAndSync(activateApp, context, contactSync);
                } else {
                    this.activityLauncher.launchSinglePermissionActivity(context, "ActionContactsPermission", action);
                }
                break;
            case "enableDataClassDocuments":
                String[] documentsSync = new String[1];
                documentsSync[0] = "document.sync";
                launchAppAndSync(activateApp, context, documentsSync);
                break;
            case "enableDataClassMessages":
                // On a tablet the app is opened whatever activateApp says, and no messages sync is
                // requested.
                if (configuration.isTablet()) {
                    mActivityLauncher.launchApp(context);
                    break;
                } else {
                    String[] messagesSync2 = new String[1];
                    messagesSync2[0] = "messages.sync";
                    String[] messagesPermissions = PermissionSets.smsReceivePermissions;
                    if (!((PermissionChecker) permissionsProvider.get()).checkPermissions(context, messagesPermissions)) {
                        mActivityLauncher.launchSinglePermissionActivity(context, "ActionMessagesPermission", action);
                        break;
                    } else {
                        launchAppAndSync(activateApp, context, messagesSync2);
                        break;
                    }
                }
            case "enableDataClassMusic":
                launchAppAndSync(activateApp, context, new String[]{"music.sync"});
                break;
            case "enableDataClassPhotos":
                launchAppAndSync(activateApp, context, new String[]{"photos.sync"});
                break;
            case "enableDataClassPhotosAndVideos":
                launchAppAndSync(activateApp, context, new String[]{"photos.sync", "videos.sync"});
                break;
            case "enableDataClassVideos":
                // Same effect as launchAppAndSync, written out inline.
                if (activateApp) {
                    this.activityLauncher.launchApp(context);
                }
                String[] videoSync = new String[1];
                videoSync[0] = "videos.sync";
                requestSync(context, videoSync);
                break;
            default:
                Object[] logArgs = new Object[1];
                logArgs[0] = action;
                this.utils.log("e", "handleBackgroundActionIntent, default action : %s ", logArgs);
                break;
        }
    }

    /**
     * Every intent reaches the deep-link handler before its action is read.
     */
    public final void handleIntent(Context context, Intent intent) {
        this.analyticsEvents.handleIntent(intent);
        String action = intent.getStringExtra("action");
        Logger2 logger = this.utils;
        Object[] logArgs = new Object[1];
        logArgs[0] = action;
        logger.log("e", "handleBackgroundActionIntent, action : %s ", logArgs);
        // TextUtils.isEmpty is true for both null and an empty string, so either one takes the
        // app-launch path.
        if (!TextUtils.isEmpty(action)) {
            String[] permissions = ((PermissionChecker) this.permissionsProvider.get()).getTelephonyPermissions();
            if (((PermissionChecker) this.permissionsProvider.get()).checkPermissions(context, permissions)) {
                // activateApp is false on this path, so an action that arrives here enables sync
                // without opening the app.
                handleDataClassAction(context, action, false);
            } else {
                // Without telephony permissions the action is handed to the mandatory permissions
                // screen instead of being run.
                this.activityLauncher.launchMandatoryPermissionsActivity(context, action);
            }
        } else {
            ActivityLauncher mActivityLauncher = this.activityLauncher;
            // An intent nested under EXTRA_INTENT is started in preference to the default app
            // launch.
            Intent appLaunchIntent = intent.getParcelableExtra("android.intent.extra.INTENT");
            if (appLaunchIntent != null) {
                // A new task is needed to start an activity from a non-activity context.
                appLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appLaunchIntent);
                return;
            }
            mActivityLauncher.launchApp(context);
        }
    }

    /**
     * Enables and tags each key in turn, then sends a single settings-modification event. Example:
     * photos.sync and videos.sync give two map entries whose names start with "Back Up ", provided
     * both map to non-empty data classes.
     */
    protected final void requestSync(Context context, String[] types) {
        androidx.collection.ArrayMap analytics = new androidx.collection.ArrayMap<>();
        for (String type : types) {
            this.syncSettings.setSyncEnabled(type, true);
            this.uiAnalytics.tagSettingToggle(type, true);
            String dataClass = SettingsAnalyticsTracker.mapSyncKeyToDataClass(type);
            // Keys with no mapped data class are still enabled but add nothing to the map; if none
            // map, the modification event is skipped.
            if (!dataClass.isEmpty()) {
                analytics.put("Back Up ".concat(dataClass), "Yes");
            }
        }
        if (!analytics.isEmpty()) {
            this.uiAnalytics.tagSettingModifications(analytics);
        }
        // Start a backup 15 seconds after the data classes were enabled
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BackgroundActionHandler backgroundActionHandler = BackgroundActionHandler.this;
                BackgroundActionHandler.getUtils(backgroundActionHandler).log("e", " postDelayed:");
                BackgroundActionHandler.performBackup(backgroundActionHandler, context);
            }
        }, 15000L);
    }
}
