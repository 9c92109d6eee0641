/*
 * Starts the process-wide application: onCreate wires the collaborators held in the fields below
 * in a fixed order, sets up logging, analytics and component enablement, migrates stored
 * preferences and installs a crash handler. fixPersistedState, called from onCreate, repairs
 * backup statuses left "in progress" and compares the stored version code with the running one. On
 * a change it runs upgrade steps gated on the old version, then records the new version. The
 * listener callbacks react to stopped transfers, duplicate index hits and an update that resets
 * the app, removes the account, logs out and relaunches. No field is assigned here apart from
 * launchStartTime and the static icon map, so the rest must be set before onCreate runs.
 */
package com.bridato.syncdrive.android.ui.application;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.r0;
import androidx.multidex.MultiDexApplication;

import com.att.personalcloud.R;
import com.google.common.collect.ImmutableSet;
import com.bridato.syncdrive.android.model.application.BackupEventListener;
import com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater;
import com.bridato.syncdrive.android.model.application.UpdateCallback;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.exceptions.ApplicationCrashHandler;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity;
import com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.bridato.syncdrive.android.ui.util.DatabaseFileCleaner;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.PermissionStatusTracker;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.authentication.atp.AtpListener;
import com.bridato.syncdrive.android.model.util.ListenerRegistry;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.devoptions.UiDeveloperOptionsActivity;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.param.ParamsStore;
import com.minonia.android.features.battery.BatteryOptimizationNotificationController;
import com.minonia.android.features.capsyl.capability.CapabilityLifecycle;
import com.minonia.android.features.capsyl.capability.CapabilityProvider;
import com.minonia.android.features.deeplinks.DeepLinkPolicyRegistry;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.features.flashbacks.FlashbacksConfigListener;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.migrate.DownloadMigrator;
import com.minonia.android.features.notifier.NotifierRegister;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.settings.backup.notifier.HowToBackUpSettingNotifier;
import com.minonia.android.features.settings.backup.notifier.observers.EmptyBackupNotifier;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel;
import com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier;
import com.minonia.android.features.settings.uipreferences.notifier.observers.RoundedCornersSettingObserver;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.features.stories.StoriesGenerationTrigger;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.notification.BaseNotificationRegistrar;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.schedulers.NotificationScheduler;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.ListenerRegistration;
import com.minonia.mobilecomponents.android.backup.application.BackupParcelable;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.syncdrive.android.image.util.PreviousCacheCleaner;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public abstract class BaseSyncApplication extends MultiDexApplication implements UploadStateListener, UpdateCallback, androidx.work.Configuration.Provider, ApplicationInterface {
    protected PreferenceManager userPreferences;

    DataClassUtils dataClassUtils;

    ClientLoggingUtils appLogs;

    UploadStatusUiUpdater fileActionsManager;

    protected QHashMigration thumbnailTask;

    public NotifierRegister notifier;

    ThumbnailRepository thumbnailsManager;

    public PreferenceStore appPreferences;

    protected FavoritesManager favoritesManager;

    AnalyticsService analyticsSetup;

    public AppConfig configuration;

    HowToBackUpSettingNotifier backupNotifier;

    UiPreferencesSettingNotifier uiPreferencesNotifier;

    NetworkSwitchingDialogs networkSwitchingDialogs;

    BatteryOptimizationNotificationController batteryManager;

    HowToBackUpSettingObserver backupNotifierObserver;

    EmptyBackupNotifier backupSettingsObserver;

    RoundedCornersSettingObserver uiPreferencesObserver;

    UiPreferencesModel uiPreferencesModel;

    LegacyActivityHook analyticsSession;

    AnalyticsTracker sipEventsManager;

    AuthenticationAnalytics authStatusTagger;

    protected HibernationManager hibernationManager;

    DataChangeTimestampUpdater appLifecycle;

    ListenerRegistration broadcastListeners;

    protected HybridHuxSupport hybridHuxHelper;

    FlashbacksConfigListener flashbacksManager;

    StoriesGenerationTrigger storiesManager;

    protected DatabaseFileCleaner uiStateHandler;

    DocumentDescriptionProvider localDescription;

    VaultSyncManager dvStateManager;

    PermissionStatusTracker analyticsConfigurator;

    LocalContentManager localContentManager;

    DownloadMigrator downloadMigrator;

    SubscriptionManager2 systemInfo;

    CloudAccountHelper accountsHelper;

    CloudAppSncConfigRequest sncConfigRequest;

    NetworkSession networkCoreManager;

    public NetworkManager networkMonitor;

    protected AppInfo appVersionInfo;

    BaseNotificationRegistrar notificationHelper;

    AccountPropertiesManager accountPropertiesManager;

    ListenerRegistry<AtpListener> atpRegistry;

    AtpListener atpStatusChecker;

    StorageNotificationHelper storageAlarmManager;

    SwitchingServiceFactory switchingServiceFactory;

    WifiPausedStatusText messageDisplayer;

    protected ThreadUtils threadUtils;

    PackageStatusListener printServiceUtil;

    AuthTokenStorage accountAuthenticator;

    /**
     * Static and shared by every caller. It stays null until onCreate assigns a fresh map, and
     * resolveFileTypeIcon dereferences it without a null check, so icon lookups depend on onCreate
     * having run.
     */
    public static HashMap<String, Integer> fileTypeIconMap;

    ConfigurationProperties logConfig;

    /**
     * Raw provider whose value is cast to PermissionChecker in onCreate and passed unchanged to
     * launchCheckConditions in resetBackupTimestamps.
     */
    dagger.internal.Provider permissionProvider;

    protected Provider<FeatureConfig> configurationProvider;

    /**
     * Used only by resetBackupTimestamps to run skip-check conditions. The separate
     * backupSkipManager field of the same type is the one registered in onCreate.
     */
    protected BackUpSkipAnalyticsProvider backupSkipHandler;

    BackUpSkipAnalyticsProvider backupSkipManager;

    /**
     * Raw provider whose value is cast to SyncConfigurationPrefHelper in resetBackupTimestamps to
     * test for existing sync keys.
     */
    protected dagger.internal.Provider syncSettingsProvider;

    MessageLooperThread mediaLoadThread;

    DeepLinkPolicyRegistry deepLinkHandler;

    dagger.internal.Provider appFeedbackProvider;

    /**
     * Raw set iterated in onCreate with every element cast to CapabilityLifecycle, so any other
     * element type there would throw ClassCastException during startup.
     */
    ImmutableSet capabilityCallbacks;

    protected FormatUtils formatUtils;

    CapabilityProvider capabilityManager;

    /**
     * Its value is cast to LogoutTask.LogoutTaskFactory when a reset succeeds in
     * LcidChangeCallback.
     */
    ApplicationInstanceProvider logoutProvider;

    /**
     * getWorkManagerConfiguration delegates every call here, so WorkManager gets whatever
     * configuration this provider currently yields.
     */
    Provider<androidx.work.Configuration> workManagerConfigProvider;

    protected Provider<NabSyncServiceHandlerFactory> nabSyncServiceHandlerFactoryProvider;

    protected Logger2 logger;

    dagger.internal.Provider nativeIntegrationProvider;

    AssetScanningMediaManager localDescriptionManager;

    protected CloudAppNabUtil cloudAppNabUtil;

    /**
     * Its value is cast to SyncStateController to ask whether a backup is actually running
     * (resetInProgressStatus). syncStateProvider below instead decides which cancellation message
     * onStopped shows.
     */
    dagger.internal.Provider syncStateHolder;

    Provider<SyncState> syncStateProvider;

    /**
     * Its value is cast to DataStorage, whose ready flag setStartingState raises.
     */
    protected dagger.internal.Provider dataStorageProvider;

    TextWrapper textUtils;

    PackageManager packageManager;

    protected ThreadFactory threadFactory;

    NotificationScheduler scheduler;

    AppLifecycleTracker profileAnalytics;

    protected SessionStore sessionPreferences;

    protected NotificationManager notificationManager;

    protected NabUiUtils nabUiUtils;

    protected AppUpdateHandler sessionManager;

    /**
     * Its value is cast to DownloadQueue so resetInProgressStatus can check whether a download is
     * really active.
     */
    dagger.internal.Provider downloadTransportProvider;

    SortAndFilterHelper sortAndFilterHelper;

    /**
     * Set when the instance is constructed, before onCreate. It is the baseline for every "took:
     * %dms" figure that onCreate logs.
     */
    protected long launchStartTime = System.currentTimeMillis();

    static {
        // Reads appcompat static state so it is initialised together with this class.
        int delegateValue = androidx.appcompat.app.f.E;
        int widgetValue = r0.a;
    }

    /**
     * Maps a file extension to a drawable id and falls back to the caller's fileType. A null or
     * empty extension, an extension absent from the map, a null mapping and a mapping to the
     * generic default drawable all return fileType unchanged. Only a specific icon replaces it.
     * Example: "PDF" is lowercased to "pdf". If the map holds "pdf" with a non-default drawable,
     * that id is returned; otherwise fileType comes back.
     */
    @SuppressLint("DefaultLocale")
    public static int resolveFileTypeIcon(int fileType, String extension) {
        if (extension != null && !extension.isEmpty()) {
            // Lowercasing makes "JPG" and "jpg" hit the same map key. The lowercasing uses the
            // default locale, hence the DefaultLocale suppression above.
            String ext = extension.toLowerCase();
            if (!fileTypeIconMap.containsKey(ext)) {
                return fileType;
            }
            Integer fileIcon = fileTypeIconMap.get(ext);
            // The generic default icon counts as no match, so the caller's own type wins over the
            // fallback drawable.
            if (fileIcon == null || fileIcon == R.drawable.asset_filetype_default) {
                return fileType;
            }
            return fileIcon.intValue();
        }
        return fileType;
    }

    /**
     * Runs only when the old major version parses below 1705: for example, 1604 proceeds and 1705
     * or higher returns at once. It moves two keys out of the NAB preference file into the app
     * preferences and, for a provisioned user, marks the battery message as dismissed. Keys
     * already moved are gone from the source, so repeated calls copy nothing twice.
     */
    final void migratePreferences(String oldVersion) {
        if (1705 <= this.formatUtils.parseMajorVersion(oldVersion)) {
            return;
        }
        SharedPreferences chPreferences = this.cloudAppNabUtil.getNabPreferences();
        SharedPreferences appPreferences = this.appPreferences.getPreferences();
        this.logger.info("application.SyncDrive", "moveChPrefToCloudPref");
        if (chPreferences.contains("existing_feature_code")) {
            String exitingFeatureCode = chPreferences.getString("existing_feature_code", null);
            // The destination is written before the source entry is removed, and both edits are
            // applied asynchronously. The contains check above means a missing key never writes a
            // null value.
            appPreferences.edit().putString("existing_feature_code", exitingFeatureCode).apply();
            chPreferences.edit().remove("existing_feature_code").apply();
            this.logger.info("application.SyncDrive", "moveChPrefToCloudPref EXISTING_FEATURE_CODE removed from ch_pref file");
        }
        if (chPreferences.contains("Photo_Service_Entry_Count")) {
            int photoServiceEntryCount = chPreferences.getInt("Photo_Service_Entry_Count", 0);
            // The default 0 is never used, because the key is known to exist at this point.
            appPreferences.edit().putInt("Photo_Service_Entry_Count", photoServiceEntryCount).apply();
            chPreferences.edit().remove("Photo_Service_Entry_Count").apply();
            this.logger.info("application.SyncDrive", "moveChPrefToCloudPref PHOTO_SERVICE_ENTRY_COUNT removed from ch_pref file");
        }
        this.logger.info("application.SyncDrive", "saveUserDismissBatteryMessage");
        // isProvisioned can be overridden, so subclasses decide who counts as provisioned here.
        if (isProvisioned()) {
            appPreferences.edit().putBoolean("user_battery_message_dismissed", true).apply();
            this.logger.info("application.SyncDrive", "saveUserDismissBatteryMessage USER_BATTERY_MESSAGE_DISMISSED updated to True");
        }
    }

    /**
     * Called once from onCreate, after the call-log and message key migration. Subclasses may
     * override it to add receivers, and they should keep the start call.
     */
    protected void registerBroadcastReceivers() {
        this.logger.info("application.SyncDrive", "Registering Broadcast Receivers");
        this.broadcastListeners.start();
    }

    /**
     * Flushes stored events only when both hold: the old major version is at most 2408 and the
     * "sipEnabled" feature is off. Example: 2401 with the flag off flushes; 2409, or any version
     * with the flag on, leaves the events alone.
     */
    protected final void removeSipLogsOnUpgrade(String oldVersion) {
        int oldMajorVersion = this.formatUtils.parseMajorVersion(oldVersion);
        this.logger.info("application.SyncDrive", "removeSipLogsFromDbOnUpgrade : %s, old version : %d", oldVersion, oldMajorVersion);
        if (2408 >= oldMajorVersion && !this.configurationProvider.get().isFeatureEnabled("sipEnabled")) {
            this.logger.info("application.SyncDrive", "removeSipLogsFromDbOnUpgrade : clearing sip events");
            this.sipEventsManager.flush();
        }
    }

    /**
     * A phone type of 0 is TelephonyManager.PHONE_TYPE_NONE, meaning the device reports no voice
     * radio, and such a device is treated as a tablet. The same boolean goes to both the tablet
     * setting and the session flag.
     */
    protected void detectDeviceType() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        boolean isTablet = telephonyManager.getPhoneType() == 0;
        this.logger.info("application.SyncDrive", "Queried TelephonyManager - Setting %s : %b - phoneType: %d", "device_tablet_type", isTablet, telephonyManager.getPhoneType());
        this.configuration.setDeviceTablet(isTablet);
        this.configuration.setSessionFlag(isTablet);
    }

    /**
     * Acts only on installs that have no sync configuration yet. If any of the first seven
     * ALL_SYNC_KEYS entries exists, it returns and leaves the timestamps alone. Otherwise it sets
     * the four last-backup timestamps to 1 ms and launches the skip-check conditions. Indexes 0 to
     * 6 are read, so the array needs at least seven entries.
     */
    final void resetBackupTimestamps() {
        String[] backupKeys = SyncConfigurationPrefHelper.ALL_SYNC_KEYS;
        for (int i = 0; i < 7; i++) {
            String backupKey = backupKeys[i];
            if (((SyncConfigurationPrefHelper) this.syncSettingsProvider.get()).containsKey(backupKey)) {
                return;
            }
        }
        // In this store API the value comes first and the key second, as in every saveLong and
        // putLong call in this class.
        this.userPreferences.saveLong(1L, "last_contacts_backup_timestamp_in_milli_seconds");
        this.userPreferences.saveLong(1L, "last_media_backup_timestamp_in_milli_seconds");
        this.userPreferences.saveLong(1L, "last_messages_backup_timestamp_in_milli_seconds");
        this.userPreferences.saveLong(1L, "last_call_logs_backup_timestamp_in_milli_seconds");
        this.backupSkipHandler.launchCheckConditions(this.permissionProvider);
    }

    /**
     * Picks the backup-cancelled text while the current sync state is a backup, and the generic
     * file-action-cancelled text otherwise, then shows it as a status message.
     */
    @Override
    public final void onStopped() {
        int messageRes = this.syncStateProvider.get().isBackup() ? R.string.autosync_notification_backup_canceled : R.string.file_action_cancelled;
        String message = getString(messageRes);
        this.messageDisplayer.showStatusMessage(message);
    }

    /**
     * Starts the reset: a fresh handler is created with LcidChangeCallback, and operation 9, which
     * the log calls RESET_APP, is sent with no extra data. Everything after that happens
     * asynchronously in the callback.
     */
    @Override
    public final void onUpdate() {
        this.logger.info("application.SyncDrive", "lcidChanged");
        NabSyncServiceHandlerFactory factory = this.nabSyncServiceHandlerFactoryProvider.get();
        NabSyncServiceHandler handler = factory.create(new LcidChangeCallback());
        this.logger.info("application.SyncDrive", "lcidChanged calling RESET_APP  ");
        handler.makeServiceCall(9, null);
    }

    /**
     * A duplicate index hit clears the cancelled flag on the file-action updater, so the duplicate
     * does not leave the operation marked as cancelled.
     */
    @Override
    public final void onIndexDuplicateFound() {
        this.fileActionsManager.setCancelled(false);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.notifier.registerIfLanguageChanged();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate() {
        // The superclass must run before anything here touches resources or services.
        super.onCreate();
        // Registers this object as the static helper that BackupParcelable's creator uses when
        // parcels are rebuilt.
        BackupParcelable.ParcelCreator.setHelper((BackupEventListener) this);
        this.notifier.onAppStart();
        detectDeviceType();
        PackageManager pm = getPackageManager();
        // 1 and 2 are PackageManager's COMPONENT_ENABLED_STATE_ENABLED and DISABLED, so the
        // developer options screen is enabled only in debug builds. The flag 1 passed below is
        // DONT_KILL_APP.
        int newState = this.configuration.isDebugBuild() ? 1 : 2;
        ComponentName componentName = new ComponentName(getPackageName(), UiDeveloperOptionsActivity.class.getName());
        // The state is written only when it differs from the current one. A component never
        // touched reports the default state 0, which matches neither value, so the first launch
        // always writes.
        if (newState != pm.getComponentEnabledSetting(componentName)) {
            getPackageManager().setComponentEnabledSetting(componentName, newState, 1);
        }
        this.configuration.reloadAppConfigs();
        // File logging is on if either config flag is set or the androidx.compose.foundation.g.L
        // check on this context passes.
        boolean isLoggingEnabled = this.logConfig.getBoolean("log.to.file", false) || androidx.compose.foundation.g.L(this) || this.logConfig.getBoolean("log.to.logcat", false);
        this.logger.setEnabled(isLoggingEnabled);
        // The debug-mode preference is saved only while client logging is enabled, and only then
        // is client logging resumed.
        if (this.appLogs.isClientLoggingEnabled()) {
            this.appLogs.resumeClientLogging();
            this.userPreferences.saveBoolean("in_debug_mode", isLoggingEnabled);
        }
        AnalyticsService analyticsService = this.analyticsSetup;
        // The second argument to initialize is true only when no user id is stored and
        // "analyticsPauseResumeEnabled" is on. Example: UserID "" with the flag on gives true; any
        // stored id gives false.
        boolean isUserIdEmpty = TextUtils.isEmpty(this.userPreferences.getString3("UserID", ""));
        boolean isFeatureEnabled = this.configurationProvider.get().isFeatureEnabled("analyticsPauseResumeEnabled");
        this.logger.info("application.SyncDrive", "setUpService UserId: %b, feature flag %b", isUserIdEmpty, isFeatureEnabled);
        analyticsService.initialize(this, isUserIdEmpty && isFeatureEnabled);
        this.systemInfo.selectSubscriptionByNumber(this.cloudAppNabUtil.getProvisionedMDN());
        // The capability manager is prepared before every callback in the set, and the callbacks
        // run in the set's iteration order.
        this.capabilityManager.prepare();
        Iterator it = this.capabilityCallbacks.iterator();
        while (it.hasNext()) {
            CapabilityLifecycle capability = (CapabilityLifecycle) it.next();
            capability.prepare();
        }
        this.localContentManager.initLocalRepo();
        this.networkMonitor.setSession(this.networkCoreManager);
        this.cloudAppNabUtil.startCheckMDNChangeThread();
        // Provisioning state is read once here and reused for the pin fetch and authentication
        // tagging at the end. Other steps call isProvisioned again.
        boolean isProvisioned = isProvisioned();
        SharedPreferences chPreferences = this.nabUiUtils.getNabPreferences();
        // An account that exists while the app is not provisioned is removed, and RESET_APP is set
        // in the NAB preferences so the reset path sees it.
        if (!isProvisioned && this.accountsHelper.hasAccounts()) {
            this.accountsHelper.removeCloudAccount();
            chPreferences.edit().putBoolean("RESET_APP", true).apply();
        }
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        // With print service and one-touch upload both enabled, the vault manager gets the current
        // account if it has none, and the package is reported as added and changed. Otherwise it
        // is only reported as added.
        if (this.configurationProvider.get().isPrintServiceEnabled() && this.configuration.isOneTouchUploadEnabled()) {
            if (this.dvStateManager.getAccount() == null) {
                this.dvStateManager.setAccount(this.accountsHelper.getAccount());
            }
            this.printServiceUtil.onPackageAdded(packageName, packageManager);
            this.printServiceUtil.onPackageChanged(packageName, packageManager);
        } else {
            this.printServiceUtil.onPackageAdded(packageName, packageManager);
        }
        // Runs after the print-service step, so the one-touch upload activity's enabled state
        // always ends up matching the configuration.
        disableOneTouchUploadComponent(packageName, packageManager);
        this.notificationHelper.registerAllNotifiers();
        registerActivityLifecycleCallbacks(this.profileAnalytics);
        // Captured so the log below can show how long the steps up to this point took.
        long currentTime = System.currentTimeMillis();
        boolean isInsideSecurityFolderEnabled = androidx.compose.foundation.g.L(this);
        // The caller location is shown only when the g.L check passes and the log-source flag is
        // also on.
        boolean shouldIncludeLogSource = isInsideSecurityFolderEnabled && this.logConfig.getBoolean("log.include.log.source", false);
        this.logger.setShowCallerLocation(shouldIncludeLogSource);
        SharedPreferences sharedPreferences = this.appPreferences.getPreferences();
        // One-time migration of the call-log and message sync keys, guarded by mms_migrated.
        // Because contains is checked first, the true default is never used.
        if (sharedPreferences.contains("mms_migrated") && sharedPreferences.getBoolean("mms_migrated", true)) {
            this.logger.info("application.SyncDrive", "already migrated");
        } else {
            try {
                String call_log_sync_key = sharedPreferences.getString("call_logs_last_sync_key", null);
                // Four outcomes per key. Empty or digits-only values are removed. Other strings
                // are parsed as dates and replaced by epoch millis, and a parse failure removes
                // the key. A value that is not a string makes getString throw ClassCastException,
                // which the outer catch swallows, so that value is kept. Example: "123456" is
                // digits-only and is removed.
                if (!TextUtils.isEmpty(call_log_sync_key) && !TextUtils.isDigitsOnly(call_log_sync_key)) {
                    try {
                        Date newDate = this.formatUtils.parseDate(call_log_sync_key);
                        // The old string is removed before the long is stored under the same key.
                        this.appPreferences.remove("call_logs_last_sync_key");
                        this.appPreferences.putLong(newDate.getTime(), "call_logs_last_sync_key");
                    } catch (ParseException e) {
                        this.logger.info("application.SyncDrive", "can't convert, calls: %s", call_log_sync_key);
                        this.appPreferences.remove("call_logs_last_sync_key");
                    }
                } else {
                    this.appPreferences.remove("call_logs_last_sync_key");
                }
            } catch (ClassCastException e2) {
            }
            try {
                String messageSyncKey = sharedPreferences.getString("message_last_sync_key", null);
                if (!TextUtils.isEmpty(messageSyncKey) && !TextUtils.isDigitsOnly(messageSyncKey)) {
                    try {
                        Date mmsDate = this.formatUtils.parseDate(messageSyncKey);
                        this.appPreferences.remove("message_last_sync_key");
                        this.appPreferences.putLong(mmsDate.getTime(), "message_last_sync_key");
                    } catch (ParseException e3) {
                        this.logger.info("application.SyncDrive", "can't convert, mms: %s", messageSyncKey);
                        this.appPreferences.remove("message_last_sync_key");
                    }
                } else {
                    this.appPreferences.remove("message_last_sync_key");
                }
            } catch (ClassCastException e4) {
            }
            // The flag is set after both keys are handled, even when either of them threw, so the
            // migration never runs again.
            this.appPreferences.putBoolean("mms_migrated", true);
        }
        registerBroadcastReceivers();
        this.mediaLoadThread.setName("MLT");
        // Priority 2 lies between Thread.MIN_PRIORITY (1) and NORM_PRIORITY (5), so media loading
        // runs below normal work.
        this.mediaLoadThread.setPriority(2);
        this.mediaLoadThread.start();
        this.networkSwitchingDialogs.init();
        // Logs two durations: launch to the timestamp taken before registering receivers, and
        // launch to now.
        this.logger.info("application.SyncDrive", "onCreate(), before onCreate, took: %dms, already took: %dms", currentTime - this.launchStartTime, System.currentTimeMillis() - this.launchStartTime);
        this.appLifecycle.markNow();
        // The configuration is initialized before the listeners below are added to it.
        this.configuration.init();
        this.configuration.addConfigChangeListener(this.flashbacksManager);
        this.configuration.addConfigChangeListener(this.notificationHelper);
        this.configuration.addConfigChangeListener(this.uiPreferencesNotifier);
        this.dvStateManager.addSyncListenerAsync(this.storiesManager);
        this.sncConfigRequest.clearObsoleteConfigStores();
        // SNC configs are reloaded for an upgrade only when someone is logged in or provisioned,
        // using the running version code and the one resolved by getOldAppVersion.
        if (this.userPreferences.isUserLoggedIn() || isProvisioned()) {
            long version = this.appVersionInfo.getAppVersionCode();
            long oldVersion = getOldAppVersion();
            this.logger.info("application.SyncDrive", "reloadSncConfig old version:  %d : version : %d", oldVersion, version);
            this.sncConfigRequest.reloadSncConfigsOnUpgrade(version, oldVersion);
        }
        this.sessionPreferences.putString("X-SNCR-APP-ID", this.configuration.getApplicationIdentifier());
        // Scanning starts only if enabled. The sync permissions are refreshed right after this,
        // through the permission provider.
        this.localDescriptionManager.startScanIfEnabled();
        ((PermissionChecker) this.permissionProvider.get()).updateSyncPermissions();
        ThreadUtils threadUtils = this.threadUtils;
        Logger2 crashLogger = this.logger;
        // The existing default handler is read before it is replaced, so the new crash handler can
        // receive and chain to it.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = this.threadUtils.getDefaultUncaughtExceptionHandler();
        NotificationManager notificationManager = this.notificationManager;
        PreferenceStore preferenceStore = this.appPreferences;
        AppConfig appConfig = this.configuration;
        threadUtils.setDefaultUncaughtExceptionHandler(new ApplicationCrashHandler(crashLogger, defaultUncaughtExceptionHandler, notificationManager, preferenceStore, appConfig));
        // A fresh map is assigned on every onCreate. resolveFileTypeIcon cannot be used before
        // this line runs.
        fileTypeIconMap = new FileTypeIcons();
        // Runs after the crash handler and icon map are in place. It repairs statuses and performs
        // the upgrade steps.
        fixPersistedState();
        this.logger.info("application.SyncDrive", "onCreate, after notification, took: %dms", System.currentTimeMillis() - this.launchStartTime);
        ((AppFeedbackManager) this.appFeedbackProvider.get()).start(getApplicationContext(), null);
        this.logger.info("application.SyncDrive", "onCreate, after appenrich, took: %dms", System.currentTimeMillis() - this.launchStartTime);
        // Authentication starts only for a logged-in user whose initial sync is unfinished. When
        // no one is logged in, isInitialSyncFinished is forced to false, so the log shows false
        // for both values.
        if (this.configuration.isBackgroundInitialSync2()) {
            boolean isUserLoggedIn = this.userPreferences.isUserLoggedIn();
            boolean isInitialSyncFinished = isUserLoggedIn && this.userPreferences.isInitialSyncFinished();
            if (isUserLoggedIn && !isInitialSyncFinished) {
                this.logger.info("application.SyncDrive", "init login triggered");
                ((NativeIntegration) this.nativeIntegrationProvider.get()).startAuth();
            } else {
                this.logger.info("application.SyncDrive", "init login ignored, userLogin: %b, initSyncDone: %b", isUserLoggedIn, isInitialSyncFinished);
            }
        }
        BaseFeatureConfig featureConfig = this.configurationProvider.get();
        boolean gotAnalyticsEnabled = featureConfig.isFeatureEnabled("localyticsEnabled");
        if (gotAnalyticsEnabled) {
            // A failure clearing the analytics cache is logged as a warning and does not stop
            // startup.
            try {
                this.profileAnalytics.clearCache();
            } catch (Exception e5) {
                this.logger.warn("application.SyncDrive", "Exception during setProfileAnalytics %s", e5.getMessage());
            }
        }
        boolean funnelEnabled = featureConfig.isLocalyticsFunnelEnabled();
        if (funnelEnabled) {
            this.analyticsConfigurator.register();
        }
        SharedPreferences generalPreferences = this.userPreferences.getGeneralPreferences();
        // 0 means no install time has been stored yet, so the time is written only on the first
        // launch.
        if (0L == generalPreferences.getLong("app_installed_time", 0L)) {
            SharedPreferences.Editor generalEditor = generalPreferences.edit();
            generalEditor.putLong("app_installed_time", System.currentTimeMillis());
            generalEditor.apply();
        }
        this.logger.info("application.SyncDrive", "onCreate, finished, took: %dms", System.currentTimeMillis() - this.launchStartTime);
        this.favoritesManager.registerPreferenceListener();
        // The first-launch flag is set to true on every start.
        this.appPreferences.putBoolean("app_first_launch", true);
        Context applicationContext = getApplicationContext();
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        new PreviousCacheCleaner(applicationContext, dispatcherProvider, this.logger).cleanMigratedImages();
        // Uses the provisioning state read near the start of onCreate, not a fresh query.
        if (isProvisioned) {
            this.sncConfigRequest.fetchIfPinsExpired(null);
        }
        // The checker is registered with the registry only when it reports itself stale.
        if (this.atpStatusChecker.isStale()) {
            this.atpRegistry.register(this.atpStatusChecker);
        }
        this.deepLinkHandler.registerPolicies();
        this.backupSkipManager.register();
        this.downloadMigrator.startMigration();
        // Both backup observers and the rounded-corner observer are attached before publishSetting
        // runs.
        this.backupNotifier.addObserver(this.backupNotifierObserver);
        this.backupNotifier.addObserver(this.backupSettingsObserver);
        this.uiPreferencesNotifier.addObserver(this.uiPreferencesObserver);
        this.uiPreferencesModel.publishSetting();
        HibernationManager hibernationManager = this.hibernationManager;
        hibernationManager.scheduleOrCancelReminder();
        BatteryOptimizationNotificationController batteryMgr = this.batteryManager;
        batteryMgr.registerConfigListener();
        this.logger.info("application.SyncDrive", "registerBackupHealthNotificationScheduler");
        // The scheduler observes the backup service before its worker is added, if one is needed.
        DigitalVaultBackUpService dvBackUpService = (DigitalVaultBackUpService) this.switchingServiceFactory.get();
        dvBackUpService.addBackUpObserver(this.scheduler);
        NotificationScheduler scheduler = this.scheduler;
        scheduler.addNotificationSchedulerWorkerIfNecessary();
        this.logger.info("application.SyncDrive", "tagProfileAttributeNotAttemptedAuthenticationStatus isStateProvisioned:%b", isProvisioned);
        SharedPreferences backUpPreferences = this.userPreferences.getBackUpPreferences();
        // Three cases. A provisioned user is marked as having attempted authentication and tagged
        // "Authenticated" or "Not Authenticated" by whether a context token is stored. A user who
        // is not provisioned and never attempted is tagged "Not Attempted Authentication". A user
        // who is not provisioned but has attempted gets no tag.
        if (isProvisioned) {
            this.authStatusTagger.markAuthenticationAttempted();
            if (TextUtils.isEmpty(this.accountAuthenticator.getContextToken())) {
                this.logger.info("application.SyncDrive", "tagProfileAttributeNotAttemptedAuthenticationStatus not authenticated");
                this.authStatusTagger.tagAuthenticationProfileAttribute("Not Authenticated");
            } else {
                this.logger.info("application.SyncDrive", "tagProfileAttributeNotAttemptedAuthenticationStatus authenticated");
                this.authStatusTagger.tagAuthenticationProfileAttribute("Authenticated");
            }
        } else if (!backUpPreferences.getBoolean("isAuthenticationAttempted", false)) {
            this.logger.info("application.SyncDrive", "tagProfileAttributeNotAttemptedAuthenticationStatus not attempted authentication");
            this.authStatusTagger.tagAuthenticationProfileAttribute("Not Attempted Authentication");
        }
    }

    /**
     * WorkManager calls this for its configuration when the application supplies one, and the
     * result comes straight from the provider.
     */
    @Override
    @NonNull
    public final androidx.work.Configuration getWorkManagerConfiguration() {
        return this.workManagerConfigProvider.get();
    }

    /**
     * Clears persisted "in progress" flags that no live component backs up, and cancels every
     * notification if anything was cleared. Example: with the upload flag true, the backup service
     * not running and no backup in progress, the upload flag is cleared, backup_status becomes 3
     * and notifications are cancelled. If the download flag is true but the queue is active, that
     * flag is kept.
     */
    public final void resetInProgressStatus() {
        boolean isDownloadInProgressByPreference = this.appPreferences.getBoolean2("is_download_in_progress_key");
        boolean isUploadInProgressByPreference = this.appPreferences.getBoolean2("is_upload_in_progress_key");
        boolean isBackupInProgress = ((SyncStateController) this.syncStateHolder.get()).isBackupInProgress();
        this.logger.info("application.SyncDrive", "isDownloadInProgressByPreference: %b, isUploadInProgressByPreference: %b, isBackupInProgress: %b", isDownloadInProgressByPreference, isUploadInProgressByPreference, isBackupInProgress);
        boolean refreshNotifier;
        if (isDownloadInProgressByPreference && !((DownloadQueue) this.downloadTransportProvider.get()).isActive()) {
            this.appPreferences.putBoolean("is_download_in_progress_key", false);
            refreshNotifier = true;
        } else {
            refreshNotifier = false;
        }
        if (isUploadInProgressByPreference && !((DigitalVaultBackUpService) this.switchingServiceFactory.get()).isRunning()) {
            this.appPreferences.putBoolean("is_upload_in_progress_key", false);
            refreshNotifier = true;
        }
        // The check uses the upload flag as read at the start, so it still holds even if the step
        // above has just cleared the flag.
        if (isUploadInProgressByPreference && !isBackupInProgress) {
            this.appPreferences.putInt(3, "backup_status");
            refreshNotifier = true;
        }
        if (refreshNotifier) {
            this.notificationManager.cancelAll();
        }
    }

    /**
     * Acts only when the old version string starts with "15.2.30", and then resets the
     * device-contacts dedupe setting in the given store. A null version only logs.
     * fixPersistedState passes the Account_props store here.
     */
    protected final void disableDeDupeForOldVersion(com.minonia.android.preferences.PreferenceStore chPrefPreference, String oldVersion) {
        this.logger.info("application.SyncDrive", " Turning off de-dupe old Version is " + oldVersion);
        if (oldVersion != null && oldVersion.startsWith("15.2.30")) {
            this.logger.info("application.SyncDrive", " Before turning off de-dupe shared prefs value :: " + chPrefPreference.getDeviceContactsDedupeAllowed());
            chPrefPreference.resetDeviceContactsDedupeAllowed();
            this.logger.info("application.SyncDrive", " Turning off de-dupe when current Version starts with 15.2.30 :: " + chPrefPreference.getDeviceContactsDedupeAllowed());
        }
    }

    /**
     * Returns false when either name is null. Otherwise both names are normalised with
     * FileUtils.padMinorVersion and the results are compared exactly.
     */
    protected final boolean isSameMajorVersion(String newVersionName, String oldVersionName) {
        if (newVersionName == null || oldVersionName == null) {
            return false;
        }
        String initialOldVersionDigit = FileUtils.padMinorVersion(oldVersionName);
        String initialNewVersionDigit = FileUtils.padMinorVersion(newVersionName);
        this.logger.info("application.SyncDrive", "initialOldVersionDigit :" + initialOldVersionDigit);
        this.logger.info("application.SyncDrive", "initialNewVersionDigit : " + initialNewVersionDigit);
        return initialOldVersionDigit.equals(initialNewVersionDigit);
    }

    /**
     * Unlike the developer options toggle in onCreate, this writes the state on every call: 2
     * (disabled) when one-touch upload is off, 1 (enabled) when it is on, with the DONT_KILL_APP
     * flag 1 each time. A log line ending "true" means the component was disabled.
     */
    public final void disableOneTouchUploadComponent(String packageName, PackageManager pm) {
        ComponentName oneTouchUploadComponent = new ComponentName(packageName, OneTouchUploadActivity.class.getCanonicalName());
        this.logger.info("application.SyncDrive", "onCreate(), disableOneTouchUpload");
        if (!this.configuration.isOneTouchUploadEnabled()) {
            pm.setComponentEnabledSetting(oneTouchUploadComponent, 2, 1);
            this.logger.info("application.SyncDrive", "onCreate(), disableOneTouchUpload true");
            return;
        }
        pm.setComponentEnabledSetting(oneTouchUploadComponent, 1, 1);
        this.logger.info("application.SyncDrive", "onCreate(), disableOneTouchUpload false");
    }

    /**
     * Runs on every onCreate. A status of 1 is treated as stuck in progress and becomes 3 (error),
     * as the log text says. When the version code changed, the upgrade steps run. The new version
     * is recorded last, inside the try.
     */
    protected void fixPersistedState() {
        this.logger.info("application.SyncDrive", "fixPersistedState");
        int backupStatus = this.appPreferences.getInt2("backup_status");
        int mmBackupStatus = this.appPreferences.getInt2("mm_backup_status");
        // A nonzero backup status with no initial sync key gets the key set to 0.
        if (backupStatus != 0 && !this.appPreferences.getPreferences().contains("initial_sync_key")) {
            this.appPreferences.putLong(0L, "initial_sync_key");
            this.logger.info("application.SyncDrive", "update INITIAL_SYNC_KEY, status: %d", backupStatus);
        }
        if (1 == backupStatus) {
            this.logger.info("application.SyncDrive", "Stuck BACKUP_STATUS detected! Resetting BACKUP_STATUS_IN_PROGRESS to BACKUP_STATUS_ERROR");
            this.appPreferences.putInt(3, "backup_status");
        } else {
            this.logger.info("application.SyncDrive", "Valid BACKUP_STATUS detected: %d", backupStatus);
        }
        if (1 == mmBackupStatus) {
            this.logger.info("application.SyncDrive", "Stuck MM_BACKUP_STATUS detected! Resetting BACKUP_STATUS_IN_PROGRESS to BACKUP_STATUS_ERROR");
            this.appPreferences.putInt(3, "mm_backup_status");
        }
        // One try covers all version work. An exception is only logged and skips the rest of the
        // block, including saving the new version, so the upgrade steps run again on the next
        // launch.
        try {
            String versionName = this.appVersionInfo.getAppVersionName();
            this.logger.info("application.SyncDrive", "<<<< The verisonName is -->" + versionName);
            long version = this.appVersionInfo.getAppVersionCode();
            this.logger.info("application.SyncDrive", "The version is -->" + version);
            long oldVersion = getOldAppVersion();
            String accountNumber = this.cloudAppNabUtil.getProvisionedMDN();
            this.logger.info("application.SyncDrive", "The accountNumber is -->" + accountNumber);
            if (version != oldVersion) {
                this.logger.info("application.SyncDrive", "version != oldVersion");
                // Both next-property times are zeroed, so the account properties become due again
                // after any version change.
                com.minonia.android.preferences.PreferenceStore accountPropertyPreferences = com.minonia.android.preferences.PreferenceStore.open(this, "Account_props");
                accountPropertyPreferences.putLong(0L, "nextPropertyTimeFromAll");
                accountPropertyPreferences.putLong(0L, "nextPropertyTimeFromConfig");
                // The stored version name is preferred, with the provisioning session's version as
                // the fallback. Either can be null.
                String oldClientVersion = this.appPreferences.getStringOrDefault("app_version_name", null);
                if (oldClientVersion == null) {
                    oldClientVersion = this.sessionPreferences.getString("ProvisionHandler/version");
                }
                this.logger.info("application.SyncDrive", "The oldClientVersion is -->" + oldClientVersion);
                disableDeDupeForOldVersion(accountPropertyPreferences, oldClientVersion);
                // The upgrade branch is skipped when the resolved old version code is -1.
                if (-1 != oldVersion) {
                    // Three outcomes. A different major version records the old name as not
                    // same-level, tags the favorites count and resets backup timestamps. The same
                    // major version records it as same-level and resets them. With no old name and
                    // an old code other than 0, "unknown" is recorded. With no name and a code of
                    // 0, nothing is recorded.
                    if (oldClientVersion != null && !isSameMajorVersion(versionName, oldClientVersion)) {
                        this.appPreferences.saveString("app_upgraded_from_name", oldClientVersion);
                        this.appPreferences.putBoolean("app_upgraded_from_same_level", false);
                        this.favoritesManager.tagMediaFavoritesCount(false);
                        resetBackupTimestamps();
                    } else if (oldClientVersion != null && isSameMajorVersion(versionName, oldClientVersion)) {
                        this.appPreferences.saveString("app_upgraded_from_name", oldClientVersion);
                        this.appPreferences.putBoolean("app_upgraded_from_same_level", true);
                        resetBackupTimestamps();
                    } else if (0 != oldVersion) {
                        this.appPreferences.saveString("app_upgraded_from_name", "unknown");
                        this.appPreferences.putBoolean("app_upgraded_from_same_level", false);
                    }
                    // The thresholds below are checked independently. Example: an old major
                    // version of 1803 resets the gallery value, tags data-class status (below
                    // 1806) and starts the notify thread (below 1904). It skips promo-card
                    // removal, since 1803 is above 1703.
                    if (1804 > this.formatUtils.parseMajorVersion(oldClientVersion)) {
                        this.appPreferences.putInt(0, "dvfsb_GALLERY_1");
                    }
                    try {
                        if (1806 > this.formatUtils.parseMajorVersion(oldClientVersion)) {
                            this.dataClassUtils.tagProfileAttributeForAnalyticsDataClassStatus();
                        }
                    } catch (Exception e) {
                        this.logger.warn("application.SyncDrive", "exception during tagProfileAttributeForDataClasses : %s ", e.getMessage());
                    }
                    if (1904 > this.formatUtils.parseMajorVersion(oldClientVersion)) {
                        this.threadFactory.newThread(new NotifyRunnable(this)).start();
                    }
                    // Only a parsed version of exactly 150227 clears all session preferences.
                    if (150227 == this.formatUtils.parseVersion(oldClientVersion)) {
                        this.sessionPreferences.clear();
                        this.logger.info("sync drive", "FORCE_FULL_SYNC_NEEDED deleted");
                    }
                    // Tested against the running version name, not the old one. Any name
                    // containing "17.1" drops both completion counters.
                    if (!TextUtils.isEmpty(versionName) && versionName.contains("17.1")) {
                        ParamsStore storeClient = new ParamsStore(this, this.logger);
                        storeClient.removeParam("sum[MCT_COMPLETED]");
                        storeClient.removeParam("count[MCT_COMPLETED]");
                    }
                    if (1703 >= this.formatUtils.parseMajorVersion(oldClientVersion)) {
                        this.nabUiUtils.removeExistingPromoCards();
                    }
                    // With no alarm stored the time is 0, which is always in the past, so the
                    // upgrade state is cleared.
                    long premiumStorageAlarmTime = this.cloudAppNabUtil.getNabPreferences().getLong("premium_storage_alarm_time", 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime >= premiumStorageAlarmTime && currentTime > premiumStorageAlarmTime) {
                        this.storageAlarmManager.clearUpgradeState();
                    }
                    removeSipLogsOnUpgrade(oldClientVersion);
                    this.sessionManager.clearMandatoryUpgradeFlag();
                    // The hook is enabled exactly when a user id is stored. A failure is logged
                    // and ignored.
                    if (this.configurationProvider.get().isFeatureEnabled("localyticsEnabled")) {
                        try {
                            LegacyActivityHook legacyActivityHook = this.analyticsSession;
                            boolean isEmpty = TextUtils.isEmpty(this.userPreferences.getString3("UserID", ""));
                            legacyActivityHook.setHookEnabled(!isEmpty);
                        } catch (Exception e2) {
                            this.logger.error("application.SyncDrive", "forceUpload exception", e2);
                        }
                    }
                    // A missing old name, or one starting with "13" or "14", marks the session as
                    // needing an upgrade, stores the provisioned number and moves two preferences
                    // to their newer stores.
                    if (oldClientVersion == null || oldClientVersion.startsWith("13") || oldClientVersion.startsWith("14")) {
                        this.sessionPreferences.putBoolean("upgrade_needed", true);
                        this.logger.info("application.SyncDrive", "Setting Upgrade Needed to true");
                        this.sessionPreferences.putString("phoneNumber", accountNumber);
                        SharedPreferences preferences = this.appPreferences.getPreferences();
                        if (preferences.contains("home_screen_ever_shown")) {
                            this.nabUiUtils.getNabPreferences().edit().putBoolean("home_screen_ever_shown", preferences.getBoolean("home_screen_ever_shown", false)).apply();
                            this.appPreferences.remove("home_screen_ever_shown");
                        }
                        if (preferences.contains("contacts_backup_status")) {
                            this.userPreferences.saveContactsBackupStatus(this.appPreferences.getInt2("contacts_backup_status"));
                            this.appPreferences.remove("contacts_backup_status");
                        }
                    }
                }
                // Outside the -1 check, so the randomized first sync time is also set when the
                // running version name is null.
                if (versionName == null || oldClientVersion == null || oldClientVersion.startsWith("13") || oldClientVersion.startsWith("14")) {
                    long randomizeTime = this.cloudAppNabUtil.calculateFirstSyncTimeOnUpgrade();
                    Date randomizedDate = new Date();
                    randomizedDate.setTime(randomizeTime);
                    this.logger.info("application.SyncDrive", "<<<< randomization time calculated after upgrade : " + randomizedDate);
                    this.cloudAppNabUtil.setUpgradeFirstSyncRandomizeTime(randomizeTime);
                }
                this.cloudAppNabUtil.setCalculatedRandomizationConfigDays(this.configuration.getMaxUpgradeContactSyncRandomizeTime());
                // Every version change clears the crash flag and marks the app RUNNING.
                this.appPreferences.putBoolean("applicationCrashed", false);
                this.configuration.setApplicationState(ApplicationState.RUNNING);
                if (this.userPreferences.isUserLoggedIn()) {
                    this.userPreferences.saveString("nab_auth_status_key", String.valueOf(true));
                    this.logger.info("application.SyncDrive", "update nabAuthStatus and RESTORE_NOTIFICATION_CHECK_ATTEMPTED for already logged in user");
                    this.appPreferences.putBoolean("restore_notif_chk_attempted", true);
                }
                // Old major versions up to 1603 set both alarm-registration flags, each through
                // its own editor and apply.
                if (1603 >= this.formatUtils.parseMajorVersion(oldClientVersion)) {
                    SharedPreferences.Editor chEditor = this.userPreferences.getChPreferences().edit();
                    chEditor.putBoolean("upgrade_for_stories_alarm_registration", true);
                    chEditor.apply();
                    SharedPreferences.Editor chEditor2 = this.userPreferences.getChPreferences().edit();
                    chEditor2.putBoolean("upgrade_for_premium_storage_alarm_registration", true);
                    chEditor2.apply();
                }
                migratePreferences(oldClientVersion);
                // An old code of 0 skips the account summary update and the hibernation
                // registration below.
                if (0 != oldVersion && isProvisioned()) {
                    this.accountPropertiesManager.updateAccountSummary();
                }
                this.cloudAppNabUtil.saveMdnIfNeeded();
                if (0 != oldVersion) {
                    HibernationManager hibernationManager = this.hibernationManager;
                    hibernationManager.register(this, false);
                }
            }
            // Runs on every launch, version change or not: a contacts backup status stuck at 1
            // becomes 3.
            if (1 == this.userPreferences.getContactsBackupStatus(0)) {
                this.logger.info("application.SyncDrive", "Stuck CONTACT_BACKUP_STATUS detected! Resetting CONTACT_BACKUP_IN_PROGRESS to BACKUP_STATUS_ERROR");
                this.userPreferences.saveContactsBackupStatus(3);
            }
            // The running version code and name are stored for the next launch's comparison, and
            // the new-user flag is cleared.
            this.appPreferences.putLong(version, "app_version_code");
            this.appPreferences.saveString("app_version_name", versionName);
            this.appPreferences.putBoolean("new_user_flag", false);
        } catch (Exception ex) {
            this.logger.error("application.SyncDrive", "ex: %s", ex);
        }
        // Runs after the try, so it happens even when the version handling threw.
        this.uiStateHandler.clearDatabase();
        if (this.thumbnailTask.isHashUpdateInProgress()) {
            this.thumbnailTask.createHashUpdateTask(this.localDescriptionManager, this.localDescription).execute();
        }
    }

    /**
     * Looks the name up case-insensitively in one array and returns the label at the same index in
     * the other. If the two arrays differ in length, or nothing matches, the input comes back
     * unchanged. Example: with names ["a","b"] and labels ["La","Lb"], "B" returns "Lb".
     */
    public final String getRepositoryLabel(String repository) {
        String[] repositories = getResources().getStringArray(R.array.repository_names);
        String[] repositoryLabels = getResources().getStringArray(R.array.repository_labels);
        if (repositories.length == repositoryLabels.length) {
            for (int i = 0; i < repositories.length; i++) {
                if (repositories[i].equalsIgnoreCase(repository)) {
                    return repositoryLabels[i];
                }
            }
        }
        return repository;
    }

    /** A repository's device is named as the file lists label the repository. */
    @Override
    public final String getDeviceName(String repoName) {
        return getRepositoryLabel(repoName);
    }

    /**
     * Reads the stored code as a long. If it was stored as an int, getLong throws
     * ClassCastException and the int is read instead. When nothing is stored (-1),
     * client_config_app_version is parsed with Long.valueOf, defaulting to "0". A fresh install
     * therefore usually yields 0, and that value must be a decimal number.
     */
    protected final long getOldAppVersion() {
        long oldVersion;
        try {
            oldVersion = this.appPreferences.getLong2(-1L, "app_version_code");
        } catch (ClassCastException classEx) {
            this.logger.error("application.SyncDrive", "Error getOldAppVersion() ", classEx);
            oldVersion = this.appPreferences.getIntOrDefault(-1, "app_version_code");
        }
        if (-1 == oldVersion) {
            oldVersion = Long.valueOf(this.userPreferences.getString3("client_config_app_version", "0")).longValue();
        }
        this.logger.info("application.SyncDrive", "The oldVersion is -->" + oldVersion);
        return oldVersion;
    }

    /**
     * Handles the result of the reset call from onUpdate. On success it sets RESET_APP, removes
     * any cloud account and runs a logout that relaunches the app when it finishes.
     */
    final class LcidChangeCallback implements NabCallback {
        LcidChangeCallback() {
        }

        @Override
        public final void onNabCallFail(NabError nabError) {
        }

        @Override
        public final void onNabCallSuccess(int operation, Map<String, Object> result) {
            BaseSyncApplication.this.logger.info("application.SyncDrive", "lcidChanged onNabCallSuccess");
            // RESET_APP is set before the account is removed and the logout starts.
            BaseSyncApplication.this.nabUiUtils.getNabPreferences().edit().putBoolean("RESET_APP", true).apply();
            if (BaseSyncApplication.this.accountsHelper.hasAccounts()) {
                BaseSyncApplication.this.accountsHelper.removeCloudAccount();
            }
            LogoutTask.LogoutTaskFactory logoutFactory = (LogoutTask.LogoutTaskFactory) BaseSyncApplication.this.logoutProvider.get();
            androidx.compose.ui.node.j0 logoutCallback = new androidx.compose.ui.node.j0(BaseSyncApplication.this, BaseSyncApplication.this.logger);
            // The logout gets the callback built above, the relaunch receiver and two false flags,
            // and runs right away.
            logoutFactory.create(logoutCallback, false, new RelaunchResultReceiver(), false).execute();
        }

        /**
         * Created with a null handler, so ResultReceiver delivers the result on the thread that
         * sends it, not on a handler.
         */
        final class RelaunchResultReceiver extends ResultReceiver {
            RelaunchResultReceiver() {
                super(null);
            }

            @Override
            protected final void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                BaseSyncApplication.this.localDescriptionManager.startScanIfEnabled();
                String packageName = BaseSyncApplication.this.getPackageName();
                Intent intent = BaseSyncApplication.this.packageManager.getLaunchIntentForPackage(packageName);
                intent.addCategory("android.intent.category.LAUNCHER");
                BaseSyncApplication.this.startActivity(intent);
            }
        }
    }

    /**
     * Clears the startup-pending flag, marks data storage ready, enters the STARTING state and
     * then clears stale in-progress flags. The ready flag is written only when it is still false.
     */
    public final void setStartingState() {
        this.configuration.setStartupPending(false);
        if (!((DataStorage) this.dataStorageProvider.get()).ready) {
            ((DataStorage) this.dataStorageProvider.get()).ready = true;
        }
        this.configuration.setApplicationState(ApplicationState.STARTING);
        resetInProgressStatus();
    }

    /**
     * Protected so that subclasses can change what counts as provisioned. Every isProvisioned call
     * in this class goes through here.
     */
    protected boolean isProvisioned() {
        return this.cloudAppNabUtil.isStateProvisioned();
    }
}
