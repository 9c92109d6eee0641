/*
 * Interface for a sync account: its name, display name and type, plus default and selection flags.
 */
package com.minonia.nab.sync;

public interface SyncAccount {

    String getName();

    String getDisplayName();

    String getType();

    boolean isDefault();

    boolean isSelected();

    void select(boolean selected);
}
