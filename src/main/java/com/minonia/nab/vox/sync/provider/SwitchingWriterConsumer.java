/*
 * Routes each accepted value to one of three actions chosen by the constructor's kind code: 0 adds
 * an _id condition to a SQLiteQueryBuilder, 1 prints the value as a line to a PrintWriter, and any
 * other code appends it to a StrBuilder.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.io.PrintWriter;
import java.util.function.Consumer;

import org.apache.commons.lang3.text.StrBuilder;

/**
 * Performs one of several unrelated actions on the captured object, chosen by {@code kind}.
 */
public final class SwitchingWriterConsumer<T> implements Consumer<T> {
    public final int kind;
    public final Object object;

    public SwitchingWriterConsumer(Object object, int kind) {
        this.kind     = kind;
        this.object = object;
    }

    @Override
    public void accept(final T object2) {

        switch (kind) {
            case 0:
                Long id = (Long)object2;
                ((SQLiteQueryBuilder)object).appendWhere("_id=" + id);
                return;
            case 1:
                ((PrintWriter)object).println((String)object2);
                return;
            default:
                ((StrBuilder)object).append(object2);
                return;
        }

    }
}
