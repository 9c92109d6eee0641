/*
 * Builds the BackupSyncAdapter that BackupService exposes to the system. Each get call resolves
 * context, logger, message wrapper and session factory from its providers and constructs a new
 * adapter; BackupService calls it once in onCreate and casts the Object result.
 */
package com.minonia.mobilecomponents.android.backup;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;

public final class BackupSyncAdapterFactory implements dagger.internal.Factory
{
    private final dagger.internal.Provider contextProvider;
    private final dagger.internal.Provider loggerProvider;
    private final dagger.internal.Provider looperWrapperProvider;
    /**
     * Read by get and cast to BackupSessionRunner.Factory, the type that
     * BackupSessionFactoryAdapter.provideSessionFactory wraps.
     */
    private final ApplicationInstanceProvider sessionFactoryProvider;

    public BackupSyncAdapterFactory(final dagger.internal.Provider contextProvider, final dagger.internal.Provider loggerProvider,
                                    final dagger.internal.Provider looperWrapperProvider, final ApplicationInstanceProvider sessionFactoryProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.looperWrapperProvider = looperWrapperProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
    }

    @Override
    public final Object get() {
        final Context contextWrapper = (Context) contextProvider.get();
        final Logger2 logger = (Logger2) loggerProvider.get();
        final MessageWrapper messageWrapper = (MessageWrapper) looperWrapperProvider.get();
        final BackupSessionRunner.Factory factory = (BackupSessionRunner.Factory) sessionFactoryProvider.get();
        return new BackupSyncAdapter(contextWrapper, logger, messageWrapper, factory);
    }
}
