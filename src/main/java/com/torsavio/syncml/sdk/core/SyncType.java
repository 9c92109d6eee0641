package com.torsavio.syncml.sdk.core;

/**
 * Kinds of synchronization, as stored in the session's "syncTypeInProgress".
 */
public final class SyncType {

    private SyncType() {
    }

    public enum Types {
        SMS(1);

        private final int value;

        Types(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
