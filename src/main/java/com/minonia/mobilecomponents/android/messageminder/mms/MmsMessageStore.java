/*
 * Copies MMS messages between the platform's MMS content provider and the Message2 model, in both
 * directions. Reading turns a provider row and its addr and part rows into a Message2 whose
 * attributes hold raw column values under short keys, and copies each part's data into a file
 * under clientPath, keeping that path as the attachment's content token. Writing reverses this:
 * buildContentValues and getThreadId prepare the message row, then each attachment's part row and
 * file data are inserted, then the addresses, and a failure once the row exists deletes it again.
 * Recipient address types and charsets travel as comma-joined attributes "3" and "4" whose
 * positions must line up with the recipient list. collectMessages finds existing rows that match a
 * given message by box, time window, subject, addresses and parts.
 */
package com.minonia.mobilecomponents.android.messageminder.mms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import androidx.appcompat.app.h;

import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NotDefaultSmsAppException;
import com.minonia.mobilecomponents.android.messageminder.io.FileOutputStreamFactory;
import com.minonia.mobilecomponents.android.messageminder.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.net.NetWrapper;

import unnamed.OpcodeAdapterOne;
import unnamed.OpcodeAdapterTwo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Ids returned by writeMessage and collectMessages are the provider row id with an "m" prefix,
 * while readMessage sets the bare _id as the message id.
 */
public class MmsMessageStore extends MessageStore {
    private static final String TAG = "MmsClientMessageStore";
    /**
     * readColumn, SEEN, typeColumn and charsetColumn are not in messageColumns, the array handed
     * to addAttributesFromCursor and used to build messageColumnMap, so the generic column copy
     * neither reads nor writes them.
     */
    public static final AttributeDescription readColumn;
    public static final AttributeDescription SEEN;
    /**
     * The keys "3" and "4" of typeColumn and charsetColumn are the attribute names that
     * readAddresses writes and that getThreadId and insertAddresses read back.
     */
    public static final AttributeDescription typeColumn;
    public static final AttributeDescription charsetColumn;
    /**
     * Each entry pairs a provider column name and type with the short key used as the attribute
     * name; getMessageKey and collectMessages read key "a", the msg_box value.
     */
    protected static final AttributeDescription[] messageColumns;
    /**
     * Part columns use their own key space, so letters such as "a" here name different columns
     * than in messageColumns; createAttachment reads them and insertAttachment writes them back
     * through partColumnMap.
     */
    static final AttributeDescription[] partColumns;

    static {
        // The size 26 matches indices 0 to 25 filled below; the read and seen descriptions are
        // created in between but kept in their own fields, not in this array.
        AttributeDescription[] columns = new AttributeDescription[26];
        columns[0] = new AttributeDescription("msg_box", AttributeDescription.DBType.INT, 8, "a");
        readColumn = new AttributeDescription("read", AttributeDescription.DBType.INT, 8, "b");
        columns[1] = new AttributeDescription("m_id", AttributeDescription.DBType.STRING, 8, "c");
        columns[2] = new AttributeDescription("sub_cs", AttributeDescription.DBType.INT, 8, "d");
        columns[3] = new AttributeDescription("ct_t", AttributeDescription.DBType.STRING, 8, "e");
        columns[4] = new AttributeDescription("ct_l", AttributeDescription.DBType.STRING, 8, "f");
        columns[5] = new AttributeDescription("exp", AttributeDescription.DBType.INT, 8, "g");
        columns[6] = new AttributeDescription("m_cls", AttributeDescription.DBType.STRING, 8, "h");
        columns[7] = new AttributeDescription("m_type", AttributeDescription.DBType.INT, 8, "i");
        columns[8] = new AttributeDescription("v", AttributeDescription.DBType.INT, 8, "j");
        columns[9] = new AttributeDescription("m_size", AttributeDescription.DBType.INT, 8, "k");
        columns[10] = new AttributeDescription("pri", AttributeDescription.DBType.INT, 8, "l");
        columns[11] = new AttributeDescription("rr", AttributeDescription.DBType.INT, 8, "m");
        columns[12] = new AttributeDescription("rpt_a", AttributeDescription.DBType.INT, 8, "n");
        columns[13] = new AttributeDescription("resp_st", AttributeDescription.DBType.INT, 8, "o");
        columns[14] = new AttributeDescription("st", AttributeDescription.DBType.INT, 8, "p");
        columns[15] = new AttributeDescription("tr_id", AttributeDescription.DBType.STRING, 8, "q");
        columns[16] = new AttributeDescription("retr_st", AttributeDescription.DBType.INT, 8, "r");
        columns[17] = new AttributeDescription("retr_txt", AttributeDescription.DBType.STRING, 8, "s");
        columns[18] = new AttributeDescription("retr_txt_cs", AttributeDescription.DBType.STRING, 8, "t");
        columns[19] = new AttributeDescription("read_status", AttributeDescription.DBType.INT, 8, "u");
        columns[20] = new AttributeDescription("ct_cls", AttributeDescription.DBType.INT, 8, "v");
        columns[21] = new AttributeDescription("resp_txt", AttributeDescription.DBType.STRING, 8, "w");
        columns[22] = new AttributeDescription("d_tm", AttributeDescription.DBType.INT, 8, "x");
        columns[23] = new AttributeDescription("d_rpt", AttributeDescription.DBType.INT, 8, "y");
        columns[24] = new AttributeDescription("locked", AttributeDescription.DBType.INT, 8, "z");
        SEEN = new AttributeDescription("seen", AttributeDescription.DBType.INT, 8, "1");
        columns[25] = new AttributeDescription("text_only", AttributeDescription.DBType.INT, 17, "2");
        typeColumn = new AttributeDescription("type", AttributeDescription.DBType.INT, 8, "3");
        charsetColumn = new AttributeDescription("charset", AttributeDescription.DBType.INT, 8, "4");
        AttributeDescription[] parts = {new AttributeDescription("seq", AttributeDescription.DBType.INT, 8, "a"), new AttributeDescription("name", AttributeDescription.DBType.STRING, 8, "b"), new AttributeDescription("chset", AttributeDescription.DBType.STRING, 8, "c"), new AttributeDescription("cd", AttributeDescription.DBType.STRING, 8, "d"), new AttributeDescription("cid", AttributeDescription.DBType.STRING, 8, "e"), new AttributeDescription("cl", AttributeDescription.DBType.STRING, 8, "f"), new AttributeDescription("ctt_s", AttributeDescription.DBType.INT, 8, "g"), new AttributeDescription("ctt_t", AttributeDescription.DBType.STRING, 8, "h")};
        messageColumns = columns;
        partColumns = parts;
    }

    /**
     * Directory where part data read from the provider is staged as files until insertAttachment
     * writes it back and deletes it.
     */
    private final String clientPath;
    /**
     * Lookup from short attribute key to column description, used by putAttributeValues when
     * building the message row.
     */
    private HashMap<String, AttributeDescription> messageColumnMap;
    /**
     * Same lookup for part attributes, used by insertAttachment.
     */
    private HashMap<String, AttributeDescription> partColumnMap;
    public final ContentResolver contentResolver2;
    /**
     * Three placeholders in order: box, lower date bound, upper date bound; collectMessages fills
     * them in that order and may append a subject test.
     */
    private String baseSelection = "msg_box=? and date>=? and date<=?";
    /**
     * Opens the tracked output streams that createAttachment writes staged part data to.
     */
    private FileOutputStreamFactory fileIo;

    /**
     * Builds both key lookups and creates clientPath before any part can be staged there.
     */
    public MmsMessageStore(Logger2 logger, ContentResolver contentResolver, FileOutputStreamFactory fileIo,
                           MessageMinderApi messageMinderApi, NetWrapper netWrapper, LocalFileCacheProvider valuesProvider,
                           RcsFeatureChecker rcsFeatureChecker) {
        super(MessageType.MMS, logger, contentResolver, netWrapper, valuesProvider, messageMinderApi, rcsFeatureChecker);
        this.contentResolver2 = contentResolver;
        this.fileIo = fileIo;
        // clientPath is the files directory followed by "/mms/client"; staged part files are named
        // "client_" plus the part's file name inside it.
        this.clientPath = messageMinderApi.getFilesDirPath() + "/mms/client";
        this.messageColumnMap = new HashMap<String, AttributeDescription>(messageColumns.length);
        for (AttributeDescription description : messageColumns) {
            this.messageColumnMap.put(description.key, description);
        }

        this.partColumnMap = new HashMap<String, AttributeDescription>(partColumns.length);
        for (AttributeDescription description : partColumns) {
            this.partColumnMap.put(description.key, description);
        }

        (new File(this.clientPath)).mkdirs();
    }

    // Treats the value as seconds unless that would place it in a future year.
    private long convertToMillisecs(long timeValue) {
        // Example: a seconds value of 1,600,000,000 becomes 1,600,000,000,000 ms, a past year, so
        // the product is returned; a value already in ms such as 1,600,000,000,000 multiplied
        // again lands far in the future and is returned unchanged.
        long millis = 1000L * timeValue;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Field 1 of Calendar is YEAR, so both reads compare calendar years in the default time
        // zone.
        int messageYear = calendar.get(1);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(1);
        Object[] args = new Object[3];
        args[0] = timeValue;
        args[1] = currentYear;
        args[2] = messageYear;
        Logger2 logger = this.logger;
        logger.debug(TAG, "convertToMillisecs, timeValue = %d, current year = %d, year from message = %d", args);

        // Only a strictly later year counts as "already milliseconds", so a converted value
        // falling in the current year is still treated as seconds.
        if (messageYear > currentYear) {
            logger.debug(TAG, "convertToMillisecs, Year value is already in milliseconds , not " +
                    "converting");
            return timeValue;
        } else {
            logger.debug(TAG, "convertToMillisecs, Year value is proper after converting to mil" +
                    "liseconds");
            return millis;
        }
    }

    /**
     * Consumes the whole address cursor, setting the sender and appending recipients, and records
     * each recipient's type and charset in matching positions as attributes "3" and "4".
     */
    private void readAddresses(Cursor cursor, Message2 message) {
        StringBuilder types = new StringBuilder();
        StringBuilder charsets = new StringBuilder();
        int addressIndex = cursor.getColumnIndex("address");
        int typeIndex = cursor.getColumnIndex("type");
        int charsetIndex = cursor.getColumnIndex("charset");
        Logger2 logger = this.logger;

        while (cursor.moveToNext()) {
            String address = MessageStore.stripWhitespace(cursor.getString(addressIndex));
            // Null or blank addresses are skipped entirely, so they take no slot in types or
            // charsets and the positions stay aligned with getRecipients.
            if (address != null && !address.isEmpty()) {
                int type = cursor.getInt(typeIndex);
                int charset = cursor.getInt(charsetIndex);
                // 137 is the address type of the sender
                if (137 == type) {
                    // If several rows carry the sender type, the last one read becomes the sender.
                    message.setSender(address);
                    logger.debug(TAG, "Added sender: %s", address);
                } else {
                    message.getRecipients().add(address);
                    types.append(type).append(',');
                    charsets.append(charset).append(',');
                    logger.debug(TAG, "Added recipient: %s", address);
                }
            }
        }

        // The trailing comma is removed only when recipients exist, because with none the builders
        // are empty and deleteCharAt would fail; no "3" or "4" attribute is added then.
        if (!message.getRecipients().isEmpty()) {
            types.deleteCharAt(types.length() - 1);
            charsets.deleteCharAt(charsets.length() - 1);
            // Example: recipients read with types 151 and 130 and charsets 106 and 106 give
            // attribute "3" as "151,130" and "4" as "106,106".
            message.getAttributes().add(MessageStore.createAttribute("3", types.toString()));
            message.getAttributes().add(MessageStore.createAttribute("4", charsets.toString()));
        }

    }

    /**
     * Builds one attachment from the current part row; when the row has a data path, the part's
     * bytes are copied into a staged file under clientPath and that path becomes the content
     * token.
     */
    private Attachment createAttachment(Cursor cursor, int contentTypeIndex, int textIndex, int filenameIndex,
                                        int dataIndex, int idIndex) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug(TAG, "createAttachment", new Object[0]);
        Attachment attachment = new Attachment();
        attachment.setContentType(cursor.getString(contentTypeIndex));
        // A null text or file name column leaves the matching attachment field unset, which
        // insertAttachment later treats as absent.
        if (!cursor.isNull(textIndex)) {
            attachment.setContent(cursor.getString(textIndex));
        }

        if (!cursor.isNull(filenameIndex)) {
            attachment.setFilename(cursor.getString(filenameIndex));
        }

        // All part columns are copied as attributes so insertAttachment can put them back through
        // partColumnMap.
        this.addAttributesFromCursor(cursor, attachment.getAttributes(), partColumns);
        if (!cursor.isNull(dataIndex)) {
            String contentUri = h.i(cursor.getInt(idIndex), "content://mms/part/");
            String data = cursor.getString(dataIndex);
            // 47 is the character '/', so only the last path segment is kept; for a data path
            // ending in "/PART_5" the file becomes clientPath + "/client_PART_5".
            String fileName = data.substring(data.lastIndexOf(47) + 1, data.length());
            logger.debug(TAG, "generateFile");
            String fileLocation = OpcodeAdapterOne.appendThreeStrings(new StringBuilder(), this.clientPath, "/client_", fileName);
            TrackedFileOutputStream outputStream = null;
            InputStream inputStream = null;

            try {
                logger.debug(TAG, "fileLocation: %s\ncontentUri: %s", fileLocation, contentUri);
                // The data is read through the provider by the part's content URI, built from the
                // part id, rather than from the stored data path itself.
                outputStream = this.fileIo.openFile(new File(fileLocation));
                inputStream = this.contentResolver2.openInputStream(Uri.parse(contentUri));
                StreamUtils.copy(inputStream, outputStream);
            } catch (Exception e) {
                logger.error(TAG, "Error occurred generating file");
                // Any failure in opening or copying becomes a MessageException; both streams are
                // still closed in finally.
                throw new MessageException(e);
            } finally {
                StreamUtils.closeQuietly(outputStream);
                StreamUtils.closeQuietly(inputStream);
            }

            // The token is set only after a complete copy, so an attachment carrying a token
            // always has its staged file written.
            attachment.setContentToken(fileLocation);
        }

        return attachment;
    }

    /**
     * Asks the provider for the thread id matching the recipients already appended to the builder
     * and returns the first column of the first row.
     */
    private long queryThreadId(Uri.Builder builder) throws MessageException {
        Logger2 logger = this.logger;
        Uri uri = builder.build();
        Cursor cursor = null;

        try {
            logger.debug(TAG, "Query URI: %s", uri);
            cursor = this.contentResolver2.query(uri, new String[]{"_id"}, null, null, null);
            if (cursor == null) {
                logger.error(TAG, "Error occurred querying for thread id");
                // These MessageExceptions are caught by the catch below and wrapped once more, so
                // callers see a MessageException whose cause is the original.
                throw new MessageException("No thread id generated");
            }
            if (!cursor.moveToFirst()) {
                logger.error(TAG, "Error occurred getting thread id");
                throw new MessageException("No thread id generated");
            }
            return cursor.getLong(0);
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            this.closeQuietly(cursor);
        }
    }

    // A date in 1970 is taken to hold a value that is already in seconds.
    protected static long dateToTimestamp(Date date) {
        // getYear returns the year minus 1900. Example: a Date made from the seconds value
        // 1,600,000,000 treated as ms falls in January 1970 and is returned as is, while a ms
        // value of 1,600,000,000,000 returns 1,600,000,000.
        if (70 == date.getYear()) {
            return date.getTime();
        }

        return date.getTime() / 1000L;
    }

    /**
     * Builds the message row for insertion, storing dates in seconds, copying the message
     * attributes back into their columns and resolving the thread id last.
     */
    protected ContentValues buildContentValues(Message2 message) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug(TAG, "createMessageContentValues", new Object[0]);
        ContentValues values = (ContentValues) this.valuesProvider.get();
        long date;
        // Outgoing is matched case-insensitively; any other direction takes the date from
        // getReceived, which must then be set.
        if (message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())) {
            date = dateToTimestamp(message.getSent());
            if (message.getReceived() != null) {
                // For outgoing messages the received date goes to date_sent, which readMessage
                // maps back to received, so the pair survives a round trip.
                values.put("date_sent", Long.valueOf(dateToTimestamp(message.getReceived())));
            }
        } else {
            date = dateToTimestamp(message.getReceived());
        }

        values.put("date", Long.valueOf(date));
        values.put("sub", message.getTitle());
        // Only attributes whose names are keys of messageColumnMap have a column to go to.
        this.putAttributeValues(values, message.getAttributes(), this.messageColumnMap);
        // Inserted messages are always marked read and seen regardless of the source message.
        values.put("read", "1");
        values.put("seen", "1");
        // The thread lookup comes last and may throw, which aborts the whole insert before any row
        // is written.
        long threadId = this.getThreadId(message);
        values.put("thread_id", Long.valueOf(threadId));
        logger.debug(TAG, "Thread Id generated: %d\nContentValues: %s", threadId, values);
        return values;
    }

    /**
     * Collects the thread's participants into a threadID query: for outgoing messages the
     * recipients of the accepted types, and for incoming ones those recipients minus the device's
     * own number, plus the sender.
     */
    protected long getThreadId(Message2 message) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug(TAG, "getThreadId\ndirection: %s", message.getDirection());
        Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();
        String[] types = null;

        for (Attribute2 attribute : message.getAttributes()) {
            // If several "3" attributes exist, the last one wins.
            if (attribute.getName().equals("3")) {
                types = attribute.getValue().split(",");
            }
        }

        List<String> recipients = message.getRecipients();

        for (int i = 0; i < recipients.size(); ++i) {
            String recipient = MessageStore.stripWhitespace(recipients.get(i));
            // types[i] relies on attribute "3" listing one type per recipient in the same order,
            // as readAddresses builds it.
            String type = types[i];
            logger.debug(TAG, "recipient[%d]: %s (%s)", i, recipient, type);
            if (message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())) {
                // Only recipients typed 151 or 130 join the thread query; recipients of any other
                // type are left out.
                if (type.equals(String.valueOf(151)) || type.equals(String.valueOf(130))) {
                    logger.debug(TAG, "Adding recipient[%d] to thread query", i);
                    builder.appendQueryParameter("recipient", recipient);
                }
            } else if (type.equals(String.valueOf(151)) || type.equals(String.valueOf(130))) {
                // For incoming messages the device's own number is left out, and
                // PhoneNumberUtils.compare lets formatting differences still count as the same
                // number.
                String localNumber = mmApi.getDeviceMdn();
                boolean sameNumber = PhoneNumberUtils.compare(localNumber, recipient);
                logger.debug(TAG, "Comparing %s with %s returned: %b", localNumber, recipient, sameNumber);
                if (!sameNumber) {
                    logger.debug(TAG, "Adding recipient[%d] to thread query", i);
                    builder.appendQueryParameter("recipient", recipient);
                }
            }
        }

        // The sender is added only for incoming messages, so an outgoing message's thread is keyed
        // on its recipients alone.
        if (message.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())) {
            String sender = MessageStore.stripWhitespace(message.getSender());
            logger.debug(TAG, "sender = %s\nAdding sender to thread query", sender);
            builder.appendQueryParameter("recipient", sender);
        }

        return this.queryThreadId(builder);
    }

    /**
     * Uses the given recipients as they are, with no whitespace stripping, type filter or
     * own-number check.
     */
    public final long getThreadIdFor(String[] recipients) throws MessageException {
        Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();

        for (String recipient : recipients) {
            builder.appendQueryParameter("recipient", recipient);
        }

        return this.queryThreadId(builder);
    }

    /**
     * Writes the sender row and one row per recipient under the message's addr path, returning
     * false at the first failure; writeMessage then deletes the message.
     */
    protected boolean insertAddresses(Message2 message, String messageId) {
        Logger2 logger = this.logger;
        logger.debug(TAG, "insertAddresses: %s/%s/%s", "content://mms", messageId, "addr");
        String[] types = null;
        String[] charsets = null;

        for (Attribute2 attribute : message.getAttributes()) {
            if (attribute.getName().equals("4")) {
                charsets = attribute.getValue().split(",");
            } else if (attribute.getName().equals("3")) {
                types = attribute.getValue().split(",");
            }
        }

        // Missing type or charset attributes are an error only when there are recipients; with
        // none, just the sender row is written.
        if (!message.getRecipients().isEmpty() && (charsets == null || types == null)) {
            logger.error(TAG, "Error processing addresses missing type and or charset");
            return false;
        }

        ContentValues values = (ContentValues) this.valuesProvider.get();
        // The sender row is written first with type 137 and no charset.
        values.put("address", MessageStore.stripWhitespace(message.getSender()));
        values.put("type", Integer.valueOf(137));
        String senderUri = android.support.v4.media.a.u(OpcodeAdapterTwo.logAndNewBuilder(logger, TAG,
                "Inserting sender address\n contentValues: %s", new Object[]{values}, "content://mms/"),
                messageId, "/addr");
        Uri uri = Uri.parse(senderUri);
        ContentResolver contentResolver = this.contentResolver2;
        if (contentResolver.insert(uri, values) == null) {
            logger.error(TAG, "Error occurred inserting sender address");
            return false;
        }

        // Recipient i takes types[i] and charsets[i], so both attribute lists must have at least
        // one entry per recipient, in recipient order.
        for (int i = 0; i < message.getRecipients().size(); ++i) {
            ContentValues recipientValues = (ContentValues) this.valuesProvider.get();
            recipientValues.put("address",
                    MessageStore.stripWhitespace(message.getRecipients().get(i).toString()));
            recipientValues.put("type", types[i]);
            recipientValues.put("charset", charsets[i]);
            String recipientUri = OpcodeAdapterTwo.logAndNewBuilder(logger, TAG,
                    "Inserting recipient address\nContentValues: %s", new Object[]{recipientValues},
                    "content://mms/").append(messageId).append("/addr").toString();
            // Rows already inserted stay in place on failure; cleanup is left to the caller
            // deleting the whole message.
            if (contentResolver.insert(Uri.parse(recipientUri), recipientValues) == null) {
                logger.error(TAG, "Error occurred inserting recipient address");
                return false;
            }
        }

        return true;
    }

    /**
     * Inserts the part row for one attachment and, when it has a staged file, streams that file
     * into the new part and then deletes the file.
     */
    protected final boolean insertAttachment(Attachment attachment, String messageId) {
        Logger2 logger = this.logger;
        String partsUri = android.support.v4.media.a.u(OpcodeAdapterTwo.logAndNewBuilder(logger, TAG,
                "insertAttachment: %s/%s/%s", new Object[]{"content://mms", messageId, "part"}, "content://mms/"),
                messageId, "/part");
        Uri uri = Uri.parse(partsUri);
        logger.debug(TAG, "createAttachmentContentValues");
        ContentValues values = (ContentValues) this.valuesProvider.get();
        // ct, text and fn mirror the columns createAttachment read, so a read attachment is
        // written back to the same columns.
        values.put("ct", attachment.getContentType());
        String content = attachment.getContent();
        if (content != null) {
            values.put("text", content);
        }

        String filename = attachment.getFilename();
        if (filename != null) {
            values.put("fn", filename);
        }

        this.putAttributeValues(values, attachment.getAttributes(), this.partColumnMap);
        logger.debug(TAG, "ContentValues: %s", values);
        ContentResolver contentResolver = this.contentResolver2;
        // The returned URI's last segment is the new part id, used below to open the part's data
        // stream.
        Uri partUri = contentResolver.insert(uri, values);
        if (partUri == null) {
            logger.error(TAG, "Error occurred inserting attachment");
            return false;
        }

        logger.debug(TAG, "Inserted attachment: %s", partUri);
        String contentToken = attachment.getContentToken();
        // Text-only parts without a token need no data stream and succeed right after the row
        // insert.
        if (contentToken != null) {
            logger.debug(TAG, "Attachment has data - writing to device");
            OutputStream outputStream = null;
            FileInputStream inputStream = null;
            File file = null;

            try {
                file = new File(contentToken);
                inputStream = new FileInputStream(file);
                outputStream = contentResolver.openOutputStream(Uri.parse("content://mms/part/"
                        + partUri.getLastPathSegment()));
                StreamUtils.copy(inputStream, outputStream);
            } catch (Exception e) {
                logger.error(TAG, "Error occurred writing attachment data", e);
                return false;
            } finally {
                StreamUtils.closeQuietly(outputStream);
                StreamUtils.closeQuietly(inputStream);
                // The staged file is deleted in finally whether or not the copy succeeded, so it
                // is used for at most one write.
                if (file != null) {
                    file.delete();
                }
            }

            return true;
        }

        return true;
    }

    @Override
    public final int getSubtypeLevel(MessageType.Subtype subtype) {
        this.logger.debug(TAG, "size", new Object[0]);
        return this.countMessages(Uri.parse("content://mms"));
    }

    /**
     * Validates the message, inserts its row, then its attachments and addresses, and returns "m"
     * plus the new row id; a failure once the row exists deletes it.
     */
    @Override
    public String writeMessage(Message2 message, MessageType.Subtype subtype) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug(TAG, "addMessage", new Object[0]);
        boolean hasDrm = false;

        // The DRM check runs before any provider call, so such messages leave nothing behind.
        for (Attachment attachment : message.getAttachments()) {
            if (attachment.getContentType().startsWith("application/vnd.oma.drm")) {
                logger.debug(TAG, "Message has DRM - will not be restored");
                hasDrm = true;
                break;
            }
        }

        if (hasDrm) {
            throw new MessageException("Failed to add MMS - is DRM or not valid");
        }

        // Any direction other than IN, compared case-insensitively, is treated as outgoing and
        // needs at least one non-empty recipient; incoming messages need a non-empty sender.
        if (!MessageDirection.IN.toString().equalsIgnoreCase(message.getDirection())) {
            List<String> recipients = message.getRecipients();
            if (1 > recipients.size()) {
                logger.debug(TAG, "Outgoing message has no recipients");
                throw new MessageException("Failed to add MMS - is DRM or not valid");
            }

            for (String recipient : recipients) {
                if (recipient == null || recipient.isEmpty()) {
                    logger.debug(TAG, "Outgoing message has an empty recipient");
                    throw new MessageException("Failed to add MMS - is DRM or not valid");
                }
            }
        } else if (message.getSender() == null || message.getSender().isEmpty()) {
            logger.debug(TAG, "Incoming message has empty sender");
            throw new MessageException("Failed to add MMS - is DRM or not valid");
        }

        String messageId;
        try {
            ContentValues values = this.buildContentValues(message);
            Uri uri = this.contentResolver2.insert(Uri.parse("content://mms"), values);
            if (uri == null) {
                throw new MessageException("No message URI returned from insertion");
            }

            // The row id is the last path segment of the URI returned by the insert.
            messageId = uri.getLastPathSegment();
            // An id of "0" is reported as NotDefaultSmsAppException instead of being used as a
            // message id.
            if ("0".equals(messageId)) {
                throw new NotDefaultSmsAppException();
            }

            logger.debug(TAG, "Inserted %s", uri);
            boolean failed = false;
            // Attachments are inserted before addresses, and the first failing attachment stops
            // the loop.
            for (Attachment attachment : message.getAttachments()) {
                if (!this.insertAttachment(attachment, messageId)) {
                    failed = true;
                    break;
                }
            }

            if (failed || !this.insertAddresses(message, messageId)) {
                logger.error(TAG, "Error occurred after partial insert - deleting message");
                logger.debug(TAG, "deleteMessage");
                // A leading "m" is stripped before deleting so the id passed on is the bare row
                // id.
                this.deleteMessage(Uri.parse("content://mms"),
                        messageId.startsWith("m") ? messageId.substring(1, messageId.length()) : messageId);
                throw new MessageException("Failed to add MMS");
            }
        } catch (Exception e) {
            logger.error(TAG, "Failed to insert a message");
            logger.debug(TAG, MessageStore.toDebugString(message));
            // MessageExceptions, including any subclass, are rethrown unchanged; any other
            // exception is wrapped.
            if (e instanceof MessageException) {
                throw (MessageException) e;
            }
            throw new MessageException(e);
        }

        // Example: an insert URI ending in 42 returns "m42".
        return OpcodeAdapterTwo.logAndNewBuilder(logger, TAG, "Returned id: %s%s", new Object[]{"m", messageId},
                "m").append(messageId).toString();
    }

    /**
     * Rebuilds a Message2 from the current message row, then queries its addr and part rows; every
     * part with data is copied into a staged file as a side effect.
     */
    @Override
    public final Message2 readMessage(Cursor cursor, MessageType.Subtype subtype) throws MessageException {
        Logger2 logger = this.logger;
        logger.debug(TAG, "createMessage", new Object[0]);
        Message2 message = new Message2();
        // The id is read as an int here only to build the addr and part URIs below.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        message.setType(MessageType.MMS.toString());
        int subjectIndex = cursor.getColumnIndex("sub");
        if (!cursor.isNull(subjectIndex)) {
            message.setTitle(cursor.getString(subjectIndex));
        }

        long date = cursor.getLong(cursor.getColumnIndex("date"));
        // A msg_box of 1 means incoming; every other box value is read as outgoing.
        if (1 == cursor.getInt(cursor.getColumnIndex("msg_box"))) {
            message.setDirection(MessageDirection.IN.toString());
            message.setReceived(MessageStore.toDate(this.convertToMillisecs(date)));
        } else {
            message.setDirection(MessageDirection.OUT.toString());
            message.setSent(MessageStore.toDate(this.convertToMillisecs(date)));
            int dateSentIndex = cursor.getColumnIndex("date_sent");
            // date_sent may be absent from the cursor, giving index -1, or null; either way
            // received stays unset.
            if (-1 != dateSentIndex && !cursor.isNull(dateSentIndex)) {
                message.setReceived(MessageStore.toDate(this.convertToMillisecs(cursor.getLong(dateSentIndex))));
            }
        }

        message.setId(cursor.getString(cursor.getColumnIndex("_id")));
        this.addAttributesFromCursor(cursor, message.getAttributes(), messageColumns);
        logger.debug(TAG, "createAddresses");

        Cursor addressCursor = null;
        try {
            logger.debug(TAG, "Querying: %s/%s/%s", "content://mms", id, "addr");
            // A null cursor throws here, and the catch below wraps that exception again.
            addressCursor = this.contentResolver2.query(Uri.parse("content://mms/" + id + "/addr"), null, null,
                    null, null);
            if (addressCursor == null) {
                logger.error(TAG, "Error occurred - no addresses found");
                throw new MessageException("MMS has no addresses");
            }

            this.readAddresses(addressCursor, message);
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            this.closeQuietly(addressCursor);
        }

        logger.debug(TAG, "createAttachments");
        Cursor partCursor = null;
        try {
            partCursor = this.contentResolver2.query(Uri.parse("content://mms/" + id + "/part"), null, null, null,
                    null);
            if (partCursor == null) {
                logger.error(TAG, "Error occurred getting attachments");
                throw new MessageException("MMS has no parts");
            }

            int contentTypeIndex = partCursor.getColumnIndex("ct");
            int textIndex = partCursor.getColumnIndex("text");
            int filenameIndex = partCursor.getColumnIndex("fn");
            int dataIndex = partCursor.getColumnIndex("_data");
            int idIndex = partCursor.getColumnIndex("_id");

            // Each part becomes one attachment; a failing copy aborts the whole read with a
            // MessageException.
            while (partCursor.moveToNext()) {
                message.getAttachments().add(this.createAttachment(partCursor, contentTypeIndex, textIndex,
                        filenameIndex, dataIndex, idIndex));
            }
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            this.closeQuietly(partCursor);
        }

        logger.debug(TAG, MessageStore.toDebugString(message));
        return message;
    }

    @Override
    public final String getMessageKey(Message2 message) throws MessageException {
        // Attribute "a" holds the msg_box value, so the key is the message's box.
        return MessageStore.findAttributeValue("a", message.getAttributes());
    }

    @Override
    public final Cursor queryByCorrelationId(String id, MessageType.Subtype subtype) {
        // Delegates to getMessagesOtherThan with the given id on the MMS table.
        return this.getMessagesOtherThan(Uri.parse("content://mms"), id);
    }

    @Override
    public final Cursor queryMessages(boolean limitAge, MessageType.Subtype subtype) {
        // Returns only _id values; buildSelection and buildSelectionArgs must agree on whether a
        // date placeholder exists.
        Uri uri = Uri.parse("content://mms");
        String[] projection = new String[]{"_id"};
        String selection = this.buildSelection(limitAge);
        String[] selectionArgs = this.buildSelectionArgs(limitAge);
        return this.contentResolver2.query(uri, projection, selection, selectionArgs, null);
    }

    @Override
    public Message2 refreshMessage(Message2 message) throws MessageException {
        // MMS messages are returned unchanged; nothing is reloaded from the provider.
        return message;
    }

    /**
     * Finds existing rows in the same box whose date lies within the tolerance and whose subject,
     * addresses and parts all match the message, returning their ids with an "m" prefix.
     */
    @Override
    public final ArrayList collectMessages(Message2 message, MessageType type,
                                           MessageType.Subtype subtype, long timeTolerance) throws
            MessageException {
        Logger2 logger = this.logger;
        ArrayList matches = h.u(logger, TAG, "findMatchingMessages", new Object[0]);
        String title = message.getTitle();
        boolean outgoing = message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString());
        // The message date is converted to the seconds form stored by buildContentValues, choosing
        // the sent date for outgoing messages and the received date otherwise.
        long timestamp = dateToTimestamp(outgoing ? message.getSent() : message.getReceived());
        // timeTolerance is in ms and integer division truncates; for example 5000 ms gives 5, so a
        // timestamp of 1,000,000 matches dates 999,995 to 1,000,005.
        long tolerance = timeTolerance / 1000L;
        // Argument order follows baseSelection (box, lower bound, upper bound) with the subject
        // appended only when the message has a title.
        String[] selectionArgs = title == null
                ? new String[]{MessageStore.findAttributeValue("a", message.getAttributes()),
                String.valueOf(timestamp - tolerance), String.valueOf(timestamp + tolerance)}
                : new String[]{MessageStore.findAttributeValue("a", message.getAttributes()),
                String.valueOf(timestamp - tolerance), String.valueOf(timestamp + tolerance), title};
        String selection = this.baseSelection;
        if (title != null) {
            selection = h.l(selection, " and sub=?");
        }

        Cursor cursor = null;
        Cursor addressCursor = null;
        Cursor partCursor = null;
        try {
            if (title == null) {
                logger.debug(TAG, "query string: %s values: %s %s %s", selection, selectionArgs[0],
                        selectionArgs[1], selectionArgs[2]);
            } else {
                logger.debug(TAG, "query string: %s values: %s %s %s %s", selection, selectionArgs[0],
                        selectionArgs[1], selectionArgs[2], selectionArgs[3]);
            }

            // Sorting by date ascending returns matches in date order.
            cursor = this.contentResolver2.query(Uri.parse("content://mms"), new String[]{"_id"}, selection,
                    selectionArgs, "date ASC");
            if (cursor == null) {
                logger.error(TAG, "Error occurred querying for message");
                throw new MessageException();
            }

            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                StringBuilder builder;
                // Outgoing messages are compared on every address that is not the sender, incoming
                // ones only on sender rows.
                if (outgoing) {
                    builder = new StringBuilder();
                    builder.append("type");
                    builder.append("!=");
                    builder.append(137);
                } else {
                    builder = new StringBuilder();
                    builder.append("type");
                    builder.append("=");
                    builder.append(137);
                }

                String addressSelection = builder.toString();
                addressCursor = this.contentResolver2.query(Uri.parse("content://mms/" + id + "/addr"),
                        new String[]{"address"}, addressSelection, null, null);
                if (addressCursor != null) {
                    boolean addressesMatch;
                    if (outgoing) {
                        // A recipient-count mismatch means the addresses do not match.
                        if (addressCursor.getCount() == message.getRecipients().size()) {
                            addressesMatch = true;
                            addressLoop:
                            while (addressCursor.moveToNext() && addressesMatch) {
                                String address = addressCursor.getString(0);
                                for (Object recipient : message.getRecipients()) {
                                    if (MessageStore.stripWhitespace(recipient.toString())
                                            .equalsIgnoreCase(MessageStore.stripWhitespace(address))) {
                                        continue addressLoop;
                                    }
                                }
                                addressesMatch = false;
                            }
                        } else {
                            addressesMatch = false;
                        }
                    } else if (addressCursor.moveToFirst()) {
                        String address = addressCursor.getString(0);
                        addressesMatch = address != null && MessageStore.stripWhitespace(address)
                                .equals(MessageStore.stripWhitespace(message.getSender()));
                    } else {
                        // A row with no sender address at all is accepted as matching.
                        addressesMatch = true;
                    }

                    // The address cursor is closed before the part query, so each pass holds at
                    // most one open child cursor besides the outer one.
                    this.closeQuietly(addressCursor);
                    if (addressesMatch) {
                        partCursor = this.contentResolver2.query(Uri.parse("content://mms/" + id + "/part"),
                                new String[]{"ct", "text", "_data"}, null, null, null);
                        if (partCursor != null) {
                            List<Attachment> attachments = message.getAttachments();
                            // A null or empty attachment list counts as zero, so only rows with no
                            // parts can match it.
                            int attachmentCount = attachments != null && !attachments.isEmpty()
                                    ? attachments.size() : 0;
                            if (partCursor.getCount() == attachmentCount) {
                                boolean partsMatch = true;
                                partLoop:
                                while (partCursor.moveToNext() && partsMatch) {
                                    String contentType = partCursor.getString(0);
                                    String text = !partCursor.isNull(1) ? partCursor.getString(1) : null;
                                    for (Attachment attachment : attachments) {
                                        // A part matches when its content type equals an
                                        // attachment's, ignoring case, and that attachment either
                                        // has no content or has content equal to the part's text.
                                        if (attachment.getContentType().equalsIgnoreCase(contentType)
                                                && (attachment.getContent() == null
                                                || attachment.getContent().equals(text))) {
                                            continue partLoop;
                                        }
                                    }
                                    partsMatch = false;
                                }

                                if (partsMatch) {
                                    // The id is returned in the same "m" form that writeMessage
                                    // uses.
                                    matches.add("m" + id);
                                }
                            }
                        }

                        this.closeQuietly(partCursor);
                    }
                }
            }

            return matches;
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            this.closeQuietly(cursor);
            this.closeQuietly(addressCursor);
            this.closeQuietly(partCursor);
        }
    }

    @Override
    public final String buildSelection(boolean limitAge) {
        // A max age of -1 means no age limit; boxes 3 to 6 are always excluded.
        if (limitAge && -1 != mmApi.getMaxAgeDays()) {
            return "msg_box NOT IN (3,4,5,6) AND date >=?";
        }

        return "msg_box NOT IN (3,4,5,6)";
    }

    @Override
    public final String[] buildSelectionArgs(boolean limitAge) {
        int maxAgeDays = mmApi.getMaxAgeDays();
        if (limitAge && -1 != maxAgeDays) {
            // Dates are compared in seconds; for example a max age of 30 days gives the current
            // time in seconds minus 2,592,000.
            return new String[]{String.valueOf(System.currentTimeMillis() / 1000L - maxAgeDays * 86400L)};
        }

        return new String[0];
    }

}
