/*
 * Runs one database's side of a sync session, between a connector built by the factory and a
 * SyncInfoStore that records, per local item id, its server id, content hash, status and the start
 * and end times of the last sync. The constructor builds the connector and restores its saved
 * state, then open() chooses between a full refresh and an incremental sync and opens the
 * connector. checkModifications() compares the connector's items with the stored mapping and fills
 * one iterator of new or updated items and one of deletions, which getNextReplaced, getNextEntry
 * and nextChangedItem hand out. Server replies (applyResponse, commitItem) and server items
 * (applyServerItem, saveEntry, commitBatch) write through the connector and the mapping. close()
 * saves or clears the mapping and writes the resume state, so calls run constructor, open,
 * checkModifications, the item calls, then close.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.ConnectorFactory;
import com.minonia.nab.vox.sync.engine.parser.CommandRecord;
import com.minonia.nab.vox.sync.engine.parser.MetaInfo2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SyncDataManager {
    /**
     * Set only by abort(); it stops the mapping scan in checkModifications and, when set, keeps
     * that scan from reporting any deletions.
     */
    private boolean aborted;
    /**
     * Cleared by open() and set in close() from the connector's isChangeRequired().
     */
    private boolean completed = false;
    protected EngineClient connector;
    private int dbId;
    private int deleteCount;
    protected SyncInfoStore mapping;
    /**
     * Passed to the SyncInfoStore; the choice between the mapping path and the connector path in
     * checkModifications uses state.mappingEnabled instead.
     */
    private boolean mappingEnabled;
    private boolean refreshRequested;
    /**
     * Set by open(); together with a forced-refresh sync task it stops deletion detection, and in
     * refresh without mapping it keeps the earlier processedCount.
     */
    private boolean resume;
    /**
     * Read from the front of the input stream in the constructor and written back at the front of
     * the output stream in close(), which then clears it.
     */
    private boolean resumeFlag;
    protected Logger2 logger;
    private SyncSession listener;
    /**
     * Deleted items to send, handed out one at a time by nextChangedItem().
     */
    private Iterator<SyncItem> changedIterator;
    /**
     * The mapping's last end time, loaded in open(); without hashes, an item whose modification
     * date is later than this counts as updated.
     */
    private long lastModificationDate;
    /**
     * Created by the first commitBatch call and reused by later ones, so processed keeps counting
     * across batches.
     */
    private SyncEventData progress;
    /**
     * How many items this session will send: the changed in-filter items plus the deletions, or
     * the connector's whole count in refresh mode.
     */
    protected int processedCount;

    /**
     * In refresh mode every in-filter item is sent as new and the mapping is cleared, so no
     * comparison or deletion pass takes place.
     */
    protected boolean refresh;
    private boolean saveRequired;
    /**
     * The connector's flags, fetched once in the constructor after its state is loaded.
     */
    private SyncFlags state;
    /**
     * Set when the connector's saved state could not be loaded (exception type 26); open() then
     * forces a refresh and returns true.
     */
    private boolean slowSyncRequested;
    /**
     * Set by open(); close() with staging 0 stores it as the mapping's lastStartTime.
     */
    private long startTime;
    private int syncTask;
    /**
     * New and updated items waiting for getNextReplaced; null when there are none or the walk has
     * ended.
     */
    private Iterator<SyncItem> replacedIterator;
    /** True when the session was opened with a UI handler ("UI"), which lets the user resolve conflicts. */
    private boolean conflictHandlingEnabled;
    /** The item whose content is being sent in chunks, and the offset of its next chunk. */
    private SyncItem chunkedItem;
    /**
     * Offset in chunkedItem's data where the next chunk starts; zero whenever no item is being
     * chunked.
     */
    private int chunkOffset;

    public SyncDataManager(Logger2 logger, ConnectorFactory connectorFactory, SyncSession listener, int dbId,
                           HashMap params, DataInputStream dataInputStream, Context context, boolean mappingEnabled) throws SyncException {
        this.logger = logger;
        this.mappingEnabled = mappingEnabled;
        this.dbId = dbId;
        this.listener = listener;
        this.conflictHandlingEnabled = params != null && params.get("UI") != null;
        // The boolean is read before loadState because close() writes resumeFlag ahead of the
        // connector's state, so both streams keep the same order.
        if ((connector = connectorFactory.newConnector(dbId, context)) != null) {
            try {
                if (dataInputStream != null) {
                    resumeFlag = dataInputStream.readBoolean();
                }
                connector.loadState(params, dataInputStream);
            } catch (SyncException e) {
                // Type 26 is not fatal: the sync goes on and the next open() turns it into a full
                // refresh. Any other SyncException ends construction.
                if (e.getExceptionType() == 26) {
                    logger.warn("NabCoreServices", "SYNC DataManager: error while resuming the database. Slow sync requested.");
                    slowSyncRequested = true;
                } else {
                    logger.error("NabCoreServices", "SYNC DataManager: sync exception while initializing connector.", e);
                    throw e;
                }
            } catch (Exception e) {
                // Dropping the connector makes the check below throw CONNECTOR_NOT_FOUND, so a
                // failure that is not a SyncException still stops construction.
                connector = null;
                logger.error("NabCoreServices", "SYNC DataManager: error while initializing connector.", e);
            }
        }
        if (connector == null) {
            this.logger.info("NabCoreServices", "SYNC -  BDataManager: failed to initialise connector for db " + dbId);
            throw new SyncException(SyncException.CONNECTOR_NOT_FOUND);
        }
        // The mapping store is made only once a connector exists, so every later method can use
        // both without a null check.
        mapping = new SyncInfoStore(context, this.logger, dbId, this.mappingEnabled);
        processedCount = 0;
        state = connector.getState();
    }

    public final void reportChanges(ArrayList items, HashMap etag) {
        // Changes go to the connector only when there is at least one item or tag and the
        // connector works with content hashes; otherwise the call does nothing.
        if ((items != null && items.size() > 0) || (etag != null && etag.size() > 0)) {
            EngineClient client = connector;
            client.getClass();
            if (state.returnHash) {
                client.reportChanges(items, etag);
            }
        }
    }

    /**
     * Takes one of three paths: with mapping and no refresh, items are compared with the stored
     * mapping; without mapping and no refresh, the connector's own status for each item decides;
     * in refresh mode only the count is set and getNextReplaced later walks the connector itself.
     * All three end by reloading the sync info.
     */
    public final void checkModifications(boolean forceRefresh) throws SyncException {
        SyncFlags flags = state;
        boolean useMapping = flags.mappingEnabled;
        SyncSession listener;
        SyncInfoStore mappingStore;
        Logger2 log;
        listener = this.listener;
        int dbId = this.dbId;
        mappingStore = mapping;
        log = logger;
        if (useMapping) {
            long start = System.currentTimeMillis();
            long end;
            log.debug("NabCoreServices", "SYNC" + " -  checkModificationsWithMapping, Start at : " + start);
            if (!refresh) {
                // A forced reload drops what the store holds in memory and reads it again before
                // the comparison.
                if (forceRefresh) {
                    log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping, reload mapping ");
                    mappingStore.removeAll();
                    mappingStore.loadSyncInfo();
                }
                ArrayList<String> connList = new ArrayList<String>();
                ArrayList<SyncItem> syncItems = new ArrayList<SyncItem>();
                // Builds the connector's id list that hasMoreIds and nextItem then walk.
                prepareConnector();
                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping, Last modification date = " + lastModificationDate);
                SyncEventData progress = new SyncEventData();

                // Event 19 opens the progress, event 20 follows every fifth item and once more
                // after the loop; with 12 items that is 19, then 20 at 5, at 10 and at the end.
                progress.total = connector.getCount();
                if (listener != null) {
                    listener.onEvent(19, dbId, progress);
                }
                // The loop ends at the last id, on abort, or at the first null item; the null
                // still counts in progress.processed.
                while (connector.hasMoreIds() && !aborted) {
                    SyncItem currentItem = connector.nextItem(false);
                    progress.processed++;
                    if (progress.processed % 5 == 0 && listener != null) {
                        listener.onEvent(20, dbId, progress);
                    }
                    if (currentItem == null) {
                        break;
                    }
                    // Every id seen is recorded, so that the deletion pass below can tell which
                    // stored entries still exist on the device.
                    connList.add(currentItem.itemId);
                    boolean status;
                    // On a first load there is nothing stored to compare against, so every item is
                    // buffered as new (status 1).
                    if (!mappingStore.firstLoad) {
                        // items left in the stored map after this loop no longer exist on the device
                        HashMap<String, SyncItem> storedItems = mappingStore.loadedItems;
                        SyncItem oldItem;
                        if (storedItems == null) {
                            oldItem = null;
                        } else {
                            oldItem = storedItems.remove(currentItem.itemId);
                        }
                        if (oldItem != null) {
                            // The stored server id is carried over so the item is sent and
                            // committed against the same server entry.
                            currentItem.serverId = oldItem.serverId;
                            if (flags.returnHash) {
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Old hash code = " + oldItem.contentHash + " New hash code = " + currentItem.contentHash);
                            }
                        } else if (flags.returnHash) {
                            log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - New Id = " + currentItem.itemId + " New hash code = " + currentItem.contentHash);
                        }
                        // With hashes: no stored entry means new (1); a different hash means
                        // updated (2); a stored status of 2, which applyResponse sets for code
                        // 611, is retried as updated; otherwise unchanged (0) and not sent.
                        if (flags.returnHash) {
                            if (oldItem == null) {
                                mappingStore.addBuffered(currentItem);
                                currentItem.status = 1;
                                status = true;
                            } else if (oldItem.contentHash != currentItem.contentHash) {
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - " + oldItem.itemId + " UPDATED, Old hashcode = " + oldItem.contentHash + ", new hashcode = " + currentItem.contentHash);
                                mappingStore.addUpdated(currentItem);
                                currentItem.status = 2;
                                status = true;
                            } else if (oldItem.status == 2) {
                                mappingStore.addUpdated(currentItem);
                                currentItem.status = 2;
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " hashcode = " + currentItem.contentHash + " STATE_UPDATED (TRY AGAIN)");
                                status = true;
                            } else {
                                status = false;
                                currentItem.status = 0;
                            }
                        } else if (oldItem != null) {
                            if (currentItem.modificationDate > lastModificationDate) {
                                mappingStore.addUpdated(currentItem);
                                currentItem.status = 2;
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Modification date = " + currentItem.modificationDate + " STATE_UPDATED");
                                status = true;
                            } else if (oldItem.status == 2) {
                                mappingStore.addUpdated(currentItem);
                                currentItem.status = 2;
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Modification date = " + currentItem.modificationDate + " STATE_UPDATED (TRY AGAIN)");
                                status = true;
                            } else {
                                status = false;
                                currentItem.status = 0;
                                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Modification date = " + currentItem.modificationDate + " STATE_NO_CHANGE");
                            }
                        } else {
                            mappingStore.addBuffered(currentItem);
                            currentItem.status = 1;
                            log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Modification date = " + currentItem.modificationDate + " STATE_NEW");
                            status = true;
                        }
                    } else {
                        mappingStore.addBuffered(currentItem);
                        currentItem.status = 1;
                        log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping() - Id = " + currentItem.itemId + " Modification date = " + currentItem.modificationDate + " STATE_NEW");
                        status = true;
                    }
                    // Only in-filter items that changed are counted and queued; changed items
                    // outside the filter are still buffered in the mapping.
                    if (currentItem.inFilter && status) {
                        processedCount++;
                        syncItems.add(currentItem);
                    }
                }
                if (syncItems.size() > 0) {
                    replacedIterator = syncItems.iterator();
                } else {
                    replacedIterator = null;
                }
                if (listener != null) {
                    listener.onEvent(20, dbId, progress);
                }
                // Deletions are looked for only after a full scan, with stored entries to compare,
                // and not when a forced-refresh task is being resumed.
                if (!aborted && !mappingStore.firstLoad && (!resume || !CursorUtils.isForceRefresh(syncTask))) {
                    ArrayList<SyncItem> deleteItems = new ArrayList<SyncItem>();
                    HashMap<String, SyncItem> storedItems = mappingStore.loadedItems;
                    Iterator<SyncItem> iterator;
                    if (storedItems != null && storedItems.size() != 0) {
                        // The map is taken over and set to null, so its leftover entries are read
                        // once and not reused by a later scan.
                        iterator = mappingStore.loadedItems.values().iterator();
                        mappingStore.loadedItems = null;
                    } else {
                        iterator = null;
                    }
                    if (iterator != null) {
                        int size = connList.size();
                        String[] flagArray = new String[size];
                        connList.toArray(flagArray);
                        // Each leftover stored entry is searched for among the ids seen; a match
                        // is cleared so each connector id matches at most one entry. With stored
                        // {a, b} and seen {a}, a was already removed in the scan, b is not found
                        // and becomes a deletion.
                        while (iterator.hasNext()) {
                            SyncItem item = iterator.next();
                            boolean status = false;
                            int i;
                            for (i = 0; i < size; i++) {
                                String connId = flagArray[i];
                                if (connId != null && connId.compareTo(item.itemId) == 0) {
                                    flagArray[i] = null;
                                    status = true;
                                    break;
                                }
                            }
                            if (!status) {
                                processedCount++;
                                deleteItems.add(item);
                                // A deletion is buffered with status 3 so commitItem removes its
                                // mapping entry once the server answers.
                                item.status = 3;
                                mappingStore.bufferedItems.put(item.itemId, item);
                                mappingStore.logger.debug("NabCoreServices", "SYNC - BMapping - delete() - Buffered, Delete Id = " + item.itemId + " Hash code = " + item.contentHash, new Object[0]);
                            }
                        }
                    }
                    deleteCount = deleteItems.size();
                    if (deleteItems.size() > 0) {
                        // Connectors that delete in batch get all deletions at once here; the list
                        // is still handed out through nextChangedItem.
                        if (flags.batchDelete) {
                            connector.applyChanges(deleteItems);
                        }
                        changedIterator = deleteItems.iterator();
                    }
                }
                end = System.currentTimeMillis();
                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping, end at : " + end, new Object[0]);
                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping, Duration (in ms) : " + (end - start));
            } else {
                // In refresh mode with mapping every item will be sent, so the count is the
                // connector's total.
                processedCount = connector.getCount();
                log.debug("NabCoreServices", "SYNC -  checkModificationsWithMapping, Refresh (" + (refresh ? "_refresh" : "no mapping") + ")");
            }
        } else if (!refresh) {
            ArrayList<SyncItem> deleteItems = new ArrayList<SyncItem>();
            ArrayList<SyncItem> replaceItems = new ArrayList<SyncItem>();
            prepareConnector();
            SyncEventData progress = new SyncEventData();
            progress.total = connector.getCount();
            if (listener != null) {
                listener.onEvent(19, dbId, progress);
            }
            while (connector.hasMoreIds()) {
                SyncItem item = connector.nextItem(false);
                progress.processed++;
                if (progress.processed % 5 == 0 && listener != null) {
                    listener.onEvent(20, dbId, progress);
                }
                if (item == null) {
                    break;
                }
                // Items outside the filter are skipped before counting, and items whose status is
                // not 1, 2, 3 or 5 are not sent.
                if (!item.inFilter) {
                    continue;
                }
                switch (item.status) {
                    case 1:
                    case 2:
                        replaceItems.add(item);
                        processedCount++;
                        break;
                    case 3:
                    case 5:
                        deleteItems.add(item);
                        processedCount++;
                        break;
                }
            }
            if (replaceItems.size() > 0) {
                replacedIterator = replaceItems.iterator();
            } else {
                replacedIterator = null;
            }
            if (listener != null) {
                listener.onEvent(20, dbId, progress);
            }
            deleteCount = deleteItems.size();
            if (deleteItems.size() > 0) {
                changedIterator = deleteItems.iterator();
            } else {
                changedIterator = null;
            }
        } else {
            // On resume the count from before is kept, since part of the refresh may already have
            // been sent.
            if (!resume) {
                processedCount = connector.getCount();
            }
            log.debug("NabCoreServices", "SYNC -  checkModificationsWithConnector, Refresh");
        }
        mappingStore.reloadSyncInfo();
    }

    public final boolean getCompleted() {
        return completed;
    }

    public final void close(int staging, LinkedHashMap failedItems,
                            LinkedHashMap deletedItems, DataOutputStream dataOutputStream) {
        // Staging 1 clears the mapping, staging 0 saves it and the times, staging 2 only commits
        // the timestamps; any other value leaves the mapping alone.
        Logger2 log = logger;
        SyncInfoStore mappingStore = mapping;

        if (mappingStore != null) {
            switch (staging) {
                case 1:
                    log.debug("NabCoreServices", "SYNC -  BDataManager close(): CLEAR");
                    mappingStore.removeAll();
                    break;
                case 0:
                    // Entries of failed or deleted items whose error is 2 or 213 are removed from
                    // the mapping, so the next comparison sees those items as new.
                    if (failedItems != null) {
                        log.debug("NabCoreServices", "SYNC -  close(): SAVE: suspend info");
                        for (Object k : failedItems.keySet()) {
                            SyncMapping m = (SyncMapping) failedItems.get(k);
                            if (m.error == 2 || m.error == 213) {
                                log.debug("NabCoreServices", "SYNC -  close(): SAVE: suspend info: remove " + m.id);
                                mappingStore.removeSyncInfo(m.id, false);
                            }
                        }
                    }
                    if (deletedItems != null) {
                        for (Object k : deletedItems.keySet()) {
                            SyncMapping m = (SyncMapping) deletedItems.get(k);
                            if (m.error == 2 || m.error == 213) {
                                mappingStore.removeSyncInfo(m.id, false);
                            }
                        }
                    }
                    // A non-zero lastStartTime is what the next open() takes as a finished sync;
                    // its end time becomes the next lastModificationDate.
                    mappingStore.lastStartTime = startTime;
                    mappingStore.lastEndTime = System.currentTimeMillis();
                    mappingStore.flushTimestamps();
                    break;
                case 2:
                    log.debug("NabCoreServices", "SYNC -  BDataManager close(): NOTHING");
                    mappingStore.commitTimestamps();
                    break;
            }
        }

        // Errors here are logged and not thrown, and the connector is reset in any case; completed
        // stays false when close fails first.
        try {
            if (dataOutputStream != null) {
                dataOutputStream.writeBoolean(resumeFlag);
            }
            connector.close(dataOutputStream);
            completed = connector.isChangeRequired();
        } catch (SyncException e) {
            log.error("NabCoreServices", "SYNC", e);
        } catch (IOException e) {
            log.error("NabCoreServices", "SYNC", e);
        }
        connector.reset();
        resumeFlag = false;
    }

    /**
     * Moves a buffered item into the stored mapping by its status: 1 adds it, 2 updates it, 3 or 5
     * removes it, any other status stores nothing. An empty id or an id that is not buffered does
     * nothing; a found item leaves the buffer in every case.
     */
    protected final void commitItem(String id, String serverId) {
        SyncInfoStore store = mapping;
        store.getClass();
        store.logger.debug("NabCoreServices", "SYNC" + " - BMapping, commit() - Id = " + id, new Object[0]);
        if (id == null || id.length() == 0) {
            return;
        }
        SyncItem item = store.bufferedItems.remove(id);
        if (item == null) {
            store.logger.debug("NabCoreServices", "SYNC - BMapping, commit() - Id = " + id + " doesn't exist");
            return;
        }
        // The commit time becomes the item's revision and, for updates, the stored date.
        long date = System.currentTimeMillis();
        item.revision = date;
        item.serverId = serverId;
        switch (item.status) {
            case 1:
                store.addSyncInfo(item, true);
                break;
            case 2:
                store.updateSyncInfo(item.itemId, serverId, (int) item.contentHash, item.status, date, true);
                break;
            case 3:
            case 5:
                store.removeSyncInfo(item.itemId, true);
                break;
            default:
                store.logger.debug("NabCoreServices", "SYNC - BMapping, commit() - unknown state");
                break;
        }
    }

    /**
     * Runs the commands of one batch through the connector and writes each result code into the
     * request's hashcode field: 200 or 201 on success, 8200 for a failed delete, 420, 424 or 500
     * for a failed add or replace. The third argument sets the progress total, and the connector's
     * mappings are returned at the end.
     */
    public final SyncMaps commitBatch(CommandQueue commands, ClientState clientState, int progess) {
        if (progress == null) {
            progress = new SyncEventData();
        }
        commands.prepareDeletedIds();
        connector.beginBatch();
        progress.total = progess;
        Object[] params = new Object[0];
        Logger2 log = logger;
        log.debug("NabCoreServices", "SYNC -  Commiting commands in batch mode", params);
        Iterator it = ((ArrayList<SyncState>) commands.getCommands()).iterator();
        while (it.hasNext()) {
            SyncState itemState = (SyncState) it.next();
            SyncRequest item = itemState.currentRequest;
            if (item == null) {
                continue;
            }
            // The operation is read from the request's dbId field: 3 deletes, 1 adds, 2 replaces.
            int op = item.dbId;
            String itemId;
            if (op == 3 && (itemId = item.itemId) != null) {
                try {
                    log.debug("NabCoreServices", "SYNC -  batch-delete item with client id " + itemId);
                    connector.deleteEntry(itemId);
                    item.hashcode = 200;
                } catch (SyncException e) {
                    log.error("NabCoreServices", "commitBatchCmds: sync exception while batch-deleting item ".concat(itemId), e);
                    item.hashcode = 8200;
                } catch (IOException ioe) {
                    log.error("NabCoreServices", "commitBatchCmds: io exception while batch-deleting item ".concat(itemId), ioe);
                    item.hashcode = 8200;
                }
                // The mapping entry of a delete is removed whether or not the connector's delete
                // succeeded.
                mapping.removeSyncInfo(itemId, true);
            } else {
                SyncRecord request = item.request;
                if (request != null && (op == 1 || op == 2)) {
                    // After one add or replace fails with type 18, clientState.status is 8212 and
                    // every later add or replace is answered 420 without touching the connector.
                    if (clientState.status == 8212) {
                        item.hashcode = 420;
                    } else {
                        try {
                            // The code starts at 500, so an exception that sets no code of its own
                            // leaves 500; a SyncException of type 18 gives 420, one of type 19
                            // gives 424.
                            item.hashcode = 500;
                            if (op == 1) {
                                log.debug("NabCoreServices", "SYNC -  batch-add item with server id " + request.type);
                                SyncItem added = item.item = connector.addEntry(request);
                                item.hashcode = 201;
                                // The connector's local id for the new entry is kept as the
                                // command's sync id.
                                item.syncId = added.itemId;
                            } else if (op == 2) {
                                log.debug("NabCoreServices", "SYNC -  batch-replace item with client id " + request.name);
                                // A replace is built from the request: its name is the client id
                                // and its type the server id; the connector returns the new
                                // content hash.
                                SyncItem replaced = new SyncItem(request.name, 0L);
                                item.item = replaced;
                                replaced.serverId = request.type;
                                long h = connector.replaceEntry(replaced, request);
                                item.item.contentHash = h;
                                item.item.modificationDate = System.currentTimeMillis();
                                log.debug("NabCoreServices", "SYNC -  batch-replace item with client id " + request.name + ", new hashcode = " + h);
                                item.hashcode = 200;
                            }
                        } catch (SyncException bce) {
                            log.error("NabCoreServices", new StringBuilder("SYNC -  SyncException when ").append(op == 1 ? "add" : "replace").append(" in batch mode with type ").append(bce.getExceptionType()).toString(), bce);
                            if (bce.getExceptionType() == 18) {
                                item.hashcode = 420;
                                clientState.status = 8212;
                            } else if (bce.getExceptionType() == 19) {
                                item.hashcode = 424;
                            }
                        } catch (IOException ioe) {
                            log.error("NabCoreServices", new StringBuilder("SYNC -  IOException when ").append(op == 1 ? "add" : "replace").append(" in batch mode").toString(), ioe);
                            item.hashcode = 500;
                        }
                    }
                    // displayName is copied even when the operation failed.
                    progress.displayName = request.displayName;
                }
            }
            SyncEventData eventData = progress;
            // Every command with a current request counts as processed and sends event 5,
            // including those with no record or an unknown operation.
            eventData.processed++;
            SyncSession listener = this.listener;
            if (listener != null) {
                listener.onEvent(5, dbId, eventData);
            }
        }
        log.debug("NabCoreServices", "SYNC -  BDataManager - batchModeEnd");
        return connector.getMappings();
    }

    public final int getDeleteCount() {
        return deleteCount;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final SyncItem nextChangedItem() {
        // Deletions are handed out only outside refresh mode; once they run out, or in refresh
        // mode, the iterator is dropped and null is returned.
        Iterator<SyncItem> iterator = changedIterator;
        if (iterator != null && !refresh && iterator.hasNext()) {
            return changedIterator.next();
        }
        changedIterator = null;
        return null;
    }

    /**
     * In refresh mode the connector is walked directly, and each in-filter item with content is
     * buffered as new (status 1) so that commitItem adds it later. Otherwise the queued changes
     * are walked and each record gets the item's status and server id. Event 15 is sent for each
     * item tried; the walk ends with null and drops the iterator.
     */
    public final SyncRecord getNextReplaced(int syncType) throws SyncException {
        connector.getClass();
        if (refresh) {
            while (connector.hasMoreIds()) {
                SyncItem item = connector.nextItem(true);
                if (item != null && item.inFilter) {
                    if (listener != null) {
                        SyncEventData syncEventData = new SyncEventData();
                        syncEventData.itemId = item.itemId;
                        listener.onEvent(15, dbId, syncEventData);
                    }
                    SyncRecord record = connector.getEntry(item);
                    if (record != null) {
                        item.status = 1;
                        mapping.addBuffered(item);
                        record.itemState = 1;
                        return record;
                    }
                    // In refresh mode items whose fetch returns null are skipped and the next one
                    // is tried.
                }
            }
        } else if (replacedIterator != null) {
            while (replacedIterator.hasNext()) {
                SyncItem item = replacedIterator.next();
                if (listener != null) {
                    SyncEventData syncEventData = new SyncEventData();
                    syncEventData.itemId = item.itemId;
                    listener.onEvent(15, dbId, syncEventData);
                }
                // Items whose content the connector does not return are skipped, and the next one
                // is tried.
                SyncRecord record = connector.getEntry(item);
                if (record != null) {
                    record.itemState = item.status;
                    record.type = item.serverId;
                    return record;
                }
            }
        }
        logger.debug("NabCoreServices", "SYNC -  getNextReplaced - no more id");
        replacedIterator = null;
        return null;
    }

    public final boolean isSaveEnabled() {
        return state.saveEnabled;
    }

    public final boolean hasMappingFor(String id) {
        // An empty id never has a mapping; without mapping every non-empty id is treated as known,
        // which makes applyServerItem replace rather than add.
        if (!TextUtils.isEmpty(id)) {
            if (state.mappingEnabled) {
                return mapping.exist(id);
            }
            return true;
        }
        return false;
    }

    public final void applyResponse(CommandRecord record) {
        Logger2 log = logger;
        // Command 3 is a delete: the connector is told of the result, and the commit with no
        // server id removes the buffered deletion's mapping entry.
        if (record.command == 3) {
            EngineClient client = connector;
            String id = record.sourceRef;
            SyncItem deletedItem = new SyncItem();
            deletedItem.itemId = id;
            deletedItem.inFilter = true;
            deletedItem.contact = null;
            deletedItem.status = 3;
            deletedItem.status = 0;
            client.updateItem(deletedItem, record.targetRef, record.statusCode);
            commitItem(record.sourceRef, null);
        } else {
            SyncInfoStore store = mapping;
            String id = record.sourceRef;
            HashMap<String, SyncItem> bufferedItems = store.bufferedItems;
            SyncItem existingItem;
            if (bufferedItems == null) {
                existingItem = null;
            } else {
                existingItem = bufferedItems.get(id);
            }
            // A reply for an id that is not buffered gets a fresh item with status 1; commitItem
            // then finds nothing to commit, and only the connector is told.
            if (existingItem == null) {
                existingItem = new SyncItem(record.sourceRef, null);
                existingItem.status = 1;
            } else if (refresh) {
                existingItem.status = 1;
            }
            int code = record.statusCode;
            // 611 marks the item for a retry as an update, which checkModifications picks up. Any
            // other status of 500 or above sets status 1.
            if (code == 611) {
                existingItem.status = 2;
            } else if (code >= 500) {
                existingItem.status = 1;
            }
            // Codes 215 and 213 leave the item buffered and uncommitted. Code 420 sets status 0,
            // so commitItem drops it from the buffer and stores nothing; code 500 sets status 1
            // and the commit adds it.
            if (code != 215 && code != 213) {
                if (code == 420) {
                    existingItem.status = 0;
                }
                commitItem(record.sourceRef, record.targetRef);
            }

            com.minonia.nab.vox.sync.engine.parser.SyncItem[] resultItems = record.items;
            if (resultItems != null && resultItems.length > 0) {
                for (com.minonia.nab.vox.sync.engine.parser.SyncItem item : resultItems) {
                    if (item != null) {
                        MetaInfo2 meta = item.meta;
                        if (meta != null) {
                            String type = meta.type;
                            if (type == null || !type.equals("voxmobili/stream-hash")) {
                                continue;
                            }
                            byte[] data = item.data;
                            if (data != null) {
                                try {
                                    new String(data, "UTF-8");
                                } catch (NumberFormatException nfe) {
                                    log.error("NabCoreServices", "SYNC", nfe);
                                } catch (UnsupportedEncodingException uee) {
                                    log.error("NabCoreServices", "SYNC", uee);
                                }
                            }
                        }
                    }
                }
            }
            // The connector gets the item with the status chosen above, along with the server id
            // and the status code.
            connector.updateItem(existingItem, record.targetRef, record.statusCode);
        }
    }

    public final void releaseState() {
        state.getClass();
    }

    /**
     * Chooses the mode and returns true only when the refresh comes from a slow sync requested in
     * the constructor. A forced-refresh task that is not resumed also refreshes but returns false.
     */
    public final boolean open(int syncTask, boolean resume) throws SyncException {
        boolean connectorRefresh = false;
        completed = false;
        this.resume = resume;
        this.syncTask = syncTask;

        StringBuilder sb = new StringBuilder("SYNC -  open() begin for dbids ");
        sb.append(dbId).append(", syncTask=").append(syncTask).append(", resume=");
        String message = sb.append(resume).toString();
        Object[] params = new Object[0];
        logger.debug("NabCoreServices", message, params);
        if (connector == null) {
            throw new SyncException(SyncException.DATABASE_OPEN_ERROR);
        }
        boolean forcedRefresh;
        if (!this.resume && CursorUtils.isForceRefresh(syncTask)) {
            refresh = true;
            forcedRefresh = false;
        } else if (slowSyncRequested) {
            logger.debug("NabCoreServices", "SYNC -  DataManager open(): force refresh.");
            refresh = true;
            forcedRefresh = true;
        } else {
            refresh = false;
            forcedRefresh = false;
        }
        startTime = System.currentTimeMillis();
        SyncInfoStore mappingStore = mapping;
        // A lastStartTime of 0 means no sync was ever closed with a save, so the sync becomes a
        // refresh and the mapping is cleared.
        if (!refresh) {
            mappingStore.loadSyncInfo();
            long lastStartSyncDate = mappingStore.lastStartTime;
            if (lastStartSyncDate != 0L) {
                lastModificationDate = mappingStore.lastEndTime;
            } else {
                refresh = true;
                mappingStore.removeAll();
                logger.debug("NabCoreServices", "SYNC -  DataManager open(): force refresh. lastStartSyncDate " + lastStartSyncDate);
            }
            // A start time of 0 is written to the store, while memory keeps the loaded value; if
            // the session stops before close() saves, the next open() reads 0 and refreshes.
            mappingStore.lastStartTime = 0L;
            mappingStore.flushTimestamps();
            mappingStore.lastStartTime = lastStartSyncDate;
        } else {
            mappingStore.lastStartTime = 0L;
        }
        // A refresh changes the task through CursorUtils.toSyncType; an incremental resume uses
        // task 225.
        if (refresh) {
            syncTask = CursorUtils.toSyncType(syncTask);
        } else if (this.resume) {
            syncTask = 225;
        }
        try {
            // The connector may itself ask for a slow sync, which turns an incremental sync into a
            // refresh.
            boolean slowSync = connector.open(syncTask);
            if (!refresh) {
                refresh = slowSync;
                connectorRefresh = slowSync;
            }
        } catch (Exception e) {
            logger.error("NabCoreServices", " Error opening database " + connector.getDbId(), e);
            throw new SyncException(SyncException.DATABASE_OPEN_ERROR);
        }
        SyncFlags flags = state;
        if (refresh) {
            flags.getClass();
            // When the connector forced the refresh, a save is required only if the mapping held
            // data before; any other refresh always requires one.
            if (connectorRefresh) {
                saveRequired = !mappingStore.firstLoad;
            } else {
                saveRequired = true;
            }
            mappingStore.removeAll();
        }
        flags.getClass();
        return forcedRefresh;
    }

    public final void prepareConnector() throws SyncException {
        boolean refresh = this.refresh;
        if (!refresh) {
            boolean requested = refreshRequested;
        }
        // Builds the connector's id list for the next walk, telling it whether a refresh is under
        // way.
        connector.createIdList(refresh);
    }

    /**
     * Switches a running session into refresh mode: counters reset, queued changes dropped,
     * mapping cleared, and the count becomes the connector's total. The deletion iterator stays,
     * but nextChangedItem returns nothing while refresh is set.
     */
    public final void forceRefresh() throws SyncException {
        refresh = true;
        refreshRequested = true;
        processedCount = 0;
        deleteCount = 0;
        if (replacedIterator != null) {
            replacedIterator = null;
        }
        mapping.removeAll();
        processedCount = connector.getCount();
    }

    public final boolean getSaveRequired() {
        return saveRequired;
    }

    /**
     * A known id is replaced and answered 200; with hashes its mapping gets the new hash and
     * status 0. An unknown id is added and answered 201, with record.name set to the new local id.
     * Errors: type 18 gives 420, type 21 on replace also drops the mapping entry, others give 500.
     */
    public final int applyServerItem(SyncRecord record) {
        boolean hasMapping = hasMappingFor(record.name);
        SyncInfoStore store = mapping;
        Logger2 log = logger;
        if (hasMapping) {
            try {
                long h = connector.replaceEntry(null, record);
                SyncFlags flags = state;
                if (flags != null && flags.returnHash) {
                    mapping.updateSyncInfo(record.name, record.type, h, 0, System.currentTimeMillis(), false);
                }
                return 200;
            } catch (SyncException exception) {
                log.error("NabCoreServices", "SYNC", exception);
                if (exception.getExceptionType() == 18) {
                    return 420;
                }
                if (exception.getExceptionType() == 21) {
                    store.removeSyncInfo(record.name, false);
                }
                return 500;
            }
        }
        SyncItem item;
        try {
            item = connector.addEntry(record);
        } catch (SyncException exception) {
            log.error("NabCoreServices", "SYNC", exception);
            if (exception.getExceptionType() == 18) {
                return 420;
            }
            return 500;
        }
        if (item != null) {
            record.name = item.itemId;
            item.revision = System.currentTimeMillis();
            store.addSyncInfo(item, false);
            return 201;
        }
        // When the connector adds nothing, a complete record is answered 213 and an incomplete one
        // 500.
        if (record.complete) {
            return 213;
        }
        return 500;
    }

    /**
     * Saves an item received from the server through applyServerItem and returns its status code.
     * The record carries the client id as its name and the server id as its type, as
     * applyServerItem reads them; a newly added item gets its local id back in itemId.
     */
    public final int saveEntry(SyncItem item) {
        SyncRecord record = new SyncRecord();
        record.name = item.itemId;
        record.type = item.serverId;
        record.mimeType = item.type;
        record.format = item.format;
        record.data = item.data;
        // Incomplete content, as sent with moreData set, makes an add that returns nothing answer
        // 500 instead of 213.
        record.complete = !item.moreData;
        int code = applyServerItem(record);
        // After an add this is the new local id; after a replace the id is unchanged.
        item.itemId = record.name;
        return code;
    }

    public final boolean isDeleteAllowed() {
        return state.deleteAllowed;
    }

    public final boolean isPendingUpdate() {
        return state.pendingUpdate;
    }

    public final void flushState() {
        state.getClass();
    }

    public final void abort() {
        // Also ends the mapping scan in checkModifications at the next item.
        aborted = true;
    }

    public final boolean isCancelled() {
        return aborted;
    }

    /**
     * Whether the sync was interrupted (aborted).
     */
    public final boolean isInterrupted() {
        return aborted;
    }

    public final boolean isMappingRequired() {
        return state.mappingEnabled;
    }

    /**
     * The URI of the database this manager syncs, as its connector names it.
     */
    public final String getDatabaseUri() {
        return connector.getDbId();
    }

    /**
     * Lets other threads run between items of a long sync.
     */
    public final void yieldThread() {
        Thread.yield();
    }

    public final void finishState() {
        state.getClass();
    }
    /**
     * Conflicts are left to a handler only when the session has a UI handler through which the user
     * can choose.
     */
    public final boolean isConflictHandlingEnabled() {
        return conflictHandlingEnabled;
    }

    /**
     * Server ids are known, and sent with the items, when the mapping that stores them is used.
     */
    public final boolean hasRemoteIds() {
        return state.mappingEnabled;
    }

    /**
     * The next item to send, as the engine writes it: ids, display name, content and meta type of
     * the next record from getNextReplaced. Content larger than freeSpace is handed out in chunks of
     * at most freeSpace bytes, moreData set on every chunk but the last and totalSize the size of
     * the whole content; the next call returns the next chunk of the same item. Null when nothing
     * is left.
     */
    public final SyncItem getNextEntry(int freeSpace) throws SyncException {
        // With 2500 bytes and freeSpace 1000: the first call returns bytes 0 to 999 with moreData
        // and sets the offset to 1000, the second returns 1000 to 1999, the third returns the last
        // 500 bytes and clears the chunk state. Content that fits, or a freeSpace of 0 or less,
        // comes back whole.
        SyncItem whole = chunkedItem;
        if (whole == null) {
            SyncRecord record = getNextReplaced(syncTask);
            if (record == null) {
                return null;
            }
            // The record's name becomes the item id, its type the server id and its item state the
            // item's status.
            whole = new SyncItem(record.name, record.type, record.itemState, 0L);
            whole.name = record.displayName;
            whole.data = record.data;
            whole.type = record.encoding;
            whole.format = record.format;
            whole.originalSize = record.size;
            whole.totalSize = record.data != null ? record.data.length : 0;
            chunkOffset = 0;
        }
        byte[] content = whole.data;
        if (content == null || freeSpace <= 0 || content.length - chunkOffset <= freeSpace) {
            if (chunkOffset == 0) {
                chunkedItem = null;
                return whole;
            }
            // the last chunk of a chunked item
            SyncItem chunk = chunkOf(whole, content.length - chunkOffset);
            chunkedItem = null;
            chunkOffset = 0;
            return chunk;
        }
        // The chunk is copied before the offset moves, since chunkOf reads from the current
        // chunkOffset.
        SyncItem chunk = chunkOf(whole, freeSpace);
        chunk.moreData = true;
        chunkedItem = whole;
        chunkOffset += freeSpace;
        return chunk;
    }

    /**
     * Copies length bytes of the whole item's data, starting at chunkOffset, into a new item with
     * the same ids, status and sizes.
     */
    private SyncItem chunkOf(SyncItem whole, int length) {
        SyncItem chunk = new SyncItem(whole.itemId, whole.serverId, whole.status, whole.contentHash);
        chunk.name = whole.name;
        chunk.type = whole.type;
        chunk.format = whole.format;
        chunk.originalSize = whole.originalSize;
        chunk.totalSize = whole.totalSize;
        chunk.data = new byte[length];
        System.arraycopy(whole.data, chunkOffset, chunk.data, 0, length);
        return chunk;
    }

    /**
     * Writes the stored mapping entry of the item with its current hash and status (as set in the
     * mapping's items); a null serverId keeps the item's own server id.
     */
    public final void updateEntry(String itemId, String serverId) {
        HashMap<String, SyncItem> items = mapping.items;
        // Ids not held in the mapping's items are ignored.
        SyncItem item = items == null ? null : items.get(itemId);
        if (item == null) {
            return;
        }
        mapping.updateSyncInfo(itemId, serverId != null ? serverId : item.serverId, item.contentHash, item.status,
                System.currentTimeMillis(), false);
    }

    /**
     * Writes the mapping changes held in batch mode, so that they are stored before the next item
     * goes out.
     */
    public final void flushPending() {
        mapping.batchApply();
    }

    /**
     * Starts the pass over the pending deletions: the mapping changes of the items sent before are
     * written first, so the deletions' own changes follow them.
     */
    public final void startPendingItems() {
        mapping.batchApply();
    }
}
