/*
 * Abstract base for a store of device messages of one MessageType, read and written through the
 * Android content provider. It keeps the collaborators every store needs and gives subclasses
 * shared steps: turning cursor columns into Attribute2 lists and attributes back into
 * ContentValues, both driven by AttributeDescription tables and the running SDK level; counting
 * and querying rows with the subclass's buildSelection and buildSelectionArgs; deleting single
 * rows by _id; and formatting messages for logs. Subclasses supply the selection methods and the
 * rest of MessageStoreApi.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.sms.SmsAttributes;
import com.minonia.mockable.android.net.NetWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class MessageStore implements MessageStoreApi {
    private static final String TAG_DEFAULT = "ClientMessageStore";
    private final String TAG;
    private final MessageType type;
    protected final ContentResolver contentResolver;
    protected final Logger2 logger;
    protected final MessageMinderApi mmApi;
    protected final NetWrapper networkInfo;
    /**
     * Not final, unlike the other collaborators; isMessageTypeAllowed asks it on every call
     * whether the RCS feature is on.
     */
    protected RcsFeatureChecker rcsClient;
    /**
     * Read once from the running OS; attribute columns whose minSdkVersion is above it are skipped
     * both when reading and when writing.
     */
    public final int sdkVersion = Build.VERSION.SDK_INT;
    protected final LocalFileCacheProvider valuesProvider;

    public MessageStore(MessageType messageType, Logger2 logger, ContentResolver contentResolver, NetWrapper networkInfo, LocalFileCacheProvider valuesProvider, MessageMinderApi mmApi, RcsFeatureChecker rcsClient) {
        this.type = messageType;
        this.logger = logger;
        this.contentResolver = contentResolver;
        this.networkInfo = networkInfo;
        this.valuesProvider = valuesProvider;
        this.mmApi = mmApi;
        this.rcsClient = rcsClient;
        // The log tag is the message type's string form followed by ClientMessageStore, so logs
        // from different store types can be told apart.
        StringBuilder sb = new StringBuilder();
        sb.append(messageType);
        sb.append(TAG_DEFAULT);
        this.TAG = sb.toString();
    }

    /**
     * Scans the list in order and returns the value of the first attribute whose name matches
     * exactly, so with a=1 and a=2 asking for a gives 1; no match throws MessageException, and any
     * throwable from the loop, such as from a null name, leaves unchanged through rethrow.
     */
    public static String findAttributeValue(String name, List<Attribute2> attributes) throws MessageException {
        try {
            for (Attribute2 attribute : attributes) {
                if (attribute.getName().equals(name)) {
                    return attribute.getValue();
                }
            }
            throw new MessageException("Attribute " + name + " not found");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected static Attribute2 createAttribute(String name, String value) {
        Attribute2 attribute = new Attribute2();
        attribute.setName(name);
        attribute.setValue(value);
        return attribute;
    }

    /**
     * Row for a temporary SMS in the given thread, with address and body set to unknown, marked
     * read and with type 0; updateConversationTimestamps inserts it and deletes it again.
     */
    private ContentValues createPlaceholderValues(long threadId) {
        ContentValues contentValues = (ContentValues) this.valuesProvider.get();
        contentValues.put("address", "unknown");
        AttributeDescription attributeDescription = SmsAttributes.DEFAULT_DESCRIPTION;
        contentValues.put("read", "1");
        contentValues.put("body", "unknown");
        contentValues.put("thread_id", Long.valueOf(threadId));
        AttributeDescription attributeDescription2 = SmsAttributes.DEFAULT_DESCRIPTION;
        contentValues.put("type", (Integer) 0);
        return contentValues;
    }

    /**
     * Non-positive times, including 0, map to null so unset timestamps stay unset; 1500 becomes a
     * Date 1.5 seconds after the epoch.
     */
    public static Date toDate(long time) {
        if (time > 0) {
            return new Date(time);
        }
        return null;
    }

    /**
     * One-line log dump of a message: dates appear as epoch milliseconds or null, and recipients,
     * attachments and attributes each sit in braces with a comma after every element, so
     * recipients a and b print as {RECIPIENTS:a,b,}. All three lists must be non-null.
     */
    protected static String toDebugString(Message2 message) {
        StringBuilder sb = new StringBuilder();
        sb.append("{ID:");
        sb.append(message.getId());
        sb.append(", CORRELATIONID:");
        sb.append(message.getCorrelationId());
        sb.append(", TYPE:");
        sb.append(message.getType());
        sb.append(", SUBTYPE:");
        sb.append(message.getSubType());
        sb.append(", SENDER:");
        sb.append(message.getSender());
        sb.append(", ");
        List<String> recipients = message.getRecipients();
        StringBuilder recipientsBuilder = new StringBuilder();
        recipientsBuilder.append("{RECIPIENTS:");
        for (String recipient : recipients) {
            recipientsBuilder.append(recipient);
            recipientsBuilder.append(",");
        }
        sb.append(recipientsBuilder.append("}").toString());
        sb.append(", BODY:");
        sb.append(message.getBody());
        sb.append(", SENT:");
        if (message.getSent() != null) {
            sb.append(message.getSent().getTime());
            sb.append(", ");
        } else {
            sb.append("null, ");
        }
        sb.append("RECEIVED:");
        if (message.getReceived() != null) {
            sb.append(message.getReceived().getTime());
            sb.append(", ");
        } else {
            sb.append("null, ");
        }
        // append returns the same builder, so details and withAttachments below are sb itself and
        // everything appended through them ends up in the returned string.
        StringBuilder details = sb.append("DIRECTION:").append(message.getDirection()).append(", DURATION:").append(message.getDuration()).append(", DEVICEID:").append(message.getDeviceId()).append(", LANGUAGE:").append(message.getLanguage()).append(", STATUS:").append(message.getStatus()).append(", TITLE:").append(message.getTitle()).append(", ");
        List<Attachment> attachments = message.getAttachments();
        StringBuilder attachmentsBuilder = new StringBuilder();
        attachmentsBuilder.append("{");
        for (Attachment attachment : attachments) {
            attachmentsBuilder.append("{FILENAME:" + attachment.getFilename() + ", CHECKSUM:" + attachment.getChecksum() + ", CONTENT:" + attachment.getContent() + ", CONTENTTOKEN:" + attachment.getContentToken() + ", CONTENTTYPE:" + attachment.getContentType() + ", SIZE:" + attachment.getSize() + ", }");
            attachmentsBuilder.append(",");
        }
        StringBuilder withAttachments = details.append(attachmentsBuilder.append("}").toString()).append(", ");
        List<Attribute2> attributes = message.getAttributes();
        StringBuilder attributesBuilder = new StringBuilder();
        attributesBuilder.append("{");
        for (Attribute2 attribute : attributes) {
            attributesBuilder.append(attribute.getName());
            attributesBuilder.append(":");
            attributesBuilder.append(attribute.getValue());
            attributesBuilder.append(",");
        }
        withAttachments.append(attributesBuilder.append("}").toString()).append(", }");
        return sb.toString();
    }

    /**
     * Drops every character Character.isWhitespace accepts, so a, space, b, tab, c becomes abc;
     * the no-break space is not in that set and stays, and null passes through as null.
     */
    public static String stripWhitespace(String text) {
        if (text != null) {
            StringBuilder sb = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                char charAt = text.charAt(i);
                if (!Character.isWhitespace(charAt)) {
                    sb.append(charAt);
                }
            }
            text = sb.toString();
        }
        return text;
    }

    /**
     * For each conversation thread, inserts a temporary SMS into that thread and at once deletes
     * it, which the log text describes as force updating the thread's timestamp. A failed insert
     * is logged and the loop moves on to the next thread.
     */
    @Override
    public void updateConversationTimestamps() {
        ContentResolver resolver = this.contentResolver;
        String tag = this.TAG;
        Logger2 log = this.logger;
        Cursor cursor = null;
        try {
            NetWrapper netWrapper = this.networkInfo;
            netWrapper.getClass();
            // The simple conversations view is queried for _id only, so column 0 of each row is
            // the thread id.
            cursor = resolver.query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[]{"_id"}, null, null, null);
            if (cursor != null) {
                Uri smsUri = Uri.parse("content://sms");
                Uri conversationsUri = Uri.parse("content://sms/conversations");
                while (cursor.moveToNext()) {
                    long threadId = cursor.getLong(0);
                    log.debug(tag, "updateConversationTimestamps: force updating timestamp of conversation with thread id : %d", Long.valueOf(threadId));
                    Uri messageUri = resolver.insert(smsUri, createPlaceholderValues(threadId));
                    if (messageUri != null) {
                        // The new row's id is the last path segment of the returned URI, such as
                        // 42 when the URI ends in /42; a non-numeric segment throws
                        // NumberFormatException, which ends the whole loop.
                        long messageId = Integer.parseInt(messageUri.getLastPathSegment());
                        log.debug(tag, "updateConversationTimestamps: inserted messageUri: %s with id: %d", messageUri, Long.valueOf(messageId));
                        Uri conversationUri = Uri.withAppendedPath(conversationsUri, String.valueOf(threadId));
                        int deleted = resolver.delete(conversationUri, "_id=?", new String[]{String.valueOf(messageId)});
                        log.debug(tag, "updateConversationTimestamps: Deleting temp message: %s returned: %d", conversationUri, Integer.valueOf(deleted));
                    } else {
                        log.error(tag, "updateConversationTimestamps: messageUri null", new Object[0]);
                    }
                }
            }
        } finally {
            // Closing here also covers an insert, delete or parse that fails part-way through the
            // loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The base check for both presence and availability only asks whether the attachment carries a
     * content token; message and subtype are ignored, and neither method is final, so subclasses
     * can refine it.
     */
    @Override
    public boolean isContentPresent(Attachment attachment, Message2 message, MessageType.Subtype subtype) throws MessageException {
        return attachment.getContentToken() != null;
    }

    @Override
    public boolean isContentAvailable(Attachment attachment, Message2 message, MessageType.Subtype subtype) throws MessageException {
        return attachment.getContentToken() != null;
    }

    /**
     * For each description the SDK level supports, reads its column from the cursor's current row
     * and appends an Attribute2 under the description's name, with INT and LONG values turned into
     * decimal strings; SQL null columns and any other dbType add nothing. A description with
     * minSdkVersion 30 on a device at 29 is skipped.
     */
    protected final void addAttributesFromCursor(Cursor cursor, List list, AttributeDescription[] descriptions) {
        for (AttributeDescription description : descriptions) {
            if (description.minSdkVersion <= this.sdkVersion) {
                int columnIndex = cursor.getColumnIndex(description.columnName);
                if (!cursor.isNull(columnIndex)) {
                    boolean isString = AttributeDescription.DBType.STRING.equals(description.dbType);
                    String attributeName = description.attributeName;
                    if (isString) {
                        list.add(createAttribute(attributeName, cursor.getString(columnIndex)));
                    } else if (AttributeDescription.DBType.INT == description.dbType) {
                        list.add(createAttribute(attributeName, String.valueOf(cursor.getInt(columnIndex))));
                    } else if (AttributeDescription.DBType.LONG == description.dbType) {
                        list.add(createAttribute(attributeName, String.valueOf(cursor.getLong(columnIndex))));
                    }
                }
            }
        }
    }

    /**
     * countMessages and getMessagesOtherThan always pass true; the args built for a flag must fill
     * every ? in the selection built for the same flag.
     */
    public abstract String buildSelection(boolean limitAge);

    public abstract String[] buildSelectionArgs(boolean limitAge);

    /**
     * Logs a failed close instead of throwing, so it can run in a finally block without hiding an
     * exception already on its way out.
     */
    protected final void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                this.logger.logThrowable(this.TAG, "ERROR in close", e, new Object[0]);
            }
        }
    }

    /**
     * Counts the rows matching the age-limited selection. Every failure comes out as
     * MessageException, which rethrow passes on although the method declares no checked exception,
     * so the compiler does not make callers handle it.
     */
    protected final int countMessages(Uri uri) {
        try {
            Cursor cursor = null;
            try {
                cursor = this.contentResolver.query(uri, null, buildSelection(true), buildSelectionArgs(true), null);
                String tag = this.TAG;
                Logger2 log = this.logger;
                if (cursor == null) {
                    log.error(tag, "Error occurred querying size", new Object[0]);
                    throw new MessageException();
                }
                log.debug(tag, "Returning size: %d", Integer.valueOf(cursor.getCount()));
                return cursor.getCount();
            } catch (Exception e) {
                // every failure, including the missing cursor above, is reported wrapped
                throw new MessageException(e);
            } finally {
                closeQuietly(cursor);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected final void deleteMessage(Uri uri, String id) throws MessageException {
        this.logger.debug(this.TAG, "  deleteMessage where id: %s", id);
        // Exactly one row must go: zero rows, such as for an unknown id, or more than one both log
        // and throw.
        if (1 != this.contentResolver.delete(uri, "_id=?", new String[]{id})) {
            this.logger.error(this.TAG, "Failed to delete message", new Object[0]);
            throw new MessageException("Failed to delete message");
        }
    }

    /**
     * The ids are placed after _id NOT IN as they stand, so they must already be a bracketed list:
     * (1,2) gives _id NOT IN (1,2), followed by AND and the type selection when the type is
     * allowed. Null or empty ids give the type selection alone, or no filter at all if the type is
     * not allowed.
     */
    protected final Cursor getMessagesOtherThan(Uri uri, String excludedIds) {
        this.logger.debug(this.TAG, "getMessagesOtherThan: %s %s", uri, excludedIds);
        String selection = null;
        if (excludedIds == null || excludedIds.length() <= 0) {
            String typeSelection = isMessageTypeAllowed() ? buildSelection(true) : null;
            if (typeSelection != null) {
                selection = typeSelection;
            }
            return this.contentResolver.query(uri, null, selection, buildSelectionArgs(true), null);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("_id NOT IN ");
        sb.append(excludedIds);
        String exclusion = sb.toString();
        if (isMessageTypeAllowed()) {
            String prefix = exclusion + " AND ";
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append(prefix);
            selectionBuilder.append(buildSelection(true));
            selection = selectionBuilder.toString();
        }
        if (selection == null) {
            selection = exclusion;
        }
        return this.contentResolver.query(uri, null, selection, buildSelectionArgs(true), null);
    }

    /**
     * SMS and MMS always pass, RCS passes only while the RCS feature is on, and any other type
     * never does; RCS with the feature off gives false.
     */
    final boolean isMessageTypeAllowed() {
        MessageType messageType = this.type;
        boolean isSmsOrMms = MessageType.SMS == messageType || MessageType.MMS == messageType;
        return this.rcsClient.isRcsFeatureEnabled() ? isSmsOrMms || MessageType.RCS == messageType : isSmsOrMms;
    }

    /**
     * The reverse of addAttributesFromCursor: each attribute is matched by name to its
     * description, names with no description or with a column newer than the SDK level are
     * skipped, and INT or LONG values are parsed, so 5 becomes the number 5 while a non-numeric
     * value throws NumberFormatException.
     */
    protected final void putAttributeValues(ContentValues contentValues, List<Attribute2> attributes, HashMap<String, AttributeDescription> descriptions) {
        for (Attribute2 attribute : attributes) {
            AttributeDescription description = descriptions.get(attribute.getName());
            if (description != null) {
                int i = this.sdkVersion;
                if (description.minSdkVersion <= i) {
                    boolean isString = AttributeDescription.DBType.STRING.equals(description.dbType);
                    String columnName = description.columnName;
                    if (isString) {
                        contentValues.put(columnName, attribute.getValue());
                    } else if (AttributeDescription.DBType.INT == description.dbType) {
                        contentValues.put(columnName, Integer.valueOf(attribute.getValue()));
                    } else if (AttributeDescription.DBType.LONG == description.dbType) {
                        contentValues.put(columnName, Long.valueOf(attribute.getValue()));
                    }
                }
            }
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable leaves as is; the RuntimeException
        // return type only lets callers write throw rethrow(th) so the compiler sees that branch
        // end.
        throw (T) th;
    }
}
