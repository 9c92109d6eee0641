/*
 * Canned client-sync queries and counts built on the base class's manager, each fixing its own id
 * set, matcher and sort order. The constructor does not set the configuration field;
 * ClientSyncQueriesFactory assigns it right after construction. The detail and recent queries and
 * counts read that field to choose, through one feature flag, between a real id set and an empty
 * one. Methods that return a source leave the fetch to fetchItems, while the others fetch or count
 * directly.
 */
package com.bridato.syncdrive.android.model.util.sync;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.matcher.Comparator;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClientSyncQueries extends ClientSyncItemSourceBase {
    /**
     * Package-visible so the factory can assign it after construction; it must be set before any
     * method that checks the detail_screen_ux_refresh flag runs.
     */
    FeatureConfig configuration;
    private final Logger2 logger;

    public ClientSyncQueries(Logger2 logger, ClientSyncManagerFactory clientSyncManagerFactory,
                             ClientSyncMapper clientSyncMapper, Set<Long> ids) {
        super(clientSyncManagerFactory,
                clientSyncMapper, ids);
        this.logger = logger;
    }

    public final int countUnsynced() {
        Set<Long> hashSet = new HashSet<>();
        // Five fixed values form the id set, and the matcher then drops items whose REPOSITORY
        // equals "local".
        hashSet.add(32L);
        hashSet.add(64L);
        hashSet.add(4L);
        hashSet.add(16L);
        hashSet.add(-1L);
        MediaMatcher storageLocationMatcher = new MediaMatcher(
                ClientSyncAttribute.REPOSITORY, "local", StringComparator.NOT_EQUALS);
        return (this.clientSyncManager.countItems(storageLocationMatcher,
                hashSet));
    }

    public final ArrayList findItemsWithoutGeo() {
        Set<Long> hashSet = new HashSet<>();
        hashSet.add(64L);
        hashSet.add(32L);
        HashSet hashSet2 = new HashSet();
        hashSet2.add(new SortCriteria(ClientSyncAttribute.DEFAULT, false, true));
        ArrayList arrayList = new ArrayList();
        // The intersect below combines these three, so an item must pass all of them: non-zero
        // latitude, non-zero longitude, and a reverseGeo value other than "{}".
        arrayList.add(new NumericMatcher(new ClientSyncAttribute("latitude"), 0, Comparator.NOT_EQ));
        arrayList.add(new NumericMatcher(new ClientSyncAttribute("longitude"), 0, Comparator.NOT_EQ));
        arrayList.add(new MediaMatcher(new ClientSyncAttribute("reverseGeo"), "{}",
                StringComparator.NOT_EQUALS));
        return fetchItems(
                this.clientSyncManager.folderItemSource(hashSet, hashSet2,
                        new MediaMatcher().intersect(arrayList),
                        Matcher.NONE, Limit.NONE));
    }

    public final ArrayList<com.minonia.mobilecomponents.android.common.folderitems.FolderItem> queryDetailItems(Limit limit, Set<Long> statuses) {
        Set<SortCriteria> hashSet = new HashSet<>();
        hashSet.add(new SortCriteria(ClientSyncAttribute.SRV_ITEM_DATE, false, true));
        NumericMatcher numericMatcher =
                new NumericMatcher(ClientSyncAttribute.FILE, 1, Comparator.EQ);
        // With the flag on, the caller's statuses become the id set; with it off, an empty set is
        // passed and the statuses argument is ignored. In both cases only items whose FILE
        // attribute equals 1 are returned, sorted by SRV_ITEM_DATE.
        return (this.configuration.isFeatureEnabled(
                "detail_screen_ux_refresh") ? this.clientSyncManager.getFolderItems(
                numericMatcher, limit, statuses, hashSet) : this.clientSyncManager
                .getFolderItems(numericMatcher, limit, Collections.emptySet(), hashSet));
    }

    public final int countDetailItems() {
        NumericMatcher numericMatcher =
                new NumericMatcher(ClientSyncAttribute.FILE, 1, Comparator.EQ);
        // Uses the same FILE-equals-1 filter as queryDetailItems, but here the flag chooses
        // between this instance's ids and an empty set, not a caller's statuses.
        return (this.configuration.isFeatureEnabled(
                "detail_screen_ux_refresh") ? this.clientSyncManager.countItems(
                numericMatcher, this.ids) : this.clientSyncManager.countItems(
                numericMatcher, Collections.emptySet()));
    }

    @NonNull
    public final ClientSyncFolderItemSource queryByIds(List<String> ids) {
        // The parameter shadows the ids field, and a null list gives an empty source, so the
        // result is never null.
        if (ids == null) {
            return (new ClientSyncFolderItemSource());
        }
        Set<Long> hashSet = new HashSet<>();
        final Set emptyList = Collections.emptySet();
        // Each string in the list is a candidate PARENT_PATH value; the id set is empty and no
        // sort, second matcher or limit applies.
        return (this.clientSyncManager.folderItemSource(hashSet, emptyList,
                MediaMatcher.Companion.forValues(ClientSyncAttribute.PARENT_PATH
                        , ids), Matcher.NONE, Limit.NONE));
    }

    public final ArrayList<com.minonia.mobilecomponents.android.common.folderitems.FolderItem> queryMatching(MediaMatcher mediaMatcher, Set sortCriteria) {
        Set<Long> hashSet = new HashSet<>();
        // Three fixed values form the id set; the caller supplies the matcher and the sorting, and
        // no limit applies.
        hashSet.add(16L);
        hashSet.add(32L);
        hashSet.add(64L);
        return (this.clientSyncManager.getFolderItems(mediaMatcher, Limit.NONE,
                hashSet, sortCriteria));
    }

    public final ArrayList<com.minonia.mobilecomponents.android.common.folderitems.FolderItem> queryRecentItems(Limit limit, Set<Long> statuses) {
        Calendar instance = Calendar.getInstance();
        // one month back
        instance.add(2, -1);
        // Calendar.add pulls a day-of-month that the earlier month lacks back to that month's last
        // day, so the cutoff is never more than one calendar month ago.
        long timeInMillis = instance.getTime().getTime();
        Set<SortCriteria> hashSet = new HashSet<>();
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new NumericMatcher(ClientSyncAttribute.SRV_ITEM_DATE, timeInMillis, Comparator.GREATER_THAN_OR_EQUAL));
        arrayList.add(new MediaMatcher(ClientSyncAttribute.TITLE, "", StringComparator.NOT_EQUALS));
        // An item passes only if its server date is at or after the cutoff and its TITLE is not
        // the empty string.
        Matcher intersect = new MediaMatcher().intersect(arrayList);
        hashSet.add(new SortCriteria(ClientSyncAttribute.SRV_ITEM_DATE, false, true));
        // The flag rule matches queryDetailItems: the caller's statuses are used only when the
        // flag is on.
        return (this.configuration.isFeatureEnabled(
                "detail_screen_ux_refresh") ? this.clientSyncManager.getFolderItems(intersect
                , limit, statuses, hashSet) : this.clientSyncManager
                .getFolderItems(intersect, limit, Collections.emptySet(), hashSet));
    }

    public final int countRecentItems() {
        Calendar instance = Calendar.getInstance();
        // one month back
        instance.add(2, -1);
        long timeInMillis = instance.getTime().getTime();
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new NumericMatcher(ClientSyncAttribute.SRV_ITEM_DATE, timeInMillis, Comparator.GREATER_THAN_OR_EQUAL));
        arrayList.add(new MediaMatcher(ClientSyncAttribute.TITLE, "", StringComparator.NOT_EQUALS));
        Matcher intersect = new MediaMatcher().intersect(arrayList);
        // Uses the same one-month window and non-empty-title filter as queryRecentItems; the flag
        // picks between this instance's ids and an empty set.
        return (this.configuration.isFeatureEnabled(
                "detail_screen_ux_refresh") ? this.clientSyncManager.countItems(intersect,
                this.ids) : this.clientSyncManager.countItems(intersect, Collections.emptySet()));
    }

    public final int countItemsInFolder(Long folderId) {
        Set<Long> hashSet = new HashSet<>();
        // The folder id is the only entry of the id set, and a null argument is still added as it
        // is.
        hashSet.add(folderId);
        MediaMatcher storageLocationMatcher = new MediaMatcher(ClientSyncAttribute.REPOSITORY, "local",
                StringComparator.NOT_EQUALS);
        return (this.clientSyncManager.countItems(storageLocationMatcher, hashSet));
    }
}
