package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.function.Consumer;

/**
 * Restricts a query of the history table (kind 0) or the account history table (kind 1) to the row whose id it is given.
 */
public final class SelectHistoryOrAccountHistoryById implements Consumer<Object> {

    public final int kind;

    public final SQLiteQueryBuilder query;

    public SelectHistoryOrAccountHistoryById(SQLiteQueryBuilder query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void accept(Object id) {
        query.appendWhere("_id=" + id);
    }
}
