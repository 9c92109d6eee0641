/*
 * Dagger-style Factory that creates a new RepoRecoveryHandler on each get(). Each one gets a new
 * FileRecoveryHandler from FileRecoveryHandlerFactory, so every repo handler has its own per-file
 * handler and executor. The untyped results of the other providers are cast to their expected
 * types.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.ServiceFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepoRecoveryHandlerFactory implements Factory {
    private final ApplicationInstanceProvider runnableFactoryProvider;
    private final Provider<Logger2> loggerProvider;
    private final ServiceFactory daoProvider;
    private final FileRecoveryHandlerFactory fileRecoveryHandlerProvider;

    /**
     * Raw Provider is stored in a typed field without a check, so a wrong logger type only
     * surfaces when get() runs.
     */
    public RepoRecoveryHandlerFactory(ApplicationInstanceProvider runnableFactoryProvider,
                                      Provider loggerProvider, ServiceFactory daoProvider,
                                      FileRecoveryHandlerFactory fileRecoveryHandlerProvider) {
        this.runnableFactoryProvider = runnableFactoryProvider;
        this.loggerProvider = loggerProvider;
        this.daoProvider = daoProvider;
        this.fileRecoveryHandlerProvider = fileRecoveryHandlerProvider;
    }

    /**
     * The casts throw ClassCastException if a provider returns another type; in that case no
     * handler is built.
     */
    @Override
    public Object get() {
        RecoveryRunnable.Factory runnableFactory = (RecoveryRunnable.Factory) runnableFactoryProvider.get();
        Logger2 logger = loggerProvider.get();
        RecoveryDatabaseHelper dao = (RecoveryDatabaseHelper) daoProvider.get();
        FileRecoveryHandler fileRecoveryHandler = (FileRecoveryHandler) fileRecoveryHandlerProvider.get();
        return new RepoRecoveryHandler(runnableFactory, logger, dao, fileRecoveryHandler);
    }
}
