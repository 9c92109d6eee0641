/*
 * One object serving as a database callback and as several supplier types, with handler, items and
 * syncResult holding whatever the chosen use needs; their names fit only the onDatabase use.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import org.apache.commons.io.filefilter.PathVisitorFileFilter;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;

import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteDatabaseCallback;

public final class DeferredSqlAction implements SqliteDatabaseCallback, IOSupplier, Functions.FailableSupplier, FailableBooleanSupplier {
    // Selects which variant get() runs
    public final int kind;
    public final Object handler;
    public final Object items;
    public final Object syncResult;

    public DeferredSqlAction(Object handler, int kind, Object items, Object syncResult) {
        this.kind = kind;
        this.handler = handler;
        this.items = items;
        this.syncResult = syncResult;
    }

    @Override
    public void onDatabase(SQLiteDatabase database) {
        // Here handler must be a SyncAdapterHelper, items an ArrayList and syncResult a
        // SyncResult; the call runs the repository deletion against the database the callback
        // supplies.
        ArrayList delayedSqlActions = (ArrayList) this.items;
        SyncResult syncResult2 = (SyncResult) this.syncResult;
        SyncAdapterHelper.deleteRepositories((SyncAdapterHelper) this.handler, delayedSqlActions, syncResult2, database);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 1:
                // Kind 1 reads items as a Path and syncResult as its attributes and returns the
                // filter's accept result.
                Path path = (Path) this.items;
                BasicFileAttributes basicFileAttributes = (BasicFileAttributes) this.syncResult;
                return ((PathVisitorFileFilter) this.handler).accept(path, basicFileAttributes);
            default:
                Functions.FailableBiFunction failableBiFunction = (Functions.FailableBiFunction) this.handler;
                Object first = this.items;
                // Any other kind applies handler to items and syncResult; Functions.apply rethrows
                // a checked exception unchecked.
                return Functions.apply(failableBiFunction, first, this.syncResult);
        }
    }

    @Override
    public boolean getAsBoolean() {
        // getAsBoolean ignores kind and always tests handler as a two-argument predicate on items
        // and syncResult.
        FailableBiPredicate failableBiPredicate = (FailableBiPredicate) this.handler;
        Object first = this.items;
        return Failable.test(failableBiPredicate, first, this.syncResult);
    }
}
