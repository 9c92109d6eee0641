/*
 * Holds the filter side of a list query: repo name and list, summary field, filter query, date
 * ranges, and filter, local-media and sync flags. Equality and the hash rest only on the repo
 * name, summary field and filter query, which getContents joins into a key string. The hash is
 * cached in a transient field and recomputed only while needsRehash is set, as several setters and
 * deserialization do, so a new setter for a field in getContents must set that flag too.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudAppListQueryDtoSpecificImpl implements CloudQueryFilterDto, Serializable {
    private DateRange selectedDateRange;

    /**
     * flag that checks whether local media is included or not
     */
    private boolean isLocalMediaIncluded = false;
    /**
     * Starts empty rather than null; getContents appends nothing for either, so a fresh instance
     * hashes the same as one whose repo name is set to null.
     */
    protected String mRepoName = "";

    /**
     * Collections.emptyList() is immutable, so adding to the list returned by getRepoNameList
     * throws UnsupportedOperationException until setRepoNameList supplies a mutable list.
     */
    private List<String> repoNameList = Collections.emptyList();

    private String mSummaryField;

    /**
     * Filtered Query value
     */
    private String mFilterQuery;

    private int mType;

    private boolean mSyncAllowed = true;

    /**
     * If true, filter has been applied
     */
    private boolean isFilterApplied;

    private String mFilterUid;

    /**
     * Cached hash code, recomputed from the contents whenever needsRehash is set
     */
    transient volatile int hashCode;
    /**
     * Starts true so the first hashCode call computes the hash; hashCode clears it before
     * recomputing, so a setter that runs meanwhile leaves it true and forces another recomputation
     * on the next call.
     */
    final AtomicBoolean needsRehash = new AtomicBoolean(true);

    private String mDateRange;

    /**
     * hashCode is transient and reads back as 0, while needsRehash is serialized with whatever
     * value it held, so the flag is forced true here or the stale 0 would be returned.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash.set(true);
    }

    /**
     * Seeds the key with '#' in a builder of the given initial capacity; the StringBuilder grows
     * past that capacity when needed.
     */
    protected StringBuilder getContents(int length) {
        StringBuilder contents = new StringBuilder(length);
        contents.append('#');
        return contents;
    }

    protected StringBuilder getContents() {
        StringBuilder contents = getContents(96);
        contents.append('@');
        if (!TextUtils.isEmpty(mRepoName)) {
            contents.append(mRepoName);
        }
        contents.append('@');
        if (!TextUtils.isEmpty(mSummaryField)) {
            contents.append(mSummaryField);
        }
        contents.append('@');
        if (!TextUtils.isEmpty(mFilterQuery)) {
            contents.append(mFilterQuery);
        }
        return contents;
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null.
     */
    protected boolean compareObjects(Object obj1, Object obj2) {
        return (obj1 == null && obj2 == null) || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Method: equals - compare two Dto objects; returns true if the repo name,
     * summary field and filter query match, else false.
     * 
     * @param obj
     *            other Dto object
     * @return true if both Dto are same otherwise false
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        /*
         * implicitly check for null
         */
        if (obj instanceof CloudAppListQueryDtoSpecificImpl) {
            CloudAppListQueryDtoSpecificImpl dto = (CloudAppListQueryDtoSpecificImpl) obj;
            // TextUtils.equals treats null and "" as different, while getContents blanks both, so
            // two such instances differ here yet share a hash, which the equals/hashCode contract
            // allows.
            if (TextUtils.equals(mRepoName, dto.mRepoName) &&
                    compareObjects(mSummaryField, dto.mSummaryField) && TextUtils.equals(mFilterQuery, dto.mFilterQuery)) {
                result = true;

            }
        }

        return result;
    }

    @Override
    public String getDateRange() {
        return mDateRange;
    }

    @Override
    public String getFilterQuery() {
        return mFilterQuery;
    }

    @Override
    public String getFilterUid() {
        return mFilterUid;
    }

    @Override
    public int getFragmentItemType() {
        return mType;
    }

    @Override
    public String getRepoName() {
        return mRepoName;
    }

    @Override
    public List<String> getRepoNameList() {
        return repoNameList;
    }

    @Override
    public DateRange getSelectedDateRange() {
        return selectedDateRange;
    }

    @Override
    public String getSummaryField() {
        return mSummaryField;
    }

    @Override
    public synchronized int hashCode() {
        // Synchronized, so a concurrent call waits until the new hash is stored.
        if (needsRehash.compareAndSet(true, false)) {
            StringBuilder contents = getContents();
            int len = contents.length(), i, hash;
            for (i = 0, hash = 0; i < len;) {
                // Same 31-based polynomial as String.hashCode over the key; e.g. "#@@@" gives 35,
                // then 35*31+64=1149, 1149*31+64=35683, 35683*31+64=1106237.
                hash = 31 * hash + contents.charAt(i++);
            }
            hashCode = hash;
        }

        return hashCode;
    }

    @Override
    public boolean isFilterApplied() {
        return isFilterApplied;
    }

    @Override
    public boolean isLocalMediaIncluded() {
        return isLocalMediaIncluded;
    }

    @Override
    public boolean isSyncAllowed() {
        return mSyncAllowed;
    }

    @Override
    public void setDateRange(String mDateRange) {
        needsRehash.set(true);
        this.mDateRange = mDateRange;
    }

    @Override
    public void setFilterApplied(boolean isFilterApplied) {
        this.isFilterApplied = isFilterApplied;
    }

    @Override
    public void setFilterQuery(String mFilterQuery) {
        needsRehash.set(true);
        this.mFilterQuery = mFilterQuery;
    }

    @Override
    public void setFilterUid(String mFilterUid) {
        this.mFilterUid = mFilterUid;
    }

    @Override
    public void setFragmentItemType(int mType) {
        this.mType = mType;
    }

    @Override
    public void setLocalMediaIncluded(boolean isLocalMediaIncluded) {
        this.isLocalMediaIncluded = isLocalMediaIncluded;
    }

    @Override
    public void setRepoName(String mRepoName) {
        needsRehash.set(true);
        this.mRepoName = mRepoName;
    }

    @Override
    public void setRepoNameList(List<String> repoNameList) {
        needsRehash.set(true);
        this.repoNameList = repoNameList;
    }

    @Override
    public void setSelectedDateRange(DateRange selectedDateRange) {
        this.selectedDateRange = selectedDateRange;
    }

    @Override
    public void setSummaryField(String mSummaryField) {
        needsRehash.set(true);
        this.mSummaryField = mSummaryField;
    }

    @Override
    public void setSyncAllowed(boolean mSyncAllowed) {
        this.mSyncAllowed = mSyncAllowed;
    }

    @Override
    public String toString() {
        return getContents().toString();
    }
}
