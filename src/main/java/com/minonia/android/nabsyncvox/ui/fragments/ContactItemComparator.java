/*
 * Orders AccountItems by ascending source rank, so unlisted types (rank 0) come first.
 */
package com.minonia.android.nabsyncvox.ui.fragments;

import java.util.Comparator;

final class ContactItemComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        ContactBackupFragment.AccountItem item1 = (ContactBackupFragment.AccountItem) o;
        ContactBackupFragment.AccountItem item2 = (ContactBackupFragment.AccountItem) o1;
        // Ranks are small non-negative indexes, so the difference cannot overflow.
        return item1.getSourceOrder() - item2.getSourceOrder();
    }
}
