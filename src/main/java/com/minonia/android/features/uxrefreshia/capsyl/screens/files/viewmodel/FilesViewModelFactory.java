/*
 * Builds a FilesViewModel for a caller-supplied list of item ids by pulling each dependency from
 * the stored providers and adding a freshly constructed DispatcherProvider. The constructor only
 * stores providers, and no provider is queried until createViewModel runs. Every later call
 * queries all of them again and returns a new view model. Several providers are typed as
 * ApplicationInstanceProvider, AnalyticsProvider or SipServiceFactory, and their results are cast
 * to the concrete types FilesViewModel needs. FilesViewModelAssistedFactory reaches this class
 * through createViewModel.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel;

import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.localcontent.upload.UploadStatusStorage;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FilesModel;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource;
import com.minonia.android.features.uxrefreshia.util.LastSortStore;
import com.minonia.android.util.Log;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.List;

import javax.inject.Provider;

public final class FilesViewModelFactory {
    /**
     * These fields hold providers rather than instances, so dependencies are fetched again, or
     * taken from whatever the provider keeps, on each createViewModel call.
     */
    private final Provider<FilesModel> modelProvider;
    private final Provider<LastSortStore> featureUtilProvider;
    private final Provider<FormatUtils> utilProvider;
    private final Provider<Log> loggerProvider;
    private final Provider<IntentFactory> contextProvider;
    private final ApplicationInstanceProvider syncProvider;
    private final AnalyticsProvider filesBundleProvider;
    private final ApplicationInstanceProvider itemProvider;
    private final SipServiceFactory storageProvider;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<ResourceFormatter> commonUtilProvider;
    private final Provider<NetWrapper> networkProvider;
    private final Provider<DescriptionIntentFactory> visitorProvider;
    private final Provider<UploadStatusStorage> uploadStatusProvider;
    private final Provider<FeatureManager> configurationProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;

    /**
     * Raw Provider arguments are stored in typed fields through an unchecked assignment, so a
     * provider of the wrong type is not caught here. It fails with a ClassCastException when
     * createViewModel reads it.
     */
    public FilesViewModelFactory(
            Provider<FilesModel> modelProvider,
            Provider featureUtilProvider,
            Provider utilProvider,
            Provider loggerProvider,
            Provider contextProvider,
            ApplicationInstanceProvider syncProvider,
            AnalyticsProvider filesBundleProvider,
            ApplicationInstanceProvider itemProvider,
            SipServiceFactory storageProvider,
            Provider packageManagerProvider,
            DispatcherProviderFactory dispatcherProviderProvider,
            Provider commonUtilProvider,
            Provider networkProvider,
            Provider visitorProvider,
            Provider uploadStatusProvider,
            Provider configurationProvider,
            Provider activityLauncherProvider) {
        this.modelProvider = modelProvider;
        this.featureUtilProvider = featureUtilProvider;
        this.utilProvider = utilProvider;
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.syncProvider = syncProvider;
        this.filesBundleProvider = filesBundleProvider;
        this.itemProvider = itemProvider;
        this.storageProvider = storageProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.commonUtilProvider = commonUtilProvider;
        this.networkProvider = networkProvider;
        this.visitorProvider = visitorProvider;
        this.uploadStatusProvider = uploadStatusProvider;
        this.configurationProvider = configurationProvider;
        this.activityLauncherProvider = activityLauncherProvider;
    }

    /**
     * Every dependency is resolved into a local variable before the constructor call, in the order
     * listed, so an exception from any provider stops the build before a FilesViewModel exists.
     * The id list is the only argument from the caller and goes in first, unchanged; a null or
     * empty list is not checked here.
     */
    public final FilesViewModel createViewModel(List<Long> itemIdsArray) {
        FilesModel model = (FilesModel) this.modelProvider.get();
        LastSortStore featureUtil = this.featureUtilProvider.get();
        FormatUtils util = this.utilProvider.get();
        Log logger = this.loggerProvider.get();
        IntentFactory context = this.contextProvider.get();
        // This cast and the three after it rely on the providers producing exactly these types;
        // any other type throws ClassCastException at that line.
        SyncRequestHandler.SyncRequestHandlerFactory syncFactory = (SyncRequestHandler.SyncRequestHandlerFactory) this.syncProvider.get();
        FilesAnalyticsTracker analyticsTracker = (FilesAnalyticsTracker) this.filesBundleProvider.get();
        FolderItemPagingSource.Factory pagingSourceFactory = (FolderItemPagingSource.Factory) this.itemProvider.get();
        FileUriIntentFactory storageHelper = (FileUriIntentFactory) this.storageProvider.get();
        PackageManager packageManager = this.packageManagerProvider.get();
        // The DispatcherProvider is constructed directly, so each view model gets its own
        // instance.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        ResourceFormatter commonUtil = this.commonUtilProvider.get();
        NetWrapper network = this.networkProvider.get();
        DescriptionIntentFactory visitorHelper = this.visitorProvider.get();
        UploadStatusStorage uploadStatusStorage = this.uploadStatusProvider.get();
        FeatureManager configuration = this.configurationProvider.get();
        ActivityLauncher activityLauncher = this.activityLauncherProvider.get();
        // Arguments are matched by position to the FilesViewModel constructor, so any change to
        // that signature must be mirrored in this order.
        return new FilesViewModel(itemIdsArray, model, featureUtil, util, logger, context, syncFactory, analyticsTracker,
                pagingSourceFactory, storageHelper, packageManager, dispatcherProvider, commonUtil, network, visitorHelper,
                uploadStatusStorage, configuration, activityLauncher);
    }
}
