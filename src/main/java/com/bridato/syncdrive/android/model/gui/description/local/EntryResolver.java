/*
 * Looks up sync entries by path and reports each lookup to a listener. resolveEntry asks the
 * SyncEntrySource for the entry, hands the path and result to the EntryListener, and returns that
 * same object, so caller and listener see one instance. SyncEntry is a mutable per-path record of
 * total and processed item counts and byte sizes, filled in through setters and printed by
 * toString.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.util.sync.SyncEntrySource;

public class EntryResolver {

    private final SyncEntrySource syncManager;
    private final EntryListener listener;

    public EntryResolver(SyncEntrySource syncManager, EntryListener listener) {
        this.syncManager = syncManager;
        this.listener = listener;
    }

    /**
     * If the source throws ModelException, it propagates and the listener is not called; on
     * success the listener runs before the caller receives the entry.
     */
    protected final SyncEntry resolveEntry(String path) throws ModelException {
        SyncEntry entry = syncManager.getEntry(path);
        listener.onEntryResolved(path, entry);
        return entry;
    }


    public static final class SyncEntry {

        private String path;
        private int totalCount;
        private int processedCount;
        private long totalSize;
        private long processedSize;

        public SyncEntry(String path) {
            this.path = path;
        }

        public final int getProcessedCount() {
            return processedCount;
        }

        public final long getProcessedSize() {
            return processedSize;
        }

        public final void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public final void setProcessedCount(int processedCount) {
            this.processedCount = processedCount;
        }

        public final void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        public final void setProcessedSize(long processedSize) {
            this.processedSize = processedSize;
        }

        @Override
        public final String toString() {
            // Example: path "/a", totalCount 3, totalSize 100, processedCount 1, processedSize 40
            // gives "[/a] {tc, ts; pc, ps}: {3, 100;1,40}"; only the first pair has a space after
            // its separator.
            return new StringBuilder().append("[").append(path).append("] {tc, ts; pc, ps}: {").append(totalCount)
                    .append(", ").append(totalSize).append(";").append(processedCount).append(",").append(processedSize)
                    .append("}").toString();
        }

    }


    public interface EntryListener {

        void onEntryResolved(String path, SyncEntry entry);
    }
}
