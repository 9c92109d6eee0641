package com.minonia.mobilecomponents.android.backup;

import android.content.Context;
import android.os.Looper;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.backup.BackupController;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.ProcessWrapper;

/**
 * Makes each runner from fresh provider values, plus the looper and flags given by the caller.
 */
public final class BackupSessionFactoryComponent
{
    private final dagger.internal.f contextProvider;
    private final dagger.internal.f loggerProvider;
    private final dagger.internal.f backupManagerProvider;
    private final dagger.internal.f looperWrapperProvider;
    private final dagger.internal.f messengerWrapperProvider;
    private final ApplicationInstanceProvider settingsProvider;
    private final dagger.internal.f wrapperProvider;
    private final dagger.internal.f syncSettingsProvider;
    private final dagger.internal.b factoryProvider;
    private final dagger.internal.f analyticsProvider;

    public BackupSessionFactoryComponent(final dagger.internal.f contextProvider,
                                         final dagger.internal.f loggerProvider,
                                         final dagger.internal.f backupManagerProvider,
                                         final dagger.internal.f looperWrapperProvider,
                                         final dagger.internal.f messengerWrapperProvider,
                                         final ApplicationInstanceProvider settingsProvider,
                                         final dagger.internal.f wrapperProvider,
                                         final dagger.internal.f syncSettingsProvider,
                                         final dagger.internal.b factoryProvider,
                                         final dagger.internal.f analyticsProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.backupManagerProvider = backupManagerProvider;
        this.looperWrapperProvider = looperWrapperProvider;
        this.messengerWrapperProvider = messengerWrapperProvider;
        this.settingsProvider = settingsProvider;
        this.wrapperProvider = wrapperProvider;
        this.syncSettingsProvider = syncSettingsProvider;
        this.factoryProvider = factoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * @param looper the Looper for thread specific events
     * @param flags  possible BackupFlags
     * @return a new BackupSessionRunner
     */
    public final BackupSessionRunner createSession(final Looper looper, final int flags)
    {
        final Context context = (Context) contextProvider.get();
        final Logger2 logger = (Logger2) loggerProvider.get();
        final BackupController backupController = (BackupController) backupManagerProvider.get();
        final MessageWrapper messageWrapper = (MessageWrapper) looperWrapperProvider.get();
        final LooperWrapper looperWrapper = (LooperWrapper) messengerWrapperProvider.get();
        final MediaBackupMessenger.Factory factory = (MediaBackupMessenger.Factory) settingsProvider.get();
        final ProcessWrapper processWrapper = (ProcessWrapper) wrapperProvider.get();
        final PreferenceManager preferenceManager = (PreferenceManager) syncSettingsProvider.get();
        // The config and analytics providers are passed on unresolved. The runner reads them at
        // the point of use.
        return new BackupSessionRunner(context, logger, backupController, messageWrapper, looperWrapper, factory, processWrapper, looper, flags, preferenceManager, factoryProvider, analyticsProvider);
    }


}
