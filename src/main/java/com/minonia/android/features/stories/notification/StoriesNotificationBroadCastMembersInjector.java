/*
 * Dagger members injector that fills the receiver's package-visible logger and handler fields from
 * two providers. injectMembers fetches a value from each provider on every call and writes the
 * logger first, then the handler. The static inject methods let a generated component set one
 * field directly.
 */
package com.minonia.android.features.stories.notification;

import com.minonia.android.util.Logger2;

public final class StoriesNotificationBroadCastMembersInjector implements dagger.MembersInjector<StoriesNotificationBroadCast> {
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<StoriesNotificationHandler> handlerProvider;

    public StoriesNotificationBroadCastMembersInjector(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<StoriesNotificationHandler> handlerProvider) {
        this.loggerProvider = loggerProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Only wraps the two providers; no value is fetched until injectMembers runs.
     */
    public static dagger.MembersInjector<StoriesNotificationBroadCast> create(dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<StoriesNotificationHandler> handlerProvider) {
        return new StoriesNotificationBroadCastMembersInjector(loggerProvider, handlerProvider);
    }

    @Override
    public void injectMembers(StoriesNotificationBroadCast instance) {
        // The providers are asked again on each call, so whether receivers share instances is up
        // to the providers.
        injectLogger(instance, loggerProvider.get());
        injectHandler(instance, handlerProvider.get());
    }

    public static void injectLogger(StoriesNotificationBroadCast storiesNotificationBroadCast, Logger2 logger2) {
        storiesNotificationBroadCast.logger = logger2;
    }

    public static void injectHandler(StoriesNotificationBroadCast storiesNotificationBroadCast,
            StoriesNotificationHandler storiesNotificationHandler) {
        storiesNotificationBroadCast.handler = storiesNotificationHandler;
    }
}
