/*
 * Builds a new UiDownloadFileAction on every get() call, taking each dependency from the provider
 * or factory it was given at construction. Several sources are untyped dagger.internal.Provider or
 * other factory types, and get() casts their values to the constructor's parameter types. A source
 * that yields the wrong type therefore fails with ClassCastException only when get() runs. Field
 * names do not always match what they supply, so the argument order in get() is what binds each
 * source to its constructor parameter. privateFolderProvider is the only dependency passed as is
 * rather than through get().
 */
package com.bridato.syncdrive.android.ui.actions;

import android.content.Context;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.workers.FileStatusChecker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvtransfer.download.DownloadFolderItems;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiDownloadFileActionFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<FormatUtils> sizeFormatterProvider;
    /**
     * Supplies the MediaTypeResolver, the constructor's third argument.
     */
    private final Provider<MediaTypeResolver> configProvider;
    /**
     * Supplies the DownloadDescriptionItemHolder.
     */
    private final Provider<DownloadDescriptionItemHolder> transportProvider;
    /**
     * Yields the SncConfigManager after a cast in get().
     */
    private final dagger.internal.Provider configurationProvider;
    /**
     * Yields the DownloadQueue after a cast in get().
     */
    private final dagger.internal.Provider downloadTransportProvider;
    /**
     * Yields the DataStorage after a cast in get().
     */
    private final dagger.internal.Provider utilsProvider;
    /**
     * Its value is cast to FileStatusChecker.
     */
    private final SwitchingProvider workerProvider;
    /**
     * Its value is cast to ThumbnailCacheManager.
     */
    private final ThumbnailProviderFactory2 thumbnailProvider;
    private final Provider<ToastMaker> toastProvider;
    private final Provider<PausedTransferMessageProvider> activityProvider;
    private final Provider<Context> contextProvider;
    private final Provider<WindowManager> windowManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<PreferencesApi> preferencesProvider;
    private final Provider<ThumbnailRepository> thumbnailsProvider;
    /**
     * Handed to the constructor itself; get() is never called on it.
     */
    private final PrivateFolderComponentFactory privateFolderProvider;
    /**
     * Its value is cast to DigitalVaultRestoreService.
     */
    private final TransferServiceFactory digitalVaultProvider;
    private final Provider<RestoreController> restoreManagerProvider;
    /**
     * Its value is cast to PermissionRequestManager.
     */
    private final dagger.internal.Provider permissionProvider;
    /**
     * Its value is cast to DownloadFolderItems.Factory.
     */
    private final ApplicationInstanceProvider dvDownloadProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<ServiceHelper> serviceHelperProvider;
    private final Provider<BatteryState> batteryStateProvider;

    /**
     * Accepts raw Provider types and stores them in typed fields without checking them, so element
     * types are only met when get() reads the values. Nothing is resolved here.
     */
    public UiDownloadFileActionFactory(Provider loggerProvider, Provider sizeFormatterProvider, Provider configProvider, Provider transportProvider,
                                       dagger.internal.Provider configurationProvider, dagger.internal.Provider downloadTransportProvider,
                                       dagger.internal.Provider utilsProvider, SwitchingProvider workerProvider, ThumbnailProviderFactory2 thumbnailProvider,
                                       Provider toastProvider, Provider activityProvider, Provider contextProvider,
                                       Provider windowManagerProvider, Provider notificationManagerProvider,
                                       Provider preferencesProvider, Provider thumbnailsProvider,
                                       PrivateFolderComponentFactory privateFolderProvider, TransferServiceFactory digitalVaultProvider,
                                       Provider restoreManagerProvider, dagger.internal.Provider permissionProvider,
                                       ApplicationInstanceProvider dvDownloadProvider, Provider reachabilityProvider,
                                       Provider serviceHelperProvider, Provider batteryStateProvider) {
        this.loggerProvider = loggerProvider;
        this.sizeFormatterProvider = sizeFormatterProvider;
        this.configProvider = configProvider;
        this.transportProvider = transportProvider;
        this.configurationProvider = configurationProvider;
        this.downloadTransportProvider = downloadTransportProvider;
        this.utilsProvider = utilsProvider;
        this.workerProvider = workerProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.toastProvider = toastProvider;
        this.activityProvider = activityProvider;
        this.contextProvider = contextProvider;
        this.windowManagerProvider = windowManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.thumbnailsProvider = thumbnailsProvider;
        this.privateFolderProvider = privateFolderProvider;
        this.digitalVaultProvider = digitalVaultProvider;
        this.restoreManagerProvider = restoreManagerProvider;
        this.permissionProvider = permissionProvider;
        this.dvDownloadProvider = dvDownloadProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.batteryStateProvider = batteryStateProvider;
    }

    @Override
    public final Object get() {
        return new UiDownloadFileAction(loggerProvider.get(), sizeFormatterProvider.get(), configProvider.get(),
                transportProvider.get(), (SncConfigManager) configurationProvider.get(), (DownloadQueue) downloadTransportProvider.get(),
                (DataStorage) utilsProvider.get(), (FileStatusChecker) workerProvider.get(), (ThumbnailCacheManager) thumbnailProvider.get(), toastProvider.get(),
                activityProvider.get(), contextProvider.get(), windowManagerProvider.get(),
                notificationManagerProvider.get(), preferencesProvider.get(), thumbnailsProvider.get(), privateFolderProvider,
                (DigitalVaultRestoreService) digitalVaultProvider.get(), restoreManagerProvider.get(), (PermissionRequestManager) permissionProvider.get(),
                (DownloadFolderItems.Factory) dvDownloadProvider.get(), reachabilityProvider.get(), serviceHelperProvider.get(), batteryStateProvider.get());
    }
}
