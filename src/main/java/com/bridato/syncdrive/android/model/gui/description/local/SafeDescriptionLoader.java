/*
 * Extends EntryResolver with findOrNull, which calls resolveEntry and turns a ModelException into
 * a null result; any other exception still propagates to the caller.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.util.sync.SyncSettings;

public final class SafeDescriptionLoader extends EntryResolver
{
    public SafeDescriptionLoader(final SyncSettings syncSettings, final EntryResolver.EntryListener entryListener) {
        super(syncSettings, entryListener);
    }

    public final EntryResolver.SyncEntry findOrNull(String s) {
        try {
            return this.resolveEntry(s);
        }
        catch (final ModelException ex) {
            return null;
        }
    }
}
