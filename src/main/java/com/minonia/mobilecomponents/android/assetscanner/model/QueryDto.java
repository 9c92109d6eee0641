/*
 * Serializable query description whose identity rests on the item type alone. equals compares
 * typeOfItem, and hashCode is the hash of toString(), which is '#' followed by the type, or just
 * '#' when the type is empty or null. The hash is cached and recomputed only when needsRehash is
 * set, which it is at construction, in setTypeOfItem and after deserialization. The quiet and
 * cancel flags and the concurrency limit affect neither equality nor hashing. Subclasses can
 * extend the text through getContents.
 */
package com.minonia.mobilecomponents.android.assetscanner.model;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Basic query object
 * 
 */
public class QueryDto implements Serializable {

    private boolean quietQuery;
    private String typeOfItem;
    private boolean allowedCancelQuery;
    /**
     * Defaults to -1; nothing in this class checks or interprets the value.
     */
    private int maxAllowedConcurrentQueries = -1;


    /**
     * Intended values for typeOfItem; setTypeOfItem accepts any string, including ones outside
     * this set.
     */
    public static final String TYPE_GALLERY = "GALLERY";
    public static final String TYPE_SONG = "SONG";
    public static final String TYPE_MOVIE = "MOVIE";
    public static final String TYPE_DOCUMENT = "DOCUMENT";
    public static final String TYPE_PICTURE = "PICTURE";
    public static final String TYPE_PICTURE_ITEM = "PICTURE_ITEM" ;
    public static final String TYPE_PICTURE_ITEM_FROM_PLAYLIST = "PICTURE_ITEM_FROM_PLAYLIST";

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof QueryDto) {
            QueryDto dto = (QueryDto) other;
            // TextUtils.equals treats two null types as equal, so two dtos without a type match;
            // anything a subclass adds to getContents is ignored here.
            return TextUtils.equals(typeOfItem, dto.typeOfItem);
        }
        // Reached only for non-QueryDto arguments, where identity comparison always returns false.
        return super.equals(other);
    }


    /**
     * @return Returns the allowedCancelQuery.
     */
    public boolean getAllowedCancelQuery() {
        return allowedCancelQuery;
    }

    protected StringBuilder getContents(int queue) {
        // queue is only the builder's initial capacity, and toString passes 64. Example: type SONG
        // gives "#SONG", and a null type gives "#".
        StringBuilder contents = new StringBuilder(queue);
        contents.append('#');
        if (!TextUtils.isEmpty(typeOfItem)) {
            contents.append(typeOfItem);
        }
        return contents;
    }

    /**
     * @return Returns the maxAllowedConcurrentQueries.
     */
    public int getMaxAllowedConcurrentQueries() {
        return maxAllowedConcurrentQueries;
    }

    /**
     * @return Returns the typeOfItem.
     */
    public String getTypeOfItem() {
        return typeOfItem;
    }

    /**
     * Starts true so the first hashCode call computes the value. readObject sets it again because
     * the transient hashCode field comes back as 0 after deserialization.
     */
    protected final AtomicBoolean needsRehash = new AtomicBoolean(true);

    protected transient volatile int hashCode;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash.set(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // compareAndSet clears the flag and triggers the recompute in one step, so later calls
        // reuse the cached value until the setter or readObject raises the flag again.
        if (needsRehash.compareAndSet(true, false)) {
            hashCode = toString().hashCode();
        }
        return hashCode;
    }

    /**
     * @return Returns the quietQuery.
     */
    public boolean isQuietQuery() {
        return quietQuery;
    }

    /**
     * @param allowedCancelQuery
     *            The allowedCancelQuery to set.
     */
    public void setAllowedCancelQuery(boolean allowedCancelQuery) {
        this.allowedCancelQuery = allowedCancelQuery;
    }

    /**
     * @param maxAllowedConcurrentQueries
     *            The maxAllowedConcurrentQueries to set.
     */
    public void setMaxAllowedConcurrentQueries(int maxAllowedConcurrentQueries) {
        this.maxAllowedConcurrentQueries = maxAllowedConcurrentQueries;
    }

    /**
     * @param quietQuery
     *            The quietQuery to set.
     */
    public void setQuietQuery(boolean quietQuery) {
        this.quietQuery = quietQuery;
    }

    /**
     * @param typeOfItem
     *            The typeOfItem to set.
     */
    public void setTypeOfItem(String typeOfItem) {
        // Only this setter marks the hash stale, because typeOfItem is the only field getContents
        // includes.
        needsRehash.set(true);
        this.typeOfItem = typeOfItem;
    }

    public String toString() {
        StringBuilder contents = getContents(64);
        return contents.toString();
    }
}
