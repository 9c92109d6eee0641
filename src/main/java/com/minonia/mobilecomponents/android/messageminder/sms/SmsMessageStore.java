/*
 * Maps SMS messages between the Android SMS content provider and Message2 objects. readMessage
 * turns a provider row into a Message2 and takes the direction from the type column. writeMessage
 * goes the other way through createContentValues, which resolves the conversation id through the
 * mms-sms threadID URI before the insert. collectMessages finds rows resembling a given message
 * within a time tolerance. queryMessages lists row ids, leaving out drafts and pending boxes.
 * Column attributes pass through COLUMNS on reading and through the attributesByName map built
 * from it on writing.
 */
package com.minonia.mobilecomponents.android.messageminder.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Message store backed by the SMS provider; each id it hands out is the SMS row id prefixed with
 * "s". The column constants stay in {@link SmsAttributes}.
 */
public class SmsMessageStore extends MessageStore {
    private static final String TAG = "SmsClientMessageStore";
    /**
     * Every count, insert, query and match in this class goes through this one URI; only the
     * thread id lookup uses a different one.
     */
    private static final Uri SMS_URI = Uri.parse("content://sms");

    /** SMS columns carried as message attributes, under the keys of their descriptions. */
    static final AttributeDescription[] COLUMNS = {
            SmsAttributes.DEFAULT_DESCRIPTION,
            SmsAttributes.SEEN,
            new AttributeDescription(SmsMessageColumns.READ.column, AttributeDescription.DBType.INT, 8, "read")};

    protected final Logger2 messageLogger;
    /**
     * Keyed by each description's key (its attribute name), not by its column; for the three
     * entries in COLUMNS, type, seen and read, the two are the same string.
     */
    private final HashMap<String, AttributeDescription> attributesByName;

    public SmsMessageStore(Logger2 logger, ContentResolver contentResolver, MessageMinderApi messageMinderApi,
                           NetWrapper networkInfo, LocalFileCacheProvider valuesProvider, RcsFeatureChecker rcsFeatureChecker) {
        super(MessageType.SMS, logger, contentResolver, networkInfo, valuesProvider, messageMinderApi, rcsFeatureChecker);
        this.messageLogger = logger;
        // The map is sized to COLUMNS.length; if two descriptions in COLUMNS shared a key, only
        // the last one would remain in the map.
        attributesByName = new HashMap<>(COLUMNS.length);
        for (AttributeDescription column : COLUMNS) {
            attributesByName.put(column.key, column);
        }
    }

    @Override
    public final int getSubtypeLevel(MessageType.Subtype subtype) {
        // The subtype is ignored; the number comes from countMessages over the SMS URI.
        logger.debug(TAG, "size", new Object[0]);
        return countMessages(SMS_URI);
    }

    @Override
    public final String writeMessage(Message2 message, MessageType.Subtype subtype) throws MessageException {
        logger.debug(TAG, "addMessage", new Object[0]);
        String messageId;
        try {
            Uri insertedUri = contentResolver.insert(SMS_URI, createContentValues(message));
            // A null URI means the provider refused the row, so this counts as a failed insert.
            if (insertedUri == null) {
                throw new MessageException("No message URI returned from insertion");
            }
            messageId = insertedUri.getLastPathSegment();
            logger.debug(TAG, "Inserted %s returned id: %s%s", insertedUri, "s", messageId);
        } catch (MessageException e) {
            logger.error(TAG, "Failed to insert a message");
            logger.debug(TAG, MessageStore.toDebugString(message));
            throw e;
        } catch (Exception e) {
            logger.error(TAG, "Failed to insert a message");
            logger.debug(TAG, MessageStore.toDebugString(message));
            // Runtime failures end up wrapped here, such as an outgoing message with no recipients
            // or a null date in createSmsContentValues.
            throw new MessageException(e);
        }
        return "s" + messageId;
    }

    /**
     * The values written for one message; subclasses add their own fields on top.
     */
    protected ContentValues createContentValues(Message2 message) throws MessageException {
        return createSmsContentValues(message);
    }

    /**
     * Direction decides which party and which timestamp fill the address and date columns.
     */
    protected final ContentValues createSmsContentValues(Message2 message) throws MessageException {
        logger.debug(TAG, "createContentValues", new Object[0]);
        // Columns are put into whatever object the provider returns; any keys already in it stay
        // unless a put below overwrites them.
        ContentValues values = (ContentValues) valuesProvider.get();
        String address;
        Date date;
        // Direction is compared case-insensitively with OUT; any other value, null included,
        // counts as incoming, so the sender and received date are used.
        if (MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection())) {
            // Only the first recipient is written; further recipients are dropped, and an empty
            // list throws here.
            address = message.getRecipients().get(0).toString();
            date = message.getSent();
        } else {
            address = message.getSender();
            date = message.getReceived();
        }
        values.put("address", address);
        // A null sent or received date throws NullPointerException here, which writeMessage wraps
        // in MessageException.
        values.put("date", date.getTime());
        values.put("body", message.getBody());
        putAttributeValues(values, message.getAttributes(), attributesByName);
        // The thread id is resolved last; it needs a provider query and can throw MessageException
        // after the other columns are already set.
        putThreadId(message, values);
        logger.debug(TAG, "ContentValues: %s", values);
        return values;
    }

    /**
     * Puts the conversation of the message's other party into the values.
     */
    protected void putThreadId(Message2 message, ContentValues contentValues) throws MessageException {
        // Picks the same party as createSmsContentValues, but the address goes through
        // MessageStore.stripWhitespace before the lookup, while the address column keeps it as
        // given.
        String address = MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection())
                ? message.getRecipients().get(0).toString() : message.getSender();
        contentValues.put("thread_id", getThreadIdForAddresses(new String[]{MessageStore.stripWhitespace(address)}));
    }

    /**
     * The provider's conversation id for the given addresses; it creates the conversation when
     * there is none yet.
     */
    protected final long getThreadIdForAddresses(String[] addresses) throws MessageException {
        Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();
        for (String address : addresses) {
            builder.appendQueryParameter("recipient", address);
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(builder.build(), new String[]{"_id"}, null, null, null);
            // A null cursor and an empty result both count as failure; there is no fallback thread
            // id.
            if (cursor == null || !cursor.moveToFirst()) {
                logger.error(TAG, "Error occurred getting thread id");
                throw new MessageException("No thread id generated");
            }
            return cursor.getLong(0);
        } catch (MessageException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            // Runs on every path, including the early throw, so the cursor is always closed before
            // the method returns or throws.
            closeQuietly(cursor);
        }
    }

    @Override
    public final Message2 readMessage(Cursor cursor, MessageType.Subtype subtype) {
        logger.debug(TAG, "createMessage", new Object[0]);
        Message2 message = new Message2();
        message.setType(MessageType.SMS.toString());
        // getColumnIndex returns -1 for a column the cursor lacks, so the cursor must include
        // address, date, type, body and _id.
        String address = cursor.getString(cursor.getColumnIndex("address"));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        // Type 1 is the inbox; every other box is read as outgoing.
        if (1 == cursor.getInt(cursor.getColumnIndex("type"))) {
            message.setSender(address);
            message.setReceived(MessageStore.toDate(date));
            message.setDirection(MessageDirection.IN.toString());
        } else {
            // Outgoing rows put the address into recipients and the date into sent, the same
            // fields createSmsContentValues reads back when writing.
            message.getRecipients().add(address);
            message.setSent(MessageStore.toDate(date));
            message.setDirection(MessageDirection.OUT.toString());
        }
        message.setBody(cursor.getString(cursor.getColumnIndex("body")));
        // The id is the bare row id, without the s prefix that writeMessage and collectMessages
        // add.
        message.setId(cursor.getString(cursor.getColumnIndex("_id")));
        addAttributesFromCursor(cursor, message.getAttributes(), COLUMNS);
        logger.debug(TAG, MessageStore.toDebugString(message));
        return message;
    }

    @Override
    public final ArrayList collectMessages(Message2 message, MessageType type, MessageType.Subtype subtype,
                                           long timeTolerance) throws MessageException {
        logger.debug(TAG, "findMatchingMessages", new Object[0]);
        boolean outgoing = MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection());
        String address = outgoing ? message.getRecipients().get(0).toString() : message.getSender();
        // Same direction rule as writing: outgoing uses the first recipient and the sent date,
        // anything else the sender and the received date.
        long timestamp = (outgoing ? message.getSent() : message.getReceived()).getTime();
        String selection = "type=? and address=? and date>=? and date<=? and body=?";
        // Arguments follow the placeholder order: the message's type attribute, the address, the
        // inclusive window from timestamp minus tolerance to timestamp plus tolerance, then the
        // body; a timestamp of 1000000 with tolerance 2000 matches dates 998000 to 1002000.
        String[] selectionArgs = {MessageStore.findAttributeValue(SmsAttributes.DEFAULT_DESCRIPTION.key, message.getAttributes()),
                address, String.valueOf(timestamp - timeTolerance), String.valueOf(timestamp + timeTolerance),
                message.getBody()};
        ArrayList matches = new ArrayList();
        Cursor cursor = null;
        try {
            // Rows are sorted by date ascending, so the returned ids run from oldest to newest.
            cursor = contentResolver.query(SMS_URI, new String[]{"_id"}, selection, selectionArgs, "date ASC");
            // A null cursor is treated as a failed query rather than as no matches.
            if (cursor == null) {
                logger.error(TAG, "Failed to query a message", new Object[0]);
                throw new MessageException();
            }
            while (cursor.moveToNext()) {
                // Each id carries the s prefix, the same form writeMessage returns.
                matches.add("s" + cursor.getLong(0));
            }
        } catch (SecurityException e) {
            // SecurityException propagates unwrapped here, unlike in getThreadIdForAddresses,
            // where it becomes a MessageException.
            throw e;
        } catch (MessageException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            closeQuietly(cursor);
        }
        return matches;
    }

    @Override
    public final String getMessageKey(Message2 message) throws MessageException {
        // The key is the value of the message's type attribute, the same value collectMessages
        // matches on.
        return MessageStore.findAttributeValue(SmsAttributes.DEFAULT_DESCRIPTION.key, message.getAttributes());
    }

    @Override
    public final Cursor queryByCorrelationId(String id, MessageType.Subtype subtype) {
        return getMessagesOtherThan(SMS_URI, id);
    }

    @Override
    public final Cursor queryMessages(boolean limitAge, MessageType.Subtype subtype) {
        // Only _id is fetched; buildSelection and buildSelectionArgs supply the filter, and a null
        // sort order leaves the row order to the provider.
        return contentResolver.query(SMS_URI, new String[]{"_id"}, buildSelection(limitAge), buildSelectionArgs(limitAge), null);
    }

    @Override
    public Message2 refreshMessage(Message2 message) throws MessageException {
        // Returns the same object; no provider query is made.
        return message;
    }

    /**
     * Drafts, outbox, failed and queued messages (types 3 to 6) are left out. The SMS store keeps
     * no age limit of its own, so limitAge does not narrow the selection.
     */
    @Override
    public final String buildSelection(boolean limitAge) {
        return "type NOT IN (3,4,5,6)";
    }

    @Override
    public final String[] buildSelectionArgs(boolean limitAge) {
        // The selection has no placeholders, so the arguments are empty whatever limitAge is.
        return new String[0];
    }
}
