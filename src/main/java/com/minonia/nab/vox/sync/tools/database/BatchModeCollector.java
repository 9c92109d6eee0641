package com.minonia.nab.vox.sync.tools.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.engineclient.SyncMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used for applying operation in a batch way, rather than running them one by one. However caller should
 * be aware that, internally this class may trigger an invocation of ContentResolver.applyBatch when the batch list gets
 * too big, so the database behavior during add operations may be the same as the one running in non-batch mode.
 */

public final class BatchModeCollector {

    private enum OpType {TYPE_INSERT, TYPE_UPDATE, TYPE_DELETE};

    public BatchModeCollector(Context context, Logger2 logger, String authority) {
        this.context = context;
        this.logger = logger;
        this.authority = authority;
        operations = new ArrayList<ContentProviderOperation>();
        bulks = new HashMap<Uri, List<ContentValues>>();
        idMapping = new SyncMaps();
        tempIdCounter = -1;
        setIds = new SparseArray<String>();
        currentSetId = -1;
    }

    /**
     * Insert an operation into the list. Outside of a set the list is flushed first when it has grown too big. When the
     * operation is the first one of a set without id, the set gets an id: a new temporary id for inserts, otherwise the
     * last path segment of the operation's URI.
     *
     * @param operation the operation to add
     * @param type the kind of operation
     * @return the temporary id allocated for an insert starting a set, otherwise -1
     */
    private int addOperation(ContentProviderOperation operation, OpType type) {
        int result=-1;
        // Only flushes outside a set, so a set's operations are never split across two applyBatch
        // calls; 400 is the threshold.
        if (currentSetId == -1 && operations.size() > 400) {
            logger.d(TAG, "BatchModeCollector - add: flush batch list");
            flush();
        }
        // Ids are assigned only on the set's first operation; a set started with startSetWithId
        // already has one and is left alone.
        if (currentSetId != -1 && setIds.get(currentSetId) == null) {
            if (currentSetId == operations.size()) {
                String id;
                if (type == OpType.TYPE_INSERT) {
                    // here we use currentSetId to refer to the corresponding operation position.
                    result = --tempIdCounter;
                    id = String.valueOf(result);
                    if (idMapping.syncIndex == null) {
                        idMapping.syncIndex = new HashMap<String, String>(400);
                    }
                    // "empty" marks the temp id as allocated; flush replaces it with the
                    // provider's id only when the whole batch succeeds.
                    idMapping.syncIndex.put(id, "empty");
                } else {
                    id = operation.getUri().getLastPathSegment();
                }
                setIds.put(currentSetId, id);
            } else {
                // A set without an id that already holds operations cannot get one later, so
                // adding to it is rejected.
                logger.e(TAG, "BatchModeCollector - add: set doesn't have id.");
                throw new IllegalAccessError("BatchModeCollector - add: set doesn't have id.");
            }

        }
        operations.add(operation);

        return result;
    }

    public final void addDelete(ContentProviderOperation operation) {
        addOperation(operation, OpType.TYPE_DELETE);
    }

    public final int addInsert(ContentProviderOperation operation) {
        return addOperation(operation, OpType.TYPE_INSERT);
    }

    public final void addUpdate(ContentProviderOperation operation) {
        addOperation(operation, OpType.TYPE_UPDATE);
    }

    /**
     * Do the actual operations contained in the lists (invoking ContentResolver.bulkInsert for the bulks and
     * ContentResolver.applyBatch for the operations).
     *
     * @return idMapping object which contains the mapping information of newly allocated ids and the failed ones.
     */
    public final SyncMaps commit() {
        logger.d(TAG, "BatchModeCollector - commit.");
        // Clearing the set here lets the final flush run even if a set was left open.
        currentSetId = -1;//this only matters if endSet was not called
        if (bulks.size() > 0) {
            logger.d(TAG, "BatchModeCollector - commit: flush bulks.");
            flushBulks();
        }
        if (operations.size() > 0) {
            logger.d(TAG, "BatchModeCollector - commit: flush ops.");
            flush();
        }
        // dereference things to help gc
        bulks = null;
        operations = null;
        return idMapping;
    }

    /**
     * Indicate current set of operations should end here. An empty set (no operation added since startSet) is removed
     * from the set ids. The list is flushed when it has grown too big.
     */
    public final void endSet() {
        logger.d(TAG, "BatchModeCollector - endSet");
        // Nothing was added since startSet, so the id registered by startSetWithId would point
        // past the end of the list.
        if (currentSetId == operations.size()) {
            logger.d(TAG, "BatchModeCollector - endSet: empty set detected.");
            // if this is an empty set, we should remove it from id array
            setIds.delete(currentSetId);
        }
        currentSetId = -1;
        // The size check runs after the set is closed, so a flush can only happen between sets.
        if (operations.size() > 400) {
            logger.d(TAG, "BatchModeCollector - endSet: flush batch list");
            flush();
        }
    }

    /**
     * Force the whole list of operations to be executed (by invoking ContentResolver.applyBatch), and check the results
     * for failure reporting. On success the temporary ids are mapped to the newly allocated ones, on failure every set
     * is reported as failed.
     */
    public final void flush() {
        logger.d(TAG, "BatchModeCollector - flushOps: # of ops = " + operations.size() + " for authority " + authority);
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(authority, operations);
            // A result count different from the operation count is neither mapped nor reported as
            // failed.
            if (results != null && results.length == operations.size()) {
                logger.d(TAG, "BatchModeCollector - flushOps: flush entirely succeeded.");
                if (idMapping.syncIndex != null && setIds != null) {
                    for (int i = 0; i < setIds.size(); i++) {
                        // The set key is the position of the set's first operation, which is also
                        // the index of its result.
                        int position = setIds.keyAt(i);
                        String tempId = setIds.valueAt(i);

                        // only temporary ids allocated for inserts are mapped
                        if (idMapping.syncIndex.containsKey(tempId)) {
                            // For an insert that starts a set, the first result's URI carries the
                            // new row id, e.g. temp "-2" maps to "57".
                            String newId = results[position].uri.getLastPathSegment();
                            idMapping.syncIndex.put(tempId, newId);
                        }

                    }

                }
            }
        } catch (Exception e) {
            logger.e(TAG, "BatchModeCollector - flushOps: Exception while applying batch.", e);
            String tempId = null;
            if (idMapping.syncEntries == null) {
                idMapping.syncEntries = new HashMap<String, Integer>(operations.size());
            }
            // mark each set as failed with error code 500
            for (int i = 0; i < operations.size(); i++) {
                // Passing the previous id as the default carries each set's id over the operations
                // that follow its first one, so every operation resolves to its set; one entry per
                // set is recorded.
                tempId = setIds.get(i, tempId);
                if (!idMapping.syncEntries.containsKey(tempId)) {
                        idMapping.syncEntries.put(tempId, 500);
                }
            }
        }
        // Both are cleared even after a failure, so set positions stay valid against the next,
        // empty list.
        setIds.clear();
        operations.clear();
    }

    /**
     * @return return the position (starting from 0) of next operation to be added into the list
     */
    public final int getNextOperationPosition() {
        logger.d(TAG, "BatchModeCollector - getNextOperationPosition");
        return operations.size();
    }

    /**
     * Return and indicate the set of operations begins from this point. The return value is the id of this set which is
     * actually the position of the first operation of this set.
     *
     * @return the "id" of the set of operation started from this point, i.e. the current number of operations in the
     *         list
     */
    public final int startSet() {
        logger.d(TAG, "BatchModeCollector - startSet");
        // The set id is the index its first operation will take in the list.
        currentSetId = operations.size();
        return currentSetId;
    }

    /**
     * Start a new set and give it the supplied id.
     *
     * @return the "id" of the set of operation started from this point, i.e. the current number of operations in the
     *         list
     */
    public final int startSetWithId(String setId) {
        logger.d(TAG, "BatchModeCollector - startSet, with setId=" + setId);
        currentSetId = startSet();
        setIds.put(currentSetId, setId);
        return currentSetId;
    }

    private void flushBulks() {
        logger.d(TAG, "BatchModeCollector - flushBulks: # of bulks = " + bulks.size());
        if (bulks.size() > 0) {
            for (Map.Entry<Uri, List<ContentValues>> entry : bulks.entrySet()) {
                List<ContentValues> entries = entry.getValue();
                ContentValues[] array = new ContentValues[entries.size()];
                entries.toArray(array);
                // The source list is emptied before the insert, so its values are not sent again
                // even if bulkInsert throws.
                entries.clear();
                logger.d(TAG, "BatchModeCollector - flushOps: bulk size = " + array.length + " for URI "
                        + entry.getKey());
                int successInserted = context.getContentResolver().bulkInsert(entry.getKey(), array);
                logger.d(TAG, "BatchModeCollector - flushOps: # of successfully inserted = " + successInserted);
            }
            bulks.clear();
        }
    }

    private String authority;
    private Context context;
    protected Logger2 logger;
    private ArrayList<ContentProviderOperation> operations;
    private HashMap<Uri, List<ContentValues>> bulks;
    private SyncMaps idMapping;
    private int tempIdCounter;
    private SparseArray<String> setIds;
    private int currentSetId;
    private static final String TAG = "NabCoreServices";

}
