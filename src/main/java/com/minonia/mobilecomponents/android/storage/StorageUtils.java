package com.minonia.mobilecomponents.android.storage;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.HandlerWrapper;

/**
 * Storage helpers bound to the app context, with the logger and handler wrapper they report
 * through.
 */
public class StorageUtils {
    protected final Logger2 logger;
    protected final HandlerWrapper handlerWrapper;
    protected final Context context;

    public StorageUtils(Logger2 logger, HandlerWrapper handlerWrapper, Context context) {
        this.logger = logger;
        this.handlerWrapper = handlerWrapper;
        this.context = context;
    }
}
