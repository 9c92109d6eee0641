/*
 * Keeps a list of share-unsync listeners, each held through a WeakReference so that registering
 * does not by itself keep a listener reachable. addListener and removeListener both lock on that
 * list. A listener is matched by object identity, so each object is stored at most once. The
 * constructor also creates a Handler on the main looper, and the summary's text always reports
 * every flag as false.
 */
package com.minonia.android.features.share;

import android.os.Handler;
import android.os.Looper;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShareUnsyncHandler {

    private final Logger logger;
    private final PreferencesEndPoint preferences;
    /**
     * Entries are WeakReference wrappers around listeners, never the listeners themselves, so each
     * lookup calls get() on the entry first.
     */
    private final ArrayList listeners = new ArrayList();

    private final ShareStateSummary publishedStateSummary = new ShareStateSummary();
    private final AtomicBoolean storePublishInProgress = new AtomicBoolean(false);
    private final Handler publishHandler;

    public static final class ShareStateSummary {
        @Override
        public String toString() {
            // All five format slots get the constant false, so this text is the same for every
            // instance.
            return String.format("ShareByMe {R: %b, O: %b}, ShareByOthers {R: %b, O: %b}, unViewed: %b", false, false, false, false, false);
        }
    }

    public interface ShareUnsyncListener {
        public enum ListenerLevel {
            ROOT,
            OFFSPRING
        }
    }

    public ShareUnsyncHandler(Logger logger, PreferencesEndPoint preferencesEndPoint, LooperUtils looperUtils) {
        this.logger = logger;
        this.preferences = preferencesEndPoint;
        // Runnables posted to this handler run on the main thread.
        publishHandler = new Handler(Looper.getMainLooper());
    }

    public void addListener(ShareUnsyncListener shareUnsyncListener) {
        if (shareUnsyncListener == null) {
            return;
        }
        // Adding twice is harmless: the scan returns early when an entry already wraps this exact
        // object and appends a new weak reference only after checking every entry.
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    listeners.add(new WeakReference(shareUnsyncListener));
                    return;
                } else if (((WeakReference) it.next()).get() == shareUnsyncListener) {
                    return;
                }
            }
        }
    }

    public void removeListener(ShareUnsyncListener shareUnsyncListener) {
        if (shareUnsyncListener == null) {
            return;
        }
        synchronized (listeners) {
            int i = 0;
            while (true) {
                int size = listeners.size();
                if (i < size) {
                    // Only the first entry wrapping this exact object is removed. The method
                    // returns right away, so the index shift caused by remove(i) never affects the
                    // loop.
                    if (((WeakReference) listeners.get(i)).get() == shareUnsyncListener) {
                        listeners.remove(i);
                        return;
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }
}
