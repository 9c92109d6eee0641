/*
 * Checks that per-database contact records written through SyncInfoStore reach the sync provider
 * and come back after a restart. Single writes land at once, while batched writes wait for
 * batchApply. A new store starts empty until reloadSyncInfo or loadSyncInfo reads the provider.
 * Sync start and end times persist alongside the records. Database 3 holds a record that each test
 * expects to stay apart from the contacts database.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.nab.vox.sync.provider.SyncProvider;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sync engine keeps each contact's server id, hash and status per database in the sync provider, and the backup screen counts the acknowledged contacts from it. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
// The store needs only a Context and the app's sync provider, so a plain Application hosts these tests.
@Config(application = Application.class)
public class SyncInfoStoreTest {

    private static final int CONTACTS = 2;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SyncLogger logger = new SyncLogger(new ThreadUtils(), "");

    @Before
    public void provider() {
        // as the manifest declares it
        Robolectric.setupContentProvider(SyncProvider.class, context.getPackageName() + ".sync.core.provider");
    }

    /**
     * The hash is taken from the item id, and each contact gets an account id, which is what
     * countByExtraParam groups its counts by.
     */
    private static SyncItem contact(String itemId, String serverId, int status, long account) {
        SyncItem item = new SyncItem(itemId, serverId, status, itemId.hashCode());
        item.setAccountId(account);
        return item;
    }

    @Test
    public void contactsAreFoundAgainAfterARestartAndOnlyAcknowledgedOnesCountAsBackedUp() {
        // built as SyncDataManager builds the mapping of one database
        SyncInfoStore store = new SyncInfoStore(context, logger, CONTACTS, true);
        store.addSyncInfo(contact("c1", "s1", 0, 7), false);
        store.addSyncInfo(contact("c2", null, 1, 7), false);
        store.addSyncInfo(contact("c3", "s3", 0, 8), false);
        // A record in database 3 shows the contacts database's counts and reloads never include
        // another database's rows.
        new SyncInfoStore(context, logger, 3, true).addSyncInfo(contact("g1", "s9", 0, 7), false);
        // Only c1 and c3 are counted: c2 has status 1, and g1 belongs to database 3.
        assertEquals(2, SyncInfoStore.countPending(context));

        SyncInfoStore restarted = new SyncInfoStore(context, logger, CONTACTS, true);
        // A fresh store's memory is empty until it reloads, even though the provider already holds
        // c1.
        assertFalse(restarted.exist("c1"));
        restarted.reloadSyncInfo();
        assertTrue(restarted.exist("c1") && restarted.exist("c2") && restarted.exist("c3"));
        assertFalse(restarted.exist("g1"));
        // acknowledged contacts (status 0) per account; c2 is new and not acknowledged yet
        assertEquals(Map.of(7L, 1, 8L, 1), restarted.countByExtraParam());

        // the server acknowledges c2, and c1 is deleted on the device
        restarted.updateSyncInfo("c2", "s2", 5, 0, 1000L, false);
        // c2 now counts, since its status becomes 0, while c1 leaves, so the total stays at 2.
        restarted.removeSyncInfo("c1", false);
        assertEquals(2, SyncInfoStore.countPending(context));
        restarted.reloadSyncInfo();
        assertFalse(restarted.exist("c1"));
        assertEquals("s2", restarted.items.get("c2").serverId);
        assertEquals(5, restarted.items.get("c2").contentHash);
        // Account 7 loses c1 and gains c2, so each account still has one acknowledged contact.
        assertEquals(Map.of(7L, 1, 8L, 1), restarted.countByExtraParam());
        assertEquals(0, restarted.items.get("c2").status);
    }

    @Test
    public void batchedChangesLandOnApplyAndAResetClearsOnlyItsOwnDatabase() {
        SyncInfoStore store = new SyncInfoStore(context, logger, CONTACTS, true);
        new SyncInfoStore(context, logger, 3, true).addSyncInfo(contact("g1", "s9", 0, 7), false);
        store.addSyncInfo(contact("c1", "s1", 0, 7), true);
        store.addSyncInfo(contact("c2", "s2", 0, 7), true);
        // Batched adds sit in the store and reach the provider only on batchApply, so the count is
        // 0 here and 2 after.
        assertEquals(0, SyncInfoStore.countPending(context));
        store.batchApply();
        assertEquals(2, SyncInfoStore.countPending(context));

        store.lastStartTime = 100L;
        store.lastEndTime = 200L;
        store.flushTimestamps();
        store.lastEndTime = 300L;
        // The reload sees 100 from flushTimestamps and 300 from commitTimestamps, so the later
        // commit replaces the end time written by the flush.
        store.commitTimestamps();
        SyncInfoStore restarted = new SyncInfoStore(context, logger, CONTACTS, true);
        restarted.loadSyncInfo();
        assertEquals(100L, restarted.lastStartTime);
        assertEquals(300L, restarted.lastEndTime);
        // With stored timestamps the load is not a first load, and both batched contacts are read
        // back.
        assertFalse(restarted.firstLoad);
        assertEquals(2, restarted.loadedItems.size());

        restarted.removeAll();
        // removeAll drops both contacts, and the next load finds no end time and reports a first
        // load again.
        assertEquals(0, SyncInfoStore.countPending(context));
        SyncInfoStore afterReset = new SyncInfoStore(context, logger, CONTACTS, true);
        afterReset.loadSyncInfo();
        assertEquals(0L, afterReset.lastEndTime);
        assertTrue(afterReset.firstLoad);
        SyncInfoStore other = new SyncInfoStore(context, logger, 3, true);
        other.reloadSyncInfo();
        // The reset leaves database 3 untouched, so g1 is still found there.
        assertTrue(other.exist("g1"));
    }
}
