package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.function.Consumer;

/**
 * Restricts a query of the database history table to the row whose id it is given.
 */
public final class SelectDatabaseHistoryById implements Consumer<Object> {

    public final int kind;

    public final SQLiteQueryBuilder query;

    public SelectDatabaseHistoryById(SQLiteQueryBuilder query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void accept(Object id) {
        query.appendWhere("_id=" + id);
    }
}
