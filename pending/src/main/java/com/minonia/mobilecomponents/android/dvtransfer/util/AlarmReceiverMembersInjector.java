package com.minonia.mobilecomponents.android.dvtransfer.util;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

/**
 * Assigns the receiver's fields directly, so those fields must stay non-private and must be set
 * before the receiver uses them.
 */
public final class AlarmReceiverMembersInjector implements dagger.MembersInjector<com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver> {
  public static void injectLogger(
      com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver instance,
      com.minonia.android.util.Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectTransport(
      com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver instance,
      UploadTaskProvider queue) {
    instance.queueProvider = queue;
  }
}
