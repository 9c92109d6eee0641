package com.minonia.nab.vox.sync.engine.engineclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.nab.vox.sync.provider.HistoryContract;
import com.minonia.nab.vox.sync.provider.SyncProvider;

import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A finished contacts sync's summary and per-database counts are kept in the sync history and read back after a restart. */
@RunWith(RobolectricTestRunner.class)
// The history needs only a Context and the app's sync provider, so a plain Application hosts these tests.
@Config(application = Application.class)
public class BLastSyncInfosTest {

    private static final int CONTACTS = 2;
    private static final int TWO_WAY = 200;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SyncLogger logger = new SyncLogger(new ThreadUtils(), "");

    @Before
    public void provider() {
        Robolectric.setupContentProvider(SyncProvider.class, context.getPackageName() + ".sync.core.provider");
    }

    private static SyncMapping item(String name, int type, int status) {
        SyncMapping mapping = new SyncMapping();
        mapping.name = name;
        mapping.id = name;
        mapping.type = type;
        mapping.error = status;
        return mapping;
    }

    /** Ends a sync the way SyncManager.saveLastSyncResult does. */
    private void finish(BLastSyncInfos infos, long date, int error, SyncMapping... results) {
        ClientState contacts = infos.addDatabase(CONTACTS, TWO_WAY, null, null);
        contacts.total = 5;
        contacts.syncResults = new LinkedHashMap<>();
        for (SyncMapping result : results) {
            contacts.syncResults.put(result.name, result);
        }
        infos.setLastSyncDate(date);
        infos.setLastSyncDuration(50);
        infos.setLastSyncError(error);
        infos.determineSyncResult();
        infos.save(true);
    }

    @Test
    public void eachResultIsCountedInItsColumnAndTheSummarySurvivesARestart() throws SyncException {
        BLastSyncInfos infos = BLastSyncInfos.load(context, logger);
        assertEquals(0, infos.getLastSyncDate());
        infos.setSyncJournalSize(20);
        infos.setLastSyncType(0);
        // types: 0 server add, 1 client add, 3 client delete, 4 server update
        finish(infos, 1000, 0, item("a", 0, 201), item("b", 3, 200), item("c", 4, 200), item("d", 1, 500));

        BLastSyncInfos restarted = BLastSyncInfos.load(context, logger);
        assertEquals(1000, restarted.getLastSyncDate());
        assertEquals(50, restarted.getLastSyncDuration());
        assertTrue(restarted.isManualBackup());
        // an item the server refused marks the sync as finished with errors
        assertEquals(8225, restarted.getLastSyncError());
        // rows: server, server total, client, client total; columns: added, deleted, updated
        assertArrayEquals(new int[][] {{1, 0, 1}, {1, 0, 1}, {0, 1, 0}, {1, 1, 0}}, restarted.getLastSyncResults(CONTACTS));
        assertEquals(5, restarted.getLastDatabases().get(0).total);
        // the last item that went through names the sync on the screen
        assertEquals("c", restarted._lastSyncItemName);
        assertEquals(4, restarted._lastSyncItemAction);
    }

    @Test
    public void theJournalKeepsOnlyItsNewestSyncs() {
        BLastSyncInfos infos = BLastSyncInfos.load(context, logger);
        infos.setSyncJournalSize(2);
        finish(infos, 1, 0, item("a", 0, 200));
        finish(infos, 2, 0, item("a", 0, 200));
        finish(infos, 3, 0, item("a", 0, 200));
        // a sync that ends in 8228 leaves no entry
        finish(infos, 4, 8228);

        try (Cursor history = context.getContentResolver().query(HistoryContract.historyUri, new String[] {"date"}, null, null,
                "_id ASC")) {
            assertEquals(2, history.getCount());
            history.moveToFirst();
            assertEquals(2, history.getLong(0));
            history.moveToNext();
            assertEquals(3, history.getLong(0));
        }
        assertEquals(3, BLastSyncInfos.load(context, logger).getLastSyncDate());
    }
}
