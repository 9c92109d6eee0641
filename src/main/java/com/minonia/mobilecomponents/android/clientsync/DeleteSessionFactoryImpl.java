/*
 * Adapts DeleteSessionProvider to the ClientSyncRepositoryFactory interface, so each create call
 * yields a new ClientSyncRepository for the given tag.
 */
package com.minonia.mobilecomponents.android.clientsync;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class DeleteSessionFactoryImpl implements ClientSyncRepository.ClientSyncRepositoryFactory {
    private final DeleteSessionProvider provider;

    DeleteSessionFactoryImpl(DeleteSessionProvider provider) {
        this.provider = provider;
    }

    @Override // com.minonia.mobilecomponents.android.clientsync.ClientSyncRepository.ClientSyncRepositoryFactory
    public final ClientSyncRepository create(String tag) {
        return this.provider.createSession(tag);
    }

    public static ApplicationInstanceProvider provideFactory(DeleteSessionProvider provider) {
        // The factory is built once here around the given provider and handed out wrapped.
        return ApplicationInstanceProvider.ofInstance(new DeleteSessionFactoryImpl(provider));
    }
}
