/*
 * Holds connection-related settings that Gson deserializes from JSON, each field bound to the key
 * in its @SerializedName annotation. Fields start from inline defaults, which remain whenever the
 * JSON omits a key, because Gson can call the implicit no-argument constructor. Getters and
 * setters are plain accessors with two exceptions. getPageSize creates an empty PageSize on first
 * use, and withOsgUrl sets a value and returns the same instance for chaining.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Connections {

@SerializedName("gcsUrl")
private String gcsUrl;
/**
 * This field may stay null after deserialization when the JSON has no pageSize key; callers that
 * go through getPageSize never see that null.
 */
@SerializedName("pageSize")
private PageSize pageSize;
/**
 * mmsBackupDaysSince, smsBackupDaysSince and rcsBackupDaysSince each default to 90 on their own,
 * so changing one leaves the others as they are.
 */
@SerializedName("mmsBackupDaysSince")
private int mmsBackupDaysSince = 90;
@SerializedName("mmUrl")
private String mmUrl;
@SerializedName("defaultMusicArtworkUrl")
private String defaultMusicArtworkUrl;
@SerializedName("osgUrl")
private String osgUrl;
@SerializedName("pvaUrl")
private String pvaUrl;
@SerializedName("smartTVAppUrl")
private String smartTVAppUrl;
@SerializedName("smsBackupDaysSince")
private int smsBackupDaysSince = 90;
@SerializedName("localyticsApiKey")
private String localyticsApiKey;
@SerializedName("estimatedMmDownloadRate")
private int estimatedMmDownloadRate = 15203;
/**
 * 256 * 1000 evaluates to 256000. The same product seeds averageRcsSize, which is a long while
 * this field is an int.
 */
@SerializedName("averageMmsSize")
private int averageMmsSize = 256 * 1000;
/**
 * 2 * 1280 evaluates to 2560, and averageCallSize below starts from the same value.
 */
@SerializedName("averageSmsSize")
private int averageSmsSize = 2 * 1280;
@SerializedName("averageCallSize")
private int averageCallSize = 2 * 1280;
/**
 * This field is declared long, yet it is initialized from the int product 256 * 1000. That product
 * fits in int, so nothing overflows before widening.
 */
@SerializedName("averageRcsSize")
private long averageRcsSize = 256 * 1000;
/**
 * The JSON key carries a Minutes suffix that the field and its accessors drop, so renaming the
 * field leaves the JSON key unchanged.
 */
@SerializedName("maxUpgradeContactSyncRandomizeTimeMinutes")
private int maxUpgradeContactSyncRandomizeTime = 30;
@SerializedName("numberOfContactSyncsAllowedInADay")
private int numberOfContactSyncsAllowedInADay = 6;
@SerializedName("numberOfHoursContactsDisplayNotification")
private int numberOfHoursContactsDisplayNotification = 24;
@SerializedName("contactsDeleteNotificationThreshold")
private int contactsDeleteNotificationThreshold = 20;
/**
 * Unlike the other URL fields, this one defaults to an empty string rather than null, so code
 * reading an absent key gets "".
 */
@SerializedName("udUrl")
private String udUrl = "";
/**
 * 1000 * 60 evaluates to 60000 in int arithmetic before widening to long.
 */
@SerializedName("messageDateDelta")
private long messageDateDelta = 1000 * 60;
@SerializedName("maxFolderCreates")
private int maxFolderCreates = 50;
@SerializedName("maxFailedUploadPerBackup")
private int maxFailedUploadPerBackup = 50;
@SerializedName("rcsBackupDaysSince")
private int rcsBackupDaysSince = 90;

public int getAverageCallSize() {
return averageCallSize;
}

public int getAverageMmsSize() {
return averageMmsSize;
}

public long getAverageRcsSize() {
return averageRcsSize;
}

public int getAverageSmsSize() {
return averageSmsSize;
}

public int getContactsDeleteNotificationThreshold() {
return contactsDeleteNotificationThreshold;
}

public String getDefaultMusicArtworkUrl() {
return defaultMusicArtworkUrl;
}

public int getEstimatedMmDownloadRate() {
return estimatedMmDownloadRate;
}

public String getGcsUrl() {
return gcsUrl;
}

public String getLocalyticsApiKey() {
return localyticsApiKey;
}

public int getMaxFailedUploadPerBackup() {
return maxFailedUploadPerBackup;
}

public int getMaxFolderCreates() {
return maxFolderCreates;
}

public int getMaxUpgradeContactSyncRandomizeTime() {
return maxUpgradeContactSyncRandomizeTime;
}

public long getMessageDateDelta() {
return messageDateDelta;
}

public String getMmUrl() {
return mmUrl;
}

public int getMmsBackupDaysSince() {
return mmsBackupDaysSince;
}

/**
 * Widens the int field to long, while the setter still takes an int.
 */
public long getNumberOfContactSyncsAllowedInADay() {
return numberOfContactSyncsAllowedInADay;
}

public int getNumberOfHoursContactsDisplayNotification() {
return numberOfHoursContactsDisplayNotification;
}

public String getOsgUrl() {
return osgUrl;
}

/**
 * Creates a default PageSize and stores it on first use, so this never returns null but the first
 * call mutates the object.
 */
public PageSize getPageSize() {
if (pageSize == null)
pageSize = new PageSize();
return pageSize;
}

public String getPvaUrl() {
return pvaUrl;
}

public int getRcsBackupDaysSince() {
return rcsBackupDaysSince;
}

public String getSmartTVAppUrl() {
return smartTVAppUrl;
}

public int getSmsBackupDaysSince() {
return smsBackupDaysSince;
}

public String getUdUrl() {
return udUrl;
}

public void setAverageCallSize(int averageCallSize) {
this.averageCallSize = averageCallSize;
}

public void setAverageMmsSize(int averageMmsSize) {
this.averageMmsSize = averageMmsSize;
}

public void setAverageRcsSize(long averageRcsSize) {
this.averageRcsSize = averageRcsSize;
}

public void setAverageSmsSize(int averageSmsSize) {
this.averageSmsSize = averageSmsSize;
}

public void setContactsDeleteNotificationThreshold(int contactsDeleteNotificationThreshold) {
this.contactsDeleteNotificationThreshold = contactsDeleteNotificationThreshold;
}

public void setDefaultMusicArtworkUrl(String defaultMusicArtworkUrl) {
this.defaultMusicArtworkUrl = defaultMusicArtworkUrl;
}

public void setEstimatedMmDownloadRate(int estimatedMmDownloadRate) {
this.estimatedMmDownloadRate = estimatedMmDownloadRate;
}

public void setGcsUrl(String gcsUrl) {
this.gcsUrl = gcsUrl;
}

public void setLocalyticsApiKey(String localyticsApiKey) {
this.localyticsApiKey = localyticsApiKey;
}

public void setMaxFailedUploadPerBackup(int maxFailedUploadPerBackup) {
this.maxFailedUploadPerBackup = maxFailedUploadPerBackup;
}

public void setMaxFolderCreates(int maxFolderCreates) {
this.maxFolderCreates = maxFolderCreates;
}

public void setMaxUpgradeContactSyncRandomizeTime(int maxUpgradeContactSyncRandomizeTime) {
this.maxUpgradeContactSyncRandomizeTime = maxUpgradeContactSyncRandomizeTime;
}

public void setMessageDateDelta(long messageDateDelta) {
this.messageDateDelta = messageDateDelta;
}

public void setMmUrl(String mmUrl) {
this.mmUrl = mmUrl;
}

public void setMmsBackupDaysSince(int mmsBackupDaysSince) {
this.mmsBackupDaysSince = mmsBackupDaysSince;
}

public void setNumberOfContactSyncsAllowedInADay(int numberOfContactSyncsAllowedInADay) {
this.numberOfContactSyncsAllowedInADay = numberOfContactSyncsAllowedInADay;
}

public void setNumberOfHoursContactsDisplayNotification(
int numberOfHoursContactsDisplayNotification) {
this.numberOfHoursContactsDisplayNotification = numberOfHoursContactsDisplayNotification;
}

public void setOsgUrl(String osgUrl) {
this.osgUrl = osgUrl;
}

/**
 * Accepts null, in which case the next getPageSize call replaces it with a fresh default.
 */
public void setPageSize(PageSize pageSize) {
this.pageSize = pageSize;
}

public void setPvaUrl(String pvaUrl) {
this.pvaUrl = pvaUrl;
}

public void setRcsBackupDaysSince(int rcsBackupDaysSince) {
this.rcsBackupDaysSince = rcsBackupDaysSince;
}

public void setSmartTVAppUrl(String smartTVAppUrl) {
this.smartTVAppUrl = smartTVAppUrl;
}

public void setSmsBackupDaysSince(int smsBackupDaysSince) {
this.smsBackupDaysSince = smsBackupDaysSince;
}

public void setUdUrl(String udUrl) {
this.udUrl = udUrl;
}

/**
 * Includes all 24 fields and reads pageSize directly, not through getPageSize. Before the first
 * getPageSize call, a missing page size prints as null.
 */
@Override
public String toString() {
return "Connections{" +
"mmUrl='" + mmUrl + '\'' +
", osgUrl='" + osgUrl + '\'' +
", gcsUrl='" + gcsUrl + '\'' +
", smsBackupDaysSince=" + smsBackupDaysSince +
", mmsBackupDaysSince=" + mmsBackupDaysSince +
", averageMmsSize=" + averageMmsSize +
", averageSmsSize=" + averageSmsSize +
", averageCallSize=" + averageCallSize +
", numberOfContactSyncsAllowedInADay=" + numberOfContactSyncsAllowedInADay +
", numberOfHoursContactsDisplayNotification=" + numberOfHoursContactsDisplayNotification +
", contactsDeleteNotificationThreshold=" + contactsDeleteNotificationThreshold +
", estimatedMmDownloadRate=" + estimatedMmDownloadRate +
", pageSize=" + pageSize +
", maxUpgradeContactSyncRandomizeTime=" + maxUpgradeContactSyncRandomizeTime +
", udUrl='" + udUrl + '\'' +
", pvaUrl='" + pvaUrl + '\'' +
", messageDateDelta=" + messageDateDelta +
", maxFolderCreates=" + maxFolderCreates +
", maxFailedUploadPerBackup=" + maxFailedUploadPerBackup +
", localyticsApiKey='" + localyticsApiKey + '\'' +
", smartTVAppUrl='" + smartTVAppUrl + '\'' +
", defaultMusicArtworkUrl='" + defaultMusicArtworkUrl + '\'' +
", rcsBackupDaysSince=" + rcsBackupDaysSince +
", averageRcsSize=" + averageRcsSize +
'}';
}

/**
 * Fluent form of setOsgUrl. It changes this instance rather than a copy and returns it so further
 * calls can chain.
 */
public Connections withOsgUrl(String osgUrl) {
this.osgUrl = osgUrl;
return this;
}

}
