/*
 * Gives the cleanup feature a client sync folder item source filtered by a media matcher on the
 * CLEANUP_CANDIDATE attribute. The source is built from the manager factory passed to the
 * superclass. Its only additions to FolderItemSourceWorkAround are the source builder and the
 * workaround flag.
 */
package com.minonia.android.contentcleanup.tmp;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;

public final class ContentCleanUpFolderItemSource extends FolderItemSourceWorkAround {
    @Override // com.minonia.android.contentcleanup.tmp.FolderItemSourceWorkAround
    public final boolean isWorkAroundNeeded() {
        return true;
    }

    public ContentCleanUpFolderItemSource(ClientSyncManagerFactory clientSyncManagerFactory, DispatcherProvider dispatcherProvider) {
        super(clientSyncManagerFactory, dispatcherProvider);
    }

    @Override // com.minonia.android.contentcleanup.tmp.FolderItemSourceWorkAround
    public final ClientSyncFolderItemSource createFolderItemSource() {
        // A new manager is created on each call. Matcher.DEFAULT goes third and the
        // CLEANUP_CANDIDATE matcher fourth, requiring the string "true"; the GIF source uses the
        // reverse placement.
        return getClientSyncManagerFactory().create().folderItemSource(SetsKt.setOf(32L), (java.util.Set) EmptySet.INSTANCE, Matcher.DEFAULT, new MediaMatcher(ClientSyncAttribute.CLEANUP_CANDIDATE, "true"), Limit.NONE);
    }
}
