package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessageRecord;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStoreImpl;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import java.util.ArrayList;

public final class MessageStateStore extends MessageStateStoreImpl implements com.bridato.syncdrive.android.model.util.sync.mm.rcs.RcsConfig {
	
	public MessageStateStore(final Logger2 logger,
		final MessageStateDbHelper dbHelper,
		final MessageMinderApi mmApi,
		final javax.inject.Provider<ContentValues> valuesProvider) {
		
		super(logger, dbHelper, mmApi, valuesProvider);
	}

	public MessageStateStore() {
		super(null, null, null, null);
		// Throws a NullPointerException, so only the injecting constructor can produce a usable
		// instance.
		throw null;
	}
	
	/**
	 * Inserts or updates a row of the message_state table for the received Message Record
	 *
	 * @param writableDatabase handler of the database where we want to insert or update the message record
	 * @param messageRecord the message record we want to insert or update in the internal database
	 * @return id of the inserted or updated row in the database, or -1 if the message is not stored yet
	 * 		and has no server id
	 */
	@SuppressLint("Recycle")
	private long upsertMessageState(SQLiteDatabase writableDatabase, MessageRecord messageRecord) {
		// A single lookup by server_id decides whether to insert or update. A record with no
		// server id cannot match any row, so it is not looked up, and as an unseen message
		// without a server id is not stored, -1 is returned, which add() reports as false.
		if (messageRecord.getServerId() == null) {
			return -1;
		}
		Cursor idFound = writableDatabase.query("message_state", new String[] {"_id"}, "server_id=?",
			new String[]{messageRecord.getServerId()}, null, null, null);
		try {
			ContentValues values = valuesProvider.get();
			values.putAll(messageRecord.getValues());
			if (idFound.getCount() == 0 ) {
				// There is not any record for this message in the database, so we insert a new record
				values.put("client_id", messageRecord.getClientId());
				values.put("server_id", messageRecord.getServerId());
				return writableDatabase.insert("message_state", null, values);
			} else {
				// There is a record for this message in the database, so we just update its information with
				// the values received in the Message Record
				if (values.size() > 0) {
					// The update matches on client_id, not on the server_id used for the lookup, so it
					// only reaches the row found if both ids agree.
					writableDatabase.update("message_state", values, "client_id=?", new String[]{ messageRecord.getClientId() });
				}
				// Returns the _id of the first row matching server_id.
				idFound.moveToNext();
				return idFound.getLong(idFound.getColumnIndex("_id"));
			}
		} finally {
			idFound.close();
		}
	}
	
	@Override
	@SuppressLint("Recycle")
	public synchronized MessageRecord findByServerId(String serverId, MessageType.Subtype subType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// For FT, a row counts as found only after both content tokens are stored, so a
			// half-stored file transfer is looked up as if absent.
			cursor = db.query("message_state", new String[]{"client_id"}, "server_id=?" +
							(subType.equals(MessageType.Subtype.FT) ?
								" AND content_token_original_file IS NOT NULL AND content_token_thumbnail IS NOT NULL" : ""),
					new String[]{serverId}, null, null, null);
			if (cursor.moveToFirst()) {
				return new MessageRecord(cursor.getString(0), serverId);
			}
		} finally {
			// Only the cursor is closed here; the helper's shared database stays open.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	@Override
	public synchronized boolean add(MessageRecord messageRecord) {
		long id;
		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			id = upsertMessageState(writableDatabase, messageRecord);
		} catch(Exception e) {
			// A thrown exception is folded into the same -1 result as a message with no server id.
			logger.error("h", "There was a problem inserting the state of the message: ", e);;
			id = -1;
		}
		return id != -1;
	}

	/**
	 * Queries the client ids of the message_state table, with a selection that depends on the
	 * QueryType parameter
	 *
	 * @param QueryType int that determines the type to which we want to query
	 * 					1 for all the ids
	 * 					2 for the ids to sync
	 * @param messageType subtype of the messages; for FT only the rows with both content tokens are
	 * 		queried for sync
	 * @return cursor with the rows queried from the table or null if the querying type doesn't
	 * 		exist as a case in this implementation
	 */
	@Override
	public Cursor query(int QueryType, MessageType.Subtype messageType)
	{
		SQLiteOpenHelper dbHelper = this.dbHelper;
		switch(QueryType) {
			case 1:
				return dbHelper.getReadableDatabase()
						.query("message_state", new String[]{"client_id"}, null, null, null, null, null);
			case 2:
				return dbHelper.getReadableDatabase().query("message_state", new String[] { "client_id" },
						messageType.equals(MessageType.Subtype.FT) ?
						"content_token_original_file IS NOT NULL AND content_token_thumbnail IS NOT NULL" : "",
						null, null, null, null);
			default:
				// Any QueryType other than 1 or 2 yields null, so callers must check for it.
				return null;
		}
	}

	@Override
	public synchronized void addAll(ArrayList<MessageRecord> mTmpIncomingSmsList) {
		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			// All upserts are committed together. An exception in any one of them leaves the
			// transaction unmarked, so none of them are committed, and the error is only logged.
			writableDatabase.beginTransaction();
			try {
				for(int i = 0; i < mTmpIncomingSmsList.size(); ++i) {
					upsertMessageState(writableDatabase, mTmpIncomingSmsList.get(i));
				}
				writableDatabase.setTransactionSuccessful();
			} finally {
				writableDatabase.endTransaction();
			}
		} catch(Exception e) {
			logger.error("h", "Exception during bulk insert to messages state database", e);
		}
	}

	/**
	 * Read the message state from the message_state table
	 * @param serverMessageId the server identifier of the message
	 */
	@SuppressLint("Recycle")
	public synchronized MessageRecord getMessageStateByServerId(String serverMessageId) {
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = readableDatabase.query("message_state",
					new String[]{"client_id", "content_token_original_file", "content_token_thumbnail"},
					"server_id=?", new String[]{serverMessageId}, null, null, null);
			if (cursor.moveToFirst()) {
				MessageRecord message = new MessageRecord(cursor.getString(cursor.getColumnIndex("client_id")), serverMessageId);
				ContentValues values = valuesProvider.get();
				// Token columns may be null, and those nulls are carried into the record's values.
				values.put("content_token_original_file", cursor.getString(cursor.getColumnIndex("content_token_original_file")));
				values.put("content_token_thumbnail", cursor.getString(cursor.getColumnIndex("content_token_thumbnail")));
				message.setValues(values);
				return message;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Add extra information regarding a message to its record, for example the content tokens.
	 * @param message message from where the information is retrieved
     * @param record record to which the extra info is added
	 * @throws MessageException if there is any exception handling contents of the message
	 */
	@Override
	public void addExtraInfo(Message2 message, MessageRecord record) throws MessageException {
		ContentValues values = valuesProvider.get();
		// Attachments with a null type are skipped. If a type repeats, the last attachment id
		// wins.
		for (Attachment attachment : message.getAttachments()) {
			String attachmentType = attachment.getType();
			if (attachmentType != null) {
				switch (attachmentType) {
					case "original":
						values.put("content_token_original_file", attachment.getAttachmentId());
						break;
					case "thumbnail":
						values.put("content_token_thumbnail", attachment.getAttachmentId());
						break;
					default:
						// Any type other than original or thumbnail aborts the method before
						// setValues, leaving the record unchanged.
						throw new MessageException("This kind of attachment is not valid: " + attachmentType);
				}
			}
		}
		record.setValues(values);
	}

	/**
	 * Read the content tokens from the message_state table. These content tokens point to the
	 * attachment (attachment and thumbnail) of the RCS message
	 * @param localId the local identifier of the file transfer message
	 */
	public Cursor getContentTokens(Long localId) {
		return dbHelper.getReadableDatabase().query("message_state",
				new String[]{"content_token_original_file", "content_token_thumbnail"},
				"client_id=?", new String[]{MessageType.RCS.addPrefix(localId.toString(), MessageType.Subtype.FT)}, null, null, null);
	}
}
