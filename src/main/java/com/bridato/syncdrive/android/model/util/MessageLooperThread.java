package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.restore.RestoreTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This thread uses a Handler looper to dispatch actions to various event listeners.
 */
public class MessageLooperThread extends Thread {

    private final Logger2 logger;

    private final ArrayList<WeakReference<Listener>> listeners = new ArrayList<>();
    protected final HashMap<String, WeakReference<Listener>> taskCallbacks = new HashMap<>();
    /**
     * Assigned on the looper thread in run, so it stays null until that thread has started and
     * prepared its looper.
     */
    private MessageHandler handler;

    /**
     * Base type of the listeners notified by the {@link MessageHandler}.
     */
    public interface Listener {
    }

    /**
     * Implement this to handle the {@link MessageHandler#MESSAGE_FIRST_EVENT} and
     * {@link MessageHandler#MESSAGE_SECOND_EVENT} messages
     */
    public interface PrimaryListener extends Listener {
        void onFirstEvent();

        void onSecondEvent();
    }

    /**
     * Implement this to handle the {@link MessageHandler#MESSAGE_THIRD_EVENT} and
     * {@link MessageHandler#MESSAGE_FOURTH_EVENT} messages
     */
    public interface SecondaryListener extends Listener {
        void onThirdEvent();

        void onFourthEvent();
    }

    /**
     * Implement this to handle the {@link MessageHandler#MESSAGE_KEYED_EVENT}
     */
    public interface TaskListener extends Listener {
        void onKeyedEvent();
    }

    /**
     * A Handler that dispatch events to all it's listeners;
     */
    public static final class MessageHandler extends Handler {
        /**
         * Quitting stops this thread's looper, which ends run and the thread.
         */
        static final int MESSAGE_QUIT = 65535;
        static final int MESSAGE_KEYED_EVENT = 240;
        public static final int MESSAGE_FIRST_EVENT = 1;
        public static final int MESSAGE_SECOND_EVENT = 2;
        public static final int MESSAGE_THIRD_EVENT = 3;
        public static final int MESSAGE_FOURTH_EVENT = 4;

        private final MessageLooperThread owner;

        public MessageHandler(MessageLooperThread owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_QUIT:
                    getLooper().quit();
                    break;

                case MESSAGE_FIRST_EVENT:
                case MESSAGE_SECOND_EVENT:
                case MESSAGE_THIRD_EVENT:
                case MESSAGE_FOURTH_EVENT:
                    dispatchEvent(owner, msg.what);
                    break;

                case MESSAGE_KEYED_EVENT:
                    // Keyed events carry the listener key in msg.obj and go to a single keyed
                    // listener rather than to all listeners.
                    dispatchTaskEvent(owner, (String) msg.obj, msg.what);
                    break;

                default:
                    // Unknown message codes fall through to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    }

    public MessageLooperThread(Logger2 logger) {
        this.logger = logger;
    }

    public MessageHandler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        // Any exception from the loop is logged and ends the thread; the handler then no longer
        // delivers messages.
        try {
            Looper.prepare();
            handler = new MessageHandler(this);
            Looper.loop();
        } catch (Exception exc) {
            logger.debug("MessageLooperThread", "Exc: %s", exc);
        }
    }


    //region Event Listeners

    /**
     * This method should be called in this class' {@link MessageHandler} to notify all registered listeners
     * that {@code eventId} happened.
     *
     * @param looper  an instance of the looper itself on which this method is performed
     * @param eventId the event to dispatch for each of the registered listeners
     */
    static void dispatchEvent(MessageLooperThread looper, int eventId) {
        // Holds the list lock for the whole dispatch, so listeners are called while the lock is
        // held and must not add or remove listeners on another thread waiting on it.
        synchronized (looper.listeners) {
            for (WeakReference<Listener> weakHandler : looper.listeners) {
                Listener handler = weakHandler.get();

                // Listeners are weakly held; a collected one is only logged here and stays in the
                // list until removed.
                if (handler != null) {
                    switch (eventId) {
                        case MessageHandler.MESSAGE_FIRST_EVENT:
                            // Each event reaches only listeners of the matching interface; others
                            // are skipped silently.
                            if (handler instanceof PrimaryListener) {
                                ((PrimaryListener) handler).onFirstEvent();
                            }
                            break;

                        case MessageHandler.MESSAGE_SECOND_EVENT:
                            if (handler instanceof PrimaryListener) {
                                ((PrimaryListener) handler).onSecondEvent();
                            }
                            break;

                        case MessageHandler.MESSAGE_THIRD_EVENT:
                            if (handler instanceof SecondaryListener) {
                                ((SecondaryListener) handler).onThirdEvent();
                            }
                            break;

                        case MessageHandler.MESSAGE_FOURTH_EVENT:
                            if (handler instanceof SecondaryListener) {
                                ((SecondaryListener) handler).onFourthEvent();
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    looper.logger.debug("MessageLooperThread", "listener is null");
                }
            }
        }
    }

    /**
     * Adds a listener unless it is already registered.
     *
     * @param listener handler to listen to this thread's notifications
     */
    public final void addTaskListener(RestoreTask listener) {
        synchronized (listeners) {
            for (WeakReference<Listener> weakLsn : listeners) {
                // Duplicates are detected by identity, so the same instance is registered at most
                // once.
                if (listener == weakLsn.get()) {
                    return;
                }
            }
            listeners.add(new WeakReference(listener));
        }
    }

    /**
     * Removes a listener from the set of listeners.
     *
     * @param listener handler to remove from this thread's notifications
     */
    public final void removeTaskListener(RestoreTask listener) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); ++i) {
                // After a removal the next element shifts into index i and is not checked, so only
                // the first of two adjacent matches is guaranteed to go.
                if (listener == listeners.get(i).get()) {
                    listeners.remove(i);
                }
            }
        }
    }
    //endregion


    //region Task Event Listeners

    /**
     * This method should be called in this class' {@link MessageHandler} to notify the {@link TaskListener}
     * associated to {@code key} that {@code keyedEventId} happened.
     *
     * @param looper       an instance of the looper itself on which this method is performed
     * @param key          key of the listener to notify
     * @param keyedEventId the event to dispatch to the listener associated to {@code key}
     */
    protected static void dispatchTaskEvent(MessageLooperThread looper, String key, int keyedEventId) {
        synchronized (looper.taskCallbacks) {
            // Unknown keys and collected listeners are ignored without notice.
            WeakReference<Listener> weakHandler = looper.taskCallbacks.get(key);
            Listener handler = weakHandler != null ? weakHandler.get() : null;

            if (handler != null) {

                switch (keyedEventId) {
                    case MessageHandler.MESSAGE_KEYED_EVENT:
                        ((TaskListener) handler).onKeyedEvent();
                        break;

                    default:
                        break;
                }
            }
        }
    }
    //endregion
}
