/*
 * Keeps call-log entries as messages of type CALL through a ContentResolver on the given uri.
 * writeMessage turns a Message2 into call-log ContentValues (number, date, duration and mapped
 * attributes) and inserts them. collectMessages finds existing rows with the same number, date,
 * duration and type. readMessage rebuilds a Message2 from a cursor row, taking its direction from
 * the call type. collectMessages returns ids as "c" followed by the row id, while readMessage sets
 * the raw _id. Age limits and subtypes play no part in its queries.
 */
package com.minonia.mobilecomponents.android.messageminder.call;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog.Calls;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.OpcodeAdapterOne;

public final class CallMessageStore extends MessageStore {
    /**
     * These two columns are copied between call-log rows and message attributes, both when reading
     * and when writing. collectMessages reads the attribute named "a" as the call type it matches
     * on.
     */
    static final AttributeDescription[] COLUMNS = {
            new AttributeDescription(Calls.TYPE, AttributeDescription.DBType.INT, 8, "a"),
            new AttributeDescription(Calls.NEW, AttributeDescription.DBType.INT, 8, "b")};
    public final Uri uri;
    /**
     * Built once in the constructor from COLUMNS, keyed by each description's key.
     * createContentValues uses it to pick which message attributes become columns.
     */
    HashMap<String, AttributeDescription> attributesByName;

    public CallMessageStore(Logger2 logger,
                            ContentResolver contentResolver,
                            MessageMinderApi messageMinderApi,
                            NetWrapper netWrapper,
                            Uri uri,
                            LocalFileCacheProvider localFileCache,
                            RcsFeatureChecker rcsFeatureChecker) {
        super(MessageType.CALL, logger, contentResolver, netWrapper, localFileCache, messageMinderApi, rcsFeatureChecker);
        this.uri = uri;
        attributesByName = new HashMap<>(COLUMNS.length);
        for (AttributeDescription column : COLUMNS) {
            AttributeDescription description = column;
            attributesByName.put(description.key, description);
        }
    }

    @Override
    public final int getSubtypeLevel(MessageType.Subtype subtype) {
        logger.debug("CallClientMessageStore", "size", new Object[0]);
        // The subtype is ignored, and the count covers every row under uri as counted by the
        // inherited countMessages.
        return countMessages(uri);
    }

    @Override
    public final boolean isContentPresent(Attachment attachment, Message2 message2, MessageType.Subtype subtype) {
        // Call entries never report attachment content as present.
        return false;
    }

    @Override
    public final void updateConversationTimestamps() {
    }

    @Override
    public final String writeMessage(Message2 message2, MessageType.Subtype subtype) throws MessageException {
        logger.debug("CallClientMessageStore", "addMessage", new Object[0]);
        String recipientFromUri;
        try {
            // A null insert result becomes a MessageException, which the catch below wraps once
            // more along with any other failure.
            Uri insertedUri = contentResolver.insert(uri, createContentValues(message2));
            if (insertedUri == null) {
                throw new MessageException("No message URI returned from insertion");
            }
            // The last path segment of the inserted URI is the new row's id.
            recipientFromUri = insertedUri.getLastPathSegment();
            logger.debug("CallClientMessageStore", "Inserted %s returned id: %s%s", insertedUri, "c", recipientFromUri);
        } catch (Exception e) {
            logger.error("CallClientMessageStore", "Failed to insert a message");
            logger.debug("CallClientMessageStore", MessageStore.toDebugString(message2));
            throw new MessageException(e);
        }
        // Joins the "c" marker with the new row id, the same form collectMessages builds as "c"
        // plus the id.
        return OpcodeAdapterOne.concatStrings("c", recipientFromUri);
    }

    @Override
    public final String buildSelection(boolean limitAge) {
        // No selection is built, so limitAge has no effect on this store.
        return null;
    }

    @Override
    public final String[] buildSelectionArgs(boolean limitAge) {
        return new String[0];
    }

    @Override
    public final Cursor queryMessages(boolean limitAge, MessageType.Subtype subtype) {
        String[] projection = {"_id"};
        // Both limitAge and subtype are ignored, and only the _id column of every row under uri is
        // returned.
        return contentResolver.query(uri, projection, null, new String[0], null);
    }

    @Override
    public final ArrayList collectMessages(Message2 message2, MessageType message2Type, MessageType.Subtype subtype, long syncStartTimestamp) throws MessageException {
        logger.debug("CallClientMessageStore", "findMatchingMessages", new Object[0]);
        // An outgoing message is matched on its first recipient and sent date; anything else uses
        // the sender and received date. This runs before the try, so an empty recipient list or a
        // null date escapes as a runtime exception rather than a MessageException.
        String recipient = message2.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString()) ? message2.getRecipients().get(0).toString() : message2.getSender();
        Date sent = message2.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString()) ? message2.getSent() : message2.getReceived();
        // The order must follow the placeholders number, date, duration, type. For example, an
        // outgoing 60-second call sent at 1000 ms gives {recipient, "1000", "60", type attribute}.
        String[] selectionArgs = {recipient, String.valueOf(sent.getTime()), String.valueOf(message2.getDuration()),
                MessageStore.findAttributeValue("a", message2.getAttributes())};
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            logger.debug("CallClientMessageStore", "query string: %s values: %s %s %s %s",
                    "number=? and date=? and duration=? and type=?", selectionArgs[0], selectionArgs[1], selectionArgs[2], selectionArgs[3]);
            cursor = contentResolver.query(uri, new String[]{"_id"}, "number=? and date=? and duration=? and type=?", selectionArgs, null);
            if (cursor == null) {
                logger.error("CallClientMessageStore", "Failed to query a message", new Object[0]);
                logger.debug("CallClientMessageStore", MessageStore.toDebugString(message2));
                throw new MessageException();
            }
            while (cursor.moveToNext()) {
                // Each matching row adds "c" followed by its numeric _id, so duplicates of one
                // call all come back.
                arrayList.add("c" + cursor.getLong(0));
            }
        } catch (SecurityException e) {
            // Permission failures are passed on unwrapped
            throw e;
        } catch (Exception e) {
            // This also catches the MessageException thrown above for a null cursor and wraps it
            // again.
            throw new MessageException(e);
        } finally {
            // Closes the cursor on every path, whether the query succeeded or failed.
            closeQuietly(cursor);
        }
        logger.debug("CallClientMessageStore", "IDs returned: %s", new Object[]{null});
        return arrayList;
    }

    @Override
    public final Message2 readMessage(Cursor cursor, MessageType.Subtype subtype) {
        logger.debug("CallClientMessageStore", "createMessage", new Object[0]);
        Message2 message2 = new Message2();
        message2.setType(MessageType.CALL.toString());
        // The cursor must be positioned on a row that holds the duration, type, number, date and
        // _id columns.
        int columnIndex = cursor.getColumnIndex("duration");
        message2.setDuration(cursor.getLong(columnIndex));
        int columnIndex2 = cursor.getColumnIndex("type");
        int i = cursor.getInt(columnIndex2);
        String string = cursor.getString(cursor.getColumnIndex("number"));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        // Only OUTGOING_TYPE is treated as outgoing. Incoming, missed and any other type become
        // IN, with the number stored as the sender.
        if (Calls.OUTGOING_TYPE == i) {
            message2.getRecipients().add(string);
            message2.setSent(MessageStore.toDate(date));
            message2.setDirection(MessageDirection.OUT.toString());
        } else {
            message2.setSender(string);
            message2.setReceived(MessageStore.toDate(date));
            message2.setDirection(MessageDirection.IN.toString());
        }
        // The id is the raw _id, without the "c" prefix used elsewhere.
        message2.setId(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
        // Copies the type and new columns into the message's attributes using COLUMNS.
        addAttributesFromCursor(cursor, message2.getAttributes(), COLUMNS);
        logger.debug("CallClientMessageStore", MessageStore.toDebugString(message2));
        return message2;
    }

    @Override
    public final String getMessageKey(Message2 message2) {
        // Call entries have no message key.
        return null;
    }

    @Override
    public final Cursor queryByCorrelationId(String value, MessageType.Subtype subtype) {
        return getMessagesOtherThan(uri, value);
    }

    @Override
    public final Message2 refreshMessage(Message2 message) {
        // Returns the same instance unchanged.
        return message;
    }

    private ContentValues createContentValues(Message2 message) {
        String number;
        logger.debug("CallClientMessageStore", "createContentValues", new Object[0]);
        ContentValues values = (ContentValues) valuesProvider.get();
        long epochMillis;
        // The direction comparison ignores case. Any value other than OUT takes the incoming path
        // with the sender and received date.
        if (message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())) {
            number = message.getRecipients().get(0).toString();
            epochMillis = message.getSent().getTime();
        } else {
            number = message.getSender();
            epochMillis = message.getReceived().getTime();
        }
        values.put(Calls.DATE, epochMillis);
        values.put(Calls.DURATION, message.getDuration());
        values.put(Calls.NUMBER, number);
        // The type column is set here from the attributes, and that value is then range-checked.
        putAttributeValues(values, message.getAttributes(), attributesByName);
        // Fall back to an incoming call when the type is out of range
        int type;
        // Valid values run from 1 (incoming) through 3 (missed). A type of 0 or 4, for example, is
        // replaced with 1.
        if (1 > (type = values.getAsInteger(Calls.TYPE)) || Calls.MISSED_TYPE < type) {
            values.remove(Calls.TYPE);
            values.put(Calls.TYPE, Calls.INCOMING_TYPE);
        }
        logger.debug("CallClientMessageStore", "ContentValues: %s", values);
        return values;
    }
}
