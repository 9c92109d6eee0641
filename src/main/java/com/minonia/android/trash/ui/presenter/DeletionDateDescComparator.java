/*
 * Orders FileNode items by deletion date, newest first, logging both nodes with their deletion
 * dates on each comparison.
 */
package com.minonia.android.trash.ui.presenter;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.Comparator;

public final class DeletionDateDescComparator<T> implements Comparator {
    final TrashCanPresenter presenter;

    public DeletionDateDescComparator(TrashCanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FileNode o2 = (FileNode) rhs;
        Logger2 log = presenter.getLog();
        log.debug("TrashCanPresenter", "current FileNode " + o2 + " with deletionObject " + o2.getDeletionDateObject());
        // Descending order comes from comparing rhs's time against lhs's: for lhs 1000 and rhs
        // 2000, compareValues(2000, 1000) is positive, so the newer rhs sorts first.
        Long l = o2.getDeletionDateObject().getTime();
        FileNode o1 = (FileNode) lhs;
        log = presenter.getLog();
        log.debug("TrashCanPresenter", "current FileNode " + o1 + " with deletionObject " + o1.getDeletionDateObject());
        return kotlin.comparisons.ComparisonsKt.compareValues(l, o1.getDeletionDateObject().getTime());
    }
}
