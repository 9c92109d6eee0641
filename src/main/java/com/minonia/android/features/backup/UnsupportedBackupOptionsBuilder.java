/*
 * Builder whose public chainable setters each throw NullPointerException via throw null, so flags
 * change only through its void methods. These work on the base builder's protected getFlags and
 * replaceFlags or call the inherited addFlagOne directly.
 */
package com.minonia.android.features.backup;

public final class UnsupportedBackupOptionsBuilder extends BackupOptions.BackupOptionsBuilder {

    @Override
    public final BackupOptions.BackupOptionsBuilder setFlags(int flags) {
        throw null;
    }

    @Override
    public final BackupOptions.BackupOptionsBuilder addFlagFour() {
        throw null;
    }

    @Override
    public final BackupOptions.BackupOptionsBuilder addFlagOne() {
        throw null;
    }

    public final void addFlagEight() {
        replaceFlags(getFlags() | 8);
    }

    public final void addFlag512() {
        replaceFlags(getFlags() | 512);
    }

    public final void addFlagOneViaSuper() {
        super.addFlagOne();
    }

    public final void addFlagTwo() {
        replaceFlags(getFlags() | 2);
    }

    /**
     * Overwrites rather than ORs, e.g. flags 8 | 2 = 10 become 2048.
     */
    public final void setFlag2048() {
        replaceFlags(2048);
    }

}
