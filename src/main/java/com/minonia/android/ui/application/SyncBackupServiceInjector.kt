/*
 * Gives the model's BackupService its sync adapter factory and its logger, both taken from the
 * application component. The constructor builds a three-step chain once: the completion factory is
 * passed into the session factory, and the session factory is passed into the adapter factory.
 * Each inject call reuses that chain and only adds the per-service lambdas and the logger.
 */
package com.minonia.android.ui.application

import com.minonia.mobilecomponents.android.backup.BackupSessionFactoryAdapter
import com.minonia.mobilecomponents.android.backup.BackupSessionFactoryComponent
import com.minonia.mobilecomponents.android.backup.BackupSyncAdapter
import com.minonia.mobilecomponents.android.backup.BackupSyncAdapterFactory
import com.minonia.mobilecomponents.android.backup.MessengerBackupCompletionFactory
import com.minonia.mobilecomponents.android.backup.MessengerFactoryAdapter
import com.bridato.syncdrive.android.model.util.sync.BackupService
import com.bridato.syncdrive.android.model.util.sync.BackupServiceMembersInjector
import com.bridato.syncdrive.android.model.util.sync.SyncAdapterFactory
import com.bridato.syncdrive.android.model.util.sync.SyncAdapterProvider
import dagger.android.AndroidInjector

/**
 * Members injector for the model's [BackupService]: its sync adapter factory builds the same
 * backup sync adapter as the backup service's injector (the completion factory, then the session
 * factory, then the adapter factory over them), and hands out the adapter's binder.
 */
internal class SyncBackupServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    /**
     * Assigned once, in init, and shared by every inject call on this injector.
     */
    private val backupSyncAdapterFactory: BackupSyncAdapterFactory

    init {
        // The arguments are positional, and the messenger and logger providers each appear twice,
        // so any change must follow the constructor's parameter order.
        val completionFactory = MessengerFactoryAdapter.provideFactory(MessengerBackupCompletionFactory(ApplicationComponentImpl.getMessengerProvider(component), ApplicationComponentImpl.getLoggerProvider(component), ApplicationComponentImpl.getBackupCompletionBinding(component), ApplicationComponentImpl.getLoggerProvider(component), ApplicationComponentImpl.getMessengerProvider(component)))
        // completionFactory from the line above is the sixth argument, so the session factory
        // cannot be built before it.
        val sessionFactory = BackupSessionFactoryAdapter.provideSessionFactory(BackupSessionFactoryComponent(ApplicationComponentImpl.getContextProvider(component), ApplicationComponentImpl.getLoggerProvider(component), ApplicationComponentImpl.getBackupProvider(component), ApplicationComponentImpl.getLooperUtilsProvider(component), ApplicationComponentImpl.getHandlerWrapperFactory(component), completionFactory, ApplicationComponentImpl.getBackupTaskProvider(component), ApplicationComponentImpl.getPreferenceManagerProvider(component), ApplicationComponentImpl.getFeatureManagerBinding(component), ApplicationComponentImpl.getBackupNotificationProvider(component)))
        // The adapter factory gets the session factory rather than the raw providers, so a new
        // backup adapter is built over the same session setup.
        backupSyncAdapterFactory = BackupSyncAdapterFactory(ApplicationComponentImpl.getContextProvider(component), ApplicationComponentImpl.getLoggerProvider(component), ApplicationComponentImpl.getLooperUtilsProvider(component), sessionFactory)
    }

    override fun inject(instance: Any) {
        // Any instance that is not a BackupService fails here with a ClassCastException before
        // anything is injected.
        val service = instance as BackupService
        // Each create() builds a new adapter, as the service asks once in onCreate.
        BackupServiceMembersInjector.injectSyncAdapterFactory(service, SyncAdapterFactory {
            // get() runs when the service calls the SyncAdapterFactory, not at inject time, and
            // the cast fails if the factory returns another type.
            val adapter = backupSyncAdapterFactory.get() as BackupSyncAdapter
            // The binder is read from the captured adapter each time the provider is asked for it.
            SyncAdapterProvider { adapter.syncAdapterBinder }
        })
        // The logger is resolved once, when the service is injected.
        BackupServiceMembersInjector.injectLogger(service, component.b_getLogProvider.get())
    }
}
