/*
 * A Messenger-based bound service that runs incoming cross-process requests on a dedicated
 * HandlerThread. The handler comes from the injected CloudHandlerFactory, which is given the
 * thread. onBind hands that Messenger's binder to clients, and onDestroy ends the thread.
 */
package com.minonia.android.features.printservice.sdk;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger;

public class CloudInterfaceService extends InjectedService {
    Logger logger;
    CloudHandlerFactory handlerFactory;
    HandlerThread handlerThread;
    Messenger messenger;

    @Override
    public final IBinder onBind(Intent intent) {
        logger.debug("CloudInterfaceService", "onBind");
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.logger.debug("CloudInterfaceService", "onCreate");
        HandlerThread thread = new HandlerThread("IPCHandlerThread_Cloud");
        this.handlerThread = thread;
        thread.start();
        // The thread is passed after start(), so the factory can use its looper.
        this.messenger = new Messenger(this.handlerFactory.createHandler(this.handlerThread));
    }

    @Override
    public void onDestroy() {
        this.handlerThread.quitSafely();
        super.onDestroy();
    }
}
