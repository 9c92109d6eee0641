/*
 * Dagger factory that builds a new DownloadHelper on each get. Most dependencies are fetched from
 * their providers at that moment. The bundle helper factory, analytics provider and album header
 * provider are passed to the helper as they are, so the helper calls get on them itself later. The
 * list worker, download queue, configuration and looper come from untyped providers and are cast
 * to their expected types, so a provider of the wrong type makes get throw ClassCastException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import android.content.Context;
import android.os.Looper;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.workers.ControllerFactory;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.java.lang.ThreadUtils;

public final class DownloadHelperFactory implements dagger.internal.Factory {
    private final SaltConfigFactory config;
    private final ProviderSwitch analytics;
    private final AlbumHeaderFactory albumHeaderAnalytics;
    /**
     * Typed only as ControllerFactory; get casts its result to PlaylistQueryWorker.
     */
    private final ControllerFactory listWorkerProvider;
    private final dagger.internal.Provider downloadManagerProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<ItemsLoader> workerProvider;
    private final dagger.internal.Provider configurationProvider;
    private final MiscProviderFactory looperProvider;
    private final javax.inject.Provider<ThreadUtils> threadUtilsProvider;
    private final javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<DownloadDescriptionItemHolder> transportProvider;

    /**
     * Takes its arguments in the order in which the DownloadHelper constructor takes the built
     * values: the first provider supplies the transport holder and the last supplies the
     * reachability monitor.
     */
    public DownloadHelperFactory(javax.inject.Provider aVar, SaltConfigFactory config2, ProviderSwitch analytics2, ControllerFactory listWorkerProvider2, javax.inject.Provider workerProvider2, javax.inject.Provider notificationManagerProvider2, dagger.internal.Provider bVar, javax.inject.Provider aVar2, AlbumHeaderFactory albumHeaderAnalytics2, javax.inject.Provider aVar3, dagger.internal.Provider bVar2, javax.inject.Provider aVar4, MiscProviderFactory miscProviderFactory, javax.inject.Provider aVar5) {
        this.transportProvider = aVar;
        this.config = config2;
        this.analytics = analytics2;
        this.listWorkerProvider = listWorkerProvider2;
        this.workerProvider = workerProvider2;
        this.notificationManagerProvider = notificationManagerProvider2;
        this.downloadManagerProvider = bVar;
        this.loggerProvider = aVar2;
        this.albumHeaderAnalytics = albumHeaderAnalytics2;
        this.contextProvider = aVar3;
        this.configurationProvider = bVar2;
        this.threadUtilsProvider = aVar4;
        this.looperProvider = miscProviderFactory;
        this.reachabilityProvider = aVar5;
    }

    @Override
    public final Object get() {
        // Argument order must match the DownloadHelper constructor. listWorkerProvider supplies
        // the PlaylistQueryWorker and workerProvider the ItemsLoader, so swapping them would hand
        // the helper the wrong worker.
        return new DownloadHelper(this.transportProvider.get(), this.config, this.analytics, (PlaylistQueryWorker) this.listWorkerProvider.get(), this.workerProvider.get(), this.notificationManagerProvider.get(), (DownloadQueue) this.downloadManagerProvider.get(), this.loggerProvider.get(), this.albumHeaderAnalytics, this.contextProvider.get(), (SncConfigManager) this.configurationProvider.get(), this.threadUtilsProvider.get(), (Looper) this.looperProvider.get(), this.reachabilityProvider.get());
    }
}
