/*
 * Scans one snapshot of the remote folder on a background dispatcher and sorts the nodes of the
 * configured repository into photos, videos, music and supported documents inside a
 * MediaRestoreScanState. doInBackground drains the node list from the front, turns each node into
 * a DescriptionItem and hands it to scanEntry; items that already have a local file path are not
 * collected but get a thumbnail save request instead. onPostExecute then gives the state to the
 * optional callback, or the stored exception when the scan returned null.
 */
package com.minonia.android.features.restore;

import androidx.annotation.Nullable;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ClientSyncFolderDataSource;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;

import java.util.ArrayList;

public final class RestoreScanTask extends BackgroundTask {
    private final String repository;
    private final RemoteDescriptionFactory2 descriptionProvider;
    private final ThumbnailCacheManager thumbnailCache;
    private final Logger2 logger;
    private final MediaTypeResolver mimeTypeResolver;
    /**
     * Read once from the config at construction, so later config changes do not reach a running
     * task; matched case-insensitively against the text after a file name's last dot.
     */
    private final String[] supportedExtensions;
    /**
     * May be null; onPostExecute then only logs a warning and the results are dropped.
     */
    @Nullable
    private final ErrorAwareCallback<MediaRestoreScanState> callback;
    private final ThumbnailRepository thumbnailSettings;
    private final ProviderSwitch nodeProvider;
    /**
     * Set only by the catch block in doInBackground and read by onPostExecute when the result is
     * null, so it holds the exception of the failed run.
     */
    private Exception failure;
    protected final SncConfigManager config;

    public RestoreScanTask(Logger2 logger,
                           SncConfigManager config,
                           ProviderSwitch vaultRestorePipeNodeProvider,
                           RemoteDescriptionFactory2 descriptionProvider,
                           ThumbnailCacheManager thumbnail,
                           MediaTypeResolver mimeTypeResolver,
                           String repository,
                           ThumbnailRepository thumbnailSettings,
                           DispatcherProvider dispatcherProvider,
                           @Nullable ErrorAwareCallback<MediaRestoreScanState> callback) {
        super(dispatcherProvider);
        this.config = config;
        this.nodeProvider = vaultRestorePipeNodeProvider;
        this.descriptionProvider = descriptionProvider;
        this.thumbnailCache = thumbnail;
        this.mimeTypeResolver = mimeTypeResolver;
        this.repository = repository;
        this.callback = callback;
        supportedExtensions = config.getDocumentExtensions();
        this.thumbnailSettings = thumbnailSettings;
        this.logger = logger;
    }

    @Override
    public final Object doInBackground() {
        final Logger2 log = logger;
        final MediaRestoreScanState results = new MediaRestoreScanState();
        try {
            // A provider that does not return a ClientSyncFolderDataSource throws
            // ClassCastException here, which the catch below turns into a failed scan.
            final NodePage folderSnapshot = ((ClientSyncFolderDataSource) nodeProvider.get()).getFolderSnapshot(null);
            // The total counts every node in the snapshot, including those of other repositories
            // that are skipped below, so processed can end lower: 10 nodes with 3 foreign ones
            // gives 7 of 10.
            results.setTotalCount(folderSnapshot.getTotalCount());

            // The list is consumed in place by remove(0), so after a full run it is empty.
            final ArrayList items = (ArrayList) folderSnapshot.getNodes();
            // An empty snapshot returns at once with the total set and nothing processed.
            if (items.isEmpty()) {
                return results;
            }

            while (!items.isEmpty()) {
                // Checked before every node; on cancel the state is cleared and still returned
                // rather than null, so onPostExecute, if it runs, takes the success branch, not
                // the error one.
                if (super.isCancelled()) {
                    log.warn("a", "Task cancelled");
                    results.clearAll();
                    return results;
                }
                final FileNode item = (FileNode) items.remove(0);
                String itemSource = item.getRepository();
                // Nodes with no repository or a different repository are skipped without being
                // counted as processed.
                if (itemSource == null || !itemSource.equals(repository)) {
                    continue;
                }
                // Logged before the increment, so the first file reads 0 of N.
                log.debug("a", "Processing file %d of %d", results.getProcessedCount(), results.getTotalCount());
                final DescriptionItem di = descriptionProvider.createDescriptionItem(item, false, thumbnailSettings);
                scanEntry(results, di);
                // Counted only after scanEntry returns; a RuntimeException from scanEntry escapes
                // to the catch and fails the whole scan, discarding what was collected.
                results.setProcessedCount(results.getProcessedCount() + 1);
            }
        } catch (Exception ex) {
            // The exception is stored so onPostExecute can report it, and no partial results are
            // returned.
            log.error("a", "Failed to restore", ex);
            failure = ex;
            return null;
        }

        return results;
    }

    /**
     * Sorts one item into the state's list for its class and requests a saved thumbnail when the
     * item is already present locally.
     */
    private void scanEntry(final MediaRestoreScanState state,
                           final DescriptionItem di) {
        final Logger2 log = logger;
        // Stays false unless a duplicate check succeeds and reports true, so failed or unsupported
        // items never trigger a thumbnail.
        boolean restoreThumbnail = false;
        if (di instanceof PictureDescriptionItem) {
            try {
                // An IllegalArgumentException during the check or the add is logged at debug level
                // and the item is dropped; the same pattern repeats for videos, music and
                // documents.
                boolean isDuplicate = isDuplicate(di);
                if (!isDuplicate) {
                    state.getPhotos().add(di);
                }
                restoreThumbnail = isDuplicate;
            } catch (IllegalArgumentException e) {
                log.debug("a", "scanEntry error", e);
            }

        } else if (di instanceof MovieDescriptionItem) {
            try {
                boolean isDuplicate = isDuplicate(di);
                if (!isDuplicate) {
                    state.getVideos().add(di);
                }
                restoreThumbnail = isDuplicate;
            } catch (IllegalArgumentException e) {
                log.debug("a", "scanEntry error", e);
            }

        } else if (di instanceof SongDescriptionItem) {
            try {
                boolean isDuplicate = isDuplicate(di);
                if (!isDuplicate) {
                    state.getMusic().add(di);
                }
                restoreThumbnail = isDuplicate;
            } catch (IllegalArgumentException e) {
                log.debug("a", "scanEntry error", e);
            }

        } else if (di instanceof DocumentDescriptionItem) {
            log.debug("a", "Found document: %s", di.getFileName());
            
            boolean supportedExtension = false;
            // Example: Report.PDF gives pos 6 and ext PDF, which matches a configured pdf; a name
            // without a dot never matches.
            int pos = di.getFileName().lastIndexOf('.');
            if (-1 != pos) {
                String ext = di.getFileName().substring(pos + 1);
                for (String s : supportedExtensions) {
                    if (ext.equalsIgnoreCase(s)) {
                        log.debug("a", "Found document with supported extension: %s", di.getFileName());
                        supportedExtension = true;
                        try {
                            boolean isDuplicate = isDuplicate(di);
                            if (!isDuplicate) {
                                state.getDocuments().add(di);
                            }
                            restoreThumbnail = isDuplicate;
                        } catch (IllegalArgumentException e) {
                            log.debug("a", "scanEntry error", e);
                        }
                        // Stopping at the first match adds a document at most once, even if the
                        // extension list repeats an entry.
                        break;
                    }
                }
            }
            // Such documents are neither collected nor given a thumbnail.
            if (!supportedExtension) {
                log.debug("a", "Found document without supported extension: %s", di.getFileName());
            }

        } else if (di instanceof NotSupportedDescriptionItem) {
            log.warn("a", "NotSupportedDescriptionItem: %s, %s, %s", 
            		di.getFileName(), di.getFileType(), di.getDownloadUrl(config));
        } else {
            // Any other DescriptionItem subtype aborts the whole scan through the catch in
            // doInBackground, not just this item.
            throw new RuntimeException(String.format("Unhandled descriptionItem class: %s", di.getClass().getName()));
        }

        if (restoreThumbnail) {
            final String path = di.getLocalFilePath();
            // Built in SAVE mode from the item uid, a value type resolved from the extension, the
            // local path and the size, then submitted to the thumbnail cache.
            final ThumbnailCacheManagerImpl.ValueLoadRequest request =
                    new ThumbnailCacheManagerImpl.ValueLoadRequest(di.getItemUid(),
                            mimeTypeResolver.getThumbnailValueType(di.getExtension()),
                            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.SAVE,
                            path, di.getSize(), null, thumbnailSettings);
            thumbnailCache.submit(request);
        }
    }

    private boolean isDuplicate(final DescriptionItem di) {
        final Logger2 log = logger;
        log.debug("a", "isDuplicateFile: %s, %d", new Object[] {di.getFileName(), di.getFileSize()});
        // An item counts as a duplicate purely by having a non-null local file path; the name and
        // size are only logged, not compared.
        boolean isDuplicate = di.getLocalFilePath() != null;
        log.debug("a", "isDuplicateFile: %s", isDuplicate);
        return isDuplicate;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (callback != null) {
            // doInBackground returns null when the scan fails, so the onError branch reports the
            // stored failure.
            if (result != null) {
                callback.onSuccess((MediaRestoreScanState) result);
            } else {
                callback.handleError(failure);
            }
        } else {
            logger.warn("a", "callback is null", new Object[0]);
        }
    }

    /**
     * Lets callers create a task by supplying only a callback; the implementation supplies every
     * other collaborator.
     */
    public interface RestoreScanTaskFactory {
        RestoreScanTask create(@Nullable ErrorAwareCallback<MediaRestoreScanState> callback);
    }
}
