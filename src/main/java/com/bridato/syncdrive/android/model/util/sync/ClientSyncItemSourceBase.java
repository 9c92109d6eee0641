/*
 * Builds client-sync folder-item sources and turns them into item lists; a source is a query made
 * of an id set, a sort set, two matchers and a limit. The constructor calls the factory's create()
 * once, and every query on the instance then runs through that one manager. Subclasses reach the
 * manager and the id set through the protected fields. Callers first get a
 * ClientSyncFolderItemSource from a query method, then pass it to fetchItems, which has the mapper
 * collect the matching FolderItem objects.
 */
package com.bridato.syncdrive.android.model.util.sync;

import androidx.annotation.NonNull;

import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ClientSyncItemSourceBase {
    protected final ClientSyncManager clientSyncManager;
    private final ClientSyncMapper clientSyncStore;
    /**
     * Kept by reference exactly as passed in; this class never reads it, only subclasses do.
     */
    protected final Set<Long> ids;

    public ClientSyncItemSourceBase(ClientSyncManagerFactory clientSyncManagerFactory,
                                    ClientSyncMapper clientSyncMapper, Set<Long> ids) {
        this.clientSyncManager = clientSyncManagerFactory.create();
        this.clientSyncStore = clientSyncMapper;
        this.ids = ids;
    }

    /**
     * Empty id and sort sets together with Matcher.NONE and Limit.NONE give an unfiltered, unsorted
     * query.
     */
    public final ClientSyncFolderItemSource queryAll() {
        // The same empty set fills both the id slot and the sort-criteria slot.
        Set emptySet = Collections.emptySet();
        return this.clientSyncManager.folderItemSource(emptySet, emptySet, Matcher.NONE, Matcher.NONE, Limit.NONE);
    }

    public final ClientSyncFolderItemSource queryWithMatcher(Set ids, Set sortCriteria,
                                                             Matcher matcher, MediaMatcher mediaMatcher, Limit limit) {
        return (this.clientSyncManager.folderItemSource(ids, sortCriteria, matcher,
                mediaMatcher, limit));
    }

    @NonNull
    public final ClientSyncFolderItemSource queryByPath(String path) {
        // A null path yields a fresh empty source without touching the manager, so the result is
        // never null.
        if (path == null) {
            return (new ClientSyncFolderItemSource());
        }
        Set emptySet = new HashSet<Long>();
        final Set emptyList = Collections.emptySet();
        // The path value is matched against the CHECKSUM attribute, with an empty id set; the
        // second matcher and the limit stay open.
        return this.clientSyncManager.folderItemSource(emptySet, emptyList, new MediaMatcher(ClientSyncAttribute.CHECKSUM
                , path),
                Matcher.NONE, Limit.NONE);
    }

    public final ArrayList<FolderItem> fetchItems(ClientSyncFolderItemSource source) {
        return (this.clientSyncStore.collectClientSyncItems(source));
    }
}
