/*
 * Gson-mapped table of point values, one String per named action or event, each keeping its field
 * initializer when the JSON omits that key. Every value is text rather than a number, so callers
 * must parse it themselves. The getters return whatever was stored, including null if a setter or
 * the JSON supplied one. Each getter and setter only reads or writes its own field, and nothing
 * here checks that a value is numeric or non-negative.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Points {

  /**
   * Defaults to "0", as do cancelsDownload and upgradeViaNotification; every other default is
   * between "5" and "125".
   */
  @SerializedName("storageDowngrade")
  private String storageDowngrade = "0";

  /**
   * At "75", this is the highest single-action default below totalAll.
   */
  @SerializedName("storageUpgrade")
  private String storageUpgrade = "75";

  @SerializedName("multiFileDownload")
  private String multiFileDownload = "25";

  /**
   * videoPlayback, viewPicture and musicPlayback all default to the same "10".
   */
  @SerializedName("videoPlayback")
  private String videoPlayback = "10";

  @SerializedName("addPictureToAlbum")
  private String addPictureToAlbum = "5";

  /**
   * Completing a manual sync defaults to "10", twice the "5" given for manualSyncInitiated.
   */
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

  /**
   * At "50", restore is the second-highest single-action default after storageUpgrade.
   */
  @SerializedName("restore")
  private String restore = "50";

  @SerializedName("deleteContentFromCloud")
  private String deleteContentFromCloud = "5";

  /**
   * Defaults to "125". No code here adds the other values together, so this figure is set on its
   * own and does not follow them when they change.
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
   * Defaults to "0", which is a non-null string, so a null check alone cannot tell it apart from a
   * positive value.
   */
  @SerializedName("cancelsDownload")
  private String cancelsDownload = "0";

  /**
   * Returns the raw String. Integer.parseInt on it throws NumberFormatException for a non-numeric
   * value and for null.
   */
  public String getAddPictureToAlbum() {
    return addPictureToAlbum;
  }

  public String getCancelsDownload() {
    return cancelsDownload;
  }

  public String getCloudAppInteractions() {
    return cloudAppInteractions;
  }

  public String getDeleteContentFromCloud() {
    return deleteContentFromCloud;
  }

  public String getHomescreenLaunch() {
    return homescreenLaunch;
  }

  public String getManualSyncCompleted() {
    return manualSyncCompleted;
  }

  public String getManualSyncInitiated() {
    return manualSyncInitiated;
  }

  public String getManualUploadMedia() {
    return manualUploadMedia;
  }

  public String getMultiFileDownload() {
    return multiFileDownload;
  }

  public String getMusicPlayback() {
    return musicPlayback;
  }

  public String getNewAlbum() {
    return newAlbum;
  }

  public String getRestore() {
    return restore;
  }

  public String getScheduledBackup() {
    return scheduledBackup;
  }

  public String getSettingsChanged() {
    return settingsChanged;
  }

  public String getSettingsOffToOn() {
    return settingsOffToOn;
  }

  public String getStorageDowngrade() {
    return storageDowngrade;
  }

  public String getStorageUpgrade() {
    return storageUpgrade;
  }

  /**
   * Returns the stored total as it is; nothing here recomputes it from the per-action values.
   */
  public String getTotalAll() {
    return totalAll;
  }

  public String getUpgradeViaNotification() {
    return upgradeViaNotification;
  }

  public String getVideoPlayback() {
    return videoPlayback;
  }

  public String getViewPicture() {
    return viewPicture;
  }

  /**
   * Accepts any String, null included, with no parsing or range check. The stored text is exactly
   * what the getter and toString report afterwards.
   */
  public void setAddPictureToAlbum(String addPictureToAlbum) {
    this.addPictureToAlbum = addPictureToAlbum;
  }

  public void setCancelsDownload(String cancelsDownload) {
    this.cancelsDownload = cancelsDownload;
  }

  public void setCloudAppInteractions(String cloudAppInteractions) {
    this.cloudAppInteractions = cloudAppInteractions;
  }

  public void setDeleteContentFromCloud(String deleteContentFromCloud) {
    this.deleteContentFromCloud = deleteContentFromCloud;
  }

  public void setHomescreenLaunch(String homescreenLaunch) {
    this.homescreenLaunch = homescreenLaunch;
  }

  public void setManualSyncCompleted(String manualSyncCompleted) {
    this.manualSyncCompleted = manualSyncCompleted;
  }

  public void setManualSyncInitiated(String manualSyncInitiated) {
    this.manualSyncInitiated = manualSyncInitiated;
  }

  public void setManualUploadMedia(String manualUploadMedia) {
    this.manualUploadMedia = manualUploadMedia;
  }

  public void setMultiFileDownload(String multiFileDownload) {
    this.multiFileDownload = multiFileDownload;
  }

  public void setMusicPlayback(String musicPlayback) {
    this.musicPlayback = musicPlayback;
  }

  public void setNewAlbum(String newAlbum) {
    this.newAlbum = newAlbum;
  }

  public void setRestore(String restore) {
    this.restore = restore;
  }

  public void setScheduledBackup(String scheduledBackup) {
    this.scheduledBackup = scheduledBackup;
  }

  public void setSettingsChanged(String settingsChanged) {
    this.settingsChanged = settingsChanged;
  }

  public void setSettingsOffToOn(String settingsOffToOn) {
    this.settingsOffToOn = settingsOffToOn;
  }

  public void setStorageDowngrade(String storageDowngrade) {
    this.storageDowngrade = storageDowngrade;
  }

  public void setStorageUpgrade(String storageUpgrade) {
    this.storageUpgrade = storageUpgrade;
  }

  public void setTotalAll(String totalAll) {
    this.totalAll = totalAll;
  }

  public void setUpgradeViaNotification(String upgradeViaNotification) {
    this.upgradeViaNotification = upgradeViaNotification;
  }

  public void setVideoPlayback(String videoPlayback) {
    this.videoPlayback = videoPlayback;
  }

  public void setViewPicture(String viewPicture) {
    this.viewPicture = viewPicture;
  }

  /**
   * The output starts with "FeedbackPoints" rather than the class name, so log searches must use
   * that label. Fields appear in declaration order, while the accessors are in alphabetical order.
   */
  @Override
  public String toString() {
    return "FeedbackPoints [storageDowngrade = "
        + storageDowngrade
        + ", storageUpgrade = "
        + storageUpgrade
        + ", multiFileDownload = "
        + multiFileDownload
        + ", videoPlayback = "
        + videoPlayback
        + ", addPictureToAlbum = "
        + addPictureToAlbum
        + ", manualSyncCompleted = "
        + manualSyncCompleted
        + ", scheduledBackup = "
        + scheduledBackup
        + ", manualSyncInitiated = "
        + manualSyncInitiated
        + ", upgradeViaNotification = "
        + upgradeViaNotification
        + ", viewPicture = "
        + viewPicture
        + ", musicPlayback = "
        + musicPlayback
        + ", manualUploadMedia = "
        + manualUploadMedia
        + ", newAlbum = "
        + newAlbum
        + ", cloudAppInteractions = "
        + cloudAppInteractions
        + ", restore = "
        + restore
        + ", deleteContentFromCloud = "
        + deleteContentFromCloud
        + ", totalAll = "
        + totalAll
        + ", homescreenLaunch = "
        + homescreenLaunch
        + ", settingsOffToOn = "
        + settingsOffToOn
        + ", settingsChanged = "
        + settingsChanged
        + ", cancelsDownload = "
        + cancelsDownload
        + "]";
  }
}
