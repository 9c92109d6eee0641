/*
 * Builds RestoreTask instances from a fixed set of injected providers plus the per-restore
 * arguments a caller passes in. Each createRestoreTask call resolves every provider once and casts
 * each result to the dependency type the RestoreTask constructor expects. It also builds a fresh
 * DispatcherProvider and names RestoreForeGroundService as the service class. The caller's date
 * groups, count summary, flags and bucket are appended last, unchanged. Whether tasks share
 * dependency instances depends only on what each provider returns on get.
 */
package com.minonia.mobilecomponents.android.restore;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalyticsBase;
import com.bridato.syncdrive.android.model.thumbnails.TransferServiceFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.BaseDownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MmApiClient;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import dagger.internal.Provider;

import java.util.ArrayList;

public final class RestoreTaskFactory {

    /**
     * Despite its name, this provider supplies the Logger.
     */
    private final Provider utilProvider;
    private final Provider contextProvider;
    private final dagger.internal.Provider syncProvider;
    private final Provider powerManagerProvider;
    /**
     * A ProviderSwitch rather than a Provider; its get result is cast to BaseDownloadHelper.
     */
    private final ProviderSwitch downloadHelperProvider;
    /**
     * Supplies the DownloadDescriptionItemHolder.
     */
    private final Provider transportProvider;
    /**
     * Supplies the MessageLooperThread.
     */
    private final Provider mediaUtilProvider;
    private final Provider restoreListenerProvider;
    private final dagger.internal.Provider messagesServiceProvider;
    /**
     * Resolved separately from messagesServiceProvider, although both yield a
     * MessagesService.MessagesServiceFactory.
     */
    private final dagger.internal.Provider messagesFallbackProvider;
    private final dagger.internal.Provider mmApiProvider;
    private final Provider restoreManagerProvider;
    private final Provider analyticsProvider;
    /**
     * A TransferServiceFactory whose get result is cast to DigitalVaultRestoreService.
     */
    private final TransferServiceFactory digitalVaultServiceProvider;
    private final Provider folderItemTransferProvider;
    private final Provider serviceHelperProvider;

    public RestoreTaskFactory(Provider utilProvider, Provider contextProvider, dagger.internal.Provider syncProvider, Provider powerManagerProvider, ProviderSwitch downloadHelperProvider, Provider transportProvider, Provider mediaUtilProvider, Provider restoreListenerProvider, dagger.internal.Provider messagesServiceProvider, dagger.internal.Provider messagesFallbackProvider, dagger.internal.Provider mmApiProvider, Provider restoreManagerProvider, Provider analyticsProvider, TransferServiceFactory digitalVaultServiceProvider, Provider folderItemTransferProvider, Provider serviceHelperProvider, DispatcherProviderFactory dispatcherProviderFactory) {
        this.utilProvider = utilProvider;
        this.contextProvider = contextProvider;
        this.syncProvider = syncProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.downloadHelperProvider = downloadHelperProvider;
        this.transportProvider = transportProvider;
        this.mediaUtilProvider = mediaUtilProvider;
        this.restoreListenerProvider = restoreListenerProvider;
        this.messagesServiceProvider = messagesServiceProvider;
        this.messagesFallbackProvider = messagesFallbackProvider;
        this.mmApiProvider = mmApiProvider;
        this.restoreManagerProvider = restoreManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.digitalVaultServiceProvider = digitalVaultServiceProvider;
        this.folderItemTransferProvider = folderItemTransferProvider;
        this.serviceHelperProvider = serviceHelperProvider;
    }

    /**
     * Every get call happens on each invocation, so a provider that returns an object of the wrong
     * type fails with a ClassCastException here, not at injection time.
     */
    public final RestoreTask createRestoreTask(ArrayList dateGroups, CountSummary messageCountResult, boolean allMessages, boolean isSplit, boolean isDiff, RestoreBucket currentBucket) {
        Logger logger2 = (Logger) this.utilProvider.get();
        Context context = (Context) this.contextProvider.get();
        SyncStateController syncStateController = (SyncStateController) this.syncProvider.get();
        PowerManager powerManager = (PowerManager) this.powerManagerProvider.get();
        BaseDownloadHelper baseDownloadHelper = (BaseDownloadHelper) this.downloadHelperProvider.get();
        DownloadDescriptionItemHolder downloadDescriptionItemHolder = (DownloadDescriptionItemHolder) this.transportProvider.get();
        MessageLooperThread messageLooperThread = (MessageLooperThread) this.mediaUtilProvider.get();
        RestoreTask.MessageRestoreCallback restoreTaskListener = (RestoreTask.MessageRestoreCallback) this.restoreListenerProvider.get();
        MessagesService.MessagesServiceFactory messagesServiceFactory = (MessagesService.MessagesServiceFactory) this.messagesServiceProvider.get();
        // The two factories share one type, so swapping them in the constructor call below still
        // compiles but exchanges their roles; keep messagesServiceFactory before
        // messagesServiceFactory2.
        MessagesService.MessagesServiceFactory messagesServiceFactory2 = (MessagesService.MessagesServiceFactory) this.messagesFallbackProvider.get();
        MmApiClient messageMinderApi = (MmApiClient) this.mmApiProvider.get();
        RestoreController restoreController = (RestoreController) this.restoreManagerProvider.get();
        RestoreAnalyticsBase restoreAnalyticsBase = (RestoreAnalyticsBase) this.analyticsProvider.get();
        DigitalVaultRestoreService digitalVaultRestoreService = (DigitalVaultRestoreService) this.digitalVaultServiceProvider.get();
        FolderItemTransferListener folderItemTransferListener = (FolderItemTransferListener) this.folderItemTransferProvider.get();
        ServiceHelper serviceHelper = (ServiceHelper) this.serviceHelperProvider.get();
        // Created anew for each task and not taken from any provider, so tasks do not share a
        // dispatcher provider through this factory.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // The arguments are positional and several share a type. The order must match the
        // RestoreTask constructor exactly: injected dependencies first, then the service class and
        // dispatcher provider, then the six caller arguments.
        return new RestoreTask(logger2, context, syncStateController, powerManager, baseDownloadHelper, downloadDescriptionItemHolder, messageLooperThread, restoreTaskListener, messagesServiceFactory, messagesServiceFactory2, messageMinderApi, restoreController, restoreAnalyticsBase, digitalVaultRestoreService, folderItemTransferListener, serviceHelper, com.minonia.android.features.restore.RestoreForeGroundService.class, dispatcherProvider, dateGroups, messageCountResult, allMessages, isSplit, isDiff, currentBucket);
    }
}
