/*
 * Fills the injectable fields of seventeen different Android components (receivers, activities,
 * fragments and dialogs) from one shared application component. Each instance pairs that component
 * with a fixed case index, and inject(Object) switches on the index, casts its argument to the one
 * concrete type tied to that index, and writes each dependency either straight into a field or
 * through a static inject helper. Most dependencies are resolved with get() while inject runs, but
 * some fields receive the provider object itself, so the target resolves it later. The index
 * chosen at construction must match the type of every object later passed to inject.
 */
package com.minonia.android.ui.application;

import android.content.res.Resources;
import android.os.PowerManager;

import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.SdCardMountedReadOnlyReceiver;
import com.bridato.syncdrive.android.model.util.StorageUpgradeAlarmBroadcastReceiver;
import com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.service.localytics.LocalyticsInboxDetailActivity;
import com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxFragment;
import com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxViewModel;
import com.minonia.android.appconfigs.AppConfigReceiver;
import com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFragment;
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;
import com.bridato.syncdrive.android.ui.messaging.PushReceiver;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.applaunch.AppLaunchNotificationReceiver;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.setup.att.ui.AttCloudSetupActivity;
import com.minonia.android.snc.SncConfigRequest;

/**
 * Implements the dagger.android AndroidInjector contract, so callers only see inject(Object); the
 * concrete target type is fixed by caseIndex rather than by the generic parameter, which is left
 * raw here.
 */
final class MembersInjectorDispatcher implements dagger.android.AndroidInjector {
    /**
     * Chooses the switch branch for every call to inject. Values 0 to 15 select their own case,
     * and any other value, including negative numbers or 16 and above, falls to the default branch
     * and is treated as the search grid fragment.
     */
    public final int caseIndex;
    /**
     * Source of every dependency; each branch reads providers from it through static accessors on
     * ApplicationComponentImpl rather than through instance methods. It is final, so one
     * dispatcher always injects from the same component.
     */
    private final ApplicationComponentImpl daggerComponent;

    /**
     * Stores both values without checking them; an index that does not match the objects later
     * injected only shows up as a ClassCastException inside inject.
     */
    public MembersInjectorDispatcher(ApplicationComponentImpl component, int caseIndex) {
        this.caseIndex = caseIndex;
        this.daggerComponent = component;
    }

    /**
     * Casts the argument to the type for caseIndex, so passing any other type throws
     * ClassCastException before a field is set; passing null gets through the cast, and the first
     * field write or inject helper call then meets a null target. Each branch returns as soon as
     * its fields are set, so no branch falls through into the next.
     */
    @Override
    public final void inject(Object o) {
        // Each case injects the members of one target type.
        switch (caseIndex) {
            // Case 0 uses only static helper calls, so the receiver's fields are written by those
            // helpers and not by direct assignment in this class.
            case 0:
                {
                    // The cast comes first, so a wrong type fails before any provider in this
                    // branch is queried.
                    AppConfigReceiver receiver = (AppConfigReceiver) o;
                    // Copying the component into a local is repeated in most branches; cases 7, 8
                    // and 12 read this.daggerComponent directly instead.
                    ApplicationComponentImpl component = this.daggerComponent;
                    com.minonia.android.appconfigs.AppConfigReceiverMembersInjector.injectConfiguration(receiver,
                            ApplicationComponentImpl.apiConfigManagerProvider(component).get());
                    // The value from appConfigsApiProvider is cast down to AppConfigListener, so
                    // whatever that provider returns must also implement the listener interface or
                    // this line throws ClassCastException.
                    com.minonia.android.appconfigs.AppConfigReceiverMembersInjector.injectAppConfigListener(receiver,
                            (com.minonia.android.appconfigs.api.AppConfigListener) ApplicationComponentImpl.appConfigsApiProvider(component).get());
                    com.minonia.android.appconfigs.AppConfigReceiverMembersInjector.injectLogger(receiver, ApplicationComponentImpl.logProvider(component).get());
                    return;
                }
            // Case 1 sets the receiver's fields directly, which needs them to be visible from this
            // package.
            case 1:
                {
                    AppLaunchNotificationReceiver receiver = (AppLaunchNotificationReceiver) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    receiver.log = ApplicationComponentImpl.logProvider(component).get();
                    receiver.notificationManager = ApplicationComponentImpl.notificationManagerProvider(component).get();
                    receiver.alarmSchedulerUtil = ApplicationComponentImpl.alarmHelperProvider(component).get();
                    // Stores the supplier itself, cast to a raw javax.inject.Provider, so the
                    // receiver resolves the feature manager on demand rather than holding an
                    // instance fixed at injection time.
                    receiver.featureManagerProvider = (javax.inject.Provider) ApplicationComponentImpl.featureManagerSupplier(component);
                    return;
                }
            case 2:
                {
                    // Case 2 fills the cloud setup activity, mixing resolved instances with three
                    // fields that keep providers.
                    AttCloudSetupActivity activity = (AttCloudSetupActivity) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    activity.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(component).get();
                    // localContentsTaskProvider keeps the provider, not a task, so each later
                    // get() on it can yield a value according to that provider's own scoping.
                    activity.localContentsTaskProvider = ApplicationComponentImpl.localContentsTaskProvider(component);
                    activity.attCloudSetup = ApplicationComponentImpl.attCloudSetupProvider(component).get();
                    // Unlike the other branches, this one takes the logger from getLogProvider
                    // rather than logProvider; the two accessors are distinct on the component.
                    activity.log = ApplicationComponentImpl.getLogProvider(component).get();
                    activity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get();
                    activity.sncConfigRequest = ApplicationComponentImpl.sncConfigRequestProvider(component).get();
                    activity.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(component).get();
                    activity.authAttConfiguration = ApplicationComponentImpl.authAttConfigurationProvider(component).get();
                    activity.reachability = ApplicationComponentImpl.reachabilityProvider(component).get();
                    activity.androidSystemInfo = ApplicationComponentImpl.androidSystemInfoProvider(component).get();
                    // hapticFeedbackProvider and the featureManagerProvider on the next line are
                    // stored unresolved, just like localContentsTaskProvider above.
                    activity.hapticFeedbackProvider = ApplicationComponentImpl.hapticFeedbackProvider(component);
                    activity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
                    activity.apiConfigManager = ApplicationComponentImpl.apiConfigManagerProvider(component).get();
                    return;
                }
            case 3:
                {
                    // Case 3 injects a fragment whose field set is the same block later repeated
                    // at the start of cases 10 and 11: base utilities, logger, API configuration,
                    // authentication storage, query and placeholder helpers, then the stories,
                    // collage, local file, private folder cache and image editor dependencies.
                    AttDeleteAccountSurveyFragment fragment = (AttDeleteAccountSurveyFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    fragment.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(component).get();
                    fragment.mLog = ApplicationComponentImpl.logProvider(component).get();
                    fragment.mApiConfigManager = ApplicationComponentImpl.apiConfigurationProvider(component).get();
                    fragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
                    fragment.authenticationStorage = ApplicationComponentImpl.authenticationStorageProvider(component).get();
                    // The get() on the following line resolves the helper now, so the fragment
                    // holds an instance rather than a provider.
                    fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(component)
                            .get();
                    fragment.placeholderHelper = ApplicationComponentImpl.placeholderHelperProvider(component)
                            .get();
                    // mBundleHelperProvider stays a provider, matching its name, unlike the
                    // neighbouring fields that are resolved.
                    fragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(component);
                    // The stories manager, stories player and collage utility helpers below each
                    // pass a provider, not an instance, into the BaseFragment injector helpers.
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.storiesManagerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.storiesPlayerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.collageUtilProvider(component));
                    fragment.localFileDao = ApplicationComponentImpl.localFileDaoProvider(component).get();
                    // The private folder cache database and the image editor helper on the next
                    // line are likewise handed over as providers, so no database or editor is
                    // resolved while this fragment is injected.
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.imageEditorHelperProvider(component));
                    fragment.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get();
                    fragment.accessibilityFeatureManager = ApplicationComponentImpl.accessibilityFeatureManagerProvider(component).get();
                    return;
                }
            case 4:
                {
                    // Case 4 builds its view model by hand instead of asking the component for
                    // one.
                    CustomLocalyticsInboxFragment fragment = (CustomLocalyticsInboxFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    // thumbnailService is read from the component accessor directly, with no get()
                    // call, so the accessor itself returns the service.
                    fragment.thumbnailService = ApplicationComponentImpl.thumbnailService(component);
                    fragment.stringToDateConverter = ApplicationComponentImpl.getDateParserProvider(component).get();
                    // A new DispatcherProvider is constructed for each injection, so two fragments
                    // injected by this branch never share one; only the service passed as the
                    // second argument comes from the component.
                    fragment.customLocalyticsInboxViewModel = new CustomLocalyticsInboxViewModel(new com.minonia.android.coroutines.DispatcherProvider(),
                            ApplicationComponentImpl.localyticsServiceProvider(component).get());
                    return;
                }
            case 5:
                {
                    // Case 5 fills the deep linking activity, the branch that sets the most
                    // fields, through both direct writes and DeepLinkingActivityMembersInjector
                    // helpers.
                    DeepLinkingActivity activity = (DeepLinkingActivity) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    com.minonia.android.features.deeplinks.ui.DeepLinkingActivityMembersInjector.injectUriHelper(activity,
                            ApplicationComponentImpl.uriHelperProvider(component).get());
                    activity.appFeedbackManager = ApplicationComponentImpl.appFeedbackManagerProvider(component).get();
                    activity.appUpdateHandler = ApplicationComponentImpl.appUpdateHandlerProvider(component).get();
                    activity.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(component).get();
                    activity.authenticationStorage = ApplicationComponentImpl.authenticationStorageProvider(component).get();
                    // The nabUtil field receives the value from cloudAppNabUtilProvider, while
                    // case 15 gets its NabUtil from nabUtilProvider, so the two targets can
                    // receive different objects.
                    activity.nabUtil = ApplicationComponentImpl.cloudAppNabUtilProvider(component).get();
                    activity.apiConfigManager = ApplicationComponentImpl.apiConfigurationProvider(component).get();
                    // As in case 1, the feature manager supplier is cast to a raw Provider and
                    // stored unresolved.
                    activity.featureManagerProvider = (javax.inject.Provider) ApplicationComponentImpl.featureManagerSupplier(component);
                    activity.campaignService = ApplicationComponentImpl.campaignServiceProvider(component).get();
                    activity.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(component)
                            .get();
                    activity.intentFactory = ApplicationComponentImpl.intentFactoryProvider(component).get();
                    // The result of intentActivityManagerProvider is cast to
                    // IntentActivityManager, so that provider's value must be of that type or this
                    // line throws ClassCastException.
                    activity.intentActivityManager = (com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager) ApplicationComponentImpl.intentActivityManagerProvider(component)
                            .get();
                    // printServiceCoordinatorUtil comes from a component accessor with no get(),
                    // like thumbnailService in case 4.
                    activity.printServiceCoordinatorUtil = ApplicationComponentImpl.printServiceCoordinatorUtil(component);
                    activity.placeholderHelper = ApplicationComponentImpl.placeholderHelperProvider(component)
                            .get();
                    // The deep link helper and policies are injected after the plain fields; each
                    // comes from its own provider, getDeepLinkHandlerFactory and
                    // deepLinkDispatcherProvider.
                    com.minonia.android.features.deeplinks.ui.DeepLinkingActivityMembersInjector.injectDeepLinkingHelper(activity,
                            ApplicationComponentImpl.getDeepLinkHandlerFactory(component).get());
                    com.minonia.android.features.deeplinks.ui.DeepLinkingActivityMembersInjector.injectDeepLinkPolicies(activity,
                            ApplicationComponentImpl.deepLinkDispatcherProvider(component)
                            .get());
                    com.minonia.android.features.deeplinks.ui.DeepLinkingActivityMembersInjector.injectLog(activity,
                            ApplicationComponentImpl.logProvider(component).get());
                    return;
                }
            case 6:
                {
                    // Case 6 uses two sets of static helpers: DisplayMessageMembersInjector for
                    // the messaging fields and DisplayMessageActivityMembersInjector for the
                    // converter, permission manager and preference store.
                    DisplayMessageActivity activity = (DisplayMessageActivity) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    // The logger is written directly, while every other dependency in this branch
                    // goes through a helper method.
                    activity.log = ApplicationComponentImpl.logProvider(component).get();
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectConfigurations(activity,
                            ApplicationComponentImpl.messagingConfigurationsProvider(component).get());
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectConverter(activity,
                            ApplicationComponentImpl.converterProvider(component).get());
                    // The platform android.app.NotificationManager is injected here.
                    // PhotosAndVideosFragment and AppLaunchNotificationReceiver instead get the
                    // app's com.minonia NotificationManager. The two types differ and come
                    // from different providers.
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectNotificationManager(activity,
                            ApplicationComponentImpl.systemNotificationManagerProvider(component).get());
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectContextCompat(activity,
                            ApplicationComponentImpl.contextCompatProvider(component).get());
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectActivityCompat(activity,
                            ApplicationComponentImpl.activityCompatProvider(component).get());
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectApplicationPermissions(activity,
                            ApplicationComponentImpl.applicationPermissionsProvider(component).get());
                    com.minonia.android.messaging.ui.DisplayMessageMembersInjector.injectDefaultSmsAppUtils(activity,
                            ApplicationComponentImpl.defaultSmsAppUtilsProvider(component).get());
                    // injectMConverter takes the value from getFormatUtilsProvider, which is
                    // separate from the converterProvider value passed to injectConverter above,
                    // so the activity receives two converter objects.
                    com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivityMembersInjector.injectMConverter(activity,
                            ApplicationComponentImpl.getFormatUtilsProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivityMembersInjector.injectPermissionManager(activity,
                            ApplicationComponentImpl.permissionManagerProvider(component).get());
                    // The preference store here comes from getPreferenceStoreProvider, a different
                    // accessor from the preferencesStoreProvider used in cases 10 and 11.
                    com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivityMembersInjector.injectMPep(activity,
                            ApplicationComponentImpl.getPreferenceStoreProvider(component).get());
                    return;
                }
            // Case 7 sets a single field, with the cast, provider lookup and assignment in one
            // statement and no local variables.
            case 7:
                ((com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog) o).setupModeHelper = ApplicationComponentImpl.setupModeHelperProvider(this.daggerComponent)
                        .get();
                return;
            // Case 8 has no braces because it declares no local variable; it hands the service to
            // LocalyticsInboxDetailMembersInjector.
            case 8:
                // The argument passed to injectAnalyticsService comes from
                // localyticsServiceProvider, the same provider case 4 uses for its view model, not
                // from analyticsServiceProvider.
                com.minonia.android.analytics.service.localytics.LocalyticsInboxDetailMembersInjector.injectAnalyticsService((LocalyticsInboxDetailActivity) o,
                        ApplicationComponentImpl.localyticsServiceProvider(this.daggerComponent).get());
                return;
            case 9:
                {
                    // Case 9 needs the fully qualified name because WebViewFragment is not
                    // imported; it sets only the setup mode helper and the logger.
                    com.minonia.android.managestorage.plans.screens.webview.WebViewFragment fragment = (com.minonia.android.managestorage.plans.screens.webview.WebViewFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    // setupModeHelperProvider is shared with case 7, so the dialog and this
                    // fragment draw the helper from the same provider.
                    fragment.setupModeHelper = ApplicationComponentImpl.setupModeHelperProvider(component).get();
                    fragment.log = ApplicationComponentImpl.logProvider(component).get();
                    return;
                }
            case 10:
                {
                    // Case 10 repeats the base fragment block from case 3 and then adds the list
                    // fragment fields.
                    MusicViewPagerFragment fragment = (MusicViewPagerFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    fragment.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(component).get();
                    fragment.mLog = ApplicationComponentImpl.logProvider(component).get();
                    fragment.mApiConfigManager = ApplicationComponentImpl.apiConfigurationProvider(component).get();
                    fragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
                    fragment.authenticationStorage = ApplicationComponentImpl.authenticationStorageProvider(component).get();
                    fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(component)
                            .get();
                    fragment.placeholderHelper = ApplicationComponentImpl.placeholderHelperProvider(component)
                            .get();
                    fragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(component);
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.storiesManagerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.storiesPlayerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.collageUtilProvider(component));
                    fragment.localFileDao = ApplicationComponentImpl.localFileDaoProvider(component).get();
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.imageEditorHelperProvider(component));
                    // Here the analytics service lands in a field named analyticsApi, while cases
                    // 3, 2 and the default branch write it to analyticsService.
                    fragment.analyticsApi = ApplicationComponentImpl.analyticsServiceProvider(component).get();
                    // The FileUtils value is resolved from the component and kept in a local, and
                    // the same step recurs in case 11.
                    com.bridato.syncdrive.android.ui.util.FileUtils fileUtils = ApplicationComponentImpl.fileUtilsProvider(component)
                            .get();
                    fragment.analyticsSessionApi = ApplicationComponentImpl.analyticsSessionManagerProvider(component).get();
                    fragment.nativeIntegration = ApplicationComponentImpl.nativeIntegrationHelperProvider(component).get();
                    fragment.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(component)
                            .get();
                    // contentMockable receives the intent factory, the same provider that sets
                    // intentFactory in case 5.
                    fragment.contentMockable = ApplicationComponentImpl.intentFactoryProvider(component).get();
                    // A new TabTitleInflater is built for every injection here and in case 11, so
                    // fragments never share one through the component.
                    com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector.injectWidgetLoader(fragment,
                            new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
                    com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector.injectUxUtil(fragment,
                            ApplicationComponentImpl.fontUtilProvider(component).get());
                    // In this branch the preference store and text helper go through
                    // BaseFragmentMembersInjector, while case 11 routes its preferences through
                    // GridListFragmentInjector instead.
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPreferences(fragment,
                            ApplicationComponentImpl.preferencesStoreProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectTextHelper(fragment,
                            ApplicationComponentImpl.textUtilsProvider(component).get());
                    return;
                }
            case 11:
                {
                    // Case 11 shares the base and list fragment fields with case 10, then adds the
                    // grid list fields from GridListFragmentInjector.
                    PhotosAndVideosFragment fragment = (PhotosAndVideosFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    fragment.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(component).get();
                    fragment.mLog = ApplicationComponentImpl.logProvider(component).get();
                    fragment.mApiConfigManager = ApplicationComponentImpl.apiConfigurationProvider(component).get();
                    fragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
                    fragment.authenticationStorage = ApplicationComponentImpl.authenticationStorageProvider(component).get();
                    fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(component)
                            .get();
                    fragment.placeholderHelper = ApplicationComponentImpl.placeholderHelperProvider(component)
                            .get();
                    fragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(component);
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.storiesManagerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.storiesPlayerProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.collageUtilProvider(component));
                    fragment.localFileDao = ApplicationComponentImpl.localFileDaoProvider(component).get();
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.imageEditorHelperProvider(component));
                    fragment.analyticsApi = ApplicationComponentImpl.analyticsServiceProvider(component).get();
                    com.bridato.syncdrive.android.ui.util.FileUtils fileUtils = ApplicationComponentImpl.fileUtilsProvider(component)
                            .get();
                    fragment.analyticsSessionApi = ApplicationComponentImpl.analyticsSessionManagerProvider(component).get();
                    fragment.nativeIntegration = ApplicationComponentImpl.nativeIntegrationHelperProvider(component).get();
                    fragment.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(component)
                            .get();
                    fragment.contentMockable = ApplicationComponentImpl.intentFactoryProvider(component).get();
                    com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector.injectWidgetLoader(fragment,
                            new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
                    com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector.injectUxUtil(fragment,
                            ApplicationComponentImpl.fontUtilProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectPreferences(fragment,
                            ApplicationComponentImpl.preferencesStoreProvider(component).get());
                    // This is the app's own NotificationManager from notificationManagerProvider,
                    // the same provider used in case 1.
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectNotificationManager(fragment, ApplicationComponentImpl.notificationManagerProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectFragmentParamsBuilder(fragment,
                            ApplicationComponentImpl.gridUtilProvider(component).get());
                    // visitorUtil, accessibilityFeature, dialogsFactory and stickyAlbum are
                    // component accessors called without get(), so their return values go straight
                    // into the fragment.
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectDescriptionVisitorUtil(fragment, ApplicationComponentImpl.visitorUtil(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectTagsManager(fragment,
                            ApplicationComponentImpl.searchFeatureManagerProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectSearchIntentProvider(fragment,
                            ApplicationComponentImpl.searchFeatureConfigurationProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectGridHelper(fragment,
                            ApplicationComponentImpl.getMessagePresenterProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectAccessibilityManager(fragment, ApplicationComponentImpl.accessibilityFeature(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectLocalContentUploader(fragment,
                            ApplicationComponentImpl.uploadManagerProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectDialogFactory2(fragment, ApplicationComponentImpl.dialogsFactory(component));
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectScreenshotAlbumFactory(fragment, ApplicationComponentImpl.stickyAlbum(component));
                    // resourcesProvider is also the source of the default branch's appResources
                    // field.
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectResources(fragment, ApplicationComponentImpl.resourcesProvider(component).get());
                    com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector.injectBottomNavStyler(fragment,
                            ApplicationComponentImpl.displayUtilsProvider(component).get());
                    return;
                }
            case 12:
                {
                    // Case 12 reads this.daggerComponent inline and needs no local component since
                    // it makes just one provider lookup.
                    PushReceiver receiver = (PushReceiver) o;
                    com.minonia.android.messaging.ui.PushReceiverMembersInjector.injectPowerManager(receiver, ApplicationComponentImpl.powerManagerProvider(this.daggerComponent).get());
                    // As in case 4, a new DispatcherProvider is created per injected receiver
                    // instead of one taken from the component.
                    com.minonia.android.messaging.ui.PushReceiverMembersInjector.injectCoroutines(receiver, new com.minonia.android.coroutines.DispatcherProvider());
                    return;
                }
            case 13:
                {
                    // Case 13 injects the two storage dependencies through
                    // SdCardReceiverMembersInjector.
                    SdCardMountedReadOnlyReceiver receiver = (SdCardMountedReadOnlyReceiver) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    // The data storage value is cast to DataStorage, so dataStorageProvider must
                    // yield that type or the cast fails here.
                    com.bridato.syncdrive.android.model.util.SdCardReceiverMembersInjector.injectDataStorage(receiver,
                            (com.bridato.syncdrive.android.model.util.DataStorage) ApplicationComponentImpl.dataStorageProvider(component).get());
                    com.bridato.syncdrive.android.model.util.SdCardReceiverMembersInjector.injectStorageHandler(receiver,
                            ApplicationComponentImpl.storageHandlerProvider(component).get());
                    return;
                }
            case 14:
                {
                    // Case 14 starts with the keyboard helper from the abstract settings dialog's
                    // injector, then sets the interval dialog's own fields through its injector.
                    SettingsIntervalDialog dialog = (SettingsIntervalDialog) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    AbsSettingsDialogFragment_MembersInjector.injectMKeyboardHelper(dialog,
                            ApplicationComponentImpl.keyboardHelperProvider(component).get());
                    // The sync configuration helper is cast from the provider's value to
                    // SyncConfigurationPrefHelper, and a mismatched type throws ClassCastException
                    // here.
                    SettingsIntervalDialog_MembersInjector.injectMSyncConfigurationPrefHelper(dialog,
                            (com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper) ApplicationComponentImpl.syncConfigurationPrefHelperProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectMBaseActivityUtils(dialog,
                            ApplicationComponentImpl.baseActivityUtilsProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectMLog(dialog,
                            ApplicationComponentImpl.logProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectMFontUtil(dialog,
                            ApplicationComponentImpl.fontUtilProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectAnalyticsSettings(dialog,
                            ApplicationComponentImpl.analyticsSettingsProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectFontNames(dialog,
                            ApplicationComponentImpl.fontNamesProvider(component).get());
                    SettingsIntervalDialog_MembersInjector.injectSettingsDatabaseWrapper(dialog,
                            ApplicationComponentImpl.settingsDatabaseWrapperProvider(component).get());
                    return;
                }
            case 15:
                {
                    // Case 15 injects the logger, storage helper and NAB utility through
                    // BroadcastReceiverInjector.
                    StorageUpgradeAlarmBroadcastReceiver receiver = (StorageUpgradeAlarmBroadcastReceiver) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    com.bridato.syncdrive.android.model.util.BroadcastReceiverInjector.injectLogger(receiver,
                            ApplicationComponentImpl.logProvider(component).get());
                    com.bridato.syncdrive.android.model.util.BroadcastReceiverInjector.injectStorageHelper(receiver,
                            ApplicationComponentImpl.storageHelperProvider(component).get());
                    // The NabUtil cast requires nabUtilProvider to return a NabUtil; that is the
                    // only use of the NabUtil import in this class.
                    com.bridato.syncdrive.android.model.util.BroadcastReceiverInjector.injectNabUtil(receiver, (NabUtil) ApplicationComponentImpl.nabUtilProvider(component).get());
                    return;
                }
            // Every index not matched above lands here, so an unexpected index with any non-search
            // object ends in a ClassCastException on the next line.
            default:
                {
                    com.minonia.android.search.ui.fragments.SearchGridFragment fragment = (com.minonia.android.search.ui.fragments.SearchGridFragment) o;
                    ApplicationComponentImpl component = this.daggerComponent;
                    fragment.log = ApplicationComponentImpl.logProvider(component).get();
                    // searchManager and searchDatabase below are taken from component accessors
                    // without get().
                    fragment.searchManager = ApplicationComponentImpl.searchManager(component);
                    fragment.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get();
                    fragment.searchItemActionProvider = ApplicationComponentImpl.searchUiHelperProvider(component).get();
                    fragment.widgetHelper = ApplicationComponentImpl.widgetFactoryProvider(component).get();
                    fragment.viewUtils = ApplicationComponentImpl.viewUtilsProvider(component).get();
                    fragment.searchConfiguration = ApplicationComponentImpl.searchConfigurationsProvider(component).get();
                    fragment.reachability = ApplicationComponentImpl.reachabilityProvider(component).get();
                    fragment.appResources = ApplicationComponentImpl.resourcesProvider(component).get();
                    fragment.placeholderHelper = ApplicationComponentImpl.placeholderHelperProvider(component).get();
                    fragment.thumbnailsProvider = ApplicationComponentImpl.searchImageLoaderProvider(component).get();
                    // simpleDateFormatFactory receives the value from arraySetWrapperProvider; the
                    // field's declared type must accept what that provider returns.
                    fragment.simpleDateFormatFactory = ApplicationComponentImpl.arraySetWrapperProvider(component).get();
                    fragment.database = ApplicationComponentImpl.searchDatabase(component);
                    // searchUtils receives the value from localeResolverProvider, so that
                    // provider's type must fit the field's declared type.
                    fragment.searchUtils = ApplicationComponentImpl.localeResolverProvider(component).get();
                    return;
                }
        }
    }
}
