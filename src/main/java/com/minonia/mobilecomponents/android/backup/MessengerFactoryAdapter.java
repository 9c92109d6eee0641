/*
 * Exposes MessengerBackupCompletionFactory as MediaBackupMessenger.Factory by passing create
 * through unchanged.
 */
package com.minonia.mobilecomponents.android.backup;

import android.os.Messenger;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class MessengerFactoryAdapter implements MediaBackupMessenger.Factory
{
    private final MessengerBackupCompletionFactory factory;

    MessengerFactoryAdapter(final MessengerBackupCompletionFactory factory) {
        this.factory = factory;
    }

    /**
     * Wraps a new adapter with ofInstance; BackupSessionFactoryComponent reads it through its
     * settingsProvider and casts it to MediaBackupMessenger.Factory.
     */
    public static ApplicationInstanceProvider provideFactory(final MessengerBackupCompletionFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new MessengerFactoryAdapter(factory));
    }

    @Override
    public final MediaBackupMessenger create(final Messenger messenger, final int flags)
    {
        return factory.create(messenger, flags);
    }
}
