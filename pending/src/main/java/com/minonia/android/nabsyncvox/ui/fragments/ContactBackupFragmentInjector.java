package com.minonia.android.nabsyncvox.ui.fragments;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncService2;

/**
 * Assigns the package-private fields of ContactBackupFragment, which is why it sits in the same
 * package.
 */
final public class ContactBackupFragmentInjector implements dagger.MembersInjector<ContactBackupFragment> {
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
