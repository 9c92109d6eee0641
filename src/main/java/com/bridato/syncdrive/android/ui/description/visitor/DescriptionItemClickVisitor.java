/*
 * Turns a tap on a list item into navigation, with one visit method per kind of description item.
 * Each method starts a screen for a result, starts a service, plays a video, swaps a fragment in
 * the launcher, or shows an unsupported-file dialog. Callers set per-open state through the
 * setters before visiting: the group, the one-shot flag, the display mode and the search query or
 * group id. The intents read that state when they are built. Group-like items are first stored in
 * the GroupDescriptionItemManager under a key built from the item, and the same key goes into the
 * intent. When the host's extras mark it as a content picker, that mark is copied forward and
 * request code 49379 replaces 2. Pictures first pass through a LocalCacheValidator, whose listener
 * opens the viewer with or without a local path.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener;
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.extensions.DialogExtensionsKt;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.media.MediaItem;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import java.io.File;

public final class DescriptionItemClickVisitor implements ListDescriptionVisitor {

    /**
     * Tag passed with every log call in this class.
     */
    private static final String TAG = "com.bridato.syncdrive.android.ui.description.visitor.b";

    /**
     * Set by setFlag and cleared by resetState; visitSong is the only reader, and it passes the
     * flag into the song intent.
     */
    protected boolean flag;
    GroupDescriptionItemManager descriptionHelper;
    /**
     * When non-null, the key built from this group is passed to the picture, movie and song
     * intents; when null, those intents get a null key.
     */
    protected GroupDescriptionItem group;
    protected Activity activity;
    private final Logger2 logger;
    protected ThumbnailCacheManager thumbnailManager;
    private final LocalCacheValidator.ValidatorFactory viewerFactory;
    private final AppConfig configuration;
    private final ToastMaker toastFactory;
    private final ActivityLayoutAndDialogHelper layoutChooser;
    private final AppFeedbackManager appFeedback;
    private ImageLoader imageViewer;
    private final PagingActivityCallbacks pagingAdapter;
    private final int spanCount;
    /**
     * Shared by setGroupId and setSearchQuery, so whichever was called last wins; the movie and
     * picture intents read it.
     */
    protected String searchQuery;
    /**
     * Passed unchanged to the movie and picture intents.
     */
    protected int displayMode;
    protected int itemCount;
    protected String summaryFields;
    /**
     * Holds the validator of the picture currently being opened; either listener callback sets it
     * back to null once the viewer has been started.
     */
    private LocalCacheValidator pictureViewer;
    private final DescriptionIntentFactory intentBuilder;
    private FileContentMapper fileContentMapper;
    private final DialogFactory dialogFactory;
    private final DescriptionItemHelper mediaMapper;
    private final VideoPlaybackManager videoFeature;

    public DescriptionItemClickVisitor(Logger2 logger2,
                                       GroupDescriptionItemManager groupDescriptionItemManager,
                                       ThumbnailCacheManager thumbnailCacheManager,
                                       LocalCacheValidator.ValidatorFactory validatorFactory,
                                       AppConfig appConfig,
                                       ToastMaker toastFactory,
                                       ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper,
                                       AppFeedbackManager appFeedback, ImageLoader imageViewer,
                                       FileContentMapper fileContentMapper,
                                       DialogFactory dialogFactory,
                                       @NonNull PagingActivityCallbacks activityHost,
                                       int columnCount,
                                       @Nullable PagingDataListener<? extends AbstractDescriptionItem> ignored,
                                       @NonNull DescriptionIntentFactory intentBuilder,
                                       DescriptionItemHelper mediaMapper,
                                       VideoPlaybackManager videoFeature) {
        logger = logger2;
        descriptionHelper = groupDescriptionItemManager;
        thumbnailManager = thumbnailCacheManager;
        viewerFactory = validatorFactory;
        configuration = appConfig;
        this.toastFactory = toastFactory;
        layoutChooser = activityLayoutAndDialogHelper;
        this.appFeedback = appFeedback;
        pagingAdapter = activityHost;
        // The activity is taken from the host once, here; the visit methods use this captured
        // reference as context and for fragment swaps.
        activity = activityHost.getActivity();
        this.imageViewer = imageViewer;
        spanCount = columnCount;
        this.intentBuilder = intentBuilder;
        this.fileContentMapper = fileContentMapper;
        this.dialogFactory = dialogFactory;
        this.mediaMapper = mediaMapper;
        this.videoFeature = videoFeature;
    }

    /**
     * Only visitPicture hands this listener to a validator. The casts below rely on the validator
     * reporting back the PictureDescriptionItem given to validate.
     */
    private LocalCacheValidator.LocalCacheListener localCacheListener = new LocalCacheValidator.LocalCacheListener() {

        @Override
        public void onContainsLocalCache(int viewId, DescriptionItem localItem, Object data) {
            PictureDescriptionItem pictItem = (PictureDescriptionItem) localItem;
            String strUri = localItem.getLocalFilePath();
            // A locally cached copy exists, so its file path goes into the picture intent.
            startPictureActivity(pictItem, strUri);
            // Dropping the reference here ends the open that visitPicture started.
            pictureViewer = null;
        }

        @Override
        public void onNoLocalCache(int viewId, DescriptionItem item, Object data) {
            PictureDescriptionItem pictItem = (PictureDescriptionItem) item;
            // No local copy, so createPictureIntent receives a null local path.
            String uri = null;
            startPictureActivity(pictItem, uri);
            pictureViewer = null;
        }
    };

    /**
     * Has the same parameters as DescriptionVisitorFactory.create: the host, the span count and an
     * optional data listener.
     */
    public interface Factory {
        DescriptionItemClickVisitor create(@NonNull PagingActivityCallbacks pagingActivityCallbacks,
                                           int spanCount,
                                           @Nullable PagingDataListener<? extends AbstractDescriptionItem> pagingDataListener);
    }

    /**
     * Maps the item to a MediaItem with the FileContentMapper, then asks the ImageLoader to show
     * it in the gallery host. Any exception from either step is logged and swallowed, so the view
     * just stays unfilled.
     */
    public void openGalleryView(GalleryViewActivity host, DescriptionItem item, int requestId, int position, ZoomableImageView voiceImageView, ThumbnailLoadListener listener) {
        try {
            MediaItem mediaImage = mediaMapper.getMediaImage(item, fileContentMapper);
            imageViewer.showGalleryItem(host, requestId, position, mediaImage, voiceImageView, listener);
        } catch (Exception e) {
            // Logged as a mapping failure, although an exception thrown by showGalleryItem lands
            // here too.
            logger.error(TAG, "The DescriptionItem could not be parsed to MediaImage.", e);
        }
    }

    /**
     * Passes straight through to the ImageLoader; unlike openGalleryView, nothing is caught here,
     * so exceptions reach the caller.
     */
    public void openGalleryViewWithUri(final GalleryViewActivity host, String intentActionType, Uri uri, int requestId, int position, ZoomableImageView voiceImageView, PictureLoadListener listener) {
        imageViewer.showInGallery(host, intentActionType, uri, requestId, position, voiceImageView, listener);
    }

    public void setGroup(GroupDescriptionItem group) {
        this.group = group;
    }

    public void setFlag() {
        // Stays true for every later visitSong until resetState is called.
        this.flag = true;
    }

    /** The key of the story group the next visited item is opened from (null outside a group), which its viewer pages by. */
    public void setGroupId(String groupId) {
        // Writes the same field as setSearchQuery, so calling one after the other overwrites the
        // first value.
        this.searchQuery = groupId;
    }

    public void setSearchQuery(String searchQuery) {
        // Also overwrites any group id set through setGroupId.
        this.searchQuery = searchQuery;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** The number of items in the list the next visited item is opened from. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** The summary fields of the list's query, passed on with the items opened from it. */
    public void setSummaryFields(String summaryFields) {
        this.summaryFields = summaryFields;
    }

    /** Clears the one-shot flag set for the previous open, so it cannot carry over to the next. */
    public void resetState() {
        this.flag = false;
    }

    /**
     * Reads the host's extras. Missing extras, or a missing key, count as not a picker. On a
     * picker the mark is copied into the outgoing intent, and the result is returned so the caller
     * can choose the request code.
     */
    private boolean applyPickerExtra(Intent intent) {
        BaseBundle extras = pagingAdapter.getExtras();
        boolean isPicker = extras != null && extras.getBoolean("is_picker_for_get_content", false);
        if (isPicker)
            intent.putExtra("is_picker_for_get_content", true);
        return isPicker;
    }

    // Content-picker flows use their own request code.
    private static int requestCodeFor(boolean isPicker) {
        // For example, applyPickerExtra returning true gives 49379 and false gives 2.
        return isPicker ? 49379 : 2;
    }

    @Override
    public void visitSongGroups(SongGroupsDescriptionItem item) {
        logger.debug(TAG, "visit(SongGroupsDescriptionItem)");
        // The item is stored under its key before the intent is built, and the same key is passed
        // into the intent.
        String key = GroupDescriptionItemManager.buildKey(item);
        descriptionHelper.put(item, key);

        Activity currentActivity = activity;
        int columnCount = spanCount;
        // The span count from construction is passed along, unlike the picture albums intent.
        Intent intent = intentBuilder.createSongGroupsIntent(item, currentActivity, columnCount, key);

        boolean isPicker = applyPickerExtra(intent);
        pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    @Override
    public void visitMovie(MovieDescriptionItem item) {
        PagingActivityCallbacks host = pagingAdapter;
        // The query of the list the movie was tapped in; a null DTO skips the full-screen check
        // and plays the video directly.
        CloudAppQueryDto queryDto = host.getQueryDto(null);

        // There are twelve list types that open the paging viewer. For example, type "GALLERY"
        // builds a movie intent, while "MUSIC" or a null type fails every equals and falls through
        // to playVideo. The equals calls are written with the constant first, so a null type is
        // handled without an exception.
        boolean shouldOpenFullScreen = queryDto != null && (
                "MOVIE".equals(queryDto.getTypeOfItem()) ||
                        "MOVIES_WITH_SPECIFIC_COLLECTION".equals(queryDto.getTypeOfItem()) ||
                        "VIDEO_FAVORITES".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY_FAVORITES".equals(queryDto.getTypeOfItem()) ||
                        "TYPE_STORY_WITH_SPECIFIC_SCENES".equals(queryDto.getTypeOfItem()) ||
                        "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY_FLASHBACKS".equals(queryDto.getTypeOfItem()) ||
                        "ALL".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY_MAP".equals(queryDto.getTypeOfItem()) ||
                        "GALLERY_SCAN_PATH_ALBUMS".equals(queryDto.getTypeOfItem()));

        if (shouldOpenFullScreen) {
            GroupDescriptionItem groupDescriptionItem = group;
            String key = null;
            // Without a current group the intent gets a null key.
            if (groupDescriptionItem != null) {
                key = GroupDescriptionItemManager.buildKey(groupDescriptionItem);
            }
            int mode = displayMode;
            String searchQuery1 = searchQuery;
            Intent intent = intentBuilder.createMovieIntentFromPaging(pagingAdapter, item, mode, searchQuery1, key);
            boolean isPicker = applyPickerExtra(intent);
            pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
            // Returns so the direct playback below does not also run.
            return;
        }
        // Any other list plays the movie in place through the video feature, with no request code
        // and no picker handling.
        VideoPlaybackManager ext = videoFeature;
        Activity currentActivity2 = activity;
        ext.playVideo(currentActivity2, item);
    }

    @Override
    public void visitDocument(DocumentDescriptionItem item) {
        // Documents get the same unsupported-file dialog as not-supported items.
        logger.debug(TAG, "visit(DocumentDescriptionItem)");
        Activity currentActivity = activity;
        DialogFactory dialogFactory = this.dialogFactory;
        DialogExtensionsKt.showUnsupportedFileTypeDialog(dialogFactory, currentActivity);
    }

    @Override
    public void visitDescription(DescriptionItem item) {
        // Plain items are only logged; tapping them opens nothing.
        logger.debug(TAG, "visit(DescriptionItem)");
    }

    @Override
    public void visitRepository(RepositoryDescriptionItem item) {
        // Opens the repository's file listing at its root path "/" with the files options menu.
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", "ALL");
        bundle.putString("myfiles_path", "/");
        bundle.putInt("options_menu_res_id", R.menu.files_options_menu);

        BaseBundle extras = pagingAdapter.getExtras();
        // The picker mark is copied into the bundle here, not into an intent, because the bundle
        // may go to a fragment instead of a new activity.
        boolean isPicker = extras != null && extras.getBoolean("is_picker_for_get_content", false);

        if (isPicker)
            bundle.putBoolean("is_picker_for_get_content", true);

        String title = null;
        // Only desktop devices use their display name as the title. For example, a "DESKTOP" item
        // named "Work laptop" is listed under that name, while any other device type has a null
        // title, so the name falls back to the repository name.
        if ("DESKTOP".equals(item.getDeviceType())) {
            title = item.getDeviceDisplayName();
        }
        String repoName = item.getRepoName();
        bundle.putString("repository", repoName);
        String name = TextUtils.isEmpty(title) ? repoName : title;
        bundle.putString("name", name);
        bundle.putString("displayName", title);
        bundle.putString("deviceType", item.getDeviceType());

        Activity activity = this.activity;
        // Inside the launcher the listing replaces the current fragment, so no request code is
        // used.
        if (activity instanceof AbstractLauncherActivity) {
            AbstractLauncherActivity launcher = (AbstractLauncherActivity) activity;
            launcher.replaceFragment(bundle);
            return;
        }
        ActivityHost host = pagingAdapter;
        // The layout helper picks between the grid and list screens.
        Class<?> target = layoutChooser.isEnabled() ? GridActivity.class : ListActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtras(bundle);
        // Outside the launcher the repository is always opened for a result, with 2 or 49379
        // depending on the picker mark.
        host.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    /**
     * Shared by both listener callbacks. It builds the picture intent from the current group key,
     * display mode and search query, and from the local path, which may be null.
     */
    private void startPictureActivity(PictureDescriptionItem pictItem, String localUri) {
        String groupKey = null;
        GroupDescriptionItem grp = group;
        if (grp != null) {
            groupKey = GroupDescriptionItemManager.buildKey(grp);
        }
        int mode = displayMode;
        String searchQuery1 = searchQuery;

        Intent intent = intentBuilder.createPictureIntent(pagingAdapter,
                pictItem,
                localUri,
                mode,
                searchQuery1,
                groupKey);
        boolean isPicker = applyPickerExtra(intent);
        pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    @Override
    public void visitPicture(PictureDescriptionItem item) {
        logger.debug(TAG, "visit(PictureDescriptionItem)");
        LocalCacheValidator.LocalCacheListener localCacheListener = this.localCacheListener;
        LocalCacheValidator.ValidatorFactory validatorFactory = viewerFactory;
        // The validator is created with -1 as its request id.
        int requestId = -1;
        LocalCacheValidator localCacheValidator = validatorFactory.create(localCacheListener, requestId);
        // Kept in the field while validation runs; the listener clears it after starting the
        // viewer.
        pictureViewer = localCacheValidator;
        pictureViewer.setTag(null);
        localCacheValidator.validate(item);
        // The feedback event is recorded after validate returns, whichever listener callback ran.
        appFeedback.onEvent("VIEW_PICTURE");
    }

    @Override
    public void visitNotSupported(NotSupportedDescriptionItem item) {
        logger.debug(TAG, "visit(NotSupportedDescriptionItem)");
        Activity currentActivity = activity;
        DialogFactory dialogFactory = this.dialogFactory;
        DialogExtensionsKt.showUnsupportedFileTypeDialog(dialogFactory, currentActivity);
    }

    @Override
    public void visitPictureAlbums(PictureAlbumsDescriptionItem item) {
        logger.debug(TAG, "visit(PictureAlbumsDescriptionItem)");
        GroupDescriptionItemManager helper = descriptionHelper;
        String key = GroupDescriptionItemManager.buildKey(item);
        helper.put(item, key);

        Activity currentActivity = activity;
        Intent intent = intentBuilder.createPictureAlbumsIntent(currentActivity, item, key);
        boolean isPicker = applyPickerExtra(intent);

        pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    @Override
    public void visitSong(SongDescriptionItem item) {
        // A null item is ignored.
        if (item != null) {
            Context context = activity;
            try {
                String groupKey = null;
                GroupDescriptionItem group1 = group;
                if (group1 != null) {
                    final String key = GroupDescriptionItemManager.buildKey(group1);
                    groupKey = key;
                }

                // Songs are handed to a service, not an activity, together with the group key and
                // the one-shot flag.
                context.startService(intentBuilder.createSongIntent(activity,
                        item,
                        groupKey,
                        flag,
                        false));
            } catch (ActivityNotFoundException anf) {
                // If no player can handle the song, the user sees a toast and a warning is logged;
                // the exception goes no further.
                String str = context.getString(R.string.error_no_media_player);
                ToastMaker toastFactory1 = toastFactory;
                int duration = 0;
                toastFactory1.makeToastFromText(duration, str).show();
                logger.warn(TAG, "ActivityNotFoundException: %s", anf.getMessage());
            }
        }
    }

    @Override
    public void visitGalleryAlbums(GalleryAlbumsDescriptionItem item) {
        logger.debug(TAG, "visit(GalleryAlbumsDescriptionItem)");
        GroupDescriptionItemManager helper = descriptionHelper;
        // Registered under its key, which is also passed to the gallery albums intent along with
        // the span count.
        String key = GroupDescriptionItemManager.buildKey(item);
        helper.put(item, key);

        Activity currentActivity = activity;
        int columnCount = spanCount;
        Intent intent = intentBuilder.createGalleryAlbumsIntent(currentActivity, item, key, columnCount);
        boolean isPicker = applyPickerExtra(intent);
        pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    @Override
    public void visitVideoCollections(VideoCollectionsDescriptionItem item) {
        logger.debug(TAG, "visit(VideoCollectionsDescriptionItem)");
        GroupDescriptionItemManager helper = descriptionHelper;
        // Registered under its key before the collections intent is built with that key.
        String key = GroupDescriptionItemManager.buildKey(item);
        helper.put(item, key);
        Activity currentActivity = activity;
        Intent intent = intentBuilder.createVideoCollectionsIntent(currentActivity, item, key);

        boolean isPicker = applyPickerExtra(intent);
        pagingAdapter.getActivity().startActivityForResult(intent, requestCodeFor(isPicker));
    }

    @Override
    public void visitFolder(FolderDescriptionItem item) {
        logger.debug(TAG, "visit(FolderDescriptionItem)");
        // getParentPath must not return null, since endsWith is called on it at once.
        String newParentPath = item.getParentPath();

        // Normalises the parent to end in a separator, so both modes below can append or trim
        // safely.
        if (!newParentPath.endsWith(File.separator)) {
            newParentPath += File.separator;
        }
        // Mode 1 goes down one level. For example, parent "/Docs" with title "Tax" becomes
        // "/Docs/Tax/".
        if (1 == item.getMode()) {
            newParentPath = newParentPath + item.getTitle() + File.separator;
        } else if (2 == item.getMode()) {
            if (!File.separator.equals(newParentPath)) {
                // Strip trailing separators, then drop the last path segment.
                while (newParentPath.endsWith("/")) {
                    newParentPath = newParentPath.substring(0, newParentPath.length() - 1);
                }
                int end = newParentPath.lastIndexOf("/");
                if (-1 != end) {
                    newParentPath = newParentPath.substring(0, end);
                }
                if (newParentPath.isEmpty()) {
                    newParentPath = "/";
                }
            }
        }

        Bundle args = new Bundle();
        args.putString("adapter_type", "ALL");
        args.putInt("options_menu_res_id", R.menu.files_options_menu);

        Activity activity = this.activity;
        // The displayed title is worked out from the handset folder prefix and the configured URL
        // list.
        String name = item.getDisplayedTitle(
                activity.getString(R.string.handset_folder_prefix),
                configuration.getUrlList());

        args.putString("name", name);
        String displayName = null;
        if ("DESKTOP".equals(item.getDeviceType())) {
            displayName = item.getDeviceDisplayName();
        }
        // Mode is read again to choose which bundle entries to set.
        int mode = item.getMode();
        if (mode == 1) {
            args.putString("myfiles_path", newParentPath);
        } else if (mode == 2) {
            // At the root in mode 2, a folder titled exactly as the All files label switches the
            // screen to the repository list with its own menu and name. Any other title lists "/".
            if (File.separator.equals(newParentPath)) {
                String title = item.getTitle();
                String allFilesLabel = activity.getString(R.string.screen_title_all_files);
                if (title.equals(allFilesLabel)) {
                    args.putString("adapter_type", "REPOSITORY");
                    args.putInt("options_menu_res_id", R.menu.repos_options_menu);
                    args.putString("name", activity.getString(R.string.screen_title_all_files));
                } else {
                    args.putString("myfiles_path", newParentPath);
                }
            } else {
                // Below the root, the path is set and a desktop display name, if there is one,
                // replaces the computed name.
                args.putString("myfiles_path", newParentPath);
                String fallback = name;
                String finalName = TextUtils.isEmpty(displayName) ? fallback : displayName;
                args.putString("name", finalName);
            }
        }
        args.putString("item_type", "ALL");
        args.putString("repository", item.getRepoName());
        // The listing's field and direction pair is always fixed to versionCreated and desc.
        args.putString("field", "versionCreated");
        args.putString("direction", "desc");
        args.putString("collection_name", item.getTitle());
        args.putString("displayName", displayName);
        args.putString("deviceType", item.getDeviceType());
        boolean nonHandsetRoot = item.notHandsetRootFolder();
        args.putBoolean("non_handset_root_folder", nonHandsetRoot);

        BaseBundle extras = pagingAdapter.getExtras();
        boolean isPicker = extras != null && extras.getBoolean("is_picker_for_get_content", false);
        if (isPicker) {
            args.putBoolean("is_picker_for_get_content", true);
        }
        // In the launcher the folder replaces the current fragment, and the picker mark travels in
        // args.
        if (activity instanceof AbstractLauncherActivity) {
            AbstractLauncherActivity launcher = (AbstractLauncherActivity) activity;
            launcher.replaceFragment(args);
        } else {
            Class<?> target = layoutChooser.isEnabled()
                    ? GridActivity.class
                    : ListActivity.class;
            Intent intent = new Intent(activity, target);
            intent.putExtras(args);
            // Only picker flows open the folder for a result, with 49379; otherwise a plain
            // startActivity is used and no result comes back.
            if (isPicker) {
                ActivityHost host = pagingAdapter;
                host.getActivity().startActivityForResult(intent, 49379);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
