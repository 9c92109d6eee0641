package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.local.EntryResolver;

/**
 * Gives the sync progress entry kept for a path.
 */
public interface SyncEntrySource {

    EntryResolver.SyncEntry getEntry(String path) throws ModelException;
}
