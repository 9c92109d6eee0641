package com.minonia.mobilecomponents.android.messageminder;

/**
 * The order the message service returns messages in for a restore, by message date.
 */
public enum RestoreOrder {
    NEWEST_FIRST("desc"),
    OLDEST_FIRST("asc");

    private final String orderString;

    RestoreOrder(String orderString) {
        this.orderString = orderString;
    }

    /** The value of the order parameter of a messages request. */
    public String getOrderString() {
        return orderString;
    }
}
