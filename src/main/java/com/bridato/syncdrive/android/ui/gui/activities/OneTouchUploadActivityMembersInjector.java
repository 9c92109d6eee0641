/*
 * Fills twenty-four fields of a OneTouchUploadActivity from providers held by this injector.
 * Twenty-two providers are asked for a value with get() each time injectMembers runs, and the
 * results go straight into the activity's fields. The feature-manager and sync-configuration
 * providers are raw dagger.internal.Provider objects and are copied onto the activity as they are.
 * The constructor and the static create method take the same twenty-four providers in the same
 * order and only store them. Each static inject method writes one field and can be used without
 * injectMembers.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.ContentUriProvider;
import com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.workers.DescriptionQueryService;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger;
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;

/**
 * Provider fields are final and set once, so one injector can fill many activities. Each activity
 * gets whatever its providers return at that moment.
 */
public final class OneTouchUploadActivityMembersInjector implements MembersInjector<OneTouchUploadActivity> {
    private final dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider;
    private final dagger.internal.Provider<AppUpdateHandler> appUpdateHandlerProvider;
    private final dagger.internal.Provider<MediaQueryHelper> assetScannerUtilProvider;
    private final dagger.internal.Provider<CursorDescriptionBuilder> descriptionItemBuilderProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    /**
     * Raw dagger.internal.Provider with no type argument: its value type is not fixed here, and
     * this class never calls get() on it.
     */
    private final dagger.internal.Provider featureManagerProviderProvider;
    private final dagger.internal.Provider<AuthTokenStorage> mAuthenticationStorageProvider;
    /**
     * Resolved once per injection. Whether the same helper is returned each time depends on how
     * this provider was built.
     */
    private final dagger.internal.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final dagger.internal.Provider<DataStorage2> mDataStorageProvider;
    private final dagger.internal.Provider<DescriptionQueryService> mFileControllerProvider;
    /**
     * The type is written fully qualified because NativeIntegration is not imported in this file.
     */
    private final dagger.internal.Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> mIntentActivityManagerProvider;
    private final dagger.internal.Provider<ContentUriProvider> mLocalDetailDescriptionFactoryProvider;
    private final dagger.internal.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider;
    private final dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider;
    private final dagger.internal.Provider<PreferenceManager> mPreferenceManagerProvider;
    private final dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider;
    private final dagger.internal.Provider<ToastMaker> mToastFactoryProvider;
    private final dagger.internal.Provider<MediaFileUtils> mediaStoreHelperProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider;
    private final dagger.internal.Provider<ScanPathSourceTagger> scanPathAlbumSourceIdentifierProvider;
    private final dagger.internal.Provider<ScreenshotClassifier> screenshotsIdentifierProvider;
    /**
     * The second raw provider. Like featureManagerProviderProvider, it is copied onto the activity
     * and not resolved.
     */
    private final dagger.internal.Provider syncConfigurationPrefHelperProviderProvider;
    private final dagger.internal.Provider<TermsOfServiceManager> termsOfServicesManagerProvider;
    private final dagger.internal.Provider<CloudAppUploadAction> uploadFileActionHelperProvider;

    /**
     * Only stores the providers. No get() is called, so building the injector creates no
     * dependency.
     */
    public OneTouchUploadActivityMembersInjector(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider, dagger.internal.Provider<AppUpdateHandler> appUpdateHandlerProvider, dagger.internal.Provider<MediaQueryHelper> assetScannerUtilProvider, dagger.internal.Provider<CursorDescriptionBuilder> descriptionItemBuilderProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<AuthTokenStorage> mAuthenticationStorageProvider, dagger.internal.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, dagger.internal.Provider<DataStorage2> mDataStorageProvider, dagger.internal.Provider<DescriptionQueryService> mFileControllerProvider, dagger.internal.Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> mIntentActivityManagerProvider, dagger.internal.Provider<ContentUriProvider> mLocalDetailDescriptionFactoryProvider, dagger.internal.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider, dagger.internal.Provider<PreferenceManager> mPreferenceManagerProvider, dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider, dagger.internal.Provider<ToastMaker> mToastFactoryProvider, dagger.internal.Provider<MediaFileUtils> mediaStoreHelperProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, dagger.internal.Provider<ScanPathSourceTagger> scanPathAlbumSourceIdentifierProvider, dagger.internal.Provider<ScreenshotClassifier> screenshotsIdentifierProvider, dagger.internal.Provider syncConfigurationPrefHelperProviderProvider, dagger.internal.Provider<TermsOfServiceManager> termsOfServicesManagerProvider, dagger.internal.Provider<CloudAppUploadAction> uploadFileActionHelperProvider) {
        this.appFeedbackManagerProvider = appFeedbackManagerProvider;
        this.appUpdateHandlerProvider = appUpdateHandlerProvider;
        this.assetScannerUtilProvider = assetScannerUtilProvider;
        this.descriptionItemBuilderProvider = descriptionItemBuilderProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.featureManagerProviderProvider = featureManagerProviderProvider;
        this.mAuthenticationStorageProvider = mAuthenticationStorageProvider;
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mDataStorageProvider = mDataStorageProvider;
        this.mFileControllerProvider = mFileControllerProvider;
        this.mIntentActivityManagerProvider = mIntentActivityManagerProvider;
        this.mLocalDetailDescriptionFactoryProvider = mLocalDetailDescriptionFactoryProvider;
        this.mNabSyncServiceHandlerFactoryProvider = mNabSyncServiceHandlerFactoryProvider;
        this.mNabUiUtilsProvider = mNabUiUtilsProvider;
        this.mPreferenceManagerProvider = mPreferenceManagerProvider;
        this.mPreferencesEndPointProvider = mPreferencesEndPointProvider;
        this.mToastFactoryProvider = mToastFactoryProvider;
        this.mediaStoreHelperProvider = mediaStoreHelperProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.scanPathAlbumSourceIdentifierProvider = scanPathAlbumSourceIdentifierProvider;
        this.screenshotsIdentifierProvider = screenshotsIdentifierProvider;
        this.syncConfigurationPrefHelperProviderProvider = syncConfigurationPrefHelperProviderProvider;
        this.termsOfServicesManagerProvider = termsOfServicesManagerProvider;
        this.uploadFileActionHelperProvider = uploadFileActionHelperProvider;
    }

    /**
     * Does the same as the constructor, argument for argument.
     */
    public static MembersInjector<OneTouchUploadActivity> create(dagger.internal.Provider<AppFeedbackManager> appFeedbackManagerProvider, dagger.internal.Provider<AppUpdateHandler> appUpdateHandlerProvider, dagger.internal.Provider<MediaQueryHelper> assetScannerUtilProvider, dagger.internal.Provider<CursorDescriptionBuilder> descriptionItemBuilderProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<AuthTokenStorage> mAuthenticationStorageProvider, dagger.internal.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, dagger.internal.Provider<DataStorage2> mDataStorageProvider, dagger.internal.Provider<DescriptionQueryService> mFileControllerProvider, dagger.internal.Provider<com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration> mIntentActivityManagerProvider, dagger.internal.Provider<ContentUriProvider> mLocalDetailDescriptionFactoryProvider, dagger.internal.Provider<NabSyncServiceHandlerFactory> mNabSyncServiceHandlerFactoryProvider, dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider, dagger.internal.Provider<PreferenceManager> mPreferenceManagerProvider, dagger.internal.Provider<PreferencesApi> mPreferencesEndPointProvider, dagger.internal.Provider<ToastMaker> mToastFactoryProvider, dagger.internal.Provider<MediaFileUtils> mediaStoreHelperProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, dagger.internal.Provider<ScanPathSourceTagger> scanPathAlbumSourceIdentifierProvider, dagger.internal.Provider<ScreenshotClassifier> screenshotsIdentifierProvider, dagger.internal.Provider syncConfigurationPrefHelperProviderProvider, dagger.internal.Provider<TermsOfServiceManager> termsOfServicesManagerProvider, dagger.internal.Provider<CloudAppUploadAction> uploadFileActionHelperProvider) {
        return new OneTouchUploadActivityMembersInjector(appFeedbackManagerProvider, appUpdateHandlerProvider, assetScannerUtilProvider, descriptionItemBuilderProvider, dialogFactoryProvider, featureManagerProviderProvider, mAuthenticationStorageProvider, mBaseActivityUtilsProvider, mDataStorageProvider, mFileControllerProvider, mIntentActivityManagerProvider, mLocalDetailDescriptionFactoryProvider, mNabSyncServiceHandlerFactoryProvider, mNabUiUtilsProvider, mPreferenceManagerProvider, mPreferencesEndPointProvider, mToastFactoryProvider, mediaStoreHelperProvider, reachabilityProvider, scanPathAlbumSourceIdentifierProvider, screenshotsIdentifierProvider, syncConfigurationPrefHelperProviderProvider, termsOfServicesManagerProvider, uploadFileActionHelperProvider);
    }

    /**
     * Works in alphabetical field order. If any get() throws, the fields before it stay assigned
     * and those after it are left unset.
     */
    @Override
    public void injectMembers(OneTouchUploadActivity instance) {
        injectAppFeedbackManager(instance, appFeedbackManagerProvider.get());
        injectAppUpdateHandler(instance, appUpdateHandlerProvider.get());
        injectAssetScannerUtil(instance, assetScannerUtilProvider.get());
        injectDescriptionItemBuilder(instance, descriptionItemBuilderProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        // The provider object is passed rather than its value, so nothing from it is created
        // during injection.
        injectFeatureManagerProvider(instance, featureManagerProviderProvider);
        injectMAuthenticationStorage(instance, mAuthenticationStorageProvider.get());
        // This get() may build a new ActivityLayoutAndDialogHelper, which, when built by
        // BaseActivityUtilsFactory, needs a Context, an SncConfigManager and a Logger2.
        injectMBaseActivityUtils(instance, mBaseActivityUtilsProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
        injectMFileController(instance, mFileControllerProvider.get());
        injectMIntentActivityManager(instance, mIntentActivityManagerProvider.get());
        injectMLocalDetailDescriptionFactory(instance, mLocalDetailDescriptionFactoryProvider.get());
        injectMNabSyncServiceHandlerFactory(instance, mNabSyncServiceHandlerFactoryProvider.get());
        injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
        injectMPreferenceManager(instance, mPreferenceManagerProvider.get());
        injectMPreferencesEndPoint(instance, mPreferencesEndPointProvider.get());
        injectMToastFactory(instance, mToastFactoryProvider.get());
        injectMediaStoreHelper(instance, mediaStoreHelperProvider.get());
        injectReachability(instance, reachabilityProvider.get());
        injectScanPathAlbumSourceIdentifier(instance, scanPathAlbumSourceIdentifierProvider.get());
        injectScreenshotsIdentifier(instance, screenshotsIdentifierProvider.get());
        // Handed over unresolved, the same way as the feature-manager provider.
        injectSyncConfigurationPrefHelperProvider(instance, syncConfigurationPrefHelperProviderProvider);
        injectTermsOfServicesManager(instance, termsOfServicesManagerProvider.get());
        injectUploadFileActionHelper(instance, uploadFileActionHelperProvider.get());
    }

    public static void injectAppFeedbackManager(OneTouchUploadActivity instance,
            AppFeedbackManager appFeedbackManager) {
        // Writes the field directly, so OneTouchUploadActivity.appFeedbackManager must stay
        // visible to this package. The same holds for every setter below.
        instance.appFeedbackManager = appFeedbackManager;
    }

    public static void injectAppUpdateHandler(OneTouchUploadActivity instance,
            AppUpdateHandler appUpdateHandler) {
        // Stores the AppUpdateHandler as given. A null from the provider is stored without
        // complaint, and a later call replaces the value.
        instance.appUpdateHandler = appUpdateHandler;
    }

    public static void injectAssetScannerUtil(OneTouchUploadActivity instance,
            MediaQueryHelper assetScannerUtil) {
        // A MediaQueryHelper is stored in the field named assetScannerUtil, so trace it by type
        // rather than by name.
        instance.assetScannerUtil = assetScannerUtil;
    }

    public static void injectDescriptionItemBuilder(OneTouchUploadActivity instance,
            CursorDescriptionBuilder descriptionItemBuilder) {
        // The CursorDescriptionBuilder is stored in descriptionItemBuilder. It is separate from
        // the ContentUriProvider that injectMLocalDetailDescriptionFactory sets.
        instance.descriptionItemBuilder = descriptionItemBuilder;
    }

    public static void injectDialogFactory(OneTouchUploadActivity instance,
            DialogFactory dialogFactory) {
        // RenameStoryActivityMembersInjector injects the same DialogFactory type into a field of
        // the same name on its activity.
        instance.dialogFactory = dialogFactory;
    }

    /**
     * The provider is kept as a dagger.internal.Provider and is not resolved here, so the value is
     * obtained later when the activity calls it.
     */
    public static void injectFeatureManagerProvider(OneTouchUploadActivity instance,
            dagger.internal.Provider featureManagerProvider) {
        // The parameter is a raw type, so a provider of any value type compiles here, and a wrong
        // value type is not caught at this point.
        instance.featureManagerProvider = featureManagerProvider;
    }

    public static void injectMAuthenticationStorage(OneTouchUploadActivity instance,
            AuthTokenStorage mAuthenticationStorage) {
        // The AuthTokenStorage is stored in mAuthenticationStorage, another field whose name does
        // not follow its type.
        instance.mAuthenticationStorage = mAuthenticationStorage;
    }

    /**
     * ActivityLayoutAndDialogHelper is the same type that BaseActivityUtilsFactory builds in mode 0.
     */
    public static void injectMBaseActivityUtils(OneTouchUploadActivity instance,
            ActivityLayoutAndDialogHelper mBaseActivityUtils) {
        // Assigned as given, with no null check.
        instance.mBaseActivityUtils = mBaseActivityUtils;
    }

    public static void injectMDataStorage(OneTouchUploadActivity instance,
            DataStorage2 mDataStorage) {
        // Receives the DataStorage2 that mDataStorageProvider returned during this injectMembers
        // call.
        instance.mDataStorage = mDataStorage;
    }

    public static void injectMFileController(OneTouchUploadActivity instance,
            DescriptionQueryService mFileController) {
        // A DescriptionQueryService is stored in the field named mFileController.
        instance.mFileController = mFileController;
    }

    public static void injectMIntentActivityManager(OneTouchUploadActivity instance,
            com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration mIntentActivityManager) {
        // Takes the NativeIntegration type from the model.gui.nativeintegration package, spelled
        // out in full because it is not imported.
        instance.mIntentActivityManager = mIntentActivityManager;
    }

    public static void injectMLocalDetailDescriptionFactory(OneTouchUploadActivity instance,
            ContentUriProvider mLocalDetailDescriptionFactory) {
        // The ContentUriProvider is stored in mLocalDetailDescriptionFactory.
        instance.mLocalDetailDescriptionFactory = mLocalDetailDescriptionFactory;
    }

    public static void injectMNabSyncServiceHandlerFactory(OneTouchUploadActivity instance,
            NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory) {
        // Stores the NabSyncServiceHandlerFactory instance itself, not a provider of it.
        instance.mNabSyncServiceHandlerFactory = mNabSyncServiceHandlerFactory;
    }

    public static void injectMNabUiUtils(OneTouchUploadActivity instance, NabUiUtils mNabUiUtils) {
        // Sets the NabUiUtils that injectMembers resolved just before.
        instance.mNabUiUtils = mNabUiUtils;
    }

    public static void injectMPreferenceManager(OneTouchUploadActivity instance,
            PreferenceManager mPreferenceManager) {
        // PreferenceManager here is the class imported from the model.util package, not the
        // Android platform class of the same simple name.
        instance.mPreferenceManager = mPreferenceManager;
    }

    public static void injectMPreferencesEndPoint(OneTouchUploadActivity instance,
            PreferencesApi mPreferencesEndPoint) {
        // PreferencesApi is stored in mPreferencesEndPoint. PlayNowActivityMembersInjector sets a
        // field with the same name and type on its activity.
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    public static void injectMToastFactory(OneTouchUploadActivity instance,
            ToastMaker mToastFactory) {
        // A ToastMaker is stored in the field named mToastFactory.
        instance.mToastFactory = mToastFactory;
    }

    /**
     * The field mediaStoreHelper holds the media-store helper MediaFileUtils.
     */
    public static void injectMediaStoreHelper(OneTouchUploadActivity instance,
            MediaFileUtils mediaStoreHelper) {
        // Resolved again on every injectMembers call, just before the reachability monitor.
        instance.mediaStoreHelper = mediaStoreHelper;
    }

    public static void injectReachability(OneTouchUploadActivity instance,
            ReachabilityMonitor reachability) {
        // BaseActivityMembersInjector sets a ReachabilityMonitor field of the same name on
        // BaseActivity.
        instance.reachability = reachability;
    }

    public static void injectScanPathAlbumSourceIdentifier(OneTouchUploadActivity instance,
            ScanPathSourceTagger scanPathAlbumSourceIdentifier) {
        // The ScanPathSourceTagger is stored in scanPathAlbumSourceIdentifier.
        instance.scanPathAlbumSourceIdentifier = scanPathAlbumSourceIdentifier;
    }

    public static void injectScreenshotsIdentifier(OneTouchUploadActivity instance,
            ScreenshotClassifier screenshotsIdentifier) {
        // The ScreenshotClassifier is stored in screenshotsIdentifier.
        instance.screenshotsIdentifier = screenshotsIdentifier;
    }

    /**
     * Stored unresolved as a dagger.internal.Provider, the same wrapper type BaseActivityUtilsFactory
     * receives.
     */
    public static void injectSyncConfigurationPrefHelperProvider(OneTouchUploadActivity instance,
            dagger.internal.Provider syncConfigurationPrefHelperProvider) {
        // As with injectFeatureManagerProvider, the parameter is raw, so its value type is not
        // checked here.
        instance.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
    }

    public static void injectTermsOfServicesManager(OneTouchUploadActivity instance,
            TermsOfServiceManager termsOfServicesManager) {
        // Stores the TermsOfServiceManager resolved during injectMembers.
        instance.termsOfServicesManager = termsOfServicesManager;
    }

    public static void injectUploadFileActionHelper(OneTouchUploadActivity instance,
            CloudAppUploadAction uploadFileActionHelper) {
        // The CloudAppUploadAction is stored in uploadFileActionHelper, the last field that
        // injectMembers fills.
        instance.uploadFileActionHelper = uploadFileActionHelper;
    }
}
