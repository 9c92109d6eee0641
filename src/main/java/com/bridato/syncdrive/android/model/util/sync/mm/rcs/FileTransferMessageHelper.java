/*
 * Handles the attachment side of RCS file transfer messages. Loading and saving attachments is
 * passed through to MessageAttachments, while the transfer decisions are made here from the
 * content tokens stored locally. shouldAttachmentBeDownloaded and shouldAttachmentBeUploaded read
 * those tokens through RcsConfig; when a token is already stored, they rewrite the attachment in
 * place to carry it. isUpdate checks the same two token columns against a message's attachments,
 * and revertAttachment writes path changes back through the content resolver. Attachments are told
 * apart only by the types "thumbnail" and "original".
 */
package com.bridato.syncdrive.android.model.util.sync.mm.rcs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bridato.syncdrive.android.model.util.FileUtils;
import com.bridato.syncdrive.android.model.util.MessageUriFactory;
import com.bridato.syncdrive.android.model.util.SourceInfo;
import com.bridato.syncdrive.android.model.util.sync.mm.MessageAccounts;
import com.bridato.syncdrive.android.model.util.sync.mm.MessageType;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.MessageRecord;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.rcs.MessageAttachments;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFlaggedAttribute;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * The RCS file transfer (FT) columns and attachment handling. The columns and the attachment
 * copying are the ones of {@link MessageAttachments}.
 */
public final class FileTransferMessageHelper {

    public static final RcsFlaggedAttribute THREAD_ID = MessageAttachments.THREAD_ID;

    public static final RcsFlaggedAttribute SESSION_ID = MessageAttachments.SESSION_ID;

    public static final RcsFlaggedAttribute TYPE = MessageAttachments.TYPE;

    public static final RcsFlaggedAttribute IMDN_MESSAGE_ID = MessageAttachments.IMDN_MESSAGE_ID;

    public static final RcsFlaggedAttribute MESSAGE_TYPE = MessageAttachments.MESSAGE_TYPE;

    public static final String COMPARE_SELECTION = MessageAttachments.IMDN_MATCH_SELECTION;

    public static final RcsFlaggedAttribute[] ATTRIBUTES = MessageAttachments.COLUMNS;

    public static final HashMap<String, AttributeDescription> ATTRIBUTE_MAP = MessageAttachments.COLUMNS_BY_NAME;

    private FileTransferMessageHelper() {
    }

    /**
     * Returns whatever MessageAttachments.loadAttachments reports; nothing is read from the cursor
     * here.
     */
    public static boolean addFields(Message2 message, Cursor messageCursor, SourceInfo sourceInfo,
            MessageUriFactory messageUriFactory, Logger logFactory, ContentResolver contentResolver,
            FileUtils fileUtils) {
        return MessageAttachments.loadAttachments(message, messageCursor, sourceInfo, messageUriFactory, logFactory,
                contentResolver, fileUtils);
    }

    /**
     * Gives five values: address, type, IMDN id, then the lower and upper time bounds. A missing
     * type or IMDN id attribute throws MessageException.
     */
    public static String[] getCompareSelectionArgs(Message2 message, long messageCount) throws MessageException {
        boolean out = MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection());
        long time = (out ? message.getSent() : message.getReceived()).getTime();
        // Same layout as the chat selection, without the body.
        return new String[] {
                ChatMessageHelper.stripWhitespace(out ? message.getRecipients().get(0) : message.getSender()),
                ChatMessageHelper.findAttributeValue(TYPE.attributeName, message.getAttributes()),
                ChatMessageHelper.findAttributeValue(IMDN_MESSAGE_ID.attributeName, message.getAttributes()),
                String.valueOf(time - messageCount), String.valueOf(time + messageCount) };
    }

    /**
     * Runs one update per attachment that has a remote location, each matching the row whose _id
     * equals threadId. Each update takes its ContentValues from the provider. If the "e" attribute
     * is missing, the exception stops the loop, and the updates already made stay.
     */
    public static void revertAttachment(Message2 message, Long threadId, ContentResolver contentResolver,
            Uri messageUri, Provider<ContentValues> messageContentValuesProvider) throws MessageException {
        for (Attachment attachment : message.getAttachments()) {
            // Only attachments with a remote location are reverted, each with its own update.
            if (attachment.getRemoteLocation() != null) {
                ContentValues values = messageContentValuesProvider.get();
                // A type other than thumbnail or original still runs the update, with whatever
                // values the provider returned.
                if ("thumbnail".equals(attachment.getType())) {
                    values.put("thumbnail_path", (String) null);
                } else if ("original".equals(attachment.getType())) {
                    values.put("file_path",
                            ChatMessageHelper.findAttributeValue("e", message.getAttributes()) + ".tmp");
                }
                contentResolver.update(messageUri, values, "_id=?", new String[] { threadId.toString() });
            }
        }
    }

    /**
     * True when the attachment has a remote file and no content token is stored for it yet. A
     * stored token clears the remote location and becomes the attachment's content token.
     */
    public static boolean shouldAttachmentBeDownloaded(Attachment attachment, Message2 message,
            RcsConfig rcsConfig) throws MessageException {
        // No remote location gives false. A remote location with no stored record gives true. With
        // a record, a null or empty token for the type gives true, and a stored token gives false.
        boolean result = false;
        if (attachment.getRemoteLocation() != null) {
            MessageRecord localMessage = rcsConfig.getMessageStateByServerId(message.getId());
            if (localMessage != null) {
                String localToken;
                if ("thumbnail".equalsIgnoreCase(attachment.getType())) {
                    localToken = localMessage.getValues().getAsString("content_token_thumbnail");
                } else if ("original".equalsIgnoreCase(attachment.getType())) {
                    localToken = localMessage.getValues().getAsString("content_token_original_file");
                } else {
                    // Reached only when a record exists; without one, an unsupported type is never
                    // checked and gives true.
                    throw new MessageException("The attachment type is not supported.");
                }
                result = localToken == null || localToken.isEmpty();
                if (!result) {
                    // Changes the caller's attachment: a stored token "t1" leaves remoteLocation
                    // null and contentToken "t1".
                    attachment.setRemoteLocation(null);
                    attachment.setContentToken(localToken);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * True when no content token is stored locally for the attachment; a stored token becomes the
     * attachment's remote location and content token.
     */
    public static boolean shouldAttachmentBeUploaded(Attachment attachment, Message2 message, RcsConfig rcsConfig) {
        // The local id is the message id after MessageType.RCS.trimPrefix, parsed as a Long. A
        // result that is not numeric throws NumberFormatException before any cursor is opened.
        Cursor cursor = rcsConfig.getContentTokens(
                Long.valueOf(MessageType.RCS.trimPrefix(message.getId(), MessageType.Subtype.FT)));
        String localToken = null;
        // Reads only the first row; moveToNext moves from before the first row onto it. An empty
        // cursor, or a type other than thumbnail or original, leaves the token null, which means
        // upload.
        if (cursor.getCount() != 0) {
            if ("thumbnail".equalsIgnoreCase(attachment.getType())) {
                cursor.moveToNext();
                localToken = cursor.getString(cursor.getColumnIndex("content_token_thumbnail"));
            } else if ("original".equalsIgnoreCase(attachment.getType())) {
                cursor.moveToNext();
                localToken = cursor.getString(cursor.getColumnIndex("content_token_original_file"));
            }
        }
        // Closed before the token is checked, so the cursor is released on both return paths.
        cursor.close();
        if (localToken == null || localToken.isEmpty()) {
            return true;
        }
        // Unlike the download check, the stored token goes into the remote location as well as the
        // content token.
        attachment.setRemoteLocation(localToken);
        attachment.setContentToken(localToken);
        return false;
    }

    /**
     * Both save methods return the delegate's result: updateAttachments goes through
     * saveAttachmentsIfPresent, and insertAttachments goes through saveAttachments.
     */
    public static boolean updateAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory,
            ContentResolver contentResolver, Logger logFactory) {
        return MessageAttachments.saveAttachmentsIfPresent(message, threadId, messageUriFactory, contentResolver,
                logFactory);
    }

    public static boolean insertAttachments(Message2 message, Long threadId, MessageUriFactory messageUriFactory,
            ContentResolver contentResolver, Logger logFactory) {
        return MessageAttachments.saveAttachments(message, threadId, messageUriFactory, contentResolver, logFactory);
    }

    /**
     * True when an attachment has a remote and a local file but no content token is stored for its
     * kind yet. No stored values means no update.
     */
    public static boolean isUpdate(Message2 message, MessageAccounts accounts) throws MessageException {
        // Each supported attachment overwrites isUpdate, but the loop breaks on the first true, so
        // the result is true when any attachment qualifies. An empty attachment list, or null
        // accounts, gives false.
        boolean isUpdate = false;
        if (accounts != null) {
            String localTokenOriginal = accounts.getValues().getAsString("content_token_original_file");
            String localTokenThumbnail = accounts.getValues().getAsString("content_token_thumbnail");
            for (Attachment attachment : message.getAttachments()) {
                if ("original".equalsIgnoreCase(attachment.getType())) {
                    // Only a null token counts as missing here, whereas the download and upload
                    // checks also treat an empty token as missing.
                    isUpdate = localTokenOriginal == null && attachment.getRemoteLocation() != null
                            && attachment.getContent() != null;
                } else if ("thumbnail".equalsIgnoreCase(attachment.getType())) {
                    isUpdate = localTokenThumbnail == null && attachment.getRemoteLocation() != null
                            && attachment.getContent() != null;
                } else {
                    // An unsupported type throws only if it is reached before a qualifying
                    // attachment.
                    throw new MessageException("The type of attachment is not supported: " + attachment.getType());
                }
                if (isUpdate) {
                    break;
                }
            }
        }
        return isUpdate;
    }
}
