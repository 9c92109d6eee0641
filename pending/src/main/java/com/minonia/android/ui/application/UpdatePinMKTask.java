package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.application.TimeChangeReceiver;
import com.bridato.syncdrive.android.model.application.TimeChangeReceiverMembersInjector;
import com.bridato.syncdrive.android.model.util.sync.WaitForWifiService;
import com.bridato.syncdrive.android.model.util.sync.WaitForWifiServiceMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AlbumsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentFieldInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ItemBackupFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.contentcleanup.ui.fragments.ResultFragment;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.battery.BatteryOptimizationReminderActivity;
import com.minonia.android.features.restore.fragments.RestoreScannerFragment;
import com.minonia.android.features.restore.fragments.RestoreScannerFragmentMembersInjector;
import com.minonia.android.features.storage.view.StorageUpdateWebFragment;
import com.minonia.android.messaging.services.SmsReceiverService;
import com.minonia.android.messaging.services.SmsReceiverServiceInjector;
import com.minonia.android.messaging.ui.ComposeRestoreMembersInjector;
import com.minonia.android.messaging.ui.ComposeSmsActivity;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragmentInjector;
import com.minonia.android.search.ui.fragments.SearchFragment;
import com.minonia.android.search.ui.fragments.SearchQueryFragment;
import com.minonia.android.search.ui.fragments.SearchResultFragment;
import com.minonia.android.search.ui.models.OptInTipCardModel;
import com.minonia.android.search.ui.models.SuggestionModel;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment;
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment;
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity;

import dagger.android.AndroidInjector;

/**
 * Each instance serves one target type, fixed by caseId at construction. One instance per case
 * number can be shared across every object of that type. Neither field can change after
 * construction, so the mapping never shifts between calls.
 */
final class UpdatePinMKTask implements AndroidInjector<Object> {
    private final AppComponent component;
    public final int caseId;

    public UpdatePinMKTask(AppComponent component, int caseId) {
        this.caseId = caseId;
        this.component = component;
    }

    // The case id selects which target type gets its members injected.
    @Override
    public final void inject(Object obj) {
        // The number must match the runtime type of obj. A mismatch throws ClassCastException at
        // the cast inside the chosen branch, before any field is written. A null obj passes the
        // cast and then fails with a NullPointerException on the first field write or injector
        // call.
        switch (caseId) {
            case 0:
                // Unlike the other branches, this one casts at the call site, so the
                // ClassCastException for a wrong type is raised here rather than inside the
                // helper.
                injectAboutFragment((AboutFragment) obj);
                break;
            case 1:
                injectAlbumsFragment(obj);
                break;
            case 2:
                injectAuthenticationActivity(obj);
                break;
            case 3:
                injectBatteryOptimizationReminderActivity(obj);
                break;
            case 4:
                injectComposeSmsActivity(obj);
                break;
            case 5:
                injectContactBackupFragment(obj);
                break;
            case 6:
                injectResultFragment(obj);
                break;
            case 7:
                injectDeviceSecureWarningActivity(obj);
                break;
            case 8:
                injectSearchResultFragment(obj);
                break;
            case 9:
                injectItemBackupFragment(obj);
                break;
            case 10:
                injectRestoreScannerFragment(obj);
                break;
            case 11:
                injectSearchFragment(obj);
                break;
            case 12:
                injectSearchQueryFragment(obj);
                break;
            case 13:
                injectSmsReceiverService(obj);
                break;
            case 14:
                injectSpaceSaverHelpFragment(obj);
                break;
            case 15:
                injectStorageUpdateWebFragment(obj);
                break;
            case 16:
                injectTaggingOptInFragment(obj);
                break;
            case 17:
                injectTimeChangeReceiver(obj);
                break;
            // Any caseId outside 0..17, negative or larger, falls through to the
            // WaitForWifiService branch. A new target type must get its own case number before
            // this default, or it will be cast to WaitForWifiService and fail with a
            // ClassCastException.
            default:
                injectWaitForWifiService(obj);
                break;
        }
    }

    /**
     * The block from mBaseActivityUtils to injectImageEditorHelperProvider is the shared
     * base-fragment set. It is repeated verbatim in the AlbumsFragment, ItemBackupFragment,
     * RestoreScannerFragment and StorageUpdateWebFragment helpers. A change to the base fields has
     * to be made in all five places.
     */
    private void injectAboutFragment(AboutFragment aboutFragment) {
        // Fields are filled strictly in source order. If a provider's get() throws partway
        // through, the earlier fields stay set and the later ones stay unset. The object is left
        // partly injected rather than rolled back.
        aboutFragment.mBaseActivityUtils = AppComponent.activityLayoutAndDialogHelperProvider(this.component).get();
        aboutFragment.mLog = AppComponent.loggerProvider(this.component).get();
        aboutFragment.mApiConfigManager = AppComponent.appConfigProvider(this.component).get();
        // This field receives the provider itself, not a resolved instance. The feature manager is
        // looked up each time the fragment calls get(), not once here. The same holds for
        // mBundleHelperProvider.
        aboutFragment.featureManagerProvider = AppComponent.featureManagerProvider(this.component);
        aboutFragment.authenticationStorage = AppComponent.authTokenStorageProvider(this.component).get();
        aboutFragment.mFragmentQueryLogicHelper = AppComponent.fragmentQueryLogicHelperProvider(this.component).get();
        aboutFragment.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        aboutFragment.mBundleHelperProvider = AppComponent.bundleHelperProvider(this.component);
        // These base-fragment injectors also take providers, not instances. Resolution is left to
        // the fragment, so nothing is created here for stories, collage, private folder cache or
        // image editor.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(aboutFragment, AppComponent.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(aboutFragment, AppComponent.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(aboutFragment, AppComponent.collageUtilProvider(this.component));
        aboutFragment.localFileDao = AppComponent.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(aboutFragment, AppComponent.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(aboutFragment, AppComponent.imageEditorHelperProvider(this.component));
        // AboutFragment adds settings-related fields through FragmentFieldInjector after the
        // base-fragment set. Help settings are obtained from the component's helpSettings accessor
        // directly rather than from a provider.
        FragmentFieldInjector.injectContentMockable(aboutFragment, AppComponent.intentFactoryProvider(this.component).get());
        FragmentFieldInjector.injectActivityLauncher(aboutFragment, AppComponent.activityLauncherProvider(this.component).get());
        FragmentFieldInjector.injectMessageCenterModel(aboutFragment, AppComponent.messageCenterSettingsModelProvider(this.component).get());
        FragmentFieldInjector.injectLogoutSettings(aboutFragment, AppComponent.logoutSettingsModelProvider(this.component).get());
        FragmentFieldInjector.injectHelpSettings(aboutFragment, AppComponent.helpSettings(this.component));
        FragmentFieldInjector.injectLocalization(aboutFragment, AppComponent.localizationProvider(this.component).get());
        FragmentFieldInjector.injectSettingsDatabase(aboutFragment, AppComponent.settingsDatabaseWrapperProvider(this.component).get());
    }

    /**
     * AlbumsFragment receives the base-fragment set, then its own fields, then the list-fragment
     * and grid-list-fragment layers, in that order.
     */
    private void injectAlbumsFragment(Object obj) {
        AlbumsFragment albumsFragment = (AlbumsFragment) obj;
        albumsFragment.mBaseActivityUtils = AppComponent.activityLayoutAndDialogHelperProvider(this.component).get();
        albumsFragment.mLog = AppComponent.loggerProvider(this.component).get();
        albumsFragment.mApiConfigManager = AppComponent.appConfigProvider(this.component).get();
        albumsFragment.featureManagerProvider = AppComponent.featureManagerProvider(this.component);
        albumsFragment.authenticationStorage = AppComponent.authTokenStorageProvider(this.component).get();
        albumsFragment.mFragmentQueryLogicHelper = AppComponent.fragmentQueryLogicHelperProvider(this.component).get();
        albumsFragment.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        albumsFragment.mBundleHelperProvider = AppComponent.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(albumsFragment, AppComponent.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(albumsFragment, AppComponent.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(albumsFragment, AppComponent.collageUtilProvider(this.component));
        albumsFragment.localFileDao = AppComponent.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(albumsFragment, AppComponent.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(albumsFragment, AppComponent.imageEditorHelperProvider(this.component));
        albumsFragment.analyticsApi = AppComponent.analyticsServiceProvider(this.component).get();
        // Resolved but not injected.
        AppComponent.fileUtilsProvider(this.component).get();
        albumsFragment.analyticsSessionApi = AppComponent.legacyActivityHookProvider(this.component).get();
        albumsFragment.nativeIntegration = AppComponent.offlineModeManagerProvider(this.component).get();
        albumsFragment.dialogFactory = AppComponent.dialogFactoryProvider(this.component).get();
        albumsFragment.contentMockable = AppComponent.intentFactoryProvider(this.component).get();
        // A new TabTitleInflater is built on every injection rather than drawn from the component.
        // Each AlbumsFragment therefore gets its own instance.
        ListFragmentInjector.injectWidgetLoader(albumsFragment, new TabTitleInflater());
        ListFragmentInjector.injectTypefaceUtil(albumsFragment, AppComponent.typefaceLoaderProvider(this.component).get());
        GridListFragmentInjector.injectPreferencesStore(albumsFragment, AppComponent.preferenceStoreProvider(this.component).get());
        GridListFragmentInjector.injectNotificationManager(albumsFragment, AppComponent.notificationManagerProvider(this.component).get());
        GridListFragmentInjector.injectGridUtil(albumsFragment, AppComponent.dataFragmentFactoryProvider(this.component).get());
        GridListFragmentInjector.injectVisitorUtil(albumsFragment, AppComponent.visitorUtil(this.component));
        GridListFragmentInjector.injectSearchMenuController(albumsFragment, AppComponent.searchMenuControllerProvider(this.component).get());
        GridListFragmentInjector.injectSearchIntentFactory(albumsFragment, AppComponent.searchIntentFactoryProvider(this.component).get());
        GridListFragmentInjector.injectGridHelper(albumsFragment, AppComponent.messagePresenterProvider(this.component).get());
        GridListFragmentInjector.injectAccessibility(albumsFragment, AppComponent.accessibility(this.component));
        GridListFragmentInjector.injectUploadManager(albumsFragment, AppComponent.uploadHeaderControllerProvider(this.component).get());
        // This dialog factory comes from the component's dialogFactory accessor. The dialogFactory
        // field set above uses dialogFactoryProvider instead, so the two references may differ.
        GridListFragmentInjector.injectDialogFactory(albumsFragment, AppComponent.dialogFactory(this.component));
        GridListFragmentInjector.injectStickyAlbum(albumsFragment, AppComponent.stickyAlbum(this.component));
        GridListFragmentInjector.injectResources(albumsFragment, AppComponent.resourcesProvider(this.component).get());
        GridListFragmentInjector.injectQueryUtil(albumsFragment, AppComponent.menuVisibilityHelperProvider(this.component).get());
    }

    private void injectAuthenticationActivity(Object obj) {
        AuthenticationActivity authenticationActivity = (AuthenticationActivity) obj;
        // The presentable and the haptic feedback come in differently: authenticationPresentable
        // is taken from a direct accessor, while hapticFeedbackProvider is stored as a provider
        // and resolved by the activity.
        authenticationActivity.authenticationPresentable = AppComponent.authenticationPresentable(this.component);
        authenticationActivity.authAttDialogFactory = AppComponent.attUiNavigatorProvider(this.component).get();
        authenticationActivity.log = AppComponent.loggerProvider(this.component).get();
        authenticationActivity.authAttConfiguration = AppComponent.attAuthSettingsProvider(this.component).get();
        authenticationActivity.attCloudSetup = AppComponent.attSetupControllerProvider(this.component).get();
        authenticationActivity.hapticFeedbackProvider = AppComponent.hapticFeedbackProvider(this.component);
        authenticationActivity.build = AppComponent.sdkVersionProvider(this.component).get();
    }

    private void injectBatteryOptimizationReminderActivity(Object obj) {
        BatteryOptimizationReminderActivity batteryOptimizationReminderActivity = (BatteryOptimizationReminderActivity) obj;
        batteryOptimizationReminderActivity.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        batteryOptimizationReminderActivity.batteryUtil = AppComponent.batteryUtil(this.component);
        batteryOptimizationReminderActivity.batteryOptimizationReminderHelper = AppComponent.batteryOptimizationReminderHelper(this.component);
        // A fresh BatteryOptimizationAnalytics is constructed for each injected activity from five
        // component dependencies. The feature manager is passed as a provider, so it is resolved
        // later, not at construction.
        batteryOptimizationReminderActivity.batteryOptimizationAnalytics = new BatteryOptimizationAnalytics(
                AppComponent.loggerProvider(this.component).get(),
                AppComponent.analyticsServiceProvider(this.component).get(),
                AppComponent.preferencesApiProvider(this.component).get(),
                AppComponent.batteryOptimizationConfiguration(this.component),
                AppComponent.featureManagerProvider(this.component));
    }

    private void injectComposeSmsActivity(Object obj) {
        ComposeSmsActivity composeSmsActivity = (ComposeSmsActivity) obj;
        composeSmsActivity.log = AppComponent.loggerProvider(this.component).get();
        // Both injectors write into the ComposeRestore layer of ComposeSmsActivity. The log field
        // is set directly on the activity.
        ComposeRestoreMembersInjector.injectDfManager(composeSmsActivity, AppComponent.defaultSmsAppHandlerProvider(this.component).get());
        ComposeRestoreMembersInjector.injectDefaultSmsAppManager(composeSmsActivity, AppComponent.defaultSmsAppManagerProvider(this.component).get());
    }

    private void injectContactBackupFragment(Object obj) {
        ContactBackupFragment contactBackupFragment = (ContactBackupFragment) obj;
        // The sync service is resolved at injection time, so its provider must be usable before
        // the fragment attaches.
        ContactBackupFragmentInjector.injectSyncService(contactBackupFragment, AppComponent.syncServiceProvider(this.component).get());
        ContactBackupFragmentInjector.injectLog(contactBackupFragment, AppComponent.loggerProvider(this.component).get());
        // A new DispatcherProvider is created per injection and is not shared with any other
        // target.
        ContactBackupFragmentInjector.injectDispatcherProvider(contactBackupFragment, new DispatcherProvider());
    }

    private void injectResultFragment(Object obj) {
        ((ResultFragment) obj).converter = AppComponent.converterProvider(this.component).get();
    }

    private void injectDeviceSecureWarningActivity(Object obj) {
        DeviceSecureWarningActivity deviceSecureWarningActivity = (DeviceSecureWarningActivity) obj;
        // The dialog factory comes from the same provider used by AlbumsFragment's dialogFactory
        // field.
        deviceSecureWarningActivity.dialogFactory = AppComponent.dialogFactoryProvider(this.component).get();
        deviceSecureWarningActivity.privateFolderAnalytics = AppComponent.privateFolderAnalytics(this.component);
    }

    private void injectSearchResultFragment(Object obj) {
        SearchResultFragment searchResultFragment = (SearchResultFragment) obj;
        searchResultFragment.log = AppComponent.loggerProvider(this.component).get();
        // The search manager and search database come from direct component accessors, not
        // providers. They are the same accessors used by SearchFragment and SearchQueryFragment.
        searchResultFragment.searchManager = AppComponent.searchManager(this.component);
        searchResultFragment.analyticsService = AppComponent.analyticsServiceProvider(this.component).get();
        searchResultFragment.searchUiActions = AppComponent.searchUiActionsProvider(this.component).get();
        searchResultFragment.toastMaker = AppComponent.toastMakerProvider(this.component).get();
        searchResultFragment.textStyleUtils = AppComponent.textStyleUtilsProvider(this.component).get();
        searchResultFragment.searchConfiguration = AppComponent.searchConfigurationProvider(this.component).get();
        searchResultFragment.reachabilityMonitor = AppComponent.reachabilityMonitorProvider(this.component).get();
        searchResultFragment.resources = AppComponent.resourcesProvider(this.component).get();
        searchResultFragment.resourceFormatter = AppComponent.resourceFormatterProvider(this.component).get();
        searchResultFragment.searchImageLoader = AppComponent.searchImageLoaderProvider(this.component).get();
        searchResultFragment.arraySetWrapper = AppComponent.arraySetWrapperProvider(this.component).get();
        searchResultFragment.database = AppComponent.searchDatabase(this.component);
        searchResultFragment.localeResolver = AppComponent.localeResolverProvider(this.component).get();
        searchResultFragment.enhancedSearchApi = AppComponent.enhancedSearchListenerProvider(this.component).get();
        searchResultFragment.searchQueryAnalytics = AppComponent.searchAnalyticsProvider(this.component).get();
    }

    private void injectItemBackupFragment(Object obj) {
        ItemBackupFragment itemBackupFragment = (ItemBackupFragment) obj;
        itemBackupFragment.mBaseActivityUtils = AppComponent.activityLayoutAndDialogHelperProvider(this.component).get();
        itemBackupFragment.mLog = AppComponent.loggerProvider(this.component).get();
        itemBackupFragment.mApiConfigManager = AppComponent.appConfigProvider(this.component).get();
        itemBackupFragment.featureManagerProvider = AppComponent.featureManagerProvider(this.component);
        itemBackupFragment.authenticationStorage = AppComponent.authTokenStorageProvider(this.component).get();
        // ItemBackupFragment receives the base-fragment set first, then the FragmentFieldInjector
        // fields below.
        itemBackupFragment.mFragmentQueryLogicHelper = AppComponent.fragmentQueryLogicHelperProvider(this.component).get();
        itemBackupFragment.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        itemBackupFragment.mBundleHelperProvider = AppComponent.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(itemBackupFragment, AppComponent.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(itemBackupFragment, AppComponent.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(itemBackupFragment, AppComponent.collageUtilProvider(this.component));
        itemBackupFragment.localFileDao = AppComponent.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(itemBackupFragment, AppComponent.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(itemBackupFragment, AppComponent.imageEditorHelperProvider(this.component));
        FragmentFieldInjector.injectAnalytics(itemBackupFragment, AppComponent.analyticsServiceProvider(this.component).get());
        FragmentFieldInjector.injectSettingsPreferences(itemBackupFragment, AppComponent.preferenceStoreProvider(this.component).get());
        FragmentFieldInjector.injectStorageUtil(itemBackupFragment, AppComponent.formatUtilsProvider(this.component).get());
        // Resolved but not injected.
        AppComponent.messageWrapperProvider(this.component).get();
        FragmentFieldInjector.injectUiUtil(itemBackupFragment, AppComponent.menuVisibilityHelperProvider(this.component).get());
        FragmentFieldInjector.injectTextProvider(itemBackupFragment, AppComponent.textWrapperProvider(this.component).get());
        // Resolved but not injected.
        AppComponent.rcsFeatureCheckerProvider(this.component).get();
        FragmentFieldInjector.injectPackageManager(itemBackupFragment, AppComponent.packageManagerProvider(this.component).get());
        FragmentFieldInjector.injectNumberFormat(itemBackupFragment, AppComponent.numberFormatProvider(this.component).get());
        FragmentFieldInjector.injectMessageMinder(itemBackupFragment, AppComponent.messageMinder(this.component));
        // The text helper and the base placeholderHelper both come from resourceFormatterProvider,
        // through two separate get() calls.
        FragmentFieldInjector.injectTextHelper(itemBackupFragment, AppComponent.resourceFormatterProvider(this.component).get());
    }

    private void injectRestoreScannerFragment(Object obj) {
        RestoreScannerFragment restoreScannerFragment = (RestoreScannerFragment) obj;
        restoreScannerFragment.mBaseActivityUtils = AppComponent.activityLayoutAndDialogHelperProvider(this.component).get();
        restoreScannerFragment.mLog = AppComponent.loggerProvider(this.component).get();
        restoreScannerFragment.mApiConfigManager = AppComponent.appConfigProvider(this.component).get();
        restoreScannerFragment.featureManagerProvider = AppComponent.featureManagerProvider(this.component);
        restoreScannerFragment.authenticationStorage = AppComponent.authTokenStorageProvider(this.component).get();
        restoreScannerFragment.mFragmentQueryLogicHelper = AppComponent.fragmentQueryLogicHelperProvider(this.component).get();
        restoreScannerFragment.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        restoreScannerFragment.mBundleHelperProvider = AppComponent.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(restoreScannerFragment, AppComponent.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(restoreScannerFragment, AppComponent.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(restoreScannerFragment, AppComponent.collageUtilProvider(this.component));
        restoreScannerFragment.localFileDao = AppComponent.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(restoreScannerFragment, AppComponent.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(restoreScannerFragment, AppComponent.imageEditorHelperProvider(this.component));
        // RestoreScannerFragment adds only the restore analytics on top of the base-fragment set.
        RestoreScannerFragmentMembersInjector.injectAnalytics(restoreScannerFragment, AppComponent.restoreAnalyticsProvider(this.component).get());
        // Resolved but not injected.
        AppComponent.rcsFeatureCheckerProvider(this.component).get();
    }

    private void injectSearchFragment(Object obj) {
        SearchFragment searchFragment = (SearchFragment) obj;
        searchFragment.log = AppComponent.loggerProvider(this.component).get();
        // The searchProviderManager field receives the search manager accessor's value, and
        // contextCompatWrapper receives the search utilities. The field names do not match their
        // sources, so go by the right-hand side when tracing a dependency.
        searchFragment.searchProviderManager = AppComponent.searchManager(this.component);
        searchFragment.database = AppComponent.searchDatabase(this.component);
        searchFragment.searchQueryAnalytics = AppComponent.searchAnalyticsProvider(this.component).get();
        searchFragment.searchItemActionProvider = AppComponent.searchUiActionsProvider(this.component).get();
        searchFragment.searchConfiguration = AppComponent.searchConfigurationProvider(this.component).get();
        searchFragment.contextCompatWrapper = AppComponent.searchUtilsProvider(this.component).get();
    }

    private void injectSearchQueryFragment(Object obj) {
        SearchQueryFragment searchQueryFragment = (SearchQueryFragment) obj;
        searchQueryFragment.log = AppComponent.loggerProvider(this.component).get();
        // The searchFragmentProvider field receives the result of get() on
        // searchFragmentProviderProvider, not a provider.
        searchQueryFragment.searchFragmentProvider = AppComponent.searchFragmentProviderProvider(this.component).get();
        searchQueryFragment.searchImageLoader = AppComponent.searchImageLoaderProvider(this.component).get();
        searchQueryFragment.searchManager = AppComponent.searchManager(this.component);
        searchQueryFragment.searchConfiguration = AppComponent.searchConfigurationProvider(this.component).get();
        searchQueryFragment.searchUiActions = AppComponent.searchUiActionsProvider(this.component).get();
        searchQueryFragment.analyticsService = AppComponent.analyticsServiceProvider(this.component).get();
        searchQueryFragment.searchDatabase = AppComponent.searchDatabase(this.component);
        searchQueryFragment.mostUsedTagsHandler = AppComponent.mostUsedTagsHandlerProvider(this.component).get();
        // SuggestionModel is built here with its own lookups of the enhanced-search listener,
        // search configuration and logger. It does not reuse the values assigned to this
        // fragment's fields above.
        searchQueryFragment.suggestionModel = new SuggestionModel(
                AppComponent.enhancedSearchListenerProvider(this.component).get(),
                AppComponent.searchConfigurationProvider(this.component).get(),
                AppComponent.loggerProvider(this.component).get());
        // Three separate DispatcherProvider objects come out of one SearchQueryFragment injection.
        // One goes in this field, one goes inside OptInTipCardModel, and none go to
        // SuggestionModel, which takes none. Code that compares them by identity will see distinct
        // objects.
        searchQueryFragment.dispatcherProvider = new DispatcherProvider();
        // OptInTipCardModel is constructed per injection. Its argument order is logger, search
        // request configuration, request client, dispatcher, preferences, analytics, and it must
        // follow the constructor's parameter order.
        searchQueryFragment.optInTipCardModel = new OptInTipCardModel(
                AppComponent.loggerProvider(this.component).get(),
                AppComponent.searchRequestConfigurationProvider(this.component).get(),
                AppComponent.spmRequestClientProvider(this.component).get(),
                new DispatcherProvider(),
                AppComponent.spmPreferencesProvider(this.component).get(),
                AppComponent.analyticsServiceProvider(this.component).get());
        searchQueryFragment.searchListener = AppComponent.searchListenerProvider(this.component).get();
    }

    private void injectSmsReceiverService(Object obj) {
        // The cast is repeated for each injector call. All three fail the same way if obj is not a
        // SmsReceiverService.
        SmsReceiverServiceInjector.injectLog((SmsReceiverService) obj, AppComponent.loggerProvider(this.component).get());
        SmsReceiverServiceInjector.injectMessageNotifier((SmsReceiverService) obj, AppComponent.messageNotifierProvider(this.component).get());
        SmsReceiverServiceInjector.injectIntentFactory((SmsReceiverService) obj, AppComponent.intentFactoryProvider(this.component).get());
    }

    private void injectSpaceSaverHelpFragment(Object obj) {
        ((SpaceSaverHelpFragment) obj).rfHelper = AppComponent.resourceFormatterProvider(this.component).get();
    }

    private void injectStorageUpdateWebFragment(Object obj) {
        StorageUpdateWebFragment storageUpdateWebFragment = (StorageUpdateWebFragment) obj;
        storageUpdateWebFragment.mBaseActivityUtils = AppComponent.activityLayoutAndDialogHelperProvider(this.component).get();
        storageUpdateWebFragment.mLog = AppComponent.loggerProvider(this.component).get();
        storageUpdateWebFragment.mApiConfigManager = AppComponent.appConfigProvider(this.component).get();
        storageUpdateWebFragment.featureManagerProvider = AppComponent.featureManagerProvider(this.component);
        storageUpdateWebFragment.authenticationStorage = AppComponent.authTokenStorageProvider(this.component).get();
        storageUpdateWebFragment.mFragmentQueryLogicHelper = AppComponent.fragmentQueryLogicHelperProvider(this.component).get();
        storageUpdateWebFragment.placeholderHelper = AppComponent.resourceFormatterProvider(this.component).get();
        storageUpdateWebFragment.mBundleHelperProvider = AppComponent.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(storageUpdateWebFragment, AppComponent.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(storageUpdateWebFragment, AppComponent.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(storageUpdateWebFragment, AppComponent.collageUtilProvider(this.component));
        storageUpdateWebFragment.localFileDao = AppComponent.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storageUpdateWebFragment, AppComponent.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(storageUpdateWebFragment, AppComponent.imageEditorHelperProvider(this.component));
        // StorageUpdateWebFragment gets a logger twice: once through the base field mLog and once
        // through its own log field. Each is a separate get() on the logger provider.
        storageUpdateWebFragment.log = AppComponent.loggerProvider(this.component).get();
        // reachability and textUtils are the only fields specific to this fragment. Everything
        // above them is the shared base-fragment set.
        storageUpdateWebFragment.reachability = AppComponent.reachabilityMonitorProvider(this.component).get();
        storageUpdateWebFragment.textUtils = AppComponent.textWrapperProvider(this.component).get();
    }

    private void injectTaggingOptInFragment(Object obj) {
        TaggingOptInFragment taggingOptInFragment = (TaggingOptInFragment) obj;
        taggingOptInFragment.log = AppComponent.loggerProvider(this.component).get();
        // The presenter is resolved once here, and the fragment holds that instance for its
        // lifetime.
        taggingOptInFragment.presenter = AppComponent.taggingEnrollmentPresenterProvider(this.component).get();
        taggingOptInFragment.analyticsService = AppComponent.analyticsServiceProvider(this.component).get();
    }

    private void injectTimeChangeReceiver(Object obj) {
        // TimeChangeReceiver has a single injected dependency. A wrong type fails at the cast
        // before the provider is queried.
        TimeChangeReceiverMembersInjector.injectDataChangeTimestampUpdater((TimeChangeReceiver) obj, AppComponent.dataChangeTimestampUpdaterProvider(this.component).get());
    }

    private void injectWaitForWifiService(Object obj) {
        // WaitForWifiService is filled in this order: logger, backup controller, preference store,
        // reachability monitor. A failure in a later provider leaves the earlier members set.
        WaitForWifiServiceMembersInjector.injectLog((WaitForWifiService) obj, AppComponent.loggerProvider(this.component).get());
        // Resolved but not injected.
        AppComponent.syncStateControllerProvider(this.component).get();
        WaitForWifiServiceMembersInjector.injectBackUpController((WaitForWifiService) obj, AppComponent.backUpControllerProvider(this.component).get());
        WaitForWifiServiceMembersInjector.injectPreferenceStore((WaitForWifiService) obj, AppComponent.preferenceStoreProvider(this.component).get());
        WaitForWifiServiceMembersInjector.injectReachabilityMonitor((WaitForWifiService) obj, AppComponent.reachabilityMonitorProvider(this.component).get());
    }
}
