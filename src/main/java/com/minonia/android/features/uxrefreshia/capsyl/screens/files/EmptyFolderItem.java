/*
 * Folder item with no content. Each getter returns an empty list, null, an empty string, false or
 * -1, and each setter ignores its argument, so an instance reports the same values whatever is set
 * on it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files;

import android.net.Uri;

import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.Date;
import java.util.List;

import kotlin.collections.EmptyList;

public final class EmptyFolderItem implements FolderItem {
    @Override
    public final List<Attribute> getAttributes() {
        // The attribute getters return the read-only Kotlin empty list, so callers must not add to
        // what they receive.
        return EmptyList.INSTANCE;
    }

    @Override
    public final String getChecksum() {
        return null;
    }

    @Override
    public final void setChecksum(final String checksum) {
    }

    @Override
    public final String getContentToken() {
        return null;
    }

    @Override
    public final void setContentToken(final String id) {
    }

    @Override
    public final List<Attribute> getCustomAttributes() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final long getDataClassType() {
        return -1L;
    }

    @Override
    public final Date getDateCreated() {
        return null;
    }

    @Override
    public final Date getDateTaken() {
        return null;
    }

    @Override
    public final Object getIdentifier() {
        // The identifier and name are empty strings rather than null, so every instance reports
        // the same identifier and name.
        return "";
    }

    @Override
    public final String getName() {
        return "";
    }

    @Override
    public final long getSize() {
        // The size is -1 rather than 0, so it differs from a real empty file.
        return -1L;
    }

    @Override
    public final List<Attribute> getTransientAttributes() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void setTransientAttributes(final List<Attribute> list) {
    }

    @Override
    public final Uri getUri() {
        return null;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
