/*
 * Runs the add-to-album flow of a list screen. It opens a picker screen suited to the kind of item
 * shown, and turns the Intent the picker returns into a group item, a music refresh or an
 * album-created action. It then finishes the hosting activity with a result Intent that carries
 * the chosen group's type, name and repository paths. The ItemActionHandler methods at the end
 * only forward to the public methods above them. Adding existing items goes through
 * addItemsToAlbum, startGroupQueryFromSelection or startSongGroupQuery. These build a song-group
 * query for artist, album or genre lists, and otherwise hand the selection to an
 * AlbumActionsHelper made for the current activity. All fields are set once in the constructor and
 * shared by every call, and no other state is kept.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public final class AlbumPickerHelper implements ItemActionHandler {

    /**
     * Read through get() on each showAlbumPickerForItems call, so a change to the header flag
     * takes effect on the next pick.
     */
    private final Provider<FeatureConfig> configurationProvider;
    private final GroupDescriptionItemManager descriptionMapper;
    private final Logger2 minoniaUtil;
    private final FragmentQueryLogicHelper fragmentsHelper;
    /**
     * Creates a new AlbumActionsHelper bound to the given activity each time one is needed; no
     * helper is cached between calls.
     */
    private final AlbumActionsHelper.AlbumActionsHelperFactory pickerFactory;
    private final IntentFactory contextWrapper;
    private final PrivateFolderNavigator privateFolderManager;
    private final PrintServiceListener printServiceUtil;

    public AlbumPickerHelper(GroupDescriptionItemManager groupDescriptionItemManager, Logger2 logger2,
                              FragmentQueryLogicHelper fragmentQueryLogicHelper,
                              AlbumActionsHelper.AlbumActionsHelperFactory factory,
                              IntentFactory intentFactory, PrivateFolderNavigator privateFolderManager,
                              PrintServiceListener printServiceUtil, Provider<FeatureConfig> config) {
        this.descriptionMapper = groupDescriptionItemManager;
        this.minoniaUtil = logger2;
        this.fragmentsHelper = fragmentQueryLogicHelper;
        this.pickerFactory = factory;
        this.contextWrapper = intentFactory;
        this.privateFolderManager = privateFolderManager;
        this.printServiceUtil = printServiceUtil;
        this.configurationProvider = config;
    }

    /**
     * Picks the picker screen from the list's item type. Picture, movie, gallery and saved-story
     * lists open the gallery album grid, and an "ALL" list does so only when its first child is a
     * picture or a movie. Everything else, such as an "ALL" list whose first child is a song,
     * opens the song playlist picker, which also receives the fragment.
     */
    public final void launchPicker(CloudAppListQueryDto cloudAppListQueryDto,
                             DescriptionItem firstChildItemDescription,
                             String playlistOrAlbumName,
                             AbstractDataFragment abstractDataFragment) {
        String typeOfItem = cloudAppListQueryDto.getTypeOfItem();
        FragmentActivity activity = abstractDataFragment.getActivity();
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        if (fragmentQueryLogicHelper.isPictureType(typeOfItem)
                || fragmentQueryLogicHelper.isMovieType(typeOfItem)
                || fragmentQueryLogicHelper.isGalleryType(typeOfItem)
                || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(typeOfItem)
                || ("ALL".equals(typeOfItem)
                && ((firstChildItemDescription instanceof PictureDescriptionItem) || (
                firstChildItemDescription instanceof MovieDescriptionItem)))) {
            PickerGridActivity.showGalleryAlbumsPicker(contextWrapper, activity, playlistOrAlbumName);
        } else {
            PickerSongsActivity.showSongsPlaylistsPicker(contextWrapper, activity, abstractDataFragment, playlistOrAlbumName);
        }
    }

    public final void launchGalleryPicker(String playlistOrAlbumName, StoryListFragment storyListFragment) {
        // Opens the gallery album grid for a story list host without any type check.
        PickerGridActivity.showGalleryAlbumsPicker(contextWrapper, storyListFragment.getActivity(), playlistOrAlbumName);
    }

    public final void showAlbumPickerForItems(ArrayList<DescriptionItem> selectedItems,
                                        String playlistOrAlbumName, DataViewFragment dataViewFragment) {
        // A null selection opens nothing, but an empty list still opens the picker and counts as
        // all favourites.
        if (selectedItems == null) return;
        FragmentActivity activity = dataViewFragment.getActivity();
        boolean albumPickerWithHeader = configurationProvider.get().isFeatureEnabled("show_album_picker_with_header");
        if (albumPickerWithHeader) {
            // showHidden stays true only while every non-null item is a favourite; the first
            // non-favourite clears it and ends the loop. For example, [favourite, null, favourite]
            // gives true and [favourite, not favourite] gives false.
            boolean showHidden = true;
            for (DescriptionItem item : selectedItems) {
                if (item != null && !item.isFavorite()) {
                    showHidden = false;
                    break;
                }
            }
            PickerGridActivity.showGalleryAlbumsPickerWithHeader(contextWrapper,activity, playlistOrAlbumName, showHidden, false);
        } else {
            PickerGridActivity.showGalleryAlbumsPicker(contextWrapper, activity,
                    playlistOrAlbumName);
        }
    }

    /**
     * Turns the picker's answer into an action. When the picker finished on a picture album,
     * gallery album, video collection or playlist list, a new group item named from the
     * "playlist_name" extra is passed to finishWithGroupResult, which closes the activity. Artist,
     * album or genre lists instead refresh the fragment. Every other case goes to
     * AlbumActionsHelper.handleAlbumCreated.
     */
    public final void handlePickerResult(int requestCode, int resultCode, Intent data,
                                   boolean pickerFinished, String queryType, DataViewFragment dataViewFragment) {
        FragmentActivity activity = dataViewFragment.getActivity();
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        if (pickerFinished && "PICTURE_ALBUMS".equals(queryType)) {
            PictureAlbumsDescriptionItem albumItem = new PictureAlbumsDescriptionItem();
            albumItem.setCollectionName(data.getStringExtra("playlist_name"));
            finishWithGroupResult(albumItem, activity);

        } else  if (pickerFinished && "GALLERY_ALBUMS".equals(queryType)) {
            GalleryAlbumsDescriptionItem albumItem = new GalleryAlbumsDescriptionItem();
            albumItem.setCollectionName(data.getStringExtra("playlist_name"));
            finishWithGroupResult(albumItem, activity);

        } else if (pickerFinished && "COLLECTIONS".equals(queryType)) {
            VideoCollectionsDescriptionItem videoCollectionsDescriptionItem =
                    new VideoCollectionsDescriptionItem();
            videoCollectionsDescriptionItem.setCollectionName(data.getStringExtra("playlist_name"));
            finishWithGroupResult(videoCollectionsDescriptionItem, activity);

        } else {
            // Reached whatever pickerFinished is, because this test looks only at the query type.
            if (fragmentQueryLogicHelper.isArtistAlbumOrGenreType(queryType)) {
                // Adds the same "item_type" and "collection_name" keys that finishWithGroupResult
                // writes for a collection, so onRefreshActivity reads one format.
                data.putExtra("item_type", "music");
                String fieldName = data.getStringExtra("playlist_name");
                data.putExtra("collection_name", fieldName);
                dataViewFragment.onRefreshActivity(requestCode, resultCode, data);

            } else if (pickerFinished && "PLAYLISTS".equals(queryType)) {
                SongGroupsDescriptionItem songGroupsDescriptionItem =
                        new SongGroupsDescriptionItem("PLAYLISTS");
                songGroupsDescriptionItem.setCollectionName(data.getStringExtra("playlist_name"));
                finishWithGroupResult(songGroupsDescriptionItem, activity);
            } else {
                AlbumActionsHelper albumActionsHelper = pickerFactory.create(activity);
                String str = data.getStringExtra("group_query_type");
                String value;
                // Maps the picker's group query type to a media type string, for example
                // "GALLERY_ALBUMS" to "image-video"; any type not listed passes null to
                // handleAlbumCreated.
                switch (str) {
                    case "PLAYLISTS":
                        value = "music";
                        break;
                    case "PICTURE_ALBUMS":
                        value = "image";
                        break;
                    case "GALLERY_ALBUMS":
                        value = "image-video";
                        break;
                    case "COLLECTIONS":
                        value = "video";
                        break;
                    default:
                        value = null;
                }
                albumActionsHelper.handleAlbumCreated(data, value, dataViewFragment);
            }
        }
    }

    /**
     * Acts only while the fragment has an adapter and is in done mode. A null or empty header list
     * closes the activity without setting a result. Otherwise the picked items go to the private
     * folder, then the print service, or back to the caller as a RESULT_OK Intent, checked in that
     * order, so isToSavePrivateFolder wins when both flags are set.
     */
    public final void finishPicking(DataViewFragment dataViewFragment, boolean isToSavePrivateFolder, boolean isForPrintService) {
        FragmentActivity activity = dataViewFragment.getActivity();
        AbstractDescriptionItemAdapter adapter = dataViewFragment.descriptionItemAdapter;
        if (adapter != null && dataViewFragment.isDoneMode()) {
            List<String> list = adapter.createHeaderAdapterList();
            // list2 holds the selected items used by the private-folder and print branches, while
            // list holds the strings returned under "repos_path".
            final List<DescriptionItem> list2 = adapter.getSelectedItems();
            if (list == null || list.isEmpty()) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            minoniaUtil.log("FragmentAlbumHelper", "Picked %d items", list.size());
            Intent intent = new Intent();
            if (!list.isEmpty()) {
                // The array is sized to the list, so toArray fills it in place; three entries give
                // a String[3].
                String[] arr = new String[list.size()];
                arr = list.toArray(arr);
                intent.putExtra("repos_path", arr);
            }
            if (activity != null) {
                if (isToSavePrivateFolder) {
                    privateFolderManager.handleItems(list2, activity, true);
                } else if (isForPrintService) {
                    // The cast requires the adapter's selected-item list to be an ArrayList.
                    printServiceUtil.onDescriptionItemsSelected(activity, (ArrayList<DescriptionItem>) list2);
                } else {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
            // Runs after any branch that had entries, even when the activity is null.
            adapter.loadNextPageIfNeeded();
        }
    }

    /**
     * Only picture and gallery album lists get the "create new album" title. Every other resolved
     * type, including null, gets the playlist-name title.
     */
    public final int getPickerTitleResId(CloudAppListQueryDto cloudAppListQueryDto) {
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        String fieldName = fragmentQueryLogicHelper.resolveQueryType(cloudAppListQueryDto, null);
        boolean res = "PICTURE_ALBUMS".equals(fieldName) ||
                "GALLERY_ALBUMS".equals(fieldName);
        return res ? R.string.create_new_album : R.string.playlist_name;
    }

    /**
     * For artist, album or genre lists, the selected groups become a song-group query, and the
     * count passed on is the sum of their element counts; two albums of 12 and 8 songs give 20.
     * Other lists pass their type, the items and the fragment's selected-item count to
     * launchListAction.
     */
    public final void addItemsToAlbum(CloudAppListQueryDto cloudAppListQueryDto,
                                ArrayList<DescriptionItem> itemsToBeGrouped, GroupDescriptionItem groupContainer,
                                AbstractDataFragment<DescriptionItem> abstractDataFragment) {
        FragmentActivity activity = abstractDataFragment.getActivity();

        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        String typeOfItem = cloudAppListQueryDto.getTypeOfItem();
        if (fragmentQueryLogicHelper.isArtistAlbumOrGenreType(typeOfItem)) {
            SongGroupsQueryDtoImpl queryDto;
            queryDto = FragmentQueryLogicHelper.buildSongGroupsQuery(
                    itemsToBeGrouped);
            int totItems = 0;
            for (final DescriptionItem descriptionItem : itemsToBeGrouped) {
                totItems += descriptionItem.getNumberOfElements();
            }
            pickerFactory.create(activity).launchSongGroupAction(queryDto, groupContainer,
                    totItems, abstractDataFragment);
        } else {
            pickerFactory.create(activity).launchListAction(cloudAppListQueryDto.getTypeOfItem(),
                    itemsToBeGrouped, groupContainer, abstractDataFragment.getSelectedItemsCount(), abstractDataFragment);
        }
    }

    /**
     * Same routing as addItemsToAlbum, but for a StoryListFragment host.
     */
    public final void startGroupQueryFromSelection(CloudAppListQueryDto cloudAppListQueryDto,
                                             ArrayList<DescriptionItem> itemsToBeGrouped,
                                             GroupDescriptionItem groupContainer, StoryListFragment storyListFragment) {
        FragmentActivity activity = storyListFragment.getActivity();
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        String typeOfItem = cloudAppListQueryDto.getTypeOfItem();
        if (fragmentQueryLogicHelper.isArtistAlbumOrGenreType(typeOfItem)) {
            SongGroupsQueryDtoImpl queryDto;
            queryDto = FragmentQueryLogicHelper.buildSongGroupsQuery(
                    itemsToBeGrouped);
            // Sums element counts exactly as addItemsToAlbum does, so both hosts report the same
            // total for the same selection.
            int totItems = 0;
            for (final DescriptionItem descriptionItem : itemsToBeGrouped) {
                totItems += descriptionItem.getNumberOfElements();
            }
            pickerFactory.create(activity).launchSongGroupAction(queryDto, groupContainer,
                    totItems, storyListFragment);
        } else {
            pickerFactory.create(activity).launchListAction(cloudAppListQueryDto.getTypeOfItem(),
                    itemsToBeGrouped, groupContainer, storyListFragment.getSelectedItemsCount(), storyListFragment);
        }
    }

    /**
     * Does nothing unless the list is an artist, album or genre list. It builds the query from
     * names rather than items: sorted by name ascending, starting at item 1, with one song group
     * name per entry in names, and carrying the list's type and artist name.
     */
    public final void startSongGroupQuery(CloudAppListQueryDto cloudAppListQueryDto, String[] names,
                                    GroupDescriptionItem groupContainer,
                                    AbstractDataFragment<DescriptionItem> abstractDataFragment) {
        FragmentActivity activity = abstractDataFragment.getActivity();
        SongGroupsQueryDtoImpl queryDto;
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentsHelper;
        if (fragmentQueryLogicHelper.isArtistAlbumOrGenreType(cloudAppListQueryDto.getTypeOfItem())) {
            queryDto = new SongGroupsQueryDtoImpl();
            SortInfoDto sortInfo = new SortInfoDto();
            sortInfo.setField("name");
            sortInfo.setSortType("asc");
            queryDto.setSorting(sortInfo);
            queryDto.setStartItem(1);
            final int len = names.length;
            for (int i = 0; i < len; i++) {
                queryDto.addSongGroupName(names[i]);
            }
            queryDto.setTypeOfItem(cloudAppListQueryDto.getTypeOfItem());
            queryDto.setArtistName(cloudAppListQueryDto.getArtistName());
            // Clears the group's repository paths and passes 0 as the item count, so the action
            // starts from names alone.
            groupContainer.setReposPath(new ArrayList<String>());
            pickerFactory.create(activity).launchSongGroupAction(queryDto, groupContainer, 0,
                    abstractDataFragment);
        }
    }

    /**
     * Only picture album, gallery album, video collection and song group items produce a result;
     * any other group type or null is ignored. An item with a null or empty group UID returns just
     * its type key and name. An item with a UID is first refreshed from the cache and also returns
     * its paths, its UID under "group_number" and its category.
     */
    public final void finishWithGroupResult(GroupDescriptionItem groupContainer, FragmentActivity activity) {
        if ((groupContainer instanceof PictureAlbumsDescriptionItem)
                || (groupContainer instanceof GalleryAlbumsDescriptionItem)
                || (groupContainer instanceof VideoCollectionsDescriptionItem)
                || (groupContainer instanceof SongGroupsDescriptionItem)) {
            boolean isCollection =
                    TextUtils.isEmpty(groupContainer.getGroupUID());
            Intent intent = new Intent();
            if (isCollection) {
                intent.putExtra("item_type", groupContainer.getKeyOfGroupDescriptionItemType());
                intent.putExtra("collection_name", groupContainer.getCollectionName());
            } else {
                // The refreshed item replaces the one passed in, so the getters below read the
                // cached data.
                groupContainer = descriptionMapper.refreshFromCache(groupContainer);
                ArrayList<String> reposPathArray =
                        (ArrayList<String>) groupContainer.getReposPath();
                intent.putStringArrayListExtra("repos_path", reposPathArray);
                intent.putExtra("item_type", groupContainer.getKeyOfGroupDescriptionItemType());
                intent.putExtra("collection_name", groupContainer.getCollectionName());
                intent.putExtra("group_number", groupContainer.getGroupUID());
                intent.putExtra("Category", groupContainer.getCollectionCategory());
            }
            // Without an activity, the Intent is built and then dropped.
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public void addTo(CloudAppListQueryDto queryDto, DescriptionItem item, String title, AbstractDataFragment fragment) {
        launchPicker(queryDto, item, title, fragment);
    }

    /** The named playlist (an artist, album or genre list's result, made ready by handlePickerResult) takes the items. */
    @Override
    public void onAddToResult(int requestCode, int resultCode, Intent data, boolean doneMode, String typeOfItem,
                              DataViewFragment fragment) {
        fragment.onAlbumPlaylistPicked(requestCode, resultCode, data);
    }

    @Override
    public void addToGroup(GroupDescriptionItem group, FragmentActivity activity) {
        finishWithGroupResult(group, activity);
    }

    /** No other fragment takes the picker's result: it goes back to the list. */
    @Override
    public Fragment getAddToTarget(CloudAppListQueryDto queryDto) {
        return null;
    }

    @Override
    public void addPathsToGroup(CloudAppListQueryDto queryDto, String[] paths, GroupDescriptionItem group,
                                AbstractDataFragment<DescriptionItem> fragment) {
        // The given paths become the song group names of the query.
        startSongGroupQuery(queryDto, paths, group, fragment);
    }

    @Override
    public void addItemsToGroup(CloudAppListQueryDto queryDto, ArrayList<DescriptionItem> items, GroupDescriptionItem group,
                                AbstractDataFragment<DescriptionItem> fragment) {
        addItemsToAlbum(queryDto, items, group, fragment);
    }
}
