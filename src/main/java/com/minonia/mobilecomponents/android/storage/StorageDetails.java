/*
 * Plain holder for the storage locations and states worked out by the storage package; getters are
 * public but setters are package-private, so only classes in this package fill it.
 */
package com.minonia.mobilecomponents.android.storage;

import java.io.File;

public final class StorageDetails {

  /**
   * True only when HandsetStorageOther found a separate removable card, in which case the phone
   * storage fields describe the primary external storage.
   */
  private boolean supportsPhoneStorage;
  private File phoneStorageDirectory;
  private String phoneStorageState;
  /**
   * No setter clears this once set, and it has no getter; it appears only in toString.
   */
  private boolean supportsExternalStorage;
  /**
   * HandsetStorageOther writes either the system's external storage state or mounted for a
   * detected card.
   */
  private String externalStorageState;
  private File externalStorageDirectory;
  private File applicationStorageDirectory;
  /**
   * Set to 0 by HandsetStorageOther and read only by toString.
   */
  private int handsetType = 0;

  public final File getApplicationStorageDirectory() {
    return this.applicationStorageDirectory;
  }

  public final File getExternalStorageDirectory() {
    return this.externalStorageDirectory;
  }

  public final String getExternalStorageState() {
    return this.externalStorageState;
  }

  public final File getPhoneStorageDirectory() {
    return this.phoneStorageDirectory;
  }

  public final String getPhoneStorageState() {
    return this.phoneStorageState;
  }

  public final boolean isSupportsPhoneStorage() {
    return this.supportsPhoneStorage;
  }

  final void setApplicationStorageDirectory(File applicationStorageFile) {
    this.applicationStorageDirectory = applicationStorageFile;
  }

  final void setExternalStorageDirectory(File externalStorageFile) {
    this.externalStorageDirectory = externalStorageFile;
  }

  final void setExternalStorageState(String externalStorageState) {
    this.externalStorageState = externalStorageState;
  }

  final void setHandsetType(int handsetType) {
    this.handsetType = handsetType;
  }

  final void setPhoneStorageDirectory(File phoneStorageFile) {
    this.phoneStorageDirectory = phoneStorageFile;
  }

  final void setPhoneStorageState(String phoneStorageState) {
    this.phoneStorageState = phoneStorageState;
  }

  /**
   * Takes no argument and can only switch the flag on.
   */
  final void setSupportsExternalStorage() {
    this.supportsExternalStorage = true;
  }

  final void setSupportsPhoneStorage(boolean supportsPhoneStorage) {
    this.supportsPhoneStorage = supportsPhoneStorage;
  }

  @Override
  public final String toString() {
    // Lists every field, including the two without getters, for logging.
    return String.format("mApplicationStorageDirectory=%s, mExternalStorageDirectory=%s, mExternalStorageState=%s, mPhoneStorageDirectory=%s, mPhoneStorageState=%s, mSupportsExternalStorage=%s, mSupportsPhoneStorage=%s, mHandsetType=%s", new Object[] { this.applicationStorageDirectory, this.externalStorageDirectory, this.externalStorageState, this.phoneStorageDirectory, this.phoneStorageState, Boolean.valueOf(this.supportsExternalStorage), Boolean.valueOf(this.supportsPhoneStorage), Integer.valueOf(this.handsetType) });
  }
}
