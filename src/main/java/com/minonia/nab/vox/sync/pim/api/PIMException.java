/*
 * Checked exception for PIM operations that can carry a numeric reason code and an item id.
 * Constructors without a reason leave it 0, which equals FEATURE_NOT_SUPPORTED, and the id stays
 * null unless the three-argument constructor supplies it.
 */
package com.minonia.nab.vox.sync.pim.api;

public class PIMException
        extends Exception {
    public static final int FEATURE_NOT_SUPPORTED = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int LIST_CLOSED = 2;
    public static final int LIST_NOT_ACCESSIBLE = 3;
    public static final int MAX_CATEGORIES_EXCEEDED = 4;
    public static final int UNSUPPORTED_VERSION = 5;
    public static final int UPDATE_ERROR = 6;
    public static final int DATABASE_OPEN_ERROR = 7;
    public static final int OUT_OF_FILTER = 8;
    public static final int LEAVE_FILTER = 9;
    public static final int EMPTY_FAVE = 10;
    public static final int NO_EDITABLE_ITEM = 11;
    public static final int ITEM_INVALID = 12;
    public static final int NO_CALENDAR = 13;
    public static final int UNDECIDED_CALENDAR = 14;
    public static final int NO_SYNC_ACCOUNT = 15;
    private static final long serialVersionUID = 1L;
    private int _reason;
    private String _id;

    public PIMException() {
    }

    public PIMException(String message) {
        super(message);
    }

    public PIMException(String message, int reason) {
        super(message);
        _reason = reason;
    }

    public PIMException(String message, int reason, String id) {
        super(message);
        _reason = reason;
        _id = id;
    }

    public String getId() {
        return _id;
    }

    /**
     * Any int the caller passed comes back as is; nothing limits it to the constants above.
     */
    public int getReason() {
        return _reason;
    }
}
