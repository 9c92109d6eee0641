/*
 * Enumerates call and message kinds as bit flags with short string prefixes, and splits RCS into
 * chat (IM) and file-transfer (FT) subtypes. addPrefix puts a type prefix, optionally followed by
 * a subtype prefix, in front of a string, and containsPrefix and trimPrefix check for it and
 * remove it, so an RCS chat key starts with r and then im. Each Subtype constant carries its
 * content URI, attribute tables and compare selection, and implements per-kind behavior. IM
 * delegates field handling to ChatMessageHelper and rejects attachment work, while FT delegates
 * all of it to FileTransferMessageHelper. Each subtype also names an equivalent base type: SMS for
 * IM and MMS for FT.
 */
package com.bridato.syncdrive.android.model.util.sync.mm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bridato.syncdrive.android.model.util.FileUtils;
import com.bridato.syncdrive.android.model.util.MessageUriFactory;
import com.bridato.syncdrive.android.model.util.SourceInfo;
import com.bridato.syncdrive.android.model.util.sync.mm.rcs.ChatMessageHelper;
import com.bridato.syncdrive.android.model.util.sync.mm.rcs.FileTransferMessageHelper;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFlaggedAttribute;
import com.bridato.syncdrive.android.model.util.sync.mm.rcs.RcsConfig;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import com.minonia.android.util.Logger;

import java.util.HashMap;

import javax.inject.Provider;

// This enumeration defines the message types supported by the application
public enum MessageType {

    /**
     * Flags are distinct powers of two, so several types fit in one byte mask, e.g. CALL combined
     * with RCS is 9.
     */
    CALL("call", "c", (byte) 1),
    SMS("sms", "s", (byte) 2),
    MMS("mms", "m", (byte) 4),
    /**
     * Only RCS has subtypes; the three-argument constructor gives the other types an empty array,
     * not null.
     */
    RCS("rcs", "r", (byte) 8, new Subtype[]{Subtype.IM, Subtype.FT});

    private final String mType;
    private final String prefix;
    private final Subtype[] subtypes;
    /**
     * Public so callers can build masks directly; the static checks below test single bits of such
     * a mask.
     */
    public final byte flag;

    MessageType(String type, String prefix, byte flag, Subtype[] subtypes) {
        this.mType = type;
        this.prefix = prefix;
        this.flag = flag;
        this.subtypes = subtypes;
    }

    MessageType(String type, String prefix, byte flag) {
        this(type, prefix, flag, new Subtype[]{});
    }

    /**
     * True when any of the SMS, MMS or RCS bits is set, and CALL is ignored: a mask of 1 gives
     * false, while 5 gives true through the MMS bit. Comparing the masked value with a one-bit
     * flag is the same as testing that bit for non-zero.
     */
    public static boolean isAnyKyndOfMessageFlagOn(byte flag) {
        return (flag & MessageType.SMS.flag) == MessageType.SMS.flag
            || (flag & MessageType.MMS.flag) == MessageType.MMS.flag
            || (flag & MessageType.RCS.flag) == MessageType.RCS.flag;
    }

    /**
     * Tests only the lowest bit, so 9 gives true and 8 gives false.
     */
    public static boolean isCallFlagOn(byte flag) {
        return (flag & MessageType.CALL.flag) == MessageType.CALL.flag;
    }

    /**
     * The convenience function for adding subtype and type prefixes.
     * Subtype name is added only if it is not null.
     *
     * @param {@link String} to be prefixed
     * @return {@link String} containing the prefixed typed and subtype
     */
    public String addPrefix(String content, Subtype subtype) {
        // The subtype prefix goes on first so it ends up inside the type prefix:
        // RCS.addPrefix("42", IM) gives "rim42". With a null subtype only the type prefix is
        // added.
        if (subtype != null) {
            content = subtype.prefix + content;
        }
        content = prefix + content;
        return content;
    }

    /**
     * The convenience function for checking if a {@link String} contains subtype and
     * type prefixes
     *
     * @param {@link String} to be checked
     * @return true if {@link String} contains prefixes
     */
    public boolean containsPrefix(String content, Subtype subtype) {
        // A null subtype checks the type prefix alone, so "rft1" passes for RCS with null but not
        // with IM. content must be non-null, or startsWith throws.
        if (subtype == null) {
            return content.startsWith(prefix);
        }
        return content.startsWith(prefix + subtype.prefix);
    }

    /**
     * Returns the stored array itself, so changing its elements changes them for every user of the
     * constant.
     */
    public Subtype[] getSubtypes() {
        return subtypes;
    }

    @Override
    public String toString() {
        // Returns the lowercase name passed to the constructor, e.g. "rcs", not the constant name.
        return mType;
    }

    public String trimPrefix(String content, Subtype subtype) {
        // Undoes addPrefix: "rim42" with IM becomes "im42" and then "42". Content without the type
        // prefix comes back unchanged even if it starts with the subtype text. The subtype part is
        // matched through toString, which returns the subtype name, the same as its prefix for
        // both IM and FT.
        if (content.startsWith(prefix)) {
            content = content.substring(prefix.length(), content.length());
            if (subtype != null && content.startsWith(subtype.toString())) {
                content = content.substring(subtype.toString().length(), content
                        .length());
            }
        }
        return content;
    }

    /**
     * This enum represents all subtypes of message types supported by this
     * application
     */
    public enum Subtype {
        /**
         * Arguments in order: name, prefix, content URI, attribute array, attribute map, compare
         * selection, and the equivalent base type, here SMS.
         */
        IM("im", "im", "content://im/chat", ChatMessageHelper.ATTRIBUTES, ChatMessageHelper.ATTRIBUTE_MAP,
                ChatMessageHelper.COMPARE_SELECTION, SMS) {
            @Override
            public void addAdditionalContentValues(Message2 message, ContentValues messageContentValues) {
                ChatMessageHelper.addContentValues(message, messageContentValues);
            }

            @Override
            public boolean addAdditionalFields(Message2 message,
                    Cursor messageCursor,
                    SourceInfo sourceInfo, MessageUriFactory messageUriFactory, Logger logFactory,
                    ContentResolver contentResolver,
                    RcsConfig rcsConfig,
                    FileUtils fileUtils) {
                // Always reports success after copying cursor fields; the source, URI factory,
                // logger, resolver, config and file utilities are not used for chat messages.
                ChatMessageHelper.addFields(message, messageCursor);
                return true;
            }

            @Override
            public String[] getCompareSelectionArgs(Message2 message, long messageCount) throws MessageException {
                return ChatMessageHelper.getCompareSelectionArgs(message, messageCount);
            }

            @Override
            public RcsFlaggedAttribute getImdnMessageIdAttribute() {
                return ChatMessageHelper.IMDN_MESSAGE_ID;
            }

            @Override
            public RcsFlaggedAttribute getMessageTypeAttribute() {
                return ChatMessageHelper.MESSAGE_TYPE;
            }

            @Override
            public RcsFlaggedAttribute getSessionId() {
                return ChatMessageHelper.SESSION_ID;
            }

            @Override
            public RcsFlaggedAttribute getThreadIdAttribute() {
                return ChatMessageHelper.THREAD_ID;
            }

            @Override
            public RcsFlaggedAttribute getTypeAttribute() {
                return ChatMessageHelper.TYPE;
            }

            @Override
            public void revertAttachment(Message2 message, Long threadId, ContentResolver contentResolver,
                    Uri messageUri,
                    Provider<ContentValues> messageContentValuesProvider) throws MessageException {
                // Chat messages carry no attachments, so every attachment operation except
                // insertAttachments throws MessageException.
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean shouldAttachmentBeDownloaded(Attachment attachment,
                    Message2 message,
                    RcsConfig rcsConfig) throws MessageException {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean shouldAttachmentBeUploaded(Attachment attachment,
                    Message2 message,
                    RcsConfig rcsConfig) throws MessageException {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean updateAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory, ContentResolver contentRsolver,
                    Logger logFactory) throws MessageException {
                throw new MessageException("Text messages shouldn't have attachments.");
            }

            @Override
            public boolean insertAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory, ContentResolver contentRsolver,
                    Logger logFactory) {
                // Inserts nothing and returns true without using the resolver.
                return true;
            }

            @Override
            public boolean isUpdate(Message2 message, MessageAccounts accounts) {
                // Chat messages are never treated as updates, whatever the accounts hold.
                return false;
            }
        },

        /**
         * File transfers map to MMS as their base type.
         */
        FT("ft", "ft", "content://im/ft", FileTransferMessageHelper.ATTRIBUTES, FileTransferMessageHelper.ATTRIBUTE_MAP,
                FileTransferMessageHelper.COMPARE_SELECTION, MMS) {
            @Override
            public void addAdditionalContentValues(Message2 message, ContentValues messageContentValues) {
            }

            @Override
            public boolean addAdditionalFields(Message2 message,
                    Cursor messageCursor,
                    SourceInfo sourceInfo, MessageUriFactory messageUriFactory, Logger logFactory,
                    ContentResolver contentResolver,
                    RcsConfig rcsConfig,
                    FileUtils fileUtils) {
                // Unlike IM, the result here is whatever the helper returns rather than a fixed
                // true.
                return FileTransferMessageHelper.addFields(message, messageCursor, sourceInfo, messageUriFactory, logFactory, contentResolver,
                        fileUtils);
            }

            @Override
            public String[] getCompareSelectionArgs(Message2 message, long messageCount) throws MessageException {
                return FileTransferMessageHelper.getCompareSelectionArgs(message, messageCount);
            }

            @Override
            public RcsFlaggedAttribute getImdnMessageIdAttribute() {
                return FileTransferMessageHelper.IMDN_MESSAGE_ID;
            }

            @Override
            public RcsFlaggedAttribute getMessageTypeAttribute() {
                return FileTransferMessageHelper.MESSAGE_TYPE;
            }

            @Override
            public RcsFlaggedAttribute getSessionId() {
                return FileTransferMessageHelper.SESSION_ID;
            }

            @Override
            public RcsFlaggedAttribute getThreadIdAttribute() {
                return FileTransferMessageHelper.THREAD_ID;
            }

            @Override
            public RcsFlaggedAttribute getTypeAttribute() {
                return FileTransferMessageHelper.TYPE;
            }

            @Override
            public void revertAttachment(Message2 message, Long threadId, ContentResolver contentResolver, Uri messageUri,
                    Provider<ContentValues> messageContentValuesProvider) throws MessageException {
                FileTransferMessageHelper.revertAttachment(message, threadId, contentResolver, messageUri, messageContentValuesProvider);
            }

            @Override
            public boolean shouldAttachmentBeDownloaded(Attachment attachment,
                    Message2 message,
                    RcsConfig rcsConfig) throws MessageException {
                return FileTransferMessageHelper.shouldAttachmentBeDownloaded(attachment, message, rcsConfig);
            }

            @Override
            public boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 message, RcsConfig rcsConfig) {
                // This override drops the throws clause declared by the abstract method, so
                // callers that hold FT directly need not catch MessageException.
                return FileTransferMessageHelper.shouldAttachmentBeUploaded(attachment, message, rcsConfig);
            }

            @Override
            public boolean updateAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory, ContentResolver contentResolver,
                    Logger logFactory) {
                return FileTransferMessageHelper.updateAttachments(message, threadId, messageUriFactory, contentResolver, logFactory);
            }

            @Override
            public boolean insertAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory, ContentResolver contentResolver,
                    Logger logFactory) {
                return FileTransferMessageHelper.insertAttachments(message, threadId, messageUriFactory, contentResolver, logFactory);
            }

            @Override
            public boolean isUpdate(Message2 message, MessageAccounts accounts) throws MessageException {
                // Defers to the helper, which gets the accounts IM ignores.
                return FileTransferMessageHelper.isUpdate(message, accounts);
            }
        };

        private final String prefix;
        private final String subtype;
        private final RcsFlaggedAttribute[] attributes;
        /**
         * Attribute descriptions keyed by name; this is the same map object the helper class
         * constant supplied, not a copy.
         */
        private final HashMap<String, AttributeDescription> attrMap;
        private final String compareSelection;
        private final String content;
        private MessageType equivalentMessageType;

        Subtype(String subtype, String prefix, String content, RcsFlaggedAttribute[] attributes,
                HashMap<String, AttributeDescription> attrMap, String compareSelection, MessageType type) {
            this.subtype = subtype;
            this.prefix = prefix;
            this.content = content;
            this.attributes = attributes;
            this.attrMap = attrMap;
            this.compareSelection = compareSelection;
            this.equivalentMessageType = type;
        }

        /**
         * Matches on the subtype name, not the prefix; null or unknown strings return null because
         * equals is called on the constant's own name.
         */
        public static Subtype getSubtypeByString(String subtype) {
            if (IM.subtype.equals(subtype)) {
                return Subtype.IM;
            }
            if (FT.subtype.equals(subtype)) {
                return Subtype.FT;
            }

            return null;
        }

        public abstract void addAdditionalContentValues(Message2 message, ContentValues messageContentValues);

        public abstract boolean addAdditionalFields(Message2 message,
                Cursor messageCursor,
                SourceInfo sourceInfo,
                MessageUriFactory messageUriFactory,
                Logger logFactory,
                ContentResolver contentRsolver,
                RcsConfig rcsConfig,
                FileUtils fileUtils);

        /**
         * Builds a new array from the map's values on each call; its order follows HashMap
         * iteration and is not fixed.
         */
        public AttributeDescription[] getAllowedAttributesArray() {
            return attrMap.values().toArray(
                    new AttributeDescription[attrMap.size()]);
        }

        /**
         * Returns the map instance itself, so changes through it are seen by every user of the
         * constant.
         */
        public HashMap<String, AttributeDescription> getAttrMap() {
            return attrMap;
        }

        public RcsFlaggedAttribute[] getAttributes() {
            return attributes;
        }

        /**
         * Both constants pass the message and the count straight to their helper's
         * getCompareSelectionArgs.
         */
        public abstract String[] getCompareSelectionArgs(Message2 message, long threadId) throws MessageException;

        public String getCompareSelection() {
            return compareSelection;
        }

        public String getContent() {
            return content;
        }

        public abstract RcsFlaggedAttribute getImdnMessageIdAttribute();

        public abstract RcsFlaggedAttribute getMessageTypeAttribute();

        public abstract RcsFlaggedAttribute getSessionId();

        public abstract RcsFlaggedAttribute getThreadIdAttribute();

        public abstract RcsFlaggedAttribute getTypeAttribute();

        public abstract void revertAttachment(Message2 message, Long threadId, ContentResolver contentResolver, Uri messageUri,
                Provider<ContentValues> messageContentValuesProvider) throws MessageException;

        public abstract boolean shouldAttachmentBeDownloaded(Attachment attachment, Message2 message, RcsConfig rcsConfig)
                throws MessageException;

        public abstract boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 message, RcsConfig rcsConfig)
                throws MessageException;

        public abstract boolean updateAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory,
                ContentResolver contentRsolver,
                Logger logFactory) throws MessageException;

        public abstract boolean insertAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory,
                ContentResolver contentRsolver,
                Logger logFactory);

        public abstract boolean isUpdate(Message2 message, MessageAccounts accounts) throws MessageException;

        @Override
        public String toString() {
            // Returns the subtype name, which trimPrefix uses to strip the subtype part.
            return subtype;
        }

        /**
         * Gives SMS for IM and MMS for FT.
         */
        public MessageType getEquivalentMessageType() {
            return equivalentMessageType;
        }
    }
}
