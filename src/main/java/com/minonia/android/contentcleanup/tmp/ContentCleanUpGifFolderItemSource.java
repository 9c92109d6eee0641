/*
 * Gives the cleanup feature a client sync folder item source that matches media by the gif
 * extension. The source is built from the manager factory passed to the superclass. Its only
 * additions to FolderItemSourceWorkAround are the source builder and the workaround flag.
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

public final class ContentCleanUpGifFolderItemSource extends FolderItemSourceWorkAround {
    @Override // com.minonia.android.contentcleanup.tmp.FolderItemSourceWorkAround
    public final boolean isWorkAroundNeeded() {
        // Always false, unlike the cleanup candidate source, which returns true.
        return false;
    }

    public ContentCleanUpGifFolderItemSource(ClientSyncManagerFactory clientSyncManagerFactory, DispatcherProvider dispatcherProvider) {
        super(clientSyncManagerFactory, dispatcherProvider);
    }

    @Override // com.minonia.android.contentcleanup.tmp.FolderItemSourceWorkAround
    public final ClientSyncFolderItemSource createFolderItemSource() {
        // Uses the same set arguments and no limit as the cleanup candidate source, but the
        // extension matcher goes third and Matcher.DEFAULT fourth. A new manager is created on
        // each call.
        return getClientSyncManagerFactory().create().folderItemSource(SetsKt.setOf(32L), (java.util.Set) EmptySet.INSTANCE, new MediaMatcher(ClientSyncAttribute.EXTENSION, "gif"), Matcher.DEFAULT, Limit.NONE);
    }
}
