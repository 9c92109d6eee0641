package com.bridato.syncdrive.android.model.util.listeners;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.minonia.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the battery, connectivity and telephony receivers: keeps the listeners and hands each
 * state change to them on the listener looper.
 */
public abstract class StateDispatcher extends BroadcastReceiver {

    /**
     * Base of the listeners of a state dispatcher.
     */
    public interface StateListener {
    }

    protected final Logger logger;
    private final Handler handler;
    private final List<StateListener> listeners = new ArrayList<StateListener>();

    public StateDispatcher(final Logger logger, final Looper looperForListener) {
        this.logger = logger;
        this.handler = new Handler(looperForListener);
    }

    /**
     * Adds the listener and tells it the current state.
     */
    public void addListener(final StateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
                notifyListener(listener);
            }
        });
    }

    public void removeListener(final StateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    /**
     * Hands the command and its value to every listener on the listener looper.
     */
    protected void dispatch(final Object command, final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : new ArrayList<StateListener>(listeners)) {
                    dispatchEvent(listener, command, value);
                }
            }
        });
    }

    /**
     * Tells one listener the current state.
     */
    protected abstract void notifyListener(StateListener listener);

    protected abstract void dispatchEvent(StateListener listener, Object command, Object value);
}
