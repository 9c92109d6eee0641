/*
 * Opens the SQLite database that maps client message ids to server ids. The pairs live in the
 * message_state table, with an index on server_id for lookups by server id.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageStateDbHelper extends SQLiteOpenHelper
{
    protected final String databaseName;

    public MessageStateDbHelper(Context context, int version, String name)
    {
        super(context, name, null, version);
        databaseName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        sqlitedatabase.execSQL("CREATE TABLE message_state (_id INTEGER PRIMARY KEY,client_id TEXT,server_id TEXT);");
        sqlitedatabase.execSQL("CREATE INDEX message_state_index_server_id ON message_state (server_id);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
        // Any upgrade that reaches onUpgrade drops the table and index and recreates them empty,
        // so all stored mappings are lost.
        sqlitedatabase.execSQL("DROP TABLE IF EXISTS message_state");
        sqlitedatabase.execSQL("DROP INDEX IF EXISTS message_state_index_server_id");
        onCreate(sqlitedatabase);
    }
}
