/*
 * Serializable value naming a sort field, a sort type and a query type, which default to "name",
 * "asc" and empty. equals compares the three strings. hashCode hashes toString() and caches the
 * result until a setter or deserialisation marks it stale. appendSortInfoDto writes the same three
 * values as a '$'-delimited key.
 */
package com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the sort field, the sort type and the query type.
 */
public class SortInfoDto implements Serializable
{
    private static final long serialVersionUID = 1779554773310687775L;

    /**
     * Transient; deserialisation sets a fresh flag to true, so the hash is recomputed on first
     * use.
     */
    protected transient AtomicBoolean needsRehash = new AtomicBoolean(true);

    /**
     * Last computed hash; volatile, so a value one thread stores is seen by the others.
     */
    protected transient volatile int hashCode;

    public static final String SEPARATOR_FIELDS = ",";

    public static final String SORT_ASC = "asc";

    public static final String SORT_DESC = "desc";

    public static final String FIELD_SIZE = "size";

    public static final String FIELD_NAME = "name";

    public static final String FIELD_ID = "_id";

    public static final String FIELD_EXT = "extension";

    public static final String FIELD_CAPTURE_DATE = "captureDate";

    public static final String FIELD_TIMELINE_DATE = "timelineDate";

    public static final String FIELD_VER_CRD = "versionCreated";

    /**
     * These multi-part values join their parts with SEPARATOR_FIELDS, for example "desc,asc" has
     * two sort types and "title,name" has two fields.
     */
    public static final String SORT_DESC_ASC = "desc,asc";

    public static final String SORT_ASC_ASC = "asc,asc";

    public static final String FIELD_TITLE_NAME = "title,name";

    public static final String FIELD_TRACK_TITLE_NAME = "track,title,name";

    public static final String FIELD_GENRE_TITLE_NAME = "genre,title,name";

    public static final String FIELD_ALBUM_TITLE_NAME = "album,title,name";

    public static final String FIELD_ARTIST_TITLE_NAME = "artist,title,name";

    public static final String FIELD_TYPE_NAME = "type,name";

    public static final String FIELD_LAST_MODIFIED_DATE="lastModifiedDate";

    public static final String SORT_ASC_ASC_ASC = "asc,asc,asc";

    public static final String FILED_DATE_ADDED = "date_added";

    public static final String FILED_DATE_MODIFIED = "date_modified";

    private String field = FIELD_NAME;

    private String sortType = SORT_ASC;

    private String queryType = "";

    /**
     * Always writes three '$' marks and leaves a slot empty when its value is null or empty; the
     * defaults give "$name$asc$", and the same values with queryType "x" give "$name$asc$x".
     */
    public void appendSortInfoDto(final StringBuilder builder) {
        builder.append("$");
        if (!TextUtils.isEmpty(field)) {
            builder.append(field);
        }
        builder.append('$');
        if (!TextUtils.isEmpty(sortType)) {
            builder.append(sortType);
        }
        builder.append('$');
        if (!TextUtils.isEmpty(queryType)) {
            builder.append(queryType);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SortInfoDto) {
            SortInfoDto obj = (SortInfoDto) o;
            // TextUtils.equals treats two nulls as equal, so two instances with a null field still
            // compare equal.
            return TextUtils.equals(field, obj.field) &&
                    TextUtils.equals(sortType, obj.sortType) &&
                    TextUtils.equals(queryType, obj.queryType);
        }
        // Reached only when o is not a SortInfoDto, so this identity check is false, and null also
        // gives false.
        return super.equals(o);
    }

    public String getField() {
        return field;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * Returns the hash of toString(), cached until a setter marks it stale.
     * @return the hash code of this object
     */
    @Override
    public int hashCode() {
        // Only the caller whose compareAndSet succeeds recomputes; with the defaults the hashed
        // string is "field=name&sortType=asc&".
        if (needsRehash.compareAndSet(true, false)) {
            hashCode = toString().hashCode();
        }
        return hashCode;
    }

    public void setField(String field) {
        // Every setter marks the hash stale, so an instance changed while it is a key in a
        // hash-based collection will hash differently and may no longer be found.
        needsRehash.set(true);
        this.field = field;
    }

    public void setQueryType(String queryType) {
        needsRehash.set(true);
        this.queryType = queryType;
    }

    public void setSortType(String sortType) {
        needsRehash.set(true);
        this.sortType = sortType;
    }

    /**
     * Field initialisers do not run during deserialisation, so without this line needsRehash would
     * be null and hashCode() would throw.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash = new AtomicBoolean(true);
    }

    @Override
    public String toString() {
        // queryType must be non-null here, unlike in appendSortInfoDto; an empty query ends with
        // "&", while a query "x" gives "field=name&sortType=asc&query=x".
        if (queryType.isEmpty()) {
            return "field=" + field + "&sortType=" + sortType + "&";
        }
        return "field=" + field + "&sortType=" + sortType + "&query=" + queryType;
    }
}
