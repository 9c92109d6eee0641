/*
 * Dagger factory that chooses what to produce from an integer switch id fixed at construction.
 * Each get call casts the held delegate to the type its case expects. It then returns the
 * delegate's product cast to a narrower type, wraps that product or the delegate itself in a new
 * object, or returns a constant. Each id must be paired with a delegate of the matching type, or
 * the cast fails with ClassCastException. Nothing is cached, so cases that construct objects build
 * a new one on every call.
 */
package com.bridato.syncdrive.android.model.salt.config;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.device.DeviceProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.mappers.QueryMapperFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory;
import com.bridato.syncdrive.android.model.util.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.model.util.sync.clientsync.DvQueryHandler;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ServiceFactory;
import com.bridato.syncdrive.android.model.workers.ConfigurableItemListWorker;
import com.bridato.syncdrive.android.model.workers.SwitchingAppLogsFactory;
import com.bridato.syncdrive.android.model.workers.SwitchingHeartbeatFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationFactoryProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.DialogsProviderFactory;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.localytics.DependencyFactory;
import com.minonia.android.analytics.service.localytics.LocalyticsConfiguration;
import com.minonia.android.analytics.service.localytics.PushMessageParser;
import com.minonia.android.appconfigs.AppConfigDependencyFactory;
import com.minonia.android.clientsync.configurable.ClientSyncConfigImpl;
import com.minonia.android.clientsync.configurable.ConfigurableSyncFactory;
import com.minonia.android.clientsync.implementation.ThumbnailUrlProvider;
import com.minonia.android.cloudshare.service.CloudShareServiceImpl;
import com.minonia.android.di.ConfigModule;
import com.minonia.android.di.AppModule;
import com.minonia.android.di.ConfigValueProvider;
import com.minonia.android.features.appfeedback.config.ConfigStore;
import com.minonia.android.features.appfeedback.config.ConfigCache;
import com.minonia.android.features.battery.deeplink.BatteryOptimizationDeepLinkPolicy;
import com.minonia.android.features.delete.account.CompositeDeleteAccountFeature;
import com.minonia.android.features.details.DetailsDialogFragment;
import com.minonia.android.features.locations.mapview.helpers.MapActionHandler;
import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.features.uxrefreshia.capsyl.models.FlashbackViewModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.HomeScreenModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModelFactory;
import com.minonia.android.image.editor.imgly.ExtensionSupportChecker;
import com.minonia.android.remotenotificationapi.wl.retrofit.RetrofitRemoteNotificationApi;
import com.minonia.android.search.glue.SearchGlue;
import com.minonia.android.share.sdk.configuration.ShareConfiguration;
import com.minonia.android.share.ux.ShareUxHelper;
import com.minonia.android.stickyalbum.StickyAlbumFactory;
import com.minonia.android.stickyalbum.StickyAlbumManager;
import com.minonia.android.workers.NotificationSchedulerWorker;
import com.minonia.dependencyimpl.messageminder.MessageMinderConfigurable;

import dagger.internal.Factory;

import java.util.Set;

public final class SaltConfigFactory implements Factory {
    /**
     * Either the provider given to the three-argument constructor or the object given to the
     * two-argument one; its expected type depends on switchId.
     */
    private final Object delegate;
    /**
     * Selects the branch in get: values 0 to 27 have their own cases, and any other value,
     * negative included, takes the default branch.
     */
    public final int switchId;

    // The owning component is not kept; only the given provider is delegated to.
    public SaltConfigFactory(Object obj, Factory provider, int i) {
        this.switchId = i;
        this.delegate = provider;
    }

    /**
     * Here the first argument itself becomes the delegate, so it must be of the type the chosen
     * case casts to.
     */
    public SaltConfigFactory(Object obj, int i) {
        this.switchId = i;
        this.delegate = obj;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // The string from the value provider becomes the basic salt configuration's
                // argument, and a new configuration is built on each call.
                return new BasicSaltConfigurationImpl((String) ((ConfigValueProvider) this.delegate).get());
            case 1:
                return new DvQueryHandler((CloudAppFolderProvider) ((UserDvFactory) this.delegate).get());
            case 2:
                return (LocalyticsConfiguration) ((DependencyFactory) this.delegate).get();
            case 3:
                // Fully qualified because this SwitchingProvider is a different class from the
                // imported one used in case 24.
                return (DetailsDialogFragment) ((com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider) this.delegate).get();
            case 4:
                ((com.bridato.syncdrive.android.ui.application.AppModule) this.delegate).getClass();
                return 385875968;
            case 5:
                return (PushMessageParser) ((DependencyFactory) this.delegate).get();
            case 6:
                return (ClientSyncConfigImpl) ((ConfigurableSyncFactory) this.delegate).get();
            case 7:
                return (ThumbnailUrlProvider) ((ApplicationFactoryProvider) this.delegate).get();
            case 8:
                return (CloudShareServiceImpl) ((ServiceFactory) this.delegate).get();
            case 9:
                return (DescriptionBundleHelper) ((com.bridato.syncdrive.android.model.configuration.ServiceFactory) this.delegate).get();
            case 10:
                ((AppModule) this.delegate).getClass();
                // Name of a database file, returned as a constant after the same null check on the
                // module.
                return "private_local_file_cache.db";
            case 11:
                return (ConfigurableItemListWorker) ((SwitchingAppLogsFactory) this.delegate).get();
            case 12:
                // Delegates to another instance of this class, so the result comes from whatever
                // case that instance's switchId selects.
                return (DvQueryHandler) ((SaltConfigFactory) this.delegate).get();
            case 13:
                ((ConfigModule) this.delegate).getClass();
                // Constant 1, after the same null check on the module.
                return 1;
            case 14:
                return (MessageMinderConfigurable) ((SwitchingHeartbeatFactory) this.delegate).get();
            case 15:
                return (BatteryOptimizationDeepLinkPolicy) ((DialogsProviderFactory) this.delegate).get();
            case 16:
                return (PrivateFolderManager) ((ThumbnailProviderFactory) this.delegate).get();
            case 17:
                return (MapActionHandler) ((DependencyFactory2) this.delegate).get();
            case 18:
                return (NotificationSchedulerWorker) ((HomeScreenModelFactory) this.delegate).get();
            case 19:
                return new ConfigCache((ConfigStore) ((com.bridato.syncdrive.android.model.util.DependencyFactory) this.delegate).get());
            case 20:
                // The set obtained from the set factory is passed whole to the composite feature.
                return new CompositeDeleteAccountFeature((Set) ((dagger.internal.SetFactory) this.delegate).get());
            case 21:
                return new FlashbackViewModelFactory((FlashbackViewModel) ((UserDvFactory) this.delegate).get());
            case 22:
                // The delegate itself is handed over unresolved, so any work it does happens when
                // the new factory uses it, not here.
                return new OfflineBannerViewModelFactory((DeviceProviderFactory) this.delegate);
            case 23:
                return (ExtensionSupportChecker) ((com.bridato.syncdrive.android.model.util.DependencyFactory) this.delegate).get();
            case 24:
                // As in case 22, the provider is passed as is rather than asked for a value.
                return new RetrofitRemoteNotificationApi((SwitchingProvider) this.delegate);
            case 25:
                return (SearchGlue) ((QueryMapperFactory) this.delegate).get();
            case 26:
                return (ShareConfiguration) ((AppConfigDependencyFactory) this.delegate).get();
            case 27:
                return (ShareUxHelper) ((AppServiceFactory) this.delegate).get();
            default:
                // Reached for every switchId outside 0 to 27, so a mistyped id ends here and fails
                // with ClassCastException unless its delegate happens to be a StickyAlbumFactory.
                return (StickyAlbumManager) ((StickyAlbumFactory) this.delegate).get();
        }
    }
}
