/*
 * Queues the commands of an incoming batch as SyncState entries, each pairing a status buffer with
 * an optional SyncRequest, then commits them through SyncDataManager and turns the commit results
 * into status replies and ID-mapping updates. Callers add entries with addDelete, addReplace and
 * addNoOp, call prepareDeletedIds once the batch is complete, then call flushCommands. During a
 * flush with queued entries, each queued buffer is added to the engine's pendingStatuses once, in
 * queue order. flushCommands empties the queue and drops the deleted-ID list, so the next batch
 * starts fresh and needs prepareDeletedIds again.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.text.TextUtils;

import com.minonia.nab.vox.sync.engine.parser.CommandRecord;
import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommandQueue {

	// A list of status commands to be sent back to the server after the commit.
	private ArrayList commands;
	// A list of deleted item IDs.
	private ArrayList deletedIds;

    protected com.minonia.android.util.Logger2 logger;

	// Constructor
	public CommandQueue(com.minonia.android.util.Logger2 logger) {
        this.logger = logger;
        // deletedIds stays null until prepareDeletedIds runs, and flushCommands reads its size
        // without a null check whenever the queue is non-empty.
        commands = new java.util.ArrayList();
    }

    //---------------------------------------------------------------------------
    // Add a delete command.
    //
    public void addDelete(String localId, CommandRecord buffer) {
        // A delete without a local ID is logged and dropped, so no status is queued for its
        // buffer.
        if (localId == null) {
            logger.warn("NabCoreServices", "SYNC -  deleteEntry: client ID not defined.", new Object[0]);
            return;
        }

        // Keep data necessary to sending back a status.
        SyncState item = new SyncState();
        buffer.status = 200;
        item.buffer = buffer;
        // Kind 3 falls into the itemId branch when flushCommands picks the lookup key.
        SyncRequest cmd = new SyncRequest(3, localId, null);
        item.currentRequest = cmd;
        java.util.ArrayList arr = commands;

        arr.add(item);
    }

	//---------------------------------------------------------------------------
	// Prepare the list of deleted IDs.
	public void prepareDeletedIds() {

		java.util.ArrayList commands = this.commands;
		int numReplace = 0;
		// The first pass counts kind 2 requests so the list is created at its final size, and the
		// second pass collects their record names.
		for (SyncState item : (ArrayList<SyncState>) commands) {
			SyncRequest request = item.currentRequest;
			if (request != null && request.dbId == 2) {
				numReplace++;
			}
		}

		logger.debug("NabCoreServices", "SYNC - : # deletes = 0, # replaces = " + numReplace, new Object[0]);

		deletedIds = new ArrayList(numReplace);
		for (SyncState item : (ArrayList<SyncState>) commands) {
			SyncRequest request = item.currentRequest;
			if (request != null && request.dbId == 2) {
				deletedIds.add(request.request.name);
			}
		}
	}

	//---------------------------------------------------------------------------
	// Commit the batch operations into a list of mappings and
	// prepare the necessary status commands.
    //
	public  void flushCommands(
            SyncManager syncEngine,
            BSyncEngine bSyncEngine,
            SyncDataManager bDataManager,
            ClientState client,
            int sessionMode) {

		java.util.ArrayList commands = this.commands;
		java.lang.String message = "SYNC - : flushCommands, # contexts " + commands.size();
		Object args[] = new Object[0];
		logger.debug("NabCoreServices", message, args);

		if (commands.size() > 0) {
			// In the result, syncEntries maps an ID to the result code of its request, and
			// syncIndex gives a replacement ID for a created item's sync ID.
			SyncMaps msgResult = bDataManager.commitBatch(this, client, sessionMode);

			ArrayList toCreate = null;
			// toCreate is only allocated when syncIndex exists, and adding to it below also
			// requires syncIndex, so the add never meets a null list.
			if (msgResult.syncIndex != null)	toCreate = new ArrayList(msgResult.syncIndex.size());

			HashMap toDelete = null;
			// toDelete exists only when prepareDeletedIds found kind 2 requests, and only kind 2
			// requests are put into it below.
			if (deletedIds.size() > 0)	toDelete = new HashMap(deletedIds.size());

	        java.util.Iterator iter = commands.iterator();
	        SyncState cmdContext = null;
	        String strRegionID = null;
	        Integer intHashCode = null;
	        // Step 1: check status commands to be sent back to the server
	        // -> create toCreate list for update of the ID mapping
	        while (iter.hasNext()) {
	                cmdContext = (SyncState)iter.next();
					// No-op entries have no request, so their preset 213 status is queued as is
					// and no result lookup is done.
					if (cmdContext.currentRequest == null) {
                        syncEngine.pendingStatuses.add(cmdContext.buffer);
						continue;
	                }
	                // The lookup key depends on the request kind: the sync ID for kind 1, the
	                // record name for kind 2, and the item ID otherwise.
	                if (cmdContext.currentRequest.dbId == 1) {
	                          strRegionID = cmdContext.currentRequest.syncId;
	                } else if (cmdContext.currentRequest.dbId == 2) {
	                          strRegionID = cmdContext.currentRequest.request.name;
	                } else {
	                          strRegionID = cmdContext.currentRequest.itemId;
	                }
					intHashCode = null;
					if ((strRegionID != null) && (msgResult.syncEntries != null)) {
						 intHashCode = (Integer) msgResult.syncEntries.get(strRegionID);
					}
					// A commit result replaces the request's hashcode; the creation and deletion
					// branches run only when no result was found for the key.
					if (intHashCode != null) {
							cmdContext.currentRequest.hashcode = intHashCode;
					} else {
	                    // Kind 1 with code 201 and a sync ID is a creation: the replacement ID
	                    // from syncIndex is written to the record and the item, and the request
	                    // goes to toCreate so its mapping is added in step 3.
	                    if ((cmdContext.currentRequest.dbId == 1)
                                && (cmdContext.currentRequest.hashcode == 201)
                                && (!TextUtils.isEmpty(cmdContext.currentRequest.syncId)))
                        {
                    		if (msgResult.syncIndex != null) {
                    			String altId = (String)msgResult.syncIndex.get(cmdContext.currentRequest.syncId);
                    			if (!TextUtils.isEmpty(altId)) {
               	    				cmdContext.currentRequest.request.name = altId;
               						if (cmdContext.currentRequest.item != null) {
               							cmdContext.currentRequest.item.itemId = altId;
               							toCreate.add(cmdContext.currentRequest);
               						} else {
                                        logger.warn("NabCoreServices", "SYNC - endSync: added item hasn't SyncId.");
               						}
	                	        }
	        	            }
	                    } else if ((cmdContext.currentRequest.dbId == 2) && 
	                    		(cmdContext.currentRequest.hashcode == 200)) {
	                        
	                    	// list of delete requests
	                    	toDelete.put(cmdContext.currentRequest.request, cmdContext.currentRequest.item);
	                	}
	            }
				// The buffer takes the request's code, except that a 201 buffer keeps 201 when the
				// code is 200; for example, buffer 200 with code 404 becomes 404, while buffer 201
				// with code 200 stays 201.
				if((cmdContext.buffer.status != 201) || (cmdContext.currentRequest.hashcode != 200)) {
					// keep the 201 status when the request succeeded
					cmdContext.buffer.status = cmdContext.currentRequest.hashcode;
				}

			syncEngine.pendingStatuses.add(cmdContext.buffer);

			// Step 2: report the result of the command to the engine
			if (cmdContext.currentRequest.request == null) {
	                    // Requests without a record are reported to the engine only when their
	                    // buffer carries a message.
	                    if (cmdContext.buffer.message != null) {
							bSyncEngine.addSyncResult(3, cmdContext.buffer.status, cmdContext.buffer.message, null);
	                    }
			} else {
	                    bSyncEngine.reportItem(cmdContext.parser, cmdContext.buffer, cmdContext.currentRequest.request);
			}
		}

		// Step 3 - Store the created and deleted items
		if (((toCreate != null) && (toCreate.size() > 0)) || ((toDelete != null) && (toDelete.size() > 0))) {
        	// This runs only when something was created or deleted, and the mapping updates follow
        	// reportChanges.
        	bDataManager.reportChanges(toCreate, toDelete);
        	
        	// Step 3bis - Update of ID mapping
        	if (toCreate != null) {
	        	iter = toCreate.iterator();
	        	while(iter.hasNext()) {
	        		SyncItem bItem = ((SyncRequest)iter.next()).item;
	        		
	        		// add the mapping of the newly created item
	        		bDataManager.mapping.addSyncInfo(bItem, true);
	        	}
        	}

        	if (toDelete != null) {
	        	iter = toDelete.values().iterator();
	        	while(iter.hasNext()) {
	        		SyncItem bItem = (SyncItem) iter.next();
	        		
	        		// Each deleted item's mapping entry is updated in place with the current time.
	        		bDataManager.mapping.updateSyncInfo(bItem.itemId, bItem.serverId, bItem.contentHash, 0, System.currentTimeMillis(), true);
	        	}
	        }
		}
		}

		// Step 4 - Commit batch of local mappings
		String errorMessage = "SYNC -  BDataManager - batchApply";
		// Step 4 also runs for an empty queue, so batchApply still writes any pending mapping
		// changes.
		Object errorArgs[] = new Object[0];
	    bDataManager.logger.debug("NabCoreServices", errorMessage, errorArgs);

	    // flush data into db
		bDataManager.mapping.batchApply();

		commands.clear();
		if (deletedIds != null) {
			deletedIds.clear();
			deletedIds = null;
		}
	}

	//---------------------------------------------------------------------------
	// Return the list of synchronization commands.
	//
	public ArrayList getCommands() {
		// Returns the queue list itself, so changes made through it affect what flushCommands
		// processes.
		return commands;
	}

    public void addReplace(IncomingCommand parser, SyncRecord request, CommandRecord buffer, SyncDataManager bDataManager)
    {
        if (request == null) {
            return;
        }

        // Records that already have a mapping become kind 2, which prepareDeletedIds collects and
        // flushCommands keys by record name; the others become kind 1, keyed by sync ID.
        boolean insert = bDataManager.hasMappingFor(request.name);

        // A mapped record without a name is logged and dropped, leaving its buffer unqueued.
        if (insert && (request.name == null)) {
            logger.warn("NabCoreServices", "SYNC -  replaceEntry: sync item not defined.", new Object[0]);
            return;
        }

        SyncState item = new SyncState();
        item.parser = parser;
        item.buffer = buffer;
        int dbId = insert ? 2 : 1;
        SyncRequest cmd = new SyncRequest(dbId, null, request);
        item.currentRequest = cmd;
        // This preset 200 is replaced in flushCommands by the request's code.
        buffer.status = 200;
        commands.add(item);
    }

    public void addNoOp(IncomingCommand parser, CommandRecord buffer)
    {
        SyncState cmdContext = new SyncState();
        cmdContext.parser = parser;
        cmdContext.buffer = buffer;
        cmdContext.currentRequest = null;
        // Code 213 is the final status, because flushCommands queues entries without a request
        // before any commit result is applied.
        buffer.status = 213;

        commands.add(cmdContext);
    }
}
