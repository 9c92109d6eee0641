/*
 * Turns Android lifecycle events into plain no-argument callbacks: the observed lifecycle hands
 * each event to onStateChanged, which picks one of five stored Function0 values by the event and
 * invokes it. The callbacks are set once in the constructor and cannot be replaced, so one
 * instance keeps the same reactions for as long as it is registered.
 */
package com.minonia.android.features.uxrefreshia.capsyl.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

/**
 * Lifecycle observer that forwards the create, start, resume, pause and stop events to the matching callback.
 */
public final class LifecycleCallbackDispatcher implements LifecycleEventObserver {
    public final Function0 onCreateCallback;
    public final Function0 onStartCallback;
    public final Function0 onResumeCallback;
    public final Function0 onPauseCallback;
    public final Function0 onStopCallback;

    /**
     * No null check is made here, so a null callback fails with a NullPointerException only when
     * its own event arrives, not at construction.
     */
    public LifecycleCallbackDispatcher(Function0 onCreateCallback, Function0 onStartCallback,
                                       Function0 onResumeCallback, Function0 onPauseCallback,
                                       Function0 onStopCallback) {
        this.onCreateCallback = onCreateCallback;
        this.onStartCallback = onStartCallback;
        this.onResumeCallback = onResumeCallback;
        this.onPauseCallback = onPauseCallback;
        this.onStopCallback = onStopCallback;
    }

    /**
     * Invokes the callback for the given event; other events are ignored.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Each case ends in break; without it an ON_CREATE would go on to run the start, resume,
        // pause and stop callbacks in turn.
        switch (event) {
            case ON_CREATE:
                onCreateCallback.invoke();
                break;
            case ON_START:
                onStartCallback.invoke();
                break;
            case ON_RESUME:
                onResumeCallback.invoke();
                break;
            case ON_PAUSE:
                onPauseCallback.invoke();
                break;
            case ON_STOP:
                onStopCallback.invoke();
                break;
            // ON_DESTROY and ON_ANY land here and run nothing.
            default:
                break;
        }
    }
}
