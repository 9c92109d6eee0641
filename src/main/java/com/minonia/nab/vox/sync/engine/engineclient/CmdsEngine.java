package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;
import com.minonia.nab.vox.sync.engine.parser.MapEntry;
import com.minonia.nab.vox.sync.engine.parser.ParsedRecord;
import com.minonia.nab.vox.sync.engine.parser.SyncItem;
import com.minonia.nab.vox.sync.engine.parser.SyncMap;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageCodec;
import com.minonia.nab.vox.sync.engine.parser.SyncParserException;
import com.minonia.nab.vox.sync.engine.parser.SyncSource;
import com.minonia.nab.vox.sync.engine.parser.TextPair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/* Unit of synchronization for a given datastore. */
public final class CmdsEngine
{
    protected Logger2 logger;
    // parent sync engine
    private SyncManager syncEngine;
    // local info for this data store
    private ClientState database;
    private SyncSession listener;
    // incoming map entries
    private ArrayList<MapEntry> changes;
    // progress info
    private SyncEventData progress;
    // request ID for matching with pending operations
    private int lastRequestId;
    // request sequence ID for matching with pending operations
    private int lastSequence;
    private boolean terminated;
    // map of get item responses
    private Hashtable<String, String> pendingIds;
    // sync event sequence number
    private int sequence;
    // whether header info reported to listener
    private boolean headerSent;
    // local data repository
    private SyncDataManager client;

    /* Constructor */
    public CmdsEngine(Logger2 logger, SyncManager syncEngine, ClientState database, SyncSession listener) throws SyncException
    {
        this.logger = logger;
        this.syncEngine = syncEngine;
        this.database = database;
        this.listener = listener;

        progress = new SyncEventData();

        // Only category 2001 gets a change list and a data client; calling sendChanges or
        // onResponse for other categories relies on them never being used.
        if (database.syncMode == 2001)
        {
            changes = new ArrayList<MapEntry>();

            HashMap parameters = new HashMap();
            parameters.put("SE", listener);
            if (database.uiHandler != null) {
                // A saved token is passed so the data client can resume where the earlier session
                // stopped.
                parameters.put("UI", database.uiHandler);
            }
            client = new SyncDataManager(logger, syncEngine.syncConnector, listener, database.dbId, parameters, null, syncEngine.syncInfos.getContext(), true);
        }
    }

    /* Set whether this DataSource is terminated. */
    public void setTerminated(boolean terminated)
    {
        this.terminated = terminated;
    }

    /* Return database description. */
    public ClientState getDatabase()
    {
        return (database);
    }

    /* Find if a received request id matches the currently pending for this DataSource. */
    public boolean matches(int id, int sequence)
    {
        // A response counts as this engine's only when both the command id and the message id of
        // the last request match.
        return ((lastRequestId == id) && (lastSequence == sequence));
    }

    /* Determine if this DataSource was synchronized. */
    public boolean isTerminated()
    {
        Object args[] = new Object[0];
        this.logger.verbose("NabCoreServices", "SYNC - BCmdsEngine.isTerminated(): dbid=" + database.dbId + ", _terminated=" + terminated, args);
        return (terminated);
    }

    public void onResponse(ParsedRecord response)
    {
        switch (database.syncMode)
        {
            case 2001:
                // get item
                if (!headerSent)
                {
                    // set total count
                    headerSent = true;
                    // The expected total is the number of requested tags, because one Get item was
                    // sent for each tag.
                    progress.totalCount = database.tags.length;
                    // notification
                    if (listener != null)
                    {
                        listener.onEvent(13, database.dbId, progress);
                    }
                }
                if (pendingIds != null)
                {
                    SyncItem item = response.items[0];
                    if ((item.targetParent != null) && (item.targetParent.first != null) && ((item.sourceParent == null) || (item.sourceParent.first == null)))
                    {
                        // retrieve client ID from server map
                        if (item.sourceParent == null)
                        {
                            item.sourceParent = new TextPair();
                        }

                        item = response.items[0];
                        // Each server id is matched to a client id once; the map is dropped when
                        // it becomes empty so later items skip this lookup.
                        item.sourceParent.first = pendingIds.remove(item.targetParent.first);
                        if (pendingIds.size() == 0)
                        {
                            pendingIds = null;
                        }
                    }
                }

                // create a server-style sync item
                SyncItem incomingItem = response.items[0];

                TextPair clientId = incomingItem.sourceParent;

                SyncRecord syncRecord = new SyncRecord();

                if (clientId != null)
                {
                    // client ID defined
                    syncRecord.name = clientId.first;
                }
                else
                {
                    // otherwise use the label of the response
                    syncRecord.name = response.sourceRef;
                }

                // set other item fields
                TextPair at = incomingItem.targetParent;
                if (at != null)
                {
                    syncRecord.type = at.first;
                }
                if (incomingItem.source != null)
                {
                    syncRecord.mimeType = incomingItem.source.first;
                }
                syncRecord.encoding = incomingItem.meta.format;
                syncRecord.data = incomingItem.data;
                syncRecord.complete = !incomingItem.hasMore;
                if (incomingItem.meta.size != null)
                {
                    // Integer.parseInt throws NumberFormatException if the size is not numeric,
                    // and nothing here catches it.
                    syncRecord.size = Integer.parseInt(incomingItem.meta.size);
                }

                // add the item to the client data repository
                int tempStatus = 420;
                // 8212 on the database marks that applying has stopped; later items are not
                // applied and are recorded with 420.
                if (database.status != 8212)
                {
                    tempStatus = client.applyServerItem(syncRecord);

                    // once 420 is returned, the following items are not applied anymore
                    if (tempStatus == 420)
                    {
                        database.status = 8212;
                    }
                }

                // report the current data state to the listener
                // (sequence ID increased on the last fragment only)
                if (!incomingItem.hasMore)
                {
                    // The sequence goes up only when the last fragment of an item arrives, so
                    // fragments of one item share one number.
                    progress.sequence = ++sequence;
                }
                else
                {
                    // sequence stays the same
                    progress.sequence = sequence;

                    client.finishState();
                }

                // set other progress data fields
                if (incomingItem.meta.maxSize != null)
                {
                    progress.maxSize = Long.parseLong(incomingItem.meta.maxSize);
                }
                progress.displayName = syncRecord.displayName;
                progress.itemType = syncRecord.type;
                // The declared size is kept only from the first fragment; later fragments just add
                // their data length.
                if (progress.itemSize == 0)
                {
                    // may already be set by a previous fragment
                    progress.itemSize = syncRecord.size;
                }
                if (incomingItem.data != null)
                {
                    progress.itemSize += incomingItem.data.length;
                }
                progress.totalCount = database.tags.length;

                // send back progress
                if (listener != null)
                {
                    listener.onEvent(5, database.dbId, progress);
                }

                // reset progress data for next items
                if (syncRecord.complete)
                {
                    // This resets when the record is complete, so the fragment size total
                    // starts over for the next item.
                    progress.reset();
                }

                if (tempStatus == 201)
                {
                    if (syncRecord.name != null && syncRecord.name.length() != 0)
                    {
                        // build a map entry of row ID pairs
                        MapEntry newEntry = new MapEntry();
                        newEntry.target = new TextPair();
                        newEntry.target.first = syncRecord.name;
                        newEntry.source = new TextPair();
                        newEntry.source.first = syncRecord.type;
                        // mark the pairing for send back to the server
                        changes.add(newEntry);
                    }
                    else
                    {
                        // A created item with no name cannot be mapped back to the server, so it
                        // is recorded as an error (500).
                        tempStatus = 500;
                    }
                }
                // Every result except 213 is recorded under the item name, and a later result for
                // the same name replaces the earlier one.
                if (tempStatus != 213 && syncRecord.name != null)
                {
                    logger.debug("NabCoreServices", (new StringBuilder())
                    .append("SYNC - addSyncResult() - DbId = ")
                    .append(database.dbId)
                    .append(" Type = 1 Id = ")
                    .append(syncRecord.name)
                    .append(" Error = ")
                    .append(tempStatus)
                    .toString(), new Object[0]);

                    SyncMapping syncEventRecord = new SyncMapping();
                    syncEventRecord.id = syncRecord.name;
                    syncEventRecord.error = tempStatus;
                    // get item
                    syncEventRecord.type = 1;

                    // check if the map has been initialised
                    if (database.syncResults == null)
                    {
                        database.syncResults = new LinkedHashMap<String,SyncMapping>();
                    }

                    // add the item to the result map - with its id as the key
                    database.syncResults.put(syncEventRecord.id, syncEventRecord);
                }
                break;
            case 2002:
                // get metadata
                if (!headerSent)
                {
                    headerSent = true;
                    SyncItem[] resultItems = response.items;
                    // Two items are needed: the first carries the total count and the second the
                    // maximum size, both as decimal text.
                    if ((resultItems != null) && (resultItems.length > 1))
                    {
                        // Set total count
                        progress.totalCount = Integer.parseInt(new String(resultItems[0].data));
                        // Set max size
                        progress.maxSize = Integer.parseInt(new String(resultItems[1].data));
                        // Notification
                        if (listener != null)
                        {
                            listener.onEvent(13, database.dbId, progress);
                        }
                    }
                }
                break;
        }
        return;
    }

    /* Send commands to the server. */
    public void sendRequest(SyncMessageCodec codec) throws SyncException
    {
        switch (database.syncMode)
        {
                // <Get>
                case 2001:
                    {
                        SyncSource syncSource = new SyncSource();
                        // initialise the session
                        client.open(2001, false);
                        // request a unique command ID
                        syncSource.cmdId = syncEngine.allocateCmdId();
                        // prepare the display name by using the database name
                        syncSource.displayName = client.connector.getDbId();
                        // Any connector parameters are appended directly to the database id, with
                        // no separator, to form the display name.
                        String parameters = client.connector.getParameters();
                        if (parameters != null)
                        {
                            syncSource.displayName += parameters;
                        }
                        // get items
                        syncSource.items = new SyncItem[database.tags.length];
                        for (int i = 0; i < database.tags.length; i++)
                        {
                            syncSource.items[i] = new SyncItem();
                            syncSource.items[i].sourceParent = new TextPair();
                            // no local ID is set on the requested items
                            syncSource.items[i].sourceParent.first = null;
                        }
                        // build and send get request
                        codec.writeSource(syncSource);
                        terminated = false;
                        // store request ID/sequence for later confirmation
                        lastRequestId = syncSource.cmdId;
                        lastSequence = syncEngine.messageId;
                    }
                    break;
                /* </Get> */

                    /* <Metadata> */
                    case 2002:
                    // nothing to request
                    break;

                    // <Find>
                    case 2003:
                    {
                        IncomingCommand searchRequest = new IncomingCommand(3);
                        // request a unique command ID
                        searchRequest.cmdId = syncEngine.allocateCmdId();
                        // open the client data repository
                        EngineClient syncClient;
                        try {
                            syncClient = syncEngine.syncConnector.newConnector(database.dbId, syncEngine.syncInfos.getContext());
                        } catch (IOException ioException) {
                            throw new SyncException(20, ioException.getMessage());
                        }
                        // store the data repository name to the request command
                        searchRequest.targetName = syncClient.getDbId();
                        // create a dummy filter
                        searchRequest.items = new SyncItem[database.tags.length];
                        for(int i = 0; i < database.tags.length; i++) {
                            // add the new item to the filter
                            searchRequest.items[i] = new SyncItem();
                            searchRequest.items[i].sourceParent = new TextPair();
                            searchRequest.items[i].sourceParent.first = null;
                        }
                        // build and send the request
                        try {
                            codec.writeSearch(searchRequest);
                        }
                        catch (SyncParserException e) {
                            // Both branches throw the same exception, so the exception type is
                            // always kept.
                            if(e.getExceptionType() != 7) {
                                throw new SyncException(e.getExceptionType());
                            }
                            throw new SyncException(e.getExceptionType());
                        }
                        terminated = false;
                        // store request ID/sequence for later confirmation
                        lastRequestId = searchRequest.cmdId;
                        lastSequence = syncEngine.messageId;
                    }
                    break;
                    // </Find>

        }
        return;
    }

    /* End of a message: when it was the last message of the exchange, the request of this engine
       has been answered and the engine is done. */
    public void endMessage(boolean lastMessage)
    {
        if (lastMessage)
        {
            terminated = true;
        }
    }

    /* Send recently received items to the server. */
    public void sendChanges(SyncMessageCodec codec)
    {
        // The list is only created for category 2001; calling this for another category throws
        // NullPointerException.
        if (changes.size() > 0)
        {
            SyncMap mapResult = new SyncMap();
            // get unique command ID
            mapResult.cmdId = syncEngine.allocateCmdId();
            // remote datastore
            mapResult.target = new TextPair();
            // The same connector id is used for both the remote and the local datastore names.
            mapResult.target.first = client.connector.getDbId();
            //local datastore
            mapResult.source = new TextPair();
            mapResult.source.first = client.connector.getDbId();
            // actual mappings
            mapResult.items = new MapEntry[changes.size()];
            changes.toArray(mapResult.items);
            // send the map object
            codec.writeMap(mapResult);
        }
        return;
    }
}
