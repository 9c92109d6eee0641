/*
 * Answers whether an item's URI has been seen by looking up the hash code of its URI string in
 * five hash sets, checked from level 0 upward.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import android.net.Uri;
import android.text.TextUtils;

import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;

import java.lang.reflect.Array;
import java.util.HashSet;

public final class ScanDuplicateTracker {
    private final HashSet[] hashSets;

    public ScanDuplicateTracker() {
        // five levels of hash sets, searched in order
        hashSets = (HashSet[]) Array.newInstance(new HashSet(0).getClass(), 5);
        int i = 0;
        while (true) {
            HashSet[] hashSetArr = hashSets;
            if (i < hashSetArr.length) {
                hashSetArr[i] = new HashSet();
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Checks level i and, if the hash is absent, recurses into i+1 while still holding level i's
     * lock; any level above 4 returns false. For example, a hash present only at level 3 is found
     * after locking levels 0 to 3.
     */
    protected final boolean containsAtLevel(int hashCode, int i) {
        boolean z = true;
        if (4 < i) {
            return false;
        }
        synchronized (hashSets[i]) {
            if (!hashSets[i].contains(Integer.valueOf(hashCode)) && !containsAtLevel(hashCode, i + 1)) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Items with a null or empty URI are never reported as contained.
     */
    public final boolean containsItem(AssetFolderItem folderItem) {
        Uri uri = folderItem.getUri();
        String uriString = null;
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            uriString = uri.toString();
        }
        return uriString != null ? containsAtLevel(uriString.hashCode(), 0) : false;
    }
}
