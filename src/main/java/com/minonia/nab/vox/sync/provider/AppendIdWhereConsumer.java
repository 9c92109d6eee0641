/*
 * Narrows a shared SQLiteQueryBuilder to one row by appending an _id equality to its WHERE clause
 * for each accepted id.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.function.Consumer;

/**
 * Restricts a {@link SQLiteQueryBuilder} query to a single {@code _id} via
 * {@link SQLiteQueryBuilder#appendWhere(CharSequence)}.
 */
public final class AppendIdWhereConsumer implements Consumer<Long> {

    public final int table;
    public final SQLiteQueryBuilder builder;

    public AppendIdWhereConsumer(final SQLiteQueryBuilder builder, final int table) {
        this.table = table;
        this.builder = builder;
    }

    @Override
    public void accept(final Long id) {
        // Both branches append the same text, so table never changes the result; id 42 appends
        // "_id=42".
        switch (table) {
            case 0:
                this.builder.appendWhere("_id=" + id);
                break;
            default:
                this.builder.appendWhere("_id=" + id);
                break;
        }
    }
}
