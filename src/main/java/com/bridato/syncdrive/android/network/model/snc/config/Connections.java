/*
 * Holds connection and sync-limit settings that Gson fills from JSON, with each field initializer
 * as the fallback for any key the JSON leaves out. Most values are plain fields behind getters and
 * setters that do no validation. The nested PageSize and Rcs objects differ: their getters build a
 * default object on first read when the field is null, so those two getters never return null.
 * toString reads the fields directly, and withOsgUrl is a chaining form of setOsgUrl.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Connections {

    /**
     * mmUrl, osgUrl and gcsUrl have no initializer, so they stay null until the JSON or a setter
     * supplies them. acraUrl and udUrl start as empty strings instead.
     */
    @SerializedName("mmUrl")
    private String mmUrl;

    @SerializedName("osgUrl")
    private String osgUrl;

    @SerializedName("gcsUrl")
    private String gcsUrl;

    /**
     * Starts as an empty string rather than null, so reading it before any JSON value arrives
     * returns "" and not null.
     */
    @SerializedName("acraUrl")
    private String acraUrl = "";

    /**
     * The three backup-window settings, for SMS here, MMS below and RCS further down, all default
     * to 90.
     */
    @SerializedName("smsBackupDaysSince")
    private int smsBackupDaysSince = 90;

    @SerializedName("mmsBackupDaysSince")
    private int mmsBackupDaysSince = 90;

    /**
     * Size defaults are 256000 for MMS and RCS and 2560 for SMS and calls.
     */
    @SerializedName("averageMmsSize")
    private int averageMmsSize = 256000;

    @SerializedName("averageSmsSize")
    private int averageSmsSize = 2560;

    @SerializedName("averageCallSize")
    private int averageCallSize = 2560;

    /**
     * Stored as an int but returned by its getter as a long, so the default 6 reads back as 6L.
     * The setter still takes an int.
     */
    @SerializedName("numberOfContactSyncsAllowedInADay")
    private int numberOfContactSyncsAllowedInADay = 6;

    @SerializedName("numberOfHoursContactsDisplayNotification")
    private int numberOfHoursContactsDisplayNotification = 24;

    @SerializedName("contactsDeleteNotificationThreshold")
    private int contactsDeleteNotificationThreshold = 20;

    @SerializedName("estimatedMmDownloadRate")
    private int estimatedMmDownloadRate = 15203;

    /**
     * The JSON key carries a Minutes suffix that the field and its accessors drop. Both names
     * refer to the same value, 30 by default.
     */
    @SerializedName("maxUpgradeContactSyncRandomizeTimeMinutes")
    private int maxUpgradeContactSyncRandomizeTime = 30;

    @SerializedName("udUrl")
    private String udUrl = "";

    @SerializedName("pvaUrl")
    private String pvaUrl;

    /**
     * One of the few long fields here, with a default of 60000 whenever the JSON has no
     * messageDateDelta key.
     */
    @SerializedName("messageDateDelta")
    private long messageDateDelta = 60000;

    @SerializedName("maxFolderCreates")
    private int maxFolderCreates = 50;

    @SerializedName("maxFailedUploadPerBackup")
    private int maxFailedUploadPerBackup = 50;

    /**
     * No initializer. getPageSize fills this with a new PageSize on first read if the JSON left it
     * out.
     */
    @SerializedName("pageSize")
    private PageSize pageSize;

    /**
     * No initializer. getRcs fills this with a new Rcs on first read if the JSON left it out.
     */
    @SerializedName("rcs")
    private Rcs rcs;

    @SerializedName("localyticsApiKey")
    private String localyticsApiKey;

    @SerializedName("smartTVAppUrl")
    private String smartTVAppUrl;

    @SerializedName("defaultMusicArtworkUrl")
    private String defaultMusicArtworkUrl;

    @SerializedName("rcsBackupDaysSince")
    private int rcsBackupDaysSince = 90;

    /**
     * Declared long, while averageMmsSize has the same 256000 default but is an int, so the
     * accessors of the two differ in type.
     */
    @SerializedName("averageRcsSize")
    private long averageRcsSize = 256000;

    public String getAcraUrl() {
        return acraUrl;
    }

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
     * Widens the int field to long on return.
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
     * Lazy default: when pageSize is null, either because the JSON never set it or because
     * setPageSize(null) cleared it, a new PageSize is stored and then returned. Later calls return
     * that same instance, so changes made to it persist on this Connections object.
     */
    public PageSize getPageSize() {
        if (pageSize == null) {
            pageSize = new PageSize();
        }
        return pageSize;
    }

    public String getPvaUrl() {
        return pvaUrl;
    }

    /**
     * Same lazy pattern as getPageSize: a null rcs is replaced by a new stored Rcs, and later
     * calls share it.
     */
    public Rcs getRcs() {
        if (rcs == null) {
            rcs = new Rcs();
        }
        return rcs;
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

    public void setAcraUrl(String acraUrl) {
        this.acraUrl = acraUrl;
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

    public void setNumberOfHoursContactsDisplayNotification(int numberOfHoursContactsDisplayNotification) {
        this.numberOfHoursContactsDisplayNotification = numberOfHoursContactsDisplayNotification;
    }

    public void setOsgUrl(String osgUrl) {
        this.osgUrl = osgUrl;
    }

    public void setPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    public void setPvaUrl(String pvaUrl) {
        this.pvaUrl = pvaUrl;
    }

    public void setRcs(Rcs rcs) {
        this.rcs = rcs;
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

    @Override
    public String toString() {
        // Concatenates the fields directly rather than through the getters. pageSize and rcs
        // therefore print as null until their getters have created them, and once set they print
        // through their own toString.
        return "Connections{" +
                "mmUrl='" + mmUrl + '\''
                + ", osgUrl='" + osgUrl + '\'' + ", gcsUrl='" + gcsUrl + '\''
                + ", acraUrl='" + acraUrl + '\''
                + ", smsBackupDaysSince=" + smsBackupDaysSince + ", mmsBackupDaysSince="
                + mmsBackupDaysSince
                + ", averageMmsSize=" + averageMmsSize + ", averageSmsSize=" + averageSmsSize
                + ", averageCallSize=" + averageCallSize
                + ", numberOfContactSyncsAllowedInADay=" + numberOfContactSyncsAllowedInADay
                + ", numberOfHoursContactsDisplayNotification="
                + numberOfHoursContactsDisplayNotification
                + ", contactsDeleteNotificationThreshold=" + contactsDeleteNotificationThreshold
                + ", estimatedMmDownloadRate=" + estimatedMmDownloadRate
                + ", pageSize=" + pageSize
                + ", maxUpgradeContactSyncRandomizeTime=" + maxUpgradeContactSyncRandomizeTime
                + ", udUrl='" + udUrl + '\''
                + ", pvaUrl='" + pvaUrl + '\''
                + ", messageDateDelta=" + messageDateDelta
                + ", maxFolderCreates=" + maxFolderCreates
                + ", maxFailedUploadPerBackup=" + maxFailedUploadPerBackup
                + ", localyticsApiKey='" + localyticsApiKey + '\''
                + ", smartTVAppUrl='" + smartTVAppUrl + '\''
                + ", defaultMusicArtworkUrl='" + defaultMusicArtworkUrl + '\''
                + ", rcsBackupDaysSince=" + rcsBackupDaysSince
                + ", averageRcsSize=" + averageRcsSize
                + ", rcs=" + rcs
                + '}';
    }
    
    /**
     * Fluent variant of setOsgUrl: it changes this instance and returns it so calls can be
     * chained. For example, new Connections().withOsgUrl(u).getOsgUrl() returns u.
     */
    public Connections withOsgUrl(String osgUrl) {
        this.osgUrl = osgUrl;
        return this;
    }
}
