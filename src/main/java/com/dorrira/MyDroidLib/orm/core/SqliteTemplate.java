/*
 * Wraps an SQLiteOpenHelper to run read queries mapped row by row through a RowMapper, and batched
 * inserts or updates in which one compiled statement is rebound for each row by a
 * CompiledStatementSetter. Each batch runs in a single transaction, so a failure in any row rolls
 * back every row of that batch. Cursors and statements are closed in finally blocks even when
 * mapping or binding throws.
 */
package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queries and batched statements on a database.
 */
public class SqliteTemplate {

    private final SQLiteOpenHelper helper;

    public SqliteTemplate(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Runs the query with the parameter values bound in order and maps every row.
     */
    public List<Object> query(String sql, String[] queryParams, int[] queryParamsTypes, RowMapper rowMapper) {
        List<Object> result = new ArrayList<Object>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // rawQuery binds queryParams as strings to the ? placeholders in order; null is allowed
        // when the SQL has none.
        Cursor cursor = db.rawQuery(sql, queryParams);
        try {
            // Rows are numbered from 0, so the mapper sees 0, 1, 2 for a three-row result.
            int index = 0;
            while (cursor.moveToNext()) {
                result.add(rowMapper.mapRow(cursor, index++));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * @return the row ids of the inserted rows, one per batch row
     */
    public long[] batchInsert(String sql, CompiledStatementSetter setter) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One slot per batch row; a batch size of 0 runs no statement, commits an empty
        // transaction and returns an empty array.
        long[] result = new long[setter.getBatchSize()];
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < result.length; i++) {
                    setter.setValue(statement, i);
                    // executeInsert returns the new row id, or -1 when the row was not inserted.
                    result[i] = statement.executeInsert();
                }
            } finally {
                statement.close();
            }
            // Marked successful only after every row has run; if setValue or execute throws,
            // endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * @return the number of changed rows for each batch row
     */
    public long[] batchUpdate(String sql, CompiledStatementSetter setter) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long[] result = new long[setter.getBatchSize()];
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < result.length; i++) {
                    setter.setValue(statement, i);
                    result[i] = statement.executeUpdateDelete();
                }
            } finally {
                statement.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
