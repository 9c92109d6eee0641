/*
 * Tracks which items are present in five numbered buckets by the hash code of each item's local
 * file path. Adds and size checks work on one bucket under that bucket's lock. Removal and
 * clearing walk the buckets from index 0 upward, taking locks in ascending order and holding
 * earlier ones while going deeper. Two paths with equal hash codes count as the same item.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class HashedItemTracker {

    /**
     * Bucket indexes run from 0 to 4; other values passed to the public methods throw
     * ArrayIndexOutOfBoundsException.
     */
    private final HashSet<Integer>[] array;

    public HashedItemTracker() {
        array = new HashSet[5];
        int i = 0;
        while (true) {
            HashSet<Integer>[] hashSetArr = array;
            if (i >= hashSetArr.length) {
                return;
            }
            hashSetArr[i] = new HashSet<>();
            i++;
        }
    }

    private void clearFrom(int index) {
        if (4 < index) {
            return;
        }
        HashSet<Integer> hashSet = array[index];
        synchronized (hashSet) {
            array[index].clear();
            clearFrom(index + 1);
        }
    }

    /**
     * Removes the hash from the first bucket at or after index that holds it, then stops. Example:
     * a hash stored only in bucket 2 locks buckets 0, 1 and 2 and returns true.
     */
    private boolean removeFrom(int hashCode, int index) {
        if (4 < index) {
            return false;
        }
        HashSet<Integer> hashSet = array[index];
        synchronized (hashSet) {
            if (!array[index].remove(Integer.valueOf(hashCode))) {
                if (!removeFrom(hashCode, index + 1)) {
                    return false;
                }
            }
            return true;
        }
    }

    public final void addAllItems(int bucket, List list) {
        HashSet<Integer> hashSet = array[bucket];
        synchronized (hashSet) {
            for (DescriptionItem item : (List<DescriptionItem>) list) {
                array[bucket].add(Integer.valueOf(item.getLocalFilePath().hashCode()));
            }
        }
    }

    public final void clearAll() {
        clearFrom(0);
    }

    public final int sizeOf(int bucket) {
        HashSet<Integer> hashSet = array[bucket];
        synchronized (hashSet) {
            return array[bucket].size();
        }
    }

    public final long addItem(int bucket, DescriptionItem item) {
        int hashCode = item.getLocalFilePath().hashCode();
        HashSet<Integer> hashSet = array[bucket];
        synchronized (hashSet) {
            // Returns 1 when the hash is new to the bucket and -1 when it was already there.
            if (!array[bucket].add(Integer.valueOf(hashCode))) {
                return -1L;
            }
            return 1L;
        }
    }

    public final boolean removeItem(DescriptionItem item) {
        return removeFrom(item.getLocalFilePath().hashCode(), 0);
    }

    public final int removeItems(ArrayList items) {
        int result = 0;
        for (DescriptionItem item : (ArrayList<DescriptionItem>) items) {
            if (removeFrom(item.getLocalFilePath().hashCode(), 0)) {
                result++;
            }
        }
        return result;
    }
}
