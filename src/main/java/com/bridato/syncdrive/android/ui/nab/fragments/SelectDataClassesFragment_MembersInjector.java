/*
 * Fills a SelectDataClassesFragment with its 36 dependencies, each taken from a javax.inject
 * Provider kept in a final field. create and the constructor only store the providers, in one
 * fixed positional order, and resolve none of them. injectMembers then walks the providers in that
 * order: for 29 it calls get() and stores the result, while 7 are handed to the fragment as
 * Provider objects, 2 by direct assignment and 5 through BaseFragmentMembersInjector, so those are
 * resolved later by whoever holds them. The last 22 fields are set through the public static
 * inject methods declared here, which can also be called on their own to set a single field.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabContactsUtil;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.nab.settings.SyncSettings;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Besides its final provider fields this injector keeps no state, and injectMembers never changes
 * those fields, so one injector can fill any number of fragments.
 */
public final class SelectDataClassesFragment_MembersInjector implements MembersInjector<SelectDataClassesFragment> {
    /**
     * The 14 fields from here through imageEditorHelperProvider feed the first 14 statements of
     * injectMembers, which either assign the fragment's fields directly or delegate to
     * BaseFragmentMembersInjector.
     */
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<Logger2> mLogProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    /**
     * Unlike most fields, this provider is never resolved here: injectMembers assigns the Provider
     * object itself to the fragment, so each get() the fragment makes later goes through whatever
     * scope the binding has.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    /**
     * Passed through to the fragment unresolved, in the same way as featureManagerProvider.
     */
    private final Provider<DescriptionBundleHelper> mBundleHelperProvider;
    /**
     * This provider and the next two, along with privateFolderLocalCacheDatabaseProvider and
     * imageEditorHelperProvider, are handed as providers to BaseFragmentMembersInjector helpers
     * instead of being resolved here.
     */
    private final Provider<StoriesRepository> storiesManagerProvider;
    private final Provider<StoryCapability> storiesPlayerProvider;
    private final Provider<CollageSelector> collageUtilProvider;
    private final Provider<ThumbnailRepository> localFileDaoProvider;
    private final Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider;
    private final Provider<PhotoEditHelper> imageEditorHelperProvider;
    /**
     * From here to the end, each provider is resolved with get() in injectMembers and its value
     * stored through the matching static inject method of this class.
     */
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<NabContactsUtil> nabContactsUtilProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    private final Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;
    /**
     * The only dependency here whose type is a collection: one Map from String keys to
     * SyncSettings, supplied whole as a single value.
     */
    private final Provider<Map<String, SyncSettings>> uiDataClassesSettingsLinkMapProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<BackupPathHelper> backupPathHelperProvider;
    private final Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider;
    private final Provider<DataClassHelper> dataClassHelperProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<FeatureGate> freeCloudServiceFeatureProvider;
    private final Provider<PreferencesApi> mPreferencesEndPointProvider;
    private final Provider<CapabilityRegistry> capabilityManagerProvider;
    private final Provider<TextStyleUtils> spanTokensHelperProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    private final Provider<HowToBackUpSettingHelper> settingHelperProvider;
    private final Provider<SettingsAnalyticsTracker> analyticsSettingsProvider;
    private final Provider<DeviceFoldersViewModel> deviceFoldersViewModelProvider;
    /**
     * Despite its name this holds a Provider of SncConfigProvider; injectMembers stores the
     * SncConfigProvider that get() returns, not this Provider.
     */
    private final Provider<SncConfigProvider> sncConfigProvider;
    private final Provider<FormatUtils> converterProvider;

    /**
     * Fills the fragment in the order the fields are declared. Each get() runs at its own step, so
     * if one throws, the fields assigned before it stay set and all later ones stay unset. A null
     * fragment fails with a NullPointerException at the first assignment; a null provider fails at
     * its own get(), or, for the two stored directly on the fragment, only when the fragment later
     * calls get() on it.
     */
    @Override
    public void injectMembers(SelectDataClassesFragment instance) {
        // Resolves the provider now; whether the fragment receives a new object or a shared one
        // depends on the binding's scope, not on this class.
        instance.mBaseActivityUtils = this.mBaseActivityUtilsProvider.get();
        instance.mLog = this.mLogProvider.get();
        instance.mApiConfigManager = this.mApiConfigManagerProvider.get();
        // Stores the Provider, not a FeatureConfig, to match the fragment field of the same name.
        instance.featureManagerProvider = this.featureManagerProvider;
        instance.authenticationStorage = this.authenticationStorageProvider.get();
        instance.mFragmentQueryLogicHelper = this.mFragmentQueryLogicHelperProvider.get();
        instance.placeholderHelper = this.placeholderHelperProvider.get();
        // Same pass-through as featureManagerProvider: the fragment receives the Provider and
        // calls get() itself.
        instance.mBundleHelperProvider = this.mBundleHelperProvider;
        // Delegates to a static helper of BaseFragmentMembersInjector that receives the Provider
        // rather than a resolved value; the next two calls and the two after localFileDao follow
        // the same pattern.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, this.storiesManagerProvider);
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, this.storiesPlayerProvider);
        BaseFragmentMembersInjector.injectCollageUtilProvider(instance, this.collageUtilProvider);
        // Resolved eagerly with get(), although it sits between calls that pass providers through
        // unresolved, so its get() runs after the three delegations above.
        instance.localFileDao = this.localFileDaoProvider.get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, this.privateFolderLocalCacheDatabaseProvider);
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, this.imageEditorHelperProvider);
        // The remaining 22 dependencies go through this class's static methods, each called with a
        // value already resolved, in the declaration order of the provider fields.
        injectPermissionManager(instance, this.permissionManagerProvider.get());
        injectNabContactsUtil(instance, this.nabContactsUtilProvider.get());
        injectDataClassUtils(instance, this.dataClassUtilsProvider.get());
        injectNabUiUtils(instance, this.nabUiUtilsProvider.get());
        injectAccessibilityFeatureManager(instance, this.accessibilityFeatureManagerProvider.get());
        // The map returned by get() is handed over as is; nothing in this class copies or checks
        // it.
        injectUiDataClassesSettingsLinkMap(instance, this.uiDataClassesSettingsLinkMapProvider.get());
        injectIntentFactory(instance, this.intentFactoryProvider.get());
        injectBackupPathHelper(instance, this.backupPathHelperProvider.get());
        injectSelectDataClassesAdapterFactory(instance, this.selectDataClassesAdapterFactoryProvider.get());
        injectDataClassHelper(instance, this.dataClassHelperProvider.get());
        injectAnalyticsService(instance, this.analyticsServiceProvider.get());
        injectFreeCloudServiceFeature(instance, this.freeCloudServiceFeatureProvider.get());
        injectMPreferencesEndPoint(instance, this.mPreferencesEndPointProvider.get());
        injectCapabilityManager(instance, this.capabilityManagerProvider.get());
        injectSpanTokensHelper(instance, this.spanTokensHelperProvider.get());
        injectTextUtils(instance, this.textUtilsProvider.get());
        injectDialogFactory(instance, this.dialogFactoryProvider.get());
        injectSettingHelper(instance, this.settingHelperProvider.get());
        injectAnalyticsSettings(instance, this.analyticsSettingsProvider.get());
        injectDeviceFoldersViewModel(instance, this.deviceFoldersViewModelProvider.get());
        // this.sncConfigProvider and instance.sncConfigProvider share a name but not a type: the
        // first is the Provider, the second receives the SncConfigProvider it returns.
        injectSncConfigProvider(instance, this.sncConfigProvider.get());
        // Final step; once it returns, all 36 fragment fields are set, seven of them holding
        // providers rather than values.
        injectConverter(instance, this.converterProvider.get());
    }

    /**
     * Only stores its arguments; it calls no get() and checks nothing for null, so a missing
     * provider goes unnoticed until injectMembers runs. The parameter order matches the field
     * order and the argument order in create; because every parameter has a distinct Provider
     * type, a swapped argument fails to compile rather than wiring in the wrong dependency.
     */
    public SelectDataClassesFragment_MembersInjector(Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<Logger2> mLogProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<DescriptionBundleHelper> mBundleHelperProvider, Provider<StoriesRepository> storiesManagerProvider, Provider<StoryCapability> storiesPlayerProvider, Provider<CollageSelector> collageUtilProvider, Provider<ThumbnailRepository> localFileDaoProvider, Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider, Provider<PhotoEditHelper> imageEditorHelperProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<NabContactsUtil> nabContactsUtilProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassesSettingsLinkMapProvider, Provider<IntentFactory> intentFactoryProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<FeatureGate> freeCloudServiceFeatureProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<CapabilityRegistry> capabilityManagerProvider, Provider<TextStyleUtils> spanTokensHelperProvider, Provider<TextWrapper> textUtilsProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<HowToBackUpSettingHelper> settingHelperProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<DeviceFoldersViewModel> deviceFoldersViewModelProvider, Provider<SncConfigProvider> sncConfigProvider, Provider<FormatUtils> converterProvider) {
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mLogProvider = mLogProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.mFragmentQueryLogicHelperProvider = mFragmentQueryLogicHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.mBundleHelperProvider = mBundleHelperProvider;
        this.storiesManagerProvider = storiesManagerProvider;
        this.storiesPlayerProvider = storiesPlayerProvider;
        this.collageUtilProvider = collageUtilProvider;
        this.localFileDaoProvider = localFileDaoProvider;
        this.privateFolderLocalCacheDatabaseProvider = privateFolderLocalCacheDatabaseProvider;
        this.imageEditorHelperProvider = imageEditorHelperProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.nabContactsUtilProvider = nabContactsUtilProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.accessibilityFeatureManagerProvider = accessibilityFeatureManagerProvider;
        this.uiDataClassesSettingsLinkMapProvider = uiDataClassesSettingsLinkMapProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.backupPathHelperProvider = backupPathHelperProvider;
        this.selectDataClassesAdapterFactoryProvider = selectDataClassesAdapterFactoryProvider;
        this.dataClassHelperProvider = dataClassHelperProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.freeCloudServiceFeatureProvider = freeCloudServiceFeatureProvider;
        this.mPreferencesEndPointProvider = mPreferencesEndPointProvider;
        this.capabilityManagerProvider = capabilityManagerProvider;
        this.spanTokensHelperProvider = spanTokensHelperProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.settingHelperProvider = settingHelperProvider;
        this.analyticsSettingsProvider = analyticsSettingsProvider;
        this.deviceFoldersViewModelProvider = deviceFoldersViewModelProvider;
        this.sncConfigProvider = sncConfigProvider;
        this.converterProvider = converterProvider;
    }

    /**
     * Static factory that forwards its 36 arguments unchanged to the constructor and returns the
     * result typed as MembersInjector<SelectDataClassesFragment>; each call builds a new injector.
     */
    public static MembersInjector<SelectDataClassesFragment> create(Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<Logger2> mLogProvider, Provider<AppConfig> mApiConfigManagerProvider, Provider<FeatureConfig> featureManagerProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<DescriptionBundleHelper> mBundleHelperProvider, Provider<StoriesRepository> storiesManagerProvider, Provider<StoryCapability> storiesPlayerProvider, Provider<CollageSelector> collageUtilProvider, Provider<ThumbnailRepository> localFileDaoProvider, Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider, Provider<PhotoEditHelper> imageEditorHelperProvider, Provider<PermissionRequestManager> permissionManagerProvider, Provider<NabContactsUtil> nabContactsUtilProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<NabUiUtils> nabUiUtilsProvider, Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, Provider<Map<String, SyncSettings>> uiDataClassesSettingsLinkMapProvider, Provider<IntentFactory> intentFactoryProvider, Provider<BackupPathHelper> backupPathHelperProvider, Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactoryProvider, Provider<DataClassHelper> dataClassHelperProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<FeatureGate> freeCloudServiceFeatureProvider, Provider<PreferencesApi> mPreferencesEndPointProvider, Provider<CapabilityRegistry> capabilityManagerProvider, Provider<TextStyleUtils> spanTokensHelperProvider, Provider<TextWrapper> textUtilsProvider, Provider<DialogFactory> dialogFactoryProvider, Provider<HowToBackUpSettingHelper> settingHelperProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<DeviceFoldersViewModel> deviceFoldersViewModelProvider, Provider<SncConfigProvider> sncConfigProvider, Provider<FormatUtils> converterProvider) {
        return new SelectDataClassesFragment_MembersInjector(mBaseActivityUtilsProvider, mLogProvider, mApiConfigManagerProvider, featureManagerProvider, authenticationStorageProvider, mFragmentQueryLogicHelperProvider, placeholderHelperProvider, mBundleHelperProvider, storiesManagerProvider, storiesPlayerProvider, collageUtilProvider, localFileDaoProvider, privateFolderLocalCacheDatabaseProvider, imageEditorHelperProvider, permissionManagerProvider, nabContactsUtilProvider, dataClassUtilsProvider, nabUiUtilsProvider, accessibilityFeatureManagerProvider, uiDataClassesSettingsLinkMapProvider, intentFactoryProvider, backupPathHelperProvider, selectDataClassesAdapterFactoryProvider, dataClassHelperProvider, analyticsServiceProvider, freeCloudServiceFeatureProvider, mPreferencesEndPointProvider, capabilityManagerProvider, spanTokensHelperProvider, textUtilsProvider, dialogFactoryProvider, settingHelperProvider, analyticsSettingsProvider, deviceFoldersViewModelProvider, sncConfigProvider, converterProvider);
    }

    /**
     * Each static inject method below assigns one field and does nothing else: there is no null
     * check, so passing null sets the field to null, and a second call overwrites the earlier
     * value. injectMembers calls them with resolved values, but they can be called directly to set
     * one field without building an injector.
     */
    public static void injectPermissionManager(SelectDataClassesFragment instance, PermissionRequestManager permissionManager) {
        instance.permissionManager = permissionManager;
    }

    public static void injectNabContactsUtil(SelectDataClassesFragment instance, NabContactsUtil nabContactsUtil) {
        instance.nabContactsUtil = nabContactsUtil;
    }

    public static void injectDataClassUtils(SelectDataClassesFragment instance, DataClassUtils dataClassUtils) {
        instance.dataClassUtils = dataClassUtils;
    }

    public static void injectNabUiUtils(SelectDataClassesFragment instance, NabUiUtils nabUiUtils) {
        instance.nabUiUtils = nabUiUtils;
    }

    public static void injectAccessibilityFeatureManager(SelectDataClassesFragment instance, AccessibilityAnnouncer accessibilityFeatureManager) {
        instance.accessibilityFeatureManager = accessibilityFeatureManager;
    }

    /**
     * Stores the caller's map reference itself, so changes made later to that map through any
     * other reference are visible through the fragment's field.
     */
    public static void injectUiDataClassesSettingsLinkMap(SelectDataClassesFragment instance, Map<String, SyncSettings> uiDataClassesSettingsLinkMap) {
        instance.uiDataClassesSettingsLinkMap = uiDataClassesSettingsLinkMap;
    }

    public static void injectIntentFactory(SelectDataClassesFragment instance, IntentFactory intentFactory) {
        instance.intentFactory = intentFactory;
    }

    public static void injectBackupPathHelper(SelectDataClassesFragment instance, BackupPathHelper backupPathHelper) {
        instance.backupPathHelper = backupPathHelper;
    }

    public static void injectSelectDataClassesAdapterFactory(SelectDataClassesFragment instance, SelectDataClassesAdapter.Factory selectDataClassesAdapterFactory) {
        instance.selectDataClassesAdapterFactory = selectDataClassesAdapterFactory;
    }

    public static void injectDataClassHelper(SelectDataClassesFragment instance, DataClassHelper dataClassHelper) {
        instance.dataClassHelper = dataClassHelper;
    }

    public static void injectAnalyticsService(SelectDataClassesFragment instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    /**
     * Takes the already resolved FeatureGate; the fragment field it fills is
     * freeCloudServiceFeature.
     */
    public static void injectFreeCloudServiceFeature(SelectDataClassesFragment instance, FeatureGate freeCloudServiceFeature) {
        instance.freeCloudServiceFeature = freeCloudServiceFeature;
    }

    /**
     * The leading "m" of the field name carries into the method name, so the method is
     * injectMPreferencesEndPoint, not injectPreferencesEndPoint.
     */
    public static void injectMPreferencesEndPoint(SelectDataClassesFragment instance, PreferencesApi mPreferencesEndPoint) {
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    public static void injectCapabilityManager(SelectDataClassesFragment instance, CapabilityRegistry capabilityManager) {
        instance.capabilityManager = capabilityManager;
    }

    public static void injectSpanTokensHelper(SelectDataClassesFragment instance, TextStyleUtils spanTokensHelper) {
        instance.spanTokensHelper = spanTokensHelper;
    }

    public static void injectTextUtils(SelectDataClassesFragment instance, TextWrapper textUtils) {
        instance.textUtils = textUtils;
    }

    public static void injectDialogFactory(SelectDataClassesFragment instance, DialogFactory dialogFactory) {
        instance.dialogFactory = dialogFactory;
    }

    public static void injectSettingHelper(SelectDataClassesFragment instance, HowToBackUpSettingHelper settingHelper) {
        instance.settingHelper = settingHelper;
    }

    public static void injectAnalyticsSettings(SelectDataClassesFragment instance, SettingsAnalyticsTracker analyticsSettings) {
        instance.analyticsSettings = analyticsSettings;
    }

    public static void injectDeviceFoldersViewModel(SelectDataClassesFragment instance, DeviceFoldersViewModel deviceFoldersViewModel) {
        instance.deviceFoldersViewModel = deviceFoldersViewModel;
    }

    /**
     * The parameter is the resolved SncConfigProvider, not the injector's Provider field that
     * carries the same name.
     */
    public static void injectSncConfigProvider(SelectDataClassesFragment instance, SncConfigProvider sncConfigProvider) {
        instance.sncConfigProvider = sncConfigProvider;
    }

    /**
     * Last of the 22 static setters and the last call made by injectMembers; it stores a
     * FormatUtils under the field name converter.
     */
    public static void injectConverter(SelectDataClassesFragment instance, FormatUtils converter) {
        instance.converter = converter;
    }
}
