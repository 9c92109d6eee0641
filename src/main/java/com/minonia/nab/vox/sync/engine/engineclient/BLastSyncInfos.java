/*
 * Keeps the outcome of the most recent sync run and writes each run's results into the sync
 * history tables. The load method rebuilds an instance from a private file and fills its summary
 * fields and per-database snapshots from the newest history row. During a run, callers register
 * databases with addDatabase and set the date, type, error and counts. determineSyncResult then
 * turns each database's raw sync mappings into a four-by-three counter matrix. Finally save(true)
 * trims the history journal and inserts the new rows in one batch. The custom serialization stores
 * only the per-database first-sync flags; everything else comes from history or setters.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseBooleanArray;

import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.provider.DatabaseHistoryContract;
import com.minonia.nab.vox.sync.provider.HistoryContract;
import com.minonia.nab.vox.sync.provider.SyncAccountHistoryContract;
import com.minonia.nab.vox.sync.provider.SyncLastOperationContract;
import com.minonia.nab.vox.sync.provider.SyncProvider;
import com.minonia.nab.vox.sync.tools.database.BatchModeCollector;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uses two parallel lists: databases holds the live state of the current run, and lastDatabases
 * holds the frozen snapshot that is shown and stored in history. Only the first-sync flags go into
 * the private file.
 */
public class BLastSyncInfos implements Serializable {
	
	private static final long serialVersionUID = 4994501093376705463L;

	/**
	 * Because the file stream carries only _firstSync, every other summary field is taken from the
	 * newest history row, or stays at its default when no history exists. context and the logger
	 * must be set here, since clean, save and determineSyncResult use them.
	 */
	public static BLastSyncInfos load(Context context, Logger2 ainmlog) {
		BLastSyncInfos result = null;
		try {
			// A missing file makes openFileInput throw, and that goes to the catch below, so a
			// first run always ends in a fresh instance.
			FileInputStream fis = context
					.openFileInput("lastsyncinfos");
			if (fis != null) {
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					result = (BLastSyncInfos) ois
							.readObject();
					ois.close();
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
            // Any failure, whether I/O, a bad stream or a failed cast, is only logged, and result
            // stays null so the fresh-instance branch below takes over.
            Logger2 log = ainmlog;
            log.d("NabCoreServices", "SYNC - Can not get infos for BLastSyncInfos:" + e.getMessage());
            log.d("NabCoreServices", "SYNC - RecordStoreException => deleteSettings()  lastsyncinfos");
		}
		// A fresh instance gets an empty flag array and an empty snapshot list, so getFirstSync
		// and getLastNbDatabases work before any sync has run.
		if (result == null) {
			result = new BLastSyncInfos();
			result.context = context;
			result.mLog = ainmlog;
			result.lastDatabases = new ArrayList<ClientState>();
			result._firstSync = new SparseBooleanArray();
            result._id = -1;
		}
        else{
            // A deserialized object has null transient fields, so the context, the logger and an
            // empty snapshot list are set again here.
            result.mLog = ainmlog;
            result.context = context;
            result.lastDatabases = new ArrayList<ClientState>();
        }
		String authority = SyncProvider.authority;
		SyncProvider.DatabaseHistoryRecord lastHistory = null;
		// Sorting by _id descending makes the first row the latest sync, and only that row is
		// read.
		Cursor cr = context.getContentResolver().query(
				HistoryContract.historyUri, null, null, null, "_id DESC");
		if (cr != null && cr.moveToFirst()) {
			lastHistory = new SyncProvider.DatabaseHistoryRecord();
			int indexId = cr.getColumnIndexOrThrow("_id");
			lastHistory.syncId = cr.getLong(indexId);
			int indexdate = cr.getColumnIndexOrThrow("date");
			lastHistory.date = cr.getLong(indexdate);
			int indexduration = cr.getColumnIndexOrThrow("duration");
			lastHistory.duration = cr.getLong(indexduration);
			int indextype = cr.getColumnIndexOrThrow("type");
			lastHistory.syncMode = cr.getInt(indextype);
			int indexitemaction = cr.getColumnIndexOrThrow("itemaction");
			lastHistory.itemAction = cr.getInt(indexitemaction);
			int indexitemname = cr.getColumnIndexOrThrow("itemname");
			lastHistory.databaseName = cr.getString(indexitemname);
			int indexAuto = cr.getColumnIndexOrThrow("auto");
			int autoValue = cr.getInt(indexAuto);
			// A nonzero auto column becomes the auto flag, which is stored in the record's first
			// field and later copied to _lastSyncAuto.
			if (autoValue != 0) {
				lastHistory.first = true;
			} else {
				lastHistory.first = false;
			}
			int indexStatus = cr.getColumnIndexOrThrow("status");
			lastHistory.status = cr.getInt(indexStatus);
			int indexSize = cr.getColumnIndexOrThrow("size");
			lastHistory.size = cr.getInt(indexSize);
			cr.close();
			// The per-database detail rows are linked to their history row through syncId, so this
			// fetches only the databases of the latest sync.
			String selection = "syncId=?";
			String[] selectionArgs = { Long.toString(lastHistory.syncId) };
			cr = context.getContentResolver().query(
					DatabaseHistoryContract.databaseHistoryUri, null,
					selection, selectionArgs, null);
			if (cr != null && cr.moveToFirst()) {
				lastHistory.items = new ArrayList<ClientState>(cr
						.getCount());
				do {
					ClientState item = new ClientState();

					indexId = cr.getColumnIndexOrThrow("databaseId");
					int databaseId = cr.getInt(indexId);
					item.dbId = databaseId;

					indexId = cr.getColumnIndexOrThrow("syncMode");
					int syncMode = cr.getInt(indexId);
					item.syncMode = syncMode;

					indexId = cr.getColumnIndexOrThrow("status");
					int status = cr.getInt(indexId);
					item.status = status;

					indexId = cr.getColumnIndexOrThrow("first");
					// The database history column named first is kept in version, and save writes
					// version back to that same column, so the value round-trips unchanged.
					int statuspre2_4 = cr.getInt(indexId);
					item.version = statuspre2_4;

					indexId = cr.getColumnIndexOrThrow("numberItemsInSyncTotal");
					int numberItemsInSyncTotal = cr.getInt(indexId);
					item.total = numberItemsInSyncTotal;

					// Matrix layout is rows 0 server, 1 server total, 2 client, 3 client total,
					// and columns 0 added, 1 deleted, 2 updated; save and determineSyncResult use
					// the same layout.
					item.matrix = new int[4][3];
					// server
					indexId = cr.getColumnIndexOrThrow("serverAdded");
					item.matrix[0][0] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("serverDeleted");
					item.matrix[0][1] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("serverUpdated");
					item.matrix[0][2] = cr.getInt(indexId);

					// server total
					indexId = cr.getColumnIndexOrThrow("serverAddedTotal");
					item.matrix[1][0] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("serverDeletedTotal");
					item.matrix[1][1] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("serverUpdatedTotal");
					item.matrix[1][2] = cr.getInt(indexId);

					// client
					indexId = cr.getColumnIndexOrThrow("clientAdded");
					item.matrix[2][0] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("clientDeleted");
					item.matrix[2][1] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("clientUpdated");
					item.matrix[2][2] = cr.getInt(indexId);

					// client total
					indexId = cr.getColumnIndexOrThrow("clientAddedTotal");
					item.matrix[3][0] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("clientDeletedTotal");
					item.matrix[3][1] = cr.getInt(indexId);
					indexId = cr.getColumnIndexOrThrow("clientUpdatedTotal");
					item.matrix[3][2] = cr.getInt(indexId);

					lastHistory.items.add(item);
				} while (cr.moveToNext());
				cr.close();
			} else {
				if (cr != null) {
					cr.close();
				}
			}
		} else {
			if (cr != null) {
				cr.close();
			}
		}
		// If there is no history row at all, lastDatabases stays the empty list set above and the
		// summary fields keep their defaults.
		if (lastHistory != null) {
			result._lastSyncDate = lastHistory.date;
			result._lastSyncDuration = lastHistory.duration;
			result._lastSyncType = lastHistory.syncMode;
			result._lastSyncAuto = lastHistory.first;
			result._lastSyncError = lastHistory.status;
			result._lastSyncSize = lastHistory.size;
			result.lastDatabases = lastHistory.items;
            result._lastSyncItemAction = lastHistory.itemAction;
            result._lastSyncItemName = lastHistory.databaseName;

        }
		return result;
	}

	/**
	 * Reads the format written by writeObject: a count, then that many pairs of database id and
	 * flag. No default fields are read, so all other non-transient fields stay at their defaults.
	 */
	private void readObject(ObjectInputStream data) throws IOException {
		_firstSync = new SparseBooleanArray();
		int size = data.readInt();
		for (int i = 0; i< size; i++) {
			int databaseId = data.readInt();
			Boolean val = data.readBoolean();
			_firstSync.put(databaseId, val);
		}
	}

	/**
	 * SparseBooleanArray keeps keys in ascending order, so keyAt walks the flags in id order. Each
	 * key is then written with its value read back through get.
	 */
	private void writeObject(ObjectOutputStream data) throws IOException {
		data.writeInt(_firstSync.size());
		for (int i = 0; i < _firstSync.size(); i++) {
			int key = _firstSync.keyAt(i);
			data.writeInt(key);
			Boolean value = _firstSync.get(key);
			data.writeBoolean(value);
		}
	}

	/**
	 * Needed by clean, save and determineSyncResult; it is set only by load, so an instance not
	 * created through load has it null.
	 */
	private transient Context context;// don't serialise
	protected transient Logger2 mLog;// don't serialise
    private long _id;
	private long _lastSyncDate;
	private long _lastSyncDuration;
	private int _lastSyncType;
	private boolean _lastSyncAuto;
	private int _lastSyncError;
	private int _lastSyncSize;
    public int _lastSyncItemAction;
    public String _lastSyncItemName;
	private int _journalSize;
    private int _syncLastOperationsListSize;

	/**
	 * Live per-database state of the run in progress; it is created lazily by addDatabase or
	 * replaced whole by setDatabases.
	 */
	private transient ArrayList<ClientState> databases;
	/**
	 * Snapshot of the last finished run, built by load from history or by determineSyncResult;
	 * save writes it to the history tables.
	 */
	private transient ArrayList<ClientState> lastDatabases;
	/**
	 * Per-database first-sync flags; this is the only state that reaches the private file.
	 */
	private SparseBooleanArray _firstSync;
	/**
	 * Gates the history insert in save. It is set by determineSyncResult and by any setter that
	 * changes a value, and nothing in this class clears it.
	 */
	private boolean _hasChanged;

	/**
	 * A database id that is already registered reuses its entry instead of adding a duplicate, and
	 * its mode, token and markers are overwritten.
	 */
	public ClientState addDatabase(int databaseId, int syncMode, Object token, SyncMarker[] syncMarkers) {
		ClientState result = findDatabase(databaseId);
		if (result == null) {
			result = new ClientState();
			if (databases == null) {
				databases = new ArrayList<ClientState>();
			}
			databases.add(result);
		}
		result.dbId = databaseId;
		result.syncMode = syncMode;
		result.uiHandler = token;
		result.tags = syncMarkers;
		return result;
	}

	/**
	 * Resets the flags, empties the four sync tables and deletes the private file, so the next
	 * load starts fresh. context must already be set.
	 */
	public void clean() {
        // erase first sync flags
        _firstSync = new SparseBooleanArray();
        // delete history tables
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(DatabaseHistoryContract.databaseHistoryUri, null, null);
        resolver.delete(HistoryContract.historyUri, null, null);
        resolver.delete(SyncAccountHistoryContract.syncAccountHistoryUri, null, null);
        resolver.delete(SyncLastOperationContract.syncLastOperationUri, null, null);
        //delete lastSyncInfo
        context.deleteFile(getObjectId());
	}

	/**
	 * Must run after the run's databases have their syncResults, and after setLastSyncDate,
	 * because that date is passed to saveLastOperations. With no databases registered it returns
	 * and changes nothing, not even _hasChanged.
	 */
	public void determineSyncResult() {
		if (databases == null) {
			return;
		}
		if (lastDatabases != null) {
			lastDatabases.clear();
		}
		lastDatabases = new ArrayList<ClientState>();
		// Declared outside the loops, but every entry that passes the type check sets both keys in
		// the first switch, so no value carries over between entries.
		int rowkey = -1, colkey = -1;
		for (int i = 0; i < databases.size(); i++) {
			ClientState current = databases.get(i);
			ClientState newstate = new ClientState();

			newstate.dbId = current.dbId;
			newstate.syncMode = current.syncMode;
			newstate.status = current.status;
			newstate.total = current.total;
            newstate.idsByTime = current.idsByTime;
			newstate.matrix = new int[4][3];

			boolean isFullSync = CursorUtils.isFullSyncMode(current.syncMode);
            // Each database's raw results are handed to the provider, with the configured list
            // size, before they are counted.
            SyncProvider.saveLastOperations(context, mLog, newstate.dbId, this._lastSyncDate, current.syncResults, _syncLastOperationsListSize);

            if (current.syncResults != null && current.syncResults.size() > 0) {
                for (SyncMapping entry : current.syncResults.values()) {
                    if (entry != null) {
                        int startOffset = entry.type;
                        // Types outside 0 to 5 are skipped entirely, so they affect neither the
                        // counters nor the last item action and name.
                        if ((startOffset >= 0) && (startOffset < 6)) {
                            // row: 0 = server, 2 = client; column: 0 = addition, 1 = deletion, 2 = update
                            switch (startOffset) {
                                case 0:
                                    rowkey = 0;
                                    colkey = 0;
                                    break;
                                case 1:
                                    rowkey = 2;
                                    colkey = 0;
                                    break;
                                case 2:
                                    rowkey = 0;
                                    colkey = 1;
                                    break;
                                case 3:
                                    rowkey = 2;
                                    colkey = 1;
                                    break;
                                case 4:
                                    rowkey = 0;
                                    colkey = 2;
                                    break;
                                case 5:
                                    rowkey = 2;
                                    colkey = 2;
                                    break;
                            }
                            // The error code can move the count to a different column. For
                            // example, type 4 (server update) with 201 sets matrix[0][0]++ and
                            // switches colkey to 0, so the total goes to matrix[1][0].
                            int endOffset = entry.error;
                            switch (endOffset) {
                                case 200:
                                    // In full sync mode a plain 200 addition does not count in the
                                    // per-run row but still counts in the total row below. For
                                    // example, type 0 with 200 leaves matrix[0][0] and increments
                                    // matrix[1][0].
                                    if (colkey != 0 || !isFullSync) {
                                        newstate.matrix[rowkey][colkey]++;
                                    }
                                    break;
                                // 201 always counts as an addition, whatever the mapping type was.
                                case 201:
                                    newstate.matrix[rowkey][0]++;
                                    colkey = 0;
                                    break;
                                // 409 always counts as an update, and so do 207, 208 and 209
                                // further down.
                                case 409:
                                    newstate.matrix[rowkey][2]++;
                                    colkey = 2;
                                    break;
                                // The code depends on the side: a server row gives 8224 and a
                                // client row gives 8212. The matrix column is left as chosen by
                                // the type.
                                case 420:
                                    int lastSyncError;
                                    if (rowkey == 0) {
                                        lastSyncError = 8224;
                                    }
                                    else {
                                        lastSyncError = 8212;
                                    }
                                    // The database status is replaced only while it is 0 or 8222,
                                    // so the first stronger status sticks.
                                    if (newstate.status == 0
                                            || newstate.status == 8222) {
                                        newstate.status = lastSyncError;
                                    }
                                    // Sets the run-wide error right away only when none is
                                    // recorded yet.
                                    if (_lastSyncError == 0) {
                                        _lastSyncError = lastSyncError;
                                    }
                                    break;
                                // 500 only raises the database status to 8225; like every other
                                // code, it still counts in the total row.
                                case 500:
                                    if (newstate.status == 0
                                            || newstate.status == 8222) {
                                        newstate.status = 8225;
                                    }
                                    break;
                                case 207:
                                case 208:
                                case 209:
                                    newstate.matrix[rowkey][2]++;
                                    colkey = 2;
                                    break;
                                default:
                                    break;
                            }
                            // Every accepted entry counts once in the total row below its side,
                            // whatever the error code. For example, type 3 with 200 gives
                            // matrix[2][1]++ and matrix[3][1]++.
                            newstate.matrix[rowkey + 1][colkey]++;

                            // Entries ending in 500 or 420 do not update the last item action and
                            // name, so these fields end up holding the last other entry processed.
                            if (endOffset != 500 && endOffset != 420) {
                                _lastSyncItemAction = startOffset;
                                _lastSyncItemName = entry.name;
                            }
                        }
					}
				}
			}
            // 8222 yields to any status, and 8225 yields to any status except 8222; anything else
            // stays once set. For example, databases ending in 8222, then 8225, then 8212 move
            // _lastSyncError from 0 to 8222 to 8225 to 8212.
            if (newstate.status != 0) {
                if ((_lastSyncError == 0) || (_lastSyncError == 8222) ||
                        (newstate.status != 8222 && _lastSyncError == 8225)) {
                    _lastSyncError = newstate.status;
                }
            }
            lastDatabases.add(newstate);
		}
		// Marks the snapshot as new, so save(true) will write it to history.
		_hasChanged = true;
	}

	/**
	 * Linear search by databaseId (dbId). Returns null when nothing matches or no database was
	 * added.
	 */
	public ClientState findDatabase(int databaseId) {
		if (databases != null) {
			int size = databases.size();
			for (int i = 0; i < size; i++) {
				ClientState database = databases.get(i);
				if (database.dbId == databaseId) {
					return database;
				}
			}
		}
		return null;
	}

	public void freeDataBases() {
		if (databases != null) {
			databases.clear();
		}
	}

	/**
	 * The argument is used as a list position, not compared with dbId as findDatabase does. It
	 * throws when no database was added or the index is out of range.
	 */
	public ClientState getDatabase(int databaseId) {
		return databases.get(databaseId);
	}

	/**
	 * Returns null rather than an empty iterator when no database was added.
	 */
	public Iterator<ClientState> getDatabases() {
		if (databases == null) {
			return null;
		}
		return databases.iterator();
	}

	/**
	 * SparseBooleanArray.get gives false for an absent key, so an unknown database reads as false,
	 * never null.
	 */
	public Boolean getFirstSync(int databaseId) {
		return _firstSync.get(databaseId);
	}

	/**
	 * The argument is used as a position in the snapshot list, not as a dbId.
	 */
	public ClientState getLastDatabase(int databaseId) {
		return lastDatabases.get(databaseId);
	}

	public ArrayList<ClientState> getLastDatabases() {
		return lastDatabases;
	}

	public long getLastNbDatabases() {
		if (lastDatabases == null) {
			return 0;
		}
		return lastDatabases.size();
	}

	public long getLastSyncDate() {
		return _lastSyncDate;
	}

	public long getLastSyncDuration() {
		return _lastSyncDuration;
	}

	public int getLastSyncError() {
		return _lastSyncError;
	}

	/**
	 * Searches the snapshot, not the live list, and matches dbId against the dbType argument.
	 */
	public int[][] getLastSyncResults(int dbType) throws SyncException {
		ClientState ls = null;
		if (lastDatabases != null) {
			for (int i = 0; i < lastDatabases.size(); i++) {
				ClientState database = lastDatabases.get(i);
				if (database.dbId == dbType) {
					ls = database;
					break;
				}
			}
		}
		if (ls == null) {
			throw new SyncException(SyncException.DATABASE_NOT_FOUND);
		}		
		// Only the outer length and the first row's length are checked before the array is
		// returned.
		if (ls.matrix == null || ls.matrix.length != 4
				|| ls.matrix[0].length != 3) {
			throw new SyncException(SyncException.SYNC_RESULTS_ERROR);			
		}
		// This is the stored array itself, so writes by the caller change what save will insert.
		return ls.matrix;
		
	}

	/**
	 * i chooses the row (0 to 3) and j the column (0 to 2), following the matrix layout set in
	 * load; other values throw.
	 */
	public int getLastSyncResultsType(int dbType, int i, int j)
			throws SyncException {
		int matrix[][] = getLastSyncResults(dbType);
		return matrix[i][j];
	}

	public int getLastSyncSize() {
		return _lastSyncSize;
	}

	public int getLastSyncType() {
		return _lastSyncType;
	}

	public int getNbDatabases() {
		if (databases == null) {
			return 0;
		}
		return databases.size();
	}

	/**
	 * Name of the private file used by save and clean; load opens the same literal name.
	 */
	public String getObjectId() {
		return "lastsyncinfos";
	}

	/**
	 * Reads the live list of the current run, not the snapshot.
	 */
	public int getSyncMode(int dbType) throws SyncException {
		ClientState database = findDatabase(dbType);
		if (database == null) {
			throw new SyncException(SyncException.DATABASE_NOT_FOUND);			
		}
		return database.syncMode;
	}

	/**
	 * These checks combine the stored type, where 0 and 1 are tested, with the auto flag.
	 */
	public boolean isAutoRestore() {
		return getLastSyncType() == 1 && isLastSyncAuto();
	}

	public boolean isBackup() {
		return getLastSyncType() == 0;
	}

	public boolean isLastSyncAuto() {
		return _lastSyncAuto;
	}

	public boolean isManual() {
		return !isLastSyncAuto();
	}

	public boolean isManualBackup() {
		return getLastSyncType() == 0 && !isLastSyncAuto();
	}

	public boolean isManualRestore() {
		return getLastSyncType() == 1 && !isLastSyncAuto();
	}

	public boolean isRegularBackup() {
		return getLastSyncType() == 0 && isLastSyncAuto();
	}

	/**
	 * With false, only the flag file is written. With true, a history row is also added, but only
	 * when something changed and the error is not 8228. A failed file write is logged, and the
	 * history step still runs.
	 */
	public void save(boolean doSaveHistory) {
		try {
			FileOutputStream fos = context.openFileOutput(
                    getObjectId(), Context.MODE_PRIVATE);
			if (fos != null) {
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(this);
					oos.flush();
					oos.close();
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			mLog.e("NabCoreServices", "SYNC - Can not save "
                    + getObjectId() + ":" + e.getMessage(), e);		}
		if (doSaveHistory) {
			Context lcontext_ = context;
			Logger2 lactivitylog = mLog;
			long llastSyncDate = this._lastSyncDate;
			long llastSyncDuration = this._lastSyncDuration;
			int llastSyncType = this._lastSyncType;
			boolean llastSyncAuto = this._lastSyncAuto;
			int llastSyncError = this._lastSyncError;
			int llastSyncSize = this._lastSyncSize;
			ArrayList<ClientState> llastDatabases = this.lastDatabases;
			boolean llastSyncChanged = this._hasChanged;
            int llastSyncItemAction = this._lastSyncItemAction;
            String llastSyncItemName = this._lastSyncItemName;
			int ljournalSize = this._journalSize;
			String authority = SyncProvider.authority;

            lactivitylog.i("NabCoreServices", "SYNC - SyncProvider - saveHistory status " + llastSyncError);
            // A run ending with 8228 is never recorded in history, even when values changed.
            if (llastSyncChanged && llastSyncError != 8228) {
                ContentResolver resolver = lcontext_.getContentResolver();
                Uri historyUri = HistoryContract.historyUri;
                // Ids sorted ascending put the oldest history row first.
                Cursor cr = resolver.query(historyUri, new String[]{"_id"}, null, null, "_id ASC");
                if (cr != null && cr.moveToFirst() && cr.getCount() >= ljournalSize) {
                    // journal is full: drop the oldest sync entry and its details
                    String[] accountArgs = new String[1];
                    String[] databaseArgs = new String[1];
                    // Only one row is removed per save. With a journal size of 10 and 10 rows, it
                    // ends back at 10; with 12 rows, it ends at 12. A journal size of 0, which is
                    // the default, removes the oldest row on every save that finds any history.
                    long oldestId = cr.getLong(0);
                    cr.close();
                    lcontext_.getContentResolver().delete(ContentUris.withAppendedId(historyUri, oldestId), null, null);
                    databaseArgs[0] = Long.toString(oldestId);
                    lcontext_.getContentResolver().delete(DatabaseHistoryContract.databaseHistoryUri, "syncId=?", databaseArgs);
                    accountArgs[0] = Long.toString(oldestId);
                    lcontext_.getContentResolver().delete(SyncAccountHistoryContract.syncAccountHistoryUri, "syncId=?", accountArgs);
                } else if (cr != null) {
                    cr.close();
                }
                // Every insert is queued in one batch, so that back references can point to rows
                // created earlier in the same batch.
                BatchModeCollector collector = new BatchModeCollector(lcontext_, lactivitylog, SyncProvider.authority);
                // This is the position the history insert is about to take; child rows use it as a
                // back reference to get its generated id as syncId.
                int historyIndex = collector.getNextOperationPosition();
                ContentValues values = new ContentValues(8);
                values.put("date", Long.valueOf(llastSyncDate));
                values.put("duration", Long.valueOf(llastSyncDuration));
                values.put("type", Integer.valueOf(llastSyncType));
                values.put("status", Integer.valueOf(llastSyncError));
                values.put("size", Integer.valueOf(llastSyncSize));
                values.put("itemaction", Integer.valueOf(llastSyncItemAction));
                values.put("itemname", llastSyncItemName);
                if (llastSyncAuto) {
                    values.put("auto", Long.valueOf(1L));
                } else {
                    values.put("auto", Long.valueOf(0L));
                }
                collector.addInsert(ContentProviderOperation.newInsert(historyUri).withValues(values).build());
                // Each snapshot entry must have a four-by-three matrix; both load and
                // determineSyncResult build it that way.
                if (llastDatabases != null && llastDatabases.size() != 0) {
                    ContentValues databaseValues = new ContentValues(17);
                    for (ClientState database : llastDatabases) {
                        databaseValues.clear();
                        databaseValues.put("databaseId", Integer.valueOf(database.dbId));
                        databaseValues.put("database", "");
                        databaseValues.put("syncMode", Integer.valueOf(database.syncMode));
                        databaseValues.put("status", Integer.valueOf(database.status));
                        databaseValues.put("first", Integer.valueOf(database.version));
                        databaseValues.put("numberItemsInSyncTotal", Integer.valueOf(database.total));
                        int[][] matrix = database.matrix;
                        databaseValues.put("serverAdded", Integer.valueOf(matrix[0][0]));
                        databaseValues.put("serverUpdated", Integer.valueOf(matrix[0][2]));
                        databaseValues.put("serverDeleted", Integer.valueOf(matrix[0][1]));
                        databaseValues.put("serverAddedTotal", Integer.valueOf(matrix[1][0]));
                        databaseValues.put("serverUpdatedTotal", Integer.valueOf(matrix[1][2]));
                        databaseValues.put("serverDeletedTotal", Integer.valueOf(matrix[1][1]));
                        databaseValues.put("clientAdded", Integer.valueOf(matrix[2][0]));
                        databaseValues.put("clientUpdated", Integer.valueOf(matrix[2][2]));
                        databaseValues.put("clientDeleted", Integer.valueOf(matrix[2][1]));
                        databaseValues.put("clientAddedTotal", Integer.valueOf(matrix[3][0]));
                        databaseValues.put("clientUpdatedTotal", Integer.valueOf(matrix[3][2]));
                        databaseValues.put("clientDeletedTotal", Integer.valueOf(matrix[3][1]));
                        // Each database row is linked to this run's history row by back reference,
                        // not by a known id.
                        collector.addInsert(ContentProviderOperation.newInsert(DatabaseHistoryContract.databaseHistoryUri)
                                .withValueBackReference("syncId", historyIndex).withValues(databaseValues).build());
                        if (database.idsByTime != null) {
                            // index of the database history row just added
                            int databaseIndex = collector.getNextOperationPosition() - 1;
                            LinkedHashMap<Long, Integer> itemsBySource = database.idsByTime;
                            ContentValues accountValues = new ContentValues(2);
                            if (itemsBySource != null) {
                                for (Map.Entry<Long, Integer> entry : itemsBySource.entrySet()) {
                                    accountValues.clear();
                                    if (entry != null) {
                                        Long key = entry.getKey();
                                        Integer value = entry.getValue();
                                        accountValues.put("accountId", key);
                                        accountValues.put("numberItemsInSource", value);
                                        collector.addInsert(ContentProviderOperation.newInsert(SyncAccountHistoryContract.syncAccountHistoryUri)
                                                .withValueBackReference("databaseHistoryId", databaseIndex)
                                                .withValueBackReference("syncId", historyIndex).withValues(accountValues).build());
                                    }
                                }
                            }
                        }
                    }
                }
                // The batch is pushed and then committed; the order is kept as the collector
                // requires.
                collector.flush();
                collector.commit();
            }
		}
	}

	/**
	 * Stores the given list itself, so later changes by the caller show up here.
	 */
	public void setDatabases(ArrayList<ClientState> alist) {
		databases = alist;
	}

	/**
	 * Writes only the flag file, without history, and only when the value actually changes.
	 * Setting false on an unknown id does nothing, since an absent key already reads false.
	 */
	public void setFirstSync(int databaseId, boolean pvalue) {
		if (_firstSync.get(databaseId) != pvalue) {
			_firstSync.put(databaseId, pvalue);
			save(false);
		}
	}

	/**
	 * An id that was never added is ignored without notice.
	 */
	public void setItemsInSyncCount(int dbId, int pTotal) {
		if (databases != null) {
			ClientState db = findDatabase(dbId);
			if (db != null) {
				db.total = pTotal;
			}
		}
	}

	/**
	 * Per-source counts are kept only for database id 2; for any other id the call is ignored.
	 */
	public void setItemsInSyncCountBySource(int dbId, LinkedHashMap<Long, Integer> itemsInSyncBySource) {
		if (databases != null) {
			ClientState db = findDatabase(dbId);
			if (db != null && db.dbId == 2) {
				db.idsByTime = itemsInSyncBySource;
			}
		}
	}

	/**
	 * Unlike the other setters, this one does not mark the state as changed.
	 */
	public void setLastSyncAuto(boolean pvalue) {
		_lastSyncAuto = pvalue;
	}

	/**
	 * The date also serves as the timestamp that determineSyncResult passes to saveLastOperations,
	 * so set it before that call.
	 */
	public void setLastSyncDate(long pvalue) {
		if (_lastSyncDate != pvalue) {
			_lastSyncDate = pvalue;
			_hasChanged = true;
		}
	}

	public void setLastSyncDuration(long duration) {
		if (_lastSyncDuration != duration) {
			_lastSyncDuration = duration;
			_hasChanged = true;
		}
	}

	public void setLastSyncError(int pvalue) {
		if (_lastSyncError != pvalue) {
			_lastSyncError = pvalue;
			_hasChanged = true;
		}
	}

	public void setLastSyncSize(int psize) {
		if (_lastSyncSize != psize) {
			_lastSyncSize = psize;
			_hasChanged = true;
		}
	}

	public void setLastSyncType(int pvalue) {
		if (_lastSyncType != pvalue) {
			_lastSyncType = pvalue;
			_hasChanged = true;
		}
	}
	
	/**
	 * This size is not kept in the file, so it must be set again after each load before
	 * save(true).
	 */
	public void setSyncJournalSize(int size) {
		_journalSize = size;
	}

    /**
     * Passed to saveLastOperations during determineSyncResult; like the journal size, it is not
     * kept across load.
     */
    public void setSyncLastOperationsListSize(int size) {
        _syncLastOperationsListSize = size;
    }

}
