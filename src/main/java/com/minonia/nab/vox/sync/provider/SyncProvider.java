/*
 * Serves seven SQLite tables of sync bookkeeping (history, per-database history, sync info, sync
 * ids, last operations, additional fields and account history) through the content provider
 * interface, plus one in-memory record of the current sync settings. Each entry point maps the uri
 * with uriMatcher. A bare table path acts on the whole table with the caller's selection, and a
 * path ending in a numeric id hands the parsed id to a helper object built for that table.
 * onCreate must run first, since it sets the static authority that the matcher and the column
 * classes' uri constants depend on. saveLastOperations and its cleanup go back through the content
 * resolver to record the latest successful and failed sync results and trim each group to a limit.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minonia.android.nabretrofit.model.common.ObjectDispatchConsumer;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.ActionConsumer;
import com.minonia.nab.vox.sync.engine.engineclient.ClientState;
import com.minonia.nab.vox.sync.engine.engineclient.SyncMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Static state (authority, uriMatcher, currentSettings) is shared by every instance in the
 * process, while the database is reached only through the per-instance dbHelper.
 */
public class SyncProvider extends ContentProvider {

	/** The row id column the by-id selections match. */
	public static final String idColumn = "_id";

	/**
	 * Table names; they also serve as the uri path segments registered in onCreate.
	 */
	private static final String HISTORY_TABLE = "history";
	private static final String DATABASE_HISTORY_TABLE = "databasehistory";
	private static final String SYNC_INFO_TABLE = "syncinf";
	private static final String SYNC_IDS_TABLE = "syncids";
	private static final String SYNC_LAST_OPERATION_TABLE = "synclastoperation";
	private static final String ADDITIONAL_FIELD_TABLE = "additionalfield";
	private static final String SYNC_ACCOUNT_HISTORY_TABLE = "syncaccounthistory";

	/**
	 * Codes returned by uriMatcher; each table has a whole-table code and a '/#' row code, except
	 * currentsyncinf, which has only the whole form. The values only need to be distinct.
	 */
	private static final int HISTORY_TABLE_MATCH = 3;
	private static final int HISTORY_TABLE_STRING_ID_MATCH = 4;
	private static final int DATABASE_HISTORY_TABLE_MATCH = 5;
	private static final int DATABASE_HISTORY_TABLE_STRING_ID_MATCH = 6;
	private static final int SYNC_INFO_TABLE_MATCH = 7;
	private static final int SYNC_INFO_TABLE_STRING_ID_MATCH = 8;
	private static final int SYNC_IDS_TABLE_MATCH = 9;
	private static final int SYNC_IDS_TABLE_STRING_ID_MATCH = 10;
	private static final int SYNC_LAST_OPERATION_TABLE_MATCH = 16;
	private static final int SYNC_LAST_OPERATION_STRING_ID_MATCH = 17;
	private static final int CURRENT_SYNCINFO_TABLE_MATCH = 15;
	private static final int ADDITIONAL_FIELD_TABLE_MATCH = 20;
	private static final int ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH = 21;
	private static final int SYNC_ACCOUNT_HISTORY_TABLE_MATCH = 22;
	private static final int SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH = 23;

	/**
	 * Guards currentSettings, which lives only in memory, is shared by all provider instances in
	 * the process and is lost when the process ends; no table backs it.
	 */
	private static Object syncLock = new Object();
	private static SyncSettings currentSettings = null;

	private SQLiteOpenHelper dbHelper;
	private static UriMatcher uriMatcher;

	/**
	 * Set in onCreate. AdditionalFieldColumns and CurrentSyncInfoColumns read it when their
	 * classes load, so they must not be loaded before onCreate or their uris carry the text null
	 * as authority.
	 */
	public static String authority;

	@Override
	public final boolean onCreate() {
		// The authority is derived from the package name, e.g. package com.example gives
		// com.example.sync.core.provider.
		authority = getContext().getPackageName() + ".sync.core.provider";
		dbHelper = new DatabaseHelper(getContext());
		// The '#' patterns match only a segment of digits, so a uri such as history/42 reaches the
		// by-id branches and history/abc matches nothing.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, HISTORY_TABLE, HISTORY_TABLE_MATCH);
		uriMatcher.addURI(authority, HISTORY_TABLE + "/#", HISTORY_TABLE_STRING_ID_MATCH);
		uriMatcher.addURI(authority, DATABASE_HISTORY_TABLE, DATABASE_HISTORY_TABLE_MATCH);
		uriMatcher.addURI(authority, DATABASE_HISTORY_TABLE + "/#", DATABASE_HISTORY_TABLE_STRING_ID_MATCH);
		uriMatcher.addURI(authority, SYNC_INFO_TABLE, SYNC_INFO_TABLE_MATCH);
		uriMatcher.addURI(authority, SYNC_INFO_TABLE + "/#", SYNC_INFO_TABLE_STRING_ID_MATCH);
		uriMatcher.addURI(authority, SYNC_IDS_TABLE, SYNC_IDS_TABLE_MATCH);
		uriMatcher.addURI(authority, SYNC_IDS_TABLE + "/#", SYNC_IDS_TABLE_STRING_ID_MATCH);
		uriMatcher.addURI(authority, SYNC_LAST_OPERATION_TABLE, SYNC_LAST_OPERATION_TABLE_MATCH);
		uriMatcher.addURI(authority, SYNC_LAST_OPERATION_TABLE + "/#", SYNC_LAST_OPERATION_STRING_ID_MATCH);
		// currentsyncinf has no '/#' form because it is a single in-memory record, not a table.
		uriMatcher.addURI(authority, "currentsyncinf", CURRENT_SYNCINFO_TABLE_MATCH);
		uriMatcher.addURI(authority, ADDITIONAL_FIELD_TABLE, ADDITIONAL_FIELD_TABLE_MATCH);
		uriMatcher.addURI(authority, ADDITIONAL_FIELD_TABLE + "/#", ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH);
		uriMatcher.addURI(authority, SYNC_ACCOUNT_HISTORY_TABLE, SYNC_ACCOUNT_HISTORY_TABLE_MATCH);
		uriMatcher.addURI(authority, SYNC_ACCOUNT_HISTORY_TABLE + "/#", SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH);
		return true;
	}

	@Override
	public final Cursor query(@NonNull Uri uri, String[] projection, String selectionP, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder query = new SQLiteQueryBuilder();
		String table;
		String groupBy = null;
		String selection = selectionP;
		// Id paths pass the parsed id to a consumer built on the query builder, then fall through
		// to the shared query below with the caller's selection still applied.
		switch(uriMatcher.match(uri)) {
			case HISTORY_TABLE_STRING_ID_MATCH:
				// For history/42, acceptLastId parses 42 and hands it to the consumer; a number
				// too large for a long throws NumberFormatException and is skipped, leaving only
				// the caller's selection.
				acceptLastId(uri, new SelectHistoryOrAccountHistoryById(query, 0));
				table = HISTORY_TABLE;
				break;
			case HISTORY_TABLE_MATCH:
				table = HISTORY_TABLE;
				break;
			case DATABASE_HISTORY_TABLE_STRING_ID_MATCH:
				acceptLastId(uri, new SelectDatabaseHistoryById(query, 0));
				table = DATABASE_HISTORY_TABLE;
				break;
			case DATABASE_HISTORY_TABLE_MATCH:
				table = DATABASE_HISTORY_TABLE;
				break;
			case SYNC_INFO_TABLE_STRING_ID_MATCH:
				acceptLastId(uri, new ActionConsumer(query, 1));
				table = SYNC_INFO_TABLE;
				break;
			case SYNC_INFO_TABLE_MATCH:
				table = SYNC_INFO_TABLE;
				break;
			case SYNC_IDS_TABLE_STRING_ID_MATCH:
				acceptLastId(uri, new SelectSyncIdsById(query, 0));
				table = SYNC_IDS_TABLE;
				break;
			case SYNC_IDS_TABLE_MATCH:
				table = SYNC_IDS_TABLE;
				// Only the whole sync ids path honours a groupby query parameter, e.g.
				// syncids?groupby=dbId groups on dbId; an empty value leaves the query ungrouped.
				String groupby = uri.getQueryParameter("groupby");
				if (groupby != null && !groupby.isEmpty()) {
					groupBy = groupby;
				}
				break;
			case SYNC_LAST_OPERATION_STRING_ID_MATCH:
				acceptLastId(uri, new SelectSyncLastOperationById(query, 0));
				table = SYNC_LAST_OPERATION_TABLE;
				break;
			case SYNC_LAST_OPERATION_TABLE_MATCH:
				table = SYNC_LAST_OPERATION_TABLE;
				break;
			case CURRENT_SYNCINFO_TABLE_MATCH:
				// Returns early under syncLock with a cursor over a clone, so a later update or
				// delete cannot change the row the caller is reading; with no settings the cursor
				// has zero rows.
				synchronized (syncLock) {
					Cursor cursor;
					if (currentSettings != null) {
						cursor = new SyncSettingsCursor((SyncSettings) currentSettings.clone());
					}
					else {
						cursor = new SyncSettingsCursor(null);
					}
					return cursor;
				}
			case ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH:
				acceptLastId(uri, new ObjectDispatchConsumer(query, 1));
				table = ADDITIONAL_FIELD_TABLE;
				break;
			case ADDITIONAL_FIELD_TABLE_MATCH:
				table = ADDITIONAL_FIELD_TABLE;
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH:
				acceptLastId(uri, new SelectHistoryOrAccountHistoryById(query, 1));
				table = SYNC_ACCOUNT_HISTORY_TABLE;
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_MATCH:
				table = SYNC_ACCOUNT_HISTORY_TABLE;
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		query.setTables(table);
		// A null or empty order becomes an empty string, so the query builder adds no ORDER BY
		// clause.
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "";
		}
		// Opening through dbHelper runs DatabaseHelper.onCreate on first use, which builds the
		// tables.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return query.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
	}

	@Override
	public final String getType(Uri uri) {
		// Item types are for single-row uris and dir types for whole tables; the codes here must
		// stay in step with those registered in onCreate.
		switch(uriMatcher.match(uri)) {
			case HISTORY_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.history";
			case HISTORY_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.history";
			case DATABASE_HISTORY_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.databasehistory";
			case DATABASE_HISTORY_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.databasehistory";
			case SYNC_INFO_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.syncinf";
			case SYNC_INFO_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.syncinf";
			case SYNC_IDS_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.syncids";
			case SYNC_IDS_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.syncids";
			case SYNC_LAST_OPERATION_STRING_ID_MATCH:
			case SYNC_LAST_OPERATION_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.synclastoperation";
			case CURRENT_SYNCINFO_TABLE_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.currentsyncinf";
			case ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.additionalfield";
			case ADDITIONAL_FIELD_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.additionalfield";
			case SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH:
				return "vnd.voxmobili.cursor.item/vnd.voxsync.syncaccounthistory";
			case SYNC_ACCOUNT_HISTORY_TABLE_MATCH:
				return "vnd.voxmobili.cursor.dir/vnd.voxsync.syncaccounthistory";
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}

	@Override
	public final Uri insert(Uri uri, ContentValues initialValues) {
		// The caller's values are copied before use, and a null argument becomes an empty set.
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		}
		else {
			values = new ContentValues();
		}
		Uri contentUri;
		long rowID = -1;
		// Each branch inserts into its table and picks the contract uri that the new row id is
		// appended to.
		if(uriMatcher.match(uri) == HISTORY_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(HISTORY_TABLE, HISTORY_TABLE, values);
			contentUri = HistoryContract.historyUri;
		}
		else if (uriMatcher.match(uri) == DATABASE_HISTORY_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(DATABASE_HISTORY_TABLE, DATABASE_HISTORY_TABLE, values);
			contentUri = DatabaseHistoryContract.databaseHistoryUri;
		}
		else if (uriMatcher.match(uri) == SYNC_INFO_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(SYNC_INFO_TABLE, SYNC_INFO_TABLE, values);
			contentUri = SyncInfContract.syncInfUri;
		}
		else if (uriMatcher.match(uri) == SYNC_IDS_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(SYNC_IDS_TABLE, SYNC_IDS_TABLE, values);
			contentUri = SyncIdsContract.syncIdsUri;
		}
		else if (uriMatcher.match(uri) == SYNC_LAST_OPERATION_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(SYNC_LAST_OPERATION_TABLE, SYNC_LAST_OPERATION_TABLE, values);
			contentUri = SyncLastOperationContract.syncLastOperationUri;
		}
		else if (uriMatcher.match(uri) == CURRENT_SYNCINFO_TABLE_MATCH) {
			// Replaces any previous settings outright. dbId and syncMode must both be present,
			// because getAsInteger yields null for a missing key and unboxing it into the int
			// fields throws NullPointerException. The fixed row id 1 makes the result
			// currentsyncinf/1.
			synchronized (syncLock) {
				currentSettings = new SyncSettings();
				currentSettings.dbId = values.getAsInteger("dbId");
				currentSettings.syncMode = values.getAsInteger("syncMode");
				rowID = 1;
			}
			contentUri = CurrentSyncInfoColumns.currentSyncInfoUri;
		}
		else if (uriMatcher.match(uri) == ADDITIONAL_FIELD_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(ADDITIONAL_FIELD_TABLE, ADDITIONAL_FIELD_TABLE, values);
			contentUri = AdditionalFieldColumns.additionalFieldUri;
		}
		else if (uriMatcher.match(uri) == SYNC_ACCOUNT_HISTORY_TABLE_MATCH) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			rowID = db.insert(SYNC_ACCOUNT_HISTORY_TABLE, SYNC_ACCOUNT_HISTORY_TABLE, values);
			contentUri = SyncAccountHistoryContract.syncAccountHistoryUri;
		}
		else {
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
		// SQLiteDatabase.insert returns -1 on failure, so any non-positive id is reported as
		// SQLException; for row 42 in history the result is the history contract uri followed by
		// /42.
		if(rowID > 0) {
			return Uri.withAppendedPath(contentUri, Long.toString(rowID));
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		int delCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Id paths hand the parsed id to a function that returns the deleted count, and
		// applyToLastId returns 0 when the id cannot be parsed, so nothing is deleted. Whole-table
		// paths delete with the caller's selection, and a null selection removes every row.
		switch(uriMatcher.match(uri)) {
			case HISTORY_TABLE_STRING_ID_MATCH:
				// One helper class serves both history and sync ids, told apart by the last
				// argument: 0 here, 1 for sync ids.
				delCount = applyToLastId(uri, new DeleteHistoryOrSyncIdsById(db, selection, selectionArgs, 0));
				break;
			case HISTORY_TABLE_MATCH:
				delCount = db.delete(HISTORY_TABLE, selection, selectionArgs);
				break;
			case DATABASE_HISTORY_TABLE_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteDatabaseHistoryById(db, selection, selectionArgs));
				break;
			case DATABASE_HISTORY_TABLE_MATCH:
				delCount = db.delete(DATABASE_HISTORY_TABLE, selection, selectionArgs);
				break;
			case SYNC_INFO_TABLE_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteSyncInfById(db, selection, selectionArgs));
				break;
			case SYNC_INFO_TABLE_MATCH:
				delCount = db.delete(SYNC_INFO_TABLE, selection, selectionArgs);
				break;
			case SYNC_IDS_TABLE_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteHistoryOrSyncIdsById(db, selection, selectionArgs, 1));
				break;
			case SYNC_IDS_TABLE_MATCH:
				delCount = db.delete(SYNC_IDS_TABLE, selection, selectionArgs);
				break;
			case SYNC_LAST_OPERATION_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteSyncLastOperationById(db, selection, selectionArgs));
				break;
			case SYNC_LAST_OPERATION_TABLE_MATCH:
				delCount = db.delete(SYNC_LAST_OPERATION_TABLE, selection, selectionArgs);
				break;
			case CURRENT_SYNCINFO_TABLE_MATCH:
				// Clearing the in-memory settings reports 1 row only if settings existed, so a
				// second delete returns 0.
				synchronized (syncLock) {
					if (currentSettings != null) {
						delCount = 1;
						currentSettings = null;
					}
					else {
						delCount = 0;
					}
				}
				break;
			case ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteAdditionalFieldById(db, selection, selectionArgs));
				break;
			case ADDITIONAL_FIELD_TABLE_MATCH:
				delCount = db.delete(ADDITIONAL_FIELD_TABLE, selection, selectionArgs);
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH:
				delCount = applyToLastId(uri, new DeleteSyncAccountHistoryById(db, selection, selectionArgs));
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_MATCH:
				delCount = db.delete(SYNC_ACCOUNT_HISTORY_TABLE, selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		return delCount;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Same dispatch as delete, with the count coming from each by-id function or from
		// SQLiteDatabase.update.
		switch(uriMatcher.match(uri)) {
			case HISTORY_TABLE_STRING_ID_MATCH:
				// History and account history share one helper class, selected by the last
				// argument: 1 here, 0 for account history.
				updCount = applyToLastId(uri, new UpdateHistoryOrAccountHistoryById(db, values, selection, selectionArgs, 1));
				break;
			case HISTORY_TABLE_MATCH:
				updCount = db.update(HISTORY_TABLE, values, selection, selectionArgs);
				break;
			case DATABASE_HISTORY_TABLE_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateDatabaseHistoryById(db, values, selection, selectionArgs));
				break;
			case DATABASE_HISTORY_TABLE_MATCH:
				updCount = db.update(DATABASE_HISTORY_TABLE, values, selection, selectionArgs);
				break;
			case SYNC_INFO_TABLE_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateSyncInfById(db, values, selection, selectionArgs));
				break;
			case SYNC_INFO_TABLE_MATCH:
				updCount = db.update(SYNC_INFO_TABLE, values, selection, selectionArgs);
				break;
			case SYNC_IDS_TABLE_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateSyncIdsById(db, values, selection, selectionArgs));
				break;
			case SYNC_IDS_TABLE_MATCH:
				updCount = db.update(SYNC_IDS_TABLE, values, selection, selectionArgs);
				break;
			case SYNC_LAST_OPERATION_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateSyncLastOperationById(db, values, selection, selectionArgs));
				break;
			case SYNC_LAST_OPERATION_TABLE_MATCH:
				updCount = db.update(SYNC_LAST_OPERATION_TABLE, values, selection, selectionArgs);
				break;
			case CURRENT_SYNCINFO_TABLE_MATCH:
				// Only changes existing settings: an update before any insert returns 0 and stores
				// nothing. Both keys must be present, as in insert.
				synchronized (syncLock) {
					if (currentSettings != null) {
						currentSettings.dbId = values.getAsInteger("dbId");
						currentSettings.syncMode = values.getAsInteger("syncMode");
						updCount = 1;
					}
					else {
						updCount = 0;
					}
				}
				break;
			case ADDITIONAL_FIELD_TABLE_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateAdditionalFieldById(db, values, selection, selectionArgs));
				break;
			case ADDITIONAL_FIELD_TABLE_MATCH:
				updCount = db.update(ADDITIONAL_FIELD_TABLE, values, selection, selectionArgs);
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_STRING_ID_MATCH:
				updCount = applyToLastId(uri, new UpdateHistoryOrAccountHistoryById(db, values, selection, selectionArgs, 0));
				break;
			case SYNC_ACCOUNT_HISTORY_TABLE_MATCH:
				updCount = db.update(SYNC_ACCOUNT_HISTORY_TABLE, values, selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		return updCount;
	}

	/**
	 * The consumer is raw, and the id reaches it boxed as a Long, so each consumer passed in must
	 * accept a Long.
	 */
	static void acceptLastId(Uri uri, Consumer consumer) {
		String lpath = uri.getLastPathSegment();
		if(lpath != null) {
			try {
				consumer.accept(Long.parseLong(lpath));
			}
			catch(NumberFormatException e) {
				// a non-numeric id is ignored
			}
		}
	}

	/**
	 * Casts the function's result to Integer, so each function passed in must return an Integer.
	 * An id that is absent or does not fit in a long gives 0.
	 */
	static Integer applyToLastId(Uri uri, Function func) {
		String lpath = uri.getLastPathSegment();
		Integer result = Integer.valueOf(0);
		if(lpath != null) {
			try {
				result = (Integer)func.apply(Long.parseLong(lpath));
			}
			catch(NumberFormatException e) {
				// a non-numeric id affects no rows
			}
		}
		return result;
	}

	/**
	 * Walks result from its last entry back to its first, keeping up to nbSyncLastOperationStored
	 * entries with a code from 200 to 299 and as many outside that range, and stops once both
	 * quotas are met. A limit of zero or less keeps nothing, and the trimming then returns at
	 * once. A null or empty result only logs and skips the trimming.
	 */
	public static void saveLastOperations(Context context, Logger2 logger, long dbId, long syncDate, LinkedHashMap<String, SyncMapping> result, int nbSyncLastOperationStored) {
		if (result != null) {
			logger.log("NabCoreServices", "SYNC - SyncProvider - saveLastOperations with limit " + nbSyncLastOperationStored + "a_SyncResult size = " + result.size());
		}
		else {
			logger.log("NabCoreServices", "SYNC - SyncProvider - saveLastOperations with limit " + nbSyncLastOperationStored);
		}
		ArrayList<SyncProvider.LastOperation> operations = new ArrayList<>();
		if (result != null && !result.isEmpty()) {
			Object[] keys = result.keySet().toArray();
			int indexSuccess = 0;
			int indexFail = 0;
			// With a limit of 2 and codes in map order 200, 500, 201, 404, 204, the loop keeps
			// 204, 404, 201 and 500, then stops before reaching the first 200.
			for (int i = keys.length - 1; i > -1 && (indexSuccess < nbSyncLastOperationStored || indexFail < nbSyncLastOperationStored); i--) {
				SyncMapping mp = result.get(keys[i]);
				logger.log("NabCoreServices", "SYNC - SyncProvider - syncResult " + mp.name + " " + mp.id + " " + mp.error + " " + mp.type);
				if (mp.error >= 200 && mp.error <= 299) {
					if (indexSuccess < nbSyncLastOperationStored) {
						logger.log("NabCoreServices", "SYNC - SyncProvider - syncResult added to OK");
						operations.add(createLastOperation(mp, dbId, syncDate));
						indexSuccess++;
					}
				}
				else if (indexFail < nbSyncLastOperationStored) {
					logger.log("NabCoreServices", "SYNC - SyncProvider - syncResult added to NOK");
					operations.add(createLastOperation(mp, dbId, syncDate));
					indexFail++;
				}
			}
			if (operations.size() > 0) {
				SyncProvider.LastOperation lastOp;
				if (operations.size() > 0) {
					// Inserts from the end of the list back to its start, which restores map
					// order: in the example rows go in as 500, 201, 404, 204, so later results get
					// higher _id values, which the trimming relies on.
					for (int i = operations.size() - 1; i > -1; i--) {
						lastOp = operations.get(i);
						// storageDate is stamped per row at insertion, replacing the 0 set in
						// createLastOperation.
						lastOp.storageDate = System.currentTimeMillis();
						logger.log("NabCoreServices", "TSyncLastOperation - create");
						// Keys must match the synclastoperation columns created in DatabaseHelper;
						// cmd is always 0 and remoteID is stored as null.
						ContentValues values = new ContentValues(9);
						values.put("dbId", Long.valueOf(lastOp.dbId));
						values.put("cmd", Long.valueOf(0));
						values.put("info", lastOp.info);
						values.put("localID", lastOp.localId);
						values.put("operatorType", Long.valueOf(lastOp.operatorType));
						values.put("remoteID", (String) null);
						values.put("retCmdCode", Long.valueOf(lastOp.retCmdCode));
						values.put("storageDate", Long.valueOf(lastOp.storageDate));
						values.put("syncDate", Long.valueOf(lastOp.syncDate));
						// Goes through the content resolver because this static method has no
						// dbHelper.
						Uri uri = context.getContentResolver().insert(SyncLastOperationContract.syncLastOperationUri, values);
						if (uri != null) {
							Long.parseLong(uri.getLastPathSegment());
						}
					}
				}
			}
			// Trims the success group and then the failure group, each down to its newest
			// nbSyncLastOperationStored rows.
			cleanSyncLastOperations(context, logger, nbSyncLastOperationStored, true);
			cleanSyncLastOperations(context, logger, nbSyncLastOperationStored, false);
		}
		else {
			logger.log("NabCoreServices", "SYNC - SyncProvider - saveLastOperations: Nothing to save");
		}
	}

	/**
	 * Copies one result into a LastOperation: name becomes info, id becomes localId, type becomes
	 * operatorType and error becomes retCmdCode. storageDate stays 0 until saveLastOperations
	 * stamps it.
	 */
	private static LastOperation createLastOperation(SyncMapping mp, long dbId, long syncDate) {
		LastOperation operation = new LastOperation();
		operation.dbId = dbId;
		operation.info = mp.name;
		operation.localId = mp.id;
		operation.operatorType = mp.type;
		operation.retCmdCode = mp.error;
		operation.storageDate = 0L;
		operation.syncDate = syncDate;
		return operation;
	}

	/**
	 * Keeps only the newest rows of one group, where newest means highest _id. isOk selects codes
	 * from 200 to 299; otherwise it selects codes below 200 or above 299, so a null retCmdCode
	 * falls in neither group.
	 */
	private static void cleanSyncLastOperations(Context context, Logger2 logger, int nbSyncLastOperationStored, boolean isOk) {
		if (nbSyncLastOperationStored <= 0) {
			logger.log("NabCoreServices", "SYNC - SyncProvider - cleanSyncLastOperations no limit defined");
			return;
		}
		String selection = isOk ? "(? <=retCmdCode AND retCmdCode <= ?)" : "(? > retCmdCode OR  retCmdCode > ?)";
		Cursor cursor = context.getContentResolver().query(
				SyncLastOperationContract.syncLastOperationUri,
				new String[] {
						"_id"
				},
				selection,
				new String[] {
						Integer.toString(200), Integer.toString(299)
				},
				"_id DESC"
		);
		if (cursor != null) {
			// A cursor starts before the first row, so move(limit) lands on the row at index limit
			// - 1, the oldest row to keep. With ids 10, 8, 7, 5, 2 and a limit of 3 it stops on 7,
			// and the delete below removes 5 and 2. The count check means this branch runs only
			// when at least one row is to be removed.
			if (cursor.getCount() > nbSyncLastOperationStored && cursor.move(nbSyncLastOperationStored)) {
				String selectionArgs[] = new String[3];
				int columnIndex = cursor.getColumnIndex("_id");
				int recordIdForLimit = cursor.getInt(columnIndex);
				// The extra argument is the id cut-off, so rows with that id or higher survive.
				selection += " AND ? > _id";
				selectionArgs[0] = Integer.toString(200);
				selectionArgs[1] = Integer.toString(299);
				selectionArgs[2] = Integer.toString(recordIdForLimit);
				// Builds the argument list only for the log line.
				StringBuilder sb = new StringBuilder("{");
				for (int i = 0; i < 3; i++) {
					sb.append(selectionArgs[i]);
					sb.append(' ');
				}
				sb.append("}");
				logger.log("NabCoreServices", "SYNC - SyncProvider - cleanSyncLastOperations selection:" + selection + " | " + sb.toString());
				context.getContentResolver().delete(SyncLastOperationContract.syncLastOperationUri, selection, selectionArgs);
			}
			else {
				logger.log("NabCoreServices", "SYNC - SyncProvider - cleanSyncLastOperations nothing to remove");
			}
			cursor.close();
		}
		else {
			logger.log("NabCoreServices", "SYNC - SyncProvider - cleanSyncLastOperations cursor null");
		}
	}

	/**
	 * Opens voxsync.db at version 1. onUpgrade does nothing, so raising DATABASE_VERSION would
	 * leave the existing tables unchanged.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "voxsync.db";
		private static final int DATABASE_VERSION = 1;
		private final Context context;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			// The sample database cleanup runs only when voxsync.db is first created, before the
			// tables are made.
			presSample(db);
			// IF NOT EXISTS keeps creation from failing if a table is already there.
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + HISTORY_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "dbId INTEGER,"
							+ "status INTEGER,"
							+ "date INTEGER,"
							+ "duration INTEGER,"
							+ "size INTEGER,"
							+ "type INTEGER,"
							+ "itemaction INTEGER,"
							+ "itemname TEXT,"
							+ "auto INTEGER"
							+ ");"
			);
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + DATABASE_HISTORY_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "syncId INTEGER,"
							+ "database TEXT,"
							+ "databaseId INTEGER,"
							+ "syncMode INTEGER,"
							+ "status INTEGER,"
							+ "first INTEGER default '1',"
							+ "clientAdded INTEGER,"
							+ "clientUpdated INTEGER,"
							+ "clientDeleted INTEGER,"
							+ "serverAdded INTEGER,"
							+ "serverUpdated INTEGER,"
							+ "serverDeleted INTEGER,"
							+ "clientAddedTotal INTEGER,"
							+ "clientUpdatedTotal INTEGER,"
							+ "clientDeletedTotal INTEGER,"
							+ "serverAddedTotal INTEGER,"
							+ "serverUpdatedTotal INTEGER,"
							+ "serverDeletedTotal INTEGER,"
							+ "numberItemsInSyncTotal INTEGER default '0'"
							+ ");"
			);
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + SYNC_INFO_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "dbId INTEGER,"
							+ "lastStartSync INTEGER,"
							+ "lastEndSync INTEGER"
							+ ");"
			);
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + SYNC_IDS_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "dbId INTEGER,"
							+ "syncId TEXT,"
							+ "itemId TEXT,"
							+ "hashcode INTEGER,"
							+ "status INTEGER default '0',"
							+ "extraLParam INTEGER,"
							+ "extraSParam TEXT,"
							+ "syncDate INTEGER"
							+ ");"
			);
			// saveLastOperations writes these columns by name, and cleanSyncLastOperations filters
			// on retCmdCode and _id.
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + SYNC_LAST_OPERATION_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "dbId INTEGER,"
							+ "cmd INTEGER,"
							+ "info TEXT,"
							+ "localID TEXT,"
							+ "operatorType INTEGER,"
							+ "remoteID TEXT,"
							+ "retCmdCode INTEGER,"
							+ "storageDate INTEGER,"
							+ "syncDate INTEGER"
							+ ");"
			);
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + ADDITIONAL_FIELD_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "itemid TEXT,"
							+ "dbId INTEGER,"
							+ "version INTEGER,"
							+ "hashcode TEXT, "
							+ "lastmodified INTEGER"
							+ ");"
			);
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + SYNC_ACCOUNT_HISTORY_TABLE + " ("
							+ "_id INTEGER PRIMARY KEY,"
							+ "databaseHistoryId INTEGER,"
							+ "accountId INTEGER,"
							+ "numberItemsInSource INTEGER default '0', "
							+ "syncId INTEGER"
							+ ");"
			);
		}

		// Removes a leftover syncsample.db and its journal from the app's databases folder.
		private void presSample(SQLiteDatabase db) {
			File db2file;
			String authority = SyncProvider.authority;
			File cacheDir = context.getCacheDir();
			// The cache folder's parent is taken as the app's data folder; only its databases
			// entry is examined, and the loop stops there.
			File data = new File(cacheDir.getParent());
			if (data.exists()) {
				String[] files;
				int len = (files = data.list()).length;
				for (int i = 0; i < len; i++) {
					String file;
					if ((file = files[i]).equals("databases")) {
						File databasesDir = new File(data, file);
						if (databasesDir.exists()) {
							db2file = new File(databasesDir, "syncsample.db");
							File journalFile = new File(databasesDir, "syncsample.db-journal");
							if (db2file.exists()) {
								db2file.delete();
							}
							if (journalFile.exists()) {
								journalFile.delete();
							}
						}
						break;
					}
				}
			}
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * A non-static inner class, so each instance also holds its enclosing provider; clone copies
	 * only dbId and syncMode into a fresh instance.
	 */
	public final class SyncSettings {
		public int dbId;
		public int syncMode;

		@Override
		public final Object clone() {
			SyncSettings settings = new SyncSettings();
			settings.dbId = this.dbId;
			settings.syncMode = this.syncMode;
			return settings;
		}
	}

	/**
	 * One row of synclastoperation; the fields map to columns as written in saveLastOperations,
	 * with localId stored as localID.
	 */
	public final static class LastOperation {
		public long dbId;
		public String info;
		public String localId;
		public long operatorType;
		public long retCmdCode;
		public long storageDate;
		public long syncDate;

		public LastOperation() {
		}
	}

	public final static class DatabaseHistoryRecord {
		public long syncId;
		public int syncMode;
		public long date;
		public int status;
		public long duration;
		public int numberItems;
		public int itemAction;
		public int size;
		public String databaseName;
		public boolean first;
		public ArrayList<ClientState> items;
	}
}
