/*
 * Fills a StorageUsageFragment's two fields from ApplicationComponentImpl. One is a storage usage
 * value built around a new StorageUsageModelImpl and the fragment given to the constructor; the
 * other is a DialogFactory.
 */
package com.minonia.android.ui.application

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Converter
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.privatefolder.storage.model.StorageUsageModelImpl
import com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageUsageFragment
import dagger.android.AndroidInjector

internal class PrivateFolderStorageViewMembersInjector(private val component: ApplicationComponentImpl, module: androidx.compose.foundation.g, private val storageUsageView: StorageUsageFragment) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        val result = instance as StorageUsageFragment
        // The model is built from the private vault database, the uncast storage quota value and a
        // new DispatcherProvider. It is then passed as it, together with that fragment and a
        // Converter, to intl.a, and the field holds what that call returns.
        result.storageUsagePresentable = StorageUsageModelImpl(ApplicationComponentImpl.privateVaultDatabaseProvider(component).get() as PrivateVaultDatabase, ApplicationComponentImpl.storageQuotaProtocolProvider(component).get(), DispatcherProvider()).let {
            androidx.compose.ui.text.intl.a(storageUsageView, it, ApplicationComponentImpl.converterProvider(component).get() as Converter)
        }
        result.dialogFactory = ApplicationComponentImpl.commonDialogFactoryProvider(component).get() as DialogFactory
    }
}
