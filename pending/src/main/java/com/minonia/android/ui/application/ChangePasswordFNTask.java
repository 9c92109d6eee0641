package com.minonia.android.ui.application;

import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardBroadcastReceiver;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardReceiverMembersInjector;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataHelper;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager;
import com.bridato.syncdrive.android.model.util.sync.SyncService;
import com.bridato.syncdrive.android.model.util.sync.SyncServiceMembersInjector;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivityInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivityInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ViewPagerFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.permission.activities.DisclosureActivity;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.appconfigs.AppConfigManager;
import com.minonia.android.appconfigs.utils.JsonConverter;
import com.minonia.android.applogs.LogWriter;
import com.minonia.android.applogs.LoggingTimeOutReceiver;
import com.minonia.android.applogs.LoggingTimeOutReceiver_MembersInjector;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.setup.AttSetupController;
import com.minonia.android.authentication.att.ui.AttUiNavigator;
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.devoptions.UiDeveloperOptionsActivity;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.account.delete.survey.DeleteAccountSurveyFragment;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.hibernation.HibernationReminderReceiver;
import com.minonia.android.features.localcontent.upload.UploadHeaderController;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCast;
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCastMembersInjector;
import com.minonia.android.features.stories.notification.StoriesNotificationHandler;
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback;
import com.minonia.android.managestorage.plans.PlansApi;
import com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker;
import com.minonia.android.managestorage.plans.network.PlanDetails2;
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageSelectionModel;
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment;
import com.minonia.android.messaging.services.TransactionService;
import com.minonia.android.messaging.services.TransactionServiceMembersInjector;
import com.minonia.android.messaging.ui.MessageNotifier;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.applaunch.AppLaunchNotificationDismissReceiver;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;
import com.minonia.android.notification.cloud.BackgroundActionHandler;
import com.minonia.android.push.messaging.AndroidFirebaseMessagingService;
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher;
import com.minonia.android.snc.Localization;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.ValueProvider;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService_MembersInjector;
import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextViewHelper;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView_MembersInjector;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialogInjector;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager;
import com.minonia.mobilecomponents.android.common.ux.localization.receiver.LocaleChangedBroadcastReceiver;
import com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableString;
import com.minonia.syncdrive.android.ui.util.SpanTokensHelper;

import dagger.android.AndroidInjector;

/**
 * One injector shared by many target types; caseId picks which type inject() handles. Each
 * instance is built for a single caseId, and the object passed to inject() must be of the matching
 * type or the cast throws ClassCastException.
 */
final class ChangePasswordFNTask implements AndroidInjector {
    /**
     * Fixed at construction: 0 to 18 select a named case, and any other value falls to the default
     * branch, which treats the target as a WarningButtonsActivity.
     */
    public final int caseId;
    private final AppComponent component;
    
    /**
     * The component is held, not copied, so every inject() call reads whatever its providers
     * return at that moment.
     */
    public ChangePasswordFNTask(final AppComponent component, final int caseId) {
        this.caseId = caseId;
        this.component = component;
    }
    
    @Override
    public final void inject(final Object o) {
        switch (this.caseId) {
            // The default branch sits first in the source but still only runs when no numbered
            // case matches, so adding a new case number here takes it away from
            // WarningButtonsActivity.
            default: {
                final WarningButtonsActivity warningButtonsActivity = (WarningButtonsActivity)o;
                // The analytics provider is queried twice in this branch, once for the field and
                // once through injectAnalytics below, so the activity may receive two references
                // if the provider is unscoped.
                warningButtonsActivity.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                warningButtonsActivity.analyticsService = (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get();
                BaseDialogActivityMembersInjector.injectResources(warningButtonsActivity, (Resources)AppComponent.getResourcesProvider(this.component).get());
                WarningActivityInjector.injectIntentActivityManager(warningButtonsActivity, (NativeIntegration)AppComponent.getLazyReceiver(this.component).get());
                WarningActivityInjector.injectPreferenceManager(warningButtonsActivity, (DataHelper)AppComponent.getDataHelperProvider(this.component).get());
                WarningActivityInjector.injectApiConfigManager(warningButtonsActivity, (AppConfig)AppComponent.getConfigurationBinding(this.component).get());
                WarningActivityInjector.injectPlaceholderHelper(warningButtonsActivity, (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get());
                WarningActivityInjector.injectDialogFactory(warningButtonsActivity, (DialogFactory)AppComponent.getDialogFactoryProvider(this.component).get());
                WarningActivityInjector.injectAppFeature(warningButtonsActivity, (FeatureGate)AppComponent.getFeatureGateProvider(this.component).get());
                WarningButtonsActivityInjector.injectPreferencesEndPoint(warningButtonsActivity, (PreferencesApi)AppComponent.getPreferencesProvider(this.component).get());
                WarningButtonsActivityInjector.injectActivityLauncher(warningButtonsActivity, (ActivityLauncher)AppComponent.getOrientationProvider(this.component).get());
                WarningButtonsActivityInjector.injectAnalytics(warningButtonsActivity, (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get());
                WarningButtonsActivityInjector.injectStorageUpgradeNotificationUtil(warningButtonsActivity, (StorageUpgradeNotificationUtil)AppComponent.getStorageUpgradeNotificationUtilProvider(this.component).get());
                WarningButtonsActivityInjector.injectStorageString(warningButtonsActivity, (StorageStringProvider)AppComponent.getStorageStringProvider(this.component).get());
                // This passes the provider itself, not an instance, so the activity resolves the
                // feature manager lazily each time it asks.
                WarningButtonsActivityInjector.injectFeatureManagerProvider(warningButtonsActivity, AppComponent.getBaseFeatureManagerProvider(this.component));
                return;
            }
            case 18: {
                final UiDeveloperOptionsActivity uiDeveloperOptionsActivity = (UiDeveloperOptionsActivity)o;
                uiDeveloperOptionsActivity.gson = (Gson)AppComponent.getGsonProvider(this.component).get();
                uiDeveloperOptionsActivity.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                uiDeveloperOptionsActivity.gsonUtils = (JsonConverter)AppComponent.getAppConfigUtilsFactory(this.component).get();
                uiDeveloperOptionsActivity.appConfigManagerInjectedInstance = (AppConfigManager)AppComponent.getAppConfigsProvider(this.component).get();
                // The three appConfig members are created through component factory methods rather
                // than providers, so each injection builds new objects for this activity.
                uiDeveloperOptionsActivity.appConfigs = AppComponent.createAppConfigs2(this.component);
                uiDeveloperOptionsActivity.appConfigUtils = AppComponent.getAppConfigsUtils(this.component);
                uiDeveloperOptionsActivity.appConfigUpdater = AppComponent.createAppConfigs(this.component);
                return;
            }
            case 17: {
                final TransactionService transactionService = (TransactionService)o;
                TransactionServiceMembersInjector.injectLogger(transactionService, (Logger2)AppComponent.getLogProvider(this.component).get());
                TransactionServiceMembersInjector.injectMessageNotifier(transactionService, (MessageNotifier)AppComponent.getMessageNotifierProvider(this.component).get());
                TransactionServiceMembersInjector.injectLocalBroadcastWrapper(transactionService, (LocalBroadcastWrapper)AppComponent.getLocalBroadcastWrapperProvider(this.component).get());
                return;
            }
            case 16: {
                final SyncAdapterIntentService syncAdapterIntentService = (SyncAdapterIntentService)o;
                syncAdapterIntentService.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                syncAdapterIntentService.serviceHelper = (ServiceHelper)AppComponent.getServiceHelperProvider(this.component).get();
                SyncAdapterIntentService_MembersInjector.injectSyncHandler(syncAdapterIntentService, (SyncAdapterHelper)AppComponent.getBackupProvider2(this.component).get());
                SyncAdapterIntentService_MembersInjector.injectHelper(syncAdapterIntentService, (ServiceProvider)AppComponent.getSyncHelperProvider(this.component).get());
                return;
            }
            case 15: {
                final StoriesNotificationBroadCast storiesNotificationBroadCast = (StoriesNotificationBroadCast)o;
                StoriesNotificationBroadCastMembersInjector.injectHandler(storiesNotificationBroadCast, (StoriesNotificationHandler)AppComponent.getStoriesNotificationProvider(this.component).get());
                StoriesNotificationBroadCastMembersInjector.injectLogger(storiesNotificationBroadCast, (Logger2)AppComponent.getLogProvider(this.component).get());
                return;
            }
            case 14: {
                final StorageSelectionFragment storageSelectionFragment = (StorageSelectionFragment)o;
                // The presenter is constructed here with its model. The model takes eight
                // dependencies in this order, and the setup callback is passed both to the
                // presenter and, separately, to setupModeHelper below.
                storageSelectionFragment.presenter = new androidx.compose.ui.text.intl.a(new StorageSelectionModel((PlansApi)AppComponent.getPlansProvider(this.component).get(), (Logger2)AppComponent.getLogProvider(this.component).get(), (Context)AppComponent.getContextProvider(this.component).get(), (PlanAnalyticsTracker)AppComponent.getPlanAnalyticsTrackerProvider(this.component).get(), (PlanDetails2)AppComponent.getPlansNetworkProvider(this.component).get(), (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get(), (FeatureManager)AppComponent.getFeatureManagerProvider(this.component).get(), (Localization)AppComponent.getLocalizationProvider(this.component).get()), (StorageSetupCallback)AppComponent.getStorageSetupCallbackProvider(this.component).get());
                // The same provider also feeds the model above, so the fragment and the model may
                // hold different instances unless that provider is scoped.
                storageSelectionFragment.manageStorageConfiguration = (PlanDetails2)AppComponent.getPlansNetworkProvider(this.component).get();
                // This lookup is not stored anywhere. It still asks the provider, so any side
                // effect of creating the config manager happens during injection.
                final SncConfigManager sncConfigManager = (SncConfigManager)AppComponent.getSncConfigManagerProvider(this.component).get();
                storageSelectionFragment.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                storageSelectionFragment.accessibilityManager = (AccessibilityManager)AppComponent.getAccessibilityManagerProvider(this.component).get();
                storageSelectionFragment.stringBuilderFactory = (MockableString)AppComponent.getStringBuilderFactoryProvider(this.component).get();
                storageSelectionFragment.setupModeHelper = (StorageSetupCallback)AppComponent.getStorageSetupCallbackProvider(this.component).get();
                storageSelectionFragment.localizableUriHelper = (ValueProvider)AppComponent.getLocalizableUriHelperProvider(this.component).get();
                storageSelectionFragment.webViewCookieManager = (WebViewSettings)AppComponent.getWebViewProvider(this.component).get();
                storageSelectionFragment.dataHelper = (DataHelper)AppComponent.getDataHelperProvider(this.component).get();
                return;
            }
            case 13: {
                final SettingsDataClassesFragment settingsDataClassesFragment = (SettingsDataClassesFragment)o;
                settingsDataClassesFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)AppComponent.getActivityProvider(this.component).get();
                settingsDataClassesFragment.mLog = (Logger2)AppComponent.getLogProvider(this.component).get();
                settingsDataClassesFragment.mApiConfigManager = (AppConfig)AppComponent.getConfigurationBinding(this.component).get();
                // Fields from here down to the sharing provider are the shared base-fragment set;
                // cases 2 and 6 repeat the same sequence, so changes to AbstractBaseFragment's
                // dependencies must be made in all three.
                settingsDataClassesFragment.featureManagerProvider = AppComponent.getBaseFeatureManagerProvider(this.component);
                settingsDataClassesFragment.authenticationStorage = (AuthTokenStorage)AppComponent.getUtilityProvider2(this.component).get();
                settingsDataClassesFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper)AppComponent.getFragmentQueryLogicHelperProvider(this.component).get();
                // the base fragment's field, hidden by the subclass's own placeholderHelper
                ((AbstractBaseFragment)settingsDataClassesFragment).placeholderHelper = (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get();
                // A provider is stored rather than a value, so bundle helpers are resolved on
                // demand by the fragment.
                settingsDataClassesFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(this.component);
                // These base-fragment dependencies are handed over as providers or APIs, not
                // resolved here.
                AbstractBaseFragment_MembersInjector.injectContentActionsProvider(settingsDataClassesFragment, AppComponent.getContentActionsProvider(this.component));
                AbstractBaseFragment_MembersInjector.injectStoriesApi(settingsDataClassesFragment, AppComponent.getStoriesApi(this.component));
                AbstractBaseFragment_MembersInjector.injectCollagesProvider(settingsDataClassesFragment, AppComponent.getCollagesProvider(this.component));
                settingsDataClassesFragment.localFileDao = (ThumbnailRepository)AppComponent.getThumbnailProvider2(this.component).get();
                AbstractBaseFragment_MembersInjector.injectPrivateFolderService(settingsDataClassesFragment, AppComponent.getPrivateFolderService(this.component));
                AbstractBaseFragment_MembersInjector.injectSharingProvider(settingsDataClassesFragment, AppComponent.getSharingProvider(this.component));
                SettingsDataClassesFragment_MembersInjector.injectAnalyticsSettings(settingsDataClassesFragment, (SettingsAnalyticsTracker)AppComponent.getAnalyticsSettingsProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectNabUiUtils(settingsDataClassesFragment, (NabUiUtils)AppComponent.getNabUiUtilsProvider(this.component).get());
                // This sets the subclass's own placeholderHelper, in addition to the base field
                // set through the cast above; both come from the same provider.
                SettingsDataClassesFragment_MembersInjector.injectPlaceholderHelper(settingsDataClassesFragment, (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectUserPreferencesService(settingsDataClassesFragment, (UserPreferencesService)AppComponent.getUserPreferencesServiceProvider(this.component).get());
                SettingsDataClassesFragment_MembersInjector.injectNotificationManager(settingsDataClassesFragment, (NotificationManager)AppComponent.getNotificationProvider(this.component).get());
                return;
            }
            case 12: {
                final SdCardBroadcastReceiver sdCardBroadcastReceiver = (SdCardBroadcastReceiver)o;
                SdCardReceiverMembersInjector.injectLogger(sdCardBroadcastReceiver, (Logger2)AppComponent.getLogProvider(this.component).get());
                // The SD-card state receiver comes from the storage config factory provider, so
                // its lifetime follows that provider's scope.
                SdCardReceiverMembersInjector.injectSdCardStateReceiver(sdCardBroadcastReceiver, (SdCardStateReceiver)AppComponent.getStorageConfigFactory(this.component).get());
                return;
            }
            case 11: {
                final ProvisioningActivity provisioningActivity = (ProvisioningActivity)o;
                provisioningActivity.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                provisioningActivity.intentFactory = (IntentFactory)AppComponent.getContentResolverProvider(this.component).get();
                // The presenter is built per injection through a component factory method, not
                // taken from a provider.
                provisioningActivity.provisioningPresentable = AppComponent.createProvisioningPresenter(this.component);
                provisioningActivity.authAttDialogFactory = (AttUiNavigator)AppComponent.getAttUiProvider(this.component).get();
                provisioningActivity.authAttConfiguration = (AttAuthSettings)AppComponent.getAttAuthSettingsProvider(this.component).get();
                provisioningActivity.attCloudSetup = (AttSetupController)AppComponent.getAttSetupControllerProvider(this.component).get();
                // Passed as a provider, so haptic feedback is obtained when the activity needs it
                // rather than at injection time.
                provisioningActivity.hapticFeedbackProvider = AppComponent.getHapticFeedbackProvider(this.component);
                return;
            }
            case 10: {
                final SyncService syncService = (SyncService)o;
                syncService.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                syncService.serviceHelper = (ServiceHelper)AppComponent.getServiceHelperProvider(this.component).get();
                SyncServiceMembersInjector.injectUploadTransport(syncService, (UploadTaskProvider)AppComponent.getUploadTransportProvider(this.component).get());
                // This result is discarded; the call only forces the sync state controller
                // provider to be resolved during injection.
                final SyncStateController syncStateController = (SyncStateController)AppComponent.getSyncStateControllerProvider(this.component).get();
                // injectUtil receives a Logger2 from the log provider, so the service's util slot
                // and its log field come from the same source.
                SyncServiceMembersInjector.injectUtil(syncService, (Logger2)AppComponent.getLogProvider(this.component).get());
                // Injected as a provider so the service reads the feature manager lazily.
                SyncServiceMembersInjector.injectProvider(syncService, AppComponent.getFeatureManagerProvider(this.component));
                SyncServiceMembersInjector.injectNotificationManager(syncService, (NotificationManager)AppComponent.getNotificationProvider(this.component).get());
                SyncServiceMembersInjector.injectSyncHandler(syncService, (SyncBackUpManager)AppComponent.getSyncModelProvider(this.component).get());
                return;
            }
            case 9: {
                final LoggingTimeOutReceiver loggingTimeOutReceiver = (LoggingTimeOutReceiver)o;
                LoggingTimeOutReceiver_MembersInjector.injectLogger(loggingTimeOutReceiver, (Logger2)AppComponent.getLogProvider(this.component).get());
                LoggingTimeOutReceiver_MembersInjector.injectLoggingController(loggingTimeOutReceiver, (LogWriter)AppComponent.getLogWriterProvider(this.component).get());
                return;
            }
            case 8: {
                final LocaleChangedBroadcastReceiver localeChangedBroadcastReceiver = (LocaleChangedBroadcastReceiver)o;
                localeChangedBroadcastReceiver.localizedStrings = (LocalizationManager)AppComponent.getLocalizationManagerProvider(this.component).get();
                // Assigned directly from the component rather than through get(), so the receiver
                // receives whatever object that accessor returns.
                localeChangedBroadcastReceiver.languageRegionProvider = AppComponent.getDescriptionHelper(this.component);
                return;
            }
            case 7: {
                final HibernationReminderReceiver hibernationReminderReceiver = (HibernationReminderReceiver)o;
                hibernationReminderReceiver.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                hibernationReminderReceiver.notificationManager = (NotificationManager)AppComponent.getNotificationProvider(this.component).get();
                hibernationReminderReceiver.hibernationHelper = (HibernationManager)AppComponent.getHibernationManagerProvider(this.component).get();
                hibernationReminderReceiver.analyticsService = (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get();
                hibernationReminderReceiver.preferencesEndPoint = (PreferencesApi)AppComponent.getPreferencesProvider(this.component).get();
                return;
            }
            case 6: {
                final GridListViewPagerFragment gridListViewPagerFragment = (GridListViewPagerFragment)o;
                gridListViewPagerFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)AppComponent.getActivityProvider(this.component).get();
                gridListViewPagerFragment.mLog = (Logger2)AppComponent.getLogProvider(this.component).get();
                gridListViewPagerFragment.mApiConfigManager = (AppConfig)AppComponent.getConfigurationBinding(this.component).get();
                gridListViewPagerFragment.featureManagerProvider = AppComponent.getBaseFeatureManagerProvider(this.component);
                gridListViewPagerFragment.authenticationStorage = (AuthTokenStorage)AppComponent.getUtilityProvider2(this.component).get();
                gridListViewPagerFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper)AppComponent.getFragmentQueryLogicHelperProvider(this.component).get();
                // Unlike case 13, this fragment has no field hiding the base placeholderHelper, so
                // a plain assignment reaches the base field.
                gridListViewPagerFragment.placeholderHelper = (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get();
                gridListViewPagerFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(this.component);
                AbstractBaseFragment_MembersInjector.injectContentActionsProvider(gridListViewPagerFragment, AppComponent.getContentActionsProvider(this.component));
                AbstractBaseFragment_MembersInjector.injectStoriesApi(gridListViewPagerFragment, AppComponent.getStoriesApi(this.component));
                AbstractBaseFragment_MembersInjector.injectCollagesProvider(gridListViewPagerFragment, AppComponent.getCollagesProvider(this.component));
                gridListViewPagerFragment.localFileDao = (ThumbnailRepository)AppComponent.getThumbnailProvider2(this.component).get();
                AbstractBaseFragment_MembersInjector.injectPrivateFolderService(gridListViewPagerFragment, AppComponent.getPrivateFolderService(this.component));
                AbstractBaseFragment_MembersInjector.injectSharingProvider(gridListViewPagerFragment, AppComponent.getSharingProvider(this.component));
                gridListViewPagerFragment.analyticsService = (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get();
                // The FileUtils result is not stored; the provider is still invoked, so any
                // creation cost or side effect happens here.
                final FileUtils fileUtils = (FileUtils)AppComponent.getFileUtilsProvider(this.component).get();
                gridListViewPagerFragment.analyticsSessionManager = (LegacyActivityHook)AppComponent.getAnalyticsSessionManagerProvider(this.component).get();
                gridListViewPagerFragment.nativeIntegration = (OfflineModeManager)AppComponent.getNativeIntegrationProvider(this.component).get();
                gridListViewPagerFragment.dialogFactory = (DialogFactory)AppComponent.getDialogFactoryProvider(this.component).get();
                gridListViewPagerFragment.intentFactory = (IntentFactory)AppComponent.getContentResolverProvider(this.component).get();
                // A new TabTitleInflater is created per injection instead of coming from the
                // component, so every fragment instance has its own.
                ViewPagerFragmentInjector.injectTabTitleInflater(gridListViewPagerFragment, new TabTitleInflater());
                ViewPagerFragmentInjector.injectTypefaceLoader(gridListViewPagerFragment, (TypefaceLoader)AppComponent.getUtilProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectPreferencesEndPoint(gridListViewPagerFragment, (PreferencesApi)AppComponent.getPreferencesProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectNotificationManager(gridListViewPagerFragment, (NotificationManager)AppComponent.getNotificationProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectDataFragmentFactory(gridListViewPagerFragment, (DataFragmentFactory)AppComponent.getFragmentUtilProvider(this.component).get());
                // Visitor util, dialogs factory and sticky album are built by component factory
                // methods, giving this fragment its own instances.
                GridListViewPagerFragmentInjector.injectVisitorUtil(gridListViewPagerFragment, AppComponent.createVisitorUtil(this.component));
                GridListViewPagerFragmentInjector.injectSearchMenuController(gridListViewPagerFragment, (SearchMenuController)AppComponent.getSearchMenuControllerProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectSearchIntentFactory(gridListViewPagerFragment, (SearchIntentFactory)AppComponent.getSearchIntentFactoryProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectMessagePresenter(gridListViewPagerFragment, (MessagePresenter)AppComponent.getMessagePresenterProvider(this.component).get());
                // The accessibility feature is passed as the component returns it, without calling
                // get().
                GridListViewPagerFragmentInjector.injectAccessibilityFeature(gridListViewPagerFragment, AppComponent.accessibilityFeature(this.component));
                GridListViewPagerFragmentInjector.injectUploadHeaderController(gridListViewPagerFragment, (UploadHeaderController)AppComponent.getLocalContentUploadFactory(this.component).get());
                GridListViewPagerFragmentInjector.injectDialogsFactory(gridListViewPagerFragment, AppComponent.createDialogsFactory(this.component));
                GridListViewPagerFragmentInjector.injectStickyAlbum(gridListViewPagerFragment, AppComponent.createStickyAlbum(this.component));
                GridListViewPagerFragmentInjector.injectResources(gridListViewPagerFragment, (Resources)AppComponent.getResourcesProvider(this.component).get());
                GridListViewPagerFragmentInjector.injectMenuVisibilityHelper(gridListViewPagerFragment, (MenuVisibilityHelper)AppComponent.getUtilProvider2(this.component).get());
                return;
            }
            case 5: {
                final FontTextView fontTextView = (FontTextView)o;
                FontTextView_MembersInjector.injectRobotoTypefaceSpan(fontTextView, (RobotoTypefaceSpan)AppComponent.getFolderItemsUxProvider(this.component).get());
                FontTextView_MembersInjector.injectFontTextViewHelper(fontTextView, (FontTextViewHelper)AppComponent.getFontTextViewHelperProvider(this.component).get());
                return;
            }
            case 4: {
                final DisclosureActivity disclosureActivity = (DisclosureActivity)o;
                // Typed as SncConfigManager although stored in a field named apiConfigManager;
                // other targets here receive ApiConfigManager from a different binding.
                disclosureActivity.apiConfigManager = (SncConfigManager)AppComponent.getSncConfigManagerProvider(this.component).get();
                disclosureActivity.nabUiUtils = (NabUiUtils)AppComponent.getNabUiUtilsProvider(this.component).get();
                disclosureActivity.permissionManager = (PermissionRequestManager)AppComponent.getPermissionManagerProvider(this.component).get();
                disclosureActivity.spanTokensHelper = (SpanTokensHelper)AppComponent.getSpanTokensHelperProvider(this.component).get();
                disclosureActivity.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                disclosureActivity.activityLauncher = (ActivityLauncher)AppComponent.getOrientationProvider(this.component).get();
                disclosureActivity.textUtils = (TextWrapper)AppComponent.getTextUtilsProvider(this.component).get();
                disclosureActivity.nabUtil = (NabUtil)AppComponent.getNabUtilProvider(this.component).get();
                disclosureActivity.analyticsSessionManager = (LegacyActivityHook)AppComponent.getAnalyticsSessionManagerProvider(this.component).get();
                disclosureActivity.analyticsService = (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get();
                disclosureActivity.pushNotificationClickHandler = (BackgroundActionHandler)AppComponent.getPushNotificationClickHandlerProvider(this.component).get();
                disclosureActivity.placeholderHelper = (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get();
                disclosureActivity.accessibilityFeatureManager = (AccessibilityAnnouncer)AppComponent.getAccessibilityFeatureManagerProvider(this.component).get();
                disclosureActivity.preferencesEndPoint = (PreferencesApi)AppComponent.getPreferencesProvider(this.component).get();
                // Passed as a provider so the activity reads feature flags when needed.
                disclosureActivity.featureManagerProvider = AppComponent.getFeatureManagerProvider(this.component);
                disclosureActivity.sipAnalytics = (AnalyticsTracker)AppComponent.analyticsProviderOf(this.component).get();
                return;
            }
            case 3: {
                final CommonAlertDialog commonAlertDialog = (CommonAlertDialog)o;
                CommonAlertDialogInjector.injectLogger(commonAlertDialog, (Logger2)AppComponent.getLogProvider(this.component).get());
                // Resolved but not stored; the call only exercises the span tokens provider during
                // injection.
                final SpanTokensHelper spanTokensHelper = (SpanTokensHelper)AppComponent.getSpanTokensHelperProvider(this.component).get();
                CommonAlertDialogInjector.injectFontProvider(commonAlertDialog, (FeatureToggle)AppComponent.getFeatureToggleProvider(this.component).get());
                // This slot is filled with a TypefaceLoader from the same provider that case 6
                // uses for injectTypefaceLoader.
                CommonAlertDialogInjector.injectDialogButtonsStrategyFactory(commonAlertDialog, (TypefaceLoader)AppComponent.getUtilProvider(this.component).get());
                return;
            }
            case 2: {
                final DeleteAccountSurveyFragment surveyFragment = (DeleteAccountSurveyFragment)o;
                surveyFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)AppComponent.getActivityProvider(this.component).get();
                surveyFragment.mLog = (Logger2)AppComponent.getLogProvider(this.component).get();
                surveyFragment.mApiConfigManager = (AppConfig)AppComponent.getConfigurationBinding(this.component).get();
                surveyFragment.featureManagerProvider = AppComponent.getBaseFeatureManagerProvider(this.component);
                surveyFragment.authenticationStorage = (AuthTokenStorage)AppComponent.getUtilityProvider2(this.component).get();
                surveyFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper)AppComponent.getFragmentQueryLogicHelperProvider(this.component).get();
                // Same base-fragment sequence as cases 6 and 13; keep the three in step when the
                // base class changes.
                surveyFragment.placeholderHelper = (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get();
                surveyFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(this.component);
                AbstractBaseFragment_MembersInjector.injectContentActionsProvider(surveyFragment, AppComponent.getContentActionsProvider(this.component));
                AbstractBaseFragment_MembersInjector.injectStoriesApi(surveyFragment, AppComponent.getStoriesApi(this.component));
                AbstractBaseFragment_MembersInjector.injectCollagesProvider(surveyFragment, AppComponent.getCollagesProvider(this.component));
                surveyFragment.localFileDao = (ThumbnailRepository)AppComponent.getThumbnailProvider2(this.component).get();
                AbstractBaseFragment_MembersInjector.injectPrivateFolderService(surveyFragment, AppComponent.getPrivateFolderService(this.component));
                AbstractBaseFragment_MembersInjector.injectSharingProvider(surveyFragment, AppComponent.getSharingProvider(this.component));
                surveyFragment.dialogFactory = (DialogFactory)AppComponent.getDialogFactoryProvider(this.component).get();
                return;
            }
            case 1: {
                final AppLaunchNotificationDismissReceiver appLaunchNotificationDismissReceiver = (AppLaunchNotificationDismissReceiver)o;
                appLaunchNotificationDismissReceiver.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                // The notification manager is requested but not kept; the receiver gets no
                // reference to it from here.
                final NotificationManager notificationManager = (NotificationManager)AppComponent.getNotificationProvider(this.component).get();
                appLaunchNotificationDismissReceiver.analyticsService = (AnalyticsService)AppComponent.getAnalyticsServiceProvider(this.component).get();
                appLaunchNotificationDismissReceiver.appLaunchNotificationHelper = (AppLaunchNotificationHelper)AppComponent.getAppLaunchNotificationHelperProvider(this.component).get();
                return;
            }
            case 0: {
                final AndroidFirebaseMessagingService androidFirebaseMessagingService = (AndroidFirebaseMessagingService)o;
                androidFirebaseMessagingService.log = (Logger2)AppComponent.getLogProvider(this.component).get();
                androidFirebaseMessagingService.firebaseMessagingUtils = (FirebaseMessagingDispatcher)AppComponent.getPushMessagingProvider(this.component).get();
                return;
            }
        }
    }
}
