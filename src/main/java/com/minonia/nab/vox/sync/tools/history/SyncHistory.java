/*
 * Result of one sync run: its id and one Entry per database, each carrying client and server
 * Counts plus per-account item counts.
 */
package com.minonia.nab.vox.sync.tools.history;

import java.util.LinkedHashMap;

public class SyncHistory {
    public Entry[] entries;
    public long syncId;

    public static final class Counts {
    }

    public static final class Entry {
        public LinkedHashMap<SyncHistoryAccount, Integer> accountCounts;
        public int databaseId;
        public Counts clientCounts;
        public Counts serverCounts;
    }
}
