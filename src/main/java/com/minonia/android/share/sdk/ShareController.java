/*
 * Drives the share-link flow, from a user's selection to a copied link and/or a share chooser.
 * share() records the per-share state, then either stores the items in the selection holder or,
 * for song-group selections, runs an AddCollectionToSelectionTask whose onLoadEnd resumes the
 * flow; when copy or chooser is requested, both paths reach maybeShowLocationWarning, which may
 * ask about location data before startShareTask. ShareCreateTask reads the held items back, and
 * prepareShare sends them to CloudShareService, whose ShareCallback ends in onShareCreated or
 * onShareFailed. The per-share fields and the progress dialog are shared across all these steps.
 * Analytics counting runs on its own thread alongside the request.
 */
package com.minonia.android.share.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.att.astb.lib.ui.ClickRouter;
import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask.AddCollectionToSelectionTaskAssistedFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask.AddCollectionToSelectionTaskCallback;
import com.bridato.syncdrive.android.ui.gui.views.ShareErrorDialogs;
import com.bridato.syncdrive.android.ui.util.AlbumIntents;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration;
import com.minonia.android.cloudshare.retrofit.model.ShareLink;
import com.minonia.android.cloudshare.retrofit.model.ShareResponse;
import com.minonia.android.cloudshare.service.CloudShareService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.share.sdk.util.ShareUtil;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

/**
 * Acts as the AddCollectionToSelectionTask callback. When share() starts that task for a
 * song-group selection, the task reports back through onLoadStart and onLoadEnd.
 */
public final class ShareController
        implements AddCollectionToSelectionTaskCallback, AnalyticsEventTagger
{
    /**
     * activity, queryDto, copyLink, showChooser and sourceName describe the current share. Each
     * share() call overwrites them, and later callbacks read whatever the latest call stored.
     */
    private Activity activity;
    private final AlbumIntents viewFactory;
    /**
     * The location warning dialog from maybeShowLocationWarning; dismissDialog closes it using the
     * stored activity.
     */
    protected AlertDialog locationDialog;
    private CloudAppListQueryDto queryDto;
    private boolean copyLink;
    /**
     * True when the last share() selection held at least one picture, picture album, movie or
     * video collection item. It decides whether a non-media query type still gets the location
     * warning.
     */
    private boolean hasLocationItems;
    private final Provider<FeatureConfig> featureConfig;
    /**
     * The paging task started for song-group selections; share() cancels any previous one before
     * starting a new one.
     */
    private AddCollectionToSelectionTask uploadTask;
    /**
     * Holds the selected items between share() and ShareCreateTask, which reads them back with
     * getItems2.
     */
    private final AuthorizationCodeRequest selectionHolder;
    String sourceName;
    private final Logger2 logger;
    private final AppConfig settings;
    private final PreferencesApi preferences;
    private final CloudShareService cloudShareService;
    private final ShareConfiguration cloudShareConfig;
    private final UserDvRequestApi userRepo;
    private final DispatcherProvider coroutineProvider;
    private final DialogFactory dialogFactory;
    /**
     * The share-creation task; startShareTask cancels any previous instance before replacing it,
     * so at most one is referenced.
     */
    ShareController.ShareCreateTask backgroundTask;
    /**
     * The progress dialog created by showProgressDialog. The success, failure, empty-selection and
     * paging paths all dismiss it.
     */
    private Dialog dialog;
    private final ShareUtil shareItemBuilder;
    private final AnalyticsService analytics;
    private final AddCollectionToSelectionTaskAssistedFactory taskFactory;
    private final ResourceFormatter errorUtil;
    private final PrintServiceActivityHandler printUtil;
    private boolean showChooser;
    private final ToastMaker toaster;
    private final IntentFactory intentFactory;
    private final ClipboardManager clipboard;

    /**
     * Only stores the injected collaborators. Per-share state stays unset until share() runs, so
     * methods that read activity or queryDto depend on an earlier share() call.
     */
    public ShareController(
        Logger2 logger,
        DispatcherProvider dispatcherProvider,
        AuthorizationCodeRequest selectionHandler,
        DialogFactory dialogFactory,
        ToastMaker toaster,
        PreferencesApi preferencesApi,
        AnalyticsService analytics,
        UserDvRequestApi userRepo,
        ClipboardManager clipboardManager,
        Provider<FeatureConfig> featureConfigProvider,
        AlbumIntents viewFactory,
        IntentFactory intentFactory,
        CloudShareService cloudShareService,
        ShareConfiguration cloudShareConfiguration,
        ShareUtil shareItemBuilder,
        AppConfig appConfig,
        ResourceFormatter errorUtil,
        AddCollectionToSelectionTaskAssistedFactory addCollectionToSelectionTaskAssistedFactory,
        PrintServiceActivityHandler printServiceActivityHandler) {
        super();
        this.logger = logger;
        this.coroutineProvider = dispatcherProvider;
        this.selectionHolder = selectionHandler;
        this.dialogFactory = dialogFactory;
        this.toaster = toaster;
        this.preferences = preferencesApi;
        this.analytics = analytics;
        this.userRepo = userRepo;
        this.clipboard = clipboardManager;
        this.featureConfig = featureConfigProvider;
        this.viewFactory = viewFactory;
        this.intentFactory = intentFactory;
        this.cloudShareService = cloudShareService;
        this.cloudShareConfig = cloudShareConfiguration;
        this.shareItemBuilder = shareItemBuilder;
        this.settings = appConfig;
        this.errorUtil = errorUtil;
        this.taskFactory = addCollectionToSelectionTaskAssistedFactory;
        this.printUtil = printServiceActivityHandler;
    }

    public static void shareAndStopLocationWarnings(ShareController controller, Activity activity, boolean copy, CloudAppListQueryDto dto, List list) {
        // The opt-out is saved before the share starts; maybeShowLocationWarning reads this key,
        // so later shares skip the dialog.
        controller.preferences.putBoolean("dont_warn_share_location", true);
        controller.startShareTask(activity, copy, dto, (List<String>)list);
        controller.dismissDialog();
    }

    /**
     * Used by the "yes" button: shares this time only, without saving the opt-out, then closes the
     * location dialog.
     */
    public static void confirmLocationShare(ShareController controller, Activity activity, boolean copy, CloudAppListQueryDto dto, List list) {
        controller.startShareTask(activity, copy, dto, (List<String>)list);
        controller.dismissDialog();
    }

    /**
     * Closes both the progress dialog and the location dialog, each against the activity stored by
     * share().
     */
    public static void dismissProgressAndLocationDialogs(ShareController controller) {
        Activity tmp = controller.activity;
        controller.dialogFactory.dismissOnUiThread(tmp, controller.dialog);
        controller.dismissDialog();
    }

    /**
     * These package-level accessors are how ShareCallback and ShareCreateTask read the
     * controller's state. They return the live fields, so values always reflect the most recent
     * share() call.
     */
    static Activity getActivity(ShareController controller) {
        return controller.activity;
    }

    static boolean isCopyLink(ShareController controller) {
        return controller.copyLink;
    }

    static DialogFactory getDialogFactory(ShareController controller) {
        return controller.dialogFactory;
    }

    static Logger2 getLogger(ShareController controller) {
        return controller.logger;
    }

    static Dialog getDialog(ShareController controller) {
        return controller.dialog;
    }

    static AuthorizationCodeRequest getSelectionHolder(ShareController controller) {
        return controller.selectionHolder;
    }

    static ToastMaker getToaster(ShareController controller) {
        return controller.toaster;
    }

    static CloudAppListQueryDto getQueryDto(ShareController controller) {
        return controller.queryDto;
    }

    /**
     * Called on the thread started by countShareItemsAsync, so the synchronous findFileNode
     * lookups in the album branch stay off the caller's thread. It sends one content event per
     * non-zero category and always ends with a Share Created increment.
     */
    static void trackSharedContent(ShareController controller, List list, List shareTypes) {
        int index = 0;
        DescriptionItem desItem;
        Iterator itr = list.iterator();
        int otherCount = 0;
        int slideshowCount = 0;
        int albumCount = 0;
        int documentCount = 0;
        int songCount = 0;
        int videoCount = 0;
        int photoCount = 0;
        // Each item is counted once, by the first matching type in this order: picture, movie,
        // song, document, gallery album, memory, then other. For example, two pictures, one song
        // and one folder give photo 2, song 1 and other 1.
        while (itr.hasNext()) {
            desItem = (DescriptionItem)itr.next();
            if (desItem instanceof PictureDescriptionItem) {
                photoCount = photoCount + 1;
            } else {
                if (desItem instanceof MovieDescriptionItem) {
                    videoCount = videoCount + 1;
                    continue;
                }
                if (desItem instanceof SongDescriptionItem) {
                    songCount = songCount + 1;
                    continue;
                }
                if (desItem instanceof DocumentDescriptionItem) {
                    documentCount = documentCount + 1;
                    continue;
                }
                if (desItem instanceof GalleryAlbumsDescriptionItem) {
                    albumCount = albumCount + 1;
                    continue;
                }
                if (desItem instanceof MemoryDescriptionItem) {
                    slideshowCount = slideshowCount + 1;
                    continue;
                }
                otherCount = otherCount + 1;
            }
        }
        // Only the first share type is used, and only the Photos, Videos and Slideshow events
        // carry it; the other categories go through trackShareCount with "N/A". A null or empty
        // list also gives "N/A".
        String s = (shareTypes == null || shareTypes.isEmpty()) ? "N/A" : (String)shareTypes.get(index);
        controller.trackShare(photoCount, "Photos", s);
        controller.trackShare(videoCount, "Videos", s);
        controller.trackShareCount(songCount, "Songs");
        controller.trackShareCount(documentCount, "Documents");
        controller.trackShareCount(otherCount, "Files");
        controller.trackShareCount(albumCount, "Albums");
        controller.trackShare(slideshowCount, "Slideshow", s);
        // The second pass runs only when albums were shared; it classifies each album's repository
        // paths as photos or videos.
        if (albumCount != 0) {
            int albumPhotoCount = 0;
            int albumVideoCount = 0;
            ArrayList albums = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof GalleryAlbumsDescriptionItem) {
                    albums.add(obj);
                }
            }
            iterator = albums.iterator();
            while (iterator.hasNext()) {
                GalleryAlbumsDescriptionItem album = (GalleryAlbumsDescriptionItem)iterator.next();
                for (String repoPath : album.getReposPath()) {
                    // A path such as "repo:/dir/a.jpg" gives a separator at 4, repository "repo"
                    // and file path "/dir/a.jpg"; the slash after the colon is kept. A path with
                    // no ":/" past its first character skips the lookup and counts as a video.
                    int separator = repoPath.indexOf(":/");
                    if (0 < separator) {
                        String repositoryName = repoPath.substring(0, separator);
                        String filePath = repoPath.substring(separator + 1);
                        RepositoryInfo repositoryInfo = new RepositoryInfo();
                        repositoryInfo.setRepositoryName(repositoryName);
                        FileDetailQueryParameters fileDetailQueryParameters = new FileDetailQueryParameters();
                        fileDetailQueryParameters.getListOfBranches().add(new Path(filePath));
                        FileNode fileNode;
                        try {
                            // The lookup runs once per album path, so a large album means many
                            // sequential repository calls on this thread.
                            fileNode = controller.userRepo.findFileNode(repositoryInfo.getRepositoryName(), fileDetailQueryParameters.getHeaderXTrans(), fileDetailQueryParameters.getListOfBranches());
                        } catch (ModelException exception) {
                            Object[] noArgs = new Object[0];
                            controller.logger.error("d", "isPhotoFromRepoPath(): unable to get file details", exception, noArgs);
                            fileNode = null;
                        }
                        if (fileNode != null) {
                            String mimeType = fileNode.getMimeType();
                            // An empty or missing MIME type is counted as a photo, as is any
                            // image/ type.
                            if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("image/")) {
                                albumPhotoCount = albumPhotoCount + 1;
                                continue;
                            }
                        }
                    }
                    // anything not confirmed as an image counts as a video
                    albumVideoCount = albumVideoCount + 1;
                }
            }
            // Album contents produce extra Photos and Videos events, on top of the Albums count
            // and the direct photo and video events already sent above.
            controller.trackShareCount(albumPhotoCount, "Photos");
            controller.trackShareCount(albumVideoCount, "Videos");
        }
        // Recorded once per call, even when every category count was zero.
        controller.analytics.recordTimedEvent("Share Created", 1L, "increment");
    }

    /**
     * A zero count sends nothing. Source falls back to "N/A" when share() received no source,
     * Target is always "N/A", and Type falls back to "N/A" when null.
     */
    private void trackShare(int count, String contentType, String type) {
        if (count != 0) {
            HashMap map = new HashMap();
            map.put("Content Type ", contentType);
            map.put("Items Shared ", Integer.toString(count));
            if (this.sourceName != null) {
                map.put("Source", this.sourceName);
            } else {
                map.put("Source", "N/A");
            }
            map.put("Target", "N/A");
            if (type != null) {
                map.put("Type", type);
            } else {
                map.put("Type", "N/A");
            }
            this.analytics.logEventWithAttributes(R.string.event_share_send_content, map);
        }
    }

    private void trackShareCount(int count, String contentType) {
        this.trackShare(count, contentType, "N/A");
    }

    /**
     * A new ShareErrorDialogs is built on every call, so each error gets a fresh dialog for the
     * given activity.
     */
    public final void showError(Activity activity, ModelException exception) {
        new ShareErrorDialogs(this.logger, this.analytics, this.dialogFactory, activity, this.errorUtil).showShareError(exception);
    }

    /**
     * onShareCreated sends Successful and onShareFailed sends Failed, through the same event.
     */
    public final void trackShareResult(boolean successful) {
        ArrayMap attributes = new ArrayMap();
        attributes.put("Status", (successful) ? "Successful" : "Failed");
        this.analytics.logEventWithAttributes(R.string.event_share_send, attributes);
    }

    public final void copyLinkToClipboard(String link) {
        // A trailing space is appended to the link, and that same text is used as both the clip
        // label and the clip content.
        String text = link + " ";
        ClipData clipData = ClipData.newPlainText(text, (CharSequence)text);
        this.clipboard.setPrimaryClip(clipData);
        // The feature provider is queried on each copy, so the shareSheetEnabled flag chooses
        // between the two toast texts at copy time.
        if (((FeatureConfig)this.featureConfig.get()).isFeatureEnabled("shareSheetEnabled")) {
            this.toaster.makeToastFromResource(R.string.share_link_copied, 1).show();
        } else {
            this.toaster.makeToastFromResource(R.string.share_link_copied_to_clipboard, 1).show();
        }
    }

    /**
     * Does nothing without an activity. Otherwise it dismisses the previous progress dialog before
     * replacing the field, so the field only ever tracks one dialog.
     */
    final void showProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        Dialog previousDialog = this.dialog;
        this.dialogFactory.dismissOnUiThread(activity, previousDialog);
        this.dialog = DialogFactory.createCancelableProgressDialog(activity, false, null, new NoOpCancelListener());
        // Both flags are cleared, so neither the back key nor a tap outside can cancel the dialog;
        // only an explicit dismiss closes it.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialogFactory.postDismissOnUiThread(activity, this.dialog);
    }

    public final void share(Activity activity,
        List<DescriptionItem> list,
        CloudAppListQueryDto dto,
        boolean copy,
        boolean chooser,
        String source,
        List<String> shareTypes) {
        // The holder's closeDatabase call comes before any per-share state is recorded.
        this.selectionHolder.closeDatabase();
        this.sourceName = source;
        this.copyLink = copy;
        this.showChooser = chooser;
        this.activity = activity;
        this.queryDto = dto;
        // Scans until the first picture, picture album, movie or video collection item; a null or
        // empty list leaves hasLocationItems false.
        boolean hasMedia = false;
        if ((list != null) && (!list.isEmpty())) {
            for (DescriptionItem candidate : list) {
                if ((candidate instanceof PictureDescriptionItem) || (candidate instanceof PictureAlbumsDescriptionItem) || (candidate instanceof MovieDescriptionItem) || (candidate instanceof VideoCollectionsDescriptionItem)) {
                    hasMedia = true;
                    break;
                }
            }
        }
        this.hasLocationItems = hasMedia;
        // Song-group selections are not stored directly. They are handed to an
        // AddCollectionToSelectionTask under a progress dialog, and the location check only runs
        // later, from onLoadEnd.
        if (list != null && AddCollectionToSelectionTask.isSongGroupSelection(list)) {
            String typeOfItem = dto.getTypeOfItem();
            String message = null;
            if (!list.isEmpty()) {
                // The progress message follows the query type "ALL" (files) or else the first
                // item's type; an empty list, or a first item of any other type, leaves the
                // message null.
                if ("ALL".equals(typeOfItem)) {
                    message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_files));
                } else {
                    DescriptionItem item = list.get(0);
                    if (item instanceof PictureDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_photos));
                    } else if (item instanceof PictureAlbumsDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_photos));
                    } else if (item instanceof MovieDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_videos));
                    } else if (item instanceof VideoCollectionsDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_videos));
                    } else if (item instanceof SongDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_music));
                    } else if (item instanceof SongGroupsDescriptionItem) {
                        message = ("PLAYLISTS".equals(((SongGroupsDescriptionItem)item).getTypeOfItem())) ? String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_music)) : String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_music));
                    } else if (item instanceof DocumentDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_documents));
                    } else if (item instanceof FolderDescriptionItem) {
                        message = String.format(activity.getString(R.string.create_share), activity.getString(R.string.create_share_folders));
                    }
                }
            }
            ActivityPagingHost pagingHost = new ActivityPagingHost(activity, message);
            AddCollectionToSelectionTask existingTask = this.uploadTask;
            // An unfinished earlier paging task is cancelled and dropped, so callbacks only come
            // from the newest task.
            if (existingTask != null) {
                existingTask.cancel();
                this.uploadTask = null;
            }
            this.showProgressDialog(activity);
            this.uploadTask = this.taskFactory.create(pagingHost, list, this, dto);
            this.queryDto = dto;
            this.uploadTask.execute2();
        } else {
            if (list != null) {
                // Stores the items in the holder that ShareCreateTask reads back.
                this.selectionHolder.addItems2(list);
            }
            // When neither copy nor chooser is requested, nothing more happens here: the items
            // stay held and no share is created.
            if (chooser || copy) {
                this.maybeShowLocationWarning(activity, copy, dto, shareTypes);
            }
        }
    }

    final void prepareShare(List<DescriptionItem> list, List<String> shareTypes) {
        // Counting for analytics runs on its own thread while the share request is made; the two
        // are not coordinated.
        this.countShareItemsAsync(list, shareTypes);
        int expiry = this.settings.getShareExpirySeconds();
        // The shared configuration object gets the current expiry from settings on every share,
        // just before it is passed to createShare.
        this.cloudShareConfig.setCacheTimeout(expiry);
        this.cloudShareService.createShare(this.shareItemBuilder.toShareItems(list), new ShareCallback(this), this.cloudShareConfig);
    }

    public final void startShareChooser(String link, Activity activity, CloudAppListQueryDto dto) {
        Intent intent = this.intentFactory.createIntent("android.intent.action.SEND", true);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", link);
        Intent chooserIntent = Intent.createChooser(intent, activity.getString(R.string.social_share_title));
        String packageName = activity.getPackageName();
        ArrayList initialIntents = new ArrayList();
        // Print entries are only considered when the print service feature is enabled; otherwise
        // the chooser shows just the plain-text send targets.
        if (((FeatureConfig)this.featureConfig.get()).isPrintServiceEnabled()) {
            Intent queryIntent = new Intent("android.intent.action.SEND");
            Uri uri = Uri.parse("http://host.example");
            queryIntent.setData(uri);
            Iterator iterator = activity.getPackageManager().queryIntentActivities(queryIntent, 0).iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                String activityName = resolveInfo.activityInfo.name;
                if (activityName.equals("") && dto != null) {
                    String typeOfItem = dto.getTypeOfItem();
                    // only photo and video content can be offered for printing
                    switch (typeOfItem) {
                        case "GALLERY_STORIES":
                        case "PICTURE_SCREENSHOTS_ALBUM":
                        case "GALLERY_CLIENT_GENERATED_ALBUMS":
                        case "GALLERY_FLASHBACKS":
                        case "GALLERY_FAVORITES":
                        case "MOVIE":
                        case "GALLERY_SCAN_PATH_ALBUMS":
                        case "PICTURE":
                        case "GALLERY":
                        case "GALLERY_WITH_SPECIFIC_ALBUM":
                        case "GALLERY_ALBUMS":
                        case "TYPE_STORY_WITH_SPECIFIC_SCENES": {
                            this.queryDto = dto;
                            Intent printIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                            printIntent.setType("image/*");
                            printIntent.setPackage(resolveInfo.activityInfo.packageName);
                            printIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            initialIntents.add(new LabeledIntent(printIntent, packageName, R.string.print_svc_print_pics, R.drawable.asset_sharesheet_print));
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        // The extra print intents appear alongside the normal chooser targets; when none matched,
        // an empty array is passed.
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])initialIntents.toArray(new Parcelable[initialIntents.size()]));
        // Started for result, so the calling activity receives the chooser outcome under request
        // code 302.
        activity.startActivityForResult(chooserIntent, 302);
    }

    final void maybeShowLocationWarning(Activity activity, boolean copy, CloudAppListQueryDto dto, List<String> list) {
        // Read before the type checks, but only used once the flow reaches the warning stage.
        boolean dontWarn = this.preferences.getBoolean2("dont_warn_share_location");
        // Media query types skip the hasLocationItems test and always go to the warning stage.
        // Example: type "PICTURE" reaches the dialog even when hasLocationItems is false, while a
        // non-media type with hasLocationItems false shares immediately without reading the
        // opt-out.
        mediaCheck: {
            if (dto != null) {
                String typeOfItem = dto.getTypeOfItem();
                // photo and video content always goes through the location warning
                switch (typeOfItem) {
                    case "GALLERY_STORIES":
                    case "PICTURE_SCREENSHOTS_ALBUM":
                    case "GALLERY_CLIENT_GENERATED_ALBUMS":
                    case "GALLERY_FLASHBACKS":
                    case "GALLERY_FAVORITES":
                    case "MOVIE":
                    case "GALLERY_SCAN_PATH_ALBUMS":
                    case "PICTURE":
                    case "GALLERY":
                    case "GALLERY_WITH_SPECIFIC_ALBUM":
                    case "GALLERY_ALBUMS":
                    case "TYPE_STORY_WITH_SPECIFIC_SCENES":
                        break mediaCheck;
                    default:
                        break;
                }
            }
            if (!this.hasLocationItems) {
                this.startShareTask(activity, copy, dto, list);
                return;
            }
        }
        // Once the user has opted out, the share starts directly; otherwise a non-cancelable
        // dialog forces a choice between its three buttons.
        if (!dontWarn) {
            View view = activity.getLayoutInflater().inflate(R.layout.share_location_notify_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.shareDialog);
            builder.setCancelable(false);
            builder.setView(view);
            FontButtonView cancelButton = (FontButtonView)view.findViewById(R.id.no_cancel_button);
            FontButtonView remindButton = (FontButtonView)view.findViewById(R.id.yes_remind_button);
            FontButtonView dontRemindButton = (FontButtonView)view.findViewById(R.id.yes_dnt_remind_button);
            // The dialog is shown before the listeners are attached, and it belongs to the passed
            // activity.
            this.locationDialog = builder.create();
            this.locationDialog.setOwnerActivity(activity);
            this.locationDialog.show();
            cancelButton.setOnClickListener((View.OnClickListener)new ClickRouter(this, 3));
            // Both share buttons capture this call's activity, copy flag, DTO and share types, so
            // the share they start matches the request that raised the dialog.
            dontRemindButton.setOnClickListener((View.OnClickListener)new ShareClickListener(this, activity, copy, dto, list));
            remindButton.setOnClickListener((View.OnClickListener)new ShareDelegateClickListener(this, activity, copy, dto, list));
        } else {
            this.startShareTask(activity, copy, dto, list);
        }
    }

    final void startShareTask(Activity activity, boolean copy, CloudAppListQueryDto dto, List<String> list) {
        // A still-running share task is cancelled first, so a repeated request replaces rather
        // than duplicates the share.
        ShareController.ShareCreateTask runningTask = this.backgroundTask;
        if (runningTask != null) {
            runningTask.cancelTask();
            this.backgroundTask = null;
        }
        // The list passed here holds the share types. It travels through prepareShare into
        // trackSharedContent, where its first entry becomes the Type attribute.
        this.backgroundTask = new ShareCreateTask(activity, dto, this.coroutineProvider, list);
        this.backgroundTask.execute();
    }

    /**
     * Closes only the location dialog, against the activity stored by share(), not the one a
     * button was created with.
     */
    protected final void dismissDialog() {
        Activity currentActivity = this.activity;
        AlertDialog dialogToDismiss = this.locationDialog;
        this.dialogFactory.dismissOnUiThread(currentActivity, dialogToDismiss);
    }

    protected final void onShareFailed(Activity activity, ModelException exception) {
        // The progress dialog is dismissed and the failure recorded even without an activity; only
        // the error dialog needs one.
        Dialog progressDialog = this.dialog;
        this.dialogFactory.dismissOnUiThread(activity, progressDialog);
        this.trackShareResult(false);
        if (activity == null) {
            return;
        }
        // Dismissed a second time on the UI thread just before the error dialog is shown, using
        // the current dialog field.
        activity.runOnUiThread(() -> {
            this.dialogFactory.dismissOnUiThread(activity, this.dialog);
            this.showError(activity, exception);
        });
    }

    protected final void onShareCreated(Activity activity, boolean copy, CloudAppListQueryDto dto, ShareResponse response) {
        // Without an activity it returns before tracking, so no success event is recorded in that
        // case.
        if (activity == null) {
            return;
        }
        this.trackShareResult(true);
        // Only the first link in the response is used, for both the clipboard and the chooser.
        ShareLink link = (ShareLink)response.getLinks().get(0);
        String href = link.getHref();
        Dialog progressDialog = this.dialog;
        this.dialogFactory.dismissOnUiThread(activity, progressDialog);
        // Copy and chooser are independent, so both can happen; the copy runs first.
        if (copy) {
            this.copyLinkToClipboard(href);
        }
        if (this.showChooser) {
            this.startShareChooser(href, activity, dto);
        }
    }

    public final void onLoadStart(PagingActivityCallbacks callbacks) {
        // The callbacks are cast to ActivityPagingHost, matching what share() passes to the task
        // factory; any other implementation throws ClassCastException here.
        Activity pagingHost = ((ActivityPagingHost)callbacks).activity;
        if (pagingHost != null) {
            // Closes the progress dialog that share() showed before starting the paging task.
            this.dialogFactory.dismissOnUiThread(pagingHost, dialog);
        }
    }

    public final void onLoadEnd(PagingActivityCallbacks callbacks) {
        Activity pagingHost = ((ActivityPagingHost)callbacks).activity;
        if (pagingHost != null && (this.showChooser || this.copyLink)) {
            // Resumes the normal flow once paging is done. The share types are null here, so the
            // analytics Type attribute becomes "N/A".
            this.maybeShowLocationWarning(pagingHost, this.copyLink, this.queryDto, (List)null);
        }
    }

    /**
     * Starts a new thread on each call and does not wait for it; no result or exception from the
     * counting reaches the caller.
     */
    public final void countShareItemsAsync(List<DescriptionItem> items, List<String> shareTypes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareController.trackSharedContent(ShareController.this, items, shareTypes);
            }
        }).start();
    }

    /**
     * Creates one share from the items held in the selection holder. onPreExecute shows the
     * progress dialog, doInBackground reads the held items, and onPostExecute either starts the
     * cloud share or, when nothing is held, dismisses the dialog and shows an empty-content toast.
     */
    protected final class ShareCreateTask
        extends BackgroundTask {
        Activity activity;
        CloudAppListQueryDto dto;
        /**
         * The share types handed to startShareTask, passed on unchanged to prepareShare.
         */
        List<String> sourcePaths;

        ShareCreateTask(Activity activity, CloudAppListQueryDto dto, DispatcherProvider dispatcherProvider, List sourcePaths) {
            super(dispatcherProvider);
            this.activity = activity;
            this.dto = dto;
            this.sourcePaths = (List<String>)sourcePaths;
        }

        @Override
        public final Object doInBackground() {
            return ShareController.getSelectionHolder(ShareController.this).getItems2();
        }

        @Override
        public final void onPostExecute(Object object) {
            List list = (List)object;
            ShareController controller = ShareController.this;
            // A null or empty result skips the share request entirely and only tells the user
            // there is nothing to share.
            if (list != null) {
                if (!list.isEmpty()) {
                    controller.prepareShare((List<DescriptionItem>)list, this.sourcePaths);
                    return;
                }
            }
            ShareController.getDialogFactory(controller).dismissOnUiThread(this.activity, ShareController.getDialog(controller));
            ShareController.getToaster(controller).makeToastFromResource(R.string.empty_share_content_message_add, 1).show();
        }

        @Override
        public final void onPreExecute() {
            // The superclass hook runs before the progress dialog is shown for the task's own
            // activity.
            super.onPreExecute();
            ShareController.this.showProgressDialog(this.activity);
        }
    }
}
