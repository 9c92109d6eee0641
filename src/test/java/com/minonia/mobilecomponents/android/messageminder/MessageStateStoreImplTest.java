/*
 * Tests of the message state store against a real SQLite database under Robolectric, for both the
 * SMS store and the RCS store. Each test opens its store either through open(version) or by
 * building the RCS store directly, and keeps it in the store field so that close() after the test
 * releases it. The assertions cover several things: lookups by either id, the listing of records
 * outside a given id list, removal, and a clear. They also check that records outlive closing and
 * reopening the same database version but not a change of version.
 */
package com.minonia.mobilecomponents.android.messageminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.di.AppModule;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message state store maps each backed-up message's device id to its server id, and finds the backed-up messages no longer on the device. */
@RunWith(RobolectricTestRunner.class)
// Built as MessageMinderFactory builds the SMS store: the "sms" state database, the graph's logger and message minder api, and fresh ContentValues.
public class MessageStateStoreImplTest {

    /**
     * The Robolectric application, passed to each database helper.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private MessageStateStoreImpl store;

    /**
     * The version goes straight to the database helper on the "sms" database, so reopening with 1
     * keeps the saved rows and opening with 2 finds none.
     */
    private MessageStateStoreImpl open(int version) {
        return new MessageStateStoreImpl(ApplicationComponentImpl.getLogProvider(component).get(),
                new MessageStateDbHelper(context, version, "sms"),
                component.getB_provideMessageMinderApi$personalcloud().get(),
                new LocalFileCacheProvider(new AppModule(), 1));
    }

    @After
    public void close() {
        // The field stays null if a test fails before any store is assigned.
        if (store != null) {
            store.close();
        }
    }

    /**
     * Turns records into a sorted set of "client=server" strings, so assertions don't depend on
     * the order in which the store returns rows.
     */
    private static TreeSet<String> clientIds(List<MessageRecord> records) {
        TreeSet<String> ids = new TreeSet<>();
        for (MessageRecord record : records) {
            // String concatenation turns a null server id into "null", which gives entries such as
            // "sms4=null".
            ids.add(record.getClientId() + "=" + record.getServerId());
        }
        return ids;
    }

    @Test
    public void recordsAreFoundByEitherIdAndThoseNotOnTheDeviceAreListed() {
        store = open(1);
        assertTrue(store.add(new MessageRecord("sms1", "srv1")));
        assertTrue(store.add(new MessageRecord("sms2", "srv2")));
        // A batch in which one record has no server id, which is kept with a null server id.
        store.addAll(new ArrayList<>(Arrays.asList(new MessageRecord("sms3", "srv3"), new MessageRecord("sms4", null))));

        assertEquals("srv1", store.findByClientId("sms1").getServerId());
        assertNull(store.findByClientId("sms4").getServerId());
        // The second argument is null here, whereas the RCS test passes a subtype.
        assertEquals("sms2", store.findByServerId("srv2", null).getClientId());
        assertNull(store.findByClientId("sms9"));
        assertNull(store.findByServerId("srv9", null));

        // the backup lists the device's ids, quoted as SQL strings; the others were deleted on the device
        assertEquals(new TreeSet<>(Arrays.asList("sms2=srv2", "sms4=null")), clientIds(store.findAllExcept("('sms1','sms3')")));
        // An empty exclusion list leaves all four records, as the null argument at the end of this
        // test also does.
        assertEquals(4, store.findAllExcept("").size());

        // a record without a server id is removed on its own
        store.remove(new MessageRecord("sms4", null));
        // Removing by both ids as well as by client id alone leaves two records.
        store.remove(new MessageRecord("sms2", "srv2"));
        assertEquals(new TreeSet<>(Arrays.asList("sms1=srv1", "sms3=srv3")), clientIds(store.findAllExcept(null)));
    }

    @Test
    public void anRcsRecordWithoutServerIdDoesNotUndoTheRestOfItsBatch() {
        // The RCS store uses its own open helper on the "rcs" database and takes the same logger,
        // API and cache as the SMS store.
        com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore rcs =
                new com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore(
                        ApplicationComponentImpl.getLogProvider(component).get(),
                        new MessageStateOpenHelper(context, 1, "rcs"),
                        component.getB_provideMessageMinderApi$personalcloud().get(),
                        new LocalFileCacheProvider(new AppModule(), 1));
        // Assignable to the field, so the same @After close covers it.
        store = rcs;
        MessageRecord backedUp = new MessageRecord("rim1", "srv1");
        // The backed-up record carries (empty) values, as a chat message has when backed up.
        backedUp.setValues(new ContentValues());
        // a hidden message is marked with no server id, in the same batch as a backed-up one
        rcs.addAll(new ArrayList<>(Arrays.asList(backedUp, new MessageRecord("rim2", null))));

        // The record with a server id is still found after the batch also held rim2, which has
        // none.
        assertEquals("rim1", rcs.findByServerId("srv1", MessageType.Subtype.IM).getClientId());
    }

    @Test
    public void clearingOrANewDatabaseVersionForgetsEveryRecord() {
        store = open(1);
        store.add(new MessageRecord("sms1", "srv1"));
        // Closing and reopening the same version shows that the row was written to the database.
        store.close();

        store = open(1);
        assertEquals("srv1", store.findByClientId("sms1").getServerId());
        store.clear();
        // After clear() the lookup finds nothing.
        assertNull(store.findByClientId("sms1"));
        // This row is added after the clear, so the empty result under version 2 comes from the
        // version change, not from clear.
        store.add(new MessageRecord("sms2", "srv2"));
        store.close();

        store = open(2);
        assertEquals(0, store.findAllExcept(null).size());
    }
}
