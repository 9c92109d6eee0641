/*
 * Sets the three package-private fields of ContactBackupFragment for dependency injection. On each
 * call, injectMembers takes one value from each provider, in the order dispatcher, logger,
 * service. Each value goes to the matching static inject method, which can also be called on its
 * own to set a single field. Fields are assigned as given, with no null check.
 */
package com.minonia.android.nabsyncvox.ui.fragments;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;

final public class ContactBackupFragmentInjector implements dagger.MembersInjector<ContactBackupFragment> {
    private final dagger.internal.Provider<DispatcherProvider> dispatcherProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<SyncService2> serviceProvider;

    public ContactBackupFragmentInjector(dagger.internal.Provider<DispatcherProvider> dispatcherProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<SyncService2> serviceProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.loggerProvider = loggerProvider;
        this.serviceProvider = serviceProvider;
    }

    public static dagger.MembersInjector<ContactBackupFragment> create(dagger.internal.Provider<DispatcherProvider> dispatcherProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<SyncService2> serviceProvider) {
        return new ContactBackupFragmentInjector(dispatcherProvider, loggerProvider, serviceProvider);
    }

    /**
     * Each call asks the providers again, so whether fragments share instances depends on how the
     * providers are scoped.
     */
    @Override
    public void injectMembers(ContactBackupFragment instance) {
        injectDispatcher(instance, dispatcherProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectService(instance, serviceProvider.get());
    }

    public static void injectDispatcher(ContactBackupFragment contactBackupFragment, DispatcherProvider dispatcherProvider) {
        contactBackupFragment.dispatcher = dispatcherProvider;
    }

    public static void injectLogger(ContactBackupFragment contactBackupFragment, Logger2 logger2) {
        contactBackupFragment.logger = logger2;
    }

    public static void injectService(ContactBackupFragment contactBackupFragment, SyncService2 syncService2) {
        contactBackupFragment.service = syncService2;
    }
}
