/*
 * Thin adapter that resolves a content Uri for a given class key by delegating each call to the
 * StorageManager2 passed in at construction.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

public final class ContentUriProvider {
    private final Logger2 util;
    private final StorageManager2 storage;

    public ContentUriProvider(Logger2 util, StorageManager2 storage) {
        this.util = util;
        this.storage = storage;
    }

    public final Uri getContentUri(Class<?> classId) {
        return storage.getContentUri(classId);
    }
}
