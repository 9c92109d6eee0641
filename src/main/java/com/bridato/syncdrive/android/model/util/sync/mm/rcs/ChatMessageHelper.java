/*
 * Maps an RCS chat message to and from its stored row: the body is written into ContentValues and
 * read back from a cursor under the same "body" column. getCompareSelectionArgs builds the values
 * that find a stored copy of a message by peer address, type, IMDN id, body and a time window. The
 * public constants only re-expose ImAttributes, so code using either class refers to the same
 * columns. FileTransferMessageHelper also uses the two package helpers, findAttributeValue and
 * stripWhitespace, for its own selection.
 */
package com.bridato.syncdrive.android.model.util.sync.mm.rcs;

import android.content.ContentValues;
import android.database.Cursor;

import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.MessageDirection;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.rcs.ImAttributes;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFlaggedAttribute;

import java.util.HashMap;
import java.util.List;

/**
 * The RCS chat (IM) columns and the body handling of a chat message. The columns are the ones of
 * {@link ImAttributes}.
 */
public final class ChatMessageHelper {

    public static final RcsFlaggedAttribute THREAD_ID = ImAttributes.THREAD_ID;

    public static final RcsFlaggedAttribute SESSION_ID = ImAttributes.SESSION_ID;

    public static final RcsFlaggedAttribute TYPE = ImAttributes.TYPE;

    public static final RcsFlaggedAttribute IMDN_MESSAGE_ID = ImAttributes.IMDN_MESSAGE_ID;

    public static final RcsFlaggedAttribute MESSAGE_TYPE = ImAttributes.MESSAGE_TYPE;

    public static final String COMPARE_SELECTION = ImAttributes.COMPARE_SELECTION;

    public static final RcsFlaggedAttribute[] ATTRIBUTES = ImAttributes.ATTRIBUTES;

    public static final HashMap<String, AttributeDescription> ATTRIBUTE_MAP = ImAttributes.ATTR_MAP;

    private ChatMessageHelper() {
    }

    /**
     * Writes only the body; every other column of the row is left to the caller.
     */
    public static void addContentValues(Message2 message, ContentValues messageContentValues) {
        messageContentValues.put("body", message.getBody());
    }

    /**
     * Reads the body back from the same "body" column that addContentValues writes, so a message
     * that is stored and then reloaded keeps its text.
     */
    public static void addFields(Message2 message, Cursor messageCursor) {
        message.setBody(messageCursor.getString(messageCursor.getColumnIndex("body")));
    }

    /**
     * The arguments of {@link #COMPARE_SELECTION}, matching within messageCount milliseconds of the
     * message time.
     */
    public static String[] getCompareSelectionArgs(Message2 message, long messageCount) throws MessageException {
        // The direction is compared case-insensitively against OUT. Any other direction is treated
        // as incoming and uses the sender and the received time.
        boolean out = MessageDirection.OUT.toString().equalsIgnoreCase(message.getDirection());
        long time = (out ? message.getSent() : message.getReceived()).getTime();
        // With a time of 10000 and a messageCount of 500, the last two values are "9500" and
        // "10500". An outgoing message uses only its first recipient.
        return new String[] {
                stripWhitespace(out ? message.getRecipients().get(0) : message.getSender()),
                findAttributeValue(TYPE.attributeName, message.getAttributes()),
                findAttributeValue(IMDN_MESSAGE_ID.attributeName, message.getAttributes()), message.getBody(),
                String.valueOf(time - messageCount), String.valueOf(time + messageCount) };
    }

    /** The value of the first attribute with the given name; a missing one throws. */
    static String findAttributeValue(String name, List<Attribute2> attributes) throws MessageException {
        // Scans in list order, so when two attributes share a name the first one wins.
        for (Attribute2 attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        throw new MessageException("Attribute " + name + " not found");
    }

    /** The address without any whitespace; null stays null. */
    static String stripWhitespace(String text) {
        // For example, "a b\tc" becomes "abc".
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
}
