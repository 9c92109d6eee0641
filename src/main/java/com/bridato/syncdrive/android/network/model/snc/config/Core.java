/*
 * Holds core timing, retry and device-condition settings that Gson fills from JSON, keeping each
 * field initializer as the default for any key the JSON omits. Getters and setters pass values
 * straight through with no range checks. Two setters take boxed Long arguments, which are unboxed
 * into primitive long fields.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Core {

    /**
     * Matches the initializer of remindMeLaterIntervalHours. 168 hours is 7 × 24, one week.
     */
    public static final long REMIND_ME_LATER_INTERVAL_DEFAULT_VALUE_HOURS = 168;

    /**
     * Default 15000, read through the getter and written through a setter that takes a boxed Long.
     */
    @SerializedName("httpInitialRetryInterval")
    private long httpInitialRetryInterval = 15000;

    @SerializedName("httpMaxAttempts")
    private int httpMaxAttempts = 3;

    /**
     * 1000 milliseconds, one second, as the key's unit states.
     */
    @SerializedName("connectivityRetryIntervalMilliSecs")
    private long connectivityRetryIntervalMilliSecs = 1000;

    /**
     * The cast narrows the double literal 0.2 to float. Java does not implicitly narrow a double
     * constant into a float field, so the cast is required here.
     */
    @SerializedName("batteryLevel")
    private float batteryLevel = (float) 0.2;

    /**
     * GET requests default to 3 attempts, the same as httpMaxAttempts, while POST requests below
     * default to 1.
     */
    @SerializedName("maxAttemptsForGetRequest")
    private int maxAttemptsForGetRequest = 3;

    @SerializedName("maxAttemptsForPostRequest")
    private int maxAttemptsForPostRequest = 1;

    /**
     * 86400000 is 24 × 60 × 60 × 1000, which is one day when read as milliseconds.
     */
    @SerializedName("nabGetTokensInterval")
    private long nabGetTokensInterval = 86400000;

    @SerializedName("remindMeLaterIntervalHours")
    private long remindMeLaterIntervalHours = 168;

    @SerializedName("googleSourceDelayIntervalHours")
    private int googleSourceDelayIntervalHours = 1;

    @SerializedName("chromeCastAppId")
    private String chromeCastAppId = "";

    @SerializedName("fullSyncBigRepoOptimisation")
    private boolean fullSyncBigRepoOptimisation = true;

    /**
     * 14400000 is 4 × 3600000, which is four hours when read as milliseconds.
     */
    @SerializedName("timeIntervalForAppBackgrounding")
    private long timeIntervalForAppBackgrounding = 14400000;

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public String getChromeCastAppId() {
        return chromeCastAppId;
    }

    public long getConnectivityRetryIntervalMilliSecs() {
        return connectivityRetryIntervalMilliSecs;
    }

    public int getGoogleSourceDelayIntervalHours() {
        return googleSourceDelayIntervalHours;
    }

    public long getHttpInitialRetryInterval() {
        return httpInitialRetryInterval;
    }

    public int getHttpMaxAttempts() {
        return httpMaxAttempts;
    }

    public int getMaxAttemptsForGetRequest() {
        return maxAttemptsForGetRequest;
    }

    public int getMaxAttemptsForPostRequest() {
        return maxAttemptsForPostRequest;
    }

    public long getNabGetTokensInterval() {
        return nabGetTokensInterval;
    }

    public long getRemindMeLaterIntervalHours() {
        return remindMeLaterIntervalHours;
    }

    public long getTimeIntervalForAppBackgrounding() {
        return timeIntervalForAppBackgrounding;
    }

    public boolean isFullSyncBigRepoOptimisation() {
        return fullSyncBigRepoOptimisation;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setChromeCastAppId(String chromeCastAppId) {
        this.chromeCastAppId = chromeCastAppId;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setConnectivityRetryIntervalMilliSecs(
            Long connectivityRetryIntervalMilliSecs) {
        this.connectivityRetryIntervalMilliSecs = connectivityRetryIntervalMilliSecs;
    }

    public void setFullSyncBigRepoOptimisation(boolean fullSyncBigRepoOptimisation) {
        this.fullSyncBigRepoOptimisation = fullSyncBigRepoOptimisation;
    }

    public void setGoogleSourceDelayIntervalHours(int googleSourceDelayIntervalHours) {
        this.googleSourceDelayIntervalHours = googleSourceDelayIntervalHours;
    }

    /**
     * Unboxes the same way as setConnectivityRetryIntervalMilliSecs, so a null argument throws a
     * NullPointerException.
     */
    public void setHttpInitialRetryInterval(Long httpInitialRetryInterval) {
        this.httpInitialRetryInterval = httpInitialRetryInterval;
    }

    public void setHttpMaxAttempts(int httpMaxAttempts) {
        this.httpMaxAttempts = httpMaxAttempts;
    }

    public void setMaxAttemptsForGetRequest(int maxAttemptsForGetRequest) {
        this.maxAttemptsForGetRequest = maxAttemptsForGetRequest;
    }

    public void setMaxAttemptsForPostRequest(int maxAttemptsForPostRequest) {
        this.maxAttemptsForPostRequest = maxAttemptsForPostRequest;
    }

    public void setNabGetTokensInterval(long nabGetTokensInterval) {
        this.nabGetTokensInterval = nabGetTokensInterval;
    }

    public void setRemindMeLaterIntervalHours(long remindMeLaterIntervalHours) {
        this.remindMeLaterIntervalHours = remindMeLaterIntervalHours;
    }

    public void setTimeIntervalForAppBackgrounding(long timeIntervalForAppBackgrounding) {
        this.timeIntervalForAppBackgrounding = timeIntervalForAppBackgrounding;
    }

}
