/*
 * Holds core tuning values that Gson deserializes from JSON, each field bound by its
 * @SerializedName key. Each field starts from an inline default that remains when the key is
 * absent. Every member is a plain getter or setter, and nothing checks ranges, so negative delays
 * or retry limits pass through unchanged.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Core {

/**
 * Evaluates to 168. remindMeLaterIntervalHours repeats the expression instead of referring to this
 * constant, so changing one does not change the other.
 */
public static final long REMIND_ME_LATER_INTERVAL_DEFAULT_VALUE_HOURS = 7 * 24;

/**
 * Stored as a float, so values from the setter and from JSON are kept at float precision.
 */
@SerializedName("batteryLevel")
private float batteryLevel = 0.15f;
@SerializedName("googleSourceDelayIntervalHours")
private int googleSourceDelayIntervalHours = 1;
@SerializedName("chromeCastAppId")
private String chromeCastAppId = "";
@SerializedName("connectionRetryDelayMillis")
private long connectionRetryDelayMillis = 1 * 1000;
/**
 * GET and POST have separate limits, defaulting to 2 and 1.
 */
@SerializedName("connectionRetryLimitForGetMethod")
private int connectionRetryLimitForGetMethod = 2;
@SerializedName("connectionRetryLimitForPostMethod")
private int connectionRetryLimitForPostMethod = 1;
@SerializedName("fullSyncBigRepoOptimisation")
private boolean fullSyncBigRepoOptimisation = true;
@SerializedName("httpRetryLimit")
private int httpRetryLimit = 2;
/**
 * 32 * 1000 evaluates to 32000, above the 15000 default of httpRetryInitialDelayMillis below.
 */
@SerializedName("httpRetryDelayLimitMillis")
private long httpRetryDelayLimitMillis = 32 * 1000;
@SerializedName("httpRetryInitialDelayMillis")
private long httpRetryInitialDelayMillis = 15 * 1000;
@SerializedName("remindMeLaterIntervalHours")
private long remindMeLaterIntervalHours = 7 * 24;
/**
 * 24 * 60 * 60 * 1000 evaluates to 86,400,000 in int arithmetic, within int range, before widening
 * to long. A product above 2,147,483,647 written this way would overflow as int before the
 * widening.
 */
@SerializedName("nabGetTokensInterval")
private long nabGetTokensInterval = 24 * 60 * 60 * 1000;
/**
 * 4 * 60 * 60 * 1000 evaluates to 14,400,000, likewise computed as int.
 */
@SerializedName("timeIntervalForAppBackgrounding")
private long timeIntervalForAppBackgrounding = 4 * 60 * 60 * 1000;
/**
 * 60 * 1000 evaluates to 60000.
 */
@SerializedName("httpWriteTimeout")
private long httpWriteTimeout = 60 * 1000;

public float getBatteryLevel() {
return batteryLevel;
}

public String getChromeCastAppId() {
return chromeCastAppId;
}

public long getConnectionRetryDelayMillis() {
return connectionRetryDelayMillis;
}

public int getConnectionRetryLimitForGetMethod() {
return connectionRetryLimitForGetMethod;
}

public int getConnectionRetryLimitForPostMethod() {
return connectionRetryLimitForPostMethod;
}

public int getGoogleSourceDelayIntervalHours() {
return googleSourceDelayIntervalHours;
}

public long getHttpRetryDelayLimitMillis() {
return httpRetryDelayLimitMillis;
}

public long getHttpRetryInitialDelayMillis() {
return httpRetryInitialDelayMillis;
}

public int getHttpRetryLimit() {
return httpRetryLimit;
}

public long getHttpWriteTimeout() {
return httpWriteTimeout;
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

public void setBatteryLevel(float level) {
this.batteryLevel = level;
}

public void setChromeCastAppId(String chromeCastAppId) {
this.chromeCastAppId = chromeCastAppId;
}

public void setConnectionRetryDelayMillis(long connectionRetryDelayMillis) {
this.connectionRetryDelayMillis = connectionRetryDelayMillis;
}

public void setConnectionRetryLimitForGetMethod(int connectionRetryLimitForGetMethod) {
this.connectionRetryLimitForGetMethod = connectionRetryLimitForGetMethod;
}

public void setConnectionRetryLimitForPostMethod(int connectionRetryLimitForPostMethod) {
this.connectionRetryLimitForPostMethod = connectionRetryLimitForPostMethod;
}

public void setFullSyncBigRepoOptimisation(boolean fullSyncBigRepoOptimisation) {
this.fullSyncBigRepoOptimisation = fullSyncBigRepoOptimisation;
}

public void setGoogleSourceDelayIntervalHours(int googleSourceDelayIntervalHours) {
this.googleSourceDelayIntervalHours = googleSourceDelayIntervalHours;
}

/**
 * The parameter name carries an extra In, but it sets httpRetryDelayLimitMillis.
 */
public void setHttpRetryDelayLimitMillis(long httpRetryDelayLimitInMillis) {
this.httpRetryDelayLimitMillis = httpRetryDelayLimitInMillis;
}

public void setHttpRetryInitialDelayMillis(long httpRetryInitialDelayMillis) {
this.httpRetryInitialDelayMillis = httpRetryInitialDelayMillis;
}

public void setHttpRetryLimit(int httpRetryLimit) {
this.httpRetryLimit = httpRetryLimit;
}

public void setHttpWriteTimeout(long httpWriteTimeout) {
this.httpWriteTimeout = httpWriteTimeout;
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
