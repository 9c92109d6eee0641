/*
 * Dagger members injector for BackupActionFragment. It holds one provider per dependency, and when
 * injectMembers is called on an existing fragment it asks each provider for a value and writes
 * that value into the matching fragment field. The static create method builds an injector from
 * the eighteen providers. Each static inject method sets a single field, so it can also be called
 * on its own. Several fragment field names differ from the provider names, so the inject methods
 * below are where to check which dependency ends up in which field.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * The fragment must already exist when injectMembers is called, because values are written into
 * its fields rather than passed to a constructor.
 */
public class FragmentMembersInjector implements dagger.MembersInjector<BackupActionFragment> {
    /**
     * The providers themselves are kept, not their values, so values are obtained only when
     * injectMembers runs and not when the injector is built.
     */
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<AnalyticsService> analyticsProvider;
    private final dagger.internal.Provider<DispatcherProvider> coroutineContextProvider;
    /**
     * The IntentFactory provider is named contextWrapperProvider, but its value ends up in the
     * fragment's mockableContext field.
     */
    private final dagger.internal.Provider<IntentFactory> contextWrapperProvider;
    /**
     * The FormatUtils provider feeds storageUtil, which CheckBackupFilesTask uses to format sizes.
     */
    private final dagger.internal.Provider<FormatUtils> storageProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    /**
     * The MenuVisibilityHelper provider is named uiUtilsProvider, yet it fills menuHelper and not
     * the TextStyleUtils field uiUtil.
     */
    private final dagger.internal.Provider<MenuVisibilityHelper> uiUtilsProvider;
    /**
     * The SafeDescriptionLoader provider fills localDescription, the object CheckBackupFilesTask
     * queries with findOrNull.
     */
    private final dagger.internal.Provider<SafeDescriptionLoader> localDescriptionsProvider;
    private final dagger.internal.Provider<NabSyncServiceHandlerFactory> syncHandlerFactoryProvider;
    private final dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider;
    private final dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider;
    private final dagger.internal.Provider<PermissionRequestManager> permissionsProvider;
    private final dagger.internal.Provider<SyncConfigurationPrefHelper> syncStateProvider;
    private final dagger.internal.Provider<AppInfo> settingsProvider;
    private final dagger.internal.Provider<ResourceFormatter> stringResolverProvider;
    private final dagger.internal.Provider<TextStyleUtils> utilitiesProvider;
    private final dagger.internal.Provider<StorageStringProvider> storageStringsProvider;

    /**
     * Stores the eighteen providers without checking them for null, so a null provider only fails
     * later, when injectMembers calls get on it.
     */
    public FragmentMembersInjector(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<AnalyticsService> analyticsProvider, dagger.internal.Provider<DispatcherProvider> coroutineContextProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider, dagger.internal.Provider<FormatUtils> storageProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> uiUtilsProvider, dagger.internal.Provider<SafeDescriptionLoader> localDescriptionsProvider, dagger.internal.Provider<NabSyncServiceHandlerFactory> syncHandlerFactoryProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider, dagger.internal.Provider<PermissionRequestManager> permissionsProvider, dagger.internal.Provider<SyncConfigurationPrefHelper> syncStateProvider, dagger.internal.Provider<AppInfo> settingsProvider, dagger.internal.Provider<ResourceFormatter> stringResolverProvider, dagger.internal.Provider<TextStyleUtils> utilitiesProvider, dagger.internal.Provider<StorageStringProvider> storageStringsProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.analyticsProvider = analyticsProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.storageProvider = storageProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.errorDisplayerFactoryProvider = errorDisplayerFactoryProvider;
        this.uiUtilsProvider = uiUtilsProvider;
        this.localDescriptionsProvider = localDescriptionsProvider;
        this.syncHandlerFactoryProvider = syncHandlerFactoryProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.cloudAppNabUtilProvider = cloudAppNabUtilProvider;
        this.permissionsProvider = permissionsProvider;
        this.syncStateProvider = syncStateProvider;
        this.settingsProvider = settingsProvider;
        this.stringResolverProvider = stringResolverProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.storageStringsProvider = storageStringsProvider;
    }

    /**
     * Static factory that only calls the constructor and returns the result as a
     * dagger.MembersInjector for BackupActionFragment.
     */
    public static dagger.MembersInjector<BackupActionFragment> create(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<AnalyticsService> analyticsProvider, dagger.internal.Provider<DispatcherProvider> coroutineContextProvider, dagger.internal.Provider<IntentFactory> contextWrapperProvider, dagger.internal.Provider<FormatUtils> storageProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> uiUtilsProvider, dagger.internal.Provider<SafeDescriptionLoader> localDescriptionsProvider, dagger.internal.Provider<NabSyncServiceHandlerFactory> syncHandlerFactoryProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<CloudAppNabUtil> cloudAppNabUtilProvider, dagger.internal.Provider<PermissionRequestManager> permissionsProvider, dagger.internal.Provider<SyncConfigurationPrefHelper> syncStateProvider, dagger.internal.Provider<AppInfo> settingsProvider, dagger.internal.Provider<ResourceFormatter> stringResolverProvider, dagger.internal.Provider<TextStyleUtils> utilitiesProvider, dagger.internal.Provider<StorageStringProvider> storageStringsProvider) {
        return new FragmentMembersInjector(activityLauncherProvider, analyticsProvider, coroutineContextProvider, contextWrapperProvider, storageProvider, dialogFactoryProvider, errorDisplayerFactoryProvider, uiUtilsProvider, localDescriptionsProvider, syncHandlerFactoryProvider, nabUiUtilsProvider, cloudAppNabUtilProvider, permissionsProvider, syncStateProvider, settingsProvider, stringResolverProvider, utilitiesProvider, storageStringsProvider);
    }

    /**
     * Calls get once on every provider, in field order, and writes each value through the matching
     * static inject method. If a get throws, the fields after it are left as they were.
     */
    @Override
    public void injectMembers(BackupActionFragment instance) {
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectCoroutineContext(instance, coroutineContextProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
        injectStorage(instance, storageProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectErrorDisplayerFactory(instance, errorDisplayerFactoryProvider.get());
        injectUiUtils(instance, uiUtilsProvider.get());
        injectLocalDescriptions(instance, localDescriptionsProvider.get());
        injectSyncHandlerFactory(instance, syncHandlerFactoryProvider.get());
        injectNabUiUtils(instance, nabUiUtilsProvider.get());
        injectCloudAppNabUtil(instance, cloudAppNabUtilProvider.get());
        injectPermissions(instance, permissionsProvider.get());
        injectSyncState(instance, syncStateProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectStringResolver(instance, stringResolverProvider.get());
        injectUtilities(instance, utilitiesProvider.get());
        injectStorageStrings(instance, storageStringsProvider.get());
    }

    /**
     * Each static inject method assigns exactly one fragment field and does nothing else, so a
     * single dependency can be set without the others.
     */
    public static void injectActivityLauncher(BackupActionFragment fragment, ActivityLauncher activityLauncher) {
        fragment.activityLauncher = activityLauncher;
    }

    public static void injectAnalytics(BackupActionFragment fragment, AnalyticsService analytics) {
        fragment.analytics = analytics;
    }

    /**
     * The DispatcherProvider is stored as coroutineProvider, not as a field named after the
     * coroutine context.
     */
    public static void injectCoroutineContext(BackupActionFragment fragment, DispatcherProvider coroutineContext) {
        fragment.coroutineProvider = coroutineContext;
    }

    /**
     * The IntentFactory is stored as mockableContext.
     */
    public static void injectContextWrapper(BackupActionFragment fragment, IntentFactory contextWrapper) {
        fragment.mockableContext = contextWrapper;
    }

    /**
     * The FormatUtils value is stored as storageUtil, whose formatFileSize call builds the sizes
     * in ItemCounts.
     */
    public static void injectStorage(BackupActionFragment fragment, FormatUtils storage) {
        fragment.storageUtil = storage;
    }

    public static void injectDialogFactory(BackupActionFragment fragment,
                                    DialogFactory dialogFactory) {
        fragment.dialogFactory = dialogFactory;
    }

    public static void injectErrorDisplayerFactory(BackupActionFragment fragment,
                                            ErrorDisplayer.Factory errorDisplayerFactory) {
        fragment.errorDisplayerFactory = errorDisplayerFactory;
    }

    /**
     * The MenuVisibilityHelper passed as uiUtils is stored as menuHelper.
     */
    public static void injectUiUtils(BackupActionFragment fragment, MenuVisibilityHelper uiUtils) {
        fragment.menuHelper = uiUtils;
    }

    /**
     * The value is stored as localDescription. CheckBackupFilesTask calls findOrNull on it, so
     * this field must be set before that task runs.
     */
    public static void injectLocalDescriptions(BackupActionFragment fragment, SafeDescriptionLoader localDescription) {
        fragment.localDescription = localDescription;
    }

    /**
     * The NabSyncServiceHandlerFactory is stored as syncServiceHandlerFactory.
     */
    public static void injectSyncHandlerFactory(BackupActionFragment fragment, NabSyncServiceHandlerFactory syncHandlerFactory) {
        fragment.syncServiceHandlerFactory = syncHandlerFactory;
    }

    public static void injectNabUiUtils(BackupActionFragment fragment, NabUiUtils nabUiUtils) {
        fragment.nabUiUtils = nabUiUtils;
    }

    public static void injectCloudAppNabUtil(BackupActionFragment fragment, CloudAppNabUtil cloudAppNabUtil) {
        fragment.cloudAppNabUtil = cloudAppNabUtil;
    }

    /**
     * The PermissionRequestManager is stored as permissionManager.
     */
    public static void injectPermissions(BackupActionFragment fragment, PermissionRequestManager permissions) {
        fragment.permissionManager = permissions;
    }

    /**
     * The SyncConfigurationPrefHelper passed as syncState is stored as syncPrefHelper.
     */
    public static void injectSyncState(BackupActionFragment fragment, SyncConfigurationPrefHelper syncState) {
        fragment.syncPrefHelper = syncState;
    }

    /**
     * The AppInfo passed as settings is stored as packageHelper.
     */
    public static void injectSettings(BackupActionFragment fragment, AppInfo settings) {
        fragment.packageHelper = settings;
    }

    public static void injectStringResolver(BackupActionFragment fragment,
            ResourceFormatter stringResolver) {
        // The ResourceFormatter passed as stringResolver is stored as resourceStrings.
        fragment.resourceStrings = stringResolver;
    }

    public static void injectUtilities(BackupActionFragment fragment,
            TextStyleUtils utilities) {
        // The TextStyleUtils passed as utilities is stored as uiUtil.
        fragment.uiUtil = utilities;
    }

    public static void injectStorageStrings(BackupActionFragment fragment,
            StorageStringProvider storageStrings) {
        // The StorageStringProvider is stored as storageStringFormatter.
        fragment.storageStringFormatter = storageStrings;
    }
}
