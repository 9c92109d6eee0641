/*
 * Handles one file download described by a Bundle, from precondition checks to handing the item to
 * the restore service. accept() stores the bundle, builds an ItemQueryDto from it, registers the
 * caller's listener under the item's server path, and checks storage and size limits before
 * configuring and starting the restore. The static listener list is shared by every instance; the
 * signal methods match entries by server path, and performed or error signals also remove them.
 * Error outcomes are posted to the main-thread Handler created in accept(), so accept() must run
 * before postToMainThread(). Package-level static accessors expose private fields to the helper
 * callbacks and runnables.
 */
package com.bridato.syncdrive.android.model.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.workers.FileStatusChecker;
import com.minonia.android.networkmanager.transport.PauseableTransport.PauseableTransportCallback;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.download.DownloadFolderItems.Factory;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.AbstractDownloadCallback;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadFileAction
        implements ActionFilter, PauseableTransportCallback
{
    /**
     * Shared across all actions. Each entry pairs a listener with the server path it was
     * registered for. Adds and removes lock on the list itself.
     */
    private static final ArrayList<ListenerEntry> listeners = new ArrayList<>();
    private final MediaTypeResolver mediaTypeResolver;
    protected final PreferencesApi preferencesApi;
    protected final Context context;
    private final WindowManager windowManager;
    /**
     * Created on the main looper by each accept() call; postToMainThread() dereferences it, so
     * posting before accept() fails with a NullPointerException.
     */
    protected Handler handler = null;
    protected final Logger2 logger;
    private final ThumbnailCacheManager.ValueLoadCallback thumbnailCallback;
    private final AbstractDownloadCallback<Path> downloadCallback;
    protected ThumbnailRepository thumbnailRepository;
    protected final ThumbnailCacheManager thumbnailCacheManager;
    private final Factory factory;
    protected final DownloadQueue downloadQueue;
    private final DataStorage dataStorage;
    private final FileStatusChecker fileStatusChecker;
    protected final DownloadDescriptionItemHolder downloadDescriptionItemHolder;
    protected DigitalVaultRestoreService restoreService;
    protected RestoreController restoreController;
    private final SncConfigManager sncConfigManager;
    protected String fileName;
    private String serverPath;
    private String downloadName;
    /**
     * Fixed once per action from downloadQueue.nextBatchId() and passed to the restore service as
     * its restore id.
     */
    private final long batchId;
    protected Bundle arguments = null;
    protected DescriptionItem descriptionItem;
    /**
     * Per action, so original_size is written into the arguments only by this action's first
     * accept() call.
     */
    private boolean originalSizeSaved = false;
    /**
     * Read from "retry_file" in accept(). When true, the item is not re-added to the holder and
     * the restore service is told to verify downloads.
     */
    private boolean retryFile = false;
    /**
     * Timestamp of the last forwarded progress update, used by updateProgress() to throttle to one
     * update per second.
     */
    private long lastProgressTime = 0L;
    protected ItemQueryDto itemQuery;
    
    public DownloadFileAction(ThumbnailRepository thumbnailRepository, Logger2 logger, MediaTypeResolver mediaTypeResolver,
                              DownloadDescriptionItemHolder downloadDescriptionItemHolder, SncConfigManager sncConfigManager,
                              DownloadQueue downloadQueue, DataStorage dataStorage, FileStatusChecker fileStatusChecker,
                              ThumbnailCacheManager thumbnailCacheManager, Context context, WindowManager windowManager,
                              PreferencesApi preferencesApi, DigitalVaultRestoreService restoreService,
                              RestoreController restoreController, Factory factory) {
        // The cast requires every instance to be a PrivateFolderTransferAction subclass; otherwise
        // construction throws ClassCastException before any field is set.
        final PrivateFolderTransferAction action = (PrivateFolderTransferAction) this;
        this.thumbnailCallback = new DownloadFileActionCallback(action);
        this.thumbnailRepository = thumbnailRepository;
        this.logger = logger;
        logger.debug("DownloadFileAction", "DownloadFileAction[0x%h]", new Object[]{this});
        this.mediaTypeResolver = mediaTypeResolver;
        this.downloadDescriptionItemHolder = downloadDescriptionItemHolder;
        this.sncConfigManager = sncConfigManager;
        this.downloadQueue = downloadQueue;
        this.dataStorage = dataStorage;
        this.fileStatusChecker = fileStatusChecker;
        this.thumbnailCacheManager = thumbnailCacheManager;
        this.context = context;
        this.restoreService = restoreService;
        // The download callback and thumbnail callback are built once here and reused by every
        // accept() call on this action.
        this.downloadCallback = new DownloadFileCallback(action, logger);
        this.batchId = downloadQueue.nextBatchId();
        this.windowManager = windowManager;
        this.preferencesApi = preferencesApi;
        this.restoreController = restoreController;
        this.factory = factory;
    }
    
    protected void onPrepare() {
        throw null;
    }
    
    protected void onStart() {
        throw null;
    }
    
    protected void onProgressUpdated(int n, String s) {
        throw null;
    }
    
    protected void onFinish() {
        throw null;
    }
    
    protected void onError(final String s) {
        throw null;
    }

    /**
     * With no registered listeners, falls back to the Context if it implements ActionListener.
     * Otherwise every entry, whatever its path, receives a new AcceptAllActionFilter rather than
     * this action, and no entry is removed.
     */
    private void notifyActionError() {
        if (DownloadFileAction.listeners.isEmpty()) {
            final Context context = this.context;
            if (context instanceof ActionListener) {
                ((ActionListener)context).actionError(new AcceptAllActionFilter());
            }
        }
        else {
            final Iterator<ListenerEntry> iterator = DownloadFileAction.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().listener.actionError(new AcceptAllActionFilter());
            }
        }
    }

    // Static accessors for private state.
    static DataStorage getDataStorage(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).dataStorage;
    }

    static String getDownloadName(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).downloadName;
    }

    static AbstractDownloadCallback getDownloadCallback(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).downloadCallback;
    }

    static FileStatusChecker getFileStatusChecker(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).fileStatusChecker;
    }

    static ThumbnailCacheManager.ValueLoadCallback getThumbnailCallback(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).thumbnailCallback;
    }

    static MediaTypeResolver getMediaTypeResolver(PrivateFolderTransferAction action) {
        return ((DownloadFileAction) action).mediaTypeResolver;
    }

    static void setDownloadName(PrivateFolderTransferAction action, String name) {
        ((DownloadFileAction) action).downloadName = name;
    }
    
    protected void onResult(final boolean b, final int n, final int n2, final long n3) {
        throw null;
    }
    
    /**
     * Ignores the reason code and returns downloadName, which stays null until accept() reaches
     * the download branch.
     */
    protected String getPauseReasonName(final int n) {
        return this.downloadName;
    }
    
    protected void onBytesTransferred(final long n, final long n2) {
        throw null;
    }
    
    protected void loadDescriptionItem() {
        throw null;
    }
    
    protected String formatProgress(final long n, final long n2, final long n3, final long n4, final int n5, final long n6) {
        throw null;
    }
    
    protected void buildItemQuery() {
        throw null;
    }
    
    /**
     * Maps a transfer failure code to a message key. Example: code "404" notifies listeners and
     * yields "err_filenotfound"; "err_sdcard_unmounted" yields ""; an unrecognised code yields
     * "err_file_could_not_be_downloaded".
     */
    protected String triggerDownloadFailError(final DvtException ex) {
        final Object[] array = new Object[1];
        array[0] = ex.getCode();
        this.logger.error("DownloadFileAction", "triggerDownloadFailError(): dvtException.code = %s", array);
        final String code = ex.getCode();
        if ("err_sdcard_unmounted".equals(code) || "err_share_not_found".equals(code)) {
            return "";
        }
        if ("err_file_not_supported_by_android".equals(code) || "err_no_space_on_device".equals(code) || "err_no_permission_granted".equals(code) || "no_all_files_access".equals(code)) {
            return code;
        }
        if ("404".equals(code)) {
            // Only the 404 and missing-transcode cases notify listeners.
            this.notifyActionError();
            return "err_filenotfound";
        }
        if ("err_file_not_found_transcoded".equals(code)) {
            this.notifyActionError();
            return code;
        }
        return "err_file_could_not_be_downloaded";
    }
    
    @Override
    public final boolean accept(final Bundle bundle, final ActionListener listener) {
        this.logger.debug("DownloadFileAction", "> perform[0x%h]", new Object[] { this });
        // Aliases the caller's bundle, so the "original_size" write below lands in the caller's
        // bundle.
        this.arguments = bundle;
        this.handler = new Handler(Looper.getMainLooper());
        // Clears any failure flag left by a previous item before this one starts.
        this.downloadDescriptionItemHolder.setFailed(false);
        final DescriptionContainer descriptionContainer = (DescriptionContainer)bundle.getSerializable("description_container");
        this.descriptionItem = null;
        if (descriptionContainer != null) {
            // Only the first result is used; an empty result list throws
            // IndexOutOfBoundsException.
            this.descriptionItem = (DescriptionItem)descriptionContainer.getResultList().get(0);
        }
        this.loadDescriptionItem();
        this.retryFile = bundle.getBoolean("retry_file", false);
        if (!this.originalSizeSaved) {
            this.originalSizeSaved = true;
            this.arguments.putLong("original_size", bundle.getLong("size"));
        }
        if (listener == null) {
            this.logger.warn("DownloadFileAction", "\tactionListener == null");
        }
        else {
            this.logger.debug("DownloadFileAction", "\tactionListener == [0x%h]", new Object[] { listener });
        }
        // buildQueryFromBundle() replaces the itemQuery set by buildItemQuery(), so serverPath
        // always comes from the bundle's "path" value.
        this.buildItemQuery();
        this.buildQueryFromBundle();
        this.serverPath = this.itemQuery.getPath().toString();
        this.logger.debug("DownloadFileAction", "mServerPath = %s", new Object[] { this.serverPath });
        if (listener != null) {
            synchronized (DownloadFileAction.listeners) {
                // Registered only after serverPath is known, because the signal methods match
                // listeners by that path.
                DownloadFileAction.listeners.add(new ListenerEntry(this.serverPath, listener));
            }
        }
        // Only the first item of a batch checks storage; later items skip the check.
        if (this.isFirstInBatch() && !this.dataStorage.isDownloadsStorageConnected2()) {
            this.logger.debug("DownloadFileAction", "isDownloadsStorageConnected(): false");
            this.onError("err_card_not_inserted");
            // The error is signalled on the main thread, after onError() has already run on the
            // calling thread.
            this.postToMainThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadFileAction.signalActionError(DownloadFileAction.this);
                }
            });
            return false;
        }
        // Defaults: space checking on, wifi-only off.
        final boolean checkSpace = this.arguments.getBoolean("checkSpace", true);
        final boolean wifiOnly = this.arguments.getBoolean("wifiOnly", false);
        this.logger.debug("DownloadFileAction", "> checkPreconditions(%b, %b)", new Object[] { checkSpace, wifiOnly });
        final boolean firstInBatch = this.isFirstInBatch();
        boolean isAvailable = true;
        // "overall_size" is preferred so the whole batch is checked once. Example: holder total
        // 200 plus overall_size 50 checks 250. Sizes of zero or less skip the check, leaving
        // isAvailable true.
        if (firstInBatch && checkSpace) {
            final long size;
            if (this.arguments.containsKey("overall_size")) {
                size = this.arguments.getLong("overall_size");
            }
            else {
                size = this.arguments.getLong("size");
            }
            if (0L < size) {
                isAvailable = this.fileStatusChecker.isFileSynced(this.downloadDescriptionItemHolder.getTotalDownloadSize() + size);
            }
        }
        this.logger.debug("DownloadFileAction", "isAvailable = %b, isFirstInBatch = %b", isAvailable, firstInBatch);
        boolean started;
        if (!isAvailable) {
            this.onError("err_no_space_on_device");
            this.postToMainThread(new NoSpaceErrorRunnable(this));
            started = false;
        }
        else if (this.fileStatusChecker.isFileCached(this.arguments.getLong("size"))) {
            this.logger.debug("DownloadFileAction", "> startProperDownload(%b)", wifiOnly);
            final String title = this.arguments.getString("title");
            final String string = this.arguments.getString("item_type");
            // Both names get the same extension-adjusted title; downloadName is later returned as
            // the pause reason text.
            this.downloadName = this.fileName = this.sncConfigManager.ensureFileExtension(title, string);
            String fileName2;
            // Only the first item of a batch records its name in preferences.
            if (this.isFirstInBatch()) {
                fileName2 = this.fileName;
            }
            else {
                fileName2 = null;
            }
            this.logger.debug("DownloadFileAction", "prepare()");
            // updateProgress() forwards progress only while this flag is true.
            this.preferencesApi.putBoolean("is_download_in_progress_key", true);
            if (fileName2 != null) {
                this.preferencesApi.putString("download_in_progress_name_key", fileName2);
                this.logger.debug("DownloadFileAction", "filename saved: %s", fileName2);
            }
            if (this.descriptionItem != null) {
                this.descriptionItem.setPending();
                if (!this.retryFile) {
                    this.downloadDescriptionItemHolder.addItem(this.descriptionItem);
                }
            }
            this.downloadDescriptionItemHolder.setActive(false);
            // The wifiOnly flag is passed as the allow-resume setting.
            this.restoreService.setAllowResume(wifiOnly);
            this.restoreService.setItemQuery(this.itemQuery);
            this.restoreService.setVerifyDownloads(this.retryFile);
            this.restoreService.setRestoreId(this.batchId);
            this.restoreService.setTransferListener(this);
            this.restoreService.setDownloadCallback(this.downloadCallback);
            final ArrayList<DescriptionItem> list = new ArrayList<>();
            // The list may hold null when the bundle carried no description container.
            list.add(this.descriptionItem);
            this.restoreService.addFolderItemSource(this.factory.create(list));
            // The listener is attached before startRestore() so no restore event is missed.
            this.restoreController.addRestoreListener(this.restoreService);
            this.restoreController.startRestore();
            this.logger.debug("DownloadFileAction", "< startProperDownload()");
            started = true;
        }
        else {
            this.onError("err_file_too_large");
            this.postToMainThread(new FileTooLargeErrorRunnable(this));
            started = false;
        }
        final boolean isSingleItemBatch = this.isSingleItemBatch();
        Boolean value = started;
        // When hasSpaceFor(true) holds, value is forced false, and a single-item batch is also
        // reported as not started. Example: first item, started true, hasSpaceFor false,
        // batch_item_count 3: onPrepare() runs and accept() returns true.
        if (this.hasSpaceFor(true)) {
            value = Boolean.FALSE;
            if (isSingleItemBatch) {
                started = false;
            }
        }
        if (firstInBatch && value && (!isSingleItemBatch || !this.restoreService.isRestoreActive())) {
            this.onPrepare();
        }
        this.logger.debug("DownloadFileAction", "< checkPreconditions()");
        if (!started) {
            return false;
        }
        this.logger.debug("DownloadFileAction", "< perform()");
        return true;
    }
    
    /**
     * Requires "item_type" in the bundle; a null type throws NullPointerException at the
     * contains() checks below.
     */
    protected void buildQueryFromBundle() {
        (this.itemQuery = new ItemQueryDto()).setTypeOfItem(this.arguments.getString("item_type"));
        this.itemQuery.setOnlyPreview(false);
        final String string = this.arguments.getString("path");
        final String string2 = this.arguments.getString("mime_type");
        // A missing mime type becomes the empty string.
        String mimeType = "";
        if (string2 != null) {
            mimeType = string2;
        }
        this.itemQuery.setMimeType(mimeType);
        this.itemQuery.setPath(new Path(string));
        this.itemQuery.setFileName(this.arguments.getString("name"));
        this.itemQuery.setSize(this.arguments.getLong("size"));
        this.itemQuery.setContentToken(this.arguments.getString("content_token"));
        // Substring match, so any item type containing "SONG" gets the transcoded path.
        if (this.itemQuery.getTypeOfItem().contains("SONG")) {
            this.itemQuery.setTranscodedPath(this.arguments.getString("path_transcoded"));
        }
        if (this.itemQuery.getTypeOfItem().contains("PICTURE")) {
            final Display defaultDisplay = this.windowManager.getDefaultDisplay();
            // Falls back to the default display size when no expected image size is given.
            this.itemQuery.setScreenWidth(this.arguments.getInt("expected_image_width", defaultDisplay.getWidth()));
            this.itemQuery.setScreenHeight(this.arguments.getInt("expected_image_height", defaultDisplay.getHeight()));
        }
        final String string3 = this.arguments.getString("server");
        this.itemQuery.setServer(string3);
        final DvApiConfiguration dvApiConfiguration = (DvApiConfiguration)this.arguments.getSerializable("connection_wrapper");
        this.itemQuery.setDvApiConfiguration(dvApiConfiguration);
    }
    
    public boolean hasSpaceFor(final boolean b) {
        throw null;
    }
    
    /**
     * Reports the holder's restore-in-progress state, not a network state.
     */
    public final boolean isConnected() {
        return this.downloadDescriptionItemHolder.isRestoreInProgress();
    }
    
    public final boolean isFirstInBatch() {
        final Bundle arguments = this.arguments;
        // False before accept() has stored any arguments.
        return arguments != null && arguments.getBoolean("is_first");
    }
    
    public final boolean isSingleItemBatch() {
        final Bundle arguments = this.arguments;
        // A missing count reads as 0, so it counts as single. Example: count 1 gives true; count 2
        // gives false.
        return arguments != null && 2 > arguments.getInt("batch_item_count", 0);
    }
    
    public final void postToMainThread(final Runnable r) {
        this.handler.post(r);
    }
    
    public boolean isCancelled() {
        throw null;
    }
    
    @Override
    public void onPauseChanged(final int n, final boolean b) {
        // Acts only while the transfer is paused; bit 0x8 of the reason also calls onStart().
        // Progress resets to 0 with the reason name.
        if (this.restoreService.isTransferPaused()) {
            if ((n & 0x8) != 0x0) {
                this.onStart();
            }
            this.updateProgress(0, this.getPauseReasonName(n));
        }
        else {
            this.logger.debug("DownloadFileAction", "onPauseReasonChange(%d): Not downloading; Ignored", new Object[] { n });
        }
    }
    
    /**
     * Throttles intermediate updates. Example: n=50, last update 400 ms ago, no active downloads:
     * the update is dropped. 0, values of 99 and above, and any update while downloads are active
     * always pass.
     */
    final void updateProgress(final int n, final String s) {
        final boolean b = this.restoreService.getActiveDownloadCount() != 0;
        final long currentTimeMillis = System.currentTimeMillis();
        if (n != 0 && 99 > n && currentTimeMillis < this.lastProgressTime + 1000L && !b) {
            return;
        }
        this.lastProgressTime = currentTimeMillis;
        this.logger.debug("DownloadFileAction", "updateProgress(percentage=%d, description=%s)", new Object[] { n, s });
        if (this.preferencesApi.getBoolean2("is_download_in_progress_key")) {
            this.onProgressUpdated(n, s);
        }
    }

    /**
     * Notifies every entry registered for this action's server path, without removing any.
     */
    static void signalActionProgress(PrivateFolderTransferAction privateFolderTransferAction, int progress) {
        privateFolderTransferAction.logger.debug("DownloadFileAction", "signalActionProgress()", new Object[0]);
        for (int index = 0; index < listeners.size(); index++) {
            ListenerEntry listenerEntry = (ListenerEntry) listeners.get(index);
            // Entries with a null path, or a path that differs from this action's server path, are
            // skipped.
            if (!(listenerEntry == null || listenerEntry.serverPath == null || !listenerEntry.serverPath.equals(((DownloadFileAction) privateFolderTransferAction).serverPath))) {
                listenerEntry.listener.actionProgress(privateFolderTransferAction, progress);
            }
        }
    }

    /**
     * Notifies matching entries and then removes them.
     */
    static void signalActionPerformed(PrivateFolderTransferAction privateFolderTransferAction) {
        privateFolderTransferAction.logger.debug("DownloadFileAction", "signalActionPerformed()");
        int i = 0;
        while (i < listeners.size()) {
            ListenerEntry listenerEntry = (ListenerEntry) listeners.get(i);
            if (!(listenerEntry == null || listenerEntry.serverPath == null || !listenerEntry.serverPath.equals(((DownloadFileAction) privateFolderTransferAction).serverPath))) {
                listenerEntry.listener.actionPerformed(privateFolderTransferAction);
                synchronized (listeners) {
                    // ListenerEntry has no equals override, so removal is by identity.
                    if (!listeners.remove(listenerEntry)) {
                        privateFolderTransferAction.logger.debug("DownloadFileAction", "can't remove listener: %s", listenerEntry);
                    } else {
                        // Decrementing offsets the shift after removal. Example: removing index 2
                        // moves the next entry into slot 2, which is read on the following pass.
                        i--;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Same matching and removal as signalActionPerformed(), but delivers actionError with this
     * action.
     */
    static void signalActionError(DownloadFileAction downloadFileAction) {
        downloadFileAction.logger.debug("DownloadFileAction", "> signalActionError()");
        for (int i = 0; i < listeners.size(); i++) {
            ListenerEntry listenerEntry = (ListenerEntry) listeners.get(i);
            if (!(listenerEntry == null || listenerEntry.serverPath == null || !listenerEntry.serverPath.equals(downloadFileAction.serverPath))) {
                listenerEntry.listener.actionError(downloadFileAction);
                synchronized (listeners) {
                    if (!listeners.remove(listenerEntry)) {
                        downloadFileAction.logger.debug("DownloadFileAction", "can't remove listener: %s", listenerEntry);
                    } else {
                        i--;
                    }
                }
            }
        }
        downloadFileAction.logger.debug("DownloadFileAction", "< signalActionError()");
    }

    /**
     * Pairs a listener with the server path given at registration; both fields are fixed at
     * construction.
     */
    private static final class ListenerEntry {
        public final ActionListener listener;
        public final String serverPath;

        ListenerEntry(String str, ActionListener actionListener) {
            this.serverPath = str;
            this.listener = actionListener;
        }
    }
}
