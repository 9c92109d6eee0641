/*
 * Gson model of the enrollment status that SpmApi returns. It exposes the eligibility, enrollment
 * and label-detection flags plus the enrollment and withdrawal times.
 */
package com.minonia.android.spm.api.model;

import com.google.gson.annotations.SerializedName;

public final class EnrollmentStatusResponse {
    @SerializedName("eligible")
    private boolean eligible;
    @SerializedName("enrolled")
    private boolean enrolled;
    @SerializedName("enrollmentTime")
    private String enrollmentTime;
    @SerializedName("labelDetectionEnabled")
    private boolean labelDetectionEnabled;
    @SerializedName("withdrawalTime")
    private String withdrawalTime;
    @SerializedName("lcid")
    private String lcid = "";

    public boolean isEligible() {
        return eligible;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    /**
     * The times are returned as the raw strings from the JSON, unparsed, and are null when the key
     * is absent.
     */
    public String getEnrollmentTime() {
        return enrollmentTime;
    }

    public boolean isLabelDetectionEnabled() {
        return labelDetectionEnabled;
    }

    public String getWithdrawalTime() {
        return withdrawalTime;
    }
}
