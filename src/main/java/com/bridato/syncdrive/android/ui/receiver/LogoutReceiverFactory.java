/*
 * Dagger factory that builds a fully populated LogoutReceiver on each get() call. It holds one
 * provider for each receiver dependency, plus an application-level provider that supplies the
 * logout task factory. It writes every value through the static setters of
 * LogoutReceiverMembersInjector rather than through an injector instance, so the two classes must
 * stay in step whenever a receiver field is added or renamed.
 */
package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.notification.ExtendedNotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LogoutReceiverFactory implements Factory {
    /**
     * Supplies the logout task factory. get() casts its result to LogoutTask.LogoutTaskFactory, so
     * any other type fails with a ClassCastException when the receiver is built.
     */
    private final ApplicationInstanceProvider applicationModule;
    private final Provider<AppInfo> appSettingsProvider;
    private final Provider<CloudAppNabUtil> cloudAppNabUtilProvider;
    /**
     * Unlike the others, this is typed as dagger.internal.Provider, so get() needs a cast to
     * SncConfigManager.
     */
    private final dagger.internal.Provider configurationProvider;
    private final Provider<AuthTokenStorage> dataClassControllerProvider;

    private final Provider<Logger2> loggerProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    private final Provider<ExtendedNotificationController> notificationHelperProvider;

    private final Provider<PreferencesApi> preferencesProvider;
    private final Provider<StoredBytesMatcher> sessionUtilProvider;
    private final Provider<SyncSettingsManager> syncControllerProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<PreferenceManager> unusedProvider;

    /**
     * This parameter order differs from both the field order and LogoutReceiverMembersInjector's
     * order. Most parameters are raw Provider types, so passing two in swapped order still
     * compiles and fails only when get() casts the value for a setter.
     */
    public LogoutReceiverFactory(ApplicationInstanceProvider applicationInstanceProvider, Provider sessionUtilProvider, Provider appSettingsProvider, Provider syncControllerProvider, dagger.internal.Provider configurationProvider, Provider loggerProvider, Provider dataClassControllerProvider, Provider nabUiUtilsProvider, Provider cloudAppNabUtilProvider, Provider notificationHelperProvider, Provider preferencesProvider, Provider unusedProvider, Provider activityLauncherProvider) {
        this.applicationModule = applicationInstanceProvider;
        this.sessionUtilProvider = sessionUtilProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.syncControllerProvider = syncControllerProvider;
        this.configurationProvider = configurationProvider;
        this.loggerProvider = loggerProvider;
        this.dataClassControllerProvider = dataClassControllerProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.cloudAppNabUtilProvider = cloudAppNabUtilProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.unusedProvider = unusedProvider;
        this.activityLauncherProvider = activityLauncherProvider;
    }

    @Override
    public final Object get() {
        LogoutReceiver logoutReceiver = new LogoutReceiver();
        // These calls run in a different order from injectMembers in the injector class. The order
        // does not matter, because each setter writes a separate field and reads none.
        LogoutReceiverMembersInjector.injectLogoutManager(logoutReceiver, (LogoutTask.LogoutTaskFactory) this.applicationModule.get());
        LogoutReceiverMembersInjector.injectSessionUtil(logoutReceiver, this.sessionUtilProvider.get());
        LogoutReceiverMembersInjector.injectAppSettings(logoutReceiver, this.appSettingsProvider.get());
        LogoutReceiverMembersInjector.injectSyncController(logoutReceiver, this.syncControllerProvider.get());
        LogoutReceiverMembersInjector.injectConfiguration(logoutReceiver, (SncConfigManager) this.configurationProvider.get());
        LogoutReceiverMembersInjector.injectLogger(logoutReceiver, this.loggerProvider.get());
        LogoutReceiverMembersInjector.injectDataClassController(logoutReceiver, this.dataClassControllerProvider.get());
        LogoutReceiverMembersInjector.injectNabUiUtils(logoutReceiver, this.nabUiUtilsProvider.get());
        LogoutReceiverMembersInjector.injectCloudAppNabUtil(logoutReceiver, this.cloudAppNabUtilProvider.get());
        LogoutReceiverMembersInjector.injectNotificationHelper(logoutReceiver, this.notificationHelperProvider.get());
        LogoutReceiverMembersInjector.injectPreferences(logoutReceiver, this.preferencesProvider.get());
        this.unusedProvider.get();
        LogoutReceiverMembersInjector.injectActivityLauncher(logoutReceiver, this.activityLauncherProvider.get());
        // The raw Factory type makes the return type Object, so the receiver's static type is lost
        // here.
        return logoutReceiver;
    }
}
