/*
 * Dagger members injector for LogoutReceiver. It holds one typed provider for each of the
 * receiver's twelve injected fields. In injectMembers it pulls a value from each provider and
 * stores it in the matching package-private field. The public static inject methods do the writes,
 * and LogoutReceiverFactory also calls them directly without an instance. Instances come from
 * create(), which forwards its twelve providers to the constructor unchanged. onReceive reads
 * these fields right after inject(context) succeeds, so all twelve must be set by then.
 */
package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.notification.ExtendedNotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;

public final class LogoutReceiverMembersInjector implements dagger.MembersInjector<LogoutReceiver> {
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<SncConfigManager> configurationProvider;
    private final dagger.internal.Provider<AuthTokenStorage> dataClassControllerProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<LogoutTask.LogoutTaskFactory> logoutManagerProvider;
    private final dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider;
    private final dagger.internal.Provider<AppInfo> appSettingsProvider;
    private final dagger.internal.Provider<StoredBytesMatcher> sessionUtilProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesProvider;
    private final dagger.internal.Provider<SyncSettingsManager> syncControllerProvider;
    private final dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider;
    private final dagger.internal.Provider<ExtendedNotificationController> notificationHelperProvider;

    /**
     * Every parameter has a distinct provider type, so passing two in swapped order fails to
     * compile. This parameter order matches create() but not LogoutReceiverFactory's constructor.
     */
    public LogoutReceiverMembersInjector(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<SncConfigManager> configurationProvider, dagger.internal.Provider<AuthTokenStorage> dataClassControllerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<LogoutTask.LogoutTaskFactory> logoutManagerProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<AppInfo> appSettingsProvider, dagger.internal.Provider<StoredBytesMatcher> sessionUtilProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<SyncSettingsManager> syncControllerProvider, dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider, dagger.internal.Provider<ExtendedNotificationController> notificationHelperProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.configurationProvider = configurationProvider;
        this.dataClassControllerProvider = dataClassControllerProvider;
        this.loggerProvider = loggerProvider;
        this.logoutManagerProvider = logoutManagerProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.sessionUtilProvider = sessionUtilProvider;
        this.preferencesProvider = preferencesProvider;
        this.syncControllerProvider = syncControllerProvider;
        this.cloudAppNabUtilProvider = cloudAppNabUtilProvider;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    /**
     * Static entry point that adds nothing over the constructor. It returns the injector typed as
     * the MembersInjector interface.
     */
    public static dagger.MembersInjector<LogoutReceiver> create(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<SncConfigManager> configurationProvider, dagger.internal.Provider<AuthTokenStorage> dataClassControllerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<LogoutTask.LogoutTaskFactory> logoutManagerProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<AppInfo> appSettingsProvider, dagger.internal.Provider<StoredBytesMatcher> sessionUtilProvider, dagger.internal.Provider<PreferencesApi> preferencesProvider, dagger.internal.Provider<SyncSettingsManager> syncControllerProvider, dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider, dagger.internal.Provider<ExtendedNotificationController> notificationHelperProvider) {
        return new LogoutReceiverMembersInjector(activityLauncherProvider, configurationProvider, dataClassControllerProvider, loggerProvider, logoutManagerProvider, nabUiUtilsProvider, appSettingsProvider, sessionUtilProvider, preferencesProvider, syncControllerProvider, cloudAppNabUtilProvider, notificationHelperProvider);
    }

    @Override
    public void injectMembers(LogoutReceiver instance) {
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectConfiguration(instance, configurationProvider.get());
        injectDataClassController(instance, dataClassControllerProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectLogoutManager(instance, logoutManagerProvider.get());
        injectNabUiUtils(instance, nabUiUtilsProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectSessionUtil(instance, sessionUtilProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectSyncController(instance, syncControllerProvider.get());
        injectCloudAppNabUtil(instance, cloudAppNabUtilProvider.get());
        injectNotificationHelper(instance, notificationHelperProvider.get());
    }

    /**
     * None of these setters checks for null. A null value is stored as given and fails only when
     * onReceive uses that field.
     */
    public static void injectActivityLauncher(LogoutReceiver logoutReceiver, ActivityLauncher activityLauncher) {
        logoutReceiver.activityLauncher = activityLauncher;
    }

    /**
     * onReceive reads this field twice: once to decide between launching the app and showing a
     * notification, and once for the tablet check on the plain logout path.
     */
    public static void injectConfiguration(LogoutReceiver logoutReceiver, SncConfigManager sncConfigManager) {
        logoutReceiver.configuration = sncConfigManager;
    }

    /**
     * The relogin path turns off stay-logged-in through this object, and the standalone callback
     * passes it to setMediaDataclasses.
     */
    public static void injectDataClassController(LogoutReceiver logoutReceiver, AuthTokenStorage authTokenStorage) {
        logoutReceiver.dataClassController = authTokenStorage;
    }

    public static void injectLogger(LogoutReceiver logoutReceiver, Logger2 logger2) {
        logoutReceiver.logger = logger2;
    }

    /**
     * Builds every logout task the receiver runs. LogoutReceiverFactory fills this field by
     * casting its application-level provider's result.
     */
    public static void injectLogoutManager(LogoutReceiver logoutReceiver, LogoutTask.LogoutTaskFactory logoutTaskFactory) {
        logoutReceiver.logoutManager = logoutTaskFactory;
    }

    /**
     * Supplies the NAB preferences that both the standalone and relogin paths read and edit,
     * including dvAccountStatusCode.
     */
    public static void injectNabUiUtils(LogoutReceiver logoutReceiver, NabUiUtils nabUiUtils) {
        logoutReceiver.nabUiUtils = nabUiUtils;
    }

    /**
     * Its package name forms the expected action string, package plus ".LOGOUT".
     */
    public static void injectAppSettings(LogoutReceiver logoutReceiver, AppInfo appInfo) {
        logoutReceiver.appSettings = appInfo;
    }

    /**
     * Its matches() result on the cert_bytes extra gates all logout work in onReceive.
     */
    public static void injectSessionUtil(LogoutReceiver logoutReceiver, StoredBytesMatcher storedBytesMatcher) {
        logoutReceiver.sessionUtil = storedBytesMatcher;
    }

    /**
     * In onReceive it is used only in the standalone result callback, to set authenticated_once.
     */
    public static void injectPreferences(LogoutReceiver logoutReceiver, PreferencesApi preferencesApi) {
        logoutReceiver.preferences = preferencesApi;
    }

    /**
     * Sets contacts.sync in the standalone callback and is also passed to setMediaDataclasses
     * there.
     */
    public static void injectSyncController(LogoutReceiver logoutReceiver, SyncSettingsManager syncSettingsManager) {
        logoutReceiver.syncController = syncSettingsManager;
    }

    /**
     * Called once in each standalone logout result callback, with the fixed flags false and true.
     */
    public static void injectCloudAppNabUtil(LogoutReceiver logoutReceiver, CloudAppNabUtil cloudAppNabUtil) {
        logoutReceiver.cloudAppNabUtil = cloudAppNabUtil;
    }

    /**
     * Shows a notification for the account status code whenever a preference-driven path does not
     * launch the app.
     */
    public static void injectNotificationHelper(LogoutReceiver logoutReceiver, ExtendedNotificationController extendedNotificationController) {
        logoutReceiver.notificationHelper = extendedNotificationController;
    }
}
