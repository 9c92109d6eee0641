/*
 * Holds the three standard kotlinx coroutine dispatchers: main, default and IO. It reads them from
 * Dispatchers once, in the constructor, and hands them out through getters, so callers can receive
 * all three as one injected object.
 */
package com.minonia.android.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatcherProvider {

    private final MainCoroutineDispatcher mainDispatcher;

    private final CoroutineDispatcher defaultDispatcher;

    private final CoroutineDispatcher ioDispatcher;

    /**
     * Each instance reads the dispatchers when it is built, and the getters then return those same
     * references on every call.
     */
    public DispatcherProvider() {
        Object dispatchFlag = Dispatchers.INSTANCE;
        mainDispatcher = Dispatchers.getMain();
        defaultDispatcher = Dispatchers.getDefault();
        ioDispatcher = Dispatchers.getIO();
    }

    public final MainCoroutineDispatcher getMainDispatcher() {
        return this.mainDispatcher;
    }

    public final CoroutineDispatcher getDefaultDispatcher() {
        return this.defaultDispatcher;
    }

    /**
     * Dispatcher for blocking work such as disk and network reads.
     */
    public final CoroutineDispatcher getIoDispatcher() {
        return this.ioDispatcher;
    }
}
