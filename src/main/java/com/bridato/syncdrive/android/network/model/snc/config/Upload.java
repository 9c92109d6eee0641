/*
 * Carries backup and upload settings from JSON config: a start delay, a mobile confirmation size,
 * a size limit, a schedule name, a nightly window given as second-of-day values and a nested
 * SearchPaths. Gson keeps each declared default when its key is absent. searchPaths is the one
 * nested object, and it is created empty on first access when missing. toString gathers the fields
 * into one line for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Upload {

    @SerializedName("backupDontStartSecs")
    private int backupDontStartSecs = 1800;
    
    /**
     * Computed in int arithmetic: 50 * 1024 * 1024 = 52428800, which fits in an int and widens to
     * long. The same constant also initializes the field below.
     */
    public static final long CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB_DEFAULT = 50 * 1024 * 1024;
    @SerializedName("confirmAfterMobileUploadSizeKb")
    private long confirmAfterMobileUploadSizeKb = CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB_DEFAULT;

    @SerializedName("searchPaths")
    private SearchPaths searchPaths;

    @SerializedName("sizeLimitKb")
    private long sizeLimitKb = 20971520L;
    
    @SerializedName("whenToBackup")
    private String whenToBackup = "hourly";

    /**
     * The start field has no initializer, so it is 0 when the key is absent, while the end
     * defaults to 28799. Nothing here orders the two values or relates them to each other.
     */
    @SerializedName("nightlyBackupWindowStartSecOfDay")
    private int nightlyBackupWindowStartSecOfDay;

    @SerializedName("nightlyBackupWindowEndSecOfDay")
    private int nightlyBackupWindowEndSecOfDay = 28799;

    public int getBackupDontStartSecs() {
        return backupDontStartSecs;
    }

    public void setBackupDontStartSecs(int backupDontStartSecs) {
        this.backupDontStartSecs = backupDontStartSecs;
    }

    public long getConfirmAfterMobileUploadSizeKb() {
        return confirmAfterMobileUploadSizeKb;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setConfirmAfterMobileUploadSizeKb(Long confirmAfterMobileUploadSizeKb) {
        this.confirmAfterMobileUploadSizeKb = confirmAfterMobileUploadSizeKb;
    }
    
    /**
     * Creates an empty SearchPaths when the JSON had none and keeps it, so later calls return the
     * same object. Calls into SearchPaths can then be chained without null checks.
     */
    public SearchPaths getSearchPaths() {
        if (searchPaths == null) {
            searchPaths = new SearchPaths();
        }
        return searchPaths;
    }

    public long getSizeLimitKb() {
        return sizeLimitKb;
    }

    /**
     * Like setConfirmAfterMobileUploadSizeKb, this unboxes a Long, so a null argument throws
     * NullPointerException.
     */
    public void setSizeLimitKb(Long sizeLimitKb) {
        this.sizeLimitKb = sizeLimitKb;
    }

    public String getWhenToBackup() {
        return whenToBackup;
    }

    public void setWhenToBackup(String whenToBackup) {
        this.whenToBackup = whenToBackup;
    }

    public int getNightlyBackupWindowStartSecOfDay() {
        return nightlyBackupWindowStartSecOfDay;
    }

    public int getNightlyBackupWindowEndSecOfDay() {
        return nightlyBackupWindowEndSecOfDay;
    }

    public void setNightlyBackupWindowStartSecOfDay(int nightlyBackupWindowStartSecOfDay) {
        this.nightlyBackupWindowStartSecOfDay = nightlyBackupWindowStartSecOfDay;
    }

    public void setNightlyBackupWindowEndSecOfDay(int nightlyBackupWindowEndSecOfDay) {
        this.nightlyBackupWindowEndSecOfDay = nightlyBackupWindowEndSecOfDay;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Upload [");
        sb.append("backupDontStartSecs = ").append(backupDontStartSecs).append(", ");
        sb.append("confirmAfterMobileUploadSizeKb = ").append(confirmAfterMobileUploadSizeKb).append(", ");
        sb.append("repeatIntervalSecs = , ");
        // Prints the raw searchPaths field, so it shows null until getSearchPaths has created one.
        sb.append("searchPaths = ").append(searchPaths).append(", ");
        sb.append("sizeLimitKb = ").append(sizeLimitKb).append(", ");
        sb.append("whenToBackup = ").append(whenToBackup).append(", ");
        sb.append("nightlyBackupWindowStartSecOfDay = ").append(nightlyBackupWindowStartSecOfDay).append(", ");
        sb.append("nightlyBackupWindowEndSecOfDay = ").append(nightlyBackupWindowEndSecOfDay).append("]");
        return sb.toString();
    }
}
