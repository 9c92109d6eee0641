/*
 * Serializable description of a sort: a field, a direction and a query type, defaulting to name,
 * ascending and an empty string. equals compares all three with TextUtils.equals. hashCode is the
 * cached hash of toString(), recomputed after any setter or deserialization raises needsRehash.
 * appendSortInfoDto writes the same three values, separated by '$', into a builder the caller
 * supplies.
 */
package com.minonia.mobilecomponents.android.assetscanner.model;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public class SortInfoDto implements Serializable {

    private static final long serialVersionUID = -480215806168841988L;
    private String field;
    private String sortType;
    private String queryType;

    /**
     * setSortType accepts any string; these constants are not enforced.
     */
    public static final String SORT_ASC = "asc";
    public static final String SORT_DESC = "desc";

    /**
     * Field names for setField, which accepts any string; the names are used as they stand.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_CAPTURE_DATE = "captureDate";
    public static final String FIELD_VER_CRD = "versionCreated";
    public static final String FILED_DATE_MODIFIED = "date_modified";
    public static final String FILED_DATE_ADDED = "date_added";

    /**
     * With these defaults toString gives "field=name&sortType=asc&".
     */
    public SortInfoDto() {
        field = FIELD_NAME;
        sortType = SORT_ASC;
        queryType = "";
    }

    /**
     * @return Returns the field.
     */
    public String getField() {
        return field;
    }

    /**
     * @return Returns the queryType.
     */
    public String getQueryType() {
        return queryType;
    }

    /**
     * @return Returns the sortType.
     */
    public String getSortType() {
        return sortType;
    }

    /**
     * Transient, so deserialization leaves it null; readObject must recreate it, or hashCode would
     * throw a NullPointerException.
     */
    protected transient AtomicBoolean needsRehash = new AtomicBoolean(true);

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash = new AtomicBoolean(true);
    }

    protected transient volatile int hashCode;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The value is cached until a setter or readObject sets the flag, so repeated calls skip
        // rebuilding the string.
        if (needsRehash.compareAndSet(true, false)) {
            hashCode = toString().hashCode();
        }
        return hashCode;
    }

    /**
     * @param field
     *            The field to set.
     */
    public void setField(String field) {
        needsRehash.set(true);
        this.field = field;
    }

    /**
     * @param queryType
     *            The queryType to set.
     */
    public void setQueryType(String queryType) {
        needsRehash.set(true);
        this.queryType = queryType;
    }

    /**
     * @param sortType
     *            The sortType to set.
     */
    public void setSortType(String sortType) {
        needsRehash.set(true);
        this.sortType = sortType;
    }

    /**
     * Used to append the new dto value to existing values
     * 
     * @param contents
     */
    public void appendSortInfoDto(StringBuilder contents) {
        // Every separator is written even when its value is empty or null, so positions stay
        // fixed. Example: field "_id", sortType "desc" and an empty queryType append "$_id$desc$".
        contents.append("$");
        if (!TextUtils.isEmpty(field)) {
            contents.append(field);
        }
        contents.append('$');
        if (!TextUtils.isEmpty(sortType)) {
            contents.append(sortType);
        }
        contents.append('$');
        if (!TextUtils.isEmpty(queryType)) {
            contents.append(queryType);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof SortInfoDto) {
            SortInfoDto dto = (SortInfoDto) other;
            return TextUtils.equals(field, dto.field) && TextUtils.equals(sortType, dto.sortType)
                    && TextUtils.equals(queryType, dto.queryType);
        }
        // Reached only for non-SortInfoDto arguments, where identity comparison always returns
        // false.
        return super.equals(other);
    }

    @Override
    public String toString() {
        // queryType must be non-null here because isEmpty() is called on it directly; the
        // constructor starts it as an empty string. Example: queryType "photos" with the defaults
        // yields "field=name&sortType=asc&query=photos".
        if (queryType.isEmpty()) {
            return "field=" + field + "&sortType=" + sortType + "&";
        } else {
            return "field=" + field + "&sortType=" + sortType + "&query=" + queryType;
        }
    }
}
