package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.QueryParameters;
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.query.SearchQueryItem;

/**
 * This class is dedicated for the querying of the Servers FILE_DETAILS/FOLDER_DETAILS API.
 * Represents all query parameter.
 */
public class FolderDetailQueryParameters extends QueryParameters {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 5503378989414835904L;

    /**
     * Current page.
     */
    private Integer mPage;

    /**
     * (Max) number of items per page.
     */
    private Integer mCount;

    /**
     * The information to specify the kind of sorting.
     */
    private SortInfoDto mSort;

    /**
     * The information to specify the search query.
     */
    private SearchQueryItem mSearchQuery;

    /**
     * Select type to filter list of media types (Music, Images, ...)
     */
    private String mTypeOfItem;

    /**
     * Selected date range for filter Photos.
     */
    protected DateRange selectedDateRange = null;

    /**
     * Default constructor using the default values.
     */
    public FolderDetailQueryParameters() {
        // Calls an overridable method. A subclass override runs before that subclass's own field
        // initializers have been assigned.
        setDefaults();
    }

    /**
     * Appends the internal data to the given <code>StringBuilder</code> instance.
     *
     * @param sb The instance to be used to append the data to.
     */
    protected void appendContents(final StringBuilder sb) {
        // Builds "#page#count#sort#search". Page 2 and count 50 give "#2#50#", followed by the
        // sort and search parts. The type of item and the date range are not written.
        sb.append('#');
        // Page and count must not be null here, since intValue() is called on them.
        sb.append(mPage.intValue());
        sb.append('#');
        sb.append(mCount.intValue());
        sb.append('#');
        // A null sort or search query leaves its segment empty, the same as one that writes
        // nothing.
        if (mSort != null) {
            mSort.appendSortInfoDto(sb);
        }
        sb.append('#');
        if (mSearchQuery != null) {
            sb.append(mSearchQuery);
        }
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
        // Equality rests only on the contents string. Fields outside appendContents are ignored.
        return ((obj instanceof FolderDetailQueryParameters) && ((FolderDetailQueryParameters) obj).getContents().toString().equals(getContents().toString()));
    }

    /**
     * Returns a new <code>StringBuilder</code> instance as the container for the content of the
     * internal fields.
     *
     * @return A <code>StringBuilder</code> instance to be used.
     */
    protected StringBuilder getContents() {

        // 96 is only the initial capacity; the builder grows for longer contents.
        final StringBuilder sb = new StringBuilder(96);
        appendContents(sb);
        return sb;
    }

    /**
     * Returns the (Max) number of items per page.
     *
     * @return Number of items.
     */
    public Integer getCount() {
        return mCount;
    }

    /**
     * Returns the current page.
     *
     * @return Current page.
     */
    public Integer getPage() {
        return mPage;
    }

    public SearchQueryItem getSearchQuery() {
        return mSearchQuery;
    }

    /**
     * Return the mSelectedDateRange.
     * @return selected Date Range.
     */
    public DateRange getSelectedDateRange() {
        return selectedDateRange;
    }

    /**
     * Returns the information to specify the kind of sorting.
     *
     * @return Sort info.
     */
    public SortInfoDto getSort() {
        return mSort;
    }

    public String getTypeOfItem() {
        return mTypeOfItem;
    }

    /**
     * Returns a computed hash code.
     * <p>
     * It computes the hash code over the characters of the String representation
     * created by means of the contents of the internal fields.
     *
     * @return The computed hash code.
     */
    @Override
    public int hashCode() {

        final StringBuilder contentsAsStringBuilder = getContents();

        int hashCode = 0;
        final int multiplier = 31;
        final int length = contentsAsStringBuilder.length();
        for (int i = 0; i < length; i++) {
            // Same polynomial as String.hashCode, and int overflow wraps silently. For example,
            // "#1" gives 35 * 31 + 49 = 1134.
            hashCode = hashCode * multiplier + contentsAsStringBuilder.charAt(i);
        }

        return hashCode;
    }

    /**
     * Sets the (Max) number of items per page.
     *
     * @param count Number of items.
     */
    public void setCount(final Integer count) {
        mCount = count;
    }

    /**
     * Resets the defined values to their defaults.
     */
    protected void setDefaults() {
        mSearchQuery = new SearchQueryItem();
        mSort = new SortInfoDto();
        // Page and count both start at 0, so a fresh instance begins with "#0#0#".
        mPage = mCount = 0;
    }

    /**
     * Sets the page value on the object.
     *
     * @param page Page to be set.
     */
    public void setPage(final Integer page) {
        mPage = page;
    }

    /**
     * Sets the search query to be used.
     *
     * @param searchQuery The query.
     */
    public void setSearchQuery(final SearchQueryItem searchQuery) {
        mSearchQuery = searchQuery;
    }

    /**
     * Sets the information which kind of sorting should be kept.
     *
     * @param sort The sort info to be kept.
     */
    public void setSort(final SortInfoDto sort) {
        mSort = sort;
    }

    /**
     * The type of item is not part of the contents string, so it never affects equals or hashCode.
     */
    public void setTypeOfItem(String typeOfItem) {
        mTypeOfItem = typeOfItem;
    }

    /**
     * Returns a string representation of the object.
     * <p>
     * It fills a string with the contents of all relevant internal fields.
     *
     * @return The object as a <code>String</code>.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The same string backs hashCode, so toString output and equality always change together.
        return getContents().toString();
    }
}
