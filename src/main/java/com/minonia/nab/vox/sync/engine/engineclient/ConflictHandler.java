package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.parser.SyncRequest;
import com.minonia.nab.vox.sync.engine.parser.CommandRecord;

import java.util.ArrayList;

/**
 * Resolves the conflicts the server reports for items the engine sent. While a handler is in
 * place the engine does not answer the server's changes at once: the handler keeps them, with
 * their statuses, and settles them at the end of the message, where the server's version is
 * applied and the statuses are queued for the next message.
 */
public class ConflictHandler {

    private static final String LOG_TAG = "NabCoreServices";

    private final Logger2 logger;
    /** The kept changes, in the order they were received. */
    private final ArrayList<Change> changes = new ArrayList<Change>();

    public ConflictHandler(Logger2 logger) {
        this.logger = logger;
    }

    /** An intermediate chunk is acknowledged as accepted (213). */
    public void onChunk(SyncRequest command, CommandRecord status) {
        status.statusCode = 213;
        changes.add(new Change(command, null, null, status));
    }

    public void onReplace(SyncRequest command, SyncItem item, CommandRecord status, SyncDataManager dataManager) {
        changes.add(new Change(command, item, null, status));
    }

    public void onDelete(String id, CommandRecord status) {
        changes.add(new Change(null, null, id, status));
    }

    /**
     * Applies the kept changes as the engine does without a handler, and queues their statuses.
     */
    public void onEndMessage(SyncManager session, BSyncEngine engine, SyncDataManager dataManager, ClientState database,
            int totalItemCount) {
        logger.d(LOG_TAG, "SYNC -  ConflictHandler: " + changes.size() + " changes to settle, total items = " + totalItemCount);
        for (Change change : changes) {
            CommandRecord status = change.status;
            if (change.deletedId != null) {
                try {
                    dataManager.connector.deleteEntry(change.deletedId);
                    dataManager.mapping.removeSyncInfo(change.deletedId, false);
                    status.statusCode = 200;
                } catch (SyncException e) {
                    logger.e(LOG_TAG, "SYNC", e);
                    status.statusCode = 8200;
                }
                session.pendingStatuses.add(status);
                engine.addSyncResult(3, status.statusCode, change.deletedId, null);
            } else if (change.item != null) {
                if (database.status == 8212) {
                    status.statusCode = 420;
                } else {
                    status.statusCode = dataManager.saveEntry(change.item);
                    if (status.statusCode == 420) {
                        // disk full on the client
                        database.status = 8212;
                    }
                }
                session.pendingStatuses.add(status);
                engine.processItemResult(change.command, status, change.item);
            } else {
                session.pendingStatuses.add(status);
            }
        }
        changes.clear();
    }

    private static final class Change {
        final SyncRequest command;
        final SyncItem item;
        final String deletedId;
        final CommandRecord status;

        Change(SyncRequest command, SyncItem item, String deletedId, CommandRecord status) {
            this.command = command;
            this.item = item;
            this.deletedId = deletedId;
            this.status = status;
        }
    }
}
