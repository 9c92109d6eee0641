/*
 * Drives one database's side of a sync session, both as sender and as receiver. The constructor
 * reads any saved resume data from a stream and opens a SyncDataManager. createAlert starts the
 * sync, and sendChanges then writes either the queued changes or the changed items into each
 * outgoing message. The handleHeader, handleReplace, handleDelete and handleCopy methods save what
 * the server sends and queue a status for each command on the session. handleStatus and endMessage
 * then move the engine's state toward closing or error. Shared counters, the sent-command list,
 * the map items and a command carried over between messages tie these calls together, and
 * terminate writes them back out for a later resume.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.parser.SyncParserException;
import com.minonia.nab.vox.sync.engine.parser.ItemSyncCommand;
import com.minonia.nab.vox.sync.engine.parser.SyncStringField;
import com.minonia.nab.vox.sync.engine.parser.SyncHeader;
import com.minonia.nab.vox.sync.engine.parser.CommandRecord;
import com.minonia.nab.vox.sync.engine.parser.SyncRequest;
import com.minonia.nab.vox.sync.engine.parser.MapEntry;
import com.minonia.nab.vox.sync.engine.parser.ParseContext;
import com.minonia.nab.vox.sync.engine.parser.TextPair;
import com.minonia.nab.vox.sync.engine.parser.SyncCommand;
import com.minonia.nab.vox.sync.engine.parser.SyncSettings;
import com.minonia.nab.vox.sync.engine.parser.SyncItemEntry;
import com.minonia.nab.vox.sync.engine.parser.SyncMap;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageCodec;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageWriter;
import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;
import com.minonia.nab.vox.sync.engine.parser.ScheduleRange;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Each instance serves a single database, the one held in the ClientState given to the
 * constructor. All of its methods read and change the same instance fields without any locking.
 */
public final class BSyncEngine {

    private static final String LOG_TAG = "NabCoreServices";

    /**
     * State values and how they change: createAlert sets SYNCING, and startMessage turns SYNCING
     * into END_MESSAGE once every item is counted and no item is part-sent. endMessage can then
     * move to SYNC_PAUSED, to CLOSING or, through finishSync, to TERMINATED. Error statuses and an
     * empty received message set ERROR. SENSE_INFO is only set by the constructor when it resumes
     * from a non-zero saved state.
     */
    private static final int STATE_WAITING_FOR_SYNC = 0;
    private static final int STATE_SYNCING = 1;
    private static final int STATE_END_MESSAGE = 2;
    private static final int STATE_CLOSING = 3;
    private static final int STATE_TERMINATED = 4;
    private static final int STATE_ERROR = 5;
    private static final int STATE_SENSE_INFO = 6;
    private static final int STATE_SYNC_PAUSED_ADDITIONS_DELETIONS_PENDING = 7;

    /** state of the first message sent for this database */
    private enum FirstSendSyncState {NOT_SENT, SENT_NOT_ACKNOWLEDGED, SENT_AND_ACKNOWLEDGED}
    /**
     * NOT_SENT until sendItems writes its first header, which moves it to SENT_NOT_ACKNOWLEDGED.
     * The StartSync status, or the next startMessage in compact mode, then moves it to
     * SENT_AND_ACKNOWLEDGED. terminate and isWaitingForServer treat anything short of acknowledged
     * as a sync that never started.
     */
    private FirstSendSyncState firstSendState;

	private int state;
    private boolean opened;
    protected Logger2 logger;

    private SyncDataManager dataManager;
    private ClientState database;
    /**
     * Number of items expected in the current direction. -1 means not yet counted, and
     * checkNumberOfChanges then asks the data manager. The count can also come from the server's
     * first header or from the size of the frozen change queue.
     */
    private int totalItemCount;
    /**
     * Items handled so far against totalItemCount. It is reset to 0 at the first send, at the
     * first received header and when the change queue is frozen, and startMessage compares it with
     * the total.
     */
    private int itemCounter;

    private SyncProgress syncProgress;
    private SyncStateObserver callback;
    /**
     * One record per command written (alert, header, item, delete, map), holding its command id
     * and message id. acknowledgeMessage removes the matching record, and endMessage treats an
     * empty list as a condition for closing in modes 202 and 203.
     */
    private ArrayList<MessageRecord> sentMessages;

    /**
     * True until the first sendQueuedChanges call freezes the queue into pendingChangeArray.
     */
    private boolean firstMessage;
    /**
     * Set when a chunked item received on resume got its client id from resumeMap. At the last
     * chunk it becomes replaceIfExists, so that a 200 status is answered as 201.
     */
    private boolean deferredReplace;
    /**
     * Set by suspend. Item and delete loops check it to stop at the next item, and endMessage can
     * clear it again.
     */
    private boolean suspended;
    /**
     * The noReset argument of the last suspend. When true, endMessage never cancels the
     * suspension.
     */
    private boolean suspendTerminate;
    private boolean commandReceived;

    /**
     * A changed item whose delete command did not fit in the previous message. The next sendItems
     * starts its delete loop from it instead of asking the data manager.
     */
    private SyncItem nextItem;
    private ConflictHandler conflictHandler;
    private ArrayList<PendingChange> queuedChanges;
    /**
     * The queue frozen by sendQueuedChanges. Slots are set to null once their item is fully sent,
     * and the array itself is dropped when sending completes or the engine is suspended.
     */
    private PendingChange[] pendingChangeArray;
    /**
     * Command carried over to the next message: either the remainder left by splitTruncatedItem or
     * a whole command that did not fit. sendItems reads it back as a SyncRequest and
     * sendQueuedChanges as an ItemSyncCommand.
     */
    private SyncCommand pendingCommand;
    /**
     * Item being rebuilt from received chunks. chunkOffset is the next write position in its data
     * buffer.
     */
    private SyncItem pendingItem;
    private int chunkOffset;
    /**
     * Client/server id pairs for items the server created (status 201) when the data manager needs
     * mapping. sendMap writes them, startMessage clears them unless suspended, and terminate saves
     * them.
     */
    private ArrayList<MapEntry> mapItems;
    private boolean mapResumeSent;
    /**
     * Set when resuming from saved state 2. sendItems then writes only a header, with no items or
     * deletes.
     */
    private boolean receivingItems;
    private SyncManager session;
    /**
     * Server id to client id, read back from a saved map. handleReplace fills a missing client id
     * from it and removes the entry, and sendMapResume writes it once.
     */
    private HashMap<String, String> resumeMap;
    /** The server's items a connector in batch mode writes together at the end of the Sync command. */
    private final CommandQueue commandQueue;

    private ParseContext alertCommand;
    /**
     * Item whose retry command (type 14) did not fit. The retry is written again at the end of the
     * next sendItems.
     */
    private SyncItem retryItem;
    /**
     * Reported by isDeviceInfoRequired. The constructor and the 508 Alert status set it, and
     * sendItems clears it while an item is only partly sent.
     */
    private boolean slowSyncRequired = false;
    /**
     * Filled when an item or delete is sent with a server id. A delete status carrying only the
     * server id is matched back to its client id through this map, and the entry is removed on
     * use.
     */
    private HashMap<String, String> clientIdsByServerId;
    
    /**
     * sendItems stops adding commands when fewer free bytes than this remain in the message.
     */
    private static final int REQUIRED_FREE_PACKAGE_SIZE_4K =  200;
    /**
     * sendQueuedChanges stops adding commands below this many free bytes, and splits an oversized
     * item only when at least 170 bytes are free.
     */
    private static final int REQUIRED_FREE_PACKAGE_SIZE_16K = 170;

	/** flag indicate that we receive package */
    private boolean receivedInMessage;
	/** flag indicate that we need to check the number of changes */
	private boolean checkNumberOfChangesRequired = false;
    /**
     * True until the first received header. Only that header supplies the expected change count
     * and size.
     */
    private boolean firstSendPending;

    /**
     * Creates a new synchronization Engine
     *
     * @param logger the logger
	 * @param syncSession the session for this sync
     * @param dbState database info given by the config xml
     * @param observer the callback
	 * @param dis saved engine info to resume from, or null
     */
	public BSyncEngine(Logger2 logger, SyncManager syncSession, ClientState dbState, SyncStateObserver observer, DataInputStream dis) throws SyncException
    {        
		// Fields are set up before extras and the resume stream are used, because the
		// SyncDataManager built below receives these values.
		this.logger = logger;

		session = syncSession;

        database = dbState;
        sentMessages = new ArrayList<MessageRecord>();
        mapItems = new ArrayList<MapEntry>();
        queuedChanges = new ArrayList<PendingChange>();
        callback = observer;
        syncProgress = new SyncProgress();
        opened = false;
        
        firstSendState = FirstSendSyncState.NOT_SENT;
        firstSendPending = true;
        firstMessage = true;
        totalItemCount = -1;

        receivedInMessage = true; // used to detect lack of cmds
        commandQueue = new CommandQueue(logger);

        // The server-to-client id map must exist before any item or delete is sent, since
        // sendItems writes into it.
        clclientIdsByServerIdInit();

        // Extras handed to the data manager: SYNC is always set, SE only with an observer and UI
        // only when the database has a UI handler.
        HashMap extras = new HashMap();
        extras.put("SYNC", Boolean.TRUE);
        if(callback != null)
            extras.put("SE", callback);
        if(database.uiHandler != null)
            extras.put("UI", database.uiHandler);

        // Saved layout: an int state, where 0 means nothing to resume; any other value is followed
        // by the saved map, read by loadResumeMap. The data manager is built afterwards with the
        // same stream, positioned past this engine's part.
        if (dis != null) {
            try {
                int resumeState = dis.readInt();
                if (resumeState == 0) {
                    logger.d(LOG_TAG, "SYNC: BSyncEngine - create, with resume info -> state = waiting for sync");
                    state = STATE_WAITING_FOR_SYNC;
                } else {
                    state = STATE_SENSE_INFO;
                    // A saved state of 2, which is STATE_END_MESSAGE, marks an engine that was
                    // receiving. sendItems will then send only headers.
                    if (resumeState == 2) {
                        logger.d(LOG_TAG, "SYNC: BSyncEngine - create, with resume info -> state = receiving items");
                        receivingItems = true;
                    }
                    logger.d(LOG_TAG, "SYNC: BSyncEngine - create, with resume info -> load map");
                    resumeMap = loadResumeMap(logger, dis);
                }
            } catch (IOException e) {
                logger.e(LOG_TAG, "SYNC", e);
            }
        } else {
            state = STATE_WAITING_FOR_SYNC;
        }

        // The observer is cast to SyncSession here, so an observer given to this constructor must
        // be one. The stream is passed on after the engine's own data has been read from it.
        dataManager = new SyncDataManager(logger,
                                          session.syncConnector,
                                          (SyncSession) callback,
                                          database.dbId,
                                          extras,
                                          dis,                                           
                                          session.syncInfos.getContext(),
                                          true);

        if (dataManager.isConflictHandlingEnabled()) {
            conflictHandler = new ConflictHandler(logger);
        }

        // On resume, an open that returns true means a refresh is needed. The engine then drops
        // the resume map and receiving mode and starts over in slow sync from WAITING_FOR_SYNC.
        if (state == STATE_SENSE_INFO) {
            slowSyncRequired = false;
            if (dataManager.open(database.syncMode, true)) {
                logger.d(LOG_TAG, "SYNC: BSyncEngine - refresh requested");
                slowSyncRequired = true;
                state = STATE_WAITING_FOR_SYNC;
                receivingItems = false;
                if (resumeMap != null) {
                    resumeMap.clear();
                    resumeMap = null;
                }
            }
        } else {
            // A fresh engine always reports that device info is required.
            slowSyncRequired = true;
            dataManager.open(database.syncMode, false);
        }

        opened = true;
        logger.d(LOG_TAG, "SYNC -  BDataManager /Open");
    }

    /**
     * Gives the engine a new, empty server-to-client id map.
     */
    private void clclientIdsByServerIdInit() {
        clientIdsByServerId = new HashMap<String,String>();
    }

    /**
     * Skips the engine info saved by a terminate with a stream.
     * 
     * @see #terminate(int, DataOutputStream)
     * @param logger
     * @param dis
     */
    public static void skipEngineInfo(Logger2 logger, DataInputStream dis) {
        // Reads the same layout the constructor reads, state int and then the map only when the
        // state is non-zero, followed by one boolean. A caller can use this to move past one
        // engine's block in a shared stream without building an engine.
        try {
            if (dis.readInt() != STATE_WAITING_FOR_SYNC) {
                loadResumeMap(logger, dis);
            }
            dis.readBoolean();
        } catch (IOException e) {
            logger.e(LOG_TAG, "SYNC", e);
        }
    }

    /**
     * Updates the error of a result already recorded during the Sync
     *
     * @param error Result of the modification/addition/delete
     * @param id Unique id of the item
     */
    private void updateSyncResult(int error, String id)
    {
        // Only changes a result that addSyncResult already recorded under this id. An id with no
        // recorded result, or a database with no results map, leaves everything unchanged.
        if (id == null) {
            return; //don't update null id
        }

        logger.d(LOG_TAG, "SYNC -  updateSyncResult() - DbId = " + database.dbId + " Id = " + id + " Error = " + error);
        
        SyncMapping result = null;
        LinkedHashMap<String, SyncMapping> results = database.syncResults;
        if (results != null) {
            result = results.get(id);
        }
       
        if(null != result) {
        	result.error = error;
        }
    }

	/**
	 * check if there is some changes to sync.
	 * 
	 * @throws SyncException 
	 */
	private void checkNumberOfChanges() throws SyncException 
	{
		// The flag is copied before being cleared, so the recount below still receives the
		// request. When the flag is set, totalItemCount becomes -1 and the data manager recounts;
		// otherwise it recounts only while the count is still -1. Either way totalItemCount ends
		// up as dataManager.processedCount.
		boolean bCheckNumberOfChangeRequired = checkNumberOfChangesRequired;
		if (checkNumberOfChangesRequired)
		{
		    logger.d(LOG_TAG, "SYNC - checkNumberOfChanges = _bCheckNumberOfChangeRequired " + checkNumberOfChangesRequired);
		    checkNumberOfChangesRequired = false;
		    totalItemCount = -1;
		}
		        
		if (totalItemCount == -1)
		{
			dataManager.checkModifications(bCheckNumberOfChangeRequired);
		}
		totalItemCount = dataManager.processedCount;
	}

    /**
     * Sends event 17, stores unsent-item counts in the last sync infos when they exist, and closes
     * the data manager with reason 0. The engine is then not opened and TERMINATED, so a later
     * terminate does nothing.
     */
    private void finishSync()
    {
        if (callback!=null)
        {
            ((SyncEventListener)callback).onSyncEvent(17, database.dbId, null);
        }

		if(session.syncInfos != null && session.syncInfos.getLastSyncInfos() != null)
		{
			session.syncInfos.getLastSyncInfos().setItemsInSyncCount(database.dbId, dataManager.mapping != null ? dataManager.mapping.countUnsent() : 0);
			session.syncInfos.getLastSyncInfos().setItemsInSyncCountBySource(database.dbId, dataManager.mapping != null ? dataManager.mapping.countByExtraParam() : null);
		}

        dataManager.close(0, null, null, null);
        opened = false;
        state = STATE_TERMINATED;
    }

    /**
     * Reads an item count and then that many pairs, client id first and server id second, keyed by
     * server id. On an IOException the pairs read so far are kept. An empty result is returned as
     * null, which is why callers test resumeMap for null rather than for size.
     */
    private static HashMap<String,String> loadResumeMap(Logger2 logger, DataInputStream dis) {
        HashMap<String,String> map = new HashMap<String,String>();

        String serverId, id;
        try {
            int numOfItems = dis.readInt();
            for(int i = 0; i < numOfItems; i++) {
                id = dis.readUTF();  // could be 0 length
                serverId = dis.readUTF();  // could be 0 length
                logger.d(LOG_TAG, "SYNC -  loadMap(), resume - serverId = " + serverId + " clientId = " + id);
                map.put(serverId,id);
            }
        } catch (IOException e) {
            logger.e(LOG_TAG, "SYNC", e);
        }
        if(map.size() == 0) {
            return null;
        } else {
            return map;
        }
    }

    /**
     * The received-item counter only advances on an item's last chunk, so a three-chunk item
     * counts once. For middle chunks the data manager yields instead.
     */
    private void handleReceivedItem(SyncRequest req, SyncItem itemToSave) {
        if(!req.items[0].moreData) {
            syncProgress.currentCount = ++itemCounter;
        } else {
            syncProgress.currentCount = itemCounter;
            dataManager.yieldThread();
        }
    
        // the command data to parse
        if(req.size > 0L){
            syncProgress.currentSize = req.size;
        }
        syncProgress.itemName = itemToSave.name;
        syncProgress.itemId = itemToSave.serverId;
        // transferredBytes is seeded from the item's total size only while still zero, and then
        // grows by the length of each received chunk.
        if(syncProgress.transferredBytes == 0L) {
            syncProgress.transferredBytes = itemToSave.totalSize;
        }
        byte[] data = req.items[0].data;
        if(data != null){
            syncProgress.transferredBytes += (long) data.length;
        }

        syncProgress.totalCount = totalItemCount;
        syncProgress.deletedCount = 0;

        if(callback != null) {
            ((SyncEventListener) callback).onSyncEvent(5, database.dbId, syncProgress);
        }

        // The progress is cleared only after the final chunk, so the next item starts from empty
        // progress.
        if(!itemToSave.moreData) {
            syncProgress.reset();
        }
    }
	
    /**
     * This flag is valid only if a Sync is in progress
     * @return true if the data connector is in slow sync mode, false otherwise
     */
    public final boolean isSlowSync()
    {
		// Reads the connector's current mode, so the answer only means something while a sync is
		// running.
		return !dataManager.connector.isIncremental();
    }

	/**
     * Main function to send some item to the server.
     * @param       writer stream to write messages
     * @return      true if everything has been sent in this message
     * @exception   java.io.IOException
     */
	public final boolean sendItems(SyncMessageWriter writer) throws IOException
    {
        // Writes one Sync command for this database: a header, then item commands (type 4) while
        // space lasts, then delete commands (type 3) for changed items, then at most one retry
        // command (type 14). The return is false whenever something is left for the next message:
        // a part-sent item, a pending command, a delete or the retry.
        SyncHeader header = new SyncHeader();
        header.commandId = session.allocateCmdId();
        boolean finishedSending = true;
        if (!session.compactMode)
        {
            header.source = new SyncStringField();
            header.source.value = dataManager.connector.getDbId();
        }
        else
        {
            header.noSource = true;
        }
        header.target = new SyncStringField();
        header.target.value = dataManager.getDatabaseUri();

        // Only the first header carries the number of changes; later headers send -1. When
        // receiving, the count is set to 0 and no change count is sent.
        if (firstSendState == FirstSendSyncState.NOT_SENT)
        {
            firstSendState = FirstSendSyncState.SENT_NOT_ACKNOWLEDGED;
            if (!receivingItems) {
                checkNumberOfChanges();
                header.numberOfChanges = totalItemCount + 0;
                if (androidx.activity.w.k(database.syncMode)) {
                    dataManager.prepareConnector();
                }
                // Sending starts from zero, and event 12 tells the observer how many changes will
                // follow.
                itemCounter = 0;
                syncProgress.totalCount = totalItemCount;
                syncProgress.deletedCount = 0;
                if (callback != null)
                {
                    int id = database.dbId;
                    ((SyncEventListener) callback).onSyncEvent(12, id, syncProgress);
                }
                syncProgress.reset();
            } else {
                totalItemCount = 0;         
            }
        }
        else
        {
            header.numberOfChanges = -1;
        }
        // compile and send header alert
        writer.writeHeader(header);

        // The header is tracked like any other command so that its status can be acknowledged.
        MessageRecord headerRecord = new MessageRecord(header.commandId, session.messageId);
        sentMessages.add(headerRecord);

        // sent items
        if (!receivingItems) {
            // true when sending has to go on in a next message
            boolean stopped = false;
            SyncRequest cmdForItem;
            SyncItem itemToSend = null;
            // A carried-over command is sent first with a new command id, and no new entry is
            // fetched for it.
            if (pendingCommand == null) {
                if (slowSyncRequired) {
                    syncProgress.reset();
                }
                boolean exceptionOccured;
                // Keeps asking for entries until one reads without error. Each failed entry still
                // counts as handled so that itemCounter can reach totalItemCount. A failed entry
                // found by id is marked with syncStatus 1, and with status 1 as well during a
                // refresh.
                do {
                    try {
                        dataManager.yieldThread();
                        itemToSend = dataManager.getNextEntry(writer.getFreeSpace());
                        exceptionOccured = false;
                    } catch (SyncException e) {
                        logger.e(LOG_TAG, "SYNC", e);
                        String failedId = e.getId();
                        if (failedId != null) {
                            // mark the entry that could not be read
                            HashMap<String, SyncItem> itemsById = dataManager.mapping.items;
                            SyncItem failedItem = itemsById == null ? null : itemsById.get(failedId);
                            if (failedItem != null) {
                                if (dataManager.refresh) {
                                    failedItem.status = 1;
                                }
                                failedItem.syncStatus = 1;
                                dataManager.updateEntry(failedItem.itemId, null);
                            }
                        }
                        itemCounter++;
                        exceptionOccured = true;
                    }
                } while (exceptionOccured);

                // An item is counted only when its id differs from the one in progress. A chunked
                // item returned again under the same id is therefore not counted twice.
                if (itemToSend != null && itemToSend.itemId != null) {
                    if (syncProgress != null) {
                        if (syncProgress.itemId == null || !syncProgress.itemId.equals(itemToSend.itemId)) {
                            itemCounter++;
                        }
                    } else {
                        itemCounter++;
                    }
                }
                cmdForItem = null;
            } else {
                cmdForItem = (SyncRequest) pendingCommand;
                cmdForItem.commandId = session.allocateCmdId();
                pendingCommand = null;
            }
            if ((itemToSend != null) || (cmdForItem != null)) {
                // Each pass builds a command for the current item, records its result, writes it,
                // and fetches the next entry. The loop ends on a null entry, a suspension, a
                // part-sent item, a full message or a split item.
                while (true) {
                    if (itemToSend != null) {
                        if (!suspended) {
                            // transferredBytes is reset to the item's total size only when a
                            // different item starts, so later chunks of the same item keep adding
                            // to it.
                            if (!(syncProgress.itemId != null && syncProgress.itemId.equalsIgnoreCase(itemToSend.itemId))) {
                                syncProgress.transferredBytes = itemToSend.totalSize; // new card compute new size
                            }
                            syncProgress.itemName = itemToSend.name;
                            syncProgress.itemId = itemToSend.itemId;

                            // create command associated with the item
                            cmdForItem = new SyncRequest(4);
                            cmdForItem.commandId = session.allocateCmdId();
                            cmdForItem.format = itemToSend.format;
                            cmdForItem.items = new SyncItemEntry[1];
                            cmdForItem.items[0] = new SyncItemEntry();
                            cmdForItem.items[0].moreData = false;
                            cmdForItem.items[0].source = new SyncStringField();
                            cmdForItem.items[0].source.value = itemToSend.itemId;
                            // The server id is sent only when the data manager keeps remote ids.
                            // It is also remembered so that a later status naming only the server
                            // id can be matched to the client id.
                            if(itemToSend.serverId != null && dataManager.hasRemoteIds()) {
                                cmdForItem.items[0].target = new SyncStringField();
                                cmdForItem.items[0].target.value = itemToSend.serverId;
                                clientIdsByServerId.put(itemToSend.serverId, itemToSend.itemId);
                            }
                            cmdForItem.items[0].data = itemToSend.data; // content
                            cmdForItem.metaType = itemToSend.type;
                            cmdForItem.originalSize = itemToSend.originalSize; //original item size in bytes

                            if (itemToSend.parentId != null && (itemToSend.parentId.length() > 0)) {
                                cmdForItem.items[0].sourceParent = new SyncStringField();
                                cmdForItem.items[0].sourceParent.value = itemToSend.parentId;
                            }

                            // A part-sent item is marked with more data, a size of 0 and the
                            // item's total size; the connector hands the rest over in a later
                            // call.
                            if (itemToSend.moreData) {
                                syncProgress.currentSize = 0L;

                                cmdForItem.items[0].moreData = true;
                                cmdForItem.size = 0L;
                                cmdForItem.totalSize = itemToSend.totalSize;
                            } else {
                                if (itemToSend.data != null) {
                                    syncProgress.currentSize = itemToSend.data.length;
                                }
                            }
                        }

                        // The result is recorded before writing: status 1 records type 0, any
                        // status other than 4 records type 4, and status 4 records nothing. Each
                        // recorded result starts with error 2.
                        if (itemToSend.status == 1) {
                            addSyncResult(0, 2, itemToSend.itemId, itemToSend.name);
                        } else if (itemToSend.status != 4) {
                            addSyncResult(4, 2, itemToSend.itemId, itemToSend.name);
                        }

                        // When suspended, no new command is built, and the loop ends before
                        // anything is written.
                        if (suspended) {
                            // sync is suspended, need to terminate sending of item
                            stopped = true;
                            break;
                        }
                    }

                    try {
                        writer.writeReplace(cmdForItem);
                        MessageRecord sentRecord = new MessageRecord(cmdForItem.commandId, session.messageId);

                        sentMessages.add(sentRecord);

                        if (cmdForItem.items[0].data != null) {
                            syncProgress.transferredBytes += (long) cmdForItem.items[0].data.length;
                        }

                        syncProgress.currentCount = itemCounter;
                        syncProgress.errorCount = 0;
                        syncProgress.totalCount = totalItemCount;
                        syncProgress.deletedCount = 0;
                        if (callback != null) {
                            ((SyncEventListener) callback).onSyncEvent(4, database.dbId, syncProgress);
                        }

                        // A part-sent item always ends this message, and the rest goes in the next
                        // one. A complete item sets slowSyncRequired again and clears the
                        // progress.
                        if (itemToSend != null && itemToSend.moreData) {
                            slowSyncRequired = false;
                            stopped = true;
                            break;
                        }
                        slowSyncRequired = true;
                        syncProgress.reset();
                    } catch (SyncParserException e) {

                        // Exception type 7 is the item-too-big case handled below. Any other type
                        // is turned into an IOException for the caller.
                        if (e.getExceptionType() != 7) {
                            logger.e(LOG_TAG, "SYNC", e);
                            throw new IOException();
                        }

                        // item too big to fit message
                        dataManager.yieldThread();
                        // manage truncated item
                        logger.d(LOG_TAG, "SYNC -  truncated item managed by the syncengine");
                        // splitTruncatedItem writes as many bytes as the exception allows and
                        // keeps the rest in pendingCommand. For example, 1000 bytes with 300
                        // allowed sends 300 now and carries 700 over. With 0 allowed, nothing is
                        // written and the whole command is carried over.
                        SyncRequest newCmd = (SyncRequest) splitTruncatedItem(cmdForItem, e.getIntParameter(),
                                                                             new SyncRequest(cmdForItem.commandType));

                        if (newCmd != null) {
                            syncProgress.transferredBytes += (long) newCmd.items[0].data.length;
                            syncProgress.currentCount = itemCounter;
                            syncProgress.errorCount = 0;
                            syncProgress.totalCount = totalItemCount;
                            syncProgress.deletedCount = 0;
                            if (callback != null) {
                                ((SyncEventListener) callback).onSyncEvent(4, database.dbId, syncProgress);
                            }

                            try {
                                writer.writeReplace(newCmd);
                            } catch (SyncParserException e2) {
                                logger.e(LOG_TAG, "SYNC", e);
                                throw new IOException();
                            }

                            MessageRecord sentRecord = new MessageRecord(newCmd.commandId, session.messageId);
                            sentMessages.add(sentRecord);
                        }
                        stopped = true;
                        break;
                    }

                    // Below 200 free bytes no further entry is fetched, which keeps it for the
                    // next message.
                    if (writer.getFreeSpace() < REQUIRED_FREE_PACKAGE_SIZE_4K) {
                        stopped = true;
                        break;
                    }

                    dataManager.flushPending();

                    boolean exceptionOccured;
                    // Unlike the first fetch, failures here are only counted and logged; the
                    // failed entry is not marked.
                    do {
                        try {
                            itemToSend = dataManager.getNextEntry(writer.getFreeSpace());
                            exceptionOccured = false;
                        } catch (SyncException e) {
                            exceptionOccured = true;
                            logger.e(LOG_TAG, "SYNC", e);
                            itemCounter++;
                        }
                    } while(exceptionOccured);

                    if (itemToSend != null) {
                        ++itemCounter;
                    }

                    // keep sending until no more items
                    if (itemToSend == null) {
                        break;
                    }
                    // if we have an item but need to stop sync
                    if (suspended) {
                        stopped = true;
                        break;
                    }
                }
            }

            // Here if we have an error that depends from the data manager (Out of memory, database full)
            // we need to stop the synchronization
            if (!stopped && itemToSend == null && itemCounter < totalItemCount - dataManager.getDeleteCount())
            {
                itemCounter = totalItemCount - dataManager.getDeleteCount();
                syncProgress.reset();
                logger.e(LOG_TAG, "SYNC -  we stop the synchronization on the database " + dataManager.getDatabaseUri() + " because the connector return null on a getEntrie call");
            }
            logger.d(LOG_TAG, "SYNC -  end send items, itemCount = " + itemCounter + " itemDeleted = " + dataManager.getDeleteCount() + " totalItems = " + totalItemCount + " Stop = " + stopped + " Free = " + writer.getFreeSpace());
            // Stopping after every item was counted still finishes the send unless a split left a
            // pending command.
            if (stopped)
            {
                if (itemCounter == totalItemCount) {
                    dataManager.yieldThread();
                    if (pendingCommand != null) {
                        finishedSending = false;
                    }
                } else {
                    finishedSending = false;
                }
            }
            else
            {
                // sending deletes of pending items
                SyncItem deletedItem = nextItem != null ? nextItem : dataManager.nextChangedItem();

                if (deletedItem != null)
                {
                    dataManager.startPendingItems();
    
                    boolean isRemoteIdHere = dataManager.hasRemoteIds();
                    while (true)
                    {
                        itemCounter++;
                        SyncRequest deleteCmd;
                        try
                        {
                            deleteCmd = new SyncRequest(3);
                            deleteCmd.commandId = session.allocateCmdId();
                            deleteCmd.items = new SyncItemEntry[1];
                            deleteCmd.items[0] = new SyncItemEntry();
                            // With remote ids the delete names the server id and remembers the
                            // pair for its status; otherwise it names the client id.
                            if (isRemoteIdHere)
                            {
                                deleteCmd.items[0].target = new SyncStringField();
                                deleteCmd.items[0].target.value = deletedItem.serverId;
                                clientIdsByServerId.put(deleteCmd.items[0].target.value, deletedItem.itemId);
                            }
                            else
                            {
                                deleteCmd.items[0].source = new SyncStringField();
                                deleteCmd.items[0].source.value = deletedItem.itemId;
                            }
                            // Items with status 5 are sent as archive deletes.
                            if (deletedItem.status == 5)
                            {
                                deleteCmd.archive = true;
                            }
    
                            writer.writeDelete(deleteCmd);
    
                            syncProgress.currentCount = itemCounter;
                            syncProgress.totalCount = totalItemCount;
                            syncProgress.deletedCount = 0;
                            if (callback != null)
                            {
                                ((SyncEventListener)callback).onSyncEvent(4, database.dbId, syncProgress);
                            }
                        }
                        catch (SyncParserException sp)
                        {
                            logger.e(LOG_TAG, "SYNC -  SyncParserException : " + sp.getExceptionType());
                            // A delete that does not fit undoes its count and stays in nextItem
                            // for the next message. Any other parser error becomes an IOException.
                            if (sp.getExceptionType() != 7)
                            {
                                throw new IOException();
                            }
                            --itemCounter;
                            stopped = true;
                            break;
                        }
    
                        MessageRecord sentRecord = new MessageRecord(deleteCmd.commandId, session.messageId);
    
                        sentMessages.add(sentRecord);
    
                        // A delete result of type 2 is recorded only after the write succeeds.
                        addSyncResult(2, 2, deletedItem.itemId, null);
    
                        deletedItem = dataManager.nextChangedItem();
                        // Suspension ends the loop only while another item is waiting, and that
                        // item is kept in nextItem.
                        if (deletedItem != null && suspended)
                        {
                            stopped = true;
                            break;
                        }
                        syncProgress.reset();
                        if (deletedItem == null)
                        {
                            break;
                        }
                    }
                }
                if (stopped)
                {
                    nextItem = deletedItem;
                    finishedSending = false;
                }
                else
                {
                    // The retry command is written once everything else has been sent. If it does
                    // not fit, it is kept in retryItem and the send is reported as unfinished.
                    SyncItem retryItemTemp = retryItem;

                    if (retryItemTemp != null) {
                        itemCounter++;
                        try {
                            SyncRequest retryCmd = new SyncRequest(14);
                            retryCmd.commandId = session.allocateCmdId();
                            retryCmd.items = new SyncItemEntry[1];
                            retryCmd.items[0] = new SyncItemEntry();
                            retryCmd.items[0].source = new SyncStringField(); 
                            retryCmd.items[0].source.value = retryItemTemp.itemId;
                            retryCmd.items[0].sourceParent = new SyncStringField();
                            retryCmd.items[0].sourceParent.value = retryItemTemp.parentId;
                            retryCmd.metaType = retryItemTemp.type;

                            writer.writeRetryCommand(retryCmd);
         
                            syncProgress.currentCount = itemCounter;
                            syncProgress.errorCount = 0;
                            syncProgress.totalCount = totalItemCount;
                            syncProgress.deletedCount = 0;
                            if (callback != null) {
                                ((SyncEventListener)callback).onSyncEvent(4, database.dbId, syncProgress);
                            }
                        } catch (SyncParserException sp) {
                            logger.e(LOG_TAG, "SYNC -  SyncParserException : " + sp.getExceptionType());
                            if(sp.getExceptionType() != 7) {
                                throw new IOException();
                            }
                            stopped = true;
                        }
                        if (!stopped) {
                            syncProgress.reset();
                            retryItemTemp = null;
                        }
                    }
                    if(stopped) {
                        retryItem = retryItemTemp;
                        finishedSending = false;
                    }
                }
            }
        }
        // The Sync command is closed on every path that returns normally. A chunked receive in
        // progress is abandoned by clearing pendingItem.
        writer.endSync();
        pendingItem = null;
        return finishedSending;
    }

    /**
     * True when map items are waiting to be sent with sendMap.
     */
    public final boolean hasPendingMaps() {
        return mapItems.size() > 0;
    }

    /**
     * Copies every map item into one Map command and records it for acknowledgement. The list is
     * not cleared here; startMessage clears it.
     */
    public final void sendMap(SyncMessageCodec writer) {
        logger.d(LOG_TAG, "SYNC -  BSyncEngine: send Map, size=" + mapItems.size());
        Iterator<MapEntry> iterator;
        SyncMap mapMessage;
        int index = 0;
        if (mapItems.size() > 0) {
            iterator = mapItems.iterator();

            mapMessage = new SyncMap();
            mapMessage.cmdId = session.allocateCmdId();
            mapMessage.source = new TextPair();
            mapMessage.source.first = dataManager.connector.getDbId();
            mapMessage.target = new TextPair();
            mapMessage.target.first = dataManager.getDatabaseUri();

            mapMessage.items = new MapEntry[mapItems.size()];
            while (iterator.hasNext()) {
                mapMessage.items[index] = iterator.next();
                ++index;
            }
            
            sentMessages.add(new MessageRecord(mapMessage.cmdId, session.messageId));
            writer.writeMap(mapMessage);
        }
    }

    /**
     * Sends the resume map at most once per engine, and only while it still holds entries. Each
     * entry's target is the server id key and its source the client id kept for it.
     */
    public final void sendMapResume(SyncMessageCodec writer) {
        Iterator<String> iterator;
        SyncMap mapMessage;
        logger.d(LOG_TAG, "SYNC -  BSyncEngine: send Map Resume");
        int index = 0;
        if (!mapResumeSent && resumeMap != null && resumeMap.size() > 0) {
            logger.d(LOG_TAG, "SYNC -  BSyncEngine: size of map resume=" + resumeMap.size());
            
            iterator = resumeMap.keySet().iterator();

            mapMessage = new SyncMap();
            mapMessage.cmdId = session.allocateCmdId();
            mapMessage.source = new TextPair();
            mapMessage.source.first = dataManager.connector.getDbId();
            mapMessage.target = new TextPair();
            mapMessage.target.first = dataManager.getDatabaseUri();

            mapMessage.items = new MapEntry[resumeMap.size()];
            while(iterator.hasNext()) {
                mapMessage.items[index] = new MapEntry();
                mapMessage.items[index].target.first = iterator.next();
                mapMessage.items[index].source.first = resumeMap.get(mapMessage.items[index].target.first);
                ++index;
            }
            
            sentMessages.add(new MessageRecord(mapMessage.cmdId, session.messageId));
            writer.writeMap(mapMessage);
            mapResumeSent = true;
        }
    }

    /**
     * Writes ItemSyncCommands for the frozen queue of changes, starting at itemCounter. Returns
     * false when more is left for the next message, and true when the queue is done or the engine
     * is suspended; completion also moves the state to CLOSING.
     */
    public final boolean sendQueuedChanges(SyncMessageWriter writer) throws IOException
    {
        dataManager.yieldThread();
        // The queue is frozen on the first call, or again when a new queue was started after the
        // previous array was sent.
        if (firstMessage || (pendingChangeArray == null && queuedChanges != null))
        {
            firstMessage = false;
            itemCounter = 0;
            totalItemCount = queuedChanges.size();
            syncProgress.totalCount = totalItemCount;
            syncProgress.deletedCount = 0;
            
            if (callback != null)
            {
                ((SyncEventListener)callback).onSyncEvent(12, database.dbId, syncProgress);
            }
            // On the first call the queue is frozen into an array, and later calls resume at
            // itemCounter. Further addQueuedChange calls start a new queue, which is frozen once
            // the array has been sent.
            pendingChangeArray = new PendingChange[totalItemCount];
            queuedChanges.toArray(pendingChangeArray);
            queuedChanges.clear();
            queuedChanges = null;
        }

        SyncItem temPendingItem = null;
        ItemSyncCommand pendingCmd = null;

		if (pendingCommand != null) 
		{
			pendingCmd = (ItemSyncCommand)pendingCommand;
			pendingCommand = null;
		}

        // true when sending has to go on in a next message
        boolean stopped;
		while (true)
        {
			// A carried-over command was already counted when it was first read, so it belongs to
			// slot itemCounter - 1. For example, a counter of 3 with a pending command resumes
			// slot 2.
			int index = pendingCmd != null ? itemCounter - 1 : itemCounter;

			if(pendingCmd == null)
            {
                try
                {
                    // A failed read leaves temPendingItem null. The command is then sent with
                    // change info only, and the counter still advances.
                    String id = pendingChangeArray[index].itemId;
                    writer.getFreeSpace();
                    dataManager.connector.beginRead();
                    temPendingItem = dataManager.connector.readEntry(new SyncItem(id, 0L));
                }
                catch(SyncException e)
                {
                    logger.e(LOG_TAG, "SYNC", e);
                    temPendingItem = null;
                }
                itemCounter++;

                if(temPendingItem != null) {
                    // change card if needed and suspended
                    if (!(syncProgress.itemId != null && syncProgress.itemId.equalsIgnoreCase(temPendingItem.itemId))) {
                        syncProgress.transferredBytes = temPendingItem.totalSize; // new card compute new size
                    }
                    syncProgress.itemName = temPendingItem.name;
                    syncProgress.itemId  = temPendingItem.itemId;
                } else {
                    logger.d(LOG_TAG, "SYNC - impossible to load item with id = " + pendingChangeArray[index].itemId);
				}
                pendingCmd = new ItemSyncCommand();
                pendingCmd.commandId = session.allocateCmdId();

				// copy all information for changetracking
                pendingCmd.changeInfo = pendingChangeArray[index].changeInfo;
                pendingCmd.changeKey = pendingChangeArray[index].changeKey;
                pendingCmd.commandType = pendingChangeArray[index].commandType;

                // okay if we got an item here, add it to the pendingCmd
                if(temPendingItem != null) {                                
                    pendingCmd.items = new SyncItemEntry[1];
                    pendingCmd.items[0] = new SyncItemEntry();
                    pendingCmd.items[0].moreData = false;
                    pendingCmd.items[0].source = new SyncStringField();
                    pendingCmd.items[0].source.value = temPendingItem.itemId;
                    pendingCmd.items[0].data = temPendingItem.data;
                    pendingCmd.metaType = temPendingItem.type;                                    
                    
                    if(temPendingItem.parentId != null && (temPendingItem.parentId.length() > 0)) {
                        pendingCmd.items[0].sourceParent = new SyncStringField();
                        pendingCmd.items[0].sourceParent.value = temPendingItem.parentId;
                    }
                    if (temPendingItem.moreData) {
                        syncProgress.currentSize = 0L;

                        pendingCmd.items[0].moreData = true;
                        pendingCmd.size = 0L;
                        pendingCmd.totalSize = temPendingItem.totalSize;
                    } else {
                        if(temPendingItem.data != null) {
                            syncProgress.currentSize = temPendingItem.data.length;
                        }
                    }
                }
            }

            try
            {
                writer.writeItemCommand(pendingCmd);
                MessageRecord sentRecord = new MessageRecord(pendingCmd.commandId, session.messageId);
                sentMessages.add(sentRecord);

                if ((pendingCmd.items != null) && pendingCmd.items[0].data != null) {
					syncProgress.transferredBytes += (long) pendingCmd.items[0].data.length;
                }

                syncProgress.currentCount = itemCounter;
                syncProgress.errorCount = 0;
                syncProgress.totalCount = totalItemCount;
                syncProgress.deletedCount = 0;

                if (callback != null)
                {
                    ((SyncEventListener)callback).onSyncEvent(4, database.dbId, syncProgress);
                }

                // A part-sent item undoes its count and leaves its slot in place, so the next call
                // reads that same slot again. For example, a counter of 3 reads slot 3 and rises
                // to 4, then drops back to 3.
                if (temPendingItem != null && temPendingItem.moreData)
                {
                    itemCounter--;
                    stopped = true;
                    break;
                }
                // Only a fully sent, loaded item frees its slot; a slot for an unreadable item
                // keeps its change.
                if(temPendingItem != null) {
                    pendingChangeArray[index] = null;
                }
                syncProgress.reset();
            }
            catch (SyncParserException exc)
            {
                if (exc.getExceptionType() != 7)
                {
                    logger.e(LOG_TAG, "SYNC", exc);
					throw new IOException();
                }
                // item too big to fit message
				int nbItemSpaceLeft = exc.getIntParameter();

				// A split is tried only with at least 170 bytes left and an item to split.
				// Otherwise the whole command is kept in pendingCommand for the next message.
				if (nbItemSpaceLeft >= 170 && pendingCmd.items != null) {
                    ItemSyncCommand cmdNew = (ItemSyncCommand)splitTruncatedItem(pendingCmd, nbItemSpaceLeft, new ItemSyncCommand(pendingCmd.commandType));
					try {
						writer.writeItemCommand(cmdNew);
					} catch (SyncParserException e) {
						logger.e(LOG_TAG, "SYNC", exc);
						throw new IOException();
					}
					pendingChangeArray[index] = null;
					MessageRecord sentRecord = new MessageRecord(cmdNew.commandId, session.messageId);
					sentMessages.add(sentRecord);
					syncProgress.transferredBytes += (long) cmdNew.items[0].data.length;
					syncProgress.currentCount = itemCounter;
					syncProgress.errorCount = 0;
					syncProgress.totalCount = totalItemCount;
					syncProgress.deletedCount = 0;
					if (callback != null) 
					{
						((SyncEventListener)callback).onSyncEvent(4, database.dbId, syncProgress);
					}
                    stopped = true;
                    break;
				}

				pendingCommand = pendingCmd;
                stopped = true;
                break;
            }

            // Below 170 free bytes no further change is attempted in this message.
            if (writer.getFreeSpace() < REQUIRED_FREE_PACKAGE_SIZE_16K) 
			{
				stopped = true;
				break;
            }
            dataManager.yieldThread();
            // Continues with the next slot while not suspended and slots remain.
            if (!suspended && itemCounter < pendingChangeArray.length)
            {
                pendingCmd = null;
                continue;
            }
            stopped = false;
            break;
        }

        // A suspended engine drops the frozen queue and reports completion. An unsuspended engine
        // keeps the queue when stopped, and otherwise moves to CLOSING.
        if (suspended)
        {
            pendingItem = null;
            pendingChangeArray = null;
        }
        else
        {
            if (stopped)
            {
                return false;
            }
            pendingItem = null;
			state = STATE_CLOSING;
            pendingChangeArray = null;
        }

        return true;
    }
    
    /**
     * Check if the engine is interrupted because of FILE_IO error
     * @return true if interrupted, false otherwise
     */
    public final boolean isInterrupted()
    {
        if(dataManager != null)
        {
            return dataManager.isInterrupted();
        }
        
        return false;
    }
    
    /**
     * The flag makes the next checkNumberOfChanges force a recount, and handleHeader clears it
     * again.
     */
    public final void setCheckNumberOfChangeRequired()
    {
        logger.d(LOG_TAG, "SYNC -  SYNC setCheckNumberOfChangeRequired dbId " + database.dbId);
        checkNumberOfChangesRequired = true;
    }
    
    public final void setSettings(SyncSettings settings)
    {
        dataManager.connector.setSettings(settings);
    }
    
    public final void requestClientRefresh()
    {
    	// Only the database status changes here; others read that status later.
    	database.status = 8201;
    }
    
    public final void startMessage()
    {
        
        // Called at the start of each message. It acknowledges the first send in compact mode,
        // clears map items and may move SYNCING to END_MESSAGE.
        logger.v(LOG_TAG, "SYNC -  BSyncEngine: startMessage, _state=" + state); 

        if ((session.compactMode) && (firstSendState == FirstSendSyncState.SENT_NOT_ACKNOWLEDGED))
            firstSendState = FirstSendSyncState.SENT_AND_ACKNOWLEDGED;

        // Map items are kept while suspending so that terminate can save them.
        if (!suspended)
            mapItems.clear();
        else
            logger.d(LOG_TAG, "SYNC -  BSyncEngine: startMessage: Map items not cleared because suspending sync."); 

        if (firstSendState != FirstSendSyncState.NOT_SENT)
        {
			// END_MESSAGE is reached only when every item is counted, no command is carried over
			// and the progress is fully reset. That last condition holds only when no item is
			// part-sent.
			boolean allItemsSent = (state == STATE_SYNCING) && ((itemCounter + 0) >= (totalItemCount + 0)) && (pendingCommand == null);

			if (allItemsSent && (syncProgress.itemName == null && syncProgress.itemId == null && syncProgress.currentSize == 0L && syncProgress.transferredBytes == 0L && syncProgress.totalCount == 0 && syncProgress.deletedCount == 0 && syncProgress.currentCount == 0 && syncProgress.errorCount == 0 ))
            {
                state = STATE_END_MESSAGE;
                itemCounter = 0;
                totalItemCount = 0;
            }
        }
    }

    /**
     * Handles the info included in the Header of the received message
     */
    public final void handleHeader(SyncHeader header) {
        // Clears receivedInMessage at each header. Only the first header sets it back to true and
        // supplies the change count, the size and event 13. Later in the message the handlers set
        // it again, and endMessage fails an END_MESSAGE engine whose message brought none.
        commandReceived = true;

        receivedInMessage = false;

		checkNumberOfChangesRequired = false;

        if (firstSendPending) {
            receivedInMessage = true;
            firstSendPending = false;

            totalItemCount = header.numberOfChanges;
            itemCounter = 0;
            syncProgress.totalCount = totalItemCount;
            syncProgress.deletedCount = 0;
            syncProgress.currentSize = header.size;

            if (callback != null) {
                ((SyncEventListener) callback).onSyncEvent(13, database.dbId, syncProgress);
            }
        }
    }

	/**
	 * Dispatches on the command the status answers: 1 Alert, 2 StartSync, 5 Map, 3 delete, 4 and 9
	 * item commands. Other commands are ignored.
	 */
	public final void handleStatus(CommandRecord status) throws SyncException {
		switch (status.command) {
        case 1:
			logger.d(LOG_TAG, "SYNC -  Handling status for cmd : Alert - cmdId :\t" + status.cmdId + " - retcode : " + status.statusCode);

            if (status.statusCode == 404) {
                logger.e(LOG_TAG, "SYNC -  Alert cmd : the target (Database) has not been found!!!!! Please check the Device Directory for this device from the server");                
            }

            // Status 508 drops the resume data, forces a refresh in the data manager and changes
            // the database's sync mode through w.r. Any other status except 200 is an error.
            if (status.statusCode == 508)
            {
                logger.d(LOG_TAG, "SYNC -  Alert cmd : a slow sync is required");
                slowSyncRequired = true;
                receivingItems = false;
                resumeMap = null;

                dataManager.forceRefresh();
				ClientState databaseState = this.database;
				databaseState.syncMode = androidx.activity.w.r(databaseState.syncMode);
			}
            else if (status.statusCode != 200) {
				state = STATE_ERROR;
			}
		
            break;
        case 2:
        	// start sync
    		logger.d(LOG_TAG, "SYNC -  Handling status for cmd : StartSync - cmdId :\t" + status.cmdId + " - retcode : " + status.statusCode);

            firstSendState = FirstSendSyncState.SENT_AND_ACKNOWLEDGED;
			if (status.statusCode != 200)
			{
				state = STATE_ERROR;
			}

            break;
        case 5:
        	logger.d(LOG_TAG, "SYNC -  Handling status for Map -  cmdId :\t" + status.cmdId + " - retcode : " + status.statusCode);
            if(status.statusCode != 200) {
                logger.e(LOG_TAG, "SYNC -  Map cmd : error status : " + status.statusCode ); 
                state = STATE_ERROR;
             }

            // A Map status that arrives while closing is the last step, so the sync finishes here.
            if (state == STATE_CLOSING)
            {    
                finishSync();
            }
            
            break;
        case 3:
            // A delete sent by server id may come back without a client id; the client id is then
            // taken from the map filled when sending and removed from it.
            if (TextUtils.isEmpty(status.sourceRef)) {
                // if status doesn't contain the client id, fetch it from server id
                if (!TextUtils.isEmpty(status.targetRef)) {
                    status.sourceRef = clientIdsByServerId.remove(status.targetRef);
                }
            }
            if (!TextUtils.isEmpty(status.sourceRef)) {
                String id = status.sourceRef;
                updateSyncResult(status.statusCode, id);
                dataManager.applyResponse(status);
            } else {
                logger.d(LOG_TAG, "SYNC -  Status delete : no clientId");
            }
            break;
        case 4:
        case 9:
            if (status.sourceRef != null && status.sourceRef.length() > 0) {
                String id = status.sourceRef;
                updateSyncResult(status.statusCode, id);
                dataManager.applyResponse(status);
                // Status 420 for an item also sets the database status to 8224.
                if (status.statusCode == 420) {
                    database.status = 8224;
                }
                dataManager.yieldThread();
            }
            break;
        default:
            break;
        }
    }

	/**
	 * Records the suspension and aborts the data manager's current work. Sending loops stop at
	 * their next check.
	 */
	public final void suspend(boolean noReset)
    {
        suspendTerminate = noReset;
        suspended = true;
        dataManager.abort();
    }

    /**
     * With a stream, writes 0 for an engine that never really started, and otherwise writes its
     * state, the map count and each map pair (client id then server id, with "" for null). The
     * data manager's data follows in both cases. This matches what the constructor and
     * skipEngineInfo read back.
     */
    public final void terminate(int reason, DataOutputStream dos) {
        if (opened) {
            if (dos != null) { // save info
                logger.d(LOG_TAG, "SYNC: sync suspended, dbId: " + database.dbId + " state is " + state);
                logger.d(LOG_TAG, "SYNC -  isWaitingForSync() - State = " + state + " FirstSendSync = " + firstSendState);
                boolean isNotSyncStarted = state == STATE_WAITING_FOR_SYNC || 
                        firstSendState != FirstSendSyncState.SENT_AND_ACKNOWLEDGED;
                if (isNotSyncStarted) {
                    // not in sync, terminate and also mark the engine info as
                    // not needed when parsing
                    try {
                        dos.writeInt(0);
                    } catch (IOException e) {
                        logger.e(LOG_TAG, "SYNC", e);
                    }
                    dataManager.close(2, null, null, dos);
                } else { // saving engine
                    // state / map / database data
                    try {
                        dos.writeInt(state);
                    } catch (IOException e) {
                        logger.e(LOG_TAG, "SYNC -  error saving sync engine suspend info", e);
                    }
                    try {
                        logger.d(LOG_TAG, "SYNC -  sync engine now saves the map, # items=" + mapItems.size());
                        dos.writeInt(mapItems.size());
                        Iterator<MapEntry> it = mapItems.iterator();
                        while (it.hasNext()) {
                            MapEntry item = it.next();
                            if (item != null) {
                                if (item.source.first != null) {
                                    dos.writeUTF(item.source.first);
                                } else {
                                    dos.writeUTF("");
                                }
                                if (item.target.first != null) {
                                    dos.writeUTF(item.target.first);
                                } else {
                                    dos.writeUTF("");
                                }
                            }
                        }
					} catch (IOException e) {
						logger.e(LOG_TAG, "SYNC -  error saving map", e);
					}

                    // Sync results are handed to the data manager only while items were being
                    // sent.
                    if (isSendingItems()) {
                        logger.d(LOG_TAG, "SYNC -  terminate: was sending items, save them + suspended infos.");
                        dataManager.close(0, database.syncResults, null, dos);
                    } else {
                        logger.d(LOG_TAG, "SYNC -  terminate: wasn't sending items, save suspended infos.");
                        dataManager.close(0, null, null, dos);
                    }
                }
            } else {
                logger.d(LOG_TAG, "SYNC -  terminate without suspended infos.");
                dataManager.close(reason, null, null, null);
			}
            opened = false;
        } else {
            logger.d(LOG_TAG, "SYNC -  terminate: does nothing since was not opened.");
        }
    }

    /**
     * Add an entry in the list of results found during all the Sync
     * If the result for an item is modified, the old result is replaced
     *
     * @param type type of the change
     * @param error Result of the modification/addition/delete
     * @param id Unique id of the item
     * @param name name of the item
     */
    public final void addSyncResult(int type, int error, String id, String name)
    {
        // Results are keyed by item id in insertion order. A new result for an id replaces the old
        // one and keeps the old position, as a LinkedHashMap put does for an existing key.
        if (id == null) {
            return; //don't add null id
        }
        
        logger.d(LOG_TAG, "SYNC -  addSyncResult() - DbId = " + database.dbId + " Type = " + type + " Id = " + id + " Error = " + error);
        
        SyncMapping result = new SyncMapping();
        result.id = id;
        result.error = error;
        result.type = type;
        result.name = name;
        
        if (database.syncResults == null) {
            database.syncResults = new LinkedHashMap<String, SyncMapping>();
        }
        
        database.syncResults.put(result.id, result);
    }

    /**
     * Turns a received item's status into a recorded result. A 213 chunk status records nothing.
     * When the item has no client id, the status becomes 500 (a 420 is kept), the server id is
     * used as the id, and the result type is 5 when the command had a target, otherwise 1. For
     * example, status 201 with client id c1 and server id s1, when mapping is required, adds map
     * c1/s1 and records type 1.
     */
    public final void processItemResult(SyncRequest command, CommandRecord status, SyncItem item) {
        boolean isItemId = false;
        if (status.statusCode != 213 && ((item.itemId == null) || (item.itemId.length() == 0)))
        {                              
            SyncStringField target = command.items[0].target;
            isItemId = (target != null) && (target.value != null) && (target.value.length() > 0);
            if (status.statusCode != 420) 
            {
                status.statusCode = 500;
            }
            item.itemId = command.items[0].source.value;
            // A failed chunked item counts an extra item.
            if(command.items[0].moreData) {
                itemCounter++;
            }
        }
        else
        {
            if (status.statusCode == 201 && dataManager.isMappingRequired())
            {
                MapEntry map = new MapEntry();
                map.source = new TextPair();
				map.source.first = item.itemId;
                map.target = new TextPair();
				map.target.first = item.serverId;
                mapItems.add(map);
    		}
    		else
            {
    			isItemId = true;
            }
        }
        if (status.statusCode != 213)
        {
            if (isItemId) 
			{
				addSyncResult(5, status.statusCode, item.itemId, item.name);
			}
            else
            {
                addSyncResult(1, status.statusCode, item.itemId, item.name);                    
            }            
        }
    }

    /**
     * Called at the end of each received message; it returns true when a suspension was cancelled.
     * The conflict handler sees the message end first.
     */
    public final boolean endMessage(boolean lastPacket, boolean skipNotification, boolean pendingData) {
        commandReceived = false;
        if (conflictHandler != null) {
            conflictHandler.onEndMessage(session, this, dataManager, database, totalItemCount);
        }
        boolean suspendCancelled;
        // The suspension is cancelled when the database's last packet arrived in END_MESSAGE with
        // nothing pending and suspend was not called with noReset.
        if (suspended && !suspendTerminate && lastPacket && !pendingData && state == STATE_END_MESSAGE) {
            logger.d(LOG_TAG, "SYNC -  suspend cancelled for this engine because we just received last packet for this database");
            suspended = false;
            suspendCancelled = true;
        } else {
            suspendCancelled = false;
        }
        if (!suspended) {
            // Changes queued by handleGet pause the engine on the last packet so that they can be
            // sent. Without queued changes the mapping is committed and closing is checked.
            boolean hasQueuedChanges = (queuedChanges != null && queuedChanges.size() > 0)
                    || (pendingChangeArray != null && pendingChangeArray.length > 0);
            if (lastPacket && state == STATE_END_MESSAGE && hasQueuedChanges) {
                state = STATE_SYNC_PAUSED_ADDITIONS_DELETIONS_PENDING;
            } else if (!hasQueuedChanges) {
                logger.d(LOG_TAG, "SYNC -  end message, commit mapping if any.");
                dataManager.logger.d(LOG_TAG, "SYNC -  BDataManager - batchApply");
                dataManager.mapping.batchApply();
                // Closing happens on the last packet in END_MESSAGE or CLOSING. It also happens in
                // modes 202 and 203 at END_MESSAGE after the first send once every sent command
                // has been acknowledged.
                boolean closing = (lastPacket && (state == STATE_END_MESSAGE || state == STATE_CLOSING))
                        || (firstSendState != FirstSendSyncState.NOT_SENT && state == STATE_END_MESSAGE
                        && (database.syncMode == 202 || database.syncMode == 203) && sentMessages.size() == 0);
                if (closing) {
                    // With map items still to send, event 14 is raised unless skipped, and the
                    // engine waits in CLOSING until the Map status arrives.
                    if (mapItems.size() == 0) {
                        finishSync();
                    } else {
                        if (callback != null && !skipNotification) {
                            ((SyncEventListener) callback).onSyncEvent(14, database.dbId, null);
                        }
                        state = STATE_CLOSING;
                    }
                }
            }
        }
        // An END_MESSAGE engine whose message contained no command fails with session error 8213.
        if (state == STATE_END_MESSAGE && !receivedInMessage) {
            logger.e(LOG_TAG, "SYNC -  no command was received: setting state to STATE_ERROR and stopping sync");
            state = STATE_ERROR;
            session.errorCode = 8213;
        }
        return suspendCancelled;
    }

    /**
     * Splits an oversized command after nbItemSpaceLeft bytes. The new command takes the same
     * command id, the first bytes, more-data set and the whole length as its size. The original
     * keeps the remaining bytes and becomes pendingCommand. For example, 1000 bytes split at 300
     * gives 300 now and 700 kept. With 0 or fewer bytes, the whole original is kept and null is
     * returned.
     */
    protected final SyncCommand splitTruncatedItem(SyncCommand originalCommand, int nbItemSpaceLeft, SyncCommand newCommand){

        if (nbItemSpaceLeft > 0)
        {
            newCommand.commandId = originalCommand.commandId;
            
            newCommand.items = new SyncItemEntry[1];
            newCommand.items[0] = new SyncItemEntry();
            newCommand.items[0].source = originalCommand.items[0].source;
            newCommand.items[0].sourceParent = originalCommand.items[0].sourceParent;

            newCommand.metaType = originalCommand.metaType;                               

            newCommand.size = originalCommand.items[0].data.length;
            newCommand.items[0].data = new byte[nbItemSpaceLeft];
            newCommand.items[0].moreData = true;
                                           
            // keep the remaining data of the item
            SyncItemEntry temp = new SyncItemEntry();
            temp.data = new byte[originalCommand.items[0].data.length - nbItemSpaceLeft];

            // Bytes before the split point go to the new command and bytes after it go to the
            // remainder.
            for (int i = 0; i < originalCommand.items[0].data.length; i++)
            {
                if (i < nbItemSpaceLeft)
                {
                    newCommand.items[0].data[i] = originalCommand.items[0].data[i];
                }
                else
                {
                    temp.data[i - nbItemSpaceLeft] = originalCommand.items[0].data[i];
                }
            }
                                     
            // save remaining data for next time
            pendingCommand = originalCommand;
            originalCommand.items[0].data = temp.data;

            return newCommand;
        }
        else
        {
            pendingCommand = originalCommand;
        }
        return null;
    }

    /**
     * After a freeze the queue is null, so a change added later starts a new queue.
     */
    public final void addQueuedChange(PendingChange change)
    {
        if (queuedChanges == null) {
            queuedChanges = new ArrayList<PendingChange>();
        }
        queuedChanges.add(change);
    }

    /**
     * Returns the database state
     */
    public final ClientState getDatabaseState()
    {
        return database;
    }

    public final SyncSettings getSettings()
    {
        return dataManager.connector.getSettings();
    }

    /**
     * May recount through the data manager before returning.
     */
    public final int getNumberOfChanges() throws SyncException
    {
        checkNumberOfChanges();
        return totalItemCount;
    }

    public final String getDatabaseUri()
    {
        return dataManager.getDatabaseUri();
    }

    /**
     * The description of this engine's data store that goes into the device info.
     */
    public final com.minonia.nab.vox.sync.engine.parser.SyncMessage getDataStore()
    {
        return dataManager.connector.getParser();
    }

    /**
     * Hands the server's description of the matching data store to the connector.
     */
    public final void setServerDataStore(com.minonia.nab.vox.sync.engine.parser.SyncMessage dataStore)
    {
        dataManager.connector.setMessage(dataStore);
    }

    public final boolean isCommandReceived()
    {
        return commandReceived;
    }

    public final boolean isInFinalPhase()
    {
        // True for END_MESSAGE and CLOSING.
        return (state == STATE_END_MESSAGE) || (state == STATE_CLOSING);
    }

    public final boolean isSendingItems()
    {
        return state == STATE_SYNCING;
    }

    public final boolean isPaused()
    {
        return state == STATE_SYNC_PAUSED_ADDITIONS_DELETIONS_PENDING;
    }
    
    /**
     * Removes the first sent record whose command id and message id match, and reports whether one
     * was found. The loop breaks right after the removal, so the iterator is not used again.
     */
    public final boolean acknowledgeMessage(int cmd, int statusCode)
    {
        Iterator<MessageRecord> messageIterator = sentMessages.iterator();

        MessageRecord command;
        boolean found = false;

        
        while (messageIterator.hasNext())
        {
            command = messageIterator.next();
            if ((command.type == cmd) && (command.status == statusCode))
            {
                found = true;
                sentMessages.remove(command);
                break;
            }
        }
        return found;
    }

    public final boolean isTerminated()
    {
        boolean retrun = false;

        if ((state == STATE_TERMINATED) || (state == STATE_ERROR))
        {
            retrun = true;
        }
        logger.v(LOG_TAG, "SYNC -  BSyncEngine.isTerminated(): dbid=" + database.dbId + ", _state = " + state + ", terminated=" + retrun);
        
        return retrun;
    }
    
   
    public final boolean isFinished()
    {
        boolean retrun;
        // Modes 202 and 203 count as finished already at END_MESSAGE; other modes only once
        // terminated or in error.
        retrun = isTerminated() ? true :
                (state == STATE_END_MESSAGE) &&
                (database.syncMode == 202 ||
                        database.syncMode == 203) ? true : false;
        return retrun;
    }

    /**
     * A delete from the server names the item by its target id. With a conflict handler, the
     * handler takes the status and nothing else happens here. Otherwise the entry and its sync
     * info are removed, and the status is 200 or, on failure, 8200. Event 5 is raised, the status
     * is queued on the session, and result type 3 is recorded under the target id.
     */
    public final void handleDelete(SyncRequest command)
    {
        receivedInMessage = true;

        // Receive delete
        CommandRecord status = new CommandRecord();
        
        status.command = command.commandType;
        status.cmdRef = command.commandId;
        status.msgRef = session.messageId;
        
        SyncStringField aField = command.items[0].target;
        status.targetRef = aField.value;

        ConflictHandler handler = conflictHandler;
        if(handler!=null) {
            handler.onDelete(aField.value,status);
            return;
        }
        
        int error;
        try {
            dataManager.connector.deleteEntry(aField.value);
            dataManager.mapping.removeSyncInfo(aField.value, false);
            error = 0;
        } catch (SyncException e) {
            dataManager.logger.e(LOG_TAG, "SYNC", e);
            error = 8200;
        }

        if (error == 0) {
            status.statusCode = 200;
        }
        else
        {
            logger.e(LOG_TAG, new StringBuilder()
                    .append("SYNC -  deleteEntry failed : ").append(error)
                    .toString());
            status.statusCode = error;
        }
        
        syncProgress.currentCount = itemCounter;
        syncProgress.errorCount = 0;
        syncProgress.totalCount = totalItemCount;
        syncProgress.deletedCount = 0;

        if (callback != null)
        {
            ((SyncEventListener) callback).onSyncEvent(5, database.dbId, syncProgress);
        }
        
        session.pendingStatuses.add(status);
        if (status.targetRef != null)
        {
            addSyncResult(3, status.statusCode, status.targetRef, null);
        }       
    }

	/**
	 * A copy is counted and answered with status 200 without any change to local data, and its
	 * result is recorded as type 3 under the target id.
	 */
	public final void handleCopy(SyncRequest command) 
	{
		receivedInMessage = true;
    	itemCounter++;

        // Receive copy 
        CommandRecord status = new CommandRecord();
        
        status.command = command.commandType;
        status.cmdRef = command.commandId;
        status.msgRef = session.messageId;
        
        SyncItemEntry element = command.items[0];
        SyncStringField aField = element.target;
        status.targetRef = aField.value;
        
        SyncStringField bField = element.targetParent;
        String id = null;
        if (bField != null && bField.value != null && !bField.value.equals("/"))
        {
            id = command.items[0].targetParent.value;
        }

        // the copy is always reported as successful
        status.statusCode = 200;
        
        syncProgress.currentCount = itemCounter;
        syncProgress.errorCount = 0;
        syncProgress.totalCount = totalItemCount;
        syncProgress.deletedCount = 0;
        if (callback != null)
        {
            ((SyncEventListener) callback).onSyncEvent(5, database.dbId, syncProgress);
        }
        
        session.pendingStatuses.add(status);
        if (status.targetRef != null)
        {
            addSyncResult(3, status.statusCode, status.targetRef, null);
        }          
	}

    /**
	 * Saves an item received in an ADD / REPLACE command.
	 * With ADD command: server id is optional, client id is required
	 * With REPLACE Command: server id is required , client id is optional
	 * @param command
	 */
    public final void handleReplace(SyncRequest command)
    {
        // replaceIfExists turns a final 200 into 201. It is true only when the client id came from
        // the resume map (or, for chunks, through deferredReplace) and false otherwise.
        boolean replaceIfExists = true;
        SyncItem temp = null;
        receivedInMessage = true;
        CommandRecord status = new CommandRecord();
        
        status.command = command.commandType;
        status.cmdRef = command.commandId;
        status.msgRef = session.messageId;
        SyncItemEntry entry = command.items[0];
        SyncStringField sourceField = entry.source;

        if (sourceField != null) 
		{
			status.sourceRef = sourceField.value;
        }

		SyncStringField targetField = entry.target;
        if (targetField != null)
        {
            status.targetRef = targetField.value;
        }
        
        // A command with a server id but no client id takes the client id saved for that server id
        // on resume. The entry is removed, and the map is dropped once empty.
        if(resumeMap != null && sourceField != null && sourceField.value != null && (targetField == null || targetField.value == null))
        {
            if(targetField == null)
            {
                entry.target = new SyncStringField();
            }
            entry.target.value = resumeMap.remove(entry.source.value);
            if(entry.target.value != null)
            {
                if(entry.moreData)
                {
                    deferredReplace = true;
                }
            }
            else
            {
                replaceIfExists = false;
            }
            if(resumeMap.size() == 0)
            {
                resumeMap = null;
            }
        }
        else
        {
            replaceIfExists = false;
        }

        dataManager.yieldThread();
        // Chunked path, taken for any command while a chunked item is being rebuilt. The buffer is
        // sized from the first chunk's declared size. For example, a size of 1000 with chunks of
        // 400, 400 and 200 fills offsets 0, 400 and 800. A chunk that would overflow, or a missing
        // buffer, answers 424 and drops the item.
        if(entry.moreData || pendingItem != null)
        {
            if(pendingItem == null)
            {
                pendingItem = new SyncItem();
                if(entry.target != null)
                {
                    pendingItem.itemId = entry.target.value;
                }
                if(entry.source != null)
                {
                    pendingItem.serverId = entry.source.value;
                }
                if(entry.targetParent != null)
                {
                    pendingItem.parentId = entry.targetParent.value;
                }
                pendingItem.type = command.metaType;
                if(command.size >= 0L && command.size <= Integer.MAX_VALUE)
                {
                    pendingItem.data = new byte[(int)command.size];
                }
            }
            byte[] chunk = command.items[0].data;
            int chunkLength = chunk != null ? chunk.length : 0;
            boolean chunkFits = pendingItem.data != null && chunkOffset >= 0
                    && chunkLength <= pendingItem.data.length - chunkOffset;
            if(!chunkFits)
            {
                // declared size does not match the received chunks
                status.statusCode = 424;
                temp = pendingItem;
                chunkOffset = 0;
                pendingItem = null;
                deferredReplace = false;
                replaceIfExists = false;
            }
            else
            {
            for(int i=0; i< chunkLength; i++) 
            {
                pendingItem.data[chunkOffset+i] = chunk[i];                
            }
            chunkOffset += chunkLength;                   
            if(!entry.moreData)
            {
                // received last chunk
                if(database.status == 8212)
                {
                    status.statusCode = 420;
                }
                else
                {
                    if(conflictHandler==null)
                    {
                        int saveStatus = dataManager.saveEntry(pendingItem);
                        status.statusCode = saveStatus;
                        if (saveStatus == 420)
                        {
                            //Disk full on client, set the DB state to continue to receive more packets if available
                            database.status = 8212;  
                        }       
                    }
                    else
                    {
                        conflictHandler.onReplace(command, pendingItem,status,dataManager);
                    }
                }
                // The resume flag from the first chunk decides 201 at the last chunk, because this
                // chunk's own lookup may not have found it.
                replaceIfExists = deferredReplace;
                temp = pendingItem;
                chunkOffset = 0;
                pendingItem = null;
                deferredReplace = false;
                if(conflictHandler==null) 
        		{
        			handleReceivedItem(command, temp);
        		}
            }
            else
            {
                // waiting for next chunk
                ConflictHandler handler = conflictHandler;
                // Middle chunks are acknowledged with 213 unless a conflict handler answers them.
                // temp stays null here, and the 213 status is what keeps processItemResult from
                // reading the item.
                if(handler!=null)
                {
                    handler.onChunk(command,status);
                }
                else
                {
                    status.statusCode = 213;    //"Chunk Accepted and Processed"
                }
            }
            }
        }
        else
        {
            // A complete item in one command is built directly from the entry and saved once.
            temp = new SyncItem();
            if(entry.target != null)
            {
                temp.itemId = entry.target.value;
            }
            if(entry.source != null)
            {
                temp.serverId = entry.source.value;
            }
            if(entry.targetParent != null)
            {
                temp.parentId = entry.targetParent.value;
            }
            temp.type = command.metaType;
            temp.data = entry.data;
            temp.moreData = entry.moreData;
            temp.totalSize = command.totalSize;
            temp.format = command.format;

            if(database.status == 8212)
            {
                status.statusCode = 420;
            }
            else
            {
                if(conflictHandler==null) 
               	{                                
                    int saveStatus = dataManager.saveEntry(temp);
                    status.statusCode = saveStatus;
                    if (saveStatus == 420)
                    {
                        //Disk full on client, set the DB state to continue to receive more packets if available
                        database.status = 8212;  
                    }        
                }
                else 
                { 
                	conflictHandler.onReplace(command, temp,status,dataManager);
                }               
            }

			if (conflictHandler==null) {
				handleReceivedItem(command, temp);
			}
		}
        // Codes above 217 are logged as errors and others as information.
        if (status.statusCode != 200 && status.statusCode != 201)
		{
			if (status.statusCode > 217)
			{
                logger.e(LOG_TAG, "SYNC -  replaceEntry failed: " + status.statusCode);
            }
            else
            {
                logger.i(LOG_TAG, "SYNC -  replaceEntry code: " + status.statusCode);
            }
        }
        
        if(replaceIfExists && status.statusCode == 200)
        {
           status.statusCode = 201;
        }

        //we don't send the status if we have a conflict handler in place. we will send the status once the user has made the choice of the conflict handling
        if (conflictHandler==null) {
            session.pendingStatuses.add(status);
            processItemResult(command, status, temp);
        }
    }

    public final boolean isCancelled()
    {
        return dataManager.isCancelled();
    }

    /**
     * Creates the alert Command
     *
     * @return alertCommand
     */
    public final ParseContext createAlert() throws SyncException
    {
        // The alert is built once and reused with a new command id on later calls. Every call
        // records it and sets SYNCING. The alert code is 225 on resume; in a refresh whose mode
        // w.k rejects, it is the mode changed by w.r; otherwise it is the mode itself, with the
        // last start time added when w.k rejects that mode.
        if(alertCommand == null)
        {
            alertCommand = new ParseContext(logger);
            alertCommand.index = session.allocateCmdId();                    
            alertCommand.secondaryBuffer = new TextPair();
            alertCommand.secondaryBuffer.first = dataManager.connector.getDbId();
            alertCommand.primaryBuffer = new TextPair();
            alertCommand.primaryBuffer.first = dataManager.getDatabaseUri();

            if (dataManager.connector.getParameters() != null)
            {
                 // Connector parameters are appended to the target URI.
                 alertCommand.primaryBuffer.first += dataManager.connector.getParameters();
            }

            alertCommand.label = androidx.compose.animation.core.SyncMLDateTime.format(dataManager.getStartTime(), true, false);

            dataManager.connector.initServerInfo();
            // Server info and the anchor are loaded before the mode is chosen.
            dataManager.connector.loadAnchor();

            if(state == STATE_SENSE_INFO) {
                alertCommand.count = 225;
            } else if ((dataManager.refresh) && (!androidx.activity.w.k(database.syncMode))) {
                database.syncMode = androidx.activity.w.r(database.syncMode);
                alertCommand.count = database.syncMode;
            } else {
                alertCommand.count = database.syncMode;
                if (!androidx.activity.w.k(alertCommand.count)) {
                    alertCommand.text = androidx.compose.animation.core.SyncMLDateTime.format(dataManager.mapping.lastStartTime, true, false);
                }
            }            
        }
        else
        {
            // resetting request Id to create a new Alert Command
            alertCommand.index = session.allocateCmdId();
        }
        MessageRecord msg = new MessageRecord(alertCommand.index, session.messageId);
        sentMessages.add(msg);

		state = STATE_SYNCING;
        
        logger.d(LOG_TAG, "SYNC -  sendAlert() - Target.LocUri = " + alertCommand.primaryBuffer.first + " - SyncMode = " + alertCommand.count);
        
        return alertCommand;
    }

    /**
     * True while the sync has not really started for this engine: it still waits for its sync, or
     * its first send has not been acknowledged. Such an engine has nothing worth resuming (see
     * terminate).
     */
    public final boolean isWaitingForServer()
    {
        return state == STATE_WAITING_FOR_SYNC
                || firstSendState != FirstSendSyncState.SENT_AND_ACKNOWLEDGED;
    }

    /**
     * An engine that has to start over with a slow sync asks for the device info to be sent.
     */
    public final boolean isDeviceInfoRequired()
    {
        return slowSyncRequired;
    }

    /**
     * Gives up an engine that could not take part in the sync, without saving resume data.
     */
    public final void release()
    {
        terminate(0, null);
    }

    /**
     * Lets a paused engine, whose additions and deletions are still pending, go on sending.
     */
    public final void activate()
    {
        if (state == STATE_SYNC_PAUSED_ADDITIONS_DELETIONS_PENDING)
        {
            state = STATE_SYNCING;
        }
    }

    /**
     * True when the database of this engine has changes waiting to be sent.
     */
    public final boolean isReady()
    {
        return dataManager.isPendingUpdate();
    }

    /**
     * The server's Sync command for this database arrived; the commands that follow it are for
     * this engine.
     */
    public final void startSync(ScheduleRange range)
    {
        commandReceived = true;
    }

    /**
     * Saves an item received in an ADD command; handleReplace saves both kinds.
     */
    public final void handleAdd(IncomingCommand command)
    {
        handleReplace(command);
    }

    /**
     * A whole item for a connector in batch mode is queued and written with the others of the Sync
     * command when it ends (endSync), which answers its status; other items are saved at once.
     */
    public final void handleReplace(IncomingCommand command)
    {
        // Falls back to immediate saving when the connector is not in batch mode, the item is
        // chunked, a chunked item is in progress, or the resume map still needs matching.
        SyncRequest request = toSyncRequest(command);
        SyncItemEntry entry = request.items[0];
        if (!dataManager.connector.getState().batchMode || entry.moreData || pendingItem != null || resumeMap != null)
        {
            handleReplace(request);
            return;
        }
        CommandRecord status = new CommandRecord();
        status.command = request.commandType;
        status.cmdRef = request.commandId;
        status.msgRef = session.messageId;
        SyncRecord record = new SyncRecord();
        // The record stores the server id as its type and the client id as its name, the same
        // fields reportItem reads back.
        record.type = status.sourceRef = entry.source != null ? entry.source.value : null;
        record.name = status.targetRef = entry.target != null ? entry.target.value : null;
        record.mimeType = request.metaType;
        record.format = request.format;
        record.data = entry.data;
        record.complete = true;
        commandQueue.addReplace(command, record, status, dataManager);
    }

    /** The end of the server's Sync command: the items queued in batch mode are written and answered. */
    public final void endSync()
    {
        // Writes and answers every item queued in batch mode, using the current expected change
        // count.
        commandQueue.flushCommands(session, this, dataManager, database, totalItemCount);
    }

    public final void handleDelete(IncomingCommand command)
    {
        // Converts the command and applies the delete at once.
        handleDelete(toSyncRequest(command));
    }

    /**
     * Sends this database's changes into the message the codec is building: the changes queued for
     * the next message (see handleGet) when there are any, the changed items otherwise. True when
     * everything was sent, false when sending goes on in the next message.
     */
    public final boolean sendChanges(SyncMessageCodec codec) throws IOException
    {
        // The codec is wrapped in a CodecMessageWriter so that both senders write through the same
        // interface.
        SyncMessageWriter writer = new CodecMessageWriter(codec);
        if (pendingChangeArray != null || (queuedChanges != null && queuedChanges.size() > 0))
        {
            return sendQueuedChanges(writer);
        }
        return sendItems(writer);
    }

    /**
     * Writes the statuses still queued in the session ahead of this engine's Map, each with a
     * fresh command id; the queue is emptied. A status that fails to encode is dropped.
     */
    public final void sendStatuses(SyncMessageCodec codec)
    {
        // Each status gets a new command id before it is encoded, and the whole queue is cleared
        // even when some statuses failed.
        for (CommandRecord status : session.pendingStatuses)
        {
            try
            {
                status.cmdId = session.allocateCmdId();
                codec.writeCommand(status);
            }
            catch (SyncParserException e)
            {
                logger.e(LOG_TAG, "SYNC - sendStatuses", e);
            }
        }
        session.pendingStatuses.clear();
    }

    /**
     * While the engine waits for the server, asks it for the next message with a Next Message
     * alert (222) for this database. Always goes on with the other engines.
     */
    public final boolean sendNextMessageAlert(SyncMessageCodec codec)
    {
        // The alert is tracked like other sent commands so that its status can be acknowledged.
        ParseContext alert = new ParseContext(logger);
        alert.index = session.allocateCmdId();
        alert.secondaryBuffer = new TextPair();
        alert.secondaryBuffer.first = dataManager.connector.getDbId();
        alert.primaryBuffer = new TextPair();
        alert.primaryBuffer.first = dataManager.getDatabaseUri();
        alert.count = 222;
        sentMessages.add(new MessageRecord(alert.index, session.messageId));
        codec.writeStatus(alert);
        logger.d(LOG_TAG, "SYNC -  sendNextMessageAlert() - Target.LocUri = " + alert.primaryBuffer.first);
        return true;
    }

    /**
     * A Get the server sent for an item of this database (value is the item's id, name the LocURI
     * asked for): the item is queued and goes out with the next changes sent.
     */
    public final void handleGet(SyncMessage get)
    {
        // Queued as command type 4 with the asked LocURI as change key. endMessage pauses the
        // engine for it on the last packet, and sendChanges sends it next.
        PendingChange change = new PendingChange();
        change.itemId = get.value;
        change.commandType = 4;
        change.changeKey = get.name;
        addQueuedChange(change);
    }

    /**
     * The result of a command that was applied in batch mode (CommandQueue.flushCommands), whose
     * code the status carries: recorded as processItemResult records a command applied at once.
     * The record holds the client id as its name and the server id as its type.
     */
    public final void reportItem(IncomingCommand command, CommandRecord status, SyncRecord record)
    {
        // The status code is copied from the status field before processItemResult reads it.
        SyncItem item = new SyncItem();
        item.itemId = record.name;
        item.serverId = record.type;
        item.name = record.displayName;
        status.statusCode = status.status;
        processItemResult(toSyncRequest(command), status, item);
    }

    /**
     * The received command in the form the handlers take: the ids of each item are the LocURIs
     * of its pairs, read back from the codec's places as CodecMessageWriter hands them over.
     */
    private static SyncRequest toSyncRequest(IncomingCommand command)
    {
        // totalSize takes the same value as size, since the received command carries a single
        // size. An item with a null entry yields an empty entry.
        SyncRequest request = new SyncRequest(command.id);
        request.commandId = command.cmdId;
        request.metaType = command.type;
        request.format = command.format;
        request.size = command.size;
        request.totalSize = command.size;
        request.archive = command.archive;
        if (command.items != null)
        {
            request.items = new SyncItemEntry[command.items.length];
            for (int i = 0; i < command.items.length; i++)
            {
                com.minonia.nab.vox.sync.engine.parser.SyncItem item = command.items[i];
                SyncItemEntry entry = new SyncItemEntry();
                if (item != null)
                {
                    // The pairs are read crosswise, each field taking the pair the codec filled
                    // for it.
                    entry.source = toField(item.targetParent);
                    entry.target = toField(item.sourceParent);
                    entry.sourceParent = toField(item.target);
                    entry.targetParent = toField(item.source);
                    entry.data = item.data;
                    entry.moreData = item.hasMore;
                }
                request.items[i] = entry;
            }
        }
        return request;
    }

    /**
     * A missing pair and a pair without a value both become null, so handlers need only one null
     * check.
     */
    private static SyncStringField toField(TextPair pair)
    {
        if (pair == null || pair.first == null)
        {
            return null;
        }
        SyncStringField field = new SyncStringField();
        field.value = pair.first;
        return field;
    }

    /**
     * Despite their names, type holds the sent command id and status holds the message id, and
     * acknowledgeMessage matches on both.
     */
    private static final class MessageRecord
    {
        /** id of the sent command */
        public int type;
        /** id of the message the command was sent in */
        public int status;

        /**
         * Creates the message informations
         *
		 * @param type id of the sent command
		 * @param status id of the message the command was sent in
         */
        public MessageRecord(int type, int status)
        {
            this.type = type;
            this.status = status;
        }
    }
}
