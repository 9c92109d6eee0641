/*
 * Keeps description containers in an in-memory Hashtable keyed by integer and offers bulk
 * operations on them: clearing all, trimming, dropping those flagged for reload, and unselecting
 * every item. The constructor reads two counts from DisplayInfo and logs them.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.configuration.DisplayInfo;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.util.Logger2;

import java.util.Enumeration;
import java.util.Hashtable;

public final class RamDescriptionContainerHandler {
    private final Logger2 logger;
    private final Hashtable<Integer, DescriptionContainer<DescriptionItem>> containers;

    public RamDescriptionContainerHandler(Logger2 logger, DisplayInfo config) {
        this.logger = logger;
        final int maxAllowedDCCount = config.getDpi();
        final int maxAllowedItemsCount = config.getMaxLength();
        containers = new Hashtable<Integer, DescriptionContainer<DescriptionItem>>();

        logger.debug("RamDescriptionContainerHandler", "maxAllowedDCCount: %d, maxAllowedItemsCount: %d",
    			maxAllowedDCCount, maxAllowedItemsCount);
    }

    public void clearAll() {
        logger.debug("RamDescriptionContainerHandler", "clearAllCache.called");
        containers.clear();
    }

    /**
     * Called once paging mechanisms have freed pages: the kept containers go too.
     */
    public void trim() {
        logger.debug("RamDescriptionContainerHandler", "trim, containers: %d", containers.size());
        // Trim empties the whole table, just as clearAll does; only the log message differs.
        containers.clear();
    }

    /**
     * Drops the kept containers that are marked to be reloaded.
     */
    public void refresh() {
        // The Enumeration from Hashtable.keys() is not fail-fast, so removing entries while
        // walking it does not throw ConcurrentModificationException.
        for (Enumeration<Integer> key = containers.keys(); key.hasMoreElements();) {
            Integer t = key.nextElement();
            DescriptionContainer<DescriptionItem> descriptionContainer = containers.get(t);
            // A Hashtable cannot hold null values, so get returns null only for a key already
            // removed since the enumeration produced it.
            if (descriptionContainer != null && descriptionContainer.needsToReload()) {
                containers.remove(t);
            }
        }
    }

    /**
     * Clear list from the selected items
     */
    public void deselectAll() {
        // An empty table leaves nothing to unselect, so the walk is skipped.
        if (!containers.isEmpty()) {
            for (Enumeration<Integer> key = containers.keys(); key.hasMoreElements();) {
            	Integer t = key.nextElement();
                DescriptionContainer<DescriptionItem> descriptionContainer = containers.get(t);
                // A container without a result list has no items to unselect and is passed over.
                if (descriptionContainer.getResultList() != null) {
                    for (DescriptionItem descriptionItem : descriptionContainer.getResultList()) {
                        descriptionItem.setSelected(false);
                    }
                }
            }
        }
    }
}
