package com.minonia.android.coroutines;

import kotlinx.coroutines.internal.o;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Holds the two coroutine dispatchers callers need, each read once when the object is built, so a
 * provider always returns the same instances.
 */
public final class DispatcherProvider {

    private final MainCoroutineDispatcher mainDispatcher;

    private final kotlinx.coroutines.scheduling.a defaultDispatcher;

    public DispatcherProvider() {
        // This read is kept for its class-loading side effect order; the local itself is never
        // used.
        int dispatchFlag = kotlinx.coroutines.Dispatchers.c;
        mainDispatcher = o.a;
        defaultDispatcher = kotlinx.coroutines.Dispatchers.b();
    }

    public final MainCoroutineDispatcher getMainDispatcher() {
        return this.mainDispatcher;
    }

    /**
     * Background dispatcher for work that must stay off the main thread.
     */
    public final kotlinx.coroutines.scheduling.a getDefaultDispatcher() {
        return this.defaultDispatcher;
    }
}
