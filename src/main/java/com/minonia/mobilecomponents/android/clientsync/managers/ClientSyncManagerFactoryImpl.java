/*
 * Adapts ClientSyncManagerCreator to the ClientSyncManagerFactory API by forwarding createWithType
 * straight to the creator, so the inherited create becomes creator.create(NORMAL, "").
 */
package com.minonia.mobilecomponents.android.clientsync.managers;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;

/**
 * Creates instances of {@link ClientSyncManager}.
 */
public final class ClientSyncManagerFactoryImpl extends ClientSyncManagerFactory {
    private final ClientSyncManagerCreator creator;

    ClientSyncManagerFactoryImpl(ClientSyncManagerCreator creator) {
        this.creator = creator;
    }

    /**
     * Wraps a new factory around the creator in an ApplicationInstanceProvider, since the
     * constructor is package-private.
     */
    public static ApplicationInstanceProvider asProvider(
            ClientSyncManagerCreator creator) {
        return ApplicationInstanceProvider.ofInstance(new ClientSyncManagerFactoryImpl(creator));
    }

    @Override
    public final ClientSyncManager createWithType(RequestSyncType type, String reason) {
        return creator.create(type, reason);
    }
}
