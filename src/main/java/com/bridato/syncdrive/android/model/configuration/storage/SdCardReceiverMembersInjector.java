/*
 * Dagger members injector that fills the logger and sdCardStateReceiver fields of
 * SdCardBroadcastReceiver from two providers. create wraps the providers in a new injector.
 * injectMembers takes a fresh value from each provider on every call and passes it to the static
 * inject methods, which can also be called alone to set a single field.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import com.minonia.android.util.Logger2;

@SuppressWarnings("checkstyle:javadocmethod")
public final class SdCardReceiverMembersInjector implements dagger.MembersInjector<SdCardBroadcastReceiver>
{
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<SdCardStateReceiver> sdCardStateReceiverProvider;

    public SdCardReceiverMembersInjector(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<SdCardStateReceiver> sdCardStateReceiverProvider) {
        this.loggerProvider = loggerProvider;
        this.sdCardStateReceiverProvider = sdCardStateReceiverProvider;
    }

    public static dagger.MembersInjector<SdCardBroadcastReceiver> create(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<SdCardStateReceiver> sdCardStateReceiverProvider) {
        return new SdCardReceiverMembersInjector(loggerProvider, sdCardStateReceiverProvider);
    }

    @Override
    public void injectMembers(SdCardBroadcastReceiver instance) {
        // The two assignments are independent, so injecting the logger first has no effect on the
        // receiver field.
        injectLogger(instance, loggerProvider.get());
        injectSdCardStateReceiver(instance, sdCardStateReceiverProvider.get());
    }

    public static void injectLogger(SdCardBroadcastReceiver instance, Logger2 logger2) {
        // Writes the field directly, so logger and sdCardStateReceiver must stay non-private in
        // SdCardBroadcastReceiver within this package.
        instance.logger = logger2;
    }

    public static void injectSdCardStateReceiver(SdCardBroadcastReceiver instance, SdCardStateReceiver sdCardStateReceiver) {
        instance.sdCardStateReceiver = sdCardStateReceiver;
    }
}
