/*
 * Adapts RecoveryRunnableFactory to the RecoveryRunnable.Factory interface by forwarding create
 * unchanged.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;

public final class RecoveryRunnableFactoryProvider implements RecoveryRunnable.Factory {
    private final RecoveryRunnableFactory factory;

    RecoveryRunnableFactoryProvider(RecoveryRunnableFactory factory) {
        this.factory = factory;
    }

    /**
     * Wraps one adapter instance for injection; the handler factories cast the provider's result
     * back to RecoveryRunnable.Factory.
     */
    public static ApplicationInstanceProvider createProvider(RecoveryRunnableFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new RecoveryRunnableFactoryProvider(factory));
    }

    @Override
    public RecoveryRunnable create(Files files, FileNodeCallback callback, UserRequest request) {
        return factory.create(files, callback, request);
    }
}
