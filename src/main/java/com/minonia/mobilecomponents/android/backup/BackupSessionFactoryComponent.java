/*
 * Builds BackupSessionRunner instances from raw providers. createSession resolves eight
 * dependencies at call time, casting each to its expected type, and passes them with the caller's
 * looper and flags to the runner constructor; two providers are passed unresolved so the runner
 * fetches the config manager and analytics tracker only when it needs them. A provider that yields
 * the wrong type fails with ClassCastException in createSession, not at construction.
 */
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

public final class BackupSessionFactoryComponent
{
    /**
     * Providers are raw types, so nothing checks what they return until createSession casts.
     */
    private final dagger.internal.Provider contextProvider;
    private final dagger.internal.Provider loggerProvider;
    private final dagger.internal.Provider backupManagerProvider;
    private final dagger.internal.Provider looperWrapperProvider;
    private final dagger.internal.Provider messengerWrapperProvider;
    /**
     * Yields the MediaBackupMessenger.Factory the runner uses to build its completion messenger.
     */
    private final ApplicationInstanceProvider settingsProvider;
    private final dagger.internal.Provider wrapperProvider;
    private final dagger.internal.Provider syncSettingsProvider;
    private final dagger.internal.Provider factoryProvider;
    private final dagger.internal.Provider analyticsProvider;

    public BackupSessionFactoryComponent(final dagger.internal.Provider contextProvider,
                                         final dagger.internal.Provider loggerProvider,
                                         final dagger.internal.Provider backupManagerProvider,
                                         final dagger.internal.Provider looperWrapperProvider,
                                         final dagger.internal.Provider messengerWrapperProvider,
                                         final ApplicationInstanceProvider settingsProvider,
                                         final dagger.internal.Provider wrapperProvider,
                                         final dagger.internal.Provider syncSettingsProvider,
                                         final dagger.internal.Provider factoryProvider,
                                         final dagger.internal.Provider analyticsProvider) {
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
        // Each get happens per call, so two sessions share instances only if the provider bindings
        // make them.
        final Context context = (Context) contextProvider.get();
        final Logger2 logger = (Logger2) loggerProvider.get();
        final BackupController backupController = (BackupController) backupManagerProvider.get();
        // The value from looperWrapperProvider is used as the MessageWrapper and the value from
        // messengerWrapperProvider as the LooperWrapper; the runner creates its Handler through
        // the latter and loops through the former.
        final MessageWrapper messageWrapper = (MessageWrapper) looperWrapperProvider.get();
        final LooperWrapper looperWrapper = (LooperWrapper) messengerWrapperProvider.get();
        final MediaBackupMessenger.Factory factory = (MediaBackupMessenger.Factory) settingsProvider.get();
        final ProcessWrapper processWrapper = (ProcessWrapper) wrapperProvider.get();
        final PreferenceManager preferenceManager = (PreferenceManager) syncSettingsProvider.get();
        // factoryProvider becomes the runner's config provider, read in evaluateState as
        // SncConfigManager; analyticsProvider is read when message 1 starts the backup.
        return new BackupSessionRunner(context, logger, backupController, messageWrapper, looperWrapper, factory, processWrapper, looper, flags, preferenceManager, factoryProvider, analyticsProvider);
    }


}
