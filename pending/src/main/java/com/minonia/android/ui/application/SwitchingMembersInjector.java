package com.minonia.android.ui.application;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiver;
import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiverMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.DocumentsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragmentInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog_MembersInjector;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsReporter;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.service.localytics.AnalyticsInboxFragment;
import com.minonia.android.authentication.att.setup.AttSetupHelper;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.localcontent.upload.UploadHeaderController;
import com.minonia.android.features.localcontent.upload.fragments.BackupHeaderFragment;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.logout.WipeService;
import com.minonia.android.features.logout.WipeServiceInjector;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment;
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.search.api.configurations.SearchConfiguration;
import com.minonia.android.search.api.ui.LocaleResolver;
import com.minonia.android.search.api.ui.SearchImageLoader;
import com.minonia.android.search.api.ui.SearchUiActions;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics;
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment;
import com.minonia.android.search.ui.utils.SearchUtils;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.setup.att.AttCloudSetupReceiver;
import com.minonia.android.spacesaver.ui.SpaceSaverActivity;
import com.minonia.android.tagging.spm.TaggingSpmConfig;
import com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter;
import com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.util.ArraySetWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.nab.sync.SyncService2;
import com.minonia.syncdrive.android.ui.util.KeyboardHelper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

import java.util.concurrent.ThreadFactory;

/**
 * One AndroidInjector per target type, chosen by a fixed integer code instead of one class per
 * type. The code and the concrete class of the object passed to inject must agree, or the cast in
 * the matching branch throws ClassCastException.
 */
final class SwitchingMembersInjector implements AndroidInjector {
    /**
     * Codes 0 to 12 select a named branch. Every other value, negative or above 12, falls to the
     * default branch, which treats the target as a WipeService.
     */
    public final int injectorType;
    /**
     * Each branch reads providers from this component. Whether a get() hands back a shared or a
     * fresh instance depends on how the component binds it, not on this class.
     */
    private final AppComponent component;

    /**
     * No check is made on the code here, so an unexpected value only shows up later, when inject
     * casts the target.
     */
    public SwitchingMembersInjector(AppComponent component, int injectorType) {
        this.injectorType = injectorType;
        this.component = component;
    }

    /**
     * Assigns the fields of target from the component, choosing the field set by injectorType. A
     * null target is cast without error, and then the first field write throws
     * NullPointerException.
     */
    @Override
    public final void inject(Object target) {
        // Each case returns on its own, so there is no fall-through between target types.
        switch (this.injectorType) {
            case 0: {
                AttCloudSetupReceiver attCloudSetupReceiver = (AttCloudSetupReceiver) target;
                AppComponent appComponent = this.component;
                // The logger is written before the setup helper. Both are fetched eagerly, so a
                // failing provider leaves the receiver partly filled.
                attCloudSetupReceiver.log = (Logger2) AppComponent.getLogProvider(appComponent).get();
                attCloudSetupReceiver.attSetupHelper = (AttSetupHelper) AppComponent.getAttSetupHelperProvider(appComponent).get();
                return;
            }
            case 1: {
                BackupHeaderFragment backupHeaderFragment = (BackupHeaderFragment) target;
                AppComponent appComponent = this.component;
                // The first block of assignments, up to the image editor helper, repeats in cases
                // 3, 4 and 7. It fills the shared base fragment fields, so a change to those
                // fields has to be made in all four places.
                backupHeaderFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(appComponent).get();
                backupHeaderFragment.mLog = (Logger2) AppComponent.getLogProvider(appComponent).get();
                backupHeaderFragment.mApiConfigManager = (AppConfig) AppComponent.getConfigurationBinding(appComponent).get();
                // This stores the provider itself, not a resolved value, so the feature manager is
                // looked up each time the fragment asks for it.
                backupHeaderFragment.featureManagerProvider = AppComponent.getFeatureManagerProvider(appComponent);
                backupHeaderFragment.authenticationStorage = (AuthTokenStorage) AppComponent.getUtilityProvider2(appComponent).get();
                backupHeaderFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper) AppComponent.getFragmentQueryLogicHelperProvider(appComponent).get();
                backupHeaderFragment.placeholderHelper = (ResourceFormatter) AppComponent.getResourceFormatterProvider(appComponent).get();
                // Also stored as a provider, so each use may resolve a new bundle helper.
                backupHeaderFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(appComponent);
                // These base fields go through the generated static injectors, unlike the plain
                // field writes above. Field visibility there decides which form must be used.
                BaseFragmentMembersInjector.injectStoriesManagerProvider(backupHeaderFragment, AppComponent.getStoriesManagerProvider(appComponent));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(backupHeaderFragment, AppComponent.getStoriesApi(appComponent));
                BaseFragmentMembersInjector.injectCollageUtilProvider(backupHeaderFragment, AppComponent.getCollagesProvider(appComponent));
                backupHeaderFragment.localFileDao = (ThumbnailRepository) AppComponent.getThumbnailProvider2(appComponent).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(backupHeaderFragment, AppComponent.getPrivateFolderService(appComponent));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(backupHeaderFragment, AppComponent.getImageEditorHelperProvider(appComponent));
                // A new LabelFlagViewModel is built for every injected fragment. Each one shares
                // the logger resolved from the log provider.
                backupHeaderFragment.labelFlagViewModel = new LabelFlagViewModel((Logger2) AppComponent.getLogProvider(appComponent).get());
                return;
            }
            case 2:
                AccountSelectionDialogFragment accountSelectionDialogFragment = (AccountSelectionDialogFragment) target;
                // Only the sync service is set here. No base fragment fields are injected for this
                // dialog.
                accountSelectionDialogFragment.nabSyncManager = (SyncService2) AppComponent.getSyncServiceProvider(this.component).get();
                return;
            case 3: {
                DeleteMyAccountDialogFragment deleteMyAccountDialogFragment = (DeleteMyAccountDialogFragment) target;
                AppComponent appComponent2 = this.component;
                deleteMyAccountDialogFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mLog = (Logger2) AppComponent.getLogProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mApiConfigManager = (AppConfig) AppComponent.getConfigurationBinding(appComponent2).get();
                deleteMyAccountDialogFragment.featureManagerProvider = AppComponent.getFeatureManagerProvider(appComponent2);
                deleteMyAccountDialogFragment.authenticationStorage = (AuthTokenStorage) AppComponent.getUtilityProvider2(appComponent2).get();
                deleteMyAccountDialogFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper) AppComponent.getFragmentQueryLogicHelperProvider(appComponent2).get();
                deleteMyAccountDialogFragment.placeholderHelper = (ResourceFormatter) AppComponent.getResourceFormatterProvider(appComponent2).get();
                deleteMyAccountDialogFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(appComponent2);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(deleteMyAccountDialogFragment, AppComponent.getStoriesManagerProvider(appComponent2));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(deleteMyAccountDialogFragment, AppComponent.getStoriesApi(appComponent2));
                BaseFragmentMembersInjector.injectCollageUtilProvider(deleteMyAccountDialogFragment, AppComponent.getCollagesProvider(appComponent2));
                deleteMyAccountDialogFragment.localFileDao = (ThumbnailRepository) AppComponent.getThumbnailProvider2(appComponent2).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(deleteMyAccountDialogFragment, AppComponent.getPrivateFolderService(appComponent2));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(deleteMyAccountDialogFragment, AppComponent.getImageEditorHelperProvider(appComponent2));
                // This dialog gets the common base set plus a dialog factory, and no list or grid
                // fields.
                deleteMyAccountDialogFragment.dialogFactory = (DialogFactory) AppComponent.getDialogFactoryProvider(appComponent2).get();
                return;
            }
            case 4: {
                DocumentsFragment documentsFragment = (DocumentsFragment) target;
                AppComponent appComponent3 = this.component;
                documentsFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(appComponent3).get();
                documentsFragment.mLog = (Logger2) AppComponent.getLogProvider(appComponent3).get();
                documentsFragment.mApiConfigManager = (AppConfig) AppComponent.getConfigurationBinding(appComponent3).get();
                documentsFragment.featureManagerProvider = AppComponent.getFeatureManagerProvider(appComponent3);
                documentsFragment.authenticationStorage = (AuthTokenStorage) AppComponent.getUtilityProvider2(appComponent3).get();
                documentsFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper) AppComponent.getFragmentQueryLogicHelperProvider(appComponent3).get();
                documentsFragment.placeholderHelper = (ResourceFormatter) AppComponent.getResourceFormatterProvider(appComponent3).get();
                documentsFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(appComponent3);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(documentsFragment, AppComponent.getStoriesManagerProvider(appComponent3));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(documentsFragment, AppComponent.getStoriesApi(appComponent3));
                BaseFragmentMembersInjector.injectCollageUtilProvider(documentsFragment, AppComponent.getCollagesProvider(appComponent3));
                documentsFragment.localFileDao = (ThumbnailRepository) AppComponent.getThumbnailProvider2(appComponent3).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(documentsFragment, AppComponent.getPrivateFolderService(appComponent3));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(documentsFragment, AppComponent.getImageEditorHelperProvider(appComponent3));
                documentsFragment.analyticsApi = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(appComponent3).get();
                // The value is fetched but never assigned, so the only effect is the provider
                // lookup, including any side effects of get().
                FileUtils fileUtils = (FileUtils) AppComponent.getUtilProvider3(appComponent3).get();
                documentsFragment.analyticsReporter = (AnalyticsReporter) AppComponent.getAnalyticsReporterProvider(appComponent3).get();
                documentsFragment.nativeIntegration = (OfflineModeManager) AppComponent.getOfflineModeManagerProvider(appComponent3).get();
                documentsFragment.dialogFactory = (DialogFactory) AppComponent.getDialogFactoryProvider(appComponent3).get();
                documentsFragment.contentMockable = (IntentFactory) AppComponent.getContentResolverProvider(appComponent3).get();
                // A new TabTitleInflater is created for each fragment, not taken from the
                // component.
                ListFragmentInjector.injectOsHelper(documentsFragment, new TabTitleInflater());
                ListFragmentInjector.injectTypefaceUtil(documentsFragment, (TypefaceLoader) AppComponent.getUtilProvider(appComponent3).get());
                GridListFragmentInjector.injectPreferencesStore(documentsFragment, (PreferencesApi) AppComponent.getPreferencesProvider(appComponent3).get());
                GridListFragmentInjector.injectNotificationManager(documentsFragment, (NotificationManager) AppComponent.getNotificationProvider(appComponent3).get());
                GridListFragmentInjector.injectGridUtil(documentsFragment, (DataFragmentFactory) AppComponent.getFragmentUtilProvider(appComponent3).get());
                // The create... calls build a new object on every injection rather than reading a
                // provider.
                GridListFragmentInjector.injectVisitorUtil(documentsFragment, AppComponent.createVisitorUtil(appComponent3));
                GridListFragmentInjector.injectSearchFeatureB(documentsFragment, (SearchMenuController) AppComponent.getSearchMenuControllerProvider(appComponent3).get());
                GridListFragmentInjector.injectSearchFeature(documentsFragment, (SearchIntentFactory) AppComponent.getSearchIntentFactoryProvider(appComponent3).get());
                GridListFragmentInjector.injectGridHelper(documentsFragment, (MessagePresenter) AppComponent.getMessagePresenterProvider(appComponent3).get());
                // Lists and grids share these injector calls in the same order as case 7. Keep the
                // two branches in step when either one changes.
                GridListFragmentInjector.injectAccessibility(documentsFragment, AppComponent.accessibilityFeature(appComponent3));
                GridListFragmentInjector.injectUploadManager(documentsFragment, (UploadHeaderController) AppComponent.getLocalContentUploadFactory(appComponent3).get());
                GridListFragmentInjector.injectDialogFactoryE(documentsFragment, AppComponent.createDialogsFactory(appComponent3));
                GridListFragmentInjector.injectStickyAlbum(documentsFragment, AppComponent.createStickyAlbum(appComponent3));
                GridListFragmentInjector.injectResources(documentsFragment, (Resources) AppComponent.getResourcesProvider(appComponent3).get());
                GridListFragmentInjector.injectQueryUtil(documentsFragment, (MenuVisibilityHelper) AppComponent.getUtilProvider2(appComponent3).get());
                return;
            }
            case 5: {
                ExternalLinkNotificationClickReceiver externalLinkNotificationClickReceiver = (ExternalLinkNotificationClickReceiver) target;
                AppComponent appComponent4 = this.component;
                // A DeepLinkHandler is cast from the analytics API factory provider. The binding
                // behind that provider must produce this type, or the cast fails.
                ExternalLinkNotificationClickReceiverMembersInjector.injectAnalyticsApi(externalLinkNotificationClickReceiver, (DeepLinkHandler) AppComponent.getAnalyticsApiFactory(appComponent4).get());
                ExternalLinkNotificationClickReceiverMembersInjector.injectContextWrapper(externalLinkNotificationClickReceiver, (IntentFactory) AppComponent.getContentResolverProvider(appComponent4).get());
                ExternalLinkNotificationClickReceiverMembersInjector.injectNetworkWrapper(externalLinkNotificationClickReceiver, (NetWrapper) AppComponent.getNetWrapperProvider(appComponent4).get());
                return;
            }
            case 6: {
                AnalyticsInboxFragment analyticsInboxFragment = (AnalyticsInboxFragment) target;
                AppComponent appComponent5 = this.component;
                // The result is discarded, so the call only runs for whatever it does inside the
                // component.
                AppComponent.getThumbnailManagerComponent(appComponent5);
                // getClass() on the target throws NullPointerException if the target is null. No
                // field of the fragment is assigned in this branch.
                analyticsInboxFragment.getClass();
                // The parsed-date helper is resolved and then dropped, as in the calls above. The
                // fragment keeps nothing from this branch.
                DateParser dateParser = (DateParser) AppComponent.getDateParserProvider(appComponent5).get();
                return;
            }
            case 7: {
                PhotosFragment photosFragment = (PhotosFragment) target;
                AppComponent appComponent6 = this.component;
                photosFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(appComponent6).get();
                photosFragment.mLog = (Logger2) AppComponent.getLogProvider(appComponent6).get();
                photosFragment.mApiConfigManager = (AppConfig) AppComponent.getConfigurationBinding(appComponent6).get();
                photosFragment.featureManagerProvider = AppComponent.getFeatureManagerProvider(appComponent6);
                photosFragment.authenticationStorage = (AuthTokenStorage) AppComponent.getUtilityProvider2(appComponent6).get();
                photosFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper) AppComponent.getFragmentQueryLogicHelperProvider(appComponent6).get();
                photosFragment.placeholderHelper = (ResourceFormatter) AppComponent.getResourceFormatterProvider(appComponent6).get();
                photosFragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(appComponent6);
                BaseFragmentMembersInjector.injectStoriesManagerProvider(photosFragment, AppComponent.getStoriesManagerProvider(appComponent6));
                BaseFragmentMembersInjector.injectStoriesPlayerProvider(photosFragment, AppComponent.getStoriesApi(appComponent6));
                BaseFragmentMembersInjector.injectCollageUtilProvider(photosFragment, AppComponent.getCollagesProvider(appComponent6));
                photosFragment.localFileDao = (ThumbnailRepository) AppComponent.getThumbnailProvider2(appComponent6).get();
                BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(photosFragment, AppComponent.getPrivateFolderService(appComponent6));
                BaseFragmentMembersInjector.injectImageEditorHelperProvider(photosFragment, AppComponent.getImageEditorHelperProvider(appComponent6));
                photosFragment.analyticsApi = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(appComponent6).get();
                // Resolved and unused, as in case 4.
                FileUtils fileUtils2 = (FileUtils) AppComponent.getUtilProvider3(appComponent6).get();
                photosFragment.analyticsReporter = (AnalyticsReporter) AppComponent.getAnalyticsReporterProvider(appComponent6).get();
                photosFragment.nativeIntegration = (OfflineModeManager) AppComponent.getOfflineModeManagerProvider(appComponent6).get();
                photosFragment.dialogFactory = (DialogFactory) AppComponent.getDialogFactoryProvider(appComponent6).get();
                photosFragment.contentMockable = (IntentFactory) AppComponent.getContentResolverProvider(appComponent6).get();
                // From here down this matches case 4, with the same providers in the same order.
                ListFragmentInjector.injectOsHelper(photosFragment, new TabTitleInflater());
                ListFragmentInjector.injectTypefaceUtil(photosFragment, (TypefaceLoader) AppComponent.getUtilProvider(appComponent6).get());
                GridListFragmentInjector.injectPreferencesStore(photosFragment, (PreferencesApi) AppComponent.getPreferencesProvider(appComponent6).get());
                GridListFragmentInjector.injectNotificationManager(photosFragment, (NotificationManager) AppComponent.getNotificationProvider(appComponent6).get());
                GridListFragmentInjector.injectGridUtil(photosFragment, (DataFragmentFactory) AppComponent.getFragmentUtilProvider(appComponent6).get());
                GridListFragmentInjector.injectVisitorUtil(photosFragment, AppComponent.createVisitorUtil(appComponent6));
                GridListFragmentInjector.injectSearchFeatureB(photosFragment, (SearchMenuController) AppComponent.getSearchMenuControllerProvider(appComponent6).get());
                GridListFragmentInjector.injectSearchFeature(photosFragment, (SearchIntentFactory) AppComponent.getSearchIntentFactoryProvider(appComponent6).get());
                GridListFragmentInjector.injectGridHelper(photosFragment, (MessagePresenter) AppComponent.getMessagePresenterProvider(appComponent6).get());
                GridListFragmentInjector.injectAccessibility(photosFragment, AppComponent.accessibilityFeature(appComponent6));
                GridListFragmentInjector.injectUploadManager(photosFragment, (UploadHeaderController) AppComponent.getLocalContentUploadFactory(appComponent6).get());
                GridListFragmentInjector.injectDialogFactoryE(photosFragment, AppComponent.createDialogsFactory(appComponent6));
                GridListFragmentInjector.injectStickyAlbum(photosFragment, AppComponent.createStickyAlbum(appComponent6));
                GridListFragmentInjector.injectResources(photosFragment, (Resources) AppComponent.getResourcesProvider(appComponent6).get());
                GridListFragmentInjector.injectQueryUtil(photosFragment, (MenuVisibilityHelper) AppComponent.getUtilProvider2(appComponent6).get());
                return;
            }
            case 8: {
                SearchActivity searchActivity = (SearchActivity) target;
                AppComponent appComponent7 = this.component;
                searchActivity.log = (Logger2) AppComponent.getLogProvider(appComponent7).get();
                searchActivity.permissionHandler = (UserPermissionRequester) AppComponent.getUserPermission(appComponent7).get();
                searchActivity.thumbnailsProvider = (SearchImageLoader) AppComponent.getSearchImageLoaderProvider(appComponent7).get();
                // The field name and the injected type differ. The field holds whatever the search
                // UI utils provider returns.
                searchActivity.contextCompatWrapper = (SearchUtils) AppComponent.getSearchUiUtilsProvider(appComponent7).get();
                return;
            }
            case 9: {
                SearchPersonFileResultGridFragment searchPersonFileResultGridFragment = (SearchPersonFileResultGridFragment) target;
                AppComponent appComponent8 = this.component;
                searchPersonFileResultGridFragment.log = (Logger2) AppComponent.getLogProvider(appComponent8).get();
                // The search manager and the search database below are created per injection
                // through component factory methods, not through providers.
                searchPersonFileResultGridFragment.searchManager = AppComponent.createSearchManager(appComponent8);
                searchPersonFileResultGridFragment.analyticsService = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchItemActionProvider = (SearchUiActions) AppComponent.getSearchUiActionsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.widgetHelper = (ToastMaker) AppComponent.getToastMakerProvider(appComponent8).get();
                searchPersonFileResultGridFragment.spanTokensHelper = (TextStyleUtils) AppComponent.getTextStyleUtilsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchConfiguration = (SearchConfiguration) AppComponent.getSearchConfigurationProvider(appComponent8).get();
                searchPersonFileResultGridFragment.reachability = (ReachabilityMonitor) AppComponent.getReachabilityProvider(appComponent8).get();
                searchPersonFileResultGridFragment.resources = (Resources) AppComponent.getResourcesProvider(appComponent8).get();
                searchPersonFileResultGridFragment.placeholderHelper = (ResourceFormatter) AppComponent.getResourceFormatterProvider(appComponent8).get();
                searchPersonFileResultGridFragment.thumbnailsProvider = (SearchImageLoader) AppComponent.getSearchImageLoaderProvider(appComponent8).get();
                // This field receives the value of the clock provider cast to ArraySetWrapper. The
                // binding must yield that type, or the cast throws.
                searchPersonFileResultGridFragment.simpleDateFormatFactory = (ArraySetWrapper) AppComponent.getUtilClockProvider(appComponent8).get();
                searchPersonFileResultGridFragment.localBroadcastManager = (LocalBroadcastWrapper) AppComponent.getLocalBroadcastWrapperProvider(appComponent8).get();
                // The loader provider's value is cast to ContentWrapper, and the same rule about
                // the binding's type applies.
                searchPersonFileResultGridFragment.intentFilterFactory = (ContentWrapper) AppComponent.getLoaderProvider(appComponent8).get();
                searchPersonFileResultGridFragment.database = AppComponent.createSearchDatabase(appComponent8);
                searchPersonFileResultGridFragment.removePersonAnalytics = (ClusterRemovalAnalytics) AppComponent.getClusterRemovalAnalyticsProvider(appComponent8).get();
                searchPersonFileResultGridFragment.searchUtils = (LocaleResolver) AppComponent.getLocaleResolverProvider(appComponent8).get();
                return;
            }
            case 10: {
                SettingsNetworkDialog settingsNetworkDialog = (SettingsNetworkDialog) target;
                AppComponent appComponent9 = this.component;
                // The keyboard helper belongs to the abstract settings dialog parent, so it is set
                // through that class's injector before the subclass fields.
                AbsSettingsDialogFragment_MembersInjector.injectMKeyboardHelper(settingsNetworkDialog, (KeyboardHelper) AppComponent.getDeviceProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectMBaseActivityUtils(settingsNetworkDialog, (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectMFontUtil(settingsNetworkDialog, (TypefaceLoader) AppComponent.getUtilProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectAnalyticsSettings(settingsNetworkDialog, (SettingsAnalyticsTracker) AppComponent.getSettingsAnalyticsTrackerProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectFontNames(settingsNetworkDialog, (UxMarker) AppComponent.getFontNamesProvider(appComponent9).get());
                SettingsNetworkDialog_MembersInjector.injectUserPreferencesService(settingsNetworkDialog, (UserPreferencesService) AppComponent.getUserPreferencesServiceProvider(appComponent9).get());
                // The feature manager is passed as a provider here, as it is in the fragment
                // branches.
                SettingsNetworkDialog_MembersInjector.injectFeatureManagerProvider(settingsNetworkDialog, AppComponent.getFeatureManagerProvider(appComponent9));
                SettingsNetworkDialog_MembersInjector.injectSettingsDatabaseWrapper(settingsNetworkDialog, (SettingsDatabaseWrapper) AppComponent.getSettingsDatabaseProvider(appComponent9).get());
                return;
            }
            case 11: {
                SpaceSaverActivity spaceSaverActivity = (SpaceSaverActivity) target;
                AppComponent appComponent10 = this.component;
                spaceSaverActivity.log = (Logger2) AppComponent.getLogProvider(appComponent10).get();
                spaceSaverActivity.analyticsService = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(appComponent10).get();
                spaceSaverActivity.permissionHandler = (UserPermissionRequester) AppComponent.getUserPermission(appComponent10).get();
                return;
            }
            case 12: {
                TaggingDescriptionFragment taggingDescriptionFragment = (TaggingDescriptionFragment) target;
                AppComponent appComponent11 = this.component;
                taggingDescriptionFragment.log = (Logger2) AppComponent.getLogProvider(appComponent11).get();
                // The presenter is resolved at injection time, so its scope follows the component
                // binding.
                taggingDescriptionFragment.configuration = (TaggingSpmConfig) AppComponent.getTaggingSpmConfigProvider(appComponent11).get();
                taggingDescriptionFragment.presenter = (TaggingEnrollmentPresenter) AppComponent.getTaggingEnrollmentPresenterProvider(appComponent11).get();
                taggingDescriptionFragment.intentFactory = (IntentFactory) AppComponent.getContentResolverProvider(appComponent11).get();
                return;
            }
            // This is the catch-all branch: any code without its own case, including an unknown
            // one, lands here and casts the target to WipeService.
            default: {
                WipeService wipeService = (WipeService) target;
                AppComponent appComponent12 = this.component;
                WipeServiceInjector.injectLogger(wipeService, (Logger2) AppComponent.getLogProvider(appComponent12).get());
                WipeServiceInjector.injectNotifications(wipeService, (NotificationManager) AppComponent.getNotificationProvider(appComponent12).get());
                WipeServiceInjector.injectCleanup(wipeService, (LogoutHelper) AppComponent.getLogoutHelperProvider(appComponent12).get());
                WipeServiceInjector.injectThreadFactory(wipeService, (ThreadFactory) AppComponent.getThreadFactoryProvider(appComponent12).get());
                // The task runner comes from a component method call, not a provider get(), so it
                // is evaluated fresh for each injection.
                WipeServiceInjector.injectTaskRunner(wipeService, AppComponent.logoutFeature(appComponent12));
                WipeServiceInjector.injectServiceHelper(wipeService, (ServiceHelper) AppComponent.getServiceHelperProvider(appComponent12).get());
                return;
            }
        }
    }
}
