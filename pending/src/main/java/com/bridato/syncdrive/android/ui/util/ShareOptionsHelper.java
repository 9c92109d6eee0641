/*
 * Drives the sharing of selected content as a public link. Callers put items into the shared
 * SelectionManager, and an optional location warning dialog can gate the share. A background task
 * then reads the selection back, and a Retrofit call creates the share, whose link is either
 * copied to the clipboard or offered through a chooser. Selections made only of non-playlist song
 * groups go through CreateShareTask with a progress message instead. The helper keeps one progress
 * dialog, one location dialog, the pending-share flags and the last query and activity as shared
 * state, so later callbacks can continue or restore a flow that started earlier.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepoRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.file.repo.FileNodeRepo;
import com.bridato.syncdrive.android.model.datalayer.api.share.ShareDataProvider;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.local.app.prefs.NabPreferenceSource;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.repo.store.RepoStore;
import com.bridato.syncdrive.android.model.share.ShareConstants;
import com.bridato.syncdrive.android.model.settings.UserSettings;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.SelectionManager;
import com.bridato.syncdrive.android.network.interfaces.share.ShareApi;
import com.bridato.syncdrive.android.network.model.share.Resource;
import com.bridato.syncdrive.android.network.model.share.Share;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.bridato.syncdrive.android.ui.adapters.DescriptionAdapter;
import com.bridato.syncdrive.android.ui.adapters.host.AdapterHost;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PhotoPrintShopActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;

import core.gui.cloud.app.ui.error.handling.ModelErrorHandler;
import core.gui.cloud.app.ui.share.link.create.task.CreateShareListener;
import core.gui.cloud.app.ui.share.link.create.task.CreateShareTask;
import core.kit.android.analytics.events.Analytics;
import core.kit.android.analytics.events.AnalyticsListener;
import com.minonia.android.util.Logger;
import core.kit.gui.widget.handler.HandlerFactory;
import com.minonia.mockable.android.widget.ToastFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Entry points such as shareItems, shareItemsWithSource and shareWithLocationCheck fill the
 * selection, and this helper shows its own progress and location dialogs. Callback-style methods
 * (onShareResponse, onShareFailure, onAdapterResumed, onAdapterError) continue the flow when
 * asynchronous work reports back. Its mutable fields carry no synchronization.
 */
public class ShareOptionsHelper implements Constants, CreateShareTask.Callback, AnalyticsListener {
  
  /**
   * Runs one SelectionManager request off the UI thread and reports the outcome to a GuiCallback.
   * addItemsAsync is the only place in this class that creates it, always with ADD_LIST and an
   * expected value of true.
   */
  private class ShareSelectionTask<T> extends AsyncTask<Void, Void, T> {

        /**
         * Held weakly so a pending task does not keep the activity reachable; it stays null when
         * the constructor receives a null activity.
         */
        private WeakReference<Activity> activityRef;
        private final SelectionManager selectionManager;
        private SelectionRequestType requestType;
        GuiCallback<T> callback;
        private T expectedType;
        private List<DescriptionItem> items;
        private boolean showProgress;
        /**
         * Written by doInBackground and read by onPostExecute on another thread, hence volatile.
         * It stays null when a request simply produces no usable result.
         */
        private volatile Exception error;

        public ShareSelectionTask(Activity activity, Logger logger, HandlerFactory handlerFactory, SelectionManager selectionManager,
                                  GuiCallback<T> callback, T expectedType, SelectionRequestType requestType,
                                  List<DescriptionItem> items, boolean showProgress) {
            super(logger, handlerFactory);
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }
            this.selectionManager = selectionManager;
            this.callback = callback;
            this.expectedType = expectedType;
            this.requestType = requestType;
            this.items = items;
            this.showProgress = showProgress;
            // The progress dialog is shown at construction time, before execute() is called, and
            // onPostExecute dismisses it when showProgress is set.
            if (showProgress) {
                showProgressDialog(activity);
            }
        }

        @Override
        protected T doInBackground(Void... params) {
            T result = null;
            T calculatedResult = null;
            try {
                // Each request type maps to one SelectionManager call. The unchecked casts do not
                // verify anything; the isInstance test below is what filters the outcome.
                if (SelectionRequestType.ADD_LIST == requestType) {
                    selectionManager.addItems(items);
                    calculatedResult = (T) Boolean.valueOf(true);
                } else if (SelectionRequestType.REMOVE_LIST == requestType) {
                    calculatedResult = (T) selectionManager.removeItems(items);
                } else if (SelectionRequestType.GET_LIST == requestType) {
                    calculatedResult = (T) selectionManager.getSelection();
                } else if (SelectionRequestType.GET_META_DATA == requestType) {
                    calculatedResult = (T) selectionManager.getMetaData();
                }
                if (calculatedResult != null) {
                    if (expectedType != null) {
                        // The result is kept only when the expected sample is an instance of the
                        // result's runtime class. Example: ADD_LIST yields Boolean.TRUE and
                        // expectedType is Boolean true, so Boolean.class.isInstance(true) passes
                        // and the result is delivered. A List result checked against a Boolean
                        // sample would fail, and the method would return null.
                        if (calculatedResult.getClass().isInstance(expectedType)) {
                            result = calculatedResult;
                        }
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            return result;
        }

        @Override
        public void onPostExecute(T result) {
            if (showProgress) {
                dialogFactory.dismissDialog(activityRef.get(), progressDialog);
            }
            // A null result goes to onError even when nothing was thrown, in which case the
            // callback receives null.
            if (callback != null) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error);
                }
            }
        }
    }

    /**
     * Loads the current selection in the background and, when it is non-empty, hands it to
     * createShareLink. The progress dialog opened in onPreExecute stays up until the share outcome
     * is handled, or until an empty selection ends the flow here.
     */
    protected class ShareItemsTask extends AsyncTask<Void, Void, List<DescriptionItem>> {
        Activity activity;
        boolean copyLink;
        boolean showRemind;
        ListQueryDto query;

        ShareItemsTask(Activity activity, boolean copyLink,
                       boolean showRemind, ListQueryDto query, Logger log, HandlerFactory handlerFactory) {
            super(log, handlerFactory);
            this.activity = activity;
            this.copyLink = copyLink;
            this.showRemind = showRemind;
            this.query = query;
        }

        @Override
        protected List<DescriptionItem> doInBackground(Void... params) {
            // Reads whatever the selection holds when the task runs, so items that
            // shareItemsWithSource added beforehand are included.
            List<DescriptionItem> result = selectionManager.getSelection();
            return result;
        }

        @Override
        protected void onPostExecute(List<DescriptionItem> result) {
            // A null or empty selection ends the flow: the progress dialog opened in onPreExecute
            // is closed and a toast asks the user to add content.
            if (result == null || result.isEmpty()) {
                dialogFactory.dismissDialog(activity, progressDialog);
                toastFactory.makeToast(R.string.empty_share_content_message_add, Toast.LENGTH_LONG).show();
            } else {
                createShareLink(result, activity, showRemind, query, copyLink);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(activity);
        }
    }

    /**
     * Translates a list query type into the label used in analytics. Several types share a label:
     * "GALLERY" and "PICTURE" both give "Photo Video All". Any unlisted type, such as "MOVIE", is
     * returned unchanged.
     */
    public String getAnalyticsType(final String queryType) {
        String result;
        switch (queryType) {
            case "GALLERY":
            case "PICTURE":
                result = "Photo Video All";
                break;
            case "GALLERY_ALBUMS":
                result = "Photo Video Album";
                break;
            case "GALLERY_WITH_SPECIFIC_ALBUM":
                result = "Photo Video Album Detail";
                break;
            case "TYPE_STORY_WITH_SPECIFIC_SCENES":
                result = "Smart Albums Scenes";
                break;
            case "GALLERY_STORIES":
                result = "Photo Video Stories";
                break;
            case "GALLERY_FAVORITES":
                result = "Photo Video Favorite";
                break;
            case "GALLERY_FLASHBACKS":
                result = "Flashbacks";
                break;
            default:
                result = queryType;
        }
        return result;
    }

    /**
     * Selects which SelectionManager call ShareSelectionTask performs.
     */
    private enum SelectionRequestType {
        ADD_LIST,
        REMOVE_LIST,
        GET_LIST,
        GET_META_DATA
    }

    /**
     * The location warning dialog. showLocationNotifyDialog replaces it on each call, and
     * isShareDialogShowing, restoreShareDialog and dismissShareDialog read it.
     */
    protected AlertDialog shareLocationDialog;
    private final ToastFactory toastFactory;
    final Analytics analytics;
    private final ClipboardManager clipboardManager;
    final Logger logger;
    private final HandlerFactory handlerFactory;
    private final ShareDataProvider shareDataProvider;
    final SelectionManager selectionManager;
    private final DescriptionAdapter adapter;
    private final CreateShareListener createShareListener;
    private final RepoStore repoStore;
    private final PreferencesEndPoint prefsProvider;
    private final f.a.a_2<ShareApi> shareApiProvider;
    /**
     * The single progress dialog shared by every flow in this class. showProgressDialog dismisses
     * the previous one before replacing it, and the share outcome handlers dismiss it.
     */
    Dialog progressDialog;
    /**
     * Set by shareItemsWithSource and cleared by onShareCreated, onShareFailed and
     * onAdapterResumed. While either flag is true, onAdapterResumed restarts the share through
     * shareWithLocationCheck.
     */
    private boolean pendingLinkShare;
    private boolean pendingLinkCopy;
    /**
     * currentActivity, lastLinkCopy, lastShowRemind and listQuery hold the arguments of the last
     * location dialog. restoreShareDialog uses them to rebuild the dialog, and
     * notifyShareLocationDialogDismissed uses currentActivity to reach the activity.
     */
    Activity currentActivity;
    private boolean lastLinkCopy;
    private boolean lastShowRemind;
    private ListQueryDto listQuery;
    private List<Object> pendingItems;
    /**
     * Computed by shareItemsWithSource from the item types and read by shareWithLocationCheck to
     * decide whether the location warning is needed.
     */
    private boolean hasPhotoOrVideoItems;
    private ShareItemsTask loadTask;
    final FileNodeRepo fileNodeRepo;
    private ShareSelectionTask<?> selectionTask;
    private CreateShareTask createShareTask;
    final DialogFactory dialogFactory;
    private AppConfig configuration;
    private final ShareDialogBuilderFactory builderFactory;
    /**
     * sendShareEvent copies this into every content event when it is non-null.
     * shareItemsWithSource overwrites it on each call, and shareItems passes null.
     */
    String sourceName;
    private UserSettings userSettings;

    public ShareOptionsHelper(Logger logger, HandlerFactory handlerFactory, SelectionManager selectionManager,
                              DialogFactory dialogFactory, ToastFactory toastFactory, DescriptionAdapter adapter,
                              CreateShareListener createShareListener,
                              RepoStore repoStore, PreferencesEndPoint prefsProvider,
                              Analytics analytics, FileNodeRepo fileNodeRepo, ClipboardManager clipboardManager,
                              AppConfig configManager,
                              f.a.a_2<ShareApi> shareApiProvider,
                              ShareDataProvider shareDataProvider,
                              ShareDialogBuilderFactory builderFactory,
                              UserSettings userSettings) {
        super();
        this.logger = logger;
        this.handlerFactory = handlerFactory;
        this.shareDataProvider = shareDataProvider;
        this.selectionManager = selectionManager;
        this.dialogFactory = dialogFactory;
        this.toastFactory = toastFactory;
        this.adapter = adapter;
        this.createShareListener = createShareListener;
        this.repoStore = repoStore;
        this.prefsProvider = prefsProvider;
        this.analytics = analytics;
        this.fileNodeRepo = fileNodeRepo;
        this.clipboardManager = clipboardManager;
        this.configuration = configManager;
        this.shareApiProvider = shareApiProvider;
        this.builderFactory = builderFactory;
        this.userSettings = userSettings;
    }
    
    /**
     * Loads the selected items in the background. Once they are loaded, the
     * flow continues in createShareLink().
     * 
     * @param activity
     *            Current activity
     * @param copyLink
     *            Whether the link is copied to the clipboard instead of being shared
     * @param query
     *            The current list query
     */
    public void loadItemsForShare(Activity activity, boolean copyLink, boolean showRemind, ListQueryDto query) {
        // Only one load runs at a time: a running task is cancelled before the new one is created.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new ShareItemsTask(activity, copyLink,
                showRemind, query, logger, handlerFactory);
        loadTask.execute();
    }

    public ListQueryDto getListQuery() {
        return listQuery;
    }

    public boolean isShareDialogShowing() {
        if (shareLocationDialog != null) {
            return shareLocationDialog.isShowing();
        }
        return false;
    }

    public void restoreShareDialog() {
        // Rebuilds the dialog from the remembered arguments only when one was created earlier and
        // is no longer visible. A new dialog instance then replaces the old one in the field.
        if (shareLocationDialog != null && !shareLocationDialog.isShowing()) {
            showLocationNotifyDialog(currentActivity, lastLinkCopy, lastShowRemind, listQuery);
        }
    }

    /**
     * Returns true only for the gallery-related type strings listed below; a null query gives
     * false.
     */
    protected boolean isGalleryQuery(ListQueryDto listQuery) {
        boolean result = false;
        if (listQuery != null) {
            String type = listQuery.getTypeOfItem();
            switch (type) {
                case "GALLERY_WITH_SPECIFIC_ALBUM":
                case "PICTURE":
                case "GALLERY":
                case "MOVIE":
                case "GALLERY_ALBUMS":
                case "GALLERY_STORIES":
                case "GALLERY_FAVORITES":
                case "GALLERY_FLASHBACKS":
                case "TYPE_STORY_WITH_SPECIFIC_SCENES":
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Wraps the item in a one-element list and forwards the source name so analytics events can
     * carry it.
     */
    public void shareItem(Activity activity, DescriptionItem item, ListQueryDto listQuery,
            final boolean linkOnly, boolean showRemind, String source) {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        items.add(item);
        shareItemsWithSource(activity, items, listQuery, linkOnly, showRemind, source);
    }

    protected void showLocationNotifyDialog(final Activity activity, final boolean linkOnly,
                                            final boolean showRemind, final ListQueryDto listQuery) {

        AlertDialog.Builder builder = builderFactory.createBuilder(activity,R.style.shareDialog);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.share_location_notify_dialog, null);

        // Not cancelable, so the dialog closes only through the listeners on its three buttons.
        builder.setCancelable(false);
        builder.setView(dialogView);

        Button noButton = (FontButtonView) dialogView.findViewById(R.id.no_cancel_button);
        Button yesButton = (FontButtonView) dialogView.findViewById(R.id.yes_remind_button);
        Button yesDontRemindButton = (FontButtonView) dialogView.findViewById(R.id.yes_dnt_remind_button);

        // The dialog is shown before the listeners are attached. Each listener receives this
        // helper, and the two confirm buttons also receive the arguments needed to continue the
        // share.
        shareLocationDialog = builder.create();
        shareLocationDialog.show();

        noButton.setOnClickListener(new ShareLocationCancelClickListener(this));
        yesButton.setOnClickListener(
                new ShareLocationRemindClickListener(this, activity, linkOnly, showRemind, listQuery));
        yesDontRemindButton.setOnClickListener(
                new ShareLocationDontRemindClickListener(this, activity, linkOnly, showRemind, listQuery));
    }

    public void shareItems(Activity activity, List<DescriptionItem> items, ListQueryDto listQuery,
            final boolean linkOnly, boolean showRemind) {
        // A null source means sendShareEvent adds no Source and Target entries.
        shareItemsWithSource(activity, items, listQuery, linkOnly, showRemind, null);
    }

    /**
     * Creates a public share for the given items. The server response is
     * handled by CreateShareCallback.
     * 
     * @param activity
     *            Current activity
     * @param items
     *            Items to share
     * @param query
     *            The current list query
     */

    protected void createShareLink(final List<DescriptionItem> items,
                                   final Activity activity, boolean showRemind, final ListQueryDto query, final boolean copyLink) {

        // ShareRunnable runs on its own thread while the request below is built and queued;
        // nothing here waits for it.
        ShareRunnable shareRunnable = new ShareRunnable(this, showRemind);
        Thread t = new Thread(shareRunnable);
        t.start();
        // The request body is built from the items' resources with the "public" type and 0 as
        // arguments. It is sent with the user's request headers and the client GUID.
        List<Resource> resourceList = shareDataProvider.toResources(items);
        final Map<String, String> headers = userSettings.getRequestHeaders();
        String clientGUID = shareDataProvider.getClientGuid();
        String body = shareDataProvider.buildShareBody(resourceList, "public", 0);
        RequestBody spec = RequestBody.create(ShareConstants.MEDIA_TYPE, body);
        Call<Share> callToRun = shareApiProvider.get().newCreateShare(clientGUID, spec, headers);
        // enqueue returns immediately, and the callback runs when the server answers or the call
        // fails; the progress dialog stays open until then.
        callToRun.enqueue(new CreateShareCallback(this, activity, copyLink, query));
    }

    /**
     * Returns the currently selected items.
     * 
     * @return list of selected items
     */
    @Deprecated
    public List<DescriptionItem> getSelectedItems() {
        return selectionManager.getSelection();
    }

    /**
     * Both pending flags are cleared first, so a later onAdapterResumed will not restart the share
     * even when the activity is gone. On that early return the progress dialog is left untouched.
     */
    protected void onShareCreated(Activity activity, boolean copyLink, ListQueryDto query, Share shareLinkRes) {
        pendingLinkCopy = false;
        pendingLinkShare = false;
        if (activity == null) {
            return;
        }
        // Reporting analytics
        androidx.collection.ArrayMap<String, String> eventMap = new androidx.collection.ArrayMap<String, String>();
        eventMap.put("Status", "Successful");
        analytics.trackEvent(R.string.event_share_send, eventMap);
        // The provider is reset once the share exists, before the link is used.
        shareDataProvider.reset();
        // Takes the first link's href, so the response must carry at least one link.
        String link = shareLinkRes.getLink().get(0).getHref();
        // directly copy the link
        if (copyLink) {
            // A trailing space is appended before the text goes to the clipboard, and the same
            // string serves as both clip label and content.
            link += " ";
            ClipData clip = ClipData.newPlainText(link, link);
            clipboardManager.setPrimaryClip(clip);
            Toast message = toastFactory.makeToast(R.string.share_link_copied, Toast.LENGTH_LONG);
            message.show();
        } else {

            // Creating intent for sharing
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);

            // The chooser wraps a plain-text ACTION_SEND that carries only the link.
            Intent sharingIntent = Intent.createChooser(shareIntent, activity.getString(R.string.social_share_title));

            String packageName = activity.getPackageName();
            List<Intent> initialIntents = new ArrayList<Intent>();

            // When the print shop is enabled, this scans the activities that resolve an
            // ACTION_SEND with this data URI. A PhotoPrintShopActivity entry, combined with a
            // gallery query, becomes an extra chooser target.
            if (configuration.isPrintShopEnabled()) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setData(Uri.parse("http://internal.share.example"));
                PackageManager packageManager = activity.getPackageManager();
                List<ResolveInfo> allIntents = packageManager.queryIntentActivities(i, 0);
                for (ResolveInfo resolveInfo : allIntents) {

                    if (resolveInfo.activityInfo.name.equals(PhotoPrintShopActivity.class.getName())
                            && isGalleryQuery(query)) {
                        // Stores the query in listQuery, which getListQuery exposes.
                        listQuery = query;
                        // The extra target is an explicit ACTION_SEND_MULTIPLE intent for images.
                        // It is bound to the resolved component and labelled with this app's
                        // package, a print string and an icon.
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");

                        intent.setPackage(resolveInfo.activityInfo.packageName);
                        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name));
                        initialIntents.add(new LabeledIntent(intent, packageName,
                                R.string.print_svc_print_pics, R.drawable.asset_sharesheet_print));
                    }
                }

            }
            // EXTRA_INITIAL_INTENTS adds these targets to the chooser next to the resolved
            // text-share targets; an empty array adds nothing.
            sharingIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[] {}));
            activity.startActivity(sharingIntent);
        }

        // Reached from both the clipboard branch and the chooser branch, so the progress dialog
        // closes after either one.
        dialogFactory.dismissDialog(activity, progressDialog);
    }

    /**
     * The failure is recorded in analytics even when the activity is null. The error itself is
     * shown through runOnUiThread, where the progress dialog is dismissed again before the error
     * handler runs.
     */
    protected void onShareFailed(final Activity activity, final ModelException value) {
        pendingLinkCopy = false;
        pendingLinkShare = false;
        dialogFactory.dismissDialog(activity, progressDialog);
        // Reporting analytics
        androidx.collection.ArrayMap<String, String> eventMap = new androidx.collection.ArrayMap<String, String>();
        eventMap.put("Status", "Failed");
        analytics.trackEvent(R.string.event_share_send, eventMap);

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialogFactory.dismissDialog(activity, progressDialog);
                showShareError(activity, value);
            }
        });

    }

    /**
     * ModelErrorHandler decides how the exception is presented, using the analytics and the dialog
     * factory.
     */
    public void showShareError(Activity activity, ModelException e) {
        ModelErrorHandler handler = new ModelErrorHandler(analytics, dialogFactory, activity);
        handler.handleError(e);
    }

    /**
     * Reports the share analytics for the currently selected items.
     *
     * @param isStory
     *            Whether the shared content is a story
     */
    void sendShareAnalytics(boolean isStory) {
        // Counts the current selection by type. The first matching instanceof wins, and anything
        // unmatched, including folders and song groups, counts as a file.
        List<DescriptionItem> items = selectionManager.getSelection();
        int photoCount = 0;
        int videoCount = 0;
        int songCount = 0;
        int documentCount = 0;
        int fileCount = 0;
        int albumCount = 0;
        for (DescriptionItem item : items) {
            if (item instanceof PictureDescriptionItem) {
                photoCount++;
            } else if (item instanceof MovieDescriptionItem) {
                videoCount++;
            } else if (item instanceof SongDescriptionItem) {
                songCount++;
            } else if (item instanceof DocumentDescriptionItem) {
                documentCount++;
            } else if (item instanceof GalleryAlbumsDescriptionItem) {
                albumCount++;
            } else {
                fileCount++;
            }
        }
        // Stories skip the general Photos and Videos events and report Stories:Photos and
        // Stories:Videos further down instead.
        if (!isStory) {
            sendShareEvent("Photos", photoCount, false);
            sendShareEvent("Videos", videoCount, false);
        }
        // With isLink false, zero counts are not sent. Example: a non-story selection of two
        // pictures and one album sends Photos 2 and Albums 1, while Videos, Songs, Documents and
        // Files are skipped.
        sendShareEvent("Songs", songCount, false);
        sendShareEvent("Documents", documentCount, false);
        sendShareEvent("Files", fileCount, false);
        sendShareEvent("Albums", albumCount, false);
        // Each repo path of every album in the selection goes through isPhotoFromRepoPath, which
        // asks the repo for file details, so this costs one lookup per path. Example: an album
        // with three paths, two images and one video, sends Album:Photos 2 and Album:Videos 1.
        // These two events are sent even when a count is zero.
        if (albumCount != 0) {
            for (DescriptionItem item : items) {
                if (item instanceof GalleryAlbumsDescriptionItem) {
                    int albumPhotoCount = 0;
                    int albumVideoCount = 0;
                    for (String repoPath : (List<String>) ((GalleryAlbumsDescriptionItem) item).getReposPath()) {
                        if (isPhotoFromRepoPath(repoPath)) {
                            albumPhotoCount++;
                        } else {
                            albumVideoCount++;
                        }
                    }
                    sendShareEvent("Album:Photos", albumPhotoCount, true);
                    sendShareEvent("Album:Videos", albumVideoCount, true);
                }
            }
        }
        // A story share always adds one Stories event with one item shared, on top of the Stories
        // photo and video counts.
        if (isStory) {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("Content Type ", "Stories");
            eventMap.put("Items Shared ", "1");
            analytics.trackEvent(R.string.event_share_send_content, eventMap);
            sendShareEvent("Stories:Photos", photoCount, true);
            sendShareEvent("Stories:Videos", videoCount, true);
        }
        // The counter is incremented once per call, whatever the counts are.
        analytics.trackCounter("Share Created", 1L, "increment");
    }

    // A repo path has the form "<repo>:/<path>"; items without a mime type count as photos
    private boolean isPhotoFromRepoPath(String repoPath) {
        // Paths with no ":/", or with it at index 0, are not treated as photos. Example:
        // "repo:/a/b.jpg" splits into the repo "repo" and the path "/a/b.jpg"; the path keeps its
        // leading slash because the cut is at index + 1.
        int separatorIndex = repoPath.indexOf(":/");
        if (separatorIndex <= 0) {
            return false;
        }
        String repoName = repoPath.substring(0, separatorIndex);
        String path = repoPath.substring(separatorIndex + 1);
        RepoRequest request = new RepoRequest();
        request.setRepoName(repoName);
        FileDetailQueryParameters parameters = new FileDetailQueryParameters();
        parameters.getListOfBranches().add(new Path(path));
        try {
            // A null node or a ModelException from the lookup also returns false, which
            // sendShareAnalytics counts as a video.
            FileNode node = fileNodeRepo.getFileDetails(request, parameters);
            if (node == null) {
                return false;
            }
            String mimeType = node.getMimeType();
            return TextUtils.isEmpty(mimeType) || mimeType.startsWith("image/");
        } catch (ModelException e) {
            logger.e("ShareOptionsHelper", "isPhotoFromRepoPath(): unable to get file details", e);
            return false;
        }
    }

    /**
     * Sends one content event when the count is non-zero or isLink is true. The keys carry a
     * trailing space as written, and Source and Target are added only when sourceName is set.
     */
    final void sendShareEvent(String contentType, int numberOfItems, boolean isLink) {
        if (numberOfItems != 0 || isLink) {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("Content Type ", contentType);
            eventMap.put("Items Shared ", Integer.toString(numberOfItems));
            if (sourceName != null) {
                eventMap.put("Source", sourceName);
                eventMap.put("Target", "N/A");
            }
            analytics.trackEvent(R.string.event_share_send_content, eventMap);
        }

    }

    /**
     * The warning is skipped when the stored preference is true; it defaults to false. Otherwise,
     * a gallery query or a selection with photo or video items shows the location dialog first and
     * remembers the arguments. Everything else goes straight to loading the selection.
     */
    public void shareWithLocationCheck(Activity activity, boolean linkOnly, boolean showRemind, ListQueryDto listQuery) {
        boolean dontWarnShare = ((NabPreferenceSource) prefsProvider).getSharedPreferences()
                .getBoolean("dont_warn_share_location", false);
        if ((isGalleryQuery(listQuery) || hasPhotoOrVideoItems) && !dontWarnShare) {
            showLocationNotifyDialog(activity, linkOnly, showRemind, listQuery);
            currentActivity = activity;
            lastLinkCopy = linkOnly;
            lastShowRemind = showRemind;
            this.listQuery = listQuery;
        } else {
            loadItemsForShare(activity, linkOnly, showRemind, listQuery);
        }

    }

    public void shareItemsWithSource(Activity activity, List<DescriptionItem> items, ListQueryDto listQuery,
            final boolean linkOnly, boolean showRemind, String source) {

        // start from an empty selection
        selectionManager.clearSelection();
        if (pendingItems != null) {
            pendingItems.clear();
        }

        sourceName = source;

        // pendingLinkShare takes linkOnly and pendingLinkCopy takes showRemind; onAdapterResumed
        // restarts the share when either is true.
        pendingLinkShare = linkOnly;
        pendingLinkCopy = showRemind;
        // Reset on each call; it becomes true at the first picture, picture album, movie or video
        // collection item.
        hasPhotoOrVideoItems = false;
        if (items != null && !items.isEmpty()) {
            for (DescriptionItem item : items) {
                if (item instanceof PictureDescriptionItem || item instanceof PictureAlbumsDescriptionItem
                        || item instanceof MovieDescriptionItem || item instanceof VideoCollectionsDescriptionItem) {
                    hasPhotoOrVideoItems = true;
                    break;
                }
            }
        }

        // A null list skips both the item handling and the task path, leaving only the
        // continuation check below.
        if (items != null) {
            // true when every item is a song group that is not a playlist
            boolean onlySongGroups = true;
            for (DescriptionItem item : items) {
                if (!(item instanceof SongGroupsDescriptionItem)
                        || "PLAYLISTS".equals(((SongGroupsDescriptionItem) item).getTypeOfItem())) {
                    onlySongGroups = false;
                    break;
                }
            }

            // An empty list keeps onlySongGroups true, so it takes this path with a null progress
            // message. This path hands the items straight to CreateShareTask, with this helper as
            // its callback, instead of using the selection and location flow below.
            if (onlySongGroups) {
                // listQuery is dereferenced here, so this path needs a non-null query.
                String type1 = listQuery.getTypeOfItem();
                String progressBarMsg = null;
                // The message is the create_share format filled with a noun. "ALL" queries use the
                // files noun; otherwise the first item's type picks the noun.
                if (!items.isEmpty()) {
                    if ("ALL".equals(type1)) {
                        progressBarMsg = String.format(activity.getString(
                                R.string.create_share), activity.getString(R.string.create_share_files));
                    } else {
                        DescriptionItem item1 = items.get(0);
                        if (item1 instanceof PictureDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_photos));
                        } else if (item1 instanceof PictureAlbumsDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_photos));
                        } else if (item1 instanceof MovieDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_videos));
                        } else if (item1 instanceof VideoCollectionsDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_videos));
                        } else if (item1 instanceof SongDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_music));
                        } else if (item1 instanceof SongGroupsDescriptionItem) {
                            if ("PLAYLISTS".equals(((SongGroupsDescriptionItem) item1).getTypeOfItem())) {
                                progressBarMsg = String.format(activity.getString(
                                        R.string.create_share), activity.getString(R.string.create_share_music));
                            } else {
                                progressBarMsg = String.format(activity.getString(
                                        R.string.create_share), activity.getString(R.string.create_share_music));

                            }
                        } else if (item1 instanceof DocumentDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_documents));
                        } else if (item1 instanceof FolderDescriptionItem) {
                            progressBarMsg = String.format(activity.getString(
                                    R.string.create_share), activity.getString(R.string.create_share_folders));

                        }
                    }
                }

                ShareTaskCallback shareCallback = new ShareTaskCallback(this, progressBarMsg, activity);

                // Only one CreateShareTask is kept: an earlier one is cancelled before the
                // progress dialog is shown for the new one.
                if (createShareTask != null) {
                    createShareTask.cancel();
                    createShareTask = null;
                }
                showProgressDialog(activity);
                createShareTask = new CreateShareTask(logger, handlerFactory, selectionManager, adapter,
                        repoStore, shareCallback, items, createShareListener, this, true, listQuery);

                // listQuery is updated before the task starts, and the method returns without
                // reaching the selection flow below.
                this.listQuery = listQuery;
                createShareTask.start();
                return;
            } else {
                // Other selections are added synchronously to the selection that ShareItemsTask
                // reads later.
                selectionManager.addItems(items);
            }
        }

        // When both flags are false nothing further happens, and the items simply stay selected.
        // The third argument passed on is whether the query is a story type, not the caller's
        // showRemind.
        if (showRemind || linkOnly) {
            String type = listQuery.getTypeOfItem();
            boolean remindMeOnUnshare = "GALLERY_STORIES".equals(type)
                    || "TYPE_STORY_WITH_SPECIFIC_SCENES".equals(type);
            shareWithLocationCheck(activity, linkOnly, remindMeOnUnshare, listQuery);
        }

    }

    /**
     * commit writes the preference synchronously, so the next shareWithLocationCheck sees the new
     * value.
     */
    void setDontWarnShareLocation(boolean shouldDont) {
        ((NabPreferenceSource) prefsProvider).getSharedPreferences().edit()
                .putBoolean("dont_warn_share_location", shouldDont).commit();
    }

    /**
     * Adds the items to the selection in the background and reports the
     * result to the callback.
     * 
     * @param items
     *            Items to be added
     * @param callback
     *            Receives the result
     * @param showProgress
     *            Whether a progress dialog is shown meanwhile
     */
    public void addItemsAsync(Activity activity, List<DescriptionItem> items, GuiCallback<Boolean> callback, boolean showProgress) {
        // A running selection task is cancelled and replaced, so only one is held at a time.
        if (selectionTask != null) {
            selectionTask.cancel(true);
            selectionTask = null;
        }
        // The expected value true makes ShareSelectionTask accept only a Boolean result.
        selectionTask = new ShareSelectionTask<Boolean>(activity, logger,
                handlerFactory, selectionManager, callback, true,
                SelectionRequestType.ADD_LIST, items, showProgress);
        selectionTask.execute();
    }

	/**
	 * A null activity makes this a no-op and leaves any previous dialog in place.
	 */
	private void showProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        // Dismissing first means at most one progress dialog is tracked before the field is
        // overwritten with the new one.
        dialogFactory.dismissDialog(activity, progressDialog);
        progressDialog = dialogFactory.createProgressDialog(activity, false,
                (String) null, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                // the dialog is not cancelable, nothing to do
            }
        });
        // The dialog cannot be cancelled by touch or back, so it closes only through the
        // dismissDialog calls in this class.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        dialogFactory.showDialog(activity, progressDialog);
    }

    /**
     * Shares single item
     * 
     * @param activity
     *            Current activity
     * @param item
     *            Item to share
     * @param query
     *            The current list query
     */
    public void shareSingleItem(final Activity activity, final DescriptionItem item, final ListQueryDto query,
            final boolean linkOnly, boolean showRemind) {
        // pendingItems is cleared here and again by shareItemsWithSource.
        if (pendingItems != null) {
            pendingItems.clear();
        }
        List<DescriptionItem> list = new ArrayList<DescriptionItem>();
        list.add(item);
        shareItems(activity, list, query, linkOnly, showRemind);
    }

    /**
     * When a share is pending and the host has an activity, both flags are cleared before the
     * restart so later resumes do not repeat it. The remembered listQuery is reused and showRemind
     * is passed as false.
     */
    public void onAdapterResumed(AdapterHost host) {
        Activity a = host.getActivity();
        if (a != null && (pendingLinkCopy || pendingLinkShare)) {
            boolean linkShare = pendingLinkShare;
            pendingLinkCopy = false;
            pendingLinkShare = false;
            shareWithLocationCheck(a, linkShare, false, listQuery);
        }
    }

    /**
     * Only the progress dialog is closed; the pending flags are left unchanged.
     */
    public void onAdapterError(AdapterHost host, Exception e) {
        Activity a = host.getActivity();
        if (a != null) {
            dialogFactory.dismissDialog(a, progressDialog);
        }
    }

    /**
     * A successful response is handled on the UI thread, and a successful response with a null
     * body calls neither handler. An unsuccessful response goes to onShareFailed with the
     * X-Error-Code header value as the error code.
     */
    public void onShareResponse(final Activity activity, final boolean copyLink, final ListQueryDto query,
                                final Response<Share> response) {
        if (response.isSuccessful()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Share shareLinkRes = response.body();
                    if (shareLinkRes != null) {
                        onShareCreated(activity, copyLink, query, shareLinkRes);
                    }
                }
            });
        } else {
            String errorCode = response.headers().get("X-Error-Code");
            // A failed response without an X-Error-Code header is reported as "err_io".
            if (errorCode != null) {
                onShareFailed(activity, new ModelException(errorCode));

            } else {
                onShareFailed(activity, new ModelException("err_io"));
            }
        }
    }

    /**
     * The throwable is only logged at debug level, and the error passed on is the generic
     * "err_io".
     */
    public void onShareFailure(Throwable t, Activity activity) {
        logger.d("ShareOptionsHelper", "in onFailure() method : " + t.toString());
        onShareFailed(activity, new ModelException("err_io"));
    }

    /**
     * Closes the location dialog only while it is visible. The field keeps its reference, so
     * restoreShareDialog can still rebuild it.
     */
    public void dismissShareDialog() {
        if (shareLocationDialog != null && shareLocationDialog.isShowing()) {
            shareLocationDialog.dismiss();
        }
    }

    /**
     * Forwards the chosen option only when the remembered activity is an AbstractLauncherActivity;
     * otherwise the option is ignored. currentActivity is set only when shareWithLocationCheck
     * shows the dialog.
     */
    void notifyShareLocationDialogDismissed(int option) {
        Activity activity = currentActivity;
        if (activity instanceof AbstractLauncherActivity) {
            ((AbstractLauncherActivity) activity).onShareLocationDialogDismissed(option);
        }
    }

}
