package com.minonia.mobilecomponents.android.backup;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;

/**
 * Builds a new adapter on each get() from the current values of its providers.
 */
public final class BackupSyncAdapterFactory implements dagger.internal.d
{
    private final dagger.internal.f contextProvider;
    private final dagger.internal.f loggerProvider;
    private final dagger.internal.f looperWrapperProvider;
    private final ApplicationInstanceProvider sessionFactoryProvider;

    public BackupSyncAdapterFactory(final dagger.internal.f contextProvider, final dagger.internal.f loggerProvider,
                                    final dagger.internal.f looperWrapperProvider, final ApplicationInstanceProvider sessionFactoryProvider) {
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
        // The session factory comes from a provider of a fixed instance, so every adapter shares
        // it.
        final BackupSessionRunner.Factory factory = (BackupSessionRunner.Factory) sessionFactoryProvider.get();
        return new BackupSyncAdapter(contextWrapper, logger, messageWrapper, factory);
    }
}
