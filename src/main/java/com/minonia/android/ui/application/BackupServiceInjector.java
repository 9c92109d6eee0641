/*
 * Wires a BackupService with a sync adapter factory and a logger. The constructor assembles a
 * chain once: a messenger-based completion factory wrapped as a provider feeds a session factory
 * provider, which in turn feeds the BackupSyncAdapterFactory kept in backupServiceHelper. inject
 * only hands that stored factory and a freshly resolved logger to the service. As a result, every
 * service injected through the same injector shares one adapter factory.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.backup.BackupService;
import com.minonia.mobilecomponents.android.backup.BackupServiceMembersInjector;
import com.minonia.mobilecomponents.android.backup.BackupSessionFactoryAdapter;
import com.minonia.mobilecomponents.android.backup.BackupSessionFactoryComponent;
import com.minonia.mobilecomponents.android.backup.BackupSyncAdapterFactory;
import com.minonia.mobilecomponents.android.backup.MessengerBackupCompletionFactory;
import com.minonia.mobilecomponents.android.backup.MessengerFactoryAdapter;

final class BackupServiceInjector implements dagger.android.AndroidInjector
{
    private final ApplicationComponentImpl appComponent;
    /**
     * Built last in the constructor and reused unchanged by every inject call.
     */
    private BackupSyncAdapterFactory backupServiceHelper;
    private ApplicationInstanceProvider backupProcessCoordinator;
    private ApplicationInstanceProvider backupSessionFactory;

    BackupServiceInjector(ApplicationComponentImpl applicationcomponentimpl)
    {
        appComponent = applicationcomponentimpl;
        // Must be built first because backupSessionFactory takes it as an argument; the logger and
        // messenger providers are each passed twice, in the positions the completion factory's
        // constructor expects.
        backupProcessCoordinator = MessengerFactoryAdapter.provideFactory(new MessengerBackupCompletionFactory(ApplicationComponentImpl.getMessengerProvider(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getBackupCompletionBinding(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getMessengerProvider(applicationcomponentimpl)));
        // Relies on backupProcessCoordinator already being set, and must itself exist before
        // backupServiceHelper is constructed from it.
        backupSessionFactory = BackupSessionFactoryAdapter.provideSessionFactory(new BackupSessionFactoryComponent(ApplicationComponentImpl.getContextProvider(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getBackupProvider(applicationcomponentimpl), ApplicationComponentImpl.getLooperUtilsProvider(applicationcomponentimpl), ApplicationComponentImpl.getHandlerWrapperFactory(applicationcomponentimpl), backupProcessCoordinator, ApplicationComponentImpl.getBackupTaskProvider(applicationcomponentimpl), ApplicationComponentImpl.getPreferenceManagerProvider(applicationcomponentimpl), ApplicationComponentImpl.getFeatureManagerBinding(applicationcomponentimpl), ApplicationComponentImpl.getBackupNotificationProvider(applicationcomponentimpl)));
        backupServiceHelper = new BackupSyncAdapterFactory(ApplicationComponentImpl.getContextProvider(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getLooperUtilsProvider(applicationcomponentimpl), backupSessionFactory);
    }

    @Override
    public final void inject(Object obj)
    {
        // Any object other than a BackupService fails this cast with a ClassCastException before
        // either member is set.
        obj = (BackupService)obj;
        BackupServiceMembersInjector.injectSyncAdapter(((BackupService) (obj)), backupServiceHelper);
        // The logger is resolved with get() on each inject, unlike the sync adapter factory, which
        // is the single instance built in the constructor.
        BackupServiceMembersInjector.injectLogger(((BackupService) (obj)), ApplicationComponentImpl.getLoggerProvider(appComponent).get());
    }
}
