/*
 * Keeps group description items in a Hashtable keyed by strings of the form type_collection_uid,
 * as buildKey builds them. put() stores an item only if it is newer than the entry it would
 * replace, or less cache-derived. It then evicts every other key that starts with the text before
 * its key's first '_'. refreshFromCache() uses the same key to swap a cache-loaded item for
 * whatever put() last stored.
 */
package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.minonia.android.util.Logger2;

import java.util.Hashtable;
import java.util.Iterator;

public final class GroupDescriptionItemManager {
    private final Hashtable<String, GroupDescriptionItem> items = new Hashtable<>();
    private final Logger2 logger;

    public GroupDescriptionItemManager(Logger2 logger) {
        this.logger = logger;
    }

    // Drops every other entry whose key shares the prefix before the first '_'.
    private void removeSiblingKeys(String key) {
        int separatorIndex = key.indexOf('_');
        // A key without '_' evicts nothing. Example: a put under "album_c1_7" uses prefix "album"
        // and drops "album_c2_9". The match is a plain startsWith, so any other key beginning with
        // "album" goes too.
        if (-1 != separatorIndex) {
            String prefix = key.substring(0, separatorIndex);
            Iterator it = this.items.keySet().iterator();
            while (it.hasNext()) {
                String otherKey = (String) it.next();
                if (otherKey.startsWith(prefix) && !otherKey.equals(key)) {
                    it.remove();
                    this.logger.debug("GroupDescriptionItemManager", "removed, keyValue: %s, key: %s", otherKey, key);
                }
            }
        }
    }

    public static String buildKey(GroupDescriptionItem groupItem) {
        String str = null;
        if (groupItem != null) {
            String keyOfGroupDescriptionItemType = groupItem.getKeyOfGroupDescriptionItemType();
            // Returns null for a null item or an empty type key, and put() ignores a null key.
            // Example: type "album", collection "c1", uid "7" gives "album_c1_7".
            if (!keyOfGroupDescriptionItemType.isEmpty()) {
                str = unnamed.StringHelper.concatTwo(keyOfGroupDescriptionItemType, "_").append(groupItem.getCollectionName()).append("_").append(groupItem.getGroupUID()).toString();
            }
        }
        return str;
    }

    public void put(GroupDescriptionItem item, String key) {
        if (key != null) {
            // Hashtable's own methods lock on the table, so holding the same monitor makes the
            // lookup, comparison, store and sibling sweep one step against every other call on
            // items.
            synchronized (this.items) {
                DescriptionItem old = (DescriptionItem) this.items.get(key);
                // Replaces when there is no entry, when the new timestamp is strictly later, or
                // when the old item came from cache and the new one did not. Example: a cached
                // item with ts 100 is replaced by a non-cached one with ts 90. Two non-cached
                // items with equal timestamps keep the first and log a warning.
                if (old == null || old.getItemCreatedTimeStamp() < item.getItemCreatedTimeStamp() || (old.isLoadedFromCache() && !item.isLoadedFromCache())) {
                    this.items.put(key, item);
                    removeSiblingKeys(key);
                } else {
                    this.logger.warn("GroupDescriptionItemManager", "try to replace new object/...");
                }
            }
            this.logger.debug("GroupDescriptionItemManager", "add, mGroupDescriptionItems.size: %d", Integer.valueOf(this.items.size()));
        }
    }

    public void clear() {
        this.items.clear();
    }

    public boolean contains(String key) {
        return this.items.containsKey(key);
    }

    public GroupDescriptionItem getItem(String key) {
        return (GroupDescriptionItem) this.items.get(key);
    }

    public GroupDescriptionItem refreshFromCache(GroupDescriptionItem containerNode) {
        if (containerNode != null && containerNode.isLoadedFromCache()) {
            Logger2 logger2 = this.logger;
            logger2.warn("GroupDescriptionItemManager", "containerItem is from cache might out-of-sync", new Object[0]);
            String key = buildKey(containerNode);
            // Returns the argument unchanged unless it is cache-loaded and an entry exists under
            // its key. The stored entry returned may itself be cache-loaded.
            if (key != null && this.items.containsKey(key)) {
                GroupDescriptionItem updated = getItem(key);
                logger2.debug("GroupDescriptionItemManager", "after update: containerItem.fromCache: %b", containerNode.isLoadedFromCache());
                containerNode = updated;
            }
        }
        return containerNode;
    }
}
