/*
 * Dagger factory that builds a new MessageMinder on every get() call. It pulls a messages-service
 * factory, a logger and a MessageMinder API from its three providers. Two of the providers are
 * untyped, so get casts their results, and a wrongly bound provider fails there with
 * ClassCastException.
 */
package com.minonia.dependencyimpl.messageminder;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;

import dagger.internal.Factory;

public final class MessageMinderServiceFactory implements Factory {
    private final javax.inject.Provider<Logger2> utilProvider;
    private final dagger.internal.Provider messagesServiceProvider;
    private final dagger.internal.Provider mmApiProvider;

    /**
     * Argument order is messages-service provider, API provider, then logger provider, which is
     * not the order the fields are declared in.
     */
    public MessageMinderServiceFactory(dagger.internal.Provider messagesServiceProvider, dagger.internal.Provider mmApiProvider, javax.inject.Provider utilProvider) {
        this.messagesServiceProvider = messagesServiceProvider;
        this.utilProvider = utilProvider;
        this.mmApiProvider = mmApiProvider;
    }

    @Override
    public final Object get() {
        MessagesService.MessagesServiceFactory messagesServiceFactory = (MessagesService.MessagesServiceFactory) messagesServiceProvider.get();
        Logger2 util = utilProvider.get();
        MessageMinderApi mmApi = (MessageMinderApi) mmApiProvider.get();
        return new MessageMinder(messagesServiceFactory, util, mmApi);
    }
}
