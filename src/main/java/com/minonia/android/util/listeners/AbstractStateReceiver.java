/*
 * Base broadcast receiver that keeps a list of listeners and forwards state changes to them. Every
 * list change and every notification is posted to a Handler on the looper given at construction,
 * so the list is only read or changed on that thread. Subclasses handle broadcasts and call
 * notifyListeners with an old and a new state. They implement notifyListener to deliver a change
 * in their own listener type, and onListenerAdded to react to a newly added listener that is
 * listening. Listeners that report not listening are skipped at delivery time but stay in the list
 * until removed.
 */
package com.minonia.android.util.listeners;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minonia.android.util.ListenerList;
import com.minonia.android.util.Logger2;

public abstract class AbstractStateReceiver extends BroadcastReceiver {

    protected final Logger2 logger;
    private final Looper looper;
    /**
     * Created on first use by whichever of addListener, removeListener or notifyListeners runs
     * first, then shared by all three.
     */
    private Handler handler;
    private ListenerList<Listener> listeners = new ListenerList<Listener>();

    public AbstractStateReceiver(final Logger2 logger, final Looper looper) {
        this.logger = logger;
        this.looper = looper;
    }

    public interface Listener {
        /**
         * Return whether the listener is currently listening, i.e. if it can
         * currently accept state changed notifications.
         *
         * @return true if the listener is currently listening for state change
         *         notifications, false otherwise.
         */
        boolean isListening();
    }

    public final void addListener(@Nullable final Listener listener) {
        if (listener != null) {
            if (null == handler) {
                handler = new Handler(looper);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    logger.info("AbstractStateReceiver", "%s.addListener(%s)",
                            AbstractStateReceiver.this.getClass().getSimpleName(),
                            listener.getClass().getSimpleName());
                    // The listener is acted on only when it was not in the list yet.
                    if (listeners.add(listener)) {
                        // isListening is checked when the posted task runs on the looper thread,
                        // not at the moment addListener was called.
                        if (listener.isListening()) {
                            AbstractStateReceiver.this.onListenerAdded(listener);
                        } else {
                            logger.info("AbstractStateReceiver", "%s.addListener(%s): Listener is not listening",
                                    AbstractStateReceiver.this.getClass().getSimpleName(),
                                    listener.getClass().getSimpleName());
                        }
                    }
                }

            });
        }
    }

    /**
     * Called on the "looper" thread once a listening listener has been added.
     */
    protected abstract void onListenerAdded(@NonNull Listener listener);

    public final void removeListener(@NonNull final Listener listener) {
        if (listener != null) {
            if (null == handler) {
                handler = new Handler(looper);
            }
            // Posts from one thread to the same handler run in order, so a remove issued after an
            // add from that thread runs after the add.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    logger.info("AbstractStateReceiver", "%s.removeListener(%s)",
                            AbstractStateReceiver.this.getClass().getSimpleName(),
                            listener.getClass().getSimpleName());
                    listeners.remove(listener);
                }
            });
        }
    }

    /**
     * Logs the delivery with both states, then hands it to the subclass hook.
     */
    private void callListener(@NonNull final Listener listener, @Nullable
                              final Object oldState, @Nullable final Object newState) {
        String className = AbstractStateReceiver.this.getClass().getSimpleName();
        Object[] params = {className, listener.getClass().getSimpleName(),
                oldState, newState};
        logger.info("AbstractStateReceiver", "%s.callListener(%s, %s, %s)", params);
        AbstractStateReceiver.this.notifyListener(listener, oldState, newState);
    }

    protected final void notifyListeners(@Nullable final Object oldState, @Nullable
                                         final Object newState) {
        if (null == handler) {
            handler = new Handler(looper);
        }
        // oldState and newState are captured by the task, so listeners receive them later on the
        // looper thread, not during this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ListenerList.Node<Listener> node = listeners.head();
                while (node != null) {
                    if (node.value().isListening()) {
                        callListener(node.value(), oldState, newState);
                    }
                    node = node.next();
                }
            }
        });
    }

    /**
     * Subclass hook that delivers one change to one listener; it is reached only from the looper
     * thread and only for listeners reporting isListening.
     */
    abstract protected void notifyListener(final Listener listener, final Object oldState,
                                           final Object newState);
}
