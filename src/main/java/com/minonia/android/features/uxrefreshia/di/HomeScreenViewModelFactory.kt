/*
 * Supplies a ViewModelProvider.Factory that lets the home screen obtain its media view model
 * together with the loader, capability, logging, dispatcher, sync, folder-item rendering and
 * configuration objects it depends on. The factory keeps the nine dependencies it was built with
 * and hands the same objects to every view model it creates, so all instances from one factory
 * share them.
 */
package com.minonia.android.features.uxrefreshia.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenItemLoader
import com.minonia.android.features.uxrefreshia.screens.homescreen.recents.WlHomeMediaViewModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemRenderer
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel

/**
 * Builds a WlHomeMediaViewModel from the injected dependencies, passing each one straight through
 * in constructor order; the loader and dispatcher provider are forwarded as given.
 */
class HomeScreenViewModelFactory(
    private val homeScreenSource: HomeScreenItemLoader,
    private val homeScreenCapability: HomeScreenCapability,
    private val log: Logger2,
    private val coroutineContextPool: DispatcherProvider,
    private val vaultSyncManager: VaultSyncManager,
    private val folderItemDecorator: FolderItemRenderer,
    private val folderItemViewModelFactory: FolderItemViewModel.Factory,
    private val cloudFolderItemModelFactory: FolderItemModel.Factory,
    private val apiConfigManager: SncConfigManager
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: each call constructs a new WlHomeMediaViewModel and returns it
     * as whatever T the caller asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T cannot be checked at runtime because of type erasure, so the warning is
        // suppressed here.
        @Suppress("UNCHECKED_CAST")
        return WlHomeMediaViewModel(
            homeScreenSource,
            homeScreenCapability,
            log,
            coroutineContextPool,
            vaultSyncManager,
            folderItemDecorator,
            folderItemViewModelFactory,
            cloudFolderItemModelFactory,
            apiConfigManager
        ) as T
    }

}
