/*
 * Fills the dependency fields of one Android screen, service or receiver from a shared application
 * component, as a dagger AndroidInjector over plain Object. Each instance is built with a case id,
 * and inject uses that id to pick one target type, casts the incoming object to it, and runs the
 * matching private method. Every private method reads its values through static accessors on
 * ApplicationComponentImpl that take the held component, so all injections from one instance draw
 * on that same component. Several fragments share an identical run of base-fragment assignments,
 * and some targets also get objects created fresh during the call. There is no other state and no
 * required order of calls beyond constructing the instance before calling inject.
 */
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
import com.bridato.syncdrive.android.ui.gui.activities.ComposeSmsActivity;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragmentInjector;
import com.minonia.android.search.ui.fragments.SearchFragment;
import com.minonia.android.search.ui.fragments.SearchQueryFragment;
import com.minonia.android.search.ui.fragments.SearchResultFragment;
import com.minonia.android.search.ui.models.TaggingOptInTipCardModel;
import com.minonia.android.search.ui.models.SuggestionModel;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment;
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment;
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity;

import dagger.android.AndroidInjector;

/**
 * One instance stands for exactly one target type, fixed by caseId. Callers are expected to pass
 * only objects of that type. Any other object fails with a ClassCastException at the cast inside
 * the chosen branch, before any field is set.
 */
final class UpdatePinMKTask implements AndroidInjector<Object> {
    /**
     * The only source of dependencies. Every assignment below passes this to a static
     * ApplicationComponentImpl accessor rather than calling methods on it directly.
     */
    private final ApplicationComponentImpl component;
    /**
     * Set once in the constructor and never changed, so repeated inject calls on the same instance
     * always take the same switch branch.
     */
    public final int caseId;

    /**
     * caseId is not checked here. Values 0 to 17 map to named branches, and any other int,
     * including negatives or 18 and up, reaches the default branch of inject.
     */
    public UpdatePinMKTask(ApplicationComponentImpl component, int caseId) {
        this.caseId = caseId;
        this.component = component;
    }

    // The case id selects which target type gets its members injected.
    @Override
    public final void inject(Object obj) {
        // Branch choice worked through: caseId 13 runs injectSmsReceiverService, caseId 17 runs
        // injectTimeChangeReceiver, and caseId 18 or -1 falls to default and runs
        // injectWaitForWifiService. Changing the numbering here means every place that builds an
        // instance with a given id must agree with the new mapping.
        switch (caseId) {
            case 0:
                // Only this branch casts before the call, because injectAboutFragment is declared
                // with the concrete type. A wrong object therefore fails here instead of inside
                // the method.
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
            // The default covers every id outside 0 to 17, not just 18, so a mistyped id silently
            // targets WaitForWifiService and then fails on its cast.
            default:
                injectWaitForWifiService(obj);
                break;
        }
    }

    /**
     * The first fourteen assignments, through injectImageEditorHelperProvider, are the same
     * base-fragment block used for AlbumsFragment, ItemBackupFragment, RestoreScannerFragment and
     * StorageUpdateWebFragment. A change to the shared base fields must be repeated in all five
     * methods. The FragmentFieldInjector calls after the block set the fields specific to this
     * fragment.
     */
    private void injectAboutFragment(AboutFragment aboutFragment) {
        // Fields filled with .get() receive an instance resolved now, during injection. The
        // fragment does not go back to the component for them later.
        aboutFragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        aboutFragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        aboutFragment.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        // The provider itself is stored, not a resolved value, so the fragment resolves the
        // feature manager only when it calls get on it. mBundleHelperProvider below works the same
        // way.
        aboutFragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        aboutFragment.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(this.component).get();
        aboutFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        aboutFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        aboutFragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        // These base fields are set through BaseFragmentMembersInjector static helpers instead of
        // direct assignment. Each helper receives an unresolved provider for the stories, collage,
        // private-folder database and image-editor dependencies.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(aboutFragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(aboutFragment, ApplicationComponentImpl.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(aboutFragment, ApplicationComponentImpl.collageUtilProvider(this.component));
        aboutFragment.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(aboutFragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(aboutFragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        // The value passed to each FragmentFieldInjector helper is whatever the named component
        // accessor yields. The helper's parameter type must accept it, or compilation fails.
        FragmentFieldInjector.injectAppContext(aboutFragment, ApplicationComponentImpl.intentFactoryProvider(this.component).get());
        FragmentFieldInjector.injectActivityLauncher(aboutFragment, ApplicationComponentImpl.activityLauncherProvider(this.component).get());
        FragmentFieldInjector.injectMessageCenterModel(aboutFragment, ApplicationComponentImpl.messageCenterSettingsModelProvider(this.component).get());
        FragmentFieldInjector.injectLogoutModel(aboutFragment, ApplicationComponentImpl.logoutSettingsModelProvider(this.component).get());
        // The component offers two accessor shapes: xProvider(component).get(), and direct methods
        // such as helpSettings(component) that return the value with no get call. Switching a
        // dependency between the shapes means changing the call form here.
        FragmentFieldInjector.injectHelpModel(aboutFragment, ApplicationComponentImpl.helpSettings(this.component));
        FragmentFieldInjector.injectLocalizationHelper(aboutFragment, ApplicationComponentImpl.localizationProvider(this.component).get());
        FragmentFieldInjector.injectSettingsDatabase(aboutFragment, ApplicationComponentImpl.settingsDatabaseWrapperProvider(this.component).get());
    }

    /**
     * Builds on the base-fragment block with a list layer (ListFragmentInjector) and a grid layer
     * (GridListFragmentInjector). The grid layer's fourteen assignments start at
     * injectPreferences.
     */
    private void injectAlbumsFragment(Object obj) {
        AlbumsFragment albumsFragment = (AlbumsFragment) obj;
        albumsFragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        albumsFragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        albumsFragment.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        albumsFragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        albumsFragment.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(this.component).get();
        albumsFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        albumsFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        albumsFragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(albumsFragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(albumsFragment, ApplicationComponentImpl.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(albumsFragment, ApplicationComponentImpl.collageUtilProvider(this.component));
        albumsFragment.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(albumsFragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(albumsFragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        // The four direct fields from here to contentMockable are set on the fragment itself
        // rather than through a helper, and all come from resolved providers.
        albumsFragment.analyticsApi = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // Resolved but not injected.
        ApplicationComponentImpl.fileUtilsProvider(this.component).get();
        albumsFragment.analyticsSessionApi = ApplicationComponentImpl.legacyActivityHookProvider(this.component).get();
        albumsFragment.nativeIntegration = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        albumsFragment.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(this.component).get();
        albumsFragment.contentMockable = ApplicationComponentImpl.intentFactoryProvider(this.component).get();
        // The widget loader is created with new on each injection instead of coming from the
        // component. Two AlbumsFragment injections therefore get two separate TabTitleInflater
        // objects.
        ListFragmentInjector.injectWidgetLoader(albumsFragment, new TabTitleInflater());
        ListFragmentInjector.injectUxUtil(albumsFragment, ApplicationComponentImpl.typefaceLoaderProvider(this.component).get());
        // From here on every call goes through GridListFragmentInjector. The mix of .get() calls
        // and direct accessors such as visitorUtil, accessibility, dialogsFactory and stickyAlbum
        // follows how each dependency is exposed on the component.
        GridListFragmentInjector.injectPreferences(albumsFragment, ApplicationComponentImpl.preferenceStoreProvider(this.component).get());
        GridListFragmentInjector.injectNotificationManager(albumsFragment, ApplicationComponentImpl.notificationManagerProvider(this.component).get());
        GridListFragmentInjector.injectFragmentParamsBuilder(albumsFragment, ApplicationComponentImpl.dataFragmentFactoryProvider(this.component).get());
        GridListFragmentInjector.injectDescriptionVisitorUtil(albumsFragment, ApplicationComponentImpl.visitorUtil(this.component));
        GridListFragmentInjector.injectTagsManager(albumsFragment, ApplicationComponentImpl.searchMenuControllerProvider(this.component).get());
        GridListFragmentInjector.injectSearchIntentProvider(albumsFragment, ApplicationComponentImpl.searchIntentFactoryProvider(this.component).get());
        GridListFragmentInjector.injectGridHelper(albumsFragment, ApplicationComponentImpl.messagePresenterProvider(this.component).get());
        GridListFragmentInjector.injectAccessibilityManager(albumsFragment, ApplicationComponentImpl.accessibility(this.component));
        GridListFragmentInjector.injectLocalContentUploader(albumsFragment, ApplicationComponentImpl.uploadHeaderControllerProvider(this.component).get());
        GridListFragmentInjector.injectDialogFactory2(albumsFragment, ApplicationComponentImpl.dialogsFactory(this.component));
        GridListFragmentInjector.injectScreenshotAlbumFactory(albumsFragment, ApplicationComponentImpl.stickyAlbum(this.component));
        GridListFragmentInjector.injectResources(albumsFragment, ApplicationComponentImpl.resourcesProvider(this.component).get());
        GridListFragmentInjector.injectBottomNavStyler(albumsFragment, ApplicationComponentImpl.menuVisibilityHelperProvider(this.component).get());
    }

    /**
     * This activity takes none of the base-fragment block. It gets seven authentication-related
     * fields, one of them a provider.
     */
    private void injectAuthenticationActivity(Object obj) {
        AuthenticationActivity authenticationActivity = (AuthenticationActivity) obj;
        // authenticationPresentable is a direct accessor on the component, so no get call appears.
        authenticationActivity.authenticationPresentable = ApplicationComponentImpl.authenticationPresentable(this.component);
        authenticationActivity.authAttDialogFactory = ApplicationComponentImpl.attUiNavigatorProvider(this.component).get();
        authenticationActivity.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        authenticationActivity.authAttConfiguration = ApplicationComponentImpl.attAuthSettingsProvider(this.component).get();
        authenticationActivity.attCloudSetup = ApplicationComponentImpl.attSetupControllerProvider(this.component).get();
        // Stored as a provider, unresolved, so the haptic feedback object is obtained only when
        // the activity asks for it.
        authenticationActivity.hapticFeedbackProvider = ApplicationComponentImpl.hapticFeedbackProvider(this.component);
        // The build field receives the value from sdkVersionProvider, resolved once at injection
        // time.
        authenticationActivity.build = ApplicationComponentImpl.sdkVersionProvider(this.component).get();
    }

    /**
     * Two of its helpers, batteryUtil and batteryOptimizationReminderHelper, come from direct
     * accessors. The analytics object is assembled here rather than fetched.
     */
    private void injectBatteryOptimizationReminderActivity(Object obj) {
        BatteryOptimizationReminderActivity batteryOptimizationReminderActivity = (BatteryOptimizationReminderActivity) obj;
        batteryOptimizationReminderActivity.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        batteryOptimizationReminderActivity.batteryUtil = ApplicationComponentImpl.batteryUtil(this.component);
        batteryOptimizationReminderActivity.batteryOptimizationReminderHelper = ApplicationComponentImpl.batteryOptimizationReminderHelper(this.component);
        // A new BatteryOptimizationAnalytics is built for each injection from five arguments, in
        // constructor order: logger, analytics service, preferences API, battery configuration,
        // and the unresolved feature-manager provider. Reordering these arguments would break the
        // constructor match.
        batteryOptimizationReminderActivity.batteryOptimizationAnalytics = new BatteryOptimizationAnalytics(
                ApplicationComponentImpl.loggerProvider(this.component).get(),
                ApplicationComponentImpl.analyticsServiceProvider(this.component).get(),
                ApplicationComponentImpl.preferencesApiProvider(this.component).get(),
                ApplicationComponentImpl.batteryOptimizationConfiguration(this.component),
                ApplicationComponentImpl.featureManagerProvider(this.component));
    }

    /**
     * Sets the log field directly, then two compose fields through ComposeRestoreMembersInjector,
     * each from a resolved factory.
     */
    private void injectComposeSmsActivity(Object obj) {
        ComposeSmsActivity composeSmsActivity = (ComposeSmsActivity) obj;
        composeSmsActivity.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        // getMessagingFactory is called with the component and then get, the same two-step form as
        // the Provider accessors despite its get prefix.
        ComposeRestoreMembersInjector.injectComposeConfigurations(composeSmsActivity, ApplicationComponentImpl.getMessagingFactory(this.component).get());
        ComposeRestoreMembersInjector.injectComposeDefaultSmsAppUtils(composeSmsActivity, ApplicationComponentImpl.getMessagingClientFactory(this.component).get());
    }

    /**
     * All three fields go through ContactBackupFragmentInjector. The dispatcher is a fresh
     * DispatcherProvider, not one from the component.
     */
    private void injectContactBackupFragment(Object obj) {
        ContactBackupFragment contactBackupFragment = (ContactBackupFragment) obj;
        ContactBackupFragmentInjector.injectService(contactBackupFragment, ApplicationComponentImpl.getSyncServiceProvider(this.component).get());
        ContactBackupFragmentInjector.injectLogger(contactBackupFragment, ApplicationComponentImpl.loggerProvider(this.component).get());
        ContactBackupFragmentInjector.injectDispatcher(contactBackupFragment, new DispatcherProvider());
    }

    /**
     * Sets a single field, the converter, resolved at injection time.
     */
    private void injectResultFragment(Object obj) {
        ((ResultFragment) obj).converter = ApplicationComponentImpl.converterProvider(this.component).get();
    }

    /**
     * Sets two fields: a dialog factory from the component and private-folder analytics from a
     * direct accessor.
     */
    private void injectDeviceSecureWarningActivity(Object obj) {
        DeviceSecureWarningActivity deviceSecureWarningActivity = (DeviceSecureWarningActivity) obj;
        deviceSecureWarningActivity.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(this.component).get();
        deviceSecureWarningActivity.privateFolderAnalytics = ApplicationComponentImpl.privateFolderAnalytics(this.component);
    }

    /**
     * Sets sixteen search-related fields directly, with no base-fragment block. searchManager and
     * searchDatabase come from direct accessors, and the rest are resolved with get.
     */
    private void injectSearchResultFragment(Object obj) {
        SearchResultFragment searchResultFragment = (SearchResultFragment) obj;
        searchResultFragment.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        // The same searchManager accessor also feeds SearchFragment and SearchQueryFragment.
        // Whether they share one object depends on the component's binding, which is not visible
        // here.
        searchResultFragment.searchManager = ApplicationComponentImpl.searchManager(this.component);
        searchResultFragment.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        searchResultFragment.searchItemActionProvider = ApplicationComponentImpl.searchUiActionsProvider(this.component).get();
        searchResultFragment.widgetHelper = ApplicationComponentImpl.toastMakerProvider(this.component).get();
        searchResultFragment.spanTokensHelper = ApplicationComponentImpl.textStyleUtilsProvider(this.component).get();
        searchResultFragment.searchConfiguration = ApplicationComponentImpl.searchConfigurationProvider(this.component).get();
        searchResultFragment.reachability = ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get();
        searchResultFragment.appResources = ApplicationComponentImpl.resourcesProvider(this.component).get();
        searchResultFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        searchResultFragment.thumbnailsProvider = ApplicationComponentImpl.searchImageLoaderProvider(this.component).get();
        // The simpleDateFormatFactory field receives the value from arraySetWrapperProvider. The
        // pairing of field and accessor must be kept as is, because the types have to line up.
        searchResultFragment.simpleDateFormatFactory = ApplicationComponentImpl.arraySetWrapperProvider(this.component).get();
        searchResultFragment.database = ApplicationComponentImpl.searchDatabase(this.component);
        searchResultFragment.searchUtils = ApplicationComponentImpl.localeResolverProvider(this.component).get();
        searchResultFragment.enhancedSearchApi = ApplicationComponentImpl.enhancedSearchListenerProvider(this.component).get();
        searchResultFragment.searchQueryAnalytics = ApplicationComponentImpl.searchAnalyticsProvider(this.component).get();
    }

    /**
     * After the shared base-fragment block, FragmentFieldInjector sets this fragment's own fields,
     * from analytics tracker to string resolver.
     */
    private void injectItemBackupFragment(Object obj) {
        ItemBackupFragment itemBackupFragment = (ItemBackupFragment) obj;
        itemBackupFragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        itemBackupFragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        itemBackupFragment.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        itemBackupFragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        itemBackupFragment.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(this.component).get();
        itemBackupFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        itemBackupFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        itemBackupFragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(itemBackupFragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(itemBackupFragment, ApplicationComponentImpl.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(itemBackupFragment, ApplicationComponentImpl.collageUtilProvider(this.component));
        itemBackupFragment.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(itemBackupFragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(itemBackupFragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        FragmentFieldInjector.injectAnalyticsTracker(itemBackupFragment, ApplicationComponentImpl.analyticsServiceProvider(this.component).get());
        FragmentFieldInjector.injectPreferencesStore(itemBackupFragment, ApplicationComponentImpl.preferencesStoreProvider(this.component).get());
        // The date formatter comes from formatUtilsProvider.
        FragmentFieldInjector.injectDateFormatter(itemBackupFragment, ApplicationComponentImpl.formatUtilsProvider(this.component).get());
        // Resolved but not injected.
        ApplicationComponentImpl.messageWrapperProvider(this.component).get();
        FragmentFieldInjector.injectMenuHelper(itemBackupFragment, ApplicationComponentImpl.menuVisibilityHelperProvider(this.component).get());
        FragmentFieldInjector.injectTextUtils(itemBackupFragment, ApplicationComponentImpl.textWrapperProvider(this.component).get());
        // Resolved but not injected.
        ApplicationComponentImpl.rcsFeatureCheckerProvider(this.component).get();
        FragmentFieldInjector.injectPackageManager(itemBackupFragment, ApplicationComponentImpl.packageManagerProvider(this.component).get());
        FragmentFieldInjector.injectNumberFormat(itemBackupFragment, ApplicationComponentImpl.numberFormatProvider(this.component).get());
        FragmentFieldInjector.injectMessageMinderManager(itemBackupFragment, ApplicationComponentImpl.messageMinder(this.component));
        // resourceFormatterProvider is resolved a second time for this field, after the base block
        // already set placeholderHelper from it. The two fields may or may not end up holding the
        // same object, depending on how the component binds it.
        FragmentFieldInjector.injectStringResolverUtil(itemBackupFragment, ApplicationComponentImpl.resourceFormatterProvider(this.component).get());
    }

    /**
     * Runs the shared base-fragment block, then one RestoreScannerFragmentMembersInjector call for
     * restore analytics.
     */
    private void injectRestoreScannerFragment(Object obj) {
        RestoreScannerFragment restoreScannerFragment = (RestoreScannerFragment) obj;
        restoreScannerFragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        restoreScannerFragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        restoreScannerFragment.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        restoreScannerFragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        restoreScannerFragment.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(this.component).get();
        restoreScannerFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        restoreScannerFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        restoreScannerFragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(restoreScannerFragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(restoreScannerFragment, ApplicationComponentImpl.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(restoreScannerFragment, ApplicationComponentImpl.collageUtilProvider(this.component));
        restoreScannerFragment.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(restoreScannerFragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(restoreScannerFragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        // This is the only field specific to this fragment, set through its dedicated injector
        // helper.
        RestoreScannerFragmentMembersInjector.injectAnalytics(restoreScannerFragment, ApplicationComponentImpl.restoreAnalyticsProvider(this.component).get());
        // Resolved but not injected.
        ApplicationComponentImpl.rcsFeatureCheckerProvider(this.component).get();
    }

    /**
     * Sets seven fields directly on the fragment. searchProviderManager and database use direct
     * accessors.
     */
    private void injectSearchFragment(Object obj) {
        SearchFragment searchFragment = (SearchFragment) obj;
        searchFragment.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        searchFragment.searchProviderManager = ApplicationComponentImpl.searchManager(this.component);
        searchFragment.database = ApplicationComponentImpl.searchDatabase(this.component);
        searchFragment.searchQueryAnalytics = ApplicationComponentImpl.searchAnalyticsProvider(this.component).get();
        searchFragment.searchItemActionProvider = ApplicationComponentImpl.searchUiActionsProvider(this.component).get();
        searchFragment.searchConfiguration = ApplicationComponentImpl.searchConfigurationProvider(this.component).get();
        // contextCompatWrapper receives the value from searchUtilsProvider.
        searchFragment.contextCompatWrapper = ApplicationComponentImpl.searchUtilsProvider(this.component).get();
    }

    /**
     * Besides twelve component-sourced fields, this method builds two model objects and one
     * dispatcher inline. Those three objects are new on every injection.
     */
    private void injectSearchQueryFragment(Object obj) {
        SearchQueryFragment searchQueryFragment = (SearchQueryFragment) obj;
        searchQueryFragment.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        // The fragment provider is resolved with get, so the fragment holds the object itself, not
        // a Provider.
        searchQueryFragment.searchFragmentProvider = ApplicationComponentImpl.searchFragmentProviderProvider(this.component).get();
        searchQueryFragment.searchImageLoader = ApplicationComponentImpl.searchImageLoaderProvider(this.component).get();
        searchQueryFragment.searchManager = ApplicationComponentImpl.searchManager(this.component);
        searchQueryFragment.searchConfiguration = ApplicationComponentImpl.searchConfigurationProvider(this.component).get();
        searchQueryFragment.searchUiActions = ApplicationComponentImpl.searchUiActionsProvider(this.component).get();
        searchQueryFragment.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        searchQueryFragment.searchDatabase = ApplicationComponentImpl.searchDatabase(this.component);
        searchQueryFragment.mostUsedTagsHandler = ApplicationComponentImpl.mostUsedTagsHandlerProvider(this.component).get();
        // SuggestionModel is constructed with three arguments, in this order: enhanced search
        // listener, search configuration, logger. searchConfigurationProvider is resolved again
        // here, separately from the searchConfiguration field above.
        searchQueryFragment.suggestionModel = new SuggestionModel(
                ApplicationComponentImpl.enhancedSearchListenerProvider(this.component).get(),
                ApplicationComponentImpl.searchConfigurationProvider(this.component).get(),
                ApplicationComponentImpl.loggerProvider(this.component).get());
        // This DispatcherProvider is a different instance from the one created for
        // TaggingOptInTipCardModel a few lines below.
        searchQueryFragment.dispatcherProvider = new DispatcherProvider();
        // TaggingOptInTipCardModel takes six arguments, in this order: logger, search request
        // configuration, SPM request client, a fresh DispatcherProvider, SPM preferences,
        // analytics service. The order must match its constructor.
        searchQueryFragment.optInTipCardModel = new TaggingOptInTipCardModel(
                ApplicationComponentImpl.loggerProvider(this.component).get(),
                ApplicationComponentImpl.searchRequestConfigurationProvider(this.component).get(),
                ApplicationComponentImpl.provideSpmRequestClient(this.component).get(),
                new DispatcherProvider(),
                ApplicationComponentImpl.spmPreferencesProvider(this.component).get(),
                ApplicationComponentImpl.analyticsServiceProvider(this.component).get());
        // The search listener is the last field set and is resolved at injection time.
        searchQueryFragment.searchListener = ApplicationComponentImpl.searchListenerProvider(this.component).get();
    }

    /**
     * Sets three fields through SmsReceiverServiceInjector, casting obj separately for each call.
     * A wrong type fails on the first cast, before any field is set.
     */
    private void injectSmsReceiverService(Object obj) {
        SmsReceiverServiceInjector.injectLog((SmsReceiverService) obj, ApplicationComponentImpl.loggerProvider(this.component).get());
        SmsReceiverServiceInjector.injectMessageNotifier((SmsReceiverService) obj, ApplicationComponentImpl.messageNotifierProvider(this.component).get());
        SmsReceiverServiceInjector.injectIntentFactory((SmsReceiverService) obj, ApplicationComponentImpl.intentFactoryProvider(this.component).get());
    }

    /**
     * Sets only placeholderHelper, from the same resource formatter accessor that the base
     * fragments use.
     */
    private void injectSpaceSaverHelpFragment(Object obj) {
        ((SpaceSaverHelpFragment) obj).placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
    }

    /**
     * Runs the shared base-fragment block, then three more fields on the fragment itself.
     */
    private void injectStorageUpdateWebFragment(Object obj) {
        StorageUpdateWebFragment storageUpdateWebFragment = (StorageUpdateWebFragment) obj;
        storageUpdateWebFragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        storageUpdateWebFragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        storageUpdateWebFragment.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        storageUpdateWebFragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        storageUpdateWebFragment.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(this.component).get();
        storageUpdateWebFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        storageUpdateWebFragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        storageUpdateWebFragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(storageUpdateWebFragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(storageUpdateWebFragment, ApplicationComponentImpl.storiesPlayerProvider(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(storageUpdateWebFragment, ApplicationComponentImpl.collageUtilProvider(this.component));
        storageUpdateWebFragment.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storageUpdateWebFragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(storageUpdateWebFragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        // The log field is filled from loggerProvider again, in addition to mLog set in the base
        // block.
        storageUpdateWebFragment.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        storageUpdateWebFragment.reachability = ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get();
        // The textUtils field comes from textWrapperProvider, the same accessor ItemBackupFragment
        // uses for its text utilities.
        storageUpdateWebFragment.textUtils = ApplicationComponentImpl.textWrapperProvider(this.component).get();
    }

    /**
     * Sets three fields directly: a logger, an enrollment presenter, and the analytics service.
     */
    private void injectTaggingOptInFragment(Object obj) {
        TaggingOptInFragment taggingOptInFragment = (TaggingOptInFragment) obj;
        taggingOptInFragment.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        taggingOptInFragment.presenter = ApplicationComponentImpl.taggingEnrollmentPresenterProvider(this.component).get();
        taggingOptInFragment.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
    }

    /**
     * Sets a single field through TimeChangeReceiverMembersInjector with the resolved timestamp
     * updater.
     */
    private void injectTimeChangeReceiver(Object obj) {
        TimeChangeReceiverMembersInjector.injectDataChangeTimestampUpdater((TimeChangeReceiver) obj, ApplicationComponentImpl.dataChangeTimestampUpdaterProvider(this.component).get());
    }

    /**
     * This method runs for caseId 18 and for any other value outside 0 to 17. Each helper call
     * casts obj again.
     */
    private void injectWaitForWifiService(Object obj) {
        // injectUtil receives the logger from loggerProvider.
        WaitForWifiServiceMembersInjector.injectUtil((WaitForWifiService) obj, ApplicationComponentImpl.loggerProvider(this.component).get());
        // Resolved but not injected.
        ApplicationComponentImpl.syncStateControllerProvider(this.component).get();
        // The remaining three fields, backup controller, preference store and reachability
        // monitor, are each resolved at injection time.
        WaitForWifiServiceMembersInjector.injectBackupManager((WaitForWifiService) obj, ApplicationComponentImpl.backUpControllerProvider(this.component).get());
        WaitForWifiServiceMembersInjector.injectPreferences((WaitForWifiService) obj, ApplicationComponentImpl.preferenceStoreProvider(this.component).get());
        WaitForWifiServiceMembersInjector.injectReachability((WaitForWifiService) obj, ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get());
    }
}
