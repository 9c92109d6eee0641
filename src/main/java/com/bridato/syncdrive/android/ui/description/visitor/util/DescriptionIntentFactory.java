/*
 * Turns description items (movies, pictures, songs, picture, video and gallery albums, song
 * groups) into Intents or Bundles that open a gallery viewer, a grid, a songs list, an artist
 * pager or the music service. The movie and picture paths share a shape: a bundle of item
 * metadata, the item wrapped alone in a DescriptionContainer, and the paging query, all put on a
 * GalleryViewActivity intent. Paging callbacks supply the content type, collection name and query
 * when they are available. Gallery album repo paths are not put on the intent but handed to the
 * shared PlaylistPathStore, so each later gallery call replaces them.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDtoImpl;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.CreateSlideshowActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.minonia.android.features.music.MusicService;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.salt.UrlBuilder;

import java.util.ArrayList;

/**
 * Builds the intents and bundles used to open description items.
 */


public final class DescriptionIntentFactory {
    /**
     * Used only when building the album art path for song groups, together with saltService.
     */
    private final SncConfigManager appConfiguration;
    /**
     * Creates the action intents that are sent to the music service.
     */
    private final IntentFactory appContext;
    /**
     * Passed to a helper that returns the starting Bundle for song and picture extras.
     */
    private final BundleWrapper systemInfo;
    private final TextWrapper textHelper;
    /**
     * Receives the repo paths of a gallery album, which travel outside the intent.
     */
    private final PlaylistPathStore playlistPathStore;
    private final UrlBuilder saltService;

    public DescriptionIntentFactory(IntentFactory appContext, SncConfigManager appConfiguration,
                                    BundleWrapper systemInfo, TextWrapper textHelper,
                                    PlaylistPathStore playlistPathStore, UrlBuilder saltService) {
        this.appContext = appContext;
        this.appConfiguration = appConfiguration;
        this.systemInfo = systemInfo;
        this.textHelper = textHelper;
        this.playlistPathStore = playlistPathStore;
        this.saltService = saltService;
    }

    /**
     * Builds the bundle field by field from the item, then puts it on a GalleryViewActivity
     * intent. For movies, Width and Height are fixed at 0, and the permission and
     * recently-uploaded flags at false. Sort field and direction are written only when the item
     * has sort info, and the item and its content type must be non-null.
     */
    @NonNull
    public final Intent createMovieIntent(Context context, String contentType,
                                           String collectionName,
                                           CloudAppQueryDto queryDto,
                                           MovieDescriptionItem movieDescriptionItem,
                                           int totalCount,
                                           String storyGroupKey, String groupKey) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("collection_name", collectionName);
        bundle.putString("path", movieDescriptionItem.getIdPathFile());
        bundle.putInt("position", movieDescriptionItem.getContentNumber());
        // Movies carry no dimensions here, unlike pictures, so the viewer gets zero for both.
        bundle.putInt("Width", 0);
        bundle.putInt("Height", 0);
        bundle.putString("item_type", "MOVIE");
        String title = movieDescriptionItem.getTitle();
        bundle.putString("title", title);
        String name = movieDescriptionItem.getFileName();
        bundle.putString("name", name);
        bundle.putLong("size", movieDescriptionItem.getContentType().getSize());
        bundle.putString("mime_type", movieDescriptionItem.getContentType().getType());
        if(movieDescriptionItem.getSortInfo() != null) {
            bundle.putString("field", movieDescriptionItem.getSortInfo().getField());
            bundle.putString("direction", movieDescriptionItem.getSortInfo().getSortType());
        }
        bundle.putInt("total count", totalCount);
        bundle.putString("content_token", movieDescriptionItem.getContentToken());
        bundle.putString("itemUid", movieDescriptionItem.getItemUid());
        bundle.putBoolean("content_permission", false);
        bundle.putBoolean("permission_detail", movieDescriptionItem.getPending());
        bundle.putBoolean("recently uploaded", false);
        bundle.putString("adapter_type", movieDescriptionItem.getAdapterType());
        bundle.putString("share_uid", movieDescriptionItem.getShareUid());
        bundle.putBoolean("is_public_share", movieDescriptionItem.isPublicShare());
        bundle.putString("server", movieDescriptionItem.getServer());
          // For the two story types, storyGroupKey is written even when it is null, so groupKey is
          // never used for them. For flashbacks, storyGroupKey wins only when non-null. Example:
          // adapter type GALLERY_FLASHBACKS with storyGroupKey null and groupKey "g1" stores "g1".
          if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(movieDescriptionItem.getAdapterType()) ||
                "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(movieDescriptionItem.getAdapterType()) ||
                ("GALLERY_FLASHBACKS".equals(movieDescriptionItem.getAdapterType()) &&
                storyGroupKey != null)) {
            bundle.putString("group_description_item_key", storyGroupKey);
        } else if(groupKey != null) {
            bundle.putString("group_description_item_key", groupKey);
        }
        bundle.putBoolean("is_favorite", movieDescriptionItem.isFavorite());
        // The viewer receives a one-item container holding just this movie rather than the whole
        // page of results.
        ArrayList movies = new ArrayList<>();
        movies.add(movieDescriptionItem);
        DescriptionContainer container = new DescriptionContainer<>();
        container.setResultList(movies);
        bundle.putSerializable("description_container", container);
        bundle.putSerializable("query_dto_key", queryDto);

        Intent intent = new Intent(context, GalleryViewActivity.class);
        // private_folder is added only for private items, so a missing extra means the item is not
        // private.
        if(movieDescriptionItem.isPrivateItem()){
            intent.putExtra("private_folder", movieDescriptionItem.isPrivateItem());
        }
        intent.putExtra("repo_name", movieDescriptionItem.getRepoName());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Pulls the activity, content type, collection name and query from the paging callbacks and
     * delegates to createMovieIntent. The query is requested with a null argument.
     */
    @NonNull
    public final Intent createMovieIntentFromPaging(PagingActivityCallbacks pagingArg,
                                                     MovieDescriptionItem movieDescriptionItem,
                                                     int totalCount,
                                                     String storyGroupKey, String groupKey) {
        Activity activity = pagingArg.getActivity();
        PagingActivityCallbacks paging = pagingArg;
        String type = paging.getContentType();
        String collectionName = paging.getCollectionName();
        CloudAppQueryDto queryDto = paging.getQueryDto(null);
        return createMovieIntent(activity, type, collectionName, queryDto, movieDescriptionItem, totalCount, storyGroupKey, groupKey);
    }

    /**
     * Opens the screen where the slideshow to cast is set up; it returns RESULT_OK once casting
     * was confirmed.
     */
    @NonNull
    public final Intent createSlideshowIntent(Activity activityContext) {
        return new Intent(activityContext, CreateSlideshowActivity.class);
    }

    /**
     * An item whose adapter type is PICTURE_ALBUMS_SELECTED opens the grid in edit mode, with
     * adapter type PICTURE_WITH_SPECIFIC_ALBUM_SELECTED and the edit-share photos menu. Any other
     * type gets the plain album grid and the album menu.
     */
    @NonNull
    public final Intent createPictureAlbumsIntent(Activity activityContext,
                                                             PictureAlbumsDescriptionItem pictureDescriptionItem,
                                                             String groupKey) {
        Intent intent = new Intent(activityContext, GridActivity.class);
        intent.putExtra("group_description_item_key", groupKey);
        boolean isEdit = "PICTURE_ALBUMS_SELECTED".equals(pictureDescriptionItem.getAdapterType());
        intent.putExtra("adapter_type", isEdit ? "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED" : "PICTURES_WITH_SPECIFIC_ALBUM");
        intent.putExtra("name", pictureDescriptionItem.getCollectionName());
        // collection_name carries the group UID, while name and playlist_name carry the display
        // name.
        intent.putExtra("collection_name", pictureDescriptionItem.getGroupUID());
        intent.putExtra("playlist_name", pictureDescriptionItem.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", isEdit ? R.menu.edit_share_photos_options_menu : R.menu.gallery_with_specific_album_options_menu);
        return intent;
    }

    /**
     * Targets MusicService rather than an activity. The action chooses between queueing the song
     * and playing only this song, and the item itself travels as a serialized extra.
     * playPlaylistService is stored as home_screen_recent_favorite.
     */
    @NonNull
    public final Intent createSongIntent(Activity activityContext,
                                                    SongDescriptionItem songDescriptionItem,
                                                    String groupKey, boolean playThisSongOnly, boolean playPlaylistService) {
        Bundle bundle = android.support.v4.media.a.n(systemInfo);
        bundle.putString("adapter_type", songDescriptionItem.getAdapterType());

        if(groupKey != null) {
            bundle.putString("group_description_item_key", groupKey);
        }

        // playThisSongOnly false gives ADD_TO_PLAY_NOW_QUEUE, and true gives PLAY_THIS_SONG_ONLY.
        Intent intent = !playThisSongOnly ?
                appContext.createIntent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE", false):
                appContext.createIntent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_THIS_SONG_ONLY", false);

        // setClass makes the action intent explicit, addressed to the service class.
        intent.setClass(activityContext, MusicService.class);
        intent.putExtras(bundle);
        intent.putExtra("songDescriptionItem", songDescriptionItem);
        intent.putExtra("song_title", songDescriptionItem.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so neither adds the share extras.
        if (!TextUtils.isEmpty(songDescriptionItem.getShareUid())) {
            intent.putExtra("share_uid", songDescriptionItem.getShareUid());
            intent.putExtra("is_public_share", songDescriptionItem.isPublicShare());
        }
        intent.putExtra("home_screen_recent_favorite", playPlaylistService);
        return intent;
    }

    /**
     * Same pattern as picture albums. VIDEO_PLAYLIST_SELECTED selects
     * VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED and the edit-share videos menu; anything else gets
     * MOVIES_WITH_SPECIFIC_COLLECTION with the album menu.
     */
    @NonNull
    public final Intent createVideoCollectionsIntent(Activity activityContext, VideoCollectionsDescriptionItem item, String groupKey) {
        Intent intent = new Intent(activityContext, GridActivity.class);
        intent.putExtra("group_description_item_key", groupKey);
        intent.putExtra("name", item.getCollectionName());
        boolean isEdit = "VIDEO_PLAYLIST_SELECTED".equals(item.getAdapterType());
        intent.putExtra("adapter_type", isEdit ? "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED" : "MOVIES_WITH_SPECIFIC_COLLECTION");
        intent.putExtra("collection_name", item.getGroupUID());
        intent.putExtra("playlist_name", item.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", isEdit ? R.menu.edit_share_videos_options_menu : R.menu.gallery_with_specific_album_options_menu);
        return intent;
    }

    /**
     * Opens the gallery album grid with a fixed adapter type, the caller's itemType and view mode
     * 1. As a side effect it stores a copy of the album's repo paths in the PlaylistPathStore.
     */
    @NonNull
    public final Intent createGalleryAlbumsIntent(Activity activityContext, GalleryAlbumsDescriptionItem gadi,
                                                          String groupKey, int itemType) {
        // The paths are copied into a new list, so clearing the stored list later leaves the
        // item's own list untouched.
        ArrayList list = new ArrayList<>();
        list.addAll(gadi.getReposPath());
        Intent intent = new Intent(activityContext, GridActivity.class);
        intent.putExtra("group_description_item_key", groupKey);
        intent.putExtra("adapter_type", "GALLERY_WITH_SPECIFIC_ALBUM");
        intent.putExtra("type", itemType);
        intent.putExtra("name", gadi.getCollectionName());
        intent.putExtra("collection_name", gadi.getGroupUID());
        intent.putExtra("playlist_name", gadi.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        // The value is cast to byte, so it must be read back as a byte extra, not an int.
        intent.putExtra("adapter_view_mode", (byte) 1);
        intent.putExtra("options_menu_res_id", R.menu.gallery_with_specific_album_options_menu);
        // The paths are stored before the intent is returned, so they are in place before the grid
        // can start. Any later call replaces them.
        playlistPathStore.storePlaylistPaths(list);
        return intent;
    }

    /**
     * Builds the shared picture bundle with paging data, then follows the movie path:
     * GalleryViewActivity, optional private_folder, repo_name, then the bundle.
     */
    @NonNull
    public final Intent createPictureIntent(PagingActivityCallbacks pagingArg,
                                             PictureDescriptionItem pictureDescriptionItem,
                                             String localPath,
                                             int totalCount,
                                             String storyGroupKey, String groupKey) {
        Bundle bundle = createPictureBundle(pagingArg, pictureDescriptionItem, localPath,
                totalCount, storyGroupKey, groupKey);
        Intent intent = new Intent(pagingArg.getActivity(), GalleryViewActivity.class);
        if (pictureDescriptionItem.isPrivateItem()) {
            intent.putExtra("private_folder", pictureDescriptionItem.isPrivateItem());
        }
        intent.putExtra("repo_name", pictureDescriptionItem.getRepoName());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Shared by the intent path and the query-bundle path. pagingArg may be null; then
     * content_type, collection_name and query_dto_key are left out for the caller to set.
     * localPath is added only when non-null. Unlike movies, width, height and orientation come
     * from the item.
     */
    private Bundle createPictureBundle(PagingActivityCallbacks pagingArg,
                                        PictureDescriptionItem pictureDescriptionItem,
                                        String localPath, int totalCount,
                                        String storyGroupKey, String groupKey) {
        Bundle bundle = android.support.v4.media.a.n(systemInfo);
        if (pagingArg != null) {
            bundle.putString("content_type", pagingArg.getContentType());
            bundle.putString("collection_name", pagingArg.getCollectionName());
        }
        if (localPath != null) {
            bundle.putString("localPath", localPath);
        }
        bundle.putString("path", pictureDescriptionItem.getIdPathFile());
        bundle.putInt("position", pictureDescriptionItem.getContentNumber());
        bundle.putInt("Width", pictureDescriptionItem.getWidth());
        bundle.putInt("Height", pictureDescriptionItem.getHeight());
        bundle.putString("orientation", pictureDescriptionItem.getOrientation());
        bundle.putString("item_type", "PICTURE");
        String title = pictureDescriptionItem.getTitle();
        bundle.putString("title", title);
        String name = pictureDescriptionItem.getFileName();
        bundle.putString("name", name);
        bundle.putLong("size", pictureDescriptionItem.getContentType().getSize());
        bundle.putString("mime_type", pictureDescriptionItem.getContentType().getType());
        if(pictureDescriptionItem.getSortInfo() != null) {
            bundle.putString("field", pictureDescriptionItem.getSortInfo().getField());
            bundle.putString("direction", pictureDescriptionItem.getSortInfo().getSortType());
        }
        bundle.putInt("total count", totalCount);
        bundle.putString("content_token", pictureDescriptionItem.getContentToken());
        bundle.putString("itemUid", pictureDescriptionItem.getItemUid());
        bundle.putBoolean("content_permission", false);
        bundle.putBoolean("permission_detail", pictureDescriptionItem.getPending());
        bundle.putBoolean("recently uploaded", false);
        bundle.putString("adapter_type", pictureDescriptionItem.getAdapterType());
        bundle.putString("share_uid", pictureDescriptionItem.getShareUid());
        bundle.putBoolean("is_public_share", pictureDescriptionItem.isPublicShare());
        bundle.putString("server", pictureDescriptionItem.getServer());
          // Unlike movies, all the story types need a non-null storyGroupKey. Otherwise groupKey is
          // used when it is non-null.
          if (("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(pictureDescriptionItem.getAdapterType()) ||
                "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(pictureDescriptionItem.getAdapterType()) ||
                "GALLERY_FLASHBACKS".equals(pictureDescriptionItem.getAdapterType())) &&
                storyGroupKey != null) {
            bundle.putString("group_description_item_key", storyGroupKey);
        } else if(groupKey != null) {
            bundle.putString("group_description_item_key", groupKey);
        }
        bundle.putBoolean("is_favorite", pictureDescriptionItem.isFavorite());
        // As with movies, the container holds only this one picture.
        ArrayList pictures = new ArrayList<>();
        pictures.add(pictureDescriptionItem);
        DescriptionContainer container = new DescriptionContainer<>();
        container.setResultList(pictures);
        bundle.putSerializable("description_container", container);
        if (pagingArg != null) {
            CloudAppQueryDto queryDto = pagingArg.getQueryDto(null);
            bundle.putSerializable("query_dto_key", queryDto);
        }
        return bundle;
    }

    /**
     * Builds a bundle for a lone picture with no paging: total count 1, no group keys, and a fresh
     * query typed PICTURE. content_type is set here to the item's mime type, because the null
     * paging argument left it unset.
     */
    public final Bundle createPictureQueryBundle(PictureDescriptionItem pictureDescriptionItem, String localPath) {
        Bundle bundle = createPictureBundle(null, pictureDescriptionItem, localPath, 1, null, null);
        CloudAppQueryDto queryDto = new CloudAppQueryDtoImpl();
        queryDto.setTypeOfItem("PICTURE");
        bundle.putSerializable("query_dto_key", queryDto);
        bundle.putString("content_type", pictureDescriptionItem.getContentType().getType());
        return bundle;
    }

    /**
     * screenType picks the destination: 0 is album songs with an album art header, 1 the artist
     * pager listing albums, 2 genre songs, and any other value playlist songs.
     */
    @NonNull
    public final Intent createSongGroupsIntent(SongGroupsDescriptionItem songGroupsDescriptionItem,
                                                   Activity activityContext,
                                                   int screenType,
                                                   String groupKey) {
        Intent intent = new Intent(activityContext, SongsActivity.class);
        intent.putExtra("group_description_item_key", groupKey);
        intent.putExtra("number_of_elements", songGroupsDescriptionItem.getNumberOfElements());
        intent.putExtra("album_art_path", songGroupsDescriptionItem.getAlbumArtPath(saltService, appConfiguration, true));
        intent.putExtra("use_pagination", false);

        switch (screenType) {
            case 0:
                intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_ALBUM");
                intent.putExtra("artist_name", songGroupsDescriptionItem.getAuthor());
                intent.putExtra("show_album_art_header_view", true);
                break;
            case 1:
                // A new intent replaces the SongsActivity one. The group key, element count, album
                // art path and use_pagination extras set above are therefore not carried to the
                // artist pager, while the extras added after the switch are.
                intent = new Intent(activityContext, ArtistViewPager.class);
                intent.putExtra("adapter_type", "ALBUMS");
                intent.putExtra("artist_name", songGroupsDescriptionItem.getCollectionName());
                break;
            case 2:
                intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_GENRE");
                intent.putExtra("genre_name", songGroupsDescriptionItem.getCollectionName());
                break;
            default:
                intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_PLAYLIST");
        }

        // Playlists are addressed by group UID, and other groups by collection name.
        if (songGroupsDescriptionItem.isPlaylists()) {
            intent.putExtra("collection_name", songGroupsDescriptionItem.getGroupUID());
        } else {
            intent.putExtra("collection_name", songGroupsDescriptionItem.getCollectionName());
        }
        intent.putExtra("name", songGroupsDescriptionItem.getCollectionName());
        intent.putExtra("playlist_name", songGroupsDescriptionItem.getCollectionName());

        return intent;
    }
}
