/*
 * Dispatches one accepted value to one of seven unrelated actions, picked by the kind code fixed
 * at construction and applied to the single captured object. Each case casts both object and value
 * to the types that action needs, so a mismatched pairing fails with ClassCastException at accept
 * time.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.function.Erase;
import org.apache.commons.io.function.Uncheck;

/**
 * Performs one of several unrelated actions on the captured object, chosen by {@code kind}.
 */
public final class SwitchingActionConsumer<T> implements Consumer<T> {
    /**
     * Kind codes: 0 query id, 1 and 2 suppressed exceptions, 3 int consumer, 4 IO consumer, 5
     * print line, and any other value adds a Method to a list.
     */
    public final int kind;
    public final Object object;

    public SwitchingActionConsumer(Object object, int kind) {
        this.kind     = kind;
        this.object = object;
    }

    @Override
    public void accept(final T value) {
        switch (this.kind) {
            case 0:
                Long id = (Long)value;
                ((SQLiteQueryBuilder)object).appendWhere("_id=" + id);
                return;
            case 1:
                ((Exception)object).addSuppressed((IOException)value);
                return;
            case 2:
                ((IOException)object).addSuppressed((IOException)value);
                return;
            case 3:
                // Uncheck.accept rethrows an IOException from the consumer as
                // UncheckedIOException.
                Uncheck.accept((IOIntConsumer)object, ((Integer)value).intValue());
                return;
            case 4:
                ((IOConsumer)this.object).asConsumer().accept(value);
                return;
            case 5:
                ((PrintStream)object).println((String)value);
                return;
            default:
                ((List)object).add((Method)value);
                return;
        }
    }
}
