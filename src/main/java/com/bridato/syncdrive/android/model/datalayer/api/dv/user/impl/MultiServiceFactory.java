/*
 * Builds one of six objects on demand, picked by id: 0 a RepositoryDataSource, 1 a
 * PermissionStatusTracker, 2 a LoggingSession, 3 a ScreenshotsProcessingTask, 4 a TelephonyState,
 * and any other value a PrivateFolderDownloader. Three constructors fix the id at 1, 0 or 3. The
 * remaining constructor takes the id as an argument and is the only way to reach ids 2, 4 and the
 * default branch. All constructors fill the same six fields, whose contents depend on the id, and
 * each branch casts them back to match; every get() call returns a new instance.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.BaseRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.UserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.minonia.android.analytics.PermissionStatusTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.applogs.LoggingSession;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.features.screenshotsalbum.ScreenshotsProcessingTask;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.PrivateFolderDownloader;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.content.IntentFilterFactory;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.Map;

import javax.inject.Provider;

/**
 * Switching provider: {@link #id} selects which object {@link #get()} builds.
 */
public final class MultiServiceFactory implements dagger.internal.Factory {
    /**
     * Set once per instance. Only the constructor that takes an explicit id can produce a value
     * other than 0, 1 or 3.
     */
    public final int id;
    /**
     * Field meaning depends on the id. For id 0, fifthProvider holds a UserRequestBuilderFactory;
     * for id 3, sixthProvider holds a SaltConfigFactory.
     */
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider sixthProvider;

    /**
     * Accepts any int. Example: passing 4 makes get() build a TelephonyState, which then requires
     * fourthProvider to be a MiscProviderFactory. Passing 7 or -1 falls to the default branch and
     * builds a PrivateFolderDownloader, which requires fifthProvider to be a
     * ThumbnailProviderFactory2 and sixthProvider a PrivateFolderComponentFactory.
     */
    public MultiServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Id 1: the first three arguments are dagger providers, which the PermissionStatusTracker
     * branch casts back to before calling get().
     */
    public MultiServiceFactory(dagger.internal.Provider thirdProvider, dagger.internal.Provider fourthProvider,
            dagger.internal.Provider fifthProvider, Provider firstProvider, Provider secondProvider, Provider sixthProvider) {
        this.id = 1;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Id 0: fifthProvider is a UserRequestBuilderFactory and sixthProvider a DV API factory. The
     * RepositoryDataSource branch resolves the former and passes the latter on unresolved.
     */
    public MultiServiceFactory(Provider firstProvider, dagger.internal.Provider thirdProvider,
            UserRequestBuilderFactory fifthProvider, dagger.internal.Provider fourthProvider,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory sixthProvider, Provider secondProvider) {
        this.id = 0;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.fifthProvider = fifthProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Id 3: sixthProvider is a SaltConfigFactory, and its get() yields the StickyAlbumApi used by
     * the screenshots task.
     */
    public MultiServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
            Provider fourthProvider, Provider fifthProvider, SaltConfigFactory sixthProvider,
            DispatcherProviderFactory coroutineContextProviderFactory) {
        this.id = 3;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        // A ClassCastException in any branch means a constructor stored a different type than that
        // branch expects.
        switch (this.id) {
            case 0:
                {
                    Logger2 log = (Logger2) this.firstProvider.get();
                    AtpAuthSession authSession = (AtpAuthSession) ((dagger.internal.Provider) this.thirdProvider).get();
                    BaseRequestBuilder requestBuilder = (BaseRequestBuilder) ((UserRequestBuilderFactory) this.fifthProvider)
                            .get();
                    SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) this.fourthProvider).get();
                    // secondProvider supplies a raw Map, so its key and value types are not
                    // checked here.
                    Map map = (Map) this.secondProvider.get();
                    // The DV API factory is handed over as the factory itself, leaving
                    // RepositoryDataSource to resolve it when needed.
                    return new RepositoryDataSource(log, authSession, requestBuilder, configManager,
                            (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.sixthProvider, map);
                }
            case 1:
                {
                    // The casts to dagger.internal.Provider match the types the id 1 constructor
                    // took. All six providers are resolved before the tracker is constructed.
                    PermissionRequestManager permissionRequestManager = (PermissionRequestManager) ((dagger.internal.Provider) this.thirdProvider)
                            .get();
                    AppConfig analyticsConfiguration = (AppConfig) ((dagger.internal.Provider) this.fourthProvider)
                            .get();
                    AnalyticsService analyticsApi = (AnalyticsService) ((dagger.internal.Provider) this.fifthProvider).get();
                    Logger2 log = (Logger2) this.firstProvider.get();
                    Context context = (Context) this.secondProvider.get();
                    SdkVersion sdkVersion = (SdkVersion) this.sixthProvider.get();
                    return new PermissionStatusTracker(permissionRequestManager, analyticsConfiguration, analyticsApi, log,
                            context, sdkVersion);
                }
            case 2:
                {
                    // Case 2 resolves all six fields as plain providers, in the order the
                    // LoggingSession constructor takes them.
                    Context context = (Context) this.firstProvider.get();
                    Logger2 log = (Logger2) this.secondProvider.get();
                    AlarmManager alarmManager = (AlarmManager) this.thirdProvider.get();
                    IntentFactory contentUtils = (IntentFactory) this.fourthProvider.get();
                    AppWrapper appHelper = (AppWrapper) this.fifthProvider.get();
                    PreferenceManager preferenceManager = (PreferenceManager) this.sixthProvider.get();
                    return new LoggingSession(context, log, alarmManager, contentUtils, appHelper, preferenceManager);
                }
            case 3:
                {
                    Logger2 log = (Logger2) this.firstProvider.get();
                    Context context = (Context) this.secondProvider.get();
                    VaultDatabaseHelper clientSyncProviderHelper = (VaultDatabaseHelper) this.thirdProvider.get();
                    PreferenceManager preferenceManager = (PreferenceManager) this.fourthProvider.get();
                    ClientSyncItemSourceBase itemSource = (ClientSyncItemSourceBase) this.fifthProvider.get();
                    // sixthProvider is cast back to the SaltConfigFactory that the id 3
                    // constructor stored.
                    StickyAlbumApi stickyAlbumApi = (StickyAlbumApi) ((SaltConfigFactory) this.sixthProvider).get();
                    // Each call makes a new DispatcherProvider directly instead of taking one from
                    // a field.
                    DispatcherProvider contextProvider = new DispatcherProvider();
                    return new ScreenshotsProcessingTask(log, context, clientSyncProviderHelper, preferenceManager,
                            itemSource, stickyAlbumApi, contextProvider);
                }
            case 4:
                {
                    Context context = (Context) this.firstProvider.get();
                    Logger log = (Logger) this.secondProvider.get();
                    TelephonyManager telephonyManager = (TelephonyManager) this.thirdProvider.get();
                    // fourthProvider must be a MiscProviderFactory here, and its get() supplies
                    // the Looper.
                    Looper looper = (Looper) ((MiscProviderFactory) this.fourthProvider).get();
                    IntentFilterFactory contentHelper = (IntentFilterFactory) this.fifthProvider.get();
                    SdkVersion sdkVersion = (SdkVersion) this.sixthProvider.get();
                    return new TelephonyState(context, log, telephonyManager, looper, contentHelper, sdkVersion);
                }
            // Reached for any id outside 0 through 4, which only the explicit-id constructor can
            // produce.
            default:
                {
                    Logger2 log = (Logger2) this.firstProvider.get();
                    DataStorage dataStorage = (DataStorage) this.secondProvider.get();
                    DownloadDescriptionItemHolder itemHolder = (DownloadDescriptionItemHolder) this.thirdProvider.get();
                    MediaTypeResolver mediaTypeResolver = (MediaTypeResolver) this.fourthProvider.get();
                    ThumbnailCacheManager thumbnailCacheManager = (ThumbnailCacheManager) ((ThumbnailProviderFactory2) this.fifthProvider)
                            .get();
                    // sixthProvider itself, not a value from it, is passed as the
                    // PrivateFolderComponentFactory.
                    return new PrivateFolderDownloader(log, dataStorage, itemHolder, mediaTypeResolver,
                            thumbnailCacheManager, (PrivateFolderComponentFactory) this.sixthProvider);
                }
        }
    }
}
