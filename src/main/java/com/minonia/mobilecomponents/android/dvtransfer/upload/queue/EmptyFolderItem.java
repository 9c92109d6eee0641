/*
 * Supplies a FolderItem that carries no data, so code that needs an item object can be given one.
 * Callers still get null from the checksum, content token, date, and Uri getters, and must check
 * for it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.queue;

import android.net.Uri;

import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.Date;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Placeholder folder item without content; all getters return empty or sentinel values and setters do nothing.
 */
public final class EmptyFolderItem implements FolderItem {
    @Override
    public final String getName() {
        // The name and identifier are empty strings rather than null, so string comparisons on
        // them do not throw.
        return "";
    }

    @Override
    public final Object getIdentifier() {
        return "";
    }

    @Override
    public final String getChecksum() {
        return null;
    }

    @Override
    public final String getContentToken() {
        return null;
    }

    @Override
    public final List<Attribute> getCustomAttributes() {
        // Kotlin's shared EmptyList is read-only, so any attempt to add to the returned list
        // throws UnsupportedOperationException.
        return EmptyList.INSTANCE;
    }

    @Override
    public final Date getDateCreated() {
        return null;
    }

    @Override
    public final long getDataClassType() {
        // The data class type and the size are both -1, a negative sentinel. Summing getSize over
        // items without checking for it would subtract one byte per empty item.
        return -1L;
    }

    @Override
    public final long getSize() {
        return -1L;
    }

    @Override
    public final List<Attribute> getAttributes() {
        return EmptyList.INSTANCE;
    }

    /**
     * Setters discard their argument. After setChecksum("x"), getChecksum still returns null.
     */
    @Override
    public final void setChecksum(String str) {
    }

    @Override
    public final void setContentToken(String str) {
    }

    @Override
    public final List<Attribute> getTransientAttributes() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void setTransientAttributes(List<Attribute> value) {
    }

    @Override
    public final Uri getUri() {
        return null;
    }

    @Override
    public final Date getDateTaken() {
        return null;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
