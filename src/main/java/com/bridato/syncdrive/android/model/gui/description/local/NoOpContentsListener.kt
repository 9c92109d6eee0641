/*
 * Implements the entry listener with an empty callback, for callers that must supply a listener
 * but need no reaction to resolved entries.
 */
package com.bridato.syncdrive.android.model.gui.description.local

public class NoOpContentsListener : com.bridato.syncdrive.android.model.gui.description.local.EntryResolver.EntryListener {
    // Intentionally ignores every resolved entry.
    public override fun onEntryResolved(contentType: kotlin.String,
            localContentsInfo: com.bridato.syncdrive.android.model.gui.description.local.EntryResolver.SyncEntry) {
    }
}
