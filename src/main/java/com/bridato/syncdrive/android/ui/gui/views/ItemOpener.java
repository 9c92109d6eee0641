/*
 * Opens a file item that the user tapped. It first decides whether an installed app can view the
 * item. If one can, it submits a value load request to the thumbnail cache manager; if not, it
 * hands the item to a click visitor. ThumbnailLoadCallback receives the cache responses, and its
 * reloadThumbnail helper calls showDownloadDialog, which enqueues an AdHocDownloader job and shows
 * a progress dialog. The download callback then either opens the local copy with a VIEW intent or,
 * in get-content picker mode, hands the path to the host. The fields item and dialog and the
 * static currentMimeType carry state from one step to the next, so openDocument uses whatever MIME
 * type the latest open call stored.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.Visitable;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.network.ConnectionWrapper;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionListener;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

import lombok.SneakyThrows;

public final class ItemOpener {
    /**
     * A single intent is reused by every openDocument call: setDataAndType replaces the data and
     * type each time, while addFlags ORs new flags into those already set.
     */
    private final Intent viewIntent = new Intent("android.intent.action.VIEW");
    private final AdHocDownloader adHocDownloader;
    private final AnalyticsService analyticsReporter;
    private final DataStorage fileNameUtils;
    private final FileUriIntentFactory fileStorage;
    /**
     * Chooses which progress dialog showDownloadDialog builds (a transparent one or one from the
     * factory). It is fixed at construction and is separate from isPickerForGetContent, which is
     * read from the host extras on each call.
     */
    private final boolean isPicker;
    final Logger2 logger;
    private final MimeTypeMapper mimeTypeResolver;
    final MediaTypeResolver extensionMapper;
    private final ContextMenuHelper menuConfigurator;
    private final PathResolver datastore;
    private final PermissionRequestManager permissionChecker;
    private final SncConfigManager configuration;
    private final SdkVersion osWrapper;
    private final FormatUtils sizeFormatter;
    final ThumbnailProviderFactory2 thumbnailManagerProvider;
    final ThumbnailRepository thumbnailCache;

    @NonNull
    final ActivityHost pagingHost;

    private final DialogFactory dialogFactory;
    private final ToastMaker toastMaker;
    /**
     * Reset to false at the start of each showDownloadDialog and set to true by the cancel and
     * stop helpers. onException passes it to onSelectionChanged, so a failure after a cancel
     * reports true.
     */
    private boolean downloadPending;
    /**
     * Every request built by createLoadRequest reports back to this listener, which is bound to
     * this opener.
     */
    protected ThumbnailCacheManager.ValueLoadListener thumbnailListener = new ThumbnailLoadCallback(this);
    DescriptionItem item;
    Dialog dialog;
    /**
     * Static, so it is shared by all ItemOpener instances and the last writer wins. visitItem and
     * openGenericItem set it, and openDocument reads it when it builds the VIEW intent.
     */
    private static String currentMimeType;

    public ItemOpener(Logger2 logger, ThumbnailProviderFactory2 thumbnailManagerProvider,
                      MimeTypeMapper mimeTypeResolver, MediaTypeResolver extensionMapper,
                      AdHocDownloader adHocDownloader, ContextMenuHelper menuConfigurator,
                      DialogFactory dialogFactory, ToastMaker toastMaker, SncConfigManager configuration,
                      FormatUtils sizeFormatter, AnalyticsService analyticsReporter, FileUriIntentFactory fileStorage,
                      DataStorage fileNameUtils, PermissionRequestManager permissionChecker,
                      PathResolver datastore, SdkVersion osWrapper, @androidx.annotation.NonNull ActivityHost pagingHost,
                      @androidx.annotation.NonNull ThumbnailRepository thumbnailCache, boolean isPicker) {
        this.logger = logger;
        this.thumbnailManagerProvider = thumbnailManagerProvider;
        this.mimeTypeResolver = mimeTypeResolver;
        this.extensionMapper = extensionMapper;
        this.adHocDownloader = adHocDownloader;
        this.menuConfigurator = menuConfigurator;
        this.dialogFactory = dialogFactory;
        this.toastMaker = toastMaker;
        this.pagingHost = pagingHost;
        this.configuration = configuration;
        this.analyticsReporter = analyticsReporter;
        this.fileStorage = fileStorage;
        this.sizeFormatter = sizeFormatter;
        this.fileNameUtils = fileNameUtils;
        this.thumbnailCache = thumbnailCache;
        this.permissionChecker = permissionChecker;
        this.datastore = datastore;
        this.osWrapper = osWrapper;
        this.isPicker = isPicker;
    }

    // Sets the pending flag and cancels the running download.
    public static void cancelDownload(ItemOpener itemOpener, Bundle bundle, AdHocDownloader.DownloadCallback callback) {
        itemOpener.downloadPending = true;
        itemOpener.adHocDownloader.cancelDownload(bundle, callback);
    }

    // Sets the pending flag and cancels the running download.
    public static void stopDownload(ItemOpener itemOpener, Bundle bundle, AdHocDownloader.DownloadCallback callback) {
        itemOpener.downloadPending = true;
        itemOpener.adHocDownloader.cancelDownload(bundle, callback);
    }

    /**
     * These package-level static accessors let other classes in this package reach private fields
     * without widening the fields' visibility.
     */
    static PathResolver getDatastore(ItemOpener itemOpener) {
        return itemOpener.datastore;
    }

    static ActivityHost getPagingHost(ItemOpener itemOpener) {
        return itemOpener.pagingHost;
    }

    static SdkVersion getOsWrapper(ItemOpener itemOpener) {
        return itemOpener.osWrapper;
    }

    static FileUriIntentFactory getStorageUtil(ItemOpener itemOpener) {
        return itemOpener.fileStorage;
    }

    /**
     * Only marks the flag; it does not cancel the downloader, unlike the two helpers above.
     */
    static void setDownloadPending(ItemOpener itemOpener) {
        itemOpener.downloadPending = true;
    }

    static AdHocDownloader getDownloader(ItemOpener itemOpener) {
        return itemOpener.adHocDownloader;
    }

    /**
     * Both branches hand the visitor the current item. The Visitable cast routes the call through
     * that interface's acceptVisitor. item must be non-null here, which both callers check before
     * calling.
     */
    private void visitCurrentItem(DescriptionItemClickVisitor v) {

        if (item instanceof Visitable) {
            ((Visitable) item).acceptVisitor(v);
        } else {
            item.acceptVisitor(v);
        }

    }

    /**
     * True only when the server sent the generic binary type and the extension is "txt" in any
     * letter case. For example, "notes.TXT" typed application/octet-stream gives true, while the
     * same file typed text/plain, or with no extension, gives false.
     */
    static boolean isPlainTextFile(DescriptionItem item) {
        String mimetype = item.getMimeType();
        String extension = item.getExtension();
        boolean extensionAvailable = extension != null && !extension.isEmpty();
        if ("application/octet-stream".equals(mimetype) && extensionAvailable) {
            return "txt".equalsIgnoreCase(extension);
        }
        return false;
    }

    /**
     * Builds a GET-mode request with no local path, a value type derived from the extension, and
     * the item's size. Callers set the tag afterwards; ThumbnailLoadCallback drops responses whose
     * tag is null.
     */
    final ValueLoadRequest createLoadRequest(DescriptionItem item) {
        return new ValueLoadRequest(item.getItemUid(), extensionMapper.getThumbnailValueType(item.getExtension()), ValueLoadRequest.ValueRequestMode.GET, null, item.getSize(),
                thumbnailListener, thumbnailCache);
    }

    /**
     * Songs get play, info and delete entries (orders 0, 3 and 120) and have any existing share
     * entry hidden and disabled. Movies and pictures get the helper's default entries, with -1
     * passed instead of a string resource. Any other item gets an open entry only when it has a
     * viewer, or is plain text, and is a document or a plain-text unsupported item.
     */
    public final void populateContextMenu(DescriptionItem item, androidx.appcompat.view.menu.MenuBuilder menu, boolean hasLegacyApp) {

        if (item instanceof SongDescriptionItem) {
            menu.add(0, R.id.context_open, 0, R.string.songs_context_play).setShowAsAction(0);
            menu.add(0, R.id.context_info, 3, R.string.context_menu_info).setIcon(R.drawable.asset_action_info)
                    .setShowAsAction(0);
            menu.add(0, R.id.context_delete, 120, R.string.context_menu_delete).setIcon(R.drawable.asset_action_delete)
                    .setShowAsAction(0);
            MenuItem shareItem = menu.findItem(R.id.context_share);
            if (shareItem != null) {
                shareItem.setVisible(false);
                shareItem.setEnabled(false);
            }
        } else if (item instanceof MovieDescriptionItem) {
            menuConfigurator.addContextMenuItems(menu, -1);
        } else if (item instanceof PictureDescriptionItem) {
            menuConfigurator.addContextMenuItems(menu, -1);
        } else {
            // isPlainTextFile is checked first, so a .txt file sent as octet-stream passes without
            // the package manager lookup in hasViewerApplication.
            if (isPlainTextFile(item) || hasViewerApplication(logger, item.getMimeType(), pagingHost.getActivity(), mimeTypeResolver, item.getExtension(), item.getFileName())) {
                // Because && binds tighter than ||, this reads as: any document, or an unsupported
                // item that is plain text.
                if (item instanceof DocumentDescriptionItem || item instanceof NotSupportedDescriptionItem && isPlainTextFile(item)) {
                    menuConfigurator.addContextMenuItems(menu, R.string.context_menu_open);
                } else {
                    menuConfigurator.updateContextMenuItems(menu, hasLegacyApp);
                }
            } else {
                menuConfigurator.updateContextMenuItems(menu, hasLegacyApp);
            }
        }

    }

    /**
     * When an activity exists, the dismissal is routed through dialogFactory onto the UI thread.
     * Otherwise the dialog is dismissed directly, and any exception from dismiss is logged and
     * swallowed. A null dialog is only logged.
     */
    public final void dismissDialog() {
        if ((!(pagingHost == null || pagingHost.getActivity() == null))) {
            dialogFactory.dismissOnUiThread(pagingHost.getActivity(), dialog);
        } else {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    logger.debug("f", "dismissDialog: Could not dismiss dialog");
                }
            } else {
                logger.debug("f", "dismissDialog: Dialog is null, ignoring.");
            }
        }
    }

    /**
     * True only when the host extras carry the flag and the host implements
     * FragmentActionListener. This is what makes the FragmentActionListener casts made elsewhere
     * under this check valid.
     */
    protected final boolean isPickerForGetContent() {
        BaseBundle extras = pagingHost != null ? pagingHost.getExtras() : null;
        return extras != null && extras.getBoolean("is_picker_for_get_content", false) && pagingHost instanceof FragmentActionListener;
    }

    /**
     * Stores the item and chooses the path. A null content type, a non-document octet-stream file,
     * or any item that is neither a document nor unsupported goes straight to the visitor. Items
     * that have a viewer app are submitted to the cache manager instead. A null item is stored but
     * nothing else happens.
     */
    public final void visitItem(DescriptionItem item, DescriptionItemClickVisitor descriptionItemClickVisitor) {
        this.item = item;
        if (null != item) {
            pagingHost.unfreezeActivity();
            currentMimeType = this.item.getContentType().getType();
            if (currentMimeType == null) {
                visitCurrentItem(descriptionItemClickVisitor);
            } else {
                if (("application/octet-stream".equals(currentMimeType))) {
                    String extension = this.item.getExtension();
                    // Only extensions that are documents, and not also songs, pictures or movies,
                    // leave the visitor path. For example, "report.pdf" typed octet-stream gets
                    // the MIME type mapped from "pdf" and goes on to the viewer check.
                    if (!mimeTypeResolver.isSongExtension(extension) && !mimeTypeResolver.isPictureExtension(extension) && !mimeTypeResolver.isMovieExtension(extension)
                            && mimeTypeResolver.isDocumentExtension(extension)) {
                        // Overwrites the shared type with the one derived from the extension, so
                        // openDocument later launches the viewer with this type rather than
                        // octet-stream.
                        currentMimeType = mimeTypeResolver.getMimeTypeForExtension(this.item.getExtension());
                        if (!hasViewerApplication(logger, currentMimeType, pagingHost.getActivity(), mimeTypeResolver, this.item.getExtension(), this.item.getFileName())) {
                            visitCurrentItem(descriptionItemClickVisitor);
                        } else {
                            ValueLoadRequest r = createLoadRequest(item);
                            r.setTag(item);
                            ((ThumbnailCacheManager) thumbnailManagerProvider.get()).submit(r);
                        }
                    } else {
                        visitCurrentItem(descriptionItemClickVisitor);
                    }
                } else {
                    if (this.item instanceof DocumentDescriptionItem || this.item instanceof NotSupportedDescriptionItem) {
                        if (!hasViewerApplication(logger, currentMimeType, pagingHost.getActivity(), mimeTypeResolver, this.item.getExtension(), this.item.getFileName())) {
                            visitCurrentItem(descriptionItemClickVisitor);
                        } else {
                            //send analytics
                            if (this.item.getAdapterType() != null && this.item.getAdapterType().equals("ALL")) {
                                androidx.collection.ArrayMap<String, String> analyticsAttr = new androidx.collection.ArrayMap<String, String>();
                                analyticsAttr.put("Media Type", "Documents");
                                if (pagingHost.getActivity() != null) {
                                    analyticsAttr.put("Page", pagingHost.getActivity().getString(R.string.screen_all_files));
                                }
                                analyticsReporter.logEventWithAttributes(R.string.event_media_open, analyticsAttr);
                            }
                            ValueLoadRequest r = createLoadRequest(item);
                            r.setTag(item);
                            ((ThumbnailCacheManager) thumbnailManagerProvider.get()).submit(r);
                        }
                    } else {
                        visitCurrentItem(descriptionItemClickVisitor);
                    }
                }
            }
        }
    }

    /**
     * Launches the external viewer for the downloaded copy. A null uri is logged and ignored, and
     * nothing is launched when the host has no activity. A failure to start the activity, such as
     * no handler being found, is logged and not rethrown.
     */
    protected final void openDocument(Uri uri) {
        logger.debug("f", "openDocument, uri: %s", uri);
        if (null == uri) {
            logger.error("f", "uri is null");
            return;
        }
        viewIntent.setDataAndType(uri, currentMimeType);

        // new task, clear task, exclude from recents and read permission on the uri
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Activity activity = pagingHost.getActivity();
        if (null != activity) {
            try {
                activity.startActivityForResult(viewIntent, 2);
            } catch (Exception e) {
                logger.logException("f", "Error Occurred", e);
            }
        }

    }

    /**
     * In get-content picker mode, any non-zero downloader progress means a download is already
     * running. In that case the selection is cleared and the method returns before anything is
     * enqueued; otherwise the item is reported as selected. It then builds the download bundle,
     * the callback and the dialog, and enqueues the job.
     */
    protected final void showDownloadDialog(DescriptionItem item) {
        boolean isPickerForGetContent = isPickerForGetContent();
        if (isPickerForGetContent) {
            if (adHocDownloader.getProgress() != 0) {
                ((FragmentActionListener) pagingHost).onSelectionChanged(false);
                return;
            }
            ((FragmentActionListener) pagingHost).onItemSelected(item);
        }
        downloadPending = false;
        CancelDownloadListener cancelDownloadListener;
        ConfirmClickListener confirmClickListener;
        String dialogMessage = null;
        String dialogTitle = null;
        String negativeButton = null;
        Bundle download = new Bundle();
        // Without a download URL, the id path is sent. With one, the URL is rebuilt using the
        // address and uid from the item's connection wrapper, and a null provider contributes
        // null.
        String downloadUrl = item.getDownloadUrl(configuration);
        if (null == downloadUrl) {
            download.putString("path", item.getIdPathFile());
        } else {
            // The media image factory is cast to ConnectionWrapper, so a factory of any other type
            // throws ClassCastException here.
            ConnectionWrapper cw = (ConnectionWrapper) item.getMediaImageFactory();
            Provider<String> dvAddressProvider = cw.getDvAddressProvider();
            Provider<String> uidProvider = cw.getUidProvider();
            download.putString("path", item.getDownloadUrl(configuration, dvAddressProvider != null ? dvAddressProvider.get() : null, uidProvider != null ? uidProvider.get() : null));
        }
        download.putString("item_type", "DOCUMENT");
        download.putString("itemUid", item.getItemUid());
        download.putString("content_token", item.getContentToken());
        download.putString("title", item.getTitle());
        download.putString("name", item.getFileName());
        // The size comes from the content type, not from item.getSize(). It is also read back
        // below for the picker dialog message.
        download.putLong("size", item.getContentType().getSize());
        download.putBoolean("content_permission", false);
        download.putBoolean("permission_detail", item.getPending());
        // The share keys are added only for shared items, and the server key only when a server is
        // set.
        if (!TextUtils.isEmpty(item.getShareUid())) {
            download.putString("share_uid", item.getShareUid());
            download.putBoolean("is_public_share", item.isPublicShare());
        }
        if (!TextUtils.isEmpty(item.getServer())) {
            download.putString("server", item.getServer());
        }
        if (isPickerForGetContent) {
            // Only picker downloads are pausable, which matches onPauseChanged updating the title
            // only in picker mode.
            download.putBoolean("is_pausable", true);
        }
        download.putSerializable("connection_wrapper", item.getMediaImageFactory());
        download.putBoolean("use_cache_folder", true);

        final AdHocDownloader.DownloadCallback downloadCallback = new AdHocDownloader.DownloadCallback() {
            @Override
            public final void onTransferStatus(TransferStatus transferStatus) {
                // Progress is shown only in picker mode, when the current dialog is a
                // ProgressDialog and the status carries byte counts.
                if (isPickerForGetContent && dialog instanceof ProgressDialog
                        && transferStatus instanceof TransferProgress) {
                    final TransferProgress transferJobStatus = (TransferProgress) transferStatus;
                    final ProgressDialog progressBar = (ProgressDialog) dialog;
                    int percent = 0;
                    long bufferOffset = 0;
                    long totalFileSize = 0;
                    // A total of zero or less leaves the percent at 0. For example, 2,500 of
                    // 10,000 bytes gives floor(25.0) = 25, and a negative transferred count is
                    // treated as 0.
                    if (0L < transferJobStatus.getTotalBytes()) {
                        totalFileSize = transferJobStatus.getTotalBytes();
                        if (0L < transferJobStatus.getBytesTransferred()) {
                            bufferOffset = transferJobStatus.getBytesTransferred();
                        }
                        percent = (int) Math.floor(100.0 * bufferOffset / totalFileSize);
                    }
                    final int finalPercent = percent;
                    final Activity activity = pagingHost.getActivity();
                    if (activity != null) {
                        // The bar is updated through runOnUiThread. If the activity is gone, the
                        // update is dropped.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setMax(100);
                                progressBar.setProgress(finalPercent);
                            }
                        });
                    }
                }
            }

            @Override
            public final void onResult(Object o, Bundle bundle) {
                Path path = (Path) o;
                String uir = bundle.getString("localPath");
                if (isPickerForGetContent) {
                    ((FragmentActionListener) pagingHost).onPathSelected(path);
                } else {
                    openDocument(fileStorage.getUriFromPath(uir));
                }
                dismissDialog();
            }

            @Override
            public final boolean onException(Exception exception) {
                if (isPickerForGetContent) {
                    ((FragmentActionListener) pagingHost).onSelectionChanged(downloadPending);
                }
                dismissDialog();
                if (exception instanceof ModelException && "no_all_files_access".equals(((ModelException) exception).getCode())) {
                    permissionChecker.showPermissionSettingsDialog();
                }
                return false;
            }

            @Override
            public final void onPauseChanged(final int message, final boolean is_paused) {
                // Any non-zero message shows the paused title; zero restores the in-progress
                // title.
                if (isPickerForGetContent && dialog instanceof ProgressDialog) {
                    final ProgressDialog progressBar = (ProgressDialog) dialog;
                    final Activity activity = pagingHost.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setTitle(activity.getString(message != 0 ? R.string.picked_item_download_paused : R.string.picked_item_download_in_progress));
                            }
                        });
                    }
                }
            }
        };
        // Closes any earlier dialog still stored in this.dialog before a new one replaces it.
        dismissDialog();
        // Fills in the title, a message with the file name and formatted size, and the cancel
        // label. Without an activity, the message stays null, and the check below then skips the
        // title and button setup.
        if (isPickerForGetContent) {
            final Context context = pagingHost == null ? null : pagingHost.getActivity();
            if (context != null) {
                dialogTitle = context.getString(R.string.picked_item_download_in_progress);
                long size = download.getLong("size", 0);
                dialogMessage = context.getString(R.string.picked_item_download_file_info_format,
                        download.getString("name"), sizeFormatter.formatFileSize(size).toString());
                negativeButton = context.getString(R.string.cancel);
            }
        }

        final Dialog dialog;
        if (pagingHost != null) {
            // Picker hosts get a transparent progress dialog that is not cancelled by outside
            // touches; cancelling it routes to CancelDownloadListener. Other hosts get the factory
            // dialog, which is cancelable only outside get-content picker mode.
            if (isPicker) {
                Activity ownerActivity = pagingHost.getActivity();
                cancelDownloadListener = new CancelDownloadListener(this, download, downloadCallback);
                dialog = new DialogFactory.TransparentProgressDialog(ownerActivity,
                        R.style.photo_detail_transparent_progress_dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.color.commonux_transparent);
                }
                dialog.setContentView(R.layout.commonux_transparent_white_progressbar_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOwnerActivity(ownerActivity);
                dialog.setOnCancelListener(cancelDownloadListener);
            } else {
                Activity ownerActivity = pagingHost.getActivity();
                CancelExtrasListener cancelExtrasListener = new CancelExtrasListener(this, download, downloadCallback);
                dialog = dialogFactory.createProgressDialogWithListener(
                        ownerActivity, !isPickerForGetContent, dialogMessage, cancelExtrasListener, isPickerForGetContent);
            }
        } else {
            dialog = null;
        }
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, which shows the percentage bar that
        // onTransferStatus drives. The negative button is wired to ConfirmClickListener with the
        // same bundle and callback.
        if (isPickerForGetContent && dialog instanceof ProgressDialog && !TextUtils.isEmpty(dialogMessage)) {
            final ProgressDialog progressDialog = (ProgressDialog) dialog;
            progressDialog.setTitle(dialogTitle);
            progressDialog.setProgressStyle(1);
            confirmClickListener = new ConfirmClickListener(this, download, downloadCallback);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, confirmClickListener);
        }
        // Assigned before enqueueDownload because the callback reads this.dialog, so any status
        // that arrives straight away targets the new dialog.
        this.dialog = dialog;
        adHocDownloader.enqueueDownload(download, downloadCallback);

        dialogFactory.postDismissOnUiThread(pagingHost.getActivity(), dialog);

        // Outside picker mode, a short toast with the application label formatted into it replaces
        // the progress texts.
        if (!isPickerForGetContent) {
            pagingHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    String toastMessage = String.format(pagingHost.getActivity().getString(
                            R.string.preparing_download_toast), pagingHost.getActivity().getString(
                            R.string.application_label));
                    toastMaker.makeToastFromText(Toast.LENGTH_SHORT, toastMessage).show();
                }
            });
        }
    }

    /**
     * Resolves a MIME type from the content type, falling back to the platform MimeTypeMap lookup
     * of the extension. Outside picker mode, an unresolved type throws ModelException to the
     * caller. The tagged load request is then submitted, and picker mode restricts it to
     * LOCAL_PATH_ONLY. A null item is only logged.
     */
    @SneakyThrows
    public final void openGenericItem(DescriptionItem item) {
        logger.debug("f", "openGenericItem");

        if (null != item) {
            this.item = item;
            currentMimeType = this.item.getContentType().getType();

            if (TextUtils.isEmpty(currentMimeType)) {
                final String fileExtension = this.item.getExtension();
                currentMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                if (currentMimeType != null) {
                    logger.debug("f", "mimetype = %s", currentMimeType);
                }
            }
            final boolean isPickerForGetContent = isPickerForGetContent();
            if (!isPickerForGetContent) {
                if (TextUtils.isEmpty(currentMimeType)) {
                    throw new ModelException("err_illegalargument", "Can not determine MIME type, can not open item");
                }
            }
            ValueLoadRequest valueLoadRequest = createLoadRequest(item);
            valueLoadRequest.setTag(item);
            if (isPickerForGetContent) {
                valueLoadRequest.setCheckType(ValueLoadRequest.ImageValueCheckType.LOCAL_PATH_ONLY);
            }
            ((ThumbnailCacheManager) thumbnailManagerProvider.get()).submit(valueLoadRequest);
        } else {
            logger.error("f", "openGenericItem, null == item");
        }
    }

    /**
     * Returns false for an empty MIME type or file name, or when the media type cannot be mapped.
     * Otherwise it builds a VIEW intent for the uri of a generated path and returns true if at
     * least one activity resolves it. The logger and mapper used are the ones passed in, not the
     * fields.
     */
    public final boolean hasViewerApplication(Logger2 logger, String mimeType, Context context, MimeTypeMapper documentHelper, String extension, String filename) {
        if ((TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(filename))) {
            logger.warn("f", "searchApplication, TextUtils.isEmpty(%s) || TextUtils.isEmpty(%s)", mimeType, filename);
            return false;
        } else {
            if (TextUtils.isEmpty(extension)) {
                // lastSlash holds the index of the last '.', so "a.b.docx" gives "docx". A name
                // with no dot keeps the extension it was given.
                int lastSlash = filename.lastIndexOf('.');
                if (lastSlash != -1) {
                    extension = filename.substring(lastSlash + 1);
                }
            }
            String type = documentHelper.getMediaType(mimeType, extension);
            if (type == null) {
                logger.warn("f", "searchApplication, type == null");
                return false;
            }
            Intent localIntent = new Intent("android.intent.action.VIEW");
            String generatedPath = fileNameUtils.generatePath2(filename, type, false);
            Uri uri = fileStorage.getUriFromPath(generatedPath);
            localIntent.setDataAndType(uri, mimeType);
            List<ResolveInfo> localList = context.getPackageManager().queryIntentActivities(localIntent, 0);
            if (localList.isEmpty()) {
                logger.warn("f", "searchApplication, l.isEmpty");
                return false;
            } else {
                logger.debug("f", "----------list element--------------------------------");
                logger.debug("f", "mimeType = %s", mimeType);
                int i = 0;
                for (ResolveInfo r : localList) {
                    logger.debug("f", "%d: %s", i++, r);
                }
                return true;
            }
        }
    }
}
