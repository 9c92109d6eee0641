/*
 * Lists enrollment outcomes, each paired with a capitalized status string that getStatusName
 * returns.
 */
package com.minonia.android.tagging.spm.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnrollmentStatus {
    ACCEPTED("Accepted"),
    DECLINED("Declined"),
    UNKNOWN("Unknown");

    /**
     * Built once from values(), so getEntries hands back the same list on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String statusName;

    private EnrollmentStatus(String statusName) {
        this.statusName = statusName;
    }

    public static EnumEntries<EnrollmentStatus> getEntries() {
        return $ENTRIES;
    }

    public final String getStatusName() {
        return this.statusName;
    }
}
