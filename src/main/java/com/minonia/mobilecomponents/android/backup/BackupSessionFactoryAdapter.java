/*
 * Adapts BackupSessionFactoryComponent to BackupSessionRunner.Factory so BackupSyncAdapterFactory,
 * which reads it through an ApplicationInstanceProvider, can build one runner per sync.
 */
package com.minonia.mobilecomponents.android.backup;

import android.os.Looper;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class BackupSessionFactoryAdapter implements BackupSessionRunner.Factory
{
    private final BackupSessionFactoryComponent component;

    BackupSessionFactoryAdapter(final BackupSessionFactoryComponent component) {
        this.component = component;
    }

    /**
     * Wraps a new adapter with ofInstance; callers get it back with get and cast it to the factory
     * type.
     */
    public static ApplicationInstanceProvider provideSessionFactory(final BackupSessionFactoryComponent component) {
        return ApplicationInstanceProvider.ofInstance(new BackupSessionFactoryAdapter(component));
    }

    @Override
    public final BackupSessionRunner create(final Looper looper, final int flags) {
        return component.createSession(looper, flags);
    }
}
