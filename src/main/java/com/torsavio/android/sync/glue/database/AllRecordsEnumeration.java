/*
 * Hands out every item the DAO returns as an addition for a full sync, noting each in the snapshot
 * as it is handed out. hasMoreElements reads one item ahead into next and nextElement takes it, so
 * the DAO advances one item per element.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.android.sync.glue.database.snapshot.SnapShot;
import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DBItemEnumeration;
import com.torsavio.syncml.sdk.database.DatabaseItem;

import java.util.List;

/**
 * Every group of the device, each as an added record (a full sync). Each group is noted in the
 * snapshot's cache and gets its checksum.
 */
public class AllRecordsEnumeration implements DBItemEnumeration {

    private final BaseDatabase database;

    private final SnapShot snapShot;

    private AggregatedDatabaseItem next;

    public AllRecordsEnumeration(BaseDatabase database, SnapShot snapShot) {
        this.database = database;
        this.snapShot = snapShot;
    }

    @Override
    public boolean hasMoreElements() {
        // Fetches only when nothing is held, so repeated calls skip no item.
        if (next == null) {
            next = database.getDAO().getNextDBItem();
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
        // The caching and checksum update happen when the item is handed out, not when it is
        // fetched; only the first database item of the list feeds the checksum.
        snapShot.cacheGroupItem(item.getId());
        List<DatabaseItem> groups = item.getDataBaseItemList();
        if (groups != null && !groups.isEmpty()) {
            snapShot.updateGroupCrc(groups.get(0));
        }
        // 1 marks an addition.
        item.setModification(1);
        return item;
    }
}
