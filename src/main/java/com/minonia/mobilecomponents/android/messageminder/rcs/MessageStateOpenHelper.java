/*
 * Creates and upgrades the local SQLite message_state table, which pairs client ids with server
 * ids and holds two content token columns. onCreate builds the table with an index on server_id
 * for lookups by that column. onUpgrade adds both token columns only when neither already exists.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;

public final class MessageStateOpenHelper extends MessageStateDbHelper {

	public MessageStateOpenHelper(Context context, int dbVersion, String databaseName) {
		super(context, dbVersion, databaseName);
	}

	@Override
	public void onCreate (SQLiteDatabase db) {
		String databaseStructure = "CREATE TABLE message_state ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "client_id TEXT,"
				+ "server_id TEXT,"
				+ "content_token_original_file TEXT,"
				+ "content_token_thumbnail TEXT);";
		db.execSQL( databaseStructure );
		db.execSQL( "CREATE INDEX message_state_index_server_id ON message_state (server_id);" );
	}

	@Override
	@SuppressLint("Recycle")
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		// An empty column array selects all columns and _id=0 narrows the rows, so the cursor
		// serves only to read the column names; it is closed before the schema changes.
		Cursor c = db.query("message_state", new String[] { }, "_id=0", new String[] { }, null, null, null);
		String[] columnNames = c.getColumnNames();
		c.close();
		for (String colName:columnNames) {
			// An existing column with the same name is found
			if (colName.equals("content_token_original_file") || colName.equals("content_token_thumbnail")) {
				// One match is enough to skip both ALTERs, and oldVersion and newVersion are not
				// consulted.
				return;
			}
		}
		// Added with no declared type, whereas onCreate declares these columns as TEXT.
		db.execSQL("ALTER TABLE message_state ADD COLUMN content_token_original_file");
		db.execSQL("ALTER TABLE message_state ADD COLUMN content_token_thumbnail");
	}
}
