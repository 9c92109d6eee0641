/*
 * Tests CallMessageStore in both directions. readMessage turns the current row of a call-log
 * cursor into a Message2, which MessageJsonWriter then serializes as the backup upload.
 * writeMessage inserts a Message2 through the content resolver at the call log's uri and returns a
 * store id. Robolectric's ShadowContentResolver records that insert, so the test reads back the
 * exact ContentValues without a real call log.
 */
package com.minonia.mobilecomponents.android.messageminder.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.provider.CallLog;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.di.AppModule;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.messageminder.MessageJsonWriter;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.MessageList;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Call-log backup reads each call as a message (outgoing to its number, others from it) and restore writes it back as a call-log row. */
@RunWith(RobolectricTestRunner.class)
// Built as ConfigurableSyncFactory builds the call store, from the graph's logger, message minder api, network and RCS checker, on the call log's uri.
public class CallMessageStoreTest {

    /**
     * The application graph that supplies the store's dependencies and the JSON writer's date
     * parser.
     */
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    /**
     * This resolver's shadow records the insert checked in the restore test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The store writes to CallLog.Calls.CONTENT_URI, which the restore test checks as the insert's
     * uri.
     */
    private final CallMessageStore store = new CallMessageStore(ApplicationComponentImpl.getLogProvider(component).get(), resolver,
            component.getB_provideMessageMinderApi$personalcloud().get(),
            ApplicationComponentImpl.getNetWrapperProvider(component).get(), CallLog.Calls.CONTENT_URI,
            new LocalFileCacheProvider(new AppModule(), 1), ApplicationComponentImpl.getRcsFeatureCheckerProvider(component).get());

    @Test
    public void aCallLogRowIsBackedUpAsACallMessage() throws Exception {
        // Columns named as in the call log, so readMessage finds each field by the name it uses on
        // the device.
        MatrixCursor calls = new MatrixCursor(new String[] {"_id", "number", "date", "duration", "type", "new"});
        // An outgoing call of 61 seconds whose new flag is 0.
        calls.addRow(new Object[] {5L, "+15551234", 1700000000000L, 61L, CallLog.Calls.OUTGOING_TYPE, 0});
        // A missed call of no duration whose new flag is 1.
        calls.addRow(new Object[] {6L, "+15559876", 1700000500000L, 0L, CallLog.Calls.MISSED_TYPE, 1});
        // A cursor starts before its first row, so each readMessage is preceded by a moveToNext
        // that puts the cursor on the row to read.
        calls.moveToNext();
        Message2 outgoing = store.readMessage(calls, null);
        calls.moveToNext();
        Message2 missed = store.readMessage(calls, null);
        calls.close();

        // The message id is the row's _id, 5, as a string.
        assertEquals("5", outgoing.getId());
        // An outgoing call has the number among its recipients and the call time as its sent date.
        assertEquals("OUT", outgoing.getDirection());
        assertEquals(List.of("+15551234"), outgoing.getRecipients());
        assertEquals(new Date(1700000000000L), outgoing.getSent());
        // A missed call counts as incoming, with the number as its sender and the call time as its
        // received date.
        assertEquals("IN", missed.getDirection());
        assertEquals("+15559876", missed.getSender());
        assertEquals(new Date(1700000500000L), missed.getReceived());

        // the backup uploads it as JSON, the writer built as ApplicationServiceFactory builds it
        MessageList list = new MessageList();
        // The writer serializes a whole MessageList, so the single message goes into a list first.
        list.getMessages().add(outgoing);
        String json = new MessageJsonWriter(ApplicationComponentImpl.getDateParserProvider(component).get()).toJson(list);
        // The sent time is written as an ISO-8601 UTC string with milliseconds. Attribute a is
        // "2", which matches the row's type (CallLog.Calls.OUTGOING_TYPE is 2), and attribute b is
        // "0", which matches its new flag.
        assertEquals("{\"messages\":[{\"id\":\"5\",\"type\":\"call\",\"duration\":61,\"sent\":\"2023-11-14T22:13:20.000Z\","
                + "\"direction\":\"OUT\",\"recipients\":[\"+15551234\"],"
                + "\"attributes\":[{\"name\":\"a\",\"value\":\"2\"},{\"name\":\"b\",\"value\":\"0\"}]}]}", json);
    }

    @Test
    public void aRestoredCallIsWrittenToTheCallLogWithAKnownType() throws Exception {
        // Built in the same shape readMessage gives an incoming call: direction, sender, received
        // date, duration and the a and b attributes.
        Message2 incoming = new Message2();
        incoming.setDirection("IN");
        incoming.setSender("+15550000");
        incoming.setReceived(new Date(1700000900000L));
        incoming.setDuration(42L);
        // 9 matches none of the call log's type constants, which exercises the fallback checked at
        // the end.
        incoming.getAttributes().add(new Attribute2("a", "9"));
        // b = "1" comes back as NEW = 1 in the inserted row.
        incoming.getAttributes().add(new Attribute2("b", "1"));

        String id = store.writeMessage(incoming, null);

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
        // Exactly one insert: writeMessage adds a single call-log row.
        assertEquals(1, inserts.size());
        assertEquals(CallLog.Calls.CONTENT_URI, inserts.get(0).getUri());
        // the store's ids are the call row's id after a "c"
        assertTrue(id, id.matches("c[0-9]+"));
        ContentValues row = inserts.get(0).getContentValues();
        // The sender becomes NUMBER, the received date becomes DATE and the duration is copied as
        // it is.
        assertEquals("+15550000", row.getAsString(CallLog.Calls.NUMBER));
        assertEquals(Long.valueOf(1700000900000L), row.getAsLong(CallLog.Calls.DATE));
        assertEquals(Long.valueOf(42L), row.getAsLong(CallLog.Calls.DURATION));
        assertEquals(Integer.valueOf(1), row.getAsInteger(CallLog.Calls.NEW));
        // a type the call log does not know is stored as an incoming call
        assertEquals(Integer.valueOf(CallLog.Calls.INCOMING_TYPE), row.getAsInteger(CallLog.Calls.TYPE));
    }
}
