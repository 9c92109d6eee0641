/*
 * Builds argument bundles and intents for album and playlist operations tied to one activity. The
 * launch methods fetch a DescriptionBundleHelper from the ServiceFactory, build a bundle and pass
 * it to an UpdatePlaylistsAlbumsAction made for the given group item. The intent methods wrap an
 * AlbumAction payload in an intent from AlbumHandlerIntentFactory. Album dialog results return
 * through handleAlbumCreated, which packs the intent extras into a bundle for a
 * CreatePlaylistAction.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.features.albumhandler.intent.AlbumHandlerIntentFactory;
import com.minonia.android.features.albumhandler.model.payload.AlbumAction;
import com.minonia.android.features.albumhandler.model.payload.AlbumType;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and launches actions on albums and playlists.
 */

public final class AlbumActionsHelper {

    /**
     * Every dialog title string and every action and intent is bound to this activity.
     */
    private final Activity activity;
    private final UpdatePlaylistsAlbumsAction.Factory fileActionsFactory;
    /**
     * Each launch method casts its get() result to DescriptionBundleHelper, so it must supply that
     * type.
     */
    private final ServiceFactory configuration;
    private final AlbumHandlerIntentFactory albumIntentFactory;
    /**
     * Used only by handleAlbumCreated; the launch methods use fileActionsFactory instead.
     */
    private final CreatePlaylistAction.CreatePlaylistActionFactory fileActionsDialogFactory;

    AlbumActionsHelper(ServiceFactory configuration,
                       CreatePlaylistAction.CreatePlaylistActionFactory fileActionsDialogFactory,
                       UpdatePlaylistsAlbumsAction.Factory fileActionsFactory,
                       AlbumHandlerIntentFactory albumIntentFactory,
                       @NonNull Activity activity) {
        this.activity = activity;
        this.configuration = configuration;
        this.fileActionsDialogFactory = fileActionsDialogFactory;
        this.fileActionsFactory = fileActionsFactory;
        this.albumIntentFactory = albumIntentFactory;
    }

    /**
     * Builds the bundle with the query's item type as the key and an empty item list. It also
     * records numSelectedItems under updated_item_count and starts the action through
     * initWithFragment rather than accept.
     */
    public void launchSongGroupAction(SongGroupsQueryDtoImpl queryDto,
                                      GroupDescriptionItem descriptionItem, int numSelectedItems, AbstractDataFragment activityListener) {
        DescriptionBundleHelper bundleHelper = (DescriptionBundleHelper) configuration.get();
        Bundle bundle = bundleHelper.createGroupItemsBundle(queryDto.getTypeOfItem(),
                new ArrayList<DescriptionItem>(), descriptionItem, numSelectedItems, false);
        bundle.putInt("updated_item_count", numSelectedItems);
        UpdatePlaylistsAlbumsAction action = fileActionsFactory.create(activity, descriptionItem, false);
        action.initWithFragment(bundle, queryDto, activityListener);
    }

    public void launchDescriptionAction(String actionKey, DescriptionItem descriptionItem,
                                        GroupDescriptionItem descriptionItemGroup, int numSelectedItems, ActionListener activityListener) {
        // Sends a single item rather than a list, with a fixed 0 as the fourth bundle argument.
        Bundle bundle = ((DescriptionBundleHelper) configuration.get()).createGroupItemBundle(actionKey, descriptionItem, descriptionItemGroup, 0, numSelectedItems, false);
        UpdatePlaylistsAlbumsAction action = fileActionsFactory.create(activity, descriptionItemGroup, false);
        action.accept(bundle, activityListener);
    }

    public void launchListAction(String actionKey, List<DescriptionItem> descriptionItemList, GroupDescriptionItem descriptionItem, int numSelectedItems,
                                 ActionListener activityListener) {
        Bundle bundle = ((DescriptionBundleHelper) configuration.get()).createGroupItemsBundle(actionKey, descriptionItemList, descriptionItem, numSelectedItems, false);
        UpdatePlaylistsAlbumsAction action = fileActionsFactory.create(activity, descriptionItem, false);
        action.accept(bundle, activityListener);
    }

    public void launchRefreshAction(String actionKey, String[] reposPaths, GroupDescriptionItem descriptionItem,
                                    int numSelectedItems, DataViewFragment activityListener) {
        Bundle bundle = ((DescriptionBundleHelper) configuration.get()).createGroupPathsBundle(actionKey, reposPaths, descriptionItem, numSelectedItems);
        // refresh_always is set to true on every refresh launch, on top of the path bundle.
        bundle.putBoolean("refresh_always", true);
        UpdatePlaylistsAlbumsAction action = fileActionsFactory.create(activity, descriptionItem, false);
        action.accept(bundle, activityListener);
    }

    public Intent createAlbumIntent(AlbumType type) {
        // Starts the dialog with an empty name and the OK string as its confirm text.
        return createNamedAlbumIntent("", activity.getString(R.string.ok), type);
    }

    public Intent createNamedAlbumIntent(String name, String okMessage, AlbumType type) {
        AlbumAction.AlbumDialogAction dialogAction = new AlbumAction.AlbumDialogAction(name, okMessage, type);
        String title;
        // IMAGES gets the new album title; every other AlbumType gets the playlist name title.
        if (type == AlbumType.IMAGES) {
            title = activity.getString(R.string.create_new_album);
        } else {
            title = activity.getString(R.string.playlist_name);
        }
        return  albumIntentFactory.createIntent(activity, title, dialogAction);
    }

    public Intent createRenameAlbumIntent(String currentName) {
        AlbumAction.CurrentNameAction renameAction = new AlbumAction.CurrentNameAction(currentName);
        String title = activity.getString(R.string.rename_album);
        return albumIntentFactory.createIntent(activity, title, renameAction);
    }

    /**
     * Reads the dialog result extras and repacks them for a CreatePlaylistAction, with actionKey
     * as group_type. Missing extras fall back to false for is_to_show_toast, true for
     * is_first_album_created and 0 for Category. notificationListener may be null, as addToAlbum
     * passes it.
     */
    public void handleAlbumCreated(Intent intent, String actionKey, ActionListener notificationListener) {
        String playlistName = intent.getStringExtra("playlist_name");
        boolean isToShowToast = intent.getBooleanExtra("is_to_show_toast", false);
        boolean isFirstAlbumCreated = intent.getBooleanExtra("is_first_album_created", true);
        String albumCreatedFrom = intent.getStringExtra("AlbumCreatedFrom");
        CreatePlaylistAction playlistAction = fileActionsDialogFactory.create(activity);
        Bundle bundle = new Bundle();
        bundle.putString("name", playlistName);
        bundle.putString("group_type", actionKey);
        bundle.putBoolean("is_to_show_toast", isToShowToast);
        bundle.putBoolean("is_first_album_created", isFirstAlbumCreated);
        bundle.putString("AlbumCreatedFrom", albumCreatedFrom);
        String[] reposPaths = intent.getStringArrayExtra("repos_path");
        // A missing repos_path becomes an empty array, and allowed_empty_repos_path tells the
        // action that an empty list is allowed.
        if (reposPaths == null) {
            reposPaths = new String[0];
        }
        bundle.putStringArray("repos_path", reposPaths);
        bundle.putBoolean("allowed_empty_repos_path", true);
        bundle.putInt("Category", intent.getIntExtra("Category", 0));
        playlistAction.accept(bundle, notificationListener);
    }

    /**
     * Creates the album named in the album dialog's result with the given items in it: their
     * full paths go in as "repos_path", as AlbumCreator does for a story's album.
     */
    public void addToAlbum(List<DescriptionItem> items, Intent intent) {
        ArrayList<String> paths = new ArrayList<>();
        for (DescriptionItem item : items) {
            paths.add(DescriptionItemHelper.buildFullPath(item));
        }
        // Writes into the caller's intent, so it overwrites any repos_path already there; two
        // items, for example, give a two-element array.
        intent.putExtra("repos_path", paths.toArray(new String[paths.size()]));
        // Uses the fixed group type image-video and passes no listener.
        handleAlbumCreated(intent, "image-video", null);
    }

    public void startAlbumActivity(DataViewFragment fragment, int requestCode, String activityTitle) {
        AlbumAction.GroupQueryAction queryAction = new AlbumAction.GroupQueryAction(activityTitle);
        // requestCode is passed to getString, so it must be a string resource id for the title;
        // the request code actually sent is always 4.
        String title = activity.getString(requestCode);
        fragment.startActivityForResult(albumIntentFactory.createIntent(activity, title, queryAction), 4);
    }

    /**
     * Opens the album picker for the group type that fits the checked items. The result goes to
     * the add-to target when there is one, else to the list, with request code 4.
     */
    public void showPicker(androidx.fragment.app.Fragment target, DataViewFragment fragment, String groupQueryType) {
        // groupQueryType goes into the payload as given; nothing here inspects the selected items.
        AlbumAction.GroupQueryAction queryAction = new AlbumAction.GroupQueryAction(groupQueryType);
        String title = activity.getString(R.string.context_add_to_album);
        Intent intent = albumIntentFactory.createIntent(activity, title, queryAction);
        if (target != null) {
            target.startActivityForResult(intent, 4);
        } else {
            fragment.startActivityForResult(intent, 4);
        }
    }

    /**
     * Builds one helper per activity; AlbumActionsHelperFactoryImpl implements it by delegating to
     * AlbumActionsHelperProvider.
     */
    public interface AlbumActionsHelperFactory {
        AlbumActionsHelper create(@NonNull Activity activity);
    }
}
