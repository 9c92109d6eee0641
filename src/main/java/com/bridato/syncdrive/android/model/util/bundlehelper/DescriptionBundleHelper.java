/*
 * Builds the Bundles passed between screens and operations for description items: single items,
 * batches of items to delete, album art, sharing, content lookups and changes to a group's member
 * paths. Most methods start from the bundle that android.support.v4.media.a.n returns for
 * bundleFactory, while createAlbumArtBundle and createDialogBundle construct one directly. The
 * three group methods share one flow: refresh the group through descriptionGroups, deduplicate its
 * cached repos paths, remove deleted paths, split the remaining input paths into ones already
 * present (counted) and new ones (queued), then write both lists with the group's identity and
 * counts.
 */
package com.bridato.syncdrive.android.model.util.bundlehelper;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.paging.f;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.BundleWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * Helper Class used to construct an Android Bundle with DescriptionItem attributes, including
 * bundles that describe changes to a group description item.
 */
public final class DescriptionBundleHelper extends BaseBundleHelper {

    /**
     * Each group method reads repos paths, collection name and group UID from what
     * refreshFromCache returns, not from the group the caller passed.
     */
    protected final GroupDescriptionItemManager descriptionGroups;
    protected final Logger2 logger;
    /**
     * Supplies thumbnail dimensions and the salt client that is passed to getThumbnailUrl.
     */
    private final DescriptionItemHelper descriptionHelper;

    public DescriptionBundleHelper(SncConfigManager configuration, BundleWrapper bundleFactory,
                                   GroupDescriptionItemManager descriptionGroups, Logger2 logger,
                                   DescriptionItemHelper descriptionHelper) {
        super(configuration, bundleFactory);
        this.descriptionGroups = descriptionGroups;
        this.logger = logger;
        this.descriptionHelper = descriptionHelper;
    }

    /**
     * Inserts a slash only when the built prefix does not end with one and the title does not
     * start with one, then appends the title. For example, repo docs, parent /a and title b.txt
     * give " /repository/docs/path=/a" plus a slash plus b.txt. Folders in createItemBundle and
     * createMyFilesBundle get their path this way.
     */
    static String buildPath(DescriptionItem item) {
        String constructPath = " /repository/" + item.getRepoName() + "/path=" + item.getParentPath();
        if (!constructPath.endsWith("/") && !item.getTitle().startsWith("/")) {
            constructPath += '/';
        }
        return CollectionUtils.builderOf(constructPath).append(item.getTitle()).toString();
    }

    /**
     * Adds share_uid on top of every key the base class writes.
     */
    @Override
    public Bundle createBundle(DescriptionItem item) {
        Bundle bundle = super.createBundle(item);
        bundle.putString("share_uid", item.getShareUid());
        return bundle;
    }

    /**
     * Folders get a built repository path and the BROWSE FOLDER type, and iType is not read for
     * them. Other items get their id path, extension, thumbnail data and a type derived from
     * iType. The list count and dismiss flag are written for both.
     */
    public Bundle createItemBundle(DescriptionItem item, String iType, int listItemCount, boolean delayed) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);
        boolean isFolder = item instanceof FolderDescriptionItem;
        if (isFolder) {
            final String path = buildPath(item);
            bundle.putString("path", path);
            bundle.putString("name", item.getFileName());
            bundle.putString("item_type", "BROWSE FOLDER");
        } else {
            // iType must be non-null for non-folder items, since equals is called on it. For movie
            // and gallery list types, name follows the base title rule: title when a story
            // identifier exists, otherwise file name.
            if (iType.equals("MOVIE") || iType.equals("MOVIES_WITH_SPECIFIC_COLLECTION")
                    || iType.equals("GALLERY") || iType.equals("GALLERY_WITH_SPECIFIC_ALBUM")
                    || iType.equals("GALLERY_FAVORITES")
                    || iType.equals("PICTURE_SCREENSHOTS_ALBUM")
                    || iType.equals("GALLERY_SCAN_PATH_ALBUMS")) {
                if (item.getStoryIdentifier() != null) {
                    bundle.putString("name", item.getTitle());
                } else {
                    bundle.putString("name", item.getFileName());
                }
            } else {
                String title;
                if (isFolder) {
                    title = item.getTitle();
                } else {
                    title = item.getDisplayedTitle();
                }
                bundle.putString("name", title);
            }
            bundle.putString("path", item.getIdPathFile());
            bundle.putString("extension", item.getExtension());
            // Picture list types collapse to PICTURE, so PICTURES_WITH_SPECIFIC_ALBUM is stored as
            // PICTURE. RECENT takes the item's own file type. Every other iType, ALL included, is
            // stored unchanged.
            switch (iType) {
                case "PICTURE_FAVORITES":
                case "PICTURE":
                case "PICTURES_WITH_SPECIFIC_ALBUM":
                    bundle.putString("item_type", "PICTURE");
                    break;
                case "RECENT":
                    bundle.putString("item_type", item.getFileType());
                    break;
                case "ALL":
                    bundle.putString("item_type", iType);
                    break;
                default:
                    bundle.putString("item_type", iType);
                    break;
            }
            // Thumbnail size comes from descriptionHelper, and the URL is requested with its salt
            // client as the argument.
            bundle.putInt("thumbnail_height", descriptionHelper.getThumbnailHeight(item));
            bundle.putInt("thumbnail_width", descriptionHelper.getThumbnailWidth(item));
            bundle.putString("content_token", item.getContentToken());
            bundle.putString("thumbnail_url", item.getThumbnailUrl(descriptionHelper.getSaltClient()));
        }
        // These two keys are written for folders and files alike.
        bundle.putInt("list item count", listItemCount);
        bundle.putBoolean("delayed_dismiss_dialog", delayed);
        // A song item carries a one-element list with its hashCode, under the same key that
        // createMyFilesBundle fills for several songs.
        if (item instanceof SongDescriptionItem) {
            final ArrayList<Integer> songItemsHashCodes = new ArrayList<>();
            final int hashCode = item.hashCode();
            songItemsHashCodes.add(hashCode);
            bundle.putIntegerArrayList("song_items_hashcodes", songItemsHashCodes);
        }
        return bundle;
    }

    /**
     * The DeleteFileMetaData list keeps input order. Folders get a built path, the BROWSE FOLDER
     * type and no thumbnail. Files get their id path, no type and a thumbnail URL.
     */
    public Bundle createMyFilesBundle(List<DescriptionItem> items,
                                                String itemType,
                                                boolean delayedDismissDialog) {

        final Bundle bundle = android.support.v4.media.a.n(bundleFactory);
        final ArrayList<DeleteFileMetaData> deletePathList = new ArrayList<>();
        ArrayList<Integer> songItemsHashCodes = new ArrayList<>();

        for (DescriptionItem deletedItem : items) {
            if (deletedItem instanceof FolderDescriptionItem) {
                deletePathList.add(new DeleteFileMetaData(
                        buildPath(deletedItem), "BROWSE FOLDER", null));
            } else if (deletedItem != null) {
                deletePathList.add(new DeleteFileMetaData(deletedItem.getIdPathFile(), null,
                        deletedItem.getThumbnailUrl(descriptionHelper.getSaltClient())));
            }
            if (deletedItem instanceof SongDescriptionItem) {
                songItemsHashCodes.add(deletedItem.hashCode());
            }
        }

        // ArrayList is Serializable, so the whole list is stored as one value.
        bundle.putSerializable("myfiles_serializable", deletePathList);
        bundle.putString("item_type", itemType);
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);

        // The song hash list is written only when the batch held at least one song, so readers
        // must allow for the key being absent.
        if (!songItemsHashCodes.isEmpty()) {
            bundle.putIntegerArrayList("song_items_hashcodes", songItemsHashCodes);
        }
        return bundle;
    }

    /**
     * Builds a request for album art that sets use_cache_folder, in a Bundle constructed directly
     * rather than through bundleFactory.
     */
    public Bundle createAlbumArtBundle(DescriptionItem item, String path) {
        final Bundle b = new Bundle();
        b.putString("path", path);
        b.putString("item_type", "SONG_ALBUM_ART");
        // The stored name is a hash of the concatenated attributes. For example, file name
        // song.mp3 with size 4096 gives song.mp34096, and its String.hashCode as decimal text,
        // possibly negative, goes under name. Song groups also append the displayed title and
        // element count, so groups with equal file name and size but different titles or counts
        // hash different strings.
        String name = item.getFileName() + item.getFileSize();
        if (item instanceof SongGroupsDescriptionItem) {
            SongGroupsDescriptionItem songGroupItem = (SongGroupsDescriptionItem) item;
            name = CollectionUtils.builderOf(name).
                    append(songGroupItem.getDisplayedTitle()).
                    append(songGroupItem.getNumberOfElements()).
                    toString();
        }
        b.putString("name", String.valueOf(name.hashCode()));
        b.putString("content_token", item.getContentToken());

        b.putSerializable("connection_wrapper", item.getMediaImageFactory());
        //add boolean parameter to indicate that we use cache folder for images
        b.putBoolean("use_cache_folder", true);
        return b;
    }

    /**
     * Carries only the dismiss flag.
     */
    public Bundle createDialogBundle(boolean delayedDismissDialog) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }

    /**
     * Unlike the base bundle, the MIME type here comes from getMimeType rather than from the
     * content type object.
     */
    public Bundle createContentBundle(DescriptionItem item) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);
        bundle.putString("content_token", item.getContentToken());
        bundle.putString("mime_type", item.getMimeType());
        bundle.putString("repository", item.getRepoName());
        return bundle;
    }

    /**
     * For My Files, the path is the item's parent path, typed BROWSE FOLDER, with a folder's title
     * or a file's displayed title plus the repository added. Otherwise it uses the item's own id
     * path and the caller's item type.
     */
    public Bundle createShareBundle(DescriptionItem item, boolean isMyFiles, String itemType) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);
        if (!isMyFiles) {
            bundle.putString("path", item.getIdPathFile());
            bundle.putString("item_type", itemType);
        } else {
            bundle.putString("path", item.getParentPath());
            bundle.putString("item_type", "BROWSE FOLDER");
            String itemName = item instanceof FolderDescriptionItem ? item.getTitle() : item.getDisplayedTitle();
            bundle.putString("name", itemName);
            bundle.putString("repository", item.getRepoName());
        }
        // TextUtils.isEmpty is true for both null and an empty string, so getDvServer is used only
        // when it has text; otherwise the regular server is used.
        String server = TextUtils.isEmpty(item.getDvServer()) ? item.getServer() : item.getDvServer();
        bundle.putString("server", server);
        bundle.putString("share_uid", item.getShareUid());
        bundle.putString("mime_type", item.getContentType().getType());
        bundle.putString("extension", item.getExtension());
        bundle.putSerializable("connection_wrapper", item.getMediaImageFactory());
        return bundle;
    }

    /**
     * Compares one item's full path with the group's cached repos paths and writes what changed.
     * When the cache has no group, the bundle gets no keys from this method. When the group has no
     * path list, only item_type is written.
     */
    public Bundle createGroupItemBundle(String adptype, DescriptionItem item, GroupDescriptionItem group,
                                        int deletedItemsIndex, int listItemCount, boolean delayed) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);

        List<String> reposPath, newList, dataToUpdate;
        // The passed group serves only as the key for this lookup; all group data below comes from
        // containerItem.
        final GroupDescriptionItem containerItem = descriptionGroups.refreshFromCache(group);

        final String path = DescriptionItemHelper.buildFullPath(item);
        final String title = item.getTitle();

        ArrayList<String> reposPathIdList = new ArrayList<>();
        // repos_path_id holds the item's path-file id only when it is deleted; otherwise it is
        // written as an empty array.
        if (item.isDeleted()) {
            reposPathIdList.add(item.getPathFileId());
        }
        int existingItemCount = 0;
        if (containerItem != null) {
            reposPath = containerItem.getReposPath();
            bundle.putString("item_type",
                    containerItem.getKeyOfGroupDescriptionItemType());
        } else {
            reposPath = null;
        }
        if (reposPath != null) {
            // Copying through a HashSet removes duplicates, so a single remove drops a path
            // completely. The order of container_repos_path follows the set, not the cache.
            newList = new ArrayList<>(new HashSet<>(reposPath));
            dataToUpdate = new ArrayList<>();
            // There are three outcomes. A deleted item's path is removed, with an error logged if
            // it is absent. A path already present counts as existing. A new path is queued. For
            // example, with paths [a, b], a kept item b gives existing 1 and an empty repos_path,
            // while item c gives repos_path [c].
            if (item.isDeleted()) {
                if (!newList.remove(path)) {
                    logger.error("BundleHelper", "can't find path: %s, newList: %s", path, new f(newList));

                }
            } else if (newList.contains(path)) {
                existingItemCount++;
            } else {
                dataToUpdate.add(path);
            }

            dataToUpdate = new ArrayList<>(new HashSet<>(dataToUpdate));

            // The array is sized to dataToUpdate, so toArray(array) for repos_path fills and
            // returns this same array.
            String[] array = new String[dataToUpdate.size()];
            int i = 0;
            for (String it : dataToUpdate) {
                array[i++] = it;
            }
            logger.debug("BundleHelper", "data.size: %d, containerItem: %s, dataToUpdate: %s", dataToUpdate.size(),
                    containerItem,
                    new f(array));

            // adapter_type is left out when adptype is null or empty.
            if (!TextUtils.isEmpty(adptype)) {
                bundle.putString("adapter_type", adptype);
            }
            bundle.putStringArray("repos_path", dataToUpdate.toArray(array));
            bundle.putStringArray("repos_path_id", reposPathIdList.toArray(new String[0]));
            bundle.putStringArray("container_repos_path", newList.toArray(new String[0]));
            // A movie titled Unknown Title reports its file name instead.
            if (item instanceof MovieDescriptionItem && "Unknown Title".equals(title)) {
                bundle.putString("updated_item_name", item.getFileName());
            } else {
                bundle.putString("updated_item_name", title);
            }

            // containerItem is non-null here, because reposPath is only non-null when it was read
            // from containerItem.
            bundle.putString("collection_name", containerItem.getCollectionName());
            bundle.putString("group_number", containerItem.getGroupUID());
            bundle.putInt("list item count", listItemCount);
            bundle.putInt("deleted_items_index", deletedItemsIndex);
            bundle.putBoolean("delayed_dismiss_dialog", delayed);

            bundle.putString("extension", item.getExtension());
            bundle.putString("details_type", item.getFileType());
            bundle.putInt("thumbnail_height", descriptionHelper.getThumbnailHeight(item));
            bundle.putInt("thumbnail_width", descriptionHelper.getThumbnailWidth(item));
            bundle.putString("content_token", item.getContentToken());
            bundle.putString("thumbnail_url", item.getThumbnailUrl(descriptionHelper.getSaltClient()));
            // In this single-item method, existing_item_count is either 0 or 1.
            bundle.putInt("existing_item_count", existingItemCount);
        }
        return bundle;
    }

    /**
     * Batch form of createGroupItemBundle. Every deleted item's full path and path-file id are
     * collected, and every other item's path is checked against the deduplicated container paths.
     * deleted_items_index is always 0.
     */
    public Bundle createGroupItemsBundle(String adapterType, List<DescriptionItem> items,
                                         GroupDescriptionItem descriptionGroupItem, int listItemCount,
                                         boolean delayed) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);

        int existingItemCount;
        final int deletedItemsIndex = 0;

        List<String> reposPath, newList, dataToUpdate;
        final GroupDescriptionItem containerItem = descriptionGroups.refreshFromCache(descriptionGroupItem);
        ArrayList<String> deletedPaths = new ArrayList<>();
        ArrayList<String> notDeletedItems = new ArrayList<>();
        ArrayList<String> reposPathIdList = new ArrayList<>();
        for(DescriptionItem item : items) {
            if(item.isDeleted()) {
                deletedPaths.add(DescriptionItemHelper.buildFullPath(item));
                reposPathIdList.add(item.getPathFileId());
            } else {
                notDeletedItems.add(DescriptionItemHelper.buildFullPath(item));
            }
        }

        existingItemCount = 0;

        if (containerItem != null) {
            reposPath = containerItem.getReposPath();
            bundle.putString("item_type",
                    containerItem.getKeyOfGroupDescriptionItemType());
        } else {
            reposPath = null;
        }

        if (reposPath != null) {
            newList = new ArrayList<>(new HashSet<>(reposPath));
            dataToUpdate = new ArrayList<>();
            // For example, with container [a, b, b] and items deleted a, kept b and kept c,
            // newList becomes [b], existing_item_count is 1, repos_path is [c], repos_path_id has
            // one id and updated_item_count is 3.
            for (String deletedPath : deletedPaths) {
                // A deleted path missing from the container is logged only at debug level, unlike
                // the error in the single-item method.
                if (!newList.remove(deletedPath)) {
                    logger.debug("BundleHelper", "can't find path: %s, newList: %s", deletedPath,
                            new f(newList));
                }
            }

            // Two kept items with the same new path are both queued; the HashSet copy below leaves
            // one.
            for (String path : notDeletedItems) {
                if (!newList.contains(path)) {
                    if (!dataToUpdate.add(path)) {
                        // this can't be happened
                        logger.error("BundleHelper", "can't add path: %s, newList: %s", path,
                                new f(newList));
                    }
                } else {
                    existingItemCount++;
                }
            }

            dataToUpdate = new ArrayList<>(new HashSet<>(dataToUpdate));

            String[] array = new String[dataToUpdate.size()];
            int i = 0;
            for (String it : dataToUpdate) {
                array[i++] = it;
            }

            logger.debug("BundleHelper", "data.size: %d, dataToUpdate: %s", dataToUpdate.size(),

                    new f(array));

            if (!TextUtils.isEmpty(adapterType)) {
                bundle.putString("adapter_type", adapterType);
            }
            bundle.putStringArray("repos_path", dataToUpdate.toArray(array));
            bundle.putStringArray("repos_path_id", reposPathIdList.toArray(new String[0]));
            bundle.putStringArray("container_repos_path", newList.toArray(new String[0]));
            bundle.putString("collection_name", containerItem.getCollectionName());
            bundle.putString("group_number", containerItem.getGroupUID());
            bundle.putInt("list item count", listItemCount);
            bundle.putInt("deleted_items_index", deletedItemsIndex);
            // updated_item_count counts every input item, deleted or not, so it can exceed the
            // length of repos_path.
            bundle.putInt("updated_item_count", items.size());
            bundle.putInt("existing_item_count", existingItemCount);
            bundle.putBoolean("delayed_dismiss_dialog", delayed);
        }
        return bundle;
    }

    /**
     * Same comparison as createGroupItemsBundle, but it takes raw inserted paths instead of items.
     * Nothing is removed from the container list, repos_path_id is an empty array, and the dismiss
     * flag is always false because no parameter sets it.
     */
    public Bundle createGroupPathsBundle(String adapterType, String[] insertedItemsPath,
                                         GroupDescriptionItem descriptionGroupItem, int listItemCount) {
        Bundle bundle = android.support.v4.media.a.n(bundleFactory);

        List<String> reposPath, newList, dataToUpdate;

        int existingItemCount;
        final int deletedItemsIndex = 0;
        final GroupDescriptionItem containerItem = descriptionGroups.refreshFromCache(descriptionGroupItem);
        ArrayList<String> deletedPaths = new ArrayList<>();
        ArrayList<String> notDeletedItems = new ArrayList<>();
        // insertedItemsPath must be non-null. Its full length, duplicates included, becomes
        // updated_item_count.
        for (String path : insertedItemsPath) {
            notDeletedItems.add(path);
        }
        existingItemCount = 0;

        if (containerItem != null) {
            reposPath = containerItem.getReposPath();
            bundle.putString("item_type",
                    containerItem.getKeyOfGroupDescriptionItemType());
        } else {
            reposPath = null;
        }

        if (reposPath != null) {
            newList = new ArrayList<>(new HashSet<>(reposPath));
            dataToUpdate = new ArrayList<>();
            for (String deletedPath : deletedPaths) {
                if (!newList.remove(deletedPath)) {
                    logger.debug("BundleHelper", "can't find path: %s, newList: %s", deletedPath,
                            new f(newList));
                }
            }

            // For example, with cached paths [x] and inserted [x, y, y], existing_item_count is 2,
            // repos_path is [y] and updated_item_count is 3.
            for (String path : notDeletedItems) {
                if (!newList.contains(path)) {
                    if (!dataToUpdate.add(path)) {
                        logger.error("BundleHelper", "can't add path: %s, newList: %s", path,
                                new f(newList));
                    }
                } else {
                    existingItemCount++;
                }
            }

            dataToUpdate = new ArrayList<>(new HashSet<>(dataToUpdate));
            String[] array = new String[dataToUpdate.size()];
            int i = 0;
            for (String it : dataToUpdate) {
                array[i++] = it;
            }
            logger.debug("BundleHelper", "data.size: %d, dataToUpdate: %s", dataToUpdate.size(),
                    new f(array));

            if (!TextUtils.isEmpty(adapterType)) {
                bundle.putString("adapter_type", adapterType);
            }
            // Here the filled array is stored directly; it holds the same entries as dataToUpdate.
            bundle.putStringArray("repos_path", array);
            bundle.putStringArray("repos_path_id", deletedPaths.toArray(new String[0]));
            bundle.putStringArray("container_repos_path", newList.toArray(new String[0]));
            bundle.putString("collection_name", containerItem.getCollectionName());
            bundle.putString("group_number", containerItem.getGroupUID());
            bundle.putInt("list item count", listItemCount);
            bundle.putInt("deleted_items_index", deletedItemsIndex);
            bundle.putInt("updated_item_count", insertedItemsPath.length);
            bundle.putInt("existing_item_count", existingItemCount);
            bundle.putBoolean("delayed_dismiss_dialog", false);
        }
        return bundle;
    }

    /**
     * Returns the bundle from android.support.v4.media.a.n for bundleFactory without adding any
     * keys.
     */
    public Bundle createEmptyBundle() {
        return android.support.v4.media.a.n(bundleFactory);
    }
}
