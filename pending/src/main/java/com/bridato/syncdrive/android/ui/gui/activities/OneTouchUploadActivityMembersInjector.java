package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.store.ContextDataStore;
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
import com.minonia.android.tos.TermsOfService2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;

/**
 * Static setters that assign each dependency directly to an OneTouchUploadActivity field. No
 * validation is done, and calling a setter again overwrites the previous value.
 */
public final class OneTouchUploadActivityMembersInjector implements MembersInjector<OneTouchUploadActivity> {

    public static void injectAppFeedbackManager(OneTouchUploadActivity instance,
            AppFeedbackManager appFeedbackManager) {
        instance.appFeedbackManager = appFeedbackManager;
    }

    public static void injectAppUpdateHandler(OneTouchUploadActivity instance,
            AppUpdateHandler appUpdateHandler) {
        instance.appUpdateHandler = appUpdateHandler;
    }

    public static void injectAssetScannerUtil(OneTouchUploadActivity instance,
            MediaQueryHelper assetScannerUtil) {
        instance.assetScannerUtil = assetScannerUtil;
    }

    public static void injectDescriptionItemBuilder(OneTouchUploadActivity instance,
            CursorDescriptionBuilder descriptionItemBuilder) {
        instance.descriptionItemBuilder = descriptionItemBuilder;
    }

    public static void injectDialogFactory(OneTouchUploadActivity instance,
            DialogFactory dialogFactory) {
        instance.dialogFactory = dialogFactory;
    }

    /**
     * The provider is kept as a dagger.internal.Provider and is not resolved here, so the value is
     * obtained later when the activity calls it.
     */
    public static void injectFeatureManagerProvider(OneTouchUploadActivity instance,
            dagger.internal.Provider featureManagerProvider) {
        instance.featureManagerProvider = featureManagerProvider;
    }

    public static void injectMAuthenticationStorage(OneTouchUploadActivity instance,
            AuthTokenStorage mAuthenticationStorage) {
        instance.mAuthenticationStorage = mAuthenticationStorage;
    }

    /**
     * BaseActivityUtils is the same type that BaseActivityUtilsFactory builds in mode 0.
     */
    public static void injectMBaseActivityUtils(OneTouchUploadActivity instance,
            BaseActivityUtils mBaseActivityUtils) {
        instance.mBaseActivityUtils = mBaseActivityUtils;
    }

    public static void injectMDataStorage(OneTouchUploadActivity instance,
            DataStorage2 mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    /**
     * The field name mFileController holds a DescriptionQueryService; the name does not match the
     * type.
     */
    public static void injectMFileController(OneTouchUploadActivity instance,
            DescriptionQueryService mFileController) {
        instance.mFileController = mFileController;
    }

    /**
     * The fully qualified type name is written out in the signature, so no import is needed for
     * NativeIntegration.
     */
    public static void injectMIntentActivityManager(OneTouchUploadActivity instance,
            com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration mIntentActivityManager) {
        instance.mIntentActivityManager = mIntentActivityManager;
    }

    /**
     * The field name mLocalDetailDescriptionFactory holds a ContentUriProvider; the name does not
     * match the type.
     */
    public static void injectMLocalDetailDescriptionFactory(OneTouchUploadActivity instance,
            ContentUriProvider mLocalDetailDescriptionFactory) {
        instance.mLocalDetailDescriptionFactory = mLocalDetailDescriptionFactory;
    }

    public static void injectMNabSyncServiceHandlerFactory(OneTouchUploadActivity instance,
            NabSyncServiceHandlerFactory mNabSyncServiceHandlerFactory) {
        instance.mNabSyncServiceHandlerFactory = mNabSyncServiceHandlerFactory;
    }

    public static void injectMNabUiUtils(OneTouchUploadActivity instance, NabUiUtils mNabUiUtils) {
        instance.mNabUiUtils = mNabUiUtils;
    }

    public static void injectMPreferenceManager(OneTouchUploadActivity instance,
            PreferenceManager mPreferenceManager) {
        instance.mPreferenceManager = mPreferenceManager;
    }

    public static void injectMPreferencesEndPoint(OneTouchUploadActivity instance,
            PreferencesApi mPreferencesEndPoint) {
        instance.mPreferencesEndPoint = mPreferencesEndPoint;
    }

    public static void injectMToastFactory(OneTouchUploadActivity instance,
            ToastMaker mToastFactory) {
        instance.mToastFactory = mToastFactory;
    }

    /**
     * The field name mediaStoreHelper holds a ContextDataStore; the name does not match the type.
     */
    public static void injectMediaStoreHelper(OneTouchUploadActivity instance,
            ContextDataStore mediaStoreHelper) {
        instance.mediaStoreHelper = mediaStoreHelper;
    }

    public static void injectReachability(OneTouchUploadActivity instance,
            ReachabilityMonitor reachability) {
        instance.reachability = reachability;
    }

    public static void injectScanPathAlbumSourceIdentifier(OneTouchUploadActivity instance,
            ScanPathSourceTagger scanPathAlbumSourceIdentifier) {
        instance.scanPathAlbumSourceIdentifier = scanPathAlbumSourceIdentifier;
    }

    public static void injectScreenshotsIdentifier(OneTouchUploadActivity instance,
            ScreenshotClassifier screenshotsIdentifier) {
        instance.screenshotsIdentifier = screenshotsIdentifier;
    }

    /**
     * Stored unresolved as a dagger.internal.Provider, the same wrapper type BaseActivityUtilsFactory
     * receives.
     */
    public static void injectSyncConfigurationPrefHelperProvider(OneTouchUploadActivity instance,
            dagger.internal.Provider syncConfigurationPrefHelperProvider) {
        instance.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
    }

    public static void injectTermsOfServicesManager(OneTouchUploadActivity instance,
            TermsOfService2 termsOfServicesManager) {
        instance.termsOfServicesManager = termsOfServicesManager;
    }

    public static void injectUploadFileActionHelper(OneTouchUploadActivity instance,
            CloudAppUploadAction uploadFileActionHelper) {
        instance.uploadFileActionHelper = uploadFileActionHelper;
    }
}
