/*
 * Routes list queries either to a loader for selected items or to the inherited
 * CachedDescriptionTaskManager path, based only on the query's item type string. The selected-item
 * branch pages by turning the query's inclusive start and end into a start index and an item
 * count. resetCache empties the inherited running and pending request collections.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.DescriptionQueryService;
import com.minonia.android.util.Logger2;

/**
 * Serves queries for selected items from the selection handler; other queries fall back to the cached task manager.
 *
 */
public final class SelectedItemsListTask extends CachedDescriptionTaskManager {

    /**
     * Serves one page of items for the seven selected-item type strings checked in
     * fetchDescriptions.
     */
    private final AuthorizationCodeRequest selectedItemsLoader;

    public SelectedItemsListTask(DescriptionQueryService workerLoadService, VaultSyncManager vaultSyncManager,
                                 AuthorizationCodeRequest selectedItemsLoader, Logger2 logger) {
        super(workerLoadService, vaultSyncManager, logger);
        this.selectedItemsLoader = selectedItemsLoader;
    }

    @Override
    protected final DescriptionContainer<DescriptionItem> fetchDescriptions(ListQueryDto query, GuiCallback<DescriptionContainer<DescriptionItem>> guiCallback) {
        DescriptionContainer<DescriptionItem> results;
        //Check the type of request
        if ("PICTURE_SELECTED".equals(query.getTypeOfItem()) ||
                "VIDEO_SELECTED".equals(query.getTypeOfItem()) ||
                "SONG_SELECTED".equals(query.getTypeOfItem()) ||
                "DOCUMENT_SELECTED".equals(query.getTypeOfItem()) ||
                "VIDEO_PLAYLIST_SELECTED".equals(query.getTypeOfItem())
                || "SONG_PLAYLIST_SELECTED".equals(query.getTypeOfItem()) ||
                "PICTURE_ALBUMS_SELECTED".equals(query.getTypeOfItem())) {
            int startItem = query.getStartItem();
            // Despite its name this holds a count, not an end index: start 1 and end 50 give 50
            // items, and start 51 and end 100 also give 50.
            int endItem = query.getEndItem() - query.getStartItem() + 1;

            //Load data for a particular page
            results = selectedItemsLoader.getItemsPage(query, startItem, endItem);
        } else {
            // Every other type string, including a null one, falls back to the base class.
            results = super.fetchDescriptions(query, guiCallback);
        }

        return results;
    }

    public final void resetCache() {
        synchronized (runningRequests) {
            // Threads waiting on this monitor are woken while the lock is held, so they can resume
            // only after this block exits, by which time the collection is empty.
            runningRequests.notifyAll();
            runningRequests.clear();
        }
        synchronized (pending) {
            pending.clear();
        }
    }

}
