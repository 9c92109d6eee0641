/*
 * Stores client-to-server message id pairs in the message_state table of a MessageStateDbHelper
 * database. Lookups return a MessageRecord built from the first matching row, and writes take a
 * ContentValues from the injected provider. Write failures are logged rather than thrown, so add's
 * boolean result is the only failure signal a caller gets. Removal matches both id columns and
 * treats a null id as SQL NULL.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * SQLite-backed mapping store; most methods lock on this instance, but findAllExcept, query and
 * close do not.
 */
public class MessageStateStoreImpl
    implements MessageStateStore
{
    protected final MessageStateDbHelper dbHelper;
    protected final Logger2 logger;
    protected final Provider<ContentValues> valuesProvider;

    public MessageStateStoreImpl(Logger2 logger2, MessageStateDbHelper messagestatedbhelper, MessageMinderApi messageminderapi, Provider<ContentValues> provider)
    {
        logger = logger2;
        dbHelper = messagestatedbhelper;
        // The messages-DB page size is read but not kept.
        messageminderapi.getMessagesDbPageSize();
        valuesProvider = provider;
    }

    /**
     * Closes the cursor only when one was opened, so finally blocks can call it even if the query
     * threw before assignment.
     */
    private static void closeQuietly(Cursor cursor)
    {
        if (cursor != null)
        {
            cursor.close();
        }
    }

    @Override
    public void addExtraInfo(Message2 message2, MessageRecord messagerecord)
        throws MessageException
    {
        logger.verbose("MessageStateStoreImpl", "This doesn't need to add any extra info.", new Object[0]);
    }

    @Override
    public final synchronized MessageRecord findByClientId(String s)
    {
        Cursor cursor = null;
        try
        {
            cursor = dbHelper.getReadableDatabase().query("message_state", new String[] {
                "server_id"
            }, "client_id=?", new String[] {
                s
            }, null, null, null);
            // No match gives null. With several rows for the client id only the first is used, and
            // a NULL server_id comes back as null.
            if (!cursor.moveToFirst())
            {
                return null;
            }
            return new MessageRecord(s, !cursor.isNull(0) ? cursor.getString(0) : null);
        }
        finally
        {
            closeQuietly(cursor);
        }
    }

    /**
     * The subtype argument is not used; the lookup is by server_id alone.
     */
    @Override
    public synchronized MessageRecord findByServerId(String s, MessageType.Subtype subtype)
    {
        Cursor cursor = null;
        try
        {
            cursor = dbHelper.getReadableDatabase().query("message_state", new String[] {
                "client_id"
            }, "server_id=?", new String[] {
                s
            }, null, null, null);
            if (!cursor.moveToFirst())
            {
                return null;
            }
            return new MessageRecord(cursor.getString(0), s);
        }
        finally
        {
            closeQuietly(cursor);
        }
    }

    @Override
    public final void close()
    {
        // getReadableDatabase opens the database if it is not already open, so close may open the
        // database only to close it again.
        SQLiteClosable sqliteclosable = dbHelper.getReadableDatabase();
        if (sqliteclosable != null)
        {
            sqliteclosable.close();
        }
    }

    @Override
    public final void clear()
    {
        synchronized (this)
        {
            logger.debug("MessageStateStoreImpl", "clear() : %s", new Object[] {
                dbHelper.databaseName
            });
            try
            {
                // Deletes every row but keeps the table; a failure is logged and swallowed, so
                // clear does not throw.
                dbHelper.getWritableDatabase().delete("message_state", null, null);
            }
            catch (Exception exception)
            {
                logger.error("MessageStateStoreImpl", "ERROR in delete", exception);
            }
        }
    }

    @Override
    public final ArrayList findAllExcept(String s)
    {
        ArrayList arraylist = new ArrayList();
        Cursor cursor = null;
        try
        {
            SQLiteDatabase sqlitedatabase = dbHelper.getReadableDatabase();
            // The argument is appended as raw SQL after NOT IN, so it must be a complete
            // parenthesized list such as ('a','b'); null or empty selects every row. When a list
            // is given, rows with a NULL client_id are not returned, because NOT IN never matches
            // NULL.
            String s1 = s != null && s.length() > 0 ? "client_id NOT IN ".concat(s) : null;
            cursor = sqlitedatabase.query("message_state", new String[] {
                "client_id", "server_id"
            }, s1, null, null, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    // NULL columns stay null in the returned record.
                    MessageRecord messagerecord = new MessageRecord(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1));
                    arraylist.add(messagerecord);
                }
            } else
            {
                logger.warn("MessageStateStoreImpl", "Error occurred checking for message");
            }
        }
        finally
        {
            closeQuietly(cursor);
        }
        return arraylist;
    }

    @Override
    public synchronized boolean add(MessageRecord messagerecord)
    {
        long l;
        try
        {
            SQLiteDatabase sqlitedatabase = dbHelper.getWritableDatabase();
            ContentValues contentvalues = (ContentValues)valuesProvider.get();
            contentvalues.put("client_id", messagerecord.getClientId());
            contentvalues.put("server_id", messagerecord.getServerId());
            // insert returns -1 on failure, and an exception here is also mapped to -1, so add
            // returns false in both cases.
            l = sqlitedatabase.insert("message_state", null, contentvalues);
        }
        catch (Exception exception)
        {
            logger.error("MessageStateStoreImpl", "ERROR in add", exception);
            l = -1L;
        }
        return l != -1L;
    }

    @Override
    public Cursor query(int i, MessageType.Subtype subtype)
    {
        // Both parameters are ignored: the cursor covers client_id for every row, and the caller
        // must close it.
        return dbHelper.getReadableDatabase().query("message_state", new String[] {
            "client_id"
        }, null, null, null, null, null);
    }

    @Override
    public final synchronized void remove(MessageRecord messagerecord)
    {
        try
        {
            String s1 = messagerecord.getServerId();
            String s2 = messagerecord.getClientId();
            String s3;
            String as[];
            // Builds a selection that matches both columns exactly; a null id uses IS NULL because
            // = ? never matches NULL. For example, a record ("c1", null) deletes only rows with
            // client_id c1 and a NULL server_id, including any duplicates.
            if (s1 == null && s2 != null)
            {
                s3 = "client_id=? and server_id IS NULL";
                as = new String[] {
                    s2
                };
            } else
            if (s1 != null && s2 == null)
            {
                as = new String[] {
                    s1
                };
                s3 = "client_id IS NULL and server_id=?";
            } else
            if (s1 != null && s2 != null)
            {
                as = new String[] {
                    s2, s1
                };
                s3 = "client_id=? and server_id=?";
            } else
            {
                s3 = "client_id IS NULL and server_id IS NULL";
                as = null;
            }
            dbHelper.getWritableDatabase().delete("message_state", s3, as);
        }
        catch (Exception exception)
        {
            logger.error("MessageStateStoreImpl", "ERROR in remove", exception);
        }
    }

    @Override
    public synchronized void addAll(ArrayList<MessageRecord> arraylist)
    {
        try
        {
            SQLiteDatabase sqlitedatabase = dbHelper.getWritableDatabase();
            // All inserts share one transaction; an exception in the loop ends it without
            // setTransactionSuccessful, which rolls back every row of this call.
            sqlitedatabase.beginTransaction();
            try
            {
                for (int i = 0; i < arraylist.size(); i++)
                {
                    MessageRecord messagerecord = arraylist.get(i);
                    ContentValues contentvalues = (ContentValues)valuesProvider.get();
                    contentvalues.put("client_id", messagerecord.getClientId());
                    contentvalues.put("server_id", messagerecord.getServerId());
                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, so that row is skipped and the others still commit.
                    sqlitedatabase.insert("message_state", null, contentvalues);
                }
                sqlitedatabase.setTransactionSuccessful();
            }
            finally
            {
                sqlitedatabase.endTransaction();
            }
        }
        catch (Exception exception)
        {
            // Errors are logged and not rethrown, so callers get no signal that a bulk insert
            // failed.
            logger.error("MessageStateStoreImpl", "Exception during bulk insert to messages state database", exception);
        }
    }
}
