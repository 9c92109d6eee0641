package com.bridato.syncdrive.android.model.sdk;

import android.app.Service;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Creates the handler that serves a cloud interface service's IPC messages on the given, already
 * started, thread.
 */
public interface CloudHandlerProvider {

    Handler createHandler(Service service, HandlerThread handlerThread);
}
