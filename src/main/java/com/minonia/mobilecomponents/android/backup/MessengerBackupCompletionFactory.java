/*
 * Creates MediaBackupMessenger instances with all their fields set. create fetches a parcel
 * wrapper and logger for the constructor, then assigns the sync state controller and assigns the
 * logger and parcel wrapper again from two further providers, so the values from loggerProvider2
 * and looperWrapperProvider are the ones that remain.
 */
package com.minonia.mobilecomponents.android.backup;

import android.os.Messenger;

import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.ParcelWrapper;

public final class MessengerBackupCompletionFactory
{
    private final dagger.internal.Provider wrapperProvider;
    private final dagger.internal.Provider loggerProvider;
    private final dagger.internal.Provider syncSettingsProvider;
    private final dagger.internal.Provider loggerProvider2;
    private final dagger.internal.Provider looperWrapperProvider;

    public MessengerBackupCompletionFactory(final dagger.internal.Provider wrapperProvider, final dagger.internal.Provider loggerProvider,
                                               final dagger.internal.Provider syncSettingsProvider,
                                               final dagger.internal.Provider loggerProvider2,
                                               final dagger.internal.Provider looperWrapperProvider)
    {
        this.wrapperProvider = wrapperProvider;
        this.loggerProvider = loggerProvider;
        this.syncSettingsProvider = syncSettingsProvider;
        this.loggerProvider2 = loggerProvider2;
        this.looperWrapperProvider = looperWrapperProvider;
    }

    /**
     * Called through MessengerFactoryAdapter when BackupSessionRunner handles message 1; every
     * call builds a new messenger around the given Messenger and flags.
     */
    public final MediaBackupMessenger create(final Messenger messenger, final int flags)
    {
        final ParcelWrapper parcelWrapper = (ParcelWrapper)wrapperProvider.get();
        final Logger2 logger = (Logger2) loggerProvider.get();
        final MediaBackupMessenger result = new MediaBackupMessenger(parcelWrapper, logger, messenger, flags);
        // Set directly because the constructor takes no controller; the field is package-private
        // in the base class.
        result.syncSettings = (SyncStateController) syncSettingsProvider.get();
        result.logger = (Logger2) loggerProvider2.get();
        result.looperWrapper = (ParcelWrapper) looperWrapperProvider.get();
        return result;
    }
}
