/*
 * Applies one of four unrelated actions per accepted value, chosen by a kind code fixed at
 * construction. Kinds 0 and 1 act on the captured object; kind 2 and the default act on the value,
 * using the captured object as argument.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.Erase;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;

/**
 * Performs one of several unrelated actions on the captured object, chosen by {@code kind}.
 */
public final class SwitchingConsumer<T> implements Consumer<T> {
    public final int kind;
    public final Object object;

    public SwitchingConsumer(Object object, int kind) {
        this.kind     = kind;
        this.object = object;
    }

    @Override
    public void accept(T object2) {
        switch (kind) {
            case 0:
                Long id = (Long)object2;
                ((SQLiteQueryBuilder)object).appendWhere("_id=" + id);
                return;
            case 1:
                ((IOConsumer)object).asConsumer().accept(object2);
                return;
            case 2:
                ((FileAlterationListener)object2).onStop((FileAlterationObserver)object);
                return;
            default:
                BackgroundInitializer initializer = (BackgroundInitializer)object2;
                // An executor already set on the initializer is kept; the captured one is supplied
                // only when none is set, and before start, since the executor can only be set
                // before starting.
                if (initializer.getExternalExecutor() == null) {
                    initializer.setExternalExecutor((ExecutorService)object);
                }
                initializer.start();
                return;
        }
    }
}
