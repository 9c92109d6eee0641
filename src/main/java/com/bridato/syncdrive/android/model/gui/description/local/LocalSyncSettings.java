package com.bridato.syncdrive.android.model.gui.description.local;

/**
 * The sync settings the local scanner reads, reloaded after a scan.
 */
public interface LocalSyncSettings {

    void refresh();

    void setEnabled(boolean enabled);
}
