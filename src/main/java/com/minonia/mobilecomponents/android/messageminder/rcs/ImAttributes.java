package com.minonia.mobilecomponents.android.messageminder.rcs;

import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;
import com.minonia.mobilecomponents.android.messageminder.AttributeDescription.DBType;

import java.util.HashMap;

/**
 * The columns of the RCS chat table (content://im/chat) that a backed up chat message carries,
 * each under its short attribute name. Chat messages match stored rows on the type ("h") and
 * IMDN message id ("r") attributes.
 */
public final class ImAttributes {

    public static final RcsFlaggedAttribute THREAD_ID = new RcsFlaggedAttribute("thread_id", DBType.LONG, 8, "a");

    public static final RcsFlaggedAttribute SESSION_ID = new RcsFlaggedAttribute("session_id", DBType.STRING, 8, "j");

    public static final RcsFlaggedAttribute TYPE = new RcsFlaggedAttribute("type", DBType.INT, "h");

    public static final RcsFlaggedAttribute DATE = new RcsFlaggedAttribute("date", DBType.LONG, "q");

    public static final RcsFlaggedAttribute IMDN_MESSAGE_ID = new RcsFlaggedAttribute("imdn_message_id", DBType.STRING, "r");

    public static final RcsFlaggedAttribute MESSAGE_TYPE = new RcsFlaggedAttribute("message_type", DBType.INT, "0");

    /**
     * Placeholders in the order MessageType.Subtype.IM fills them: address, type, IMDN message id,
     * body, then the inclusive date_sent window.
     */
    public static final String COMPARE_SELECTION = "address=? and " + TYPE.columnName + "=? and "
            + IMDN_MESSAGE_ID.columnName + "=? and body=? and date_sent>=? and date_sent<=?";

    public static final RcsFlaggedAttribute[] ATTRIBUTES = { THREAD_ID, SESSION_ID, TYPE, DATE, IMDN_MESSAGE_ID,
            MESSAGE_TYPE };

    /** Enabled attributes by column name, as MessageAttachments.COLUMNS_BY_NAME holds them for file transfers. */
    public static final HashMap<String, AttributeDescription> ATTR_MAP = new HashMap<>(ATTRIBUTES.length);

    static {
        for (RcsFlaggedAttribute attribute : ATTRIBUTES) {
            if (attribute.isEnabled()) {
                ATTR_MAP.put(attribute.columnName, attribute);
            }
        }
    }

    private ImAttributes() {
    }
}
