package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.util.Logger2;

import java.lang.ref.WeakReference;

/**
 * Keeps weak references to DataViewFragment instances, identified by tag.
 */
public final class FragmentCache extends MessageLooperThread {
    /**
     * Fragments are kept only through weak references, so a fragment that is no longer used
     * elsewhere can be collected while its tag is still present.
     */
    public FragmentCache(Logger2 logger) {
        super(logger);
    }

    /**
     * Removes a fragment from the task callbacks
     *
     * @param tag the tag identifying the fragment
     */
    public final void removeFragment(String tag) {
        // Locks on the shared map so these changes do not interleave with other access that holds
        // the same lock.
        synchronized (taskCallbacks) {
            taskCallbacks.remove(tag);
        }
    }

    /**
     * Adds a fragment as a task callback
     *
     * @param tag the tag identifying the fragment
     */
    public final void putFragment(String tag, DataViewFragment f) {
        synchronized (taskCallbacks) {
            WeakReference<Listener> weakRef = new WeakReference<>(f);
            // Putting under an existing tag replaces the earlier reference.
            taskCallbacks.put(tag, weakRef);
        }
    }
}
