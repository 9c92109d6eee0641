package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.util.sync.dv.DvSyncMembersInjector
import com.bridato.syncdrive.android.model.util.sync.dv.SyncAdapterImpl
import com.bridato.syncdrive.android.model.util.sync.dv.SyncAdapterIntentService
import com.bridato.syncdrive.android.model.util.sync.dv.SyncService
import dagger.android.AndroidInjector

/**
 * Members injector for the model's client sync [SyncService] (a sync adapter over the client sync
 * runner) and [SyncAdapterIntentService] (the runner itself).
 */
internal class DvSyncServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is SyncService -> {
                DvSyncMembersInjector.injectSyncAdapter(instance, SyncAdapterImpl(component.application, component.b_dvSyncRunner.get()))
                DvSyncMembersInjector.injectLogger(instance, component.b_getLogProvider.get())
            }
            else -> DvSyncMembersInjector.injectSyncRunner(instance as SyncAdapterIntentService, component.b_dvSyncRunner.get())
        }
    }
}
