package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Tracks the items of one download batch plus its active, failed and restore-in-progress flags,
 * and tells a weakly held listener when restore-in-progress changes. It is the one home of the
 * restore-in-progress state: the restore task sets it, the screens and AppConfig read it.
 */
public final class DownloadDescriptionItemHolder {
    private boolean active;
    private boolean failed;
    /**
     * Volatile so isRestoreInProgress reads the latest value without the lock; active and failed
     * are not volatile.
     */
    private volatile boolean restoreInProgress;
    private final PreferenceManager fileStore;
    private final ValueConverter fileNameProvider;
    /**
     * Weak so the holder never keeps a ToolsFragment alive; a collected fragment just stops
     * getting callbacks.
     */
    private WeakReference<DownloadHolderListener> listener;
    private final com.minonia.android.util.Logger2 logger;
    private final List<DescriptionItem> items = unnamed.CollectionUtils.newList();

    public interface DownloadHolderListener {
        void onDownloadFinished2();

        void onDownloadRestarted();
    }

    public DownloadDescriptionItemHolder(com.minonia.android.util.Logger2 logger, ValueConverter fileNameProvider, PreferenceManager fileStore) {
        this.logger = logger;
        this.fileNameProvider = fileNameProvider;
        this.fileStore = fileStore;
    }

    public final synchronized void addItem(DescriptionItem item) {
        // Duplicates, by equals, are ignored, so adding an item twice keeps one entry.
        if (!this.items.contains(item)) {
            this.items.add(item);
        }
    }

    /**
     * A download failed without being cancelled: the item and the holder are marked failed.
     */
    public final synchronized void onError(DescriptionItem item) {
        this.logger.debug("util.DownloadDescriptionItemHolder", "onError()", new Object[0]);
        item.setFailed();
        setFailed(true);
    }

    public final synchronized void cancelItem2(DescriptionItem item) {
        this.logger.debug("util.DownloadDescriptionItemHolder", "cancelItem()", new Object[0]);
        item.setFailed();
    }

    /**
     * Returns the live list without the lock; callers iterating it can race with addItem or
     * saveAndClear.
     */
    public final List<DescriptionItem> getItems() {
        return this.items;
    }

    public final synchronized long getTotalDownloadSize() {
        long totalSize = 0;
        for (DescriptionItem item : this.items) {
            // Only items in state 6 count toward the total; e.g. sizes 100 and 250 in state 6 plus
            // one 400 in another state give 350.
            if (6 == item.getDvtFolderItemState()) {
                totalSize += item.getContentType().getSize();
            }
        }
        return totalSize;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isFailed() {
        return this.failed;
    }

    public final boolean isRestoreInProgress() {
        return this.restoreInProgress;
    }

    /**
     * Records today's date as the last download, empties the list, and resets restoreInProgress,
     * which fires onDownloadRestarted on the listener.
     */
    public final synchronized void saveAndClear() {
        this.logger.debug("util.DownloadDescriptionItemHolder", "onDownloadFinished(): save list to file", new Object[0]);
        this.fileStore.saveLastDownloadDate2(this.fileNameProvider.formatDate(new Date()));
        this.items.clear();
        setRestoreInProgress(false);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setFailed(boolean failed) {
        this.logger.debug("util.DownloadDescriptionItemHolder", "setIsFailed was: %b will be: %b", Boolean.valueOf(this.failed), Boolean.valueOf(failed));
        this.failed = failed;
    }

    /**
     * The fragment is stored as a DownloadHolderListener; null clears the listener.
     */
    public final void setListener(ToolsFragment fragment) {
        if (fragment != null) {
            this.listener = new WeakReference(fragment);
        } else {
            this.listener = null;
        }
    }

    /**
     * Always notifies on each call, even if the value is unchanged: true sends
     * onDownloadFinished2, false sends onDownloadRestarted.
     */
    public final void setRestoreInProgress(boolean restoreInProgress) {
        this.restoreInProgress = restoreInProgress;
        DownloadHolderListener downloadHolderListener = null;
        WeakReference weakReference = this.listener;
        if (weakReference != null) {
            downloadHolderListener = (DownloadHolderListener) weakReference.get();
        }
        if (downloadHolderListener != null) {
            if (this.restoreInProgress) {
                downloadHolderListener.onDownloadFinished2();
            } else {
                downloadHolderListener.onDownloadRestarted();
            }
        }
    }
}
