/*
 * Stores and reads RCS messages through the platform content provider, using one content URI per
 * subtype. writeMessage builds ContentValues (direction, date, and a thread id resolved from the
 * session and recipients). It then updates the row already mapped to the server id, skips a known
 * message that is not an update, or inserts a new row; attachments follow, and handleFailedInsert
 * undoes a partial write. readMessage turns a cursor row back into a Message2 and, for group
 * chats, rebuilds the semicolon-joined allRecipients attribute that createContentValues splits
 * again on the next write. The query helpers share buildSelection and buildSelectionArgs, which
 * add a date cutoff based on the API's max age.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageRecord;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageStoreApi;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.MessageType.Subtype;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtil;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class RcsMessageHandler extends MessageStore {
    /**
     * Maps the IM and FT subtypes to the SMS and MMS stores; it is read only by getEquivalence.
     */
    private final Equivalences equivalences;
    /**
     * Looks up the stored state for a server id in writeMessage, and is handed to the subtype for
     * the attachment upload and download decisions.
     */
    private final MessageStateStore messageLookup;
    private final MessageMinderUtil messageUtils;
    /**
     * Supplies the fallback thread id from a single peer address when session data is missing or
     * invalid.
     */
    private final ThreadIdHelper threadIdResolver;
    /**
     * Resolves thread ids from the session id, recipient set and thread type, and resolves thread
     * types when group messages are read.
     */
    private final RcsThreadStore threadResolver;
    /**
     * Handed to the subtype for attachment insert, update and read.
     */
    private final StreamFactory messageIo;

    /**
     * Passes the shared dependencies to MessageStore under the RCS type and keeps the RCS-specific
     * ones in fields.
     */
    public RcsMessageHandler(Logger2 logger2, ContentResolver resolver, NetWrapper networkInfo2, LocalFileCacheProvider valuesProvider2,
                             MessageMinderApi mmApi2, ThreadIdHelper threadIdHelper, RcsFeatureChecker rcsFeatureChecker,
                             StreamFactory messageIo2, Equivalences equivalences2, MessageStateStore messageLookup2,
                             MessageMinderUtil messageMinderUtil, RcsThreadStore rcsThreadStore) {
        super(MessageType.RCS, logger2, resolver, networkInfo2, valuesProvider2, mmApi2, rcsFeatureChecker);
        this.threadIdResolver = threadIdHelper;
        this.messageIo = messageIo2;
        this.equivalences = equivalences2;
        this.messageLookup = messageLookup2;
        this.messageUtils = messageMinderUtil;
        this.threadResolver = rcsThreadStore;
    }

    /**
     * Builds the row to write: type and date_sent from the direction, a thread id from the session
     * (group or 1:1), then the subtype's extra values and the mapped message attributes. The
     * ContentValues instance comes from valuesProvider. Thread-id failures inside the two try
     * blocks are logged and replaced by an address-based id, so the write does not fail.
     */
    private ContentValues createContentValues(Message2 message, Subtype subtype) throws MessageException {
        logger.debug("c", "createContentValues", new Object[0]);
        ContentValues contentValues = (ContentValues) valuesProvider.get();
        String peerAddress = "";
        // The direction match ignores case. Outbound rows get type 2 and the sent time; inbound
        // rows get type 1 and the received time. readMessage maps type 1 back to inbound.
        if (MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection())) {
            contentValues.put("type", 2);
            contentValues.put("date_sent", message.getSent().getTime());
            // Only the first recipient is used as the peer. It feeds both the 1:1 thread lookup
            // and the fallback thread id.
            peerAddress =  message.getRecipients().get(0);
        } else {
            contentValues.put("type", 1);
            contentValues.put("date_sent", message.getReceived().getTime());
            peerAddress = message.getSender();
        }

        if (isGroupMessage(message)) {
            try {
                String allRecipients = MessageStore.findAttributeValue("allRecipients", message.getAttributes());
                if (allRecipients == null) {
                    throw new MessageException("allRecipients is necessary for group chat messages. MessageId:" + message.getId());
                }
                // Splitting on ';' matches the way readMessage joins allRecipients. The set drops
                // duplicates, so "+1;+2;+1" gives two phones.
                HashSet<String> uniquePhones = new HashSet<>(Arrays.asList(allRecipients.split(";")));
                String sessionId = MessageStore.findAttributeValue(subtype.getSessionId().attributeName, message.getAttributes());
                String threadType = MessageStore.findAttributeValue("threadType", message.getAttributes());
                if (threadType == null || threadType.isEmpty()) {
                    throw new MessageException("A thread is necessary for group chat messages to be restored properly. SessionId:" +
                            sessionId + " MessageId:" + message.getId());
                }
                // Integer.valueOf throws NumberFormatException, which is an
                // IllegalArgumentException, for a non-numeric threadType such as "group". The
                // catch below then falls back to the address-based thread id.
                Long threadId = threadResolver.getOrCreateThreadId(sessionId, uniquePhones, Integer.valueOf(threadType), message, subtype);
                // A negative id from the resolver counts as a failure and takes the same fallback
                // path; 0 is accepted.
                if (0 > threadId) {
                    throw new MessageException(
                            "The thread id couldn't be retrieved properly. threadType:" + threadType +
                                    " SessionId:" + sessionId + " MessageId:" + message.getId());
                }
                // The group thread id goes under the subtype's thread-id column, while both
                // fallbacks write the fixed thread_id column.
                contentValues.put(subtype.getThreadIdAttribute().columnName, threadId);
            } catch (MessageException | IllegalArgumentException e) {
                // Both MessageException and parse errors are swallowed here, so a group message
                // without enough data is still written, just into the peer's address-based thread.
                logger.error("c", "This group message is old and don't have enough information to generate" +
                        " correctly the threadId.", e);
                contentValues.put("thread_id", threadIdResolver.getThreadId(peerAddress));
            }
        } else {
            try {
                String session = MessageStore.findAttributeValue(subtype.getSessionId().attributeName, message.getAttributes());
                HashSet<String> hashSet = new HashSet<>();
                hashSet.add(peerAddress);
                // One-to-one threads pass thread type 1 and a set that holds only the peer
                // address.
                contentValues.put("thread_id", threadResolver.getOrCreateThreadId(session, hashSet, 1, message, subtype));
            } catch (MessageException | IllegalArgumentException e) {
                logger.error("c", "This 1:1 message is old and don't have enough information to generate" +
                        " correctly the threadId.", e);
                contentValues.put("thread_id", threadIdResolver.getThreadId(peerAddress));
            }
        }

        // Subtype-specific values and the message attributes listed in the subtype's attribute map
        // are added after the thread id.
        subtype.addAdditionalContentValues(message, contentValues);
        putAttributeValues(contentValues, message.getAttributes(), subtype.getAttrMap());
        logger.debug("c", "RCS ContentValues: %s", contentValues);
        return contentValues;
    }

    /**
     * Undoes a failed write. With no URI or no local id there is nothing to undo, and only the log
     * lines run. For an update of an existing record, revertAttachment is called and the row is
     * kept. Otherwise the row at localId is deleted, which also removes an inserted row whose
     * attachments failed.
     */
    private void handleFailedInsert(Message2 message, Subtype subtype, String localId, Uri uri, MessageRecord messageRecord) throws MessageException {
        logger.warn("c", "Failed to insert a message", new Object[0]);
        logger.debug("c", MessageStore.toDebugString(message));
        if (!(uri == null || localId == null)) {
            if (messageRecord != null && subtype.isUpdate(message, messageRecord)) {
                // The local id is the client id without its prefix, parsed as a number.
                subtype.revertAttachment(message, Long.valueOf(localId), this.contentResolver,
                        uri, this.valuesProvider);
            } else {
                deleteMessage(uri, localId);
            }
        }
    }

    /**
     * Reads the value of the subtype's message-type attribute and compares it as an integer with
     * 40: "40" gives true, "10" gives false. The subtype is taken from the message's own subtype
     * string.
     */
    public static boolean isGroupMessage(Message2 message2) throws MessageException {
        return Integer.valueOf(MessageStore.findAttributeValue(Subtype.getSubtypeByString(message2.getSubType())
                .getMessageTypeAttribute().attributeName, message2.getAttributes())).equals(40);
    }

    /**
     * Returns the store that the Equivalences map holds for the subtype, or null when the map has
     * no entry for it.
     */
    public final MessageStoreApi getEquivalence(Subtype subtype) {
        return equivalences.get(subtype);
    }

    @Override
    public final int getSubtypeLevel(Subtype subtype) {
        logger.debug("c", "size", new Object[0]);
        NetWrapper netWrapper = networkInfo;
        String content = subtype.getContent();
        netWrapper.getClass();
        return countMessages(Uri.parse(content));
    }

    @Override
    public final String writeMessage(Message2 message, Subtype subtype) throws MessageException {
        String lastPathSegment = null;
        // Checked before anything is written, so an unsupported device throws without any cleanup.
        if (!rcsClient.isRcsFeatureEnabled()) {
            throw new MessageException("This not supported by this device.");
        }
        logger.debug("c", "addMessage", new Object[0]);
        MessageRecord messageRecord = null;
        Uri uri = null;
        try {
            NetWrapper netWrapper = networkInfo;
            String content = subtype.getContent();
            netWrapper.getClass();
            uri = Uri.parse(content);
            // The values are built before the state lookup. If building them throws,
            // lastPathSegment and messageRecord are still null, and handleFailedInsert deletes
            // nothing.
            ContentValues createContentValues = createContentValues(message, subtype);
            messageRecord = messageLookup.getMessageStateByServerId(message.getId());
            boolean isUpdate = subtype.isUpdate(message, messageRecord);
            ContentResolver contentResolver = this.contentResolver;
            if (isUpdate) {
                // The stored client id without its subtype prefix is the provider _id. The row is
                // updated in place, and then its attachments are refreshed.
                lastPathSegment = MessageType.RCS.trimPrefix(messageRecord.getClientId(), subtype);
                contentResolver.update(uri, createContentValues, "_id=" + lastPathSegment, null);
                if (!subtype.updateAttachments(message, Long.valueOf(lastPathSegment), messageIo, contentResolver, logger)) {
                    logger.warn("c", "Error occurred after update message attachment.");
                    handleFailedInsert(message, subtype, lastPathSegment, uri, messageRecord);
                    return null;
                }
            } else if (messageRecord != null) {
                return null;
            } else {
                Uri insert = contentResolver.insert(uri, createContentValues);
                if (insert == null) {
                    logger.warn("c", "No message URI returned from insertion.");
                    handleFailedInsert(message, subtype, null, uri, messageRecord);
                    return null;
                }
                lastPathSegment = insert.getLastPathSegment();
                // A last segment of "0" is read as the provider refusing the write because the app
                // is not the default messaging app.
                if ("0".equals(lastPathSegment)) {
                    logger.warn("c", "The application is not set as default messaging app.");
                    handleFailedInsert(message, subtype, lastPathSegment, uri, messageRecord);
                    return null;
                }
                logger.debug("c", "Inserted %s returned id: %s %s", insert, subtype.getContent(), lastPathSegment);
                // On attachment failure, the row just inserted is deleted through
                // handleFailedInsert, because messageRecord is null on this branch.
                if (!subtype.insertAttachments(message, Long.valueOf(lastPathSegment), messageIo, contentResolver, logger)) {
                    logger.warn("c", "Error occurred after partial insert - deleting message");
                    handleFailedInsert(message, subtype, lastPathSegment, uri, messageRecord);
                    return null;
                }
            }
        } catch (MessageException e) {
            handleFailedInsert(message, subtype, lastPathSegment, uri, messageRecord);
            throw e;
        } catch (Exception e2) {
            handleFailedInsert(message, subtype, lastPathSegment, uri, messageRecord);
            throw new MessageException(e2);
        }
        // Reached only on success. The local id gets the RCS prefix, which trimPrefix removes
        // again when this message is later updated.
        return MessageType.RCS.addPrefix(lastPathSegment, subtype);
    }

    @Override
    public final Message2 readMessage(Cursor cursor, Subtype subtype) throws MessageException {
        logger.debug("c", "createMessage", new Object[0]);
        Message2 message = new Message2();
        message.setType(MessageType.RCS.toString());
        message.setSubType(subtype.toString());
        // The address column holds the peer for either direction; whitespace is stripped from it.
        String stripWhitespace = MessageStore.stripWhitespace(cursor.getString(cursor.getColumnIndex("address")));
        long j = cursor.getLong(cursor.getColumnIndex("date_sent"));
        // A date_sent of 0 falls back to the date column, which mirrors the "date_sent >= ? OR
        // date >= ?" age filter.
        if (0 == j) {
            j = cursor.getLong(cursor.getColumnIndex("date"));
        }
        // Only type 1 is inbound. Any other type, including 2, is read as outbound with the
        // address as the single recipient.
        if (1 == cursor.getInt(cursor.getColumnIndex("type"))) {
            message.setSender(stripWhitespace);
            message.setReceived(MessageStore.toDate(j));
            message.setDirection(MessageDirection.IN.toString());
        } else {
            message.getRecipients().add(stripWhitespace);
            message.setSent(MessageStore.toDate(j));
            message.setDirection(MessageDirection.OUT.toString());
        }
        message.setExternalId(cursor.getString(cursor.getColumnIndex(subtype.getImdnMessageIdAttribute().columnName)));
        message.setId(cursor.getString(cursor.getColumnIndex("_id")));
        MessageStateStore messageStateStore = messageLookup;
        MessageMinderUtil messageMinderUtil = messageUtils;
        // The subtype may add fields, using the API, stream factory, state store and util, and can
        // reject the row by returning false.
        if (!subtype.addAdditionalFields(message, cursor, mmApi, messageIo, logger, contentResolver, messageStateStore, messageMinderUtil)) {
            return null;
        }
        List<Attribute2> attributes = message.getAttributes();
        AttributeDescription[] allowedAttributesArray = subtype.getAllowedAttributesArray();
        addAttributesFromCursor(cursor, (List) attributes, allowedAttributesArray);
        // Group detection needs the message-type attribute, which is why the attributes are read
        // from the cursor first.
        if (isGroupMessage(message)) {
            logger.debug("c", " getAllAddressInThread threadId: %d", new Object[]{cursor.getInt(cursor.getColumnIndex(subtype.getThreadIdAttribute().columnName))});
            // Queries the im-info-by-thread provider with the row's thread id to get the recipient
            // ids for that thread.
            Uri build = Uri.parse("content://mms-sms/im-info-by-thread").buildUpon()
                    .appendQueryParameter("normal_thread_id", Integer.toString(cursor.getInt(cursor.getColumnIndex(subtype.getThreadIdAttribute().columnName)))).build();
            String[] strArr = new String[2];
            strArr[0] = "normal_thread_id";
            strArr[1] = "recipient_ids";
            ArrayList arrayList = new ArrayList();

            // Get Address IDs
            Cursor query = contentResolver.query(build, strArr, null, null, null);
            if (query != null) {
                try {
                    while (query.moveToNext()) {
                        String string = query.getString(query.getColumnIndex("recipient_ids"));
                        if (!TextUtils.isEmpty(string)) {
                            // recipient_ids may separate ids with ';', ',' or a space, so "3;5,7"
                            // gives 3, 5 and 7. Each piece is parsed with Long.parseLong.
                            for (String recId : string.split(";|,| ")) {
                                logger.debug("c", " getAllAddressInThread recipientId: %s", recId);
                                arrayList.add(Long.parseLong(recId));
                            }
                        }
                    }
                } finally {
                    query.close();
                }
            }

            // Get Addresses from Address IDs
            ArrayList arrayList2 = new ArrayList();

            // The ids gathered above are joined with commas into the selection for the
            // canonical-addresses query, and each returned row's address column is collected.
            query = contentResolver.query(Uri.parse("content://mms-sms/canonical-addresses"), 
            		null, android.support.v4.media.a.s("_id IN (", TextUtils.join(",", arrayList), ")"), null, null, null);
            if (query != null) {
                try {
                    while (query.moveToNext()) {
                        String string2 = query.getString(query.getColumnIndex("address"));
                        logger.debug("c", " getAllAddressInThread address: %s", string2);
                        arrayList2.add(string2);
                    }
                } finally {
                    query.close();
                }
            }

            // An empty address list logs a warning here and then causes the message to be dropped
            // by returning null.
            if (arrayList2.isEmpty()) {
                logger.warn("c", "getAllAddressInThread: The thread id %d has not any address registered.",
                		cursor.getInt(cursor.getColumnIndex(subtype.getThreadIdAttribute().columnName)));
            }
            String[] strArr2 = (String[]) arrayList2.toArray(new String[0]);
            if (strArr2.length == 0) {
                return null;
            }

            // Build String from Addresses
            List<Attribute2> attrsList = message.getAttributes();
            StringBuilder addressesBuilder = new StringBuilder();
            // Joins the addresses with ';', so [+111, +222] becomes "+111;+222", the format that
            // createContentValues splits when the message is written back.
            if (strArr2.length > 0) {
                addressesBuilder.append(strArr2[0]);
            }

            for (int index = 1; index < strArr2.length; index++) {
                addressesBuilder.append(";" + strArr2[index]);
            }
            
            String addresses = addressesBuilder.toString();
            attrsList.add(new Attribute2("allRecipients", addresses));

            // The thread type must resolve for the session id. A null result is turned into a
            // MessageException, so both the null case and a thrown exception are logged and the
            // message is dropped.
            try {
                if (threadResolver.getRcsThreadType(message,
                        MessageStore.findAttributeValue(subtype.getSessionId().attributeName, message.getAttributes())) == null) {
                    throw new MessageException("Thread type not found.");
                }
            } catch (MessageException e) {
                logger.error("c", "The thread type couldn't be retrieved. Message id: %s. " +
                        "Subtype: %s", e, message.getId(), subtype.toString());
                return null;
            }
        }
        logger.debug("c", MessageStore.toDebugString(message));
        return message;
    }

    @Override
    public final String getMessageKey(Message2 message) throws MessageException {
        return MessageStore.findAttributeValue(Subtype.getSubtypeByString(message.getSubType())
                .getTypeAttribute().attributeName, message.getAttributes());
    }

    @Override
    public final boolean isContentPresent(Attachment attachment, Message2 message, Subtype subtype) throws MessageException {
        return subtype.shouldAttachmentBeUploaded(attachment, message, messageLookup);
    }

    @Override
    public final Cursor queryByCorrelationId(String str, Subtype subtype) {
        NetWrapper netWrapper = networkInfo;
        String content = subtype.getContent();
        netWrapper.getClass();
        return getMessagesOtherThan(Uri.parse(content), str);
    }

    @Override
    public final Cursor queryMessages(boolean limitAge, Subtype subtype) {
        NetWrapper netWrapper = networkInfo;
        String content = subtype.getContent();
        netWrapper.getClass();
        return contentResolver.query(Uri.parse(content), new String[]{"_id"}, buildSelection(limitAge), buildSelectionArgs(limitAge), null);
    }

    @Override
    public final boolean isContentAvailable(Attachment attachment, Message2 message, Subtype subtype) throws MessageException {
        return subtype.shouldAttachmentBeDownloaded(attachment, message, messageLookup);
    }

    @Override
    public final Message2 refreshMessage(Message2 message) {
        return message;
    }

    @Override
    public final ArrayList collectMessages(Message2 message, MessageType messageType, Subtype subtype, long timeDiff)
            throws MessageException {
        logger.debug("c", "findMatchingMessages", new Object[0]);
        // The selection args depend on timeDiff; the rows come back ordered by date_sent, oldest first.
        String[] compareSelectionArgs = subtype.getCompareSelectionArgs(message, timeDiff);
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            logger.debug("c", "query string: %s values: %s", subtype.getCompareSelection(), compareSelectionArgs);
            ContentResolver contentResolver2 = contentResolver;
            NetWrapper netWrapper = networkInfo;
            String content = subtype.getContent();
            netWrapper.getClass();
            cursor = contentResolver2.query(Uri.parse(content), new String[]{"_id"}, subtype.getCompareSelection(), compareSelectionArgs, "date_sent ASC");
            // A null cursor throws a MessageException, which the catch below wraps in another
            // MessageException.
            if (cursor == null) {
                logger.warn("c", "Failed to query a message", new Object[0]);
                logger.debug("c", MessageStore.toDebugString(message));
                throw new MessageException();
            }
            while (cursor.moveToNext()) {
                // Column 0 is _id, the only projected column.
                arrayList.add(messageType.addPrefix(String.valueOf(cursor.getLong(0)), subtype));
            }
        } catch (Exception e2) {
            throw new MessageException(e2);
        } finally {
            // The cursor is closed on every path, including when the query itself threw.
            closeQuietly(cursor);
        }
        logger.debug("c", "IDs returned: %s", arrayList);

        return arrayList;
    }

    /**
     * The date filter applies only when limitAge is set and the max age is not -1.
     */
    @Override
    public final String buildSelection(boolean limitAge) {
        // Both placeholders receive the same cutoff from buildSelectionArgs. The date alternative
        // still matches rows whose date_sent is 0 when their date is recent enough.
        return limitAge && -1 != mmApi.getMaxAgeDays() ? "type IN (1,2) AND (date_sent >=? OR date >=?)" : "type IN (1,2)";
    }

    @Override
    public final String[] buildSelectionArgs(boolean limitAge) {
        int maxAgeDays = mmApi.getMaxAgeDays();
        // Must mirror buildSelection: an empty array exactly when the selection has no
        // placeholders.
        if (!limitAge || -1 == maxAgeDays) {
            return new String[0];
        }
        // The cutoff is now minus maxAgeDays days, where 86400000 ms is one day. For example, 7
        // gives now minus 604800000 ms.
        long currentTimeMillis = System.currentTimeMillis() - (((long) maxAgeDays) * 86400000);
        String valueOf = String.valueOf(currentTimeMillis);
        // Two copies of the cutoff, one for each '?' in the selection.
        return new String[]{valueOf, String.valueOf(currentTimeMillis)};
    }
}
