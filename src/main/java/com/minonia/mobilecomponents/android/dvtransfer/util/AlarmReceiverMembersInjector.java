/*
 * Fills the logger and queueProvider fields of a ServiceUnavailableHandler.AlarmReceiver from two
 * Dagger providers. injectMembers reads each provider once per call and passes the values to the
 * static setters, logger first and then transport. The static setters can also be called on their
 * own with values obtained elsewhere.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

public final class AlarmReceiverMembersInjector implements dagger.MembersInjector<com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver> {
    private final dagger.internal.Provider<com.minonia.android.util.Logger2> loggerProvider;
    /**
     * Supplies the value stored in the receiver's queueProvider field, not in a field named
     * transport.
     */
    private final dagger.internal.Provider<UploadTaskProvider> transportProvider;

    public AlarmReceiverMembersInjector(dagger.internal.Provider<com.minonia.android.util.Logger2> loggerProvider, dagger.internal.Provider<UploadTaskProvider> transportProvider) {
        this.loggerProvider = loggerProvider;
        this.transportProvider = transportProvider;
    }

    public static dagger.MembersInjector<com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver> create(dagger.internal.Provider<com.minonia.android.util.Logger2> loggerProvider, dagger.internal.Provider<UploadTaskProvider> transportProvider) {
        return new AlarmReceiverMembersInjector(loggerProvider, transportProvider);
    }

    @Override
    public void injectMembers(com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver instance) {
        // Each call reads both providers again, so injecting the same instance twice overwrites
        // both fields with new get() results.
        injectLogger(instance, loggerProvider.get());
        injectTransport(instance, transportProvider.get());
    }

  public static void injectLogger(
      com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver instance,
      com.minonia.android.util.Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectTransport(
      com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler.AlarmReceiver instance,
      UploadTaskProvider queue) {
    // The field written is queueProvider, although the method and parameter are named transport
    // and queue.
    instance.queueProvider = queue;
  }
}
