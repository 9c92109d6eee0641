/*
 * Fills the dependency fields of twenty-two classes from the accessors of a shared
 * ApplicationComponentImpl. Each GetSecretTask instance serves one target class: the caseId given
 * to the constructor picks a branch of the switch in inject, which casts the argument to that
 * class and writes each dependency, either straight into a field or through a static helper of a
 * matching MembersInjector or Injector class. Most values are resolved with get() at the moment of
 * injection, while a few fields receive an accessor's return value without a get() call. The seven
 * branches that use BaseFragmentMembersInjector first repeat the same fourteen base-fragment steps
 * and then add their own.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.analytics.termsandconditions.header.TosHeaderStoreFactory;
import com.bridato.syncdrive.android.model.analytics.termsandconditions.header.TosHeaderTrackerFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.BootReceiver;
import com.bridato.syncdrive.android.model.util.BroadcastReceiverInjector;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivityInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AppConfigurationFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentFieldInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.receiver.UpdateInstalledReceiver;
import com.bridato.syncdrive.android.ui.receiver.UpdateInstalledReceiverMembersInjector;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity;
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpPresenter;
import com.minonia.android.features.capsyl.onboarding.OnboardingComposableActivity;
import com.minonia.android.features.hibernation.HibernationReminderActivity;
import com.minonia.android.features.music.MusicIntentReceiver;
import com.minonia.android.features.music.MusicIntentReceiverMembersInjector;
import com.minonia.android.features.restore.RestoreForeGroundService;
import com.minonia.android.features.restore.RestoreForegroundServiceInjector;
import com.minonia.android.features.storage.view.StorageInfoFragment;
import com.minonia.android.managestorage.plans.dialogs.ManageStorageProgressDialog;
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity;
import com.minonia.android.settings.provider.dataclasses.DataclassesProvider;
import com.minonia.android.settings.provider.dataclasses.DataclassesProviderMembersInjector;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.uservalidation.view.UserValidationActivity;
import com.minonia.mobilecomponents.android.clientsync.SyncService;
import com.minonia.mobilecomponents.android.clientsync.SyncService_MembersInjector;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitleMembersInjector;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.android.AndroidInjector;

/**
 * Members injector that fills the dependencies of one injection target, chosen by the case id.
 */
final class GetSecretTask implements AndroidInjector {
    /**
     * Component whose static accessors supply every dependency; it is passed into each accessor
     * call rather than called on directly, and this class never replaces it after construction.
     */
    private final ApplicationComponentImpl component;
    /**
     * Selects the switch branch in inject and so the only class this instance can handle; 0 to 20
     * each name one class, and any other value, negative ones included, falls to the default
     * branch.
     */
    public final int caseId;

    /**
     * Stores the pair and does nothing else, so a caseId that does not match the objects later
     * passed to inject is only detected there, as a ClassCastException from the branch's cast.
     */
    public GetSecretTask(ApplicationComponentImpl component, int caseId) {
        this.caseId = caseId;
        this.component = component;
    }

    /**
     * Writes all of one target's dependencies in a single call, with no return value; each call
     * resolves fresh get() results, so injecting the same object twice overwrites its fields with
     * whatever the providers return the second time.
     */
    @Override
    public final void inject(Object t) {
        // Every branch ends in break; without it control would run into the next branch, whose
        // cast to a different class would throw ClassCastException after the first target had
        // already been filled.
        switch (caseId) {
            case 0:
            {
                // The cast is the only check that t fits caseId; a wrong class throws
                // ClassCastException before any field is written, while a null t passes the cast
                // and then throws NullPointerException at the first field write below.
                AppConfigurationFragment target = (AppConfigurationFragment)t;
                // Local copy of the component used only as the argument to each static accessor;
                // the same pattern repeats in every branch.
                final ApplicationComponentImpl appComponent = this.component;

                // Start of the fourteen base-fragment steps that cases 0, 1, 7, 14, 16, 17 and 18
                // each repeat in this same order; a change to the base fragment's dependencies
                // must be made in all seven copies.
                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                // No get() here: the field receives the accessor's return value itself rather than
                // an instance resolved now, so the fragment does the lookup whenever it needs it.
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent)
                        .get();
                // Like featureManagerProvider, this field is handed the accessor's value
                // unresolved, unlike the neighbouring fields that call get().
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                // These base-fragment helpers also receive accessor values without get(), so what
                // the fragment stores is decided by BaseFragmentMembersInjector, not here.
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent)
                        .get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                        ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // After the base steps come the three grid-list steps, which resolve their values
                // with get() at injection time.
                GridListFragmentInjector
                        .injectNabUiUtils(target,
                                ApplicationComponentImpl.getNabUiUtilsProvider(appComponent)
                                        .get());
                GridListFragmentInjector
                        .injectTypefaceUtil(target, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                // The accessor that filled placeholderHelper above also feeds the text utility;
                // whether both end up as one shared instance depends on how that provider is
                // scoped, not on this class.
                GridListFragmentInjector
                        .injectTextUtil(target, ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get());
                // Leaves the switch once the grid-list steps are done, so no later branch sees
                // this target.
                break;
            }
            case 1:
            {
                // Same base-fragment steps as case 0, with one version-screen dependency added in
                // place of the grid-list ones.
                AppVersionFragment target = (AppVersionFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // The diagnostic-logs helper is resolved once here and passed to injectCapsylUtil;
                // no other branch in this method uses this accessor.
                AppVersionFragmentInjector
                        .injectCapsylUtil(target, ApplicationComponentImpl.getDiagnosticLogsHelper(appComponent).get());
                break;
            }
            case 2:
            {
                // Receiver with a single dependency: no field is written directly, and the one
                // value goes through BroadcastReceiverInjector.
                BootReceiver target = (BootReceiver)t;
                final ApplicationComponentImpl appComponent = this.component;

                BroadcastReceiverInjector.injectBootHandler(target,
                        ApplicationComponentImpl.getModelUtilProvider(appComponent).get());
                break;
            }
            case 3:
            {
                // Activity branch with no base-class steps, so every field is written directly,
                // mostly with values resolved by get().
                ContentCleanupActivity target = (ContentCleanupActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.contentCleanUpDefaultSources = ApplicationComponentImpl.getContentCleanUpDefaultSourcesProvider(appComponent)
                        .get();
                // The presenter is built here with new, from a shared-preferences value and a
                // feedback value, so each injected activity gets its own presenter instance rather
                // than one taken from the component.
                target.contentCleanUpPresenter = new
                        ContentCleanUpPresenter(ApplicationComponentImpl.getSharedPreferencesProvider(appComponent).get(),
                        ApplicationComponentImpl.getFeedbackProvider(appComponent).get());
                // Handed the accessor's value without get(), so delete tasks are obtained by the
                // activity itself rather than fixed at injection.
                target.deleteTaskProvider = ApplicationComponentImpl.getDeleteTaskProvider(appComponent);
                target.contentCleanupAnalytics = ApplicationComponentImpl.getContentCleanUpProvider(appComponent)
                        .get();
                target.permissionHandler = ApplicationComponentImpl.getUserPermission(appComponent)
                        .get();
                target.accessibilityManager = ApplicationComponentImpl.getTaskProvider(appComponent)
                        .get();
                break;
            }
            case 4:
            {
                // All three dependencies go through DataclassesProviderMembersInjector with values
                // resolved now; the order of the calls only decides which provider's get() runs
                // first.
                DataclassesProvider target = (DataclassesProvider)t;
                final ApplicationComponentImpl appComponent = this.component;

                DataclassesProviderMembersInjector
                        .injectLogger(target, ApplicationComponentImpl.logProvider(appComponent).get());
                DataclassesProviderMembersInjector.injectSettings(target,
                        ApplicationComponentImpl.getDataclassesStoreProvider(appComponent).get());
                DataclassesProviderMembersInjector.injectDatabaseHelper(target,
                                                   ApplicationComponentImpl.getDatabaseHelperProvider(
                                                    appComponent).get());
                break;
            }
            case 5:
            {
                // Three values for DialogTitle, all via its members injector; the font-names
                // accessor here also fills fontNames in case 14.
                DialogTitle target = (DialogTitle)t;
                final ApplicationComponentImpl appComponent = this.component;

                DialogTitleMembersInjector
                        .injectLayoutInflater(target, ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get());
                DialogTitleMembersInjector
                        .injectTypefaceProvider(target, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                DialogTitleMembersInjector
                        .injectUiHelper(target, ApplicationComponentImpl.getFontNamesProvider(appComponent).get());
                break;
            }
            case 6:
            {
                // Activity branch whose last step, unlike the others, hands over
                // featureManagerProvider without get(), matching how the base fragments receive
                // it.
                HibernationReminderActivity target = (HibernationReminderActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.hibernationHelper = ApplicationComponentImpl.getHibernationHelperProvider(appComponent).get();
                target.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent)
                        .get();
                target.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent)
                        .get();
                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                break;
            }
            case 7:
            {
                // List fragment: the fourteen base steps, then analytics, session, offline-mode
                // and dialog fields, then the ListFragmentInjector calls.
                ListFragment target = (ListFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // Fields after this point are specific to the list fragment and are resolved with
                // get() at injection time.
                target.analyticsApi = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
                FileUtils fileUtils = ApplicationComponentImpl.getFileUtilsProvider(appComponent)
                        .get();
                target.analyticsSessionApi = ApplicationComponentImpl.getLegacyActivityHookProvider(appComponent)
                        .get();
                target.nativeIntegration = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent)
                        .get();
                target.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent)
                        .get();
                ListFragmentInjector.injectIntentFactory(target, ApplicationComponentImpl.getContentResolverProvider(appComponent)
                        .get());
                // A new TabTitleInflater is created for each injection instead of being taken from
                // the component, so no two fragments share one.
                ListFragmentInjector
                        .injectWidgetLoader(target, new TabTitleInflater());
                ListFragmentInjector
                        .injectUxUtil(target, ApplicationComponentImpl.getUtilProvider(appComponent).get());
                // The OS-wrapper factory is resolved once and passed as the bundle factory.
                ListFragmentInjector
                        .injectBundleFactory(target, ApplicationComponentImpl.getOsWrapperFactory(appComponent)
                        .get());
                ListFragmentInjector
                        .injectIntentFactory(target, ApplicationComponentImpl.getContentResolverProvider(appComponent)
                        .get());
                // The image-editor helper accessor appears twice in this branch: unresolved for
                // the base step above and resolved with get() here.
                ListFragmentInjector
                        .injectActivityResultHandler(target, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent)
                        .get());
                break;
            }
            case 8:
            {
                // Service branch with two dependencies, both set through
                // SyncService_MembersInjector; the log accessor used for mLog elsewhere is what
                // injectUtil receives.
                SyncService target = (SyncService)t;
                final ApplicationComponentImpl appComponent = this.component;

                SyncService_MembersInjector.injectUtil(target, ApplicationComponentImpl.logProvider(appComponent).get());
                SyncService_MembersInjector.injectSyncEngine(target, ApplicationComponentImpl.getDownloadProvider(appComponent).get());
                break;
            }
            case 9:
            {
                // Receiver branch: five values go through MusicIntentReceiverMembersInjector, each
                // resolved with get() in the order written.
                MusicIntentReceiver target = (MusicIntentReceiver)t;
                final ApplicationComponentImpl appComponent = this.component;

                MusicIntentReceiverMembersInjector
                        .injectLogger(target, ApplicationComponentImpl.logProvider(appComponent).get());
                ToastMaker toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
                MusicIntentReceiverMembersInjector
                        .injectActivityManager(target, ApplicationComponentImpl.getFeatureProvider(appComponent).get());
                MusicIntentReceiverMembersInjector
                        .injectAppStateChecker(target, ApplicationComponentImpl.getFileUtilsProvider(appComponent).get());
                // The service-helper accessor here also fills serviceHelper in case 12.
                MusicIntentReceiverMembersInjector
                        .injectServiceHelper(target, ApplicationComponentImpl.getServiceHelperProvider(appComponent).get());
                // The same configuration accessor feeds injectConfiguration in case 19.
                MusicIntentReceiverMembersInjector
                        .injectAppConfiguration(target, ApplicationComponentImpl.getSncConfigManagerProvider(appComponent).get());
                break;
            }
            case 10:
            {
                // Onboarding activity: three values come from the component and two are produced
                // here, one of them a new object.
                OnboardingComposableActivity target = (OnboardingComposableActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent)
                        .get();
                target.onboardingCoordinator = ApplicationComponentImpl.getOnboardingCoordinatorProvider(appComponent)
                        .get();
                // topAppBarData is a fresh TopBarStateImpl per injection, so bar state never
                // carries over from one activity instance to the next through this path.
                target.topAppBarData = new TopBarStateImpl();
                // build is filled from the build-wrapper factory accessor, resolved now.
                target.build = ApplicationComponentImpl.getBuildWrapperFactory(appComponent)
                        .get();
                break;
            }
            // Shortest branch: the cast and the single field write happen in one expression with
            // no local, and the same setup-mode helper accessor is used again in case 15.
            case 11:
            {
                ((ManageStorageProgressDialog)t).setupModeHelper = ApplicationComponentImpl.getSetupModeHelperProvider(this.component)
                        .get();
                break;
            }
            case 12:
            {
                // Foreground-service branch: one field is written directly and the rest go through
                // RestoreForegroundServiceInjector.
                RestoreForeGroundService target = (RestoreForeGroundService)t;
                final ApplicationComponentImpl appComponent = this.component;

                RestoreForegroundServiceInjector.injectLogger(target, ApplicationComponentImpl.logProvider(appComponent).get());
                // serviceHelper is the only field here written without the injector class.
                target.serviceHelper = ApplicationComponentImpl.getServiceHelperProvider(appComponent)
                        .get();
                RestoreForegroundServiceInjector
                        .injectNotificationManager(target, ApplicationComponentImpl.getNotificationProvider(appComponent).get());
                RestoreForegroundServiceInjector
                        .injectLogger(target, ApplicationComponentImpl.logProvider(appComponent).get());
                // The network binding is resolved with get() and handed over as the transfer
                // manager.
                RestoreForegroundServiceInjector
                        .injectTransferManager(target, ApplicationComponentImpl.getNetworkBinding(appComponent)
                        .get());
                break;
            }
            case 13:
            {
                // Dialog-style activity; the base-dialog resources step is shared with the default
                // branch.
                RoamingActivity target = (RoamingActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent)
                        .get();
                // Resources go through BaseDialogActivityMembersInjector rather than a direct
                // field write, the same call the default branch makes.
                BaseDialogActivityMembersInjector
                        .injectMResources(target, ApplicationComponentImpl.getResourcesProvider(appComponent).get());
                // Reachability and dialog factory are the last two fields, both resolved now.
                target.reachability = ApplicationComponentImpl.getReachabilityProvider(appComponent).get();
                target.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
                break;
            }
            case 14:
            {
                // Storage-info fragment: the base steps, then its own fields, all resolved with
                // get().
                StorageInfoFragment target = (StorageInfoFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent)
                        .get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // From here the fields belong to the storage-info fragment itself;
                // selectPlanFragment is filled from the UX accessor.
                target.selectPlanFragment = ApplicationComponentImpl.getUxProvider(appComponent).get();
                // log is a separate field from the base mLog written above, filled from the same
                // log accessor.
                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.fontUtil = ApplicationComponentImpl.getUtilProvider(appComponent).get();
                // fontNames uses the accessor that also feeds DialogTitle's UI helper in case 5.
                target.fontNames = ApplicationComponentImpl.getFontNamesProvider(appComponent)
                        .get();
                target.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent)
                        .get();
                // converter is the last dependency of this fragment and is resolved at injection
                // time like the others.
                target.converter = ApplicationComponentImpl.getConverterProvider(appComponent)
                        .get();
                break;
            }
            case 15:
            {
                // Activity branch writing four fields directly, each resolved now.
                StorageSelectionFlowActivity target = (StorageSelectionFlowActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                // manageStorageConfiguration comes from the plans-network accessor.
                target.manageStorageConfiguration = ApplicationComponentImpl.getPlansNetworkProvider(appComponent)
                        .get();
                target.setupModeHelper = ApplicationComponentImpl.getSetupModeHelperProvider(appComponent)
                        .get();
                // permissionManager is resolved now from its own accessor, after setupModeHelper.
                target.permissionManager =
                        ApplicationComponentImpl.getPermissionManagerProvider(appComponent)
                            .get();
                break;
            }
            case 16:
            {
                // Terms-header fragment: the base steps, then four
                // TermsHeaderFragmentMembersInjector calls, the last built from two factories.
                TermsHeaderFragment target = (TermsHeaderFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent)
                        .get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                TermsHeaderFragmentMembersInjector
                        .injectTextStyler(target, ApplicationComponentImpl.getTextStylerProvider(appComponent).get());
                // The orientation accessor is passed as the activity launcher; case 17 uses it the
                // same way for its tools launcher.
                TermsHeaderFragmentMembersInjector
                        .injectActivityLauncher(target, ApplicationComponentImpl.getOrientationProvider(appComponent)
                        .get());
                TermsHeaderFragmentMembersInjector
                        .injectTosHelper(target, ApplicationComponentImpl.getTosHelperProvider(appComponent)
                        .get());
                // Java evaluates arguments left to right, so the analytics service is resolved
                // first, then the terms preferences, then TosHeaderStoreFactory builds the store,
                // and only then TosHeaderTrackerFactory combines both; a new tracker is created on
                // every injection.
                TermsHeaderFragmentMembersInjector
                        .injectTermsHeaderHelper(target,
                                TosHeaderTrackerFactory.create(ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent)
                                        .get(),
                                TosHeaderStoreFactory.create(ApplicationComponentImpl.getTermsPreferencesProvider(appComponent)
                                        .get())));
                break;
            }
            case 17:
            {
                // Tools fragment: the base steps, then the longest run of FragmentFieldInjector
                // calls in this method, each resolved with get().
                ToolsFragment  target = (ToolsFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent)
                        .get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // Start of the tools-specific steps; the order below is the order in which each
                // provider's get() runs.
                FragmentFieldInjector.injectDialogFactory(target,
                                                           ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent)
                                                           .get());
                FragmentFieldInjector.injectAccountConfiguration(target,
                                                          ApplicationComponentImpl.getAppConfigurationProvider(appComponent)
                                                                  .get());
                PackageSignatureProvider packageSignatureProvider =
                        ApplicationComponentImpl.getUserUtils(appComponent)
                        .get();
                FragmentFieldInjector.injectDownloadHolder(target,
                                                      ApplicationComponentImpl.getTransportProvider(appComponent)
                                                              .get());
                FragmentFieldInjector.injectDownloadTransport(target,
                        ApplicationComponentImpl.getDownloadTransportBinding(appComponent)
                                .get());
                FragmentFieldInjector.injectDialogFactory(target,
                        ApplicationComponentImpl.getDialogFactory(appComponent).get());
                SyncStateController controller =
                        ApplicationComponentImpl.getSyncStateControllerProvider(appComponent)
                            .get();
                // Tools launcher value comes from the orientation accessor, as in case 16.
                FragmentFieldInjector.injectActivityLauncherTools(target,
                        ApplicationComponentImpl.getOrientationProvider(appComponent)
                                .get());
                FragmentFieldInjector.injectNabUiUtils(target,
                        ApplicationComponentImpl.getNabUiUtilsProvider(appComponent)
                                .get());
                FragmentFieldInjector.injectCloudAppNabUtil(target,
                                                            ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent)
                                                                    .get());
                // The authentication-storage accessor already filled authenticationStorage in the
                // base steps and is resolved again here as the user-status checker.
                FragmentFieldInjector.injectUserStatusChecker(target,
                        ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent).get());
                FragmentFieldInjector.injectLayoutInflater(target,
                        ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get());
                FragmentFieldInjector.injectTypefaceProvider(target,
                        ApplicationComponentImpl.getUtilProvider(appComponent).get());
                FragmentFieldInjector.injectAccountPropertiesManager(target,
                        ApplicationComponentImpl.getAccountPropertiesManagerProvider(appComponent)
                                .get());
                // The feature manager given here comes from the remote accessor, not from the
                // featureManagerProvider handed to the base step.
                FragmentFieldInjector.injectFeatureManager(target,
                        ApplicationComponentImpl.getRemoteProvider(appComponent)
                                .get());
                FragmentFieldInjector.injectCloudForLifeApi(target,
                                                         ApplicationComponentImpl.getCommandProvider(appComponent)
                                                                 .get());
                FragmentFieldInjector.injectSpaceSaverManager(target,
                        ApplicationComponentImpl.getSpaceSaverProvider(appComponent)
                                .get());
                FragmentFieldInjector.injectContentCleanUp(target,
                        ApplicationComponentImpl.getContentCleanUp(appComponent)
                                .get());
                // The placeholder-helper accessor serves as string resolver too, the same double
                // use as the grid-list text utility in case 0.
                FragmentFieldInjector.injectStringResolver(target,
                                                             ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent)
                                                                     .get());
                break;
            }
            case 18:
            {
                // Web-view fragment needs only the fourteen base steps, with nothing of its own
                // added.
                WebViewFragment target = (WebViewFragment)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent)
                        .get();
                target.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
                target.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                target.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                target.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent)
                        .get();
                target.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent)
                        .get();
                target.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
                target.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(target,
                                         ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(target,
                        ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(target,
                        ApplicationComponentImpl.getCollagesProvider(appComponent));
                target.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(target,
                        ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(target,
                                            ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                break;
            }
            case 19:
            {
                // Receiver branch made entirely of UpdateInstalledReceiverMembersInjector calls,
                // nine in all, each resolved in the order written.
                UpdateInstalledReceiver target = (UpdateInstalledReceiver)t;
                final ApplicationComponentImpl appComponent = this.component;

                UpdateInstalledReceiverMembersInjector
                        .injectUpgradeHelper(target, ApplicationComponentImpl.getAppUpdateHandlerProvider(appComponent).get());
                UpdateInstalledReceiverMembersInjector
                        .injectLogger(target, ApplicationComponentImpl.logProvider(appComponent).get());
                // The preferences accessor's result is cast to PreferencesApi here; a value of any
                // other type throws ClassCastException at this step, after the earlier steps have
                // already run.
                UpdateInstalledReceiverMembersInjector
                        .injectPreferences(target, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(appComponent).get());
                // createFoundationHelper is called directly with the component, with no get(), so
                // the helper comes straight from that method on each injection.
                UpdateInstalledReceiverMembersInjector
                        .injectAppUpgradeHelper(target, ApplicationComponentImpl.createFoundationHelper(appComponent));
                UpdateInstalledReceiverMembersInjector
                        .injectThumbnailCache(target, ApplicationComponentImpl.getThumbnailCacheProvider(appComponent).get());
                UpdateInstalledReceiverMembersInjector
                        .injectLocalDescription(target, ApplicationComponentImpl.getLocalDescriptionProvider(appComponent).get());
                UpdateInstalledReceiverMembersInjector
                        .injectLocalDescriptionHelper(target, ApplicationComponentImpl.getLocalDescriptionHelperProvider(appComponent).get());
                UpdateInstalledReceiverMembersInjector
                        .injectListenerRegistry(target, ApplicationComponentImpl.getUtilListenerProvider(appComponent).get());
                UpdateInstalledReceiverMembersInjector
                        .injectConfiguration(target, ApplicationComponentImpl.getSncConfigManagerProvider(appComponent).get());
                break;
            }
            case 20:
            {
                // Activity with two fields: the validation manager first, then the log.
                UserValidationActivity target = (UserValidationActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.userValidationManager = ApplicationComponentImpl.getUserValidationManagerProvider(appComponent)
                        .get();
                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                break;
            }
            // Every caseId not matched above, including values greater than 20 and negative ones,
            // lands here and treats t as a WarningActivity.
            default:
            {
                // As in the numbered branches, a mismatched target throws ClassCastException here
                // before anything is written.
                WarningActivity target = (WarningActivity)t;
                final ApplicationComponentImpl appComponent = this.component;

                target.log = ApplicationComponentImpl.logProvider(appComponent).get();
                target.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent)
                        .get();
                // Same resources step as case 13, through BaseDialogActivityMembersInjector.
                BaseDialogActivityMembersInjector
                        .injectMResources(target, ApplicationComponentImpl.getResourcesProvider(appComponent).get());
                WarningActivityInjector
                        .injectIntentActivityManager(target, ApplicationComponentImpl.getLazyReceiver(appComponent)
                        .get());
                WarningActivityInjector
                        .injectPreferenceManager(target, ApplicationComponentImpl.getPreferenceManagerProvider(appComponent)
                        .get());
                // The configuration binding that fills mApiConfigManager in the fragment branches
                // is resolved here as the warning activity's API configuration manager.
                WarningActivityInjector
                        .injectApiConfigManager(target, ApplicationComponentImpl.getConfigurationBinding(appComponent)
                        .get());
                WarningActivityInjector
                        .injectPlaceholderHelper(target, ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent)
                        .get());
                WarningActivityInjector
                        .injectDialogFactory(target, ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get());
                // The app-feature accessor is used only in this branch, as its last step.
                WarningActivityInjector
                        .injectAppFeature(target, ApplicationComponentImpl.getAppFeatureProvider(appComponent).get());
                break;
            }
        }
    }
}
