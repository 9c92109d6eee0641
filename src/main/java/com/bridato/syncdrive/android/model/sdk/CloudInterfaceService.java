/*
 * Android service that hands bound clients a Messenger whose handler, made by handlerFactory, runs
 * on its own background HandlerThread, so client messages are handled off the main thread;
 * onCreate starts that thread and onDestroy stops it.
 */
package com.bridato.syncdrive.android.model.sdk;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.util.Logger;
import com.bridato.syncdrive.android.model.di.Injectable;

public class CloudInterfaceService extends InjectedService implements Injectable {

    private static final String TAG = CloudInterfaceService.class.getSimpleName();

    Logger logger;

    CloudHandlerProvider handlerFactory;
    
    Messenger messenger;
    
    HandlerThread handlerThread;
    
    /**
     * Runs the superclass onCreate; onCreate calls it first, before it uses logger or
     * handlerFactory.
     */
    protected void onCreateBase() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        logger.d(TAG, "onBind");
        // Android calls onCreate before onBind, so the messenger already exists here.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        onCreateBase();
        logger.d(TAG, "onCreate");
        handlerThread = new HandlerThread("IPCHandlerThread_Cloud");
        handlerThread.start();
        messenger = new Messenger(handlerFactory.createHandler(this,handlerThread));
    }

    @Override
    public void onDestroy() {
        // Quitting stops the looper, so messages still queued for the handler are not processed.
        handlerThread.quit();
        super.onDestroy();
    }
    
}
