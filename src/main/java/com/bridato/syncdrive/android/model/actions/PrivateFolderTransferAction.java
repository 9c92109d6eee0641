/*
 * Download action that also implements ActionInfo, reporting type 2 and its arguments Bundle as
 * the result. For a private description item it swaps in a thumbnail repository from the
 * private-folder component factory. Each instance gets a distinct id from a class-wide counter.
 */
package com.bridato.syncdrive.android.model.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.workers.FileStatusChecker;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvtransfer.download.DownloadFolderItems;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;

public class PrivateFolderTransferAction extends DownloadFileAction implements ActionInfo {
    private final PrivateFolderComponentFactory privateFolderProvider;
    private final int instanceId;
    /**
     * Next id to hand out; starts at 1 and is only changed under the class lock in the
     * constructor.
     */
    private static int instanceCounter = 1;
    /** Pause state of this action's download, read by its download callback. */
    final PauseControl pauseControl = new PauseControl();

    public PrivateFolderTransferAction(
        ThumbnailRepository thumbnailRepository,
        Logger2 logger,
        MediaTypeResolver mediaTypeResolver,
        DownloadDescriptionItemHolder downloadDescriptionItemHolder,
        SncConfigManager configuration,
        DownloadQueue downloadQueue,
        DataStorage dataStorage,
        FileStatusChecker fileStatusChecker,
        ThumbnailCacheManager thumbnailCacheManager,
        Context context,
        WindowManager windowManager,
        PreferencesApi preferencesApi,
        DigitalVaultRestoreService digitalVaultRestoreService,
        RestoreController restoreController,
        DownloadFolderItems.Factory downloadFolderItemsFactory,
        PrivateFolderComponentFactory privateFolderProvider) {
        super(thumbnailRepository, logger, mediaTypeResolver, downloadDescriptionItemHolder, configuration,
        downloadQueue, dataStorage, fileStatusChecker, thumbnailCacheManager, context, windowManager,
        preferencesApi, digitalVaultRestoreService, restoreController, downloadFolderItemsFactory);
        this.privateFolderProvider = privateFolderProvider;
        int i;
        // Locking on the class makes read-and-increment atomic, so two actions built on different
        // threads get different ids; the first action gets 1, the next 2.
        synchronized (PrivateFolderTransferAction.class) {
            i = instanceCounter++;
        }
        this.instanceId = i;
    }

    @Override
    protected final void loadDescriptionItem() {
        // Non-private or missing items keep the repository passed to the constructor.
        if (this.descriptionItem != null && this.descriptionItem.isPrivateItem()) {
            // The factory's result is cast, so it must be a ThumbnailRepository.
            this.thumbnailRepository = (ThumbnailRepository) this.privateFolderProvider.get();
        }
    }

    public final int getInstanceId() {
        return this.instanceId;
    }

    public final void runDelayed(Runnable runnable) {
        // Runs the task on the inherited handler after 500 ms; it is not run immediately even when
        // called on that handler's thread.
        this.handler.postDelayed(runnable, 500L);
    }

    @Override
    public final int getActionType() {
        return 2;
    }

    @Override
    public final Bundle getResultBundle() {
        // Hands back the action's own arguments Bundle, not a copy, so changes made by the caller
        // show up in the action.
        return this.arguments;
    }
}
