/*
 * Immutable holder of an int of bit flags, filled in through a mutable nested builder; flags
 * combine by bitwise OR, so adding one twice changes nothing.
 */
package com.minonia.android.features.backup;

public final class BackupOptions {

    private final int flags;

    public BackupOptions(int i) {
        flags = i;
    }

    public final int getFlags() {
        return flags;
    }

    public static class BackupOptionsBuilder {
        private int flags;

        public final BackupOptions build() {
            return new BackupOptions(flags);
        }

        protected final int getFlags() {
            return flags;
        }

        /**
         * Replaces every flag set so far, so call it before the add methods, not after them.
         */
        public BackupOptionsBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        protected final void replaceFlags(int flags) {
            this.flags = flags;
        }

        public BackupOptionsBuilder addFlagFour() {
            // Example: flags 1 with this added gives 1 | 4 = 5.
            flags = flags | 4;
            return this;
        }

        public BackupOptionsBuilder addFlagOne() {
            flags = flags | 1;
            return this;
        }

    }
}
