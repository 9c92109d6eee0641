/*
 * Paged, sorted list query built on QueryDtoImpl. Start item, end item, page size and sorting are
 * added to the type-based contents string, which drives toString, equals-consistent hashing and
 * the cached hash. Each setter for a field in the contents raises needsRehash, so the next
 * hashCode call rebuilds the string and rehashes it.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

public class ListQueryDtoImpl
        extends QueryDtoImpl
        implements ListQueryDto {

    private static final long serialVersionUID = -1875618102267693652L;
    
    private int mEndItem;
    private int mPageSize;
    private int mStartItem;
    /**
     * Defaults to FULL_QUERY. It is left out of equals and the contents string, so it does not
     * affect hashing.
     */
    private QueryDensity mQueryDensity = QueryDensity.FULL_QUERY;
    /**
     * A fresh SortInfoDto by default, so getContents has sort info to append unless
     * setSorting(null) is called.
     */
    private SortInfoDto mSorting = new SortInfoDto();

    /**
     * Copies type, range, sorting and page size from the source; query density is not copied and
     * stays FULL_QUERY.
     */
    public ListQueryDtoImpl(ListQueryDto dto) {
        this.setTypeOfItem(dto.getTypeOfItem());
        this.setEndItem(dto.getEndItem());
        this.setStartItem(dto.getStartItem());
        this.setSorting(dto.getSorting());
        this.setPageSize(dto.getPageSize());
    }

    public ListQueryDtoImpl(String type) {
        this.setTypeOfItem(type);
    }

    /**
     * Takes only the item type; range fields stay 0 and sorting stays the default.
     */
    public ListQueryDtoImpl(QueryDto dto) {
        this.setTypeOfItem(dto.getTypeOfItem());
    }

    public ListQueryDtoImpl() {
    }

    /**
     * Null-safe comparison: two nulls are equal, a null and a non-null are not, otherwise the
     * first value's equals decides.
     */
    protected boolean compareObjects(Object a, Object b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    public boolean equals(Object o) {
        // Also accepts subclasses such as SearchQueryDtoImpl, whose extra fields are not compared.
        if (o instanceof ListQueryDtoImpl) {
            ListQueryDtoImpl that = (ListQueryDtoImpl) o;
            return mEndItem == that.mEndItem
                    && mPageSize == that.mPageSize
                    && mStartItem == that.mStartItem
                    && compareObjects(mSorting, that.mSorting)
                    && super.equals(o);
        }
        return false;
    }

    /**
     * For type PICTURE, start 0, end 49 and page size 50 this builds "#PICTURE@0@49@50@", followed
     * by whatever the sorting appends.
     */
    protected StringBuilder getContents() {
        StringBuilder sb = getContents(96);
        sb.append('@');
        sb.append(mStartItem);
        sb.append('@');
        sb.append(mEndItem);
        sb.append('@');
        sb.append(mPageSize);
        sb.append('@');
        if (mSorting != null) mSorting.appendSortInfoDto(sb);
        return sb;
    }

    @Override
    public int getEndItem() {
        return mEndItem;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    public QueryDensity getQueryDensity() {
        return mQueryDensity;
    }

    @Override
    public SortInfoDto getSorting() {
        return mSorting;
    }

    @Override
    public int getStartItem() {
        return mStartItem;
    }

    @Override
    public synchronized int hashCode() {
        // Synchronized, so a concurrent call waits until the new hash is stored.
        if (needsRehash.compareAndSet(true, false)) {
            StringBuilder sb = getContents();
            int hash = 0;
            for (int index = 0,
                 len = sb.length();
                 index < len;
                 index += 1) {
                // The same 31-based formula as String.hashCode, so the result equals
                // getContents().toString().hashCode().
                hash = 31 * hash + (int)sb.charAt(index);
            }
            hashCode = hash;
        }
        return hashCode;
    }

    @Override
    public void setEndItem(int endItem) {
        needsRehash.set(true);
        mEndItem = endItem;
    }

    @Override
    public void setPageSize(int pageSize) {
        needsRehash.set(true);
        mPageSize = pageSize;
    }

    public void setQueryDensity(QueryDensity queryDensity) {
        // Does not raise needsRehash, which is consistent with density being left out of the
        // contents.
        mQueryDensity = queryDensity;
    }

    @Override
    public void setSorting(SortInfoDto sorting) {
        needsRehash.set(true);
        mSorting = sorting;
    }

    @Override
    public void setStartItem(int startItem) {
        needsRehash.set(true);
        mStartItem = startItem;
    }
    
    @Override
    public String toString() {
        return getContents().toString();
    }

}
