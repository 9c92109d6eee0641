/*
 * Runs one of nine single-argument actions, picked by the kind fixed at construction, against the
 * captured target and each accepted element. Every branch casts the target and the element to its
 * own types, so a mismatched pairing fails with ClassCastException only when accept runs. Kinds
 * outside 0 to 7 fall to the default branch.
 */
package com.minonia.android.nabretrofit.model.common;

import android.database.sqlite.SQLiteQueryBuilder;

import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;
import com.minonia.nab.vox.sync.provider.SyncProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class ObjectDispatchConsumer implements Consumer {

    public final int kind;

    public final Object target;

    public ObjectDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {

        switch (kind) {
            // A repeated attribute name overwrites the earlier value in the map.
            case 0:
                UserEvent.putAttribute(
                        (HashMap) target,
                        (AttributeType) obj);
                break;
            case 1:
                // Reads SyncProvider's static field before building the selection.
                String idColumn = SyncProvider.idColumn;
                String selection = "_id=" + obj;
                ((SQLiteQueryBuilder) target).appendWhere(selection);
                break;
            // Each call adds one more filter to the OR list.
            case 2:
                ((OrFileFilter) target).addFileFilter(
                        (IOFileFilter) obj);
                break;
            // The wrapper turns an IOException into an UncheckedIOException so it can escape
            // Consumer.accept.
            case 3:
                ((IOConsumer) target).asConsumer().accept(obj);
                break;
            case 4:
                // The captured entry, not the element, picks the callback; the element is the
                // listener that gets notified with the entry's file.
                if (((FileEntry) target).isDirectory()) {
                    ((FileAlterationListener) obj).onDirectoryCreate(((FileEntry) target).getFile());
                } else {
                    ((FileAlterationListener) obj).onFileCreate(((FileEntry) target).getFile());
                }
                break;
            case 5:
                // ArchUtils registers a processor under an architecture key only in its private
                // addProcessor (no public equivalent), reached here by reflection.
                try {
                    Method addProcessor = ArchUtils.class.getDeclaredMethod("addProcessor", String.class, Processor.class);
                    addProcessor.setAccessible(true);
                    addProcessor.invoke(null, (String) obj, (Processor) target);
                } catch (ReflectiveOperationException e) {
                    // Unwrapping the InvocationTargetException surfaces the exception that
                    // addProcessor itself threw, rethrown unchecked.
                    throw ExceptionUtils.asRuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
                }
                break;
            // Adding a constant that is already present leaves the set unchanged.
            case 6:
                ((EnumSet) target).add((Enum) obj);
                break;
            // Case 7 and the default both rethrow the target's checked exceptions unchecked; they
            // differ only in which commons-lang3 failable interface the target must implement.
            case 7:
                Functions.accept((Functions.FailableConsumer) target, obj);
                break;
            default:
                Failable.accept((FailableConsumer) target, obj);
        }
    }
}
