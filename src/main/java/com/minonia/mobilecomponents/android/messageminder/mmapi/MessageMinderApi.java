/*
 * Declares the contract through which the message code reads account state, paging and size
 * limits, the Wi-Fi-only setting and storage usage. It extends NetworkConfig, so one
 * implementation also supplies the network configuration.
 */
package com.minonia.mobilecomponents.android.messageminder.mmapi;

import android.content.Context;

import com.minonia.android.network.interfaces.NetworkConfig;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;

public interface MessageMinderApi extends NetworkConfig {

  String getFilesDirPath();

  /**
   * Declared to throw MessageException, so every caller must catch or pass it on.
   */
  void refreshUsage() throws MessageException;

  int getMessageListPageSize();

  boolean hasUsage();

  boolean isRegistered();

  boolean isLoggedIn();

  boolean isWifiOnly();

  /**
   * Writable counterpart of isWifiOnly; this interface declares no link to isWifiOnlyPreference.
   */
  void setWifiOnly(boolean wifiOnly);

  String getFeatureCode();

  int getMaxAgeDays();

  int getMessagesDbPageSize();

  String getOsgUrl();

  String getUserPath();

  String getShortLivedToken();

  String getUserUid();

  long getMaxChunkSizeBytes();

  /**
   * Reports whether the remaining storage allowance covers the given number of bytes.
   */
  boolean hasSpaceFor(long bytes);

  long getUsedBytes();

  int getPageSize();

  long getMessageDateDelta();

  /**
   * Writable counterpart of getUsedBytes.
   */
  void setUsedBytes(long bytes);

  int getMmsBackupDaysSince();

  String getDeviceMdn();

  boolean isWifiOnlyPreference();

  boolean hasPendingWork();

  boolean checkPermission(Context context, String permission);

  boolean isSupported(String category);

  void setLoggingEnabled(boolean enabled);
}
