/*
 * Enumerates the kinds of message handled (call, SMS, MMS and RCS), each with a type name, an id
 * prefix and its own bit flag, and splits RCS into two subtypes: IM for text rows and FT for
 * file-transfer rows. Ids are namespaced by putting the type prefix and, for RCS, the subtype
 * prefix in front of a raw id; addPrefix, containsPrefix and trimPrefix build, test and strip
 * these. Each Subtype carries its content URI, attribute tables, compare selection and equivalent
 * plain message type. Its per-constant methods copy fields between Message2 records and rows,
 * build arguments for matching a record against stored rows, and decide attachment handling. IM
 * refuses attachment work by throwing, while FT compares content tokens held in the local state
 * store with each attachment to decide whether to download, upload, update or revert it.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.rcs.ImAttributes;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageAttachments;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFlaggedAttribute;
import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtil;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * Each constant owns one bit of a byte flag, so several kinds can be combined with bitwise OR and
 * tested by the static flag checks below; RCS is the only constant with subtypes.
 */
public enum MessageType
{
    /**
     * Flags 1, 2, 4 and 8 use separate bits, so a byte of 6 means SMS and MMS are both set. When
     * this enum initializes first, building RCS loads Subtype, whose constants read SMS and MMS,
     * so those two need to be declared before RCS to be already set.
     */
    CALL("call", "c", (byte) 1), SMS("sms", "s", (byte) 2), MMS("mms", "m", (byte) 4), RCS(new Subtype[] { Subtype.IM, Subtype.FT });

    public final byte flag;

    /**
     * Type name returned by toString: the name passed to the three-argument constructor, or "rcs"
     * for RCS.
     */
    private final String mType;

    /**
     * Leading characters of every id of this type; addPrefix puts it first, ahead of any subtype
     * prefix.
     */
    private final String prefix;

    /**
     * Empty for CALL, SMS and MMS; IM then FT for RCS.
     */
    private final Subtype[] subtypes;

    /**
     * IM rows carry a text body and no attachments, while FT rows keep their content as
     * attachments with thumbnail and original parts; each constant implements the abstract methods
     * below for its own table.
     */
    public static enum Subtype
    {
        IM("im", "im", "content://im/chat", ImAttributes.ATTRIBUTES, ImAttributes.ATTR_MAP,
                ImAttributes.COMPARE_SELECTION, MessageType.SMS)
        {
            @Override
            public void addAdditionalContentValues(Message2 record, ContentValues values)
            {
                // Only the body is added here; all other columns are left to the caller's values.
                values.put("body", record.getBody());
            }

            @Override
            public boolean addAdditionalFields(Message2 record, Cursor cursor, MessageMinderApi mmApiSource,
                    StreamFactory attachmentStorage, Logger2 logger, ContentResolver resolver,
                    MessageStateStore rcsProvider, MessageMinderUtil messageUtil)
            {
                // Reads the body column of the cursor's current row, so the cursor must include a
                // "body" column; there is no failure path, so the result is always true.
                record.setBody(cursor.getString(cursor.getColumnIndex("body")));
                return true;
            }

            @Override
            public String[] getCompareSelectionArgs(Message2 record, long timeDiff) throws MessageException
            {
                // The direction comparison ignores case; any direction other than OUT, null
                // included, is treated as incoming.
                boolean out = MessageDirection.OUT.toString().equalsIgnoreCase(record.getDirection());
                // Outgoing records are matched on the sent time and incoming ones on the received
                // time, so the date for that direction has to be set or getTime throws
                // NullPointerException.
                long time = (out ? record.getSent() : record.getReceived()).getTime();
                // Six values in fixed order: the first recipient (outgoing) or the sender
                // (incoming) with whitespace removed, the "h" and "r" attributes, the body, then a
                // time window. With time 10000 and timeDiff 500 the window is "9500" to "10500".
                // Only the first recipient is used, and an outgoing record with no recipients
                // fails here.
                return new String[] {
                        MessageStore.stripWhitespace(out ? record.getRecipients().get(0) : record.getSender()),
                        MessageStore.findAttributeValue("h", record.getAttributes()),
                        MessageStore.findAttributeValue("r", record.getAttributes()), record.getBody(),
                        String.valueOf(time - timeDiff), String.valueOf(time + timeDiff) };
            }

            @Override
            public RcsFlaggedAttribute getDate()
            {
                return ImAttributes.DATE;
            }

            @Override
            public RcsFlaggedAttribute getImdnMessageIdAttribute()
            {
                return ImAttributes.IMDN_MESSAGE_ID;
            }

            @Override
            public RcsFlaggedAttribute getMessageTypeAttribute()
            {
                return ImAttributes.MESSAGE_TYPE;
            }

            @Override
            public RcsFlaggedAttribute getSessionId()
            {
                return ImAttributes.SESSION_ID;
            }

            @Override
            public RcsFlaggedAttribute getThreadIdAttribute()
            {
                return ImAttributes.THREAD_ID;
            }

            @Override
            public RcsFlaggedAttribute getTypeAttribute()
            {
                return ImAttributes.TYPE;
            }

            // Reports success without touching storage or the resolver.
            @Override
            public boolean insertAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                    ContentResolver resolver, Logger2 logger)
            {
                // text messages shouldn't have attachments
                return true;
            }

            // Unlike insert, updating, reverting or checking attachments for an IM record throws
            // MessageException instead of returning.
            @Override
            public boolean updateAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                    ContentResolver resolver, Logger2 logger) throws MessageException
            {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            // IM records never need an attachment update, whatever the stored row holds.
            @Override
            public boolean isUpdate(Message2 messageRecord, MessageRecord compareMessage)
            {
                return false;
            }

            @Override
            public void revertAttachment(Message2 messageRecord, Long id, ContentResolver resolver,
                    Uri rcsProviderUri, Provider<ContentValues> contentValuesProvider) throws MessageException
            {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean shouldAttachmentBeDownloaded(Attachment attachment, Message2 messageRecord,
                    MessageStateStore provider) throws MessageException
            {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 messageRecord,
                    MessageStateStore provider) throws MessageException
            {
                throw new MessageException("Text messages shouldn't have attachments.");
            }
        },

        FT("ft", "ft", "content://im/ft", MessageAttachments.COLUMNS, MessageAttachments.COLUMNS_BY_NAME,
                MessageAttachments.IMDN_MATCH_SELECTION, MessageType.MMS)
        {
            @Override
            public void addAdditionalContentValues(Message2 r, ContentValues values)
            {
                // file transfers don't have any additional content values
            }

            // Loading attachment fields from the cursor row, and the success result, are both
            // delegated to MessageAttachments.loadAttachments.
            @Override
            public boolean addAdditionalFields(Message2 record, Cursor cursor, MessageMinderApi mmApiSource,
                                               StreamFactory attachmentStorage, Logger2 logger, ContentResolver resolver,
                                               MessageStateStore rcsProvider, MessageMinderUtil messageUtil)
            {
                return MessageAttachments.loadAttachments(record, cursor, mmApiSource, attachmentStorage, logger,
                        resolver, messageUtil);
            }

            @Override
            public String[] getCompareSelectionArgs(Message2 record, long timeDiff) throws MessageException
            {
                // Direction and time are chosen as in IM, and attributes "o" and "23" fill the
                // second and third slots. With time 10000 and timeDiff 500 the window is again
                // "9500" to "10500".
                boolean out = MessageDirection.OUT.toString().equalsIgnoreCase(record.getDirection());
                long time = (out ? record.getSent() : record.getReceived()).getTime();
                // Same layout as IM but without the body, so MessageAttachments.IMDN_MATCH_SELECTION takes
                // five arguments in this order.
                return new String[] {
                        MessageStore.stripWhitespace(out ? record.getRecipients().get(0) : record.getSender()),
                        MessageStore.findAttributeValue("o", record.getAttributes()),
                        MessageStore.findAttributeValue("23", record.getAttributes()), String.valueOf(time - timeDiff),
                        String.valueOf(time + timeDiff) };
            }

            @Override
            public RcsFlaggedAttribute getDate()
            {
                return MessageAttachments.DATE;
            }

            @Override
            public RcsFlaggedAttribute getImdnMessageIdAttribute()
            {
                return MessageAttachments.IMDN_MESSAGE_ID;
            }

            @Override
            public RcsFlaggedAttribute getMessageTypeAttribute()
            {
                return MessageAttachments.MESSAGE_TYPE;
            }

            @Override
            public RcsFlaggedAttribute getSessionId()
            {
                return MessageAttachments.SESSION_ID;
            }

            @Override
            public RcsFlaggedAttribute getThreadIdAttribute()
            {
                return MessageAttachments.THREAD_ID;
            }

            @Override
            public RcsFlaggedAttribute getTypeAttribute()
            {
                return MessageAttachments.TYPE;
            }

            @Override
            public boolean insertAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                    ContentResolver resolver, Logger2 logger)
            {
                // New rows store attachments through saveAttachments under the given row id.
                return MessageAttachments.saveAttachments(record, id, attachmentStorage, resolver, logger);
            }

            @Override
            public boolean updateAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                    ContentResolver resolver, Logger2 logger)
            {
                return MessageAttachments.saveAttachmentsIfPresent(record, id, attachmentStorage, resolver, logger);
            }

            @Override
            public boolean isUpdate(Message2 messageRecord, MessageRecord compareMessage) throws MessageException
            {
                // Stays false when there is no stored row or the record has no attachments.
                boolean isUpdate = false;
                if (compareMessage != null)
                {
                    String localTokenOriginal = compareMessage.getValues().getAsString("content_token_original_file");
                    String localTokenThumbnail = compareMessage.getValues().getAsString("content_token_thumbnail");
                    // Each attachment overwrites isUpdate and the loop stops at the first true, so
                    // one qualifying attachment makes the result true.
                    for (Attachment attachment : messageRecord.getAttachments())
                    {
                        if ("original".equalsIgnoreCase(attachment.getType()))
                        {
                            // An original part needs an update only when the stored row has no
                            // original token and the incoming part has both a remote location and
                            // content. A null token with remote and content set gives true; any
                            // stored token gives false.
                            isUpdate = localTokenOriginal == null && attachment.getRemoteLocation() != null
                                    && attachment.getContent() != null;
                        }
                        else if ("thumbnail".equalsIgnoreCase(attachment.getType()))
                        {
                            isUpdate = localTokenThumbnail == null && attachment.getRemoteLocation() != null
                                    && attachment.getContent() != null;
                        }
                        else
                        {
                            // Types other than original and thumbnail abort the whole check, even
                            // when earlier attachments were already examined.
                            throw new MessageException("The type of attachment is not supported: "
                                    + attachment.getType());
                        }

                        if (isUpdate)
                        {
                            break;
                        }
                    }
                }
                return isUpdate;
            }

            @Override
            public void revertAttachment(Message2 messageRecord, Long id, ContentResolver resolver,
                    Uri rcsProviderUri, Provider<ContentValues> contentValuesProvider) throws MessageException
            {
                // Attachments without a remote location are left alone. Each one that has a remote
                // location gets its own update of the row whose _id equals id.
                for (Attachment attachment : messageRecord.getAttachments())
                {
                    if (attachment.getRemoteLocation() != null)
                    {
                        ContentValues values = contentValuesProvider.get();
                        // Type checks here are case-sensitive, unlike the other FT methods. A type
                        // matching neither adds nothing to the values before the update runs.
                        if ("thumbnail".equals(attachment.getType()))
                        {
                            // The thumbnail path is cleared to NULL; the String cast selects the
                            // put(String, String) overload, since a bare null would be ambiguous
                            // among ContentValues.put overloads.
                            values.put("thumbnail_path", (String) null);
                        }
                        else if ("original".equals(attachment.getType()))
                        {
                            // The original file path is reset to the "e" attribute plus ".tmp";
                            // for example, an "e" value of "abc" gives "abc.tmp".
                            values.put("file_path",
                                    MessageStore.findAttributeValue("e", messageRecord.getAttributes()) + ".tmp");
                        }
                        resolver.update(rcsProviderUri, values, "_id=?",
                                new String[] { id.toString() });
                    }
                }
            }

            @Override
            public boolean shouldAttachmentBeDownloaded(Attachment attachment, Message2 messageRecord,
                    MessageStateStore provider) throws MessageException
            {
                boolean result = false;
                // Without a remote location there is nothing to fetch, so the result stays false.
                if (attachment.getRemoteLocation() != null)
                {
                    // Looks up the stored state by the record's server id; when no stored row
                    // exists the attachment is downloaded.
                    MessageRecord localMessage =
                            provider.getMessageStateByServerId(messageRecord.getId());
                    if (localMessage != null)
                    {
                        // check if token exists in local db
                        if ("thumbnail".equalsIgnoreCase(attachment.getType()))
                        {
                            String localToken = localMessage.getValues()
                                    .getAsString("content_token_thumbnail");
                            // A null or empty stored token means the file is not held locally yet.
                            // Otherwise the attachment is pointed at the local token with its
                            // remote location cleared, and false is returned.
                            result = localToken == null || localToken.isEmpty();
                            if (!result)
                            {
                                attachment.setRemoteLocation(null);
                                attachment.setContentToken(localToken);
                            }
                        }
                        else if ("original".equalsIgnoreCase(attachment.getType()))
                        {
                            String localToken = localMessage.getValues()
                                    .getAsString("content_token_original_file");
                            result = localToken == null || localToken.isEmpty();
                            if (!result)
                            {
                                attachment.setRemoteLocation(null);
                                attachment.setContentToken(localToken);
                            }
                        }
                        else
                        {
                            // Unknown types throw only when a stored row exists; with no stored
                            // row they return true above.
                            throw new MessageException("The attachment type is not supported.");
                        }
                    }
                    else
                    {
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 messageRecord,
                    MessageStateStore provider)
            {
                // The id is stripped of the "r" and "ft" prefixes and parsed as a long, so "rft42"
                // becomes 42. A remainder that is not numeric makes Long.valueOf throw
                // NumberFormatException.
                Cursor cursor = provider.getContentTokens(Long.valueOf(RCS.trimPrefix(messageRecord.getId(), Subtype.FT)));
                String localToken = null;

                // Only the first row is read. With no rows, or a type other than thumbnail or
                // original, localToken stays null and the attachment is uploaded.
                if (cursor.getCount() != 0)
                {
                    if ("thumbnail".equalsIgnoreCase(attachment.getType()))
                    {
                        cursor.moveToNext();
                        localToken = cursor.getString(cursor.getColumnIndex("content_token_thumbnail"));
                    }
                    else if ("original".equalsIgnoreCase(attachment.getType()))
                    {
                        cursor.moveToNext();
                        localToken = cursor.getString(cursor.getColumnIndex("content_token_original_file"));
                    }
                }
                // Closed once the token has been read, before the attachment is changed.
                cursor.close();
                // check if token exists in local db
                boolean result;
                if (localToken == null || localToken.isEmpty()) {
                    result = true;
                } else {
                    // With a stored token, both the remote location and the content token are set
                    // to it, unlike the download check, which clears the remote location.
                    attachment.setRemoteLocation(localToken);
                    attachment.setContentToken(localToken);
                    result = false;
                }

                return result;
            }
        };

        private final String subtype;

        private final String prefix;

        private final String content;

        private final RcsFlaggedAttribute[] attributes;

        private final HashMap<String, AttributeDescription> attrMap;

        private final String compareSelection;

        /**
         * Not final, but assigned only in the constructor.
         */
        private MessageType equivalentMessageType;

        private Subtype(String subtype, String prefix, String content, RcsFlaggedAttribute[] attributes,
                HashMap<String, AttributeDescription> attrMap, String compareSelection,
                MessageType equivalentMessageType)
        {
            this.subtype = subtype;
            this.prefix = prefix;
            this.content = content;
            this.attributes = attributes;
            this.attrMap = attrMap;
            this.compareSelection = compareSelection;
            this.equivalentMessageType = equivalentMessageType;
        }

        /**
         * Exact, case-sensitive match on the subtype name; null or any other string returns null.
         */
        public static Subtype getSubtypeByString(String subtypeStr)
        {
            if (IM.subtype.equals(subtypeStr))
            {
                return IM;
            }
            else if (FT.subtype.equals(subtypeStr))
            {
                return FT;
            }
            return null;
        }

        /**
         * Writes subtype-specific columns of a record into values; IM adds the body and FT adds
         * nothing.
         */
        public abstract void addAdditionalContentValues(Message2 r, ContentValues values);

        /**
         * Fills subtype fields of the record from the cursor row and reports success; IM always
         * returns true.
         */
        public abstract boolean addAdditionalFields(Message2 record, Cursor cursor, MessageMinderApi mmApiSource,
                                                    StreamFactory attachmentStorage, Logger2 logger, ContentResolver resolver,
                                                    MessageStateStore rcsProvider, MessageMinderUtil messageUtil);

        public AttributeDescription[] getAllowedAttributesArray()
        {
            // Copies the map's values into a new array on each call; element order follows HashMap
            // iteration, not declaration order.
            return attrMap.values().toArray(new AttributeDescription[attrMap.size()]);
        }

        public HashMap<String, AttributeDescription> getAttrMap()
        {
            // Returns the field itself, not a copy, so changes through it are seen by every user
            // of this subtype.
            return attrMap;
        }

        public RcsFlaggedAttribute[] getAttributes()
        {
            // The array field itself is returned, so writes to its elements are shared.
            return attributes;
        }

        public String getCompareSelection()
        {
            return compareSelection;
        }

        public abstract String[] getCompareSelectionArgs(Message2 record, long timeDiff) throws MessageException;

        public String getContent()
        {
            return content;
        }

        public abstract RcsFlaggedAttribute getDate();

        public MessageType getEquivalentMessageType()
        {
            return equivalentMessageType;
        }

        public abstract RcsFlaggedAttribute getImdnMessageIdAttribute();

        public abstract RcsFlaggedAttribute getMessageTypeAttribute();

        public abstract RcsFlaggedAttribute getSessionId();

        public abstract RcsFlaggedAttribute getThreadIdAttribute();

        public abstract RcsFlaggedAttribute getTypeAttribute();

        public abstract boolean insertAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                ContentResolver resolver, Logger2 logger);

        public abstract boolean updateAttachments(Message2 record, Long id, StreamFactory attachmentStorage,
                ContentResolver resolver, Logger2 logger) throws MessageException;

        /**
         * @return whether the stored message needs its attachments updated
         */
        public abstract boolean isUpdate(Message2 messageRecord, MessageRecord compareMessage) throws MessageException;

        public abstract void revertAttachment(Message2 messageRecord, Long id, ContentResolver resolver,
                Uri rcsProviderUri, Provider<ContentValues> contentValuesProvider) throws MessageException;

        public abstract boolean shouldAttachmentBeDownloaded(Attachment attachment, Message2 messageRecord,
                MessageStateStore provider) throws MessageException;

        public abstract boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 messageRecord,
                MessageStateStore provider) throws MessageException;

        @Override
        public String toString()
        {
            return subtype;
        }
    }

    /**
     * Only RCS uses this constructor; its name, prefix and flag are fixed here rather than passed
     * in.
     */
    private MessageType(Subtype[] subtypes)
    {
        mType = "rcs";
        prefix = "r";
        flag = 8; // 1000
        this.subtypes = subtypes;
    }

    /**
     * Plain types get an empty subtype array rather than null, so getSubtypes can be looped over
     * without a null check.
     */
    private MessageType(String type, String prefix, byte bitFlag)
    {
        subtypes = new Subtype[0];
        mType = type;
        this.prefix = prefix;
        flag = bitFlag;
    }

    /**
     * Puts the subtype prefix in front when a subtype is given, then the type prefix.
     * RCS.addPrefix("42", FT) gives "rft42", and SMS.addPrefix("42", null) gives "s42".
     */
    public String addPrefix(String id, Subtype subtype)
    {
        String subtypePrefix = "";
        if (subtype != null)
        {
            subtypePrefix = subtype.prefix;
            id = subtypePrefix + id;
        }
        return prefix + id;
    }

    /**
     * With no subtype only the type prefix is tested, so "rft42" matches RCS with null and with FT
     * but not with IM.
     */
    public boolean containsPrefix(String id, Subtype subtype)
    {
        if (subtype == null)
        {
            return id.startsWith(prefix);
        }
        return id.startsWith(prefix + subtype.prefix);
    }

    /**
     * True when any of the SMS, MMS or RCS bits is set, ignoring the call bit. For example, 3
     * (call and SMS) gives true and 1 (call only) gives false.
     */
    public static boolean isAnyKyndOfMessageFlagOn(byte rcsMessageBitFlag)
    {
        if (((rcsMessageBitFlag & SMS.flag) == SMS.flag) || ((rcsMessageBitFlag & MMS.flag) == MMS.flag)
                || ((rcsMessageBitFlag & RCS.flag) == RCS.flag))
        {
            return true;
        }
        return false;
    }

    /**
     * Tests only bit 1, so 9 (call and RCS) gives true and 8 gives false.
     */
    public static boolean isCallFlagOn(byte rcsMessageBitFlag)
    {
        if ((rcsMessageBitFlag & CALL.flag) == CALL.flag)
        {
            return true;
        }
        return false;
    }

    public Subtype[] getSubtypes()
    {
        return subtypes;
    }

    /**
     * Removes the type prefix, then the subtype name, each only if present and in that order.
     * RCS.trimPrefix("rft42", FT) gives "42". An id lacking the type prefix is returned whole, and
     * a missing subtype part leaves everything after the type prefix. The name from toString is
     * stripped rather than the prefix field; for IM and FT both are the same string.
     */
    public String trimPrefix(String id, Subtype subtype)
    {
        if (id.startsWith(prefix))
        {
            id = id.substring(prefix.length(), id.length());
            if (subtype != null)
            {
                if (id.startsWith(subtype.toString()))
                {
                    id = id.substring(subtype.toString().length(), id.length());
                }
            }
        }
        return id;
    }

    @Override
    public String toString()
    {
        // Returns the type name, such as "sms" or "rcs", not the constant name.
        return mType;
    }
}
