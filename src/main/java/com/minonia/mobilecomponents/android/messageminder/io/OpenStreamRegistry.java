/*
 * Shared list of weak references to open output streams. TrackedFileOutputStream adds and removes
 * entries while synchronized on the list itself.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CollectionUtils;

public final class OpenStreamRegistry {
    final List<WeakReference<OutputStream>> streams;
    public OpenStreamRegistry() {
        List list = CollectionUtils.createList();
        streams = list;
    }
}
