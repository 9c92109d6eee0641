/*
 * Declares access to stored tagging enrollment state: flags, saving a server
 * EnrollmentStatusResponse, sync tracking, reset and clear operations, and a withdrawal expiry
 * check.
 */
package com.minonia.android.spm;

import com.minonia.android.spm.api.model.EnrollmentStatusResponse;

public interface SpmPreferences {
    boolean isEligible();

    boolean isEnrolled();

    boolean isLabelDetectionEnabled();

    boolean isTaggingEnabled();

    void saveEnrollment(EnrollmentStatusResponse status);

    boolean isSyncPending();

    void clearPreferences();

    void markSyncComplete();

    void resetPreferences();

    void clearEnrollment();

    void setOptedOut(boolean optedOut);

    boolean isWithdrawalExpired(long timeToCheck);
}
