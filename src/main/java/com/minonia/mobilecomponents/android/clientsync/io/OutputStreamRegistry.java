package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * A list of currently open {@link java.io.OutputStream}s. Entries whose streams have been garbage
 * collected are dropped when a tracked stream is closed.
 */
public final class OutputStreamRegistry {
    /**
     * Weak references let unclosed streams be garbage collected; TrackedFileOutputStream.close
     * locks on this list.
     */
    final List<WeakReference<OutputStream>> streams = CollectionUtils.newList();
}
