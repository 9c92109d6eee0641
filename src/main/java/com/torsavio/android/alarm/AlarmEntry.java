package com.torsavio.android.alarm;

/**
 * An alarm: the time it is due (milliseconds since the epoch) and the account it is for.
 */
public class AlarmEntry {

    private final long time;

    private final String accountName;

    public AlarmEntry(long time, String accountName) {
        this.time = time;
        this.accountName = accountName;
    }

    public long getTime() {
        return time;
    }

    public String getAccountName() {
        return accountName;
    }
}
