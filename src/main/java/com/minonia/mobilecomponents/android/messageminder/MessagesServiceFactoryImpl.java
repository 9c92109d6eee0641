/*
 * Adapts a ChangesRequest to the MessagesService factory contract. create hands the count summary
 * and restore bucket straight to the wrapped request's getMessagesService. createProvider wraps a
 * new adapter in an ApplicationInstanceProvider so the factory can be handed out through that
 * provider.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequest;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

public final class MessagesServiceFactoryImpl implements MessagesService.MessagesServiceFactory {
    private final ChangesRequest delegate;

    MessagesServiceFactoryImpl(ChangesRequest delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider createProvider(ChangesRequest delegate) {
        return ApplicationInstanceProvider.ofInstance(new MessagesServiceFactoryImpl(delegate));
    }

    @Override
    public final MessagesService create(CountSummary summary, RestoreBucket restoreBucket) {
        return delegate.getMessagesService(summary, restoreBucket);
    }
}
