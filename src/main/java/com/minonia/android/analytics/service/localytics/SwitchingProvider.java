/*
 * Produces one dependency on each get() call, picked by the providerId fixed at construction. Most
 * ids hand back the wrapped factory's value after a cast. Id 6 reads a system service, 13 builds a
 * WorkManager configuration, and 14, 15 and 16 wrap the factory's value in a new object. Any id
 * outside 0 to 16 falls to the default branch, which returns the upload queue DAO. Every branch
 * casts the wrapped factory, so its runtime type must match what its id expects.
 */
package com.minonia.android.analytics.service.localytics;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.bridato.syncdrive.android.model.configuration.ModuleFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.DvServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryDataSource;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.TransportServicesFactory;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ConfigAwareRepositories;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ServiceFactory;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.actions.factories.UploadQueueDatabaseProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.appconfigs.AppConfigDependencyFactory;
import com.minonia.android.appconfigs.AppConfigFactory;
import com.minonia.android.assetscanner.integration.dependencyimpl.AssetScannerDependencies;
import com.minonia.android.authentication.atp.AtpConfigProvider;
import com.minonia.android.contentcleanup.tasks.DeleteTaskImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.battery.BatterySettingsLauncher;
import com.minonia.android.features.contentcleanup.deeplink.ContentCleanUpDeepLinkFactory;
import com.minonia.android.features.contentcleanup.deeplink.ContentCleanUpDeepLinkPolicy;
import com.minonia.android.features.genius.FeatureProviderFactory;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.music.ServiceProviderFactory;
import com.minonia.android.features.permissions.PermissionFlowController;
import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.features.privatefolder.PrivateFolderSettingOptionsProvider;
import com.minonia.android.features.uxrefreshia.capsyl.models.LogViewModel;
import com.minonia.android.search.ui.db.SearchDatabase;
import com.minonia.android.search.ui.manager.SearchCleanManagerImpl;
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi;
import com.minonia.android.stickyalbum.view.tile.ScreenshotAlbumTile;
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkBackUpWorker;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.UploadQueueDatabase;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao;

/**
 * Dagger provider whose providerId selects the binding that is created.
 */
public final class SwitchingProvider implements dagger.internal.Factory {
    /**
     * Source for the selected branch. Its runtime type must be the one that branch casts to, or
     * get() throws ClassCastException.
     */
    private final dagger.internal.Factory factory;

    public final int providerId;

    public SwitchingProvider(dagger.internal.Factory factory, int providerId) {
        // Stores the id and factory as given, and nothing here checks that the id fits the
        // factory's type.
        this.providerId = providerId;
        this.factory = factory;
    }
    public SwitchingProvider(Object factory, dagger.internal.Factory factory1, int providerId) {
        this.providerId = providerId;
        this.factory = factory1;
    }
    /**
     * Fixes providerId at 15, so get() builds a SearchCleanManagerImpl from this DvServiceFactory.
     */
    public SwitchingProvider(DvServiceFactory factory, DispatcherProviderFactory factory1) {
        this.providerId = 15;
        this.factory = factory;
    }

    @Override
    public Object get() {
        switch(providerId) {
            case 0:
                // Ids 0 to 5 and 7 to 12 return the factory's value unchanged apart from the cast,
                // and a result of another type throws ClassCastException.
                return (AbTestingAnalytics) ((PreferencesProviderFactory) (factory)).get();
            case 1:
                return (AtpConfigProvider) ((SwitchingServiceFactory) (factory)).get();
            case 2:
                return (DeleteTaskImpl) ((AppConfigDependencyFactory) (factory)).get();
            case 3:
                return (RepositoryDataSource) ((MultiServiceFactory) (factory)).get();
            case 4:
                return (FileDownloadController) ((SwitchingServiceFactory) (factory)).get();
            case 5:
                return (ConfigAwareRepositories) ((ServiceFactory) (factory)).get();
            case 6: {
                // The application comes from the provider, and the WifiManager is looked up under
                // "wifi", the value of Context.WIFI_SERVICE.
                WifiManager wifi = (WifiManager) ((Application) ((ApplicationInstanceProvider) factory).get()).getSystemService("wifi");
                // The lookup result is passed through checkProvidesNotNull before it is returned.
                ImageEditorUtils.checkProvidesNotNull(wifi);
                return wifi;
            }
            case 7:
                return (AssetScannerDependencies) ((AppConfigFactory) (factory)).get();
            case 8:
                return (CloudSdkBackUpWorker) ((ServiceProviderFactory) (factory)).get();
            case 9:
                return (ContentCleanUpDeepLinkPolicy) ((ContentCleanUpDeepLinkFactory) (factory)).get();
            case 10:
                return (LogViewModel) ((com.bridato.syncdrive.android.model.gui.description.SwitchingProvider) (factory)).get();
            case 11:
                return (BatterySettingsLauncher) ((TransportServicesFactory) (factory)).get();
            case 12:
                return (PermissionFlowController) ((FeatureProviderFactory) (factory)).get();
            case 13: {
                ((ApplicationInstanceProvider) factory).get();
                boolean booleanValue = Boolean.FALSE;
                // Builds a WorkManager Configuration with the builder's default settings.
                androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
                if (booleanValue) {
                    builder.setMinimumLoggingLevel(android.util.Log.DEBUG);
                }
                return builder.build();
            }
            case 14: {
                // Ids 14 and 16 wrap the factory's value in a new object on every call, so
                // separate get() calls never share that wrapper.
                PrivateFolderManager manager = (PrivateFolderManager) ((ModuleFactory) factory).get();
                return new PrivateFolderSettingOptionsProvider(manager);
            }
            case 15: {
                // Id 15 needs a DvServiceFactory here, whichever constructor set the id.
                SearchDatabase database = (SearchDatabase) ((DvServiceFactory) this.factory).get();
                // A new DispatcherProvider is created on every call rather than taken from a
                // provider.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                return new SearchCleanManagerImpl(database, dispatcherProvider);
            }
            case 16: {
                StickyAlbumApi api = (StickyAlbumApi) ((SaltConfigFactory) factory).get();
                return new ScreenshotAlbumTile(api);
            }
            // Reached by any id outside 0 to 16, for example 17 or -1. The DAO is read from the
            // database the provider returns and passed through checkProvidesNotNull.
            default: {
                UploadQueueDao dao = ((UploadQueueDatabaseProvider) factory).get().getUploadQueueDao();
                ImageEditorUtils.checkProvidesNotNull(dao);
                return dao;
            }
        }
    }
}
