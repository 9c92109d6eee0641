/*
 * Static member-injection helpers that write dependencies straight into receiver fields: a
 * BootEventHandler into BootReceiver, and a logger, NabUtil and upgrade notification helper into
 * StorageUpgradeAlarmBroadcastReceiver. Because the fields are assigned directly, they must stay
 * visible to this class.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;

public final class BroadcastReceiverInjector {
  public static void injectBootHandler(BootReceiver instance, BootEventHandler bootHandler) {
    instance.bootHandler = bootHandler;
  }

  public static void injectLogger(StorageUpgradeAlarmBroadcastReceiver instance, Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectNabUtil(StorageUpgradeAlarmBroadcastReceiver instance, NabUtil nabUtil) {
    instance.nabUtil = nabUtil;
  }

  public static void injectStorageHelper(
      StorageUpgradeAlarmBroadcastReceiver instance, StorageUpgradeNotificationUtil upgradeHandler) {
    instance.upgradeHandler = upgradeHandler;
  }
}
