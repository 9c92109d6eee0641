/*
 * Fills the dependency members of Android objects (activities, fragments, services, broadcast
 * receivers, a dialog and a custom text view) from the shared ApplicationComponentImpl graph. Each
 * instance is built with a fixed caseId. inject switches on that id, casts the incoming object to
 * the matching class, and assigns each member either directly or through that class's
 * MembersInjector helper. Most values come from calling get() on a provider taken from the
 * component, while some members receive the Provider itself. The component is the only state the
 * branches share, and the caseId must match the runtime type of the object passed in.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardBroadcastReceiver;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardReceiverMembersInjector;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager;
import com.bridato.syncdrive.android.model.util.sync.SyncService;
import com.bridato.syncdrive.android.model.util.sync.SyncServiceMembersInjector;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivityInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivityInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.permission.activities.DisclosureActivity;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.applogs.LoggingTimeOutReceiver;
import com.minonia.android.applogs.LoggingTimeOutReceiver_MembersInjector;
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity;
import com.minonia.android.devoptions.UiDeveloperOptionsActivity;
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogFragment;
import com.minonia.android.features.hibernation.HibernationReminderReceiver;
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCast;
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCastMembersInjector;
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageSelectionModel;
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment;
import com.minonia.android.messaging.services.TransactionService;
import com.minonia.android.messaging.services.TransactionServiceMembersInjector;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.applaunch.AppLaunchNotificationDismissReceiver;
import com.minonia.android.push.messaging.AndroidFirebaseMessagingService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService_MembersInjector;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView_MembersInjector;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialogInjector;
import com.minonia.mobilecomponents.android.common.ux.localization.receiver.LocaleChangedBroadcastReceiver;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

/**
 * Implements Dagger's AndroidInjector with a raw type, so inject accepts any Object and relies on
 * caseId alone to decide what the object is. Nineteen numbered cases (0 to 18) and a default
 * branch each handle one target class.
 */
final class ChangePasswordFNTask implements AndroidInjector {
    /**
     * Set once in the constructor and never reassigned, so an instance injects the same target
     * class on every call. Values 0 through 18 pick a specific class; any other value, such as 19
     * or -1, reaches the WarningButtonsActivity branch.
     */
    public final int caseId;
    /**
     * Every value a branch assigns is read through a static accessor on ApplicationComponentImpl
     * that takes this reference, so an injector only ever draws from the one component it was
     * built with.
     */
    private final ApplicationComponentImpl component;
    
    /**
     * Stores both arguments as given, with no validation; the caller alone is responsible for
     * pairing each caseId with the class of object that will later reach inject.
     */
    public ChangePasswordFNTask(final ApplicationComponentImpl component, final int caseId) {
        this.caseId = caseId;
        this.component = component;
    }
    
    /**
     * Populates o in place and returns nothing. Each branch starts with a downcast, so passing an
     * object whose class does not match the caseId throws ClassCastException before any member is
     * set.
     */
    @Override
    public final void inject(final Object o) {
        // Although default is written first, Java still compares caseId with every numbered label
        // before choosing default, so moving it would not change which branch runs. Every branch
        // ends in return, so none falls through into the next.
        switch (this.caseId) {
            // Taken for any caseId not labelled below; for example caseId 25 lands here and treats
            // o as a WarningButtonsActivity.
            default: {
                final WarningButtonsActivity warningButtonsActivity = (WarningButtonsActivity)o;
                // The first three members are the dialog-activity level: log and analyticsService
                // are public fields, and resources go through BaseDialogActivityMembersInjector.
                // The WarningActivityInjector members follow, and the
                // WarningButtonsActivityInjector members come last.
                warningButtonsActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                warningButtonsActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
                BaseDialogActivityMembersInjector.injectMResources(warningButtonsActivity, ApplicationComponentImpl.getResourcesProvider(this.component).get());
                // getLazyReceiver supplies the value stored as the intent activity manager. It is
                // unwrapped with get() here like the neighbouring members, so the activity holds
                // the object itself rather than its provider.
                WarningActivityInjector.injectIntentActivityManager(warningButtonsActivity, ApplicationComponentImpl.getLazyReceiver(this.component).get());
                WarningActivityInjector.injectPreferenceManager(warningButtonsActivity, ApplicationComponentImpl.getDataHelperProvider(this.component).get());
                WarningActivityInjector.injectApiConfigManager(warningButtonsActivity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
                WarningActivityInjector.injectPlaceholderHelper(warningButtonsActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
                WarningActivityInjector.injectDialogFactory(warningButtonsActivity, ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get());
                WarningActivityInjector.injectAppFeature(warningButtonsActivity, ApplicationComponentImpl.getFeatureGateProvider(this.component).get());
                // The value from getPreferencesProvider is cast to PreferencesApi before
                // injection. The same cast appears in the hibernation and grid-list branches,
                // while DisclosureActivity stores the value uncast.
                WarningButtonsActivityInjector.injectPreferencesEndPoint(warningButtonsActivity, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(this.component).get());
                WarningButtonsActivityInjector.injectActivityLauncher(warningButtonsActivity, ApplicationComponentImpl.getOrientationProvider(this.component).get());
                // The analytics service is fetched a second time for this WarningButtonsActivity
                // member, separately from the analyticsService field set at the top. Whether both
                // members hold the same object depends on how the component scopes that provider.
                WarningButtonsActivityInjector.injectAnalytics(warningButtonsActivity, ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get());
                WarningButtonsActivityInjector.injectStorageUpgradeNotificationUtil(warningButtonsActivity, ApplicationComponentImpl.getStorageUpgradeNotificationUtilProvider(this.component).get());
                WarningButtonsActivityInjector.injectStorageString(warningButtonsActivity, ApplicationComponentImpl.getStorageStringProvider(this.component).get());
                // Hands over the provider without calling get(), so the activity decides when and
                // how often to obtain a feature manager. All other members in this branch receive
                // already-resolved values.
                WarningButtonsActivityInjector.injectFeatureManagerProvider(warningButtonsActivity, ApplicationComponentImpl.getBaseFeatureManagerProvider(this.component));
                return;
            }
            case 18: {
                final UiDeveloperOptionsActivity uiDeveloperOptionsActivity = (UiDeveloperOptionsActivity)o;
                // Developer-options screen: every member is a public field assigned directly, with
                // no MembersInjector helper involved.
                uiDeveloperOptionsActivity.gson = ApplicationComponentImpl.getGsonProvider(this.component).get();
                uiDeveloperOptionsActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                uiDeveloperOptionsActivity.gsonUtils = ApplicationComponentImpl.getAppConfigUtilsFactory(this.component).get();
                uiDeveloperOptionsActivity.appConfigManagerInjectedInstance = ApplicationComponentImpl.getAppConfigsProvider(this.component).get();
                // provideAppConfigStore returns a provider, so get() is applied. The next two
                // component methods return the object directly, which is why no get() follows
                // them.
                uiDeveloperOptionsActivity.appConfigs = ApplicationComponentImpl.provideAppConfigStore(this.component).get();
                uiDeveloperOptionsActivity.appConfigUtils = ApplicationComponentImpl.getAppConfigsUtils(this.component);
                uiDeveloperOptionsActivity.appConfigUpdater = ApplicationComponentImpl.createAppConfigs(this.component);
                return;
            }
            case 17: {
                final TransactionService transactionService = (TransactionService)o;
                // All three members go through TransactionServiceMembersInjector, each from a
                // freshly called get() on its provider.
                TransactionServiceMembersInjector.injectLogger(transactionService, ApplicationComponentImpl.getLogProvider(this.component).get());
                TransactionServiceMembersInjector.injectMessageNotifier(transactionService, ApplicationComponentImpl.getMessageNotifierProvider(this.component).get());
                TransactionServiceMembersInjector.injectLocalBroadcastWrapper(transactionService, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(this.component).get());
                return;
            }
            case 16: {
                final SyncAdapterIntentService syncAdapterIntentService = (SyncAdapterIntentService)o;
                // The two public fields are assigned directly, while the sync handler and helper
                // go through SyncAdapterIntentService_MembersInjector. getBackupProvider2 is the
                // source of the sync handler.
                syncAdapterIntentService.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                syncAdapterIntentService.serviceHelper = ApplicationComponentImpl.getServiceHelperProvider(this.component).get();
                SyncAdapterIntentService_MembersInjector.injectSyncHandler(syncAdapterIntentService, ApplicationComponentImpl.getBackupProvider2(this.component).get());
                SyncAdapterIntentService_MembersInjector.injectHelper(syncAdapterIntentService, ApplicationComponentImpl.getSyncHelperProvider(this.component).get());
                return;
            }
            case 15: {
                final StoriesNotificationBroadCast storiesNotificationBroadCast = (StoriesNotificationBroadCast)o;
                // The handler comes from the stories-notification provider and is set before the
                // logger; both use StoriesNotificationBroadCastMembersInjector.
                StoriesNotificationBroadCastMembersInjector.injectHandler(storiesNotificationBroadCast, ApplicationComponentImpl.getStoriesNotificationProvider(this.component).get());
                StoriesNotificationBroadCastMembersInjector.injectLogger(storiesNotificationBroadCast, ApplicationComponentImpl.getLogProvider(this.component).get());
                return;
            }
            case 14: {
                final StorageSelectionFragment storageSelectionFragment = (StorageSelectionFragment)o;
                // The presenter is built here rather than taken from the graph. A
                // StorageSelectionModel is assembled from eight component values, then passed with
                // the storage-setup callback into the presenter's constructor. The callback and
                // the plans-network value are fetched again below for setupModeHelper and
                // manageStorageConfiguration, so the presenter and the fragment share those
                // objects only if the providers return the same instance.
                storageSelectionFragment.presenter = new androidx.compose.ui.text.intl.a(new StorageSelectionModel(ApplicationComponentImpl.getPlansProvider(this.component).get(), ApplicationComponentImpl.getLogProvider(this.component).get(), ApplicationComponentImpl.getContextProvider(this.component).get(), ApplicationComponentImpl.getPlanAnalyticsTrackerProvider(this.component).get(), ApplicationComponentImpl.getPlansNetworkProvider(this.component).get(), ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get(), ApplicationComponentImpl.getFeatureManagerBinding(this.component).get(), ApplicationComponentImpl.getLocalizationProvider(this.component).get()), ApplicationComponentImpl.getStorageSetupCallbackProvider(this.component).get());
                storageSelectionFragment.manageStorageConfiguration = ApplicationComponentImpl.getPlansNetworkProvider(this.component).get();
                final SncConfigManager sncConfigManager = ApplicationComponentImpl.getSncConfigManagerProvider(this.component).get();
                // The remaining fragment members are plain field assignments, each from its own
                // get() call on the component's providers.
                storageSelectionFragment.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                storageSelectionFragment.accessibilityManager = ApplicationComponentImpl.getAccessibilityManagerProvider(this.component).get();
                storageSelectionFragment.stringBuilderFactory = ApplicationComponentImpl.getStringBuilderFactoryProvider(this.component).get();
                storageSelectionFragment.setupModeHelper = ApplicationComponentImpl.getStorageSetupCallbackProvider(this.component).get();
                storageSelectionFragment.localizableUriHelper = ApplicationComponentImpl.getLocalizableUriHelperProvider(this.component).get();
                storageSelectionFragment.webViewCookieManager = ApplicationComponentImpl.getWebViewProvider(this.component).get();
                storageSelectionFragment.dataHelper = ApplicationComponentImpl.getDataHelperProvider(this.component).get();
                return;
            }
            case 13: {
                final SettingsDataClassesFragment settingsDataClassesFragment = (SettingsDataClassesFragment)o;
                // The run from mBaseActivityUtils to the image-editor provider fills the shared
                // base-fragment members. The grid-list and delete-account branches repeat it in
                // the same order, so a change to the base fragment's members needs the same edit
                // in all three branches.
                settingsDataClassesFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
                settingsDataClassesFragment.mLog = ApplicationComponentImpl.getLogProvider(this.component).get();
                settingsDataClassesFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
                settingsDataClassesFragment.featureManagerProvider = ApplicationComponentImpl.getBaseFeatureManagerProvider(this.component);
                settingsDataClassesFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
                settingsDataClassesFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(this.component).get();
                // the base fragment's field, hidden by the subclass's own placeholderHelper
                ((com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment)settingsDataClassesFragment).placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
                settingsDataClassesFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(this.component);
                // These base-fragment members receive providers rather than resolved values,
                // leaving the fragment to create the stories, collage, private-folder and
                // image-editor collaborators when it needs them.
                BaseFragmentMembersInjector.injectStoriesManagerProvider(settingsDataClassesFragment, ApplicationComponentImpl.getContentActionsProvider(this.component));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(settingsDataClassesFragment, ApplicationComponentImpl.getStoriesApi(this.component));
                BaseFragmentMembersInjector.injectCollageUtilProvider(settingsDataClassesFragment, ApplicationComponentImpl.getCollagesProvider(this.component));
                // localFileDao is filled from getThumbnailProvider2 and assigned directly, between
                // the provider-based injector calls.
                settingsDataClassesFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(this.component).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(settingsDataClassesFragment, ApplicationComponentImpl.getPrivateFolderService(this.component));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(settingsDataClassesFragment, ApplicationComponentImpl.getSharingProvider(this.component));
                // The SettingsDataClassesFragment_MembersInjector calls come after every
                // base-fragment member, so the subclass-level members are set last.
                SettingsDataClassesFragment_MembersInjector.injectAnalyticsSettings(settingsDataClassesFragment, ApplicationComponentImpl.getAnalyticsSettingsProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectNabUiUtils(settingsDataClassesFragment, ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());
                // Sets the subclass's own placeholderHelper. Together with the cast assignment
                // above, both same-named fields end up populated, each from a separate get() call.
                SettingsDataClassesFragment_MembersInjector.injectPlaceholderHelper(settingsDataClassesFragment, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectUserPreferencesService(settingsDataClassesFragment, ApplicationComponentImpl.getUserPreferencesServiceProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectNotificationManager(settingsDataClassesFragment, ApplicationComponentImpl.getNotificationProvider(this.component).get());
                return;
            }
            case 12: {
                final SdCardBroadcastReceiver sdCardBroadcastReceiver = (SdCardBroadcastReceiver)o;
                // The logger is set first, then the SD-card state receiver, which comes from
                // getStorageConfigFactory; both go through SdCardReceiverMembersInjector.
                SdCardReceiverMembersInjector.injectLogger(sdCardBroadcastReceiver, ApplicationComponentImpl.getLogProvider(this.component).get());
                SdCardReceiverMembersInjector.injectSdCardStateReceiver(sdCardBroadcastReceiver, ApplicationComponentImpl.getStorageConfigFactory(this.component).get());
                return;
            }
            case 11: {
                final ProvisioningActivity provisioningActivity = (ProvisioningActivity)o;
                // ProvisioningActivity mixes sources. intentFactory comes from the
                // content-resolver provider, and provisioningPresentable is produced by a
                // component factory method without a provider.
                provisioningActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                provisioningActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
                provisioningActivity.provisioningPresentable = ApplicationComponentImpl.createProvisioningPresenter(this.component);
                provisioningActivity.authAttDialogFactory = ApplicationComponentImpl.getAttUiProvider(this.component).get();
                provisioningActivity.authAttConfiguration = ApplicationComponentImpl.getAttAuthSettingsProvider(this.component).get();
                provisioningActivity.attCloudSetup = ApplicationComponentImpl.getAttSetupControllerProvider(this.component).get();
                // Unlike the members above, hapticFeedbackProvider receives the provider itself,
                // so get() is left to the activity.
                provisioningActivity.hapticFeedbackProvider = ApplicationComponentImpl.getHapticFeedbackProvider(this.component);
                return;
            }
            case 10: {
                final SyncService syncService = (SyncService)o;
                // SyncService takes log and serviceHelper as public fields, then the upload
                // transport and the later members through SyncServiceMembersInjector.
                syncService.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                syncService.serviceHelper = ApplicationComponentImpl.getServiceHelperProvider(this.component).get();
                SyncServiceMembersInjector.injectUploadTransport(syncService, ApplicationComponentImpl.getUploadTransportProvider(this.component).get());
                final SyncStateController syncStateController = ApplicationComponentImpl.getSyncStateControllerProvider(this.component).get();
                // The util member receives the log provider's value, the same source used for
                // syncService.log above.
                SyncServiceMembersInjector.injectUtil(syncService, ApplicationComponentImpl.getLogProvider(this.component).get());
                // Passed as a provider, not a resolved value, so the service obtains the feature
                // manager when it needs it.
                SyncServiceMembersInjector.injectProvider(syncService, ApplicationComponentImpl.getFeatureManagerProvider(this.component));
                SyncServiceMembersInjector.injectNotificationManager(syncService, ApplicationComponentImpl.getNotificationProvider(this.component).get());
                // The sync handler comes from getBackupCompletionBinding. SyncAdapterIntentService
                // takes its sync handler from getBackupProvider2, so the two services are wired to
                // different sources.
                SyncServiceMembersInjector.injectSyncHandler(syncService, ApplicationComponentImpl.getBackupCompletionBinding(this.component).get());
                return;
            }
            case 9: {
                final LoggingTimeOutReceiver loggingTimeOutReceiver = (LoggingTimeOutReceiver)o;
                // The logging controller is filled from the log-writer provider, after the logger;
                // both use LoggingTimeOutReceiver_MembersInjector.
                LoggingTimeOutReceiver_MembersInjector.injectLogger(loggingTimeOutReceiver, ApplicationComponentImpl.getLogProvider(this.component).get());
                LoggingTimeOutReceiver_MembersInjector.injectLoggingController(loggingTimeOutReceiver, ApplicationComponentImpl.getLogWriterProvider(this.component).get());
                return;
            }
            case 8: {
                final LocaleChangedBroadcastReceiver localeChangedBroadcastReceiver = (LocaleChangedBroadcastReceiver)o;
                // Both receiver members are public fields. localizedStrings is set from the
                // localization-manager provider and languageRegionProvider from
                // provideLanguageRegionProvider, each unwrapped with get().
                localeChangedBroadcastReceiver.localizedStrings = ApplicationComponentImpl.getLocalizationManagerProvider(this.component).get();
                localeChangedBroadcastReceiver.languageRegionProvider = ApplicationComponentImpl.provideLanguageRegionProvider(this.component).get();
                return;
            }
            case 7: {
                final HibernationReminderReceiver hibernationReminderReceiver = (HibernationReminderReceiver)o;
                // All five reminder-receiver members are direct field assignments.
                // preferencesEndPoint needs the PreferencesApi cast, as in the warning-dialog
                // branch.
                hibernationReminderReceiver.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                hibernationReminderReceiver.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
                hibernationReminderReceiver.hibernationHelper = ApplicationComponentImpl.getHibernationManagerProvider(this.component).get();
                hibernationReminderReceiver.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
                hibernationReminderReceiver.preferencesEndPoint = (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(this.component).get();
                return;
            }
            case 6: {
                final GridListViewPagerFragment gridListViewPagerFragment = (GridListViewPagerFragment)o;
                // The largest branch fills three groups in order. First come the base-fragment
                // members through the image-editor provider, then a block of direct fields ending
                // with contentMockable. After those come the ListFragmentInjector pair and finally
                // the GridListFragmentInjector members.
                gridListViewPagerFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
                gridListViewPagerFragment.mLog = ApplicationComponentImpl.getLogProvider(this.component).get();
                gridListViewPagerFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
                gridListViewPagerFragment.featureManagerProvider = ApplicationComponentImpl.getBaseFeatureManagerProvider(this.component);
                gridListViewPagerFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
                gridListViewPagerFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(this.component).get();
                gridListViewPagerFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
                gridListViewPagerFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(this.component);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(gridListViewPagerFragment, ApplicationComponentImpl.getContentActionsProvider(this.component));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(gridListViewPagerFragment, ApplicationComponentImpl.getStoriesApi(this.component));
                BaseFragmentMembersInjector.injectCollageUtilProvider(gridListViewPagerFragment, ApplicationComponentImpl.getCollagesProvider(this.component));
                gridListViewPagerFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(this.component).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(gridListViewPagerFragment, ApplicationComponentImpl.getPrivateFolderService(this.component));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(gridListViewPagerFragment, ApplicationComponentImpl.getSharingProvider(this.component));
                gridListViewPagerFragment.analyticsApi = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
                final FileUtils fileUtils = ApplicationComponentImpl.getFileUtilsProvider(this.component).get();
                // The analytics-session value is cast to LegacyActivityHook before assignment.
                // DisclosureActivity stores the same provider's value without that cast.
                gridListViewPagerFragment.analyticsSessionApi = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
                gridListViewPagerFragment.nativeIntegration = ApplicationComponentImpl.getNativeIntegrationProvider(this.component).get();
                gridListViewPagerFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
                // contentMockable is filled from the content-resolver provider, the same source
                // ProvisioningActivity uses for its intentFactory.
                gridListViewPagerFragment.contentMockable = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
                // A new TabTitleInflater is constructed on each injection instead of being drawn
                // from the component, so every fragment instance gets its own widget loader.
                ListFragmentInjector.injectWidgetLoader(gridListViewPagerFragment, new TabTitleInflater());
                ListFragmentInjector.injectUxUtil(gridListViewPagerFragment, ApplicationComponentImpl.getUtilProvider(this.component).get());
                // From here on every member uses GridListFragmentInjector, so these come after the
                // list-level members in the same call.
                GridListFragmentInjector.injectPreferences(gridListViewPagerFragment, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(this.component).get());
                GridListFragmentInjector.injectNotificationManager(gridListViewPagerFragment, ApplicationComponentImpl.getNotificationProvider(this.component).get());
                GridListFragmentInjector.injectFragmentParamsBuilder(gridListViewPagerFragment, ApplicationComponentImpl.getFragmentUtilProvider(this.component).get());
                // createVisitorUtil, accessibilityFeature, dialogsFactory and createStickyAlbum
                // return objects directly rather than providers, which is why those arguments have
                // no get().
                GridListFragmentInjector.injectDescriptionVisitorUtil(gridListViewPagerFragment, ApplicationComponentImpl.createVisitorUtil(this.component));
                GridListFragmentInjector.injectTagsManager(gridListViewPagerFragment, ApplicationComponentImpl.getSearchMenuControllerProvider(this.component).get());
                GridListFragmentInjector.injectSearchIntentProvider(gridListViewPagerFragment, ApplicationComponentImpl.getSearchIntentFactoryProvider(this.component).get());
                // The grid helper comes from getMessagePresenterProvider, and the tags manager
                // above from getSearchMenuControllerProvider; the member names and provider names
                // differ, so the wiring has to be read from these calls.
                GridListFragmentInjector.injectGridHelper(gridListViewPagerFragment, ApplicationComponentImpl.getMessagePresenterProvider(this.component).get());
                GridListFragmentInjector.injectAccessibilityManager(gridListViewPagerFragment, ApplicationComponentImpl.accessibilityFeature(this.component));
                GridListFragmentInjector.injectLocalContentUploader(gridListViewPagerFragment, ApplicationComponentImpl.getLocalContentUploadFactory(this.component).get());
                GridListFragmentInjector.injectDialogFactory2(gridListViewPagerFragment, ApplicationComponentImpl.dialogsFactory(this.component));
                GridListFragmentInjector.injectScreenshotAlbumFactory(gridListViewPagerFragment, ApplicationComponentImpl.createStickyAlbum(this.component));
                GridListFragmentInjector.injectResources(gridListViewPagerFragment, ApplicationComponentImpl.getResourcesProvider(this.component).get());
                // The bottom-navigation styler comes from getUtilProvider2, a different provider
                // from the getUtilProvider value used for the list fragment's UX utility.
                GridListFragmentInjector.injectBottomNavStyler(gridListViewPagerFragment, ApplicationComponentImpl.getUtilProvider2(this.component).get());
                return;
            }
            case 5: {
                final FontTextView fontTextView = (FontTextView)o;
                // Both members of this custom view go through FontTextView_MembersInjector. The
                // second dependency, from the folder-items provider, is set before the first, from
                // the font-text-view helper provider.
                FontTextView_MembersInjector.injectSecondDependency(fontTextView, ApplicationComponentImpl.getFolderItemsUxProvider(this.component).get());
                FontTextView_MembersInjector.injectFirstDependency(fontTextView, ApplicationComponentImpl.getFontTextViewHelperProvider(this.component).get());
                return;
            }
            case 4: {
                final DisclosureActivity disclosureActivity = (DisclosureActivity)o;
                // DisclosureActivity has every member assigned as a public field, with no
                // MembersInjector helper. apiConfigManager is filled from the SncConfigManager
                // provider.
                disclosureActivity.apiConfigManager = ApplicationComponentImpl.getSncConfigManagerProvider(this.component).get();
                disclosureActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
                disclosureActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
                disclosureActivity.spanTokensHelper = ApplicationComponentImpl.getSpanTokensHelperProvider(this.component).get();
                disclosureActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                disclosureActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
                disclosureActivity.textUtils = ApplicationComponentImpl.getTextUtilsProvider(this.component).get();
                // The value from getNabUtilProvider is cast to NabUtil before assignment;
                // preferencesEndPoint below takes its provider's value without a cast.
                disclosureActivity.nabUtil = (NabUtil)ApplicationComponentImpl.getNabUtilProvider(this.component).get();
                disclosureActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
                disclosureActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
                disclosureActivity.pushNotificationClickHandler = ApplicationComponentImpl.getPushNotificationClickHandlerProvider(this.component).get();
                disclosureActivity.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
                disclosureActivity.accessibilityFeatureManager = ApplicationComponentImpl.getAccessibilityFeatureManagerProvider(this.component).get();
                disclosureActivity.preferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
                // The feature-manager provider is cast to the raw javax.inject.Provider type
                // before being stored. Like the other provider members in this document, it is
                // passed without calling get().
                disclosureActivity.featureManagerProvider = (javax.inject.Provider) ApplicationComponentImpl.getFeatureManagerProvider(this.component);
                // sipAnalytics comes from analyticsProviderOf, which returns a provider, so get()
                // is applied.
                disclosureActivity.sipAnalytics = ApplicationComponentImpl.analyticsProviderOf(this.component).get();
                return;
            }
            case 3: {
                final CommonAlertDialog commonAlertDialog = (CommonAlertDialog)o;
                // The dialog receives a logger, then a font provider from the typeface-loader
                // provider, then a touch policy from the feature-toggle provider, all through
                // CommonAlertDialogInjector.
                CommonAlertDialogInjector.injectLogger(commonAlertDialog, ApplicationComponentImpl.getLogProvider(this.component).get());
                final TextStyleUtils spanTokensHelper = ApplicationComponentImpl.getSpanTokensHelperProvider(this.component).get();
                CommonAlertDialogInjector.injectFontProvider(commonAlertDialog, ApplicationComponentImpl.getTypefaceLoaderProvider(this.component).get());
                // The touch policy is the third member the dialog reads in onCreate.
                CommonAlertDialogInjector.injectTouchPolicy(commonAlertDialog, ApplicationComponentImpl.getFeatureToggleProvider(this.component).get());
                return;
            }
            case 2: {
                final DeleteAccountDialogFragment surveyFragment = (DeleteAccountDialogFragment)o;
                // The delete-account dialog fragment repeats the base-fragment sequence of the
                // settings and grid-list branches, then adds only its dialogFactory.
                surveyFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
                surveyFragment.mLog = ApplicationComponentImpl.getLogProvider(this.component).get();
                surveyFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
                surveyFragment.featureManagerProvider = ApplicationComponentImpl.getBaseFeatureManagerProvider(this.component);
                surveyFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
                surveyFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(this.component).get();
                surveyFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
                surveyFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(this.component);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(surveyFragment, ApplicationComponentImpl.getContentActionsProvider(this.component));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(surveyFragment, ApplicationComponentImpl.getStoriesApi(this.component));
                BaseFragmentMembersInjector.injectCollageUtilProvider(surveyFragment, ApplicationComponentImpl.getCollagesProvider(this.component));
                surveyFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(this.component).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(surveyFragment, ApplicationComponentImpl.getPrivateFolderService(this.component));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(surveyFragment, ApplicationComponentImpl.getSharingProvider(this.component));
                // dialogFactory comes from getCommonDialogFactoryProvider, the same source the
                // warning-dialog and grid-list branches use for their dialog factories.
                surveyFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
                return;
            }
            case 1: {
                final AppLaunchNotificationDismissReceiver appLaunchNotificationDismissReceiver = (AppLaunchNotificationDismissReceiver)o;
                // The dismiss receiver takes a log, an analytics service and the app-launch
                // notification helper, each assigned directly after a get().
                appLaunchNotificationDismissReceiver.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                final NotificationManager notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
                appLaunchNotificationDismissReceiver.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
                appLaunchNotificationDismissReceiver.appLaunchNotificationHelper = ApplicationComponentImpl.getAppLaunchNotificationHelperProvider(this.component).get();
                return;
            }
            case 0: {
                final AndroidFirebaseMessagingService androidFirebaseMessagingService = (AndroidFirebaseMessagingService)o;
                // The messaging service needs only two members: the log and the push-messaging
                // utilities, both from their providers' get().
                androidFirebaseMessagingService.log = ApplicationComponentImpl.getLogProvider(this.component).get();
                androidFirebaseMessagingService.firebaseMessagingUtils = ApplicationComponentImpl.getPushMessagingProvider(this.component).get();
                return;
            }
        }
    }
}
