/*
 * Dagger factory that builds a new DownloadQueue on each get call. Most dependencies are held as
 * Provider instances and resolved at call time, so each queue receives whatever those providers
 * return then. appConfigUtils is handed over as it is, not resolved. The two untyped providers
 * have their results cast to ContentQueryTask.ContentQueryTaskFactory and DvtTransferSettings.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.appconfigs.utils.ProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask;
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper;

import javax.inject.Provider;

public final class DownloadQueueFactory implements dagger.internal.Factory {
    private final Provider<Context> context;

    private final Provider<Logger2> logger;

    private final Provider<Converter> appUtils;

    /**
     * Passed to DownloadQueue itself rather than through a get call.
     */
    private final ProviderFactory appConfigUtils;

    private final Provider<ReachabilityMonitor> reachability;

    private final Provider<TelephonyState> telephonyState;

    private final Provider<BatteryState> batteryState;

    private final Provider<PowerManager> powerManager;

    /**
     * Untyped provider; get casts its result to DvtTransferSettings.
     */
    private final dagger.internal.Provider provider;

    private final Provider<DVTRestoreObserverStore> restoreObserverStore;

    private final Provider<FolderItemTransferObserverStore> folderItemObserverStore;

    private final Provider<FolderItemRestore> folderItemTransfer;

    private final Provider<WakeLockHelper> dvtUtils;

    /**
     * Its get result becomes the ContentQueryTaskFactory argument of the queue.
     */
    private final ApplicationInstanceProvider transportFactory;

    /**
     * Parameter order differs from the DownloadQueue argument order. gvtFactory comes before
     * settingsProvider, and dvtUtils before folderItemTransfer, and each is stored by name, so
     * callers must follow this constructor's order.
     */
    public DownloadQueueFactory(Provider<Context> context, Provider<Logger2> logger, Provider<Converter> appUtils,
                                ProviderFactory appConfigUtils, Provider<ReachabilityMonitor> reachability,
                                Provider<TelephonyState> telephonyState, Provider<BatteryState> batteryState,
                                Provider<PowerManager> powerManager,
                                ApplicationInstanceProvider gvtFactory,
                                dagger.internal.Provider settingsProvider,
                                Provider<DVTRestoreObserverStore> restoreObserverStore,
                                Provider<FolderItemTransferObserverStore> folderItemObserverStore,
                                Provider<WakeLockHelper> dvtUtils,
                                Provider<FolderItemRestore> folderItemTransfer) {
        this.context = context;
        this.logger = logger;
        this.appUtils = appUtils;
        this.appConfigUtils = appConfigUtils;
        this.reachability = reachability;
        this.telephonyState = telephonyState;
        this.batteryState = batteryState;
        this.powerManager = powerManager;
        this.transportFactory = gvtFactory;
        this.provider = settingsProvider;
        this.restoreObserverStore = restoreObserverStore;
        this.folderItemObserverStore = folderItemObserverStore;
        this.dvtUtils = dvtUtils;
        this.folderItemTransfer = folderItemTransfer;
    }

    @Override
    public Object get() {
        // A ClassCastException is thrown at this call if either untyped provider returns an object
        // of another type.
        return new DownloadQueue(context.get(), logger.get(), appUtils.get(), appConfigUtils,
                reachability.get(), telephonyState.get(), batteryState.get(),
                powerManager.get(), (ContentQueryTask.ContentQueryTaskFactory) transportFactory.get(),
                (DvtTransferSettings) provider.get(),
                restoreObserverStore.get(), folderItemObserverStore.get(), dvtUtils.get(),
                folderItemTransfer.get());
    }
}
