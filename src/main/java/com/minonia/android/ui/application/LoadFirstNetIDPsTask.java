/*
 * Routes a dependency-injection request to one of twenty-six branches, each of which fills the
 * dependencies of one target class such as an activity, fragment, service, receiver or dialog
 * widget. An instance is built from an ApplicationComponentImpl and an integer. inject(Object)
 * switches on that integer, casts the argument to the matching type and reads every dependency
 * through static accessors on the component. Some members get a value resolved at injection time
 * through .get(), some get the accessor result itself to resolve later, and a few get objects
 * constructed on the spot. The integer is final, so one instance always serves the same branch.
 */
package com.minonia.android.ui.application;

import android.os.PowerManager;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.AccountAuthenticatorService;
import com.bridato.syncdrive.android.model.nab.AccountAuthenticatorService_MembersInjector;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.AlarmReceiver;
import com.bridato.syncdrive.android.model.util.AlarmReceiver_MembersInjector;
import com.bridato.syncdrive.android.ui.analytics.ScreenTagger;
import com.bridato.syncdrive.android.ui.gui.activities.StoryDemoActivity;
import com.bridato.syncdrive.android.ui.gui.activities.StoryDemoActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivityInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentFieldInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivityMembersInjector;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.Id3Activity;
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity;
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.battery.BatteryOptimizationReminderReceiver;
import com.minonia.android.features.flashbacks.FlashbackRegenerateBroadcast;
import com.minonia.android.features.flashbacks.FlashbackRegenerateBroadcast_MembersInjector;
import com.minonia.android.features.settings.uipreferences.presenter.UiPreferencesPresenter;
import com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment;
import com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.features.storage.fragments.StorageMeterFragmentMembersInjector;
import com.minonia.android.messaging.ui.ComposeRestoreMembersInjector;
import com.minonia.android.messaging.ui.DisplayMessageMembersInjector;
import com.minonia.android.messaging.ui.RestoreCompletedActivity;
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity;
import com.minonia.android.messaging.ui.SmsReceiver;
import com.minonia.android.notification.actionservice.NotificationActionActivity;
import com.minonia.android.passcodeprompt.SecurityPasscodePromptDialogActivity;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverResultFragment;
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingSettingsFragment;
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtonsMembersInjector;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueueService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueueServiceMembersInjector;

import dagger.android.AndroidInjector;

/**
 * Implements Dagger's AndroidInjector contract with a single class for many targets: the
 * injectorId chosen at construction decides which target type inject expects. A maintainer adding
 * a target needs a new case number and must build the instance with that number.
 */
final class LoadFirstNetIDPsTask implements AndroidInjector {
    /**
     * Every dependency in every branch is read from this one component through static accessors
     * that take it as their argument. No branch writes to it.
     */
    private final ApplicationComponentImpl component;
    /**
     * Values 0 through 24 select a specific case. Any other int, including negatives, falls to the
     * default branch, which treats the argument as a WaitingForWifiFragment.
     */
    public final int injectorId;

    /**
     * Nothing is checked here. An id paired with the wrong target type is only discovered when
     * inject runs and the cast fails.
     */
    public LoadFirstNetIDPsTask(ApplicationComponentImpl appComponent, int i) {
        this.injectorId = i;
        this.component = appComponent;
    }

    // Injects the members of the target selected by injectorId.
    @Override
    public final void inject(Object obj) {
        // The component is read once into a local so every accessor call in the chosen branch uses
        // the same instance.
        ApplicationComponentImpl appComponent = this.component;
        // Each case begins with an unchecked cast of obj. Passing an object of another type throws
        // ClassCastException before any member is set. Every case ends in return, so exactly one
        // branch runs per call and no case falls through into the next.
        switch (this.injectorId) {
            // AccountAuthenticatorService receives seven members, all through static injector
            // methods rather than direct field writes.
            case 0:
                AccountAuthenticatorService accountAuthenticatorService = (AccountAuthenticatorService) obj;
                AccountAuthenticatorService_MembersInjector.injectMLog(accountAuthenticatorService, ApplicationComponentImpl.getLogProvider(appComponent).get());
                AccountAuthenticatorService_MembersInjector.injectMPackageNameHelper(accountAuthenticatorService, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
                // Unlike its neighbours, the getUserUtils result is passed as-is, with no .get()
                // call, so the service holds whatever that accessor returns rather than a value
                // resolved now.
                AccountAuthenticatorService_MembersInjector.injectMPackageSignatureHelperProvider(accountAuthenticatorService, ApplicationComponentImpl.getUserUtils(appComponent));
                AccountAuthenticatorService_MembersInjector.injectAndroidAccountHelper(accountAuthenticatorService, ApplicationComponentImpl.getAccountHelperProvider(appComponent).get());
                AccountAuthenticatorService_MembersInjector.injectNabSyncManager(accountAuthenticatorService, ApplicationComponentImpl.getNabSyncManagerProvider(appComponent).get());
                AccountAuthenticatorService_MembersInjector.injectPreferencesEndPointImpl(accountAuthenticatorService, ApplicationComponentImpl.getBasePreferencesProvider(appComponent).get());
                AccountAuthenticatorService_MembersInjector.injectUsageManager(accountAuthenticatorService, ApplicationComponentImpl.getDvUserProvider(appComponent).get());
                return;
            // Mixes direct field writes with an injector method. The direct writes only compile
            // while log and analyticsService stay accessible from this package, so narrowing their
            // visibility in AlertActivity breaks this file.
            case 1:
                AlertActivity alertActivity = (AlertActivity) obj;
                alertActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                alertActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
                AlertActivityInjector.injectDialogFactory(alertActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get());
                return;
            // The receiver gets four values from the component plus an analytics helper that is
            // constructed here.
            case 2:
                BatteryOptimizationReminderReceiver batteryOptimizationReminderReceiver = (BatteryOptimizationReminderReceiver) obj;
                batteryOptimizationReminderReceiver.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                batteryOptimizationReminderReceiver.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
                batteryOptimizationReminderReceiver.batteryOptimizationReminderHelper = ApplicationComponentImpl.getBatteryFeature(appComponent);
                batteryOptimizationReminderReceiver.preferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(appComponent).get();
                // A new BatteryOptimizationAnalytics is built on every call from log, analytics,
                // preference store, getBatteryFeature2 and the feature-manager accessor result.
                // That last argument is passed unresolved, so each injected receiver owns its own
                // analytics object.
                batteryOptimizationReminderReceiver.batteryOptimizationAnalytics = new BatteryOptimizationAnalytics(ApplicationComponentImpl.getLogProvider(appComponent).get(), ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get(), ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get(), ApplicationComponentImpl.getBatteryFeature2(appComponent), ApplicationComponentImpl.getFeatureManagerProvider(appComponent));
                return;
            // The first fourteen member writes, up to the image-editor helper, form a
            // base-fragment block. The same block in the same order opens cases 16, 19, 20, 23 and
            // the default branch. Adding or changing a base-fragment member means editing all six
            // copies.
            case 3:
                ConnectionsViewPagerFragment connectionsViewPagerFragment = (ConnectionsViewPagerFragment) obj;
                connectionsViewPagerFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                connectionsViewPagerFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                connectionsViewPagerFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                // This field takes the accessor result itself rather than a .get() value, so the
                // fragment resolves the feature manager when it needs it. mBundleHelperProvider
                // and the BaseFragmentMembersInjector calls below follow the same unresolved
                // pattern.
                connectionsViewPagerFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                connectionsViewPagerFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                connectionsViewPagerFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                connectionsViewPagerFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                connectionsViewPagerFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(connectionsViewPagerFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(connectionsViewPagerFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(connectionsViewPagerFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                connectionsViewPagerFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(connectionsViewPagerFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(connectionsViewPagerFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // After the base block come members for the list-fragment and fragment-field
                // layers, and the branch ends with the fragment factory.
                connectionsViewPagerFragment.analyticsApi = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
                FileUtils fileUtils = ApplicationComponentImpl.getUtilProvider3(appComponent).get();
                connectionsViewPagerFragment.analyticsSessionApi = ApplicationComponentImpl.getAnalyticsSessionProvider(appComponent).get();
                connectionsViewPagerFragment.nativeIntegration = ApplicationComponentImpl.getNativeIntegrationProvider(appComponent).get();
                connectionsViewPagerFragment.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
                connectionsViewPagerFragment.contentMockable = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
                // A fresh TabTitleInflater is created per injection with its no-argument
                // constructor, so fragments never share one.
                ListFragmentInjector.injectWidgetLoader(connectionsViewPagerFragment, new TabTitleInflater());
                ListFragmentInjector.injectUxUtil(connectionsViewPagerFragment, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                // The NabUtil cast narrows whatever the accessor's get() returns. If that binding
                // ever yields another type, this line throws ClassCastException.
                FragmentFieldInjector.injectNabUtil(connectionsViewPagerFragment, (NabUtil) ApplicationComponentImpl.getNabUtilProvider(appComponent).get());
                FragmentFieldInjector.injectNabUiUtilsConnection(connectionsViewPagerFragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
                FragmentFieldInjector.injectBackupHelper(connectionsViewPagerFragment, ApplicationComponentImpl.getSharedBinding(appComponent).get());
                FragmentFieldInjector.injectSyncSettings(connectionsViewPagerFragment, ApplicationComponentImpl.getSyncUtilProvider(appComponent).get());
                FragmentFieldInjector.injectPermissionManager(connectionsViewPagerFragment, ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get());
                // ScreenTagger is constructed per injection from analytics, log, the nab sync
                // manager and a second NabUtil-cast get() call. Its arguments are evaluated left
                // to right before the constructor runs.
                FragmentFieldInjector.injectAnalyticsUtil(connectionsViewPagerFragment, new ScreenTagger(ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get(), ApplicationComponentImpl.getLogProvider(appComponent).get(), ApplicationComponentImpl.getNabSyncManagerProvider(appComponent).get(), (NabUtil) ApplicationComponentImpl.getNabUtilProvider(appComponent).get()));
                // Here the cast is applied to the accessor result itself, not to a get() value, so
                // the fragment receives that object directly.
                FragmentFieldInjector.injectLocalyticsService(connectionsViewPagerFragment, (com.minonia.android.analytics.service.localytics.ContactsFragmentProvider) ApplicationComponentImpl.getLocalyticsProvider(appComponent));
                FragmentFieldInjector.injectPreferences(connectionsViewPagerFragment, ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get());
                FragmentFieldInjector.injectFragmentFactory(connectionsViewPagerFragment, ApplicationComponentImpl.getFragmentProviderBinding(appComponent).get());
                return;
            // Only thumbnailService is set. This fragment does not receive the base-fragment
            // block.
            case 4:
                ContentCleanUpSourcesFragment contentCleanUpSourcesFragment = (ContentCleanUpSourcesFragment) obj;
                contentCleanUpSourcesFragment.thumbnailService = ApplicationComponentImpl.getThumbnailProvider(appComponent).get();
                return;
            // The same getUtilProvider accessor that feeds the typeface member here also feeds the
            // list fragment's UxUtil in case 3 and PermissionActivity's font util in case 11.
            case 5:
                DialogButtons dialogButtons = (DialogButtons) obj;
                DialogButtonsMembersInjector.injectTypefaceProvider(dialogButtons, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                DialogButtonsMembersInjector.injectLayoutInflater(dialogButtons, ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get());
                DialogButtonsMembersInjector.injectUiHelper(dialogButtons, ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
                return;
            // The configuration member receives the feature-manager accessor result unresolved,
            // while the other members get resolved values or the flashbacksUtil result.
            case 6:
                FlashbackRegenerateBroadcast flashbackRegenerateBroadcast = (FlashbackRegenerateBroadcast) obj;
                FlashbackRegenerateBroadcast_MembersInjector.injectConfigurationProvider(flashbackRegenerateBroadcast, ApplicationComponentImpl.getFeatureManagerProvider(appComponent));
                FlashbackRegenerateBroadcast_MembersInjector.injectNabUtil(flashbackRegenerateBroadcast, (NabUtil) ApplicationComponentImpl.getNabUtilProvider(appComponent).get());
                StorageUpgradeIntentProvider storageUpgradeIntentProvider = ApplicationComponentImpl.getPhotoProvider(appComponent).get();
                FlashbackRegenerateBroadcast_MembersInjector.injectPreferencesUtil(flashbackRegenerateBroadcast, ApplicationComponentImpl.getPreferencesUtilProvider(appComponent).get());
                FlashbackRegenerateBroadcast_MembersInjector.injectLogger(flashbackRegenerateBroadcast, ApplicationComponentImpl.getLogProvider(appComponent).get());
                // flashbacksUtil is called without .get(), so the helper is whatever that accessor
                // returns at this moment.
                FlashbackRegenerateBroadcast_MembersInjector.injectFlashbacksHelper(flashbackRegenerateBroadcast, ApplicationComponentImpl.flashbacksUtil(appComponent));
                return;
            // Two direct field writes. Both fields must stay visible to this package.
            case 7:
                Id3Activity id3Activity = (Id3Activity) obj;
                id3Activity.id3Authenticator = ApplicationComponentImpl.getId3AuthenticatorProvider(appComponent).get();
                id3Activity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                return;
            // createSyncUtilities is invoked as part of every injection, and its result is handed
            // straight to the receiver's sync configuration.
            case 8:
                AlarmReceiver alarmReceiver = (AlarmReceiver) obj;
                AlarmReceiver_MembersInjector.injectLogger(alarmReceiver, ApplicationComponentImpl.getLogProvider(appComponent).get());
                AlarmReceiver_MembersInjector.injectSyncConfiguration(alarmReceiver, ApplicationComponentImpl.createSyncUtilities(appComponent));
                return;
            // All five members are direct field writes. The presentable comes from
            // composeNodeFactory, called without .get().
            case 9:
                MsisdnMismatchActivity msisdnMismatchActivity = (MsisdnMismatchActivity) obj;
                msisdnMismatchActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                msisdnMismatchActivity.authAttDialogFactory = ApplicationComponentImpl.getAttUiProvider(appComponent).get();
                msisdnMismatchActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
                msisdnMismatchActivity.msisdnMismatchPresentable = ApplicationComponentImpl.composeNodeFactory(appComponent);
                msisdnMismatchActivity.spanTokensHelper = ApplicationComponentImpl.getSpanTokensHelperProvider(appComponent).get();
                return;
            // DispatcherProvider is created with new on each injection rather than read from the
            // component, so every NotificationActionActivity gets its own.
            case 10:
                NotificationActionActivity notificationActionActivity = (NotificationActionActivity) obj;
                notificationActionActivity.notificationActionServices = ApplicationComponentImpl.getNotificationActionServicesProvider(appComponent).get();
                notificationActionActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
                notificationActionActivity.coroutineContextProvider = new DispatcherProvider();
                return;
            // The largest single-type branch sets twenty-five members, all through
            // PermissionActivityMembersInjector. The notification accessor is read twice: once
            // inside the MmNotificationHandler constructor and once for injectNotificationManager.
            case 11:
                PermissionActivity permissionActivity = (PermissionActivity) obj;
                PermissionActivityMembersInjector.injectMApiConfigManager(permissionActivity, ApplicationComponentImpl.getSncConfigManagerProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMNabUiUtils(permissionActivity, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMPermissionManager(permissionActivity, ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMSpanTokensHelper(permissionActivity, ApplicationComponentImpl.getSpanTokensHelperProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMCustomTypefaceSpan(permissionActivity, ApplicationComponentImpl.getFolderItemsUxProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMLog(permissionActivity, ApplicationComponentImpl.getLogProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMActivityLauncher(permissionActivity, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMTextUtils(permissionActivity, ApplicationComponentImpl.getTextUtilsProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMFontUtil(permissionActivity, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMDialogFactory(permissionActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get());
                PermissionActivityMembersInjector.injectReachability(permissionActivity, ApplicationComponentImpl.getReachabilityProvider(appComponent).get());
                PermissionActivityMembersInjector.injectMThreadFactory(permissionActivity, ApplicationComponentImpl.getThreadFactoryProvider(appComponent).get());
                // NabUtil for this activity comes from getCloudAppNabUtilProvider, not from the
                // getNabUtilProvider accessor used in cases 3 and 6.
                PermissionActivityMembersInjector.injectMNabUtil(permissionActivity, ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent).get());
                PermissionActivityMembersInjector.injectAnalyticsSessionManager(permissionActivity, ApplicationComponentImpl.getAnalyticsSessionProvider(appComponent).get());
                // A new MmNotificationHandler is built per injection from four resolved values:
                // main activity, log, context and notification manager.
                PermissionActivityMembersInjector.injectMmNotificationHandler(permissionActivity, new MmNotificationHandler(ApplicationComponentImpl.getMainActivityProvider(appComponent).get(), ApplicationComponentImpl.getLogProvider(appComponent).get(), ApplicationComponentImpl.getContextProvider(appComponent).get(), ApplicationComponentImpl.getNotificationProvider(appComponent).get()));
                PermissionActivityMembersInjector.injectPushNotificationClickHandler(permissionActivity, ApplicationComponentImpl.getPushNotificationClickHandlerProvider(appComponent).get());
                PermissionActivityMembersInjector.injectPlaceholderHelper(permissionActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get());
                PermissionActivityMembersInjector.injectAccessibilityFeatureManager(permissionActivity, ApplicationComponentImpl.getAccessibilityFeatureManagerProvider(appComponent).get());
                PermissionActivityMembersInjector.injectNotificationManager(permissionActivity, ApplicationComponentImpl.getNotificationProvider(appComponent).get());
                // The preferences accessor's get() result is cast to PreferencesApi here. Case 2
                // assigns the same accessor's value without a cast.
                PermissionActivityMembersInjector.injectPreferencesEndPoint(permissionActivity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent).get());
                // This is the only branch using getPermissionFeatureManagerProvider, and it is
                // passed unresolved.
                PermissionActivityMembersInjector.injectFeatureManagerProvider(permissionActivity, ApplicationComponentImpl.getPermissionFeatureManagerProvider(appComponent));
                PermissionActivityMembersInjector.injectFontNames(permissionActivity, ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
                PermissionActivityMembersInjector.injectAnalyticsService(permissionActivity, ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get());
                PermissionActivityMembersInjector.injectBuild(permissionActivity, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
                PermissionActivityMembersInjector.injectSipAnalytics(permissionActivity, ApplicationComponentImpl.analyticsProviderOf(appComponent).get());
                return;
            // Four direct field writes. The intent factory comes from getContentResolverProvider,
            // as in case 9.
            case 12:
                RestoreCompletedActivity restoreCompletedActivity = (RestoreCompletedActivity) obj;
                restoreCompletedActivity.defaultSmsAppUtils = ApplicationComponentImpl.getMessagingClientFactory(appComponent).get();
                restoreCompletedActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                restoreCompletedActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
                restoreCompletedActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
                return;
            // Members are set through ComposeRestoreMembersInjector. This branch and case 12 both
            // read getMessagingClientFactory.
            case 13:
                RestoreSetDefaultSmsAppQuestionActivity restoreSetDefaultSmsAppQuestionActivity = (RestoreSetDefaultSmsAppQuestionActivity) obj;
                ComposeRestoreMembersInjector.injectLog(restoreSetDefaultSmsAppQuestionActivity, ApplicationComponentImpl.getLogProvider(appComponent).get());
                ComposeRestoreMembersInjector.injectRestoreConfigurations(restoreSetDefaultSmsAppQuestionActivity, ApplicationComponentImpl.getMessagingFactory(appComponent).get());
                ComposeRestoreMembersInjector.injectRestoreDefaultSmsAppUtils(restoreSetDefaultSmsAppQuestionActivity, ApplicationComponentImpl.getMessagingClientFactory(appComponent).get());
                ComposeRestoreMembersInjector.injectToastFactory(restoreSetDefaultSmsAppQuestionActivity, ApplicationComponentImpl.getToastFactoryProvider(appComponent).get());
                ComposeRestoreMembersInjector.injectDialogFactory(restoreSetDefaultSmsAppQuestionActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get());
                return;
            // Three direct field writes: log, dialog factory and analytics service.
            case 14:
                SecurityPasscodePromptDialogActivity securityPasscodePromptDialogActivity = (SecurityPasscodePromptDialogActivity) obj;
                securityPasscodePromptDialogActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                securityPasscodePromptDialogActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
                securityPasscodePromptDialogActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
                return;
            // The presenter and search-item accessors here are the same ones used by
            // TaggingSettingsFragment in case 22.
            case 15:
                SettingTaggingActivity settingTaggingActivity = (SettingTaggingActivity) obj;
                settingTaggingActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                settingTaggingActivity.presenter = ApplicationComponentImpl.getSpmPresenterProvider(appComponent).get();
                settingTaggingActivity.searchItemActionProvider = ApplicationComponentImpl.getSearchItemActionProvider(appComponent).get();
                return;
            // Opens with the shared base-fragment block, then seven sign-up-specific members.
            case 16:
                SignUpFlowSelectDataClassesFragment signUpFlowSelectDataClassesFragment = (SignUpFlowSelectDataClassesFragment) obj;
                signUpFlowSelectDataClassesFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                signUpFlowSelectDataClassesFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                signUpFlowSelectDataClassesFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                signUpFlowSelectDataClassesFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                signUpFlowSelectDataClassesFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                signUpFlowSelectDataClassesFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                signUpFlowSelectDataClassesFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                signUpFlowSelectDataClassesFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                signUpFlowSelectDataClassesFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectMNabUiUtils(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectMNabUtil(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getVzNabUtilProvider(appComponent).get());
                // authenticationStorage was already written directly in the base block. This
                // second write goes through the subclass injector using the same
                // getUtilityProvider2 accessor.
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectMAuthenticationStorage(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getUtilityProvider2(appComponent).get());
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectSelectDataClassesListener(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getSignUpListenerProvider(appComponent).get());
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectDialogFactory(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get());
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectNotificationManager(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getNotificationProvider(appComponent).get());
                SignUpFlowSelectDataClassesFragment_MembersInjector.injectFeatureFlag(signUpFlowSelectDataClassesFragment, ApplicationComponentImpl.getFeatureFlagProvider(appComponent).get());
                return;
            // The SmsReceiver cast is inlined into the single call, and its one member is filled
            // from getTicker.
            case 17:
                DisplayMessageMembersInjector.injectPowerManager((SmsReceiver) obj, ApplicationComponentImpl.getTicker(appComponent).get());
                return;
            // Only placeholderHelper is set. This fragment does not receive the base-fragment
            // block.
            case 18:
                ((SpaceSaverResultFragment) obj).placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                return;
            // The shared base-fragment block is followed by two filter-specific fields.
            case 19:
                StickyFilterFragment stickyFilterFragment = (StickyFilterFragment) obj;
                stickyFilterFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                stickyFilterFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                stickyFilterFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                stickyFilterFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                stickyFilterFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                stickyFilterFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                stickyFilterFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                stickyFilterFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(stickyFilterFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(stickyFilterFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(stickyFilterFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                stickyFilterFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(stickyFilterFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(stickyFilterFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                stickyFilterFragment.sortAndFilterUtils = ApplicationComponentImpl.getSortFilterUtilProvider(appComponent).get();
                // Reads the same getBuildWrapperFactory accessor that feeds PermissionActivity's
                // injectBuild in case 11.
                stickyFilterFragment.build = ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get();
                return;
            // The shared base-fragment block is followed by eleven storage-meter members set
            // through StorageMeterFragmentMembersInjector.
            case 20:
                StorageMeterFragment storageMeterFragment = (StorageMeterFragment) obj;
                storageMeterFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                storageMeterFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                storageMeterFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                storageMeterFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                storageMeterFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                storageMeterFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                storageMeterFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                storageMeterFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(storageMeterFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(storageMeterFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(storageMeterFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                storageMeterFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storageMeterFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(storageMeterFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // The offline-mode member is filled from getNativeIntegrationProvider, the same
                // accessor case 3 uses for nativeIntegration.
                StorageMeterFragmentMembersInjector.injectOfflineModeManager(storageMeterFragment, ApplicationComponentImpl.getNativeIntegrationProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectTextStyleUtils(storageMeterFragment, ApplicationComponentImpl.getSpanTokensHelperProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectPreferencesApi(storageMeterFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectNabUiUtils(storageMeterFragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectActivityLauncher(storageMeterFragment, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectStorageMeterFeature(storageMeterFragment, ApplicationComponentImpl.getStorageFeatureProvider(appComponent).get());
                ApplicationComponentImpl.usageModel(appComponent);
                // The usage provider comes from getDvUserProvider, the accessor case 0 uses for
                // its usage manager.
                StorageMeterFragmentMembersInjector.injectUsageProvider(storageMeterFragment, ApplicationComponentImpl.getDvUserProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectFormatUtils(storageMeterFragment, ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectStorageStringProvider(storageMeterFragment, ApplicationComponentImpl.getStorageStringProvider(appComponent).get());
                // getPlaceholderHelperProvider is read again here for the resource formatter,
                // after already filling placeholderHelper in the base block.
                StorageMeterFragmentMembersInjector.injectResourceFormatter(storageMeterFragment, ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get());
                StorageMeterFragmentMembersInjector.injectResourceHelper(storageMeterFragment, ApplicationComponentImpl.getSyncDisplayStateProvider(appComponent).get());
                return;
            // Two direct field writes, then three members set through set-prefixed methods on
            // StoryDemoActivityMembersInjector.
            case 21:
                StoryDemoActivity storyDemoActivity = (StoryDemoActivity) obj;
                storyDemoActivity.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                storyDemoActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
                StoryDemoActivityMembersInjector.setMediaControllerFactory(storyDemoActivity, ApplicationComponentImpl.getMediaProvider2(appComponent).get());
                StoryDemoActivityMembersInjector.setUriUtils(storyDemoActivity, ApplicationComponentImpl.getNetWrapperProvider(appComponent).get());
                StoryDemoActivityMembersInjector.setApiConfigManager(storyDemoActivity, ApplicationComponentImpl.getConfigurationBinding(appComponent).get());
                return;
            // The presenter and search-item members reuse case 15's accessors, and a new
            // LabelFlagViewModel is built per injection around the resolved log.
            case 22:
                TaggingSettingsFragment taggingSettingsFragment = (TaggingSettingsFragment) obj;
                taggingSettingsFragment.presenter = ApplicationComponentImpl.getSpmPresenterProvider(appComponent).get();
                taggingSettingsFragment.searchItemActionProvider = ApplicationComponentImpl.getSearchItemActionProvider(appComponent).get();
                taggingSettingsFragment.labelFlagViewModel = new LabelFlagViewModel(ApplicationComponentImpl.getLogProvider(appComponent).get());
                return;
            // The shared base-fragment block is followed by three preferences-screen members.
            case 23:
                UiPreferencesFragment uiPreferencesFragment = (UiPreferencesFragment) obj;
                uiPreferencesFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                uiPreferencesFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                uiPreferencesFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                uiPreferencesFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                uiPreferencesFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                uiPreferencesFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                uiPreferencesFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                uiPreferencesFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(uiPreferencesFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(uiPreferencesFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(uiPreferencesFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                uiPreferencesFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(uiPreferencesFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(uiPreferencesFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // uiPreferencesModel is called once for the presenter and again for the field on
                // the next line. The two share an object only if that accessor returns the same
                // one each time.
                uiPreferencesFragment.presenter = new UiPreferencesPresenter(ApplicationComponentImpl.uiPreferencesModel(appComponent));
                uiPreferencesFragment.uiPreferencesModel = ApplicationComponentImpl.uiPreferencesModel(appComponent);
                uiPreferencesFragment.tagEventUiPreferencesSetting = ApplicationComponentImpl.getObserverProvider(appComponent).get();
                return;
            // Five members are set through UploadQueueServiceMembersInjector, all as resolved
            // get() values.
            case 24:
                UploadQueueService uploadQueueService = (UploadQueueService) obj;
                UploadQueueServiceMembersInjector.injectLogger(uploadQueueService, ApplicationComponentImpl.getLogProvider(appComponent).get());
                UploadQueueServiceMembersInjector.injectUploadFlags(uploadQueueService, ApplicationComponentImpl.getUploadFlagsProvider(appComponent).get());
                UploadQueueServiceMembersInjector.injectTransferListener(uploadQueueService, ApplicationComponentImpl.getNetworkBinding(appComponent).get());
                UploadQueueServiceMembersInjector.injectUploadProvider(uploadQueueService, ApplicationComponentImpl.getUploadTaskProvider(appComponent).get());
                UploadQueueServiceMembersInjector.injectServiceHelper(uploadQueueService, ApplicationComponentImpl.getServiceHelperProvider(appComponent).get());
                return;
            // Reached for every injectorId other than 0 through 24. After the shared base-fragment
            // block it sets three Wi-Fi-wait members.
            default:
                WaitingForWifiFragment waitingForWifiFragment = (WaitingForWifiFragment) obj;
                waitingForWifiFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                waitingForWifiFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                waitingForWifiFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                waitingForWifiFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                waitingForWifiFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                waitingForWifiFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                waitingForWifiFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                waitingForWifiFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(waitingForWifiFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(waitingForWifiFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(waitingForWifiFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                waitingForWifiFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(waitingForWifiFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(waitingForWifiFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // The preferences get() result is cast to PreferencesApi, as in cases 11 and 20.
                WaitingForWifiFragmentMembersInjector.injectPreferences(waitingForWifiFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent).get());
                WaitingForWifiFragmentMembersInjector.injectErrorDialogHelper(waitingForWifiFragment, ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get());
                // getPlaceholderHelperProvider fills the text styler as well as placeholderHelper
                // above, matching how case 20 reuses it for its resource formatter.
                WaitingForWifiFragmentMembersInjector.injectTextStyler(waitingForWifiFragment, ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get());
                return;
        }
    }
}
