package com.bridato.syncdrive.android.model.gui.description.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper class for the description items.
 */
public class DescriptionContainer<T extends AbstractDescriptionItem> implements Serializable, Comparable<DescriptionContainer<T>> {
    private static final long serialVersionUID = 2196577104935005563L;

    /**
     * Minus one stands for no position.
     */
    public static final int POSITION_NONE = -1;

    protected List<T> mResultList;

    protected int mStartItem;

    private int mEndItem;

    private int mTotalCount;

    /**
     * Both this flag and mFirstContainer start true, so a container nobody marks describes a
     * complete list with no neighbours before or after it.
     */
    private boolean mFinalContainer = true;
    private boolean mNeedToReload;
    /**
     * Held as Serializable so the container as a whole stays serializable; the actual link type is
     * left to callers.
     */
    private Serializable mNextLink;
    private Serializable mPrevLink;
    private boolean mFirstContainer = true;

    private boolean mIsFromRamCache;

    private int mUid;

    /**
     * Set when the object is built, so a new container counts as just accessed until
     * updateLastAccessTimeStamp is called. Deserialization restores the stored value instead,
     * since the field is not transient.
     */
    private long mLastAccessTimeStamp = System.currentTimeMillis();

    public DescriptionContainer() {
        super();
    }

    @Override
    public int compareTo(DescriptionContainer<T> another) {
        if (null == another) {
            return 0;
        }
        // Orders containers by end index alone, so two containers with the same end item compare
        // equal even if their start items or lists differ. A null argument also compares as equal
        // instead of throwing, which differs from the usual Comparable contract.
        return mEndItem == another.mEndItem ? 0 : (mEndItem > another.mEndItem ? 1 : -1);
    }

    /**
     * Gets the index of the last item in the result list.
     *
     * @return the index of the last item in the result list as an {@code int} value.
     *
     * @see #setEndItem(int)
     */
    public int getEndItem() {
        return mEndItem;
    }

    /**
     * Gets the timestamp of the last access of the descriptions container.
     *
     * @return the time the container was accessed as a {@code long} value.
     *
     * @see #updateLastAccessTimeStamp(long)
     */
    public long getLastAccessTimeStamp() {
        return mLastAccessTimeStamp;
    }

    /**
     * Gets a list with the items contained in the result.
     *
     * @return a {@link java.util.List} of description items
     *
     * @see #setResultList(java.util.List)
     */
    public List<T> getResultList() {
        return mResultList;
    }

    /**
     * Gets the index of the first item in the result list.
     *
     * @return the index of the first item in the result list as an {@code int} value.
     *
     * @see #setStartItem(int)
     */
    public int getStartItem() {
        return mStartItem;
    }

    /**
     * Gets the total count of the items.
     *
     * @return the total count as an {@code int} value
     *
     * @see #setTotalCount(int)
     */
    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Checks whether this is the final container of a cached descriptions list.
     *
     * @return {@code true} if this container is final in the descriptions list<br>
     *         {@code false} otherwise
     *
     * @see #setFinalContainer(boolean)
     */
    public boolean isFinalContainer() {
        return mFinalContainer;
    }

    /**
     * Checks whether this is the first container of a cached descriptions list.
     *
     * @return {@code true} if this container is an initial one<br>
     *         {@code false} otherwise
     *
     * @see #setFirstContainer(boolean)
     */
    public boolean isFirstContainer() {
        return mFirstContainer;
    }

    /**
     * Checks whether this descriptions container has been loaded from RAM cache.
     *
     * @return {@code true} if this container has been loaded from cache<br>
     *         {@code false} otherwise
     *
     * @see #setFromRamCache(boolean)
     */
    public boolean isFromRamCache() {
        return mIsFromRamCache;
    }

    /**
     * Checks whether the container is a null container. Always {@code false} here.
     *
     * @return {@code true} - if the container is null<br>
     *         {@code false} - otherwise
     */
    public boolean isNull() {
        // Overriding classes can return true to mark a placeholder container; this class never
        // does.
        return false;
    }

    /**
     * Checks whether a container needs to be reloaded (in terms of the cached descriptions).
     *
     * @return {@code true}, if the container has to be reloaded<br>
     *         {@code false}, otherwise
     *
     * @see #setNeedToReload(boolean)
     */
    public boolean needsToReload() {
        return mNeedToReload;
    }

    /**
     * Sets the end item index for the result list.
     *
     * @param value
     *            the index of the last item as an {@code int} value
     *
     * @see #getEndItem()
     */
    public void setEndItem(int value) {
        mEndItem = value;
    }

    /**
     * Sets the final container status for this cached descriptions container.
     *
     * @param value
     *            {@code true} if this is the final container in the cached descriptions list<br>
     *            {@code false} if there are more containers after this one
     *
     * @see #isFinalContainer()
     */
    public void setFinalContainer(boolean value) {
        mFinalContainer = value;
    }

    /**
     * Sets the first container status for this cached descriptions container.
     *
     * @param value
     *            {@code true} if there are no containers before this one<br>
     *            {@code false} if there are other containers before this one
     *
     * @see #isFirstContainer()
     */
    public void setFirstContainer(boolean value) {
        mFirstContainer = value;
    }

    /**
     * Sets the status of this descriptions container to "loaded from RAM cache".
     *
     * @param value
     *            {@code true} if this descriptions container has been loaded from cache<br>
     *            {@code false} otherwise
     *
     * @see #isFromRamCache()
     */
    public void setFromRamCache(boolean value) {
        mIsFromRamCache = value;
    }

    /**
     * Decides whether this cached descriptions container has to be reloaded.
     *
     * @param value
     *            {@code true} if the container has to be reloaded<br>
     *            {@code false} otherwise
     *
     * @see #needsToReload()
     */
    public void setNeedToReload(boolean value) {
        mNeedToReload = value;
    }

    /**
     * Sets the list of items to the result list.
     *
     * @param value
     *            a {@link java.util.List} of description items
     *
     * @see #getResultList()
     */
    public void setResultList(List<T> value) {
        // Stores the given list reference as is, so changes made later by the caller show up here;
        // null is accepted and makes toString fall back to the default form.
        mResultList = value;
    }

    /**
     * Sets the start item index for the result list.
     *
     * @param value
     *            the index of the first item as an {@code int} value
     *
     * @see #getStartItem()
     */
    public void setStartItem(int value) {
        mStartItem = value;
    }

    /**
     * Sets the total item count.
     *
     * @param value
     *            the total item count as an {@code int} value
     *
     * @see #getTotalCount()
     */
    public void setTotalCount(int value) {
        mTotalCount = value;
    }

    @Override
    public String toString() {
        if (null != mResultList) {
            StringBuilder sb = new StringBuilder();
            // Prints, for example, "[start, end, total]: count {[0, 49, 200]: 50}, needsReload:
            // false" for a container holding 50 of 200 items.
            sb.append("[start, end, total]: count {[" + mStartItem + ", " + mEndItem + ", " + mTotalCount + "]: "
                            + mResultList.size() + "}" + ", needsReload: " + mNeedToReload);
            return sb.toString();
        }
        // With no result list the default Object form is returned, so the indexes are not shown.
        return super.toString();
    }

    /**
     * Updates the timestamp of the last access of the descriptions container.
     *
     * @param value
     *            the time of the last access as a {@code long} value
     *
     * @see #getLastAccessTimeStamp()
     */
    public void updateLastAccessTimeStamp(long value) {
        mLastAccessTimeStamp = value;
    }
}
