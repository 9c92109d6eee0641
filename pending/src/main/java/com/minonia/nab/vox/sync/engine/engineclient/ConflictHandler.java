package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.nab.vox.sync.engine.parser.SyncRequest;
import com.minonia.nab.vox.sync.engine.parser.CommandRecord;

/**
 * Resolves the conflicts the server reports for items the engine sent.
 */
public interface ConflictHandler {

    void onChunk(SyncRequest command, CommandRecord status);

    void onReplace(SyncRequest command, SyncItem item, CommandRecord status, SyncDataManager dataManager);

    void onDelete(String id, CommandRecord status);

    void onEndMessage(SyncManager session, BSyncEngine engine, SyncDataManager dataManager, ClientState database,
            int totalItemCount);
}
