/*
 * Holds share-change listeners by weak reference in a list guarded by synchronizing on that list,
 * and notifies them on the main-looper handler's behalf through SaveTimestampTask. When the task
 * runs with the pending flag set, it stores the current time in preferences and then notifies
 * every live listener with the pending share uid. Each listener is called unless it rejects
 * repeats and the uid equals its previous uid. All listeners receive the same UnviewedState
 * instance and the same last exception, and that exception is cleared after each notification
 * round.
 */
package com.bridato.syncdrive.android.model.share;

import android.os.Handler;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the listeners for share changes and notifies them when a share has changed.
 */
public class ShareUnsyncHandler {

    private static final String TAG = "ShareUnsyncHandler";

    private final Logger logger;
    private final PreferencesEndPoint dataStore;

    /**
     * One reused task; its pendingShareUid field carries the uid into the next notification.
     */
    private final SaveTimestampTask updateTimestampTask;

    /**
     * Passed unchanged to every listener in a round, then set to null once the round ends.
     */
    private volatile Exception lastException;

    private final Handler handler;

    /**
     * Gate for SaveTimestampTask: a run only does work when this is true, and compareAndSet clears
     * it, so each setting yields at most one save and notification.
     */
    private final AtomicBoolean pendingFlag = new AtomicBoolean(false);

    /**
     * Weak references do not keep listeners alive; cleared entries stay in the list and are
     * skipped when notifying.
     */
    private final List<WeakReference<ShareUnsyncListener>> listeners = new ArrayList<>();


    public ShareUnsyncHandler(Logger logger, PreferencesEndPoint dataStore, LooperUtils handlerFactory) {
        this.logger = logger;
        this.dataStore = dataStore;
        updateTimestampTask = new SaveTimestampTask();
        handler = new Handler(handlerFactory.getMainLooper());
    }

    /**
     * Matches by identity and removes only the first match; returning right after remove(i) avoids
     * the index shift a continued loop would meet. Null or no match returns false.
     */
    public boolean removeListener(ShareUnsyncListener shareUnsyncListener) {
        if (shareUnsyncListener == null) {
            return false;
        }

        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); ++i) {
                WeakReference<ShareUnsyncListener> ref = listeners.get(i);
                if (ref.get() == shareUnsyncListener) {
                    listeners.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null is ignored, and a listener already present by identity is not added twice.
     */
    public void addListener(ShareUnsyncListener shareUnsyncListener) {
        if (shareUnsyncListener == null) {
            return;
        }

        synchronized (listeners) {

            for (WeakReference<ShareUnsyncListener> ref : listeners) {
                if (ref.get() == shareUnsyncListener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(shareUnsyncListener));
        }
    }

    /**
     * Runs entirely under the listeners lock, so adds and removes wait until every listener has
     * been called.
     */
    private void notifyListeners(String shareUid) {
        logger.d(TAG, "notifyListeners.called");

        synchronized (listeners) {
            checkListenerLevels();
            for (WeakReference<ShareUnsyncListener> ref : listeners) {

                if (ref.get() == null) {
                    continue;
                }
                dispatchNotification(ref.get(), shareUid);
            }
        }

        lastException = null;
    }

    /**
     * Caller must hold the listeners lock; resets the shared unviewed flag to false before
     * dispatch and logs a warning for each OFFSPRING listener.
     */
    private void checkListenerLevels() {
        unviewedState.unviewed = false;

        for (WeakReference<ShareUnsyncListener> ref : listeners) {

            ShareUnsyncListener listener = ref.get();
            if (listener == null) {
                continue;
            }

            //extract the uid from the item.
            String shareUid = listener.getShareUid();

            if (ShareUnsyncListener.ListenerLevel.ROOT == listener.getLevel()) {
            } else if (ShareUnsyncListener.ListenerLevel.OFFSPRING == listener.getLevel()) {
                logger.w(TAG, "Offspring level, with not offspring query, %s", shareUid);
            }
        }
    }

    /**
     * Returns whether the listener was called. Example: with acceptRepeat false and previous uid
     * "A", uid "A" is only logged and false is returned, while uid "B" or a null uid calls
     * onShareChanged and returns true.
     */
    private boolean dispatchNotification(ShareUnsyncListener listener, String shareUid) {
        boolean used = false;
        //if there is no uid, just notify.
        //if repeats are accepted, notify.
        if (shareUid == null || listener.isAcceptRepeat()) {
            listener.onShareChanged(shareUid, lastException, unviewedState);
            used = true;
        } else {//otherwise only notify if the uid has changed.
            if (!shareUid.equals(listener.getPreviousShareUid())) {
                listener.onShareChanged(shareUid, lastException, unviewedState);
                used = true;
            } else {
                logger.d(TAG, "dispatchNotificationIfPossible, acceptRepeat: %b, shareUid: %s, prevShareUid: %s", listener.isAcceptRepeat(), shareUid, listener.getPreviousShareUid());
            }
        }
        return used;

    }

    private class SaveTimestampTask implements Runnable {

        volatile String pendingShareUid;

        @Override
        public void run() {
            // If two runs race, only the one that flips true to false saves and notifies.
            if (pendingFlag.compareAndSet(true, false)) {
                // The value comes first and the key second in this putLong call.
                dataStore.putLong(System.currentTimeMillis(), "data_change_type_share_timestamp");
                notifyListeners(pendingShareUid);

                // Cleared after notifying so a later run does not reuse this uid.
                pendingShareUid = null;
            }
        }
    }

    public interface ShareUnsyncListener {

        ListenerLevel getLevel();

        String getShareUid();

        String getPreviousShareUid();

        boolean isAcceptRepeat();

        boolean onShareChanged(String shareUid,Exception lastException, UnviewedState unviewedState);

        enum ListenerLevel {
            ROOT,
            OFFSPRING,
        }
    }

    /**
     * The unviewed field is its only state; toString prints it in the fourth slot and fixed false
     * values in the other four.
     */
    public static class UnviewedState {

        private boolean unviewed;

        @Override
        public String toString() {
            return String.format("ShareByMe {R: %b, O: %b}, ShareByOthers {R: %b, O: %b}, unViewed: %b",
                    false,
                    false,
                    false,
                    unviewed,
                    false);
        }
    }

    /**
     * A single instance shared by every listener in every round and reset by checkListenerLevels,
     * so listeners see later changes if they keep it.
     */
    private final UnviewedState unviewedState = new UnviewedState();
}
