package com.minonia.android.ui.application

import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * The application's dependency graph, written out by hand: one binding a dependency, each building
 * the real class through its factory or constructor. Bindings the app shares hold one instance
 * (double-checked), the others build a new one on every get. The static accessors are the entry
 * points the injectors and switching providers call with the component.
 */
internal class ApplicationComponentImpl(
    internal val module0: com.bridato.syncdrive.android.ui.application.AppModule,
    internal val module1: com.minonia.android.di.UxRefreshModule,
    internal val module2: com.minonia.android.di.DiModule,
    internal val module3: com.minonia.android.di.AppModule,
    internal val module4: com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils,
    internal val module5: androidx.compose.foundation.g,
    internal val module6: androidx.compose.animation.core.n,
    internal val module7: com.minonia.android.features.sectiontitle.SectionTitleHelper,
    internal val module8: androidx.collection.internal.d,
    internal val module9: com.minonia.android.share.ux.di.SuspendedFileLookup,
    internal val module10: androidx.compose.animation.core.n,
    internal val module11: com.minonia.android.di.ConfigModule,
    internal val module12: com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule,
    internal val module13: com.minonia.mobilecomponents.android.assetscanner.AssetScanner,
    internal val module14: com.minonia.mobilecomponents.android.thumbnailmanager.dagger.ThumbnailCacheManagerHolder,
    internal val module15: com.minonia.mobilecomponents.android.storage.di.ModuleMarker,
    internal val module16: com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils,
    internal val module17: androidx.compose.foundation.text.s,
    internal val module18: androidx.collection.internal.d,
    internal val module19: com.minonia.android.features.sectiontitle.SectionTitleHelper,
    internal val module20: com.minonia.android.share.ux.di.SuspendedFileLookup,
    internal val module21: androidx.compose.foundation.text.s,
    internal val module22: com.google.common.base.c<*>,
    internal val module23: com.minonia.mobilecomponents.android.common.ux.di.UxModule,
    internal val module24: androidx.compose.foundation.g,
    internal val module25: androidx.collection.c,
    internal val module26: com.minonia.android.di.NetworkModule,
    internal val module27: com.minonia.android.features.capsyl.onboarding.di.OnboardingModule,
    internal val module28: com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.FilesModule,
    internal val module29: com.minonia.android.features.capsyl.settings.backup.scanpath.di.ScanPathModule,
    internal val module30: com.google.common.base.c<*>,
    internal val module31: androidx.compose.animation.core.n,
    internal val module32: com.minonia.android.features.image.editor.di.ImageEditorUtils,
    internal val module33: com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils,
    internal val module34: com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils,
    internal val module35: com.minonia.android.features.sectiontitle.SectionTitleHelper,
    internal val module36: androidx.collection.internal.d,
    internal val module37: com.minonia.android.features.image.editor.di.ImageEditorUtils,
    internal val module38: com.google.common.base.c<*>,
    internal val module39: androidx.compose.animation.core.n,
    internal val module40: com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils,
    internal val module41: androidx.compose.foundation.g,
    internal val module42: androidx.compose.foundation.text.s,
    internal val module43: androidx.compose.foundation.g,
    internal val module44: com.minonia.android.search.ui.SearchUi,
    internal val module45: androidx.compose.foundation.text.s,
    internal val module46: com.minonia.android.features.sectiontitle.SectionTitleHelper,
    internal val module47: androidx.collection.c,
    internal val module48: com.minonia.android.trash.ui.util.CursorUtils,
    internal val module49: com.minonia.android.features.sectiontitle.SectionTitleHelper,
    internal val module50: androidx.compose.animation.core.n,
    internal val module51: androidx.compose.foundation.text.s,
    internal val module52: com.minonia.android.share.ux.di.SuspendedFileLookup,
    internal val module53: com.minonia.android.share.ux.di.SuspendedFileLookup,
    internal val module54: androidx.compose.animation.core.n,
    internal val module55: androidx.compose.animation.core.n,
    internal val module56: androidx.compose.foundation.text.s,
    internal val module57: com.bridato.syncdrive.android.model.device.DeviceModule,
    internal val module58: androidx.compose.foundation.text.s,
    internal val module59: androidx.collection.c,
    internal val module60: com.minonia.mobilecomponents.android.dvapi.di.DvApiModule,
    internal val module61: com.google.common.base.c<*>,
    internal val module62: com.minonia.android.features.image.editor.di.ImageEditorUtils,
    internal val module63: com.minonia.android.ui.application.ApplicationMarker,
    internal val module64: com.google.common.base.c<*>,
    internal val module65: androidx.collection.internal.d,
    internal val module66: com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils,
    internal val module67: com.minonia.android.managestorage.plans.PlansConstants,
    internal val module68: com.minonia.android.share.ux.di.SuspendedFileLookup,
    internal val application: AttSyncDrive,
) : ApplicationComponent {

    /** A binding built on each get by the given block. */
    private class Binding<T>(private val create: () -> T) : Provider<T> {
        override fun get(): T = create()
    }

    private fun <T> shared(create: () -> T): Provider<T> = DoubleCheck.provider(Binding(create))

    private fun <T> unscoped(create: () -> T): Provider<T> = Binding(create)

    /** A dependency whose binding the graph does not have: asking for it fails with its name. */
    private fun <T> missing(what: String): T = throw IllegalStateException("No binding for $what")

    private fun <T> unbound(what: String): Provider<T> = Binding { missing(what) }

    internal val b_accessibility: Provider<com.minonia.android.features.accessibility.ContextMenuDescriptionHelper> get() = b_accessibilityFeature
    internal val b_accessibilityFeature: Provider<com.minonia.android.features.accessibility.ContextMenuDescriptionHelper> = shared { com.minonia.android.features.accessibility.ContextMenuDescriptionHelper(application.resources, b_getLogProvider.get()) }
    internal val b_accessibilityFeatureManagerProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_accountPropertiesManagerProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> get() = b_getAccountPropertiesManagerProvider
    internal val b_actionsFeature: Provider<com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper> = shared { com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper(b_getToastFactoryProvider.get(), b_getTransportProvider.get(), b_provideDownloadBundleHelperFactory.get(), b_provideLocalyticsService.get(), b_providePlaylistQueryWorker.get(), b_provideItemsLoader.get(), b_getNotificationProvider.get(), b_getDownloadTransportBinding.get(), b_getLogProvider.get(), b_provideAlbumHeaderFactory.get(), b_getDialogFactoryProvider.get(), application, b_getSncConfigManagerProvider.get(), b_getThreadUtilsProvider.get(), android.os.Looper.getMainLooper(), b_getPlaceholderHelperProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_activityBundleProvider: Provider<javax.inject.Provider<android.os.Bundle>> = Binding { b_getBundleProvider }
    /** The bundle provider the base activities are injected with, handed over as a provider. */
    internal val b_activityCompatProvider: Provider<com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper> = shared { com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper(b_getSncConfigManagerProvider.get().isMarshmallowSupported()) }
    internal val b_activityHelper: Provider<javax.inject.Provider<android.os.Bundle>> = Binding { b_getBundleProvider }
    internal val b_activityHookProviderOf: Provider<com.minonia.android.analytics.api.LegacyActivityHook> get() = b_getLegacyActivityHookProvider
    internal val b_activityLauncherProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> get() = b_getOrientationProvider
    internal val b_activityLayoutAndDialogHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> get() = b_getActivityProvider
    internal val b_activityProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> get() = b_getActivityProvider
    internal val b_activityRuntimeStateProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> get() = b_getActivityRuntimeStateProvider
    internal val b_activityRuntimeStateProviderOf: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> get() = b_getActivityRuntimeStateProvider
    internal val b_adapterHelperProvider: Provider<com.minonia.android.adapters.AdapterTextVisibility> get() = b_getAdapterHelperProvider
    internal val b_addCollectionToPlayNowStateProvider: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> get() = b_getAddCollectionToPlayNowStateProvider
    internal val b_alarmHelperProvider: Provider<com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler> get() = b_provideNabAlarmScheduler
    internal val b_albumActionsHelperFactoryProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> get() = b_getAlbumActionsHelperFactoryProvider
    internal val b_albumCreatorProvider: Provider<com.minonia.android.features.stories.converter.AlbumCreator> get() = b_getStoriesConverterProvider
    internal val b_albumHeaderProvider: Provider<com.minonia.android.ui.interfaces.albums.AlbumHeader> get() = b_getAlbumsProvider
    internal val b_albumRenameServiceProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> get() = b_providePlaylistDefinitionService
    internal val b_albumTaggingModel: Provider<com.minonia.android.tagging.album.PeopleAlbumHeader> = unscoped { com.minonia.android.tagging.album.PeopleAlbumHeader(application, b_getIntentFactory.get(), b_provideTaggingSearchProvider.get(), b_provideAlbumThumbnailLoader.get()) }
    internal val b_albumsCallbackProvider: Provider<com.minonia.android.ui.interfaces.albums.AlbumsCallback> get() = b_getAlbumsCallbackProvider
    internal val b_albumsDataProvider: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> get() = b_provideSongGroupsEndpoint
    internal val b_analyticsApiFactory: Provider<com.minonia.android.analytics.api.DeepLinkHandler> get() = b_deepLinkHandlerProvider
    internal val b_analyticsHelperProvider: Provider<com.minonia.android.analytics.AnalyticsTracker> get() = b_analyticsProviderOf
    internal val b_analyticsProvider: Provider<com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker> = shared { com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker(b_provideAnalyticsLaunchTracker.get(), b_getTosManagerProvider.get(), b_getNabSyncServiceHandlerFactoryProvider.get(), b_getNabUtilProvider.get(), b_provideAnalyticsInitializer.get(), b_provideActivityTimeTracker.get(), b_getAnalyticsServiceProvider.get(), b_getConfigurationBinding.get(), b_getUtilityProvider2.get(), b_preferenceStoreProvider.get(), b_getNetworkProvider.get(), b_getAppUpdateHandlerProvider.get(), b_getLogProvider.get(), b_provideSessionListener.get(), b_getSetupModeHelperProvider.get(), b_provideCloudAppSncConfigRequest.get(), java.util.concurrent.Executors.defaultThreadFactory(), b_getPreferenceManagerProvider.get(), b_provideNabAlarmScheduler.get(), b_getFeatureManagerBinding, b_getNotificationProvider.get(), b_getBackUpStatusCardProvider.get(), b_provideSyncPreferences.get(), b_getAtpProvider.get(), b_getThumbnailCacheManager.get(), b_provideThumbnailCacheState.get()) }
    internal val b_analyticsProviderOf: Provider<com.minonia.android.analytics.AnalyticsTracker> = shared { com.minonia.android.analytics.SipAnalyticsEventLogger(b_getLogProvider.get(), b_provideDeviceProviderFactory.get(), b_provideFeatureChecker, b_sessionTimerProvider.get()) }
    internal val b_analyticsServiceProvider: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_analyticsSessionManagerProvider: Provider<com.minonia.android.analytics.api.AnalyticsSessionManager> get() = b_getAnalyticsSessionManagerProvider
    internal val b_analyticsSettingsProvider: Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> get() = b_getAnalyticsSettingsProvider
    internal val b_androidSystemInfoProvider: Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> get() = b_getSystemInfoProvider
    internal val b_apiConfigManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_apiConfigurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_appBinding: Provider<com.minonia.android.authentication.atp.AtpAuthSession> get() = b_getAppBinding
    internal val b_appConfigProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    /** The listener the config receiver tells of a changed app config: nullable, and nothing in the app implements it, so none. */
    internal val b_appConfigsApiProvider: Provider<com.minonia.android.appconfigs.api.AppConfigListener?> = Binding { null }
    internal val b_appFeatureProvider: Provider<com.minonia.android.features.AppFeature> = shared { com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFeature(b_provideSncFeatureFlags.get()) }
    internal val b_appFeedbackManagerProvider: Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> get() = b_getAppFeedbackManagerProvider
    internal val b_appFeedbackProvider: Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> get() = b_getAppFeedbackManagerProvider
    internal val b_appInfoProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_appUpdateHandlerProvider: Provider<com.bridato.syncdrive.android.ui.util.AppUpdateHandler> get() = b_getAppUpdateHandlerProvider
    internal val b_appUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.SessionTimer> get() = b_sessionTimerProvider
    internal val b_applicationInstanceProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_getApplicationInstanceProvider
    internal val b_applicationPermissionsProvider: Provider<com.minonia.android.messaging.MessagingPermissionHandler> = unscoped { com.minonia.android.features.restore.DisplayMessagePermissions(b_getPermissionManagerProvider) }
    internal val b_arraySetWrapperProvider: Provider<com.minonia.mockable.android.util.ArraySetWrapper> = shared { com.minonia.mockable.android.util.ArraySetWrapper() }
    internal val b_assetScannerUtil: Provider<com.minonia.android.assetscanner.integration.util.MediaQueryHelper> = shared { com.minonia.android.assetscanner.integration.util.MediaQueryHelper(b_cursorDescriptionBuilderProvider.get(), b_storageManagerProvider.get(), b_getLogProvider.get(), application.contentResolver) }
    internal val b_atpAuthSessionProvider: Provider<com.minonia.android.authentication.atp.AtpAuthSession> get() = b_getAppBinding
    internal val b_attAuthSettingsProvider: Provider<com.minonia.android.authentication.att.AttAuthSettings> = shared { com.minonia.android.auth.att.AttConfigurations(b_getConfigurationBinding.get(), b_provideAppConfigStore.get(), unbound<Any?>("AttConfigurations.storageProvider"), b_getAppInfoProvider.get(), b_getFeatureManagerProvider.get(), b_userAgentBuilderProvider.get(), b_getAttCloudSetupProvider.get(), b_provideSncFeatureFlags.get(), application.resources, com.minonia.android.snc.AttAuthConfigHolder(b_getSncManagerProvider.get()), b_getPreferenceManagerProvider.get()) }
    internal val b_attCloudSetupProvider: Provider<com.minonia.android.authentication.att.setup.AttSetupController> get() = b_getAttCloudSetupProvider
    internal val b_attSetupControllerProvider: Provider<com.minonia.android.authentication.att.setup.AttSetupController> get() = b_getAttCloudSetupProvider
    internal val b_attUiNavigatorProvider: Provider<com.minonia.android.authentication.att.ui.AttUiNavigator> = shared { com.minonia.android.auth.att.ui.AuthErrorDialogs(b_getLogProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getLogoutTaskFactoryProvider.get(), b_getPlaceholderHelperProvider.get()) }
    internal val b_audioManagerProvider: Provider<android.media.AudioManager> = shared { application.getSystemService(android.media.AudioManager::class.java)!! }
    internal val b_authAttConfigurationProvider: Provider<com.minonia.android.authentication.att.AttAuthSettings> get() = b_attAuthSettingsProvider
    /** The DvUserProvider the auth tasks reload the default repository through: case 12, the DV repository data source. */
    internal val b_authTaskDvUserProvider: Provider<com.bridato.syncdrive.android.ui.application.DvUserProvider> = shared { com.bridato.syncdrive.android.ui.application.DvUserProvider(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory(b_getLogProvider as javax.inject.Provider<*>, b_getAppBinding, com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory(b_getObserverBuilderTwo, 0), b_getSncConfigManagerProvider, b_provideDvApiFactory.get(), b_getSettingsMapProvider), 12) }
    /** The AuthTask factory the user endpoints create their auth tasks with: each task authenticates through the ATP session and, on first success, creates the default repository. */
    internal val b_authTaskFactory: Provider<com.bridato.syncdrive.android.model.tasks.AuthTask.AuthTaskFactory> = shared { com.bridato.syncdrive.android.model.tasks.ConfigTaskFactoryProvider.createProvider(com.bridato.syncdrive.android.model.tasks.ConfigTaskFactory(b_authTaskDvUserProvider.get(), b_getDbProviderOf.get(), b_getAppBinding, Binding<com.minonia.android.util.Logger2> { b_logProvider.get() }, b_getUtilityProvider2, b_preferenceStoreProvider)).get() as com.bridato.syncdrive.android.model.tasks.AuthTask.AuthTaskFactory }
    internal val b_authTokenStorageProvider: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_authenticationPresentable: Provider<com.minonia.android.authentication.att.ui.presenter.AuthenticationPresenter2> = unscoped { com.minonia.android.authentication.att.ui.presenter.AuthenticationPresenter(application, b_getIntentFactory.get(), b_getAuthAttConfigurationProvider.get(), b_getAttCloudSetupProvider.get(), b_provideAttAuthenticatorFactory.get(), b_getBackupNotificationProvider.get(), b_provideDispatcherProvider.get(), b_getLogProvider.get(), b_provideMustUseHaloCOnceFeature.get(), b_provideAuthenticationCallback.get()) }
    internal val b_authenticationStorageProvider: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_baInstalledHelperProviderOf: Provider<com.bridato.syncdrive.android.ui.util.BaInstalledHelper> = shared { com.bridato.syncdrive.android.ui.util.BaInstalledHelper(b_getLogProvider.get()) }
    internal val b_backUpControllerProvider: Provider<com.minonia.android.features.backup.BackUpController> get() = b_getSharedBinding
    internal val b_backupInfoFactoryProvider: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getHowToBackUpSettingHelperProvider
    internal val b_backupManagerProvider: Provider<com.bridato.syncdrive.android.ui.application.AppBackupController> = shared { com.bridato.syncdrive.android.ui.application.AppBackupController(null, b_provideBackUpManager, 15) }
    internal val b_backupObserverProvider: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> get() = b_getBackupObserverProvider
    internal val b_backupStatusProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper> get() = b_getDescriptionDtoHelper
    internal val b_baseActivityUtilsProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> get() = b_getActivityProvider
    internal val b_batteryAnalytics: Provider<com.minonia.android.features.battery.BatterySaverAnalytics> get() = b_createBatteryFeature
    internal val b_batteryAnalyticsProvider: Provider<com.minonia.android.features.battery.BatterySaverAnalytics> get() = b_createBatteryFeature
    internal val b_batteryOptimizationConfiguration: Provider<com.minonia.android.features.battery.BatterySettingsLauncher> get() = b_getBatteryFeature2
    internal val b_batteryOptimizationReminderHelper: Provider<com.minonia.android.features.battery.BatteryOptimizationNotificationController> get() = b_getBatteryFeature
    internal val b_batteryStateProvider: Provider<com.minonia.android.networkmanager.transport.listeners.BatteryState> get() = b_getBatteryStateProvider
    internal val b_batteryUtil: Provider<com.minonia.android.features.battery.BatterySettingsLauncher> get() = b_getBatteryFeature2
    internal val b_bindConfigurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_buildProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_buildWrapperFactory: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_bundleFactoryProvider: Provider<com.minonia.mockable.android.os.BundleFactory> = shared { com.minonia.mockable.android.os.BundleFactory() }
    internal val b_bundleHelperProvider: Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> get() = b_getBundleHelperProvider
    internal val b_bundleProvider: Provider<android.os.Bundle> = unscoped { android.os.Bundle() }
    internal val b_bundleWrapperProvider: Provider<com.minonia.mockable.android.os.BundleWrapper> get() = b_getOsWrapperFactory
    internal val b_campaignServiceProvider: Provider<com.minonia.android.analytics.api.CampaignService> get() = b_getAnalyticsApiFactory
    internal val b_cancelAllDownloadTaskProvider: Provider<com.minonia.android.analytics.albumheader.AlbumHeaderFactory> = shared { com.minonia.android.analytics.albumheader.AlbumHeaderFactory(b_getLogProvider, b_getDbProviderOf.get(), b_getDownloadTransportBinding) }
    internal val b_cancelAllUploadTaskProvider: Provider<com.bridato.syncdrive.android.model.util.DelegatingProviderFactory> = shared { com.bridato.syncdrive.android.model.util.DelegatingProviderFactory(com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_uploadTaskProviderProvider, b_getDbProviderOf.get(), b_provideDVTBackUpObserverStore, b_getNetworkBinding, b_logProvider, b_getMessageWrapperProvider, b_provideFolderItemTransferObserverStore, b_provideFeatureChecker, com.bridato.syncdrive.android.ui.application.AppComponent(module11, 11)), b_getMediaProvider, b_getDbProviderOf.get()) }
    internal val b_cancelableEndpointProvider: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint> = shared { com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ConfigLoadEndpointImpl(b_authTaskFactory.get(), unbound<Any?>("ConfigLoadEndpointImpl.nativeIntegrationProvider"), b_getLogProvider.get(), b_getSncConfigRequestProvider.get()) }
    internal val b_capabilityRegistryProvider: Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> get() = b_getCommonServiceProvider
    internal val b_clientGeneratedContractProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract(b_dbProviderOf.get()) }
    /** The client sync manager factory: each create builds a client sync manager over the vault cache, the deleter, the sync requester and the repositories. */
    internal val b_clientSyncManagerFactory: Provider<com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory> = shared { (com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactoryImpl.asProvider(com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerCreator(b_getDbProviderOf.get(), b_clientSyncVaultCacheFactory.get(), b_vaultCacheDeleterFactory.get(), com.torsavio.android.systeminfo.SwitchingProvider(b_getLogProvider, b_getContextProvider, b_getIntentFactory, b_getBackupProvider2, 4), b_getBackupProvider2, b_getLoaderProvider, com.minonia.mobilecomponents.android.clientsync.DeleteSessionFactoryImpl.provideFactory(com.minonia.mobilecomponents.android.clientsync.DeleteSessionProvider(b_vaultDatabaseHelperProvider, b_getLogProvider, b_provideClientSyncConfigurable, b_provideVaultDatabaseHelper2, b_vaultCacheDeleterFactory.get())), b_provideClientSyncConfigurable, b_getLogProvider, com.minonia.mobilecomponents.android.clientsync.models.ForwardingFolderItemSourceFactory.wrap(androidx.compose.ui.node.j0(b_clientSyncVaultCacheFactory.get(), b_getLogProvider, b_getDbProviderOf.get())), com.minonia.mobilecomponents.android.dvapi.apis.DvService_Factory(unbound("DvService_Factory.dvApiProvider"), b_provideDvConfigurable))).get() as com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory) }
    /** The item status ids (4, 16, 32, 64) the client sync item queries filter on. */
    internal val b_clientSyncItemStatusIds: Provider<Set<Long>> = unscoped { @Suppress("UNCHECKED_CAST") (com.bridato.syncdrive.android.ui.application.AppConstantsProviderFactory(module0, 0).get() as Set<Long>) }
    /** The client sync vault cache factory: a new vault cache on each get. */
    internal val b_clientSyncVaultCacheFactory: Provider<com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCacheFactory> = shared { com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCacheFactory(b_getLogProvider, Binding<android.content.ContentResolver> { application.contentResolver }, Binding { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.FileUris(b_dbProviderOf.get()) }, b_getFormatUtilsProvider, b_provideClientSyncConfigurable, com.bridato.syncdrive.android.model.manager.AppServiceFactory(b_getResourcesProvider, 18), com.minonia.android.di.FeedbackAndCloudShareProvider(module1, Binding<Any> { b_getResourcesProvider.get() }, 2), b_printFolderContractProvider, b_screenshotsContractProvider, b_scanPathAlbumsContractProvider, b_clientGeneratedContractProvider, com.minonia.mobilecomponents.android.clientsync.converters.EventFactory(), b_provideVaultDatabaseHelper2, Binding { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesUris(b_dbProviderOf.get()) }, b_privateVaultDatabaseProvider, b_provideSecureVaultDatabase, b_vaultDatabaseHelperProvider, b_getDbProviderOf.get(), b_provideDispatcherProvider) }
    internal val b_cloudAppNabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> get() = b_getNabUtilProvider
    internal val b_cloudAppUploadActionProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction(b_provideSwitchingServiceFactory.get(), b_provideUploadActionFactory, b_provideExtendedUploadActionFactory) }
    internal val b_collageUtilProvider: Provider<com.minonia.android.features.collages.CollageSelector> get() = b_getCollagesProvider
    internal val b_commandProvider: Provider<com.minonia.cloudforlifeapi.CloudForLifeApi> get() = b_getCommandProvider
    internal val b_commonDialogFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_composeNodeFactory: Provider<com.minonia.android.authentication.att.ui.presenter.MsisdnMismatchPresenter> = unbound("composeNodeFactory")
    internal val b_configurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.ServiceFactory> = shared { com.bridato.syncdrive.android.model.configuration.ServiceFactory(unbound<Any?>("ServiceFactory.contextProvider") as javax.inject.Provider<*>, unbound<Any?>("ServiceFactory.resourceProvider"), unbound<Any?>("ServiceFactory.dependencyProvider"), unbound<Any?>("ServiceFactory.managerProvider"), b_getDescriptionHelper.get()) }
    internal val b_contentHelperProvider: Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> get() = b_getGridSizeUtilsProvider
    internal val b_contentResolverProvider: Provider<com.minonia.mockable.android.content.IntentFactory> get() = b_getContentResolverProvider
    internal val b_contextCompatProvider: Provider<com.minonia.mockable.android.support.v4.content.PermissionCompat> get() = b_providePermissionCompat
    internal val b_contextProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_contextProviderOf: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_converterProvider: Provider<com.minonia.android.util.Converter2> = unscoped { b_getFormatUtilsProvider.get() }
    internal val b_provideAddToAlbumMenuItemCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.AddToAlbumMenuItemCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.AddToAlbumMenuItemCapability(b_getLogProvider.get(), b_getIntentFactory.get()) }
    internal val b_provideAlbumsCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability(b_getCapsylScreenProvider.get(), b_getFeatureManagerProvider.get()) }
    internal val b_provideAttGetStartedViewModel: Provider<com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedViewModel> = unscoped { com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedViewModel(b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_getPermissionManagerProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider.get(), b_getPlaceholderHelperProvider.get(), b_getOnboardingCoordinatorProvider, b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_getOrientationProvider.get(), b_dataClassUtilsProviderOf.get(), b_provideOnboardingAnalytics.get(), b_attAuthSettingsProvider.get(), b_createAuthSession.get(), b_getAnalyticsServiceProvider.get(), b_analyticsProviderOf.get()) }
    internal val b_provideAttOnboardingAuthenticationViewModel: Provider<com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationViewModel> = unscoped { com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationViewModel(b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_getPermissionManagerProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider.get(), b_getOnboardingCoordinatorProvider, b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_getOrientationProvider.get(), b_dataClassUtilsProviderOf.get(), b_provideOnboardingAnalytics.get(), b_provideAuthenticationCallback.get(), b_attAuthSettingsProvider.get(), b_getIntentFactory.get(), b_getAppInfoProvider.get()) }
    internal val b_provideAudioLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_getFeatureManagerProvider.get(), b_provideFilesCapabilityFactory.get()) }
    internal val b_provideAuthenticationCapability: Provider<com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability> = shared { com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability(com.minonia.mobilecomponents.android.authentication.application.UnavailableAuthenticationService()) }
    /** The backup status: its profile view, and its description in the body and caption styles with the backup dialogs. */
    internal val b_provideBackUpStatusCapability: Provider<com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability> = shared { com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability(b_provideBackUpStatusProfileView.get(), com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusDescriptionView(com.minonia.android.styling.Typography.body, com.minonia.android.styling.Typography.caption, b_provideBackupViewState.get(), listOf(com.minonia.android.features.backup.model.BackUpViewDialogsViewCapability(b_provideBackupViewState.get())))) }
    internal val b_provideBackUpStatusProfileView: Provider<com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView> = shared { com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView(b_provideBackupViewState.get()) }
    /** The backup status the profile view, the status description and its dialogs read. */
    internal val b_provideBackupViewState: Provider<com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState> = shared { com.minonia.android.features.backup.model.BackUpStatusViewModelImpl(b_getLogProvider.get(), b_getResourcesProvider.get(), b_provideTopBarActionClickHandler.get(), b_getBackUpStatusCardProvider.get(), b_getFeatureManagerProvider, b_provideManageStorageUtils.get(), b_provideDispatcherProvider.get()) }
    /** The capability lifecycles the Application prepares on create: the UX refresh registrar. */
    internal val b_provideCapabilityLifecycles: Provider<com.google.common.collect.ImmutableSet<com.minonia.android.features.capsyl.capability.CapabilityLifecycle>> = shared { com.google.common.collect.ImmutableSet.of<com.minonia.android.features.capsyl.capability.CapabilityLifecycle>(b_provideCapabilityRegistrar.get()) }
    /** Registers the UX refresh screens, cards, top bar actions and menu items with the capability registry when the Application prepares. */
    internal val b_provideCapabilityRegistrar: Provider<com.minonia.android.features.uxrefreshia.capability.CapabilityRegistrar> = shared { com.minonia.android.features.uxrefreshia.capability.CapabilityRegistrar(b_getCommonServiceProvider.get(), application, b_provideWlHomeScreenCapabilityComposable.get(), b_providePhotosCapability.get(), b_provideAlbumsCapability.get(), b_provideMemoriesCapability.get(), b_provideLibraryScreenCapability.get(), b_provideMoreCapability.get(), b_provideSettingsCapability.get(), b_provideDesktopAppLinkCapability.get(), b_provideAudioLibraryIndexCapability.get(), b_provideDocumentsLibraryIndexCapability.get(), b_provideConnectionsLibraryIndexCapability.get(), b_provideFileManagerLibraryIndexCapability.get(), b_providePrivateFolderLibraryIndexCapability.get(), b_provideTrashLibraryIndexCapability.get(), com.minonia.android.features.uxrefreshia.capsyl.NavigationCapabilityComposable(), b_provideSearchActionCapability.get(), b_provideSettingsActionCapabilityFactory.get(), com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FavoritesHomeScreenCardCapability(), com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.RecentsHomeScreenCardCapability(), b_provideFlashbackHomeScreenCardCapability.get(), b_provideBackUpStatusCapability.get(), b_provideBackUpStatusProfileView.get(), b_getConfigurationBinding.get(), b_provideGlobalNavigationCapability.get(), b_provideAuthenticationCapability.get(), b_provideOnboardingCapabilities.get(), b_provideSpotlightCarouselCapability.get(), b_provideMessageCenterActionCapabilityFactory.get(), b_provideScanPathHomeScreenCardCapability.get(), b_provideSettingsMoreCogListener.get(), b_provideShareMenuItem.get(), b_provideEditPhotoMenuItemCapability.get(), b_provideAddToAlbumMenuItemCapability.get(), b_provideMakePrivateMenuItemCapability.get(), b_provideDownloadMenuItemCapability.get(), b_provideDeleteMenuItemCapability.get()) }
    internal val b_provideConnectionsLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.ConnectionsLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.ConnectionsLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_getOsWrapperFactory.get()) }
    internal val b_provideDataUsagePolicyViewModel: Provider<com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyViewModel> = unscoped { com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyViewModel(b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_getPermissionManagerProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider.get(), b_getPlaceholderHelperProvider.get(), b_getOnboardingCoordinatorProvider, b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_getOrientationProvider.get(), b_dataClassUtilsProviderOf.get(), b_provideOnboardingAnalytics.get(), b_getHapticFeedbackProvider.get()) }
    internal val b_provideDeleteMenuItemCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DeleteMenuItemCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DeleteMenuItemCapability(b_getLogProvider.get(), b_configurationProvider.get(), b_deleteFileActionFactoryProvider.get(), b_getPrivateFolderProvider.get()) }
    internal val b_provideDesktopAppLinkCapability: Provider<com.minonia.android.features.uxrefreshia.screens.morescreen.DesktopAppLinkCapability> = shared { com.minonia.android.features.uxrefreshia.screens.morescreen.DesktopAppLinkCapability(b_provideGlobalNavigationCapability.get(), b_getConfigurationBinding.get()) }
    /** The scan path home screen card's device folders view model. */
    internal val b_provideDeviceFoldersViewModel: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel(b_provideLocalFolderScanner.get(), b_getFormatUtilsProvider.get(), b_getSettingsProvider.get(), b_getLocalMediaManagerFactory.get(), b_getBackupPathHelper.get(), b_getThumbnailManagerComponent.get(), b_provideDispatcherProvider.get(), b_getSettingsDatabaseProvider.get(), b_getIntentFactory.get(), b_getLogProvider.get(), b_provideDeviceFolderAnalytics.get(), b_getPermissionCheckerProvider.get()) }
    /** The scan path module's device folders factory: one freshly provided view model in a new factory. */
    internal val b_provideDeviceFoldersViewModelFactory: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel.Factory> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel.Factory(b_provideDeviceFoldersViewModel.get()) }
    internal val b_provideDocumentsLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_getFeatureManagerProvider.get(), b_provideFilesCapabilityFactory.get()) }
    /** The download helpers' bundle helper switch (case 9): the description bundle helper over the SNC configuration, bundles, group descriptions, log and description item helper. */
    internal val b_provideDownloadBundleHelperFactory: Provider<com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory> = shared { com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(com.bridato.syncdrive.android.model.configuration.ServiceFactory(b_getSncConfigManagerProvider, b_getOsWrapperFactory, b_getDescriptionProvider, b_getLogProvider, b_descriptionItemHelperProvider), 9) }
    internal val b_provideDownloadMenuItemCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DownloadMenuItemCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DownloadMenuItemCapability(b_getLogProvider.get(), b_actionsFeature.get()) }
    internal val b_provideEditPhotoMenuItemCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.EditPhotoMenuItemCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.EditPhotoMenuItemCapability(b_getLogProvider.get(), b_getImageEditorHelperProvider) }
    internal val b_provideFileManagerLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.FileManagerLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.FileManagerLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_getOsWrapperFactory.get()) }
    /** The UI download file action's file status checker: the file download controller (switching service factory id 0) behind the analytics switching provider's case 4. */
    internal val b_provideFileStatusCheckerSwitch: Provider<com.minonia.android.analytics.service.localytics.SwitchingProvider> = shared { com.minonia.android.analytics.service.localytics.SwitchingProvider(com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_getSncConfigManagerProvider, b_getLogProvider as javax.inject.Provider<*>, com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory(module2, com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory(b_providePathResolverImplFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory), com.minonia.android.di.MultiProviderFactory(module2, b_providePathResolverImplFactory, b_provideFileRequestBodyFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory, Binding<android.content.Context> { application }, b_getMimeTypeMapperProvider)), b_provideUserDvRequestApiSwitch.get(), b_getFileCacheManagerProvider, b_getValueConverterProvider, b_getThumbnailRetryHashProvider, b_getTextUtilsProvider), 4) }
    /** The files screen capability factory of the audio and documents library entries: the factory adapter over the files, audio and documents view model factories, the offline banner view model factory and the toast maker. */
    internal val b_provideFilesCapabilityFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapability.Factory> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapabilityFactoryAdapter.provide(com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapabilityFactoryImpl(com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.FilesViewModelFactoryProvider(module28, b_provideFilesViewModelFactory.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.AudioViewModelFactoryProvider(module28, b_provideFilesViewModelFactory.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.DocumentViewModelFactoryProvider(module28, b_provideFilesViewModelFactory.get()), com.minonia.android.di.CapsylUxCapabilitiesFactory(module1, com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(com.bridato.syncdrive.android.model.device.DeviceProviderFactory(b_getReachabilityProvider, b_getFeatureManagerProvider, 6), 22)), b_getToastFactoryProvider)).get() as com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapability.Factory }
    /** The files screen model a files view model is built with. */
    internal val b_provideFilesModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FilesModel> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FilesModel(b_clientSyncManagerFactory.get(), b_getThumbnailManagerComponent.get(), b_getFavoriteDialogActionFactoryProvider.get(), b_deleteFileActionFactoryProvider.get(), b_actionsFeature.get(), b_getShareSdkKernel.get(), b_getAppBinding.get(), b_getUriStringBuilderProvider.get(), b_createOkHttpAdapter.get(), b_getConfigurationBinding.get(), com.bridato.syncdrive.android.model.configuration.ServiceFactory(b_getSncConfigManagerProvider, b_getOsWrapperFactory, b_getDescriptionProvider, b_getLogProvider, b_descriptionItemHelperProvider), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getThumbnailRepositoryProvider.get(), b_getLocalContentManagerProvider.get(), b_getPrivateFolderProvider.get()) }
    /** The files view model factory (one per list of source ids), held in the instance provider the files, audio and documents view model factory providers read. */
    internal val b_provideFilesViewModelFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModelAssistedFactory.provideFactory(com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModelFactory(b_provideFilesModel, Binding { com.minonia.android.features.uxrefreshia.util.LastSortStore(b_getCommonDialogFactoryProvider.get(), b_preferenceStoreProvider.get()) }, b_getFormatUtilsProvider, b_provideLog, b_getContentResolverProvider, com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandlerFactoryProvider.createProvider(com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler_Factory(b_getSyncDvUtilFactory, Binding { com.minonia.android.di.MiscProvidersFactory(null, 0).get() as android.os.Handler }, b_getLogProvider)), object : com.bridato.syncdrive.android.ui.analytics.AnalyticsProvider { override fun get(): Any = b_createFilesScreenModel.get() }, com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSourceFactoryAdapter.provide(com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource_Factory(b_provideDispatcherProvider, Binding { com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingUtil() })), com.minonia.android.analytics.service.sip.network.SipServiceFactory(b_getBuildWrapperFactory, b_getNetWrapperProvider, b_getContextProvider, b_getContentResolverProvider, b_getFileProvider, b_getLogProvider, 4), b_getPackageManagerProvider, b_getDbProviderOf.get(), b_getPlaceholderHelperProvider, b_getNetWrapperProvider, b_getDescriptionVisitorUtil, b_getUploadStatus, b_provideFeatureManager, b_getOrientationProvider)) }
    internal val b_provideFlashbackHomeScreenCardCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FlashbackHomeScreenCardCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FlashbackHomeScreenCardCapability(b_getFeatureManagerProvider.get(), b_getConfigurationBinding.get()) }
    /** The global navigation (tabbed view) capability the registrar, the more screen and the desktop app link share. */
    internal val b_provideGlobalNavigationCapability: Provider<com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.TabbedViewCapability() }
    internal val b_provideLibraryScreenCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenCapability(b_getLogProvider.get(), b_provideLibraryScreenViewModelFactory.get(), b_getCommonServiceProvider.get(), b_providePrimaryFontFamily.get(), b_getPolicyProvider) }
    /** The library screen's view model, built when a library screen asks its factory. */
    internal val b_provideLibraryScreenViewModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModel> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModel(application, com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.NavigationDrawerFactory(b_getPermissionCheckerProvider, Binding<android.content.Context> { application }, b_getSyncConfigPrefHelper, b_getNabSyncManagerProvider, b_getNabUtil, b_getLogProvider, b_provideClientSyncQueries as javax.inject.Provider<*>), b_provideTrashProvider.get(), b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_createFilesScreenModel.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideLibraryScreenViewModelFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory(b_provideLibraryScreenViewModel) }
    internal val b_provideMakePrivateMenuItemCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MakePrivateMenuItemCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MakePrivateMenuItemCapability(b_getLogProvider.get(), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getThumbnailRepositoryProvider.get(), b_getLocalContentManagerProvider.get(), b_getPrivateFolderProvider.get()) }
    internal val b_provideMemoriesCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapability(b_getFeatureManagerProvider.get(), com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModelFactory(b_provideMemoriesPwaViewModel.get()), b_viewModelMap.get()) }
    /** The PWA memories screen's view model, which the memories entry's factory hands out for every class asked. */
    internal val b_provideMemoriesPwaViewModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel(com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.PwaFeatureProviderImpl(b_getSncManagerProvider.get()), b_getStoryActionsProvider.get(), b_getDialogsUtilProvider.get(), b_getLogProvider.get(), b_getReachabilityProvider.get(), b_getAnalyticsServiceProvider.get(), b_getOnlineProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getThumbnailProvider2.get(), b_getThumbnailManagerComponent.get(), b_provideMemoryNotificationAnalytics.get()) }
    /** The assisted factory of the message center top bar action: title, placement and automation id from the registrar. */
    internal val b_provideMessageCenterActionCapabilityFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability.Factory> = shared { (com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapabilityFactory.create(com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability_Factory(b_provideTopBarActionClickHandler)).get() as com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability.Factory) }
    internal val b_provideMoreCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapability((b_logProvider.get() as com.minonia.salt.util.Log), b_viewModelMap.get(), b_getCommonServiceProvider.get(), b_providePrimaryFontFamily.get(), b_getConfigurationBinding.get(), b_provideGlobalNavigationCapability.get()) }
    internal val b_provideOnboardingAnalytics: Provider<com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics> = shared { com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics(b_getAnalyticsServiceProvider.get(), b_getLogProvider.get()) }
    /** The onboarding screens in their order: data usage policy, permission policy, get started, authentication, what to back up; each with a factory over its own view model. */
    internal val b_provideOnboardingCapabilities: Provider<List<com.minonia.android.features.capsyl.onboarding.OnboardingCapability>> = shared { listOf(com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyOnboardingCapability(com.minonia.android.features.capsyl.onboarding.OnboardingViewModel.Factory(b_provideDataUsagePolicyViewModel.get()), b_getNabUtil.get(), b_createAuthSession.get()), com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyOnboardingCapability(com.minonia.android.features.capsyl.onboarding.OnboardingViewModel.Factory(b_providePermissionPolicyViewModel.get()), b_getLogProvider.get(), application, b_getPermissionCheckerProvider.get(), b_getNabUtil.get(), b_createAuthSession.get()), com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedOnboardingCapability(com.minonia.android.features.capsyl.onboarding.OnboardingViewModel.Factory(b_provideAttGetStartedViewModel.get()), b_getNabUtil.get(), b_createAuthSession.get()), com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationCapability(com.minonia.android.features.capsyl.onboarding.OnboardingViewModel.Factory(b_provideAttOnboardingAuthenticationViewModel.get()), b_getLogProvider.get(), b_getNabUtil.get(), b_createAuthSession.get()), com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpOnboardingCapability(com.minonia.android.features.capsyl.onboarding.OnboardingViewModel.Factory(b_provideWhatToBackUpViewModel.get()), b_getNabUtil.get(), b_createAuthSession.get())) }
    internal val b_providePermissionPolicyViewModel: Provider<com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyViewModel> = unscoped { com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyViewModel(b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_getPermissionManagerProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider.get(), b_getOnboardingCoordinatorProvider, b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_getPlaceholderHelperProvider.get(), b_getOrientationProvider.get(), b_dataClassUtilsProviderOf.get(), b_provideOnboardingAnalytics.get(), b_getLocalMediaManagerFactory.get()) }
    internal val b_providePhotosCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability(b_getCapsylScreenProvider.get(), b_getCommonServiceProvider.get()) }
    /** The font family the capsyl library, more and library index screens set their text in: the app's primary font. */
    internal val b_providePrimaryFontFamily: Provider<androidx.compose.ui.text.font.FontFamily> = shared { com.minonia.android.styling.FontStyles.getPrimaryFontFamily() }
    internal val b_providePrivateFolderLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_getPrivateFolderProvider.get(), b_getFeatureManagerProvider.get(), application) }
    /** The repository query controller's repositories: the DV user provider's id 12 (the repository data source), as the repository creator reads it. */
    internal val b_provideRepositoriesProvider: Provider<com.bridato.syncdrive.android.ui.application.DvUserProvider> = shared { com.bridato.syncdrive.android.ui.application.DvUserProvider(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory(b_getLogProvider, b_getSettingsMapProvider, b_getAppBinding, b_getSncConfigManagerProvider, com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory(b_getObserverBuilderTwo, 0), b_provideDvApiFactory.get(), 0), 12) }
    internal val b_provideScanPathHomeScreenCardCapability: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.ScanPathHomeScreenCardCapability> = shared { com.minonia.android.features.capsyl.settings.backup.scanpath.ScanPathHomeScreenCardCapability(b_provideDeviceFoldersViewModelFactory.get(), b_getFeatureManagerProvider) }
    internal val b_provideSearchActionCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability(b_getMessagePresenterProvider.get(), b_getSearchMenuControllerProvider.get(), application) }
    /** The selection store (a temporary table shared through static fields) the share controller keeps its selection in. */
    internal val b_provideSelectionStore: Provider<com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest> = unscoped { com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest(application, b_getLogProvider.get(), b_descriptionItemHelperProvider.get(), b_provideObjectOutputStreamFactory.get(), b_provideObjectInputStreamFactory.get()) }
    /** The assisted factory of the settings top bar action: title and placement from the registrar. */
    internal val b_provideSettingsActionCapabilityFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapability.Factory> = shared { (com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapabilityFactory2.create(com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapabilityFactory(b_provideTopBarActionClickHandlerFactory.get(), b_getActionSheetProvider, b_getFeatureManagerProvider)).get() as com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapability.Factory) }
    internal val b_provideSettingsCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability(b_getActionSheetProvider.get(), com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexView(b_viewModelMap.get()), b_getAnalyticsServiceProvider.get()) }
    /** The settings index row every settings more cog entry draws itself with. */
    internal val b_provideSettingsIndexViewCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability(b_getPlaceholderHelperProvider.get()) }
    internal val b_provideSettingsMenuAnalytics: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics(b_getAnalyticsServiceProvider.get()) }
    /** The settings more cog entries the registrar hands the registry to: the storage meter, utilities, settings, about and debug groups with their items, and do not sell. */
    internal val b_provideSettingsMoreCogListener: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogListener> = unscoped { com.minonia.android.features.settingsmorecog.SettingsMoreCogCapabilitySet(com.minonia.android.features.settingsmorecog.AttSettingStorageMeterCapability(b_viewModelMap.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.UtilitiesTitleGroupCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getFeatureManagerProvider), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentRestoreCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_getFeatureManagerProvider, b_getTransportProvider.get(), b_getContentResolverProvider.get(), b_getUserUtils.get(), b_getDownloadTransportBinding.get(), b_getDialogFactoryProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentCleanupCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_provideFeatureManager, b_getContentCleanUp.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SpaceSaverCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_getFeatureManagerProvider, b_getSpaceSaverProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsTitleGroupCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getSncConfigManagerProvider, b_getFeatureManagerProvider, b_getPolicyProvider), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.BackupSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_getContentResolverProvider.get(), b_getSncConfigManagerProvider), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SecureFolderSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getFeatureManagerProvider, b_getPrivateFolderProvider.get(), b_provideSettingsMenuAnalytics.get(), b_getConfigurationBinding.get(), b_getPreferenceManagerProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TagAndSearchSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getPolicyProvider, b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.NotificationSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getFeatureManagerProvider, b_getOrientationProvider.get(), b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.AboutTitleGroupCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getAppInfoProvider), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.HelpSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel_Factory(b_getAnalyticsServiceProvider), b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TermsAndConditionsSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getLocalizedUrlHelperProvider.get(), b_getConfigurationBinding, b_getContentResolverProvider.get(), b_getTosManagerProvider.get(), b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.PrivacyPolicySettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getLocalizedUrlHelperProvider.get(), b_getConfigurationBinding, b_getOrientationProvider.get(), b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LicensesSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getContentResolverProvider.get(), b_provideSettingsMenuAnalytics.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LogoutSettingsCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_getLogoutSettingsModelProvider, b_provideSettingsMenuAnalytics.get(), b_getFeatureManagerProvider), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.DebugTitleGroupCapability(b_getResourcesProvider.get(), application, b_provideSettingsIndexViewCapability.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateAccessTokenSettingsCapability(b_getResourcesProvider.get(), application, b_provideSettingsIndexViewCapability.get(), b_getUtilityProvider2.get(), b_getToastFactoryProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateRefreshTokenSettingsCapability(b_getResourcesProvider.get(), application, b_provideSettingsIndexViewCapability.get(), b_getUtilityProvider2.get(), b_getToastFactoryProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.RebuildNetworkSettingsCapability(b_getResourcesProvider.get(), application, b_provideSettingsIndexViewCapability.get(), b_getNetworkProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ToggleProfileCompletionSettingsCapability(b_getResourcesProvider.get(), application, b_provideSettingsIndexViewCapability.get(), b_getToastFactoryProvider.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SendLogsCapability(b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_getDiagnosticLogsHelper.get()), com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingLogoCopyrightCapability(b_getDiagnosticLogsHelper.get()), com.minonia.android.features.settingsmorecog.DoNotSellCapability(b_getResourcesProvider.get(), b_provideSettingsIndexViewCapability.get(), b_provideSettingsMenuAnalytics.get(), b_getOrientationProvider.get(), b_getConfigurationBinding)) }
    internal val b_provideShareMenuItem: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.capability.ShareMenuItem> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.capability.ShareMenuItem(b_getLogProvider.get(), b_getShareSdkKernel.get()) }
    internal val b_provideSpotlightCarouselCapability: Provider<com.minonia.android.features.spotlight.SpotlightCarouselCapability> = shared { com.minonia.android.features.spotlight.SpotlightCarouselCapability(b_viewModelMap.get(), b_getFeatureManagerProvider.get()) }
    /** The spotlight tip cards carousel's view model, as the app's view model factory creates it. */
    internal val b_provideSpotlightCarouselViewModel: Provider<com.minonia.android.features.spotlight.SpotlightCarouselViewModel> = unscoped { com.minonia.android.features.spotlight.SpotlightCarouselViewModel(b_getThumbnailLoader.get(), b_getLogProvider.get(), (b_provideInboxManager.get() as com.minonia.android.analytics.service.localytics.SpotlightCarouselTracker), b_provideDispatcherProvider.get(), b_provideDeepLinkResolver.get()) }
    /** The handler the top bar actions and the backup status profile view send their clicks to. */
    internal val b_provideTopBarActionClickHandler: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler> = unscoped { (b_provideTopBarActionClickHandlerFactory.get().get() as com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler) }
    /** The top bar click handler's switching factory (id 1: context, activity launcher, analytics), as the settings action factory resolves it. */
    internal val b_provideTopBarActionClickHandlerFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory> = shared { com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory(1, b_getAnalyticsServiceProvider, b_getContextProvider, b_getOrientationProvider) }
    internal val b_provideTrashLibraryIndexCapability: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.TrashLibraryIndexCapability> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.TrashLibraryIndexCapability(b_provideLibraryScreenViewModelFactory.get(), b_providePrimaryFontFamily.get(), b_getGridSizeUtilsProvider.get(), b_provideTrashScreenEntry.get(), b_getFeatureManagerProvider.get()) }
    /** The file download controller's DV user request API: a fresh DV user API delegate per get (the DV service factory's id 0 behind the analytics provider switch's case 4). */
    internal val b_provideUserDvRequestApiSwitch: Provider<com.minonia.android.analytics.service.localytics.ProviderSwitch> = shared { com.minonia.android.analytics.service.localytics.ProviderSwitch(com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory(b_provideDvUserDataSourceFactory.get(), b_provideCloudAppFolderProviderFactory.get(), 0), 4) }
    internal val b_provideWhatToBackUpViewModel: Provider<com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel> = unscoped { com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel(b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_getPermissionManagerProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider.get(), b_getOnboardingCoordinatorProvider, b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_getOrientationProvider.get(), b_dataClassUtilsProviderOf.get(), b_provideOnboardingAnalytics.get(), b_getSncConfigProviderProvider.get(), b_createAuthSession.get(), b_getHowToBackUpSettingHelperProvider.get(), b_getAnalyticsSettingsProvider.get(), b_getFeatureFlagProvider.get(), b_getFormatUtilsProvider.get()) }
    internal val b_provideWlHomeScreenCapabilityComposable: Provider<com.minonia.android.features.uxrefreshia.screens.homescreen.WlHomeScreenCapabilityComposable> = shared { com.minonia.android.features.uxrefreshia.screens.homescreen.WlHomeScreenCapabilityComposable(application, b_getConfigurationBinding.get(), b_getAnalyticsServiceProvider.get(), b_getCommonServiceProvider.get(), b_provideCapabilityProvider.get()) }
    internal val b_storageQuotaProtocolProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.auth.UsageInfo> = shared { com.minonia.android.privatefolder.WlStorageQuotaProtocol(b_getDvUserProvider.get(), b_converterProvider.get(), com.minonia.android.coroutines.DispatcherProvider(), application.resources, b_getFeatureManagerProvider) }
    internal val b_copyrightShareWarningProvider: Provider<com.bridato.syncdrive.android.ui.util.CopyrightShareWarning> get() = b_getDialogsUtilProvider
    internal val b_createAppConfigs: Provider<com.minonia.android.appconfigs.AppConfigFileLoader> = unscoped { com.minonia.android.appconfigs.AppConfigFileLoader(application, b_logProvider.get(), b_getAppConfigUtilsFactory.get(), b_getAppConfigsUtils.get()) }
    internal val b_createAppConfigs2: Provider<com.minonia.android.appconfigs.AppConfigManager> = unscoped { com.minonia.android.appconfigs.AppConfigManager(b_logProvider.get(), b_getAppConfigUtilsFactory.get(), b_provideAppConfigStore.get(), b_createAppConfigs.get(), b_getAppConfigsUtils.get()) }
    internal val b_createAuthSession: Provider<com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences> = unscoped { com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences(b_getPreferenceManagerProvider.get()) }
    internal val b_createBatteryFeature: Provider<com.minonia.android.features.battery.BatterySaverAnalytics> = unscoped { com.minonia.android.features.battery.BatterySaverAnalytics(b_getBatteryFeature2.get(), b_getFeatureManagerProvider, b_getAnalyticsServiceProvider.get()) }
    internal val b_createCellularViewModel: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.cellular.viewmodel.CellularViewModelFactory(com.minonia.android.features.uxrefreshia.cellular.viewmodel.CellularBackUpViewModel(b_getSharedBinding.get(), b_getSyncStateControllerProvider.get(), b_getHowToBackUpSettingHelperProvider.get())) }
    internal val b_createDeviceFolderScreen: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel.DeviceFolderViewModelFactory(com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel(com.minonia.android.features.capsyl.settings.backup.scanpath.models.ScanPathQueryModel(b_clientSyncManagerFactory.get(), b_getThumbnailManagerComponent.get(), b_getFavoriteDialogActionFactoryProvider.get(), b_deleteFileActionFactoryProvider.get(), b_actionsFeature.get(), b_getShareSdkKernel.get(), b_getAppBinding.get(), b_getUriStringBuilderProvider.get(), b_createOkHttpAdapter.get(), b_getConfigurationBinding.get(), com.bridato.syncdrive.android.model.configuration.ServiceFactory(b_getSncConfigManagerProvider, b_getOsWrapperFactory, b_getDescriptionProvider, b_getLogProvider, b_descriptionItemHelperProvider), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getThumbnailRepositoryProvider.get(), b_getLocalContentManagerProvider.get(), b_getPrivateFolderProvider.get(), b_assetScannerCreator.get().get() as com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner.AssetScannerCreator, b_assetScannerUtil.get(), com.minonia.android.features.capsyl.settings.backup.scanpath.models.ScanPathStatusUpdater(b_provideLocalFileHelper.get(), b_assetScannerUtil.get())), com.minonia.android.features.uxrefreshia.util.LastSortStore(b_getCommonDialogFactoryProvider.get(), b_preferenceStoreProvider.get()), b_getFormatUtilsProvider.get(), b_provideLog.get(), b_getIntentFactory.get(), b_getSyncRequestHandlerFactoryProvider.get(), b_createFilesScreenModel.get(), com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSourceFactoryAdapter.provide(com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource_Factory(b_provideDispatcherProvider, Binding { com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingUtil() })).get() as com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource.Factory, b_getStorageUtil.get(), b_getPackageManagerProvider.get(), b_provideDispatcherProvider.get(), b_getPlaceholderHelperProvider.get(), b_getDescriptionVisitorUtil.get(), b_getUploadStatus.get(), b_getNetWrapperProvider.get(), b_getFeatureManagerProvider.get(), b_getOrientationProvider.get())) }
    internal val b_createDeviceFoldersAdapter: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel.Factory(b_provideDeviceFoldersViewModel.get()) }
    internal val b_createDialogsFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = unscoped { com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory(b_getLogProvider.get(), b_getToastFactoryProvider.get()) }
    internal val b_createDownloadHelper: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper> = unscoped { com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper(b_getTransportProvider.get(), b_provideDownloadBundleHelperFactory.get(), b_provideLocalyticsService.get(), b_providePlaylistQueryWorker.get(), b_provideItemsLoader.get(), b_getNotificationProvider.get(), b_getDownloadTransportBinding.get(), b_getLogProvider.get(), b_provideAlbumHeaderFactory.get(), application, b_getSncConfigManagerProvider.get(), b_getThreadUtilsProvider.get(), android.os.Looper.getMainLooper(), b_getReachabilityProvider.get()) }
    internal val b_createFilesScreenFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.MenuViewModelFactory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.MenuViewModelFactory(b_provideMenuViewModelImpl.get()) }
    internal val b_createFilesScreenModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker(b_getAnalyticsServiceProvider.get(), b_getFeatureManagerProvider.get()) }
    internal val b_createFlashbackSwimLaneTask: Provider<com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask> = unscoped { com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask(b_getStoriesHandler.get(), unbound("FlashbackSwimLaneTask.storyHeroItemsEndPointProvider"), b_getFormatUtilsProvider.get(), application.resources, b_getLogProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_createFoundationHelper: Provider<androidx.compose.foundation.g> = unscoped { androidx.compose.foundation.g() }
    internal val b_createHomeScreenModule: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.di.HomeScreenViewModelFactory(com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenItemLoader(application, b_provideClientSyncQueries.get(), b_getValueConverterProvider.get(), b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getLocalFileDao.get(), b_getAnalyticsServiceProvider.get(), b_provideDispatcherProvider.get(), b_getResourcesProvider.get(), b_getGridSizeUtilsProvider.get(), b_clientSyncItemStatusIds.get()), b_provideWlHomeScreenCapabilityComposable.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_getSyncDvUtilFactory.get(), com.minonia.android.features.uxrefreshia.decorators.FileItemDecoratorComposable(b_getUtilConverterProvider.get()), b_getFolderItemViewModelFactoryProvider.get(), b_getFolderItemModelFactoryProvider.get(), b_getSncConfigManagerProvider.get()) }
    internal val b_createLocalDescriptionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader> = unscoped { com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader(b_getSyncManagerProvider.get(), module1.provideLocalContentsInfoUpdater(com.bridato.syncdrive.android.model.gui.description.local.NoOpContentsListener())) }
    internal val b_createLruCache: Provider<com.minonia.android.features.privatefolder.PrivateFolderBottomBarHandler> = unbound("createLruCache")
    internal val b_createNoFeatureHelper: Provider<com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier> = unscoped { com.minonia.android.features.nofeature.NoOpProvisioningServiceNotifier() }
    internal val b_createOkHttpAdapter: Provider<com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder> = unscoped { com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder(b_getLogProvider.get(), b_getObserverBuilderTwo.get(), b_getAppBinding.get()) }
    internal val b_createPlanSelectPresenter: Provider<com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter> = unscoped { com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter(com.minonia.android.managestorage.plans.screens.select.model.SelectPlanModel(b_getPlansProvider.get(), b_getAppBinding.get() as com.minonia.android.authentication.atp.NwbAuthApi, b_getLogProvider.get(), b_getUtilityProvider2.get(), application, b_getAnalyticsServiceProvider.get()), b_getLogProvider.get()) }
    internal val b_createPrivateFolderAnalytics: Provider<com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics> = unscoped { com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics(b_getAnalyticsServiceProvider.get(), b_getLogProvider.get()) }
    internal val b_createPrivateFolderService: Provider<com.minonia.android.privatefolder.PrivateFolderPresenter> = shared { b_getPrivateFolderProvider.get() as com.minonia.android.privatefolder.PrivateFolderPresenter }
    internal val b_createProvisioningPresenter: Provider<com.minonia.android.authentication.att.ui.presenter.ProvisioningPresenter2> = unscoped { com.minonia.android.authentication.att.ui.presenter.ProvisioningPresenter(b_provideAttTokenProvisionerFactory.get(), b_getAuthAttConfigurationProvider.get(), b_getAttCloudSetupProvider.get(), b_getBackupNotificationProvider.get(), b_provideDispatcherProvider.get(), b_provideAuthenticationCallback.get()) }
    internal val b_createScanPathFactory: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.factories.FileProviderViewModelFactory> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.factories.FileProviderViewModelFactory(b_provideLocalFileViewModelFactory.get()) }
    internal val b_createSearchDatabase: Provider<com.minonia.android.search.ui.db.SearchDatabase> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory.createSearchDatabase(module44, application) }
    internal val b_createSearchManager: Provider<com.minonia.android.features.search.SearchMenuController> = unscoped { com.minonia.android.search.glue.SearchTaggingManager(b_provideTaggingSpmHelper.get(), b_getFeatureManagerProvider, b_mostUsedTagsHandlerProvider.get()) }
    internal val b_createSearchModel: Provider<com.minonia.android.search.ui.models.GalleryModel> = unscoped { com.minonia.android.search.ui.models.PersonFilesSearch(b_provideSearchProvidersManager.get()) }
    internal val b_createShareModel: Provider<com.minonia.android.share.sdk.model.ShareLinkModelImpl> = unscoped { com.minonia.android.share.sdk.model.ShareLinkModelImpl(b_provideShareItemStore.get(), b_provideShareUtil.get(), b_provideShareConfiguration_.get(), b_provideCloudShareService.get(), b_getLogProvider.get(), b_getConfigurationBinding.get(), b_provideDispatcherProvider.get()) }
    internal val b_createStickyAlbum: Provider<com.minonia.android.stickyalbum.StickyAlbumManager> = shared { com.minonia.android.stickyalbum.StickyAlbumManager(b_logProvider.get(), b_getIntentFactory.get(), b_provideSongGroupsEndpoint, b_screenshotsContractProvider.get(), b_clientGeneratedContractProvider.get(), b_getSyncDvUtilFactory.get(), application, b_getThumbnailLoader.get(), b_getPreferenceManagerProvider.get(), b_getGridSizeUtilsProvider.get(), b_getFileContentMapperProvider.get(), b_getAnalyticsServiceProvider.get(), b_getMemoryConfigProvider.get()) }
    internal val b_createStorageSelectionViewModel: Provider<com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.ViewModelFactory> = unscoped { com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.ViewModelFactory(com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel(b_getPreferenceManagerProvider.get(), b_getPlanAnalyticsTrackerProvider.get(), b_getPlansNetworkProvider.get(), b_getLocalizableUriHelperProvider.get())) }
    internal val b_createStoriesVisitor: Provider<Any> = unbound("createStoriesVisitor")
    internal val b_createSyncUtilities: Provider<com.bridato.syncdrive.android.model.util.StartupController> = unscoped { com.bridato.syncdrive.android.model.util.StartupController(b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSharedBinding.get(), b_getPreferenceManagerProvider.get(), b_getSyncConfigPrefHelper.get(), b_getSncConfigManagerProvider.get(), b_provideAlarmTimerManager.get(), missing("StartupController.analytics"), b_getFeatureManagerBinding.get(), missing("StartupController.startupTask")) }
    internal val b_createUxCapabilities: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.di.CapsylUxCapabilitiesFactory(module1, com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(com.bridato.syncdrive.android.model.device.DeviceProviderFactory(b_getReachabilityProvider, b_getFeatureManagerProvider, 6), 22)).get() as androidx.lifecycle.ViewModelProvider.Factory }
    internal val b_createVisitorUtil: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache> get() = b_getAlbumHelper
    internal val b_cursorDescriptionBuilderProvider: Provider<com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder> = shared { com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder(b_getLogProvider.get(), b_getFileProvider.get(), b_screenshotClassifierProvider.get(), b_scanPathSourceTaggerProvider.get(), b_getTimeoutProvider.get(), application, b_getMimeTypeMapperProvider.get()) }
    internal val b_dataChangeTimestampUpdaterProvider: Provider<com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater> get() = b_provideDataChangeTimestampUpdater
    internal val b_dataClassUtilsProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> get() = b_dataClassUtilsProviderOf
    internal val b_dataClassUtilsProviderOf: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = shared { com.bridato.syncdrive.android.ui.nab.model.DataClassUtils_Factory(Binding<android.content.Context> { application }, b_getConfigurationBinding, b_getNabUtilProvider, b_getActivityProvider, b_getUtilityProvider2, b_getJsonStoreProvider, b_getAnalyticsSettingsProvider, b_getPermissionCheckerProvider, b_getLogProvider, b_getAdapterResourcesProvider, b_getFeatureManagerBinding, b_getSettingsDatabaseProvider).get() }
    internal val b_dataClassesConfigProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> get() = b_getFeatureFlagProvider
    internal val b_dataClassesRepositoryProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_dataClassesStateProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_dataFragmentFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> get() = b_getFragmentUtilProvider
    internal val b_dataStorageProvider: Provider<com.bridato.syncdrive.android.model.util.DataStorage2> get() = b_getDataStorageProvider
    internal val b_dataStorageProviderOf: Provider<com.bridato.syncdrive.android.model.util.DataStorage2> get() = b_getDataStorageProvider
    internal val b_dbProviderOf: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris(application, b_getNetWrapperProvider.get()) }
    internal val b_deepLinkDispatcherProvider: Provider<com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter> get() = b_provideDeepLinkRouter
    internal val b_deepLinkHandlerProvider: Provider<com.minonia.android.analytics.api.DeepLinkHandler> = shared { com.minonia.android.analytics.service.localytics.LocalyticsCampaignService(application, b_getLogProvider.get()) }
    /** The deep link policies the registry registers: the feature policies and the navigation route policies. */
    internal val b_deepLinkPolicySet: Provider<Set<com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor>> = unscoped { setOf<com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor>(com.minonia.android.notification.deeplink.DeepLinkNotificationSettingsPolicy(b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get()), com.minonia.android.search.glue.deeplinks.SearchDeepLinkPolicy(b_getSearchMenuControllerProvider.get(), b_getResourcesProvider.get(), b_getSearchIntentFactoryProvider.get(), b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get()), com.minonia.android.search.glue.deeplinks.TagManagementDeepLinkPolicy(b_getSearchMenuControllerProvider.get(), b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get(), b_getActivityLauncher.get(), b_getFeatureManagerBinding.get()), com.minonia.android.features.uxrefreshia.capsyl.PeopleDeepLinkPolicy(b_getLogProvider.get(), b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get(), b_getCapsylScreenProvider.get(), b_getSearchMenuControllerProvider.get()), com.minonia.android.features.privatefolder.PrivateFolderDeepLinkPolicy(b_getFeatureManagerProvider.get(), b_getActivityLauncher.get(), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersDeepLinkPolicy(b_getFeatureManagerProvider.get(), b_getActivityLauncher.get(), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.spacesaver.SpaceSaverDeepLinkPolicy(b_getFeatureManagerProvider.get(), b_getActivityLauncher.get(), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.contentcleanup.deeplink.ContentCleanUpDeepLinkPolicy(b_getFeatureManagerBinding, b_getContentCleanUp.get(), b_getActivityLauncher.get(), b_getSncConfigManagerProvider.get(), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.assistantlink.actions.account.AccountDeepLinkPolicy(com.minonia.android.push.messaging.AppIndexingReporter(application), com.minonia.android.features.assistantlink.actions.account.provider.impl.DefaultAssistantCommandPolicyProvider(com.minonia.android.features.assistantlink.actions.account.policies.impl.AssistantSearchPhotosPolicy(b_getSearchMenuControllerProvider.get(), b_getSearchIntentFactoryProvider.get(), b_getFeatureManagerBinding)), com.minonia.android.features.assistantlink.actions.account.resolver.AssistantCommandResolver(com.minonia.android.features.assistantlink.actions.account.resolver.cases.AssistantSearchCase(b_getResourcesProvider.get())), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.highlights.deeplink.FlashbacksDeepLinkPolicy(b_getFeatureManagerProvider, b_getActivityLauncher.get(), b_provideDeepLinkResolver.get(), application, b_getIntentFactory.get(), b_getOsWrapperFactory.get(), b_getCapsylScreenProvider.get(), b_getSettings.get(), b_getLogProvider.get(), b_provideMemoryNotificationAnalytics.get()), com.minonia.android.features.highlights.deeplink.HighlightsDeepLinkPolicy(b_getFeatureManagerProvider, b_getActivityLauncher.get(), b_provideDeepLinkResolver.get(), application, b_getIntentFactory.get(), b_getOsWrapperFactory.get(), b_getCapsylScreenProvider.get(), b_getSettings.get(), b_getLogProvider.get(), b_provideMemoryNotificationAnalytics.get()), com.minonia.android.features.settings.uipreferences.deeplink.UiPreferencesDeepLinkPolicy(b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get()), com.minonia.android.features.hibernation.deeplink.HibernationReminderPolicy(b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get()), com.minonia.android.features.battery.BatterySaverDeepLinkPolice(b_getBatteryOptimizationFeature.get(), b_getIntentFactory.get(), b_provideDeepLinkResolver.get(), application), com.minonia.android.features.battery.deeplink.BatteryOptimizationDeepLinkPolicy(b_getIntentFactory.get(), application, b_provideDeepLinkResolver.get()), (com.minonia.android.di.AllFilesDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.ArtistsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.CallLogsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.ContactsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.DocumentsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.FlashbacksDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.GalleryAlbumsLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.GalleryDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.GalleryFavoritesLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.GenresDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.HomeDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.LibraryDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.MessagesDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.MusicAlbumsLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.PlaylistsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.ScreenshotAlbumDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.ScreenshotsAlbumLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.SongsDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.StoriesDeepLinkFactory(com.minonia.android.di.DeepLinkModule(), b_getCapsylScreenProvider, b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor), (com.minonia.android.di.TrashLinkFactory(com.minonia.android.di.DeepLinkModule(), b_routePrefixDeepLinkPolicyFactory.get()).get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkInterceptor)) }
    internal val b_defaultSmsAppHandlerProvider: Provider<Any> = unbound("defaultSmsAppHandlerProvider")
    internal val b_defaultSmsAppManagerProvider: Provider<Any> = unbound("defaultSmsAppManagerProvider")
    internal val b_defaultSmsAppUtilsProvider: Provider<com.minonia.android.messaging.DefaultSmsAppManager> get() = b_getMessagingClientFactory
    internal val b_deleteFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> = shared { (com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteDialogFactoryProvider.createProvider(com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteDialogComponentFactory(b_getLogProvider, com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory(b_getDvUserProvider, 25), b_getToastFactoryProvider, b_provideSongGroupsEndpoint, b_getCommonDialogFactoryProvider, b_getAppFeedbackManagerProvider, b_provideStorageNotificationHelperProvider, b_getDescriptionVisitorUtilFactory.get(), b_getConfigurationBinding, b_provideTrashAnalyticsProvider, b_provideTrashModelProvider, b_getFeatureManagerProvider, b_getPlaceholderHelperProvider)).get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory) }
    internal val b_descriptionIntentFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> get() = b_getDescriptionVisitorUtil
    internal val b_descriptionItemClickVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> get() = b_getDescriptionItemClickVisitorFactoryProvider
    internal val b_descriptionItemHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = shared { (com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelperFactory(b_getSncConfigManagerProvider, b_getFileOperations, b_getFormatUtilsProvider, b_getUriStringBuilderProvider, b_thumbnailUrlProviderBinding).get() as com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper) }
    internal val b_descriptionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_getDescriptionProvider
    internal val b_descriptionUtilsProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_getDescriptionProvider
    internal val b_descriptionVisitorFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2> get() = b_getDescriptionVisitorFactory
    internal val b_descriptionVisitorUtil: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> get() = b_getDescriptionVisitorUtil
    internal val b_descriptionVisitorUtilsProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> get() = b_getStoryDescriptionHelperProvider
    internal val b_detailsLoaderProvider: Provider<com.minonia.android.features.details.DetailsLoader> get() = b_getDetailsLoaderProvider
    internal val b_dialogFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_dialogFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_dialogsFactory: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs> get() = b_provideLocalContentWarningDialogs
    internal val b_displayUtilsProvider: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> get() = b_getUtilProvider2
    internal val b_downloadDescriptionItemHolderProvider: Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> get() = b_getTransportProvider
    internal val b_downloadHelperProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper> get() = b_createDownloadHelper
    internal val b_downloadQueueProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue> get() = b_getDownloadTransportBinding
    internal val b_dropOffRateAnalyticsProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics> = shared { com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics(application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), b_createPrivateFolderAnalytics.get(), b_getLogProvider.get()) }
    internal val b_dvUserProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider> get() = b_getDvUserProvider
    internal val b_enhancedSearchListenerProvider: Provider<com.minonia.android.search.api.enhanced.EnhancedSearchListener> = shared { com.minonia.android.search.enhanced.EnhancedSearchImpl(b_getLogProvider.get(), b_provideEnhancedSearchConfiguration.get()) }
    internal val b_errorDisplayerFactoryProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> get() = b_getErrorDisplayerFactoryProvider
    internal val b_errorDisplayerFactoryProviderOf: Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> get() = b_getErrorDisplayerFactoryProvider
    internal val b_favoriteDialogActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_favoritesProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader> get() = b_getThumbnailLoader
    internal val b_featureConfigProvider: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> get() = b_getFeatureManagerBinding
    internal val b_featureGateProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_featureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_featureManagerProviderOf: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_featureManagerSupplier: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_fileActionsFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> get() = b_deleteFileActionFactoryProvider
    internal val b_fileActionsProvider: Provider<com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory> get() = b_getStorageUtil
    internal val b_fileContentMapperProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> get() = b_getFileContentMapperProvider
    internal val b_fileControllerProvider: Provider<com.bridato.syncdrive.android.model.workers.DescriptionQueryService> get() = b_provideDescriptionQueryService
    internal val b_fileUtilsProvider: Provider<com.bridato.syncdrive.android.ui.util.FileUtils> get() = b_getUtilProvider3
    internal val b_filterOptionsProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> get() = b_getUtilHelper
    internal val b_flashbacksProvider: Provider<com.minonia.android.features.flashbacks.FlashbackPhotoSelector> get() = b_getFlashbackPhotoSelectorProvider
    internal val b_flashbacksUtil: Provider<com.minonia.android.features.flashbacks.util.FlashbackGenerator> = shared { com.minonia.android.features.flashbacks.util.FlashbackGenerator(b_getStoriesManagerProvider, b_getLogProvider.get()) }
    internal val b_folderHeaderHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.FolderHeaderHelper> get() = b_getFolderHeaderHelperProvider
    internal val b_folderItemsUxProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> get() = b_getFolderItemsUxProvider
    /** The typeface lookup the font buttons and text views are injected with (its @Inject constructor, unscoped). */
    internal val b_fontCache: Provider<com.minonia.mobilecomponents.android.common.ux.customViews.FontCache> = unscoped { com.minonia.mobilecomponents.android.common.ux.customViews.FontCache() }
    internal val b_fontNamesProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> get() = b_getUxMarkerProvider
    internal val b_fontUtilProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_formatUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_fragmentQueryLogicHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> get() = b_getFragmentQueryLogicHelperProvider
    internal val b_galleryViewProvider: Provider<com.minonia.syncdrive.android.image.util.GlideHelper> get() = b_getGlideHelper
    internal val b_getAccessibilityFeatureManagerProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = shared { com.minonia.android.features.accessibility.AccessibilityAnnouncer(application, b_getLogProvider.get()) }
    internal val b_getAccessibilityManagerProvider: Provider<android.view.accessibility.AccessibilityManager> get() = b_getTaskProvider
    internal val b_getAccountHelperProvider: Provider<com.minonia.android.accounts.AccountHelper> get() = b_getAndroidAccountHelperProvider
    internal val b_getAccountManagerProvider: Provider<com.minonia.android.authentication.AuthTokenProvider> get() = b_provideAuthTokenProvider
    internal val b_getAccountPropertiesFactory: Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> get() = b_getAccountPropertiesManagerProvider
    internal val b_getAccountPropertiesManagerProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> = shared { com.minonia.android.nab.vox.account.VoxAccountPropertiesManager() }
    internal val b_getAccountStateProvider: Provider<com.minonia.android.authentication.AuthTokenProvider> get() = b_provideAuthTokenProvider
    internal val b_getAccountStoreProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> get() = b_getNabUtil
    internal val b_getAccountsProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> get() = b_getNabUtil
    internal val b_getActionSheetProvider: Provider<com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogState() }
    internal val b_getActionsFeature: Provider<com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper> get() = b_actionsFeature
    internal val b_getActionsHelperFactory: Provider<Any> = unbound("getActionsHelperFactory")
    internal val b_getActivityLauncher: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> get() = b_getOrientationProvider
    internal val b_getActivityLauncherProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> get() = b_getOrientationProvider
    internal val b_getActivityProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = shared { com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper(application, b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_getDialogFactoryProvider) }
    internal val b_getActivityRuntimeStateProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> = shared { com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState(b_getLogProvider.get()) }
    internal val b_getActivityServiceProvider: Provider<javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment>> = Binding { b_getStorageMeterFragmentProvider }
    /** The storage meter fragment provider the base activities are injected with, handed over as a provider. */
    internal val b_getAdapterConfigProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getAdapterCreatorProvider: Provider<com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator> = shared { com.bridato.syncdrive.android.ui.adapters.PagingAdapterFactoryImpl.create(com.bridato.syncdrive.android.ui.adapters.GridAdapterFactory(Binding<android.content.Context> { application }, b_getLogProvider, b_getFeatureManagerProvider, b_getActivityProvider, b_getMemoryConfigProvider, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getCursorListPagingMechanismFactoryProvider.get()), b_getModelItemFactory.get(), b_getVisitorDependencyProvider, b_getDescriptionVisitorFactory.get(), b_getMiscProviderFactory.get())).get() as com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator }
    internal val b_getAdapterFactory: Provider<com.minonia.android.adapters.AdapterTextVisibility> get() = b_getAdapterHelperProvider
    internal val b_getAdapterHelperProvider: Provider<com.minonia.android.adapters.AdapterTextVisibility> = unscoped { com.minonia.android.adapters.AdapterTextVisibility() }
    internal val b_getAdapterResourcesProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> = shared { com.minonia.android.setup.att.ui.model.AttDataClassHelper(b_getAttCloudSetupProvider.get()) }
    internal val b_getAdapterSettingsProvider: Provider<com.bridato.syncdrive.android.ui.adapters.RamDescriptionContainerHandler> get() = b_getIndexProvider
    internal val b_getAdapterStateProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getAddCollectionToPlayNowStateProvider: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = shared { com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState(b_getLogProvider.get()) }
    internal val b_getAlbumActionsHelperFactoryProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = shared { com.bridato.syncdrive.android.ui.util.AlbumActionsHelperFactoryImpl.provideFactory(com.bridato.syncdrive.android.ui.util.AlbumActionsHelperProvider(b_configurationProvider.get(), b_createPlaylistActionFactory.get(), b_updatePlaylistsAlbumsActionFactory.get(), Binding { com.minonia.android.features.albumhandler.intent.AlbumHandlerIntentFactory(b_getIntentFactory.get()) })).get() as com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory }
    /** The create-playlist action factory the album actions helper takes per activity, as one instance provider over its builder. */
    internal val b_createPlaylistActionFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistActionProvider.createProvider(com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistActionBuilder(b_logProvider, b_getToastFactoryProvider, b_getCommonDialogFactoryProvider, com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistFetchTaskFactoryImpl.create(com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistTaskCreator(b_getLogProvider, b_getDbProviderOf.get(), b_providePlaylistDefinitionService)), b_getAnalyticsServiceProvider)) }
    /** The playlist and album update action factory the album actions helper takes per activity, as one instance provider over its factory. */
    internal val b_updatePlaylistsAlbumsActionFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryProvider.createProvider(com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory(b_getLogProvider, b_getToastFactoryProvider, b_getCommonDialogFactoryProvider, com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.QueryTaskAdapter.create(com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.SongsPlaylistSyncTaskCreator(b_getLogProvider, b_getDbProviderOf.get(), b_providePlaylistDefinitionService, b_provideFolderDetailQueryMapper, b_playlistSyncDescriptionListBuilder.get(), b_provideSelectionStore, b_descriptionItemHelperProvider)), b_getActivityProvider, com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory(b_getLogProvider, b_getTextUtilsProvider, b_providePlaylistDefinitionService, b_getGuiDescriptionProvider as javax.inject.Provider<*>, b_getDataStorageProvider, b_getFileContentMapperProvider, b_descriptionItemHelperProvider))) }
    /** The switching provider the playlist sync tasks take their description list builder from: the cloud-app description provider, over its folder detail sources, folder state and content handlers, repositories and private folder cache. */
    internal val b_playlistSyncDescriptionListBuilder: Provider<com.minonia.android.analytics.service.localytics.ProviderSwitch> = shared { com.minonia.android.analytics.service.localytics.ProviderSwitch(com.bridato.syncdrive.android.model.workers.SwitchingHeartbeatFactory(b_getGuiDescriptionProvider as javax.inject.Provider<*>, b_getLogProvider, b_provideAlbumHeroMarkerFactory.get(), b_getValueConverterProvider, b_getSncConfigManagerProvider, com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(b_provideCloudAppFolderProviderFactory.get(), 0), 9), com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.util.sync.clientsync.RepositoryProviderSwitch(b_provideCloudAppFolderProviderFactory.get()), 10), b_getThumbnailProvider2, com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(b_provideCloudAppFolderProviderFactory.get(), 1), b_authTaskDvUserProvider.get(), b_getFeatureManagerBinding, b_providePrivateFolderComponentFactory.get(), com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(b_provideCloudAppFolderProviderFactory.get(), 1), 10)), 5) }
    internal val b_getAlbumCoverHelperProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader> get() = b_getThumbnailLoader
    internal val b_getAlbumHelper: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache(b_getLogProvider.get(), b_getTextUtilsProvider.get(), b_providePlaylistDefinitionService.get(), b_getGuiDescriptionProvider.get(), b_getDataStorageProvider.get(), b_getFileContentMapperProvider.get(), b_descriptionItemHelperProvider.get()) }
    internal val b_getAlbumModelDependencyProvider: Provider<com.minonia.android.features.albumhandler.model.validation.ValidatorModule> = unscoped { com.minonia.android.features.albumhandler.model.validation.ValidatorModule() }
    internal val b_getAlbumRenameRepositoryProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> get() = b_providePlaylistDefinitionService
    internal val b_getAlbumRenameServiceProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> get() = b_providePlaylistDefinitionService
    internal val b_getAlbumRepository: Provider<Any> = unbound("getAlbumRepository")
    internal val b_getAlbumTaggingModel: Provider<Any> = unbound("getAlbumTaggingModel")
    internal val b_getAlbumUtil: Provider<Any> = unbound("getAlbumUtil")
    internal val b_getAlbumsAdapterHelper: Provider<Any> = unbound("getAlbumsAdapterHelper")
    internal val b_getAlbumsCallback: Provider<Any> = unbound("getAlbumsCallback")
    internal val b_getAlbumsCallbackProvider: Provider<com.minonia.android.ui.interfaces.albums.AlbumsCallback> = shared { com.minonia.android.analytics.albumheader.StickyAlbumHeaderAnalytics(application, b_getAnalyticsServiceProvider.get()) }
    internal val b_getAlbumsCallbacks: Provider<Any> = unbound("getAlbumsCallbacks")
    internal val b_getAlbumsHelperProvider: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> get() = b_provideSongGroupsEndpoint
    internal val b_getAlbumsProvider: Provider<com.minonia.android.ui.interfaces.albums.AlbumHeader> = shared { com.minonia.android.tagging.album.PeopleAlbumHeader(application, b_getContentResolverProvider.get(), b_provideTaggingSearchProvider.get(), b_provideAlbumThumbnailLoader.get()) }
    internal val b_getAlbumsRepositoryProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper> get() = b_getDescriptionDtoHelper
    internal val b_getAnalyticsApiFactory: Provider<com.minonia.android.analytics.api.CampaignService> = Binding { b_deepLinkHandlerProvider.get() as com.minonia.android.analytics.api.CampaignService }
    internal val b_getAnalyticsApiProvider: Provider<com.minonia.android.analytics.api.AbTestingListener> = shared { com.minonia.android.analytics.service.localytics.AbTestingAnalytics(b_provideAbTestingStore.get()) }
    internal val b_getAnalyticsBackupHealthNotificationProvider: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> = shared { com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification(b_getLogProvider.get(), b_getConfigurationBinding.get(), b_analyticsProviderOf.get()) }
    internal val b_getAnalyticsBinding: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_getAnalyticsConfig: Provider<String> = Binding { application.resources.getString(com.att.personalcloud.R.string.FLAVOR) }
    internal val b_getAnalyticsConfigurationsProvider: Provider<com.minonia.android.analytics.api.AnalyticsProvider> = shared { com.minonia.android.analytics.service.localytics.LocalyticsConfiguration(b_getConfigurationBinding.get(), b_provideChecksumCalculator) }
    internal val b_getAnalyticsInboxManagerProvider: Provider<com.minonia.android.analytics.api.InboxManager> get() = b_provideInboxManager
    internal val b_getAnalyticsProvider: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_getAnalyticsReporterProvider: Provider<com.minonia.android.analytics.api.LegacyActivityHook> get() = b_getLegacyActivityHookProvider
    internal val b_getAnalyticsService: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_getAnalyticsServiceBinding: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_getAnalyticsServiceProvider: Provider<com.minonia.android.analytics.api.AnalyticsService> = shared { com.minonia.android.analytics.service.group.GroupAnalyticsService(listOf(b_localyticsServiceProvider.get()), b_provideErrorAttributesFactory.get()) }
    internal val b_getAnalyticsSessionManagerProvider: Provider<com.minonia.android.analytics.api.AnalyticsSessionManager> = shared { com.minonia.android.analytics.service.localytics.LocalyticsSessionManager(b_logProvider.get(), b_getAnalyticsConfigurationsProvider.get()) }
    internal val b_getAnalyticsSessionProvider: Provider<com.minonia.android.analytics.api.LegacyActivityHook> get() = b_getLegacyActivityHookProvider
    internal val b_getAnalyticsSettingsProvider: Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> = shared { com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker(b_getAnalyticsServiceProvider.get(), b_provideAnalyticsInitializer.get()) }
    internal val b_getAndroidAccountHelperProvider: Provider<com.minonia.android.accounts.AccountHelper> = shared { com.minonia.android.accounts.AccountHelper(b_getLogProvider.get(), application.resources, android.accounts.AccountManager.get(application)) }
    internal val b_getAndroidClassesProvider: Provider<com.minonia.mockable.providers.MockableProviders> = shared { com.minonia.mockable.providers.MockableProviders() }
    internal val b_getApiConfigManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_getAppBinding: Provider<com.minonia.android.authentication.atp.AtpAuthSession> = shared { com.minonia.android.authentication.atp.NwbAuthSession(b_getLazyBinding.get(), b_getConfigurationBinding.get(), b_logProvider.get(), b_provideAuthStateListener, b_getUtilityProvider2.get(), b_provideTextUtilsWrapper.get(), b_getThreadUtilsProvider.get(), b_provideAuthFallback.get(), b_provideAuthenticationManagerWrapper.get(), b_provideAtpSessionConfig.get(), b_provideReauthCallback.get(), object : com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener { override fun onComplete() = b_provideAuthenticationListener.get().onComplete(); override fun onError(exc: Exception?) = b_provideAuthenticationListener.get().onError(exc) }, b_getAtpProvider.get()) }
    internal val b_getAppConfigUtilsFactory: Provider<com.minonia.android.appconfigs.utils.JsonConverter> = shared { com.minonia.android.appconfigs.utils.JsonConverter(com.google.gson.Gson()) }
    internal val b_getAppConfigsProvider: Provider<com.minonia.android.appconfigs.AppConfigManager> = shared { com.minonia.android.appconfigs.AppConfigManager(b_logProvider.get(), b_getAppConfigUtilsFactory.get(), b_provideAppConfigStore.get(), b_createAppConfigs.get(), b_getAppConfigsUtils.get()) }
    /** A release build: not the dev flavour, and the appconfig.json override off. */
    internal val b_getAppConfigsUtils: Provider<com.minonia.android.appconfigs.utils.AppConfigStorage> = shared { com.minonia.android.appconfigs.utils.AppConfigStorage(application, b_getLogProvider.get(), false, false) }
    internal val b_getAppConfigurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_getAppDependencies: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_provideClientSyncManagerFactoryProvider
    internal val b_getAppFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getAppFeedbackConfigProvider: Provider<com.minonia.android.features.appfeedback.config.ConfigManager> = shared { com.minonia.android.features.appfeedback.config.ConfigManager(b_provideFeedbackDeviceInfo.get(), b_provideConfigCache.get()) }
    internal val b_getAppFeedbackManager: Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> get() = b_getAppFeedbackManagerProvider
    internal val b_getAppFeedbackManagerProvider: Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> = shared { com.minonia.android.features.appfeedback.AppFeedbackManagerImpl(b_provideAppEventTracker.get(), b_getAppFeedbackConfigProvider.get(), com.minonia.android.features.appfeedback.info.ResendMessageStoreFactory(b_getAppFeedbackConfigProvider).get() as com.minonia.android.features.appfeedback.info.ResendMessageStore, b_getLogProvider.get(), b_provideDvProviderFactory.get(), java.util.concurrent.Executors.defaultThreadFactory(), b_getNetworkProvider.get(), b_getAppConfigsProvider.get(), b_providePollingConfigProvider.get(), b_provideNetworkServiceFactory.get()) }
    internal val b_getAppInfoFactory: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_getAppInfoProvider: Provider<com.minonia.android.util.AppInfo> = shared { com.minonia.android.util.AppInfo(b_getLogProvider.get(), application, b_getBuildWrapperFactory.get()) }
    internal val b_getAppLaunchNotificationHelperProvider: Provider<com.minonia.android.notification.applaunch.AppLaunchNotificationHelper> = shared { com.minonia.android.notification.applaunch.AppLaunchNotificationHelper(application, b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_getNotificationProvider.get()) }
    internal val b_getAppStateHelperProvider: Provider<com.bridato.syncdrive.android.model.util.AppStateHelper> = unscoped { com.bridato.syncdrive.android.model.util.AppStateHelper() }
    internal val b_getAppUpdateHandlerProvider: Provider<com.bridato.syncdrive.android.ui.util.AppUpdateHandler> = shared { com.bridato.syncdrive.android.ui.util.AppUpdateHandler(b_getNabUtil.get(), b_getAppInfoProvider.get(), b_getLogProvider.get(), b_provideSwitchingServiceFactory.get(), b_getContentResolverProvider.get(), b_getConfigurationBinding.get(), b_getNotificationProvider.get(), b_getFormatUtilsProvider.get(), b_getSetupModeHelperProvider.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_getApplicationDelegateProvider: Provider<com.bridato.syncdrive.android.ui.application.MiscProviderFactory> get() = b_getMiscProviderFactory
    internal val b_getApplicationInstanceProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_provideDynamicListsPagingMechanismProvider
    internal val b_getAtpAuthSessionProvider: Provider<com.minonia.android.authentication.atp.AtpAuthSession> get() = b_getAppBinding
    internal val b_getAtpProvider: Provider<com.minonia.android.authentication.atp.AuthenticationAnalytics> = shared { com.minonia.android.authentication.atp.AuthenticationAnalytics(b_getAnalyticsServiceProvider.get(), b_getLogProvider.get(), b_getFeatureManagerBinding, b_getPreferenceManagerProvider.get(), b_getNabUtil.get(), b_analyticsProviderOf.get()) }
    internal val b_getAttAuthSettingsProvider: Provider<com.minonia.android.authentication.att.AttAuthSettings> get() = b_attAuthSettingsProvider
    internal val b_getAttCloudSetupProvider: Provider<com.minonia.android.authentication.att.setup.AttSetupController> = shared { com.minonia.android.setup.att.CloudSetupImpl(application, b_getLogProvider.get(), b_preferenceStoreProvider.get(), b_getAppInfoProvider.get(), b_getContentResolverProvider.get(), b_getPreferenceManagerProvider.get(), b_provideStaticOfferSettings.get(), b_getNotificationProvider.get()) }
    internal val b_getAttDataClassSelectionViewModelFactory: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unbound("getAttDataClassSelectionViewModelFactory")
    internal val b_getAttSetupControllerProvider: Provider<com.minonia.android.authentication.att.setup.AttSetupController> get() = b_getAttCloudSetupProvider
    internal val b_getAttSetupHelperProvider: Provider<com.minonia.android.authentication.att.setup.AttSetupController> get() = b_getAttCloudSetupProvider
    internal val b_getAttSetupWizardUtilsProvider: Provider<com.minonia.android.setuputils.AttSetupLayoutConfigurator> = shared { com.minonia.android.setuputils.AttSetupLayoutConfigurator(b_getLogProvider.get(), b_attSetupControllerProvider.get()) }
    internal val b_getAttUiProvider: Provider<com.minonia.android.authentication.att.ui.AttUiNavigator> get() = b_attUiNavigatorProvider
    internal val b_getAudioBecomingNoisyReceiverProvider: Provider<com.minonia.android.features.music.AudioBecomingNoisyReceiver> = shared { com.minonia.android.features.music.AudioBecomingNoisyReceiver(application, b_getLogProvider.get(), android.os.Looper.getMainLooper(), b_getLoaderProvider.get(), b_getBuildWrapperFactory.get()) }
    internal val b_getAuthApiProvider: Provider<com.minonia.auth.api.AuthWebUiListener> = shared { com.minonia.android.auth.att.AttAuthHandler(application, b_getAttUiProvider.get(), b_attAuthSettingsProvider.get(), b_getBackupNotificationProvider.get(), b_getLogProvider.get(), b_getUtilityProvider2.get(), b_provideAuthenticationHelper.get(), b_getLazyReceiver.get(), b_getNabUtil.get(), b_getAuthDialogsProvider.get(), b_getAnalyticsServiceProvider.get(), b_getContentResolverProvider.get(), b_getAppInfoProvider.get(), b_getLocalBroadcastManagerProvider.get()) }
    internal val b_getAuthAttConfigurationProvider: Provider<com.minonia.android.authentication.att.AttAuthSettings> get() = b_attAuthSettingsProvider
    internal val b_getAuthDialogsProvider: Provider<com.minonia.auth.api.dialogs.DialogFactory> = shared { com.bridato.syncdrive.android.ui.dialogs.AuthRetryDialogHandler(b_getCommonDialogFactoryProvider.get(), b_getIntentFactoryProvider.get(), b_getPlaceholderHelperProvider.get()) }
    internal val b_getAuthManagerFactory: Provider<com.bridato.syncdrive.android.model.auth.ConsentAuthHelper> = shared { com.bridato.syncdrive.android.model.auth.SignInController(b_getLogProvider.get(), b_getLazyBinding.get(), b_getUtilityProvider2.get(), b_getTextUtilsProvider.get(), b_getAnalyticsServiceProvider.get(), b_getNabSyncManagerProvider.get(), b_getAppInfoProvider.get(), b_provideSngEndpoint.get(), b_getConfigurationBinding.get(), b_getReachabilityProvider.get(), b_getPreferenceManagerProvider.get(), b_provideDataStorage.get(), b_getFileProvider.get(), b_getOfflineModeManagerProvider.get(), b_usageModel.get(), b_getSyncDvUtilFactory.get(), b_provideAuthCallback.get(), b_provideAppVersionStore.get(), b_getNotifier.get(), b_createAuthSession.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_getAuthProvider: Provider<com.minonia.auth.api.AuthUserSession> = shared { com.minonia.android.auth.wl.WlAuthApi(b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_userAgentBuilderProvider.get(), unbound("WlAuthApi.paiServiceProvider"), b_provideRequestHeaders.get(), b_getLogProvider.get()) }
    internal val b_getAuthSession: Provider<com.minonia.android.authentication.atp.AtpAuthSession> get() = b_getAppBinding
    internal val b_getAuthStorage: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_getAuthWebConfigurationProvider: Provider<com.minonia.auth.api.AuthWebConfiguration> = shared { com.minonia.android.auth.wl.WlAuthInfo(b_userAgentBuilderProvider.get(), b_getFeatureManagerProvider.get(), b_getConfigurationBinding.get()) }
    internal val b_getAuthentication: Provider<com.minonia.mobilecomponents.android.authentication.application.AuthenticationController> = shared { com.minonia.auth.wl.AuthWebPresenter(application, b_getLogProvider.get(), b_getUtilConverterProvider.get(), b_getAuthWebConfigurationProvider.get(), application.packageManager, b_provideAuthenticationCallback.get(), b_getHapticFeedbackProvider.get()) }
    internal val b_getAuthenticationStorageProvider: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_getBackUpStatusCardProvider: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel(b_getLogProvider.get(), b_getBasePreferencesProvider.get(), b_getPreferenceManagerProvider.get(), b_getDigitalVaultBackUpService.get(), b_provideBackUpStatusCardModel.get(), b_getLocalMediaManagerFactory.get(), b_getFormatUtilsProvider.get(), application.resources, b_getLoaderProvider.get(), b_provideQHashMigration.get(), b_getLocalBroadcastManagerProvider.get(), b_provideDispatcherProvider.get(), b_getSncConfigManagerProvider.get(), b_getSncConfigProviderProvider.get(), b_getHowToBackUpSettingHelperProvider.get(), b_getFeatureManagerProvider, b_provideBackUpManagerProxy.get(), b_getFeedbackProvider.get()) }
    internal val b_getBackgroundActionHandlerProvider: Provider<com.minonia.android.notification.cloud.BackgroundActionHandler> get() = b_getPushNotificationClickHandlerProvider
    internal val b_getBackupCompletionBinding: Provider<com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager> = shared { com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager(b_uploadTaskProviderProvider.get(), b_getDigitalVaultBackUpService.get(), b_preferenceStoreProvider.get(), b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_getSyncStateControllerProvider.get(), b_storageManagerProvider.get(), b_provideNotificationController.get(), b_getSyncConfigPrefHelper.get(), b_getLogProvider.get(), b_getMediaProvider.get(), application.getSystemService(android.os.PowerManager::class.java)!!, b_transferUtilProviderOf.get(), b_provideBackupAnalytics.get(), b_getRcsFeatureCheckerProvider.get(), b_uploadActionProvider.get(), b_provideSyncAnalyticsRecorder.get(), b_provideAssetScannerSdkManager.get(), b_provideMessagesServiceFactory.get(), b_provideMessageMinderApi.get(), b_provideBackUpSkipAnalyticsProvider.get(), unbound<Any?>("SyncBackUpManager.lazyProvider"), b_getReachabilityProvider.get(), b_getSncConfigRequestProvider.get(), b_provideBackupListener.get(), application, b_provideBackgroundAnalyticsTracker, b_provideFeatureChecker.get(), com.bridato.syncdrive.android.model.util.sync.MediaSyncTaskFactoryAdapter.createFactory(com.bridato.syncdrive.android.model.util.sync.SyncActionFactory(b_getLogProvider, b_getMediaProvider, b_getSyncStateControllerProvider, b_getSncConfigManagerProvider, b_uploadTaskProviderProvider, b_provideBackupAnalytics, b_getSyncConfigPrefHelper, b_getRcsFeatureCheckerProvider, b_provideFeatureChecker, b_getDbProviderOf.get())).get() as com.bridato.syncdrive.android.model.util.sync.MediaSyncTask.MediaSyncTaskFactory) }
    internal val b_getBackupHealthAnalyticsProvider: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> get() = b_getAnalyticsBackupHealthNotificationProvider
    internal val b_getBackupHealthNotificationProvider: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> get() = b_getAnalyticsBackupHealthNotificationProvider
    internal val b_getBackupNotificationProvider: Provider<com.minonia.android.authentication.att.analytics.AttSetupAnalytics> = shared { com.minonia.android.authentication.att.analytics.AttSetupAnalytics(b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_getAttCloudSetupProvider.get(), b_getFeatureManagerBinding.get(), b_analyticsProviderOf.get()) }
    internal val b_getBackupObserverProvider: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = shared { com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver(b_getAnalyticsServiceProvider.get(), b_getFeatureFlagProvider.get()) }
    internal val b_getBackupPathHelper: Provider<com.minonia.android.features.refinepaths.BackupPathHelper> get() = b_getSharedProvider
    internal val b_getBackupProvider: Provider<com.minonia.android.features.backup.BackupController> = shared { com.minonia.android.features.backup.BackupController(application, b_provideNotificationController.get(), b_provideMediaBackupTaskFactory.get(), b_logProvider.get(), b_getReachabilityProvider.get(), b_getConfigurationBinding.get(), b_provideSyncPreferences.get(), b_getSyncConfigPrefHelper, b_uploadTaskProviderProvider.get(), b_getMediaProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_getNabSyncServiceHandlerFactoryProvider.get(), b_provideBackupAnalytics.get(), application.getSystemService(android.app.NotificationManager::class.java)!!, b_getPermissionManagerProvider, b_provideAnalyticsMapper.get(), b_provideSyncAnalyticsRecorder.get(), b_provideBackUpSyncAdapter.get(), null, b_provideBackUpSkipAnalyticsProvider.get(), b_getFeatureManagerBinding, b_getContentResolverProvider.get(), b_getServiceHelperProvider.get(), b_getBackupCompletionBinding, b_getSyncUtilsProvider.get(), b_getNabSyncManagerProvider.get(), b_getUtilityProvider2.get(), b_getNetworkProvider.get(), b_provideSngEndpoint.get(), b_getSncConfigRequestProvider.get(), b_mediaNewFolderHandlerFactory.get(), b_provideBackgroundAnalyticsTracker.get(), b_provideSignInNotificationHelper.get(), b_provideAuthenticationValidator.get(), b_getSyncDvUtilFactory.get(), b_provideUploadStatusNotifier.get()) }
    internal val b_getBackupProvider2: Provider<com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper> = shared { com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper(application.contentResolver, b_provideClientSyncConfigurable.get(), b_getLogProvider.get(), b_vaultDatabaseHelperProvider.get(), b_privateVaultDatabaseProvider, b_provideSecureVaultDatabase, b_dbProviderOf.get(), b_getContentResolverProvider.get(), b_getTextUtilsProvider.get(), b_getPreferenceManagerProvider.get(), b_provideDvApiFactory.get(), b_provideRecoveryManager.get(), b_providePrivateFolderRepositoryHelper.get(), b_providePrivateFolderUsageReader.get(), b_provideFactory.get(), application, b_provideSyncAuthorizationToken.get(), b_provideFeatureChecker, b_provideDvSyncRequestBuilder.get(), b_provideDatabaseManagerFactory.get(), b_provideSyncRepositoryInserts.get(), b_provideSyncRepositoryUpdates.get(), b_provideSyncRepositoriesReader.get(), b_provideSyncTaskBuilder.get()) }
    internal val b_getBackupSettingHelperFactory: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getHowToBackUpSettingHelperProvider
    internal val b_getBackupSettingHelperProvider: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getHowToBackUpSettingHelperProvider
    internal val b_getBackupSettingModelProvider: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getHowToBackUpSettingHelperProvider
    internal val b_getBackupSettingsProvider: Provider<com.minonia.mockable.android.os.ParcelWrapper> get() = b_getMessengerProvider
    internal val b_getBackupSyncTaskProvider: Provider<com.bridato.syncdrive.android.model.util.sync.BackupSyncTask> get() = b_getSyncUtilsProvider
    internal val b_getBackupTaskProvider: Provider<com.minonia.mockable.android.os.ProcessWrapper> = shared { com.minonia.mockable.android.os.ProcessWrapper() }
    internal val b_getBaseActivityDependency: Provider<javax.inject.Provider<android.os.Bundle>> get() = b_activityBundleProvider
    internal val b_getBaseActivityDependencyProvider: Provider<javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment>> = Binding { b_getStorageMeterFragmentProvider }
    internal val b_getBaseActivityHelper: Provider<javax.inject.Provider<android.os.Bundle>> = Binding { b_getBundleProvider }
    internal val b_getBaseDependencyProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_getBaseFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_getBasePreferencesProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences> = shared { com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences(application) }
    internal val b_getBaseVisitorFactory: Provider<Any> = unbound("getBaseVisitorFactory")
    internal val b_getBatteryFeature: Provider<com.minonia.android.features.battery.BatteryOptimizationNotificationController> = shared { com.minonia.android.features.battery.BatteryOptimizationNotificationController(application, b_provideBatteryUtil.get(), b_getNotificationProvider.get(), b_getFeatureManagerBinding.get(), b_provideNabAlarmScheduler.get(), b_getConfigurationBinding.get()) }
    internal val b_getBatteryFeature2: Provider<com.minonia.android.features.battery.BatterySettingsLauncher> = shared { com.minonia.android.features.battery.BatterySettingsLauncher(b_getLogProvider.get(), b_getContentResolverProvider.get(), application) }
    internal val b_getBatteryOptimizationFeature: Provider<com.minonia.android.features.battery.BatterySettingsLauncher> get() = b_getBatteryFeature2
    internal val b_getBatteryStateProvider: Provider<com.minonia.android.networkmanager.transport.listeners.BatteryState> = shared { com.minonia.android.networkmanager.transport.listeners.BatteryState(application, b_logProvider.get(), com.minonia.android.utils.TransportConfigProvider(b_getSncConfigManagerProvider.get()), android.os.Looper.getMainLooper(), b_getBuildWrapperFactory.get()) }
    internal val b_getBitmapUtilsFactory: Provider<com.minonia.android.utils.bitmap.PictureHelper> = shared { com.minonia.android.utils.bitmap.PictureHelper(b_getLogProvider.get()) }
    internal val b_getBuildProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_getBuildWrapperFactory: Provider<com.minonia.mockable.android.os.SdkVersion> = shared { com.minonia.mockable.android.os.SdkVersion() }
    internal val b_getBuildWrapperProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_getBundleHelper: Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> get() = b_getBundleHelperProvider
    internal val b_getBundleHelperProvider: Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> = shared { com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper(b_getSncConfigManagerProvider.get(), b_getOsWrapperFactory.get(), b_getDescriptionProvider.get(), b_getLogProvider.get(), b_descriptionItemHelperProvider.get()) }
    internal val b_getBundleProvider: Provider<android.os.Bundle> get() = b_bundleProvider
    internal val b_getCampaignServiceProvider: Provider<com.minonia.android.analytics.api.DeepLinkHandler> get() = b_deepLinkHandlerProvider
    internal val b_getCapabilityRegistry: Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> get() = b_getCommonServiceProvider
    internal val b_getCapsylMenuProvider: Provider<com.minonia.android.features.uxrefreshia.capsyl.EmptyCapsylModule> = shared { com.minonia.android.features.uxrefreshia.capsyl.EmptyCapsylModule() }
    internal val b_getCapsylScreenProvider: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper(b_getFeatureManagerProvider, b_getLogProvider.get(), application.resources) }
    internal val b_getCategoryProvider: Provider<com.minonia.android.notification.BaseNotificationRegistrar> = shared { com.minonia.android.notification.NotificationRegistrar(application, b_getLogProvider.get(), b_getContentResolverProvider.get(), b_provideAppWrapper.get(), b_getNotificationProvider.get(), b_getSncConfigManagerProvider.get(), b_getConfigurationBinding.get(), b_getFeatureFlagProvider.get(), b_provideNotificationIntentFactory.get(), b_providePushNotificationIntentFactory.get(), b_provideCloudNotificationActions.get(), b_getAnalyticsServiceProvider.get(), b_getOrientationProvider.get(), b_preferenceStoreProvider.get(), b_getPreferenceManagerProvider.get(), b_getPlaceholderHelperProvider.get(), b_provideNotifierHandler, b_getOsWrapperFactory.get(), b_getFeatureManagerProvider, b_getStorageStringProvider.get(), b_getBuildWrapperFactory.get(), b_provideNotifierHandler.get(), b_provideHighlightsAndFlashbacksNotificationProcessor.get(), b_getPolicyProvider.get(), b_provideContentProviderUri.get(), b_getSyncConfigPrefHelper.get()) }
    /** The app's content provider URI ("content://" and the backup authority): the deep link URL prefix, the notification registrar's external authority and the app scheme of notification URLs. */
    internal val b_provideContentProviderUri: Provider<String> = shared { module1.provideContentProviderUri(application.resources) }
    /** The Localytics push message parser that tags the intents of opened notifications. */
    internal val b_providePushMessageParser: Provider<com.minonia.android.analytics.api.PushNotificationHandler> = unscoped { com.minonia.android.analytics.service.localytics.PushMessageParser(application, b_getLogProvider.get(), b_getTextUtilsProvider.get()) }
    /** The push notification intent factory: the intents and PendingIntents notifications open when tapped. */
    internal val b_providePushNotificationIntentFactory: Provider<com.minonia.android.notification.NotificationIntentFactory> = shared { com.minonia.android.notification.NotificationIntentFactory(application, b_getContentResolverProvider.get(), b_getOsWrapperFactory.get(), b_getLogProvider.get(), b_provideDeepLinkResolver.get(), b_provideContentProviderUri.get(), b_getOrientationProvider.get(), b_getAnalyticsServiceProvider.get(), b_providePushMessageParser.get()) }
    internal val b_getClientLogHolderProvider: Provider<com.minonia.android.applogs.ClientLogHolder> get() = b_getLoggingHelperProvider
    internal val b_getClientLoggingUtilsProvider: Provider<com.minonia.android.applogs.ClientLoggingUtils> = shared { com.minonia.android.applogs.ClientLoggingUtils(b_getLogProvider.get(), b_getConfigurationBinding.get(), b_getNabUtil.get(), b_getLogWriterProvider.get(), b_getFeatureManagerBinding) }
    internal val b_getClientSyncFeature: Provider<com.minonia.android.clientsync.ClientSyncMapper> = shared { com.minonia.android.clientsync.ClientSyncMapper(b_getLogProvider.get()) }
    internal val b_getCloudAppConverterProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_getCloudAppNabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> get() = b_getNabUtilProvider
    internal val b_getClusterRemovalAnalyticsProvider: Provider<com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics> = shared { com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_getCollageUtilProvider: Provider<com.minonia.android.features.collages.CollageSelector> get() = b_getCollagesProvider
    internal val b_getCollagesProvider: Provider<com.minonia.android.features.collages.CollageSelector> = shared { com.minonia.android.features.collages.CollageSelector(b_getLogProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getConfigurationBinding.get(), b_provideCollageLauncher.get(), b_provideImageEditorCallback.get()) }
    internal val b_getCommandProvider: Provider<com.minonia.cloudforlifeapi.CloudForLifeApi> = shared { com.minonia.cloudforlifeapi.CloudForLifeApiImpl() }
    internal val b_getCommonDialogFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_getCommonDialogFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = shared { com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory(b_getLogProvider.get(), b_getToastFactoryProvider.get()) }
    internal val b_getCommonServiceProvider: Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> = shared { com.minonia.mobilecomponents.android.common.service.CapabilityRegistry(b_getLogProvider.get()) }
    internal val b_getConfigManagerProvider: Provider<com.minonia.android.features.appfeedback.config.ConfigManager> get() = b_getAppFeedbackConfigProvider
    internal val b_getConfigurationBinding: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = shared { com.bridato.syncdrive.android.model.configuration.AppConfig(application, application.resources, b_provideDataStorage.get(), b_storageManagerProvider.get(), b_preferenceStoreProvider.get(), b_getLogProvider.get(), b_getFeatureFlagProvider, b_getConfigurationProvider.get(), b_getUtilityProvider2.get(), application.contentResolver, b_getPermissionCheckerProvider, application.applicationInfo.targetSdkVersion, b_getTextUtilsProvider.get(), b_getAppConfigsProvider.get(), b_provideSessionStore.get(), b_getPreferenceManagerProvider.get(), b_getItemInteractionProvider, b_getMemoryConfigProvider, b_providePinsStore, b_providePollingConfigProvider.get(), b_provideAppVersionStore.get(), b_getAnalyticsServiceProvider, b_provideBasicConfiguration, b_getNetworkProvider, b_provideUploadSizeLimitProvider.get(), b_getFeatureFlagProvider, b_provideCloudSdkCapabilityRegistrar.get(), b_provideFeatureUtils.get(), b_getBuildWrapperFactory.get(), b_getSettingsDatabaseProvider.get(), b_analyticsProviderOf.get(), b_getTransportProvider) }
    internal val b_getConfigurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.ConfigurationProperties> = shared { com.bridato.syncdrive.android.model.configuration.ConfigurationProperties(b_getLogProvider.get(), b_getFileProvider.get(), b_provideRawFileInputStreamFactory.get(), b_configurationFileName.get(), b_storageManagerProvider.get(), b_getToastFactoryProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_getConsentSdkProvider: Provider<com.minonia.consentsdkapi.ConsentCallback> = shared { com.minonia.consentsdk.nop.NopConsentManager() }
    internal val b_getContentActionsProvider: Provider<com.minonia.android.stories.api.StoriesRepository> get() = b_getStoriesManagerProvider
    internal val b_getContentCleanUp: Provider<com.minonia.android.contentcleanup.ContentCleanUp> = shared { com.minonia.android.contentcleanup.ContentCleanUp(b_getContentResolverProvider.get(), b_logProvider.get()) }
    internal val b_getContentCleanUpDefaultSourcesProvider: Provider<com.minonia.android.contentcleanup.model.ContentCleanUpSourceModelProvider> = shared { com.minonia.android.contentcleanup.model.ContentCleanUpSourceFactory(application, b_clientSyncManagerFactory.get(), b_provideDispatcherProvider.get()) }
    internal val b_getContentCleanUpProvider: Provider<com.minonia.android.contentcleanup.analytics.ContentCleanUpAnalytics> = shared { com.minonia.android.contentcleanup.analytics.ContentCleanUpAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_getContentFactory: Provider<Any> = unbound("getContentFactory")
    internal val b_getContentObserverProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getContentResolverProvider: Provider<com.minonia.mockable.android.content.IntentFactory> = shared { com.minonia.mockable.android.content.IntentFactory(application) }
    internal val b_getContentResolverWrapper: Provider<com.minonia.mockable.android.content.ContentWrapper> get() = b_getLoaderProvider
    internal val b_getContentResolverWrapperProvider: Provider<com.minonia.mockable.android.content.ContentWrapper> get() = b_getContentResolverWrapper
    internal val b_getContentUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> get() = b_getGridSizeUtilsProvider
    internal val b_getContentWrapperProvider: Provider<com.minonia.mockable.android.content.ContentWrapper> get() = b_getLoaderProvider
    internal val b_getContext: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_getContextProvider: Provider<android.content.Context> = shared { application }
    internal val b_getConverterProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_getCreateBatteryFeature: Provider<com.minonia.android.features.battery.BatterySaverAnalytics> get() = b_createBatteryFeature
    internal val b_getCreateDownloadHelper: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper> get() = b_createDownloadHelper
    internal val b_getCreateFavoriteActionFactoryProvider: Provider<Any> = unbound("getCreateFavoriteActionFactoryProvider")
    internal val b_getCursorListPagingMechanismFactoryProvider: Provider<com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanism.StoryPagingMechanismFactory> = shared { com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanismFactoryImpl.provideFactory(com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanismCreator(b_logProvider, Binding { com.minonia.android.features.stories.impl.StoryCursorQueryAdapter(b_getStoriesHandler.get()) }, Binding { com.minonia.android.features.stories.impl.StoryQueryRouter(com.minonia.android.features.stories.collections.factories.StoryItemQueryControllerSelector(com.minonia.android.features.stories.workers.StoryListLoader(b_getStoriesManagerProvider, b_provideDispatcherProvider.get(), b_getStoryItemConverter.get()), com.minonia.android.features.stories.collections.controllers.StoryItemQueryControllerImpl(b_provideCollectionManagerService, b_collectionDescriptionConverter.get(), b_provideDispatcherProvider.get()), b_provideClientHighlightsMigrator.get())) }, Binding { com.minonia.mockable.android.widget.ToastFactory(application) }, b_getDialogFactoryProvider, b_getActivityProvider, b_getOfflineModeManagerProvider, b_getCommonDialogFactoryProvider, b_providePageSizeResolver, b_getPlaceholderHelperProvider, unbound<com.minonia.android.familyshare.api.FamilyShareApi>("StoryPagingMechanismCreator.familyShareApiProvider"), Binding<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper> { com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper }, b_schedulerFactoryProvider.get())).get() as com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanism.StoryPagingMechanismFactory }
    internal val b_getCustomTypefaceSpanProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> get() = b_getFolderItemsUxProvider
    internal val b_getDataClassHelperProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> get() = b_getAdapterResourcesProvider
    internal val b_getDataClassSettingsProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_getDataClassUtilsProviderOf: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> get() = b_dataClassUtilsProviderOf
    internal val b_getDataClassesConfigProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_getDataClassesConfigurationProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> get() = b_getFeatureFlagProvider
    internal val b_getDataClassesFirstArgProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_getDataClassesHelperProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_getDataClassesManagerProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_getDataClassesSettingsProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> get() = b_getFeatureFlagProvider
    internal val b_getDataClassesSourceProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_getDataClassesStateProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_getDataClassesStoreProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_getDataClassesThirdArgProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> get() = b_getFeatureFlagProvider
    internal val b_getDataHelperProvider: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_getDataStorageProvider: Provider<com.bridato.syncdrive.android.model.util.DataStorage2> = shared { com.bridato.syncdrive.android.model.util.DataStorage2(b_getLogProvider.get(), b_storageManagerProvider.get(), b_getValueConverterProvider.get(), b_provideUserWrapper.get(), b_getFileProvider.get(), b_provideTrackedFileOutputStreamFactory.get(), application, b_provideErrorCallback.get(), b_getSncConfigProviderProvider.get(), unbound<Any?>("DataStorage2.permissionManagerProvider"), b_getAppInfoProvider.get()) }
    internal val b_getDataViewSettings: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> get() = b_getUtilHelper
    internal val b_getDatabaseHelperProvider: Provider<Any> = shared { com.minonia.android.settings.provider.dataclasses.DatabaseHelperFactory(Binding<android.content.Context> { application }, b_getLogProvider, Binding<com.minonia.android.settings.SettingsStore> { com.minonia.android.settings.wl.SettingsImpl() }).get() }
    internal val b_getDataclassesStoreProvider: Provider<com.minonia.android.settings.provider.dataclasses.DataclassesStore> = shared { com.minonia.android.settings.wl.SettingsDataImpl() }
    internal val b_getDateFormatterUtilProvider: Provider<com.bridato.syncdrive.android.ui.util.DateFormatterUtil> = shared { com.bridato.syncdrive.android.ui.util.DateFormatterUtil() }
    internal val b_getDateParserProvider: Provider<com.minonia.android.util.DateParser> = shared { com.minonia.android.util.DateParser(b_getLogProvider.get()) }
    internal val b_getDateRangeFactory: Provider<com.minonia.android.features.daterange.model.DateRangeModel> get() = b_provideDateRangeFactoryProvider
    internal val b_getDateRangeModelProvider: Provider<com.minonia.android.features.daterange.model.DateRangeModel> get() = b_provideDateRangeFactoryProvider
    internal val b_getDbProviderOf: Provider<com.minonia.android.coroutines.DispatcherProviderFactory> = shared { com.minonia.android.coroutines.DispatcherProviderFactory() }
    internal val b_getDeepLinkHandlerFactory: Provider<com.minonia.android.features.deeplinks.DeepLinkHelper> = shared { com.minonia.android.features.deeplinks.DeepLinkHelper(b_getNabUtil.get(), b_getLogProvider.get()) }
    internal val b_getDelegateBinding: Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> get() = b_getRestoreBinding
    internal val b_getDelegatedProvider: Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> get() = b_getRestoreBinding
    internal val b_getDeleteAccountAppFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getDeleteAccountFeatureProvider: Provider<com.minonia.android.features.AppFeature> get() = b_appFeatureProvider
    internal val b_getDeleteFactory: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> get() = b_deleteFileActionFactoryProvider
    internal val b_getDeleteFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> get() = b_deleteFileActionFactoryProvider
    internal val b_getDeleteTaskProvider: Provider<com.minonia.android.contentcleanup.tasks.ContentCleanUpTaskRunner> = shared { com.minonia.android.contentcleanup.tasks.DeleteTaskImpl(b_provideClientSyncConfigurable.get(), b_clientSyncManagerFactory.get(), b_provideDvApiFactory.get(), b_provideDispatcherProvider.get(), b_getLogProvider.get()) }
    internal val b_getDescription: Provider<com.bridato.syncdrive.android.model.gui.description.SwitchingProvider> = shared { com.bridato.syncdrive.android.model.gui.description.SwitchingProvider(b_getLogProvider, 6) }
    internal val b_getDescriptionConfigProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getDescriptionDto: Provider<Any> = unbound("getDescriptionDto")
    internal val b_getDescriptionDtoHelper: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper> = unbound("getDescriptionDtoHelper")
    internal val b_getDescriptionFilesVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> get() = b_getDescriptionItemClickVisitorFactoryProvider
    internal val b_getDescriptionHelper: Provider<com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory> = shared { com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory(null, Binding<android.content.Context> { application }, 3) }
    internal val b_getDescriptionHelperProvider: Provider<dagger.internal.Provider<*>> = Binding { b_getItemInteractionProvider }
    internal val b_getDescriptionHelperUtil: Provider<Any> = unbound("getDescriptionHelperUtil")
    internal val b_getDescriptionHolderProvider: Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> get() = b_getMimeTypeMapperProvider
    internal val b_getDescriptionIntentFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> get() = b_getDescriptionVisitorUtil
    /** The video playback manager's switch (its default case) that the description click visitors open videos with. */
    internal val b_videoPlaybackDependencyFactory: Provider<com.bridato.syncdrive.android.model.permission.DependencyFactory> = shared { com.bridato.syncdrive.android.model.permission.DependencyFactory(b_getLogProvider as javax.inject.Provider<*>, b_getThumbnailProvider2, b_thumbnailCacheManagerHolderFactory.get(), b_getConfigurationBinding, b_getFormatUtilsProvider, b_thumbnailUrlProviderBinding, b_getUtilityProvider2, com.minonia.mobilecomponents.android.dvapi.apis.DvService_Factory(b_provideDvApiFactory.get(), b_provideDvConfigurable), b_getObserverBuilderThree, com.minonia.android.di.CacheAndMessageFactory(module2, com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory(b_providePathResolverImplFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory), com.minonia.android.di.MultiProviderFactory(module2, b_providePathResolverImplFactory, b_provideFileRequestBodyFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory, Binding<android.content.Context> { application }, b_getMimeTypeMapperProvider), 1), b_getMimeTypeMapperProvider, b_getAppFeedbackManagerProvider, b_getToastFactoryProvider, com.minonia.android.analytics.service.sip.network.SipServiceFactory(b_getBuildWrapperFactory, b_getNetWrapperProvider, b_getContextProvider, b_getContentResolverProvider, b_getFileProvider, b_getLogProvider, 4), b_getNetWrapperProvider) }
    internal val b_getDescriptionItemClickVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = shared { com.bridato.syncdrive.android.ui.description.visitor.PagingVisitorDelegate.create(com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory(b_getLogProvider, b_getGroupDescriptionItemManagerProvider, b_thumbnailCacheManagerHolderFactory.get(), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getTaskQueue.get()), b_getConfigurationBinding, b_getToastFactoryProvider, b_getActivityProvider, b_getAppFeedbackManagerProvider, b_getDialogsHelper.get(), b_getFileContentMapperProvider, b_getCommonDialogFactoryProvider, b_getDescriptionVisitorUtil, b_descriptionItemHelperProvider, b_videoPlaybackDependencyFactory.get())).get() as com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory }
    internal val b_getDescriptionItemHelperFactory: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getDescriptionItemHelperFactoryProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelperFactory> = shared { com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelperFactory(b_getSncConfigManagerProvider, b_getFileOperations, b_getFormatUtilsProvider, b_getUriStringBuilderProvider, b_thumbnailUrlProviderBinding) }
    internal val b_getDescriptionItemHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getDescriptionItemUtilsProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getDescriptionItemVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> get() = b_getDescriptionItemClickVisitorFactoryProvider
    internal val b_getDescriptionItemVisitorProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache> get() = b_getAlbumHelper
    internal val b_getDescriptionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = shared { com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager(b_getLogProvider.get()) }
    internal val b_getDescriptionVisitorFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2> = shared { com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2(b_provideThumbnailConfig, b_getThumbnailsHolder2.get(), b_provideThumbnailLinkBuilder, b_getLogProvider, b_getDialogsHelper.get(), Binding<android.content.Context> { application }, b_provideClearThumbnailCacheTask, b_provideThumbnailStorage as javax.inject.Provider<*>, b_provideLocalThumbnailsFactory, b_provideLogger2, b_getFileContentMapperProvider, b_thumbnailRetryHashProvider, b_imageLoaderProvider, b_getNetWrapperProvider) }
    internal val b_getDescriptionVisitorUtil: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory(b_getContentResolverProvider.get(), b_getSncConfigManagerProvider.get(), b_getOsWrapperFactory.get(), b_getTextUtilsProvider.get(), b_providePlaylistPathStore.get(), b_imageLoaderProvider.get()) }
    internal val b_getDescriptionVisitorUtilFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory(unbound<Any?>("DescriptionVisitorFactory.loggerProvider"), unbound<Any?>("DescriptionVisitorFactory.textProvider"), unbound<Any?>("DescriptionVisitorFactory.userProvider"), unbound<Any?>("DescriptionVisitorFactory.utilProvider"), unbound<Any?>("DescriptionVisitorFactory.descriptionProvider") as javax.inject.Provider<*>, unbound<Any?>("DescriptionVisitorFactory.mapperProvider"), unbound<Any?>("DescriptionVisitorFactory.dtoProvider")) }
    internal val b_getDescriptionVisitorUtilProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore> get() = b_providePlaylistPathStore
    internal val b_getDescriptionVisitorUtilsProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> get() = b_getStoryDescriptionHelperProvider
    internal val b_getDetailsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_getDetailsFactory: Provider<Any> = unbound("getDetailsFactory")
    internal val b_getDetailsLoaderProvider: Provider<com.minonia.android.features.details.DetailsLoader> = shared { com.minonia.android.features.details.DetailsDialogFragment(b_getCommonDialogFactoryProvider.get(), b_provideDetailsViewModel.get()) }
    internal val b_getDetailsModelFactoryProvider: Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> get() = b_getTagInfoActionFactoryProvider
    internal val b_getDeviceFoldersViewModel: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel> = unscoped { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel(b_provideLocalFolderScanner.get(), b_getFormatUtilsProvider.get(), b_getSettingsProvider.get(), b_getLocalMediaManagerFactory.get(), b_getSharedProvider.get(), b_getThumbnailManagerComponent.get(), b_provideDispatcherProvider.get(), b_getSettingsDatabaseProvider.get(), b_getContentResolverProvider.get(), b_getLogProvider.get(), b_provideDeviceFolderAnalytics.get(), b_getPermissionCheckerProvider.get()) }
    internal val b_getDeviceInfoProvider: Provider<com.torsavio.android.systeminfo.SubscriptionManager2> = shared { com.torsavio.android.systeminfo.SubscriptionManager2(b_getLogProvider.get(), application, b_getPreferenceManagerProvider.get(), b_getBuildWrapperFactory.get()) }
    internal val b_getDeviceProvider: Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> get() = b_getViewUtilsProvider
    internal val b_getDiagnosticLogsHelper: Provider<com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper> = shared { com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper(b_provideLogger2.get(), application.resources, b_getClientLoggingUtilsProvider.get(), b_getToastFactoryProvider.get(), b_getConfigurationBinding.get(), b_getStorageUtil.get(), b_getContentResolverProvider.get()) }
    internal val b_getDialogFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_getDialogFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory(application, b_getLogProvider.get(), b_getSncConfigManagerProvider) }
    internal val b_getDialogHelper: Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> get() = b_getAlbumActionsHelperFactoryProvider
    internal val b_getDialogsFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_getDialogsHelper: Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> = shared { com.bridato.syncdrive.android.ui.util.DependencyFactory2(b_getLogProvider, b_getGraphicsWrapper, 4) }
    internal val b_getDialogsUtilProvider: Provider<com.bridato.syncdrive.android.ui.util.CopyrightShareWarning> = shared { com.bridato.syncdrive.android.ui.util.CopyrightShareWarning(b_getCommonDialogFactoryProvider.get()) }
    internal val b_getDigitalVaultBackUpService: Provider<com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService> = shared { com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService(b_uploadTaskProviderProvider.get(), b_provideDispatcherProvider.get(), b_provideDVTBackUpObserverStore.get(), b_getNetworkBinding.get(), b_logProvider.get(), b_getLooperUtilsProvider.get(), b_provideFolderItemTransferObserverStore.get(), b_provideFeatureChecker.get(), (com.bridato.syncdrive.android.ui.application.AppComponent(module11, 11).get() as List<com.minonia.mobilecomponents.android.common.dataclasses.DataClass2>)) }
    internal val b_getDisplayHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> get() = b_getVisitorDependencyProvider
    internal val b_getDocumentsProvider: Provider<Any> = unbound("getDocumentsProvider")
    internal val b_getDownloadCallbacks: Provider<Any> = unbound("getDownloadCallbacks")
    internal val b_getDownloadDescriptionItemHolderProvider: Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> get() = b_getTransportProvider
    internal val b_getDownloadProvider: Provider<com.minonia.mobilecomponents.android.clientsync.ClientSyncAdapter> = unscoped { com.minonia.mobilecomponents.android.clientsync.ClientSyncAdapter(application, b_getBackupProvider2.get()) }
    internal val b_getDownloadTransportBinding: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue> = shared { (com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueueFactory(Binding<android.content.Context> { application }, b_getLogProvider, b_getUtilConverterProvider, b_provideProviderFactory.get(), b_getReachabilityProvider, b_telephonyStateProvider, b_getBatteryStateProvider, Binding<android.os.PowerManager> { application.getSystemService(android.os.PowerManager::class.java)!! }, b_contentQueryTaskFactory.get(), b_getNetworkBinding, b_provideDVTRestoreObserverStore, b_provideFolderItemTransferObserverStore, b_provideWakeLockHelper, b_provideFolderItemRestore).get() as com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue) }
    /** The content query task factory the download queue builds its queries with, as one instance provider. */
    internal val b_contentQueryTaskFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.transport.FileDetailTransportFactory.fromXml(com.bridato.syncdrive.android.model.transport.xml.XmlParserProvider(b_getLogProvider, b_provideChecksumCalculator, b_getNetworkBinding, b_downloadControllerSwitch.get(), b_getDbProviderOf.get())) }
    /** The download controller, through the switching provider the file download transport and the content query tasks read it from. */
    internal val b_downloadControllerSwitch: Provider<com.minonia.android.analytics.service.localytics.ProviderSwitch> = shared { com.minonia.android.analytics.service.localytics.ProviderSwitch(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory(b_logProvider, b_getTextUtilsProvider, com.minonia.android.di.DvtRemoteFileManagerProvider(module11, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.TransportFactory(b_getLogProvider, b_transportProvider.get(), b_getThreadUtilsProvider, b_provideDvApiFactory.get(), b_getNetworkBinding, b_provideFileRequestBodyFactory, b_provideFileInputStreamFactory, com.minonia.android.passcodeprompt.PasscodePromptFactory(b_getUtilConverterProvider, b_getLogProvider, b_headerFactory as javax.inject.Provider<*>, b_getNetworkBinding, b_provideFeatureChecker, b_provideFileRequestBodyFactory, com.minonia.mockable.google.gson.MockableGsonFactory.getInstance()), b_headerFactory, b_uploadApi, b_provideFeatureChecker))), b_getUtilConverterProvider, b_transportProvider.get(), b_getNetworkBinding, unbound<Any?>("UserDvFactory.fileCacheManager"), b_provideChecksumCalculator, unbound<Any?>("UserDvFactory.downloadStore")), 7) }
    /** The transport provider the download controller and the resumable uploader create content transports with, as one instance provider. */
    internal val b_transportProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProviderImpl.create(androidx.compose.ui.node.k(b_getLogProvider, b_uploadApi)) }
    /** The request header builder of the transfer requests. */
    internal val b_headerFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory(b_getNetworkBinding.get(), b_provideFeatureChecker.get()) }
    /** The upload service the content transports and the resumable uploader list file nodes with. */
    internal val b_uploadApi: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadApi> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadOperationsImpl(b_getLogProvider.get(), b_provideRemoteFinalizeHandler, com.minonia.mobilecomponents.android.dvtransfer.upload.network.ChunkUploader(b_getLogProvider.get(), application, b_provideDvApiFactory.get(), com.minonia.mobilecomponents.android.dvtransfer.transport.OkHttp.OkHttpRequestBuilder(b_getLogProvider.get(), b_headerFactory.get(), b_getUtilConverterProvider.get(), b_getNetworkBinding.get()), b_getNetworkBinding.get(), b_provideServiceUnavailableHandler.get(), com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser(b_getNetworkProvider.get())), Binding { com.minonia.mobilecomponents.android.dvtransfer.upload.network.QueryChallengeClient(b_getLogProvider.get(), application, b_provideChecksumCalculator.get(), b_headerFactory.get(), b_provideDvApiFactory.get(), b_getNetworkBinding.get(), b_provideServiceUnavailableHandler.get()) }) }
    internal val b_getDvSyncHelperProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    internal val b_getDvUserProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UsageRepository(application, b_getAppBinding.get(), b_provideServiceUnavailableHandler.get(), b_getLogProvider.get(), b_preferenceStoreProvider.get(), b_provideDispatcherProvider.get(), b_provideUploadRequestBuilder.get(), b_provideDvApiFactory.get()) }
    internal val b_getDynamicListsPagingMechanismFactoryProvider: Provider<com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism.Factory> = Binding { b_provideDynamicListsPagingMechanismProvider.get().get() as com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism.Factory }
    internal val b_getEndpointsProvider: Provider<String> = unbound("getEndpointsProvider")
    internal val b_getErrorDisplayerFactoryProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> = shared { com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer_Factory_Impl.createFactoryProvider(com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer_Factory(b_getCommonDialogFactoryProvider, b_getAnalyticsServiceProvider, b_getLogProvider, b_provideAlertDialogBuilderFactory, b_getConfigurationBinding, b_getNabUtilProvider, b_getPlaceholderHelperProvider, b_getOrientationProvider)).get() }
    internal val b_getFavoriteDialogActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogActionProvider.createProvider(com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogActionBuilder(b_logProvider, b_getToastFactoryProvider, b_getCommonDialogFactoryProvider, b_provideFavoritesManager, b_provideDvApiFactory.get(), b_getContentResolverProvider, b_getAppBinding, b_getUriStringBuilderProvider, com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory(1, b_getObserverBuilderTwo, b_getLogProvider, b_getAppBinding), b_getConfigurationBinding)).get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory }
    internal val b_getFavoriteFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_getFavoritesHelperProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader> get() = b_getThumbnailLoader
    internal val b_getFeatureFlagProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = shared { com.bridato.syncdrive.android.model.datalayer.snc.ResourceFeatureFlags(b_getConfigurationProvider.get(), application.resources, application, b_getBuildWrapperFactory.get()) }
    internal val b_getFeatureGateProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getFeatureManagerBinding: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = shared { com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig(b_getConfigurationBinding.get(), b_getFeatureFlagProvider) }
    internal val b_getFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = shared { com.bridato.syncdrive.android.model.configuration.FeatureConfig(b_getConfigurationBinding.get(), b_getTextUtilsProvider.get(), b_getFeatureFlagProvider, b_provideInboxManager.get(), b_provideDefaultFeatureFlags) }
    internal val b_getFeatureProvider: Provider<android.app.ActivityManager> = shared { application.getSystemService(android.app.ActivityManager::class.java)!! }
    internal val b_getFeatureProvider2: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getFeatureToggleProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle> = Binding { b_getActivityProvider.get() as com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle }
    internal val b_getFeatureWrapper: Provider<Any> = unbound("getFeatureWrapper")
    internal val b_getFeedbackProvider: Provider<com.minonia.mockable.java.lang.MockableObject> = shared { com.minonia.mockable.java.lang.MockableObject() }
    internal val b_getFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_getFileActionHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHelper> = unscoped { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHelper() }
    internal val b_getFileActionsCallbackProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_getFileActionsDialogHelperProvider: Provider<Any> = unbound("getFileActionsDialogHelperProvider")
    internal val b_getFileActionsDialogProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_getFileActionsFactory: Provider<Any> = unbound("getFileActionsFactory")
    internal val b_getFileActionsFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_getFileActionsGlobal: Provider<Any> = unbound("getFileActionsGlobal")
    internal val b_getFileActionsHandler: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_getFileActionsHandlerProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_getFileActionsListener: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> get() = b_getUpdatePlaylistsAlbumsActionFactoryProvider
    internal val b_getFileActionsListenerProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> get() = b_getUpdatePlaylistsAlbumsActionFactoryProvider
    internal val b_getFileActionsUiUpdater: Provider<Any> = unbound("getFileActionsUiUpdater")
    internal val b_getFileCacheConfig: Provider<Any> = unbound("getFileCacheConfig")
    internal val b_getFileCacheManagerProvider: Provider<com.bridato.syncdrive.android.model.manager.FileCache> = shared { com.bridato.syncdrive.android.model.manager.FileCacheImpl() }
    internal val b_getFileContentMapper: Provider<com.fasterxml.jackson.databind.ObjectMapper> = unbound("getFileContentMapper")
    internal val b_getFileContentMapperProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = shared { com.minonia.syncdrive.android.image.util.FileContentMapper(b_getLogProvider.get()) }
    internal val b_getFileOperations: Provider<com.bridato.syncdrive.android.model.util.ScreenSizeProvider> = shared { (com.bridato.syncdrive.android.model.util.ScreenSizeProviderFactory(Binding<android.content.res.Resources> { application.resources }, Binding<android.view.WindowManager> { application.getSystemService(android.view.WindowManager::class.java)!! }).get() as com.bridato.syncdrive.android.model.util.ScreenSizeProvider) }
    internal val b_getFileProvider: Provider<com.minonia.mockable.java.io.MockableFile> = shared { com.minonia.mockable.java.io.MockableFile() }
    internal val b_getFileUtilsProvider: Provider<com.bridato.syncdrive.android.ui.util.FileUtils> get() = b_getUtilProvider3
    internal val b_getFilesFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> get() = b_getThumbnailViewCreatorProvider
    internal val b_getFilesViewModelFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.FileViewModelFactory> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.FileViewModelFactory(Binding<com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel> { com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModelFactory(Binding { com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileModel(b_getThumbnailManagerComponent.get(), b_getCommonServiceProvider.get(), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getThumbnailProvider2.get(), b_clientSyncManagerFactory.get(), b_getFavoriteDialogActionFactoryProvider.get(), b_deleteFileActionFactoryProvider.get(), b_actionsFeature.get(), b_getShareSdk.get(), b_configurationProvider.get(), b_getLocalContentManager.get(), b_getPrivateFolderProvider.get()) }, b_getFormatUtilsProvider, b_getLogProvider, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getSyncRequestHandlerFactoryProvider.get()), b_getMimeTypeMapperProvider, b_provideCapsylUtilFactory.get(), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getThumbnailViewCreatorProvider.get()), b_getThumbnailProvider2, b_getCommonDialogFactoryProvider, b_providePlayNowStore, object : com.bridato.syncdrive.android.ui.analytics.AnalyticsProvider { override fun get(): Any = b_createFilesScreenModel.get() }, b_provideSipServiceFactory.get(), Binding<android.content.pm.PackageManager> { application.packageManager }, b_getDbProviderOf.get(), b_getFeatureManagerProvider, b_getDialogsHelper.get(), b_getFileContentMapperProvider, b_descriptionItemHelperProvider, b_getDescription.get(), b_videoPlaybackDependencyFactory.get(), b_getActivityLauncherProvider, b_getAppInfoProvider, b_getPermissionCheckerProvider).get() as com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel }) }
    internal val b_getFilesVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> get() = b_getDescriptionItemClickVisitorFactoryProvider
    internal val b_getFlashbackPhotoSelectorProvider: Provider<com.minonia.android.features.flashbacks.FlashbackPhotoSelector> = shared { com.minonia.android.features.flashbacks.FlashbackPhotoSelector_Factory().get() }
    internal val b_getFlashbackProvider: Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> = shared { com.bridato.syncdrive.android.model.analytics.RestoreAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_getFlashbackStore: Provider<com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore> = shared { com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore(b_getLogProvider.get(), b_getMigrationProvider.get(), b_getStoriesManagerProvider) }
    internal val b_getFlashbackUtilProvider: Provider<com.minonia.android.features.flashbacks.util.FlashbackDateFormatter> get() = b_getFlashbacksUtilProvider2
    internal val b_getFlashbackViewModelFactoryProvider: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_getViewModelFactory3
    internal val b_getFlashbacksManagerProvider: Provider<com.minonia.android.features.flashbacks.FlashbacksManager> = unscoped { com.minonia.android.features.flashbacks.FlashbacksManager() }
    internal val b_getFlashbacksProvider: Provider<com.minonia.android.features.flashbacks.HeroImageLoader> = shared { com.minonia.android.features.flashbacks.HeroImageLoader(b_getLogProvider.get(), application.resources, b_getSncConfigManagerProvider.get(), b_getStoryDescriptionHelperProvider.get(), b_provideImageLoader.get(), b_getFileContentMapperProvider.get(), b_getThumbnailLoader.get(), b_imageLoaderProvider.get()) }
    internal val b_getFlashbacksSelectionManagerProvider: Provider<com.minonia.android.features.flashbacks.util.FlashbackItemHolder> get() = b_getFlashbacksUtilProvider
    internal val b_getFlashbacksUtilProvider: Provider<com.minonia.android.features.flashbacks.util.FlashbackItemHolder> = shared { com.minonia.android.features.flashbacks.util.FlashbackItemHolder() }
    internal val b_getFlashbacksUtilProvider2: Provider<com.minonia.android.features.flashbacks.util.FlashbackDateFormatter> = shared { com.minonia.android.features.flashbacks.util.FlashbackDateFormatter(b_getPreferenceManagerProvider.get(), application.resources, b_provideFlashbackDataSource.get()) }
    internal val b_getFolderHeaderHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.FolderHeaderHelper> = shared { com.bridato.syncdrive.android.ui.util.FolderHeaderHelper(b_getVisitorDependencyProvider.get(), b_getFeatureManagerProvider) }
    internal val b_getFolderItemModelFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel.Factory> = shared { com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModelFactory.create(com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel_Factory(b_getLogProvider, b_getThumbnailManagerComponent, b_provideImageLoader, Binding<android.content.Context> { application })).get() as com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel.Factory }
    internal val b_getFolderItemTransferFactory: Provider<Any> = unbound("getFolderItemTransferFactory")
    internal val b_getFolderItemViewModelFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel.Factory> = shared { com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModelProvider.create(com.minonia.android.features.uxrefreshia.capsyl.CapsylComponentFactory(Binding<com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemRenderer> { com.minonia.android.features.uxrefreshia.decorators.FileItemDecoratorComposable(b_getUtilConverterProvider.get()) }, b_getUtilConverterProvider, b_getLogProvider, b_getDateParserProvider)).get() as com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel.Factory }
    internal val b_getFolderItemsUxProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> = shared { com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan(application, b_getUxMarkerProvider.get()) }
    internal val b_getFontNamesProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> get() = b_getUxMarkerProvider
    internal val b_getFontTextViewHelperProvider: Provider<com.minonia.mobilecomponents.android.common.ux.customViews.TypefaceStyles> = unscoped { com.minonia.mobilecomponents.android.common.ux.customViews.TypefaceStyles() }
    internal val b_getFormatUtils: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_getFormatUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = shared { com.bridato.syncdrive.android.model.util.FormatUtils(application, b_getLogProvider.get(), b_provideSncConverter.get(), b_getDateParserProvider.get()) }
    internal val b_getFragmentAlbumHelper: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> get() = b_getUtilHelper
    internal val b_getFragmentCacheProvider: Provider<com.bridato.syncdrive.android.model.util.FragmentCache> = shared { com.bridato.syncdrive.android.model.util.FragmentCache(b_getLogProvider.get()) }
    internal val b_getFragmentHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> get() = b_getMessagePresenterProvider
    internal val b_getFragmentMenuHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> get() = b_getUtilProvider2
    internal val b_getFragmentProviderBinding: Provider<com.bridato.syncdrive.android.ui.gui.fragments.FragmentProvider> = shared { com.bridato.syncdrive.android.ui.gui.fragments.FragmentFactoryImpl() }
    internal val b_getFragmentQueryHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> get() = b_getFragmentQueryLogicHelperProvider
    internal val b_getFragmentQueryLogicHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = shared { com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper(b_getLogProvider.get(), b_printFolderContractProvider.get()) }
    internal val b_getFragmentUtilProvider: Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> = shared { com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory(application, b_getLogProvider.get(), b_preferenceStoreProvider.get(), b_getOsWrapperFactory.get(), b_getFeatureManagerProvider, b_provideFragmentCreator.get(), b_getSortFilterUtilProvider.get()) }
    internal val b_getFreeCloudServiceFeatureProvider: Provider<com.minonia.android.features.AppFeature> get() = b_appFeatureProvider
    internal val b_getGeniusProvider: Provider<com.minonia.android.genius.PwaFeatureProvider> = shared { com.minonia.android.genius.GeniusFeatureConfig(b_getSncManagerProvider.get()) }
    internal val b_getGlideHelper: Provider<com.minonia.syncdrive.android.image.util.GlideHelper> = shared { com.minonia.syncdrive.android.image.util.GlideHelper(b_getLogProvider.get(), b_getGraphicsWrapper.get(), b_provideDispatcherProvider.get()) }
    internal val b_getGoogleApiAvailabilityProvider: Provider<com.google.android.gms.common.GoogleApiAvailability> = shared { com.google.android.gms.common.GoogleApiAvailability.getInstance() }
    internal val b_getGraphicsWrapper: Provider<com.minonia.mockable.android.graphics.BitmapUtils> = shared { com.minonia.mockable.android.graphics.BitmapUtils() }
    internal val b_getGridSizeUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = shared { com.bridato.syncdrive.android.model.util.GridSizeUtils() }
    internal val b_getGridViewProvider: Provider<Any> = unbound("getGridViewProvider")
    internal val b_getGroupDescriptionItemManager: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_getGroupDescriptionItemManagerProvider
    internal val b_getGroupDescriptionItemManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_getDescriptionProvider
    internal val b_getGroupHelperProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> get() = b_getFileContentMapperProvider
    internal val b_getGsonProvider: Provider<com.google.gson.Gson> = shared { com.google.gson.Gson() }
    internal val b_getGuiDescriptionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory> = shared { com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory(b_getDescriptionProvider.get(), b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_getFormatUtilsProvider.get(), b_assetScannerUtil.get(), b_getAppBinding.get(), b_getMimeTypeMapperProvider.get(), b_provideCloudAppFolderProvider.get(), b_provideUserDvRequestApi.get(), b_imageLoaderProvider.get(), b_getFeatureManagerProvider, b_mediaStoreGateway.get()) }
    internal val b_getGuiHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.GuiHelper> = shared { com.bridato.syncdrive.android.ui.gui.helpers.GuiHelper() }
    internal val b_getHandlerFactoryProvider: Provider<com.minonia.mockable.android.os.LooperWrapper> get() = b_getHandlerWrapperFactory
    internal val b_getHandlerWrapper: Provider<Any> = unbound("getHandlerWrapper")
    internal val b_getHandlerWrapperFactory: Provider<com.minonia.mockable.android.os.LooperWrapper> = shared { com.minonia.mockable.android.os.LooperWrapper() }
    internal val b_getHapticFeedbackProvider: Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> = shared { com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics(application, b_getLogProvider.get(), b_getTaskProvider.get(), b_getBuildWrapperFactory.get()) }
    /** The AtpHelper, as the launcher's SNC capability recipe reads it from this provider. */
    internal val b_getHashProvider: Provider<Any> = unscoped { b_getLazyBinding.get() }
    /** The prefix SyncLogger and LogImpl put before every tag: none, so tags stay as the classes give them. */
    internal val b_getHelperFactory: Provider<com.minonia.android.features.music.PlayNowStore> get() = b_providePlayNowStore
    internal val b_logTagPrefix: Provider<String> = shared { "" }
    /** The name of the configuration override file that ConfigurationProperties looks for in external, then internal storage. */
    internal val b_configurationFileName: Provider<String> = shared { "config.properties" }
    internal val b_getHeroProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_getHibernationHelperProvider: Provider<com.minonia.android.features.hibernation.HibernationManager> = shared { com.minonia.android.features.hibernation.HibernationManager(b_getLogProvider.get(), application, b_getAnalyticsServiceProvider.get(), b_getPreferenceStoreProvider.get(), b_provideBackUpSyncAdapter.get(), b_getDigitalVaultBackUpService.get(), b_provideMessagesServiceFactory.get(), b_getConfigurationBinding.get(), b_getContentResolverProvider.get(), b_getNotificationProvider.get(), b_getFeatureManagerBinding.get(), b_getSetupModeHelperProvider.get(), b_getFeedbackProvider.get(), b_provideNabAlarmScheduler.get(), b_getPermissionManagerProvider.get()) }
    internal val b_getHibernationManagerProvider: Provider<com.minonia.android.features.hibernation.HibernationManager> get() = b_getHibernationHelperProvider
    internal val b_getHowToBackUpSettingHelperProvider: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = shared { com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper(b_getSettingsDatabaseProvider.get()) }
    internal val b_getHowToBackUpSettingObserverProvider: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> get() = b_getBackupObserverProvider
    internal val b_getHuxManagerProvider: Provider<com.minonia.android.hybridhux.HybridHuxSupport> = shared { com.minonia.android.hybridhux.HybridHuxSupport() }
    internal val b_getHybridHuxSupportProvider: Provider<com.minonia.android.hybridhux.HybridHuxSupport> get() = b_getHuxManagerProvider
    internal val b_getIconProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> get() = b_getAdapterResourcesProvider
    internal val b_getId3AuthenticatorProvider: Provider<com.minonia.android.PrivateFolderCallbacks> = shared { com.minonia.android.Id3AuthenticatorImpl(b_getLogProvider.get(), b_provideAndroidRoot.get()) }
    internal val b_getImageEditorHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = shared { com.bridato.syncdrive.android.ui.util.PhotoEditHelper(b_getLogProvider.get(), b_getTextUtilsProvider.get(), application, b_getCommonDialogFactoryProvider.get(), b_provideImageEditorCallback.get(), b_provideDvUserProvider.get(), b_getAnalyticsServiceProvider.get(), b_getThumbnailProvider2.get(), b_getSncConfigManagerProvider.get(), b_getVersionProvider.get(), b_getPermissionManagerProvider.get()) }
    internal val b_getImageLoaderProvider: Provider<com.minonia.salt.UrlBuilder> get() = b_imageLoaderProvider
    internal val b_getImageRequestProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> get() = b_getFileContentMapperProvider
    internal val b_getImageViewerProvider: Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> get() = b_getDialogsHelper
    internal val b_getIndexProvider: Provider<com.bridato.syncdrive.android.ui.adapters.RamDescriptionContainerHandler> = shared { com.bridato.syncdrive.android.ui.adapters.RamDescriptionContainerHandler(b_getLogProvider.get(), b_provideDisplayInfo.get()) }
    internal val b_getInjectedProvider: Provider<Any> = unbound("getInjectedProvider")
    internal val b_getInjectorFactory: Provider<Any> = unbound("getInjectorFactory")
    internal val b_getIntentActivityManagerFactory: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> get() = b_getIntentActivityManagerProvider
    internal val b_getIntentActivityManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = shared { com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager(application, b_getAuthManagerFactory.get(), b_cancelableEndpointProvider.get(), b_getConfigurationBinding.get(), b_logProvider.get(), b_getPreferenceManagerProvider.get(), b_getOfflineModeManagerProvider.get(), b_getDialogFactoryProvider.get(), b_getActivityRuntimeStateProvider.get(), b_providePlayNowStore, b_getOsWrapperFactory.get(), b_getContentResolverProvider.get(), b_getOrientationProvider.get(), b_provideTrashScreenEntry.get(), b_getFeatureManagerProvider, b_getPolicyProvider.get(), b_providePackageStatusListener.get()) }
    internal val b_getIntentFactory: Provider<com.minonia.mockable.android.content.IntentFactory> get() = b_getContentResolverProvider
    internal val b_getIntentFactoryProvider: Provider<com.minonia.mockable.android.content.IntentFactory> get() = b_getContentResolverProvider
    internal val b_getInvalidateNabTokenFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getItemActionProvider: Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> get() = b_getGridSizeUtilsProvider
    internal val b_getItemAdapterFactoryProvider: Provider<com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator> get() = b_getAdapterCreatorProvider
    internal val b_getItemDetailsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PushAnalyticsDialogFactory.createProvider(com.bridato.syncdrive.android.ui.analytics.push.RichPushComponentFactory(b_getMimeTypeMapperProvider, b_getSncConfigManagerProvider, b_detailsProvider, b_getCommonDialogFactoryProvider)).get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory }
    internal val b_getItemFactory: Provider<Any> = unbound("getItemFactory")
    internal val b_getItemHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> get() = b_getDialogsHelper
    internal val b_getItemInfoPresenter: Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> get() = b_getItemInfoPresenterProvider
    internal val b_getItemInfoPresenterProvider: Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> = unscoped { com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter(application) }
    internal val b_getItemInteractionProvider: Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> = shared { com.bridato.syncdrive.android.model.device.DeviceDetails(application, b_getLogProvider.get()) }
    internal val b_getItemResourcesProvider: Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> get() = b_getItemInteractionProvider
    internal val b_getItemStateProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getItemUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> get() = b_transferUtilProviderOf
    internal val b_getJavaObjectWrapper: Provider<Any> = unbound("getJavaObjectWrapper")
    internal val b_getJobProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionResourcesHolder> = shared { com.bridato.syncdrive.android.model.permission.PermissionResourcesHolder(application.resources) }
    internal val b_getJsonStoreProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.JsonStore> = shared { com.bridato.syncdrive.android.model.nab.utils.JsonStoreImpl_Factory(Binding<android.content.SharedPreferences> { application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE) }, Binding<com.google.gson.Gson> { com.google.gson.Gson() }).get() }
    internal val b_getLayoutHelper: Provider<Any> = unbound("getLayoutHelper")
    internal val b_getLayoutInflater: Provider<android.view.LayoutInflater> get() = b_getLayoutInflaterProvider
    internal val b_getLayoutInflaterProvider: Provider<android.view.LayoutInflater> = shared { android.view.LayoutInflater.from(application) }
    internal val b_getLayoutNavigatorProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_provideDynamicListsPagingMechanismProvider
    internal val b_getLayoutProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_getApplicationInstanceProvider
    internal val b_getLazyBinding: Provider<com.minonia.android.authentication.atp.AtpHelper> = shared { com.minonia.android.authentication.atp.AtpHelper(b_getConfigurationBinding.get(), b_logProvider.get(), b_getUtilityProvider2.get(), b_provideTextUtilsWrapper.get(), b_getPreferenceManagerProvider.get(), application, b_getSncConfigRequestProvider.get(), b_provideFeatureManager) }
    internal val b_getLazyReceiver: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> = Binding { b_getIntentActivityManagerProvider.get() as com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration }
    internal val b_getLegacyActivityHookProvider: Provider<com.minonia.android.analytics.api.LegacyActivityHook> = Binding { b_getAnalyticsSessionManagerProvider.get() as com.minonia.android.analytics.api.LegacyActivityHook }
    internal val b_getLifecycleFactory: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.screens.homescreen.viewmodel.BackUpStatusViewModelFactory(b_getLogProvider.get(), b_preferenceStoreProvider.get(), b_getBackUpStatusCardProvider.get(), b_getFeatureManagerProvider, b_getConfigurationBinding, b_getPreferenceManagerProvider.get()) }
    internal val b_getListHelperProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_getApplicationInstanceProvider
    internal val b_getListSettingsProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> get() = b_getUtilHelper
    internal val b_getLoaderProvider: Provider<com.minonia.mockable.android.content.ContentWrapper> = shared { (com.minonia.mockable.android.content.ContentWrapperFactory().get() as com.minonia.mockable.android.content.ContentWrapper) }
    internal val b_getLocalBroadcastManagerProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = shared { (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapperFactory(Binding<android.content.Context> { application }).get() as com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) }
    internal val b_getLocalBroadcastProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_getLocalBroadcastWrapper: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_getLocalBroadcastWrapperProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_getLocalContentManager: Provider<com.minonia.android.features.localcontent.LocalContentManager> get() = b_getLocalContentManagerProvider
    internal val b_getLocalContentManagerProvider: Provider<com.minonia.android.features.localcontent.LocalContentManager> = shared { com.minonia.android.features.localcontent.LocalContentManager(b_getLogProvider.get(), b_providePhotoVideoAssetScanner.get(), b_provideLocalContentUploadFilter.get(), b_getUploadStatus.get(), b_provideDispatcherProvider.get(), b_getFeatureManagerProvider, b_getLocalMediaManagerFactory.get(), b_providePrivateFolderFileFilter.get(), b_getPreferenceManagerProvider.get(), b_getSyncConfigPrefHelper.get(), b_provideFolderItemTransferObserverStore.get(), b_clientSyncManagerFactory.get(), b_getConfigurationBinding.get()) }
    internal val b_getLocalContentUploadFactory: Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> = shared { com.minonia.android.features.localcontent.upload.UploadHeaderController(b_getFeatureManagerProvider, b_getSharedBinding.get(), b_getSyncConfigPrefHelper.get(), b_dataClassUtilsProviderOf.get()) }
    internal val b_getLocalDescriptionHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider> = shared { com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider(b_getLogProvider.get(), b_provideItemListSource.get(), application) }
    internal val b_getLocalDescriptionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager> = shared { com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager(application, b_getSncConfigManagerProvider.get(), b_provideHashedItemTracker.get(), b_getSettingsProvider.get(), b_logProvider.get(), b_provideMediaTypeResolver.get(), b_getLocalDescriptionHelperProvider.get(), b_getPermissionManagerProvider.get(), b_getLoaderProvider.get(), b_getSyncConfigPrefHelper.get(), java.util.concurrent.Executors.defaultThreadFactory(), b_provideMediaScannerFinishedReceiver.get(), b_provideLocalFileHelper.get(), b_getTimeoutProvider.get(), b_provideAssetScannerSdkManager, b_getNabUtil.get(), b_getBuildWrapperFactory.get()) }
    internal val b_getLocalFileDao: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_getLocalFileDaoProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_getLocalMediaManagerFactory: Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager> = unscoped { b_getLocalDescriptionProvider.get() }
    internal val b_getLocaleResolverProvider: Provider<com.minonia.android.search.api.ui.LocaleResolver> get() = b_getSearchUiApiProvider
    internal val b_getLocalizableUriHelperProvider: Provider<com.minonia.android.utils.ValueProvider> = shared { com.minonia.android.utils.localization.LocalizationUrlProvider(b_getLogProvider.get(), b_getLocalizationManagerProvider.get(), application.resources, b_getTextUtilsProvider.get(), b_getSncConfigProviderProvider.get()) }
    internal val b_getLocalizationManagerProvider: Provider<com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager> = shared { com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager(b_getLogProvider.get(), b_getSncManagerProvider.get(), b_getDescriptionHelper.get()) }
    internal val b_getLocalizationProvider: Provider<com.minonia.android.snc.Localization> = shared { com.minonia.android.snc.Localization(b_getSncManagerProvider.get(), b_getLogProvider.get(), com.google.gson.Gson()) }
    internal val b_getLocalizedUrlHelperProvider: Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> = Binding { b_getLocalizableUriHelperProvider.get() as com.minonia.android.utils.localization.LocalizationUrlProvider }
    internal val b_getLocalizedUrlProvider: Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> get() = b_getLocalizedUrlHelperProvider
    internal val b_getLocalyticsProvider: Provider<Any> = shared { com.minonia.android.analytics.service.localytics.ContactsFragmentProvider { com.minonia.android.analytics.service.localytics.ProviderSwitch(module32, 16).get() as androidx.fragment.app.Fragment } }
    internal val b_getLocationsDataFactory: Provider<com.minonia.android.features.locations.data.LocationsDataStore> = shared { com.minonia.android.features.locations.data.LocationDataProvider(b_getThumbnailProvider2.get(), b_getMimeTypeMapperProvider.get(), b_getClientSyncFeature.get(), b_providePageSizeResolver.get(), b_provideDispatcherProvider.get(), b_provideRemoteDescriptionFactory2.get()) }
    internal val b_getLocationsDataStore: Provider<Any> = unbound("getLocationsDataStore")
    internal val b_getLocationsOptionsMenuHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks> = shared { com.minonia.android.features.locations.mapview.helpers.MapActionHandler(b_getLogProvider.get(), b_getLocationsDataFactory.get()) }
    internal val b_getLogFactory: Provider<com.minonia.android.util.Logger2> get() = b_getLogProvider
    internal val b_getLogOutHelperProvider: Provider<com.minonia.android.features.logout.LogoutHelper> get() = b_getLogoutHelperProvider
    internal val b_getLogOutTaskFactoryProvider: Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> = Binding { b_logoutTaskFactoryInstance.get().get() as com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory }
    /** The logout task factory as one instance provider: the application's logoutProvider, and the factory the launcher gets. */
    internal val b_logoutTaskFactoryInstance: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.android.features.logout.LogoutTaskFactoryProvider.provide(com.minonia.android.features.logout.LogoutTaskCreator(b_getLogProvider, Binding<android.content.Context> { application }, b_provideAlarmTimerManager, b_getConfigurationBinding, b_getUtilityProvider2, b_getLazyReceiver, b_getSyncDvUtilFactory, b_uploadTaskProviderProvider, b_cancelAllUploadTaskProvider.get(), b_cancelAllDownloadTaskProvider.get(), b_getToastFactoryProvider, b_provideServiceUnavailableHandler, b_getNotificationProvider, b_getNabUtil, b_getNabSyncManagerProvider, b_getLogoutHelperProvider, b_provideCloudSdkCapabilityRegistrar, b_getNotifier, b_getDbProviderOf.get(), b_provideFavoritesManager)) }
    internal val b_getLogProvider: Provider<com.minonia.android.util.Logger2> = shared { com.bridato.syncdrive.android.model.util.SyncLogger(b_getThreadUtilsProvider.get(), b_logTagPrefix.get()) }
    internal val b_getLogWriterProvider: Provider<com.minonia.android.applogs.LogWriter> = shared { com.minonia.android.applogs.LogWriter(b_getLogProvider.get(), application, b_provideEncryptionSupport.get(), b_getThreadUtilsProvider.get(), b_provideLogFileManager.get(), b_provideLoggingSession.get(), b_getConfigurationProvider.get()) }
    internal val b_getLogger: Provider<String> = unbound("getLogger")
    internal val b_getLoggerProvider: Provider<com.minonia.android.util.Logger2> get() = b_getLogProvider
    internal val b_getLoggingHelperProvider: Provider<com.minonia.android.applogs.ClientLogHolder> = shared { com.minonia.android.applogs.ClientLogHolder() }
    internal val b_getLogoutHelperFactory: Provider<com.minonia.android.features.logout.LogoutHelper> get() = b_getLogoutHelperProvider
    internal val b_getLogoutHelperProvider: Provider<com.minonia.android.features.logout.LogoutHelper> = shared { com.minonia.android.features.logout.LogoutHelper2(b_getLogProvider.get(), application, b_getSncConfigManagerProvider.get(), b_getSyncConfigPrefHelper.get(), b_preferenceStoreProvider.get(), b_getPreferenceManagerProvider.get(), unbound<Any?>("LogoutHelper2.vaultSyncInfoListController"), b_getThumbnailProvider2.get(), b_getSyncMemberProvider.get(), b_getRcsFeatureCheckerProvider.get(), unbound<Any?>("LogoutHelper2.vaultOrigin"), unbound<Any?>("LogoutHelper2.lastOpenedCollage"), unbound<Any?>("LogoutHelper2.cacheSizeInBytes"), application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), unbound<Any?>("LogoutHelper2.loginServerUrl"), unbound<Any?>("LogoutHelper2.lastLoggedIn"), b_getTextUtilsProvider.get(), b_getDvUserProvider.get(), b_getThumbnailManagerComponent.get(), b_provideLogoutClearables.get(), b_getSettingsDatabaseProvider.get(), b_getContentResolverProvider.get(), b_getAppInfoProvider.get(), b_getLocalBroadcastManagerProvider.get()) }
    /** The set of LogoutClearable that LogoutHelper clears on logout: every class of the app that implements it. */
    internal val b_provideLogoutClearables: Provider<Set<com.minonia.android.features.logout.LogoutClearable>> = shared { linkedSetOf(com.minonia.android.search.glue.LogoutOptInCleaner(b_provideTaggingSettingsModel.get()), b_getActionSheetProvider.get() as com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogState, com.minonia.android.features.privatefolder.PrivateFolderLogoutHandler(b_providePrivateFolderComponentFactory.get()), com.minonia.android.features.stories.StoriesLogoutHandler(b_getFeatureManagerProvider, b_getStoriesManagerProvider), com.minonia.android.features.music.PlayNowLogoutHandler(b_providePlayNowStore.get()), com.bridato.syncdrive.android.model.gui.description.GroupDescriptionLogoutHandler(b_getDescriptionProvider), com.bridato.syncdrive.android.model.manager.LogoutCacheClearer(b_getFileCacheManagerProvider)) }
    internal val b_getLogoutSettingsModelProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel> = shared { com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel_Factory(b_provideNavMenuTracker, b_getSyncStateControllerProvider, b_getPlaceholderHelperProvider, b_getFeatureManagerBinding, b_getConfigurationBinding, b_getCommonDialogFactoryProvider, b_dataClassUtilsProviderOf, b_preferenceStoreProvider, b_getNabSyncManagerProvider, b_getLogProvider, b_provideBackUpSyncAdapter, b_getLogoutTaskFactoryProvider, b_provideBackUpLogoutHelper, b_getAndroidAccountHelperProvider, b_provideAuthenticationCallbackWrapper, b_getOnboardingCoordinatorProvider, b_getAtpProvider, b_getAnalyticsServiceProvider, b_getContentResolverProvider, b_getAppInfoProvider, b_getLocalBroadcastManagerProvider).get() }
    internal val b_getLogoutTaskFactoryProvider: Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> get() = b_getLogOutTaskFactoryProvider
    internal val b_getLooperUtilsProvider: Provider<com.minonia.mockable.android.os.MessageWrapper> = shared { com.minonia.mockable.android.os.MessageWrapper() }
    internal val b_getLooperWrapperProvider: Provider<com.minonia.mockable.android.os.LooperWrapper> get() = b_getHandlerWrapperFactory
    internal val b_getMainActivityProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider> = shared { com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider(b_getLogProvider.get(), application, b_getActivityProvider.get(), b_uploadTaskProviderProvider.get(), b_getDownloadTransportBinding.get(), b_getSncConfigManagerProvider.get(), application.resources, b_getTransportProvider.get(), b_namedValuesProvider.get(), b_getAccessibilityFeatureManagerProvider.get()) }
    internal val b_getMainMenuSearchHandlerProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = unscoped { com.minonia.android.search.glue.SearchNavigatorImpl(b_getSearchIntentFactoryProvider.get(), b_getAnalyticsServiceProvider.get(), b_getFeatureManagerProvider, b_getCommonServiceProvider.get()) }
    internal val b_getMapviewModule: Provider<Any> = unbound("getMapviewModule")
    internal val b_getMediaHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getMediaProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncState> = shared { com.bridato.syncdrive.android.model.util.sync.SyncState(b_getLogProvider.get()) }
    internal val b_getMediaProvider2: Provider<com.minonia.mockable.android.media.MediaWrapper> = shared { com.minonia.mockable.android.media.MediaWrapper() }
    internal val b_getMediaStoreDataStore: Provider<com.bridato.syncdrive.android.model.datalayer.store.LocalStore> = unbound("getMediaStoreDataStore")
    internal val b_getMediaUtilsProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getMemoryConfig: Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> get() = b_getMemoryConfigProvider
    internal val b_getMemoryConfigProvider: Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> = shared { com.bridato.syncdrive.android.model.configuration.DeviceMemoryConfiguration(b_getLogProvider.get(), b_provideHandlerWrapper.get(), b_provideUserWrapper.get(), application.getSystemService(android.view.WindowManager::class.java)!!, application.getSystemService(android.app.ActivityManager::class.java)!!, application.resources.configuration.screenLayout) }
    internal val b_getMenuVisibilityHelper: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> get() = b_getUtilProvider2
    internal val b_getMenuVisibilityHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> get() = b_getUtilProvider2
    /** The unread message center count the inbox last reported, one holder for the app. */
    internal val b_messageCenterCountHandler: Provider<com.bridato.syncdrive.android.model.analytics.MessageCenterCountHandler> = shared { com.bridato.syncdrive.android.model.analytics.MessageCenterCountHandler() }
    internal val b_getMessageCenterSettingsModelProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel> = shared { com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel_Factory(b_messageCenterCountHandler, b_provideInboxManager, b_getFeatureManagerProvider, b_provideNavMenuTracker).get() }
    internal val b_getMessageLooperThreadProvider: Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> get() = b_transferUtilProviderOf
    internal val b_getMessageNotifierProvider: Provider<com.minonia.android.messaging.ui.MessageNotifier> = shared { com.minonia.android.messaging.ui.MessageNotifier(application, b_getLogProvider.get(), b_getNotificationProvider.get(), b_getMessagingFactory.get()) }
    internal val b_getMessagePresenterProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = unscoped { com.minonia.android.search.glue.SearchNavigatorImpl(b_getSearchIntentFactoryProvider.get(), b_getAnalyticsServiceProvider.get(), b_getFeatureManagerProvider, b_getCommonServiceProvider.get()) }
    internal val b_getMessageWrapperProvider: Provider<com.minonia.mockable.android.os.MessageWrapper> get() = b_getLooperUtilsProvider
    internal val b_getMessagingClientFactory: Provider<com.minonia.android.messaging.DefaultSmsAppManager> = shared { com.minonia.android.messaging.DefaultSmsAppManager(b_getLogProvider.get(), application, application.packageManager, b_getMessagingFactory.get(), b_provideModuleProviderFactory.get()) }
    internal val b_getMessagingFactory: Provider<com.minonia.android.messaging.DefaultSmsAppHandler> = shared { com.minonia.android.features.restore.DefaultSmsAppRestoreHandler(b_getMessagingClientFactory, b_preferenceStoreProvider.get(), b_getPlaceholderHelperProvider.get(), b_getLegacyActivityHookProvider.get(), b_getFeatureManagerProvider) }
    internal val b_getMessengerProvider: Provider<com.minonia.mockable.android.os.ParcelWrapper> = shared { com.minonia.mockable.android.os.ParcelWrapper() }
    internal val b_getMigrationProvider: Provider<com.minonia.android.features.stories.converter.StoryItemConverter> = shared { com.minonia.android.features.stories.converter.StoryItemConverter(b_getLogProvider.get(), b_clientSyncManagerFactory.get(), b_provideCloudAppFolderProvider.get(), b_provideMockableUrl.get(), b_provideRemoteDescriptionFactory2.get(), b_getStoriesManagerProvider.get(), b_getStoriesFeatureProvider.get(), b_getThumbnailProvider2.get(), b_getFlashbackPhotoSelectorProvider.get(), b_getClientSyncFeature.get()) }
    internal val b_getMimeTypeMapperProvider: Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> = shared { com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper(b_getSncConfigManagerProvider.get()) }
    internal val b_getMiscProviderFactory: Provider<com.bridato.syncdrive.android.ui.application.MiscProviderFactory> = shared { com.bridato.syncdrive.android.ui.application.MiscProviderFactory(module0, 4) }
    internal val b_getMockableObjectProvider: Provider<com.minonia.mockable.java.lang.MockableObject> get() = b_getFeedbackProvider
    internal val b_getModelItemFactory: Provider<com.bridato.syncdrive.android.model.util.ServiceProviderFactory> = shared { com.bridato.syncdrive.android.model.util.ServiceProviderFactory(Binding<android.content.Context> { application }, b_getLogProvider, b_getGridSizeUtilsProvider, b_getDescriptionVisitorUtilsProvider, b_getFlashbacksProvider, b_getThumbnailLoader, b_getStoriesFeatureProvider, b_getMemoryConfigProvider, b_provideStoryVisitorFlashbackViewModel, b_getDbProviderOf.get()) }
    /** A new flashback view model on each get, over the flashback data source and model, as the story visitor takes it. */
    internal val b_provideStoryVisitorFlashbackViewModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel(b_getLogProvider.get(), b_getAppInfoProvider.get(), b_provideFlashbackDataSource.get(), b_getLocalBroadcastManagerProvider.get(), b_getResourcesProvider.get(), b_getFlashbacksUtilProvider2.get(), b_getStoriesFeatureProvider.get(), com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.FlashbackModel(b_getLogProvider.get(), b_getFeatureManagerProvider, b_getStoriesHandler.get(), b_provideFlashbackDataSource.get(), b_getThumbnailManagerComponent.get(), b_getAnalyticsServiceProvider.get(), com.minonia.android.coroutines.DispatcherProvider()), b_getCapsylScreenProvider.get(), com.minonia.android.coroutines.DispatcherProvider()) }
    internal val b_getModelUtilProvider: Provider<com.bridato.syncdrive.android.model.util.BootEventHandler> = shared { com.bridato.syncdrive.android.model.util.BootEventHandler(b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSyncConfigPrefHelper.get()) }
    internal val b_getModelUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.SessionTimer> get() = b_sessionTimerProvider
    internal val b_getMoreViewModelFactoryProvider: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.screens.morescreen.WlMoreIndexViewModelFactory(b_providePrimaryFontFamily.get(), b_getConfigurationBinding.get(), b_getNabUtil.get(), b_getTransportProvider.get(), b_getUserUtils.get(), b_getDialogFactoryProvider.get(), b_getAnalyticsServiceProvider.get(), b_getContentCleanUp.get(), com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreIndexViewComposable(b_getPlaceholderHelperProvider.get()), b_getSpaceSaverProvider.get(), b_getDownloadTransportBinding.get(), b_getContentResolverProvider.get(), b_provideLogger2.get(), b_getFeatureManagerProvider) }
    internal val b_getMoveFilesHelper: Provider<com.minonia.android.features.move.utils.MoveFilesHelper> get() = b_getMoveUtilsProvider
    internal val b_getMoveUtilsProvider: Provider<com.minonia.android.features.move.utils.MoveFilesHelper> = shared { (com.minonia.android.features.move.utils.MoveFilesHelperFactory(b_getLogProvider, b_provideDownloadHelperFactory.get(), b_getSyncDvUtilFactory, b_getMessageLooperThreadProvider, b_getPreferencesApi, com.minonia.android.features.move.fileactions.MoveActionCreatorAdapter.provideFactory(com.minonia.android.features.move.fileactions.MoveActionFactory(b_getLogProvider, b_getToastFactoryProvider, b_getCommonDialogFactoryProvider, b_getAppFeedbackManagerProvider, b_getAppBinding, com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory(b_converterProvider, b_getLogProvider, b_getTextUtilsProvider, b_imageLoaderProvider, b_getObserverBuilderTwo, b_getObserverBuilderThree, b_getStringBuilderFactoryProvider, b_thumbnailUrlProviderBinding), b_getConfigurationBinding, b_provideDvApiFactory.get(), b_provideRequestHeaders)), b_getToastFactoryProvider, b_getAnalyticsServiceProvider).get() as com.minonia.android.features.move.utils.MoveFilesHelper) }
    internal val b_getMusicNativeIntegrationProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> get() = b_getIntentActivityManagerProvider
    internal val b_getMusicServiceBinding: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> get() = b_getFeatureManagerBinding
    internal val b_getMyAccountFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getNabContactsUtilProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.NabContactsUtil> = shared { com.minonia.android.nab.vox.VoxContactsUtil() }
    internal val b_getNabHelperProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.NabHelper> = shared { com.bridato.syncdrive.android.ui.nab.util.NabHelper_Factory(b_getTextStyleUtilsProvider, b_getOrientationProvider, b_getNabUtil, b_getLooperUtilsProvider, b_getLogProvider, b_getSncConfigManagerProvider, b_getLazyReceiver, b_getBasePreferencesProvider).get() }
    internal val b_getNabManagerProvider: Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> get() = b_getFeatureFlagProvider
    internal val b_getNabSyncManagerProvider: Provider<com.minonia.nab.sync.SyncService2> = shared { com.minonia.nab.vox.service.NabSyncService(application, b_getLogProvider.get(), b_providePermissionCompat.get(), b_provideAuthenticationService.get(), b_provideContactsSyncSettings.get(), b_provideSyncDispatcher.get(), b_provideVoxApiFactory.get(), b_getLooperUtilsProvider.get(), b_getNetworkProvider.get()) }
    internal val b_getNabSyncProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_getNabSyncServiceHandlerFactoryProvider: Provider<com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory> = shared { com.minonia.nab.vox.sdk.proxy.SyncServiceHandlerFactoryImpl(b_getLogProvider.get()) }
    internal val b_getNabUiUtils: Provider<Any> = unbound("getNabUiUtils")
    internal val b_getNabUiUtilsProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> = shared { com.bridato.syncdrive.android.ui.nab.util.NabUiUtils_Factory(Binding<android.content.Context> { application }, b_getCommonDialogFactoryProvider, Binding<com.minonia.mockable.java.io.FileFactory> { b_getFileProvider.get() }, b_getNabUtilProvider, b_getSyncProvider, b_getConfigurationBinding, b_logProvider, b_getPlaceholderHelperProvider, b_getTextStyleUtilsProvider, b_getStoryStateProvider).get() }
    internal val b_getNabUtil: Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> = shared { com.bridato.syncdrive.android.model.nab.utils.NabUtil_Factory(Binding<android.content.Context> { application }, b_getSncConfigManagerProvider, b_getTextUtilsProvider, b_getAndroidAccountHelperProvider, b_getContentResolverProvider, b_getLogProvider, b_getPermissionCheckerProvider, b_getAppInfoProvider, b_getSystemInfoProvider, b_getUtilityProvider2, Binding<java.util.concurrent.ThreadFactory> { java.util.concurrent.Executors.defaultThreadFactory() }, b_getSettingsDatabaseProvider).get() }
    internal val b_getNabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = shared { com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil_Factory(Binding<android.content.Context> { application }, b_getConfigurationBinding, b_getTextUtilsProvider, b_getSyncProvider, b_getContentResolverProvider, Binding<android.content.res.AssetManager> { application.assets }, b_getLogProvider, Binding<android.content.pm.PackageManager> { application.packageManager }, b_getBuildWrapperFactory, b_getPermissionCheckerProvider, b_getAppInfoProvider, b_getSystemInfoProvider, b_getUtilityProvider2, Binding<java.util.concurrent.ThreadFactory> { java.util.concurrent.Executors.defaultThreadFactory() }, b_getFeatureManagerBinding, b_provideAuthTokenProvider, b_getSettingsDatabaseProvider).get() }
    internal val b_getNativeIntegrationProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> get() = b_getOfflineModeManagerProvider
    internal val b_getNetWrapperProvider: Provider<com.minonia.mockable.android.net.NetWrapper> = shared { com.minonia.mockable.android.net.NetWrapper() }
    internal val b_getNetworkBinding: Provider<com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings> = shared { com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultSyncSettings(b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_getUtilityProvider2.get(), b_userAgentBuilderProvider.get(), b_getObserverBuilderThree.get(), b_getConfigurationProvider.get(), b_getTaskQueue.get(), b_getThumbnailProvider2.get(), b_provideMediaDateResolver.get(), b_getMediaProvider.get(), b_getMemoryConfigProvider.get(), b_getAnalyticsServiceProvider.get(), b_preferenceStoreProvider.get(), unbound("DigitalVaultSyncSettings.usageManagerProvider"), b_provideRepositoryProvider.get(), b_provideDvRequestBuilder.get(), b_getSyncDvUtilFactory.get(), b_getNotificationProvider.get(), b_getSyncConfigPrefHelper, b_getLogProvider.get(), b_provideClientSyncItemSourceBase.get(), b_getServiceHelperProvider.get(), b_getMimeTypeMapperProvider.get(), b_getStoriesManagerProvider, b_providePrivateFolderComponentFactory.get(), b_getTransportProvider.get()) }
    internal val b_getNetworkManagerProvider: Provider<com.minonia.android.network.NetworkManager> get() = b_getNetworkProvider
    internal val b_getNetworkProvider: Provider<com.minonia.android.network.NetworkManager> = shared { com.minonia.android.network.NetworkManagerFactory(b_provideNetworkLogger, com.minonia.android.network.NetworkBuildServicesFactory(b_provideNetworkLogger), com.minonia.android.network.OkHttpClientServicesFactory(b_provideNetworkLogger), com.minonia.android.network.RetrofitServicesFactory(b_provideNetworkLogger), com.minonia.android.network.RetrofitApiServicesFactory(b_provideNetworkLogger)).get() }
    internal val b_getNetworkSwitchingDialogsProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs(b_logProvider.get(), b_provideHandler2.get(), b_getReachabilityProvider.get(), b_getToastFactoryProvider.get()) }
    internal val b_getNetworkUtilProvider: Provider<com.bridato.syncdrive.android.model.util.CoroutinesLauncher> = shared { com.bridato.syncdrive.android.model.util.CoroutinesLauncher(b_provideDispatcherProvider.get()) }
    internal val b_getNewAlbumHelperFactoryProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> get() = b_getAlbumActionsHelperFactoryProvider
    internal val b_getNotificationActionServicesProvider: Provider<com.minonia.android.notification.actionservice.NotificationActionServices> = shared { com.minonia.android.notification.actionservice.NotificationActionServices() }
    internal val b_getNotificationAnalyticsProvider: Provider<com.minonia.android.notification.NotificationAnalytics> = shared { com.minonia.android.notification.NotificationAnalytics(application, b_getAnalyticsServiceProvider.get()) }
    internal val b_getNotificationBinding: Provider<com.minonia.mobilecomponents.android.messageminder.MessagesService.MessagesServiceFactory> get() = b_provideMessagesServiceFactory
    internal val b_getNotificationControllerProvider: Provider<com.minonia.android.notification.ExtendedNotificationController> = shared { com.minonia.android.notification.NotificationController2(application, b_getLogProvider.get(), b_getNotificationProvider.get(), b_getFeatureManagerBinding, b_getNabUtil.get(), b_getMediaProvider.get(), b_provideLocalContentsTask_Factory.get(), b_logoutTaskFactoryInstance.get(), b_getNabSyncServiceHandlerFactoryProvider, b_preferenceStoreProvider.get(), b_getContentResolverProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_getStoryDescriptionHelperProvider.get(), b_getAnalyticsServiceProvider.get(), b_getLegacyActivityHookProvider.get(), b_provideImageLoader.get(), b_provideNabAlarmScheduler.get(), b_getStoryStateProvider.get(), b_getGraphicsWrapper.get(), b_getFormatUtilsProvider.get(), b_getPlaceholderHelperProvider.get()) }
    internal val b_getNotificationManagerProvider: Provider<com.minonia.android.notification.NotificationManager> get() = b_getNotificationProvider
    internal val b_getNotificationProvider: Provider<com.minonia.android.notification.NotificationManager> = shared { com.minonia.android.notification.NotificationManager(b_logProvider.get(), application.getSystemService(android.app.NotificationManager::class.java)!!, com.minonia.android.notification.utils.NotificationServiceFactory(application, b_getLogProvider.get()), b_provideNotificationBuildServices.get(), b_getNotificationActionServicesProvider.get(), com.minonia.android.notification.buildservice.DefaultNotificationBuildService(application), b_getCommonServiceProvider.get()) }
    internal val b_getNotifier: Provider<com.minonia.android.features.notifier.NotifierListener> = unscoped { b_provideNotifierHandler.get() }
    internal val b_getNotifyProvider: Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator> get() = b_provideFragmentCreator
    internal val b_getObjectWrapperProvider: Provider<com.minonia.mockable.java.lang.MockableObject> get() = b_getFeedbackProvider
    internal val b_getObserverBuilderThree: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.WlUserAccount(b_getLogProvider.get(), b_getTextUtilsProvider.get(), b_preferenceStoreProvider.get(), b_getAtpAuthSessionProvider, b_provideDvApiFactory.get(), b_provideRemoteFileRequestBuilderSwitch, b_getFeatureManagerBinding, b_getSncConfigManagerProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideDispatcherProvider.get()) }
    /** The remote file request builder WlUserAccount asks for on each request: a DvUserRequestBuilder (case 12 over mode 0 of its factory). */
    internal val b_provideRemoteFileRequestBuilderSwitch: com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch get() = com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory(b_converterProvider, b_getLogProvider, b_getTextUtilsProvider, b_imageLoaderProvider, b_getObserverBuilderTwo, b_getObserverBuilderThree, b_getStringBuilderFactoryProvider, b_thumbnailUrlProviderBinding), 12)
    internal val b_getObserverBuilderTwo: Provider<com.bridato.syncdrive.android.model.network.BaseRequestHeaders> = shared { com.bridato.syncdrive.android.model.network.BaseRequestHeaders(b_userAgentBuilderProvider.get(), b_getConfigurationBinding.get(), b_getUtilityProvider2.get(), b_getObserverBuilderThree.get(), b_getFeatureManagerBinding) }
    internal val b_getObserverProvider: Provider<com.minonia.android.features.settings.uipreferences.notifier.observers.SettingModificationTagger> = shared { com.minonia.android.features.settings.uipreferences.notifier.observers.SettingModificationTagger(b_getAnalyticsServiceProvider.get()) }
    internal val b_getOffersAppFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getOfflineBannerViewModelFactory: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_createUxCapabilities
    internal val b_getOfflineModeManager: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> get() = b_getOfflineModeManagerProvider
    internal val b_getOfflineModeManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = shared { com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager(application, b_nativeIntegrationProvider, b_getReachabilityProvider.get(), b_getUtilityProvider2.get(), b_getLogProvider.get(), b_getPreferenceManagerProvider.get(), b_getLooperUtilsProvider.get(), b_getHandlerWrapperFactory.get()) }
    internal val b_getOnboardingCoordinatorProvider: Provider<com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator> = shared { com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator(b_getLogProvider.get(), application, b_getCommonServiceProvider.get(), b_getSignUpListenerProvider.get(), b_createAuthSession.get(), b_getPermissionManagerProvider.get()) }
    internal val b_getOnlineProvider: Provider<com.minonia.android.share.api.MemoriesPwaListener> = shared { com.minonia.android.share.sdk.MemoriesPwaShareReporter(b_getLogProvider.get()) }
    internal val b_getOrientationProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = shared { com.bridato.syncdrive.android.ui.nab.util.ActivityLauncherImpl_Factory(b_getPreferenceManagerProvider, b_getContentResolverProvider, b_getAppInfoProvider, b_getPolicyProvider, b_getPolicyProvider, b_getPolicyProvider, Binding<String> { application.getString(com.att.personalcloud.R.string.action_settings) }, b_getPolicyProvider, b_getLogProvider, b_getUserUtils, b_getToastFactoryProvider, b_getFeatureManagerProvider, b_getConfigurationBinding, b_preferenceStoreProvider, b_getBundleHelperProvider).get() }
    internal val b_getOsWrapperFactory: Provider<com.minonia.mockable.android.os.BundleWrapper> = shared { com.minonia.mockable.android.os.BundleWrapper() }
    internal val b_getPackageManager: Provider<android.content.pm.PackageManager> get() = b_getPackageManagerProvider
    internal val b_getPackageManagerProvider: Provider<android.content.pm.PackageManager> = shared { application.packageManager }
    internal val b_getPackageNameHelperProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_getPackageSignatureHelperProvider: Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> = shared { com.bridato.syncdrive.android.model.util.StoredBytesMatcher(b_getUserUtils.get()) }
    internal val b_getPasscodePromptProvider: Provider<com.minonia.android.passcodeprompt.DeviceSecurityPromptManager> = shared { com.minonia.android.passcodeprompt.DeviceSecurityPromptManager(application, b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_getPreferenceManagerProvider.get(), b_getContentResolverProvider.get(), b_preferenceStoreProvider.get(), b_getFeatureManagerBinding) }
    /** The permission checker is the permission request manager: PermissionChecker's constructor casts itself to it. */
    internal val b_getPermissionCheckerProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionChecker> = Binding { b_getPermissionManagerProvider.get() }
    internal val b_getPermissionFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_getPermissionManagerProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = shared { com.bridato.syncdrive.android.model.permission.PermissionRequestManager(b_getSyncConfigPrefHelper.get(), b_getJobProvider.get(), b_providePermissionCompat.get(), b_activityCompatProvider.get(), b_getHandlerWrapperFactory.get(), application, b_getLooperUtilsProvider.get(), b_getLogProvider.get(), b_getNotificationProvider.get(), b_getFeatureManagerBinding.get(), b_getBuildWrapperFactory.get(), b_getAppInfoProvider.get(), b_getSncConfigManagerProvider.get(), b_getTimeoutProvider.get(), b_getFeatureManagerProvider.get()) }
    internal val b_getPermissionRequestManagerProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> get() = b_getPermissionManagerProvider
    internal val b_getPhotoProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = shared { com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider(application, b_provideAppWrapper.get(), b_getContentResolverProvider.get(), b_provideStoriesNotificationIntents.get(), b_provideAppLaunchIntentProvider.get()) }
    internal val b_getPictureHelperProvider: Provider<com.minonia.android.utils.bitmap.PictureHelper> get() = b_getBitmapUtilsFactory
    internal val b_getPictureRetrieverProvider: Provider<com.minonia.android.features.search.model.PictureDescriptionRetriever> = shared { com.minonia.android.features.search.model.PictureDescriptionRetriever(b_provideClientSyncQueries.get(), b_provideRemoteDescriptionFactory2.get(), b_getClientSyncFeature.get(), b_getThumbnailProvider2.get(), b_provideDispatcherProvider.get()) }
    internal val b_getPlaceholderHelper: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_getPlaceholderHelperProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = shared { com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter(application.resources, b_getLogProvider.get()) }
    internal val b_getPlanAnalyticsTrackerProvider: Provider<com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker> = shared { com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker(b_getAnalyticsServiceProvider.get(), b_analyticsProviderOf.get()) }
    internal val b_getPlansNetworkProvider: Provider<com.minonia.android.managestorage.plans.network.PlanDetails2> = unbound("getPlansNetworkProvider")
    internal val b_getPlansProvider: Provider<com.minonia.android.managestorage.plans.PlansApi> = shared { com.minonia.android.managestorage.plans.network.ManageStorageRetrofit(b_provideManageStorageApiSwitch.get(), b_getPlansNetworkProvider.get(), b_provideRequestHeaders.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_getPlayNowProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> get() = b_getApplicationInstanceProvider
    internal val b_getPlayNowQueueProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_getPlayNowTaskBinding: Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> get() = b_getSncConfigManagerProvider
    internal val b_getPlayNowTaskDelegateFactory: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> get() = b_getFeatureManagerBinding
    internal val b_getPlayNowTaskDependencyProvider: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> get() = b_getAddCollectionToPlayNowStateProvider
    internal val b_getPlayNowTaskProvider: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> get() = b_getAddCollectionToPlayNowStateProvider
    internal val b_getPlayNowTaskServiceProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_getPlaylistDialogFactory: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> get() = b_getFavoriteDialogActionFactoryProvider
    internal val b_getPlaylistProvider: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> get() = b_getAddCollectionToPlayNowStateProvider
    internal val b_getPolicyProvider: Provider<com.minonia.android.features.FeatureGate> = Binding { b_appFeatureProvider.get() as com.minonia.android.features.FeatureGate }
    internal val b_getPreferenceManager: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_getPreferenceManagerFactory: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_getPreferenceManagerProvider: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = shared { com.bridato.syncdrive.android.model.util.PreferenceManager(b_getLogProvider.get(), application, b_provideTextCipher.get()) }
    internal val b_getPreferenceStoreProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> = shared { com.bridato.syncdrive.android.model.datalayer.store.preferences.CloudPreferences(application) }
    internal val b_getPreferencesApi: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> get() = b_preferenceStoreProvider
    internal val b_getPreferencesProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint> = Binding { b_getBasePreferencesProvider.get() as com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint }
    internal val b_getPreferencesUtilProvider: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_getPresenterFactoryProvider: Provider<Any> = unbound("getPresenterFactoryProvider")
    internal val b_getPrimaryViewModel: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener.ThumbnailListenerCreator> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListenerCreatorImpl.provideCreator(com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListenerFactory(b_getLogProvider, Binding<android.content.Context> { application }, b_getActivityRuntimeStateProvider, b_bundleWrapperProvider, b_getIntentFactory)).get() as com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener.ThumbnailListenerCreator }
    internal val b_getPrintSelectionListener: Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> get() = b_getPrintServiceUtilProvider
    internal val b_getPrintServiceUtil: Provider<com.minonia.android.features.printservice.util.PrintServiceUtil> = unbound("getPrintServiceUtil")
    internal val b_getPrintServiceUtilProvider: Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> = shared { (com.minonia.android.features.prints.PrintJobFactory().get() as com.minonia.android.features.prints.PrintActionHandler) }
    internal val b_getPrintsService: Provider<com.minonia.android.features.printservice.util.PrintServiceListener> get() = b_printsService
    internal val b_getPrivateFolderAuthProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth> get() = b_privateFolderAuthProvider
    internal val b_getPrivateFolderCacheProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> get() = b_providePrivateFolderThumbnailTask
    internal val b_getPrivateFolderHelperProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> get() = b_getPrivateFolderProvider
    internal val b_getPrivateFolderLocalCacheDatabaseProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> get() = b_providePrivateFolderThumbnailTask
    internal val b_getPrivateFolderManagerProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderManager> = shared { com.minonia.android.features.privatefolder.PrivateFolderManager(b_provideLog.get(), missing("PrivateFolderManager.id3Service"), b_getToastFactoryProvider.get(), b_privateFolderAuthSessionProvider.get(), b_getUtilityProvider2.get(), b_provideAuthConfig.get()) }
    internal val b_getPrivateFolderNavigator: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> get() = b_getPrivateFolderProvider
    internal val b_getPrivateFolderProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = shared { com.minonia.android.privatefolder.PrivateFolderPresenter(b_getContentResolverProvider.get(), b_createPrivateFolderAnalytics.get(), b_privateFolderModelProvider.get(), b_getLogProvider.get(), application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), b_getCommandProvider.get(), b_getConfigurationBinding.get(), b_getCommonDialogFactoryProvider.get(), b_dropOffRateAnalyticsProvider.get(), b_getPreferenceManagerProvider.get(), b_providePrivateFolderAuthorizationManager.get(), b_privateFolderAuthSessionProvider.get(), b_getToastFactoryProvider.get(), b_providePrivateFolderItemMapper.get(), b_providePrivateFolderRepository.get(), b_getFeatureManagerBinding) }
    internal val b_getPrivateFolderService: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> get() = b_providePrivateFolderThumbnailTask
    internal val b_getPrivateFolderSettingsDependencyProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.settings.SettingsProvider> = unscoped { com.minonia.android.features.privatefolder.PrivateFolderSettingOptionsProvider(b_getPrivateFolderManagerProvider.get()) }
    internal val b_getPushMessagingProvider: Provider<com.minonia.android.push.messaging.FirebaseMessagingDispatcher> = shared { com.minonia.android.push.messaging.FirebaseMessagingDispatcher(b_getLogProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_getPushNotificationClickHandlerProvider: Provider<com.minonia.android.notification.cloud.BackgroundActionHandler> = shared { com.minonia.android.notification.cloud.BackgroundActionHandler(b_getLogProvider.get(), b_getSyncConfigPrefHelper.get(), b_getSharedBinding.get(), b_deepLinkHandlerProvider.get(), b_getAnalyticsSettingsProvider.get(), unbound<Any?>("BackgroundActionHandler.permissionsProvider"), b_getOrientationProvider.get(), b_getSncConfigManagerProvider.get(), android.os.Handler(android.os.Looper.getMainLooper())) }
    internal val b_getPwaModelProvider: Provider<com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel> = shared { com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel(b_getLogProvider.get(), b_providePwaConfigurable.get()) }
    internal val b_getQueryLogicHelper: Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> get() = b_getFragmentQueryLogicHelperProvider
    internal val b_getQuotaManagementFeatureProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getQuotaProvider: Provider<android.content.SharedPreferences> = shared { application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE) }
    internal val b_getRatingManagerProvider: Provider<com.bridato.syncdrive.android.ui.appfeedback.RatingManager> = shared { com.bridato.syncdrive.android.ui.appfeedback.RatingManager(b_provideFeedbackDeviceInfo.get(), b_getAppFeedbackConfigProvider.get(), b_provideParamsManager.get(), b_getAppFeedbackManagerProvider.get(), b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideAppFeedbackViewFactory.get(), b_getCommonDialogFactoryProvider.get()) }
    internal val b_getRcsFeatureCheckerProvider: Provider<com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker> = shared { com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker(application, b_getLogProvider.get(), b_getNetWrapperProvider.get(), b_provideMessageMinderApi.get()) }
    internal val b_getReachabilityMonitor: Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> get() = b_getReachabilityProvider
    internal val b_getReachabilityProvider: Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = shared { com.minonia.android.networkmanager.reachability.impl.DefaultReachabilityCallback(application.getSystemService(android.net.ConnectivityManager::class.java)!!, b_getLogProvider.get(), b_getBuildWrapperFactory.get(), b_provideReachabilityEventPublisher.get(), b_provideReachabilityHelper.get()) }
    internal val b_getRemoteProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getResourceFormatterFactory: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_getResourceFormatterProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_getResourcesProvider: Provider<android.content.res.Resources> = shared { application.resources }
    internal val b_getRestore: Provider<com.minonia.android.features.restore.RestoreScanner> = shared { com.minonia.android.features.restore.RestoreScanner(com.minonia.android.features.restore.RestoreScanTaskFactoryImpl.provide(com.minonia.android.features.restore.RestoreScanTaskBuilder(b_getLogProvider, b_getSncConfigManagerProvider, com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory(b_getDescription.get(), b_provideClientSyncItemSourceBase, 0), 13), b_provideRemoteDescriptionFactory2, b_thumbnailCacheManagerHolderFactory.get(), b_provideMediaTypeResolver, Binding<String?> { b_getSncConfigManagerProvider.get().repositoryName }, b_getLocalFileDao, b_getDbProviderOf.get())).get() as com.minonia.android.features.restore.RestoreScanTask.RestoreScanTaskFactory, b_preferenceStoreProvider.get(), b_getNotificationProvider.get(), b_getConfigurationBinding.get(), b_getLogProvider.get(), b_getSyncDvUtilFactory.get(), b_getPreferenceManagerProvider.get(), com.minonia.android.features.restore.RestoreMessageMinderFactoryImpl.provide(com.minonia.android.features.restore.RestoreTimeRangePlanner_Factory(b_getLogProvider, b_getRcsFeatureCheckerProvider, b_getFeatureManagerBinding)).get() as com.minonia.android.features.restore.RestoreMessageMinderFactory, b_getRestoreBinding.get()) }
    internal val b_getRestoreAnalyticsProvider: Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> get() = b_getFlashbackProvider
    internal val b_getRestoreBinding: Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> = shared { com.minonia.dependencyimpl.messageminder.MessageMinder(b_provideMessagesServiceFactory.get(), b_getLogProvider.get(), b_provideMessageMinderApi.get()) }
    internal val b_getRestoreConfigProvider: Provider<dagger.internal.Provider<android.os.PowerManager>> = Binding { b_powerManagerProvider }
    internal val b_getRestoreContextProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_getRestoreControllerProvider: Provider<com.minonia.mobilecomponents.android.common.restore.manager.RestoreController> = shared { com.minonia.mobilecomponents.android.common.restore.manager.RestoreController(b_getLogProvider.get(), b_provideRestoreManager.get()) }
    internal val b_getRestoreListenerBinding: Provider<Any> = unbound("getRestoreListenerBinding")
    internal val b_getRestoreQueueProvider: Provider<dagger.internal.Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics>> = Binding { b_getFlashbackProvider }
    internal val b_getRestoreState: Provider<Any> = unbound("getRestoreState")
    internal val b_getRestoreStateBinding: Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> get() = b_getSyncStateControllerProvider
    internal val b_getRestoreStorageProvider: Provider<dagger.internal.Provider<com.minonia.android.common.service.ServiceHelper>> = Binding { b_getServiceHelperProvider }
    internal val b_getRestoreTaskBinding: Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> get() = b_getRestoreBinding
    internal val b_getRestoreTaskProvider: Provider<Any> = unbound("getRestoreTaskProvider")
    internal val b_getRetrieveDetailsActionFactoryProvider: Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> get() = b_getTagInfoActionFactoryProvider
    internal val b_getRouterProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getSaltFactory: Provider<com.minonia.salt.UrlBuilder> get() = b_imageLoaderProvider
    internal val b_getSaltUtilProvider: Provider<com.minonia.salt.util.Logger2> get() = b_provideLogger2
    internal val b_getScanPathAlbums: Provider<Any> = unbound("getScanPathAlbums")
    internal val b_getScanPathAlbumsHelper: Provider<Any> = unbound("getScanPathAlbumsHelper")
    internal val b_getScanPathAnalyticsManager: Provider<com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl> = shared { com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl(b_getAnalyticsServiceProvider.get(), com.minonia.android.features.refinepaths.scanpaths.model.StoragePathSizeGrouper(b_getLogProvider.get(), application, com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.workers.ControllerFactory(b_getSncConfigManagerProvider, b_getFeatureManagerBinding, b_getLogProvider, b_preferenceStoreProvider, b_getGsonProvider, Binding<android.content.Context> { application }, b_provideDataStorage, b_getDbProviderOf.get(), b_getPermissionCheckerProvider, b_getBuildWrapperFactory), 8).get() as com.minonia.android.features.refinepaths.CloudAppBackupPathHelper), b_getSncConfigManagerProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_getSchedulerBuilder: Provider<Any> = unbound("getSchedulerBuilder")
    internal val b_getSchedulerProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> get() = b_getPhotoProvider
    internal val b_getScopedProvider: Provider<Any> = unbound("getScopedProvider")
    internal val b_getScreenshotsProcessingTaskProvider: Provider<com.minonia.android.features.screenshotsalbum.ScreenshotsProcessingTask> = shared { com.minonia.android.features.screenshotsalbum.ScreenshotsProcessingTask(b_getLogProvider.get(), application, b_vaultDatabaseHelperProvider.get(), b_getPreferenceManagerProvider.get(), b_provideClientSyncItemSourceBase.get(), b_provideStickyAlbumApi.get(), b_provideDispatcherProvider.get()) }
    internal val b_getScreenshotsFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction.Factory> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogFactory.create(com.bridato.syncdrive.android.model.util.sync.SyncActionFactory(b_logProvider, b_getAppBinding, b_getCommonDialogFactoryProvider, b_getConfigurationBinding, com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory(1, b_getObserverBuilderTwo, b_getLogProvider, b_getAppBinding), b_provideDvApiFactory.get(), b_getUriStringBuilderProvider, b_getPreferenceManagerProvider, b_getAnalyticsServiceProvider)).get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction.Factory }
    internal val b_getSdkVersion: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_getSearchAnalyticsProvider: Provider<com.minonia.android.search.ui.analytics.SearchAnalytics> get() = b_searchAnalyticsProvider
    internal val b_getSearchConfigurationProvider: Provider<com.minonia.android.search.api.configurations.SearchConfiguration> get() = b_searchConfigurationProvider
    internal val b_getSearchImageLoaderProvider: Provider<com.minonia.android.search.api.ui.SearchImageLoader> get() = b_searchImageLoaderProvider
    internal val b_getSearchIntentFactoryProvider: Provider<com.minonia.android.features.search.SearchIntentFactory> = shared { com.minonia.android.search.glue.SearchIntentFactoryImpl(b_provideTaggingSearchIntentFactory.get(), b_getFeatureManagerProvider) }
    internal val b_getSearchItemActionProvider: Provider<com.minonia.android.search.api.ui.SearchUiActions> get() = b_searchUiActionsProvider
    internal val b_getSearchManagerProvider: Provider<android.app.SearchManager> = unscoped { com.bridato.syncdrive.android.model.application.ApplicationServiceFactory(null, Binding<android.content.Context> { application }, 5).get() as android.app.SearchManager }
    internal val b_getSearchMenuController: Provider<com.minonia.android.features.search.SearchMenuController> get() = b_getSearchMenuControllerProvider
    internal val b_getSearchMenuControllerProvider: Provider<com.minonia.android.features.search.SearchMenuController> = shared { com.minonia.android.search.glue.SearchTaggingManager(b_provideTaggingSpmHelper.get(), b_getFeatureManagerProvider, b_mostUsedTagsHandlerProvider.get()) }
    internal val b_getSearchUiActionsProvider: Provider<com.minonia.android.search.api.ui.SearchUiActions> get() = b_searchUiActionsProvider
    internal val b_getSearchUiApiProvider: Provider<com.minonia.android.search.api.ui.LocaleResolver> = shared { (com.minonia.android.search.glue.SearchServiceFactory().get() as com.minonia.android.search.glue.LocaleProvider) }
    internal val b_getSearchUiHelperProvider: Provider<com.minonia.android.search.api.ui.SearchImageLoader> get() = b_searchImageLoaderProvider
    internal val b_getSearchUiUtilsProvider: Provider<com.minonia.android.search.ui.utils.SearchUtils> = shared { com.minonia.android.search.ui.utils.SearchUtils() }
    internal val b_getSecondaryViewModel: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener.PictureListenerCreator> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.PictureListenerCreatorImpl.provideCreator(com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistTaskCreator(b_getLogProvider, Binding<android.content.Context> { application })).get() as com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener.PictureListenerCreator }
    internal val b_getSectionHeaderProvider: Provider<Any> = unbound("getSectionHeaderProvider")
    internal val b_getSectionTitleProvider: Provider<com.minonia.android.features.sectiontitle.SectionTitleFormatter> = unscoped { com.minonia.android.features.sectiontitle.SectionTitleHelper() }
    internal val b_getSelectAdapterFifthArgProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getSelectAdapterSeventhArgProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> get() = b_getAdapterResourcesProvider
    internal val b_getSelectionFactory: Provider<com.minonia.android.authentication.atp.AtpAuthSession> get() = b_getAppBinding
    internal val b_getSelectionHelperProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getSelectionProvider: Provider<Any> = unbound("getSelectionProvider")
    internal val b_getSelectionStateProvider: Provider<com.minonia.android.features.localcontent.LocalContentManager> get() = b_getLocalContentManagerProvider
    internal val b_getSelectionUtilsFactoryProvider: Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> get() = b_getAlbumActionsHelperFactoryProvider
    internal val b_getServiceConfigurationProvider: Provider<com.minonia.mobilecomponents.android.common.service.ServiceConfiguration> = unscoped { com.minonia.mobilecomponents.android.common.service.ServiceConfiguration() }
    internal val b_getServiceHelperProvider: Provider<com.minonia.android.common.service.ServiceHelper> = shared { com.minonia.android.common.service.ServiceHelper(application, b_provideDispatcherProvider.get(), b_getLogProvider.get()) }
    internal val b_getServiceProviderFactory: Provider<com.bridato.syncdrive.android.model.util.ServiceProviderFactory> get() = b_getModelItemFactory
    internal val b_getSettings: Provider<com.bridato.syncdrive.android.model.util.UriParamsBuilder> = shared { com.bridato.syncdrive.android.model.util.UriParamsBuilder }
    internal val b_getSettingsAccess: Provider<Any> = unbound("getSettingsAccess")
    internal val b_getSettingsAnalyticsTrackerProvider: Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> get() = b_getAnalyticsSettingsProvider
    internal val b_getSettingsDatabaseProvider: Provider<com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper> = shared { com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper(application, b_provideDispatcherProvider.get(), b_logProvider.get()) }
    internal val b_getSettingsDeepLinkProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getSettingsMapProvider: Provider<Map<String, String>> = unscoped { @Suppress("UNCHECKED_CAST") (com.bridato.syncdrive.android.ui.application.AppConstantsProviderFactory(module0, 2).get() as Map<String, String>) }
    internal val b_getSyncSettingsMapProvider: Provider<Map<String, com.minonia.nab.settings.SyncSettings>> = unscoped { com.bridato.syncdrive.android.model.manager.AppServiceFactory(Binding<android.content.Context> { application }, 7).get() as Map<String, com.minonia.nab.settings.SyncSettings> }
    internal val b_getSettingsMoreCogProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getSettingsProvider: Provider<com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper> = shared { com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper(b_logProvider.get(), b_getSncConfigManagerProvider.get(), com.bridato.syncdrive.android.model.workers.WorkerHelper(), b_getBackupPathHelper.get(), b_provideDataStorage.get()) }
    internal val b_getSetupFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_getSetupModeHelperProvider: Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> = shared { com.minonia.android.setup.att.ManageStorageSetupAdapter(b_getLogProvider.get(), b_getAttCloudSetupProvider.get()) }
    internal val b_getShareFactory: Provider<com.minonia.android.features.locations.analytics.LocationsAnalyticsTracker> = shared { com.minonia.android.features.locations.analytics.LocationAnalyticsTracker(b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_getShareOptionsProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager> get() = b_sharingHelperProvider
    internal val b_getShareSdk: Provider<com.minonia.android.share.sdk.ShareService> get() = b_getShareSdkKernel
    /** The share service's launcher of the share sheet: the share UX helper (case 10 of its factory, with the intent factory) through case 27 of the salt config switch. */
    internal val b_provideShareLauncher: Provider<com.minonia.android.share.sdk.interfaces.ShareLauncher> = shared { com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(com.bridato.syncdrive.android.model.util.AppServiceFactory(b_getLogProvider, b_getIntentFactory, 10), 27).get() as com.minonia.android.share.sdk.interfaces.ShareLauncher }
    internal val b_getShareSdkKernel: Provider<com.minonia.android.share.sdk.ShareService> = shared { com.minonia.android.share.sdk.ShareService(b_getLogProvider.get(), b_getToastFactoryProvider.get(), b_getConfigurationBinding.get(), b_getFeatureManagerProvider, b_provideAlbumIntents.get(), b_preferenceStoreProvider.get(), b_provideShareItemStore.get(), b_provideShareController.get(), b_provideShareLauncher.get(), b_provideShareUtil.get(), b_provideCloudShareService.get(), b_provideShareConfiguration_.get(), b_provideShareDownloadHelper.get()) }
    internal val b_getShareSdkProvider: Provider<Any> = unbound("getShareSdkProvider")
    internal val b_getShareUnsyncHandlerProvider: Provider<com.minonia.android.features.share.ShareUnsyncHandler> get() = b_getShareUnsyncProvider
    internal val b_getShareUnsyncProvider: Provider<com.minonia.android.features.share.ShareUnsyncHandler> = shared { com.minonia.android.features.share.ShareUnsyncHandler(b_logProvider.get(), b_getPreferencesProvider.get(), b_provideLooperUtils.get()) }
    internal val b_getSharedBinding: Provider<com.minonia.android.features.backup.BackUpController> = shared { com.minonia.android.features.backup.BackUpController(application, b_provideNotificationController.get(), b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_provideSyncPreferences.get(), b_getMediaProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_getAndroidAccountHelperProvider.get(), b_provideSyncAnalyticsRecorder.get(), b_getSyncStateControllerProvider.get(), b_getBackupProvider.get(), b_getSyncDvUtilFactory.get(), b_provideBackgroundAnalyticsTracker) }
    internal val b_getSharedDetails: Provider<Any> = unbound("getSharedDetails")
    internal val b_getSharedPreferencesProvider: Provider<android.content.SharedPreferences> get() = b_getQuotaProvider
    internal val b_getSharedProvider: Provider<com.minonia.android.features.refinepaths.BackupPathHelper> = shared { com.minonia.android.features.refinepaths.BackupPathHelper(b_getSncConfigManagerProvider.get(), b_getFeatureManagerBinding, b_getLogProvider.get(), b_preferenceStoreProvider.get(), com.google.gson.Gson(), application, b_provideDataStorage.get(), b_provideDispatcherProvider.get(), b_getPermissionCheckerProvider, b_getBuildWrapperFactory.get()) }
    internal val b_getSharedStorageDialogFactoryProvider: Provider<com.minonia.android.features.sharedstorage.SharedStorageDialogs> = unscoped { com.minonia.android.features.sharedstorage.SharedStorageDialogs(b_getCommonDialogFactoryProvider.get(), b_getPlaceholderHelperProvider.get(), false) }
    internal val b_getSharedStorageServiceProvider: Provider<com.minonia.android.features.sharedstorage.SharedStorageService> = shared { com.minonia.android.features.sharedstorage.SharedStorageService(b_provideSharedStorageConfig.get(), b_provideSharedStorageEligibilityCheck.get(), application.resources) }
    internal val b_getSharingProvider: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> get() = b_getImageEditorHelperProvider
    internal val b_getSignUpListenerProvider: Provider<com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener> = shared { com.minonia.signup.SignUpCompletionListener(b_provideLogger.get(), b_getOrientationProvider.get(), b_getPreferenceManagerProvider.get(), b_getContentResolverProvider.get(), b_getCategoryProvider.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_getSncConfigInstance: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> get() = b_getBackupObserverProvider
    internal val b_getSncConfigManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = shared { com.bridato.syncdrive.android.model.configuration.SncConfigManager(application, application.resources, b_provideDataStorage.get(), b_storageManagerProvider.get(), b_preferenceStoreProvider.get(), b_getLogProvider.get(), b_getFeatureFlagProvider, b_getConfigurationProvider.get(), b_getUtilityProvider2.get(), application.contentResolver, unbound<Any?>("SncConfigManager.unusedProvider"), android.os.Build.VERSION.SDK_INT, b_getTextUtilsProvider.get(), b_getAppConfigsProvider.get(), b_provideSessionStore.get(), b_getPreferenceManagerProvider.get(), b_getItemInteractionProvider, b_getMemoryConfigProvider, b_providePinsStore, b_providePollingConfigProvider.get(), b_provideAppVersionStore.get(), b_getAnalyticsServiceProvider, b_provideBasicConfiguration, b_provideCloudSdkCapabilityRegistrar.get(), b_getSettingsDatabaseProvider.get(), b_getBuildWrapperFactory.get(), b_analyticsProviderOf.get()) }
    internal val b_getSncConfigProviderProvider: Provider<com.minonia.android.snc.provider.SncConfigProvider> = shared { com.minonia.android.snc.provider.SncConfigProvider(b_getSncManagerProvider.get(), b_getLogProvider.get(), com.google.gson.Gson()) }
    internal val b_getSncConfigRequestProvider: Provider<com.minonia.android.snc.SncConfigRequest> = shared { com.minonia.android.snc.SncConfigRequest(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerBinding, b_provideProductionSncConfig.get(), b_provideLocalSncConfig.get(), b_provideDispatcherProvider.get(), b_getSncManagerProvider.get(), b_getUtilityProvider2.get(), b_getPreferenceManagerProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_getSncManagerProvider: Provider<com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade> = shared { com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade(b_provideConfigurationManager.get(), b_provideSncConfigStore.get()) }
    internal val b_getSncProvider: Provider<com.minonia.android.snc.SncErrorReporter> = shared { com.minonia.android.snc.SncErrorReporter(b_getAnalyticsServiceProvider, application.resources) }
    internal val b_getSncSecondArgProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> get() = b_getNabUtil
    internal val b_getSncThirdArgProvider: Provider<com.minonia.android.authentication.AuthTokenProvider> get() = b_provideAuthTokenProvider
    internal val b_getSortAndFilterHelper: Provider<Any> = unbound("getSortAndFilterHelper")
    internal val b_getSortFilterUtilProvider: Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterHelper> = shared { (com.minonia.android.features.sortandfilter.util.SortAndFilterUtilsFactory(b_logProvider, b_getFeatureManagerProvider, b_getStoriesManagerProvider, b_getResourcesProvider, com.minonia.android.di.ApplicationProvider(null, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(application), 0), b_getDateRangeModelProvider, b_getPreferenceStoreProvider).get() as com.minonia.android.features.sortandfilter.util.SortAndFilterHelper) }
    internal val b_getSortHelperProvider: Provider<com.minonia.android.features.localcontent.LocalContentManager> get() = b_getLocalContentManagerProvider
    internal val b_getSortModel: Provider<com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider(null, Binding { com.minonia.android.features.prints.PrintActivityHandler() }, 1) }
    internal val b_getSortModelProvider: Provider<com.minonia.android.features.sort.model.SortOptionsModel> = shared { com.minonia.android.features.sort.model.SortOptionsModel(application, b_preferenceStoreProvider.get()) }
    internal val b_getSourcesModelProvider: Provider<com.minonia.android.features.sources.model.SourcesModel> get() = b_provideSourcesModelProvider
    internal val b_getSourcesSelectionModel: Provider<com.minonia.android.features.refinepaths.model.SourcesStore> = shared { com.minonia.android.features.refinepaths.model.SourcesStore(b_getLogProvider.get(), b_getPreferencesApi.get(), b_getBackupPathHelper.get(), b_getGsonProvider.get(), b_scanPathConfigProvider.get()) }
    internal val b_getSourcesUtilProvider: Provider<android.view.LayoutInflater> get() = b_getLayoutInflaterProvider
    /** The scan path configuration the backup sources read their scan paths from. */
    internal val b_scanPathConfigProvider: Provider<com.bridato.syncdrive.android.ui.scanpaths.ScanPathConfigImpl> = shared { com.bridato.syncdrive.android.ui.scanpaths.ScanPathConfigImpl(b_getSncConfigProviderProvider.get(), b_getSncManagerProvider.get(), b_getLogProvider.get()) }
    internal val b_getSpaceSaverModelProvider: Provider<com.minonia.android.spacesaver.model.SpaceSaverDataSource> = shared { com.minonia.android.spacesaver.model.SpaceSaverModelImpl(b_clientSyncManagerFactory.get(), b_providePhotoVideoAssetScanner.get(), b_provideDispatcherProvider.get(), b_getLogProvider.get(), b_provideSpaceSaverApi.get(), b_getTimeoutProvider.get(), b_getNetWrapperProvider.get()) }
    internal val b_getSpaceSaverProvider: Provider<com.minonia.android.spacesaver.SpaceSaverLauncher> = shared { com.minonia.android.spacesaver.SpaceSaverLauncher(b_getAnalyticsServiceProvider.get(), b_getLogProvider.get(), b_getContentResolverProvider.get()) }
    internal val b_getSpanTokensHelperProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> get() = b_getTextStyleUtilsProvider
    internal val b_getSpmPresenterProvider: Provider<com.minonia.android.tagging.spm.presenters.OptInPresenter> = unscoped { com.minonia.android.tagging.spm.presenters.TaggingSettingPresenter(b_provideTaggingSettingsModel.get(), b_getAnalyticsServiceProvider.get(), b_provideTaggingProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_getStartUpControllerProvider: Provider<com.minonia.android.auth.AuthStartUpController> = shared { com.minonia.android.auth.wl.WlStartUpController(b_getLogProvider.get()) }
    internal val b_getStickyAlbumHelper: Provider<Any> = unbound("getStickyAlbumHelper")
    internal val b_getStorageBinding: Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> get() = b_getSncConfigManagerProvider
    internal val b_getStorageConfigFactory: Provider<com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver> = shared { com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver(b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_provideDataStorage.get(), b_storageManagerProvider.get(), b_preferenceStoreProvider.get(), b_getSncConfigManagerProvider.get(), b_provideStreamCollectionCloser.get(), b_getDownloadTransportBinding.get(), b_uploadTaskProviderProvider.get(), b_getNotificationProvider.get()) }
    internal val b_getStorageFeatureProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_getStorageInfoUpdateControllerProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> = shared { com.minonia.android.features.storage.StorageFeatureFlags(b_getFeatureManagerProvider) }
    internal val b_getStorageMeterFeatureProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_getStorageMeterFragmentProvider: Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = unscoped { com.minonia.android.features.storage.fragments.StorageMeterFragment() }
    internal val b_getStorageSetupCallbackProvider: Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> get() = b_getSetupModeHelperProvider
    internal val b_getStorageSetupProvider: Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> get() = b_getSetupModeHelperProvider
    internal val b_getStorageStringProvider: Provider<com.minonia.android.features.storagestring.StorageStringProvider> = shared { com.minonia.android.features.storagestring.ResourceStorageStrings(application.resources) }
    internal val b_getStorageStringsProvider: Provider<com.minonia.android.features.storagestring.StorageStringProvider> get() = b_getStorageStringProvider
    internal val b_getStorageUpgradeIntentProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> get() = b_getPhotoProvider
    internal val b_getStorageUpgradeNotificationUtilProvider: Provider<com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil> = shared { com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil(application, b_getLogProvider.get(), b_usageModel.get(), b_preferenceStoreProvider.get(), b_getSncConfigManagerProvider.get(), b_getNotificationProvider.get(), b_getFeatureManagerBinding) }
    internal val b_getStorageUtil: Provider<com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory> = shared { com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory(application, b_getContentResolverProvider.get(), b_getFileProvider.get(), b_getLogProvider.get()) }
    internal val b_getStorageUtilProvider: Provider<com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory> get() = b_getStorageUtil
    internal val b_getStoredBytesMatcherProvider: Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> get() = b_getPackageSignatureHelperProvider
    internal val b_getStoriesAnalyticsProvider: Provider<com.minonia.android.features.stories.analytics.StoriesAnalyticsTracker> = unscoped { com.minonia.android.features.stories.analytics.StoriesAnalyticsTracker(b_getAnalyticsServiceProvider.get()) }
    internal val b_getStoriesApi: Provider<com.minonia.android.stories.api.StoryCapability> = shared { com.minonia.android.stories.nop.NopStoryCapability() }
    internal val b_getStoriesApiProvider: Provider<com.minonia.android.stories.api.StoriesFeature> get() = b_getStoriesFeatureProvider
    internal val b_getStoriesBuilder: Provider<Any> = unbound("getStoriesBuilder")
    internal val b_getStoriesBuilderForFragment: Provider<com.minonia.android.features.stories.builder.StoryBuilder> get() = b_getStoryBuilderProvider
    internal val b_getStoriesBuilderProvider: Provider<com.minonia.android.features.stories.builder.StoryBuilder> get() = b_getStoryBuilderProvider
    internal val b_getStoriesConfig: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoriesServiceFactory
    internal val b_getStoriesConfigProvider: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoriesServiceFactory
    internal val b_getStoriesConverterCreator: Provider<com.minonia.android.features.stories.converter.AlbumCreator> get() = b_getStoriesConverterProvider
    internal val b_getStoriesConverterProvider: Provider<com.minonia.android.features.stories.converter.AlbumCreator> = shared { com.minonia.android.features.stories.converter.AlbumCreator(b_getLogProvider.get(), b_getAlbumActionsHelperFactoryProvider.get(), b_getContentResolverProvider.get(), b_getStoryStateProvider.get(), b_getStoriesFeatureProvider.get(), b_descriptionItemHelperProvider.get()) }
    internal val b_getStoriesFeature: Provider<com.minonia.android.stories.api.StoriesFeature> get() = b_getStoriesFeatureProvider
    internal val b_getStoriesFeatureFlagProvider: Provider<com.minonia.android.stories.api.StoriesFeature> get() = b_getStoriesFeatureProvider
    internal val b_getStoriesFeatureProvider: Provider<com.minonia.android.stories.api.StoriesFeature> = shared { com.minonia.android.stories.nop.NopStoriesFeature() }
    internal val b_getStoriesHandler: Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> = shared { com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository(b_provideStoryDataWorker.get(), b_getMigrationProvider.get()) }
    internal val b_getStoriesHandlerProvider: Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> get() = b_getStoriesHandler
    internal val b_getStoriesInterfaceProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_getStoriesInterfaces: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_getStoriesManagerProvider: Provider<com.minonia.android.stories.api.StoriesRepository> = shared { com.minonia.android.stories.nop.NoOpStoryApi() }
    internal val b_getStoriesNotificationProvider: Provider<com.minonia.android.features.stories.notification.StoriesNotificationHandler> = shared { com.minonia.android.features.stories.notification.StoriesNotificationHandler(b_getStoryStateProvider.get(), b_getLogProvider.get(), b_getStoriesManagerProvider, b_getSncConfigManagerProvider.get(), b_getThumbnailLoader.get(), b_provideNabAlarmScheduler.get(), b_getStoryLoadTaskFactoryProvider.get(), b_provideNotificationProgressListener.get(), b_getFeatureManagerProvider, b_provideNotificationRenderer.get()) }
    internal val b_getStoriesPlayerProvider: Provider<com.minonia.android.stories.api.StoryCapability> get() = b_getStoriesApi
    internal val b_getStoriesServiceFactory: Provider<com.minonia.android.features.stories.StoryDescriptionCache> = shared { com.minonia.android.features.stories.StoryDescriptionCache() }
    internal val b_getStoriesUtilProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> get() = b_getTextStyleUtilsProvider
    internal val b_getStoriesUtilsProvider: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoriesServiceFactory
    internal val b_getStoryActionProviderFactoryProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_getStoryActionsProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = shared { com.minonia.android.features.stories.collections.factories.StoryActionProviderSelector(com.minonia.android.features.stories.impl.legacy.LegacyStoryActions(b_getIntentFactory.get(), b_getStoryPlayerProvider.get(), b_getStoryItemConverter.get(), b_getUtilHelper.get(), b_getDialogsUtilProvider.get(), b_getFragmentQueryLogicHelperProvider.get(), b_getShareSdkKernel.get(), b_createDownloadHelper.get(), b_printServiceCoordinatorUtil.get(), b_getAlbumActionsHelperFactoryProvider.get(), b_getStoryDescriptionHelperProvider.get(), b_getStoryBuilderProvider.get(), b_getFileUtilsProvider.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_getStoriesManagerProvider, b_getPrintSelectionListener.get()), com.minonia.android.features.stories.collections.controllers.StoryActionProviderImpl(com.minonia.android.features.stories.collections.controllers.StoryItemQueryControllerImpl(b_provideCollectionManagerService, b_collectionDescriptionConverter.get(), b_provideDispatcherProvider.get()), b_collectionDescriptionConverter.get(), com.minonia.android.features.stories.collections.controllers.StoryQueryControllerImpl(b_getLogProvider.get(), b_provideCollectionManagerService, com.minonia.android.remote.highlights.HighlightsRemoteSource(b_provideCollectionManagerService), b_collectionDescriptionConverter.get(), b_provideDispatcherProvider.get(), b_getFeatureManagerProvider), b_getShareSdkKernel.get(), b_createDownloadHelper.get(), b_getStoryPlayerProvider.get(), b_getStoryBuilderProvider.get(), b_getFileUtilsProvider.get(), b_provideDispatcherProvider.get(), b_getLogProvider.get()), b_provideClientHighlightsMigrator.get()) }
    /** The converter from collection manager collections to story description items, which the story query controllers and actions share. */
    internal val b_collectionDescriptionConverter: Provider<com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter> = shared { com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter(b_clientSyncManagerFactory.get(), b_provideRemoteDescriptionFactory2.get(), b_provideCloudAppFolderProvider.get(), b_getClientSyncFeature.get(), b_getThumbnailProvider2.get(), b_getResourcesProvider.get(), b_getLogProvider.get(), com.minonia.android.remote.highlights.HighlightsLocalizer(b_getLocalizationManagerProvider.get())) }
    internal val b_getStoryActionsProviderProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_getStoryBuilderProvider: Provider<com.minonia.android.features.stories.builder.StoryBuilder> = shared { com.minonia.android.features.stories.builder.StoryBuilder(b_getLogProvider.get(), b_provideMediaItemBuilder.get(), b_provideClientSyncItemSourceBase.get()) }
    internal val b_getStoryComponentProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_getStoryComponentProviderProvider: Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> get() = b_getStoriesHandler
    internal val b_getStoryDescriptionCache: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoryDescriptionCacheProvider
    internal val b_getStoryDescriptionCacheProvider: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoriesServiceFactory
    internal val b_getStoryDescriptionHelperProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper(b_getStoriesHandler.get(), b_provideLegacyStoryRepository.get(), b_getOsWrapperFactory.get(), b_getContentResolverProvider.get()) }
    internal val b_getStoryDescriptionItemTaskFactoryProvider: Provider<com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory> get() = b_getStoryLoadTaskFactoryProvider
    internal val b_getStoryFeature: Provider<com.minonia.android.features.stories.StoriesLauncher> = shared { com.minonia.android.features.stories.StoriesLauncher(b_getStoriesApi, b_getFeatureManagerProvider.get()) }
    internal val b_getStoryFeatureProvider: Provider<Any> = unbound("getStoryFeatureProvider")
    internal val b_getStoryItemConverter: Provider<com.minonia.android.features.stories.converter.StoryItemConverter> get() = b_getMigrationProvider
    internal val b_getStoryItemConverterProvider: Provider<com.minonia.android.features.stories.converter.StoryItemConverter> get() = b_getMigrationProvider
    internal val b_getStoryItemProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> get() = b_getFileContentMapperProvider
    internal val b_getStoryLoadTaskFactoryProvider: Provider<com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory> = shared { com.minonia.android.features.stories.tasks.StoryLoadTaskFactoryImpl.createFactory(com.minonia.android.features.stories.tasks.StoryLoadTaskCreator(b_getDbProviderOf.get(), b_getLogProvider, b_getStoriesManagerProvider, b_getStoryDescriptionCacheProvider, b_getStoryItemConverter)).get() as com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory }
    internal val b_getStoryPlayer: Provider<Any> = unbound("getStoryPlayer")
    internal val b_getStoryPlayerBuilderProvider: Provider<com.minonia.android.features.stories.builder.StoryBuilder> get() = b_getStoryBuilderProvider
    internal val b_getStoryPlayerHelperProvider: Provider<com.minonia.android.features.stories.player.StoryPlayer> get() = b_getStoryPlayerProvider
    internal val b_getStoryPlayerProvider: Provider<com.minonia.android.features.stories.player.StoryPlayer> = shared { com.minonia.android.features.stories.player.StoryPlayer(b_getLogProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getStoryBuilderProvider.get(), b_getStoriesFeatureProvider.get(), b_getStoryFeature.get(), b_getAnalyticsServiceProvider.get(), b_getTextUtilsProvider.get(), b_provideStoryPlayerFilter.get(), b_provideDispatcherProvider.get()) }
    internal val b_getStoryStateProvider: Provider<com.minonia.android.stories.api.StoryState> = shared { com.minonia.android.features.stories.StoriesPreferenceStore(application) }
    internal val b_getStoryViewHelperProvider: Provider<com.minonia.android.features.stories.views.StoryViewHelper> = shared { com.minonia.android.features.stories.views.StoryViewHelper(b_getCommonDialogFactoryProvider.get(), b_getStoriesInterfaces.get(), b_getPlaceholderHelperProvider.get()) }
    internal val b_getStoryVisitorUtilProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> get() = b_getStoryDescriptionHelperProvider
    internal val b_getStringBuilderFactoryProvider: Provider<com.minonia.mockable.java.lang.MockableString> = shared { com.minonia.mockable.java.lang.MockableString() }
    internal val b_getSyncConfig: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(b_provideToastingDownloadHelperFactory.get(), 16) }
    internal val b_getSyncConfigPrefHelper: Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> = shared { com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper(application, b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSharedBinding.get(), b_provideAlarmTimerManager.get(), b_provideBackgroundAnalyticsTracker, b_getSettingsDatabaseProvider.get()) }
    internal val b_getSyncConfigPrefHelperProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> get() = b_getSyncConfigPrefHelper
    internal val b_getSyncConfigurationPrefHelperProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> = shared { com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager(application, b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSharedBinding.get(), b_provideAlarmTimerManager.get(), unbound<Any?>("SyncSettingsManager.provider"), b_getSettingsDatabaseProvider.get()) }
    internal val b_getSyncDisplayStateProvider: Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> get() = b_getVisitorDependencyProvider
    internal val b_getSyncDvHandlerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    internal val b_getSyncDvManager: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    internal val b_getSyncDvStateListenerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> get() = b_getSyncRequestHandlerFactoryProvider
    internal val b_getSyncDvUtilFactory: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = Binding { b_provideCloudAppVaultSyncManager.get() }
    internal val b_getSyncFeatureProvider: Provider<com.minonia.android.features.sync.NoDimensionImageScanner> = shared { com.minonia.android.features.sync.NoDimensionImageReprocessor(application, b_logProvider.get(), b_provideDvUserDataSourceFactory.get(), b_getAppBinding.get(), b_getUriStringBuilderProvider.get(), b_getConfigurationBinding.get(), b_getSyncDvUtilFactory.get(), b_provideDvApiFactory.get(), b_createOkHttpAdapter.get(), b_provideClientSyncItemSourceBase.get()) }
    /** The scanner that has images stored without width and height processed again: one instance, as it remembers a running scan. */
    internal val b_getSyncHelper: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> get() = b_getImageEditorHelperProvider
    internal val b_getSyncHelperProvider: Provider<com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider> = unscoped { com.minonia.android.clientsync.implementation.DataSyncServiceProvider(b_getNotificationManagerProvider.get()) }
    internal val b_getSyncManagerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker> = shared { com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker(application, b_getLogProvider.get(), b_getDeviceInfoProvider, b_getRestoreBinding.get(), b_getDigitalVaultBackUpService.get(), b_getSyncConfigPrefHelper.get(), b_getNabSyncManagerProvider.get(), b_getNabUtil.get(), b_getPermissionCheckerProvider.get(), b_provideLocalFileHelper.get(), b_provideAssetScannerSdkManager.get()) }
    internal val b_getSyncMemberProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder(b_getLogProvider.get(), b_getFormatUtilsProvider.get(), b_provideServicesFactory.get(), b_getTextUtilsProvider.get(), b_clientSyncManagerFactory.get(), b_getClientSyncFeature.get()) }
    internal val b_getSyncModelProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> get() = b_dataClassUtilsProviderOf
    internal val b_getSyncProvider: Provider<com.minonia.android.accounts.CloudAccountHelper> = shared { com.minonia.android.accounts.CloudAccountHelper(b_getLogProvider.get(), application.resources, android.accounts.AccountManager.get(application), com.minonia.android.accounts.AccountRemoveCallbackFactoryImpl.provideCallbackFactory(com.minonia.android.accounts.AccountRemoveCallbackProvider(b_getLogProvider, b_getContextProvider, b_preferenceStoreProvider, b_getSettingsDatabaseProvider)).get() as com.minonia.android.accounts.AccountRemoveCallback.CallbackCreator) }
    internal val b_getSyncRequestHandlerFactoryProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandlerFactoryProvider.createProvider(com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler_Factory(b_getSyncDvUtilFactory, com.minonia.android.di.MiscProvidersFactory(null, 0) as javax.inject.Provider<android.os.Handler>, b_getLogProvider)).get() as com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory }
    internal val b_getSyncRequestProvider: Provider<Any> = unbound("getSyncRequestProvider")
    internal val b_getSyncServiceProvider: Provider<com.minonia.nab.sync.SyncService2> get() = b_getNabSyncManagerProvider
    internal val b_getSyncSettingsHelperProvider: Provider<com.bridato.syncdrive.android.model.util.SyncSettingsHelper> = unscoped { com.bridato.syncdrive.android.model.util.SyncSettingsHelper() }
    internal val b_getSyncSettingsManagerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> get() = b_getSyncConfigurationPrefHelperProvider
    internal val b_getSyncStateControllerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> = shared { com.bridato.syncdrive.android.model.util.sync.SyncStateController(application, b_provideNotificationController.get(), b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_provideSyncPreferences.get(), b_getSyncManagerProvider, b_uploadTaskProviderProvider.get(), b_getMediaProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_provideBackupAnalytics.get(), b_provideContactAnalyticHandler.get(), application.getSystemService(android.app.ActivityManager::class.java)!!, b_getNotificationProvider.get(), b_getPermissionCheckerProvider, b_getStorageUpgradeNotificationUtilProvider.get(), b_getAppConfigsProvider.get(), b_provideAnalyticsMapper.get(), b_provideSyncAnalyticsRecorder.get(), b_provideBackUpSyncAdapter.get(), b_provideErrorCallback.get(), b_getFeatureManagerBinding, b_getContentResolverProvider.get(), b_getServiceHelperProvider.get(), b_provideUsageEventSender.get()) }
    internal val b_getSyncUtilProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> get() = b_getSyncConfigPrefHelper
    internal val b_getSyncUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.sync.BackupSyncTask> = shared { com.bridato.syncdrive.android.model.util.sync.BackupSyncTask(application, b_provideNotificationController.get(), b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_provideSyncPreferences.get(), b_getSyncManagerProvider, b_uploadTaskProviderProvider.get(), b_getMediaProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_provideBackupAnalytics.get(), b_provideContactAnalyticHandler.get(), b_getFeatureProvider.get(), b_getNotificationProvider.get(), b_getPermissionCheckerProvider, b_getStorageUpgradeNotificationUtilProvider.get(), b_getAppConfigsProvider.get(), b_provideAnalyticsMapper.get(), b_provideSyncAnalyticsRecorder.get(), b_provideBackUpSyncAdapter.get(), b_provideErrorCallback.get(), b_getFeatureManagerBinding, b_getContentResolverProvider.get(), b_getServiceHelperProvider.get(), b_provideUsageEventSender.get(), b_getAccountPropertiesManagerProvider.get()) }
    internal val b_getSystemInfo: Provider<com.minonia.mockable.android.os.BundleWrapper> get() = b_getOsWrapperFactory
    internal val b_getSystemInfoProvider: Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> = shared { com.torsavio.android.systeminfo.AndroidSystemInfo(application, b_getLogProvider.get(), b_getBuildWrapperFactory.get(), application.getSystemService(android.telephony.TelephonyManager::class.java)!!, b_getDeviceInfoProvider.get()) }
    internal val b_getSystemUtilsProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_getTagInfoActionFactoryProvider: Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> = shared { com.minonia.android.features.details.model.TagInfoActionFactoryImpl.createProvider(com.minonia.android.features.details.model.TagInfoActionProvider(b_getSncConfigManagerProvider, b_getAnalyticsServiceProvider, b_getDetailsLoaderProvider, b_getLogProvider, b_getMimeTypeMapperProvider, b_detailsProvider, b_getCommonDialogFactoryProvider, b_getFormatUtilsProvider)).get() as com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory }
    /** Fetches a file or folder node for the details screens: the user DV request API switch and the cloud app folder detail delegate (case 10 of its component switch). */
    internal val b_detailsProvider: Provider<com.minonia.android.features.details.model.DetailsProvider> = unscoped { com.minonia.android.features.details.model.DetailsProvider(b_getLogProvider.get(), b_provideQueryParametersMapper.get(), b_assetScannerUtil.get(), b_getSncConfigManagerProvider.get(), b_provideDispatcherProvider.get(), b_getGuiDescriptionProvider.get(), b_provideUserDvRequestApiSwitch.get(), com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.util.sync.clientsync.RepositoryProviderSwitch(b_provideCloudAppFolderProviderFactory.get()), 10)) }
    internal val b_getTaggingEnrollmentPresenterProvider: Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> = unscoped { com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter(b_provideTaggingSettingsModel.get(), b_getAnalyticsServiceProvider.get(), b_provideEnrolmentAnalytics.get()) }
    internal val b_getTaggingOptInManagerProvider: Provider<com.minonia.android.features.FeatureGate> get() = b_getPolicyProvider
    internal val b_getTaggingPresenterProvider: Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> get() = b_getTaggingEnrollmentPresenterProvider
    internal val b_getTaggingSpmConfigProvider: Provider<com.minonia.android.tagging.spm.TaggingSpmConfig> = shared { com.minonia.android.search.glue.SpmConfigImpl(com.google.gson.Gson(), b_getAppBinding.get(), b_getConfigurationBinding.get(), b_getFeatureManagerProvider, b_provideSearchGlueProviderFactory.get(), b_provideRequestHeaders.get(), b_getLocalizedUrlHelperProvider.get(), b_getLogProvider.get()) }
    internal val b_getTaskConfigBinding: Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> get() = b_getSncConfigManagerProvider
    internal val b_getTaskExecutorProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_getTaskHelperProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_getTaskProvider: Provider<android.view.accessibility.AccessibilityManager> = unscoped { com.bridato.syncdrive.android.model.gui.description.SwitchingProvider(Binding<android.content.Context> { application }, 8).get() as android.view.accessibility.AccessibilityManager }
    internal val b_getTaskQueue: Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> = shared { com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactoryImpl.provide(com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory(b_getLogProvider, b_getThreadUtilsProvider, b_provideDataStorage, b_provideMediaTypeResolver, b_thumbnailCacheManagerHolderFactory.get(), b_getThumbnailProvider2, com.minonia.android.di.CacheAndMessageFactory(module2, com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory(b_providePathResolverImplFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory), com.minonia.android.di.MultiProviderFactory(module2, b_providePathResolverImplFactory, b_provideFileRequestBodyFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory, Binding<android.content.Context> { application }, b_getMimeTypeMapperProvider), 1))).get() as com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory }
    internal val b_getTaskScheduler: Provider<Any> = unbound("getTaskScheduler")
    internal val b_getTermsOfServiceProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_getTermsOfServicesManagerProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_getTermsPreferencesProvider: Provider<android.content.SharedPreferences> get() = b_getQuotaProvider
    internal val b_getTextHelper: Provider<Any> = unbound("getTextHelper")
    internal val b_getTextStyleUtilsProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = shared { com.minonia.syncdrive.android.ui.util.TextStyleUtils() }
    internal val b_getTextStylerProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> get() = b_getTextStyleUtilsProvider
    internal val b_getTextUtilsProvider: Provider<com.minonia.mockable.android.text.TextWrapper> = shared { com.minonia.mockable.android.text.TextWrapper() }
    internal val b_getTextWrapper: Provider<Any> = unbound("getTextWrapper")
    internal val b_getTextWrapperProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_getThreadFactoryProvider: Provider<java.util.concurrent.ThreadFactory> = shared { java.util.concurrent.Executors.defaultThreadFactory() }
    internal val b_getThreadUtilsProvider: Provider<com.minonia.mockable.java.lang.ThreadUtils> = shared { com.minonia.mockable.java.lang.ThreadUtils() }
    internal val b_getThumbnailCache: Provider<com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory> = unscoped { com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory(b_getDownloadTransportBinding, b_getDbProviderOf.get(), b_provideDVTRestoreObserverStore, b_getLogProvider, b_getNetworkBinding, b_provideFolderItemTransferObserverStore) }
    /** Where the thumbnail cache writes: the cache path the configuration manager sets on the data storage. Nothing to set up first: the configuration manager sets that path when it loads. */
    internal val b_provideThumbnailPreferences: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailPreferences> = shared { object : com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailPreferences { override fun getCachePath(): String? = b_provideDataStorage.get().cachePath; override fun initialize() {} } }
    /** The authorization token each vault sync request sends: the ATP session's short-lived token, read when the request is built. */
    internal val b_provideSyncAuthorizationToken: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker> = shared { com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker { b_getAppBinding.get().shortLivedToken } }
    internal val b_getThumbnailCacheManager: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl(b_logProvider.get(), b_provideThumbnailCacheState.get(), b_providePictureHelper.get(), b_provideLooperUtils.get(), object : com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask.ThumbnailLoadTaskFactory { private val creator = com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoadTaskCreator(b_getThreadUtilsProvider, b_provideLocalThumbnailsFactory, b_logProvider); override fun create(thumbnailStorage: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage?, hashSet: java.util.HashSet<*>?, valueLoadRequest: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest?, str: String?): com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask = creator.create(thumbnailStorage, hashSet, valueLoadRequest, str) }, b_provideThumbnailPreferences.get(), b_getFileContentMapperProvider.get(), b_provideImageLoader.get(), application) }
    internal val b_getThumbnailCacheManagerProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> get() = b_thumbnailCacheManagerHolderFactory
    internal val b_getThumbnailCacheProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource> = shared { com.bridato.syncdrive.android.model.thumbnails.LocalThumbnailSource(application, b_provideChecksumCalculator.get(), b_getLogProvider.get(), b_getTimeoutProvider.get(), b_getBuildWrapperFactory.get()) }
    internal val b_getThumbnailLoader: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader> = shared { com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader(b_getLogProvider.get(), b_getThumbnailManagerComponent.get()) }
    /** Empties the thumbnail cache directory (the data storage's cache path) when the thumbnail loader clears its cache. */
    internal val b_provideClearThumbnailCacheTask: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.application.Task2> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.application.Task2 { b_provideDataStorage.get().let { it.cleanCacheDirectory2(it.cachePath) } } }
    internal val b_getThumbnailManagerComponent: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader(b_provideThumbnailConfig.get(), b_getThumbnailCacheManager.get(), b_provideThumbnailStorage.get(), b_getLogProvider.get(), b_provideImageLoader.get(), application, b_provideClearThumbnailCacheTask.get(), b_provideLocalThumbnailsFactory.get(), b_provideThumbnailLinkBuilder.get(), b_provideLogger2.get(), b_getFileContentMapperProvider.get(), b_thumbnailRetryHashProvider.get(), b_imageLoaderProvider.get(), b_getNetWrapperProvider.get()) }
    internal val b_getThumbnailProvider: Provider<com.minonia.android.contentcleanup.ui.thumbnail.ContentCleanUpThumbnailBinder> = shared { com.minonia.android.contentcleanup.ui.thumbnail.ThumbnailServiceAdapter(b_getThumbnailManagerComponent.get()) }
    internal val b_getThumbnailProvider2: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = shared { com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask(application, b_getLogProvider.get(), b_getLooperUtilsProvider.get(), "private_local_file_cache.db", b_getSettingsProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_getContentResolverProvider.get(), b_getPreferenceStoreProvider.get(), b_mediaStoreGateway.get(), b_getMimeTypeMapperProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_getThumbnailRepositoryProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_getThumbnailRetryHashProvider: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash> get() = b_thumbnailRetryHashProvider
    internal val b_getThumbnailViewCreatorProvider: Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> = shared { com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreatorImpl.wrapProvider(com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewFactory(b_getLogProvider, b_thumbnailCacheManagerHolderFactory.get(), b_getMimeTypeMapperProvider, b_provideMediaTypeResolver, b_getVersionProvider, com.bridato.syncdrive.android.model.manager.AppServiceFactory(b_getMimeTypeMapperProvider, 9), b_getCommonDialogFactoryProvider, b_getToastFactoryProvider, b_getSncConfigManagerProvider, b_getFormatUtilsProvider, b_getAnalyticsServiceProvider, com.minonia.android.analytics.service.sip.network.SipServiceFactory(b_getBuildWrapperFactory, b_getNetWrapperProvider, b_getContextProvider, b_getContentResolverProvider, b_getFileProvider, b_getLogProvider, 4), b_provideDataStorage, b_getPermissionRequestManagerProvider, com.minonia.android.di.CacheAndMessageFactory(module2, com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory(b_providePathResolverImplFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory), com.minonia.android.di.MultiProviderFactory(module2, b_providePathResolverImplFactory, b_provideFileRequestBodyFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory, Binding<android.content.Context> { application }, b_getMimeTypeMapperProvider), 1), b_getBuildWrapperFactory)).get() as com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator }
    internal val b_getThumbnailsHolder: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> get() = b_getThumbnailsHolder2
    internal val b_getThumbnailsHolder2: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> get() = b_thumbnailCacheManagerHolderFactory
    internal val b_getTicker: Provider<android.os.PowerManager> get() = b_powerManagerProvider
    internal val b_getTimelineProvider: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> get() = b_getFeatureManagerBinding
    internal val b_getTimeoutProvider: Provider<com.minonia.mobilecomponents.android.storage.util.MediaFileUtils> = shared { com.minonia.mobilecomponents.android.storage.util.MediaFileUtils(b_logProvider.get(), application, b_getStorageUtil.get()) }
    internal val b_getToastFactoryProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> = shared { com.minonia.mockable.android.widget.ToastMaker(application) }
    internal val b_getToastMaker: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_getToastMakerProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_getTopBarActionCapabilitiesHelperProvider: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager> get() = b_getTopBarCapabilityManagerProvider
    internal val b_getTopBarCapabilityManagerProvider: Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager> = shared { com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager(application, b_getLogProvider.get(), b_getCommonServiceProvider.get()) }
    internal val b_getTosFactory: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_getTosHelperProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_getTosManagerProvider: Provider<com.minonia.android.tos.TermsOfService2> = shared { com.minonia.android.tos.TermsOfServiceImpl() }
    internal val b_getTransferProvider: Provider<Any> = unbound("getTransferProvider")
    internal val b_getTransferUtilProvider: Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> get() = b_transferUtilProviderOf
    internal val b_getTransportProvider: Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> = shared { com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder(b_getLogProvider.get(), b_getValueConverterProvider.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_getTypeRecognizedProvider: Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> get() = b_getMimeTypeMapperProvider
    internal val b_getTypefaceLoaderProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_getUiUtil: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> get() = b_getUtilHelper
    internal val b_getUiUtilsProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> get() = b_getTextStyleUtilsProvider
    internal val b_getUpProviderFactory: Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> get() = b_getHapticFeedbackProvider
    internal val b_getUpdateItemInfoActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_getUpdatePlaylistsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> get() = b_getUpdatePlaylistsAlbumsActionFactoryProvider
    internal val b_getUpdatePlaylistsAlbumsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = shared { b_updatePlaylistsAlbumsActionFactory.get().get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory }
    internal val b_getUploadFlagsProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFlags> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFlags() }
    internal val b_getUploadStatus: Provider<com.minonia.android.features.localcontent.upload.UploadStatusStorage> = shared { com.minonia.android.features.localcontent.upload.UploadStatusStorage(b_logProvider.get(), com.minonia.android.coroutines.CoroutineContextPool()) }
    internal val b_getUploadTaskProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> get() = b_uploadTaskProviderProvider
    internal val b_getUploadTransportProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> get() = b_uploadTaskProviderProvider
    internal val b_getUriStringBuilderProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> = shared { com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder(b_getFormatUtilsProvider.get()) }
    internal val b_getUriUtilsProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> get() = b_getUriStringBuilderProvider
    internal val b_getUrlBuilder: Provider<Any> = unbound("getUrlBuilder")
    internal val b_getUserManagerCompatProvider: Provider<com.bridato.syncdrive.android.ui.util.PrimaryUserChecker> = shared { com.bridato.syncdrive.android.ui.util.PrimaryUserChecker(application, b_provideStorageWrapper.get()) }
    internal val b_getUserPermission: Provider<com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester> = shared { com.minonia.android.features.permissions.PermissionFlowController(b_getPermissionCheckerProvider.get(), b_getOrientationProvider.get(), b_getFeatureManagerProvider, b_getLogProvider.get()) }
    internal val b_getUserPreferencesServiceProvider: Provider<com.minonia.android.userpreferences.UserPreferencesService> = shared { com.minonia.android.userpreferences.UserPreferencesService(b_getLogProvider.get(), com.google.gson.Gson(), com.bridato.syncdrive.android.ui.nab.NabBaseActivity.CloudGetUserPreferencesCallback(), b_provideDispatcherProvider.get(), b_getPreferenceManagerProvider.get(), b_getNetworkProvider.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_getUserUtils: Provider<com.bridato.syncdrive.android.model.util.PackageSignatureProvider> = shared { com.bridato.syncdrive.android.model.util.PackageSignatureProvider(application, b_getLogProvider.get()) }
    internal val b_getUserValidationManagerProvider: Provider<com.minonia.android.uservalidation.UserValidationManager> = shared { com.minonia.android.uservalidation.UserValidationManagerImpl() }
    internal val b_getUtilClockProvider: Provider<com.minonia.mockable.android.util.ArraySetWrapper> get() = b_arraySetWrapperProvider
    internal val b_getUtilConverterProvider: Provider<com.minonia.android.util.Converter2> = Binding { b_getFormatUtilsProvider.get() as com.minonia.android.util.Converter2 }
    internal val b_getUtilHelper: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelper> = shared { com.bridato.syncdrive.android.ui.util.AlbumPickerHelper(b_getDescriptionProvider.get(), b_getLogProvider.get(), b_getFragmentQueryLogicHelperProvider.get(), b_getAlbumActionsHelperFactoryProvider.get(), b_getContentResolverProvider.get(), b_getPrivateFolderProvider.get(), b_printsService.get(), b_getFeatureManagerProvider) }
    internal val b_getUtilListenerProvider: Provider<com.minonia.android.util.listeners.ListenerRegistration> = shared { com.minonia.android.util.listeners.DeviceStateListener(b_getLogProvider.get(), application, b_provideSimState.get(), b_getBatteryStateProvider.get(), b_telephonyStateProvider.get(), b_provideSimStateChangeListener.get(), b_getSyncConfigPrefHelper.get(), b_provideMediaScannerFinishedReceiver.get(), b_provideMicroSDCardBroadcastReceiver.get(), b_getLoaderProvider.get(), b_getBuildWrapperFactory.get(), b_getFeatureManagerBinding.get()) }
    internal val b_getUtilProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = shared { com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader(application.assets) }
    internal val b_getUtilProvider2: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = shared { com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper(b_getFragmentQueryLogicHelperProvider.get(), b_getMimeTypeMapperProvider.get(), application, b_getConfigurationBinding.get(), b_getStoriesFeatureProvider.get(), b_getStoriesHandler.get(), b_getLogProvider.get(), b_getFeatureManagerProvider) }
    internal val b_getUtilProvider3: Provider<com.bridato.syncdrive.android.ui.util.FileUtils> = shared { com.bridato.syncdrive.android.ui.util.FileUtils(b_getPreferenceManagerProvider.get(), b_provideTextCipher.get(), b_getLogProvider.get()) }
    internal val b_getUtilityHelperProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_getUtilityProvider: Provider<com.minonia.android.utils.bitmap.BitmapConstants> = shared { com.minonia.android.utils.bitmap.BitmapConstants() }
    internal val b_getUtilityProvider2: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = shared { com.bridato.syncdrive.android.model.util.AuthTokenStorage(b_getPreferenceManagerProvider.get(), b_getLogProvider.get()) }
    internal val b_getUtilsMoveProvider: Provider<com.minonia.android.features.move.utils.MoveFilesHelper> get() = b_getMoveUtilsProvider
    internal val b_getUxDialogFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_getUxMarkerProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> = shared { com.minonia.android.fonts.FontsUtil() }
    internal val b_getUxProvider: Provider<androidx.fragment.app.Fragment> = unbound("getUxProvider")
    internal val b_getValidatorFactoryProvider: Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> get() = b_getTaskQueue
    internal val b_getValueConverterProvider: Provider<com.bridato.syncdrive.android.model.util.ValueConverter> = shared { com.bridato.syncdrive.android.model.util.ValueConverter(application, b_getLogProvider.get(), b_provideSncConverter.get(), b_getDateParserProvider.get()) }
    internal val b_getVaultSyncManagerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    /** The ad hoc downloader's download controller provider: a new FileDownloadController per download (case 8 over case 0 of the switching service factory), with the local store and the DV user api delegate from their DV service factory cases. */
    internal val b_provideFileDownloadControllerProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider(com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_getSncConfigManagerProvider, b_getLogProvider as javax.inject.Provider<*>, com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory(module2, com.bridato.syncdrive.android.model.datalayer.store.ProviderSwitchFactory(b_providePathResolverImplFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory), com.minonia.android.di.MultiProviderFactory(module2, b_providePathResolverImplFactory, b_provideFileRequestBodyFactory, b_getBuildWrapperFactory, b_getLogProvider, b_getDataStorageProvider, b_storageManagerProvider, b_provideTrackedFileOutputStreamFactory, b_provideRandomAccessFileFactory, Binding<android.content.Context> { application }, b_getMimeTypeMapperProvider)), com.minonia.android.analytics.service.localytics.ProviderSwitch(com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory(b_provideDvUserDataSourceFactory.get(), b_provideCloudAppFolderProviderFactory.get(), 0), 4), b_getFileCacheManagerProvider, b_getValueConverterProvider, b_thumbnailRetryHashProvider, b_getTextUtilsProvider), 8) }
    internal val b_getVersionProvider: Provider<com.bridato.syncdrive.android.model.transport.AdHocDownloader> = shared { com.bridato.syncdrive.android.model.transport.AdHocDownloader(b_provideMediaTypeResolver.get(), b_provideFileDownloadControllerProvider.get(), b_getThumbnailCacheManager.get(), b_getFileContentMapperProvider.get(), b_getReachabilityProvider.get(), b_telephonyStateProvider.get(), b_getBatteryStateProvider.get(), b_getLogProvider.get(), application.getSystemService(android.view.WindowManager::class.java)!!, b_getThumbnailProvider2.get()) }
    internal val b_getViewFactoryProvider: Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> get() = b_getVisitorDependencyProvider
    internal val b_getViewHelperProvider: Provider<android.view.WindowManager> get() = b_getWindowManagerFactory
    internal val b_getViewHolderHelper: Provider<Any> = unbound("getViewHolderHelper")
    internal val b_getViewModelFactory: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModelFactory(com.minonia.android.features.uxrefreshia.configuration.TopBarModelImpl(b_getResourcesProvider.get(), b_getSncConfigManagerProvider.get()), com.minonia.android.features.uxrefreshia.configuration.ThemeCapabilityImpl(), b_getCommonServiceProvider.get(), b_getAnalyticsServiceProvider.get(), b_providePrimaryFontFamily.get(), b_getResourcesProvider.get(), b_getFeatureManagerProvider) }
    internal val b_getViewModelFactory2: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.models.MessageCenterViewModelFactory(b_provideInboxManager.get(), b_getFeatureManagerProvider, b_getAnalyticsServiceProvider.get()) }
    internal val b_getViewModelFactory3: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.models.FlashbackViewModelFactory(com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel(b_getLogProvider.get(), b_getAppInfoProvider.get(), b_provideFlashbackDataSource.get(), b_getLocalBroadcastManagerProvider.get(), b_getResourcesProvider.get(), b_getFlashbacksUtilProvider2.get(), b_getStoriesFeatureProvider.get(), com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.FlashbackModel(b_getLogProvider.get(), b_getFeatureManagerProvider, b_getStoriesHandler.get(), b_provideFlashbackDataSource.get(), b_getThumbnailManagerComponent.get(), b_getAnalyticsServiceProvider.get(), com.minonia.android.coroutines.DispatcherProvider()), b_getCapsylScreenProvider.get(), com.minonia.android.coroutines.DispatcherProvider())) }
    internal val b_getViewModelFactoryProvider: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_getViewModelFactory
    internal val b_getViewUtil: Provider<Any> = unbound("getViewUtil")
    internal val b_getViewUtils: Provider<com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory> = shared { com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory(com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getAlbumActionsHelperFactoryProvider.get()), b_getDescriptionProvider, b_getLogProvider, b_getFragmentQueryLogicHelperProvider, b_getContentResolverProvider, b_getPrivateFolderProvider, b_printsService, b_getFeatureManagerProvider) }
    internal val b_getViewUtilsProvider: Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> = shared { com.minonia.syncdrive.android.ui.util.ViewUtils() }
    internal val b_getViewerConfigBinding: Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> get() = b_getFeatureManagerBinding
    internal val b_getVisitorDependencyProvider: Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = shared { com.bridato.syncdrive.android.ui.util.ResourceHelper(application.resources) }
    internal val b_getVisitorFactoryProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> get() = b_getDescriptionItemClickVisitorFactoryProvider
    internal val b_getVisitorLayoutUtil: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory> get() = b_getDescriptionVisitorUtilFactory
    internal val b_getVisitorProvider: Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> get() = b_getTaskQueue
    internal val b_getVisitorSettingsProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> get() = b_descriptionItemHelperProvider
    internal val b_getVisitorUtil: Provider<Any> = unbound("getVisitorUtil")
    internal val b_getVisitorUtilsProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> get() = b_getStoryDescriptionHelperProvider
    internal val b_getVzNabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.VzNabUtil> = shared { com.bridato.syncdrive.android.model.nab.utils.VzNabUtil_Factory(Binding<android.content.Context> { application }, b_getConfigurationBinding, b_getTextUtilsProvider, b_getSyncProvider, b_getContentResolverProvider, Binding<android.content.res.AssetManager> { application.assets }, b_getLogProvider, Binding<android.content.pm.PackageManager> { application.packageManager }, b_getBuildWrapperFactory, b_getPermissionCheckerProvider, b_getAppInfoProvider, b_getSystemInfoProvider, b_getUtilityProvider2, b_getJsonStoreProvider, Binding<java.util.concurrent.ThreadFactory> { java.util.concurrent.Executors.defaultThreadFactory() }, b_getFormatUtilsProvider, b_getFeatureManagerBinding, b_getNotificationProvider, b_provideAuthTokenProvider, b_getFeatureManagerProvider, b_getSettingsDatabaseProvider, unbound("VzNabUtil_Factory.ssoFeatureProvider")).get() }
    internal val b_getWarningDialogFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> get() = b_getDialogFactoryProvider
    internal val b_getWebViewProvider: Provider<com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings> = shared { com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings() }
    internal val b_getWidgetControllerProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_getWidgetProvider: Provider<Any> = unbound("getWidgetProvider")
    internal val b_getWifiManagerProvider: Provider<android.net.wifi.WifiManager> = shared { application.getSystemService(android.net.wifi.WifiManager::class.java)!! }
    internal val b_getWindowManagerFactory: Provider<android.view.WindowManager> = shared { application.getSystemService(android.view.WindowManager::class.java)!! }
    internal val b_getZipQueueFactory: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> get() = b_getImageEditorHelperProvider
    internal val b_glideHelper: Provider<com.minonia.syncdrive.android.image.util.GlideHelper> get() = b_getGlideHelper
    internal val b_gridUtilProvider: Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> get() = b_getFragmentUtilProvider
    internal val b_groupDescriptionItemManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_getDescriptionProvider
    internal val b_hapticFeedbackProvider: Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> get() = b_getHapticFeedbackProvider
    internal val b_helpSettings: Provider<com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel> get() = b_helpSettingsModel
    internal val b_helpSettingsModel: Provider<com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel> = shared { com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel_Factory(b_getAnalyticsServiceProvider).get() }
    internal val b_howToBackUpSettingHelperProvider: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getHowToBackUpSettingHelperProvider
    internal val b_howToBackUpSettingObserverProvider: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> get() = b_getBackupObserverProvider
    internal val b_imageEditorHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> get() = b_getImageEditorHelperProvider
    internal val b_imageLoaderProvider: Provider<com.minonia.salt.UrlBuilder> = shared { com.minonia.salt.UrlBuilder(b_provideSaltLogger.get(), b_provideBasicSaltModuleWrapper.get()) }
    internal val b_intentActivityManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> get() = b_getIntentActivityManagerProvider
    internal val b_intentBuilderProvider: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> get() = b_getDescriptionVisitorUtil
    internal val b_intentFactoryProvider: Provider<com.minonia.mockable.android.content.IntentFactory> get() = b_getContentResolverProvider
    internal val b_itemDetailsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> get() = b_getItemDetailsActionFactoryProvider
    internal val b_itemInfoPresenterProvider: Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> = unscoped { com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter(application) }
    internal val b_keyboardHelperProvider: Provider<com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper> = unscoped { com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper(application) }
    internal val b_layoutInflaterProvider: Provider<android.view.LayoutInflater> get() = b_getLayoutInflaterProvider
    internal val b_legacyActivityHookProvider: Provider<com.minonia.android.analytics.api.LegacyActivityHook> get() = b_getLegacyActivityHookProvider
    internal val b_lifecycleViewModelFactoryProviderOf: Provider<androidx.lifecycle.ViewModelProvider.Factory> = unscoped { com.minonia.android.features.uxrefreshia.capsyl.models.BackUpStatusCardViewModelFactory(b_getBackUpStatusCardProvider.get()) }
    internal val b_localBroadcastManagerProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_localBroadcastProviderOf: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_localBroadcastWrapperProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_localContentManagerProvider: Provider<com.minonia.android.features.localcontent.LocalContentManager> get() = b_getLocalContentManagerProvider
    internal val b_localContentsTaskFactory: Provider<com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask> = unscoped { com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory(b_getLogProvider, b_createLocalDescriptionProvider, b_getJsonStoreProvider, b_getSncConfigManagerProvider, b_provideDispatcherProvider).get() }
    internal val b_localContentsTaskProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask> = unscoped { com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory(b_getLogProvider, b_createLocalDescriptionProvider, b_getJsonStoreProvider, b_getSncConfigManagerProvider, b_provideDispatcherProvider).get() }
    internal val b_localDetailDescriptionFactoryProvider: Provider<com.bridato.syncdrive.android.model.gui.description.local.ContentUriProvider> = unscoped { com.bridato.syncdrive.android.model.gui.description.local.ContentUriProvider(b_getLogProvider.get(), b_storageManagerProvider.get()) }
    internal val b_localFileDaoProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_localeResolverProvider: Provider<com.minonia.android.search.api.ui.LocaleResolver> get() = b_getSearchUiApiProvider
    internal val b_localizationManagerProvider: Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> get() = b_getLocalizedUrlHelperProvider
    internal val b_localizationProvider: Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> get() = b_getLocalizedUrlHelperProvider
    internal val b_localyticsServiceProvider: Provider<com.minonia.android.analytics.service.localytics.LocalyticsService> = shared { com.minonia.android.analytics.service.localytics.LocalyticsService(application, b_logProvider.get(), b_provideErrorAttributesFactory.get(), b_getAnalyticsConfigurationsProvider.get(), application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), b_getTextUtilsProvider.get(), b_getPushMessagingProvider.get(), b_provideAppComponentFactory.get()) }
    internal val b_logProvider: Provider<com.minonia.android.util.Logger> = shared { com.bridato.syncdrive.android.model.util.LogImpl(b_getThreadUtilsProvider.get(), application, b_logTagPrefix.get()) }
    internal val b_loggerProvider: Provider<com.minonia.android.util.Logger2> get() = b_getLogProvider
    internal val b_logoutFeature: Provider<com.minonia.android.features.logout.FlashbackCleanup> = shared { com.minonia.android.features.logout.FlashbackCleanup(b_getNotificationProvider.get(), b_getNabUtil.get(), b_getPhotoProvider.get(), b_provideNabAlarmScheduler.get()) }
    internal val b_logoutHelperProvider: Provider<com.minonia.android.features.logout.LogoutHelper> get() = b_getLogoutHelperProvider
    internal val b_logoutSettingsModelProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel> get() = b_getLogoutSettingsModelProvider
    internal val b_looperWrapperProvider: Provider<com.minonia.mockable.android.os.LooperWrapper> get() = b_getHandlerWrapperFactory
    internal val b_managePathHelperProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> get() = b_getOrientationProvider
    internal val b_mapMediaItemSource: Provider<com.minonia.android.features.locations.mapview.data.MapMediaItemSourceImpl> = shared { com.minonia.android.features.locations.mapview.data.MapMediaItemSourceImpl(com.minonia.android.features.locations.data.LocationDataSource(b_getLogProvider.get(), b_getFormatUtilsProvider.get(), b_provideClientSyncQueries.get(), b_provideClientSyncConfigurable.get(), b_provideMockableGson.get()), b_provideDispatcherProvider.get()) }
    internal val b_mediaGalleryProvider: Provider<Any> = unbound("mediaGalleryProvider")
    /** The media new folder handler (the switching service factory's id 2) the backup controllers take. */
    internal val b_mediaNewFolderHandlerFactory: Provider<com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory> = shared { com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_getLogProvider, b_getNotificationProvider, b_getGsonProvider, b_preferenceStoreProvider, b_getContextProvider, b_getSyncConfigPrefHelper, b_getFeatureManagerBinding, com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.workers.ControllerFactory(b_getSncConfigManagerProvider, b_getFeatureManagerBinding, b_getLogProvider, b_preferenceStoreProvider, b_getGsonProvider, b_getContextProvider, b_provideDataStorage, b_getDbProviderOf.get(), b_getPermissionCheckerProvider, b_getBuildWrapperFactory), 8), b_getDbProviderOf.get()) }
    internal val b_mediaSourceProvider: Provider<Any> = unbound("mediaSourceProvider")
    /** Builds the PathResolverImpl with its MIME type descriptor set, as findPath needs. */
    internal val b_providePathResolverImplFactory: com.bridato.syncdrive.android.model.datalayer.store.PathResolverImplFactory by lazy { com.bridato.syncdrive.android.model.datalayer.store.PathResolverImplFactory(b_provideDataStorage, b_getSncConfigManagerProvider, b_getLogProvider, b_getMimeTypeMapperProvider) }
    internal val b_mediaStoreGateway: Provider<com.bridato.syncdrive.android.model.datalayer.store.PathResolver> = shared { b_providePathResolverImplFactory.get() as com.bridato.syncdrive.android.model.datalayer.store.PathResolver }
    internal val b_mediaStoreHelperProvider: Provider<com.minonia.mobilecomponents.android.storage.util.MediaFileUtils> get() = b_getTimeoutProvider
    internal val b_mediaViewerProvider: Provider<Any> = unbound("mediaViewerProvider")
    internal val b_memoriesPwaListenerProvider: Provider<com.minonia.android.share.api.MemoriesPwaListener> get() = b_getOnlineProvider
    internal val b_memoryConfigProvider: Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> get() = b_getMemoryConfigProvider
    internal val b_menuVisibilityHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> get() = b_getUtilProvider2
    internal val b_messageCenterSettingsModelProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel> get() = b_getMessageCenterSettingsModelProvider
    internal val b_messageLooperThreadProvider: Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> get() = b_transferUtilProviderOf
    internal val b_messageMinder: Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> get() = b_getRestoreBinding
    internal val b_messageNotifierProvider: Provider<com.minonia.android.messaging.ui.MessageNotifier> get() = b_getMessageNotifierProvider
    internal val b_messagePresenterProvider: Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = unscoped { com.minonia.android.search.glue.SearchNavigatorImpl(b_getSearchIntentFactoryProvider.get(), b_getAnalyticsServiceProvider.get(), b_getFeatureManagerProvider, b_getCommonServiceProvider.get()) }
    internal val b_messageWrapperProvider: Provider<Any> = unbound("messageWrapperProvider")
    internal val b_messagingConfigurationsProvider: Provider<com.minonia.android.messaging.DefaultSmsAppHandler> get() = b_getMessagingFactory
    internal val b_miscProviderFactory: Provider<com.bridato.syncdrive.android.ui.application.MiscProviderFactory> get() = b_getMiscProviderFactory
    internal val b_mockableObjectProvider: Provider<com.minonia.mockable.java.lang.MockableObject> get() = b_getFeedbackProvider
    internal val b_modelHelperProvider: Provider<com.bridato.syncdrive.android.model.util.FragmentCache> get() = b_getFragmentCacheProvider
    internal val b_modelUtilsProvider: Provider<com.bridato.syncdrive.android.model.util.SessionTimer> get() = b_sessionTimerProvider
    internal val b_mostUsedTagsHandlerProvider: Provider<com.minonia.android.search.ui.manager.MostUsedTagsHandler> = shared { com.minonia.android.search.ui.manager.MostUsedTagsHandler(b_provideHintDao.get(), b_provideTaggingSearchProvider.get(), b_provideSearchPageModel.get(), b_provideMostUsedTagHintMapper.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_moveFilesHelperProvider: Provider<com.minonia.android.features.move.utils.MoveFilesHelper> get() = b_getMoveUtilsProvider
    internal val b_musicNativeIntegrationProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> get() = b_getIntentActivityManagerProvider
    internal val b_nabSyncServiceHandlerFactoryProvider: Provider<com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory> get() = b_getNabSyncServiceHandlerFactoryProvider
    internal val b_nabUiUtilsProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> get() = b_getNabUiUtilsProvider
    internal val b_nabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> get() = b_getNabUtilProvider
    internal val b_nabUtilProviderOf: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> get() = b_getNabUtilProvider
    internal val b_namedValuesProvider: Provider<com.bridato.syncdrive.android.model.NamedValues> = shared { com.bridato.syncdrive.android.ui.ActionNameProvider(b_getAppInfoProvider.get()) }
    internal val b_nativeIntegrationHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> get() = b_getOfflineModeManagerProvider
    internal val b_nativeIntegrationProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> get() = b_getLazyReceiver
    internal val b_networkSwitchingDialogsProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> get() = b_getNetworkSwitchingDialogsProvider
    internal val b_networkUtilProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_notificationAnalyticsProvider: Provider<com.minonia.android.notification.NotificationAnalytics> get() = b_getNotificationAnalyticsProvider
    internal val b_notificationAnalyticsProviderOf: Provider<com.minonia.android.notification.NotificationAnalytics> get() = b_getNotificationAnalyticsProvider
    internal val b_notificationManagerProvider: Provider<com.minonia.android.notification.NotificationManager> get() = b_getNotificationProvider
    internal val b_numberFormatProvider: Provider<java.text.NumberFormat> = Binding { module4.getNumberInstance() }
    internal val b_objectProviderOf: Provider<javax.inject.Provider<*>> = Binding { Binding<Any> { com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.RemoteDataEndPointImpl(b_provideItemsLoader.get(), b_getLogProvider.get(), b_provideCachedDescriptionTaskManager.get()) } }
    internal val b_offlineBannerViewModelFactory: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_createUxCapabilities
    internal val b_offlineBannerViewModelFactoryProvider: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_createUxCapabilities
    internal val b_offlineModeManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> get() = b_getOfflineModeManagerProvider
    internal val b_onlineProvider: Provider<com.minonia.android.share.api.MemoriesPwaListener> get() = b_getOnlineProvider
    internal val b_orientationManager: Provider<javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment>> = Binding { b_getStorageMeterFragmentProvider }
    internal val b_osWrapperFactory: Provider<com.minonia.mockable.android.os.BundleWrapper> get() = b_getOsWrapperFactory
    internal val b_osWrapperProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_packageManagerProvider: Provider<android.content.pm.PackageManager> get() = b_getPackageManagerProvider
    internal val b_packageNameHelperProvider: Provider<com.minonia.android.util.AppInfo> get() = b_getAppInfoProvider
    internal val b_pausedTransferMessageProviderProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider> get() = b_getMainActivityProvider
    internal val b_permissionManagerBindingOf: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> get() = b_getPermissionManagerProvider
    internal val b_permissionManagerProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> get() = b_getPermissionManagerProvider
    internal val b_permissionRequestManagerProvider: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> get() = b_getPermissionManagerProvider
    internal val b_permissionsProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_photoProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> get() = b_getPhotoProvider
    internal val b_placeholderHelperProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_playbackServiceProvider: Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> get() = b_getSncConfigManagerProvider
    internal val b_playlistHelperProvider: Provider<com.minonia.android.features.music.PlayNowStore> get() = b_providePlayNowStore
    internal val b_powerManagerProvider: Provider<android.os.PowerManager> = shared { application.getSystemService(android.os.PowerManager::class.java)!! }
    internal val b_preferenceManagerProvider: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_preferenceStoreProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> = Binding { b_getBasePreferencesProvider.get() as com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi }
    internal val b_preferencesApiProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> get() = b_getPreferenceStoreProvider
    internal val b_preferencesEndPointProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint> get() = b_getPreferencesProvider
    internal val b_preferencesProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> get() = b_preferenceStoreProvider
    internal val b_preferencesStoreProvider: Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> get() = b_getPreferenceStoreProvider
    internal val b_printFolderContractProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract(b_dbProviderOf.get()) }
    internal val b_printOrderProvider: Provider<com.minonia.android.features.prints.PrintDescriptionHandler> get() = b_printsFeature
    internal val b_printSelectionListenerProvider: Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> get() = b_getPrintServiceUtilProvider
    internal val b_printServiceCoordinatorUtil: Provider<com.minonia.android.features.printservice.util.PrintServiceActivityHandler> = shared { (com.minonia.android.features.prints.PrintSettingsFactory().get() as com.minonia.android.features.prints.PrintActivityHandler) }
    internal val b_printServiceProvider: Provider<com.minonia.android.print.service.api.PrintService2> = shared { com.minonia.android.print.service.nop.NopPrintService() }
    internal val b_printsFeature: Provider<com.minonia.android.features.prints.PrintDescriptionHandler> = unscoped { com.minonia.android.features.prints.PrintDescriptionHandler() }
    internal val b_printsService: Provider<com.minonia.android.features.printservice.util.PrintServiceListener> = Binding { b_printServiceCoordinatorUtil.get() as com.minonia.android.features.printservice.util.PrintServiceListener }
    internal val b_privateFolderAnalytics: Provider<com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics> get() = b_createPrivateFolderAnalytics
    internal val b_privateFolderAuthProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth> = shared { com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager(b_getUserValidationManagerProvider.get(), b_providePrivateFolderConfiguration.get(), b_getPreferenceManagerProvider.get(), b_provideAuthConfig.get(), b_getToastFactoryProvider.get(), b_providePrivateFolderAuthCallbacks.get(), b_dropOffRateAnalyticsProvider.get(), b_getLogProvider.get(), b_privateFolderAuthSessionProvider.get()) }
    internal val b_privateFolderAuthSessionProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession> = shared { com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession(b_providePrivateFolderConfiguration.get(), b_getLogProvider.get()) }
    internal val b_privateFolderFeatureManagerProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> get() = b_getPrivateFolderProvider
    internal val b_privateFolderLocalCacheDatabaseProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> get() = b_providePrivateFolderThumbnailTask
    internal val b_privateFolderModelProvider: Provider<com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel> = shared { com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModelImpl(b_getLogProvider.get(), b_getPreferenceManagerProvider.get(), b_providePrivateFolderRepository.get(), b_provideDispatcherProvider.get(), b_provideFeatureChecker) }
    internal val b_privateFolderNavigatorProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> get() = b_getPrivateFolderProvider
    internal val b_privateFolderProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> get() = b_getPrivateFolderProvider
    internal val b_privateVaultDatabaseProvider: Provider<com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase> = shared { com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase(application, b_getPreferenceManagerProvider.get(), b_getLogProvider.get(), b_provideUpgradeHandler.get()) }
    internal val b_provideAbTestingCampaignProcessor: Provider<com.minonia.android.analytics.service.localytics.AbTestingCampaignProcessor> = shared { com.minonia.android.analytics.service.localytics.AbTestingCampaignProcessor(b_provideAbTestingStore.get()) }
    internal val b_provideAbTestingStore: Provider<com.minonia.android.analytics.service.localytics.AbTestingStore> = shared { com.minonia.android.analytics.service.localytics.AbTestingStore(application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), com.google.gson.Gson(), b_getLogProvider.get()) }
    internal val b_provideAccountPropertiesManagerFactory: Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> get() = b_accountPropertiesManagerProvider
    internal val b_provideActivityLauncherProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> get() = b_getOrientationProvider
    internal val b_provideActivityRuntimeStateProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> get() = b_getActivityRuntimeStateProvider
    internal val b_provideActivityTimeTracker: Provider<com.bridato.syncdrive.android.ui.analytics.ActivityTimeTracker> = shared { com.bridato.syncdrive.android.ui.analytics.ActivityTimeTracker(b_getAnalyticsServiceProvider.get(), java.util.concurrent.Executors.newSingleThreadScheduledExecutor(), b_getSncConfigManagerProvider.get()) }
    internal val b_provideAlarmTimerManager: Provider<com.bridato.syncdrive.android.model.util.AlarmTimerManager> = shared { com.bridato.syncdrive.android.model.util.AlarmTimerManager(application, b_getPreferencesProvider.get(), b_logProvider.get(), b_getConfigurationProvider.get(), application.getSystemService(android.app.AlarmManager::class.java)!!, b_getSncConfigManagerProvider.get(), b_getBuildWrapperFactory.get(), b_provideBackgroundAnalyticsTracker.get(), b_getFeatureManagerBinding.get()) }
    internal val b_provideAlbumHeaderFactory: Provider<com.minonia.android.analytics.albumheader.AlbumHeaderFactory> get() = b_cancelAllDownloadTaskProvider
    internal val b_provideAlbumHeroMarker: Provider<com.bridato.syncdrive.android.model.util.AlbumHeroMarker> = shared { (com.bridato.syncdrive.android.model.util.AlbumHeroMarkerFactory(b_provideMediaTypeResolver).get() as com.bridato.syncdrive.android.model.util.AlbumHeroMarker) }
    internal val b_provideAlbumHeroMarkerFactory: Provider<com.bridato.syncdrive.android.model.util.AlbumHeroMarkerFactory> = shared { com.bridato.syncdrive.android.model.util.AlbumHeroMarkerFactory(b_provideMediaTypeResolver) }
    internal val b_provideAlbumIntents: Provider<com.bridato.syncdrive.android.ui.util.AlbumIntents> = shared { com.bridato.syncdrive.android.ui.util.AlbumIntents() }
    internal val b_provideAlertDialogBuilderFactory: Provider<com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory> = shared { com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory() }
    internal val b_provideAlbumThumbnailLoader: Provider<com.minonia.android.tagging.album.AlbumThumbnailLoader> = shared { com.minonia.android.search.glue.SearchUiThumbnailsProviderImpl(b_getLogProvider.get(), application, b_getOsWrapperFactory.get(), b_getContentResolverProvider.get(), b_provideImageLoader.get(), b_getGridSizeUtilsProvider.get(), b_imageLoaderProvider.get(), b_thumbnailUrlProviderBinding.get(), b_getFileContentMapperProvider.get(), b_getPictureRetrieverProvider.get(), b_getUtilProvider3.get(), b_getThumbnailProvider2.get(), b_getThumbnailViewCreatorProvider.get(), b_getDescriptionItemClickVisitorFactoryProvider.get(), b_getDescriptionVisitorUtil.get(), b_getDescriptionProvider, b_providePlaylistDescriptionRetriever.get(), b_getGuiDescriptionProvider.get(), b_provideDispatcherProvider.get(), b_getThumbnailLoader.get(), b_getMemoryConfigProvider.get(), b_getFormatUtilsProvider.get(), b_getFeatureManagerProvider, b_getOrientationProvider.get()) }
    internal val b_provideAnalyticsCampaignServicesFactory: Provider<com.minonia.android.analytics.api.DeepLinkHandler> get() = b_deepLinkHandlerProvider
    internal val b_provideAnalyticsDependencyFactory: Provider<com.minonia.android.analytics.service.group.AnalyticsDependencyFactory> = shared { com.minonia.android.analytics.service.group.AnalyticsDependencyFactory(null, b_getNetworkProvider, 4) }
    internal val b_provideAnalyticsInitializer: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsInitializer> = shared { com.bridato.syncdrive.android.ui.analytics.AnalyticsInitializer(b_getLogProvider.get(), application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), unbound<Any?>("AnalyticsInitializer.permissionChecker"), b_getNabUtilProvider.get(), application, b_getAnalyticsServiceProvider.get(), b_provideInboxManager.get(), b_userAgentBuilderProvider.get(), b_preferenceStoreProvider.get(), b_getNabUiUtilsProvider.get(), b_getFeatureManagerBinding, b_analyticsProviderOf.get()) }
    internal val b_provideAnalyticsLaunchTracker: Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsLaunchTracker> = shared { com.bridato.syncdrive.android.ui.analytics.AnalyticsLaunchTracker(b_getAnalyticsServiceProvider.get(), b_getMigrationProvider.get(), application.packageManager, b_getLazyReceiver.get(), b_getLogProvider.get(), b_getReachabilityProvider.get(), application, b_getNabUtilProvider.get(), b_getFeatureManagerBinding) }
    internal val b_provideAnalyticsMapper: Provider<com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper> = shared { com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper }
    internal val b_provideAnalyticsMarker: Provider<com.minonia.android.analytics.api.AnalyticsMarker> = shared { com.bridato.syncdrive.android.model.analytics.NoOpAnalyticsApi() }
    internal val b_provideAnalyticsServiceBinding: Provider<com.minonia.android.analytics.api.AnalyticsService> get() = b_getAnalyticsServiceProvider
    internal val b_provideAnalyticsSessionManagerProvider: Provider<com.minonia.android.analytics.api.LegacyActivityHook> get() = b_getLegacyActivityHookProvider
    internal val b_provideAndroidRoot: Provider<com.minonia.android.AndroidRoot> = shared { com.minonia.android.AndroidRoot() }
    internal val b_provideAppComponent: Provider<com.bridato.syncdrive.android.ui.application.AppComponent> = shared { com.bridato.syncdrive.android.ui.application.AppComponent(com.torsavio.android.systeminfo.SwitchingProvider(b_cursorDescriptionBuilderProvider, b_storageManagerProvider, b_getLogProvider, Binding<android.content.ContentResolver> { application.contentResolver }, 1), 7) }
    /** The push client LocalyticsService hands each push to: the Firebase push callback (id 2), built when the first push arrives. */
    internal val b_provideAppComponentFactory: Provider<com.bridato.syncdrive.android.model.util.AppComponentFactory> = shared { com.bridato.syncdrive.android.model.util.AppComponentFactory(Binding<android.content.Context> { application }, b_getLogProvider, b_getAnalyticsConfigurationsProvider, b_providePushNotificationHandler, b_deepLinkHandlerProvider, 2) }
    internal val b_providePushNotificationHandler: Provider<com.bridato.syncdrive.android.ui.pushnotification.PushNotificationHandler> = shared { com.bridato.syncdrive.android.ui.pushnotification.PushNotificationHandler(b_getLogProvider.get(), b_provideRichPushNotificationHandler.get()) }
    /** The rich push handler that PushNotificationHandler hands each received push bundle to; the client id is the backup content provider URI, as the handler factory reads it. */
    internal val b_provideRichPushNotificationHandler: Provider<com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationHandler> = unscoped { com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationHandler(application, b_getNotificationProvider.get(), b_getAppUpdateHandlerProvider.get(), b_getLogProvider.get(), b_getAppBinding.get(), b_provideDeepLinkResolver.get(), b_getContentResolverProvider.get(), b_getNetWrapperProvider.get(), b_provideContentProviderUri.get(), b_providePushMessageParser.get(), b_getOrientationProvider.get(), b_provideRichPushNotificationTaskFactory.get()) }
    /** The assisted factory of RichPushNotificationTask: the graph's dependencies plus the extras of one push. */
    internal val b_provideRichPushNotificationTaskFactory: Provider<com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationTask.Factory> = shared { object : com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationTask.Factory { override fun create(pushExtras: android.os.Bundle?) = com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationTask(b_provideDispatcherProvider.get(), b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_getNotificationProvider.get(), b_getThumbnailLoader.get(), pushExtras) } }
    internal val b_provideAppConfigDependencyFactory: Provider<com.minonia.android.appconfigs.AppConfigDependencyFactory> = shared { com.minonia.android.appconfigs.AppConfigDependencyFactory(b_provideAppModule.get(), unbound<Any?>("AppConfigDependencyFactory.firstProvider"), unbound<Any?>("AppConfigDependencyFactory.secondProvider"), missing("AppConfigDependencyFactory.thirdProvider"), missing("AppConfigDependencyFactory.factory"), missing("AppConfigDependencyFactory.type")) }
    internal val b_provideAppConfigStore: Provider<com.minonia.android.appconfigs.AppConfigStore> = shared { com.minonia.android.appconfigs.AppConfigStore() }
    internal val b_provideAppEventTracker: Provider<com.minonia.android.features.appfeedback.appevent.AppEventTracker> = shared { com.minonia.android.features.appfeedback.appevent.AppEventTracker(b_getAppFeedbackConfigProvider.get(), b_provideParamsManager.get()) }
    internal val b_provideAppFeedbackViewFactory: Provider<com.bridato.syncdrive.android.ui.appfeedback.view.AppFeedbackViewFactory> = shared { com.bridato.syncdrive.android.ui.appfeedback.view.AppFeedbackViewFactory(b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_getPlaceholderHelperProvider.get()) }
    internal val b_provideAppInfo: Provider<com.minonia.android.features.appfeedback.utils.AppInfo> = shared { com.minonia.android.features.appfeedback.utils.AppInfo(application) }
    internal val b_provideAppInfoFactory: Provider<com.minonia.android.util.AppInfo> get() = b_appInfoProvider
    internal val b_provideAppLaunchIntentProvider: Provider<com.minonia.android.notification.applaunch.AppLaunchIntentProvider> = shared { com.minonia.android.notification.applaunch.AppLaunchPendingIntentProvider(application, b_getContentResolverProvider.get(), b_provideAppWrapper.get()) }
    internal val b_provideAppModule: Provider<com.minonia.android.di.AppModule> = shared { com.minonia.android.di.AppModule() }
    internal val b_provideAppServiceFactory: Provider<com.bridato.syncdrive.android.model.util.AppServiceFactory> = shared { com.bridato.syncdrive.android.model.util.AppServiceFactory(b_getPlansProvider, b_getLogProvider, 8) }
    internal val b_provideAppServiceFactory_: Provider<com.bridato.syncdrive.android.model.manager.AppServiceFactory> = shared { com.bridato.syncdrive.android.model.manager.AppServiceFactory(null, unbound<Any?>("AppServiceFactory.dependencyProvider"), missing("AppServiceFactory.providerId")) }
    internal val b_provideAppVersionStore: Provider<com.bridato.syncdrive.android.model.util.AppVersionStore> = shared { com.bridato.syncdrive.android.model.util.AppVersionStore(b_getPreferenceManagerProvider.get(), b_getAppInfoProvider.get()) }
    internal val b_provideAppWrapper: Provider<com.minonia.mockable.android.app.AppWrapper> = shared { com.minonia.mockable.android.app.AppWrapper() }
    internal val b_provideApplicationInstanceProviderFactory: Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> get() = b_getGridSizeUtilsProvider
    internal val b_provideApplicationServiceFactory: Provider<com.bridato.syncdrive.android.model.application.ApplicationServiceFactory> = shared { com.bridato.syncdrive.android.model.application.ApplicationServiceFactory(module26, b_getNetworkProvider, 21) }
    internal val b_provideApplicationStringProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationStringProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationStringProvider(null, b_provideRemoteNotificationConfigProvider, 1) }
    internal val b_provideAssetQueryProvider: Provider<com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider> = shared { com.minonia.mobilecomponents.android.assetscanner.impl.LocalDescriptionFactoryImpl(b_provideScanDuplicateTracker.get(), b_provideCursorHelper.get(), b_getLogProvider.get(), b_storageManagerProvider.get(), b_getTimeoutProvider.get(), b_provideMediaCursorMapper.get()) }
    internal val b_provideAssetScannerSdkManager: Provider<com.minonia.android.assetscanner.integration.AssetScannerSdkManager> = shared { com.minonia.android.assetscanner.integration.AssetScannerSdkManager_Factory(b_logProvider, b_getContextProvider, b_providePhotoVideoAssetScanner, b_provideDocumentAssetScanner, b_provideMusicAssetScanner, b_cursorDescriptionBuilderProvider, b_storageManagerProvider, b_excludePathValidatorFactory.get(), b_getTimeoutProvider, b_getConfigurationBinding, b_provideAppComponent.get(), b_provideMediaScanObserver, b_provideSongScanObserver, b_getLocalMediaManagerFactory, b_getSyncConfigPrefHelper, b_provideLocalFileHelper, b_getPermissionCheckerProvider).get() as com.minonia.android.assetscanner.integration.AssetScannerSdkManager }
    /** The exclude path validator factory the asset scanner manager checks scan paths with, as one instance provider. */
    internal val b_excludePathValidatorFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.android.assetscanner.integration.validator.ValidatorFactoryImpl.create(com.minonia.android.assetscanner.integration.validator.ValidatorFactory(b_getLogProvider, b_getSettingsProvider, b_getSncConfigManagerProvider)) }
    /** The document asset scanner: it loads the local documents through the local items loader. */
    internal val b_provideDocumentAssetScanner: Provider<com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner> = shared { com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner(b_provideObserverStore.get(), b_provideLocalItemsLoader.get(), b_mediaLoadListener.get()) }
    /** The music asset scanner: its music handler thread (the asset scanner factory's) observes the audio table and reports changes to the scanner itself. */
    internal val b_provideMusicAssetScanner: Provider<com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner> = shared { com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner(b_provideObserverStore.get(), application, com.minonia.mobilecomponents.android.assetscanner.manager.AssetScannerFactory(Binding<android.content.Context> { application }, b_provideAssetQueryProvider, b_provideCursorHelper, b_getLogProvider, b_mediaTableObserverFactory.get(), Binding<com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver.MediaChangeListener> { b_provideMusicAssetScanner.get() }, b_getTimeoutProvider, b_storageManagerProvider).get() as com.minonia.mobilecomponents.android.assetscanner.manager.MusicHandlerThread, b_provideLocalItemsLoader.get(), b_mediaLoadListener.get()) }
    /** The photo and video scan observer (the service factory's kind 4): pending items go to the local media manager (case 21 of the user util provider factory). */
    internal val b_provideMediaScanObserver: Provider<com.minonia.android.assetscanner.integration.MediaScanObserver> = shared { com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory(4, b_provideAppComponent.get(), b_getLogProvider, com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory(b_getLocalMediaManagerFactory, 21)).get() as com.minonia.android.assetscanner.integration.MediaScanObserver }
    /** The song scan observer (the integration switching factory's id 0): pending songs go to the local media manager (case 21 of the user util provider factory). */
    internal val b_provideSongScanObserver: Provider<com.minonia.android.assetscanner.integration.SongScanObserver> = shared { com.minonia.android.assetscanner.integration.SwitchingFactory(com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory(b_getLocalMediaManagerFactory, 21), b_getLogProvider, b_provideAppComponent.get(), 0).get() as com.minonia.android.assetscanner.integration.SongScanObserver }
    internal val b_provideAtpApi: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.AtpApi> = shared { com.minonia.mobilecomponents.android.authentication.atpapi.AtpApi(b_provideAtpSessionManager.get()) }
    internal val b_provideAtpConfigRegistrar: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.snc.AtpConfigRegistrar> = shared { com.minonia.mobilecomponents.android.authentication.atpapi.snc.AtpConfigRegistrar(b_getLogProvider.get(), b_getSncManagerProvider.get(), b_provideAtpSessionConfig.get()) }
    internal val b_provideAtpConfigurationWrapper: Provider<com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper> = shared { com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpConfigurationWrapper(b_getLogProvider.get()) }
    internal val b_provideAtpErrorCallback: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback> = shared { com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpCallbackAdapter(b_provideAuthSdkCallbackWrapper.get()) }
    internal val b_provideAtpListener: Provider<com.minonia.android.authentication.atp.AtpListener> = shared { com.minonia.android.search.glue.TaggingLoginHandler(b_provideEnoughPeopleChecker.get(), b_getConfigurationBinding.get(), b_provideSearchTaggingManager.get()) }
    internal val b_provideAtpResponseHandler: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpResponseHandler> = shared { com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpResponseHandler(b_getLogProvider.get(), b_provideAtpErrorCallback.get(), b_getNetworkProvider.get()) }
    internal val b_provideAtpSessionConfig: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig> = shared { com.minonia.android.authentication.atp.AtpConfigProvider(b_getObserverBuilderTwo.get(), b_getSncConfigManagerProvider.get(), b_getUtilityProvider2.get(), b_userAgentBuilderProvider.get(), b_provideAuthFallback.get(), b_getObserverBuilderThree.get(), b_getFeatureManagerBinding, application.resources) }
    internal val b_provideAtpSessionManager: Provider<com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpSessionManager> = shared { com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpSessionManager(b_provideNetworkApiProvider.get(), b_provideAtpResponseHandler.get(), b_getLogProvider.get(), b_getTextUtilsProvider.get(), b_provideAtpConfigRegistrar.get(), b_provideAtpErrorCallback.get()) }
    /** The PAI account and token API, from the network manager under its request type. */
    internal val b_provideAttApi: Provider<com.minonia.android.authentication.att.network.api.AttApi> = Binding { b_getNetworkProvider.get().getRetrofitApi(0x12001000) as com.minonia.android.authentication.att.network.api.AttApi }
    /** The SNAP and HaloC authentication, built by the switching factory under its id. */
    internal val b_provideAttAuthentication: Provider<com.minonia.android.auth.att.AttAuthentication> = shared { com.bridato.syncdrive.android.model.util.sync.ProviderFactory(b_getLogProvider, 3).get() as com.minonia.android.auth.att.AttAuthentication }
    /** Reports the stored AT&T token as the authentication status. */
    internal val b_provideAttAuthenticationStatus: Provider<com.minonia.android.auth.att.AttAuthenticationStatus> = shared { com.minonia.android.auth.att.AttAuthenticationStatus(b_provideAttTokenStore.get()) }
    /** Builds the AT&T authenticator model for a presenter. */
    internal val b_provideAttAuthenticatorFactory: Provider<com.minonia.android.authentication.att.ui.model.AttAuthenticator.AuthenticatorFactory> = shared { com.minonia.android.authentication.att.ui.model.AttModelFactoryProvider.create(com.minonia.android.authentication.att.ui.model.AttModelFactory(b_getLogProvider, b_getContextProvider, b_getConfigurationProvider, b_attAuthSettingsProvider, b_provideAttAuthentication, b_getAppInfoProvider)).get() as com.minonia.android.authentication.att.ui.model.AttAuthenticator.AuthenticatorFactory }
    internal val b_provideAttTokenStore: Provider<com.minonia.android.auth.att.AttTokenStore> = shared { com.minonia.android.auth.att.BotDefenderPreferences(b_preferenceStoreProvider.get()) }
    /** Builds the AT&T token provisioning model for a presenter. */
    internal val b_provideAttTokenProvisionerFactory: Provider<com.minonia.android.authentication.att.ui.model.AttTokenProvisioner.AttTokenProvisionerFactory> = shared { com.minonia.android.authentication.att.ui.model.AttPresenterModelFactoryProvider.create(com.minonia.android.authentication.att.ui.model.AttPresenterModelFactory(b_getLogProvider, b_getGsonProvider, b_getLazyBinding, b_getReachabilityProvider, b_provideRequestHeaders, b_provideAttApi, b_getAuthApiProvider, b_attAuthSettingsProvider, b_getAttCloudSetupProvider, b_provideMustUseHaloCOnceFeature, b_getBackupNotificationProvider, b_getUtilityProvider2, b_preferenceStoreProvider, b_provideAttAuthenticationStatus, b_provideAuthenticationCallback)).get() as com.minonia.android.authentication.att.ui.model.AttTokenProvisioner.AttTokenProvisionerFactory }
    internal val b_provideAuthCallback: Provider<com.bridato.syncdrive.android.model.auth.AuthCallback> = shared { com.bridato.syncdrive.android.ui.auth.AuthCallbackHandler(b_getIntentActivityManagerProvider, b_provideAuthenticationCallbackWrapper.get(), b_getNabUtilProvider.get(), application) }
    internal val b_provideAuthConfig: Provider<com.minonia.android.AuthConfig> = shared { com.minonia.android.privatefolder.configuration.ApiConfigUrlProvider(b_getConfigurationBinding.get()) }
    /** The background re-authentication the ATP session falls back to when it has no context token. */
    internal val b_provideAuthFallback: Provider<com.bridato.syncdrive.android.model.nab.AuthFallback> = shared { com.minonia.android.authentication.att.backgroundauthentication.AttAuthFallback(b_getNetworkProvider.get(), b_getLogProvider.get(), b_provideBackgroundAuthenticator.get(), b_getAuthApiProvider, b_getUtilityProvider2.get(), b_attAuthSettingsProvider.get(), b_getAnalyticsServiceProvider.get(), b_getNabUtilProvider.get(), b_provideBackUpLogoutHelper) }
    internal val b_provideAuthSdkCallbackWrapper: Provider<com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper> = shared { com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper(b_getLogProvider.get()) }
    /** Told by the ATP session when authentication starts and when it stops. */
    internal val b_provideAuthStateListener: Provider<com.bridato.syncdrive.android.model.auth.AuthStateListener> = shared { com.bridato.syncdrive.android.model.auth.AuthenticationListenerImpl(b_getDigitalVaultBackUpService, b_getDownloadTransportBinding, b_getLogProvider.get(), b_preferenceStoreProvider.get(), b_provideAuthCallback.get(), b_getSyncConfigPrefHelper, b_provideBackgroundAnalyticsTracker, b_getNotificationProvider.get()) }
    internal val b_provideAuthTokenProvider: Provider<com.minonia.android.authentication.AuthTokenProvider> = shared { com.minonia.android.authentication.EncryptedTokenStore(application, b_provideTextCipher.get()) }
    internal val b_provideAuthenticationCallback: Provider<com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback> = shared { com.minonia.android.auth.att.OnboardingAuthListener(b_getLogProvider.get(), application, b_getOrientationProvider.get(), b_getFeatureManagerProvider.get(), b_getOnboardingCoordinatorProvider) }
    internal val b_provideAuthenticationCallbackWrapper: Provider<com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper> = shared { com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper(b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_provideAuthenticationHelper: Provider<com.bridato.syncdrive.android.model.auth.AuthenticationHelper> = shared { com.bridato.syncdrive.android.model.auth.AuthenticationHelperImpl(b_getLogProvider.get(), b_getLazyBinding.get(), b_getUtilityProvider2.get(), b_getTextUtilsProvider.get(), b_getAnalyticsServiceProvider.get(), b_getNabSyncManagerProvider.get(), b_getAppInfoProvider.get(), b_provideSngEndpoint.get(), b_getConfigurationBinding.get(), b_getReachabilityProvider.get(), b_getPreferenceManagerProvider.get(), b_provideDataStorage.get(), b_getFileProvider.get(), b_usageModel.get(), b_getSyncDvUtilFactory.get(), b_provideAuthCallback.get(), b_provideAppVersionStore.get(), b_createAuthSession.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_provideAuthenticationListener: Provider<com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener> = Binding { b_getAppBinding.get() as com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener }
    internal val b_provideAuthenticationManager: Provider<com.minonia.mobilecomponents.android.authentication.managers.AuthenticationManager> = shared { com.minonia.mobilecomponents.android.authentication.managers.AuthenticationManager(b_provideAtpApi.get(), b_provideAuthSdkCallbackWrapper.get(), b_provideAtpConfigurationWrapper.get(), b_provideSsoHelper.get()) }
    internal val b_provideAuthenticationManagerWrapper: Provider<com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper> = shared { com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper(b_provideAuthenticationManager.get()) }
    internal val b_provideAuthenticationService: Provider<com.minonia.nab.vox.service.AuthenticationService> = shared { com.minonia.nab.vox.sdk.proxy.AuthenticationProxy(b_getLogProvider.get(), b_userAgentBuilderProvider.get(), b_getUtilityProvider2.get(), b_getAppBinding.get(), b_getObserverBuilderTwo.get()) }
    internal val b_provideAuthenticationStorageProvider: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_provideAuthenticationValidator: Provider<com.bridato.syncdrive.android.model.util.AuthenticationValidator> = shared { com.bridato.syncdrive.android.model.util.AuthenticationValidator(b_getLogProvider.get(), b_getUtilityProvider2.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_provideBackUpLogoutHelper: Provider<com.minonia.android.features.logout.BackUpLogoutHelper> = shared { com.minonia.android.features.logout.LogoutHelper2(b_getLogProvider.get(), application, b_getSncConfigManagerProvider.get(), b_getSyncConfigPrefHelper.get(), b_preferenceStoreProvider.get(), b_getPreferenceManagerProvider.get(), unbound<Any?>("LogoutHelper2.vaultSyncInfoListController"), b_getThumbnailProvider2.get(), b_getSyncMemberProvider.get(), b_getRcsFeatureCheckerProvider.get(), unbound<Any?>("LogoutHelper2.vaultOrigin"), unbound<Any?>("LogoutHelper2.lastOpenedCollage"), unbound<Any?>("LogoutHelper2.cacheSizeInBytes"), application.getSharedPreferences(application.packageName + "_preferences", android.content.Context.MODE_PRIVATE), unbound<Any?>("LogoutHelper2.loginServerUrl"), unbound<Any?>("LogoutHelper2.lastLoggedIn"), b_getTextUtilsProvider.get(), b_getDvUserProvider.get(), b_getThumbnailManagerComponent.get(), missing("LogoutHelper2.localBroadcastFilterFactories"), b_getSettingsDatabaseProvider.get(), b_getContentResolverProvider.get(), b_getAppInfoProvider.get(), b_getLocalBroadcastManagerProvider.get()) }
    internal val b_provideBackUpManager: Provider<com.minonia.mobilecomponents.android.common.backup.manager.BackUpManager> = shared { (com.minonia.mobilecomponents.android.common.backup.manager.BackupManagerFactory().get() as com.minonia.mobilecomponents.android.common.backup.manager.BackUpManager) }
    internal val b_provideBackUpManagerProxy: Provider<com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy> = shared { com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy(b_provideBackUpManager.get()) }
    internal val b_provideBackUpStatusCardModel: Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel> = shared { com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel(b_getLogProvider.get(), b_provideBackupModel.get(), application, b_getSyncConfigPrefHelper.get(), b_getOrientationProvider.get(), b_getLocalMediaManagerFactory.get(), b_createLocalDescriptionProvider.get(), b_getNabSyncManagerProvider.get(), b_getConfigurationBinding.get(), b_provideHomeBackupAnalytics.get(), b_getAnalyticsServiceProvider.get(), application.getSystemService(android.app.ActivityManager::class.java)!!, b_provideErrorCallback.get(), b_getReachabilityProvider.get(), b_getNabUtil.get(), b_preferenceStoreProvider.get(), b_getRcsFeatureCheckerProvider.get(), b_getRestoreBinding.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideBackUpSyncAdapter: Provider<com.minonia.nab.sync.BackUpSyncAdapter> = unscoped { com.minonia.nab.sync.BackUpSyncAdapter(b_getNabSyncManagerProvider.get(), java.lang.ref.WeakReference(com.minonia.nab.sync.BackUpObserverRegistry())) }
    internal val b_provideBackgroundAnalyticsTracker: Provider<com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker> = shared { com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker(application.resources, b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_analyticsProviderOf.get(), b_getFeatureManagerBinding.get(), b_getSyncStateControllerProvider.get(), b_getFeedbackProvider.get()) }
    /** Runs AT&T authentication and provisioning without UI; a new one on each get. */
    internal val b_provideBackgroundAuthenticator: Provider<com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthenticator> = unscoped { com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthFactory(com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_provideAttAuthenticatorFactory.get()), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_provideAttTokenProvisionerFactory.get()), b_getLogProvider, b_getContextProvider, b_getBackupNotificationProvider, b_getFeedbackProvider).get() as com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthenticator }
    internal val b_provideBackgroundTaskFactoryHolder: Provider<com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder> = shared { com.minonia.android.workmanager.factory.BackgroundTaskFactoryHolder(b_getLogProvider.get(), b_provideWorkerTaskFactory.get()) }
    internal val b_provideBackgroundTaskRegistry: Provider<com.minonia.mobilecomponents.android.backgroundtasks.BackgroundTaskRegistry> = shared { com.minonia.mobilecomponents.android.backgroundtasks.BackgroundTaskRegistry(b_getLogProvider.get(), b_provideBackgroundUploadCapability.get(), b_provideCloudSdkSyncTasks.get()) }
    internal val b_provideBackgroundUploadCapability: Provider<com.minonia.mobilecomponents.android.backgroundtasks.BackgroundUploadCapability> = shared { com.minonia.mobilecomponents.android.backgroundtasks.BackgroundUploadCapability(b_getLogProvider.get(), b_getSyncConfigPrefHelper, b_getFeatureManagerBinding, b_provideBackupTimingProvider.get(), b_provideBackgroundAnalyticsTracker) }
    /** The backup timing configuration (variant 1 of the factory), built anew on each get from the log, the sync and SNC settings, the configuration properties and the scheduler. */
    internal val b_provideBackupTimingProvider: Provider<com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory> = shared { com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory(b_getLogProvider, b_getSyncConfigPrefHelper, b_getSncConfigManagerProvider, b_getConfigurationProvider, b_provideBackupTimeScheduler, 1) }
    internal val b_provideBackupAnalytics: Provider<com.bridato.syncdrive.android.model.analytics.BackupAnalytics> = shared { com.bridato.syncdrive.android.model.analytics.BackupAnalytics(b_getAnalyticsServiceProvider.get(), b_getNabUtil.get(), b_getNetworkProvider.get(), b_getFeatureManagerBinding) }
    /** The application-wide coroutine scope: the graph's shared CoroutinesLauncher (no Job of its own, outlives any screen). */
    internal val b_provideApplicationScope: Provider<kotlinx.coroutines.CoroutineScope> = unscoped { b_getNetworkUtilProvider.get() }
    internal val b_provideMmBackUpObserverStore: Provider<com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore> = shared { com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore(b_provideDispatcherProvider.get()) }
    internal val b_provideMmRestoreObserverStore: Provider<com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore> = shared { com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore(b_provideDispatcherProvider.get()) }
    internal val b_provideMessageFactory: Provider<com.minonia.mobilecomponents.android.messageminder.MessageFactory> = unbound("MessageFactory")
    internal val b_provideMessageDataClasses: Provider<List<com.minonia.mobilecomponents.android.common.dataclasses.DataClass2>> = unbound("MessagesService.dataClassTransferBackUp")
    internal val b_provideMessageRestoreDataClass: Provider<com.minonia.mobilecomponents.android.common.dataclasses.DataClass2> = unbound("MessagesService.dataClassTransferRestore")
    /** MessagesServiceFactoryImpl over ChangesRequest in its factory role: each create reads these providers. */
    internal val b_provideMessagesServiceFactory: Provider<com.minonia.mobilecomponents.android.messageminder.MessagesService.MessagesServiceFactory> = shared { com.minonia.mobilecomponents.android.messageminder.MessagesServiceFactoryImpl.createProvider(com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequest(b_provideMessageFactory, b_provideMmBackUpObserverStore, b_provideMmRestoreObserverStore, b_getRcsFeatureCheckerProvider, b_provideMessageMinderApi, b_getLogProvider, b_getDbProviderOf.get(), b_provideMessageDataClasses, b_provideMessageRestoreDataClass)).get() as com.minonia.mobilecomponents.android.messageminder.MessagesService.MessagesServiceFactory }
    internal val b_provideBackUpSkipAnalyticsProvider: Provider<com.minonia.android.backupskip.BackUpSkipAnalyticsProvider> = shared { com.minonia.android.backupskip.BackupSkipFactory(b_provideApplicationScope, b_getSncConfigManagerProvider, b_getPreferenceManagerProvider, b_getSchedulerProvider, b_getReachabilityProvider, b_getDbProviderOf.get(), b_getUtilityProvider2, b_provideMessagesServiceFactory, b_getNabSyncManagerProvider, b_getNabUtil, b_getContextProvider, b_getLogProvider).get() as com.minonia.android.backupskip.BackUpSkipAnalyticsProvider }
    internal val b_provideBackupListener: Provider<com.minonia.mobilecomponents.android.common.backup.BackupListener> = shared { com.minonia.android.features.backup.CloudAppBackup(application, b_provideNotificationController.get(), b_provideMediaBackupTaskFactory.get(), b_logProvider.get(), b_getReachabilityProvider.get(), b_getConfigurationBinding.get(), b_provideSyncPreferences.get(), unbound("CloudAppBackup.syncConfigurationPrefHelperProvider"), b_uploadTaskProviderProvider.get(), b_getMediaProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_getNabSyncServiceHandlerFactoryProvider.get(), b_provideBackupAnalytics.get(), b_getAccountPropertiesManagerProvider.get(), application.getSystemService(android.app.NotificationManager::class.java)!!, b_getPermissionManagerProvider, b_provideAnalyticsMapper.get(), b_provideSyncAnalyticsRecorder.get(), b_provideBackUpSyncAdapter.get(), null, b_provideBackUpSkipAnalyticsProvider.get(), javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> { b_getFeatureManagerProvider.get() }, b_getContentResolverProvider.get(), b_getServiceHelperProvider.get(), unbound("CloudAppBackup.backUpHelperProvider"), b_getSyncUtilsProvider.get(), b_getNabSyncManagerProvider.get(), b_getUtilityProvider2.get(), b_getNetworkProvider.get(), b_provideSngEndpoint.get(), b_getSncConfigRequestProvider.get(), b_provideSessionListener.get(), b_mediaNewFolderHandlerFactory.get(), b_getAppFeedbackManagerProvider.get(), b_getPermissionManagerProvider, b_provideBackgroundAnalyticsTracker.get(), b_provideSignInNotificationHelper.get(), b_provideAuthenticationValidator.get(), b_getSyncDvUtilFactory.get(), b_provideUploadStatusNotifier.get()) }
    internal val b_provideBackupModel: Provider<com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel> = shared { com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel() }
    internal val b_provideBackupObserverProvider: Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> get() = b_backupObserverProvider
    internal val b_provideBackupSettingHelperFactory: Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> get() = b_getBackupSettingHelperFactory
    internal val b_provideBackupTimeScheduler: Provider<com.minonia.android.utils.BackupTimeScheduler> = shared { com.minonia.android.utils.BackupTimeScheduler(b_getLogProvider.get()) }
    internal val b_provideBaseBundleHelper: Provider<com.bridato.syncdrive.android.model.util.bundlehelper.BaseBundleHelper> = shared { com.bridato.syncdrive.android.model.util.bundlehelper.BaseBundleHelper(b_getSncConfigManagerProvider.get(), b_getOsWrapperFactory.get()) }
    internal val b_provideBaseThumbnailProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.BaseThumbnailProvider> = shared { com.bridato.syncdrive.android.model.thumbnails.BaseThumbnailProvider(b_getThumbnailProvider2.get(), b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_imageLoaderProvider.get()) }
    internal val b_provideBasicConfiguration: Provider<com.minonia.salt.configuration.modules.BasicConfiguration> = shared { com.bridato.syncdrive.android.model.salt.config.BasicSaltConfigurationImpl(com.minonia.android.di.ConfigValueProvider(null, b_getSncConfigManagerProvider, 2).get() as String) }
    internal val b_provideBasicSaltModuleWrapper: Provider<com.bridato.syncdrive.android.model.salt.config.BasicSaltModuleWrapper> = shared { com.bridato.syncdrive.android.model.salt.config.BasicSaltModuleWrapper(b_provideBasicConfiguration.get(), null) }
    internal val b_provideBatteryAnalytics: Provider<com.minonia.android.features.battery.BatterySaverAnalytics> get() = b_batteryAnalytics
    internal val b_provideBatteryUtil: Provider<com.minonia.android.features.battery.BatteryUtil> = shared { com.minonia.android.features.battery.BatteryUtil(application) }
    internal val b_provideBitmapRotator: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.BitmapRotator> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.BitmapRotator() }
    internal val b_provideBotDefenderCallback: Provider<com.minonia.android.auth.att.client.haloc.BotDefenderCallback> = shared { com.minonia.android.auth.att.client.haloc.BotDefenderCallback(b_getLogProvider.get(), b_provideAttTokenStore.get()) }
    internal val b_provideBundleFactoryProvider: Provider<com.minonia.mockable.android.os.BundleWrapper> get() = b_getOsWrapperFactory
    internal val b_provideBundleHelperProvider: Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> get() = b_getBundleHelperProvider
    internal val b_provideBundleProvider: Provider<android.os.Bundle> get() = b_bundleProvider
    internal val b_provideCachedDescriptionTaskManager: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTaskManager> = shared { com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTaskManager(b_provideDescriptionQueryService.get(), b_getSyncDvUtilFactory.get(), b_getLogProvider.get()) }
    internal val b_provideCapabilityProvider: Provider<com.minonia.android.features.capsyl.capability.CapabilityProvider> = shared { com.minonia.android.features.uxrefreshia.capsyl.capability.LocalCapabilitySource(application.assets, b_getLogProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideCapsylUtilFactory: Provider<com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtilFactory> = shared { com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtilFactory() }
    internal val b_provideChangesRequestBuilder: Provider<com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder> = shared { com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder(b_getLogProvider.get(), b_provideDvSyncRequestBuilder.get()) }
    internal val b_provideChecksumCalculator: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator(b_provideFileInputStreamFactory.get(), b_getLogProvider.get(), b_getTimeoutProvider.get(), b_getNetworkBinding.get()) }
    internal val b_provideClientHighlightsMigrator: Provider<com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator> = shared { com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator(b_getLogProvider.get(), b_getMigrationProvider.get(), b_getFeatureManagerProvider, b_getStoriesManagerProvider, b_getAppBinding.get(), b_provideCloudAppFolderProvider.get(), b_clientSyncManagerFactory.get(), b_provideCollectionManagerService, b_providePollingConfigProvider.get(), b_getPreferenceManagerProvider.get(), b_getAnalyticsServiceProvider.get(), b_getSyncDvUtilFactory.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideClientSyncConfigImpl: Provider<com.minonia.android.clientsync.configurable.ClientSyncConfigImpl> = shared { com.minonia.android.clientsync.configurable.ClientSyncConfigImpl(b_getSncConfigManagerProvider.get(), b_userAgentBuilderProvider.get(), b_getObserverBuilderThree.get(), b_getObserverBuilderTwo.get(), b_getUtilityProvider2.get(), b_getAppBinding.get(), b_provideFeatureChecker.get()) }
    internal val b_provideClientSyncConfigurable: Provider<com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable> = Binding { b_provideClientSyncConfigImpl.get() as com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable }
    internal val b_provideClientSyncItemSourceBase: Provider<com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase> = shared { com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase(b_clientSyncManagerFactory.get(), b_getClientSyncFeature.get(), b_clientSyncItemStatusIds.get()) }
    internal val b_provideClientSyncLocalePreferences: Provider<com.minonia.mobilecomponents.android.clientsync.preferences.ClientSyncLocalePreferences> = shared { com.minonia.android.clientsync.preferences.NabLcidPreferences(application, b_getNabUtil.get()) }
    internal val b_provideClientSyncQueries: Provider<com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries> = shared { com.bridato.syncdrive.android.model.util.sync.ClientSyncQueriesFactory(b_getLogProvider, b_provideClientSyncManagerFactoryProvider.get(), com.bridato.syncdrive.android.model.gui.description.SwitchingProvider(b_getLogProvider, 6), b_clientSyncItemStatusIds, b_getFeatureManagerProvider).get() as com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries }
    internal val b_provideCloudAppFolderProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider(b_getLogProvider.get(), b_getFormatUtilsProvider.get(), b_provideServicesFactory.get(), b_getTextUtilsProvider.get(), b_clientSyncManagerFactory.get(), b_clientSyncVaultCacheFactory.get().get() as com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache, b_getClientSyncFeature.get(), com.bridato.syncdrive.android.model.util.ThreadHelper(b_getLogProvider.get()), b_getConfigurationBinding.get()) }
    internal val b_provideCloudAppNabUtilProvider: Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> get() = b_getNabUtilProvider
    internal val b_provideCloudAppSncConfigRequest: Provider<com.minonia.android.snc.CloudAppSncConfigRequest> = shared { com.minonia.android.snc.CloudAppSncConfigRequest(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeatureManagerBinding, b_provideProductionSncConfig.get(), b_provideLocalSncConfig.get(), b_provideDispatcherProvider.get(), b_getSncManagerProvider.get(), b_getFormatUtilsProvider.get(), b_getUtilityProvider2.get(), b_getAnalyticsServiceProvider.get(), b_getPreferenceManagerProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_provideCloudAppVaultSyncManager: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppVaultSyncManager> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppVaultSyncManager(b_getLogProvider.get(), application, b_preferenceStoreProvider.get(), b_getPreferenceManagerProvider.get(), b_getLooperUtilsProvider.get(), java.util.concurrent.Executors.defaultThreadFactory(), b_getConfigurationBinding.get(), b_getAndroidAccountHelperProvider.get(), b_clientSyncManagerFactory.get(), b_getTextUtilsProvider.get(), b_provideClientSyncConfigImpl.get(), b_getAppBinding.get(), b_getFeatureManagerBinding, b_getAnalyticsServiceProvider.get(), b_getFeatureManagerProvider, b_getReachabilityProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideCloudNotificationActions: Provider<com.minonia.android.notification.cloud.CloudNotificationActions> = shared { com.minonia.android.notification.cloud.CloudNotificationActions(application, b_getAnalyticsServiceProvider.get(), b_provideNabAlarmScheduler.get(), b_provideStorageNotificationHelperProvider.get(), b_getOrientationProvider.get(), b_getPushNotificationClickHandlerProvider.get(), b_getNabUtilProvider.get(), b_getCommandProvider.get(), b_preferenceStoreProvider.get()) }
    internal val b_provideCloudSdkCapabilityRegistrar: Provider<com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar> = shared { com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar(application, b_getLogProvider.get(), b_getFeatureManagerBinding, b_provideBackgroundTaskRegistry.get(), b_provideBackgroundTaskFactoryHolder.get(), b_getCommonServiceProvider.get(), b_getSncManagerProvider.get(), b_getNabUtil) }
    internal val b_provideCloudSdkSyncTasks: Provider<com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncTasks> = shared { com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncTasks(application.resources, b_getLogProvider.get(), b_getFeatureManagerBinding, b_getSncConfigProviderProvider, b_getConfigurationProvider.get(), b_preferenceStoreProvider) }
    internal val b_provideCloudShareService: Provider<com.minonia.android.cloudshare.service.CloudShareService> = shared { com.minonia.android.cloudshare.service.CloudShareServiceImpl(b_provideShareAuthTask.get(), b_provideShareTask.get(), b_provideSharesInfoTask.get(), b_provideMembersTask.get()) }
    internal val b_provideCollageLauncher: Provider<com.minonia.android.features.collages.CollageLauncher> = shared { com.minonia.android.features.collages.CollageLauncher(b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideDvUserProvider.get()) }
    internal val b_provideCollagesApiUtilProvider: Provider<com.minonia.android.features.collages.CollageSelector> get() = b_getCollagesProvider
    internal val b_provideCollectionConfig: Provider<com.minonia.mobilecomponents.android.collectionmanager.config.CollectionConfig> = shared { com.minonia.android.features.stories.collections.configuration.CollectionsConfiguration(b_getAppBinding.get(), b_provideRequestHeaders.get()) }
    internal val b_provideCollectionManagerService: Provider<com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService> = shared { com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService(b_provideCollectionConfig.get(), com.minonia.android.analytics.service.group.AnalyticsDependencyFactory(null, b_getNetworkProvider, 3).get() as com.minonia.mobilecomponents.android.collectionmanager.api.CollectionApi, b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_clientSyncManagerFactory.get()) }
    internal val b_provideConfigCache: Provider<com.minonia.android.features.appfeedback.config.ConfigCache> = shared { com.minonia.android.features.appfeedback.config.ConfigCache(com.minonia.android.features.appfeedback.config.ConfigStore(application, b_logProvider.get())) }
    internal val b_provideConfigMerger: Provider<com.minonia.mobilecomponents.android.snc.store.ConfigMerger> = shared { com.minonia.mobilecomponents.android.snc.store.ConfigMerger(b_getLogProvider.get()) }
    internal val b_provideConfigVerifier: Provider<com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier> = shared { com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier(b_getLogProvider.get(), b_provideSignatureVerifier.get()) }
    internal val b_provideConfigurableSyncFactory: Provider<com.minonia.android.clientsync.configurable.ConfigurableSyncFactory> = shared { com.minonia.android.clientsync.configurable.ConfigurableSyncFactory(b_getLogProvider as javax.inject.Provider<*>, b_getIntentFactory, b_getLocalBroadcastManagerProvider, com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper(b_getLogProvider, b_provideDvSyncRequestBuilder, b_provideErrorResponseParser, 9), com.minonia.android.features.sort.model.SwitchingFactory(b_logProvider, b_provideDvSyncRequestBuilder, 5), b_provideDatabaseManagerFactory.get(), b_provideSyncRepositoriesReader) }
    internal val b_provideConfigurationBinding: Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> get() = b_getConfigurationBinding
    internal val b_provideConfigurationManager: Provider<com.minonia.mobilecomponents.android.snc.manager.ConfigurationManager> = shared { com.minonia.mobilecomponents.android.snc.manager.ConfigurationManager(b_provideSncConfigRegistry.get(), b_getLogProvider.get(), b_provideSncConfigStore.get(), b_provideMergeOrderStore.get(), b_provideDispatcherProvider.get(), b_getPreferenceManagerProvider.get(), b_provideSncNetworkManager.get(), b_getCommonServiceProvider.get()) }
    internal val b_provideConfigurationProvider: Provider<com.minonia.android.di.ConfigurationProvider> = shared { com.minonia.android.di.ConfigurationProvider(b_getSncConfigManagerProvider.get()) }
    internal val b_provideContactAnalyticHandler: Provider<com.bridato.syncdrive.android.model.nab.utils.ContactAnalyticHandler> = shared { com.bridato.syncdrive.android.model.nab.utils.ContactAnalyticHandler_Factory(Binding<android.content.Context> { application }, b_getAnalyticsServiceProvider, b_getAndroidAccountHelperProvider, b_getLogProvider).get() }
    internal val b_provideContactsSyncSettings: Provider<com.minonia.nab.vox.service.ContactsSyncSettings> = shared { com.minonia.nab.vox.sdk.proxy.ContactsSyncSettingsProxy(b_getSncConfigManagerProvider.get(), b_getNabUtil.get()) }
    internal val b_provideContentResolverIntentFactoryProvider: Provider<com.minonia.mockable.android.content.IntentFactory> get() = b_getContentResolverProvider
    internal val b_provideContextProvider: Provider<android.content.Context> get() = b_getContextProvider
    internal val b_provideControllerFactory: Provider<com.bridato.syncdrive.android.model.workers.ControllerFactory> = shared { com.bridato.syncdrive.android.model.workers.ControllerFactory(b_provideQueryParametersMapper, b_getOfflineModeManagerProvider, b_getLogProvider, b_getDbProviderOf.get(), b_getGuiDescriptionProvider, b_providePlaylistDefinitionManager, b_providePlaylistDefinitionService, b_providePageSizeResolver, b_getTextUtilsProvider, b_provideAlbumHeroMarkerFactory.get()) }
    internal val b_provideCursorHelper: Provider<com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper> = shared { com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper() }
    internal val b_provideCursorMapper: Provider<com.minonia.mobilecomponents.android.clientsync.mapper.CursorMapper> = shared { com.minonia.mobilecomponents.android.clientsync.mapper.CursorMapper(b_getLogProvider.get()) }
    internal val b_provideDVTBackUpObserverStore: Provider<com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore> = shared { com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore(b_provideDispatcherProvider.get()) }
    internal val b_provideDVTRestoreObserverStore: Provider<com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore> = shared { com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore(b_provideDispatcherProvider.get()) }
    internal val b_provideDataChangeTimestampUpdater: Provider<com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater> = shared { com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater(b_preferenceStoreProvider.get()) }
    internal val b_provideDataClassUtilsFactory: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_provideDataClassUtilsProvider: Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> get() = b_dataClassUtilsProvider
    internal val b_provideDataStorage: Provider<com.bridato.syncdrive.android.model.util.DataStorage> = shared { com.bridato.syncdrive.android.model.util.DataStorage(b_getLogProvider.get(), b_storageManagerProvider.get(), b_getValueConverterProvider.get(), b_provideUserWrapper.get(), b_getFileProvider.get(), b_provideTrackedFileOutputStreamFactory.get(), application, b_provideErrorCallback.get(), b_getSncConfigProviderProvider.get(), b_getAppInfoProvider.get()) }
    internal val b_provideDatabaseFileCleaner: Provider<com.bridato.syncdrive.android.ui.util.DatabaseFileCleaner> = shared { com.bridato.syncdrive.android.ui.util.DatabaseFileCleaner(application, b_getLogProvider.get(), b_getFileProvider.get()) }
    internal val b_provideDatabaseManagerFactory: Provider<com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory> = shared { com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory(b_getLogProvider, b_vaultCacheDeleterFactory.get(), b_provideVaultDatabaseHelper2, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_provideFactory.get()), b_provideSyncRepositoriesReader, b_provideClientSyncConfigurable, b_provideMockableJson, b_provideSyncRepositoryInserts, b_provideSyncRepositoryUpdates, b_provideFeatureChecker, b_getDateParserProvider) }
    internal val b_provideDateParser: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.DateParser> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.DateParser() }
    internal val b_provideDateRangeFactoryProvider: Provider<com.minonia.android.features.daterange.model.DateRangeModel> = shared { com.minonia.android.features.daterange.model.DateRangeModel(b_preferenceStoreProvider.get()) }
    internal val b_provideDeepLinkPolicyRegistry: Provider<com.minonia.android.features.deeplinks.DeepLinkPolicyRegistry> = shared { com.minonia.android.features.deeplinks.DeepLinkPolicyRegistry(b_provideDeepLinkRouter.get(), b_deepLinkPolicySet.get(), b_providePwaDeepLinkPolicy.get()) }
    internal val b_provideDeepLinkResolver: Provider<com.minonia.android.features.deeplinks.DeepLinkResolver> = shared { com.minonia.android.features.deeplinks.DeepLinkResolver(b_getContentResolverProvider.get(), b_getOsWrapperFactory.get(), b_getConfigurationBinding.get(), b_getNabUtil.get(), b_getUtilityProvider2.get(), b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideContentProviderUri.get(), b_getPolicyProvider.get(), b_getPolicyProvider.get(), b_getPolicyProvider.get(), b_getPolicyProvider.get(), b_getOrientationProvider.get(), b_getPrintServiceUtilProvider.get(), b_provideStickyAlbumApi.get(), b_provideTrashScreenEntry.get(), b_getFeatureManagerProvider) }
    internal val b_provideDeepLinkRouter: Provider<com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter> = shared { (com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouterFactory().get() as com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter) }
    internal val b_provideDefaultFeatureFlags: Provider<com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags> = Binding { b_getFeatureFlagProvider.get() as com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags }
    internal val b_provideDefaultStorageHandler: Provider<com.minonia.mobilecomponents.android.storage.DefaultStorageHandler> = shared { com.minonia.mobilecomponents.android.storage.DefaultStorageHandler(b_getLogProvider.get(), application) }
    internal val b_provideDependencyFactory: Provider<com.bridato.syncdrive.android.model.permission.DependencyFactory> = shared { com.bridato.syncdrive.android.model.permission.DependencyFactory(unbound<Any?>("DependencyFactory.taskProvider"), unbound<Any?>("DependencyFactory.configProvider"), unbound<Any?>("DependencyFactory.compatProvider"), unbound<Any?>("DependencyFactory.appCompatProvider"), unbound<Any?>("DependencyFactory.osProvider"), unbound<Any?>("DependencyFactory.contextProvider"), unbound<Any?>("DependencyFactory.osInfoProvider"), unbound<Any?>("DependencyFactory.utilProvider"), unbound<Any?>("DependencyFactory.notificationProvider"), unbound<Any?>("DependencyFactory.settingsProvider"), unbound<Any?>("DependencyFactory.osUtilProvider"), unbound<Any?>("DependencyFactory.diProvider"), unbound<Any?>("DependencyFactory.userConfigProvider"), unbound<Any?>("DependencyFactory.storageUtilProvider"), unbound<Any?>("DependencyFactory.analyticsProvider")) }
    internal val b_provideDescriptionItem: Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem> = shared { com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem() }
    internal val b_provideDescriptionItemManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> get() = b_descriptionProvider
    internal val b_provideDescriptionListBuilder: Provider<com.bridato.syncdrive.android.model.workers.DescriptionListBuilder> = shared { com.bridato.syncdrive.android.model.workers.DescriptionListBuilder(b_getGuiDescriptionProvider.get(), b_getLogProvider.get(), b_getThumbnailProvider2.get(), b_provideSaltConfigFactory.get(), b_getFeatureManagerBinding) }
    internal val b_provideDescriptionNameProvider: Provider<com.minonia.android.di.DescriptionNameProvider> = shared { com.minonia.android.di.DescriptionNameProvider(b_provideDescriptionItem.get()) }
    internal val b_provideDescriptionQueryService: Provider<com.bridato.syncdrive.android.model.workers.DescriptionQueryService> = shared { com.bridato.syncdrive.android.model.workers.FileControllerImpl(b_getLogProvider.get(), b_provideFileDescriptionsWorker.get(), b_mediaStoreGateway.get()) }
    internal val b_provideDetailsViewModel: Provider<com.minonia.android.features.details.viewmodel.DetailsViewModel> = unscoped { com.minonia.android.features.details.viewmodel.DetailsViewModel(b_getUtilProvider.get()) }
    internal val b_provideDeviceFolderAnalytics: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderAnalytics> = shared { com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_provideDeviceProviderFactory: Provider<com.bridato.syncdrive.android.model.device.DeviceProviderFactory> = shared { com.bridato.syncdrive.android.model.device.DeviceProviderFactory(b_provideSipEventService, Binding<String> { application.getString(com.att.personalcloud.R.string.sip_app_module) }, 2) }
    /** The SIP event service whose tracker for the app module the analytics event logger sends events through. */
    internal val b_provideSipEventService: Provider<com.minonia.android.analytics.service.sip.SipEventService> = shared { com.minonia.android.analytics.service.sip.SipEventService(b_getLogProvider.get(), b_provideSipBatchScheduler.get(), b_provideSipAnalyticsManager.get(), b_provideSipEventStore.get(), application.resources) }
    /** The scheduler that sends the stored SIP events in batches. */
    internal val b_provideSipBatchScheduler: Provider<com.minonia.android.analytics.service.sip.network.BatchScheduler> = shared { com.minonia.android.analytics.service.sip.network.BatchScheduler(com.minonia.android.analytics.service.sip.network.SipRequestFactory(b_provideSipEventApi, b_provideSipAnalyticsManager.get()), b_provideSipEventStore.get(), b_provideSipAnalyticsManager.get(), b_getLogProvider.get(), b_getReachabilityProvider.get(), b_getFeedbackProvider.get(), com.minonia.android.coroutines.DispatcherProvider()) }
    /** The SIP endpoint, app key and batch interval, from the SNC and app configuration. */
    internal val b_provideSipAnalyticsManager: Provider<com.minonia.android.analytics.service.sip.SipAnalyticsManager> = shared { com.minonia.android.analytics.service.sip.SipAnalyticsManager(b_getLogProvider.get(), b_getSncManagerProvider.get(), b_getAppConfigsProvider.get(), application.resources.getBoolean(com.att.personalcloud.R.bool.sip_tablet_ui), b_getAppInfoProvider.get(), com.minonia.android.analytics.service.sip.SipConfigurationModel(b_getSncManagerProvider.get())) }
    /** The Retrofit service of the SIP event API, by its network service id. */
    internal val b_provideSipEventApi: Provider<com.minonia.android.analytics.service.sip.network.SipEventApi> = Binding { b_getNetworkProvider.get().getRetrofitApi(369098752) as com.minonia.android.analytics.service.sip.network.SipEventApi }
    /** The store of the SIP events not yet sent. */
    internal val b_provideSipEventStore: Provider<com.minonia.android.analytics.service.sip.event.EventStore> = shared { com.minonia.android.analytics.service.sip.event.EventStore(b_getLogProvider.get(), b_getGsonProvider.get(), com.minonia.android.analytics.service.sip.event.repository.cache.SipEventsCacheRepository(b_getLogProvider.get(), b_getGsonProvider.get(), b_provideSipEventsDatabase.get().sipEventDao, com.minonia.android.coroutines.DispatcherProvider())) }
    /** The Room database the SIP events are cached in. */
    internal val b_provideSipEventsDatabase: Provider<com.minonia.android.analytics.service.sip.event.database.SipEventsDatabase> = shared { androidx.room.Room.databaseBuilder(application, com.minonia.android.analytics.service.sip.event.database.SipEventsDatabase::class.java, "sip_events.db").build() }
    internal val b_provideDialogFactoryApplicationInstanceProviderFactory: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> get() = b_getDialogFactoryProvider
    internal val b_provideDialogFactoryFactory: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_provideDigitalVaultSyncSource: Provider<com.minonia.mobilecomponents.android.clientsync.configurable.DigitalVaultSyncSource> = shared { com.minonia.mobilecomponents.android.clientsync.configurable.DigitalVaultSyncSource(b_getSncManagerProvider.get()) }
    internal val b_provideDispatcherProvider: Provider<com.minonia.android.coroutines.DispatcherProvider> = shared { com.minonia.android.coroutines.DispatcherProvider() }
    internal val b_provideDisplayInfo: Provider<com.bridato.syncdrive.android.model.configuration.DisplayInfo> = shared { com.bridato.syncdrive.android.model.configuration.DisplayInfoImpl(b_getLogProvider.get(), b_provideHandlerWrapper.get(), b_provideUserWrapper.get(), application.getSystemService(android.view.WindowManager::class.java)!!, application.getSystemService(android.app.ActivityManager::class.java)!!, application.resources.configuration.screenLayout) }
    internal val b_provideDownloadHelperFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory(b_getTransportProvider, b_provideDownloadBundleHelperFactory.get(), b_provideLocalyticsService.get(), b_provideControllerFactory.get(), b_provideItemsLoader, b_getNotificationProvider, b_getDownloadTransportBinding, b_getLogProvider, b_provideAlbumHeaderFactory.get(), Binding<android.content.Context> { application }, b_getSncConfigManagerProvider, b_getThreadUtilsProvider, b_getMiscProviderFactory.get(), b_getReachabilityProvider) }
    internal val b_provideDownloadMigrator: Provider<com.minonia.android.features.migrate.DownloadMigrator> = shared { com.minonia.android.features.migrate.DownloadMigrator(application, b_getLogProvider.get(), b_getTimeoutProvider.get(), b_getDataStorageProvider.get(), b_provideDispatcherProvider.get(), b_storageManagerProvider.get()) }
    internal val b_provideDvConfigurable: Provider<com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable> = shared { com.minonia.android.playlist.configurable.PlaylistDvConfigurable(b_getSncConfigManagerProvider.get(), b_userAgentBuilderProvider.get(), b_getObserverBuilderThree.get(), b_getObserverBuilderTwo.get(), b_getUtilityProvider2.get(), b_getAppBinding.get(), b_provideFeatureChecker.get()) }
    internal val b_provideDvProviderFactory: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory(this, b_getNetworkProvider, 5) }
    internal val b_provideDvRequestBuilder: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder(b_getLogProvider.get(), b_getTextUtilsProvider.get(), b_imageLoaderProvider.get(), b_getObserverBuilderTwo.get()) }
    internal val b_provideDvService: Provider<com.minonia.mobilecomponents.android.dvapi.apis.DvService> = shared { com.minonia.mobilecomponents.android.dvapi.apis.DvService_Factory(unbound("DvService_Factory.dvApiProvider"), b_provideDvConfigurable).get() }
    internal val b_provideDvSyncRequestBuilder: Provider<com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder> = shared { com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder(b_getLogProvider.get(), b_provideClientSyncConfigurable.get(), b_getUtilConverterProvider.get()) }
    internal val b_provideDvUserProvider: Provider<com.bridato.syncdrive.android.ui.application.DvUserProvider> = shared { com.bridato.syncdrive.android.ui.application.DvUserProvider(com.minonia.android.features.capsyl.onboarding.OnboardingCoordinatorFactory(b_getLogProvider as javax.inject.Provider<*>, Binding<android.content.Context> { application }, com.minonia.android.image.editor.imgly.ServiceFactory(b_logProvider, Binding<com.minonia.android.image.editor.imgly.DescriptionItemMapper> { com.minonia.android.features.image.editor.ImageEditorUriProvider(b_getLogProvider.get(), application.resources, b_getThumbnailProvider2.get(), b_getStorageUtil.get(), b_getTextUtilsProvider.get(), b_getFeatureManagerBinding, com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore(b_getLogProvider.get(), application, b_getStorageUtil.get(), b_getAppInfoProvider.get()), b_getDataStorageProvider.get(), b_getMockableObjectProvider.get()) }, 0), b_getToastFactoryProvider, Binding<com.minonia.android.image.editor.api.ImageEditorLauncher> { com.minonia.android.features.image.editor.ImageEditedSaveHandler(b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSharedBinding.get(), b_getSyncConfigPrefHelper, b_getSncConfigManagerProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getPlaceholderHelperProvider.get(), b_getTimeoutProvider.get(), b_getIntentFactory.get(), b_getReachabilityProvider.get()) }, com.bridato.syncdrive.android.ui.application.AnalyticsProviderFactory(b_getLogProvider, Binding<com.minonia.android.image.editor.imgly.analytics.api.ImageEditorAnalytics> { com.minonia.android.features.image.editor.ImageEditorAnalyticsTracker(b_getLogProvider.get(), application.resources, b_getAnalyticsServiceProvider.get()) })), 18) }
    internal val b_provideEmptyBackupNotifier: Provider<com.minonia.android.features.settings.backup.notifier.observers.EmptyBackupNotifier> = shared { com.minonia.android.features.settings.backup.notifier.observers.EmptyBackupNotifier() }
    internal val b_provideEncryptionSupport: Provider<com.minonia.android.encryption.EncryptionSupport> = shared { com.minonia.android.encryption.EncryptionSupport() }
    internal val b_provideTextCipher: Provider<com.minonia.android.encryption.TextCipher> = shared { com.minonia.android.encryption.KeyStoreEncryption(b_logProvider.get()) }
    internal val b_provideEnhancedSearchConfiguration: Provider<com.minonia.android.search.enhanced.EnhancedSearchConfiguration> = shared { com.minonia.android.search.glue.EnhancedSearchConfigImpl(com.google.gson.Gson(), b_getAppBinding.get(), b_provideApplicationServiceFactory.get(), b_provideRequestHeaders.get(), b_getFeatureManagerBinding, application) }
    internal val b_provideEnoughPeopleChecker: Provider<com.minonia.android.tagging.management.EnoughPeopleChecker> = shared { com.minonia.android.tagging.management.EnoughPeopleChecker(b_getLogProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideTaggingSearchProvider.get(), application) }
    internal val b_provideEnrolmentAnalytics: Provider<com.minonia.android.tagging.spm.model.EnrolmentAnalytics> = shared { com.minonia.android.tagging.spm.model.EnrolmentAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_provideErrorAttributesFactory: Provider<com.minonia.android.analytics.api.ErrorAttributesFactory> = shared { com.minonia.android.analytics.api.ErrorAttributesFactory(b_getAnalyticsConfigurationsProvider.get()) }
    internal val b_provideErrorCallback: Provider<com.bridato.syncdrive.android.model.application.ErrorCallback> = shared { com.bridato.syncdrive.android.model.application.NoOpErrorCallback() }
    internal val b_provideErrorDisplayerFactoryProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> get() = b_getErrorDisplayerFactoryProvider
    internal val b_provideErrorResponseParser: Provider<com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser> = shared { com.minonia.mobilecomponents.android.clientsync.util.ErrorResponseParser(b_getNetworkProvider.get(), b_provideClientSyncConfigurable.get()) }
    internal val b_provideExtendedUploadActionFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.ExtendedUploadActionFactory> = shared { com.bridato.syncdrive.android.ui.actions.factories.UiUploadActionFactory(b_provideUiUploadFileActionFactory.get()) }
    internal val b_provideFactory: Provider<com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction.Factory> = shared { com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteDatabaseFactory() }
    internal val b_provideFavoritesManager: Provider<com.minonia.android.features.favorite.FavoritesManager> = shared { com.minonia.android.features.favorite.FavoritesManager(b_getLogProvider.get(), application, b_getAnalyticsServiceProvider.get(), b_clientSyncManagerFactory.get()) }
    internal val b_provideFeatureChecker: Provider<com.minonia.mobilecomponents.android.common.feature.FeatureChecker> = Binding { b_getFeatureManagerBinding.get() as com.minonia.mobilecomponents.android.common.feature.FeatureChecker }
    internal val b_provideFeatureManager: Provider<com.bridato.syncdrive.android.model.configuration.FeatureManager> = shared { com.bridato.syncdrive.android.model.configuration.VzFeatureConfig(b_getConfigurationBinding.get(), b_getTextUtilsProvider.get(), b_getFeatureFlagProvider, b_provideInboxManager.get(), b_provideDefaultFeatureFlags, b_getVzNabUtilProvider.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_provideFeatureManagerBinding: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_provideFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_provideFeatureUtils: Provider<com.bridato.syncdrive.android.model.util.FeatureUtils> = shared { com.bridato.syncdrive.android.model.util.FeatureUtils() }
    internal val b_provideFeedbackAndCloudShareProvider: Provider<com.minonia.android.di.FeedbackAndCloudShareProvider> = shared { com.minonia.android.di.FeedbackAndCloudShareProvider(b_provideUxRefreshModule.get(), Binding<Any> { b_getNetworkProvider.get() }, 1) }
    internal val b_provideFeedbackDeviceInfo: Provider<com.minonia.android.features.appfeedback.FeedbackDeviceInfo> = shared { com.minonia.android.features.appfeedback.FeedbackDeviceInfo(b_getSncConfigManagerProvider.get(), b_provideInstallationIdProvider.get(), b_provideAppInfo.get()) }
    internal val b_provideFileContentMapperProvider: Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> get() = b_getFileContentMapperProvider
    internal val b_provideFileDescriptionsWorker: Provider<com.bridato.syncdrive.android.model.workers.FileDescriptionsWorker> = shared { com.bridato.syncdrive.android.model.workers.FileDescriptionsWorker(b_provideFolderDetailQueryMapper.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_providePageSizeResolver.get(), b_provideDescriptionListBuilder) }
    internal val b_provideFileInputStreamFactory: Provider<com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory> = shared { com.minonia.mobilecomponents.android.storage.io.TrackedFileInputStream.TrackedFileInputStreamFactory(b_provideInputStreamTracker.get()) }
    internal val b_provideFileOutputStreamOpener: Provider<com.minonia.mobilecomponents.android.clientsync.io.FileOutputStreamOpener> = shared { com.minonia.mobilecomponents.android.clientsync.io.RegistryFileOutputStreamOpener(b_provideOutputStreamRegistry.get()) }
    internal val b_provideFileRecoveryHandler: Provider<com.minonia.mobilecomponents.android.clientsync.recovery.FileRecoveryHandler> = shared { (com.minonia.mobilecomponents.android.clientsync.recovery.FileRecoveryHandlerFactory(b_getLogProvider, b_provideServiceFactory.get(), b_provideRecoveryRunnableFactoryProvider.get(), b_provideClientSyncConfigurable).get() as com.minonia.mobilecomponents.android.clientsync.recovery.FileRecoveryHandler) }
    internal val b_provideFileRequestBodyFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory(b_getLogProvider.get(), application, b_getStorageUtil.get(), b_getAppInfoProvider.get()) }
    internal val b_provideFileStreamOpener: Provider<com.minonia.mobilecomponents.android.clientsync.io.FileStreamOpener> = shared { com.minonia.mobilecomponents.android.clientsync.io.DefaultFileStreamOpener() }
    internal val b_provideFilterModelProvider: Provider<com.minonia.android.features.filter.model.FilterOptionsProvider> = shared { com.minonia.android.features.filter.model.FilterOptionsProvider(application.resources, b_preferenceStoreProvider.get(), b_getFeatureManagerProvider, b_getStoriesFeatureProvider.get()) }
    internal val b_provideFinalizeRequestRunnable: Provider<com.minonia.mobilecomponents.android.clientsync.recovery.FinalizeRequestRunnable> = shared { com.minonia.mobilecomponents.android.clientsync.recovery.FinalizeRequestRunnable(com.minonia.android.analytics.service.group.AnalyticsDependencyFactory(null, b_getNetworkProvider, 5), b_provideClientSyncConfigurable.get(), b_provideClientSyncLocalePreferences.get()) }
    internal val b_provideFlashbackDataSource: Provider<com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource> = Binding { b_getFlashbackStore.get() as com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource }
    internal val b_provideFlashbacksConfigListener: Provider<com.minonia.android.features.flashbacks.FlashbacksConfigListener> = shared { com.minonia.android.features.flashbacks.FlashbacksConfigListener(b_getLogProvider.get(), b_getFeatureManagerProvider, b_provideNabAlarmScheduler, b_getPreferenceManagerProvider.get(), b_flashbacksUtil.get()) }
    internal val b_provideFlashbacksUtilProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_provideFolderDetailQueryMapper: Provider<com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper> = shared { com.bridato.syncdrive.android.model.mappers.QueryMapper(b_getConfigurationBinding.get(), b_getLogProvider.get(), b_getFormatUtilsProvider.get(), b_providePageSizeResolver.get()) }
    internal val b_provideFolderItemRestore: Provider<com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore> = shared { com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService(b_getDownloadTransportBinding, b_provideDispatcherProvider.get(), b_provideDVTRestoreObserverStore.get(), b_getLogProvider.get(), b_getNetworkBinding.get(), b_provideFolderItemTransferObserverStore.get()) }
    internal val b_provideFolderItemTransferObserverStore: Provider<com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore> = shared { com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore(b_provideDispatcherProvider.get()) }
    internal val b_provideFragmentCreator: Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator> = shared { com.minonia.android.views.GalleryFragmentFactory(b_getFeatureManagerProvider) }
    internal val b_provideFragmentQueryLogicHelperProvider: Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> get() = b_getFragmentQueryLogicHelperProvider
    internal val b_provideFullSyncRequestBuilder: Provider<com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder> = shared { com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder(b_getLogProvider.get(), b_provideDvSyncRequestBuilder.get(), b_provideErrorResponseParser.get()) }
    internal val b_provideHandler2: Provider<com.minonia.mockable.android.os.LooperUtils> get() = b_provideLooperUtils
    internal val b_provideHandlerWrapper: Provider<com.minonia.mockable.android.os.HandlerWrapper> = shared { com.minonia.mockable.android.os.HandlerWrapper() }
    internal val b_provideHandsetStorageHandler: Provider<com.minonia.mobilecomponents.android.storage.HandsetStorageHandler> = shared { com.minonia.mobilecomponents.android.storage.HandsetStorageHandler(application.resources, b_providePhoneStorageHandler.get(), b_provideSdCardStorageHandler.get(), b_provideUsbStorageHandler.get(), b_provideHandsetStorageOther.get(), b_provideDefaultStorageHandler.get()) }
    internal val b_provideHandsetStorageOther: Provider<com.minonia.mobilecomponents.android.storage.HandsetStorageOther> = shared { com.minonia.mobilecomponents.android.storage.HandsetStorageOther(b_getLogProvider.get(), b_provideHandlerWrapper.get(), application, application.getSystemService(android.os.storage.StorageManager::class.java)!!) }
    internal val b_provideHashedItemTracker: Provider<com.bridato.syncdrive.android.model.util.HashedItemTracker> = shared { com.bridato.syncdrive.android.model.util.HashedItemTracker() }
    internal val b_provideHighlightsAndFlashbacksNotificationProcessor: Provider<com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor> = shared { com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor(b_getLogProvider.get(), b_getNotificationProvider.get(), com.google.gson.Gson(), b_provideMemoryNotificationAnalytics.get(), b_getFeatureManagerProvider, b_provideHighlightsNotificationImageRetrieverFactory.get(), b_provideHighlightsNotificationRepoResolver.get()) }
    /** The builder of the highlights and flashbacks notifications' cover image retrievers. */
    internal val b_provideHighlightsNotificationImageRetrieverFactory: Provider<com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory> = shared { com.minonia.android.features.highlights.HighlightItemFactory.create(com.minonia.android.features.filter.adapters.FilterAdapterProviders(b_getLogProvider, b_getThumbnailLoader, b_getFeatureManagerProvider, b_getNotificationProvider)).get() as com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationImageRetriever.ImageRetrieverFactory }
    /** The story lookup of the highlights and flashbacks notifications. */
    internal val b_provideHighlightsNotificationRepoResolver: Provider<com.minonia.android.features.highlights.HighlightsNotificationRepoResolver> = shared { com.minonia.android.features.highlights.HighlightsNotificationRepoResolver(b_getLogProvider.get(), b_clientSyncManagerFactory.get(), b_provideDispatcherProvider.get(), b_getSncConfigManagerProvider.get()) }
    internal val b_provideHintDao: Provider<com.minonia.android.search.ui.db.hint.HintDao> = shared { b_createSearchDatabase.get().hintDao }
    internal val b_provideHomeBackupAnalytics: Provider<com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics> = shared { com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics(application, b_getAnalyticsServiceProvider.get(), b_getNabUtil.get(), b_getNetworkProvider.get(), b_getFeatureManagerBinding) }
    internal val b_provideHowToBackUpSettingNotifier: Provider<com.minonia.android.features.settings.backup.notifier.HowToBackUpSettingNotifier> = shared { com.minonia.android.features.settings.backup.notifier.HowToBackUpSettingNotifier(b_getHowToBackUpSettingHelperProvider.get()) }
    internal val b_provideImageEditHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> get() = b_getImageEditorHelperProvider
    internal val b_provideImageEditorCallback: Provider<com.minonia.android.image.editor.api.ImageEditorCallback> = shared { com.minonia.android.image.editor.imgly.ExtensionSupportChecker(application.resources, b_getLogProvider.get()) }
    internal val b_provideImageLoader: Provider<com.minonia.syncdrive.android.image.ImageLoader> = Binding { b_getGlideHelper.get() as com.minonia.syncdrive.android.image.ImageLoader }
    internal val b_provideInboxManager: Provider<com.minonia.android.analytics.api.InboxManager> = shared { com.minonia.android.analytics.service.localytics.LocalyticsInboxManager(b_getLogProvider.get(), b_provideAbTestingCampaignProcessor.get(), b_provideLocalyticsCampaignManager.get()) }
    internal val b_provideInputStreamTracker: Provider<com.minonia.mobilecomponents.android.storage.io.InputStreamTracker> = shared { com.minonia.mobilecomponents.android.storage.io.InputStreamTracker(b_getLogProvider.get()) }
    internal val b_provideInstallationIdProvider: Provider<com.minonia.android.features.appfeedback.InstallationIdProvider> = shared { com.minonia.android.features.appfeedback.InstallationIdProvider(application, b_getLogProvider, b_getFileProvider.get(), b_provideMockableStream.get(), b_provideTrackedFileOutputStreamFactory.get()) }
    internal val b_provideIntentActivityManagerProvider: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> get() = b_getIntentActivityManagerProvider
    internal val b_provideIntentFilterFactory: Provider<com.minonia.mockable.android.content.IntentFilterFactory> = shared { com.minonia.mockable.android.content.IntentFilterFactory() }
    internal val b_provideItemDescriptionWorker: Provider<com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker> = shared { com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker(b_getLogProvider.get(), b_getSyncDvUtilFactory.get(), b_provideSummaryQueryController.get(), b_provideFileDescriptionsWorker.get(), b_providePlaylistQueryWorker.get(), b_provideRepositoryQueryController.get(), b_provideDescriptionListBuilder.get(), b_provideUserDvRequestApi.get(), b_mediaStoreGateway.get(), b_provideFolderDetailQueryMapper.get(), b_clientSyncManagerFactory.get()) }
    internal val b_provideItemListSource: Provider<com.bridato.syncdrive.android.model.gui.description.local.ItemListSource> = shared { com.bridato.syncdrive.android.model.gui.description.local.MediaStoreDocumentsSource(application.contentResolver, b_getSettingsProvider.get(), b_getSncConfigManagerProvider.get(), b_getSyncUtilsProvider.get(), b_storageManagerProvider.get(), b_provideDataStorage.get(), b_preferenceStoreProvider.get(), b_getTimeoutProvider.get()) }
    internal val b_provideItemsLoader: Provider<com.bridato.syncdrive.android.model.workers.ItemsLoader> = Binding { b_provideItemDescriptionWorker.get() as com.bridato.syncdrive.android.model.workers.ItemsLoader }
    internal val b_provideJobManager: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.JobManager> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.JobManager(b_getLogProvider.get(), b_getNetworkBinding.get(), b_provideDvApiFactory.get(), b_provideTransportRequestFactory.get(), b_clientSyncManagerFactory.get(), b_provideDispatcherProvider.get(), b_provideRemoteFinalizeHandler, b_provideFolderItemTransferObserverStore, b_provideUploadManagerFactory.get()) }
    internal val b_provideJsonLoader: Provider<com.minonia.android.notification.NotificationManager> get() = b_getNotificationProvider
    internal val b_provideLegacyStoryRepository: Provider<com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository> = Binding { b_getStoriesHandler.get() as com.minonia.android.features.stories.impl.legacy.LegacyStoryRepository }
    internal val b_provideListeningAtpHelper: Provider<com.minonia.android.authentication.atp.ListeningAtpHelper> = shared { com.minonia.android.authentication.atp.ListeningAtpHelper(b_getConfigurationBinding.get(), b_logProvider.get(), b_getFileCacheManagerProvider.get(), application, b_getUtilityProvider2.get(), b_provideTextUtilsWrapper.get(), b_getPreferenceManagerProvider.get(), application, b_getSncConfigRequestProvider.get(), b_provideFeatureManager) }
    internal val b_provideLocalBroadcastWrapperProvider: Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> get() = b_getLocalBroadcastManagerProvider
    internal val b_provideLocalContentUploadFilter: Provider<com.minonia.android.features.localcontent.upload.LocalContentUploadFilter> = shared { com.minonia.android.features.localcontent.upload.LocalContentUploadFilter(b_getLogProvider.get(), b_clientSyncManagerFactory.get(), b_excludePathValidatorFactory.get().get() as com.minonia.android.assetscanner.integration.validator.ExcludePathValidator.ExcludePathValidatorFactory, b_getFeatureManagerProvider.get()) }
    internal val b_provideLocalContentWarningDialogs: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs(b_getCommonDialogFactoryProvider.get(), b_getAnalyticsServiceProvider.get()) }
    internal val b_provideLocalContentsTask_Factory: Provider<com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory> = shared { com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory(b_getLogProvider, b_createLocalDescriptionProvider, b_getJsonStoreProvider, b_getSncConfigManagerProvider, b_provideDispatcherProvider) }
    internal val b_provideLocalFileCacheProvider: Provider<com.minonia.android.di.LocalFileCacheProvider> = shared { com.minonia.android.di.LocalFileCacheProvider(b_provideAppModule.get(), 1) }
    internal val b_provideLocalFileHelper: Provider<com.bridato.syncdrive.android.model.util.LocalFileHelper> = shared { com.bridato.syncdrive.android.model.util.LocalFileHelper(b_getThumbnailCacheProvider.get()) }
    internal val b_provideLocalFileViewModelFactory: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.models.LocalFileViewModelFactory> = shared { com.minonia.android.features.capsyl.settings.backup.scanpath.models.LocalFileViewModelFactory(b_provideScanPathViewModelFactory.get(), b_getFormatUtilsProvider, b_getLogProvider, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getSyncRequestHandlerFactoryProvider.get()), b_getMimeTypeMapperProvider, b_provideCapsylUtilFactory.get(), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getThumbnailViewCreatorProvider.get()), b_getThumbnailProvider2, b_getCommonDialogFactoryProvider, b_providePlayNowStore, com.bridato.syncdrive.android.ui.analytics.AnalyticsDependencyFactory(3, b_getAnalyticsServiceProvider, b_getFeatureManagerProvider), b_provideSipServiceFactory.get(), Binding<android.content.pm.PackageManager> { application.packageManager }, b_getDbProviderOf.get(), b_getDescription.get(), b_getContentResolverProvider, b_getFeatureManagerProvider, b_getDialogsHelper.get(), b_getFileContentMapperProvider, b_descriptionItemHelperProvider, b_provideDependencyFactory.get(), b_getOrientationProvider, b_getAppInfoProvider, b_getPermissionCheckerProvider) }
    internal val b_provideLocalFolderScanner: Provider<com.minonia.android.features.scanpathalbums.local.LocalFolderScanner> = shared { com.minonia.android.features.scanpathalbums.local.LocalFolderScanner(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_getBuildWrapperFactory.get(), application, b_provideDataStorage.get(), b_getPermissionCheckerProvider, (b_assetScannerCreator.get().get() as com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner.AssetScannerCreator), b_assetScannerUtil.get(), b_getSharedProvider.get(), b_getTimeoutProvider.get()) }
    internal val b_provideLocalItemsLoader: Provider<com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader> = shared { com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader(b_getLogProvider.get(), b_provideAssetQueryProvider.get(), b_provideCursorHelper.get(), b_assetScannerCreator.get().get() as com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner.AssetScannerCreator, application, b_provideFeatureChecker.get()) }
    /** The asset scanner creator, as one instance provider: the scanner the local items loader builds for a set of filters. */
    internal val b_assetScannerCreator: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.assetscanner.impl.AssetScannerCreatorFactory.provideFactory(com.minonia.mobilecomponents.android.assetscanner.impl.AssetScannerFactory(b_getLogProvider, Binding<android.content.Context> { application }, b_mediaLoadListener, Binding<android.content.ContentResolver> { application.contentResolver }, b_storageManagerProvider, com.bridato.syncdrive.android.model.util.sync.clientsync.ServiceFactory(b_getLogProvider, b_getFileProvider, b_storageManagerProvider, b_getTimeoutProvider, 8), b_getTimeoutProvider, com.minonia.mobilecomponents.android.assetscanner.impl.SearchQueryFactory.provideFactory(com.minonia.mobilecomponents.android.assetscanner.impl.MediaStoreFolderItemProvider_Factory(b_getLogProvider, Binding<android.content.Context> { application }, b_mediaLoadListener, b_provideMediaCursorMapper, b_getBuildWrapperFactory, b_getTimeoutProvider)))) }
    internal val b_provideLocalSncConfig: Provider<com.minonia.android.snc.LocalSncConfig> = shared { com.minonia.android.snc.LocalSncConfig(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_getUtilityProvider2.get(), application.resources, b_userAgentBuilderProvider.get(), b_getObserverBuilderTwo.get()) }
    internal val b_provideLocalThumbnailsFactory: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.LocalThumbnailsFactory> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.LocalThumbnailsFactory(b_logProvider.get(), application, b_providePictureHelper.get(), b_provideBitmapRotator.get(), b_storageManagerProvider.get(), 2, 2) }
    internal val b_provideLocalyticsCampaignManager: Provider<com.minonia.android.analytics.service.localytics.LocalyticsCampaignManager> = shared { com.minonia.android.analytics.service.localytics.LocalyticsCampaignManager(b_getLogProvider.get(), b_provideAnalyticsMarker.get()) }
    internal val b_provideLocalyticsService: Provider<com.minonia.android.analytics.service.localytics.ProviderSwitch> = shared { com.minonia.android.analytics.service.localytics.ProviderSwitch(null, com.bridato.syncdrive.android.ui.actions.UiDownloadFileActionFactory(b_getLogProvider, b_getFormatUtilsProvider, b_provideMediaTypeResolver, b_getTransportProvider, b_getSncConfigManagerProvider, b_getDownloadTransportBinding, b_provideDataStorage, b_provideFileStatusCheckerSwitch.get(), b_thumbnailCacheManagerHolderFactory.get(), b_getToastFactoryProvider, b_getMainActivityProvider, b_getContextProvider, b_getWindowManagerFactory, b_getNotificationProvider, b_preferenceStoreProvider, b_getThumbnailRepositoryProvider, b_providePrivateFolderComponentFactory.get(), com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory(b_getDownloadTransportBinding, b_getDbProviderOf.get(), b_provideDVTRestoreObserverStore, b_getLogProvider, b_getNetworkBinding, b_provideFolderItemTransferObserverStore), b_getRestoreControllerProvider, b_getPermissionManagerProvider, com.minonia.mobilecomponents.android.dvtransfer.download.ListMapper.create(com.minonia.mobilecomponents.android.dvtransfer.download.DownloadFolderItems_Factory(b_getLogProvider)), b_getReachabilityProvider, b_getServiceHelperProvider, b_getBatteryStateProvider), 12) }
    internal val b_provideLog: Provider<com.minonia.android.util.Log> = Binding { b_logProvider.get() as com.minonia.android.util.Log }
    internal val b_provideLogFileManager: Provider<com.minonia.android.applogs.LogFileManager> = shared { com.minonia.android.applogs.LogFileManager(b_getLogProvider.get(), application, b_provideZipFileUtil.get()) }
    internal val b_provideLogProvider: Provider<com.minonia.android.util.Logger2> get() = b_getLogProvider
    internal val b_provideLogger: Provider<com.minonia.salt.util.Logger> = Binding { b_getLogProvider.get() as com.minonia.salt.util.Logger }
    internal val b_provideLogger2: Provider<com.minonia.salt.util.Logger2> = Binding { b_getLogProvider.get() as com.minonia.salt.util.Logger2 }
    internal val b_provideLoggingSession: Provider<com.minonia.android.applogs.LoggingSession> = shared { com.minonia.android.applogs.LoggingSession(application, b_getLogProvider.get(), application.getSystemService(android.app.AlarmManager::class.java)!!, b_getContentResolverProvider.get(), b_provideAppWrapper.get(), b_getPreferenceManagerProvider.get()) }
    internal val b_provideLogoutHelperFactory: Provider<com.minonia.android.features.logout.LogoutHelper> get() = b_getLogOutHelperProvider
    internal val b_provideLanguageRegionProvider: Provider<com.bridato.syncdrive.android.model.gui.description.LanguageRegionProvider> = unscoped { com.bridato.syncdrive.android.model.gui.description.LanguageRegionProvider() }
    internal val b_provideLooperUtils: Provider<com.minonia.mockable.android.os.LooperUtils> = shared { com.minonia.mockable.android.os.LooperUtils() }
    /** The switch that hands out the manage storage plans API from the network manager. */
    internal val b_provideManageStorageApiSwitch: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> = shared { com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2(this, b_getNetworkProvider, 3) }
    internal val b_provideManageStorageUtils: Provider<com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils> = shared { (com.minonia.mockable.java.text.AnalyticsEventFactory().get() as com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils) }
    /** The factory the backup controller creates each media backup task with. */
    internal val b_provideMediaBackupTaskFactory: Provider<com.bridato.syncdrive.android.model.tasks.MediaBackupTask.MediaBackupTaskFactory> = shared { com.bridato.syncdrive.android.model.tasks.BackupTaskFactoryProvider.createProvider(com.bridato.syncdrive.android.model.tasks.BackupTaskFactory(javax.inject.Provider<com.minonia.android.util.Logger2> { b_logProvider.get() }, b_getSyncManagerProvider, b_preferenceStoreProvider, b_getConfigurationBinding, b_getAppBinding, b_getMediaProvider, b_getDbProviderOf.get(), b_getSncConfigRequestProvider, b_getPreferenceManagerProvider, b_provideBackgroundAnalyticsTracker, b_getFeedbackProvider)).get() as com.bridato.syncdrive.android.model.tasks.MediaBackupTask.MediaBackupTaskFactory }
    internal val b_provideMediaCursorMapper: Provider<com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper> = shared { com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper(b_getLogProvider.get(), b_getFileProvider.get(), b_storageManagerProvider.get(), b_getTimeoutProvider.get()) }
    internal val b_provideMediaDateResolver: Provider<com.bridato.syncdrive.android.model.timeline.MediaDateResolver> = shared { com.bridato.syncdrive.android.model.timeline.MediaDateResolver(com.bridato.syncdrive.android.model.timeline.TimelineProviderFactory(b_getLogProvider, b_getTimeoutProvider, 0), com.bridato.syncdrive.android.model.timeline.DateHelperFactory(Binding<android.content.ContentResolver> { application.contentResolver }, b_getLogProvider).get() as com.bridato.syncdrive.android.model.timeline.DateHelper, b_getLogProvider.get(), b_getMimeTypeMapperProvider.get()) }
    internal val b_provideMediaItemBuilder: Provider<com.minonia.android.features.stories.builder.MediaItemBuilder> = shared { com.minonia.android.features.stories.builder.MediaItemBuilder(com.minonia.android.features.stories.StoriesThumbnailLinkResolver(b_getThumbnailProvider2.get(), b_getSncConfigManagerProvider.get(), b_imageLoaderProvider.get()), b_getNetWrapperProvider.get(), b_logProvider.get(), b_getAppBinding.get(), b_provideMockableUrl.get(), b_provideMockableJson.get(), b_getStoriesFeatureProvider.get(), b_provideStoryPlayerFilter.get(), b_getThumbnailProvider2.get(), b_provideFeatureManager) }
    internal val b_provideMediaScannerFinishedReceiver: Provider<com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver> = shared { com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver(application, b_getLogProvider.get(), android.os.Looper.getMainLooper(), b_getLoaderProvider.get(), b_getBuildWrapperFactory.get()) }
    internal val b_provideMediaStoreUriChecker: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker(b_getTimeoutProvider.get()) }
    internal val b_provideMediaTypeResolver: Provider<com.bridato.syncdrive.android.model.util.MediaTypeResolver> = shared { com.bridato.syncdrive.android.model.util.MediaTypeResolver(b_getMimeTypeMapperProvider.get()) }
    internal val b_provideMembersTask: Provider<com.minonia.android.cloudshare.retrofit.task.MembersTask> = unscoped { com.minonia.android.cloudshare.retrofit.task.MembersTask(b_getLogProvider.get()) }
    internal val b_provideMemoryConfigurationProvider: Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> get() = b_getMemoryConfigProvider
    internal val b_provideMemoryNotificationAnalytics: Provider<com.minonia.android.features.highlights.MemoryNotificationAnalytics> = shared { com.minonia.android.features.highlights.MemoryNotificationAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_provideMenuViewModelImpl: Provider<com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl> = shared { com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl(b_getLogProvider.get(), com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MoreMenuItemCapability(b_getLogProvider.get()), b_getCommonServiceProvider.get(), b_getSyncRequestHandlerFactoryProvider.get(), b_getAlbumActionsHelperFactoryProvider.get(), b_getClientSyncFeature.get(), b_provideRemoteDescriptionFactory2.get(), b_getThumbnailProvider2.get()) }
    internal val b_provideMergeOrderStore: Provider<com.minonia.mobilecomponents.android.snc.store.MergeOrderStore> = shared { com.minonia.mobilecomponents.android.snc.store.MergeOrderStore(com.google.gson.Gson(), b_getPreferenceManagerProvider.get()) }
    internal val b_provideMessageMinderApi: Provider<com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi> = shared { com.minonia.dependencyimpl.messageminder.MessageMinderConfigurable(b_getSncConfigManagerProvider.get(), b_getFeatureManagerBinding, b_getAppBinding.get(), b_getSyncConfigPrefHelper.get(), b_getLogProvider.get(), b_getPermissionCheckerProvider.get(), b_getObserverBuilderThree.get(), b_getDvUserProvider.get(), b_getConfigurationProvider.get(), b_userAgentBuilderProvider.get(), b_provideDataStorage.get(), b_getNabUtil.get(), b_preferenceStoreProvider.get()) }
    internal val b_provideMicroSDCardBroadcastReceiver: Provider<com.minonia.mobilecomponents.android.storage.HandsetStorageOther.MicroSDCardBroadcastReceiver> = shared { com.minonia.mobilecomponents.android.storage.HandsetStorageOther.MicroSDCardBroadcastReceiver() }
    internal val b_provideMigrationHelper: Provider<com.minonia.migrate.MigrationHelper> = shared { com.minonia.migrate.MigrationHelper(b_provideMigrationManager.get(), application, b_getLogProvider.get(), b_getAppInfoProvider.get(), b_getTextUtilsProvider.get(), b_provideCloudAppSncConfigRequest.get(), b_getSncProvider.get(), b_provideClientHighlightsMigrator.get(), b_getSncManagerProvider.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_provideMigrationManager: Provider<com.minonia.android.migrate.MigrationManager> = shared { com.minonia.android.migrate.MigrationManager() }
    internal val b_provideMmNotificationHandler: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler(b_getMainActivityProvider.get(), b_getLogProvider.get(), application, b_getNotificationProvider.get()) }
    internal val b_provideMockableGson: Provider<com.minonia.mockable.google.gson.MockableGson> = shared { com.minonia.mockable.google.gson.MockableGson() }
    internal val b_provideMockableJson: Provider<com.minonia.mockable.org.json.MockableJson> = shared { (com.minonia.mockable.org.json.MockableJsonFactory().get() as com.minonia.mockable.org.json.MockableJson) }
    internal val b_provideMockableStream: Provider<com.minonia.mockable.java.io.MockableStream> = shared { com.minonia.mockable.java.io.MockableStream() }
    /** Whether the user must pass HaloC once before provisioning. */
    internal val b_provideMustUseHaloCOnceFeature: Provider<com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature> = shared { com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature(b_getLogProvider.get(), application, b_getAttCloudSetupProvider.get(), b_attAuthSettingsProvider.get(), b_provideRequestHeaders.get(), b_provideAttApi, b_getBackupNotificationProvider.get(), com.minonia.android.coroutines.CoroutineContextPool(), b_getUtilityProvider2.get(), b_provideAttAuthentication.get(), b_getAppInfoProvider.get(), b_getLocalizationProvider.get(), b_getPreferenceManagerProvider.get(), b_getSettingsDatabaseProvider.get()) }
    internal val b_provideMockableUrl: Provider<com.minonia.mockable.java.net.MockableUrl> = shared { com.minonia.mockable.java.net.MockableUrl() }
    internal val b_provideModuleProviderFactory: Provider<com.minonia.android.di.ModuleProviderFactory> = shared { com.minonia.android.di.ModuleProviderFactory(b_provideUxRefreshModule.get(), b_getConfigurationProvider, 1) }
    internal val b_provideMostUsedTagHintMapper: Provider<com.minonia.android.search.ui.utils.MostUsedTagHintMapper> = shared { com.minonia.android.search.ui.utils.MostUsedTagHintMapper(b_provideSearchPageModel.get()) }
    internal val b_provideMultiFeatureFactory: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory(unbound<Any?>("MultiFeatureFactory.firstProvider"), unbound<Any?>("MultiFeatureFactory.secondProvider"), unbound<Any?>("MultiFeatureFactory.thirdProvider"), unbound<Any?>("MultiFeatureFactory.fourthProvider"), unbound<Any?>("MultiFeatureFactory.fifthProvider"), unbound<Any?>("MultiFeatureFactory.sixthProvider"), unbound<Any?>("MultiFeatureFactory.seventhProvider"), b_provideApplicationServiceFactory.get(), unbound<Any?>("MultiFeatureFactory.ninthProvider"), unbound<Any?>("MultiFeatureFactory.tenthProvider"), unbound<Any?>("MultiFeatureFactory.eleventhProvider"), unbound<Any?>("MultiFeatureFactory.twelfthProvider"), unbound<Any?>("MultiFeatureFactory.thirteenthProvider")) }
    internal val b_provideMyFilesUxIconUtilityLegacyFactory: Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> get() = b_getMimeTypeMapperProvider
    internal val b_provideNabAlarmScheduler: Provider<com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler> = shared { com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler(application.getSystemService(android.app.AlarmManager::class.java)!!, b_getPhotoProvider.get(), b_getNabUtil.get(), b_getLogProvider.get(), b_getConfigurationBinding.get(), application, b_preferenceStoreProvider.get(), b_getFeedbackProvider.get(), unbound<Any?>("NabAlarmScheduler.authTokenStorage")) }
    internal val b_provideNabUiUtilsProvider: Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> get() = b_getNabUiUtilsProvider
    internal val b_provideNavMenuTracker: Provider<com.bridato.syncdrive.android.ui.analytics.NavMenuTracker> = shared { (com.bridato.syncdrive.android.ui.analytics.NavMenuTrackerFactory(b_getAnalyticsServiceProvider).get() as com.bridato.syncdrive.android.ui.analytics.NavMenuTracker) }
    /** The ATP API (id 0), as AtpSessionManager fetches it through the provider. */
    internal val b_provideNetworkApiProvider: Provider<com.minonia.android.network.dagger.NetworkApiProvider> = shared { com.minonia.android.network.dagger.NetworkApiProvider(b_provideManageStorageUtils.get(), b_getNetworkManagerProvider, 0) }
    /** The SNC API, as SncNetworkManager fetches it through the provider (any id but 0). */
    internal val b_provideSncApiProvider: Provider<com.minonia.android.network.dagger.NetworkApiProvider> = shared { com.minonia.android.network.dagger.NetworkApiProvider(b_provideManageStorageUtils.get(), b_getNetworkManagerProvider, 1) }
    internal val b_provideNetworkLogger: Provider<com.minonia.android.network.utils.NetworkLogger> = Binding { b_getLogProvider.get() as com.minonia.android.network.utils.NetworkLogger }
    internal val b_provideNetworkServiceFactory: Provider<com.minonia.android.features.appfeedback.network.NetworkServiceFactory> = shared { com.minonia.android.features.appfeedback.network.NetworkServiceFactory(b_provideNetworkLogger, b_getFeatureManagerBinding, b_getSncConfigManagerProvider, b_provideLenientGsonConverterFactory, Binding { com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor() }, b_provideAppInfo, b_getContextProvider, b_getUtilityProvider2, b_userAgentBuilderProvider, b_getSystemInfoProvider, b_provideInstallationIdProvider, b_provideFeedbackRequestHeaderDecoratorFactory.get(), b_getAppFeedbackManagerProvider) }
    /** The request header decorator of the app feedback network service (AppConfigDependencyFactory type 5: feature config provider, user agent, configuration, feature availability). */
    internal val b_provideFeedbackRequestHeaderDecoratorFactory: Provider<com.minonia.android.appconfigs.AppConfigDependencyFactory> = shared { com.minonia.android.appconfigs.AppConfigDependencyFactory(5, dagger.internal.Factory<Any> { b_getObserverBuilderThree.get() }, b_getFeatureManagerBinding, b_userAgentBuilderProvider, b_getConfigurationBinding) }
    /** The app's network session (ConfiguredNetworkSession, built by its NetworkSessionFactory): it registers the build services NetworkManager uses, the SNC configuration download's among them. */
    internal val b_provideNetworkSession: Provider<com.minonia.android.network.core.NetworkSession> = shared { com.minonia.android.network.session.NetworkSessionFactory(b_getContextProvider, b_provideNetworkLogger, b_getConfigurationBinding, b_getFeatureManagerBinding, b_getSncConfigRequestProvider, b_getReachabilityProvider, b_getOfflineModeManagerProvider, b_provideSslAnalytics, b_getPreferenceManagerProvider, b_getIntentFactoryProvider, b_getAppInfoProvider, Binding { com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor() }, b_provideFeedbackRequestHeaderDecoratorFactory.get(), b_getAuthenticationStorageProvider, b_provideAtpAuthenticationManager, b_userAgentBuilderProvider, b_getSystemInfoProvider, b_getAppFeedbackManagerProvider, b_provideAtpAuthenticator, b_provideSessionListener, b_provideLenientGsonConverterFactory, b_provideDvGsonConverterFactory, com.bridato.syncdrive.android.model.auth.AuthServicesFactory(b_provideNetworkLogger, b_getConfigurationBinding, b_getContextProvider, b_getFeatureManagerBinding, b_provideAtpAuthenticationManager, b_provideDvGsonConverterFactory, b_providePlainGsonConverterFactory, b_providePlainGsonConverterFactory), com.minonia.android.network.sip.ServiceFactory(0, b_getConfigurationBinding, b_provideNetworkLogger, b_getFeatureManagerBinding, b_provideLenientGsonConverterFactory), com.bridato.syncdrive.android.ui.analytics.AnalyticsProviderFactory(3, b_getSncConfigManagerProvider, b_provideNetworkLogger, b_getFeatureManagerProvider)).get() as com.minonia.android.network.session.ConfiguredNetworkSession }
    /** The SSL failure analytics of the network session. */
    internal val b_provideSslAnalytics: Provider<com.minonia.android.network.core.SslAnalytics> = shared { com.minonia.android.network.core.SslAnalytics(application, b_logProvider.get(), b_getAnalyticsServiceProvider.get()) }
    /** The ATP authentication manager the network session and the DV build service sign requests with. */
    internal val b_provideAtpAuthenticationManager: Provider<com.minonia.android.authentication.atp.AtpAuthenticationManager> = shared { com.minonia.android.authentication.atp.AtpAuthenticationManager(b_getLazyBinding.get(), b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_provideAuthStateListener, b_getUtilityProvider2.get(), b_provideTextUtilsWrapper.get(), b_getThreadUtilsProvider.get(), b_provideAuthFallback.get(), b_provideAuthenticationManagerWrapper.get(), b_provideAtpSessionConfig.get(), b_provideReauthCallback.get(), b_provideAuthListener.get(), b_getAtpProvider.get()) }
    /** The ATP authentication manager's auth listener: the local configuration fetch task (the only AuthListener). */
    internal val b_provideAuthListener: Provider<com.bridato.syncdrive.android.model.auth.AuthListener> = shared { com.minonia.android.auth.wl.LocalConfigFetchTask(b_provideCloudAppSncConfigRequest.get(), b_getLogProvider.get()) }
    /** The ATP token provider of the network session's ATP build service. */
    internal val b_provideAtpAuthenticator: Provider<com.minonia.android.authentication.atp.AtpAuthenticator> = shared { com.minonia.android.authentication.atp.AtpAuthenticator(b_getLogProvider.get(), b_provideAuthTokenProvider.get(), b_getUtilityProvider2.get(), b_getLazyBinding.get()) }
    /** The lenient Gson converter (MiscProviderFactory3's lenient Gson) of the SNC, ATP, SIP and app feedback build services. */
    internal val b_provideLenientGsonConverterFactory: Provider<retrofit2.converter.gson.GsonConverterFactory> = shared { retrofit2.converter.gson.GsonConverterFactory.create(com.bridato.syncdrive.android.ui.application.MiscProviderFactory3(null, 1).get() as com.google.gson.Gson) }
    /** The DV Gson converter (DvApiModule's Gson with the files deserializers). */
    internal val b_provideDvGsonConverterFactory: Provider<retrofit2.converter.gson.GsonConverterFactory> = shared { module60.provideDvGsonConverterFactory(module60.provideDvGson()) }
    /** A converter over the app's plain Gson, for the DV build service's contact sync (vox) and tagging APIs, whose own Gson settings the code does not show. */
    internal val b_providePlainGsonConverterFactory: Provider<retrofit2.converter.gson.GsonConverterFactory> = shared { retrofit2.converter.gson.GsonConverterFactory.create(b_getGsonProvider.get()) }
    internal val b_provideNetworkSwitchingDialogsProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> get() = b_getNetworkSwitchingDialogsProvider
    internal val b_provideNotificationAnalyticsProvider: Provider<com.minonia.android.notification.NotificationAnalytics> get() = b_getNotificationAnalyticsProvider
    internal val b_provideNotificationBuildServices: Provider<com.minonia.android.notification.buildservice.NotificationBuildServices> = shared { com.minonia.android.notification.buildservice.NotificationBuildServices() }
    internal val b_provideNotificationController: Provider<com.minonia.android.notification.NotificationController> = Binding { b_getNotificationControllerProvider.get() as com.minonia.android.notification.NotificationController }
    internal val b_provideNotificationIntentFactory: Provider<com.minonia.android.notification.cloud.NotificationIntentFactory> = shared { com.minonia.android.notification.cloud.NotificationIntentFactory(application, b_getContentResolverProvider.get(), b_getOsWrapperFactory.get(), b_getLogProvider.get(), b_getUserUtils, b_getDialogFactoryProvider.get(), b_getGraphicsWrapper.get(), b_getPolicyProvider.get()) }
    internal val b_provideNotificationManagerProvider: Provider<com.minonia.android.notification.NotificationManager> get() = b_getNotificationProvider
    internal val b_provideNotificationProgressListener: Provider<com.minonia.android.notification.NotificationProgressListener> = Binding { b_getNotificationControllerProvider.get() as com.minonia.android.notification.NotificationProgressListener }
    internal val b_provideNotificationRenderer: Provider<com.minonia.android.features.stories.notification.NotificationRenderer> = Binding { b_getNotificationControllerProvider.get() as com.minonia.android.features.stories.notification.NotificationRenderer }
    internal val b_provideNotificationScheduler: Provider<com.minonia.android.schedulers.NotificationScheduler> = shared { com.minonia.android.schedulers.NotificationScheduler(b_getLogProvider.get(), b_provideBackupTimeScheduler.get(), b_getCommonServiceProvider.get(), b_getConfigurationBinding) }
    internal val b_provideNotifierFactory: Provider<com.minonia.android.features.notifier.NotifierFactory<com.minonia.android.remotenotificationapi.model.RegistrationResponseModel>> = shared { com.minonia.android.features.notifier.NotifierRegistrarFactory(b_getLogProvider.get()) }
    internal val b_provideNotifierHandler: Provider<com.minonia.android.features.notifier.NotifierHandler> = shared { com.minonia.android.features.notifier.NotifierHandler(b_getFeatureManagerBinding, b_getLogProvider.get(), b_provideNotifierRegister.get(), b_getPushMessagingProvider.get(), b_provideHighlightsAndFlashbacksNotificationProcessor.get(), b_provideApplicationStringProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideNotifierRegister: Provider<com.minonia.android.features.notifier.NotifierRegister> = shared { com.minonia.android.features.notifier.NotifierRegister(b_getSystemInfoProvider.get(), b_userAgentBuilderProvider.get(), b_getLogProvider.get(), b_provideRemoteNotificationApi.get(), b_preferenceStoreProvider.get(), b_getPushMessagingProvider.get(), b_provideNotifierFactory.get(), b_getFeatureManagerProvider, b_getDescriptionHelper.get(), b_getNotifier, b_provideDispatcherProvider.get()) }
    internal val b_provideObjectInputStreamFactory: Provider<com.minonia.mobilecomponents.android.storage.io.ObjectInputStreamFactory> = shared { com.minonia.mobilecomponents.android.storage.io.TrackedObjectInputStream.TrackedObjectInputStreamFactory(b_provideInputStreamTracker.get()) }
    internal val b_provideObjectOutputStreamFactory: Provider<com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactory> = shared { com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactoryImpl(b_provideOutputStreamTracker.get()) }
    internal val b_provideObserverStore: Provider<com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore> = shared { com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore() }
    internal val b_provideOfflineBannerViewModelFactoryProvider: Provider<androidx.lifecycle.ViewModelProvider.Factory> get() = b_createUxCapabilities
    internal val b_provideOfflineModeManagerBuilder: Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> get() = b_getOfflineModeManagerProvider
    internal val b_provideOutputStreamRegistry: Provider<com.minonia.mobilecomponents.android.clientsync.io.OutputStreamRegistry> = shared { com.minonia.mobilecomponents.android.clientsync.io.OutputStreamRegistry() }
    internal val b_provideOutputStreamTracker: Provider<com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker> = shared { com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker(b_getLogProvider.get()) }
    internal val b_providePackageStatusListener: Provider<com.minonia.android.features.printservice.util.PackageStatusListener> = shared { (com.minonia.android.features.prints.PrintLayoutFactory().get() as com.minonia.android.features.prints.PrintPackageHandler) }
    internal val b_providePageSizeResolver: Provider<com.bridato.syncdrive.android.model.PageSizeResolver> = shared { com.bridato.syncdrive.android.model.PageSizeResolver(b_getConfigurationBinding.get()) }
    internal val b_provideParamsManager: Provider<com.minonia.android.features.appfeedback.param.ParamsManager> = shared { com.minonia.android.features.appfeedback.param.ParamsManager(b_provideParamsStore.get()) }
    internal val b_provideParamsStore: Provider<com.minonia.android.features.appfeedback.param.ParamsStore> = shared { com.minonia.android.features.appfeedback.param.ParamsStore(application, b_getLogProvider.get()) }
    internal val b_providePermissionCompat: Provider<com.minonia.mockable.android.support.v4.content.PermissionCompat> = shared { com.minonia.mockable.android.support.v4.content.PermissionCompat(b_getSncConfigManagerProvider.get().isMarshmallowSupported()) }
    internal val b_providePermissionRequestManagerBinding: Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> get() = b_getPermissionManagerProvider
    internal val b_providePermissionStatusTracker: Provider<com.minonia.android.analytics.PermissionStatusTracker> = shared { com.minonia.android.analytics.PermissionStatusTracker(b_getPermissionManagerProvider.get(), b_getConfigurationBinding.get(), b_getAnalyticsServiceProvider.get(), b_getLogProvider.get(), application, b_getBuildWrapperFactory.get()) }
    internal val b_providePhoneStorageHandler: Provider<com.minonia.mobilecomponents.android.storage.PhoneStorageHandler> = shared { com.minonia.mobilecomponents.android.storage.PhoneStorageHandler(b_getLogProvider.get(), application) }
    internal val b_providePhotoVideoAssetScanner: Provider<com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner> = shared { com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner(b_provideObserverStore.get(), application, b_photoVideoHandlerThreadFactory.get().get() as com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory, b_provideLocalItemsLoader.get()) }
    /** The photo and video scanner's handler thread factory, as one instance provider; the threads report media changes to the scanner. */
    internal val b_photoVideoHandlerThreadFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.assetscanner.manager.ScannerFactoryProvider.provideScannerFactory(com.minonia.mobilecomponents.android.assetscanner.manager.ScannerBuilder(b_mediaTableObserverFactory.get(), Binding<android.content.Context> { application }, b_provideAssetQueryProvider, b_provideCursorHelper, b_getLogProvider, Binding<com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver.MediaChangeListener> { b_providePhotoVideoAssetScanner.get() }, b_getTimeoutProvider, b_storageManagerProvider)) }
    /** The media table observer factory the asset scanners' handler threads use, as one instance provider. */
    internal val b_mediaTableObserverFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserverFactoryImpl.createFactory(com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserverCreator(Binding<android.content.Context> { application }, b_provideAssetQueryProvider, b_provideCursorHelper, b_getLogProvider, b_storageUtil, b_mediaLoadListener)) }
    /** The media file helper with item sizes, as the media table observers' loaders take it. */
    internal val b_storageUtil: Provider<com.minonia.mobilecomponents.android.storage.util.StorageUtil> = shared { com.minonia.mobilecomponents.android.storage.util.StorageUtil(b_logProvider.get(), application, b_getStorageUtil.get()) }
    /** The asset scanner's media load listener: the app's AssetScannerDependencies, with the new-folder handler it notifies. */
    internal val b_mediaLoadListener: Provider<com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener> = shared { com.minonia.android.appconfigs.AppConfigFactory(b_logProvider, b_getConfigurationBinding, b_getMediaProvider, b_provideDataStorage, b_getSyncStateControllerProvider, com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_getLogProvider, b_getNotificationProvider, b_getGsonProvider, b_preferenceStoreProvider, Binding<android.content.Context> { application }, b_getSyncConfigPrefHelper, b_getFeatureManagerBinding, com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.workers.ControllerFactory(b_getSncConfigManagerProvider, b_getFeatureManagerBinding, b_getLogProvider, b_preferenceStoreProvider, b_getGsonProvider, Binding<android.content.Context> { application }, b_provideDataStorage, b_getDbProviderOf.get(), b_getPermissionCheckerProvider, b_getBuildWrapperFactory), 8), b_getDbProviderOf.get())).get() as com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener }
    internal val b_providePictureHelper: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.utils.PictureHelper(b_getLogProvider.get()) }
    internal val b_providePinsStore: Provider<com.bridato.syncdrive.android.model.configuration.storage.PinsStore> = shared { com.bridato.syncdrive.android.model.configuration.storage.PinsStore(b_getPreferenceManagerProvider.get(), b_provideMockableGson.get(), b_provideTextCipher.get(), b_getFeedbackProvider.get(), b_getTextUtilsProvider.get(), b_getConfigurationProvider.get(), b_getFeatureFlagProvider.get(), b_getLogProvider.get(), b_getSncConfigProviderProvider.get(), b_getSncConfigRequestProvider.get(), b_getNetworkProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_providePlayNowStore: Provider<com.minonia.android.features.music.PlayNowStore> = shared { com.minonia.android.features.music.PlayNowStore(application, b_getLogProvider.get(), b_provideObjectOutputStreamFactory.get(), b_provideObjectInputStreamFactory.get()) }
    internal val b_providePlaylistApiRequestBuilder: Provider<com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder> = shared { com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder(b_provideDvConfigurable.get()) }
    internal val b_providePlaylistDefinitionManager: Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager> = shared { com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.PlaylistDefinitionManagerImpl(b_getConfigurationBinding.get(), b_getAppBinding.get(), b_provideSwitchingProvider.get(), b_provideRequestHeaders.get(), b_getLogProvider.get(), b_providePlaylistService.get()) }
    internal val b_providePlaylistDefinitionService: Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> = shared { com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.PlaylistManagerImpl(b_getConfigurationBinding.get(), b_getAppBinding.get(), b_getLogProvider.get(), b_getFormatUtilsProvider.get(), com.bridato.syncdrive.android.model.transport.xml.XmlParserProviderDelegate.provideHandlerFactory(com.bridato.syncdrive.android.model.transport.xml.XmlParserProvider(b_getConfigurationBinding, b_getAppBinding, b_getFormatUtilsProvider, b_getLogProvider)).get() as com.bridato.syncdrive.android.model.transport.xml.PlaylistXmlParser.PlaylistParserFactory, b_provideSwitchingProvider.get(), b_provideRequestHeaders.get(), b_providePlaylistService.get(), b_provideClientSyncQueries.get(), b_providePlaylistUtil.get()) }
    internal val b_providePlaylistDescriptionRetriever: Provider<com.minonia.android.features.search.model.PlaylistDescriptionRetriever> = shared { com.minonia.android.features.search.model.PlaylistDescriptionRetriever(b_getLogProvider.get(), b_providePlaylistDefinitionService.get(), b_providePlaylistDefinitionManager.get(), b_getFormatUtilsProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_providePlaylistPathStore: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore() }
    internal val b_providePlaylistQueryWorker: Provider<com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker> = shared { com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker(b_provideQueryParametersMapper.get(), b_getOfflineModeManagerProvider.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_getGuiDescriptionProvider.get(), b_providePlaylistDefinitionManager.get(), b_providePlaylistDefinitionService.get(), b_providePageSizeResolver.get(), b_getTextUtilsProvider.get(), b_provideAlbumHeroMarker.get()) }
    internal val b_providePlaylistService: Provider<com.minonia.mobilecomponents.android.playlist.PlaylistService> = shared { com.minonia.mobilecomponents.android.playlist.PlaylistService(b_getLogProvider.get(), b_provideDvConfigurable.get(), b_provideSwitchingProvider.get(), b_provideDispatcherProvider.get(), b_providePlaylistApiRequestBuilder.get(), b_provideCreatePlaylistTaskFactory.get(), b_provideDeletePlaylistTaskFactory.get(), b_provideFetchPlaylistsTaskFactory.get(), b_providePlaylistMetadataUpdateTaskFactory.get(), b_providePlaylistPathsAddTaskFactory.get(), b_providePlaylistPathsRemoveTaskFactory.get(), b_providePlaylistUtil.get()) }
    /** The playlist DV configuration as the instance provider the playlist tasks read it from. */
    internal val b_providePlaylistDvConfigurableProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_provideDvConfigurable.get()) }
    /** The playlist api request builder switch (the default case, over the playlist DV configuration) the playlist tasks read their request builder from. */
    internal val b_providePlaylistApiRequestBuilderSwitch: Provider<com.minonia.android.analytics.service.localytics.ProviderSwitch> = shared { com.minonia.android.analytics.service.localytics.ProviderSwitch(b_providePlaylistDvConfigurableProvider.get(), 19) }
    /** The client sync manager factory as the instance provider the playlist tasks and the client sync queries factory read it from. */
    internal val b_provideClientSyncManagerFactoryProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_clientSyncManagerFactory.get()) }
    /** The playlist service's create task factory. */
    internal val b_provideCreatePlaylistTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTaskProvider.create(com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTaskFactory(b_getLogProvider, b_provideSwitchingProvider.get(), b_providePlaylistDvConfigurableProvider.get(), b_providePlaylistApiRequestBuilderSwitch.get(), b_provideClientSyncManagerFactoryProvider.get(), b_getDateParserProvider, com.minonia.android.search.glue.SearchGlueProviderFactory(b_getLogProvider, 5))).get() as com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTask.Factory }
    /** The playlist service's delete task factory. */
    internal val b_provideDeletePlaylistTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTaskProvider.create(com.minonia.android.features.filter.adapters.FilterAdapterProviders(b_getLogProvider as javax.inject.Provider<*>, b_provideSwitchingProvider.get(), b_providePlaylistDvConfigurableProvider.get(), b_providePlaylistApiRequestBuilderSwitch.get())).get() as com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTask.Factory }
    /** The playlist service's fetch task factory. */
    internal val b_provideFetchPlaylistsTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTaskProvider.create(com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTaskFactory(b_provideSwitchingProvider.get(), b_getLogProvider, b_providePlaylistDvConfigurableProvider.get(), b_providePlaylistApiRequestBuilderSwitch.get(), b_provideClientSyncManagerFactoryProvider.get(), b_getDateParserProvider, com.minonia.mobilecomponents.android.playlist.models.PlaylistModelFactory.create(com.minonia.mobilecomponents.android.playlist.models.PlaylistPager_Factory(b_providePlaylistService)), com.minonia.android.search.glue.SearchGlueProviderFactory(b_getLogProvider, 5))).get() as com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTask.Factory }
    /** The playlist service's metadata update task factory. */
    internal val b_providePlaylistMetadataUpdateTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.PlaylistMetadataUpdateTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.ProcessTaskProvider.create(com.minonia.mobilecomponents.android.playlist.tasks.ProcessTaskFactory(b_getLogProvider, b_provideSwitchingProvider.get(), b_providePlaylistDvConfigurableProvider.get(), b_providePlaylistApiRequestBuilderSwitch.get(), b_provideClientSyncManagerFactoryProvider.get(), b_getDateParserProvider, com.minonia.android.search.glue.SearchGlueProviderFactory(b_getLogProvider, 5))).get() as com.minonia.mobilecomponents.android.playlist.tasks.PlaylistMetadataUpdateTask.Factory }
    /** The playlist service's add paths task factory. */
    internal val b_providePlaylistPathsAddTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsAddTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.PlaylistTaskFactory.create(com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsAddTask_Factory(b_provideSwitchingProvider, b_providePlaylistApiRequestBuilder)).get() as com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsAddTask.Factory }
    /** The playlist service's remove paths task factory. */
    internal val b_providePlaylistPathsRemoveTaskFactory: Provider<com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsRemoveTask.Factory> = shared { com.minonia.mobilecomponents.android.playlist.tasks.ListTaskProvider.create(com.minonia.android.features.notifier.NotifierRegistrar(b_provideSwitchingProvider.get(), b_providePlaylistApiRequestBuilderSwitch.get())).get() as com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsRemoveTask.Factory }
    internal val b_providePlaylistUtil: Provider<com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil> = shared { com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil(b_getLogProvider.get()) }
    internal val b_providePollingConfigProvider: Provider<com.minonia.android.snc.provider.PollingConfigProvider> = shared { com.minonia.android.snc.provider.PollingConfigProvider(b_getSncManagerProvider.get(), b_getLogProvider.get(), com.google.gson.Gson()) }
    internal val b_providePreferenceManagerFactory: Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> get() = b_getPreferenceManagerProvider
    internal val b_providePrintServiceGalleryHandler: Provider<com.minonia.android.features.printservice.util.PrintServiceGalleryHandler> = shared { (com.minonia.android.features.prints.PrintPreviewFactory().get() as com.minonia.android.features.prints.PrintDialogHandler) }
    internal val b_providePrivateFolderAuthCallbacks: Provider<com.minonia.android.PrivateFolderAuthCallbacks> = shared { com.minonia.android.Id3AuthenticatorDelegate(b_getId3AuthenticatorProvider.get()) }
    internal val b_providePrivateFolderAuthorizationManager: Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager> = Binding { b_privateFolderAuthProvider.get() as com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager }
    internal val b_providePrivateFolderComponentFactory: Provider<com.minonia.android.features.privatefolder.PrivateFolderComponentFactory> = shared { com.minonia.android.features.privatefolder.PrivateFolderComponentFactory(b_getContextProvider, b_getLogProvider, b_getLooperUtilsProvider, com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(module3, 10), b_getSettingsProvider, b_getLocalBroadcastManagerProvider, b_getIntentFactory, b_getPreferenceStoreProvider, b_providePathResolverImplFactory, b_getTypeRecognizedProvider, b_getDbProviderOf.get()) }
    internal val b_providePrivateFolderConfiguration: Provider<com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration> = shared { com.minonia.android.privatefolder.configuration.PrivateFolderConfigurationImpl(application, b_getConfigurationBinding.get(), b_getUtilityProvider2.get()) }
    internal val b_providePrivateFolderFileFilter: Provider<com.bridato.syncdrive.android.model.util.PrivateFolderFileFilter> = shared { com.bridato.syncdrive.android.model.util.PrivateFolderFileFilter(b_getFeatureManagerProvider, b_providePrivateFolderComponentFactory.get(), b_getThumbnailCacheProvider.get()) }
    internal val b_providePrivateFolderItemMapper: Provider<com.minonia.android.privatefolder.util.PrivateFolderItemMapper> = shared { com.minonia.android.privatefolder.util.PrivateFolderItemMapper(b_logProvider.get(), b_getSncConfigManagerProvider.get(), b_getAtpAuthSessionProvider.get(), b_provideFeatureUtils.get()) }
    internal val b_providePrivateFolderLocalCacheDatabaseProvider: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> get() = b_providePrivateFolderThumbnailTask
    internal val b_providePrivateFolderRepository: Provider<com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderRepository> = shared { com.minonia.android.privatefolder.configuration.PrivateFolderRepositoryImpl(application, b_provideCopyThenDeleteOperation.get(), b_providePrivateFolderConfiguratorFactory.get(), b_getSyncRequestHandlerFactoryProvider.get(), b_cloudAppUploadActionProvider.get(), b_provideUserDvRequestApi.get(), b_providePrivateFolderItemMapper.get(), b_getLogProvider.get(), b_getConfigurationBinding.get(), b_provideDispatcherProvider.get()) }
    /** The private folder's move operation: copies the items into the other repository, then purges the sources (a new one each time, on a new DispatcherProvider). */
    internal val b_provideCopyThenDeleteOperation: Provider<com.minonia.android.features.privatefolder.CopyThenDeleteOperation> = unscoped { com.minonia.android.features.privatefolder.CopyThenDeleteOperation(b_provideCopyDvApiFactory.get(), b_provideUserDvRequestApi.get(), b_provideRepositoryStore.get(), b_getLogProvider.get(), b_getOsWrapperFactory.get(), b_getConfigurationBinding.get(), com.minonia.android.coroutines.DispatcherProvider(), b_provideSecureVaultDatabase, b_getNetworkBinding, b_descriptionItemHelperProvider.get(), b_imageLoaderProvider.get()) }
    /** The copy operation's factory: a new ContentCopyAction on each get (job parser factory over the file node parser factory, DV user request builder of mode 0, DV error response parser). */
    internal val b_provideCopyDvApiFactory: Provider<com.minonia.android.copy.CopyDvApiFactory> = shared { com.minonia.android.copy.CopyDvApiFactory(b_provideDvApiFactory.get(), b_provideSyncAuthorizationToken.get(), com.bridato.syncdrive.android.model.transport.xml.JobParserFactoryAdapter.provide(com.bridato.syncdrive.android.model.transport.xml.JobParserProvider(b_getFormatUtilsProvider, b_getLogProvider, com.bridato.syncdrive.android.model.transport.xml.FileNodeParserFactoryAdapter.provide(com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter(b_getFormatUtilsProvider as javax.inject.Provider<*>, b_getLogProvider as javax.inject.Provider<*>)))), b_provideRequestHeaders, com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory(b_converterProvider, b_getLogProvider, b_getTextUtilsProvider, b_imageLoaderProvider, b_getObserverBuilderTwo, b_getObserverBuilderThree, b_getStringBuilderFactoryProvider, b_thumbnailUrlProviderBinding), b_provideDvErrorResponseParser, b_getLogProvider, b_getConfigurationBinding, b_getAtpAuthSessionProvider, b_getThreadUtilsProvider, b_descriptionItemHelperProvider) }
    /** The DV user API's error code parser over the network manager (the copy action reads failed copy responses with it). */
    internal val b_provideDvErrorResponseParser: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.ErrorResponseParser> = unscoped { com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.ErrorResponseParser(b_getNetworkProvider.get()) }
    /** The repository store: the client sync repository list over the DV repository data source, which finds, creates and updates repositories. */
    internal val b_provideRepositoryStore: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.ConfigAwareRepositories(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryDataSource(b_getLogProvider.get(), b_getAppBinding.get(), com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.BaseRequestBuilder(b_getObserverBuilderTwo.get()), b_getSncConfigManagerProvider.get(), b_provideDvApiFactory.get(), b_getSettingsMapProvider.get()), b_provideCloudAppFolderProvider.get(), b_getConfigurationBinding.get(), b_getFeatureManagerProvider) }
    /** The private folder configurator factory: the session tools factory's private folder tools (repository helper, album thumbnail cache, thumbnail task and a temporary thumbnail cache manager). */
    internal val b_providePrivateFolderConfiguratorFactory: Provider<com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator.Factory> = shared { com.minonia.android.privatefolder.configuration.tools.ThumbnailTaskFactory.create(com.bridato.syncdrive.android.model.thumbnails.SessionToolsFactory(com.minonia.android.playlist.configurable.ProviderSwitchFactory(b_provideRepositoryCreatorProvider.get(), b_provideClientSyncConfigurable as javax.inject.Provider<*>, b_provideDvApiFactory.get(), b_privateVaultDatabaseProvider, b_provideSecureVaultDatabase, b_provideFeatureChecker, b_getLogProvider), b_getConfigurationBinding, com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory(b_getLogProvider, b_getTextUtilsProvider, b_providePlaylistDefinitionService, b_getGuiDescriptionProvider as javax.inject.Provider<*>, b_getDataStorageProvider, b_getFileContentMapperProvider, b_descriptionItemHelperProvider), b_getPreferencesProvider, b_providePrivateFolderComponentFactory.get(), b_provideMediaTypeResolver, b_getThumbnailRepositoryProvider, b_provideTemporaryThumbnailCacheManagerFactory.get())).get() as com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator.Factory }
    /** A thumbnail cache manager factory that builds a new manager on each get (the private folder configurator's temporary thumbnail manager). */
    internal val b_provideTemporaryThumbnailCacheManagerFactory: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory(b_logProvider, b_provideThumbnailCacheState, b_providePictureHelper, b_provideLooperUtils, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(object : com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask.ThumbnailLoadTaskFactory { private val creator = com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoadTaskCreator(b_getThreadUtilsProvider, b_provideLocalThumbnailsFactory, b_logProvider); override fun create(thumbnailStorage: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage?, hashSet: java.util.HashSet<*>?, valueLoadRequest: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest?, str: String?): com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask = creator.create(thumbnailStorage, hashSet, valueLoadRequest, str) }), b_provideThumbnailPreferences, b_getFileContentMapperProvider, com.bridato.syncdrive.android.ui.util.DependencyFactory2(b_getLogProvider, b_getGraphicsWrapper, 4), Binding<android.content.Context> { application }) }
    internal val b_providePrivateFolderRepositoryHelper: Provider<com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper> = shared { com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper(b_provideRepositoryCreatorProvider.get(), b_provideClientSyncConfigurable.get(), b_provideDvApiFactory.get(), b_privateVaultDatabaseProvider.get(), b_provideSecureVaultDatabase.get(), b_provideFeatureChecker, b_getLogProvider.get()) }
    internal val b_providePrivateFolderThumbnailTask: Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = unscoped { com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask(application, b_getLogProvider.get(), b_getLooperUtilsProvider.get(), "private_local_file_cache.db", b_getSettingsProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_getContentResolverProvider.get(), b_getPreferenceStoreProvider.get(), b_mediaStoreGateway.get(), b_getMimeTypeMapperProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_providePrivateFolderUsageReader: Provider<com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader> = shared { com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader(b_providePrivateFolderRepositoryHelper.get()) }
    internal val b_provideProductionSncConfig: Provider<com.minonia.android.snc.ProductionSncConfig> = shared { com.minonia.android.snc.ProductionSncConfig(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_userAgentBuilderProvider.get(), application.resources, b_getUtilityProvider2.get(), b_getObserverBuilderTwo.get(), b_getFeatureManagerBinding.get()) }
    internal val b_provideProviderFactory: Provider<com.minonia.android.appconfigs.utils.ProviderFactory> = shared { com.minonia.android.appconfigs.utils.ProviderFactory(b_downloadControllerSwitch.get(), b_getDbProviderOf.get(), b_getDownloadTransportBinding, b_getLogProvider, b_getThreadUtilsProvider) }
    internal val b_provideProviderSwitch: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getShareSdk.get()), 14) }
    /** The folder content api switch the summary query controller searches through: the DV query handler over the cloud app folder provider. */
    internal val b_provideFolderContentApiSwitch: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch> = shared { com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch(com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(com.bridato.syncdrive.android.model.util.sync.clientsync.DvQueryHandler(b_provideCloudAppFolderProvider.get())), 14) }
    internal val b_providePwaConfigurable: Provider<com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable> = shared { com.minonia.android.features.genius.GeniusPwaConfig(b_getAppBinding.get(), b_getAnalyticsConfigurationsProvider.get(), b_provideCloudAppVaultSyncManager.get(), b_getFeatureManagerProvider.get()) }
    internal val b_providePwaDeepLinkManager: Provider<com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkManager> = shared { com.minonia.android.features.pwa.PwaDeepLinkNavigator(b_getContentResolverProvider.get(), application, b_provideDeepLinkResolver.get(), b_getSharedStorageServiceProvider.get(), b_analyticsProvider.get()) }
    internal val b_providePwaDeepLinkPolicy: Provider<com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkPolicy> = shared { com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkPolicy(b_getLogProvider.get(), b_providePwaDeepLinkManager.get()) }
    internal val b_provideQHashMigration: Provider<com.bridato.syncdrive.android.model.thumbnails.QHashMigration> = shared { com.bridato.syncdrive.android.model.thumbnails.QHashMigration(application, b_getLogProvider.get(), b_getLooperUtilsProvider.get(), "local_file_cache", b_getSettingsProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_getContentResolverProvider.get(), b_getPreferenceStoreProvider.get(), b_mediaStoreGateway.get(), b_getMimeTypeMapperProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideQueryParametersMapper: Provider<com.bridato.syncdrive.android.model.mappers.QueryParametersMapper> = Binding { b_provideFolderDetailQueryMapper.get() as com.bridato.syncdrive.android.model.mappers.QueryParametersMapper }
    internal val b_provideQueueProgressStorage: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.QueueProgressStorage> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.QueueProgressStorage(application, b_getLogProvider.get()) }
    internal val b_provideRawFileInputStreamFactory: Provider<com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory> = shared { com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactoryImpl() }
    internal val b_provideReachabilityEventPublisher: Provider<com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher> = shared { com.minonia.android.networkmanager.reachability.utils.ReachabilityEventPublisher(b_provideDispatcherProvider.get()) }
    internal val b_provideReachabilityHelper: Provider<com.minonia.android.networkmanager.reachability.utils.ReachabilityHelper> = shared { com.minonia.android.networkmanager.reachability.utils.ReachabilityHelper() }
    internal val b_provideReachabilityMonitorProvider: Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> get() = b_getReachabilityMonitor
    internal val b_provideReauthCallback: Provider<com.minonia.android.authentication.atp.ReauthCallback> = shared { com.minonia.android.auth.wl.GlobalConfigDownloadTask(b_provideCloudAppSncConfigRequest.get(), b_getLogProvider.get()) }
    internal val b_provideRecoveryDatabaseHelper: Provider<com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper> = shared { com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper(b_provideFileOutputStreamOpener.get(), b_provideFileStreamOpener.get(), b_provideClientSyncConfigurable.get(), b_vaultDatabaseHelperProvider.get(), application, b_getLogProvider.get()) }
    internal val b_provideRecoveryManager: Provider<com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryManager> = shared { com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryManager(b_getLogProvider.get(), b_provideRepoRecoveryHandler.get(), b_provideFinalizeRequestRunnable.get(), b_provideRecoveryDatabaseHelper.get()) }
    internal val b_provideRemoteDescriptionFactory2: Provider<com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2> = shared { com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2(b_getSncConfigManagerProvider.get(), b_getLogProvider.get(), b_assetScannerUtil.get(), b_getAppBinding.get(), b_getMimeTypeMapperProvider.get(), b_imageLoaderProvider.get(), b_mediaStoreGateway.get()) }
    internal val b_provideRemoteFinalizeHandler: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler(b_getLogProvider.get(), application, b_getNetworkBinding.get(), b_provideTransportRequestFactory.get(), com.minonia.mobilecomponents.android.dvtransfer.util.FileMetadataXmlBuilder(b_provideTransferDataStorage.get(), b_getLogProvider.get(), b_provideChecksumCalculator.get(), b_provideTrackedFileOutputStreamFactory.get(), b_getDateParserProvider.get(), b_provideFileRequestBodyFactory.get(), b_getNetworkBinding.get()), com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser(b_getNetworkProvider.get()), b_getThreadUtilsProvider.get(), b_provideServiceUnavailableHandler.get(), b_provideDvApiFactory.get(), true) }
    /** The notifier's registration client: the notification Retrofit API through its switching providers, with the remote notification configuration. */
    internal val b_provideRemoteNotificationApi: Provider<com.minonia.android.remotenotificationapi.NotifierRegistrationClient<com.minonia.android.remotenotificationapi.model.RegistrationResponseModel>> = shared { com.minonia.android.remotenotificationapi.wl.WlRemoteNotificationApi(com.bridato.syncdrive.android.ui.application.AppComponent(com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(com.bridato.syncdrive.android.model.gui.description.SwitchingProvider(b_getNetworkProvider, 2), 24), 3), b_getLogProvider.get(), b_getGsonProvider.get(), b_provideRemoteNotificationConfiguration.get()) }
    /** The SNC "remoteNotifications" config the notifier URL is read from. */
    internal val b_provideRemoteNotificationConfigProvider: Provider<com.minonia.android.remotenotificationapi.snc.RemoteNotificationConfigProvider> = shared { com.minonia.android.remotenotificationapi.snc.RemoteNotificationConfigProvider(b_getSncManagerProvider.get()) }
    /** The notifier requests' user id (from the ATP session), notifier headers and URL. */
    internal val b_provideRemoteNotificationConfiguration: Provider<com.minonia.android.remotenotificationapi.RemoteNotificationConfiguration> = shared { com.minonia.android.remotenotificationapi.RemoteNotificationConfiguration(com.minonia.android.di.ConfigValueProvider(null, b_getAtpAuthSessionProvider, 6), com.bridato.syncdrive.android.model.analytics.AnalyticsProvider { b_provideRequestHeaders.get().notifierHeaders }, b_provideApplicationStringProvider.get()) }
    internal val b_provideRepoRecoveryHandler: Provider<com.minonia.mobilecomponents.android.clientsync.recovery.RepoRecoveryHandler> = shared { com.minonia.mobilecomponents.android.clientsync.recovery.RepoRecoveryHandler((b_provideRecoveryRunnableFactoryProvider.get().get() as com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryRunnable.Factory), b_getLogProvider.get(), b_provideRecoveryDatabaseHelper.get(), b_provideFileRecoveryHandler.get()) }
    /** Opens the tracked random access files the local stores write through, one tracker for the app. */
    internal val b_provideRandomAccessFileFactory: Provider<com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory> = shared { com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactoryImpl(com.minonia.mobilecomponents.android.storage.io.RandomAccessFileTracker()) }
    internal val b_provideRepositoryProvider: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.BaseDvRepository(b_getLogProvider.get(), b_getAppBinding.get(), com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.BaseRequestBuilder(b_getObserverBuilderTwo.get()), b_getSncConfigManagerProvider.get(), b_provideDvApiFactory.get(), b_getSettingsMapProvider.get()) }
    internal val b_provideRepositoryQueryController: Provider<com.bridato.syncdrive.android.model.workers.RepositoryQueryController> = shared { com.bridato.syncdrive.android.model.workers.RepositoryQueryController(b_provideFolderDetailQueryMapper.get(), b_getConfigurationBinding.get(), b_authTaskDvUserProvider.get(), b_getLogProvider.get(), b_providePageSizeResolver.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideRequestBuilderFactory: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.RequestBuilderFactory(unbound<Any?>("RequestBuilderFactory.firstProvider"), unbound<Any?>("RequestBuilderFactory.secondProvider"), unbound<Any?>("RequestBuilderFactory.thirdProvider"), missing("RequestBuilderFactory.factoryIndex")) }
    internal val b_provideRequestHeaders: Provider<com.bridato.syncdrive.android.model.network.RequestHeaders> = shared { com.bridato.syncdrive.android.model.network.RequestHeaders_Factory(b_userAgentBuilderProvider, b_getConfigurationBinding, b_getUtilityProvider2, b_getObserverBuilderThree, b_getFeatureManagerBinding as javax.inject.Provider<*>).get() as com.bridato.syncdrive.android.model.network.RequestHeaders }
    internal val b_provideResourceFormatterFactory: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_provideRestoreListener: Provider<com.minonia.android.features.restore.RestoreListener> = Binding { b_getMessagingFactory.get() as com.minonia.android.features.restore.RestoreListener }
    internal val b_provideRestoreManager: Provider<com.minonia.mobilecomponents.android.common.restore.manager.RestoreManager> = shared { com.minonia.mobilecomponents.android.common.restore.manager.RestoreManager() }
    internal val b_provideResumableSyncHandlerBuilder: Provider<com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandlerBuilder> = shared { com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandlerBuilder(b_getLogProvider.get(), b_getContentResolverProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_provideFullSyncRequestBuilder.get(), b_provideChangesRequestBuilder.get(), b_provideDatabaseManagerFactory.get(), b_provideSyncRepositoriesReader.get(), b_provideRetryPolicy.get()) }
    internal val b_provideRetryPolicy: Provider<com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy> = shared { com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy(b_getLogProvider.get()) }
    internal val b_provideRootActivityApplicationInstanceProviderFactory: Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> get() = b_getActivityProvider
    internal val b_provideRoundedCornersSettingObserver: Provider<com.minonia.android.features.settings.uipreferences.notifier.observers.RoundedCornersSettingObserver> = shared { com.minonia.android.features.settings.uipreferences.notifier.observers.RoundedCornersSettingObserver(application) }
    /** The cloud app folder provider factory (case 1 of the user DV factory, a new provider on each get) the folder state and DV user api switches build from. */
    internal val b_provideCloudAppFolderProviderFactory: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory(b_getLogProvider, b_getFormatUtilsProvider, b_provideServicesFactory.get(), b_getTextUtilsProvider, b_provideClientSyncManagerFactoryProvider.get(), b_clientSyncVaultCacheFactory.get(), com.bridato.syncdrive.android.model.gui.description.SwitchingProvider(b_getLogProvider, 6), com.bridato.syncdrive.android.model.manager.AppServiceFactory(b_getLogProvider, 2), b_getConfigurationBinding) }
    /** The folder state switch the description list builder reads (case 1): the DV query handler over the cloud app folder provider its factory builds (case 1). */
    internal val b_provideSaltConfigFactory: Provider<com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory> = shared { com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory(b_provideCloudAppFolderProviderFactory.get(), 1) }
    internal val b_provideSaltLogger: Provider<com.minonia.salt.util.SaltLogger> = Binding { b_getLogProvider.get() as com.minonia.salt.util.SaltLogger }
    internal val b_provideScanDuplicateTracker: Provider<com.minonia.mobilecomponents.android.assetscanner.util.ScanDuplicateTracker> = shared { com.minonia.mobilecomponents.android.assetscanner.util.ScanDuplicateTracker() }
    internal val b_provideScanPathViewModelFactory: Provider<com.minonia.android.features.capsyl.settings.backup.scanpath.models.ScanPathViewModelFactory> = shared { com.minonia.android.features.capsyl.settings.backup.scanpath.models.ScanPathViewModelFactory(b_getDescriptionVisitorFactory.get(), b_getCommonServiceProvider, b_getDescription.get(), b_provideRemoteDescriptionFactory2, b_getThumbnailProvider2, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_clientSyncManagerFactory.get()), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_getFavoriteDialogActionFactoryProvider.get()), com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_deleteFileActionFactoryProvider.get()), b_provideToastingDownloadHelperFactory.get(), b_provideProviderSwitch.get(), b_configurationProvider.get(), b_getLocalContentManagerProvider, b_getPrivateFolderProvider, b_assetScannerCreator.get(), b_provideAppComponent.get()) }
    internal val b_provideSdCardStorageHandler: Provider<com.minonia.mobilecomponents.android.storage.SdCardStorageHandler> = shared { com.minonia.mobilecomponents.android.storage.SdCardStorageHandler(b_getLogProvider.get(), application) }
    internal val b_provideSdkVersionProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_buildProvider
    internal val b_provideSearchGlueProviderFactory: Provider<com.minonia.android.search.glue.SearchGlueProviderFactory> = shared { com.minonia.android.search.glue.SearchGlueProviderFactory(module6, b_getNetworkProvider) }
    internal val b_provideSearchPageModel: Provider<com.minonia.android.search.ui.models.SearchPageModel> = shared { com.minonia.android.search.glue.SearchTagsConfigImpl(b_getConfigurationBinding.get()) }
    internal val b_provideSearchProvidersManager: Provider<com.minonia.android.search.ui.manager.SearchProvidersManager> = shared { com.minonia.android.search.ui.manager.SearchProvidersManager(application, b_getLogProvider.get(), com.bridato.syncdrive.android.model.util.DelegatingProviderFactory(module6, b_provideTaggingSearchProvider, 7).get() as List<com.minonia.android.search.api.provider.SearchProvider>) }
    internal val b_provideSearchTaggingManager: Provider<com.minonia.android.search.glue.SearchTaggingManager> = Binding { b_getSearchMenuControllerProvider.get() as com.minonia.android.search.glue.SearchTaggingManager }
    internal val b_provideSecureVaultDatabase: Provider<com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase> = shared { com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase(application, b_getPreferenceManagerProvider.get(), b_getLogProvider.get(), b_provideUpgradeHandler.get()) }
    internal val b_provideServiceFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.ServiceFactory> = shared { com.bridato.syncdrive.android.ui.description.visitor.util.ServiceFactory(b_provideFileOutputStreamOpener, b_getLogProvider, b_provideFileStreamOpener, b_provideClientSyncConfigurable, b_vaultDatabaseHelperProvider, Binding<android.content.Context> { application }, 4) }
    internal val b_provideServiceUnavailableHandler: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler(b_getLogProvider.get(), b_getNetworkBinding.get(), b_uploadTaskProviderProvider, b_provideDateParser.get(), application.getSystemService(android.app.AlarmManager::class.java)!!) }
    internal val b_provideServicesFactory: Provider<com.minonia.android.di.ServicesFactory> = shared { com.minonia.android.di.ServicesFactory(b_provideTransferDaggerModule.get(), b_getDbProviderOf.get(), 0) }
    internal val b_provideSessionListener: Provider<com.minonia.android.analytics.api.SessionListener> = shared { com.minonia.android.analytics.service.localytics.LocalyticsUploadController(b_getLogProvider.get()) }
    internal val b_provideSessionStore: Provider<com.minonia.android.preferences.session.SessionStore> = shared { com.minonia.android.preferences.session.SystemSessionStore(application) }
    internal val b_provideShareAuthTask: Provider<com.minonia.android.cloudshare.retrofit.task.ShareAuthTask> = unscoped { com.minonia.android.cloudshare.retrofit.task.ShareAuthTask(b_getLogProvider.get()) }
    internal val b_provideShareConfiguration: Provider<com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration> = shared { com.minonia.android.share.sdk.configuration.ShareConfiguration(b_getAppBinding.get(), b_provideRequestHeaders.get(), b_provideFeedbackAndCloudShareProvider.get(), com.google.gson.Gson()) }
    internal val b_provideShareConfiguration_: Provider<com.minonia.android.share.sdk.configuration.ShareConfiguration> = Binding { b_provideShareConfiguration.get() as com.minonia.android.share.sdk.configuration.ShareConfiguration }
    /** The share controller's task factory that adds a whole collection to the selection, paging it in through the dynamic lists paging mechanism. */
    internal val b_provideAddCollectionToSelectionTaskAssistedFactory: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask.AddCollectionToSelectionTaskAssistedFactory> = shared { com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTaskAssistedFactoryImpl.createProvider(com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTaskFactory(b_getLogProvider, b_getDbProviderOf.get(), b_provideSelectionStore, b_provideDynamicListsPagingMechanismProvider.get(), b_getFragmentQueryLogicHelperProvider, b_provideAddCollectionToSelectionState)).get() as com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask.AddCollectionToSelectionTaskAssistedFactory }
    /** The one add-collection-to-selection task allowed to deliver results. */
    internal val b_provideAddCollectionToSelectionState: Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState> = shared { com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState(b_getLogProvider.get()) }
    /** The dynamic lists paging mechanism factory as the instance provider the collection tasks read it from. */
    internal val b_provideDynamicListsPagingMechanismProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismProvider.provide(com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory(b_logProvider, b_provideSongGroupsEndpoint, unbound<Any?>("DynamicListsPagingMechanismFactory.objectProvider"), unbound<Any?>("DynamicListsPagingMechanismFactory.storiesProvider"), b_getOfflineModeManagerProvider, b_providePageSizeResolver, b_getCommonDialogFactoryProvider, Binding { com.minonia.mockable.android.widget.ToastFactory(application) }, b_getDialogFactoryProvider, b_getActivityProvider, b_getIndexProvider, b_getSyncDvUtilFactory, b_getPlaceholderHelperProvider, unbound<Any?>("DynamicListsPagingMechanismFactory.familyShareApiProvider"), b_getLocalDescriptionProvider, b_getNetworkUtilProvider, b_descriptionItemHelperProvider, Binding<Any> { com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper })) }
    internal val b_provideShareController: Provider<com.minonia.android.share.sdk.ShareController> = shared { com.minonia.android.share.sdk.ShareController(b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_provideSelectionStore.get(), b_getCommonDialogFactoryProvider.get(), b_getToastFactoryProvider.get(), b_preferenceStoreProvider.get(), b_getAnalyticsServiceProvider.get(), b_provideUserDvRequestApi.get(), application.getSystemService(android.content.ClipboardManager::class.java)!!, b_getFeatureManagerProvider, b_provideAlbumIntents.get(), b_getContentResolverProvider.get(), b_provideCloudShareService.get(), b_provideShareConfiguration.get(), b_provideShareUtil.get(), b_getConfigurationBinding.get(), b_getPlaceholderHelperProvider.get(), b_provideAddCollectionToSelectionTaskAssistedFactory.get(), b_printServiceCoordinatorUtil.get()) }
    internal val b_provideShareDownloadHelper: Provider<com.minonia.android.share.sdk.model.ShareDownloadHelper> = shared { com.minonia.android.share.sdk.model.ShareDownloadHelper(b_getVersionProvider.get(), b_provideBaseBundleHelper.get(), b_getLogProvider.get()) }
    internal val b_provideShareItemStore: Provider<com.minonia.android.share.sdk.model.ShareItemStore> = shared { com.minonia.android.share.sdk.model.ShareItemStore(b_getLogProvider.get()) }
    internal val b_provideShareModelProvider: Provider<com.minonia.android.share.sdk.model.ShareModel> = shared { com.minonia.android.share.sdk.model.ShareFilesModelImpl(b_provideShareItemStore.get(), application, b_getLogProvider.get(), b_provideShareUtil.get(), b_provideShareDownloadHelper.get(), b_getMimeTypeMapperProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideShareTask: Provider<com.minonia.android.cloudshare.retrofit.task.ShareTask> = unscoped { com.minonia.android.cloudshare.retrofit.task.ShareTask(b_getLogProvider.get()) }
    internal val b_provideShareUtil: Provider<com.minonia.android.share.sdk.util.ShareUtil> = shared { com.minonia.android.share.sdk.util.ShareUtil(b_getLogProvider.get(), application, b_providePlaylistQueryWorker.get(), b_provideItemDescriptionWorker.get(), b_getThumbnailProvider2.get(), b_descriptionItemHelperProvider.get(), b_getStorageUtil.get(), b_getPermissionCheckerProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideSharedStorageConfig: Provider<com.minonia.android.features.sharedstorage.ui.SharedStorageConfig> = shared { com.minonia.android.features.sharedstorage.ui.SharedStorageConfig(b_getSncManagerProvider.get()) }
    internal val b_provideSharedStorageEligibilityCheck: Provider<com.minonia.android.features.sharedstorage.tasks.SharedStorageEligibilityCheck> = shared { com.minonia.android.features.sharedstorage.tasks.SharedStorageEligibilityCheck(b_getLogProvider.get(), b_provideSharedStorageProvider.get(), b_provideSharedValuesProvider.get(), b_providePwaConfigurable.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideSharedStorageProvider: Provider<com.minonia.android.features.sharedstorage.di.SharedStorageProvider> = shared { com.minonia.android.features.sharedstorage.di.SharedStorageProvider(b_getNetworkProvider, unbound("SharedStorageProvider.serviceKey")) }
    internal val b_provideSharedValuesProvider: Provider<com.minonia.android.features.sharedstorage.SharedValuesProvider> = shared { com.minonia.android.features.sharedstorage.SharedStorageRequestHeaders(b_getAppBinding.get(), b_provideRequestHeaders.get()) }
    internal val b_provideSharesInfoTask: Provider<com.minonia.android.cloudshare.retrofit.task.SharesInfoTask> = unscoped { com.minonia.android.cloudshare.retrofit.task.SharesInfoTask(b_getLogProvider.get()) }
    internal val b_provideSignInNotificationHelper: Provider<com.minonia.android.features.backup.SignInNotificationHelper> = shared { com.minonia.android.features.backup.SignInNotificationHelper(b_getNotificationProvider.get(), b_getSncConfigManagerProvider.get(), b_getFeedbackProvider.get(), b_preferenceStoreProvider.get(), application.resources, b_getLogProvider.get()) }
    internal val b_provideSignatureVerifier: Provider<com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifier> = shared { (com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifierFactory(b_getLogProvider, b_provideUtilWrapper).get() as com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifier) }
    internal val b_provideSimState: Provider<com.minonia.android.util.listeners.SimState> = shared { com.minonia.android.util.listeners.SimState(application, b_getLogProvider.get(), android.os.Looper.getMainLooper(), b_getLoaderProvider.get(), b_getBuildWrapperFactory.get()) }
    internal val b_provideSimStateChangeListener: Provider<com.minonia.android.util.listeners.SimStateChangeListener> = shared { com.minonia.android.util.listeners.SimStateChangeListener(b_getLogProvider.get(), b_getNabUtil.get(), b_provideSimState.get()) }
    internal val b_provideSipServiceFactory: Provider<com.minonia.android.analytics.service.sip.network.SipServiceFactory> = shared { com.minonia.android.analytics.service.sip.network.SipServiceFactory(b_getBuildWrapperFactory, b_getNetWrapperProvider, b_getContextProvider, b_getContentResolverProvider, b_getFileProvider, b_getLogProvider, 4) }
    internal val b_provideSncConfigRegistry: Provider<com.minonia.mobilecomponents.android.snc.SncConfigRegistry> = shared { com.minonia.mobilecomponents.android.snc.SncConfigRegistry(b_getLogProvider.get(), b_provideSncConfigStore.get(), com.google.gson.Gson()) }
    internal val b_provideSncConfigRequestProvider: Provider<com.minonia.android.snc.SncConfigRequest> get() = b_getSncConfigRequestProvider
    internal val b_provideSncConfigStore: Provider<com.minonia.mobilecomponents.android.snc.store.SncConfigStore> = shared { com.minonia.mobilecomponents.android.snc.store.SncConfigStore(b_getLogProvider.get(), (com.minonia.mobilecomponents.android.snc.parser.SncConfigParserProvider.provide(com.minonia.mobilecomponents.android.snc.parser.SncConfigParserFactory(b_provideSncConverter, b_getLogProvider)).get() as com.minonia.mobilecomponents.android.snc.parser.SncConfigParser.Factory), b_provideConfigMerger.get(), application, com.google.gson.Gson(), b_provideSncConverter.get(), b_provideSuspendedFileLookup.get()) }
    internal val b_provideSncConverter: Provider<com.minonia.mobilecomponents.android.snc.utils.SncConverter> = shared { com.minonia.mobilecomponents.android.snc.utils.SncConverter(b_getLogProvider.get()) }
    internal val b_provideSncFeatureFlags: Provider<com.minonia.android.snc.SncFeatureFlags> = shared { com.minonia.android.snc.SncFeatureFlags(b_getConfigurationProvider.get(), application.resources, application, b_getBuildWrapperFactory.get(), b_getFeatureManagerBinding) }
    internal val b_provideSncNetworkManager: Provider<com.minonia.mobilecomponents.android.snc.network.SncNetworkManager> = shared { com.minonia.mobilecomponents.android.snc.network.SncNetworkManager(application, b_getLogProvider.get(), b_getTextUtilsProvider.get(), b_getLooperUtilsProvider.get(), b_provideSncApiProvider.get(), b_provideSncConfigStore.get(), b_provideConfigVerifier.get(), b_provideSncNetworkUtils.get(), b_provideSuspendedFileLookup.get(), b_getNetworkProvider) }
    internal val b_provideSncNetworkUtils: Provider<com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils> = Binding { module33 }
    internal val b_provideSngEndpoint: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint> = shared { com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.UserEndPointImpl(b_authTaskFactory.get(), b_getLogProvider.get(), b_getSncConfigRequestProvider.get()) }
    internal val b_provideSongGroupsEndpoint: Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> = shared { com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.CloudAppEndpointImpl(b_provideItemsLoader.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTaskFactoryImpl.create(com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTask_Factory(b_getLogProvider, b_providePlaylistDefinitionManager)).get() as com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTask.Factory, b_provideCachedDescriptionTaskManager.get()) }
    internal val b_provideSortFilterUtilProvider: Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterUtils> = shared { b_getSortFilterUtilProvider.get() as com.minonia.android.features.sortandfilter.util.SortAndFilterUtils }
    internal val b_provideSortModelProvider: Provider<com.minonia.android.features.sort.model.SortOptionsModel> get() = b_getSortModelProvider
    internal val b_provideSourcesModelProvider: Provider<com.minonia.android.features.sources.model.SourcesModel> = shared { com.minonia.android.features.sources.model.SourcesModel(b_getLogProvider.get(), b_provideCloudAppFolderProvider.get(), b_preferenceStoreProvider.get(), b_getFeatureManagerProvider) }
    internal val b_provideSpaceSaverApi: Provider<com.minonia.android.spacesaver.api.SpaceSaverApi> = shared { com.minonia.android.features.spacesaver.SpaceSaverDataSource(b_provideQHashMigration.get(), b_getSyncStateControllerProvider.get()) }
    internal val b_provideSpmApiProvider: Provider<com.minonia.android.spm.SpmApiProvider> = shared { com.minonia.android.search.glue.SpmApiProviderImpl(b_getConfigurationBinding.get(), b_getAppBinding.get(), b_provideSearchGlueProviderFactory.get(), b_provideRequestHeaders.get()) }
    internal val b_provideSpmPreferences: Provider<com.minonia.android.spm.SpmPreferences> = shared { com.minonia.android.spm.TaggingPreferences(application) }
    internal val b_provideSpmRequestClient: Provider<com.minonia.android.spm.SpmRequestClient> = shared { com.minonia.android.spm.SpmRequestClient(b_provideSpmApiProvider.get()) }
    internal val b_provideSsoHelper: Provider<com.minonia.mobilecomponents.android.authentication.ssoapi.SsoHelper> = shared { com.minonia.mobilecomponents.android.authentication.ssoapi.SsoHelper() }
    internal val b_provideStaticOfferSettings: Provider<com.minonia.android.staticoffer.StaticOfferSettings> = shared { com.minonia.android.staticoffer.StaticOfferSettings(b_getPreferenceManagerProvider.get(), b_getLogProvider.get(), b_provideAttBackgroundManager.get(), b_getCommonServiceProvider.get(), b_getFeedbackProvider.get(), application) }
    /** The background work manager the static offer settings register their capability with. */
    internal val b_provideAttBackgroundManager: Provider<com.minonia.android.backgroundwork.AttBackgroundManager> = shared { com.minonia.android.backgroundwork.AttBackgroundManager(application, b_getLogProvider.get(), com.minonia.android.backgroundwork.AttBackgroundTasks(b_getLogProvider.get())) }
    internal val b_provideStaticOfferWorkerFactory: Provider<com.minonia.android.staticoffer.StaticOfferWorkerFactory> = shared { com.minonia.android.staticoffer.StaticOfferWorkerFactory(unbound<Any?>("StaticOfferWorkerFactory.requestProvider"), b_getLogProvider, b_getNotificationProvider, unbound<Any?>("StaticOfferWorkerFactory.authProvider"), b_provideAppServiceFactory.get(), b_provideStaticOfferSettings, b_getCommonServiceProvider, b_getDbProviderOf.get(), unbound<Any?>("StaticOfferWorkerFactory.transportProvider")) }
    internal val b_provideStickyAlbumApi: Provider<com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi> = shared { com.minonia.android.stickyalbum.StickyAlbumManager(b_logProvider.get(), b_getContentResolverProvider.get(), b_provideSongGroupsEndpoint, b_screenshotsContractProvider.get(), b_clientGeneratedContractProvider.get(), b_getSyncDvUtilFactory.get(), application, b_getThumbnailLoader.get(), b_getPreferenceManagerProvider.get(), b_getGridSizeUtilsProvider.get(), b_getFileContentMapperProvider.get(), b_getAnalyticsServiceProvider.get(), b_getMemoryConfigProvider.get()) }
    internal val b_provideStorageMeterFactoryProvider: Provider<javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment>> = Binding { b_getStorageMeterFragmentProvider }
    internal val b_provideStorageNotificationHelperProvider: Provider<com.bridato.syncdrive.android.model.util.StorageNotificationHelper> = shared { com.bridato.syncdrive.android.model.util.StorageNotificationHelper(application, b_getLogProvider.get(), b_usageModel.get(), b_preferenceStoreProvider.get(), b_getSncConfigManagerProvider.get(), b_getNotificationProvider.get(), b_provideTransferProgressListener.get(), b_getFeatureManagerBinding) }
    internal val b_provideStorageWrapper: Provider<com.minonia.mockable.android.os.StorageWrapper> = shared { com.minonia.mockable.android.os.StorageWrapper() }
    internal val b_provideStoriesGenerationTrigger: Provider<com.minonia.android.features.stories.StoriesGenerationTrigger> = shared { com.minonia.android.features.stories.StoriesGenerationTrigger(b_getLogProvider.get(), b_getNabUtil.get(), b_getPreferenceManagerProvider.get(), b_preferenceStoreProvider.get(), b_getConfigurationBinding.get(), b_getFeatureManagerProvider, b_flashbacksUtil.get(), b_getStoriesManagerProvider) }
    internal val b_provideStoriesManagerProvider: Provider<com.minonia.android.stories.api.StoriesRepository> get() = b_getStoriesManagerProvider
    internal val b_provideStoriesNotificationIntents: Provider<com.minonia.android.features.stories.StoriesNotificationIntents> = shared { com.minonia.android.features.stories.StoriesIntentFactory(application, b_getContentResolverProvider.get(), b_getAppInfoProvider.get(), b_provideAppWrapper.get()) }
    internal val b_provideStoriesPlayerProvider: Provider<com.minonia.android.stories.api.StoryCapability> get() = b_getStoriesApi
    internal val b_provideStoryDataWorker: Provider<com.minonia.android.features.stories.workers.StoryDataWorker> = shared { com.minonia.android.features.stories.workers.StoryDataWorker(b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_getMigrationProvider.get(), b_getStoriesManagerProvider) }
    internal val b_provideStoryPlayerFilter: Provider<com.minonia.android.features.stories.player.StoryPlayerFilter> = shared { com.minonia.android.features.stories.player.PictureItemFilter() }
    internal val b_provideStreamCollectionCloser: Provider<com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser> = shared { com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser(b_getLogProvider.get(), b_provideInputStreamTracker.get(), b_provideOutputStreamTracker.get()) }
    internal val b_provideSummaryQueryController: Provider<com.bridato.syncdrive.android.model.workers.SummaryQueryController> = shared { com.bridato.syncdrive.android.model.workers.SummaryQueryController(b_provideQueryParametersMapper.get(), b_getLogProvider.get(), b_provideDispatcherProvider.get(), b_provideFolderContentApiSwitch.get(), b_getGuiDescriptionProvider.get(), b_providePageSizeResolver.get()) }
    internal val b_provideSuspendedFileLookup: Provider<com.minonia.android.share.ux.di.SuspendedFileLookup> = Binding { module9 }
    internal val b_provideSwitchingProvider: Provider<com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider<*>> = shared { com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider<Any>(module66, b_getNetworkProvider, 7) }
    internal val b_provideSwitchingServiceFactory: Provider<com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory> = shared { com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory(b_uploadTaskProviderProvider, b_getDbProviderOf.get(), b_provideDVTBackUpObserverStore, b_getNetworkBinding, b_logProvider, b_getLooperUtilsProvider, b_provideFolderItemTransferObserverStore, b_provideFeatureChecker, com.bridato.syncdrive.android.ui.application.AppComponent(module11, 11)) }
    internal val b_provideSyncAnalyticsRecorder: Provider<com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder> = shared { com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder(b_getSncConfigManagerProvider.get(), b_getReachabilityProvider.get()) }
    internal val b_provideSyncDispatcher: Provider<com.minonia.nab.sync.SyncDispatcher> = shared { com.minonia.nab.sync.SyncDispatcher(b_getLooperUtilsProvider.get()) }
    internal val b_provideSyncPreferences: Provider<com.bridato.syncdrive.android.model.util.sync.SyncPreferences> = shared { com.bridato.syncdrive.android.model.util.sync.SyncPreferences(b_preferenceStoreProvider.get(), b_provideBackupAnalytics.get(), b_getMediaProvider.get()) }
    internal val b_provideSyncRepositoriesReader: Provider<com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader> = shared { com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader(b_getLogProvider.get(), b_provideCursorMapper.get()) }
    internal val b_provideSyncRepositoryInserts: Provider<com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryInserts> = shared { com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryInserts(b_getLogProvider.get()) }
    internal val b_provideSyncRepositoryUpdates: Provider<com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryUpdates> = shared { com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryUpdates(b_getLogProvider.get()) }
    internal val b_provideSyncRequestHandlerFactoryProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> get() = b_getSyncRequestHandlerFactoryProvider
    internal val b_provideSyncTaskBuilder: Provider<com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder> = shared { com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder(b_getLogProvider.get(), b_provideDigitalVaultSyncSource.get(), b_provideConfigurableSyncFactory.get(), b_provideResumableSyncHandlerBuilder.get(), b_provideFeatureChecker) }
    internal val b_provideTaggingCache: Provider<com.minonia.android.tagging.retrofit.cache.TaggingCache> = shared { com.minonia.android.tagging.retrofit.cache.TaggingCache(b_logProvider.get(), b_provideTaggingDatabase.get(), b_provideTagsByFileDao.get(), com.google.gson.Gson(), b_provideDispatcherProvider.get()) }
    internal val b_provideTaggingDataValidator: Provider<com.minonia.android.tagging.api.TaggingDataValidator> = shared { com.minonia.android.search.glue.TaggingDataValidatorImpl(b_provideClientSyncItemSourceBase.get()) }
    internal val b_provideTaggingDatabase: Provider<com.minonia.android.tagging.retrofit.cache.TaggingDatabase> = shared { com.minonia.android.tagging.retrofit.cache.TaggingDatabase(application, b_logProvider.get()) }
    internal val b_provideTaggingProvider: Provider<com.minonia.android.tagging.api.TaggingProvider> = shared { com.minonia.android.tagging.retrofit.RetrofitTaggingProvider(b_getLogProvider.get(), com.minonia.android.search.glue.SearchTaggingConfiguration(b_getAppBinding.get(), b_provideTaggingApiFactory.get(), b_provideRequestHeaders.get(), b_getConfigurationBinding, application, b_provideTextUtilsWrapper.get()), b_provideTaggingCache.get()) }
    /** The tagging API, from the network manager (case 25 of the description provider factory). */
    internal val b_provideTaggingApiFactory: Provider<com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory> = shared { com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory(null, b_getNetworkProvider, 25) }
    internal val b_provideTaggingSearchIntentFactory: Provider<com.minonia.android.tagging.management.TaggingSearchIntentFactory> = shared { com.minonia.android.tagging.management.TaggingSearchIntentFactory(application, b_getContentResolverProvider.get(), b_provideTaggingSearchProvider.get()) }
    internal val b_provideTaggingSearchProvider: Provider<com.minonia.android.tagging.search.TaggingSearchProvider> = shared { com.minonia.android.tagging.search.TaggingSearchProvider(b_getLogProvider.get(), b_provideTaggingProvider.get(), b_provideTaggingDataValidator.get()) }
    internal val b_provideTaggingSettingsModel: Provider<com.minonia.android.tagging.spm.model.TaggingSettingsModel> = shared { com.minonia.android.tagging.spm.model.TaggingOptInModel(b_getLogProvider.get(), b_getTaggingSpmConfigProvider.get(), b_provideSpmRequestClient.get(), com.minonia.android.search.ui.manager.SearchCleanManagerImpl(b_createSearchDatabase.get(), b_provideDispatcherProvider.get()), b_provideDispatcherProvider.get(), b_provideSpmPreferences.get()) }
    internal val b_provideTaggingSpmHelper: Provider<com.minonia.android.tagging.spm.TaggingSpmHelper> = shared { com.minonia.android.tagging.spm.TaggingOptInManager(b_getLogProvider.get(), b_getContentResolverProvider.get(), b_provideTaggingSettingsModel.get(), b_getTaggingSpmConfigProvider.get(), b_provideEnrolmentAnalytics.get(), b_provideSpmPreferences.get()) }
    internal val b_provideTagsByFileDao: Provider<com.minonia.android.tagging.retrofit.cache.TagsByFileDao> = shared { com.minonia.android.tagging.retrofit.cache.TagsByFileDao(b_logProvider.get()) }
    internal val b_provideTextUtilsWrapper: Provider<com.minonia.mockable.android.text.TextUtilsWrapper> = shared { com.minonia.mockable.android.text.TextUtilsWrapper() }
    internal val b_provideThumbnailCacheState: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheState> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheState() }
    internal val b_provideThumbnailConfig: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig> = shared { com.bridato.syncdrive.android.model.thumbnails.ThumbnailRequestConfig(b_getSncConfigManagerProvider.get(), b_getFeatureManagerBinding, b_getMemoryConfigProvider.get(), b_provideDataStorage.get(), b_getConfigurationProvider.get(), b_userAgentBuilderProvider.get(), b_getObserverBuilderThree.get(), b_getUtilityProvider2.get(), b_provideDescriptionNameProvider.get(), b_provideConfigurationProvider.get()) }
    internal val b_provideThumbnailHelperProvider: Provider<com.bridato.syncdrive.android.model.util.FormatUtils> get() = b_getFormatUtilsProvider
    internal val b_provideThumbnailLinkBuilder: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLinkBuilder> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLinkBuilder(b_getFileContentMapperProvider.get()) }
    internal val b_provideThumbnailStorage: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage> = Binding { b_getThumbnailProvider2.get() as com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage }
    internal val b_provideThumbnailsLocalProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_provideThumbnailsProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader> get() = b_getThumbnailLoader
    internal val b_provideToastMakerProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_provideToastingDownloadHelperFactory: Provider<com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory> = shared { com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory(b_getToastFactoryProvider, b_getTransportProvider, b_provideDownloadBundleHelperFactory.get(), b_provideLocalyticsService.get(), b_provideControllerFactory.get(), b_provideItemsLoader, b_getNotificationProvider, b_getDownloadTransportBinding, b_getLogProvider, b_provideAlbumHeaderFactory.get(), b_getDialogFactoryProvider, Binding<android.content.Context> { application }, b_getSncConfigManagerProvider, b_getThreadUtilsProvider, b_getMiscProviderFactory.get(), b_getPlaceholderHelperProvider, b_getReachabilityProvider) }
    internal val b_provideTosManagerProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_provideTrackedFileOutputStreamFactory: Provider<com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory> = shared { com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactoryImpl(b_provideOutputStreamTracker.get()) }
    internal val b_provideTransferDaggerModule: Provider<com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule> = shared { com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule() }
    internal val b_provideTransferProgressListener: Provider<com.minonia.android.notification.TransferProgressListener> = Binding { b_getNotificationControllerProvider.get() as com.minonia.android.notification.TransferProgressListener }
    internal val b_provideTransportRequestFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory(b_getUtilConverterProvider.get(), b_getLogProvider.get(), b_headerFactory.get(), b_getNetworkBinding.get(), b_provideFeatureChecker.get(), b_provideFileRequestBodyFactory.get(), b_provideMockableGson.get()) }
    internal val b_provideTrashAnalyticsProvider: Provider<com.minonia.android.trash.ui.analytics.TrashCanAnalytics> = shared { com.minonia.android.trash.ui.analytics.TrashCanAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_provideTrashModelCallback: Provider<com.minonia.android.trash.interfaces.TrashModelCallback> = shared { com.minonia.android.trash.TrashCanApiImpl(b_provideAnalyticsDependencyFactory.get(), b_provideTrashSettings.get(), b_getLogProvider.get(), b_provideDvApiFactory.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideTrashModelProvider: Provider<com.minonia.android.trash.model.AutoTrashCleaningModel> = shared { com.minonia.android.trash.model.AutoTrashCleaningModelImpl(b_provideTrashModelCallback.get(), application, b_getLogProvider.get(), b_provideTrashSettings.get()) }
    internal val b_provideTrashProvider: Provider<com.minonia.android.trash.interfaces.TrashCanModelListener> = Binding { b_provideTrashModelCallback.get() as com.minonia.android.trash.TrashCanApiImpl }
    internal val b_provideTrashScreenEntry: Provider<com.minonia.android.features.trashcan.TrashScreenEntry> = shared { com.minonia.android.trash.ui.TrashCanLauncher(b_getContentResolverProvider.get()) }
    internal val b_provideTrashSettings: Provider<com.minonia.android.trash.interfaces.TrashSettings> = shared { com.minonia.android.features.trashcan.TrashCanManager(b_getSncConfigManagerProvider.get(), b_getFeatureManagerProvider, b_getAppBinding.get(), b_provideRequestHeaders.get(), b_getFormatUtilsProvider.get()) }
    internal val b_provideTypefaceUtilProviderInternal: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_provideUiPreferencesSettingHelper: Provider<com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingHelper> = shared { com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingHelper(application, b_getPreferenceManagerProvider.get(), b_getFeatureManagerProvider) }
    internal val b_provideUiPreferencesSettingNotifier: Provider<com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier> = shared { com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier(b_provideUiPreferencesSettingHelper.get()) }
    internal val b_provideUpgradeHandler: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper.UpgradeHandler> = shared { com.bridato.syncdrive.android.model.util.sync.dv.provider.TimelineDatabaseUpgrader(b_getLogProvider.get(), b_getSncConfigManagerProvider.get()) }
    /** The factory both upload action factories build their upload actions with: an ActionCreator over the upload action's dependencies. */
    internal val b_provideUiUploadFileActionFactory: Provider<com.bridato.syncdrive.android.ui.actions.factories.ActionFactory> = shared { com.bridato.syncdrive.android.ui.actions.factories.ActionFactoryImpl.createProvider(com.bridato.syncdrive.android.ui.actions.ActionCreator(b_getLogProvider, b_getSyncStateControllerProvider, b_getSharedBinding, b_preferenceStoreProvider, b_getUtilConverterProvider, b_getPreferenceManagerProvider, b_getSncConfigManagerProvider, b_getMediaProvider, b_uploadTaskProviderProvider, b_provideSwitchingServiceFactory.get(), b_getNotificationProvider, b_assetScannerUtil, b_uploadStatusUiUpdaterProvider, com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory(b_getDvUserProvider, 25), b_downloadControllerSwitch.get(), b_getReachabilityProvider, b_getToastFactoryProvider, b_getDialogFactoryProvider, b_wifiPausedStatusTextProvider, b_getAppFeedbackManagerProvider, com.bridato.syncdrive.android.model.manager.AppServiceFactory(Binding { com.minonia.mobilecomponents.android.dvtransfer.upload.PrivateFolderUploadTransfer(b_getThumbnailProvider2.get(), b_getThumbnailCacheManager.get(), b_getTextUtilsProvider.get(), b_getLogProvider.get(), b_getMediaProvider.get(), b_provideRemoteDescriptionFactory2.get(), b_providePrivateFolderComponentFactory.get()) }, 16), b_getResourcesProvider, Binding<com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener> { b_getLocalContentManagerProvider.get() }, b_backupManagerProvider.get(), b_thumbnailCacheManagerHolderFactory.get(), b_provideBackUpSkipAnalyticsProvider, b_getFeatureManagerBinding, b_getFeatureManagerProvider, b_getIntentFactory, b_getOrientationProvider)).get() as com.bridato.syncdrive.android.ui.actions.factories.ActionFactory }
    internal val b_provideUploadActionFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.UploadActionFactory> = Binding { b_provideExtendedUploadActionFactory.get() }
    internal val b_provideUploadManagerFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerFactory(b_getLogProvider, Binding<android.os.PowerManager> { application.getSystemService(android.os.PowerManager::class.java)!! }, b_telephonyStateProvider, Binding<android.content.res.Resources> { application.resources }, Binding<android.content.Context> { application }, Binding<com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener> { application }, b_getReachabilityProvider, b_getBatteryStateProvider, b_getUploadFlagsProvider, b_provideQueueProgressStorage, b_contentQueryTaskFactory.get(), b_getNetworkBinding, b_provideFolderItemTransferObserverStore, b_provideDVTBackUpObserverStore, b_provideWakeLockHelper, b_provideDuplicateCheckTaskFactory.get(), b_storageManagerProvider, b_provideMediaStoreUriChecker, b_provideBatchFileCreatorHandlerFactory.get(), b_provideFeatureChecker, b_provideFileUploadCallbackFactory.get(), b_provideJobManager, b_provideStaticOfferWorkerFactory.get(), b_provideMultiFeatureFactory.get(), b_provideUploadServiceFactory.get(), b_provideUploadManagerQueueFactory.get(), b_provideUploadStatusNotifier, b_provideFileRequestBodyFactory, b_getDbProviderOf.get()) }
    internal val b_provideUploadManagerImpl: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerImpl> = shared { (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerFactory(b_getLogProvider, Binding<android.os.PowerManager> { application.getSystemService(android.os.PowerManager::class.java)!! }, b_telephonyStateProvider, Binding<android.content.res.Resources> { application.resources }, Binding<android.content.Context> { application }, Binding<com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener> { application }, b_getReachabilityProvider, b_getBatteryStateProvider, b_getUploadFlagsProvider, b_provideQueueProgressStorage, b_contentQueryTaskFactory.get(), b_getNetworkBinding, b_provideFolderItemTransferObserverStore, b_provideDVTBackUpObserverStore, b_provideWakeLockHelper, b_provideDuplicateCheckTaskFactory.get(), b_storageManagerProvider, b_provideMediaStoreUriChecker, b_provideBatchFileCreatorHandlerFactory.get(), b_provideFeatureChecker, b_provideFileUploadCallbackFactory.get(), b_provideJobManager, b_provideStaticOfferWorkerFactory.get(), b_provideMultiFeatureFactory.get(), b_provideUploadServiceFactory.get(), b_provideUploadManagerQueueFactory.get(), b_provideUploadStatusNotifier, b_provideFileRequestBodyFactory, b_getDbProviderOf.get()).get() as com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManagerImpl) }
    internal val b_provideUploadProvider: Provider<com.minonia.android.share.sdk.model.ShareItemSource> = shared { com.minonia.android.share.sdk.model.ShareLinkModelImpl(b_provideShareItemStore.get(), b_provideShareUtil.get(), b_provideShareConfiguration_.get(), b_provideCloudShareService.get(), b_getLogProvider.get(), b_getConfigurationBinding.get(), b_provideDispatcherProvider.get()) }
    internal val b_provideUploadRequestBuilder: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UploadRequestBuilder> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UploadRequestBuilder(b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_getObserverBuilderTwo.get()) }
    internal val b_provideUploadSizeLimitProvider: Provider<com.bridato.syncdrive.android.model.configuration.UploadSizeLimitProvider> = shared { com.bridato.syncdrive.android.model.configuration.EmptyUploadSizeLimitProvider() }
    internal val b_provideUploadStatusNotifier: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier> = shared { (com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadCallbackFactory().get() as com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier) }
    /** The storage usage event sender the sync utilities report a finished backup's usage through, with the analytics service resolved lazily. */
    internal val b_provideUsageEventSender: Provider<com.bridato.syncdrive.android.model.analytics.UsageEventSender> = shared { com.bridato.syncdrive.android.model.analytics.UsageEventSenderImpl(b_getAnalyticsServiceProvider, b_preferenceStoreProvider.get()) }
    internal val b_provideUsageHelperModelProvider: Provider<com.minonia.android.model.usage.UsageHelper> get() = b_usageModel
    internal val b_provideUsbStorageHandler: Provider<com.minonia.mobilecomponents.android.storage.UsbStorageHandler> = shared { com.minonia.mobilecomponents.android.storage.UsbStorageHandler(b_getLogProvider.get(), application) }
    internal val b_provideUserDvRequestApi: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi> = shared { com.bridato.syncdrive.android.model.datalayer.api.dv.DvUserApiDelegate(b_provideDvUserDataSource.get(), b_provideCloudAppFolderProvider.get()) }
    /** The per-user file calls of the DV api (file nodes, content, delete, uploads): the DvUserDataSource case 9 of the switching provider builds through its factory. */
    internal val b_provideDvUserDataSource: Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi> = unscoped { b_provideDvUserDataSourceFactory.get().get() as com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi }
    /** The DvUserDataSource factory as case 9 of the switching provider (a new data source on each get). */
    internal val b_provideDvUserDataSourceFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDataSourceFactory(b_getLogProvider, b_getConfigurationBinding, b_getAppBinding, b_transportProvider.get(), com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory(b_converterProvider, b_getLogProvider, b_getTextUtilsProvider, b_imageLoaderProvider, b_getObserverBuilderTwo, b_getObserverBuilderThree, b_getStringBuilderFactoryProvider, b_thumbnailUrlProviderBinding), com.bridato.syncdrive.android.model.transport.xml.FileNodeParserFactoryAdapter.provide(com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter(b_getFormatUtilsProvider, b_getLogProvider)), b_getThreadUtilsProvider, b_provideDvApiFactory.get(), com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory(b_getSncConfigManagerProvider, b_getReachabilityProvider, 0), b_provideRequestHeaders, b_getNetworkBinding, b_provideSyncAuthorizationToken.get(), b_provideFileRequestBodyFactory, b_provideFileInputStreamFactory, b_headerFactory, com.minonia.android.passcodeprompt.PasscodePromptFactory(b_getUtilConverterProvider, b_getLogProvider, b_headerFactory as javax.inject.Provider<*>, b_getNetworkBinding, b_provideFeatureChecker, b_provideFileRequestBodyFactory, com.minonia.mockable.google.gson.MockableGsonFactory.getInstance()), b_uploadApi, b_provideFeatureChecker), 9) }
    internal val b_provideUserWrapper: Provider<com.minonia.mockable.android.os.UserWrapper> = shared { com.minonia.mockable.android.os.UserWrapper() }
    internal val b_provideUtilApplicationInstanceProviderFactory: Provider<com.bridato.syncdrive.android.ui.util.FileUtils> get() = b_getUtilProvider3
    internal val b_provideUtilWrapper: Provider<com.minonia.mockable.android.util.UtilWrapper> = shared { com.minonia.mockable.android.util.UtilWrapper() }
    internal val b_provideUtils: Provider<com.bridato.syncdrive.android.ui.util.Utils> = shared { com.bridato.syncdrive.android.ui.util.Utils() }
    internal val b_provideUxRefreshModule: Provider<com.minonia.android.di.UxRefreshModule> = shared { com.minonia.android.di.UxRefreshModule() }
    internal val b_provideVaultDatabaseHelper2: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2(b_vaultDatabaseHelperProvider.get(), b_privateVaultDatabaseProvider.get()) }
    /** The NAB REST (Vox) API the contacts sync service talks to, built from the network manager's Retrofit API 0x11100000. */
    internal val b_provideVoxApiFactory: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> = shared { com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2(module26, b_getNetworkProvider, 5) }
    internal val b_provideWakeLockHelper: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper(b_logProvider.get()) }
    /** The WorkManager configuration the Application provides: the default builder, its debug logging level off. */
    internal val b_provideWorkManagerConfiguration: Provider<androidx.work.Configuration> = shared { androidx.work.Configuration.Builder().build() }
    internal val b_provideWorkerTaskFactory: Provider<com.minonia.android.workmanager.factory.WorkerTaskFactory> = shared { com.minonia.android.features.workmanager.BackgroundTaskFactory(b_getLogProvider.get(), b_provideWorkerTasks.get()) }
    /** The work the background task factory can run, each worker built when its work runs. */
    internal val b_provideWorkerTasks: Provider<dagger.internal.SetFactory<com.minonia.android.workmanager.task.WorkerTask>> = shared { dagger.internal.SetFactory.builder<com.minonia.android.workmanager.task.WorkerTask>(4, 0).addProvider(b_provideNotificationSchedulerWorker).addProvider(b_provideCloudSdkBackUpWorker).addProvider(b_provideCloudSdkSyncWorker).addProvider(b_provideAttStaticOfferProvisioningWorker).build() }
    internal val b_provideNotificationSchedulerWorker: Provider<com.minonia.android.workers.NotificationSchedulerWorker> = unscoped { com.minonia.android.workers.NotificationSchedulerWorker(b_getLogProvider.get(), b_getNotificationProvider.get(), b_getConfigurationBinding, b_getCapabilityRegistry.get(), b_provideBackUpStatusCardModel.get(), b_getSyncConfigPrefHelper.get()) }
    internal val b_provideCloudSdkBackUpWorker: Provider<com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkBackUpWorker> = unscoped { com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkBackUpWorker(application, b_getLogProvider.get(), b_getBackupProvider.get(), unbound("CloudSdkBackUpWorker.backupCompletionTracker")) }
    internal val b_provideCloudSdkSyncWorker: Provider<com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncWorker> = unscoped { com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkSyncWorker(b_getLogProvider.get(), b_getVaultSyncManagerProvider.get(), b_provideDispatcherProvider.get(), b_provideHeartbeatAnalytics.get()) }
    internal val b_provideHeartbeatAnalytics: Provider<com.minonia.android.analytics.heartbeat.HeartbeatAnalytics> = shared { com.minonia.android.analytics.heartbeat.HeartbeatAnalytics(b_getLogProvider.get(), application, b_analyticsProviderOf.get(), b_getHibernationHelperProvider.get(), b_provideBatteryUtil.get(), b_getFeatureManagerBinding.get(), b_provideAuthenticationValidator.get(), b_dataClassUtilsProviderOf.get(), b_getSncConfigManagerProvider.get(), b_getPermissionManagerProvider.get(), b_getHowToBackUpSettingHelperProvider.get(), b_getSyncConfigPrefHelper.get(), b_getLocalMediaManagerFactory.get()) }
    internal val b_provideAttStaticOfferProvisioningWorker: Provider<com.minonia.android.staticoffer.AttStaticOfferProvisioningWorker> = unscoped { com.minonia.android.staticoffer.AttStaticOfferProvisioningWorker(b_getSncConfigRequestProvider.get(), b_getLogProvider.get(), b_getNotificationProvider.get(), b_provideBackgroundAuthenticator.get(), com.minonia.android.managestorage.plans.staticoffer.StaticOfferProvisioner(b_getPlansProvider.get(), b_getLogProvider.get()), b_provideStaticOfferSettings.get(), b_getCapabilityRegistry.get(), b_provideDispatcherProvider.get(), b_getAnalyticsServiceProvider.get()) }
    internal val b_provideZipFileUtil: Provider<com.bridato.syncdrive.android.model.util.ZipFileUtil> = shared { com.bridato.syncdrive.android.model.util.ZipFileUtil() }
    internal val b_pushSettingsProvider: Provider<com.minonia.android.util.Logger2> get() = b_getLogProvider
    internal val b_queryHandler: Provider<Any> = unbound("queryHandler")
    internal val b_rcsFeatureCheckerProvider: Provider<com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker> get() = b_getRcsFeatureCheckerProvider
    internal val b_reachabilityMonitorProvider: Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> get() = b_getReachabilityProvider
    internal val b_reachabilityProvider: Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> get() = b_getReachabilityProvider
    internal val b_repositoryClientAttributesContractProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesContract> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesContract(b_dbProviderOf.get()) }
    internal val b_resourceFormatterProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_resourcesProvider: Provider<android.content.res.Resources> get() = b_getResourcesProvider
    internal val b_restoreAnalyticsProvider: Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> get() = b_getFlashbackProvider
    internal val b_restoreProvider: Provider<com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources> get() = b_scanPathAlbumsView
    internal val b_restoreTaskListenerProvider: Provider<com.minonia.mobilecomponents.android.restore.RestoreTaskListener> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener(b_getLogProvider.get(), application, b_provideMmNotificationHandler.get(), b_getMainActivityProvider.get(), b_getAppFeedbackManagerProvider.get(), b_getFlashbackProvider.get(), b_getToastFactoryProvider.get(), b_getFeatureManagerBinding, b_provideRestoreListener.get(), b_getBuildWrapperFactory.get()) }
    /** The route prefix policy factory the navigation deep link factories create their policies with. */
    internal val b_routePrefixDeepLinkPolicyFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.android.features.uxrefreshia.capsyl.CapabilityProviderImpl.createFactory(com.minonia.android.features.uxrefreshia.capsyl.CapsylComponentFactory(b_getLogProvider as javax.inject.Provider<*>, b_getIntentFactory, b_getContextProvider, b_provideDeepLinkResolver)) }
    internal val b_saltManagerProvider: Provider<com.minonia.salt.UrlBuilder> get() = b_imageLoaderProvider
    internal val b_scanPathAlbumsContractProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract(b_dbProviderOf.get()) }
    internal val b_scanPathAlbumsView: Provider<com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources> = shared { com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources(b_getLogProvider.get(), b_scanPathAlbumsContractProvider.get(), Binding { b_provideSongGroupsEndpoint.get() as com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CloudAppListEndpoint<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem> }, com.minonia.android.features.scanpathalbums.ScanPathAlbumsPresenter(b_getIntentFactory.get(), b_scanPathAlbumsContractProvider.get(), application, b_getThumbnailLoader.get(), b_getGridSizeUtilsProvider.get(), b_getMemoryConfigProvider.get(), b_provideDispatcherProvider.get(), b_getFeatureManagerBinding), b_provideDispatcherProvider.get()) }
    internal val b_scanPathSourceTaggerProvider: Provider<com.minonia.android.features.scanpathalbums.ScanPathSourceTagger> = shared { com.minonia.android.features.scanpathalbums.ScanPathSourceTagger(b_getLogProvider.get(), b_getFeatureManagerBinding, b_getSharedProvider.get()) }
    internal val b_schedulerFactoryProvider: Provider<com.bridato.syncdrive.android.model.schedulers.SchedulerFactory> = shared { com.bridato.syncdrive.android.model.schedulers.SchedulerFactory(b_getStoriesHandler, unbound<Any?>("SchedulerFactory.secondProvider"), b_getFormatUtilsProvider, b_getResourcesProvider, b_getLogProvider, b_getDbProviderOf.get()) }
    internal val b_screenshotClassifierProvider: Provider<com.minonia.android.features.screenshotsalbum.ScreenshotClassifier> = shared { com.minonia.android.features.screenshotsalbum.ScreenshotClassifier(b_getLogProvider.get(), b_getSncConfigManagerProvider.get(), b_provideFileRequestBodyFactory.get()) }
    internal val b_screenshotsContractProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract(b_dbProviderOf.get()) }
    internal val b_screenshotsFileActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction.Factory> get() = b_getScreenshotsFileActionFactoryProvider
    internal val b_sdkVersionProvider: Provider<com.minonia.mockable.android.os.SdkVersion> get() = b_getBuildWrapperFactory
    internal val b_searchAnalyticsProvider: Provider<com.minonia.android.search.ui.analytics.SearchAnalytics> = shared { com.minonia.android.search.ui.analytics.SearchAnalytics(b_getAnalyticsServiceProvider.get()) }
    internal val b_searchConfigurationProvider: Provider<com.minonia.android.search.api.configurations.SearchConfiguration> = shared { com.minonia.android.search.glue.SearchConfigurationImpl(b_getConfigurationBinding.get(), b_getFeatureManagerProvider, b_getPlaceholderHelperProvider.get(), b_getSearchMenuControllerProvider) }
    internal val b_searchConfigurationsProvider: Provider<com.minonia.android.search.api.configurations.SearchConfiguration> get() = b_searchConfigurationProvider
    internal val b_searchDatabase: Provider<com.minonia.android.search.ui.db.SearchDatabase> get() = b_createSearchDatabase
    internal val b_searchFeatureConfigurationProvider: Provider<com.minonia.android.features.search.SearchIntentFactory> get() = b_getSearchIntentFactoryProvider
    internal val b_searchFeatureManagerProvider: Provider<com.minonia.android.features.search.SearchMenuController> get() = b_getSearchMenuControllerProvider
    internal val b_searchFragmentProviderProvider: Provider<com.minonia.android.search.ui.provider.SearchFragmentProvider> = shared { com.minonia.android.search.glue.SearchLocationFragmentProvider(com.minonia.android.search.glue.SearchGlue()) }
    internal val b_searchImageLoaderProvider: Provider<com.minonia.android.search.api.ui.SearchImageLoader> = Binding { b_provideAlbumThumbnailLoader.get() as com.minonia.android.search.api.ui.SearchImageLoader }
    internal val b_searchIntentFactoryProvider: Provider<com.minonia.android.features.search.SearchIntentFactory> get() = b_getSearchIntentFactoryProvider
    internal val b_searchListenerProvider: Provider<com.minonia.android.search.ui.listener.SearchListener> = shared { com.minonia.android.search.ui.listener.DefaultSearchListener() }
    internal val b_searchManager: Provider<com.minonia.android.search.ui.manager.SearchProvidersManager> get() = b_provideSearchProvidersManager
    internal val b_searchMenuControllerProvider: Provider<com.minonia.android.features.search.SearchMenuController> get() = b_getSearchMenuControllerProvider
    internal val b_searchRequestConfigurationProvider: Provider<com.minonia.android.search.api.configurations.SearchRequestConfiguration> = shared { com.minonia.android.search.glue.SearchConfigurations(b_getConfigurationBinding.get(), b_getAppBinding.get(), b_provideRequestHeaders.get()) }
    internal val b_searchUiActionsProvider: Provider<com.minonia.android.search.api.ui.SearchUiActions> = shared { com.minonia.android.search.glue.SearchItemActionProviderImpl(b_getLogProvider.get(), b_getDialogsUtilProvider.get(), b_getConfigurationBinding.get(), b_getFeatureManagerProvider, b_getShareSdk.get(), b_getUtilProvider2.get(), b_getPictureRetrieverProvider.get(), b_createDownloadHelper.get(), b_configurationProvider.get(), b_getDeleteFileActionFactoryProvider.get(), b_getFavoriteFileActionFactoryProvider.get(), b_getAppBinding.get(), b_getToastFactoryProvider.get(), b_getUriStringBuilderProvider.get(), b_createOkHttpAdapter.get(), b_getFragmentQueryLogicHelperProvider.get(), b_getAlbumActionsHelperFactoryProvider.get(), b_getContentResolverProvider.get(), b_getSyncDvUtilFactory.get(), b_preferenceStoreProvider.get(), b_getStoriesFeatureProvider.get(), b_getStoryBuilderProvider.get(), b_getCommonDialogFactoryProvider.get(), b_getStoriesApi, b_getStoriesConverterProvider.get(), b_getStoriesServiceFactory.get(), b_getStorageUpgradeIntentProvider.get(), b_getLocalBroadcastManagerProvider.get(), b_getAppFeedbackManagerProvider.get(), b_getPrivateFolderProvider.get(), b_getCollagesProvider.get(), com.minonia.android.search.glue.SearchPrintShopHandler(b_getConfigurationBinding.get(), b_getPrintSelectionListener.get()), com.minonia.android.search.glue.ImageEditorLauncher(b_getImageEditorHelperProvider.get(), b_getFeatureManagerProvider), b_providePlayNowStore, b_getTagInfoActionFactoryProvider.get(), b_getAddCollectionToPlayNowStateProvider.get(), com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteDialogCreatorProvider.createProvider(com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper(b_getLogProvider as javax.inject.Provider<*>, b_provideSongGroupsEndpoint, b_getCommonDialogFactoryProvider, b_getPlaceholderHelperProvider)).get() as com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction.PlaylistDeleteDialogCreator, b_providePlaylistDescriptionRetriever.get(), b_getGuiDescriptionProvider.get(), b_getStoryPlayerProvider.get(), com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory(b_getLogProvider, b_providePlayNowStore, b_getApplicationInstanceProvider.get(), b_getPlayNowTaskDependencyProvider, b_getPlayNowTaskDelegateFactory, b_getPlayNowTaskServiceProvider, b_getContentResolverProvider)).get() as com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory, b_getDescriptionVisitorUtil.get(), b_printsService.get(), b_getOsWrapperFactory.get(), b_providePrintServiceGalleryHandler.get(), b_getSyncRequestHandlerFactoryProvider.get(), b_provideDispatcherProvider.get(), b_getPlaceholderHelperProvider.get(), b_getAnalyticsServiceProvider.get(), b_getOrientationProvider.get()) }
    internal val b_searchUiHelperProvider: Provider<com.minonia.android.search.api.ui.SearchUiActions> get() = b_searchUiActionsProvider
    internal val b_searchUtilsProvider: Provider<com.minonia.android.search.ui.utils.SearchUtils> get() = b_getSearchUiUtilsProvider
    internal val b_selectionModeProvider: Provider<com.minonia.android.share.sdk.ShareService> get() = b_getShareSdk
    internal val b_serviceHelperProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_sessionTimerProvider: Provider<com.bridato.syncdrive.android.model.util.SessionTimer> = shared { com.bridato.syncdrive.android.model.util.SessionTimer(b_getPreferenceManagerProvider.get(), b_getLogProvider.get(), b_getFeedbackProvider.get()) }
    internal val b_settingsDatabaseWrapperProvider: Provider<com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper> get() = b_getSettingsDatabaseProvider
    internal val b_setupModeHelperProvider: Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> get() = b_getSetupModeHelperProvider
    internal val b_shareServiceProvider: Provider<com.minonia.android.share.api.MemoriesPwaListener> get() = b_getOnlineProvider
    internal val b_shareUnsyncHandlerProvider: Provider<com.minonia.android.features.share.ShareUnsyncHandler> get() = b_getShareUnsyncProvider
    internal val b_sharingHelperProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager> = unbound("sharingHelperProvider")
    internal val b_sncConfigRequestProvider: Provider<com.minonia.android.snc.SncConfigRequest> get() = b_getSncConfigRequestProvider
    internal val b_sncConfigRequestProviderOf: Provider<com.minonia.android.snc.SncConfigRequest> get() = b_getSncConfigRequestProvider
    internal val b_sortAndFilterHelperProvider: Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterHelper> get() = b_getSortFilterUtilProvider
    internal val b_splashFeatureManagerProvider: Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> get() = b_getFeatureManagerProvider
    internal val b_spmPreferencesProvider: Provider<com.minonia.android.spm.SpmPreferences> get() = b_provideSpmPreferences
    internal val b_spmRequestClientProvider: Provider<Any> = unbound("spmRequestClientProvider")
    internal val b_startDigitalVaultRestore: Provider<Any> = unbound("startDigitalVaultRestore")
    internal val b_stickyAlbum: Provider<com.minonia.android.stickyalbum.StickyAlbumManager> get() = b_createStickyAlbum
    internal val b_storageHandlerProvider: Provider<com.minonia.mobilecomponents.android.storage.StorageManager2> get() = b_storageManagerProvider
    internal val b_storageHelperProvider: Provider<com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil> get() = b_getStorageUpgradeNotificationUtilProvider
    internal val b_storageInfoProvider: Provider<com.minonia.android.stickyalbum.StickyAlbumManager> get() = b_stickyAlbum
    internal val b_storageInfoProviderOf: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_storageInfoUpdateControllerProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_storageManagerProvider: Provider<com.minonia.mobilecomponents.android.storage.StorageManager2> = shared { com.minonia.mobilecomponents.android.storage.StorageManager2(b_provideHandsetStorageHandler.get(), b_getLogProvider.get()) }
    internal val b_storageMeterFeatureProvider: Provider<com.minonia.android.features.storage.StorageMeterFeature> get() = b_getStorageInfoUpdateControllerProvider
    internal val b_storageMeterFragmentProvider: Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = unscoped { com.minonia.android.features.storage.fragments.StorageMeterFragment() }
    internal val b_storageMeterFragmentProviderOf: Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = unscoped { com.minonia.android.features.storage.fragments.StorageMeterFragment() }
    internal val b_storageUpgradeIntentProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> get() = b_getPhotoProvider
    internal val b_storageUpgradeIntentProviderProvider: Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> get() = b_getPhotoProvider
    internal val b_storedBytesMatcherProvider: Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> get() = b_getPackageSignatureHelperProvider
    internal val b_storiesConfigProvider: Provider<com.minonia.android.features.printservice.util.PrintServiceListener> get() = b_printsService
    internal val b_storiesFeatureProvider: Provider<com.minonia.android.stories.api.StoriesFeature> get() = b_getStoriesFeatureProvider
    internal val b_storiesManagerProvider: Provider<com.minonia.android.stories.api.StoriesRepository> get() = b_getStoriesManagerProvider
    internal val b_storiesPlayerProvider: Provider<com.minonia.android.stories.api.StoryCapability> get() = b_getStoriesApi
    internal val b_storyActionsProvider: Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> get() = b_getStoryActionsProvider
    internal val b_storyBuilderProvider: Provider<com.minonia.android.features.stories.builder.StoryBuilder> get() = b_getStoryBuilderProvider
    internal val b_storyComponentProvider: Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> get() = b_getStoriesHandler
    internal val b_storyHelperProvider: Provider<com.minonia.android.features.stories.StoryDescriptionCache> get() = b_getStoriesServiceFactory
    internal val b_storyItemConverterProvider: Provider<com.minonia.android.features.stories.converter.StoryItemConverter> get() = b_getMigrationProvider
    internal val b_storyPlayerProvider: Provider<com.minonia.android.features.stories.player.StoryPlayer> get() = b_getStoryPlayerProvider
    internal val b_stringToDateConverterProvider: Provider<com.minonia.android.util.StringToDateConverter> = shared { com.minonia.android.util.StringToDateConverter(b_provideLog.get()) }
    internal val b_syncConfiguration: Provider<com.bridato.syncdrive.android.model.util.StartupController> = shared { com.bridato.syncdrive.android.model.util.StartupController(b_getLogProvider.get(), b_getSyncStateControllerProvider.get(), b_getSharedBinding.get(), b_getPreferenceManagerProvider.get(), b_getSyncConfigPrefHelper.get(), b_getSncConfigManagerProvider.get(), b_provideAlarmTimerManager.get(), missing("StartupController.analytics"), b_getFeatureManagerBinding.get(), missing("StartupController.startupTask")) }
    internal val b_syncConfigurationPrefHelperProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> get() = b_getSyncConfigurationPrefHelperProvider
    internal val b_syncFeatureProvider: Provider<com.minonia.android.features.sync.NoDimensionImageScanner> get() = b_getSyncFeatureProvider
    internal val b_syncRequestHandlerFactoryProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> get() = b_getSyncRequestHandlerFactoryProvider
    internal val b_syncServiceProvider: Provider<Any> = unbound("syncServiceProvider")
    internal val b_syncStateControllerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> get() = b_getSyncStateControllerProvider
    internal val b_syncStateHandler: Provider<Any> = unbound("syncStateHandler")
    internal val b_syncStateProvider: Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> get() = b_getSyncStateControllerProvider
    internal val b_syncStatusProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    internal val b_systemNotificationManagerProvider: Provider<android.app.NotificationManager> = shared { application.getSystemService(android.app.NotificationManager::class.java)!! }
    internal val b_tagInfoActionFactoryProvider: Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> get() = b_getTagInfoActionFactoryProvider
    internal val b_taggingEnrollmentPresenterProvider: Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> get() = b_getTaggingEnrollmentPresenterProvider
    internal val b_taskExecutorProvider: Provider<com.minonia.android.common.service.ServiceHelper> get() = b_getServiceHelperProvider
    internal val b_telephonyStateProvider: Provider<com.minonia.android.networkmanager.transport.listeners.TelephonyState> = shared { com.minonia.android.networkmanager.transport.listeners.TelephonyState(application, b_logProvider.get(), application.getSystemService(android.telephony.TelephonyManager::class.java)!!, android.os.Looper.getMainLooper(), b_provideIntentFilterFactory.get(), b_getBuildWrapperFactory.get()) }
    internal val b_termsOfServiceManagerProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_termsOfServiceProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_textStyleUtilsProvider: Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> get() = b_getTextStyleUtilsProvider
    internal val b_textUtilsProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_textWrapperProvider: Provider<com.minonia.mockable.android.text.TextWrapper> get() = b_getTextUtilsProvider
    internal val b_threadFactoryProvider: Provider<java.util.concurrent.ThreadFactory> get() = b_getThreadFactoryProvider
    /** The thumbnail cache manager through its holder (the last switch case): the holder builds it once from the factory and drops it on its application task. */
    internal val b_thumbnailCacheManagerHolderFactory: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> = shared { com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2(module14, com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory(b_logProvider, b_provideThumbnailCacheState, b_providePictureHelper, b_provideLooperUtils, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(object : com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask.ThumbnailLoadTaskFactory { private val creator = com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoadTaskCreator(b_getThreadUtilsProvider, b_provideLocalThumbnailsFactory, b_logProvider); override fun create(thumbnailStorage: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage?, hashSet: java.util.HashSet<*>?, valueLoadRequest: com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest?, str: String?): com.minonia.mobilecomponents.android.thumbnailmanager.LoadValueTask = creator.create(thumbnailStorage, hashSet, valueLoadRequest, str) }), b_provideThumbnailPreferences, b_getFileContentMapperProvider, com.bridato.syncdrive.android.ui.util.DependencyFactory2(b_getLogProvider, b_getGraphicsWrapper, 4), Binding<android.content.Context> { application }), 9) }
    internal val b_thumbnailProviderFactory: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2> get() = b_getThumbnailsHolder2
    internal val b_thumbnailRepositoryProvider: Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> get() = b_getThumbnailProvider2
    internal val b_thumbnailRetryHashProvider: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash> = shared { com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash(application, b_getLogProvider.get()) }
    internal val b_thumbnailService: Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader> get() = b_getThumbnailManagerComponent
    internal val b_thumbnailUrlProviderBinding: Provider<com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider> = shared { (com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProviderFactory(b_getSncConfigManagerProvider, b_imageLoaderProvider).get() as com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider) }
    internal val b_thumbnailViewCreatorProvider: Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> get() = b_getThumbnailViewCreatorProvider
    internal val b_toastFactoryProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_toastMakerProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_toastMakerProviderOf: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_topBarFactory: Provider<com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState> = unscoped { com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl() }
    internal val b_tosManagerProvider: Provider<com.minonia.android.tos.TermsOfService2> get() = b_getTosManagerProvider
    internal val b_transferUtilProviderOf: Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = shared { com.bridato.syncdrive.android.model.util.MessageLooperThread(b_getLogProvider.get()) }
    internal val b_typefaceLoaderProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_uiPreferencesModel: Provider<com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel> = shared { com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel(b_provideUiPreferencesSettingHelper.get(), b_provideUiPreferencesSettingNotifier.get()) }
    internal val b_uiUtilFactory: Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> get() = b_getDialogsHelper
    internal val b_updatePlaylistsAlbumsActionFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> get() = b_getUpdatePlaylistsAlbumsActionFactoryProvider
    internal val b_uploadActionProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction(b_provideSwitchingServiceFactory.get(), b_provideUploadActionFactory) }
    internal val b_uploadHeaderControllerProvider: Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> get() = b_getLocalContentUploadFactory
    internal val b_uploadManagerProvider: Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> get() = b_getLocalContentUploadFactory
    internal val b_uploadStatusProvider: Provider<com.minonia.android.features.localcontent.upload.UploadStatusStorage> get() = b_getUploadStatus
    internal val b_uploadStatusUiUpdaterProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater> = shared { com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater(b_getLogProvider.get(), b_getMediaProvider.get(), b_getFormatUtilsProvider.get(), b_getDigitalVaultBackUpService.get()) }
    internal val b_uploadTaskProviderProvider: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider(b_getLogProvider.get(), b_provideUploadQueue, b_provideUploadManagerImpl, b_provideFeatureChecker.get()) }
    /** The upload queue the upload task provider hands out while resumable upload is off: one queue, which registers itself with the transfer settings. */
    internal val b_provideUploadQueue: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue> = shared { (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueueFactory(Binding<android.content.Context> { application }, b_getDbProviderOf.get(), b_logProvider, Binding<com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener> { application }, b_powerManagerProvider, Binding<com.minonia.android.networkmanager.reachability.ReachabilityChecker> { b_getReachabilityProvider.get() as com.minonia.android.networkmanager.reachability.ReachabilityChecker }, b_telephonyStateProvider, b_getBatteryStateProvider, b_provideUploaderFactory.get(), b_getUploadFlagsProvider, b_provideQueueProgressStorage, b_contentQueryTaskFactory.get(), b_getResourcesProvider, b_getNetworkBinding, b_provideFolderItemTransferObserverStore, b_provideDVTBackUpObserverStore, b_provideServiceUnavailableHandler, b_provideTransferDataStorage, b_provideWakeLockHelper, b_provideDuplicateCheckTaskFactory.get(), b_storageManagerProvider, b_provideMediaStoreUriChecker, b_provideChecksumAssigner, b_provideBatchFileCreatorHandlerFactory.get(), b_provideFeatureChecker, b_provideUploadErrorHandlerFactory.get()).get() as com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue) }
    /** The transport factory of the DV uploads: each createTransport builds a resumable uploader for one file task. */
    internal val b_provideTransportFactory: Provider<com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.TransportFactory> = shared { com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.TransportFactory(b_getLogProvider, b_transportProvider.get(), b_getThreadUtilsProvider, b_provideDvApiFactory.get(), b_getNetworkBinding, b_provideFileRequestBodyFactory, b_provideFileInputStreamFactory, com.minonia.android.passcodeprompt.PasscodePromptFactory(b_getUtilConverterProvider, b_getLogProvider, b_headerFactory as javax.inject.Provider<*>, b_getNetworkBinding, b_provideFeatureChecker, b_provideFileRequestBodyFactory, com.minonia.mockable.google.gson.MockableGsonFactory.getInstance()), b_headerFactory, b_uploadApi, b_provideFeatureChecker) }
    /** The upload queue's uploader factory (ResumableUploader.UploaderFactory) over the transport factory. */
    internal val b_provideUploaderFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.TransportProviderAdapter.createProvider(b_provideTransportFactory.get()) }
    /** The remote availability checker of the duplicate checks: a new one, over a new DV user data source, on each get. */
    internal val b_provideRemoteAvailabilityChecker: Provider<com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityChecker> = unscoped { com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityCheckerImpl(b_logProvider.get(), com.minonia.android.di.DvtRemoteFileManagerProvider(module11, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(b_provideTransportFactory.get())).get() as com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource, b_getFileProvider.get()) }
    /** The upload queue's DuplicateCheckTask.Factory: each task checks the remote availability through a new checker. */
    internal val b_provideDuplicateCheckTaskFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTaskFactoryImpl.createProvider(androidx.compose.ui.graphics.t(b_provideRemoteAvailabilityChecker)) }
    /** The transfer library's data storage (dvtransfer.util.DataStorage), which tells the upload queue whether the SD card is connected. */
    internal val b_provideTransferDataStorage: Provider<com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage> = shared { com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage(b_getLogProvider.get(), b_getUtilConverterProvider.get(), b_provideUserWrapper.get(), b_getFileProvider.get(), application, b_getNetworkBinding.get(), b_storageManagerProvider.get()) }
    /** Attaches the checksum (the server's, or one computed from the file) to an uploaded folder item. */
    internal val b_provideChecksumAssigner: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner> = unscoped { com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner(b_getLogProvider.get(), b_provideChecksumCalculator.get(), b_provideMediaStoreUriChecker.get()) }
    /** The upload queue's UploadErrorHandler.Factory. */
    internal val b_provideUploadErrorHandlerFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadTaskFactoryProvider.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler_Factory(b_getNetworkBinding, b_getLogProvider)) }
    /** The upload queue's BatchFileCreatorHandler.Factory: each handler creates the files of a batch through a new BatchFileCreation. */
    internal val b_provideBatchFileCreatorHandlerFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorFactoryProvider.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorFactory(b_getLogProvider, b_provideChecksumAssigner, b_provideBatchFileCreationFactory.get())) }
    /** BatchFileCreation.Factory: a batch file creation per consumer, with its job monitor and create executor factories. */
    internal val b_provideBatchFileCreationFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.batch.FileBatchFactoryProvider.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.batch.FileBatchFactory(com.minonia.mobilecomponents.android.dvtransfer.upload.job.BatchFileJobMonitorFactory.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.job.BatchFileJobMonitor_Factory(unbound("BatchFileJobMonitor_Factory.dvApiBrowserProvider"), b_getNetworkBinding)), com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.BatchFileCreateExecutorFactory.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.BatchFileCreateExecutor_Factory(unbound("BatchFileCreateExecutor_Factory.fileCreateModelMapperProvider"), unbound("BatchFileCreateExecutor_Factory.dvApiBrowserProvider"), b_getNetworkBinding)), b_getDbProviderOf.get(), b_getNetworkBinding, com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.BatchUtilsFactory.getInstance() as javax.inject.Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils.DvExceptionMapper>)) }
    /** The upload queue's Room database on "upload_queue.db", built once through the transfer module's database provider. */
    internal val b_provideUploadQueueDatabase: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.UploadQueueDatabase> = shared { com.bridato.syncdrive.android.ui.actions.factories.UploadQueueDatabaseProvider(module12, com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider.create(application)).get() }
    /** The DAO of the upload queue rows in that database. */
    internal val b_provideUploadQueueDao: Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao> = Binding { b_provideUploadQueueDatabase.get().uploadQueueDao }
    /** The upload manager's UploadManagerQueue.UploadManagerQueueFactory: each queue keeps its suspended rows in the upload queue database. */
    internal val b_provideUploadManagerQueueFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.queue.QueueFactoryProvider.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.queue.UploadManagerQueue_Factory(b_getLogProvider, b_provideUploadQueueDao, b_getNetworkBinding)) }
    /** The upload manager's FileUploadCallback.FileUploadCallbackFactory: one callback per uploaded item, with the error handler and uploader factories. */
    internal val b_provideFileUploadCallbackFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskFactoryImpl.provide(com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskFactory(b_provideUploadErrorHandlerFactory.get(), b_provideUploaderFactory.get(), b_getDbProviderOf.get(), b_getNetworkBinding, b_getLogProvider)) }
    /** The upload manager's UploadService.UploadServiceFactory: each service sends its files through the transport request factory and the job manager. */
    internal val b_provideUploadServiceFactory: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadServiceProvider.createProvider(com.minonia.android.features.restore.RestoreTaskFactory(b_getLogProvider, Binding<android.content.Context> { application }, com.minonia.android.passcodeprompt.PasscodePromptFactory(b_getUtilConverterProvider, b_getLogProvider, b_headerFactory as javax.inject.Provider<*>, b_getNetworkBinding, b_provideFeatureChecker, b_provideFileRequestBodyFactory, com.minonia.mockable.google.gson.MockableGsonFactory.getInstance()), b_getNetworkBinding, b_provideDvApiFactory.get(), b_getDbProviderOf.get(), b_provideJobManager, unbound<Any?>("UploadService.fileCreateOperationProvider"))) }
    internal val b_uriHelperProvider: Provider<com.minonia.android.features.deeplinks.DeepLinkResolver> get() = b_provideDeepLinkResolver
    internal val b_uriStringBuilderProvider: Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> get() = b_getUriStringBuilderProvider
    internal val b_urlBuilderProvider: Provider<com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder> = shared { com.minonia.android.clientsync.implementation.ThumbnailUrlProvider(b_provideBaseThumbnailProvider.get()) }
    internal val b_usageModel: Provider<com.minonia.android.model.usage.UsageHelper> = shared { com.minonia.android.model.usage.UsageHelper(b_getDvUserProvider.get(), b_provideDispatcherProvider.get()) }
    internal val b_userAgentBuilderProvider: Provider<com.bridato.syncdrive.android.model.configuration.UserAgentBuilder> = shared { com.bridato.syncdrive.android.model.configuration.UserAgentBuilder(application, b_getBuildWrapperFactory.get(), b_getSncConfigManagerProvider.get(), application.packageManager, application.getString(com.att.personalcloud.R.string.app_name)) }
    internal val b_utilProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_utilityProvider: Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> get() = b_getUtilityProvider2
    internal val b_uxDialogFactoryProvider: Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> get() = b_getCommonDialogFactoryProvider
    internal val b_uxHelperProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> get() = b_getUtilProvider
    internal val b_uxMarkerProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> get() = b_getUxMarkerProvider
    internal val b_uxUtilProvider: Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> get() = b_getPlaceholderHelperProvider
    internal val b_validatorFactoryProvider: Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> get() = b_getTaskQueue
    internal val b_valueConverterProvider: Provider<com.bridato.syncdrive.android.model.util.ValueConverter> get() = b_getValueConverterProvider
    /** The client sync's vault cache deleter (the SIP service factory's switch 3). */
    internal val b_vaultCacheDeleterFactory: Provider<com.minonia.android.analytics.service.sip.network.SipServiceFactory> = shared { com.minonia.android.analytics.service.sip.network.SipServiceFactory(b_getLogProvider, b_vaultDatabaseHelperProvider, b_privateVaultDatabaseProvider, b_provideSecureVaultDatabase, com.minonia.mobilecomponents.android.clientsync.sqlite.SqliteHelperFactory.getInstance(), b_getUtilConverterProvider, 3) }
    internal val b_vaultDatabaseHelperProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper> = shared { com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper(application, "vault.db", b_getPreferenceManagerProvider.get(), b_getLogProvider.get(), b_provideUpgradeHandler.get()) }
    internal val b_vaultSyncManagerProvider: Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> get() = b_getSyncDvUtilFactory
    internal val b_vaultUrisProvider: Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris> get() = b_dbProviderOf
    internal val b_videoFeature: Provider<com.minonia.android.features.video.VideoPlaybackManager> = shared { com.minonia.android.features.video.VideoPlaybackManager(b_getLogProvider.get(), b_getThumbnailProvider2.get(), b_getThumbnailCacheManager.get(), b_getConfigurationBinding.get(), b_getFormatUtilsProvider.get(), b_thumbnailUrlProviderBinding.get(), b_getUtilityProvider2.get(), b_provideDvService.get(), b_getObserverBuilderThree.get(), b_mediaStoreGateway.get(), b_getMimeTypeMapperProvider.get(), b_getAppFeedbackManagerProvider.get(), b_getToastFactoryProvider.get(), b_getStorageUtil.get(), b_getNetWrapperProvider.get()) }
    internal val b_viewCacheProvider: Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> get() = b_getAccessibilityFeatureManagerProvider
    internal val b_viewHelperProvider: Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> get() = b_getVisitorDependencyProvider
    internal val b_viewModelFactoryProvider: Provider<com.minonia.android.features.music.PlayNowStore> get() = b_providePlayNowStore
    internal val b_viewModelMap: Provider<com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory> = shared { com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory(mapOf(com.minonia.android.features.spotlight.SpotlightCarouselViewModel::class.java to Binding<androidx.lifecycle.ViewModel> { b_provideSpotlightCarouselViewModel.get() })) }
    internal val b_viewUtilsProvider: Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> get() = b_getViewUtilsProvider
    internal val b_visitorHelperProvider: Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> get() = b_getItemInteractionProvider
    internal val b_visitorProviderOf: Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2> get() = b_getDescriptionVisitorFactory
    internal val b_visitorUtil: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache> get() = b_getAlbumHelper
    internal val b_visitorUtilFactory: Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory> get() = b_getDescriptionVisitorUtilFactory
    internal val b_warningDialogFactoryProvider: Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> get() = b_getDialogFactoryProvider
    internal val b_widgetFactoryProvider: Provider<com.minonia.mockable.android.widget.ToastMaker> get() = b_getToastFactoryProvider
    internal val b_wifiPausedStatusTextProvider: Provider<com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText> = shared { com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText(b_getLogProvider.get(), application, b_getActivityProvider.get(), b_uploadTaskProviderProvider.get(), b_getDownloadTransportBinding.get(), b_getSncConfigManagerProvider.get(), application.resources, b_getTransportProvider.get(), b_namedValuesProvider.get(), b_getAccessibilityFeatureManagerProvider.get()) }
    /** The injector factories by the class they inject, as AndroidInjection looks them up for each activity, fragment, service and receiver. */
    internal val b_androidInjector: Provider<dagger.android.DispatchingAndroidInjector<Any>> = shared {
        dagger.android.DispatchingAndroidInjector_Factory.newInstance<Any>(mapOf<Class<*>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<*>>>(
            com.minonia.android.ui.application.ATTStartUpLauncherActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 0) },
            com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 1) },
            com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 2) },
            com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 3) },
            com.minonia.auth.wl.activities.AuthWebUiActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 4) },
            com.bridato.syncdrive.android.ui.gui.activities.BackupOnMobileQuestionActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 5) },
            com.bridato.syncdrive.android.ui.gui.activities.ConsentConnectingActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 6) },
            com.bridato.syncdrive.android.ui.gui.fragments.SplashFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 7) },
            com.minonia.android.features.detailview.view.DetailViewActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 8) },
            com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 9) },
            com.minonia.android.features.assistantlink.ExternalSearchActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 10) },
            com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 11) },
            com.bridato.syncdrive.android.ui.gui.activities.GridActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 12) },
            com.bridato.syncdrive.android.ui.nab.InvalidAppStateErrorActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 13) },
            com.minonia.android.features.locations.mapview.view.LocationsGalleryViewActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 14) },
            com.minonia.mobilecomponents.android.mapview.view.MapviewFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 15) },
            com.minonia.android.myaccount.view.MyAccountFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 16) },
            com.bridato.syncdrive.android.model.permission.PermissionNotificationCancelledReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 17) },
            com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 18) },
            com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 19) },
            com.minonia.android.search.ui.fragments.SearchEmbeddedFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 20) },
            com.minonia.android.search.ui.fragments.PeopleSearchFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 21) },
            com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 22) },
            com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 23) },
            com.minonia.android.ui.application.SetupCompleteNotificationActionReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 24) },
            com.bridato.syncdrive.android.ui.permission.activities.SinglePermissionActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 25) },
            com.minonia.android.features.sortandfilter.view.SortAndFilterActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 26) },
            com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 27) },
            com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 28) },
            com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragment::class.java to javax.inject.Provider { ActivityInjectorFactory3(this, 29) },
            com.bridato.syncdrive.android.model.nab.AccountAuthenticatorService::class.java to javax.inject.Provider { InjectorFactory5(this, 0) },
            com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 1) },
            com.bridato.syncdrive.android.ui.gui.fragments.BackupActionFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 2) },
            com.minonia.android.features.battery.BatteryOptimizationReminderReceiver::class.java to javax.inject.Provider { InjectorFactory5(this, 3) },
            com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 4) },
            com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 5) },
            com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 6) },
            com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons::class.java to javax.inject.Provider { InjectorFactory5(this, 7) },
            com.bridato.syncdrive.android.ui.nab.util.ErrorDialogActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 8) },
            com.minonia.android.features.flashbacks.FlashbackRegenerateBroadcast::class.java to javax.inject.Provider { InjectorFactory5(this, 9) },
            com.bridato.syncdrive.android.ui.gui.activities.HelpActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 10) },
            com.minonia.android.Id3Activity::class.java to javax.inject.Provider { InjectorFactory5(this, 11) },
            com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 12) },
            com.bridato.syncdrive.android.model.util.AlarmReceiver::class.java to javax.inject.Provider { InjectorFactory5(this, 13) },
            com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 14) },
            com.minonia.android.notification.actionservice.NotificationActionActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 15) },
            com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 16) },
            com.bridato.syncdrive.android.ui.nab.PrivacyPolicyActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 17) },
            com.minonia.android.messaging.ui.RestoreCompletedActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 18) },
            com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 19) },
            com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 20) },
            com.minonia.android.passcodeprompt.SecurityPasscodePromptDialogActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 21) },
            com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 22) },
            com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 23) },
            com.minonia.android.messaging.ui.SmsReceiver::class.java to javax.inject.Provider { InjectorFactory5(this, 24) },
            com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 26) },
            com.minonia.android.features.storage.fragments.StorageMeterFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 27) },
            com.bridato.syncdrive.android.ui.gui.activities.StoryDemoActivity::class.java to javax.inject.Provider { InjectorFactory5(this, 28) },
            com.minonia.android.tagging.spm.ui.fragments.TaggingSettingsFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 29) },
            com.minonia.android.features.storage.view.StorageInfoFragment::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 0) },
            com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowActivity::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 1) },
            com.minonia.android.features.stories.views.StoryItemDataViewFragment::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 2) },
            com.bridato.syncdrive.android.ui.gui.fragments.TermsHeaderFragment::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 3) },
            com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 4) },
            com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 5) },
            com.bridato.syncdrive.android.ui.receiver.UpdateInstalledReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 6) },
            com.minonia.android.uservalidation.view.UserValidationActivity::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 7) },
            com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity::class.java to javax.inject.Provider { ActivityInjectorFactory(this, 8) },
            com.bridato.syncdrive.android.ui.gui.activities.AppConfigurationSetting::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 0) },
            com.bridato.syncdrive.android.ui.nab.AppUpdateActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 1) },
            com.minonia.android.setup.att.AttCloudSetupReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 2) },
            com.minonia.android.features.localcontent.upload.fragments.BackupHeaderFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 3) },
            com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 4) },
            com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 5) },
            com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 6) },
            com.bridato.syncdrive.android.ui.gui.fragments.DocumentsFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 7) },
            com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 8) },
            com.minonia.android.features.genius.GeniusActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 9) },
            com.minonia.android.features.hibernation.HibernationDialogActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 10) },
            com.bridato.syncdrive.android.ui.gui.activities.ListActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 11) },
            com.minonia.android.analytics.service.localytics.AnalyticsInboxFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 12) },
            com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 13) },
            com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 14) },
            com.bridato.syncdrive.android.ui.gui.fragments.PhotosFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 15) },
            com.minonia.android.privatefolder.view.PrivateFolderActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 16) },
            com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 17) },
            com.minonia.android.search.ui.activities.SearchActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 18) },
            com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 19) },
            com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 20) },
            com.minonia.android.spacesaver.ui.SpaceSaverActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 21) },
            com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageUsageFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 22) },
            com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 23) },
            com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 24) },
            com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 25) },
            com.minonia.android.features.logout.WipeService::class.java to javax.inject.Provider { ActivityInjectorFactory2(this, 26) },
            com.bridato.syncdrive.android.ui.gui.fragments.SongListFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 0) },
            com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 1) },
            com.bridato.syncdrive.android.ui.gui.fragments.AppConfigurationFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 2) },
            com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 3) },
            com.bridato.syncdrive.android.ui.gui.activities.AuthErrorDialogActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 4) },
            com.bridato.syncdrive.android.model.util.BootReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 5) },
            com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 6) },
            com.minonia.android.contentcleanup.ui.ContentCleanupActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 7) },
            com.minonia.android.settings.provider.dataclasses.DataclassesProvider::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 8) },
            com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 9) },
            com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 10) },
            com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 11) },
            com.minonia.android.features.hibernation.HibernationReminderActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 12) },
            com.bridato.syncdrive.android.ui.gui.fragments.InitialSyncAlertFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 13) },
            com.bridato.syncdrive.android.ui.gui.fragments.ListFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 14) },
            com.minonia.mobilecomponents.android.clientsync.SyncService::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 15) },
            com.minonia.android.features.locations.mapview.view.MapViewFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 16) },
            com.minonia.android.features.music.MusicIntentReceiver::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 17) },
            com.minonia.android.myaccount.view.MyAccountActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 18) },
            com.minonia.android.features.capsyl.onboarding.OnboardingComposableActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 19) },
            com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 20) },
            com.minonia.android.managestorage.plans.dialogs.ManageStorageProgressDialog::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 21) },
            com.minonia.android.features.music.RecentlyPlayedSongsFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 22) },
            com.minonia.android.features.restore.RestoreForeGroundService::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 23) },
            com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 24) },
            com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesFragment::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 25) },
            com.minonia.android.features.uxrefreshia.capsyl.screens.settings.SettingsComposableActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 26) },
            com.bridato.syncdrive.android.ui.nab.SignUpFlowStepDataClasses::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 27) },
            com.bridato.syncdrive.android.ui.gui.activities.SongsActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 28) },
            com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity::class.java to javax.inject.Provider { ActivityInjectorFactory4(this, 29) },
            com.minonia.android.appconfigs.AppConfigReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 0) },
            com.minonia.android.notification.applaunch.AppLaunchNotificationReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 1) },
            com.minonia.android.setup.att.ui.AttCloudSetupActivity::class.java to javax.inject.Provider { InjectorFactory(this, 2) },
            com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFragment::class.java to javax.inject.Provider { InjectorFactory(this, 3) },
            com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxFragment::class.java to javax.inject.Provider { InjectorFactory(this, 4) },
            com.minonia.android.features.deeplinks.ui.DeepLinkingActivity::class.java to javax.inject.Provider { InjectorFactory(this, 5) },
            com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity::class.java to javax.inject.Provider { InjectorFactory(this, 6) },
            com.minonia.android.features.filter.view.FilterViewFragment::class.java to javax.inject.Provider { InjectorFactory(this, 7) },
            com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog::class.java to javax.inject.Provider { InjectorFactory(this, 8) },
            com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager::class.java to javax.inject.Provider { InjectorFactory(this, 9) },
            com.minonia.android.features.uxrefreshia.capsyl.HomeScreenActivity::class.java to javax.inject.Provider { InjectorFactory(this, 10) },
            com.minonia.android.analytics.service.localytics.LocalyticsInboxDetailActivity::class.java to javax.inject.Provider { InjectorFactory(this, 11) },
            com.bridato.syncdrive.android.ui.receiver.LogoutReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 12) },
            com.minonia.android.managestorage.plans.screens.webview.WebViewFragment::class.java to javax.inject.Provider { InjectorFactory(this, 13) },
            com.minonia.android.features.music.MiniMusicPlayerFragment::class.java to javax.inject.Provider { InjectorFactory(this, 14) },
            com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment::class.java to javax.inject.Provider { InjectorFactory(this, 15) },
            com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity::class.java to javax.inject.Provider { InjectorFactory(this, 16) },
            com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment::class.java to javax.inject.Provider { InjectorFactory(this, 17) },
            com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity::class.java to javax.inject.Provider { InjectorFactory(this, 18) },
            com.bridato.syncdrive.android.ui.messaging.PushReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 19) },
            com.minonia.android.features.restore.activities.RestoreActivity::class.java to javax.inject.Provider { InjectorFactory(this, 20) },
            com.bridato.syncdrive.android.model.util.SdCardMountedReadOnlyReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 21) },
            com.minonia.android.features.flashbacks.views.ServerFlashbacksFragment::class.java to javax.inject.Provider { InjectorFactory(this, 22) },
            com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog::class.java to javax.inject.Provider { InjectorFactory(this, 23) },
            com.minonia.android.features.sharedstorage.ui.SharedStorageActivity::class.java to javax.inject.Provider { InjectorFactory(this, 24) },
            com.minonia.android.features.refinepaths.view.SourcesSelectionActivity::class.java to javax.inject.Provider { InjectorFactory(this, 25) },
            com.minonia.android.stickyalbum.view.StickyAlbumActivity::class.java to javax.inject.Provider { InjectorFactory(this, 26) },
            com.bridato.syncdrive.android.model.util.StorageUpgradeAlarmBroadcastReceiver::class.java to javax.inject.Provider { InjectorFactory(this, 27) },
            com.minonia.android.features.stories.views.StoryDataViewFragment::class.java to javax.inject.Provider { InjectorFactory(this, 28) },
            com.minonia.android.search.ui.fragments.SearchGridFragment::class.java to javax.inject.Provider { InjectorFactory(this, 29) },
            com.minonia.android.features.locations.mapview.view.SwimLaneFragment::class.java to javax.inject.Provider { InjectorFactory2(this, 0) },
            com.minonia.android.tagging.spm.ui.fragments.TaggingEmbeddedSettingFragment::class.java to javax.inject.Provider { InjectorFactory2(this, 1) },
            com.minonia.android.features.locations.mapview.view.LocationsTimelineFragment::class.java to javax.inject.Provider { InjectorFactory3(this, 0) },
            com.minonia.android.trash.ui.view.TrashCanFragment::class.java to javax.inject.Provider { InjectorFactory3(this, 1) },
            com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment::class.java to javax.inject.Provider { InjectorFactory3(this, 2) },
            com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueueService::class.java to javax.inject.Provider { InjectorFactory3(this, 3) },
            com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment::class.java to javax.inject.Provider { InjectorFactory3(this, 4) },
            com.minonia.android.features.webview.WebViewActivity::class.java to javax.inject.Provider { InjectorFactory3(this, 5) },
            com.bridato.syncdrive.android.ui.gui.activities.AboutActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 0) },
            com.minonia.android.features.albumhandler.view.AlbumHandlerActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 1) },
            com.minonia.android.push.messaging.AndroidFirebaseMessagingService::class.java to javax.inject.Provider { InjectorFactory4(this, 2) },
            com.minonia.android.notification.applaunch.AppLaunchNotificationDismissReceiver::class.java to javax.inject.Provider { InjectorFactory4(this, 3) },
            com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager::class.java to javax.inject.Provider { InjectorFactory4(this, 4) },
            com.minonia.android.features.account.delete.survey.DeleteAccountDialogFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 5) },
            com.minonia.mobilecomponents.android.backup.BackupService::class.java to javax.inject.Provider { InjectorFactory4(this, 6) },
            com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 7) },
            com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog::class.java to javax.inject.Provider { InjectorFactory4(this, 8) },
            com.minonia.android.features.daterange.view.DateRangeFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 9) },
            com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 10) },
            com.bridato.syncdrive.android.ui.permission.activities.DisclosureActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 11) },
            com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView::class.java to javax.inject.Provider { InjectorFactory4(this, 12) },
            com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 13) },
            com.minonia.android.features.hibernation.HibernationReminderReceiver::class.java to javax.inject.Provider { InjectorFactory4(this, 14) },
            com.minonia.mobilecomponents.android.common.ux.localization.receiver.LocaleChangedBroadcastReceiver::class.java to javax.inject.Provider { InjectorFactory4(this, 15) },
            com.minonia.android.applogs.LoggingTimeOutReceiver::class.java to javax.inject.Provider { InjectorFactory4(this, 16) },
            com.bridato.syncdrive.android.model.util.sync.SyncService::class.java to javax.inject.Provider { InjectorFactory4(this, 17) },
            com.minonia.android.features.music.MusicPlayerFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 18) },
            com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 19) },
            com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 20) },
            com.minonia.android.authentication.att.ui.view.ProvisioningActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 21) },
            com.minonia.android.features.restore.activities.RestoreOptionsActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 22) },
            com.bridato.syncdrive.android.model.configuration.storage.SdCardBroadcastReceiver::class.java to javax.inject.Provider { InjectorFactory4(this, 23) },
            com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 24) },
            com.minonia.android.features.sort.view.SortOptionsFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 25) },
            com.bridato.syncdrive.android.ui.sncConfiguration.SslErrorDialog::class.java to javax.inject.Provider { InjectorFactory4(this, 26) },
            com.minonia.android.features.storage.view.StorageManagementActivity::class.java to javax.inject.Provider { InjectorFactory4(this, 27) },
            com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment::class.java to javax.inject.Provider { InjectorFactory4(this, 28) },
            com.minonia.android.features.stories.notification.StoriesNotificationBroadCast::class.java to javax.inject.Provider { InjectorFactory4(this, 29) },
            com.minonia.android.spacesaver.ui.fragments.SpaceSaverResultFragment::class.java to javax.inject.Provider { InjectorFactory5(this, 25) },
            com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 0) },
            com.bridato.syncdrive.android.ui.gui.fragments.AlbumsFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 1) },
            com.minonia.android.passcodeprompt.AttBottomBarActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 2) },
            com.minonia.android.authentication.att.ui.view.AuthenticationActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 3) },
            com.minonia.android.features.battery.BatteryOptimizationReminderActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 4) },
            com.bridato.syncdrive.android.ui.gui.activities.ComposeSmsActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 5) },
            com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 6) },
            com.minonia.android.contentcleanup.ui.fragments.ResultFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 7) },
            com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 8) },
            com.minonia.android.search.ui.fragments.SearchResultFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 9) },
            com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 10) },
            com.bridato.syncdrive.android.ui.gui.fragments.ItemBackupFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 11) },
            com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 12) },
            com.minonia.android.features.music.MusicService::class.java to javax.inject.Provider { MultiInjectorFactory(this, 13) },
            com.bridato.syncdrive.android.ui.nab.NabSettingsActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 14) },
            com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 15) },
            com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 16) },
            com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 17) },
            com.minonia.android.features.restore.fragments.RestoreFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 18) },
            com.minonia.android.features.restore.fragments.RestoreScannerFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 19) },
            com.minonia.android.search.ui.fragments.SearchFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 20) },
            com.minonia.android.search.ui.fragments.SearchQueryFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 21) },
            com.minonia.android.features.flashbacks.views.ServerFlashbacksDetailFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 22) },
            com.minonia.android.share.ux.ShareSheetActivity::class.java to javax.inject.Provider { MultiInjectorFactory(this, 23) },
            com.minonia.android.messaging.services.SmsReceiverService::class.java to javax.inject.Provider { MultiInjectorFactory(this, 24) },
            com.minonia.android.features.sources.view.SourcesViewFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 25) },
            com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 26) },
            com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 27) },
            com.minonia.android.features.storage.view.StorageUpdateWebFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 28) },
            com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment::class.java to javax.inject.Provider { MultiInjectorFactory(this, 29) },
            com.minonia.mobilecomponents.android.clientsync.SyncAdapterIntentService::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 0) },
            com.bridato.syncdrive.android.ui.nab.TermsOfService::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 1) },
            com.minonia.android.messaging.services.TransactionService::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 2) },
            com.minonia.android.devoptions.UiDeveloperOptionsActivity::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 3) },
            com.minonia.mobilecomponents.android.clientsync.provider.VaultProvider::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 4) },
            com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity::class.java to javax.inject.Provider { MultiTypeInjectorFactory(this, 5) },
            com.bridato.syncdrive.android.model.application.TimeChangeReceiver::class.java to javax.inject.Provider { ReceiverInjectorFactory(this, 0) },
            com.bridato.syncdrive.android.model.util.sync.WaitForWifiService::class.java to javax.inject.Provider { ReceiverInjectorFactory(this, 1) },
            com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver::class.java to javax.inject.Provider { AlarmReceiverInjectorFactory(this) },
            com.minonia.mobilecomponents.android.storage.HandsetStorageOther.MicroSDCardBroadcastReceiver::class.java to javax.inject.Provider { MicroSDCardReceiverInjectorFactory(this) },
            com.bridato.syncdrive.android.model.actions.UploadBroadcastReceiver::class.java to javax.inject.Provider { UploadBroadcastReceiverInjectorFactory() },
            com.minonia.android.trash.ui.view.TrashCanActivity::class.java to javax.inject.Provider { ActivitySubcomponentFactory(this, 0) },
            com.minonia.android.features.settings.uipreferences.UiPreferencesActivity::class.java to javax.inject.Provider { ActivitySubcomponentFactory(this, 1) },
            com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity::class.java to javax.inject.Provider { ActivitySubcomponentFactory(this, 2) },
            com.bridato.syncdrive.android.ui.gui.activities.WebPageActivity::class.java to javax.inject.Provider { ActivitySubcomponentFactory(this, 3) }
        ), emptyMap())
    }
    /** The client sync helper the recovery file senders finalize uploads with. */
    /** The vault API, from the DV API module over the network manager, as every vault client asks for it. */
    internal val b_provideDvApiFactory: Provider<com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`> = shared { com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`(module60, b_getNetworkProvider) }
    internal val b_provideClientSyncHelper: Provider<com.minonia.mobilecomponents.android.clientsync.helper.ClientSyncHelper> = shared { com.minonia.android.clientsync.implementation.ClientSyncFinalizer(b_provideDvUserDataSource.get() as com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvUploadApi, com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.MetaDataXmlWriter(b_provideDataStorage.get(), b_getLogProvider.get(), b_provideTrackedFileOutputStreamFactory.get()), b_getSncConfigManagerProvider.get(), b_getAppBinding.get(), b_provideDvRequestBuilder.get()) }
    /** The recovery runnables both recovery handlers start: each sends its files through a recovery file sender that finalizes with the client sync helper. */
    internal val b_provideRecoveryRunnableFactoryProvider: Provider<com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider> = shared { com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryRunnableFactoryProvider.createProvider(com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryRunnableFactory(com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryFileSenderFactory(b_getLogProvider, b_provideClientSyncConfigurable, b_provideClientSyncHelper))) }
    /** The repository creator (id 7) over the repository data source (id 12): the private folder repository helper creates its repositories with it. */
    internal val b_provideRepositoryCreatorProvider: Provider<com.bridato.syncdrive.android.ui.application.DvUserProvider> = shared { com.bridato.syncdrive.android.ui.application.DvUserProvider(com.minonia.android.analytics.service.localytics.ProviderSwitch(com.bridato.syncdrive.android.ui.application.DvUserProvider(com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory(b_getLogProvider, b_getSettingsMapProvider, b_getAppBinding, b_getSncConfigManagerProvider, com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory(b_getObserverBuilderTwo, 0), b_provideDvApiFactory.get(), 0), 12), 1), 7) }
    internal val b_windowManagerProvider: Provider<dagger.internal.Provider<*>> = Binding { b_getWindowManagerFactory }

    override fun injectApplication(application: com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication) {
        val instance = application as AttSyncDrive
        com.minonia.android.sharedinjectors.AttSyncDriveMembersInjector.injectAndroidInjector(instance, b_androidInjector.get())
        com.bridato.syncdrive.android.ui.application.SyncDriveMembersInjector.injectSettingsManager(instance, b_userAgentBuilderProvider.get())
        com.bridato.syncdrive.android.ui.application.SyncDriveMembersInjector.injectLocalBroadcastManager(instance, b_getLocalBroadcastManagerProvider.get())
        com.bridato.syncdrive.android.ui.application.SyncDriveMembersInjector.injectMigrationHelper(instance, b_provideMigrationHelper.get())
        com.bridato.syncdrive.android.ui.application.SyncDriveMembersInjector.injectNotifierHandler(instance, b_getNotifier.get())
        com.bridato.syncdrive.android.ui.application.SyncDriveMembersInjector.injectPrintService(instance, b_printServiceProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBackupNotifier(instance, b_provideHowToBackUpSettingNotifier.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setFileActionsHandler(instance, b_uploadStatusUiUpdaterProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setHybridHuxManager(instance, b_getHuxManagerProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setEventListener(instance, b_getUtilListenerProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setLocalContentManager(instance, b_getLocalContentManagerProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setLocalDescriptionModel(instance, b_getLocalDescriptionHelperProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setThumbnailCache(instance, b_provideQHashMigration.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setThumbnailLoader(instance, b_getThumbnailProvider2.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAnalyticsTracker(instance, b_analyticsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAppLogger(instance, b_getClientLoggingUtilsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSyncUtility(instance, b_getFormatUtilsProvider.get())
        // no binding in the graph for AttSyncDriveMembersInjector.setStartupDependencyProvider
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setConfigurationManager(instance, b_getConfigurationProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDownloadTransportProvider(instance, b_getDownloadTransportBinding)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNativeIntegrationProvider(instance, b_getLazyReceiver)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setLocalDescriptionFilter(instance, b_getLocalDescriptionProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setLogger(instance, b_getLogProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setLogoutProvider(instance, b_logoutTaskFactoryInstance.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setMessageLooperThread(instance, b_transferUtilProviderOf.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNabSyncServiceHandlerFactoryProvider(instance, b_getNabSyncServiceHandlerFactoryProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNabUiUtils(instance, b_getNabUiUtilsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setCloudAppNabUtil(instance, b_getNabUtilProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNetworkSwitchingDialogs(instance, b_getNetworkSwitchingDialogsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setPackageManager(instance, application.packageManager)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAppVersionInfo(instance, b_getAppInfoProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setUserPreferences(instance, b_getPreferenceManagerProvider.get())
        // no binding in the graph for AttSyncDriveMembersInjector.setCoreDependencyProvider
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAccountProperties(instance, b_getAccountPropertiesManagerProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setTextUtils(instance, b_getTextUtilsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDatabaseFileCleaner(instance, b_provideDatabaseFileCleaner.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setThreadUtils(instance, b_getThreadUtilsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAnalyticsSetup(instance, b_getAnalyticsServiceProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setApplicationHelper(instance, b_provideDataChangeTimestampUpdater.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setFavoriteManager(instance, b_provideFavoritesManager.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDvSyncHelper(instance, b_getSyncDvUtilFactory.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAnalyticsSession(instance, b_getLegacyActivityHookProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNetworkCore(instance, b_provideNetworkSession.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAccountsManager(instance, b_getSyncProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setNotificationManager(instance, b_getNotificationProvider.get())
        // no binding in the graph for AttSyncDriveMembersInjector.setDeferredDependencyProvider
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setScheduler(instance, b_provideNotificationScheduler.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSessionManager(instance, b_getAppUpdateHandlerProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAnalyticsConfigurator(instance, b_providePermissionStatusTracker.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAuthStatusTagger(instance, b_getAtpProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setPermissionProvider(instance, b_getPermissionCheckerProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAtpRegistry(instance, b_provideListeningAtpHelper.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setPrintServiceHelper(instance, b_providePackageStatusListener.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAtpStatusChecker(instance, b_provideAtpListener.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBackupNotifierObserver(instance, b_getBackupObserverProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAccountAuthenticator(instance, b_getUtilityProvider2.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSessionPreferences(instance, b_provideSessionStore.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBackupSkipManager(instance, b_provideBackUpSkipAnalyticsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSipEventsManager(instance, b_analyticsProviderOf.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBackupSkipHandler(instance, b_provideBackUpSkipAnalyticsProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSncConfigRequest(instance, b_provideCloudAppSncConfigRequest.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBatteryManager(instance, b_getBatteryFeature.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSortAndFilterHelper(instance, b_getSortFilterUtilProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setRegisteredComponents(instance, b_provideCapabilityLifecycles.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setStorageAlarmManager(instance, b_provideStorageNotificationHelperProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setCapsylCapability(instance, b_provideCapabilityProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setStoriesManager(instance, b_provideStoriesGenerationTrigger.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBaseNotificationRegistrar(instance, b_getCategoryProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSystemInfo(instance, b_getDeviceInfoProvider.get())
        // no binding in the graph for AttSyncDriveMembersInjector.setInjectedServiceProvider
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSyncSettingsProvider(instance, b_getSyncConfigPrefHelper)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDataClassUtils(instance, b_dataClassUtilsProviderOf.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSyncStateProvider(instance, b_getMediaProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDeeplinkHandler(instance, b_provideDeepLinkPolicyRegistry.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setBackupSettingsObserver(instance, b_provideEmptyBackupNotifier.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setWorkerHelper(instance, b_provideSwitchingServiceFactory.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setThreadFactory(instance, java.util.concurrent.Executors.defaultThreadFactory())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDownloadMigrator(instance, b_provideDownloadMigrator.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setUiPreferencesModel(instance, b_uiPreferencesModel.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setConfigurationProvider(instance, b_getFeatureManagerProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setUiPreferencesNotifier(instance, b_provideUiPreferencesSettingNotifier.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setFlashbacksManager(instance, b_provideFlashbacksConfigListener.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setUiPreferencesObserver(instance, b_provideRoundedCornersSettingObserver.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setHibernationManager(instance, b_getHibernationHelperProvider.get())
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setMessageDisplayer(instance, b_wifiPausedStatusTextProvider.get())
        instance.build = b_getBuildWrapperFactory.get()
        instance.log = b_getLogProvider.get()
        instance.authAttConfiguration = b_getAuthAttConfigurationProvider.get()
        instance.botDefender = b_provideBotDefenderCallback.get()
        // BaseSyncApplication's public fields that no members injector method sets
        instance.configuration = b_getConfigurationBinding.get()
        instance.notifier = b_provideNotifierRegister.get()
        instance.appPreferences = b_getPreferenceStoreProvider.get()
        instance.networkMonitor = b_getNetworkProvider.get()
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setAppFeedbackProvider(instance, b_getAppFeedbackManagerProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setDataStorageProvider(instance, b_provideDataStorage)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setSyncStateHolder(instance, b_getSyncStateControllerProvider)
        com.bridato.syncdrive.android.ui.application.AttSyncDriveMembersInjector.setWorkManagerConfigProvider(instance, b_provideWorkManagerConfiguration)
    }

    override fun injectImageEditor(context: com.minonia.android.image.editor.imgly.ImglyAnalyticsContext) {
        injectImglyAnalyticsContext(context)
    }

    override fun injectAutoScrollViewPager(instance: com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager) {
        com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPagerMembersInjector.injectUtil(instance, b_getLogProvider.get())
    }

    override fun injectBackupActionView(instance: com.bridato.syncdrive.android.ui.gui.widget.BackupActionView) {
        com.bridato.syncdrive.android.ui.gui.widget.BackupActionViewMembersInjector.injectUtil(instance, b_getUtilProvider.get())
        instance.fontLoader = b_getUtilProvider.get()
    }

    override fun injectBackupCompletionParcelable(instance: com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable) {
        com.minonia.mobilecomponents.android.backup.BackupCompletionMembersInjector.injectSyncSettings(instance, b_getSyncStateControllerProvider.get())
        com.minonia.mobilecomponents.android.backup.BackupCompletionMembersInjector.injectLooperWrapper(instance, b_getMessengerProvider.get())
        com.minonia.mobilecomponents.android.backup.BackupCompletionMembersInjector.injectLogger(instance, b_getLogProvider.get())
    }

    override fun injectFontButtonView(instance: com.bridato.syncdrive.android.ui.customViews.FontButtonView) {
        // no binding in the graph for FontButtonMembersInjector.injectStyle
        // no binding in the graph for FontButtonMembersInjector.injectTypeface
        instance.fontCache = b_fontCache.get()
        instance.fontHelper = b_getFolderItemsUxProvider.get()
    }

    override fun injectGalleryActivity(instance: com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity<com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem>) {
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector2.setPrivateFolderLocalCacheDatabaseProvider(instance, b_providePrivateFolderComponentFactory.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector2.setShareServiceApi(instance, b_getShareSdkKernel.get())
        // no binding in the graph for GalleryViewActivityMembersInjector.injectCollageUtilProvider
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectLog(instance, b_getLogProvider.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectBundleHelperProvider(instance, b_configurationProvider.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectConverter(instance, b_getValueConverterProvider.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectPreferenceStore(instance, b_preferenceStoreProvider.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectShareUnsyncHandler(instance, b_getShareUnsyncProvider.get())
        com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector.injectThumbnailCacheManagerProvider(instance, b_getThumbnailsHolder2.get())
        // no binding in the graph for GalleryViewActivityMembersInjector.injectRemoteDataEndPointProvider
        instance.bitMapUtils = b_getGraphicsWrapper.get()
        instance.cloudAppConverter = b_getFormatUtilsProvider.get()
        // no binding in the graph for GalleryViewActivity.cursorListPagingMechanismFactory
        instance.deleteFileActionFactory = b_getDeleteFileActionFactoryProvider.get()
        instance.descriptionItemUtils = b_descriptionItemHelperProvider.get()
        instance.downloadHelper = b_actionsFeature.get()
        instance.dateFormatterUtil = b_getDateFormatterUtilProvider.get()
        instance.mediaStoreHelper = b_getTimeoutProvider.get()
        instance.dynamicListsPagingMechanismFactory = b_getDynamicListsPagingMechanismFactoryProvider.get()
        instance.fragmentMenuHelper = b_getUtilProvider2.get()
        instance.imageEditorHelper = b_getImageEditorHelperProvider.get()
        instance.mFavoriteFileActionFactory = b_getFavoriteDialogActionFactoryProvider.get()
        instance.mFilesFactory = b_getThumbnailViewCreatorProvider.get()
        instance.locationsOptionsMenuHelper = b_getLocationsOptionsMenuHelperProvider.get()
        instance.mFileCacheManager = b_getFileCacheManagerProvider.get()
        instance.mFileContentMapper = b_getFileContentMapperProvider.get()
        instance.mIntentBuilder = b_getDescriptionVisitorUtil.get()
        instance.mAuthenticationManager = b_getAppBinding.get()
        instance.mUpdateItemInfoActionFactory = b_getItemDetailsActionFactoryProvider.get()
        instance.mLocalCacheValidatorFactory = b_getTaskQueue.get()
        instance.mLocalFileManager = b_getMediaStoreDataStore.get()
        instance.mRetrieveDetailsActionFactory = b_tagInfoActionFactoryProvider.get()
        instance.mDescriptionFilesVisitorFactory = b_getDescriptionItemClickVisitorFactoryProvider.get()
        instance.playStoryUtil = b_getStoryFeature.get()
        instance.printFolderHelper = b_providePrintServiceGalleryHandler.get()
        instance.printOptionsListener = b_printsService.get()
        instance.printServiceInfo = b_getPrintServiceUtilProvider.get()
        instance.queryLogicHelper = b_getFragmentQueryLogicHelperProvider.get()
        instance.screenshotsFileActionFactory = b_getScreenshotsFileActionFactoryProvider.get()
        instance.printServiceCoordinatorUtil = b_printServiceCoordinatorUtil.get()
        instance.storiesFeatureFlag = b_getStoriesFeatureProvider.get()
        instance.storyPlayerBuilder = b_getStoryBuilderProvider.get()
        instance.storyPlayerHelper = b_getStoryPlayerProvider.get()
        instance.storyQueryControllerFactory = b_getStoriesHandler.get()
        instance.updatePlaylistsAlbumsActionFactory = b_getUpdatePlaylistsAlbumsActionFactoryProvider.get()
        instance.uriHelper = b_getSettings.get()
        instance.videoPlayerLauncher = b_videoFeature.get()
        // no binding in the graph for GalleryViewActivity.shareServiceApi
        instance.typeRecognized = b_getMimeTypeMapperProvider.get()
        instance.localFileDao = b_getThumbnailProvider2.get()
        instance.screenUtils = b_getFileOperations.get()
        instance.mWindowManager = application.getSystemService(android.view.WindowManager::class.java)!!
        instance.requestBuilder = b_createOkHttpAdapter.get()
        instance.uriUtils = b_getUriStringBuilderProvider.get()
        instance.newAlbumHelperFactory = b_getAlbumActionsHelperFactoryProvider.get()
        instance.privateFolderLocalCacheDatabaseProvider = b_providePrivateFolderThumbnailTask
        instance.privateFolderManagerApi = b_getPrivateFolderProvider.get()
        instance.moveFilesUtil = b_getMoveUtilsProvider.get()
        instance.onlyLocalAssetsSelectedDialog = b_provideLocalContentWarningDialogs.get()
        instance.menuAccessibilityUtil = b_accessibilityFeature.get()
        instance.converter = b_getUtilConverterProvider.get()
        // no binding in the graph for GalleryViewActivity.localRequestListenerImplFactory
        // no binding in the graph for GalleryViewActivity.networkRequestListenerImplFactory
        instance.localContentManager = b_getLocalContentManagerProvider.get()
        instance.intentFactory = b_getContentResolverProvider.get()
        instance.fileProviderHandler = b_getStorageUtil.get()
        instance.mConverter = b_getMigrationProvider.get()
    }

    override fun injectImageLoader(instance: com.minonia.syncdrive.android.image.network.ImageLoader) {
    }

    override fun injectImglyAnalyticsContext(instance: com.minonia.android.image.editor.imgly.ImglyAnalyticsContext) {
    }

    override fun injectStoriesFragment(instance: com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment<com.minonia.android.features.stories.model.AbstractCursorDescriptionItem>) {
    }

    override fun injectFontTextView(instance: com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView) {
        // no binding in the graph for FontTextView_MembersInjector.injectFirstDependency
        com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView_MembersInjector.injectSecondDependency(instance, b_getFolderItemsUxProvider.get())
    }

    override fun injectDialogTitle(instance: com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle) {
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitleMembersInjector.injectUiHelper(instance, b_getUxMarkerProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitleMembersInjector.injectTypefaceProvider(instance, b_getUtilProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitleMembersInjector.injectLayoutInflater(instance, android.view.LayoutInflater.from(application))
    }

    override fun injectDialogButtons(instance: com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons) {
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtonsMembersInjector.injectUiHelper(instance, b_getUxMarkerProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtonsMembersInjector.injectTypefaceProvider(instance, b_getUtilProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtonsMembersInjector.injectLayoutInflater(instance, android.view.LayoutInflater.from(application))
    }

    override fun injectDialog(instance: com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog) {
        com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialogInjector.injectLogger(instance, b_getLogProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialogInjector.injectTouchPolicy(instance, b_getFeatureToggleProvider.get())
        com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialogInjector.injectFontProvider(instance, b_getUtilProvider.get())
    }

    private fun injectDialogButtons(instance: com.bridato.syncdrive.android.ui.gui.widget.DialogButtons) {
        instance.inflater = android.view.LayoutInflater.from(application)
        instance.typefaceProvider = b_getUtilProvider.get()
        // no binding in the graph for DialogButtons.presenter
    }

    private fun injectDialogTitle(instance: com.bridato.syncdrive.android.ui.gui.widget.DialogTitle) {
        instance.inflater = android.view.LayoutInflater.from(application)
        instance.typefaceProvider = b_getUtilProvider.get()
        // no binding in the graph for DialogTitle.presenter
    }

    private fun injectSnapshotView(instance: com.bridato.syncdrive.android.ui.gui.widget.SnapshotView) {
        instance.inflater = android.view.LayoutInflater.from(application)
        instance.typefaceProvider = b_getUtilProvider.get()
        // no binding in the graph for SnapshotView.presenter
        // no binding in the graph for SnapshotView.logger
    }

    private fun injectStatusItemView(instance: com.bridato.syncdrive.android.ui.gui.widget.StatusItemView) {
        instance.typefaceProvider = b_getUtilProvider.get()
        instance.placeholderHelper = b_getPlaceholderHelperProvider.get()
    }

    private fun injectConnectionsDataClassView(instance: com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard.ConnectionsDataClassView) {
        // no binding in the graph for ConnectionsDataClassView.intentFactory
        // no binding in the graph for ConnectionsDataClassView.bundleProvider
        // no binding in the graph for ConnectionsDataClassView.dataModel
        instance.bitmapProvider = b_provideUtils.get()
    }

    private fun injectConnectionsCardView(instance: com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard.ConnectionsCardView) {
        instance.syncSettings = b_getSyncConfigPrefHelper.get()
        instance.configuration = b_getConfigurationBinding.get()
        // no binding in the graph for ConnectionsCardView.intentFactory
        // no binding in the graph for ConnectionsCardView.bundleProvider
    }

    private fun injectFontTextView(instance: com.bridato.syncdrive.android.ui.customViews.FontTextView) {
        instance.typefaceLoader = b_getFolderItemsUxProvider.get()
        instance.fontCache = b_fontCache.get()
    }

    private fun injectPromoCardContainer(instance: com.bridato.syncdrive.android.ui.gui.widget.promocard.PromoCardContainer) {
        instance.logger = b_logProvider.get()
        instance.appConfiguration = b_getAppConfigurationProvider.get()
        instance.jsonStore = b_getJsonStoreProvider.get()
    }

    private fun injectRecycleIndelibleListView(instance: com.bridato.syncdrive.android.ui.pulltoRefresh.indexable.RecycleIndelibleListView) {
        // no binding in the graph for RecycleIndelibleListView.viewWrapper
        instance.logger = b_logProvider.get()
    }

    /** Injects any of the view, dialog and helper types above, chosen by the instance's class. */
    override fun inject(instance: Any) {
        when (instance) {
            is com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager -> injectAutoScrollViewPager(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.BackupActionView -> injectBackupActionView(instance)
            is com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable -> injectBackupCompletionParcelable(instance)
            is com.bridato.syncdrive.android.ui.customViews.FontButtonView -> injectFontButtonView(instance)
            is com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity<*> -> injectGalleryActivity(instance as com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity<com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem>)
            is com.minonia.syncdrive.android.image.network.ImageLoader -> injectImageLoader(instance)
            is com.minonia.android.image.editor.imgly.ImglyAnalyticsContext -> injectImglyAnalyticsContext(instance)
            is com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment<*> -> injectStoriesFragment(instance as com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment<com.minonia.android.features.stories.model.AbstractCursorDescriptionItem>)
            is com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView -> injectFontTextView(instance)
            is com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle -> injectDialogTitle(instance)
            is com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons -> injectDialogButtons(instance)
            is com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog -> injectDialog(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.DialogButtons -> injectDialogButtons(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.DialogTitle -> injectDialogTitle(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.SnapshotView -> injectSnapshotView(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.StatusItemView -> injectStatusItemView(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard.ConnectionsDataClassView -> injectConnectionsDataClassView(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard.ConnectionsCardView -> injectConnectionsCardView(instance)
            is com.bridato.syncdrive.android.ui.customViews.FontTextView -> injectFontTextView(instance)
            is com.bridato.syncdrive.android.ui.gui.widget.promocard.PromoCardContainer -> injectPromoCardContainer(instance)
            is com.bridato.syncdrive.android.ui.pulltoRefresh.indexable.RecycleIndelibleListView -> injectRecycleIndelibleListView(instance)
            else -> throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        }
    }

    // The same accessors called on the component itself, as the Kotlin injectors call them.
    fun createBatteryFeature() = Companion.createBatteryFeature(this)
    fun createUxCapabilities() = Companion.createUxCapabilities(this)
    fun dataClassUtilsProviderOf() = Companion.dataClassUtilsProviderOf(this)
    fun getAccountPropertiesManagerProvider() = Companion.getAccountPropertiesManagerProvider(this)
    fun getActivityProvider() = Companion.getActivityProvider(this)
    fun getActivityRuntimeStateProvider() = Companion.getActivityRuntimeStateProvider(this)
    fun getAnalyticsApiFactory() = Companion.getAnalyticsApiFactory(this)
    fun getAnalyticsServiceProvider() = Companion.getAnalyticsServiceProvider(this)
    fun getAnalyticsSessionManagerProvider() = Companion.getAnalyticsSessionManagerProvider(this)
    fun getBackupObserverProvider() = Companion.getBackupObserverProvider(this)
    fun getBuildWrapperFactory() = Companion.getBuildWrapperFactory(this)
    fun getBundleProvider() = Companion.getBundleProvider(this)
    fun getConfigurationBinding() = Companion.getConfigurationBinding(this)
    fun getContentResolverProvider() = Companion.getContentResolverProvider(this)
    fun getContextProvider() = Companion.getContextProvider(this)
    fun getDataStorageProvider() = Companion.getDataStorageProvider(this)
    fun getDescriptionProvider() = Companion.getDescriptionProvider(this)
    fun getDescriptionVisitorUtil() = Companion.getDescriptionVisitorUtil(this)
    fun getDialogFactoryProvider() = Companion.getDialogFactoryProvider(this)
    fun getErrorDisplayerFactoryProvider() = Companion.getErrorDisplayerFactoryProvider(this)
    fun getFeatureManagerProvider() = Companion.getFeatureManagerProvider(this)
    fun getHowToBackUpSettingHelperProvider() = Companion.getHowToBackUpSettingHelperProvider(this)
    fun getIntentActivityManagerProvider() = Companion.getIntentActivityManagerProvider(this)
    fun getLocalBroadcastManagerProvider() = Companion.getLocalBroadcastManagerProvider(this)
    fun getLogProvider() = Companion.getLogProvider(this)
    fun getLogoutHelperProvider() = Companion.getLogoutHelperProvider(this)
    fun getNabUiUtilsProvider() = Companion.getNabUiUtilsProvider(this)
    fun getNabUtilProvider() = Companion.getNabUtilProvider(this)
    fun getNetworkSwitchingDialogsProvider() = Companion.getNetworkSwitchingDialogsProvider(this)
    fun getNotificationAnalyticsProvider() = Companion.getNotificationAnalyticsProvider(this)
    fun getNotificationProvider() = Companion.getNotificationProvider(this)
    fun getOfflineModeManagerProvider() = Companion.getOfflineModeManagerProvider(this)
    fun getOnlineProvider() = Companion.getOnlineProvider(this)
    fun getOrientationProvider() = Companion.getOrientationProvider(this)
    fun getOsWrapperFactory() = Companion.getOsWrapperFactory(this)
    fun getPackageNameHelperProvider() = Companion.getPackageNameHelperProvider(this)
    fun getPermissionManagerProvider() = Companion.getPermissionManagerProvider(this)
    fun getPhotoProvider() = Companion.getPhotoProvider(this)
    fun getPlaceholderHelperProvider() = Companion.getPlaceholderHelperProvider(this)
    fun getPreferenceManagerProvider() = Companion.getPreferenceManagerProvider(this)
    fun getPreferencesProvider() = Companion.getPreferencesProvider(this)
    fun getPrivateFolderProvider() = Companion.getPrivateFolderProvider(this)
    fun getReachabilityProvider() = Companion.getReachabilityProvider(this)
    fun getScreenshotsFileActionFactoryProvider() = Companion.getScreenshotsFileActionFactoryProvider(this)
    fun getScreenshotsProcessingTaskProvider() = Companion.getScreenshotsProcessingTaskProvider(this)
    fun getSncConfigRequestProvider() = Companion.getSncConfigRequestProvider(this)
    fun getStorageInfoUpdateControllerProvider() = Companion.getStorageInfoUpdateControllerProvider(this)
    fun getStorageMeterFragmentProvider() = Companion.getStorageMeterFragmentProvider(this)
    fun getSyncDvUtilFactory() = Companion.getSyncDvUtilFactory(this)
    fun getSyncFeatureProvider() = Companion.getSyncFeatureProvider(this)
    fun getSyncRequestHandlerFactoryProvider() = Companion.getSyncRequestHandlerFactoryProvider(this)
    fun getThreadFactoryProvider() = Companion.getThreadFactoryProvider(this)
    fun getToastFactoryProvider() = Companion.getToastFactoryProvider(this)
    fun getTosManagerProvider() = Companion.getTosManagerProvider(this)
    fun getUtilProvider() = Companion.getUtilProvider(this)
    fun getUtilProvider2() = Companion.getUtilProvider2(this)
    fun getUtilityProvider2() = Companion.getUtilityProvider2(this)
    fun getUxDialogFactoryProvider() = Companion.getUxDialogFactoryProvider(this)

    companion object {
        /** The component itself, for the injector factories that keep it. */
        @JvmStatic
        fun getComponent(component: ApplicationComponentImpl): ApplicationComponentImpl = component

        @JvmStatic
        fun accessibility(component: ApplicationComponentImpl): com.minonia.android.features.accessibility.ContextMenuDescriptionHelper = component.b_accessibility.get()

        @JvmStatic
        fun accessibilityFeature(component: ApplicationComponentImpl): com.minonia.android.features.accessibility.ContextMenuDescriptionHelper = component.b_accessibilityFeature.get()

        @JvmStatic
        fun accessibilityFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_accessibilityFeatureManagerProvider

        @JvmStatic
        fun accountPropertiesManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> = component.b_accountPropertiesManagerProvider

        @JvmStatic
        fun actionsFeature(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper = component.b_actionsFeature.get()

        @JvmStatic
        fun activityBundleProvider(component: ApplicationComponentImpl): javax.inject.Provider<android.os.Bundle> = component.b_activityBundleProvider.get()

        @JvmStatic
        fun activityCompatProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.app.ActivityCompatWrapper> = component.b_activityCompatProvider

        @JvmStatic
        fun activityHelper(component: ApplicationComponentImpl): javax.inject.Provider<android.os.Bundle> = component.b_activityHelper.get()

        @JvmStatic
        fun activityHookProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_activityHookProviderOf

        @JvmStatic
        fun activityLauncherProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_activityLauncherProvider

        @JvmStatic
        fun activityLayoutAndDialogHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = component.b_activityLayoutAndDialogHelperProvider

        @JvmStatic
        fun activityProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = component.b_activityProvider

        @JvmStatic
        fun activityRuntimeStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> = component.b_activityRuntimeStateProvider

        @JvmStatic
        fun activityRuntimeStateProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> = component.b_activityRuntimeStateProviderOf

        @JvmStatic
        fun adapterHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.adapters.AdapterTextVisibility> = component.b_adapterHelperProvider

        @JvmStatic
        fun addCollectionToPlayNowStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = component.b_addCollectionToPlayNowStateProvider

        @JvmStatic
        fun alarmHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler> = component.b_alarmHelperProvider

        @JvmStatic
        fun albumActionsHelperFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = component.b_albumActionsHelperFactoryProvider

        @JvmStatic
        fun albumCreatorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.AlbumCreator> = component.b_albumCreatorProvider

        @JvmStatic
        fun albumHeaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.ui.interfaces.albums.AlbumHeader> = component.b_albumHeaderProvider

        @JvmStatic
        fun albumRenameServiceProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> = component.b_albumRenameServiceProvider

        @JvmStatic
        fun albumTaggingModel(component: ApplicationComponentImpl): com.minonia.android.tagging.album.PeopleAlbumHeader = component.b_albumTaggingModel.get()

        @JvmStatic
        fun albumsCallbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.ui.interfaces.albums.AlbumsCallback> = component.b_albumsCallbackProvider

        @JvmStatic
        fun albumsDataProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> = component.b_albumsDataProvider

        @JvmStatic
        fun analyticsApiFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.DeepLinkHandler> = component.b_analyticsApiFactory

        @JvmStatic
        fun analyticsHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.AnalyticsTracker> = component.b_analyticsHelperProvider

        @JvmStatic
        fun analyticsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker> = component.b_analyticsProvider

        @JvmStatic
        fun analyticsProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.AnalyticsTracker> = component.b_analyticsProviderOf

        @JvmStatic
        fun analyticsServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_analyticsServiceProvider

        @JvmStatic
        fun analyticsSessionManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsSessionManager> = component.b_analyticsSessionManagerProvider

        @JvmStatic
        fun analyticsSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> = component.b_analyticsSettingsProvider

        @JvmStatic
        fun androidSystemInfoProvider(component: ApplicationComponentImpl): Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> = component.b_androidSystemInfoProvider

        @JvmStatic
        fun apiConfigManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_apiConfigManagerProvider

        @JvmStatic
        fun apiConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_apiConfigurationProvider

        @JvmStatic
        fun appBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_appBinding

        @JvmStatic
        fun appConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_appConfigProvider

        @JvmStatic
        fun appConfigsApiProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.appconfigs.api.AppConfigListener?> = component.b_appConfigsApiProvider

        @JvmStatic
        fun appFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.AppFeature> = component.b_appFeatureProvider

        @JvmStatic
        fun appFeedbackManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> = component.b_appFeedbackManagerProvider

        @JvmStatic
        fun appFeedbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> = component.b_appFeedbackProvider

        @JvmStatic
        fun appInfoProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_appInfoProvider

        @JvmStatic
        fun appUpdateHandlerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AppUpdateHandler> = component.b_appUpdateHandlerProvider

        @JvmStatic
        fun appUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.SessionTimer> = component.b_appUtilsProvider

        @JvmStatic
        fun applicationInstanceProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_applicationInstanceProvider.get()

        @JvmStatic
        fun applicationPermissionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.MessagingPermissionHandler> = component.b_applicationPermissionsProvider

        @JvmStatic
        fun arraySetWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.util.ArraySetWrapper> = component.b_arraySetWrapperProvider

        @JvmStatic
        fun assetScannerUtil(component: ApplicationComponentImpl): com.minonia.android.assetscanner.integration.util.MediaQueryHelper = component.b_assetScannerUtil.get()

        @JvmStatic
        fun atpAuthSessionProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_atpAuthSessionProvider

        @JvmStatic
        fun attAuthSettingsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.AttAuthSettings> = component.b_attAuthSettingsProvider

        @JvmStatic
        fun attCloudSetupProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.setup.AttSetupController> = component.b_attCloudSetupProvider

        @JvmStatic
        fun attSetupControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.setup.AttSetupController> = component.b_attSetupControllerProvider

        @JvmStatic
        fun attUiNavigatorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.ui.AttUiNavigator> = component.b_attUiNavigatorProvider

        @JvmStatic
        fun audioManagerProvider(component: ApplicationComponentImpl): Provider<android.media.AudioManager> = component.b_audioManagerProvider

        @JvmStatic
        fun authAttConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.AttAuthSettings> = component.b_authAttConfigurationProvider

        @JvmStatic
        fun authTokenStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_authTokenStorageProvider

        @JvmStatic
        fun authenticationPresentable(component: ApplicationComponentImpl): com.minonia.android.authentication.att.ui.presenter.AuthenticationPresenter2 = component.b_authenticationPresentable.get()

        @JvmStatic
        fun authenticationStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_authenticationStorageProvider

        @JvmStatic
        fun baInstalledHelperProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.BaInstalledHelper> = component.b_baInstalledHelperProviderOf

        @JvmStatic
        fun backUpControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.backup.BackUpController> = component.b_backUpControllerProvider

        @JvmStatic
        fun backupInfoFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_backupInfoFactoryProvider

        @JvmStatic
        fun backupManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.application.AppBackupController> = component.b_backupManagerProvider

        @JvmStatic
        fun backupObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_backupObserverProvider

        @JvmStatic
        fun backupStatusProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper = component.b_backupStatusProvider.get()

        @JvmStatic
        fun baseActivityUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = component.b_baseActivityUtilsProvider

        @JvmStatic
        fun batteryAnalytics(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySaverAnalytics = component.b_batteryAnalytics.get()

        @JvmStatic
        fun batteryAnalyticsProvider(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySaverAnalytics = component.b_batteryAnalyticsProvider.get()

        @JvmStatic
        fun batteryOptimizationConfiguration(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySettingsLauncher = component.b_batteryOptimizationConfiguration.get()

        @JvmStatic
        fun batteryOptimizationReminderHelper(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatteryOptimizationNotificationController = component.b_batteryOptimizationReminderHelper.get()

        @JvmStatic
        fun batteryStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.transport.listeners.BatteryState> = component.b_batteryStateProvider

        @JvmStatic
        fun batteryUtil(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySettingsLauncher = component.b_batteryUtil.get()

        @JvmStatic
        fun bindConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_bindConfigurationProvider

        @JvmStatic
        fun buildProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_buildProvider

        @JvmStatic
        fun buildWrapperFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_buildWrapperFactory

        @JvmStatic
        fun bundleFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.BundleFactory> = component.b_bundleFactoryProvider

        @JvmStatic
        fun bundleHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> = component.b_bundleHelperProvider

        @JvmStatic
        fun bundleProvider(component: ApplicationComponentImpl): Provider<android.os.Bundle> = component.b_bundleProvider

        @JvmStatic
        fun bundleWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.BundleWrapper> = component.b_bundleWrapperProvider

        @JvmStatic
        fun campaignServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.CampaignService> = component.b_campaignServiceProvider

        @JvmStatic
        fun cancelAllDownloadTaskProvider(component: ApplicationComponentImpl): com.minonia.android.analytics.albumheader.AlbumHeaderFactory = component.b_cancelAllDownloadTaskProvider.get()

        @JvmStatic
        fun cancelAllUploadTaskProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.DelegatingProviderFactory = component.b_cancelAllUploadTaskProvider.get()

        @JvmStatic
        fun cancelableEndpointProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint> = component.b_cancelableEndpointProvider

        @JvmStatic
        fun capabilityRegistryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> = component.b_capabilityRegistryProvider

        @JvmStatic
        fun clientGeneratedContractProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract> = component.b_clientGeneratedContractProvider

        @JvmStatic
        fun cloudAppNabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_cloudAppNabUtilProvider

        @JvmStatic
        fun cloudAppUploadActionProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction> = component.b_cloudAppUploadActionProvider

        @JvmStatic
        fun collageUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.collages.CollageSelector> = component.b_collageUtilProvider

        @JvmStatic
        fun commandProvider(component: ApplicationComponentImpl): Provider<com.minonia.cloudforlifeapi.CloudForLifeApi> = component.b_commandProvider

        @JvmStatic
        fun commonDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_commonDialogFactoryProvider

        @JvmStatic
        fun composeNodeFactory(component: ApplicationComponentImpl): com.minonia.android.authentication.att.ui.presenter.MsisdnMismatchPresenter = component.b_composeNodeFactory.get()

        @JvmStatic
        fun configurationProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.configuration.ServiceFactory = component.b_configurationProvider.get()

        @JvmStatic
        fun contentHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = component.b_contentHelperProvider

        @JvmStatic
        fun contentResolverProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_contentResolverProvider

        @JvmStatic
        fun contextCompatProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.PermissionCompat> = component.b_contextCompatProvider

        @JvmStatic
        fun contextProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_contextProvider

        @JvmStatic
        fun contextProviderOf(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_contextProviderOf

        @JvmStatic
        fun converterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Converter2> = component.b_converterProvider
        fun storageQuotaProtocolProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.auth.UsageInfo> = component.b_storageQuotaProtocolProvider

        @JvmStatic
        fun copyrightShareWarningProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.CopyrightShareWarning> = component.b_copyrightShareWarningProvider

        @JvmStatic
        fun createAppConfigs(component: ApplicationComponentImpl): com.minonia.android.appconfigs.AppConfigFileLoader = component.b_createAppConfigs.get()

        @JvmStatic
        fun createAppConfigs2(component: ApplicationComponentImpl): com.minonia.android.appconfigs.AppConfigManager = component.b_createAppConfigs2.get()

        @JvmStatic
        fun createAuthSession(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences = component.b_createAuthSession.get()

        @JvmStatic
        fun createBatteryFeature(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySaverAnalytics = component.b_createBatteryFeature.get()

        @JvmStatic
        fun createCellularViewModel(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_createCellularViewModel.get()

        @JvmStatic
        fun createDeviceFolderScreen(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_createDeviceFolderScreen.get()

        @JvmStatic
        fun createDeviceFoldersAdapter(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_createDeviceFoldersAdapter.get()

        @JvmStatic
        fun createDialogsFactory(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory = component.b_createDialogsFactory.get()

        @JvmStatic
        fun createDownloadHelper(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper = component.b_createDownloadHelper.get()

        @JvmStatic
        fun createFilesScreenFactory(component: ApplicationComponentImpl): com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.MenuViewModelFactory = component.b_createFilesScreenFactory.get()

        @JvmStatic
        fun createFilesScreenModel(component: ApplicationComponentImpl): com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker = component.b_createFilesScreenModel.get()

        @JvmStatic
        fun createFlashbackSwimLaneTask(component: ApplicationComponentImpl): com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask = component.b_createFlashbackSwimLaneTask.get()

        @JvmStatic
        fun createFoundationHelper(component: ApplicationComponentImpl): androidx.compose.foundation.g = component.b_createFoundationHelper.get()

        @JvmStatic
        fun createHomeScreenModule(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_createHomeScreenModule.get()

        @JvmStatic
        fun createLocalDescriptionProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader = component.b_createLocalDescriptionProvider.get()

        @JvmStatic
        fun createLruCache(component: ApplicationComponentImpl): com.minonia.android.features.privatefolder.PrivateFolderBottomBarHandler = component.b_createLruCache.get()

        @JvmStatic
        fun createNoFeatureHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.nab.provisioning.ProvisioningServiceNotifier = component.b_createNoFeatureHelper.get()

        @JvmStatic
        fun createOkHttpAdapter(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder = component.b_createOkHttpAdapter.get()

        @JvmStatic
        fun createPlanSelectPresenter(component: ApplicationComponentImpl): com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter = component.b_createPlanSelectPresenter.get()

        @JvmStatic
        fun createPrivateFolderAnalytics(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics = component.b_createPrivateFolderAnalytics.get()

        @JvmStatic
        fun createPrivateFolderService(component: ApplicationComponentImpl): com.minonia.android.privatefolder.PrivateFolderPresenter = component.b_createPrivateFolderService.get()

        @JvmStatic
        fun createProvisioningPresenter(component: ApplicationComponentImpl): com.minonia.android.authentication.att.ui.presenter.ProvisioningPresenter2 = component.b_createProvisioningPresenter.get()

        @JvmStatic
        fun createScanPathFactory(component: ApplicationComponentImpl): com.minonia.android.features.capsyl.settings.backup.scanpath.factories.FileProviderViewModelFactory = component.b_createScanPathFactory.get()

        @JvmStatic
        fun createSearchDatabase(component: ApplicationComponentImpl): com.minonia.android.search.ui.db.SearchDatabase = component.b_createSearchDatabase.get()

        @JvmStatic
        fun createSearchManager(component: ApplicationComponentImpl): com.minonia.android.features.search.SearchMenuController = component.b_createSearchManager.get()

        @JvmStatic
        fun createSearchModel(component: ApplicationComponentImpl): com.minonia.android.search.ui.models.GalleryModel = component.b_createSearchModel.get()

        @JvmStatic
        fun createShareModel(component: ApplicationComponentImpl): com.minonia.android.share.sdk.model.ShareLinkModelImpl = component.b_createShareModel.get()

        @JvmStatic
        fun createStickyAlbum(component: ApplicationComponentImpl): com.minonia.android.stickyalbum.StickyAlbumManager = component.b_createStickyAlbum.get()

        @JvmStatic
        fun createStorageSelectionViewModel(component: ApplicationComponentImpl): com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.ViewModelFactory = component.b_createStorageSelectionViewModel.get()

        @JvmStatic
        fun createStoriesVisitor(component: ApplicationComponentImpl): Any = component.b_createStoriesVisitor.get()

        @JvmStatic
        fun createSyncUtilities(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.StartupController = component.b_createSyncUtilities.get()

        @JvmStatic
        fun createUxCapabilities(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_createUxCapabilities.get()

        @JvmStatic
        fun createVisitorUtil(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache = component.b_createVisitorUtil.get()

        @JvmStatic
        fun cursorDescriptionBuilderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder> = component.b_cursorDescriptionBuilderProvider

        @JvmStatic
        fun dataChangeTimestampUpdaterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater> = component.b_dataChangeTimestampUpdaterProvider

        @JvmStatic
        fun dataClassUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = component.b_dataClassUtilsProvider

        @JvmStatic
        fun dataClassUtilsProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = component.b_dataClassUtilsProviderOf

        @JvmStatic
        fun dataClassesConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_dataClassesConfigProvider

        @JvmStatic
        fun dataClassesRepositoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.model.usage.UsageHelper> = component.b_dataClassesRepositoryProvider

        @JvmStatic
        fun dataClassesStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_dataClassesStateProvider

        @JvmStatic
        fun dataFragmentFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> = component.b_dataFragmentFactoryProvider

        @JvmStatic
        fun dataStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.DataStorage2> = component.b_dataStorageProvider

        @JvmStatic
        fun dataStorageProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.DataStorage2> = component.b_dataStorageProviderOf

        @JvmStatic
        fun dbProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris> = component.b_dbProviderOf

        @JvmStatic
        fun deepLinkDispatcherProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink.DeepLinkRouter> = component.b_deepLinkDispatcherProvider

        @JvmStatic
        fun deepLinkHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.DeepLinkHandler> = component.b_deepLinkHandlerProvider

        @JvmStatic
        fun defaultSmsAppHandlerProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_defaultSmsAppHandlerProvider

        @JvmStatic
        fun defaultSmsAppManagerProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_defaultSmsAppManagerProvider

        @JvmStatic
        fun defaultSmsAppUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.DefaultSmsAppManager> = component.b_defaultSmsAppUtilsProvider

        @JvmStatic
        fun deleteFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> = component.b_deleteFileActionFactoryProvider

        @JvmStatic
        fun descriptionIntentFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = component.b_descriptionIntentFactoryProvider

        @JvmStatic
        fun descriptionItemClickVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_descriptionItemClickVisitorFactoryProvider

        @JvmStatic
        fun descriptionItemHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_descriptionItemHelperProvider

        @JvmStatic
        fun descriptionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_descriptionProvider

        @JvmStatic
        fun descriptionUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_descriptionUtilsProvider

        @JvmStatic
        fun descriptionVisitorFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 = component.b_descriptionVisitorFactory.get()

        @JvmStatic
        fun descriptionVisitorUtil(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = component.b_descriptionVisitorUtil

        @JvmStatic
        fun descriptionVisitorUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = component.b_descriptionVisitorUtilsProvider

        @JvmStatic
        fun detailsLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.DetailsLoader> = component.b_detailsLoaderProvider

        @JvmStatic
        fun dialogFactory(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory = component.b_dialogFactory.get()

        @JvmStatic
        fun dialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_dialogFactoryProvider

        @JvmStatic
        fun dialogsFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs = component.b_dialogsFactory.get()

        @JvmStatic
        fun displayUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_displayUtilsProvider

        @JvmStatic
        fun downloadDescriptionItemHolderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> = component.b_downloadDescriptionItemHolderProvider

        @JvmStatic
        fun downloadHelperProvider(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper = component.b_downloadHelperProvider.get()

        @JvmStatic
        fun downloadQueueProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue> = component.b_downloadQueueProvider

        @JvmStatic
        fun dropOffRateAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics> = component.b_dropOffRateAnalyticsProvider

        @JvmStatic
        fun dvUserProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider> = component.b_dvUserProvider

        @JvmStatic
        fun enhancedSearchListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.enhanced.EnhancedSearchListener> = component.b_enhancedSearchListenerProvider

        @JvmStatic
        fun errorDisplayerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> = component.b_errorDisplayerFactoryProvider

        @JvmStatic
        fun errorDisplayerFactoryProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> = component.b_errorDisplayerFactoryProviderOf

        @JvmStatic
        fun favoriteDialogActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_favoriteDialogActionFactoryProvider

        @JvmStatic
        fun favoritesProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader = component.b_favoritesProvider.get()

        @JvmStatic
        fun featureConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_featureConfigProvider

        @JvmStatic
        fun featureGateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_featureGateProvider

        @JvmStatic
        fun featureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_featureManagerProvider

        @JvmStatic
        fun featureManagerProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_featureManagerProviderOf

        @JvmStatic
        fun featureManagerSupplier(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_featureManagerSupplier

        @JvmStatic
        fun fileActionsFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> = component.b_fileActionsFactoryProvider

        @JvmStatic
        fun fileActionsProvider(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory = component.b_fileActionsProvider.get()

        @JvmStatic
        fun fileContentMapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_fileContentMapperProvider

        @JvmStatic
        fun fileControllerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.workers.DescriptionQueryService> = component.b_fileControllerProvider

        @JvmStatic
        fun fileUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FileUtils> = component.b_fileUtilsProvider

        @JvmStatic
        fun filterOptionsProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_filterOptionsProvider.get()

        @JvmStatic
        fun flashbacksProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.FlashbackPhotoSelector> = component.b_flashbacksProvider

        @JvmStatic
        fun flashbacksUtil(component: ApplicationComponentImpl): com.minonia.android.features.flashbacks.util.FlashbackGenerator = component.b_flashbacksUtil.get()

        @JvmStatic
        fun folderHeaderHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FolderHeaderHelper> = component.b_folderHeaderHelperProvider

        @JvmStatic
        fun folderItemsUxProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> = component.b_folderItemsUxProvider

        @JvmStatic
        fun fontNamesProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> = component.b_fontNamesProvider

        @JvmStatic
        fun fontUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_fontUtilProvider

        @JvmStatic
        fun formatUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_formatUtilsProvider

        @JvmStatic
        fun fragmentQueryLogicHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = component.b_fragmentQueryLogicHelperProvider

        @JvmStatic
        fun galleryViewProvider(component: ApplicationComponentImpl): com.minonia.syncdrive.android.image.util.GlideHelper = component.b_galleryViewProvider.get()

        @JvmStatic
        fun getAccessibilityFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getAccessibilityFeatureManagerProvider

        @JvmStatic
        fun getAccessibilityManagerProvider(component: ApplicationComponentImpl): Provider<android.view.accessibility.AccessibilityManager> = component.b_getAccessibilityManagerProvider

        @JvmStatic
        fun getAccountHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.accounts.AccountHelper> = component.b_getAccountHelperProvider

        @JvmStatic
        fun getAccountManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.AuthTokenProvider> = component.b_getAccountManagerProvider

        @JvmStatic
        fun getAccountPropertiesFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> = component.b_getAccountPropertiesFactory

        @JvmStatic
        fun getAccountPropertiesManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> = component.b_getAccountPropertiesManagerProvider

        @JvmStatic
        fun getAccountStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.AuthTokenProvider> = component.b_getAccountStateProvider

        @JvmStatic
        fun getAccountStoreProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> = component.b_getAccountStoreProvider

        @JvmStatic
        fun getAccountsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> = component.b_getAccountsProvider

        @JvmStatic
        fun getActionSheetProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel> = component.b_getActionSheetProvider

        @JvmStatic
        fun getActionsFeature(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper = component.b_getActionsFeature.get()

        @JvmStatic
        fun getActionsHelperFactory(component: ApplicationComponentImpl): Provider<Any> = component.b_getActionsHelperFactory

        @JvmStatic
        fun getActivityLauncher(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_getActivityLauncher

        @JvmStatic
        fun getActivityLauncherProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_getActivityLauncherProvider

        @JvmStatic
        fun getActivityProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = component.b_getActivityProvider

        @JvmStatic
        fun getActivityRuntimeStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> = component.b_getActivityRuntimeStateProvider

        @JvmStatic
        fun getActivityServiceProvider(component: ApplicationComponentImpl): javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_getActivityServiceProvider.get()

        @JvmStatic
        fun getAdapterConfigProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getAdapterConfigProvider

        @JvmStatic
        fun getAdapterCreatorProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator> = component.b_getAdapterCreatorProvider

        @JvmStatic
        fun getAdapterFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.adapters.AdapterTextVisibility> = component.b_getAdapterFactory

        @JvmStatic
        fun getAdapterHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.adapters.AdapterTextVisibility> = component.b_getAdapterHelperProvider

        @JvmStatic
        fun getAdapterResourcesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> = component.b_getAdapterResourcesProvider

        @JvmStatic
        fun getAdapterSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.RamDescriptionContainerHandler> = component.b_getAdapterSettingsProvider

        @JvmStatic
        fun getAdapterStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getAdapterStateProvider

        @JvmStatic
        fun getAddCollectionToPlayNowStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = component.b_getAddCollectionToPlayNowStateProvider

        @JvmStatic
        fun getAlbumActionsHelperFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = component.b_getAlbumActionsHelperFactoryProvider

        @JvmStatic
        fun getAlbumCoverHelperProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader = component.b_getAlbumCoverHelperProvider.get()

        @JvmStatic
        fun getAlbumHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache = component.b_getAlbumHelper.get()

        @JvmStatic
        fun getAlbumModelDependencyProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.albumhandler.model.validation.ValidatorModule> = component.b_getAlbumModelDependencyProvider

        @JvmStatic
        fun getAlbumRenameRepositoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> = component.b_getAlbumRenameRepositoryProvider

        @JvmStatic
        fun getAlbumRenameServiceProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService> = component.b_getAlbumRenameServiceProvider

        @JvmStatic
        fun getAlbumRepository(component: ApplicationComponentImpl): Any = component.b_getAlbumRepository.get()

        @JvmStatic
        fun getAlbumTaggingModel(component: ApplicationComponentImpl): Any = component.b_getAlbumTaggingModel.get()

        @JvmStatic
        fun getAlbumUtil(component: ApplicationComponentImpl): Provider<Any> = component.b_getAlbumUtil

        @JvmStatic
        fun getAlbumsAdapterHelper(component: ApplicationComponentImpl): Provider<Any> = component.b_getAlbumsAdapterHelper

        @JvmStatic
        fun getAlbumsCallback(component: ApplicationComponentImpl): Any = component.b_getAlbumsCallback.get()

        @JvmStatic
        fun getAlbumsCallbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.ui.interfaces.albums.AlbumsCallback> = component.b_getAlbumsCallbackProvider

        @JvmStatic
        fun getAlbumsCallbacks(component: ApplicationComponentImpl): Provider<Any> = component.b_getAlbumsCallbacks

        @JvmStatic
        fun getAlbumsHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> = component.b_getAlbumsHelperProvider

        @JvmStatic
        fun getAlbumsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.ui.interfaces.albums.AlbumHeader> = component.b_getAlbumsProvider

        @JvmStatic
        fun getAlbumsRepositoryProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper = component.b_getAlbumsRepositoryProvider.get()

        @JvmStatic
        fun getAnalyticsApiFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.CampaignService> = component.b_getAnalyticsApiFactory

        @JvmStatic
        fun getAnalyticsApiProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AbTestingListener> = component.b_getAnalyticsApiProvider

        @JvmStatic
        fun getAnalyticsBackupHealthNotificationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> = component.b_getAnalyticsBackupHealthNotificationProvider

        @JvmStatic
        fun getAnalyticsBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_getAnalyticsBinding

        @JvmStatic
        fun getAnalyticsConfig(component: ApplicationComponentImpl): String = component.b_getAnalyticsConfig.get()

        @JvmStatic
        fun getAnalyticsConfigurationsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsProvider> = component.b_getAnalyticsConfigurationsProvider

        @JvmStatic
        fun getAnalyticsInboxManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.InboxManager> = component.b_getAnalyticsInboxManagerProvider

        @JvmStatic
        fun getAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_getAnalyticsProvider

        @JvmStatic
        fun getAnalyticsReporterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_getAnalyticsReporterProvider

        @JvmStatic
        fun getAnalyticsService(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_getAnalyticsService

        @JvmStatic
        fun getAnalyticsServiceBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_getAnalyticsServiceBinding

        @JvmStatic
        fun getAnalyticsServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_getAnalyticsServiceProvider

        @JvmStatic
        fun getAnalyticsSessionManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsSessionManager> = component.b_getAnalyticsSessionManagerProvider

        @JvmStatic
        fun getAnalyticsSessionProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_getAnalyticsSessionProvider

        @JvmStatic
        fun getAnalyticsSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> = component.b_getAnalyticsSettingsProvider

        @JvmStatic
        fun getAndroidAccountHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.accounts.AccountHelper> = component.b_getAndroidAccountHelperProvider

        @JvmStatic
        fun getAndroidClassesProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.providers.MockableProviders> = component.b_getAndroidClassesProvider

        @JvmStatic
        fun getApiConfigManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_getApiConfigManagerProvider

        @JvmStatic
        fun getAppBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_getAppBinding

        @JvmStatic
        fun getAppConfigUtilsFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.appconfigs.utils.JsonConverter> = component.b_getAppConfigUtilsFactory

        @JvmStatic
        fun getAppConfigsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.appconfigs.AppConfigManager> = component.b_getAppConfigsProvider

        @JvmStatic
        fun getAppConfigsUtils(component: ApplicationComponentImpl): com.minonia.android.appconfigs.utils.AppConfigStorage = component.b_getAppConfigsUtils.get()

        @JvmStatic
        fun getAppConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_getAppConfigurationProvider

        @JvmStatic
        fun getAppDependencies(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getAppDependencies.get()

        @JvmStatic
        fun getAppFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getAppFeatureProvider

        @JvmStatic
        fun getAppFeedbackConfigProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.config.ConfigManager> = component.b_getAppFeedbackConfigProvider

        @JvmStatic
        fun getAppFeedbackManager(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> = component.b_getAppFeedbackManager

        @JvmStatic
        fun getAppFeedbackManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.AppFeedbackManager> = component.b_getAppFeedbackManagerProvider

        @JvmStatic
        fun getAppInfoFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_getAppInfoFactory

        @JvmStatic
        fun getAppInfoProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_getAppInfoProvider

        @JvmStatic
        fun getAppLaunchNotificationHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.applaunch.AppLaunchNotificationHelper> = component.b_getAppLaunchNotificationHelperProvider

        @JvmStatic
        fun getAppStateHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AppStateHelper> = component.b_getAppStateHelperProvider

        @JvmStatic
        fun getAppUpdateHandlerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AppUpdateHandler> = component.b_getAppUpdateHandlerProvider

        @JvmStatic
        fun getApplicationDelegateProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.MiscProviderFactory = component.b_getApplicationDelegateProvider.get()

        @JvmStatic
        fun getApplicationInstanceProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getApplicationInstanceProvider.get()

        @JvmStatic
        fun getAtpAuthSessionProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_getAtpAuthSessionProvider

        @JvmStatic
        fun getAtpProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AuthenticationAnalytics> = component.b_getAtpProvider

        @JvmStatic
        fun getAttAuthSettingsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.AttAuthSettings> = component.b_getAttAuthSettingsProvider

        @JvmStatic
        fun getAttCloudSetupProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.setup.AttSetupController> = component.b_getAttCloudSetupProvider

        @JvmStatic
        fun getAttDataClassSelectionViewModelFactory(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_getAttDataClassSelectionViewModelFactory.get()

        @JvmStatic
        fun getAttSetupControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.setup.AttSetupController> = component.b_getAttSetupControllerProvider

        @JvmStatic
        fun getAttSetupHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.setup.AttSetupController> = component.b_getAttSetupHelperProvider

        @JvmStatic
        fun getAttSetupWizardUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.setuputils.AttSetupLayoutConfigurator> = component.b_getAttSetupWizardUtilsProvider

        @JvmStatic
        fun getAttUiProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.ui.AttUiNavigator> = component.b_getAttUiProvider

        @JvmStatic
        fun getAudioBecomingNoisyReceiverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.music.AudioBecomingNoisyReceiver> = component.b_getAudioBecomingNoisyReceiverProvider

        @JvmStatic
        fun getAuthApiProvider(component: ApplicationComponentImpl): Provider<com.minonia.auth.api.AuthWebUiListener> = component.b_getAuthApiProvider

        @JvmStatic
        fun getAuthAttConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.AttAuthSettings> = component.b_getAuthAttConfigurationProvider

        @JvmStatic
        fun getAuthDialogsProvider(component: ApplicationComponentImpl): Provider<com.minonia.auth.api.dialogs.DialogFactory> = component.b_getAuthDialogsProvider

        @JvmStatic
        fun getAuthManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.auth.ConsentAuthHelper> = component.b_getAuthManagerFactory

        @JvmStatic
        fun getAuthProvider(component: ApplicationComponentImpl): Provider<com.minonia.auth.api.AuthUserSession> = component.b_getAuthProvider

        @JvmStatic
        fun getAuthSession(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_getAuthSession

        @JvmStatic
        fun getAuthStorage(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_getAuthStorage

        @JvmStatic
        fun getAuthWebConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.auth.api.AuthWebConfiguration> = component.b_getAuthWebConfigurationProvider

        @JvmStatic
        fun getAuthentication(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.authentication.application.AuthenticationController> = component.b_getAuthentication

        @JvmStatic
        fun getAuthenticationStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_getAuthenticationStorageProvider

        @JvmStatic
        fun getBackUpStatusCardProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel> = component.b_getBackUpStatusCardProvider

        @JvmStatic
        fun getBackgroundActionHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.cloud.BackgroundActionHandler> = component.b_getBackgroundActionHandlerProvider

        @JvmStatic
        fun getBackupCompletionBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager> = component.b_getBackupCompletionBinding

        @JvmStatic
        fun getBackupHealthAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> = component.b_getBackupHealthAnalyticsProvider

        @JvmStatic
        fun getBackupHealthNotificationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification> = component.b_getBackupHealthNotificationProvider

        @JvmStatic
        fun getBackupNotificationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.att.analytics.AttSetupAnalytics> = component.b_getBackupNotificationProvider

        @JvmStatic
        fun getBackupObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_getBackupObserverProvider

        @JvmStatic
        fun getBackupPathHelper(component: ApplicationComponentImpl): com.minonia.android.features.refinepaths.BackupPathHelper = component.b_getBackupPathHelper.get()

        @JvmStatic
        fun getBackupProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.backup.BackupController> = component.b_getBackupProvider

        @JvmStatic
        fun getBackupProvider2(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper> = component.b_getBackupProvider2

        @JvmStatic
        fun getBackupSettingHelperFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_getBackupSettingHelperFactory

        @JvmStatic
        fun getBackupSettingHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_getBackupSettingHelperProvider

        @JvmStatic
        fun getBackupSettingModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_getBackupSettingModelProvider

        @JvmStatic
        fun getBackupSettingsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.ParcelWrapper> = component.b_getBackupSettingsProvider

        @JvmStatic
        fun getBackupSyncTaskProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.BackupSyncTask> = component.b_getBackupSyncTaskProvider

        @JvmStatic
        fun getBackupTaskProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.ProcessWrapper> = component.b_getBackupTaskProvider

        @JvmStatic
        fun getBaseActivityDependency(component: ApplicationComponentImpl): javax.inject.Provider<android.os.Bundle> = component.b_getBaseActivityDependency.get()

        @JvmStatic
        fun getBaseActivityDependencyProvider(component: ApplicationComponentImpl): javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_getBaseActivityDependencyProvider.get()

        @JvmStatic
        fun getBaseActivityHelper(component: ApplicationComponentImpl): javax.inject.Provider<android.os.Bundle> = component.b_getBaseActivityHelper.get()

        @JvmStatic
        fun getBaseDependencyProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_getBaseDependencyProvider

        @JvmStatic
        fun getBaseFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_getBaseFeatureManagerProvider

        @JvmStatic
        fun getBasePreferencesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences> = component.b_getBasePreferencesProvider

        @JvmStatic
        fun getBaseVisitorFactory(component: ApplicationComponentImpl): Any = component.b_getBaseVisitorFactory.get()

        @JvmStatic
        fun getBatteryFeature(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatteryOptimizationNotificationController = component.b_getBatteryFeature.get()

        @JvmStatic
        fun getBatteryFeature2(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySettingsLauncher = component.b_getBatteryFeature2.get()

        @JvmStatic
        fun getBatteryOptimizationFeature(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySettingsLauncher = component.b_getBatteryOptimizationFeature.get()

        @JvmStatic
        fun getBatteryStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.transport.listeners.BatteryState> = component.b_getBatteryStateProvider

        @JvmStatic
        fun getBitmapUtilsFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.bitmap.PictureHelper> = component.b_getBitmapUtilsFactory

        @JvmStatic
        fun getBuildProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_getBuildProvider

        @JvmStatic
        fun getBuildWrapperFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_getBuildWrapperFactory

        @JvmStatic
        fun getBuildWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_getBuildWrapperProvider

        @JvmStatic
        fun getBundleHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper = component.b_getBundleHelper.get()

        @JvmStatic
        fun getBundleHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> = component.b_getBundleHelperProvider

        @JvmStatic
        fun getBundleProvider(component: ApplicationComponentImpl): Provider<android.os.Bundle> = component.b_getBundleProvider

        @JvmStatic
        fun getCampaignServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.DeepLinkHandler> = component.b_getCampaignServiceProvider

        @JvmStatic
        fun getCapabilityRegistry(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> = component.b_getCapabilityRegistry

        @JvmStatic
        fun getCapsylMenuProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.EmptyCapsylModule> = component.b_getCapsylMenuProvider

        @JvmStatic
        fun getCapsylScreenProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper> = component.b_getCapsylScreenProvider

        @JvmStatic
        fun getCategoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.BaseNotificationRegistrar> = component.b_getCategoryProvider

        @JvmStatic
        fun getClientLogHolderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.applogs.ClientLogHolder> = component.b_getClientLogHolderProvider

        @JvmStatic
        fun getClientLoggingUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.applogs.ClientLoggingUtils> = component.b_getClientLoggingUtilsProvider

        @JvmStatic
        fun getClientSyncFeature(component: ApplicationComponentImpl): com.minonia.android.clientsync.ClientSyncMapper = component.b_getClientSyncFeature.get()

        @JvmStatic
        fun getCloudAppConverterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_getCloudAppConverterProvider

        @JvmStatic
        fun getCloudAppNabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_getCloudAppNabUtilProvider

        @JvmStatic
        fun getClusterRemovalAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.analytics.ClusterRemovalAnalytics> = component.b_getClusterRemovalAnalyticsProvider

        @JvmStatic
        fun getCollageUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.collages.CollageSelector> = component.b_getCollageUtilProvider

        @JvmStatic
        fun getCollagesProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.collages.CollageSelector> = component.b_getCollagesProvider

        @JvmStatic
        fun getCommandProvider(component: ApplicationComponentImpl): Provider<com.minonia.cloudforlifeapi.CloudForLifeApi> = component.b_getCommandProvider

        @JvmStatic
        fun getCommonDialogFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_getCommonDialogFactory

        @JvmStatic
        fun getCommonDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_getCommonDialogFactoryProvider
        @JvmStatic
        fun getLocalContentWarningDialogsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs> = component.b_provideLocalContentWarningDialogs

        @JvmStatic
        fun getCommonServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.service.CapabilityRegistry> = component.b_getCommonServiceProvider

        @JvmStatic
        fun getConfigManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.appfeedback.config.ConfigManager> = component.b_getConfigManagerProvider

        @JvmStatic
        fun getConfigurationBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_getConfigurationBinding

        @JvmStatic
        fun getConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.ConfigurationProperties> = component.b_getConfigurationProvider

        @JvmStatic
        fun getConsentSdkProvider(component: ApplicationComponentImpl): Provider<com.minonia.consentsdkapi.ConsentCallback> = component.b_getConsentSdkProvider

        @JvmStatic
        fun getContentActionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesRepository> = component.b_getContentActionsProvider

        @JvmStatic
        fun getContentCleanUp(component: ApplicationComponentImpl): Provider<com.minonia.android.contentcleanup.ContentCleanUp> = component.b_getContentCleanUp

        @JvmStatic
        fun getContentCleanUpDefaultSourcesProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.contentcleanup.model.ContentCleanUpSourceModelProvider> = component.b_getContentCleanUpDefaultSourcesProvider

        @JvmStatic
        fun getContentCleanUpProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.contentcleanup.analytics.ContentCleanUpAnalytics> = component.b_getContentCleanUpProvider

        @JvmStatic
        fun getContentFactory(component: ApplicationComponentImpl): Any = component.b_getContentFactory.get()

        @JvmStatic
        fun getContentObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getContentObserverProvider

        @JvmStatic
        fun getContentResolverProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_getContentResolverProvider

        @JvmStatic
        fun getContentResolverWrapper(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.ContentWrapper> = component.b_getContentResolverWrapper

        @JvmStatic
        fun getContentResolverWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.ContentWrapper> = component.b_getContentResolverWrapperProvider

        @JvmStatic
        fun getContentUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = component.b_getContentUtilsProvider

        @JvmStatic
        fun getContentWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.ContentWrapper> = component.b_getContentWrapperProvider

        @JvmStatic
        fun getContext(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_getContext

        @JvmStatic
        fun getContextProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_getContextProvider

        @JvmStatic
        fun getConverterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_getConverterProvider

        @JvmStatic
        fun getCreateBatteryFeature(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySaverAnalytics = component.b_getCreateBatteryFeature.get()

        @JvmStatic
        fun getCreateDownloadHelper(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper = component.b_getCreateDownloadHelper.get()

        @JvmStatic
        fun getCreateFavoriteActionFactoryProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_getCreateFavoriteActionFactoryProvider

        @JvmStatic
        fun getCursorListPagingMechanismFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanism.StoryPagingMechanismFactory> = component.b_getCursorListPagingMechanismFactoryProvider

        @JvmStatic
        fun getCustomTypefaceSpanProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> = component.b_getCustomTypefaceSpanProvider

        @JvmStatic
        fun getDataClassHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> = component.b_getDataClassHelperProvider

        @JvmStatic
        fun getDataClassSettingsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_getDataClassSettingsProvider

        @JvmStatic
        fun getDataClassUtilsProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = component.b_getDataClassUtilsProviderOf

        @JvmStatic
        fun getDataClassesConfigProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_getDataClassesConfigProvider

        @JvmStatic
        fun getDataClassesConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_getDataClassesConfigurationProvider

        @JvmStatic
        fun getDataClassesFirstArgProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.model.usage.UsageHelper> = component.b_getDataClassesFirstArgProvider

        @JvmStatic
        fun getDataClassesHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_getDataClassesHelperProvider

        @JvmStatic
        fun getDataClassesManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_getDataClassesManagerProvider

        @JvmStatic
        fun getDataClassesSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_getDataClassesSettingsProvider

        @JvmStatic
        fun getDataClassesSourceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.model.usage.UsageHelper> = component.b_getDataClassesSourceProvider

        @JvmStatic
        fun getDataClassesStateProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_getDataClassesStateProvider

        @JvmStatic
        fun getDataClassesStoreProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.model.usage.UsageHelper> = component.b_getDataClassesStoreProvider

        @JvmStatic
        fun getDataClassesThirdArgProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_getDataClassesThirdArgProvider

        @JvmStatic
        fun getDataHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_getDataHelperProvider

        @JvmStatic
        fun getDataStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.DataStorage2> = component.b_getDataStorageProvider

        @JvmStatic
        fun getDataViewSettings(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_getDataViewSettings.get()

        @JvmStatic
        fun getDatabaseHelperProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_getDatabaseHelperProvider

        @JvmStatic
        fun getDataclassesStoreProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.settings.provider.dataclasses.DataclassesStore> = component.b_getDataclassesStoreProvider

        @JvmStatic
        fun getDateFormatterUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.DateFormatterUtil> = component.b_getDateFormatterUtilProvider

        @JvmStatic
        fun getDateParserProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.DateParser> = component.b_getDateParserProvider

        @JvmStatic
        fun getDateRangeFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.daterange.model.DateRangeModel> = component.b_getDateRangeFactory

        @JvmStatic
        fun getDateRangeModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.daterange.model.DateRangeModel> = component.b_getDateRangeModelProvider

        @JvmStatic
        fun getDbProviderOf(component: ApplicationComponentImpl): com.minonia.android.coroutines.DispatcherProviderFactory = component.b_getDbProviderOf.get()

        @JvmStatic
        fun getDeepLinkHandlerFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.deeplinks.DeepLinkHelper> = component.b_getDeepLinkHandlerFactory

        @JvmStatic
        fun getDelegateBinding(component: ApplicationComponentImpl): Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> = component.b_getDelegateBinding

        @JvmStatic
        fun getDelegatedProvider(component: ApplicationComponentImpl): com.minonia.dependencyimpl.messageminder.MessageMinder = component.b_getDelegatedProvider.get()

        @JvmStatic
        fun getDeleteAccountAppFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getDeleteAccountAppFeatureProvider

        @JvmStatic
        fun getDeleteAccountFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.AppFeature> = component.b_getDeleteAccountFeatureProvider

        @JvmStatic
        fun getDeleteFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> = component.b_getDeleteFactory

        @JvmStatic
        fun getDeleteFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction.Factory> = component.b_getDeleteFileActionFactoryProvider

        @JvmStatic
        fun getDeleteTaskProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.contentcleanup.tasks.ContentCleanUpTaskRunner> = component.b_getDeleteTaskProvider

        @JvmStatic
        fun getDescription(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.gui.description.SwitchingProvider = component.b_getDescription.get()

        @JvmStatic
        fun getDescriptionConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getDescriptionConfigProvider

        @JvmStatic
        fun getDescriptionDto(component: ApplicationComponentImpl): Provider<Any> = component.b_getDescriptionDto

        @JvmStatic
        fun getDescriptionDtoHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper = component.b_getDescriptionDtoHelper.get()

        @JvmStatic
        fun getDescriptionFilesVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_getDescriptionFilesVisitorFactoryProvider

        @JvmStatic
        fun getDescriptionHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory> = component.b_getDescriptionHelper

        @JvmStatic
        fun getDescriptionHelperProvider(component: ApplicationComponentImpl): dagger.internal.Provider<*> = component.b_getDescriptionHelperProvider.get()

        @JvmStatic
        fun getDescriptionHelperUtil(component: ApplicationComponentImpl): Provider<Any> = component.b_getDescriptionHelperUtil

        @JvmStatic
        fun getDescriptionHolderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> = component.b_getDescriptionHolderProvider

        @JvmStatic
        fun getDescriptionIntentFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = component.b_getDescriptionIntentFactory

        @JvmStatic
        fun getDescriptionItemClickVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_getDescriptionItemClickVisitorFactoryProvider

        @JvmStatic
        fun getDescriptionItemHelperFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getDescriptionItemHelperFactory

        @JvmStatic
        fun getDescriptionItemHelperFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelperFactory> = component.b_getDescriptionItemHelperFactoryProvider

        @JvmStatic
        fun getDescriptionItemHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getDescriptionItemHelperProvider

        @JvmStatic
        fun getDescriptionItemUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getDescriptionItemUtilsProvider

        @JvmStatic
        fun getDescriptionItemVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_getDescriptionItemVisitorFactoryProvider

        @JvmStatic
        fun getDescriptionItemVisitorProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache = component.b_getDescriptionItemVisitorProvider.get()

        @JvmStatic
        fun getDescriptionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_getDescriptionProvider

        @JvmStatic
        fun getDescriptionVisitorFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 = component.b_getDescriptionVisitorFactory.get()

        @JvmStatic
        fun getDescriptionVisitorUtil(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = component.b_getDescriptionVisitorUtil

        @JvmStatic
        fun getDescriptionVisitorUtilFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory = component.b_getDescriptionVisitorUtilFactory.get()

        @JvmStatic
        fun getDescriptionVisitorUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore> = component.b_getDescriptionVisitorUtilProvider

        @JvmStatic
        fun getDescriptionVisitorUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = component.b_getDescriptionVisitorUtilsProvider

        @JvmStatic
        fun getDetailsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getDetailsActionFactoryProvider

        @JvmStatic
        fun getDetailsFactory(component: ApplicationComponentImpl): Provider<Any> = component.b_getDetailsFactory

        @JvmStatic
        fun getDetailsLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.DetailsLoader> = component.b_getDetailsLoaderProvider

        @JvmStatic
        fun getDetailsModelFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> = component.b_getDetailsModelFactoryProvider

        @JvmStatic
        fun getDeviceFoldersViewModel(component: ApplicationComponentImpl): com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel = component.b_getDeviceFoldersViewModel.get()

        @JvmStatic
        fun getDeviceInfoProvider(component: ApplicationComponentImpl): Provider<com.torsavio.android.systeminfo.SubscriptionManager2> = component.b_getDeviceInfoProvider

        @JvmStatic
        fun getDeviceProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> = component.b_getDeviceProvider

        @JvmStatic
        fun getDiagnosticLogsHelper(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper> = component.b_getDiagnosticLogsHelper

        @JvmStatic
        fun getDialogFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_getDialogFactory

        @JvmStatic
        fun getDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> = component.b_getDialogFactoryProvider

        @JvmStatic
        fun getDialogHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = component.b_getDialogHelper

        @JvmStatic
        fun getDialogsFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_getDialogsFactory

        @JvmStatic
        fun getDialogsHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.DependencyFactory2 = component.b_getDialogsHelper.get()

        @JvmStatic
        fun getDialogsUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.CopyrightShareWarning> = component.b_getDialogsUtilProvider

        @JvmStatic
        fun getDigitalVaultBackUpService(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService = component.b_getDigitalVaultBackUpService.get()

        @JvmStatic
        fun getDisplayHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = component.b_getDisplayHelperProvider

        @JvmStatic
        fun getDocumentsProvider(component: ApplicationComponentImpl): Any = component.b_getDocumentsProvider.get()

        @JvmStatic
        fun getDownloadCallbacks(component: ApplicationComponentImpl): Provider<Any> = component.b_getDownloadCallbacks

        @JvmStatic
        fun getDownloadDescriptionItemHolderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> = component.b_getDownloadDescriptionItemHolderProvider

        @JvmStatic
        fun getDownloadProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.ClientSyncAdapter> = component.b_getDownloadProvider

        @JvmStatic
        fun getDownloadTransportBinding(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue> = component.b_getDownloadTransportBinding

        @JvmStatic
        fun getDvSyncHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_getDvSyncHelperProvider

        @JvmStatic
        fun getDvUserProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider> = component.b_getDvUserProvider

        @JvmStatic
        fun getDynamicListsPagingMechanismFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism.Factory> = component.b_getDynamicListsPagingMechanismFactoryProvider

        @JvmStatic
        fun getEndpointsProvider(component: ApplicationComponentImpl): String = component.b_getEndpointsProvider.get()

        @JvmStatic
        fun getErrorDisplayerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> = component.b_getErrorDisplayerFactoryProvider

        @JvmStatic
        fun getFavoriteDialogActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getFavoriteDialogActionFactoryProvider

        @JvmStatic
        fun getFavoriteFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getFavoriteFileActionFactoryProvider

        @JvmStatic
        fun getFavoritesHelperProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader = component.b_getFavoritesHelperProvider.get()

        @JvmStatic
        fun getFeatureFlagProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_getFeatureFlagProvider

        @JvmStatic
        fun getFeatureGateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getFeatureGateProvider

        @JvmStatic
        fun getFeatureManagerBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_getFeatureManagerBinding

        @JvmStatic
        fun getFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_getFeatureManagerProvider

        @JvmStatic
        fun getFeatureProvider(component: ApplicationComponentImpl): Provider<android.app.ActivityManager> = component.b_getFeatureProvider

        @JvmStatic
        fun getFeatureProvider2(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getFeatureProvider2

        @JvmStatic
        fun getFeatureToggleProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle> = component.b_getFeatureToggleProvider

        @JvmStatic
        fun getFeatureWrapper(component: ApplicationComponentImpl): Any = component.b_getFeatureWrapper.get()

        @JvmStatic
        fun getFeedbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.MockableObject> = component.b_getFeedbackProvider

        @JvmStatic
        fun getFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getFileActionFactoryProvider

        @JvmStatic
        fun getFileActionHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHelper> = component.b_getFileActionHelperProvider

        @JvmStatic
        fun getFileActionsCallbackProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getFileActionsCallbackProvider

        @JvmStatic
        fun getFileActionsDialogHelperProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_getFileActionsDialogHelperProvider

        @JvmStatic
        fun getFileActionsDialogProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getFileActionsDialogProvider

        @JvmStatic
        fun getFileActionsFactory(component: ApplicationComponentImpl): Provider<Any> = component.b_getFileActionsFactory

        @JvmStatic
        fun getFileActionsFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getFileActionsFactoryProvider

        @JvmStatic
        fun getFileActionsGlobal(component: ApplicationComponentImpl): Provider<Any> = component.b_getFileActionsGlobal

        @JvmStatic
        fun getFileActionsHandler(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getFileActionsHandler

        @JvmStatic
        fun getFileActionsHandlerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getFileActionsHandlerProvider

        @JvmStatic
        fun getFileActionsListener(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = component.b_getFileActionsListener

        @JvmStatic
        fun getFileActionsListenerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = component.b_getFileActionsListenerProvider

        @JvmStatic
        fun getFileActionsUiUpdater(component: ApplicationComponentImpl): Provider<Any> = component.b_getFileActionsUiUpdater

        @JvmStatic
        fun getFileCacheConfig(component: ApplicationComponentImpl): Provider<Any> = component.b_getFileCacheConfig

        @JvmStatic
        fun getFileCacheManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.manager.FileCache> = component.b_getFileCacheManagerProvider

        @JvmStatic
        fun getFileContentMapper(component: ApplicationComponentImpl): Provider<com.fasterxml.jackson.databind.ObjectMapper> = component.b_getFileContentMapper

        @JvmStatic
        fun getFileContentMapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_getFileContentMapperProvider

        @JvmStatic
        fun getFileOperations(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.ScreenSizeProvider> = component.b_getFileOperations

        @JvmStatic
        fun getFileProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.io.MockableFile> = component.b_getFileProvider

        @JvmStatic
        fun getFileUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FileUtils> = component.b_getFileUtilsProvider

        @JvmStatic
        fun getFilesFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> = component.b_getFilesFactoryProvider

        @JvmStatic
        fun getFilesViewModelFactory(component: ApplicationComponentImpl): com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.FileViewModelFactory = component.b_getFilesViewModelFactory.get()

        @JvmStatic
        fun getFilesVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_getFilesVisitorFactoryProvider

        @JvmStatic
        fun getFlashbackPhotoSelectorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.FlashbackPhotoSelector> = component.b_getFlashbackPhotoSelectorProvider

        @JvmStatic
        fun getFlashbackProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> = component.b_getFlashbackProvider

        @JvmStatic
        fun getFlashbackStore(component: ApplicationComponentImpl): com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore = component.b_getFlashbackStore.get()

        @JvmStatic
        fun getFlashbackUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.util.FlashbackDateFormatter> = component.b_getFlashbackUtilProvider

        @JvmStatic
        fun getFlashbackViewModelFactoryProvider(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getFlashbackViewModelFactoryProvider

        @JvmStatic
        fun getFlashbacksManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.FlashbacksManager> = component.b_getFlashbacksManagerProvider

        @JvmStatic
        fun getFlashbacksProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.HeroImageLoader> = component.b_getFlashbacksProvider

        @JvmStatic
        fun getFlashbacksSelectionManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.util.FlashbackItemHolder> = component.b_getFlashbacksSelectionManagerProvider

        @JvmStatic
        fun getFlashbacksUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.util.FlashbackItemHolder> = component.b_getFlashbacksUtilProvider

        @JvmStatic
        fun getFlashbacksUtilProvider2(component: ApplicationComponentImpl): Provider<com.minonia.android.features.flashbacks.util.FlashbackDateFormatter> = component.b_getFlashbacksUtilProvider2

        @JvmStatic
        fun getFolderHeaderHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FolderHeaderHelper> = component.b_getFolderHeaderHelperProvider

        @JvmStatic
        fun getFolderItemModelFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel.Factory> = component.b_getFolderItemModelFactoryProvider

        @JvmStatic
        fun getFolderItemTransferFactory(component: ApplicationComponentImpl): Any = component.b_getFolderItemTransferFactory.get()

        @JvmStatic
        fun getFolderItemViewModelFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel.Factory> = component.b_getFolderItemViewModelFactoryProvider

        @JvmStatic
        fun getFolderItemsUxProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan> = component.b_getFolderItemsUxProvider

        @JvmStatic
        fun getFontNamesProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> = component.b_getFontNamesProvider

        @JvmStatic
        fun getFontTextViewHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.customViews.TypefaceStyles> = component.b_getFontTextViewHelperProvider

        @JvmStatic
        fun getFormatUtils(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_getFormatUtils

        @JvmStatic
        fun getFormatUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_getFormatUtilsProvider

        @JvmStatic
        fun getFragmentAlbumHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_getFragmentAlbumHelper.get()

        @JvmStatic
        fun getFragmentCacheProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FragmentCache> = component.b_getFragmentCacheProvider

        @JvmStatic
        fun getFragmentHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = component.b_getFragmentHelperProvider

        @JvmStatic
        fun getFragmentMenuHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_getFragmentMenuHelperProvider

        @JvmStatic
        fun getFragmentProviderBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.fragments.FragmentProvider> = component.b_getFragmentProviderBinding

        @JvmStatic
        fun getFragmentQueryHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = component.b_getFragmentQueryHelperProvider

        @JvmStatic
        fun getFragmentQueryLogicHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = component.b_getFragmentQueryLogicHelperProvider

        @JvmStatic
        fun getFragmentUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> = component.b_getFragmentUtilProvider

        @JvmStatic
        fun getFreeCloudServiceFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.AppFeature> = component.b_getFreeCloudServiceFeatureProvider

        @JvmStatic
        fun getGeniusProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.genius.PwaFeatureProvider> = component.b_getGeniusProvider

        @JvmStatic
        fun getGlideHelper(component: ApplicationComponentImpl): com.minonia.syncdrive.android.image.util.GlideHelper = component.b_getGlideHelper.get()

        @JvmStatic
        fun getGoogleApiAvailabilityProvider(component: ApplicationComponentImpl): Provider<com.google.android.gms.common.GoogleApiAvailability> = component.b_getGoogleApiAvailabilityProvider

        @JvmStatic
        fun getGraphicsWrapper(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.graphics.BitmapUtils> = component.b_getGraphicsWrapper

        @JvmStatic
        fun getGridSizeUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = component.b_getGridSizeUtilsProvider

        @JvmStatic
        fun getGridViewProvider(component: ApplicationComponentImpl): Any = component.b_getGridViewProvider.get()

        @JvmStatic
        fun getGroupDescriptionItemManager(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_getGroupDescriptionItemManager

        @JvmStatic
        fun getGroupDescriptionItemManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_getGroupDescriptionItemManagerProvider

        @JvmStatic
        fun getGroupHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_getGroupHelperProvider

        @JvmStatic
        fun getGsonProvider(component: ApplicationComponentImpl): Provider<com.google.gson.Gson> = component.b_getGsonProvider

        @JvmStatic
        fun getGuiDescriptionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory> = component.b_getGuiDescriptionProvider

        @JvmStatic
        fun getGuiHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.GuiHelper> = component.b_getGuiHelperProvider

        @JvmStatic
        fun getHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.LooperWrapper> = component.b_getHandlerFactoryProvider

        @JvmStatic
        fun getHandlerWrapper(component: ApplicationComponentImpl): Provider<Any> = component.b_getHandlerWrapper

        @JvmStatic
        fun getHandlerWrapperFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.LooperWrapper> = component.b_getHandlerWrapperFactory

        @JvmStatic
        fun getHapticFeedbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> = component.b_getHapticFeedbackProvider

        @JvmStatic
        fun getHashProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_getHashProvider

        @JvmStatic
        fun getHelperFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.music.PlayNowStore> = component.b_getHelperFactory

        @JvmStatic
        fun getHeroProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.FormatUtils = component.b_getHeroProvider.get()

        @JvmStatic
        fun getHibernationHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.hibernation.HibernationManager> = component.b_getHibernationHelperProvider

        @JvmStatic
        fun getHibernationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.hibernation.HibernationManager> = component.b_getHibernationManagerProvider

        @JvmStatic
        fun getHowToBackUpSettingHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_getHowToBackUpSettingHelperProvider

        @JvmStatic
        fun getHowToBackUpSettingObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_getHowToBackUpSettingObserverProvider

        @JvmStatic
        fun getHuxManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.hybridhux.HybridHuxSupport> = component.b_getHuxManagerProvider

        @JvmStatic
        fun getHybridHuxSupportProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.hybridhux.HybridHuxSupport> = component.b_getHybridHuxSupportProvider

        @JvmStatic
        fun getIconProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> = component.b_getIconProvider

        @JvmStatic
        fun getId3AuthenticatorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.PrivateFolderCallbacks> = component.b_getId3AuthenticatorProvider

        @JvmStatic
        fun getImageEditorHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_getImageEditorHelperProvider

        @JvmStatic
        fun getImageLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.salt.UrlBuilder> = component.b_getImageLoaderProvider

        @JvmStatic
        fun getImageRequestProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_getImageRequestProvider

        @JvmStatic
        fun getImageViewerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> = component.b_getImageViewerProvider

        @JvmStatic
        fun getIndexProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.RamDescriptionContainerHandler> = component.b_getIndexProvider

        @JvmStatic
        fun getInjectedProvider(component: ApplicationComponentImpl): Any = component.b_getInjectedProvider.get()

        @JvmStatic
        fun getInjectorFactory(component: ApplicationComponentImpl): Provider<Any> = component.b_getInjectorFactory

        @JvmStatic
        fun getIntentActivityManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_getIntentActivityManagerFactory

        @JvmStatic
        fun getIntentActivityManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_getIntentActivityManagerProvider

        @JvmStatic
        fun getIntentFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_getIntentFactory

        @JvmStatic
        fun getIntentFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_getIntentFactoryProvider

        @JvmStatic
        fun getInvalidateNabTokenFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getInvalidateNabTokenFeatureProvider

        @JvmStatic
        fun getItemActionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = component.b_getItemActionProvider

        @JvmStatic
        fun getItemAdapterFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator> = component.b_getItemAdapterFactoryProvider

        @JvmStatic
        fun getItemDetailsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getItemDetailsActionFactoryProvider

        @JvmStatic
        fun getItemFactory(component: ApplicationComponentImpl): Any = component.b_getItemFactory.get()

        @JvmStatic
        fun getItemHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.DependencyFactory2> = component.b_getItemHelperProvider

        @JvmStatic
        fun getItemInfoPresenter(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> = component.b_getItemInfoPresenter

        @JvmStatic
        fun getItemInfoPresenterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> = component.b_getItemInfoPresenterProvider

        @JvmStatic
        fun getItemInteractionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> = component.b_getItemInteractionProvider

        @JvmStatic
        fun getItemResourcesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> = component.b_getItemResourcesProvider

        @JvmStatic
        fun getItemStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getItemStateProvider

        @JvmStatic
        fun getItemUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = component.b_getItemUtilsProvider

        @JvmStatic
        fun getJavaObjectWrapper(component: ApplicationComponentImpl): Provider<Any> = component.b_getJavaObjectWrapper

        @JvmStatic
        fun getJobProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionResourcesHolder> = component.b_getJobProvider

        @JvmStatic
        fun getJsonStoreProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.JsonStore> = component.b_getJsonStoreProvider

        @JvmStatic
        fun getLayoutHelper(component: ApplicationComponentImpl): Provider<Any> = component.b_getLayoutHelper

        @JvmStatic
        fun getLayoutInflater(component: ApplicationComponentImpl): Provider<android.view.LayoutInflater> = component.b_getLayoutInflater

        @JvmStatic
        fun getLayoutInflaterProvider(component: ApplicationComponentImpl): Provider<android.view.LayoutInflater> = component.b_getLayoutInflaterProvider

        @JvmStatic
        fun getLayoutNavigatorProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getLayoutNavigatorProvider.get()

        @JvmStatic
        fun getLayoutProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getLayoutProvider.get()

        @JvmStatic
        fun getLazyBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpHelper> = component.b_getLazyBinding

        @JvmStatic
        fun getLazyReceiver(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> = component.b_getLazyReceiver

        @JvmStatic
        fun getLegacyActivityHookProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_getLegacyActivityHookProvider

        @JvmStatic
        fun getLifecycleFactory(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getLifecycleFactory

        @JvmStatic
        fun getListHelperProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getListHelperProvider.get()

        @JvmStatic
        fun getListSettingsProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_getListSettingsProvider.get()

        @JvmStatic
        fun getLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.ContentWrapper> = component.b_getLoaderProvider

        @JvmStatic
        fun getLocalBroadcastManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_getLocalBroadcastManagerProvider

        @JvmStatic
        fun getLocalBroadcastProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_getLocalBroadcastProvider

        @JvmStatic
        fun getLocalBroadcastWrapper(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_getLocalBroadcastWrapper

        @JvmStatic
        fun getLocalBroadcastWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_getLocalBroadcastWrapperProvider

        @JvmStatic
        fun getLocalContentManager(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.LocalContentManager> = component.b_getLocalContentManager

        @JvmStatic
        fun getLocalContentManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.LocalContentManager> = component.b_getLocalContentManagerProvider

        @JvmStatic
        fun getLocalContentUploadFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> = component.b_getLocalContentUploadFactory

        @JvmStatic
        fun getLocalDescriptionHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider> = component.b_getLocalDescriptionHelperProvider

        @JvmStatic
        fun getLocalDescriptionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager> = component.b_getLocalDescriptionProvider

        @JvmStatic
        fun getLocalFileDao(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_getLocalFileDao

        @JvmStatic
        fun getLocalFileDaoProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_getLocalFileDaoProvider

        @JvmStatic
        fun getLocalMediaManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager> = component.b_getLocalMediaManagerFactory

        @JvmStatic
        fun getLocaleResolverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.LocaleResolver> = component.b_getLocaleResolverProvider

        @JvmStatic
        fun getLocalizableUriHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.ValueProvider> = component.b_getLocalizableUriHelperProvider

        @JvmStatic
        fun getLocalizationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager> = component.b_getLocalizationManagerProvider

        @JvmStatic
        fun getLocalizationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.Localization> = component.b_getLocalizationProvider

        @JvmStatic
        fun getLocalizedUrlHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> = component.b_getLocalizedUrlHelperProvider

        @JvmStatic
        fun getLocalizedUrlProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> = component.b_getLocalizedUrlProvider

        @JvmStatic
        fun getLocalyticsProvider(component: ApplicationComponentImpl): Any = component.b_getLocalyticsProvider.get()

        @JvmStatic
        fun getLocationsDataFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.locations.data.LocationsDataStore> = component.b_getLocationsDataFactory

        @JvmStatic
        fun getLocationsDataStore(component: ApplicationComponentImpl): Provider<Any> = component.b_getLocationsDataStore

        @JvmStatic
        fun getLocationsOptionsMenuHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks> = component.b_getLocationsOptionsMenuHelperProvider

        @JvmStatic
        fun getLogFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_getLogFactory

        @JvmStatic
        fun getLogOutHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutHelper> = component.b_getLogOutHelperProvider

        @JvmStatic
        fun getLogOutTaskFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> = component.b_getLogOutTaskFactoryProvider

        @JvmStatic
        fun getLogProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_getLogProvider

        @JvmStatic
        fun getLogWriterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.applogs.LogWriter> = component.b_getLogWriterProvider

        @JvmStatic
        fun getLogger(component: ApplicationComponentImpl): Provider<String> = component.b_getLogger

        @JvmStatic
        fun getLoggerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_getLoggerProvider

        @JvmStatic
        fun getLoggingHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.applogs.ClientLogHolder> = component.b_getLoggingHelperProvider

        @JvmStatic
        fun getLogoutHelperFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutHelper> = component.b_getLogoutHelperFactory

        @JvmStatic
        fun getLogoutHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutHelper> = component.b_getLogoutHelperProvider

        @JvmStatic
        fun getLogoutSettingsModelProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel> = component.b_getLogoutSettingsModelProvider

        @JvmStatic
        fun getLogoutTaskFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory> = component.b_getLogoutTaskFactoryProvider

        @JvmStatic
        fun getLooperUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.MessageWrapper> = component.b_getLooperUtilsProvider

        @JvmStatic
        fun getLooperWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.LooperWrapper> = component.b_getLooperWrapperProvider

        @JvmStatic
        fun getMainActivityProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider> = component.b_getMainActivityProvider

        @JvmStatic
        fun getMainMenuSearchHandlerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = component.b_getMainMenuSearchHandlerProvider

        @JvmStatic
        fun getMapviewModule(component: ApplicationComponentImpl): Any = component.b_getMapviewModule.get()

        @JvmStatic
        fun getMediaHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getMediaHelperProvider

        @JvmStatic
        fun getMediaProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncState> = component.b_getMediaProvider

        @JvmStatic
        fun getMediaProvider2(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.media.MediaWrapper> = component.b_getMediaProvider2

        @JvmStatic
        fun getMediaStoreDataStore(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.datalayer.store.LocalStore = component.b_getMediaStoreDataStore.get()

        @JvmStatic
        fun getMediaUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getMediaUtilsProvider

        @JvmStatic
        fun getMemoryConfig(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> = component.b_getMemoryConfig

        @JvmStatic
        fun getMemoryConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> = component.b_getMemoryConfigProvider

        @JvmStatic
        fun getMenuVisibilityHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_getMenuVisibilityHelper

        @JvmStatic
        fun getMenuVisibilityHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_getMenuVisibilityHelperProvider

        @JvmStatic
        fun getMessageCenterSettingsModelProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel> = component.b_getMessageCenterSettingsModelProvider

        @JvmStatic
        fun getMessageLooperThreadProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = component.b_getMessageLooperThreadProvider

        @JvmStatic
        fun getMessageNotifierProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.ui.MessageNotifier> = component.b_getMessageNotifierProvider

        @JvmStatic
        fun getMessagePresenterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = component.b_getMessagePresenterProvider

        @JvmStatic
        fun getMessageWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.MessageWrapper> = component.b_getMessageWrapperProvider

        @JvmStatic
        fun getMessagingClientFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.DefaultSmsAppManager> = component.b_getMessagingClientFactory

        @JvmStatic
        fun getMessagingFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.DefaultSmsAppHandler> = component.b_getMessagingFactory

        @JvmStatic
        fun getMessengerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.ParcelWrapper> = component.b_getMessengerProvider

        @JvmStatic
        fun getMigrationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.StoryItemConverter> = component.b_getMigrationProvider

        @JvmStatic
        fun getMimeTypeMapperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> = component.b_getMimeTypeMapperProvider

        @JvmStatic
        fun getMiscProviderFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.MiscProviderFactory = component.b_getMiscProviderFactory.get()

        @JvmStatic
        fun getMockableObjectProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.MockableObject> = component.b_getMockableObjectProvider

        @JvmStatic
        fun getModelItemFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.ServiceProviderFactory = component.b_getModelItemFactory.get()

        @JvmStatic
        fun getModelUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.BootEventHandler> = component.b_getModelUtilProvider

        @JvmStatic
        fun getModelUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.SessionTimer> = component.b_getModelUtilsProvider

        @JvmStatic
        fun getMoreViewModelFactoryProvider(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getMoreViewModelFactoryProvider

        @JvmStatic
        fun getMoveFilesHelper(component: ApplicationComponentImpl): Provider<com.minonia.android.features.move.utils.MoveFilesHelper> = component.b_getMoveFilesHelper

        @JvmStatic
        fun getMoveUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.move.utils.MoveFilesHelper> = component.b_getMoveUtilsProvider

        @JvmStatic
        fun getMusicNativeIntegrationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_getMusicNativeIntegrationProvider

        @JvmStatic
        fun getMusicServiceBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_getMusicServiceBinding

        @JvmStatic
        fun getMyAccountFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getMyAccountFeatureProvider

        @JvmStatic
        fun getNabContactsUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.NabContactsUtil> = component.b_getNabContactsUtilProvider

        @JvmStatic
        fun getNabHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.NabHelper> = component.b_getNabHelperProvider

        @JvmStatic
        fun getNabManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase> = component.b_getNabManagerProvider

        @JvmStatic
        fun getNabSyncManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.nab.sync.SyncService2> = component.b_getNabSyncManagerProvider

        @JvmStatic
        fun getNabSyncProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.model.usage.UsageHelper> = component.b_getNabSyncProvider

        @JvmStatic
        fun getNabSyncServiceHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory> = component.b_getNabSyncServiceHandlerFactoryProvider

        @JvmStatic
        fun getNabUiUtils(component: ApplicationComponentImpl): Provider<Any> = component.b_getNabUiUtils

        @JvmStatic
        fun getNabUiUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> = component.b_getNabUiUtilsProvider

        @JvmStatic
        fun getNabUtil(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> = component.b_getNabUtil

        @JvmStatic
        fun getNabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_getNabUtilProvider

        @JvmStatic
        fun getNativeIntegrationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_getNativeIntegrationProvider

        @JvmStatic
        fun getNetWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.net.NetWrapper> = component.b_getNetWrapperProvider

        @JvmStatic
        fun getNetworkBinding(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings> = component.b_getNetworkBinding

        @JvmStatic
        fun getNetworkManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.network.NetworkManager> = component.b_getNetworkManagerProvider

        @JvmStatic
        fun getNetworkProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.network.NetworkManager> = component.b_getNetworkProvider

        @JvmStatic
        fun getNetworkSwitchingDialogsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> = component.b_getNetworkSwitchingDialogsProvider

        @JvmStatic
        fun getNetworkUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.CoroutinesLauncher> = component.b_getNetworkUtilProvider

        @JvmStatic
        fun getNewAlbumHelperFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = component.b_getNewAlbumHelperFactoryProvider

        @JvmStatic
        fun getNotificationActionServicesProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.actionservice.NotificationActionServices> = component.b_getNotificationActionServicesProvider

        @JvmStatic
        fun getNotificationAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationAnalytics> = component.b_getNotificationAnalyticsProvider

        @JvmStatic
        fun getNotificationBinding(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.messageminder.MessagesService.MessagesServiceFactory = component.b_getNotificationBinding.get()

        @JvmStatic
        fun getNotificationControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.ExtendedNotificationController> = component.b_getNotificationControllerProvider

        @JvmStatic
        fun getNotificationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationManager> = component.b_getNotificationManagerProvider

        @JvmStatic
        fun getNotificationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationManager> = component.b_getNotificationProvider

        @JvmStatic
        fun getNotifier(component: ApplicationComponentImpl): com.minonia.android.features.notifier.NotifierListener = component.b_getNotifier.get()

        @JvmStatic
        fun getNotifyProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator> = component.b_getNotifyProvider

        @JvmStatic
        fun getObjectWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.MockableObject> = component.b_getObjectWrapperProvider

        @JvmStatic
        fun getObserverBuilderThree(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability> = component.b_getObserverBuilderThree

        @JvmStatic
        fun getObserverBuilderTwo(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.network.BaseRequestHeaders> = component.b_getObserverBuilderTwo

        @JvmStatic
        fun getObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.uipreferences.notifier.observers.SettingModificationTagger> = component.b_getObserverProvider

        @JvmStatic
        fun getOffersAppFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getOffersAppFeatureProvider

        @JvmStatic
        fun getOfflineBannerViewModelFactory(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_getOfflineBannerViewModelFactory.get()

        @JvmStatic
        fun getOfflineModeManager(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_getOfflineModeManager

        @JvmStatic
        fun getOfflineModeManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_getOfflineModeManagerProvider

        @JvmStatic
        fun getOnboardingCoordinatorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator> = component.b_getOnboardingCoordinatorProvider

        @JvmStatic
        fun getOnlineProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.api.MemoriesPwaListener> = component.b_getOnlineProvider

        @JvmStatic
        fun getOrientationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_getOrientationProvider

        @JvmStatic
        fun getOsWrapperFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.BundleWrapper> = component.b_getOsWrapperFactory

        @JvmStatic
        fun getPackageManager(component: ApplicationComponentImpl): Provider<android.content.pm.PackageManager> = component.b_getPackageManager

        @JvmStatic
        fun getPackageManagerProvider(component: ApplicationComponentImpl): Provider<android.content.pm.PackageManager> = component.b_getPackageManagerProvider

        @JvmStatic
        fun getPackageNameHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_getPackageNameHelperProvider

        @JvmStatic
        fun getPackageSignatureHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> = component.b_getPackageSignatureHelperProvider

        @JvmStatic
        fun getPasscodePromptProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.passcodeprompt.DeviceSecurityPromptManager> = component.b_getPasscodePromptProvider

        @JvmStatic
        fun getPermissionCheckerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionChecker> = component.b_getPermissionCheckerProvider

        @JvmStatic
        fun getPermissionFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_getPermissionFeatureManagerProvider

        @JvmStatic
        fun getPermissionManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_getPermissionManagerProvider

        @JvmStatic
        fun getPermissionRequestManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_getPermissionRequestManagerProvider

        @JvmStatic
        fun getPhotoProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_getPhotoProvider

        @JvmStatic
        fun getPictureHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.bitmap.PictureHelper> = component.b_getPictureHelperProvider

        @JvmStatic
        fun getPictureRetrieverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.model.PictureDescriptionRetriever> = component.b_getPictureRetrieverProvider

        @JvmStatic
        fun getPlaceholderHelper(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_getPlaceholderHelper

        @JvmStatic
        fun getPlaceholderHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_getPlaceholderHelperProvider

        @JvmStatic
        fun getPlanAnalyticsTrackerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker> = component.b_getPlanAnalyticsTrackerProvider

        @JvmStatic
        fun getPlansNetworkProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.plans.network.PlanDetails2> = component.b_getPlansNetworkProvider

        @JvmStatic
        fun getPlansProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.plans.PlansApi> = component.b_getPlansProvider

        @JvmStatic
        fun getPlayNowProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider = component.b_getPlayNowProvider.get()

        @JvmStatic
        fun getPlayNowQueueProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getPlayNowQueueProvider

        @JvmStatic
        fun getPlayNowTaskBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = component.b_getPlayNowTaskBinding

        @JvmStatic
        fun getPlayNowTaskDelegateFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_getPlayNowTaskDelegateFactory

        @JvmStatic
        fun getPlayNowTaskDependencyProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = component.b_getPlayNowTaskDependencyProvider

        @JvmStatic
        fun getPlayNowTaskProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = component.b_getPlayNowTaskProvider

        @JvmStatic
        fun getPlayNowTaskServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getPlayNowTaskServiceProvider

        @JvmStatic
        fun getPlaylistDialogFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory> = component.b_getPlaylistDialogFactory

        @JvmStatic
        fun getPlaylistProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState> = component.b_getPlaylistProvider

        @JvmStatic
        fun getPolicyProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getPolicyProvider

        @JvmStatic
        fun getPreferenceManager(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_getPreferenceManager

        @JvmStatic
        fun getPreferenceManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_getPreferenceManagerFactory

        @JvmStatic
        fun getPreferenceManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_getPreferenceManagerProvider

        @JvmStatic
        fun getPreferenceStoreProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> = component.b_getPreferenceStoreProvider

        @JvmStatic
        fun getPreferencesApi(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> = component.b_getPreferencesApi

        @JvmStatic
        fun getPreferencesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint> = component.b_getPreferencesProvider

        @JvmStatic
        fun getPreferencesUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_getPreferencesUtilProvider

        @JvmStatic
        fun getPresenterFactoryProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_getPresenterFactoryProvider

        @JvmStatic
        fun getPrimaryViewModel(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener.ThumbnailListenerCreator> = component.b_getPrimaryViewModel

        @JvmStatic
        fun getPrintSelectionListener(component: ApplicationComponentImpl): Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> = component.b_getPrintSelectionListener

        @JvmStatic
        fun getPrintServiceUtil(component: ApplicationComponentImpl): com.minonia.android.features.printservice.util.PrintServiceUtil = component.b_getPrintServiceUtil.get()

        @JvmStatic
        fun getPrintServiceUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> = component.b_getPrintServiceUtilProvider

        @JvmStatic
        fun getPrintsService(component: ApplicationComponentImpl): com.minonia.android.features.printservice.util.PrintServiceListener = component.b_getPrintsService.get()

        @JvmStatic
        fun getPrivateFolderAuthProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth> = component.b_getPrivateFolderAuthProvider

        @JvmStatic
        fun getPrivateFolderCacheProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = component.b_getPrivateFolderCacheProvider

        @JvmStatic
        fun getPrivateFolderHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_getPrivateFolderHelperProvider

        @JvmStatic
        fun getPrivateFolderLocalCacheDatabaseProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = component.b_getPrivateFolderLocalCacheDatabaseProvider

        @JvmStatic
        fun getPrivateFolderManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderManager> = component.b_getPrivateFolderManagerProvider

        @JvmStatic
        fun getPrivateFolderNavigator(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_getPrivateFolderNavigator

        @JvmStatic
        fun getPrivateFolderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_getPrivateFolderProvider

        @JvmStatic
        fun getPrivateFolderService(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = component.b_getPrivateFolderService

        @JvmStatic
        fun getPrivateFolderSettingsDependencyProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.settings.SettingsProvider> = component.b_getPrivateFolderSettingsDependencyProvider

        @JvmStatic
        fun getPushMessagingProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.push.messaging.FirebaseMessagingDispatcher> = component.b_getPushMessagingProvider

        @JvmStatic
        fun getPushNotificationClickHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.cloud.BackgroundActionHandler> = component.b_getPushNotificationClickHandlerProvider

        @JvmStatic
        fun getPwaModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel> = component.b_getPwaModelProvider

        @JvmStatic
        fun getQueryLogicHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = component.b_getQueryLogicHelper

        @JvmStatic
        fun getQuotaManagementFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getQuotaManagementFeatureProvider

        @JvmStatic
        fun getQuotaProvider(component: ApplicationComponentImpl): Provider<android.content.SharedPreferences> = component.b_getQuotaProvider

        @JvmStatic
        fun getRatingManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.appfeedback.RatingManager> = component.b_getRatingManagerProvider

        @JvmStatic
        fun getRcsFeatureCheckerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker> = component.b_getRcsFeatureCheckerProvider

        @JvmStatic
        fun getReachabilityMonitor(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = component.b_getReachabilityMonitor

        @JvmStatic
        fun getReachabilityProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = component.b_getReachabilityProvider

        @JvmStatic
        fun getRemoteProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getRemoteProvider

        @JvmStatic
        fun getResourceFormatterFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_getResourceFormatterFactory

        @JvmStatic
        fun getResourceFormatterProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_getResourceFormatterProvider

        @JvmStatic
        fun getResourcesProvider(component: ApplicationComponentImpl): Provider<android.content.res.Resources> = component.b_getResourcesProvider

        @JvmStatic
        fun getRestore(component: ApplicationComponentImpl): Provider<com.minonia.android.features.restore.RestoreScanner> = component.b_getRestore

        @JvmStatic
        fun getRestoreAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> = component.b_getRestoreAnalyticsProvider

        @JvmStatic
        fun getRestoreBinding(component: ApplicationComponentImpl): com.minonia.dependencyimpl.messageminder.MessageMinder = component.b_getRestoreBinding.get()

        @JvmStatic
        fun getRestoreConfigProvider(component: ApplicationComponentImpl): dagger.internal.Provider<android.os.PowerManager> = component.b_getRestoreConfigProvider.get()

        @JvmStatic
        fun getRestoreContextProvider(component: ApplicationComponentImpl): android.content.Context = component.b_getRestoreContextProvider.get()

        @JvmStatic
        fun getRestoreControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.restore.manager.RestoreController> = component.b_getRestoreControllerProvider

        @JvmStatic
        fun getRestoreListenerBinding(component: ApplicationComponentImpl): Any = component.b_getRestoreListenerBinding.get()

        @JvmStatic
        fun getRestoreQueueProvider(component: ApplicationComponentImpl): dagger.internal.Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> = component.b_getRestoreQueueProvider.get()

        @JvmStatic
        fun getRestoreState(component: ApplicationComponentImpl): Any = component.b_getRestoreState.get()

        @JvmStatic
        fun getRestoreStateBinding(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.sync.SyncStateController = component.b_getRestoreStateBinding.get()

        @JvmStatic
        fun getRestoreStorageProvider(component: ApplicationComponentImpl): dagger.internal.Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getRestoreStorageProvider.get()

        @JvmStatic
        fun getRestoreTaskBinding(component: ApplicationComponentImpl): Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> = component.b_getRestoreTaskBinding

        @JvmStatic
        fun getRestoreTaskProvider(component: ApplicationComponentImpl): Any = component.b_getRestoreTaskProvider.get()

        @JvmStatic
        fun getRetrieveDetailsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> = component.b_getRetrieveDetailsActionFactoryProvider

        @JvmStatic
        fun getRouterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getRouterProvider

        @JvmStatic
        fun getSaltFactory(component: ApplicationComponentImpl): Provider<com.minonia.salt.UrlBuilder> = component.b_getSaltFactory

        @JvmStatic
        fun getSaltUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.salt.util.Logger2> = component.b_getSaltUtilProvider

        @JvmStatic
        fun getScanPathAlbums(component: ApplicationComponentImpl): Any = component.b_getScanPathAlbums.get()

        @JvmStatic
        fun getScanPathAlbumsHelper(component: ApplicationComponentImpl): Any = component.b_getScanPathAlbumsHelper.get()

        @JvmStatic
        fun getScanPathAnalyticsManager(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.scanpaths.ScanPathAnalyticsManagerImpl = component.b_getScanPathAnalyticsManager.get()

        @JvmStatic
        fun getSchedulerBuilder(component: ApplicationComponentImpl): Provider<Any> = component.b_getSchedulerBuilder

        @JvmStatic
        fun getSchedulerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_getSchedulerProvider

        @JvmStatic
        fun getScopedProvider(component: ApplicationComponentImpl): Any = component.b_getScopedProvider.get()

        @JvmStatic
        fun getScreenshotsProcessingTaskProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.screenshotsalbum.ScreenshotsProcessingTask> = component.b_getScreenshotsProcessingTaskProvider

        @JvmStatic
        fun getScreenshotsFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction.Factory> = component.b_getScreenshotsFileActionFactoryProvider

        @JvmStatic
        fun getSdkVersion(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_getSdkVersion

        @JvmStatic
        fun getSearchAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.analytics.SearchAnalytics> = component.b_getSearchAnalyticsProvider

        @JvmStatic
        fun getSearchConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.configurations.SearchConfiguration> = component.b_getSearchConfigurationProvider

        @JvmStatic
        fun getSearchImageLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchImageLoader> = component.b_getSearchImageLoaderProvider

        @JvmStatic
        fun getSearchIntentFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchIntentFactory> = component.b_getSearchIntentFactoryProvider

        @JvmStatic
        fun getSearchItemActionProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchUiActions> = component.b_getSearchItemActionProvider

        @JvmStatic
        fun getSearchManagerProvider(component: ApplicationComponentImpl): Provider<android.app.SearchManager> = component.b_getSearchManagerProvider

        @JvmStatic
        fun getSearchMenuController(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchMenuController> = component.b_getSearchMenuController

        @JvmStatic
        fun getSearchMenuControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchMenuController> = component.b_getSearchMenuControllerProvider

        @JvmStatic
        fun getSearchUiActionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchUiActions> = component.b_getSearchUiActionsProvider

        @JvmStatic
        fun getSearchUiApiProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.LocaleResolver> = component.b_getSearchUiApiProvider

        @JvmStatic
        fun getSearchUiHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchImageLoader> = component.b_getSearchUiHelperProvider

        @JvmStatic
        fun getSearchUiUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.utils.SearchUtils> = component.b_getSearchUiUtilsProvider

        @JvmStatic
        fun getSecondaryViewModel(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener.PictureListenerCreator> = component.b_getSecondaryViewModel

        @JvmStatic
        fun getSectionHeaderProvider(component: ApplicationComponentImpl): Any = component.b_getSectionHeaderProvider.get()

        @JvmStatic
        fun getSectionTitleProvider(component: ApplicationComponentImpl): com.minonia.android.features.sectiontitle.SectionTitleFormatter = component.b_getSectionTitleProvider.get()

        @JvmStatic
        fun getSelectAdapterFifthArgProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getSelectAdapterFifthArgProvider

        @JvmStatic
        fun getSelectAdapterSeventhArgProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassHelper> = component.b_getSelectAdapterSeventhArgProvider

        @JvmStatic
        fun getSelectionFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.atp.AtpAuthSession> = component.b_getSelectionFactory

        @JvmStatic
        fun getSelectionHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getSelectionHelperProvider

        @JvmStatic
        fun getSelectionProvider(component: ApplicationComponentImpl): Any = component.b_getSelectionProvider.get()

        @JvmStatic
        fun getSelectionStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.LocalContentManager> = component.b_getSelectionStateProvider

        @JvmStatic
        fun getSelectionUtilsFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory> = component.b_getSelectionUtilsFactoryProvider

        @JvmStatic
        fun getServiceConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.service.ServiceConfiguration> = component.b_getServiceConfigurationProvider

        @JvmStatic
        fun getServiceHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getServiceHelperProvider

        @JvmStatic
        fun getServiceProviderFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.ServiceProviderFactory = component.b_getServiceProviderFactory.get()

        @JvmStatic
        fun getSettings(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.UriParamsBuilder> = component.b_getSettings

        @JvmStatic
        fun getSettingsAccess(component: ApplicationComponentImpl): Provider<Any> = component.b_getSettingsAccess

        @JvmStatic
        fun getSettingsAnalyticsTrackerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> = component.b_getSettingsAnalyticsTrackerProvider

        @JvmStatic
        fun getSettingsDatabaseProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper> = component.b_getSettingsDatabaseProvider

        @JvmStatic
        fun getSettingsDeepLinkProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getSettingsDeepLinkProvider

        @JvmStatic
        fun getSettingsMapProvider(component: ApplicationComponentImpl): Provider<Map<String, String>> = component.b_getSettingsMapProvider

        @JvmStatic
        fun getSyncSettingsMapProvider(component: ApplicationComponentImpl): Provider<Map<String, com.minonia.nab.settings.SyncSettings>> = component.b_getSyncSettingsMapProvider

        @JvmStatic
        fun getSettingsMoreCogProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getSettingsMoreCogProvider

        @JvmStatic
        fun getSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper> = component.b_getSettingsProvider

        @JvmStatic
        fun getSetupFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_getSetupFeatureManagerProvider

        @JvmStatic
        fun getSetupModeHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> = component.b_getSetupModeHelperProvider

        @JvmStatic
        fun getShareFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.locations.analytics.LocationsAnalyticsTracker> = component.b_getShareFactory

        @JvmStatic
        fun getShareOptionsProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager = component.b_getShareOptionsProvider.get()

        @JvmStatic
        fun getShareSdk(component: ApplicationComponentImpl): com.minonia.android.share.sdk.ShareService = component.b_getShareSdk.get()

        @JvmStatic
        fun getShareSdkKernel(component: ApplicationComponentImpl): com.minonia.android.share.sdk.ShareService = component.b_getShareSdkKernel.get()

        @JvmStatic
        fun getShareSdkProvider(component: ApplicationComponentImpl): Any = component.b_getShareSdkProvider.get()

        @JvmStatic
        fun getShareUnsyncHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.share.ShareUnsyncHandler> = component.b_getShareUnsyncHandlerProvider

        @JvmStatic
        fun getShareUnsyncProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.share.ShareUnsyncHandler> = component.b_getShareUnsyncProvider

        @JvmStatic
        fun getSharedBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.features.backup.BackUpController> = component.b_getSharedBinding

        @JvmStatic
        fun getSharedDetails(component: ApplicationComponentImpl): Provider<Any> = component.b_getSharedDetails

        @JvmStatic
        fun getSharedPreferencesProvider(component: ApplicationComponentImpl): Provider<android.content.SharedPreferences> = component.b_getSharedPreferencesProvider

        @JvmStatic
        fun getSharedProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.refinepaths.BackupPathHelper> = component.b_getSharedProvider

        @JvmStatic
        fun getSharedStorageDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sharedstorage.SharedStorageDialogs> = component.b_getSharedStorageDialogFactoryProvider

        @JvmStatic
        fun getSharedStorageServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sharedstorage.SharedStorageService> = component.b_getSharedStorageServiceProvider

        @JvmStatic
        fun getSharingProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_getSharingProvider

        @JvmStatic
        fun getSignUpListenerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener> = component.b_getSignUpListenerProvider

        @JvmStatic
        fun getSncConfigInstance(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_getSncConfigInstance

        @JvmStatic
        fun getSncConfigManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = component.b_getSncConfigManagerProvider

        @JvmStatic
        fun getSncConfigProviderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.provider.SncConfigProvider> = component.b_getSncConfigProviderProvider

        @JvmStatic
        fun getSncConfigRequestProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.SncConfigRequest> = component.b_getSncConfigRequestProvider

        @JvmStatic
        fun getSncManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade> = component.b_getSncManagerProvider

        @JvmStatic
        fun getSncProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.SncErrorReporter> = component.b_getSncProvider

        @JvmStatic
        fun getSncSecondArgProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.NabUtil> = component.b_getSncSecondArgProvider

        @JvmStatic
        fun getSncThirdArgProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.authentication.AuthTokenProvider> = component.b_getSncThirdArgProvider

        @JvmStatic
        fun getSortAndFilterHelper(component: ApplicationComponentImpl): Provider<Any> = component.b_getSortAndFilterHelper

        @JvmStatic
        fun getSortFilterUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterHelper> = component.b_getSortFilterUtilProvider

        @JvmStatic
        fun getSortHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.LocalContentManager> = component.b_getSortHelperProvider

        @JvmStatic
        fun getSortModel(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider = component.b_getSortModel.get()

        @JvmStatic
        fun getSortModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sort.model.SortOptionsModel> = component.b_getSortModelProvider

        @JvmStatic
        fun getSourcesModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sources.model.SourcesModel> = component.b_getSourcesModelProvider

        @JvmStatic
        fun getSourcesSelectionModel(component: ApplicationComponentImpl): com.minonia.android.features.refinepaths.model.SourcesStore = component.b_getSourcesSelectionModel.get()

        @JvmStatic
        fun getSourcesUtilProvider(component: ApplicationComponentImpl): Provider<android.view.LayoutInflater> = component.b_getSourcesUtilProvider

        @JvmStatic
        fun getSpaceSaverModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.spacesaver.model.SpaceSaverDataSource> = component.b_getSpaceSaverModelProvider

        @JvmStatic
        fun getSpaceSaverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.spacesaver.SpaceSaverLauncher> = component.b_getSpaceSaverProvider

        @JvmStatic
        fun getSpanTokensHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_getSpanTokensHelperProvider

        @JvmStatic
        fun getSpmPresenterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tagging.spm.presenters.OptInPresenter> = component.b_getSpmPresenterProvider

        @JvmStatic
        fun getStartUpControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.auth.AuthStartUpController> = component.b_getStartUpControllerProvider

        @JvmStatic
        fun getStickyAlbumHelper(component: ApplicationComponentImpl): Provider<Any> = component.b_getStickyAlbumHelper

        @JvmStatic
        fun getStorageBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = component.b_getStorageBinding

        @JvmStatic
        fun getStorageConfigFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver> = component.b_getStorageConfigFactory

        @JvmStatic
        fun getStorageFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_getStorageFeatureProvider

        @JvmStatic
        fun getStorageInfoUpdateControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_getStorageInfoUpdateControllerProvider

        @JvmStatic
        fun getStorageMeterFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_getStorageMeterFeatureProvider

        @JvmStatic
        fun getStorageMeterFragmentProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_getStorageMeterFragmentProvider

        @JvmStatic
        fun getStorageSetupCallbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> = component.b_getStorageSetupCallbackProvider

        @JvmStatic
        fun getStorageSetupProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> = component.b_getStorageSetupProvider

        @JvmStatic
        fun getStorageStringProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storagestring.StorageStringProvider> = component.b_getStorageStringProvider

        @JvmStatic
        fun getStorageStringsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storagestring.StorageStringProvider> = component.b_getStorageStringsProvider

        @JvmStatic
        fun getStorageUpgradeIntentProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_getStorageUpgradeIntentProvider

        @JvmStatic
        fun getStorageUpgradeNotificationUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil> = component.b_getStorageUpgradeNotificationUtilProvider

        @JvmStatic
        fun getStorageUtil(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory = component.b_getStorageUtil.get()

        @JvmStatic
        fun getStorageUtilProvider(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory = component.b_getStorageUtilProvider.get()

        @JvmStatic
        fun getStoredBytesMatcherProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> = component.b_getStoredBytesMatcherProvider

        @JvmStatic
        fun getStoriesAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.analytics.StoriesAnalyticsTracker> = component.b_getStoriesAnalyticsProvider

        @JvmStatic
        fun getStoriesApi(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoryCapability> = component.b_getStoriesApi

        @JvmStatic
        fun getStoriesApiProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesFeature> = component.b_getStoriesApiProvider

        @JvmStatic
        fun getStoriesBuilder(component: ApplicationComponentImpl): Provider<Any> = component.b_getStoriesBuilder

        @JvmStatic
        fun getStoriesBuilderForFragment(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.builder.StoryBuilder> = component.b_getStoriesBuilderForFragment

        @JvmStatic
        fun getStoriesBuilderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.builder.StoryBuilder> = component.b_getStoriesBuilderProvider

        @JvmStatic
        fun getStoriesConfig(component: ApplicationComponentImpl): com.minonia.android.features.stories.StoryDescriptionCache = component.b_getStoriesConfig.get()

        @JvmStatic
        fun getStoriesConfigProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_getStoriesConfigProvider

        @JvmStatic
        fun getStoriesConverterCreator(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.AlbumCreator> = component.b_getStoriesConverterCreator

        @JvmStatic
        fun getStoriesConverterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.AlbumCreator> = component.b_getStoriesConverterProvider

        @JvmStatic
        fun getStoriesFeature(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesFeature> = component.b_getStoriesFeature

        @JvmStatic
        fun getStoriesFeatureFlagProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesFeature> = component.b_getStoriesFeatureFlagProvider

        @JvmStatic
        fun getStoriesFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesFeature> = component.b_getStoriesFeatureProvider

        @JvmStatic
        fun getStoriesHandler(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> = component.b_getStoriesHandler

        @JvmStatic
        fun getStoriesHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> = component.b_getStoriesHandlerProvider

        @JvmStatic
        fun getStoriesInterfaceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoriesInterfaceProvider

        @JvmStatic
        fun getStoriesInterfaces(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoriesInterfaces

        @JvmStatic
        fun getStoriesManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesRepository> = component.b_getStoriesManagerProvider

        @JvmStatic
        fun getStoriesNotificationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.notification.StoriesNotificationHandler> = component.b_getStoriesNotificationProvider

        @JvmStatic
        fun getStoriesPlayerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoryCapability> = component.b_getStoriesPlayerProvider

        @JvmStatic
        fun getStoriesServiceFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_getStoriesServiceFactory

        @JvmStatic
        fun getStoriesUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_getStoriesUtilProvider

        @JvmStatic
        fun getStoriesUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_getStoriesUtilsProvider

        @JvmStatic
        fun getStoryActionProviderFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoryActionProviderFactoryProvider

        @JvmStatic
        fun getStoryActionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoryActionsProvider

        @JvmStatic
        fun getStoryActionsProviderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoryActionsProviderProvider

        @JvmStatic
        fun getStoryBuilderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.builder.StoryBuilder> = component.b_getStoryBuilderProvider

        @JvmStatic
        fun getStoryComponentProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_getStoryComponentProvider

        @JvmStatic
        fun getStoryComponentProviderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> = component.b_getStoryComponentProviderProvider

        @JvmStatic
        fun getStoryDescriptionCache(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_getStoryDescriptionCache

        @JvmStatic
        fun getStoryDescriptionCacheProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_getStoryDescriptionCacheProvider

        @JvmStatic
        fun getStoryDescriptionHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = component.b_getStoryDescriptionHelperProvider

        @JvmStatic
        fun getStoryDescriptionItemTaskFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory> = component.b_getStoryDescriptionItemTaskFactoryProvider

        @JvmStatic
        fun getStoryFeature(component: ApplicationComponentImpl): com.minonia.android.features.stories.StoriesLauncher = component.b_getStoryFeature.get()

        @JvmStatic
        fun getStoryFeatureProvider(component: ApplicationComponentImpl): Any = component.b_getStoryFeatureProvider.get()

        @JvmStatic
        fun getStoryItemConverter(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.StoryItemConverter> = component.b_getStoryItemConverter

        @JvmStatic
        fun getStoryItemConverterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.StoryItemConverter> = component.b_getStoryItemConverterProvider

        @JvmStatic
        fun getStoryItemProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_getStoryItemProvider

        @JvmStatic
        fun getStoryLoadTaskFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory> = component.b_getStoryLoadTaskFactoryProvider

        @JvmStatic
        fun getStoryPlayer(component: ApplicationComponentImpl): Provider<Any> = component.b_getStoryPlayer

        @JvmStatic
        fun getStoryPlayerBuilderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.builder.StoryBuilder> = component.b_getStoryPlayerBuilderProvider

        @JvmStatic
        fun getStoryPlayerHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.player.StoryPlayer> = component.b_getStoryPlayerHelperProvider

        @JvmStatic
        fun getStoryPlayerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.player.StoryPlayer> = component.b_getStoryPlayerProvider

        @JvmStatic
        fun getStoryStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoryState> = component.b_getStoryStateProvider

        @JvmStatic
        fun getStoryViewHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.views.StoryViewHelper> = component.b_getStoryViewHelperProvider

        @JvmStatic
        fun getStoryVisitorUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = component.b_getStoryVisitorUtilProvider

        @JvmStatic
        fun getStringBuilderFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.MockableString> = component.b_getStringBuilderFactoryProvider

        @JvmStatic
        fun getSyncConfig(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch = component.b_getSyncConfig.get()

        @JvmStatic
        fun getSyncConfigPrefHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> = component.b_getSyncConfigPrefHelper

        @JvmStatic
        fun getSyncConfigPrefHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> = component.b_getSyncConfigPrefHelperProvider

        @JvmStatic
        fun getSyncConfigurationPrefHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> = component.b_getSyncConfigurationPrefHelperProvider

        @JvmStatic
        fun getSyncDisplayStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = component.b_getSyncDisplayStateProvider

        @JvmStatic
        fun getSyncDvHandlerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_getSyncDvHandlerProvider

        @JvmStatic
        fun getSyncDvManager(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_getSyncDvManager

        @JvmStatic
        fun getSyncDvStateListenerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> = component.b_getSyncDvStateListenerProvider

        @JvmStatic
        fun getSyncDvUtilFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_getSyncDvUtilFactory

        @JvmStatic
        fun getSyncFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sync.NoDimensionImageScanner> = component.b_getSyncFeatureProvider

        @JvmStatic
        fun getSyncHelper(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_getSyncHelper

        @JvmStatic
        fun getSyncHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider> = component.b_getSyncHelperProvider

        @JvmStatic
        fun getSyncManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker> = component.b_getSyncManagerProvider

        @JvmStatic
        fun getSyncMemberProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder = component.b_getSyncMemberProvider.get()

        @JvmStatic
        fun getSyncModelProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = component.b_getSyncModelProvider

        @JvmStatic
        fun getSyncProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.accounts.CloudAccountHelper> = component.b_getSyncProvider

        @JvmStatic
        fun getSyncRequestHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> = component.b_getSyncRequestHandlerFactoryProvider

        @JvmStatic
        fun getSyncRequestProvider(component: ApplicationComponentImpl): Any = component.b_getSyncRequestProvider.get()

        @JvmStatic
        fun getSyncServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.nab.sync.SyncService2> = component.b_getSyncServiceProvider

        @JvmStatic
        fun getSyncSettingsHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.SyncSettingsHelper> = component.b_getSyncSettingsHelperProvider

        @JvmStatic
        fun getSyncSettingsManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> = component.b_getSyncSettingsManagerProvider

        @JvmStatic
        fun getSyncStateControllerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> = component.b_getSyncStateControllerProvider

        @JvmStatic
        fun getSyncUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper> = component.b_getSyncUtilProvider

        @JvmStatic
        fun getSyncUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.BackupSyncTask> = component.b_getSyncUtilsProvider

        @JvmStatic
        fun getSystemInfo(component: ApplicationComponentImpl): com.minonia.mockable.android.os.BundleWrapper = component.b_getSystemInfo.get()

        @JvmStatic
        fun getSystemInfoProvider(component: ApplicationComponentImpl): Provider<com.torsavio.android.systeminfo.AndroidSystemInfo> = component.b_getSystemInfoProvider

        @JvmStatic
        fun getSystemUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_getSystemUtilsProvider

        @JvmStatic
        fun getTagInfoActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> = component.b_getTagInfoActionFactoryProvider

        @JvmStatic
        fun getTaggingEnrollmentPresenterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> = component.b_getTaggingEnrollmentPresenterProvider

        @JvmStatic
        fun getTaggingOptInManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.FeatureGate> = component.b_getTaggingOptInManagerProvider

        @JvmStatic
        fun getTaggingPresenterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> = component.b_getTaggingPresenterProvider

        @JvmStatic
        fun getTaggingSpmConfigProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tagging.spm.TaggingSpmConfig> = component.b_getTaggingSpmConfigProvider

        @JvmStatic
        fun getTaskConfigBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = component.b_getTaskConfigBinding

        @JvmStatic
        fun getTaskExecutorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getTaskExecutorProvider

        @JvmStatic
        fun getTaskHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_getTaskHelperProvider

        @JvmStatic
        fun getTaskProvider(component: ApplicationComponentImpl): Provider<android.view.accessibility.AccessibilityManager> = component.b_getTaskProvider

        @JvmStatic
        fun getTaskQueue(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> = component.b_getTaskQueue

        @JvmStatic
        fun getTaskScheduler(component: ApplicationComponentImpl): Any = component.b_getTaskScheduler.get()

        @JvmStatic
        fun getTermsOfServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_getTermsOfServiceProvider

        @JvmStatic
        fun getTermsOfServicesManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_getTermsOfServicesManagerProvider

        @JvmStatic
        fun getTermsPreferencesProvider(component: ApplicationComponentImpl): Provider<android.content.SharedPreferences> = component.b_getTermsPreferencesProvider

        @JvmStatic
        fun getTextHelper(component: ApplicationComponentImpl): Any = component.b_getTextHelper.get()

        @JvmStatic
        fun getTextStyleUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_getTextStyleUtilsProvider

        @JvmStatic
        fun getTextStylerProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_getTextStylerProvider

        @JvmStatic
        fun getTextUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_getTextUtilsProvider

        @JvmStatic
        fun getTextWrapper(component: ApplicationComponentImpl): Provider<Any> = component.b_getTextWrapper

        @JvmStatic
        fun getTextWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_getTextWrapperProvider

        @JvmStatic
        fun getThreadFactoryProvider(component: ApplicationComponentImpl): Provider<java.util.concurrent.ThreadFactory> = component.b_getThreadFactoryProvider

        @JvmStatic
        fun getThreadUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.ThreadUtils> = component.b_getThreadUtilsProvider

        @JvmStatic
        fun getThumbnailCache(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory = component.b_getThumbnailCache.get()

        @JvmStatic
        fun getThumbnailCacheManager(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager = component.b_getThumbnailCacheManager.get()

        @JvmStatic
        fun getThumbnailCacheManagerProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 = component.b_getThumbnailCacheManagerProvider.get()

        @JvmStatic
        fun getThumbnailCacheProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource> = component.b_getThumbnailCacheProvider

        @JvmStatic
        fun getThumbnailLoader(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader = component.b_getThumbnailLoader.get()

        @JvmStatic
        fun getThumbnailManagerComponent(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader = component.b_getThumbnailManagerComponent.get()

        @JvmStatic
        fun getThumbnailProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.contentcleanup.ui.thumbnail.ContentCleanUpThumbnailBinder> = component.b_getThumbnailProvider

        @JvmStatic
        fun getThumbnailProvider2(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_getThumbnailProvider2

        @JvmStatic
        fun getThumbnailRepositoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_getThumbnailRepositoryProvider

        @JvmStatic
        fun getThumbnailRetryHashProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash> = component.b_getThumbnailRetryHashProvider

        @JvmStatic
        fun getThumbnailViewCreatorProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> = component.b_getThumbnailViewCreatorProvider

        @JvmStatic
        fun getThumbnailsHolder(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 = component.b_getThumbnailsHolder.get()

        @JvmStatic
        fun getThumbnailsHolder2(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 = component.b_getThumbnailsHolder2.get()

        @JvmStatic
        fun getTicker(component: ApplicationComponentImpl): Provider<android.os.PowerManager> = component.b_getTicker

        @JvmStatic
        fun getTimelineProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_getTimelineProvider

        @JvmStatic
        fun getTimeoutProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.storage.util.MediaFileUtils> = component.b_getTimeoutProvider

        @JvmStatic
        fun getToastFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_getToastFactoryProvider

        @JvmStatic
        fun getToastMaker(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_getToastMaker

        @JvmStatic
        fun getToastMakerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_getToastMakerProvider

        @JvmStatic
        fun getTopBarActionCapabilitiesHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager> = component.b_getTopBarActionCapabilitiesHelperProvider

        @JvmStatic
        fun getTopBarCapabilityManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager> = component.b_getTopBarCapabilityManagerProvider

        @JvmStatic
        fun getTosFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_getTosFactory

        @JvmStatic
        fun getTosHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_getTosHelperProvider

        @JvmStatic
        fun getTosManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_getTosManagerProvider

        @JvmStatic
        fun getTransferProvider(component: ApplicationComponentImpl): Any = component.b_getTransferProvider.get()

        @JvmStatic
        fun getTransferUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = component.b_getTransferUtilProvider

        @JvmStatic
        fun getTransportProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder> = component.b_getTransportProvider

        @JvmStatic
        fun getTypeRecognizedProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> = component.b_getTypeRecognizedProvider

        @JvmStatic
        fun getTypefaceLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_getTypefaceLoaderProvider

        @JvmStatic
        fun getUiUtil(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_getUiUtil.get()

        @JvmStatic
        fun getUiUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_getUiUtilsProvider

        @JvmStatic
        fun getUpProviderFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> = component.b_getUpProviderFactory

        @JvmStatic
        fun getUpdateItemInfoActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_getUpdateItemInfoActionFactoryProvider

        @JvmStatic
        fun getUpdatePlaylistsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = component.b_getUpdatePlaylistsActionFactoryProvider

        @JvmStatic
        fun getUpdatePlaylistsAlbumsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = component.b_getUpdatePlaylistsAlbumsActionFactoryProvider

        @JvmStatic
        fun getUploadFlagsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFlags> = component.b_getUploadFlagsProvider

        @JvmStatic
        fun getUploadStatus(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.upload.UploadStatusStorage> = component.b_getUploadStatus

        @JvmStatic
        fun getUploadTaskProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> = component.b_getUploadTaskProvider

        @JvmStatic
        fun getUploadTransportProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> = component.b_getUploadTransportProvider

        @JvmStatic
        fun getUriStringBuilderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> = component.b_getUriStringBuilderProvider

        @JvmStatic
        fun getUriUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> = component.b_getUriUtilsProvider

        @JvmStatic
        fun getUrlBuilder(component: ApplicationComponentImpl): Provider<Any> = component.b_getUrlBuilder

        @JvmStatic
        fun getUserManagerCompatProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PrimaryUserChecker> = component.b_getUserManagerCompatProvider

        @JvmStatic
        fun getUserPermission(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester> = component.b_getUserPermission

        @JvmStatic
        fun getUserPreferencesServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.userpreferences.UserPreferencesService> = component.b_getUserPreferencesServiceProvider

        @JvmStatic
        fun getUserUtils(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PackageSignatureProvider> = component.b_getUserUtils

        @JvmStatic
        fun getUserValidationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.uservalidation.UserValidationManager> = component.b_getUserValidationManagerProvider

        @JvmStatic
        fun getUtilClockProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.util.ArraySetWrapper> = component.b_getUtilClockProvider

        @JvmStatic
        fun getUtilConverterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Converter2> = component.b_getUtilConverterProvider

        @JvmStatic
        fun getUtilHelper(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelper = component.b_getUtilHelper.get()

        @JvmStatic
        fun getUtilListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.listeners.ListenerRegistration> = component.b_getUtilListenerProvider

        @JvmStatic
        fun getUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_getUtilProvider

        @JvmStatic
        fun getUtilProvider2(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_getUtilProvider2

        @JvmStatic
        fun getUtilProvider3(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FileUtils> = component.b_getUtilProvider3

        @JvmStatic
        fun getUtilityHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_getUtilityHelperProvider

        @JvmStatic
        fun getUtilityProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.bitmap.BitmapConstants> = component.b_getUtilityProvider

        @JvmStatic
        fun getUtilityProvider2(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_getUtilityProvider2

        @JvmStatic
        fun getUtilsMoveProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.move.utils.MoveFilesHelper> = component.b_getUtilsMoveProvider

        @JvmStatic
        fun getUxDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_getUxDialogFactoryProvider

        @JvmStatic
        fun getUxMarkerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> = component.b_getUxMarkerProvider

        @JvmStatic
        fun getUxProvider(component: ApplicationComponentImpl): Provider<androidx.fragment.app.Fragment> = component.b_getUxProvider

        @JvmStatic
        fun getValidatorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> = component.b_getValidatorFactoryProvider

        @JvmStatic
        fun getValueConverterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.ValueConverter> = component.b_getValueConverterProvider

        @JvmStatic
        fun getVaultSyncManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_getVaultSyncManagerProvider

        @JvmStatic
        fun getVersionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.transport.AdHocDownloader> = component.b_getVersionProvider

        @JvmStatic
        fun getViewFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = component.b_getViewFactoryProvider

        @JvmStatic
        fun getViewHelperProvider(component: ApplicationComponentImpl): Provider<android.view.WindowManager> = component.b_getViewHelperProvider

        @JvmStatic
        fun getViewHolderHelper(component: ApplicationComponentImpl): Provider<Any> = component.b_getViewHolderHelper

        @JvmStatic
        fun getViewModelFactory(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getViewModelFactory

        @JvmStatic
        fun getViewModelFactory2(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getViewModelFactory2

        @JvmStatic
        fun getViewModelFactory3(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getViewModelFactory3

        @JvmStatic
        fun getViewModelFactoryProvider(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_getViewModelFactoryProvider

        @JvmStatic
        fun getViewUtil(component: ApplicationComponentImpl): Provider<Any> = component.b_getViewUtil

        @JvmStatic
        fun getViewUtils(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory = component.b_getViewUtils.get()

        @JvmStatic
        fun getViewUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> = component.b_getViewUtilsProvider

        @JvmStatic
        fun getViewerConfigBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> = component.b_getViewerConfigBinding

        @JvmStatic
        fun getVisitorDependencyProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = component.b_getVisitorDependencyProvider

        @JvmStatic
        fun getVisitorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory> = component.b_getVisitorFactoryProvider

        @JvmStatic
        fun getVisitorLayoutUtil(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory = component.b_getVisitorLayoutUtil.get()

        @JvmStatic
        fun getVisitorProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> = component.b_getVisitorProvider

        @JvmStatic
        fun getVisitorSettingsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper> = component.b_getVisitorSettingsProvider

        @JvmStatic
        fun getVisitorUtil(component: ApplicationComponentImpl): Any = component.b_getVisitorUtil.get()

        @JvmStatic
        fun getVisitorUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper> = component.b_getVisitorUtilsProvider

        @JvmStatic
        fun getVzNabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.VzNabUtil> = component.b_getVzNabUtilProvider

        @JvmStatic
        fun getWarningDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> = component.b_getWarningDialogFactoryProvider

        @JvmStatic
        fun getWebViewProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings> = component.b_getWebViewProvider

        @JvmStatic
        fun getWidgetControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_getWidgetControllerProvider

        @JvmStatic
        fun getWidgetProvider(component: ApplicationComponentImpl): Any = component.b_getWidgetProvider.get()

        @JvmStatic
        fun getWifiManagerProvider(component: ApplicationComponentImpl): Provider<android.net.wifi.WifiManager> = component.b_getWifiManagerProvider

        @JvmStatic
        fun getWindowManagerFactory(component: ApplicationComponentImpl): Provider<android.view.WindowManager> = component.b_getWindowManagerFactory

        @JvmStatic
        fun getZipQueueFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_getZipQueueFactory

        @JvmStatic
        fun glideHelper(component: ApplicationComponentImpl): com.minonia.syncdrive.android.image.util.GlideHelper = component.b_glideHelper.get()

        @JvmStatic
        fun gridUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.fragments.util.DataFragmentFactory> = component.b_gridUtilProvider

        @JvmStatic
        fun groupDescriptionItemManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_groupDescriptionItemManagerProvider

        @JvmStatic
        fun hapticFeedbackProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics> = component.b_hapticFeedbackProvider

        @JvmStatic
        fun helpSettings(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel = component.b_helpSettings.get()

        @JvmStatic
        fun helpSettingsModel(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel = component.b_helpSettingsModel.get()

        @JvmStatic
        fun howToBackUpSettingHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_howToBackUpSettingHelperProvider

        @JvmStatic
        fun howToBackUpSettingObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_howToBackUpSettingObserverProvider

        @JvmStatic
        fun imageEditorHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_imageEditorHelperProvider

        @JvmStatic
        fun imageLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.salt.UrlBuilder> = component.b_imageLoaderProvider

        @JvmStatic
        fun intentActivityManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_intentActivityManagerProvider

        @JvmStatic
        fun intentBuilderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory> = component.b_intentBuilderProvider

        @JvmStatic
        fun intentFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_intentFactoryProvider

        @JvmStatic
        fun itemDetailsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction.Factory> = component.b_itemDetailsActionFactoryProvider

        @JvmStatic
        fun itemInfoPresenterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter> = component.b_itemInfoPresenterProvider

        @JvmStatic
        fun keyboardHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper> = component.b_keyboardHelperProvider

        @JvmStatic
        fun layoutInflaterProvider(component: ApplicationComponentImpl): Provider<android.view.LayoutInflater> = component.b_layoutInflaterProvider

        @JvmStatic
        fun legacyActivityHookProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_legacyActivityHookProvider

        @JvmStatic
        fun lifecycleViewModelFactoryProviderOf(component: ApplicationComponentImpl): Provider<androidx.lifecycle.ViewModelProvider.Factory> = component.b_lifecycleViewModelFactoryProviderOf

        @JvmStatic
        fun localBroadcastManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_localBroadcastManagerProvider

        @JvmStatic
        fun localBroadcastProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_localBroadcastProviderOf

        @JvmStatic
        fun localBroadcastWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_localBroadcastWrapperProvider

        @JvmStatic
        fun localContentManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.LocalContentManager> = component.b_localContentManagerProvider

        @JvmStatic
        fun localContentsTaskFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask> = component.b_localContentsTaskFactory

        @JvmStatic
        fun localContentsTaskProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask> = component.b_localContentsTaskProvider

        @JvmStatic
        fun localDetailDescriptionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.local.ContentUriProvider> = component.b_localDetailDescriptionFactoryProvider

        @JvmStatic
        fun localFileDaoProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_localFileDaoProvider

        @JvmStatic
        fun localeResolverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.LocaleResolver> = component.b_localeResolverProvider

        @JvmStatic
        fun localizationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> = component.b_localizationManagerProvider

        @JvmStatic
        fun localizationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.utils.localization.LocalizationUrlProvider> = component.b_localizationProvider

        @JvmStatic
        fun localyticsServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.service.localytics.LocalyticsService> = component.b_localyticsServiceProvider

        @JvmStatic
        fun logProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger> = component.b_logProvider

        @JvmStatic
        fun loggerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_loggerProvider

        @JvmStatic
        fun logoutFeature(component: ApplicationComponentImpl): com.minonia.android.features.logout.FlashbackCleanup = component.b_logoutFeature.get()

        @JvmStatic
        fun logoutHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutHelper> = component.b_logoutHelperProvider

        @JvmStatic
        fun logoutSettingsModelProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel> = component.b_logoutSettingsModelProvider

        @JvmStatic
        fun looperWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.LooperWrapper> = component.b_looperWrapperProvider

        @JvmStatic
        fun managePathHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_managePathHelperProvider

        @JvmStatic
        fun mapMediaItemSource(component: ApplicationComponentImpl): com.minonia.android.features.locations.mapview.data.MapMediaItemSourceImpl = component.b_mapMediaItemSource.get()

        @JvmStatic
        fun mediaGalleryProvider(component: ApplicationComponentImpl): Any = component.b_mediaGalleryProvider.get()

        @JvmStatic
        fun mediaSourceProvider(component: ApplicationComponentImpl): Any = component.b_mediaSourceProvider.get()

        @JvmStatic
        fun mediaStoreGateway(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.datalayer.store.PathResolver = component.b_mediaStoreGateway.get()

        @JvmStatic
        fun mediaStoreHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.storage.util.MediaFileUtils> = component.b_mediaStoreHelperProvider

        @JvmStatic
        fun mediaViewerProvider(component: ApplicationComponentImpl): Any = component.b_mediaViewerProvider.get()

        @JvmStatic
        fun memoriesPwaListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.api.MemoriesPwaListener> = component.b_memoriesPwaListenerProvider

        @JvmStatic
        fun memoryConfigProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> = component.b_memoryConfigProvider

        @JvmStatic
        fun menuVisibilityHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper> = component.b_menuVisibilityHelperProvider

        @JvmStatic
        fun messageCenterSettingsModelProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel> = component.b_messageCenterSettingsModelProvider

        @JvmStatic
        fun messageLooperThreadProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = component.b_messageLooperThreadProvider

        @JvmStatic
        fun messageMinder(component: ApplicationComponentImpl): com.minonia.dependencyimpl.messageminder.MessageMinder = component.b_messageMinder.get()

        @JvmStatic
        fun messageNotifierProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.ui.MessageNotifier> = component.b_messageNotifierProvider

        @JvmStatic
        fun messagePresenterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter> = component.b_messagePresenterProvider

        @JvmStatic
        fun messageWrapperProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_messageWrapperProvider

        @JvmStatic
        fun messagingConfigurationsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.messaging.DefaultSmsAppHandler> = component.b_messagingConfigurationsProvider

        @JvmStatic
        fun miscProviderFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.application.MiscProviderFactory = component.b_miscProviderFactory.get()

        @JvmStatic
        fun mockableObjectProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.java.lang.MockableObject> = component.b_mockableObjectProvider

        @JvmStatic
        fun modelHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FragmentCache> = component.b_modelHelperProvider

        @JvmStatic
        fun modelUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.SessionTimer> = component.b_modelUtilsProvider

        @JvmStatic
        fun mostUsedTagsHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.manager.MostUsedTagsHandler> = component.b_mostUsedTagsHandlerProvider

        @JvmStatic
        fun moveFilesHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.move.utils.MoveFilesHelper> = component.b_moveFilesHelperProvider

        @JvmStatic
        fun musicNativeIntegrationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_musicNativeIntegrationProvider

        @JvmStatic
        fun nabSyncServiceHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory> = component.b_nabSyncServiceHandlerFactoryProvider

        @JvmStatic
        fun nabUiUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> = component.b_nabUiUtilsProvider

        @JvmStatic
        fun nabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_nabUtilProvider

        @JvmStatic
        fun nabUtilProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_nabUtilProviderOf

        @JvmStatic
        fun namedValuesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.NamedValues> = component.b_namedValuesProvider

        @JvmStatic
        fun nativeIntegrationHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_nativeIntegrationHelperProvider

        @JvmStatic
        fun nativeIntegrationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> = component.b_nativeIntegrationProvider

        @JvmStatic
        fun networkSwitchingDialogsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> = component.b_networkSwitchingDialogsProvider

        @JvmStatic
        fun networkUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_networkUtilProvider

        @JvmStatic
        fun notificationAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationAnalytics> = component.b_notificationAnalyticsProvider

        @JvmStatic
        fun notificationAnalyticsProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationAnalytics> = component.b_notificationAnalyticsProviderOf

        @JvmStatic
        fun notificationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationManager> = component.b_notificationManagerProvider

        @JvmStatic
        fun numberFormatProvider(component: ApplicationComponentImpl): Provider<java.text.NumberFormat> = component.b_numberFormatProvider

        @JvmStatic
        fun objectProviderOf(component: ApplicationComponentImpl): javax.inject.Provider<*> = component.b_objectProviderOf.get()

        @JvmStatic
        fun offlineBannerViewModelFactory(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_offlineBannerViewModelFactory.get()

        @JvmStatic
        fun offlineBannerViewModelFactoryProvider(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_offlineBannerViewModelFactoryProvider.get()

        @JvmStatic
        fun offlineModeManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_offlineModeManagerProvider

        @JvmStatic
        fun onlineProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.api.MemoriesPwaListener> = component.b_onlineProvider

        @JvmStatic
        fun orientationManager(component: ApplicationComponentImpl): javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_orientationManager.get()

        @JvmStatic
        fun osWrapperFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.BundleWrapper> = component.b_osWrapperFactory

        @JvmStatic
        fun osWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_osWrapperProvider

        @JvmStatic
        fun packageManagerProvider(component: ApplicationComponentImpl): Provider<android.content.pm.PackageManager> = component.b_packageManagerProvider

        @JvmStatic
        fun packageNameHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_packageNameHelperProvider

        @JvmStatic
        fun pausedTransferMessageProviderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider> = component.b_pausedTransferMessageProviderProvider

        @JvmStatic
        fun permissionManagerBindingOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_permissionManagerBindingOf

        @JvmStatic
        fun permissionManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_permissionManagerProvider

        @JvmStatic
        fun permissionRequestManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_permissionRequestManagerProvider

        @JvmStatic
        fun permissionsProvider(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory = component.b_permissionsProvider.get()

        @JvmStatic
        fun photoProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_photoProvider

        @JvmStatic
        fun placeholderHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_placeholderHelperProvider

        @JvmStatic
        fun playbackServiceProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.SncConfigManager> = component.b_playbackServiceProvider

        @JvmStatic
        fun playlistHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.music.PlayNowStore> = component.b_playlistHelperProvider

        @JvmStatic
        fun powerManagerProvider(component: ApplicationComponentImpl): Provider<android.os.PowerManager> = component.b_powerManagerProvider

        @JvmStatic
        fun preferenceManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_preferenceManagerProvider

        @JvmStatic
        fun preferenceStoreProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> = component.b_preferenceStoreProvider

        @JvmStatic
        fun preferencesApiProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> = component.b_preferencesApiProvider

        @JvmStatic
        fun preferencesEndPointProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint> = component.b_preferencesEndPointProvider

        @JvmStatic
        fun preferencesProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi> = component.b_preferencesProvider

        @JvmStatic
        fun preferencesStoreProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore> = component.b_preferencesStoreProvider

        @JvmStatic
        fun printFolderContractProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract> = component.b_printFolderContractProvider

        @JvmStatic
        fun printOrderProvider(component: ApplicationComponentImpl): com.minonia.android.features.prints.PrintDescriptionHandler = component.b_printOrderProvider.get()

        @JvmStatic
        fun printSelectionListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.printservice.util.PrintSelectionListener> = component.b_printSelectionListenerProvider

        @JvmStatic
        fun printServiceCoordinatorUtil(component: ApplicationComponentImpl): com.minonia.android.features.printservice.util.PrintServiceActivityHandler = component.b_printServiceCoordinatorUtil.get()

        @JvmStatic
        fun printServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.print.service.api.PrintService2> = component.b_printServiceProvider

        @JvmStatic
        fun printsFeature(component: ApplicationComponentImpl): com.minonia.android.features.prints.PrintDescriptionHandler = component.b_printsFeature.get()

        @JvmStatic
        fun printsService(component: ApplicationComponentImpl): com.minonia.android.features.printservice.util.PrintServiceListener = component.b_printsService.get()

        @JvmStatic
        fun privateFolderAnalytics(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics = component.b_privateFolderAnalytics.get()

        @JvmStatic
        fun privateFolderAuthProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuth> = component.b_privateFolderAuthProvider

        @JvmStatic
        fun privateFolderAuthSessionProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession> = component.b_privateFolderAuthSessionProvider

        @JvmStatic
        fun privateFolderFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_privateFolderFeatureManagerProvider

        @JvmStatic
        fun privateFolderLocalCacheDatabaseProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = component.b_privateFolderLocalCacheDatabaseProvider

        @JvmStatic
        fun privateFolderModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel> = component.b_privateFolderModelProvider

        @JvmStatic
        fun privateFolderNavigatorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_privateFolderNavigatorProvider

        @JvmStatic
        fun privateFolderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderNavigator> = component.b_privateFolderProvider

        @JvmStatic
        fun privateVaultDatabaseProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase> = component.b_privateVaultDatabaseProvider

        @JvmStatic
        fun provideAccountPropertiesManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager> = component.b_provideAccountPropertiesManagerFactory

        @JvmStatic
        fun provideActivityLauncherProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher> = component.b_provideActivityLauncherProvider

        @JvmStatic
        fun provideActivityRuntimeStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState> = component.b_provideActivityRuntimeStateProvider

        @JvmStatic
        fun provideAnalyticsCampaignServicesFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.DeepLinkHandler> = component.b_provideAnalyticsCampaignServicesFactory

        @JvmStatic
        fun provideAnalyticsServiceBinding(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.AnalyticsService> = component.b_provideAnalyticsServiceBinding

        @JvmStatic
        fun provideAnalyticsSessionManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.analytics.api.LegacyActivityHook> = component.b_provideAnalyticsSessionManagerProvider

        @JvmStatic
        fun provideAppInfoFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.util.AppInfo> = component.b_provideAppInfoFactory

        @JvmStatic
        fun provideApplicationInstanceProviderFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.GridSizeUtils> = component.b_provideApplicationInstanceProviderFactory

        @JvmStatic
        fun provideAuthenticationStorageProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_provideAuthenticationStorageProvider

        @JvmStatic
        fun provideBackupObserverProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver> = component.b_provideBackupObserverProvider

        @JvmStatic
        fun provideBackupSettingHelperFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper> = component.b_provideBackupSettingHelperFactory

        @JvmStatic
        fun provideBatteryAnalytics(component: ApplicationComponentImpl): com.minonia.android.features.battery.BatterySaverAnalytics = component.b_provideBatteryAnalytics.get()

        @JvmStatic
        fun provideBundleFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.BundleWrapper> = component.b_provideBundleFactoryProvider

        @JvmStatic
        fun provideBundleHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper> = component.b_provideBundleHelperProvider

        @JvmStatic
        fun provideBundleProvider(component: ApplicationComponentImpl): Provider<android.os.Bundle> = component.b_provideBundleProvider

        @JvmStatic
        fun provideCloudAppNabUtilProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil> = component.b_provideCloudAppNabUtilProvider

        @JvmStatic
        fun provideCollagesApiUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.collages.CollageSelector> = component.b_provideCollagesApiUtilProvider

        @JvmStatic
        fun provideConfigurationBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.AppConfig> = component.b_provideConfigurationBinding

        @JvmStatic
        fun provideContentResolverIntentFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFactory> = component.b_provideContentResolverIntentFactoryProvider

        @JvmStatic
        fun provideContextProvider(component: ApplicationComponentImpl): Provider<android.content.Context> = component.b_provideContextProvider

        @JvmStatic
        fun provideDataClassUtilsFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_provideDataClassUtilsFactory

        @JvmStatic
        fun provideDataClassUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.model.DataClassUtils> = component.b_provideDataClassUtilsProvider

        @JvmStatic
        fun provideDateRangeFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.daterange.model.DateRangeModel> = component.b_provideDateRangeFactoryProvider

        @JvmStatic
        fun provideDescriptionItemManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager> = component.b_provideDescriptionItemManagerProvider

        @JvmStatic
        fun provideDialogFactoryApplicationInstanceProviderFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> = component.b_provideDialogFactoryApplicationInstanceProviderFactory

        @JvmStatic
        fun provideDialogFactoryFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_provideDialogFactoryFactory

        @JvmStatic
        fun provideErrorDisplayerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory> = component.b_provideErrorDisplayerFactoryProvider

        @JvmStatic
        fun provideFeatureManagerBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_provideFeatureManagerBinding

        @JvmStatic
        fun provideFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_provideFeatureManagerProvider

        @JvmStatic
        fun provideFileContentMapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.image.util.FileContentMapper> = component.b_provideFileContentMapperProvider

        @JvmStatic
        fun provideFilterModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.filter.model.FilterOptionsProvider> = component.b_provideFilterModelProvider

        @JvmStatic
        fun provideFlashbacksUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_provideFlashbacksUtilProvider

        @JvmStatic
        fun provideFragmentQueryLogicHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper> = component.b_provideFragmentQueryLogicHelperProvider

        @JvmStatic
        fun provideImageEditHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.PhotoEditHelper> = component.b_provideImageEditHelperProvider

        @JvmStatic
        fun provideIntentActivityManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration> = component.b_provideIntentActivityManagerProvider

        @JvmStatic
        fun provideJsonLoader(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationManager> = component.b_provideJsonLoader

        @JvmStatic
        fun provideLocalBroadcastWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper> = component.b_provideLocalBroadcastWrapperProvider

        @JvmStatic
        fun provideLocalyticsService(component: ApplicationComponentImpl): com.minonia.android.analytics.service.localytics.ProviderSwitch = component.b_provideLocalyticsService.get()

        @JvmStatic
        fun provideLogProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_provideLogProvider

        @JvmStatic
        fun provideLogoutHelperFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.logout.LogoutHelper> = component.b_provideLogoutHelperFactory

        @JvmStatic
        fun provideMemoryConfigurationProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.MemoryConfig> = component.b_provideMemoryConfigurationProvider

        @JvmStatic
        fun provideMyFilesUxIconUtilityLegacyFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper> = component.b_provideMyFilesUxIconUtilityLegacyFactory

        @JvmStatic
        fun provideNabUiUtilsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> = component.b_provideNabUiUtilsProvider

        @JvmStatic
        fun provideNetworkSwitchingDialogsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs> = component.b_provideNetworkSwitchingDialogsProvider

        @JvmStatic
        fun provideNotificationAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationAnalytics> = component.b_provideNotificationAnalyticsProvider

        @JvmStatic
        fun provideNotificationManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.notification.NotificationManager> = component.b_provideNotificationManagerProvider

        @JvmStatic
        fun provideOfflineBannerViewModelFactoryProvider(component: ApplicationComponentImpl): androidx.lifecycle.ViewModelProvider.Factory = component.b_provideOfflineBannerViewModelFactoryProvider.get()

        @JvmStatic
        fun provideOfflineModeManagerBuilder(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager> = component.b_provideOfflineModeManagerBuilder

        @JvmStatic
        fun providePermissionRequestManagerBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.permission.PermissionRequestManager> = component.b_providePermissionRequestManagerBinding

        @JvmStatic
        fun providePreferenceManagerFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.PreferenceManager> = component.b_providePreferenceManagerFactory

        @JvmStatic
        fun providePrivateFolderLocalCacheDatabaseProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask> = component.b_providePrivateFolderLocalCacheDatabaseProvider

        @JvmStatic
        fun provideReachabilityMonitorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = component.b_provideReachabilityMonitorProvider

        @JvmStatic
        fun provideResourceFormatterFactory(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_provideResourceFormatterFactory

        @JvmStatic
        fun provideRootActivityApplicationInstanceProviderFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper> = component.b_provideRootActivityApplicationInstanceProviderFactory

        @JvmStatic
        fun provideSdkVersionProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_provideSdkVersionProvider

        @JvmStatic
        fun provideShareController(component: ApplicationComponentImpl): Provider<com.minonia.android.share.sdk.ShareController> = component.b_provideShareController

        @JvmStatic
        fun provideShareModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.sdk.model.ShareModel> = component.b_provideShareModelProvider

        @JvmStatic
        fun provideShareUtil(component: ApplicationComponentImpl): com.minonia.android.share.sdk.util.ShareUtil = component.b_provideShareUtil.get()

        @JvmStatic
        fun provideSncConfigRequestProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.SncConfigRequest> = component.b_provideSncConfigRequestProvider

        @JvmStatic
        fun provideSortFilterUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterUtils> = component.b_provideSortFilterUtilProvider

        @JvmStatic
        fun provideSortModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sort.model.SortOptionsModel> = component.b_provideSortModelProvider

        @JvmStatic
        fun provideSourcesModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sources.model.SourcesModel> = component.b_provideSourcesModelProvider

        @JvmStatic
        fun provideStorageMeterFactoryProvider(component: ApplicationComponentImpl): javax.inject.Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_provideStorageMeterFactoryProvider.get()

        @JvmStatic
        fun provideStorageNotificationHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StorageNotificationHelper> = component.b_provideStorageNotificationHelperProvider

        @JvmStatic
        fun provideStoriesManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesRepository> = component.b_provideStoriesManagerProvider

        @JvmStatic
        fun provideStoriesPlayerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoryCapability> = component.b_provideStoriesPlayerProvider

        @JvmStatic
        fun provideSyncRequestHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> = component.b_provideSyncRequestHandlerFactoryProvider

        @JvmStatic
        fun provideThumbnailHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.FormatUtils> = component.b_provideThumbnailHelperProvider

        @JvmStatic
        fun provideThumbnailsLocalProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_provideThumbnailsLocalProvider

        @JvmStatic
        fun provideThumbnailsProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader = component.b_provideThumbnailsProvider.get()

        @JvmStatic
        fun provideToastMakerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_provideToastMakerProvider

        @JvmStatic
        fun provideTosManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_provideTosManagerProvider

        @JvmStatic
        fun provideTrashAnalyticsProvider(component: ApplicationComponentImpl): com.minonia.android.trash.ui.analytics.TrashCanAnalytics = component.b_provideTrashAnalyticsProvider.get()

        @JvmStatic
        fun provideTrashModelProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.trash.model.AutoTrashCleaningModel> = component.b_provideTrashModelProvider

        @JvmStatic
        fun provideTrashProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.trash.interfaces.TrashCanModelListener> = component.b_provideTrashProvider

        @JvmStatic
        fun provideTypefaceUtilProviderInternal(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_provideTypefaceUtilProviderInternal

        @JvmStatic
        fun provideUploadProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.sdk.model.ShareItemSource> = component.b_provideUploadProvider

        @JvmStatic
        fun provideUsageHelperModelProvider(component: ApplicationComponentImpl): com.minonia.android.model.usage.UsageHelper = component.b_provideUsageHelperModelProvider.get()

        @JvmStatic
        fun provideUtilApplicationInstanceProviderFactory(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.FileUtils> = component.b_provideUtilApplicationInstanceProviderFactory

        @JvmStatic
        fun pushSettingsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Logger2> = component.b_pushSettingsProvider

        @JvmStatic
        fun queryHandler(component: ApplicationComponentImpl): Any = component.b_queryHandler.get()

        @JvmStatic
        fun rcsFeatureCheckerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker> = component.b_rcsFeatureCheckerProvider

        @JvmStatic
        fun reachabilityMonitorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = component.b_reachabilityMonitorProvider

        @JvmStatic
        fun reachabilityProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.reachability.ReachabilityMonitor> = component.b_reachabilityProvider

        @JvmStatic
        fun repositoryClientAttributesContractProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.RepositoryClientAttributesContract> = component.b_repositoryClientAttributesContractProvider

        @JvmStatic
        fun resourceFormatterProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_resourceFormatterProvider

        @JvmStatic
        fun resourcesProvider(component: ApplicationComponentImpl): Provider<android.content.res.Resources> = component.b_resourcesProvider

        @JvmStatic
        fun restoreAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.analytics.RestoreAnalytics> = component.b_restoreAnalyticsProvider

        @JvmStatic
        fun restoreProvider(component: ApplicationComponentImpl): com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources = component.b_restoreProvider.get()

        @JvmStatic
        fun restoreTaskListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.restore.RestoreTaskListener> = component.b_restoreTaskListenerProvider

        @JvmStatic
        fun saltManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.salt.UrlBuilder> = component.b_saltManagerProvider

        @JvmStatic
        fun scanPathAlbumsContractProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract> = component.b_scanPathAlbumsContractProvider

        @JvmStatic
        fun scanPathAlbumsView(component: ApplicationComponentImpl): com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources = component.b_scanPathAlbumsView.get()

        @JvmStatic
        fun scanPathSourceTaggerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.scanpathalbums.ScanPathSourceTagger> = component.b_scanPathSourceTaggerProvider

        @JvmStatic
        fun schedulerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.SchedulerFactory> = component.b_schedulerFactoryProvider

        @JvmStatic
        fun screenshotClassifierProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.screenshotsalbum.ScreenshotClassifier> = component.b_screenshotClassifierProvider

        @JvmStatic
        fun screenshotsContractProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract> = component.b_screenshotsContractProvider

        @JvmStatic
        fun screenshotsFileActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction.Factory> = component.b_screenshotsFileActionFactoryProvider

        @JvmStatic
        fun sdkVersionProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.os.SdkVersion> = component.b_sdkVersionProvider

        @JvmStatic
        fun searchAnalyticsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.analytics.SearchAnalytics> = component.b_searchAnalyticsProvider

        @JvmStatic
        fun searchConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.configurations.SearchConfiguration> = component.b_searchConfigurationProvider

        @JvmStatic
        fun searchConfigurationsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.configurations.SearchConfiguration> = component.b_searchConfigurationsProvider

        @JvmStatic
        fun searchDatabase(component: ApplicationComponentImpl): com.minonia.android.search.ui.db.SearchDatabase = component.b_searchDatabase.get()

        @JvmStatic
        fun searchFeatureConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchIntentFactory> = component.b_searchFeatureConfigurationProvider

        @JvmStatic
        fun searchFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchMenuController> = component.b_searchFeatureManagerProvider

        @JvmStatic
        fun searchFragmentProviderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.provider.SearchFragmentProvider> = component.b_searchFragmentProviderProvider

        @JvmStatic
        fun searchImageLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchImageLoader> = component.b_searchImageLoaderProvider

        @JvmStatic
        fun searchIntentFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchIntentFactory> = component.b_searchIntentFactoryProvider

        @JvmStatic
        fun searchListenerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.listener.SearchListener> = component.b_searchListenerProvider

        @JvmStatic
        fun searchManager(component: ApplicationComponentImpl): com.minonia.android.search.ui.manager.SearchProvidersManager = component.b_searchManager.get()

        @JvmStatic
        fun searchMenuControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.search.SearchMenuController> = component.b_searchMenuControllerProvider

        @JvmStatic
        fun searchRequestConfigurationProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.configurations.SearchRequestConfiguration> = component.b_searchRequestConfigurationProvider

        @JvmStatic
        fun searchUiActionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchUiActions> = component.b_searchUiActionsProvider

        @JvmStatic
        fun searchUiHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.api.ui.SearchUiActions> = component.b_searchUiHelperProvider

        @JvmStatic
        fun searchUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.search.ui.utils.SearchUtils> = component.b_searchUtilsProvider

        @JvmStatic
        fun selectionModeProvider(component: ApplicationComponentImpl): com.minonia.android.share.sdk.ShareService = component.b_selectionModeProvider.get()

        @JvmStatic
        fun serviceHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_serviceHelperProvider

        @JvmStatic
        fun sessionTimerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.SessionTimer> = component.b_sessionTimerProvider

        @JvmStatic
        fun settingsDatabaseWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper> = component.b_settingsDatabaseWrapperProvider

        @JvmStatic
        fun setupModeHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback> = component.b_setupModeHelperProvider

        @JvmStatic
        fun shareServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.share.api.MemoriesPwaListener> = component.b_shareServiceProvider

        @JvmStatic
        fun shareUnsyncHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.share.ShareUnsyncHandler> = component.b_shareUnsyncHandlerProvider

        @JvmStatic
        fun sharingHelperProvider(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager = component.b_sharingHelperProvider.get()

        @JvmStatic
        fun sncConfigRequestProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.SncConfigRequest> = component.b_sncConfigRequestProvider

        @JvmStatic
        fun sncConfigRequestProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.snc.SncConfigRequest> = component.b_sncConfigRequestProviderOf

        @JvmStatic
        fun sortAndFilterHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sortandfilter.util.SortAndFilterHelper> = component.b_sortAndFilterHelperProvider

        @JvmStatic
        fun splashFeatureManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> = component.b_splashFeatureManagerProvider

        @JvmStatic
        fun spmPreferencesProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.spm.SpmPreferences> = component.b_spmPreferencesProvider

        @JvmStatic
        fun spmRequestClientProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_spmRequestClientProvider

        @JvmStatic
        fun startDigitalVaultRestore(component: ApplicationComponentImpl): Any = component.b_startDigitalVaultRestore.get()

        @JvmStatic
        fun stickyAlbum(component: ApplicationComponentImpl): com.minonia.android.stickyalbum.StickyAlbumManager = component.b_stickyAlbum.get()

        @JvmStatic
        fun storageHandlerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.storage.StorageManager2> = component.b_storageHandlerProvider

        @JvmStatic
        fun storageHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil> = component.b_storageHelperProvider

        @JvmStatic
        fun storageInfoProvider(component: ApplicationComponentImpl): com.minonia.android.stickyalbum.StickyAlbumManager = component.b_storageInfoProvider.get()

        @JvmStatic
        fun storageInfoProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_storageInfoProviderOf

        @JvmStatic
        fun storageInfoUpdateControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_storageInfoUpdateControllerProvider

        @JvmStatic
        fun storageManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.storage.StorageManager2> = component.b_storageManagerProvider

        @JvmStatic
        fun storageMeterFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.StorageMeterFeature> = component.b_storageMeterFeatureProvider

        @JvmStatic
        fun storageMeterFragmentProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_storageMeterFragmentProvider

        @JvmStatic
        fun storageMeterFragmentProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.android.features.storage.fragments.StorageMeterFragment> = component.b_storageMeterFragmentProviderOf

        @JvmStatic
        fun storageUpgradeIntentProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_storageUpgradeIntentProvider

        @JvmStatic
        fun storageUpgradeIntentProviderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider> = component.b_storageUpgradeIntentProviderProvider

        @JvmStatic
        fun storedBytesMatcherProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.StoredBytesMatcher> = component.b_storedBytesMatcherProvider

        @JvmStatic
        fun storiesConfigProvider(component: ApplicationComponentImpl): com.minonia.android.features.printservice.util.PrintServiceListener = component.b_storiesConfigProvider.get()

        @JvmStatic
        fun storiesFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesFeature> = component.b_storiesFeatureProvider

        @JvmStatic
        fun storiesManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoriesRepository> = component.b_storiesManagerProvider

        @JvmStatic
        fun storiesPlayerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.stories.api.StoryCapability> = component.b_storiesPlayerProvider

        @JvmStatic
        fun storyActionsProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryActionsProvider> = component.b_storyActionsProvider

        @JvmStatic
        fun storyBuilderProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.builder.StoryBuilder> = component.b_storyBuilderProvider

        @JvmStatic
        fun storyComponentProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.interfaces.StoryComponentProvider> = component.b_storyComponentProvider

        @JvmStatic
        fun storyHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.StoryDescriptionCache> = component.b_storyHelperProvider

        @JvmStatic
        fun storyItemConverterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.converter.StoryItemConverter> = component.b_storyItemConverterProvider

        @JvmStatic
        fun storyPlayerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.stories.player.StoryPlayer> = component.b_storyPlayerProvider

        @JvmStatic
        fun stringToDateConverterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.util.StringToDateConverter> = component.b_stringToDateConverterProvider

        @JvmStatic
        fun syncConfiguration(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.util.StartupController = component.b_syncConfiguration.get()

        @JvmStatic
        fun syncConfigurationPrefHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager> = component.b_syncConfigurationPrefHelperProvider

        @JvmStatic
        fun syncFeatureProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.sync.NoDimensionImageScanner> = component.b_syncFeatureProvider

        @JvmStatic
        fun syncRequestHandlerFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler.SyncRequestHandlerFactory> = component.b_syncRequestHandlerFactoryProvider

        @JvmStatic
        fun syncServiceProvider(component: ApplicationComponentImpl): Provider<Any> = component.b_syncServiceProvider

        @JvmStatic
        fun syncStateControllerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> = component.b_syncStateControllerProvider

        @JvmStatic
        fun syncStateHandler(component: ApplicationComponentImpl): Any = component.b_syncStateHandler.get()

        @JvmStatic
        fun syncStateProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.SyncStateController> = component.b_syncStateProvider

        @JvmStatic
        fun syncStatusProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_syncStatusProvider

        @JvmStatic
        fun systemNotificationManagerProvider(component: ApplicationComponentImpl): Provider<android.app.NotificationManager> = component.b_systemNotificationManagerProvider

        @JvmStatic
        fun tagInfoActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory> = component.b_tagInfoActionFactoryProvider

        @JvmStatic
        fun taggingEnrollmentPresenterProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tagging.spm.presenters.TaggingEnrollmentPresenter> = component.b_taggingEnrollmentPresenterProvider

        @JvmStatic
        fun taskExecutorProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.common.service.ServiceHelper> = component.b_taskExecutorProvider

        @JvmStatic
        fun telephonyStateProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.networkmanager.transport.listeners.TelephonyState> = component.b_telephonyStateProvider

        @JvmStatic
        fun termsOfServiceManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_termsOfServiceManagerProvider

        @JvmStatic
        fun termsOfServiceProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_termsOfServiceProvider

        @JvmStatic
        fun textStyleUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.TextStyleUtils> = component.b_textStyleUtilsProvider

        @JvmStatic
        fun textUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_textUtilsProvider

        @JvmStatic
        fun textWrapperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.text.TextWrapper> = component.b_textWrapperProvider

        @JvmStatic
        fun threadFactoryProvider(component: ApplicationComponentImpl): Provider<java.util.concurrent.ThreadFactory> = component.b_threadFactoryProvider

        @JvmStatic
        fun thumbnailProviderFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 = component.b_thumbnailProviderFactory.get()

        @JvmStatic
        fun thumbnailRepositoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository> = component.b_thumbnailRepositoryProvider

        @JvmStatic
        fun thumbnailRetryHashProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash> = component.b_thumbnailRetryHashProvider

        @JvmStatic
        fun thumbnailService(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader = component.b_thumbnailService.get()

        @JvmStatic
        fun thumbnailUrlProviderBinding(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider> = component.b_thumbnailUrlProviderBinding

        @JvmStatic
        fun thumbnailViewCreatorProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator> = component.b_thumbnailViewCreatorProvider

        @JvmStatic
        fun toastFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_toastFactoryProvider

        @JvmStatic
        fun toastMakerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_toastMakerProvider

        @JvmStatic
        fun toastMakerProviderOf(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_toastMakerProviderOf

        @JvmStatic
        fun topBarFactory(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState = component.b_topBarFactory.get()

        @JvmStatic
        fun tosManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.tos.TermsOfService2> = component.b_tosManagerProvider

        @JvmStatic
        fun transferUtilProviderOf(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.MessageLooperThread> = component.b_transferUtilProviderOf

        @JvmStatic
        fun typefaceLoaderProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_typefaceLoaderProvider

        @JvmStatic
        fun uiPreferencesModel(component: ApplicationComponentImpl): com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel = component.b_uiPreferencesModel.get()

        @JvmStatic
        fun uiUtilFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.util.DependencyFactory2 = component.b_uiUtilFactory.get()

        @JvmStatic
        fun updatePlaylistsAlbumsActionFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory> = component.b_updatePlaylistsAlbumsActionFactoryProvider

        @JvmStatic
        fun uploadActionProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction> = component.b_uploadActionProvider

        @JvmStatic
        fun uploadHeaderControllerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> = component.b_uploadHeaderControllerProvider

        @JvmStatic
        fun uploadManagerProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.upload.UploadHeaderController> = component.b_uploadManagerProvider

        @JvmStatic
        fun uploadStatusProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.localcontent.upload.UploadStatusStorage> = component.b_uploadStatusProvider

        @JvmStatic
        fun uploadStatusUiUpdaterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater> = component.b_uploadStatusUiUpdaterProvider

        @JvmStatic
        fun uploadTaskProviderProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider> = component.b_uploadTaskProviderProvider

        @JvmStatic
        fun uriHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.deeplinks.DeepLinkResolver> = component.b_uriHelperProvider

        @JvmStatic
        fun uriStringBuilderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder> = component.b_uriStringBuilderProvider

        @JvmStatic
        fun urlBuilderProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder> = component.b_urlBuilderProvider

        @JvmStatic
        fun usageModel(component: ApplicationComponentImpl): com.minonia.android.model.usage.UsageHelper = component.b_usageModel.get()

        @JvmStatic
        fun userAgentBuilderProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.configuration.UserAgentBuilder> = component.b_userAgentBuilderProvider

        @JvmStatic
        fun utilProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_utilProvider

        @JvmStatic
        fun utilityProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.AuthTokenStorage> = component.b_utilityProvider

        @JvmStatic
        fun uxDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory> = component.b_uxDialogFactoryProvider

        @JvmStatic
        fun uxHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader> = component.b_uxHelperProvider

        @JvmStatic
        fun uxMarkerProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.UxMarker> = component.b_uxMarkerProvider

        @JvmStatic
        fun uxUtilProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter> = component.b_uxUtilProvider

        @JvmStatic
        fun validatorFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory> = component.b_validatorFactoryProvider

        @JvmStatic
        fun valueConverterProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.ValueConverter> = component.b_valueConverterProvider

        @JvmStatic
        fun vaultDatabaseHelperProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper> = component.b_vaultDatabaseHelperProvider

        @JvmStatic
        fun vaultSyncManagerProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager> = component.b_vaultSyncManagerProvider

        @JvmStatic
        fun vaultUrisProvider(component: ApplicationComponentImpl): Provider<com.minonia.mobilecomponents.android.clientsync.provider.VaultUris> = component.b_vaultUrisProvider

        @JvmStatic
        fun videoFeature(component: ApplicationComponentImpl): com.minonia.android.features.video.VideoPlaybackManager = component.b_videoFeature.get()

        @JvmStatic
        fun viewCacheProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.accessibility.AccessibilityAnnouncer> = component.b_viewCacheProvider

        @JvmStatic
        fun viewHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.util.ResourceHelper> = component.b_viewHelperProvider

        @JvmStatic
        fun viewModelFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.android.features.music.PlayNowStore> = component.b_viewModelFactoryProvider

        @JvmStatic
        fun viewModelMap(component: ApplicationComponentImpl): com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory = component.b_viewModelMap.get()

        @JvmStatic
        fun viewUtilsProvider(component: ApplicationComponentImpl): Provider<com.minonia.syncdrive.android.ui.util.ViewUtils> = component.b_viewUtilsProvider

        @JvmStatic
        fun visitorHelperProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.device.DeviceDetails> = component.b_visitorHelperProvider

        @JvmStatic
        fun visitorProviderOf(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 = component.b_visitorProviderOf.get()

        @JvmStatic
        fun visitorUtil(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache = component.b_visitorUtil.get()

        @JvmStatic
        fun visitorUtilFactory(component: ApplicationComponentImpl): com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory = component.b_visitorUtilFactory.get()

        @JvmStatic
        fun warningDialogFactoryProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory> = component.b_warningDialogFactoryProvider

        @JvmStatic
        fun widgetFactoryProvider(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.widget.ToastMaker> = component.b_widgetFactoryProvider

        @JvmStatic
        fun wifiPausedStatusTextProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText> = component.b_wifiPausedStatusTextProvider

        @JvmStatic
        fun windowManagerProvider(component: ApplicationComponentImpl): dagger.internal.Provider<*> = component.b_windowManagerProvider.get()


        @JvmStatic
        fun provideLog(component: ApplicationComponentImpl): Provider<com.minonia.android.util.Log> = component.b_provideLog

        @JvmStatic
        fun provideAppConfigStore(component: ApplicationComponentImpl): Provider<com.minonia.android.appconfigs.AppConfigStore> = component.b_provideAppConfigStore

        @JvmStatic
        fun provideIntentFilterFactory(component: ApplicationComponentImpl): Provider<com.minonia.mockable.android.content.IntentFilterFactory> = component.b_provideIntentFilterFactory

        @JvmStatic
        fun provideSpmRequestClient(component: ApplicationComponentImpl): Provider<com.minonia.android.spm.SpmRequestClient> = component.b_provideSpmRequestClient

        @JvmStatic
        fun providePlaylistPathStore(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore> = component.b_providePlaylistPathStore

        @JvmStatic
        fun provideSongGroupsEndpoint(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint> = component.b_provideSongGroupsEndpoint

        @JvmStatic
        fun providePlayNowStore(component: ApplicationComponentImpl): Provider<com.minonia.android.features.music.PlayNowStore> = component.b_providePlayNowStore

        @JvmStatic
        fun providePrivateFolderComponentFactory(component: ApplicationComponentImpl): Provider<com.minonia.android.features.privatefolder.PrivateFolderComponentFactory> = component.b_providePrivateFolderComponentFactory


        @JvmStatic
        fun provideLanguageRegionProvider(component: ApplicationComponentImpl): Provider<com.bridato.syncdrive.android.model.gui.description.LanguageRegionProvider> = component.b_provideLanguageRegionProvider


        @JvmStatic
        fun getRestoreBindingProvider(component: ApplicationComponentImpl): Provider<com.minonia.dependencyimpl.messageminder.MessageMinder> = component.b_getRestoreBinding

    }
}
