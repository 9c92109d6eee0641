/*
 * Presents a share sheet for the items held by the injected share presenter: a thumbnail preview,
 * a pluralised item count and two actions, Share to and Share via link, each shown only when its
 * feature flag is on. onCreate inflates the binding, applies the flags, sets the frame background,
 * loads the thumbnail and wires each button to an analytics event followed by
 * SharePresenter.startShare or CloudSharePresenter.shareLink. The ShareDialogView and
 * ShareDownloadView overrides show and update a spinner, a download-progress dialog and errors,
 * sharing the spinner, downloadProgress and downloadDialogView fields. Every one of those
 * overrides does nothing once the activity is finishing or destroyed, and onStop runs
 * cancelDownload to close both dialogs.
 */
package com.minonia.android.share.ux

import android.content.DialogInterface
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication
import com.bridato.syncdrive.android.ui.description.visitor.ThumbnailViewState
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.share.sdk.ShareController
import com.minonia.android.share.sdk.presenter.CloudSharePresenter
import com.minonia.android.share.sdk.presenter.SharePresenter
import com.minonia.android.share.sdk.util.ShareUtil
import com.minonia.android.share.sdk.view.ShareDialogView
import com.minonia.android.share.sdk.view.ShareDownloadView
import com.minonia.android.share.ux.databinding.ShareSheetBinding
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.salt.Thumbnail
import com.minonia.syncdrive.android.image.util.FileContentMapper
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Share sheet activity, provides 2 options:
 * Share to... shares the selected files
 * Share via link... shares the selected files through a link
 *
 */
class ShareSheetActivity : RootActivity(), ShareDownloadView, ShareDialogView {

    /**
     * Used only by tagShareSheetAnalyticsAction to log the share sheet event.
     */
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Used only in displayError to show the error against this activity.
     */
    @Inject
    lateinit var shareOptionsHelper: ShareController

    /**
     * Used in displayProgressDialog, which hands each new spinner to its postDismissOnUiThread.
     */
    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var shareUtil: ShareUtil

    @Inject
    lateinit var util: GridSizeUtils

    /**
     * Supplies the preview item and item count, and its startShare runs on the Share to button, in
     * cancelDownload and from the download dialog's cancel button.
     */
    @Inject
    lateinit var shareFilesPresentable: SharePresenter

    /**
     * Its shareLink runs when the Share via link button is tapped.
     */
    @Inject
    lateinit var shareLinkPresentable: CloudSharePresenter

    @Inject
    lateinit var fileContentMapper: FileContentMapper

    /**
     * Assigned only by displayProgressDialog, so dismissProgressDialog checks isInitialized first;
     * each display call replaces the previous reference.
     */
    private lateinit var spinner: Dialog

    /**
     * A Provider, so get() is called at each flag check in onCreate rather than once at injection.
     */
    @Inject
    lateinit var featureManagerProvider: Provider<FeatureConfig>

    /**
     * Assigned only in displayDownloadProgress; downloadProgressUpdate and dismissDownloadProgress
     * check isInitialized because they can run before any download dialog exists.
     */
    lateinit var downloadProgress: AlertDialog
    /**
     * Holds the inflated download layout while its dialog is up; the dialog's dismiss listener and
     * onDownloadDialogDismiss set it back to null, after which downloadProgressUpdate writes
     * nothing.
     */
    private var downloadDialogView: View? = null

    @Inject
    lateinit var deviceProperties: MemoryConfig

    @Inject
    lateinit var thumbnailLoader: ThumbnailLoader

    /**
     * Binds the preview for albums and playlists in loadThumbnail.
     */
    @Inject
    lateinit var remoteDescriptionObserver: AlbumThumbnailCache

    /**
     * Created here rather than injected; its ioDispatcher runs the album and playlist thumbnail
     * bind off the main thread.
     */
    val contextProvider = DispatcherProvider()

    /**
     * Inflated on first access, which is binding.root in onCreate; every later view lookup uses
     * this one instance.
     */
    private val binding: ShareSheetBinding by lazy {
        ShareSheetBinding.inflate(layoutInflater)
    }

    /**
     * Calls the share presenter's startShare, then closes the spinner and the download dialog;
     * both dismiss steps are skipped when the activity is finishing or destroyed, so after
     * finish() only the presenter call takes effect.
     */
    fun cancelDownload() {
        shareFilesPresentable.startShare()
        dismissProgressDialog()
        dismissDownloadProgress()
    }

    /**
     * Picks a placeholder icon for the preview item, then loads a real thumbnail according to the
     * item's kind; returns without touching the view when the presenter has no item.
     */
    fun loadThumbnail(imageView: ImageView) {
        log.debug(LOG_TAG, "loadThumbnail")
        val size = deviceProperties.thumbnailSize
        // The configured size is clamped through GridSizeUtils and then used as both width and
        // height of every thumbnail request below.
        val thumbnailSize = GridSizeUtils.clampToGridSize(size, this)
        val imageItem = shareFilesPresentable.getDescriptionItem() ?: return
        // Albums and memories are looked up with the extension "jpeg" instead of their own; every
        // other kind uses item.extension.
        val extension = if (imageItem is GalleryAlbumsDescriptionItem ||
            imageItem is MemoryDescriptionItem
        ) "jpeg" else imageItem.extension
        var defaultIcon = getFileTypeIcon(extension!!, R.drawable.asset_filetype_default)

        // Songs and song groups replace the looked-up icon with the song placeholder.
        if (imageItem is SongGroupsDescriptionItem ||
            imageItem is SongDescriptionItem
        ) {
            defaultIcon = R.drawable.asset_placeholder_song
        }
        when {
            // With no items, only the placeholder is shown. getDescriptionItem already returned early
            // when it was null.
            shareFilesPresentable.getItemCount() == 0 -> {
                imageView.setImageResource(defaultIcon)
            }
            // Albums and song groups whose typeOfItem is "PLAYLISTS" show the placeholder first,
            // then request a single entry (start 1, count 1) of type image-video from the group's
            // UID, newest versionCreated first.
            imageItem is GalleryAlbumsDescriptionItem ||
                    (imageItem is SongGroupsDescriptionItem &&
                            imageItem.typeOfItem == "PLAYLISTS") -> {

                imageView.setImageResource(defaultIcon)
                val itemParameters = createPlaylistDefinitionParameters().apply {
                    specificPlaylistUID = imageItem.groupUID
                    count = 1
                    start = 1
                    sort = createSortInfoDto().apply {
                        // sort by creation time, newest first
                        field = "versionCreated"
                        sortType = "desc"
                    }
                    type = "image-video"
                }
                val itemBitmapParameters = createThumbnailBitmapParameters().apply {
                    playlistParameters = itemParameters
                    width = thumbnailSize
                    height = defaultIcon
                    this.imageView = imageView
                }
                // Launched in GlobalScope, so the bind is not cancelled with this activity and can
                // complete after it stops.
                GlobalScope.launch(contextProvider.ioDispatcher) {
                    remoteDescriptionObserver.bindThumbnail(itemBitmapParameters, imageItem, thumbnailLoader, R.id.tag_none)
                }
            }
            // Memories show the placeholder and, when a heroItem exists, load its square thumbnail
            // over it; without one the placeholder stays.
            imageItem is MemoryDescriptionItem -> {
                imageView.setImageResource(defaultIcon)
                val heroItem = imageItem.heroItem
                heroItem?.let {
                    thumbnailLoader.loadThumbnailIntoView(it, defaultIcon, imageView, Thumbnail(thumbnailSize, thumbnailSize))
                }
            }
            else -> {
                // All remaining kinds, including song groups of any other type, load straight from
                // the item.
                loadRemoteThumbnail(thumbnailSize, imageView, defaultIcon, imageItem)
            }
        }
    }

    internal fun createPlaylistDefinitionParameters(): PlaylistDefinitionParameters =
        PlaylistDefinitionParameters()

    internal fun createSortInfoDto(): SortInfoDto = SortInfoDto()

    internal fun createThumbnailBitmapParameters(): ThumbnailViewState = ThumbnailViewState()

    internal fun getFileTypeIcon(extension: String, defaultIcon: Int): Int =
        BaseSyncApplication.resolveFileTypeIcon(defaultIcon, extension)

    /**
     * Loads a square thumbnail for the item, falling back to the placeholder icon when loading
     * throws.
     */
    internal fun loadRemoteThumbnail(
        thumbnailSize: Int,
        imageView: ImageView,
        defaultIcon: Int,
        item: DescriptionItem
    ) {
        log.debug(LOG_TAG, "loadRemoteThumbnail")
        try {
            // Clears localFilePath on the passed item itself before loading, so the caller's item
            // is changed too.
            item.localFilePath = null
            val t = Thumbnail(thumbnailSize, thumbnailSize)
            thumbnailLoader.loadThumbnailIntoView(item, defaultIcon, imageView, t)
        } catch (e: Exception) {
            log.error(
                LOG_TAG,
                "The DescriptionItem could not be parsed to MediaImage.",
                e
            )
            imageView.setImageResource(defaultIcon)
        }
    }

    /**
     * The suppression covers the getDrawable(id, theme) calls below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun updateThumbnailBackground() {
        // Clips the thumbnail image to the view's outline.
        binding.thumbnail.clipToOutline = true

        val count = shareFilesPresentable.getItemCount()
        // count is passed twice: once to pick the plural form and once as the format argument.
        binding.itemCount.text = resources.getQuantityString(R.plurals.share_item_selected, count, count)
        val item = shareFilesPresentable.getDescriptionItem()
        if (item != null) {
            if (count > 1) {
                if (item is DocumentDescriptionItem) {
                    binding.thumbnailFrame.background = resources.getDrawable(R.drawable.asset_graphic_sharing_files, theme)
                } else {
                    binding.thumbnailFrame.background = resources.getDrawable(R.drawable.asset_graphic_sharing_items, theme)
                }
            } else {
                if (item is DocumentDescriptionItem) {
                    binding.thumbnailFrame.background = resources.getDrawable(R.drawable.asset_graphic_sharing_file, theme)
                } else {
                    binding.thumbnailFrame.background = resources.getDrawable(R.drawable.asset_graphic_sharing_item, theme)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Every stop, including moving to the background, goes through cancelDownload, so
        // startShare is called and any open dialogs are closed.
        cancelDownload()
    }

    /**
     * The super call happens inside superOnCreateShareSheetActivity, so this override holds no
     * direct super call for lint to see.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs the base class onCreate before any view setup.
        superOnCreateShareSheetActivity(savedInstanceState)
        val view = binding.root
        setContentView(view)
        log.debug(LOG_TAG, "onCreate()")
        WindowInsetsUtils.applyRootInsets(this, R.id.constraint_share_sheet)
        // Each option is shown only when its flag is on and removed from layout with GONE
        // otherwise.
        if (featureManagerProvider.get().isFeatureEnabled("shareToEnabled")) {
            binding.shareTo.visibility = View.VISIBLE
        } else {
            binding.shareTo.visibility = View.GONE
        }

        if (featureManagerProvider.get().isFeatureEnabled("shareViaLinkEnabled")) {
            binding.shareViaLink.visibility = View.VISIBLE
        } else {
            binding.shareViaLink.visibility = View.GONE
        }

        // The label and background are set before the thumbnail load starts.
        updateThumbnailBackground()

        loadThumbnail(binding.thumbnail)

        binding.closeButton.setOnClickListener {
            // Reports RESULT_CANCELED to the caller; the zero animations remove the exit
            // transition.
            setResult(Activity.RESULT_CANCELED)
            finish()
            overridePendingTransition(0, 0)
        }

        binding.shareTo.setOnClickListener {
            // Both buttons log their analytics action first, then start the share.
            tagShareSheetAnalyticsAction("Share to...")
            shareFilesPresentable.startShare()
        }

        binding.shareViaLink.setOnClickListener {
            tagShareSheetAnalyticsAction("Share via link")
            shareLinkPresentable.shareLink()
        }

        // Lets the disclaimer text scroll inside its own view.
        binding.disclaimerText.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Logs the share sheet action event with the chosen action.
     */
    fun tagShareSheetAnalyticsAction(action: String) {
        // The ArrayMap carries the single "Action" attribute sent with the share sheet event.
        val analyticsDataMap: MutableMap<String, String> = ArrayMap()
        analyticsDataMap["Action"] = action
        analyticsService.logEventWithAttributes(R.string.event_share_sheet_action, analyticsDataMap)
    }

    /**
     * Only attached to the download dialog's cancel view, so downloadProgress is assigned by the
     * time it is clicked; unlike dismissDownloadProgress it dismisses without the lifecycle
     * checks.
     */
    fun createDownloadCancelListener(): View.OnClickListener = View.OnClickListener { _ ->
        log.debug(LOG_TAG, "Cancel download")
        shareFilesPresentable.startShare()
        downloadProgress.dismiss()
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The super call sits in superOnBackPressedShareSheetActivity, hence the suppression; the
        // zero transition removes the back animation.
        superOnBackPressedShareSheetActivity()
        overridePendingTransition(0, 0)
    }

    fun superOnBackPressedShareSheetActivity() {
        super.onBackPressed()
    }

    fun superOnCreateShareSheetActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * Skips the dismiss when the spinner was never created or is no longer showing.
     */
    override fun dismissProgressDialog() {
        if (!isFinishing && !isDestroyed) {
            if (this::spinner.isInitialized && spinner.isShowing) {
                spinner.dismiss()
            }
        }
    }

    override fun displayError(e: ModelException) {
        if (!isFinishing && !isDestroyed) {
            // Closes the spinner and download dialog through cancelDownload before the share
            // controller shows the error.
            cancelDownload()
            shareOptionsHelper.showError(this, e)
        }
    }

    override fun displayProgressDialog() {
        if (!isFinishing && !isDestroyed) {
            // Built non-cancelable both by back and by touch outside, so only code can close it.
            spinner = DialogFactory.createCancelableProgressDialog(this, false, null, null).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            dialogFactory.postDismissOnUiThread(this, spinner)
        }
    }

    /**
     * Opens the download dialog at 0 of totalSharingItems and 0 percent complete.
     */
    override fun displayDownloadProgress(totalSharingItems: Int) {
        if (!isFinishing && !isDestroyed) {
            val view: View = layoutInflater.inflate(R.layout.share_download_dialog, null)
            (view.findViewById<View>(R.id.share_download_dialog_title) as FontTextView).setText(R.string.share_download_dialog_title)
            (view.findViewById<View>(R.id.share_download_dialog_message) as FontTextView).setText(R.string.share_download_dialog_message)
            (view.findViewById<View>(R.id.share_download_dialog_download_status) as FontTextView).text = String.format(
                getString(R.string.share_download_status),
                0,
                totalSharingItems
            )
            (view.findViewById<View>(R.id.share_download_dialog_completion_status) as FontTextView).text = String.format(
                getString(R.string.share_download_complete_status),
                0
            )
            (view.findViewById<View>(R.id.share_download_dialog_cancel) as FontTextView).setOnClickListener(createDownloadCancelListener())
            val builder: AlertDialog.Builder = DialogFactory.createCompatBuilder(this)
            builder.setView(view)
            builder.setCancelable(true)
            // Clearing the view reference on dismiss stops later progress updates from writing to
            // a closed layout.
            builder.setOnDismissListener { _ ->
                downloadDialogView = null
            }
            downloadProgress = builder.create()
            // Stored before show() so updates that arrive once the dialog is up find the layout.
            downloadDialogView = view
            downloadProgress.show()
        }
    }

    /**
     * progress is taken as the number of items finished; both the count text and the percentage
     * come from it.
     */
    override fun downloadProgressUpdate(progress: Int, totalSharingItems: Int) {
        if (!isFinishing && !isDestroyed && this::downloadProgress.isInitialized && downloadProgress.isShowing) {
            val updatedSharingItems: Int = progress
            val viewDialog: View? = downloadDialogView

            if (viewDialog != null) {
                (viewDialog.findViewById<View>(R.id.share_download_dialog_download_status) as FontTextView).text = String.format(
                    getString(R.string.share_download_status),
                    updatedSharingItems,
                    totalSharingItems
                )
                // Multiplying before dividing keeps integer precision: 3 of 8 gives 300 / 8 = 37
                // percent, where 3 / 8 * 100 would give 0.
                val completionStatus = 100 * updatedSharingItems / totalSharingItems
                (viewDialog.findViewById<View>(R.id.share_download_dialog_progress_horizontal) as ProgressBar).progress = completionStatus
                (viewDialog.findViewById<View>(R.id.share_download_dialog_completion_status) as FontTextView).text = String.format(
                    getString(R.string.share_download_complete_status),
                    completionStatus
                )
            }
        }
    }

    override fun dismissDownloadProgress() {
        // Same guards as downloadProgressUpdate, so calling it with no dialog shown does nothing.
        if (!isFinishing && !isDestroyed && this::downloadProgress.isInitialized && downloadProgress.isShowing) {
            downloadProgress.dismiss()
        }
    }

    companion object {
        private const val LOG_TAG = "ShareSheetActivity"

        // The back button's click (ClickDispatcherA kind 10) leaves the sheet as the back key does.
        @JvmStatic
        fun onBackClick(activity: ShareSheetActivity, view: View) {
            // Goes through the overridden onBackPressed, so the back transition is removed here
            // too.
            activity.onBackPressed()
        }

        // The download dialog's dismissal drops the view reference, as the dialog's own listener does.
        @JvmStatic
        fun onDownloadDialogDismiss(activity: ShareSheetActivity, dialog: DialogInterface) {
            // The companion can write the private downloadDialogView because it is nested in the
            // class.
            activity.downloadDialogView = null
        }
    }

}
