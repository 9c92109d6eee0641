/*
 * Builds objects that need injected collaborators but are created on demand: a MediaSyncTask and a
 * ScreenshotsFileAction. Both constructors store nine providers in untyped fields. Each create
 * method calls get on them at build time, so every new object receives whatever the providers hand
 * out at that moment. The two create methods read the same field as different types; for example,
 * createMediaSyncTask reads stateController as a SyncStateController, while
 * createScreenshotsFileAction reads it as an AtpAuthSession.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.app.Activity;

import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;

import java.util.List;

/**
 * This class' sole purpose is to instantiate and provide dependency injections to
 * an Object that is not directly instantiated by dagger
 */
public final class SyncActionFactory {

    /**
     * Raw provider fields, so the type each one yields is fixed only by the cast where it is read
     * in the two create methods.
     */
    private final dagger.internal.Provider config;
    private final javax.inject.Provider analytics;
    private final dagger.internal.Provider stateController;
    private final dagger.internal.Provider uploadTaskProvider;
    private final javax.inject.Provider syncState;
    private final javax.inject.Provider logger;
    private final dagger.internal.Provider dvApiFactory;
    private final javax.inject.Provider featureProvider;
    private final javax.inject.Provider featureChecker;

    /**
     * Takes each dependency as a provider, so instances are fetched each time an object is created
     * rather than once at construction.
     */
    public SyncActionFactory(javax.inject.Provider logger, javax.inject.Provider syncState, dagger.internal.Provider stateController, dagger.internal.Provider config, dagger.internal.Provider uploadTaskProvider, javax.inject.Provider analytics, dagger.internal.Provider dvApiFactory, javax.inject.Provider featureProvider, javax.inject.Provider featureChecker, DispatcherProviderFactory dispatcherProviderFactory) {
        this.config = config;
        this.dvApiFactory = dvApiFactory;
        this.analytics = analytics;
        this.uploadTaskProvider = uploadTaskProvider;
        this.logger = logger;
        this.syncState = syncState;
        this.stateController = stateController;
        this.featureProvider = featureProvider;
        this.featureChecker = featureChecker;
    }

    /**
     * Alternative wiring in which featureChecker is a ServiceFactory and dvApiFactory is the DvApi
     * module factory, the types that createScreenshotsFileAction casts them to.
     */
    public SyncActionFactory(javax.inject.Provider logger, dagger.internal.Provider stateController, javax.inject.Provider syncState, dagger.internal.Provider config, ServiceFactory featureChecker, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory, javax.inject.Provider analytics, javax.inject.Provider featureProvider, dagger.internal.Provider uploadTaskProvider) {
        this.logger = logger;
        this.stateController = stateController;
        this.syncState = syncState;
        this.config = config;
        this.featureChecker = featureChecker;
        this.dvApiFactory = dvApiFactory;
        this.analytics = analytics;
        this.featureProvider = featureProvider;
        this.uploadTaskProvider = uploadTaskProvider;
    }

    /**
     * Fetches one instance from each provider per call and builds a new MediaSyncTask.
     * syncBackUpManager, backup, isManuallyStarted, wifi and start go to the MediaSyncTask
     * constructor in its own parameter order, between the injected dependencies.
     */
    public MediaSyncTask createMediaSyncTask(SyncBackUpManager syncBackUpManager, boolean backup, boolean interval, boolean isManuallyStarted, boolean wifi, boolean start) {
        Logger2 logger = (Logger2) this.logger.get();
        SyncState syncState = (SyncState) this.syncState.get();
        SyncStateController stateController = (SyncStateController) this.stateController.get();
        SncConfigManager config = (SncConfigManager) this.config.get();
        UploadTaskProvider uploadTaskProvider = (UploadTaskProvider) this.uploadTaskProvider.get();
        BackupAnalytics backupAnalytics = (BackupAnalytics) this.analytics.get();
        // dvApiFactory is read through the dagger Provider interface here and yields the
        // SyncConfigurationPrefHelper that the task uses for sync settings.
        SyncConfigurationPrefHelper pref = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.dvApiFactory).get();
        RcsFeatureChecker rcsFeatureChecker = (RcsFeatureChecker) this.featureProvider.get();
        FeatureChecker featureChecker = (FeatureChecker) this.featureChecker.get();
        // A fresh DispatcherProvider is created for each task rather than taken from a provider.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();

        return new MediaSyncTask(syncBackUpManager, logger, syncState, backup, stateController, config, uploadTaskProvider, isManuallyStarted, backupAnalytics, pref, rcsFeatureChecker, wifi, start, featureChecker, dispatcherProvider);
    }

    /**
     * Builds a ScreenshotsFileAction for the given activity, category and paths. It reads the same
     * fields as createMediaSyncTask but casts them to the screenshot action's dependencies.
     */
    public ScreenshotsFileAction createScreenshotsFileAction(Activity activity, int category, List paths) {
        com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger) this.logger.get();
        AtpAuthSession atpAuthSession = (AtpAuthSession) this.stateController.get();
        DialogFactory dialogFactory = (DialogFactory) this.syncState.get();
        AppConfig config = (AppConfig) this.config.get();
        // featureChecker is read through ServiceFactory here and yields the RequestBuilder.
        RequestBuilder requestBuilder = (RequestBuilder) ((ServiceFactory) this.featureChecker).get();
        // Unlike the other fields, dvApiFactory is passed as the factory object itself, not as an
        // instance fetched through get.
        return new ScreenshotsFileAction(
                logger,
                atpAuthSession,
                dialogFactory,
                config,
                requestBuilder,
                (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.dvApiFactory,
                (UriStringBuilder) this.analytics.get(),
                (PreferenceManager) this.featureProvider.get(),
                (AnalyticsService) this.uploadTaskProvider.get(),
                activity,
                category,
                paths);
    }
}
