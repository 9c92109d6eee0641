package com.torsavio.syncml.sdk.utils;

import java.util.Date;

/**
 * A date of a vCard value, marked as a date only (no time of day) or a full date and time.
 */
public class VersitDate extends Date {

    private final boolean dateOnly;

    public VersitDate(long time, boolean dateOnly) {
        super(time);
        this.dateOnly = dateOnly;
    }

    public VersitDate(Date date, boolean dateOnly) {
        this(date.getTime(), dateOnly);
    }

    public boolean isDateOnly() {
        return dateOnly;
    }
}
