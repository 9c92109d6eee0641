/*
 * Orders FileNode items by deletion date, oldest first, logging each node and its deletion date
 * through the presenter's logger on every comparison.
 */
package com.minonia.android.trash.ui.presenter;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.Comparator;

public final class DeletionDateAscComparator<T> implements Comparator {
    final TrashCanPresenter presenter;

    public DeletionDateAscComparator(TrashCanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FileNode o1 = (FileNode) lhs;
        Logger2 log = presenter.getLog();
        log.debug("TrashCanPresenter", "current FileNode " + o1 + " with deletionObject " + o1.getDeletionDateObject());
        // Times are boxed and compared with compareValues: lhs 1000 against rhs 2000 gives a
        // negative result, so lhs sorts earlier. A node whose deletion date object is null throws
        // NullPointerException here.
        Long l = o1.getDeletionDateObject().getTime();
        FileNode o2 = (FileNode) rhs;
        log = presenter.getLog();
        log.debug("TrashCanPresenter", "current FileNode " + o2 + " with deletionObject " + o2.getDeletionDateObject());
        return kotlin.comparisons.ComparisonsKt.compareValues(l, o2.getDeletionDateObject().getTime());
    }
}
