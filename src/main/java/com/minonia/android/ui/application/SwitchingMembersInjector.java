/*
 * Performs field injection for fourteen different Android component types through one class,
 * choosing the target type by the integer code fixed at construction. inject casts the target to
 * the chosen type and fills its fields, pulling most dependencies from the shared
 * ApplicationComponentImpl through its static accessors, either resolving a provider with get() or
 * handing over the accessor's result as it is. Four fragment types repeat one identical
 * base-fragment block, and the documents and photos fragments add the same list and grid
 * dependencies on top of it. Both fields are final, so one instance can be reused for any number
 * of targets of its type.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiver;
import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiverMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.DocumentsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosFragment;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog_MembersInjector;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.service.localytics.AnalyticsInboxFragment;
import com.minonia.android.features.localcontent.upload.fragments.BackupHeaderFragment;
import com.minonia.android.features.logout.WipeService;
import com.minonia.android.features.logout.WipeServiceInjector;
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment;
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment;
import com.minonia.android.setup.att.AttCloudSetupReceiver;
import com.minonia.android.spacesaver.ui.SpaceSaverActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment;
import com.minonia.android.util.DateParser;
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.util.ArraySetWrapper;

import dagger.android.AndroidInjector;

/**
 * Implements the raw AndroidInjector interface, so inject accepts any Object and type safety rests
 * entirely on the cast at the start of the selected case.
 */
final class SwitchingMembersInjector implements AndroidInjector {
    /**
     * Type code that picks the switch case: 0 AttCloudSetupReceiver, 1 BackupHeaderFragment, 2
     * AccountSelectionDialogFragment, 3 DeleteMyAccountDialogFragment, 4 DocumentsFragment, 5
     * ExternalLinkNotificationClickReceiver, 6 AnalyticsInboxFragment, 7 PhotosFragment, 8
     * SearchActivity, 9 SearchPersonFileResultGridFragment, 10 SettingsNetworkDialog, 11
     * SpaceSaverActivity, 12 TaggingDescriptionFragment; every other value, such as 13 or -1,
     * falls to the WipeService default. It is public and final, so callers can read it but never
     * change it.
     */
    public final int injectorType;
    /**
     * Application component that every case reads its bindings from; it is set once here and never
     * replaced.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores both arguments without checking them, so a type code that does not match the targets
     * later passed in is only noticed when inject runs, as a ClassCastException from the cast in
     * the selected case.
     */
    public SwitchingMembersInjector(ApplicationComponentImpl component, int injectorType) {
        this.injectorType = injectorType;
        this.component = component;
    }

    @Override
    public final void inject(Object target) {
        // Every case ends in return, so there is no fall-through between cases and exactly one
        // block runs per call.
        switch (this.injectorType) {
            case 0: {
                // Receiver case: two directly assigned fields, both resolved through provider
                // get() at injection time; whether get() yields a shared or a new instance depends
                // on the binding's scope in the component.
                AttCloudSetupReceiver attCloudSetupReceiver = (AttCloudSetupReceiver) target;
                ApplicationComponentImpl appComponent = this.component;
                attCloudSetupReceiver.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
                attCloudSetupReceiver.attCloudSetup = ApplicationComponentImpl.getAttSetupHelperProvider(appComponent).get();
                return;
            }
            case 1: {
                // From here down to the image editor helper is the base-fragment block that cases
                // 3, 4 and 7 repeat line for line; a new base-fragment dependency has to be added
                // to all four cases to keep them equal.
                BackupHeaderFragment backupHeaderFragment = (BackupHeaderFragment) target;
                ApplicationComponentImpl appComponent = this.component;
                backupHeaderFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
                backupHeaderFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
                backupHeaderFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
                // Hands over the provider itself instead of calling get(), so the fragment
                // resolves the feature manager whenever it asks for it rather than at injection
                // time.
                backupHeaderFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
                backupHeaderFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
                backupHeaderFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
                backupHeaderFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(appComponent).get();
                // Stored unresolved as well, like featureManagerProvider above, while the
                // neighbouring fields hold resolved instances.
                backupHeaderFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
                // The base-fragment injector's static helpers receive the accessor results exactly
                // as returned, with no get() call, unlike the plain field assignments around them.
                BaseFragmentMembersInjector.injectStoriesManagerProvider(backupHeaderFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(backupHeaderFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(backupHeaderFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
                backupHeaderFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(backupHeaderFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(backupHeaderFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
                // Built with new on every inject call rather than bound in the component, from its
                // own get() of the log binding; among the cases shown only BackupHeaderFragment
                // receives this field.
                backupHeaderFragment.labelFlagViewModel = new LabelFlagViewModel(ApplicationComponentImpl.getLogProvider(appComponent).get());
                return;
            }
            case 2:
                // This case has no braces, so its local variable lives in the switch's shared
                // scope and its name cannot be declared again in any later case.
                AccountSelectionDialogFragment accountSelectionDialogFragment = (AccountSelectionDialogFragment) target;
                // The dialog's only dependency, resolved immediately through get().
                accountSelectionDialogFragment.nabSyncManager = ApplicationComponentImpl.getSyncServiceProvider(this.component).get();
                return;
            case 3: {
                // Same base-fragment block as case 1, followed by the dialog factory, which is the
                // only field specific to this dialog.
                DeleteMyAccountDialogFragment deleteMyAccountDialogFragment = (DeleteMyAccountDialogFragment) target;
                ApplicationComponentImpl appComponent2 = this.component;
                deleteMyAccountDialogFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent2).get();
                deleteMyAccountDialogFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent2);
                deleteMyAccountDialogFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent2).get();
                deleteMyAccountDialogFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent2).get();
                deleteMyAccountDialogFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent2);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(deleteMyAccountDialogFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent2));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(deleteMyAccountDialogFragment, ApplicationComponentImpl.getStoriesApi(appComponent2));
                BaseFragmentMembersInjector.injectCollageUtilProvider(deleteMyAccountDialogFragment, ApplicationComponentImpl.getCollagesProvider(appComponent2));
                deleteMyAccountDialogFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent2).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(deleteMyAccountDialogFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent2));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(deleteMyAccountDialogFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent2));
                deleteMyAccountDialogFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent2).get();
                return;
            }
            case 4: {
                // Base-fragment block first, then the analytics, list and grid dependencies; case
                // 7 for PhotosFragment is line-for-line identical apart from the target, so any
                // change here needs the same change there to keep the two in step.
                DocumentsFragment documentsFragment = (DocumentsFragment) target;
                ApplicationComponentImpl appComponent3 = this.component;
                documentsFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent3).get();
                documentsFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent3).get();
                documentsFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent3).get();
                documentsFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent3);
                documentsFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent3).get();
                documentsFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent3).get();
                documentsFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(appComponent3).get();
                documentsFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent3);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(documentsFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent3));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(documentsFragment, ApplicationComponentImpl.getStoriesApi(appComponent3));
                BaseFragmentMembersInjector.injectCollageUtilProvider(documentsFragment, ApplicationComponentImpl.getCollagesProvider(appComponent3));
                documentsFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent3).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(documentsFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent3));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(documentsFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent3));
                documentsFragment.analyticsApi = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent3).get();
                FileUtils fileUtils = ApplicationComponentImpl.getUtilProvider3(appComponent3).get();
                documentsFragment.analyticsSessionApi = ApplicationComponentImpl.getAnalyticsReporterProvider(appComponent3).get();
                documentsFragment.nativeIntegration = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent3).get();
                documentsFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent3).get();
                documentsFragment.contentMockable = ApplicationComponentImpl.getContentResolverProvider(appComponent3).get();
                // TabTitleInflater is created with new for each injection and not obtained from
                // the component.
                ListFragmentInjector.injectWidgetLoader(documentsFragment, new TabTitleInflater());
                // List-level dependencies go through ListFragmentInjector's static helpers, and
                // the grid-level ones below through GridListFragmentInjector's.
                ListFragmentInjector.injectUxUtil(documentsFragment, ApplicationComponentImpl.getUtilProvider(appComponent3).get());
                // The preferences accessor's result is cast to PreferencesApi; if the binding
                // yields another type this throws ClassCastException mid-injection, after all the
                // fields above are already set.
                GridListFragmentInjector.injectPreferences(documentsFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent3).get());
                GridListFragmentInjector.injectNotificationManager(documentsFragment, ApplicationComponentImpl.getNotificationProvider(appComponent3).get());
                GridListFragmentInjector.injectFragmentParamsBuilder(documentsFragment, ApplicationComponentImpl.getFragmentUtilProvider(appComponent3).get());
                // Some values come from direct component calls, here createVisitorUtil and further
                // down accessibilityFeature, dialogsFactory and createStickyAlbum, instead of
                // provider get() calls; each is evaluated at its place in this sequence.
                GridListFragmentInjector.injectDescriptionVisitorUtil(documentsFragment, ApplicationComponentImpl.createVisitorUtil(appComponent3));
                GridListFragmentInjector.injectTagsManager(documentsFragment, ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent3).get());
                GridListFragmentInjector.injectSearchIntentProvider(documentsFragment, ApplicationComponentImpl.getSearchIntentFactoryProvider(appComponent3).get());
                GridListFragmentInjector.injectGridHelper(documentsFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent3).get());
                GridListFragmentInjector.injectAccessibilityManager(documentsFragment, ApplicationComponentImpl.accessibilityFeature(appComponent3));
                GridListFragmentInjector.injectLocalContentUploader(documentsFragment, ApplicationComponentImpl.getLocalContentUploadFactory(appComponent3).get());
                GridListFragmentInjector.injectDialogFactory2(documentsFragment, ApplicationComponentImpl.dialogsFactory(appComponent3));
                GridListFragmentInjector.injectScreenshotAlbumFactory(documentsFragment, ApplicationComponentImpl.createStickyAlbum(appComponent3));
                GridListFragmentInjector.injectResources(documentsFragment, ApplicationComponentImpl.getResourcesProvider(appComponent3).get());
                GridListFragmentInjector.injectBottomNavStyler(documentsFragment, ApplicationComponentImpl.getUtilProvider2(appComponent3).get());
                return;
            }
            case 5: {
                // Receiver case filled only through the three static helpers of its members
                // injector rather than direct field writes.
                ExternalLinkNotificationClickReceiver externalLinkNotificationClickReceiver = (ExternalLinkNotificationClickReceiver) target;
                ApplicationComponentImpl appComponent4 = this.component;
                // The accessor's result is cast to DeepLinkHandler before injection, so a binding
                // of another type fails here with ClassCastException before any of the three
                // helpers has run.
                ExternalLinkNotificationClickReceiverMembersInjector.injectAnalyticsApi(externalLinkNotificationClickReceiver, (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(appComponent4).get());
                // Uses the same content resolver accessor that cases 4, 7 and 12 draw on.
                ExternalLinkNotificationClickReceiverMembersInjector.injectContextWrapper(externalLinkNotificationClickReceiver, ApplicationComponentImpl.getContentResolverProvider(appComponent4).get());
                ExternalLinkNotificationClickReceiverMembersInjector.injectNetworkWrapper(externalLinkNotificationClickReceiver, ApplicationComponentImpl.getNetWrapperProvider(appComponent4).get());
                return;
            }
            case 6: {
                // The cast rejects any object that is not an AnalyticsInboxFragment with
                // ClassCastException.
                AnalyticsInboxFragment analyticsInboxFragment = (AnalyticsInboxFragment) target;
                ApplicationComponentImpl appComponent5 = this.component;
                ApplicationComponentImpl.getThumbnailManagerComponent(appComponent5);
                analyticsInboxFragment.getClass();
                DateParser dateParser = ApplicationComponentImpl.getDateParserProvider(appComponent5).get();
                return;
            }
            case 7: {
                // Mirror of case 4 for PhotosFragment: base-fragment block, then the same
                // analytics, list and grid dependencies in the same order.
                PhotosFragment photosFragment = (PhotosFragment) target;
                ApplicationComponentImpl appComponent6 = this.component;
                photosFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent6).get();
                photosFragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent6).get();
                photosFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent6).get();
                photosFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent6);
                photosFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent6).get();
                photosFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent6).get();
                photosFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(appComponent6).get();
                photosFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent6);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(photosFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent6));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(photosFragment, ApplicationComponentImpl.getStoriesApi(appComponent6));
                BaseFragmentMembersInjector.injectCollageUtilProvider(photosFragment, ApplicationComponentImpl.getCollagesProvider(appComponent6));
                photosFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent6).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(photosFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent6));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(photosFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent6));
                photosFragment.analyticsApi = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent6).get();
                FileUtils fileUtils2 = ApplicationComponentImpl.getUtilProvider3(appComponent6).get();
                photosFragment.analyticsSessionApi = ApplicationComponentImpl.getAnalyticsReporterProvider(appComponent6).get();
                photosFragment.nativeIntegration = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent6).get();
                photosFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent6).get();
                photosFragment.contentMockable = ApplicationComponentImpl.getContentResolverProvider(appComponent6).get();
                // A new TabTitleInflater per injection, as in case 4.
                ListFragmentInjector.injectWidgetLoader(photosFragment, new TabTitleInflater());
                ListFragmentInjector.injectUxUtil(photosFragment, ApplicationComponentImpl.getUtilProvider(appComponent6).get());
                // Same PreferencesApi cast as in case 4, with the same ClassCastException risk
                // after the earlier fields are set.
                GridListFragmentInjector.injectPreferences(photosFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(appComponent6).get());
                GridListFragmentInjector.injectNotificationManager(photosFragment, ApplicationComponentImpl.getNotificationProvider(appComponent6).get());
                GridListFragmentInjector.injectFragmentParamsBuilder(photosFragment, ApplicationComponentImpl.getFragmentUtilProvider(appComponent6).get());
                GridListFragmentInjector.injectDescriptionVisitorUtil(photosFragment, ApplicationComponentImpl.createVisitorUtil(appComponent6));
                GridListFragmentInjector.injectTagsManager(photosFragment, ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent6).get());
                GridListFragmentInjector.injectSearchIntentProvider(photosFragment, ApplicationComponentImpl.getSearchIntentFactoryProvider(appComponent6).get());
                GridListFragmentInjector.injectGridHelper(photosFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent6).get());
                GridListFragmentInjector.injectAccessibilityManager(photosFragment, ApplicationComponentImpl.accessibilityFeature(appComponent6));
                GridListFragmentInjector.injectLocalContentUploader(photosFragment, ApplicationComponentImpl.getLocalContentUploadFactory(appComponent6).get());
                GridListFragmentInjector.injectDialogFactory2(photosFragment, ApplicationComponentImpl.dialogsFactory(appComponent6));
                GridListFragmentInjector.injectScreenshotAlbumFactory(photosFragment, ApplicationComponentImpl.createStickyAlbum(appComponent6));
                GridListFragmentInjector.injectResources(photosFragment, ApplicationComponentImpl.getResourcesProvider(appComponent6).get());
                GridListFragmentInjector.injectBottomNavStyler(photosFragment, ApplicationComponentImpl.getUtilProvider2(appComponent6).get());
                return;
            }
            case 8: {
                // Four directly assigned fields, each resolved through get(); the search image
                // loader and the permission handler come from the same accessors that cases 9 and
                // 11 use.
                SearchActivity searchActivity = (SearchActivity) target;
                ApplicationComponentImpl appComponent7 = this.component;
                searchActivity.log = ApplicationComponentImpl.getLogProvider(appComponent7).get();
                searchActivity.permissionHandler = ApplicationComponentImpl.getUserPermission(appComponent7).get();
                searchActivity.thumbnailsProvider = ApplicationComponentImpl.getSearchImageLoaderProvider(appComponent7).get();
                searchActivity.contextCompatWrapper = ApplicationComponentImpl.getSearchUiUtilsProvider(appComponent7).get();
                return;
            }
            case 9: {
                // Seventeen fields, all assigned directly; searchManager and database come from
                // direct component calls, every other one from a provider get().
                SearchPersonFileResultGridFragment searchPersonFileResultGridFragment = (SearchPersonFileResultGridFragment) target;
                ApplicationComponentImpl appComponent8 = this.component;
                searchPersonFileResultGridFragment.log = ApplicationComponentImpl.getLogProvider(appComponent8).get();
                // Direct component call with no get(), evaluated at this point in the sequence
                // like the other resolved values.
                searchPersonFileResultGridFragment.searchManager = ApplicationComponentImpl.searchManager(appComponent8);
                searchPersonFileResultGridFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchItemActionProvider = ApplicationComponentImpl.getSearchUiActionsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.widgetHelper = ApplicationComponentImpl.getToastMakerProvider(appComponent8).get();
                searchPersonFileResultGridFragment.spanTokensHelper = ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchConfiguration = ApplicationComponentImpl.getSearchConfigurationProvider(appComponent8).get();
                searchPersonFileResultGridFragment.reachability = ApplicationComponentImpl.getReachabilityProvider(appComponent8).get();
                searchPersonFileResultGridFragment.appResources = ApplicationComponentImpl.getResourcesProvider(appComponent8).get();
                searchPersonFileResultGridFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(appComponent8).get();
                searchPersonFileResultGridFragment.thumbnailsProvider = ApplicationComponentImpl.getSearchImageLoaderProvider(appComponent8).get();
                searchPersonFileResultGridFragment.simpleDateFormatFactory = ApplicationComponentImpl.getUtilClockProvider(appComponent8).get();
                searchPersonFileResultGridFragment.localBroadcastManager = ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent8).get();
                searchPersonFileResultGridFragment.intentFilterFactory = ApplicationComponentImpl.provideIntentFilterFactory(appComponent8).get();
                // Also a direct component call rather than a provider get(), so each injection
                // runs createSearchDatabase once for this fragment.
                searchPersonFileResultGridFragment.database = ApplicationComponentImpl.createSearchDatabase(appComponent8);
                searchPersonFileResultGridFragment.removePersonAnalytics = ApplicationComponentImpl.getClusterRemovalAnalyticsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchUtils = ApplicationComponentImpl.getLocaleResolverProvider(appComponent8).get();
                return;
            }
            case 10: {
                // Filled only through static inject helpers: the keyboard helper goes through the
                // AbsSettingsDialogFragment injector, the remaining seven through
                // SettingsNetworkDialog's own.
                SettingsNetworkDialog settingsNetworkDialog = (SettingsNetworkDialog) target;
                ApplicationComponentImpl appComponent9 = this.component;
                AbsSettingsDialogFragment_MembersInjector.injectMKeyboardHelper(settingsNetworkDialog, ApplicationComponentImpl.keyboardHelperProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectMBaseActivityUtils(settingsNetworkDialog, ApplicationComponentImpl.getActivityProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectMFontUtil(settingsNetworkDialog, ApplicationComponentImpl.getUtilProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectAnalyticsSettings(settingsNetworkDialog, ApplicationComponentImpl.getSettingsAnalyticsTrackerProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectFontNames(settingsNetworkDialog, ApplicationComponentImpl.getFontNamesProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectUserPreferencesService(settingsNetworkDialog, ApplicationComponentImpl.getUserPreferencesServiceProvider(appComponent9).get());
                // The feature manager is handed over as an unresolved provider, as in the fragment
                // cases, while the other seven helpers receive resolved instances.
                SettingsNetworkDialog_MembersInjector.injectFeatureManagerProvider(settingsNetworkDialog, ApplicationComponentImpl.getFeatureManagerProvider(appComponent9));
                SettingsNetworkDialog_MembersInjector.injectSettingsDatabaseWrapper(settingsNetworkDialog, ApplicationComponentImpl.getSettingsDatabaseProvider(appComponent9).get());
                return;
            }
            case 11: {
                // Three direct assignments, each resolved through get(): log, analytics service
                // and permission handler.
                SpaceSaverActivity spaceSaverActivity = (SpaceSaverActivity) target;
                ApplicationComponentImpl appComponent10 = this.component;
                spaceSaverActivity.log = ApplicationComponentImpl.getLogProvider(appComponent10).get();
                spaceSaverActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent10).get();
                spaceSaverActivity.permissionHandler = ApplicationComponentImpl.getUserPermission(appComponent10).get();
                return;
            }
            case 12: {
                // Configuration and presenter come from the tagging-specific accessors; the intent
                // factory is taken from the content resolver accessor also used by cases 4, 5 and
                // 7.
                TaggingDescriptionFragment taggingDescriptionFragment = (TaggingDescriptionFragment) target;
                ApplicationComponentImpl appComponent11 = this.component;
                taggingDescriptionFragment.log = ApplicationComponentImpl.getLogProvider(appComponent11).get();
                taggingDescriptionFragment.configuration = ApplicationComponentImpl.getTaggingSpmConfigProvider(appComponent11).get();
                taggingDescriptionFragment.presenter = ApplicationComponentImpl.getTaggingEnrollmentPresenterProvider(appComponent11).get();
                taggingDescriptionFragment.intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent11).get();
                return;
            }
            default: {
                // Catch-all for every type code outside 0 to 12: a code of 13 or -1, for example,
                // ends here and requires a WipeService target, otherwise the cast throws
                // ClassCastException.
                WipeService wipeService = (WipeService) target;
                ApplicationComponentImpl appComponent12 = this.component;
                // All six dependencies go through WipeServiceInjector's static helpers rather than
                // direct field writes.
                WipeServiceInjector.injectLogger(wipeService, ApplicationComponentImpl.getLogProvider(appComponent12).get());
                WipeServiceInjector.injectNotifications(wipeService, ApplicationComponentImpl.getNotificationProvider(appComponent12).get());
                WipeServiceInjector.injectCleanup(wipeService, ApplicationComponentImpl.getLogoutHelperProvider(appComponent12).get());
                WipeServiceInjector.injectThreadFactory(wipeService, ApplicationComponentImpl.getThreadFactoryProvider(appComponent12).get());
                // The task runner comes from a direct component call rather than a provider get(),
                // unlike the other five values in this case.
                WipeServiceInjector.injectTaskRunner(wipeService, ApplicationComponentImpl.logoutFeature(appComponent12));
                WipeServiceInjector.injectServiceHelper(wipeService, ApplicationComponentImpl.getServiceHelperProvider(appComponent12).get());
                return;
            }
        }
    }
}
