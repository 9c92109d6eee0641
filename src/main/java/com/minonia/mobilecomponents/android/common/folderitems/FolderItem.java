package com.minonia.mobilecomponents.android.common.folderitems;

import android.net.Uri;

import java.util.Date;
import java.util.List;

/**
 * Identifier, checksum, content token, transient attributes and attributes may each be null, so
 * callers must check them.
 */
public interface FolderItem {

        /** Returns the unique identifier of this item, which may be null. */
        Object getIdentifier();

        /** Returns the URI of this item. */
        Uri getUri();

        /** Returns the filename of this item. */
        String getName();

        /** Returns the container flag of this item. */
        boolean isContainer();

        /** Returns the size in bytes of this item. */
        long getSize();

        /** Returns the data class type of this item. */
        long getDataClassType();

        /** Returns the content checksum, which may be null. */
        String getChecksum();

        /** Returns the creation date of this item. */
        Date getDateCreated();

        /**
         * Unlike getDateCreated, nothing here states that this value is present.
         */
        Date getDateTaken();

        /** Returns transient attributes of this item, which may be null. */
        List<Attribute> getTransientAttributes();

        /** Returns the content change token, which may be null. */
        String getContentToken();

        /** Returns the non-transient attributes of this item, which may be null. */
        List<Attribute> getAttributes();

        List<Attribute> getCustomAttributes();

        /**
         * The setters let a transfer record a computed checksum, token or attributes back onto the
         * item.
         */
        void setChecksum(String checksum);

        void setContentToken(String contentToken);

        void setTransientAttributes(List<Attribute> transientAttributes);
}
