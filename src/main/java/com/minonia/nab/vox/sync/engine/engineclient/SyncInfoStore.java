/*
 * Keeps the sync state of one database: an in-memory map of SyncItem entries keyed by itemId,
 * mirrored when persistEnabled to the syncIds table, plus last start and end times kept in the
 * syncInf table. Each write either goes straight to the content resolver or, with batch set, is
 * queued in a BatchModeCollector that is created lazily and committed by batchApply.
 * reloadSyncInfo rebuilds the items map from the table, while loadSyncInfo reads the timestamps
 * and fills loadedItems. The counting methods work only on the in-memory items map, while
 * countPending queries the table.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.provider.SyncIdsContract;
import com.minonia.nab.vox.sync.provider.SyncInfContract;
import com.minonia.nab.vox.sync.provider.SyncProvider;
import com.minonia.nab.vox.sync.tools.database.BatchModeCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is used to store synchronization state with main
 * datas sync (item itemId, SyncMl syncId, hash code, status, ...)
 *
 */
public final class SyncInfoStore {

	/**
	 * Keyed by itemId and filled by addSyncInfo and reloadSyncInfo; exist, countUnsent and
	 * countByExtraParam read only this map.
	 */
	protected HashMap<String, SyncItem> items;
	/**
	 * Filled by addBuffered and addUpdated; a later put with the same itemId replaces the earlier
	 * item.
	 */
	protected HashMap<String, SyncItem> bufferedItems;
	/**
	 * Filled only by loadSyncInfo, separately from items, so a load does not change what exist or
	 * countUnsent report.
	 */
	protected HashMap<String, SyncItem> loadedItems;
	protected long lastStartTime;
	protected long lastEndTime;
	/**
	 * True after construction and after removeAll; loadSyncInfo sets it false only when it reads
	 * at least one mapping row.
	 */
	protected boolean firstLoad;
	protected String dbId;
	protected Context context;
	protected Logger2 logger;
	/**
	 * When false, every write skips the provider and only the in-memory state changes;
	 * loadSyncInfo and reloadSyncInfo still query the provider.
	 */
	private boolean persistEnabled;
	/**
	 * Created by the first batched insert, update or delete and shared by all three until
	 * batchApply commits it and clears it, so the next batch gets a new collector.
	 */
	private BatchModeCollector batchCollector;

	/**
	 * Column order matters: loadSyncInfo and reloadSyncInfo read these columns by index 0 to 4.
	 */
	private static final String[] projection = new String[] { "itemId", "hashcode",
			"status", "syncId", "extraLParam" };

	/**
	 * Tells how many objects are pending for sending to server
	 *
	 * @param context
	 * @return a number of objects which still have to be sent to server, -1 if the count could not be read
	 */
	public static int countPending(Context context) {

		// Stays -1 when the query returns a null cursor or no row.
		int n = -1;
		final Uri syncIdsUri = SyncIdsContract.syncIdsUri;
		final String[] projection = { "COUNT(*)" };
		// Fixed arguments: this counts rows with dbId 2 and status 0, whatever database an
		// instance stands for.
		final String[] selectionArgs = new String[] { String.valueOf(2), String.valueOf(0) };
		final String selection = "dbId=? AND status=?";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(syncIdsUri, projection, selection, selectionArgs, null);
			if ((cursor != null) && cursor.moveToFirst()) {
				n = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return n;
	}

	public SyncInfoStore(Context context, Logger2 logger, int dbId, boolean persistEnabled) {
		this.logger = logger;
		this.firstLoad = true;
		this.bufferedItems = new HashMap<String, SyncItem>();
		this.dbId = Integer.toString(dbId);
		this.context = context;
		this.items = new HashMap<String, SyncItem>();
		this.persistEnabled = persistEnabled;
	}

	private void saveTimestamps() {
		if (this.persistEnabled) {
			ContentValues values = new ContentValues();
			values.put("lastStartSync", this.lastStartTime);
			values.put("lastEndSync", this.lastEndTime);
			// Works as an upsert: update the row of this dbId first, and insert one with dbId
			// added only when no row was changed.
			int n = this.context.getContentResolver().update(SyncInfContract.syncInfUri, values, "dbId=?", new String[] { dbId });
			if (n == 0) {
				values.put("dbId", dbId);
				this.context.getContentResolver().insert(SyncInfContract.syncInfUri, values);
			}
		}
	}


	public final void addBuffered(SyncItem item) {
		// Only the in-memory buffer changes; nothing is written to the provider here.
		this.bufferedItems.put(item.itemId, item);
		this.logger.info("NabCoreServices", "SYNC- BMapping - SYNC - addSyncInf() - Buffered, Add Id = " + item.itemId + " Hash code = " + item.contentHash);
	}

	public final void addSyncInfo(SyncItem item, boolean batch) {
		if (this.persistEnabled) {
			ContentValues values = new ContentValues();
			values.put("dbId", dbId);
			values.put("itemId", item.itemId);
			values.put("hashcode", item.contentHash);
			values.put("status", item.status);
			values.put("syncId", item.serverId);
			values.put("extraLParam", item.accountId);
			values.put("extraSParam", (String)null);
			// syncDate is written only for a positive revision, so 0 or a negative value leaves
			// the column out.
			if (item.revision > 0L) {
				values.put("syncDate", item.revision);
			}
			if (batch) {
				if (this.batchCollector == null) {
					this.batchCollector = new BatchModeCollector(this.context, this.logger, SyncProvider.authority);
				}
				this.batchCollector.addInsert(ContentProviderOperation.newInsert(SyncIdsContract.syncIdsUri).withValues(values).build());
			} else {
				this.context.getContentResolver().insert(SyncIdsContract.syncIdsUri, values);
			}
		}
		// The provider row is written on every call, but the map keeps the first item added for an
		// itemId; a second add with the same id does not replace it.
		if (!this.items.containsKey(item.itemId)) {
			this.items.put(item.itemId, item);
		}
		this.logger.info("NabCoreServices", "SYNC - addSyncInf() - Add Id = " + item.itemId + " Hash code = " + item.contentHash);
	}

	public final void batchApply() {
		this.logger.info("NabCoreServices", "SYNC - batchApply.");
		if (this.batchCollector != null) {
			// Commits all queued operations at once, then drops the collector; with nothing queued
			// this only logs.
			this.batchCollector.commit();
			this.batchCollector = null;
		}
	}

	public final void removeAll() {
		if (this.persistEnabled) {
			ContentResolver contentResolver = this.context.getContentResolver();
			contentResolver.delete(SyncInfContract.syncInfUri, "dbId=?", new String[] { this.dbId });
			// Deletes the mapping rows for this dbId; the in-memory items map is not cleared here.
			contentResolver.delete(SyncIdsContract.syncIdsUri, "dbId=?", new String[] { this.dbId });
		}
		this.lastStartTime = 0L;
		this.lastEndTime = 0L;
		this.firstLoad = true;
		this.logger.info("NabCoreServices", "SYNC - BMapping, removeAll()");
	}

	public final void removeSyncInfo(String itemId, boolean batch) {
		if (this.persistEnabled) {
			String[] selectionArgs = new String[] { itemId, this.dbId };
			if (batch) {
				if (this.batchCollector == null) {
					this.batchCollector = new BatchModeCollector(this.context, this.logger, SyncProvider.authority);
				}
				this.batchCollector.addDelete(ContentProviderOperation.newDelete(SyncIdsContract.syncIdsUri).withSelection("itemId=? and dbId=?", selectionArgs).build());
			} else {
				// Outside batch mode the row is deleted at once.
				this.context.getContentResolver().delete(SyncIdsContract.syncIdsUri, "itemId=? and dbId=?", selectionArgs);
			}
		}
		// The item leaves the map even when persistence is off or the delete is still queued.
		this.items.remove(itemId);
	}

	public final void updateSyncInfo(String itemId, String syncId, long hash, int status, long revision, boolean batch) {
		if (this.persistEnabled) {
			ContentValues values = new ContentValues();
			values.put("hashcode", hash);
			values.put("status", status);
			values.put("syncId", syncId);
			values.put("extraSParam", (String)null);
			if (revision > 0L) {
				// Same rule as in addSyncInfo: only a positive revision sets syncDate.
				values.put("syncDate", revision);
			}
			final String db_id = this.dbId;
			if (batch) {
				if (this.batchCollector == null) {
					this.batchCollector = new BatchModeCollector(this.context, this.logger, SyncProvider.authority);
				}
				this.batchCollector.addUpdate(ContentProviderOperation.newUpdate(SyncIdsContract.syncIdsUri).withValues(values).withSelection("itemId=? and dbId=?", new String[] { itemId, db_id }).build());
			} else {
				this.context.getContentResolver().update(SyncIdsContract.syncIdsUri, values, "itemId=? and dbId=?", new String[] { itemId, db_id });
			}
		}
		// Only the status of the in-memory item changes; its hash and syncId keep their earlier
		// values.
		if (this.items.containsKey(itemId)) {
			SyncItem item = this.items.get(itemId);
			item.status = status;
			this.items.put(itemId, item);
		}
	}

	public final boolean exist(String itemId) {

		// A null or empty id is reported missing without a lookup or a log line.
		if (TextUtils.isEmpty(itemId)) {
			return false;
		} else {
			boolean b = (this.items != null) && this.items.containsKey(itemId);
			this.logger.info("NabCoreServices", "SYNC - exist() - Id = " + itemId + " => " + b);
			return b;
		}
	}

	public final int countUnsent() {
		int n = 0;
		if ((this.items != null) && (this.items.size() > 0)) {
			for (Map.Entry<String, SyncItem> current : this.items.entrySet()) {
				if (current != null) {
					SyncItem item = current.getValue();
					// Status 0 is what counts as unsent here, e.g. three items with statuses 0, 1
					// and 0 give 2.
					if ((item != null) && (item.status == 0)) {
						++n;
					}
				}
			}
		}
		return n;
	}
	
	/**
	 * Creates a Histogram of number of sync items pending by account id,
	 * in insertion order.
	 */
	public final LinkedHashMap<Long, Integer> countByExtraParam() {
		LinkedHashMap<Long, Integer> accountSyncItemCounts = new LinkedHashMap<Long, Integer>();
        if ((this.items != null) && (this.items.size() > 0)) {
            for (Map.Entry<String, SyncItem> current : this.items.entrySet()) {
                if (current != null) {
                    SyncItem item = current.getValue();
                    if ((item != null) && (item.status == 0)) {
                        // The long accountId is boxed to a Long key; e.g. unsent items with
                        // accounts 5, 7 and 5 give {5=2, 7=1}, keys in the order the items map is
                        // iterated.
                        final Integer currentCount = accountSyncItemCounts.get(item.accountId);
                        final long extraParam = item.accountId;
                        try {
	                        accountSyncItemCounts.put(extraParam, currentCount == null ? 1 : currentCount + 1);
                        } catch (UnsupportedOperationException e) {
							logger.error("NabCoreServices", "SYNC - MAPPING: Bad value of source. ", e);
                        }
                    }
                }
            }
        }
		return accountSyncItemCounts;
	}

	public final void loadSyncInfo() {
		final ContentResolver resolver = this.context.getContentResolver();
		Cursor c = resolver.query(SyncInfContract.syncInfUri,	new String[] { "lastStartSync", "lastEndSync" }, "dbId=?", new String[] { dbId }, null);
		// Without a syncInf row for this dbId the method returns before reading the mapping table,
		// so loadedItems and firstLoad keep their values.
		if ((c == null) || !c.moveToFirst()) {
			if (c != null) {
				c.close();
			}
			return;
		}
		lastStartTime = c.getLong(0);
		lastEndTime = c.getLong(1);
		c.close();

		c = resolver.query(SyncIdsContract.syncIdsUri, projection, "dbId=?", new String[] { dbId }, null);
		if ((c == null) || !c.moveToFirst()) {
			if (c != null) {
				c.close();
			}
			return;
		}
		if (c.getCount() == 0) {
			c.close();
			return;
		}

		firstLoad = false;

		// A new map for each load that finds rows, sized to the row count.
		loadedItems = new HashMap<String, SyncItem>(c.getCount());
		do {
			String itemId = c.getString(0);
			int hashcode = c.getInt(1);
			int status = c.getInt(2);
			String syncId = c.getString(3);
			long extraLParam = c.getLong(4);
			this.logger.info("NabCoreServices", "SYNC - loadSyncInf() - Read Id = " + itemId + " syncId = " + syncId + " Hash code = " + hashcode + " status = " + status);
			// contentHash comes from the hashcode column read as an int.
			SyncItem item = new SyncItem(itemId, syncId, status, hashcode);
			item.accountId = extraLParam;
			loadedItems.put(itemId, item);
		} while (c.moveToNext());
		c.close();
	}

	public final void reloadSyncInfo() {
		final Cursor c = this.context.getContentResolver().query(SyncIdsContract.syncIdsUri, projection, "dbId=?", new String[] { dbId }, null);
		if (c != null) {
			try {
				// The old map is replaced only when the query returns a cursor; an empty result
				// leaves an empty map, and moveToNext starting before the first row reads every
				// row.
				this.items = new HashMap<String, SyncItem>(c.getCount());
				while (c.moveToNext()) {
					final String itemId = c.getString(0);
					final int hashcode = c.getInt(1);
					final int status = c.getInt(2);
					final String syncId = c.getString(3);
					final long extraLParam = c.getLong(4);
					this.logger.info("NabCoreServices", "SYNC - loadSyncInf() - Read Id = " + itemId + " syncId = " + syncId + " Hash code = " + hashcode + " status = " + status);
					final SyncItem item = new SyncItem(itemId, syncId, status, hashcode);
					item.accountId = extraLParam;
					this.items.put(itemId, item);
				}
			} finally {
				c.close();
			}
		}
	}

	public final void commitTimestamps() {
		// Writes the current lastStartTime and lastEndTime, if persistence is on.
		saveTimestamps();
	}

	public final void flushTimestamps() {
		saveTimestamps();
	}

	public final void addUpdated(SyncItem item) {
		// Same buffer as addBuffered; an update for an itemId replaces any earlier buffered item.
		bufferedItems.put(item.itemId, item);
		logger.info("NabCoreServices", "SYNC - BMapping - update() - Buffered, Update Id = " + item.itemId + " Hash code = " + item.contentHash);
	}

}
