/*
 * An Android bound service that exposes a Messenger endpoint for cross-process requests and
 * handles each request on its own background HandlerThread. onCreate starts the thread, then
 * builds a CloudInterfaceFujiHandler from the thread and the shared dependency bundle, and wraps
 * that handler in the Messenger. onBind returns the Messenger's binder to clients, and onDestroy
 * stops the thread. The logger and dependencies fields are never assigned in this class, so they
 * must hold values by the time onCreate reads them, after super.onCreate().
 */
package com.minonia.android.features.printservice.sdk.fuji;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger;

public class CloudInterfaceFujiService extends InjectedService {
    HandlerThread handlerThread;
    Messenger messenger;
    CloudInterfaceFujiDependencies dependencies;
    Logger logger;

    @Override
    public final IBinder onBind(Intent intent) {
        logger.debug("CloudInterfaceFujiService", "onBind");
        // The messenger is assigned only in onCreate, which the framework runs before any onBind,
        // so it is non-null here.
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger logger2 = this.logger;
        logger2.debug("CloudInterfaceFujiService", "onCreate");
        HandlerThread handlerThread2 = new HandlerThread("IPCFujiHandlerThread_Cloud");
        this.handlerThread = handlerThread2;
        // The thread must be started before the handler is built, because its looper exists only
        // after start().
        handlerThread2.start();
        // The handler serves IPC requests on the background thread started above
        CloudInterfaceFujiDependencies dependencies2 = this.dependencies;
        this.messenger = new Messenger(new CloudInterfaceFujiHandler(this,
                dependencies2.clientSyncQueryHelper,
                dependencies2.bundleFactory,
                dependencies2.atpHelper,
                dependencies2.itemConverter,
                this.handlerThread,
                dependencies2.textUtils,
                dependencies2.thumbnailManager,
                dependencies2.logger,
                dependencies2.thumbnailLoader,
                dependencies2.syncUtils,
                dependencies2.appConfiguration,
                dependencies2.clientSyncCursorHelper,
                dependencies2.shareService,
                dependencies2.configurationProvider));
    }

    @Override
    public void onDestroy() {
        // quitSafely lets messages that are already due finish, then stops the looper; delayed
        // messages that are not yet due are dropped.
        this.handlerThread.quitSafely();
        super.onDestroy();
    }
}
