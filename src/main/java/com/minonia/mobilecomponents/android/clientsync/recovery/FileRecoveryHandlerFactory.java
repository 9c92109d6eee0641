/*
 * Dagger-style Factory that creates a new FileRecoveryHandler on each get() from four providers.
 * The results of the dao and runnable-factory providers are cast to RecoveryDatabaseHelper and
 * RecoveryRunnable.Factory. Each handler built this way has its own executor and retry state.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.ServiceFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRecoveryHandlerFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final ServiceFactory daoProvider;
    private final ApplicationInstanceProvider runnableFactoryProvider;
    private final Provider<ClientSyncConfigurable> configProvider;

    /**
     * The two raw Provider parameters are assigned to typed fields without a check, so a wrong
     * element type only shows when get() uses the result.
     */
    public FileRecoveryHandlerFactory(Provider loggerProvider, ServiceFactory daoProvider,
                                      ApplicationInstanceProvider runnableFactoryProvider,
                                      Provider configProvider) {
        this.loggerProvider = loggerProvider;
        this.daoProvider = daoProvider;
        this.runnableFactoryProvider = runnableFactoryProvider;
        this.configProvider = configProvider;
    }

    /**
     * A provider that returns some other type makes the casts below throw ClassCastException, and
     * no handler is created.
     */
    @Override
    public Object get() {
        Logger2 logger = loggerProvider.get();
        RecoveryDatabaseHelper dao = (RecoveryDatabaseHelper) daoProvider.get();
        RecoveryRunnable.Factory runnableFactory = (RecoveryRunnable.Factory) runnableFactoryProvider.get();
        ClientSyncConfigurable config = configProvider.get();
        return new FileRecoveryHandler(logger, dao, runnableFactory, config);
    }
}
