/*
 * Injects dependencies into one of fifteen Android activity, fragment or receiver types, chosen by
 * an integer fixed when the injector is built. The component owns every dependency; inject
 * switches on targetId, casts the argument to the matching type, and copies values from static
 * ApplicationComponentImpl accessors into its fields, either directly or through generated
 * MembersInjector helpers. Most accessors return providers resolved with get() during the call,
 * while some members receive the provider itself, a value from a direct factory method, or an
 * object constructed inline. No state changes after construction, so one instance can be reused
 * for every object of its target type.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.permission.PermissionNotificationCancelledReceiver;
import com.bridato.syncdrive.android.model.permission.PermissionNotificationCancelledReceiverInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ConsentConnectingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.SplashFragment;
import com.bridato.syncdrive.android.ui.nab.InvalidAppStateErrorActivity;
import com.bridato.syncdrive.android.ui.nab.InvalidAppStateErrorActivity_MembersInjector;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.features.assistantlink.ExternalSearchActivity;
import com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment;
import com.minonia.android.myaccount.view.MyAccountFragment;
import com.minonia.android.search.ui.fragments.PeopleSearchFragment;
import com.minonia.android.search.ui.fragments.SearchEmbeddedFragment;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverDeleteDialogHelper;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment;
import com.minonia.android.spacesaver.ui.presenters.SpaceSaverPresenter;
import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingEmbeddedSettingFragment;
import com.minonia.auth.wl.activities.AuthWebUiActivity;
import com.minonia.auth.wl.activities.AuthWebUiActivityMembersInjector;
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel;

import dagger.android.AndroidInjector;

/**
 * One instance serves one target type; several instances with different targetId values share the
 * same inject body.
 */
final class SwitchMembersInjector implements AndroidInjector {

    // selects which injectee type this injector handles
    public final int targetId;

    /**
     * Final and assigned once; every case passes it to the static accessors that produce the
     * injected values.
     */
    private final ApplicationComponentImpl component;

    /**
     * targetId is stored without a range check. Values 0 to 13 select named cases, and any other
     * value, negative or larger, reaches the default case.
     */
    public SwitchMembersInjector(ApplicationComponentImpl component, int targetId) {
        this.targetId = targetId;
        this.component = component;
    }

    /**
     * The caller must pass an object of the type bound to targetId, because each case casts
     * without checking; a mismatch throws ClassCastException on the first statement of that case.
     */
    @Override
    public final void inject(final Object injectee) {
        // For example, targetId 6 with a MyAccountFragment sets the fourteen base-fragment members
        // and then three account members, seventeen in all, before breaking out.
        switch (targetId) {
            // AuthWebUiActivity receives twelve members, all through setter helpers on its
            // generated injector instead of direct field writes.
            case 0:
                AuthWebUiActivityMembersInjector
                        .setLog(((AuthWebUiActivity) injectee), ApplicationComponentImpl.getLogProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setAuthListener(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getAuthApiProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setAuthWebConfiguration(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getAuthWebConfigurationProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setDialogFactory(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getAuthDialogsProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setLocalBroadcastManager(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setConverter(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getConverterProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setAnalyticsService(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getAnalyticsServiceProvider(component).get());
                // Of the twelve values in this case, only this one is handed over as the provider
                // itself, without get().
                AuthWebUiActivityMembersInjector
                        .setHapticFeedbackProvider(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getHapticFeedbackProvider(component));
                AuthWebUiActivityMembersInjector
                        .setWebViewCookieManager(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getWebViewProvider(component).get());
                AuthWebUiActivityMembersInjector.setApplicationAuthenticationService(((AuthWebUiActivity) injectee),
                        ApplicationComponentImpl.getAuthentication(component).get());
                AuthWebUiActivityMembersInjector
                        .setPackageNameHelper(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
                AuthWebUiActivityMembersInjector
                        .setAuthPaiConfiguration(((AuthWebUiActivity) injectee),
                                ApplicationComponentImpl.getAuthProvider(component).get());
                // Every case ends in break; without it control would fall into the next case and
                // cast the same injectee to another type, throwing ClassCastException.
                break;

            // ConsentConnectingActivity gets four members written straight into its fields, each
            // resolved with get() during this call.
            case 1:
                ((ConsentConnectingActivity) injectee).consentSdkApi = ApplicationComponentImpl
                        .getConsentSdkProvider(component).get();
                ((ConsentConnectingActivity) injectee).authenticationHelper = ApplicationComponentImpl
                        .getAuthManagerFactory(component).get();
                ((ConsentConnectingActivity) injectee).intentActivityManager = ApplicationComponentImpl
                        .getLazyReceiver(component).get();
                ((ConsentConnectingActivity) injectee).analytics = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                break;

            // SplashFragment receives the same fourteen base-fragment members, in the same order,
            // as InitialSyncAlertInjector sets, but not the preferences or view model factory that
            // injector adds.
            case 2:
                ((SplashFragment) injectee).mBaseActivityUtils = ApplicationComponentImpl
                        .getActivityProvider(component).get();
                ((SplashFragment) injectee).mLog = ApplicationComponentImpl.getLogProvider(component).get();
                ((SplashFragment) injectee).mApiConfigManager = ApplicationComponentImpl
                        .getConfigurationBinding(component).get();
                ((SplashFragment) injectee).featureManagerProvider = ApplicationComponentImpl
                        .getFeatureManagerProvider(component);
                ((SplashFragment) injectee).authenticationStorage = ApplicationComponentImpl
                        .getUtilityProvider2(component).get();
                ((SplashFragment) injectee).mFragmentQueryLogicHelper = ApplicationComponentImpl
                        .getFragmentQueryLogicHelperProvider(component).get();
                ((SplashFragment) injectee).placeholderHelper = ApplicationComponentImpl
                        .getPlaceholderHelperProvider(component).get();
                ((SplashFragment) injectee).mBundleHelperProvider = ApplicationComponentImpl
                        .getBundleHelperProvider(component);
                BaseFragmentMembersInjector
                        .injectStoriesManagerProvider(((SplashFragment) injectee),
                                ApplicationComponentImpl.getStoriesManagerProvider(component));
                BaseFragmentMembersInjector
                        .injectStoriesPlayerProvider(((SplashFragment) injectee),
                                ApplicationComponentImpl.getStoriesApi(component));
                BaseFragmentMembersInjector
                        .injectCollageUtilProvider(((SplashFragment) injectee),
                                ApplicationComponentImpl.getCollagesProvider(component));
                ((SplashFragment) injectee).localFileDao = ApplicationComponentImpl
                        .getThumbnailProvider2(component).get();
                BaseFragmentMembersInjector
                        .injectPrivateFolderLocalCacheDatabaseProvider(((SplashFragment) injectee),
                                ApplicationComponentImpl.getPrivateFolderService(component));
                BaseFragmentMembersInjector
                        .injectImageEditorHelperProvider(((SplashFragment) injectee),
                                ApplicationComponentImpl.getImageEditorHelperProvider(component));
                break;

            // The presenter provider's value is cast to EnableTaggingPresenter before assignment,
            // so a value of another type would fail here with ClassCastException.
            case 3:
                ((EnableTaggingActivity) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((EnableTaggingActivity) injectee).presenter = (com.minonia.android.tagging.spm.presenters.EnableTaggingPresenter) ApplicationComponentImpl
                        .getTaggingPresenterProvider(component).get();
                break;

            // ExternalSearchActivity needs only a log and an activity launcher, both resolved with
            // get().
            case 4:
                ((ExternalSearchActivity) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((ExternalSearchActivity) injectee).activityLauncher = ApplicationComponentImpl
                        .getOrientationProvider(component).get();
                break;

            case 5:
                // InvalidAppStateErrorActivity has a single member, set through its generated
                // injector helper.
                InvalidAppStateErrorActivity_MembersInjector
                        .injectPlaceholderHelper(((InvalidAppStateErrorActivity) injectee),
                                ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
                break;

            // MyAccountFragment starts with the full base-fragment set shared with SplashFragment
            // and then adds the analytics service, delete-account feature and accessibility
            // feature manager.
            case 6:
                ((MyAccountFragment) injectee).mBaseActivityUtils = ApplicationComponentImpl
                        .getActivityProvider(component).get();
                ((MyAccountFragment) injectee).mLog = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((MyAccountFragment) injectee).mApiConfigManager = ApplicationComponentImpl
                        .getConfigurationBinding(component).get();
                ((MyAccountFragment) injectee).featureManagerProvider = ApplicationComponentImpl
                        .getFeatureManagerProvider(component);
                ((MyAccountFragment) injectee).authenticationStorage = ApplicationComponentImpl
                        .getUtilityProvider2(component).get();
                ((MyAccountFragment) injectee).mFragmentQueryLogicHelper = ApplicationComponentImpl
                        .getFragmentQueryLogicHelperProvider(component).get();
                ((MyAccountFragment) injectee).placeholderHelper = ApplicationComponentImpl
                        .getPlaceholderHelperProvider(component).get();
                ((MyAccountFragment) injectee).mBundleHelperProvider = ApplicationComponentImpl
                        .getBundleHelperProvider(component);
                BaseFragmentMembersInjector
                        .injectStoriesManagerProvider(((MyAccountFragment) injectee),
                                ApplicationComponentImpl.getStoriesManagerProvider(component));
                BaseFragmentMembersInjector
                        .injectStoriesPlayerProvider(((MyAccountFragment) injectee),
                                ApplicationComponentImpl.getStoriesApi(component));
                BaseFragmentMembersInjector
                        .injectCollageUtilProvider(((MyAccountFragment) injectee),
                                ApplicationComponentImpl.getCollagesProvider(component));
                ((MyAccountFragment) injectee).localFileDao = ApplicationComponentImpl
                        .getThumbnailProvider2(component).get();
                BaseFragmentMembersInjector
                        .injectPrivateFolderLocalCacheDatabaseProvider(((MyAccountFragment) injectee),
                                ApplicationComponentImpl.getPrivateFolderService(component));
                BaseFragmentMembersInjector
                        .injectImageEditorHelperProvider(((MyAccountFragment) injectee),
                                ApplicationComponentImpl.getImageEditorHelperProvider(component));
                ((MyAccountFragment) injectee).analyticsService = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                ((MyAccountFragment) injectee).deleteAccountAppFeature = ApplicationComponentImpl
                        .getDeleteAccountAppFeatureProvider(component).get();
                ((MyAccountFragment) injectee).accessibilityFeatureManager = ApplicationComponentImpl
                        .getAccessibilityFeatureManagerProvider(component).get();
                break;

            case 7:
                // The broadcast receiver is injected with two values through static helpers on its
                // own injector class.
                PermissionNotificationCancelledReceiverInjector
                        .injectUtil(((PermissionNotificationCancelledReceiver) injectee),
                                ApplicationComponentImpl.getLogProvider(component).get());
                PermissionNotificationCancelledReceiverInjector
                        .injectContext(((PermissionNotificationCancelledReceiver) injectee),
                                ApplicationComponentImpl.getContentResolverProvider(component).get());
                break;

            // RenameStoryActivity mixes three routes: direct field writes, a
            // BaseDialogActivityMembersInjector helper for the dialog-activity member, and
            // RenameStoryActivityMembersInjector helpers for its own members.
            case 8:
                ((RenameStoryActivity) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((RenameStoryActivity) injectee).analyticsService = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                // The resources member comes from the base dialog activity's injector, so it is
                // set through that helper rather than the activity's own.
                BaseDialogActivityMembersInjector
                        .injectMResources(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getResourcesProvider(component).get());
                RenameStoryActivityMembersInjector
                        .injectMToastFactory(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getToastFactoryProvider(component).get());
                RenameStoryActivityMembersInjector
                        .injectMBundleFactory(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getOsWrapperFactory(component).get());
                RenameStoryActivityMembersInjector
                        .injectMIntentFactory(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getContentResolverProvider(component).get());
                RenameStoryActivityMembersInjector
                        .injectMStoryVistorUtil(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getStoryVisitorUtilProvider(component).get());
                RenameStoryActivityMembersInjector
                        .injectDialogFactory(((RenameStoryActivity) injectee),
                                ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get());
                ((RenameStoryActivity) injectee).layoutInflater = ApplicationComponentImpl
                        .getLayoutInflaterProvider(component).get();
                break;

            // searchProviderManager and database come from direct accessor calls, searchManager
            // and createSearchDatabase, rather than from a provider's get().
            case 9:
                ((SearchEmbeddedFragment) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((SearchEmbeddedFragment) injectee).searchProviderManager = ApplicationComponentImpl
                        .searchManager(component);
                ((SearchEmbeddedFragment) injectee).database = ApplicationComponentImpl
                        .createSearchDatabase(component);
                ((SearchEmbeddedFragment) injectee).searchQueryAnalytics = ApplicationComponentImpl
                        .getSearchAnalyticsProvider(component).get();
                ((SearchEmbeddedFragment) injectee).searchUiApi = ApplicationComponentImpl
                        .getSearchUiApiProvider(component).get();
                ((SearchEmbeddedFragment) injectee).searchConfiguration = ApplicationComponentImpl
                        .getSearchConfigurationProvider(component).get();
                ((SearchEmbeddedFragment) injectee).contextCompatWrapper = ApplicationComponentImpl
                        .getSearchUiUtilsProvider(component).get();
                ((SearchEmbeddedFragment) injectee).intentFactory = ApplicationComponentImpl
                        .getContentResolverProvider(component).get();
                break;

            // PeopleSearchFragment gets fourteen members; as in case 9, searchManager and database
            // come from direct accessor calls while the other twelve are resolved from providers.
            case 10:
                ((PeopleSearchFragment) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((PeopleSearchFragment) injectee).searchManager = ApplicationComponentImpl
                        .searchManager(component);
                ((PeopleSearchFragment) injectee).analyticsService = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                ((PeopleSearchFragment) injectee).searchItemActionProvider = ApplicationComponentImpl
                        .getSearchUiActionsProvider(component).get();
                ((PeopleSearchFragment) injectee).searchUiApi = ApplicationComponentImpl
                        .getSearchUiApiProvider(component).get();
                ((PeopleSearchFragment) injectee).widgetHelper = ApplicationComponentImpl
                        .getToastFactoryProvider(component).get();
                ((PeopleSearchFragment) injectee).spanTokensHelper = ApplicationComponentImpl
                        .getUiUtilsProvider(component).get();
                ((PeopleSearchFragment) injectee).searchConfiguration = ApplicationComponentImpl
                        .getSearchConfigurationProvider(component).get();
                ((PeopleSearchFragment) injectee).reachability = ApplicationComponentImpl
                        .getReachabilityProvider(component).get();
                ((PeopleSearchFragment) injectee).appResources = ApplicationComponentImpl
                        .getResourcesProvider(component).get();
                ((PeopleSearchFragment) injectee).placeholderHelper = ApplicationComponentImpl
                        .getPlaceholderHelperProvider(component).get();
                ((PeopleSearchFragment) injectee).thumbnailsProvider = ApplicationComponentImpl
                        .getSearchUiHelperProvider(component).get();
                ((PeopleSearchFragment) injectee).database = ApplicationComponentImpl
                        .createSearchDatabase(component);
                break;

            // The presenter is built by createPlanSelectPresenter during this call, and the
            // selection factory's value is cast to NwbAuthApi, failing with ClassCastException if
            // it is of another type.
            case 11:
                ((SelectPlanFragment) injectee).customTypefaceSpan = ApplicationComponentImpl
                        .getCustomTypefaceSpanProvider(component).get();
                ((SelectPlanFragment) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((SelectPlanFragment) injectee).presenter = ApplicationComponentImpl
                        .createPlanSelectPresenter(component);
                ((SelectPlanFragment) injectee).manageStorageConfiguration= ApplicationComponentImpl
                        .getPlansNetworkProvider(component).get();
                ((SelectPlanFragment) injectee).authenticationManager= (com.minonia.android.authentication.atp.NwbAuthApi) ApplicationComponentImpl
                        .getSelectionFactory(component).get();
                ((SelectPlanFragment) injectee).stringBuilderFactory= ApplicationComponentImpl
                        .getStringBuilderFactoryProvider(component).get();
                break;

            // The setup-complete receiver gets a log, a notification manager and an analytics
            // service, all written directly into its fields.
            case 12:
                ((SetupCompleteNotificationActionReceiver) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((SetupCompleteNotificationActionReceiver) injectee).notificationManager = ApplicationComponentImpl
                        .getNotificationProvider(component).get();
                ((SetupCompleteNotificationActionReceiver) injectee).analyticsService = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                break;

            // Case 13 constructs its delete-dialog helper and presenter with new here, so each
            // inject call gives the fragment fresh instances of both.
            case 13:
                ((SpaceSaverFragment) injectee).log = ApplicationComponentImpl
                        .getLogProvider(component).get();
                ((SpaceSaverFragment) injectee).spaceSaverDeleteConfirmation = new SpaceSaverDeleteDialogHelper(ApplicationComponentImpl
                        .getCommonDialogFactoryProvider(component).get());
                ((SpaceSaverFragment) injectee).spaceSaverPresenter = new SpaceSaverPresenter(ApplicationComponentImpl
                        .getLogProvider(component).get(), new com.minonia.android.coroutines.DispatcherProvider(), ApplicationComponentImpl
                        .getSpaceSaverModelProvider(component).get(), ApplicationComponentImpl
                        .getQuotaProvider(component).get(), ApplicationComponentImpl
                        .getBuildWrapperFactory(component).get(), ApplicationComponentImpl
                        .getFeedbackProvider(component).get());
                ((SpaceSaverFragment) injectee).analyticsService = ApplicationComponentImpl
                        .getAnalyticsServiceProvider(component).get();
                ((SpaceSaverFragment) injectee).placeholderHelper = ApplicationComponentImpl
                        .getPlaceholderHelperProvider(component).get();
                ((SpaceSaverFragment) injectee).dialogFactory= ApplicationComponentImpl
                        .getCommonDialogFactoryProvider(component).get();
                break;

            // Any targetId outside 0 to 13 lands here and treats the injectee as a
            // TaggingEmbeddedSettingFragment, whose LabelFlagViewModel is created anew on each
            // call.
            default:
                ((TaggingEmbeddedSettingFragment) injectee).presenter = ApplicationComponentImpl
                        .getSpmPresenterProvider(component).get();
                ((TaggingEmbeddedSettingFragment) injectee).searchUiApi = ApplicationComponentImpl
                        .getSearchUiApiProvider(component).get();
                ((TaggingEmbeddedSettingFragment) injectee).labelFlagViewModel = new LabelFlagViewModel(ApplicationComponentImpl
                        .getLogProvider(component).get());
                break;
        }
    }
}
