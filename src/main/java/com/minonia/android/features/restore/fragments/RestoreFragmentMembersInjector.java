/*
 * Copies one dependency from each of nineteen providers into fields of a RestoreFragment. The
 * constructor or create keeps the providers. Each injectMembers call asks every provider for a
 * value and passes it to the matching static inject method, which writes exactly one fragment
 * field. The static methods can also be called on their own to set a single field with no provider
 * involved. Nothing is cached here, so whether repeated injections get a shared object or a new
 * one depends only on how each provider behaves.
 */
package com.minonia.android.features.restore.fragments;

import android.view.accessibility.AccessibilityManager;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.restore.RestoreTask;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

public final class RestoreFragmentMembersInjector implements MembersInjector<RestoreFragment> {
    /**
     * Each provider feeds exactly one fragment field, but several names do not line up:
     * deviceUtilsProvider feeds storage, preferenceUtilsProvider feeds sizeFormatter and
     * contextWrapperProvider feeds contextProvider. Match a provider to its field through the
     * inject method it is passed to, not through its name.
     */
    private final dagger.internal.Provider<AccessibilityManager> accessibilityManagerProvider;
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<RestoreAnalytics> analyticsProvider;
    private final dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider;
    private final dagger.internal.Provider<DataStorage> deviceUtilsProvider;
    private final dagger.internal.Provider<MockableFile> fileWrapperProvider;
    private final dagger.internal.Provider<IntentFactory> contextWrapperProvider;
    private final dagger.internal.Provider<FormatUtils> preferenceUtilsProvider;
    private final dagger.internal.Provider<DefaultSmsAppManager> messagingServiceProvider;
    private final dagger.internal.Provider<DownloadDescriptionItemHolder> transportManagerProvider;
    private final dagger.internal.Provider<DownloadQueue> downloadTransportProvider;
    private final dagger.internal.Provider<PermissionRequestManager> permissionCheckerProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesStoreProvider;
    private final dagger.internal.Provider<RestoreTask.Factory> restoreTaskFactoryProvider;
    private final dagger.internal.Provider<WarningDialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<RcsFeatureChecker> rcsMessageHandlerProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    private final dagger.internal.Provider<SettingsDatabaseWrapper> settingsDatabaseProvider;
    private final dagger.internal.Provider<TextStyleUtils> clickableTextHelperProvider;

    /**
     * Keeps each provider by reference in the given order and calls none of them. No null check is
     * made, so a null provider only fails later, when injectMembers calls its get().
     */
    public RestoreFragmentMembersInjector(dagger.internal.Provider<AccessibilityManager> accessibilityManagerProvider, dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<RestoreAnalytics> analyticsProvider, dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider, dagger.internal.Provider<DataStorage> deviceUtilsProvider, dagger.internal.Provider<MockableFile> fileWrapperProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider, dagger.internal.Provider<FormatUtils> preferenceUtilsProvider, dagger.internal.Provider<DefaultSmsAppManager> messagingServiceProvider, dagger.internal.Provider<DownloadDescriptionItemHolder> transportManagerProvider, dagger.internal.Provider<DownloadQueue> downloadTransportProvider, dagger.internal.Provider<PermissionRequestManager> permissionCheckerProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<RestoreTask.Factory> restoreTaskFactoryProvider, dagger.internal.Provider<WarningDialogFactory> dialogFactoryProvider, dagger.internal.Provider<RcsFeatureChecker> rcsMessageHandlerProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<SettingsDatabaseWrapper> settingsDatabaseProvider, dagger.internal.Provider<TextStyleUtils> clickableTextHelperProvider) {
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.analyticsProvider = analyticsProvider;
        this.appFeedbackProvider = appFeedbackProvider;
        this.deviceUtilsProvider = deviceUtilsProvider;
        this.fileWrapperProvider = fileWrapperProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.messagingServiceProvider = messagingServiceProvider;
        this.transportManagerProvider = transportManagerProvider;
        this.downloadTransportProvider = downloadTransportProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.restoreTaskFactoryProvider = restoreTaskFactoryProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.rcsMessageHandlerProvider = rcsMessageHandlerProvider;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.settingsDatabaseProvider = settingsDatabaseProvider;
        this.clickableTextHelperProvider = clickableTextHelperProvider;
    }

    /**
     * Builds exactly what the constructor builds from the same nineteen arguments in the same
     * order, and returns it as the MembersInjector interface type.
     */
    public static MembersInjector<RestoreFragment> create(dagger.internal.Provider<AccessibilityManager> accessibilityManagerProvider, dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<RestoreAnalytics> analyticsProvider, dagger.internal.Provider<AppFeedbackManager> appFeedbackProvider, dagger.internal.Provider<DataStorage> deviceUtilsProvider, dagger.internal.Provider<MockableFile> fileWrapperProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider, dagger.internal.Provider<FormatUtils> preferenceUtilsProvider, dagger.internal.Provider<DefaultSmsAppManager> messagingServiceProvider, dagger.internal.Provider<DownloadDescriptionItemHolder> transportManagerProvider, dagger.internal.Provider<DownloadQueue> downloadTransportProvider, dagger.internal.Provider<PermissionRequestManager> permissionCheckerProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<RestoreTask.Factory> restoreTaskFactoryProvider, dagger.internal.Provider<WarningDialogFactory> dialogFactoryProvider, dagger.internal.Provider<RcsFeatureChecker> rcsMessageHandlerProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<SettingsDatabaseWrapper> settingsDatabaseProvider, dagger.internal.Provider<TextStyleUtils> clickableTextHelperProvider) {
        return new RestoreFragmentMembersInjector(accessibilityManagerProvider, activityLauncherProvider, analyticsProvider, appFeedbackProvider, deviceUtilsProvider, fileWrapperProvider, contextWrapperProvider, preferenceUtilsProvider, messagingServiceProvider, transportManagerProvider, downloadTransportProvider, permissionCheckerProvider, preferencesStoreProvider, restoreTaskFactoryProvider, dialogFactoryProvider, rcsMessageHandlerProvider, reachabilityMonitorProvider, settingsDatabaseProvider, clickableTextHelperProvider);
    }

    /**
     * Runs nineteen steps in a fixed order, and each get() is called just before its own write. If
     * a get() throws, the fields written earlier keep their new values and the later ones keep
     * whatever they held, so the fragment can end up partly filled. Calling injectMembers again
     * repeats every get() and overwrites all nineteen fields.
     */
    @Override
    public void injectMembers(RestoreFragment instance) {
        injectAccessibilityManager(instance, accessibilityManagerProvider.get());
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectAppFeedback(instance, appFeedbackProvider.get());
        injectDeviceUtils(instance, deviceUtilsProvider.get());
        injectFileWrapper(instance, fileWrapperProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
        injectPreferenceUtils(instance, preferenceUtilsProvider.get());
        injectMessagingService(instance, messagingServiceProvider.get());
        injectTransportManager(instance, transportManagerProvider.get());
        injectDownloadTransport(instance, downloadTransportProvider.get());
        injectPermissionChecker(instance, permissionCheckerProvider.get());
        injectPreferencesStore(instance, preferencesStoreProvider.get());
        injectRestoreTaskFactory(instance, restoreTaskFactoryProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectRcsMessageHandler(instance, rcsMessageHandlerProvider.get());
        injectReachabilityMonitor(instance, reachabilityMonitorProvider.get());
        injectSettingsDatabase(instance, settingsDatabaseProvider.get());
        injectClickableTextHelper(instance, clickableTextHelperProvider.get());
    }

    /**
     * Each static inject method writes its argument straight into one RestoreFragment field with
     * no null check, so passing null clears that field. These direct writes need the fields to be
     * visible from this package.
     */
    public static void injectAccessibilityManager(RestoreFragment restoreFragment, AccessibilityManager accessibilityManager) {
        restoreFragment.accessibilityManager = accessibilityManager;
    }

    public static void injectActivityLauncher(RestoreFragment restoreFragment, ActivityLauncher activityLauncher) {
        restoreFragment.activityLauncher = activityLauncher;
    }

    /**
     * The field written here is analyticsManager, not one named after the method.
     */
    public static void injectAnalytics(RestoreFragment restoreFragment, RestoreAnalytics analytics) {
        restoreFragment.analyticsManager = analytics;
    }

    public static void injectAppFeedback(RestoreFragment restoreFragment, AppFeedbackManager appFeedback) {
        restoreFragment.appFeedbackManager = appFeedback;
    }

    /**
     * The DataStorage value from deviceUtilsProvider is stored in the field named storage.
     */
    public static void injectDeviceUtils(RestoreFragment restoreFragment, DataStorage deviceUtils) {
        restoreFragment.storage = deviceUtils;
    }

    public static void injectFileWrapper(RestoreFragment restoreFragment, MockableFile fileWrapper) {
        restoreFragment.fileProvider = fileWrapper;
    }

    /**
     * The IntentFactory is stored as contextProvider.
     */
    public static void injectContextWrapper(RestoreFragment restoreFragment, IntentFactory contextWrapper) {
        restoreFragment.contextProvider = contextWrapper;
    }

    /**
     * The FormatUtils instance becomes the fragment's sizeFormatter.
     */
    public static void injectPreferenceUtils(RestoreFragment restoreFragment, FormatUtils preferenceUtils) {
        restoreFragment.sizeFormatter = preferenceUtils;
    }

    /**
     * The DefaultSmsAppManager is stored as defaultSmsChecker.
     */
    public static void injectMessagingService(RestoreFragment restoreFragment, DefaultSmsAppManager mmsMessageHandlerApi) {
        restoreFragment.defaultSmsChecker = mmsMessageHandlerApi;
    }

    public static void injectTransportManager(RestoreFragment restoreFragment, DownloadDescriptionItemHolder transportManager) {
        restoreFragment.transportManager = transportManager;
    }

    /**
     * The DownloadQueue is stored in downloadManager, separately from the
     * DownloadDescriptionItemHolder kept in transportManager.
     */
    public static void injectDownloadTransport(RestoreFragment restoreFragment, DownloadQueue downloadManager) {
        restoreFragment.downloadManager = downloadManager;
    }

    /**
     * The PermissionRequestManager is stored as permissionManager.
     */
    public static void injectPermissionChecker(RestoreFragment restoreFragment, PermissionRequestManager permissionChecker) {
        restoreFragment.permissionManager = permissionChecker;
    }

    public static void injectPreferencesStore(RestoreFragment restoreFragment, PreferencesApi service) {
        restoreFragment.preferences = service;
    }

    /**
     * The field named restoreTask receives the RestoreTask.Factory itself, not a RestoreTask
     * instance.
     */
    public static void injectRestoreTaskFactory(RestoreFragment restoreFragment, RestoreTask.Factory restoreTaskFactory) {
        restoreFragment.restoreTask = restoreTaskFactory;
    }

    public static void injectDialogFactory(RestoreFragment restoreFragment, WarningDialogFactory dialogIntentFactory) {
        restoreFragment.dialogIntentFactory = dialogIntentFactory;
    }

    /**
     * The RcsFeatureChecker is stored as rcsFeatureChecker.
     */
    public static void injectRcsMessageHandler(RestoreFragment restoreFragment, RcsFeatureChecker rcsMessageHandlerApi) {
        restoreFragment.rcsFeatureChecker = rcsMessageHandlerApi;
    }

    /**
     * The ReachabilityMonitor is stored under the name reachabilityManager.
     */
    public static void injectReachabilityMonitor(RestoreFragment restoreFragment, ReachabilityMonitor reachabilityManager) {
        restoreFragment.reachabilityManager = reachabilityManager;
    }

    public static void injectSettingsDatabase(RestoreFragment restoreFragment, SettingsDatabaseWrapper settingsDatabase) {
        restoreFragment.settingsDatabase = settingsDatabase;
    }

    /**
     * The TextStyleUtils instance is stored as utilHelper.
     */
    public static void injectClickableTextHelper(RestoreFragment restoreFragment, TextStyleUtils utilHelper) {
        restoreFragment.utilHelper = utilHelper;
    }
}
