/*
 * Dagger factory that builds a new ToastingDownloadHelper on each get() call. It holds one
 * provider for each helper dependency, draws a value from each one when get() runs, and passes the
 * values in the helper constructor's order. Three dependencies are held as ready instances instead
 * of providers. Values from the four providers typed as ControllerFactory, MiscProviderFactory or
 * raw dagger.internal.Provider are cast to the helper's parameter types, so a wrongly bound type
 * fails with ClassCastException only when get() is called.
 */
package com.bridato.syncdrive.android.ui.actions;

import android.content.Context;
import android.os.Looper;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.workers.ControllerFactory;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.ThreadUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ToastingDownloadHelperFactory implements Factory<ToastingDownloadHelper>
{
    private final Provider<DownloadDescriptionItemHolder> transportProvider;

    /**
     * saltConfig, analytics and albumHeaderAnalytics are held as instances rather than providers,
     * so every helper built by this factory receives the same three objects.
     */
    private final SaltConfigFactory saltConfig;

    private final ProviderSwitch analytics;

    /**
     * Supplies the PlaylistQueryWorker argument after a cast in get(), while workerProvider below
     * supplies the ItemsLoader.
     */
    private final ControllerFactory workersProvider;

    private final Provider<ItemsLoader> workerProvider;

    private final Provider<NotificationManager> notificationProvider;

    /**
     * Raw provider, so its value is typed Object and has to be cast to DownloadQueue in get().
     */
    private final dagger.internal.Provider downloadTransportProvider;

    /**
     * Supplies the Logger2 that becomes the helper's logger.
     */
    private final Provider<Logger2> utilProvider;

    private final AlbumHeaderFactory albumHeaderAnalytics;

    /**
     * Supplies the context used both by the base helper and for resolving toast strings and
     * starting the warning activity.
     */
    private final Provider<Context> contextProvider;

    private final Provider<WarningDialogFactory> dialogFactoryProvider;

    /**
     * Also a raw provider; its value is cast to SncConfigManager when the helper is built.
     */
    private final dagger.internal.Provider configProvider;

    private final Provider<ResourceFormatter> resourceResolverProvider;

    private final Provider<ToastMaker> toasterProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    /**
     * Its value is cast to Looper and passed to the base helper.
     */
    private final MiscProviderFactory looperProvider;

    private final Provider<ReachabilityMonitor> reachabilityProvider;

    /**
     * Parameters come in the same order as the helper constructor's arguments, which keeps get() a
     * straight positional mapping; the constructor only stores references, so creating the factory
     * resolves no dependencies.
     */
    public ToastingDownloadHelperFactory(Provider<ToastMaker> toasterProvider,
            Provider<DownloadDescriptionItemHolder> transportProvider, SaltConfigFactory saltConfig,
            ProviderSwitch analytics, ControllerFactory workersProvider, Provider<ItemsLoader> workerProvider,
            Provider<NotificationManager> notificationProvider, dagger.internal.Provider downloadTransportProvider,
            Provider<Logger2> utilProvider, AlbumHeaderFactory albumHeaderAnalytics,
            Provider<WarningDialogFactory> dialogFactoryProvider, Provider<Context> contextProvider,
                                         dagger.internal.Provider configProvider, Provider<ThreadUtils> threadUtilsProvider,
            MiscProviderFactory looperProvider, Provider<ResourceFormatter> resourceResolverProvider,
                                         Provider<ReachabilityMonitor> reachabilityProvider)
    {
        this.toasterProvider = toasterProvider;
        this.transportProvider = transportProvider;
        this.saltConfig = saltConfig;
        this.analytics = analytics;
        this.workersProvider = workersProvider;
        this.workerProvider = workerProvider;
        this.notificationProvider = notificationProvider;
        this.downloadTransportProvider = downloadTransportProvider;
        this.utilProvider = utilProvider;
        this.albumHeaderAnalytics = albumHeaderAnalytics;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.looperProvider = looperProvider;
        this.resourceResolverProvider = resourceResolverProvider;
        this.reachabilityProvider = reachabilityProvider;
    }

    @Override
    public final ToastingDownloadHelper get()
    {
        // Each call constructs a new helper and calls get() on every provider again, so whether a
        // dependency is shared between helpers depends on how its provider is bound.
        return new ToastingDownloadHelper(toasterProvider.get(), transportProvider.get(), saltConfig,
                analytics, (PlaylistQueryWorker) workersProvider.get(), workerProvider.get(),
                notificationProvider.get(), (DownloadQueue) downloadTransportProvider.get(), utilProvider.get(),
                albumHeaderAnalytics,
                dialogFactoryProvider.get(), contextProvider.get(), (SncConfigManager) configProvider.get(),
                threadUtilsProvider.get(), (Looper) looperProvider.get(), resourceResolverProvider.get(),
                reachabilityProvider.get());
    }
}
