package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.CloudAppQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.io.Serializable;

/**
 * Standalone Serializable query holder. Equality and hashing both come from toString.
 */
public class SearchQueryParameters implements Serializable {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -599806699136055821L;

    /**
     * The search query.
     */
    private String mQuery;

    /**
     * The search field.
     */
    private String mField;

    /**
     * The information to specify the kind of sorting.
     */
    private SortInfoDto mSort;

    /**
     * The first item to return
     */
    private int mStart;

    /**
     * The (Max) number of items per page.
     */
    private int mCount;

    public SearchQueryParameters() {
        super();
        // Query and field start empty and sort starts non-null, so a fresh instance writes a sort
        // segment.
        this.mQuery = "";
        this.mSort = new SortInfoDto();
        this.mField = "";
    }

    /**
     * Compares this instance with the given object. If both have the
     * same value of their internal hash codes, this method returns
     * <code>true</code>.
     *
     * @param obj The object to be compared with.
     *
     * @return True if object equals to this one, otherwise false.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public boolean equals(final Object obj) {
        // Two instances are equal when their toString results are the same.
        return ((obj instanceof SearchQueryParameters) && ((SearchQueryParameters) obj).toString().equals(this.toString()));
    }

    public int getCount() {
        return mCount;
    }

    public String getField() {
        return mField;
    }

    public String getQuery() {
        return mQuery;
    }

    public SortInfoDto getSort() {
        return mSort;
    }

    public int getStart() {
        return mStart;
    }

    /**
     * Returns a computed hash code.
     * <p>
     * It computes the hash code using the result of the
     * <code>hashCode()</code> method of the String representation
     * created by means of the contents of the internal fields.
     *
     * @return The computed hash code.
     */
    @Override
    public int hashCode() {
        // Stays consistent with equals because both come from toString.
        return toString().hashCode();
    }

    public void setCount(final int count) {
        mCount = count;
    }

    public void setField(final String field) {
        mField = field;
    }

    public void setQuery(final String query) {
        mQuery = query;
    }

    public void setSort(final SortInfoDto sort) {
        mSort = sort;
    }

    public void setStart(final int start) {
        mStart = start;
    }

    /**
     * Returns a string representation of the object.
     * <p>
     * It fills a string with key-value entries of all relevant internal fields.
     *
     * @return The object as a <code>String</code>.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("query=").append(CloudAppQueryParameters.getStringValue(mQuery));
        sb.append(",field=").append(CloudAppQueryParameters.getStringValue(mField));
        sb.append(",start=").append(mStart);
        sb.append(",count=").append(mCount);
        // The trailing comma is always written: start 0 and count 20 give ",start=0,count=20,"
        // before any sort part.
        sb.append(",");
        // A null sort drops the sort segment entirely, so its key differs from that of a default
        // sort.
        if (mSort != null) {
            sb.append("sort={").append(CloudAppQueryParameters.getStringValue(mSort)).append("}");
        }
        return sb.toString();
    }
}
