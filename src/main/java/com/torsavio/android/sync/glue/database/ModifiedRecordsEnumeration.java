/*
 * Compares each item the DAO returns with the snapshot, hands out only the changed ones and then
 * the snapshot's deletions. hasMoreElements drives both phases: it reads from the DAO until it
 * finds a changed item or reaches the end, then builds one deletion item per call. Comparing
 * caches each id and updates its checksum in the snapshot, and deletions are asked for only after
 * every device item has gone through that.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.minonia.android.util.Logger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The groups changed since the last sync: a group missing from the snapshot is added (1), one
 * whose checksum differs from the snapshot's is replaced (2), an unchanged one is skipped; once the
 * device's groups are read, the snapshot's groups no longer on the device follow as deleted (3).
 */
public class ModifiedRecordsEnumeration implements DBItemEnumeration {

    private static final String LOG_TAG = "ModifiedRecordsEnumeration";

    private static final String GROUP_CONTENT_TYPE = "text/x-f1-mobilecontactgroup";

    private final BaseDatabase database;

    private final SnapShot snapShot;

    private final Logger log;

    private AggregatedDatabaseItem next;

    /**
     * Becomes true once the DAO returns null; no DAO reads follow after that.
     */
    private boolean deviceRead;

    /**
     * Stays null until the first call after the device items are read, then is filled once from
     * the snapshot.
     */
    private Deque<String> deletedIds;

    public ModifiedRecordsEnumeration(BaseDatabase database, SnapShot snapShot, Logger log) {
        this.database = database;
        this.snapShot = snapShot;
        this.log = log;
    }

    @Override
    public boolean hasMoreElements() {
        // Unchanged items are skipped within a single call, so the caller sees only changed ones.
        while (next == null && !deviceRead) {
            AggregatedDatabaseItem item = database.getDAO().getNextDBItem();
            if (item == null) {
                deviceRead = true;
            } else {
                int modification = compareWithSnapshot(item);
                if (0 != modification) {
                    item.setModification(modification);
                    next = item;
                }
            }
        }
        if (next == null && deviceRead) {
            if (deletedIds == null) {
                // Built lazily, so the snapshot is asked for deleted ids only after every device
                // item has been cached.
                deletedIds = new ArrayDeque<>(snapShot.findDeletedGroupItems());
            }
            String id = deletedIds.poll();
            if (id != null) {
                AndroidAggregatedDBItem deleted = new AndroidAggregatedDBItem();
                deleted.setId(id);
                // The local id of a deleted group is its id prefixed with "g", so 42 becomes g42.
                deleted.setLUID("g" + id);
                deleted.setContentType(GROUP_CONTENT_TYPE);
                deleted.setModification(3);
                next = deleted;
            }
        }
        return next != null;
    }

    @Override
    public AggregatedDatabaseItem nextElement() {
        if (!hasMoreElements()) {
            return null;
        }
        AggregatedDatabaseItem item = next;
        next = null;
        log.d(LOG_TAG, "group %s modification %d", item.getId(), item.modification());
        return item;
    }

    /**
     * Returns 0 for unchanged, also for an item without database items, 1 for added and 2 for
     * replaced.
     */
    private int compareWithSnapshot(AggregatedDatabaseItem item) {
        snapShot.cacheGroupItem(item.getId());
        List<DatabaseItem> groups = item.getDataBaseItemList();
        if (groups == null || groups.isEmpty()) {
            return 0;
        }
        DatabaseItem group = groups.get(0);
        snapShot.updateGroupCrc(group);
        String storedCrc = snapShot.getGroupCrc(item.getId());
        // A null stored checksum counts as new. Otherwise its text is compared with the computed
        // checksum: stored "123" against 123 gives 0, against 456 gives 2.
        if (storedCrc == null) {
            return 1;
        }
        return storedCrc.equals(String.valueOf(group.getCrc())) ? 0 : 2;
    }
}
