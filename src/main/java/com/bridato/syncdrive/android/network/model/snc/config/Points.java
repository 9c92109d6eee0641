/*
 * Holds a table of point values, one per user action key, plus a totalAll entry, all read from a
 * JSON config object. Gson builds it through the implicit no-argument constructor, so each field
 * starts at the default on its declaration. A field is replaced only when the JSON carries its
 * key. Every value stays a string, so any caller doing arithmetic must parse it and handle text
 * that is not a number. The getters and setters read and write the fields with no checks, and
 * toString prints every field for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Points {
    /**
     * Each annotation names the same JSON key as its field. Renaming a Java field keeps the
     * mapping as long as the annotation string stays the same, while editing the string changes
     * which key is read.
     */
    @SerializedName("storageDowngrade")
    private String storageDowngrade = "0";
    @SerializedName("storageUpgrade")
    private String storageUpgrade = "75";
    @SerializedName("multiFileDownload")
    private String multiFileDownload = "25";
    @SerializedName("videoPlayback")
    private String videoPlayback = "10";
    @SerializedName("addPictureToAlbum")
    private String addPictureToAlbum = "5";
    @SerializedName("manualSyncCompleted")
    private String manualSyncCompleted = "10";
    @SerializedName("scheduledBackup")
    private String scheduledBackup = "5";
    @SerializedName("manualSyncInitiated")
    private String manualSyncInitiated = "5";
    @SerializedName("upgradeViaNotification")
    private String upgradeViaNotification = "0";
    @SerializedName("viewPicture")
    private String viewPicture = "10";
    @SerializedName("musicPlayback")
    private String musicPlayback = "10";
    @SerializedName("manualUploadMedia")
    private String manualUploadMedia = "10";
    @SerializedName("newAlbum")
    private String newAlbum = "10";
    @SerializedName("cloudAppInteractions")
    private String cloudAppInteractions = "10";
    @SerializedName("restore")
    private String restore = "50";
    @SerializedName("deleteContentFromCloud")
    private String deleteContentFromCloud = "5";
    /**
     * totalAll is read from its own key and defaults to "125" on its own. No code here computes it
     * from the other fields or checks it against them.
     */
    @SerializedName("totalAll")
    private String totalAll = "125";
    @SerializedName("homescreenLaunch")
    private String homescreenLaunch = "5";
    @SerializedName("settingsOffToOn")
    private String settingsOffToOn = "5";
    @SerializedName("settingsChanged")
    private String settingsChanged = "5";
    /**
     * This key, storageDowngrade and upgradeViaNotification are the three that default to "0". A
     * caller parsing any of them gets 0 unless the config supplies another value.
     */
    @SerializedName("cancelsDownload")
    private String cancelsDownload = "0";

    /**
     * Getters return the stored string as is: the declared default when the key was absent, or
     * whatever the server sent. A key sent as JSON null leaves the field null, so callers parsing
     * the value should allow for that.
     */
    public String getStorageDowngrade() {
        return storageDowngrade;
    }

    public String getStorageUpgrade() {
        return storageUpgrade;
    }

    public String getMultiFileDownload() {
        return multiFileDownload;
    }

    public String getVideoPlayback() {
        return videoPlayback;
    }

    public String getAddPictureToAlbum() {
        return addPictureToAlbum;
    }

    public String getManualSyncCompleted() {
        return manualSyncCompleted;
    }

    public String getScheduledBackup() {
        return scheduledBackup;
    }

    public String getManualSyncInitiated() {
        return manualSyncInitiated;
    }

    public String getUpgradeViaNotification() {
        return upgradeViaNotification;
    }

    public String getViewPicture() {
        return viewPicture;
    }

    public String getMusicPlayback() {
        return musicPlayback;
    }

    public String getManualUploadMedia() {
        return manualUploadMedia;
    }

    public String getNewAlbum() {
        return newAlbum;
    }

    public String getCloudAppInteractions() {
        return cloudAppInteractions;
    }

    public String getRestore() {
        return restore;
    }

    public String getTotalAll() {
        return totalAll;
    }

    public String getHomescreenLaunch() {
        return homescreenLaunch;
    }

    public String getSettingsOffToOn() {
        return settingsOffToOn;
    }

    public String getSettingsChanged() {
        return settingsChanged;
    }

    public String getDeleteContentFromCloud() {
        return deleteContentFromCloud;
    }

    public String getCancelsDownload() {
        return cancelsDownload;
    }

    /**
     * Setters store the argument without validation. A null or non-numeric string is kept, and any
     * parse error shows up only in the caller that later reads it.
     */
    public void setStorageDowngrade(String storageDowngrade) {
        this.storageDowngrade = storageDowngrade;
    }

    public void setStorageUpgrade(String storageUpgrade) {
        this.storageUpgrade = storageUpgrade;
    }

    public void setMultiFileDownload(String multiFileDownload) {
        this.multiFileDownload = multiFileDownload;
    }

    public void setVideoPlayback(String videoPlayback) {
        this.videoPlayback = videoPlayback;
    }

    public void setAddPictureToAlbum(String addPictureToAlbum) {
        this.addPictureToAlbum = addPictureToAlbum;
    }

    public void setManualSyncCompleted(String manualSyncCompleted) {
        this.manualSyncCompleted = manualSyncCompleted;
    }

    public void setScheduledBackup(String scheduledBackup) {
        this.scheduledBackup = scheduledBackup;
    }

    public void setManualSyncInitiated(String manualSyncInitiated) {
        this.manualSyncInitiated = manualSyncInitiated;
    }

    public void setUpgradeViaNotification(String upgradeViaNotification) {
        this.upgradeViaNotification = upgradeViaNotification;
    }

    public void setViewPicture(String viewPicture) {
        this.viewPicture = viewPicture;
    }

    public void setMusicPlayback(String musicPlayback) {
        this.musicPlayback = musicPlayback;
    }

    public void setManualUploadMedia(String manualUploadMedia) {
        this.manualUploadMedia = manualUploadMedia;
    }

    public void setNewAlbum(String newAlbum) {
        this.newAlbum = newAlbum;
    }

    public void setCloudAppInteractions(String cloudAppInteractions) {
        this.cloudAppInteractions = cloudAppInteractions;
    }

    public void setRestore(String restore) {
        this.restore = restore;
    }

    public void setTotalAll(String totalAll) {
        this.totalAll = totalAll;
    }

    public void setHomescreenLaunch(String homescreenLaunch) {
        this.homescreenLaunch = homescreenLaunch;
    }

    public void setSettingsOffToOn(String settingsOffToOn) {
        this.settingsOffToOn = settingsOffToOn;
    }

    public void setSettingsChanged(String settingsChanged) {
        this.settingsChanged = settingsChanged;
    }

    public void setDeleteContentFromCloud(String deleteContentFromCloud) {
        this.deleteContentFromCloud = deleteContentFromCloud;
    }

    public void setCancelsDownload(String cancelsDownload) {
        this.cancelsDownload = cancelsDownload;
    }

    /**
     * The output opens with the label FeedbackPoints rather than the class name and lists the
     * fields in declaration order, separated by commas. A field added to the class appears here
     * only if a matching append line is added.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FeedbackPoints [");
        sb.append("storageDowngrade = ").append(storageDowngrade).append(", ");
        sb.append("storageUpgrade = ").append(storageUpgrade).append(", ");
        sb.append("multiFileDownload = ").append(multiFileDownload).append(", ");
        sb.append("videoPlayback = ").append(videoPlayback).append(", ");
        sb.append("addPictureToAlbum = ").append(addPictureToAlbum).append(", ");
        sb.append("manualSyncCompleted = ").append(manualSyncCompleted).append(", ");
        sb.append("scheduledBackup = ").append(scheduledBackup).append(", ");
        sb.append("manualSyncInitiated = ").append(manualSyncInitiated).append(", ");
        sb.append("upgradeViaNotification = ").append(upgradeViaNotification).append(", ");
        sb.append("viewPicture = ").append(viewPicture).append(", ");
        sb.append("musicPlayback = ").append(musicPlayback).append(", ");
        sb.append("manualUploadMedia = ").append(manualUploadMedia).append(", ");
        sb.append("newAlbum = ").append(newAlbum).append(", ");
        sb.append("cloudAppInteractions = ").append(cloudAppInteractions).append(", ");
        sb.append("restore = ").append(restore).append(", ");
        sb.append("deleteContentFromCloud = ").append(deleteContentFromCloud).append(", ");
        sb.append("totalAll = ").append(totalAll).append(", ");
        sb.append("homescreenLaunch = ").append(homescreenLaunch).append(", ");
        sb.append("settingsOffToOn = ").append(settingsOffToOn).append(", ");
        sb.append("settingsChanged = ").append(settingsChanged).append(", ");
        sb.append("cancelsDownload = ").append(cancelsDownload);
        sb.append("]");
        return sb.toString();
    }

}
