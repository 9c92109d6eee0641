/*
 * Shows one cloud or device media item full screen and lets the user swipe to neighbouring items
 * by alternating between two zoomable pages inside a CustomViewFlipper. Start-up reads the launch
 * intent extras and, when the intent carries a list query, builds a paging mechanism from it.
 * Every display then goes through setImageHelper, which looks for a cached or local file before
 * loading the image through the description visitor. mPosition and mCurrentFlipperView are the
 * shared cursor: showNext and showPrevious move them, and most actions read the item under them
 * through getCurrentDescriptionItem. Pages arrive asynchronously in dataSetChanged, which counts
 * down mDataSetChangedCount before it redraws. Menus are trimmed by adapter type, feature flags
 * and local state, and the results of the actions they start return through actionPerformed and
 * onActivityResult.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.collection.ArrayMap
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.datalayer.gui.callback.CloudAppListGuiCallback
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ListEndpoint
import com.bridato.syncdrive.android.model.datalayer.store.LocalStore
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.manager.FileCache
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.ScreenSizeProvider
import com.bridato.syncdrive.android.model.util.UriParamsBuilder
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.LocalCacheListener
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.adapters.AbstractListPagingMechanism
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism
import com.bridato.syncdrive.android.ui.adapters.StoryPagingMechanism
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener
import com.bridato.syncdrive.android.ui.description.visitor.util.ThumbnailLoadListener
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.bridato.syncdrive.android.ui.gui.widget.CustomViewFlipper
import com.bridato.syncdrive.android.ui.gui.widget.CustomViewFlipper.PageNavigator
import com.bridato.syncdrive.android.ui.gui.widget.CustomViewFlipper.TouchListener
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.bridato.syncdrive.android.ui.util.DateFormatterUtil
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.di.ViewMembersInjector
import com.minonia.android.features.accessibility.ContextMenuDescriptionHelper
import com.minonia.android.features.details.model.TagInfoAction
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.move.fileactions.MoveAction
import com.minonia.android.features.move.utils.MoveFilesHelper
import com.minonia.android.features.printservice.util.PrintDeepLinkListener
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import com.minonia.android.features.printservice.util.PrintServiceGalleryHandler
import com.minonia.android.features.printservice.util.PrintServiceListener
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask
import com.minonia.android.features.stories.StoriesLauncher
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.model.StoryItemDescription
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.features.uxrefreshia.capsyl.setLargeInfoContent
import com.minonia.android.features.video.VideoPlaybackManager
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.util.Converter
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.graphics.BitmapUtils
import com.minonia.syncdrive.android.image.util.FileContentMapper
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView.OnMenuItemSelectedListener
import java.io.File
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Activity for showing Photo Details (photo view). The photo is shown in a [CustomViewFlipper]
 * and downloaded when it is not available locally. The user can slide left and right to show
 * the other photos in a gallery list.
 */
open class GalleryViewActivity<T : AbstractDescriptionItem> :
    AbstractFileActivity(),
    PagingActivityCallbacks,
    PagingDataListener<T>,
    PageNavigator,
    LocalCacheListener,
    OnMenuItemSelectedListener {
    /**
     * Assigned by getDataEndPoint during init from the remote endpoint provider; being lateinit,
     * reading it before init has run throws UninitializedPropertyAccessException.
     */
    protected lateinit var mDataEndPoint: ListEndpoint<DescriptionItem>

    /**
     * Copied from the serialized query's typeOfItem in initAdapterType and left null when the
     * intent carries no query. It picks the paging mechanism in init, the analytics page name,
     * which menu entries are hidden, and the flashback-specific navigation in showNext,
     * showPrevious and getDescriptionItem.
     */
    @JvmField
    protected var adapterType: String? = null

    @Inject
    internal lateinit var bitMapUtils: BitmapUtils

    /**
     * Bound in initUIControls. Most bottom-menu helpers dereference it with !!, so they may run
     * only after initUIControls, which init calls before setupBottomNavigationBar.
     */
    @JvmField
    internal var bottomSimpleMenuView: BottomSimpleMenuView? = null

    @Inject
    internal lateinit var cloudAppConverter: FormatUtils

    @Inject
    internal lateinit var cursorListPagingMechanismFactory: StoryPagingMechanism.StoryPagingMechanismFactory

    /**
     * Created in init with this activity as context and as listener. It loads local files
     * (openGalleryViewWithUri) and remote images (openGalleryView) into the flipper pages, and
     * mFiles hands it the item when a video is opened.
     */
    protected lateinit var descriptionFileVisitor: DescriptionItemClickVisitor

    @Inject
    internal lateinit var deleteFileActionFactory: DeleteFileAction.Factory

    @Inject
    internal lateinit var descriptionItemUtils: DescriptionItemHelper

    @Inject
    internal lateinit var downloadHelper: ToastingDownloadHelper

    @Inject
    internal lateinit var dateFormatterUtil: DateFormatterUtil

    @Inject
    internal lateinit var mediaStoreHelper: MediaFileUtils

    @Inject
    internal lateinit var dynamicListsPagingMechanismFactory: DynamicListsPagingMechanism.Factory

    @Inject
    internal lateinit var fragmentMenuHelper: MenuVisibilityHelper

    @Inject
    internal lateinit var imageEditorHelper: PhotoEditHelper

    @Inject
    internal lateinit var mFavoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory

    @Inject
    internal lateinit var mFilesFactory: ThumbnailViewCreator

    /**
     * Built in init from mFilesFactory with localFileDao. For private-folder views localFileDao is
     * first replaced with a private-folder thumbnail task, so the factory call has to come after
     * that replacement.
     */
    internal lateinit var mFiles: ItemOpener

    @Inject
    internal lateinit var locationsOptionsMenuHelper: DownloadCallbacks

    @Inject
    internal lateinit var mFileCacheManager: FileCache

    @Inject
    internal lateinit var mFileContentMapper: FileContentMapper

    @Inject
    internal lateinit var mIntentBuilder: DescriptionIntentFactory

    @Inject
    internal lateinit var mAuthenticationManager: AtpAuthSession

    @Inject
    internal lateinit var mUpdateItemInfoActionFactory: ItemDetailsAction.Factory

    @Inject
    internal lateinit var mLocalCacheValidatorFactory: ValidatorFactory

    @Inject
    internal lateinit var mLocalFileManager: LocalStore

    @Inject
    internal lateinit var mRetrieveDetailsActionFactory: TagInfoAction.TagInfoActionFactory

    @Inject
    internal lateinit var mDescriptionFilesVisitorFactory: DescriptionItemClickVisitor.Factory

    @Inject
    internal lateinit var playStoryUtil: StoriesLauncher

    @Inject
    internal lateinit var printFolderHelper: PrintServiceGalleryHandler

    @Inject
    internal lateinit var printOptionsListener: PrintServiceListener

    @Inject
    internal lateinit var printServiceInfo: PrintSelectionListener

    @Inject
    internal lateinit var queryLogicHelper: FragmentQueryLogicHelper

    @Inject
    internal lateinit var screenshotsFileActionFactory: ScreenshotsFileAction.Factory

    @Inject
    internal lateinit var printServiceCoordinatorUtil: PrintServiceActivityHandler

    @Inject
    internal lateinit var storiesFeatureFlag: StoriesFeature

    @Inject
    internal lateinit var storyPlayerBuilder: StoryBuilder

    @Inject
    internal lateinit var storyPlayerHelper: StoryPlayer

    @Inject
    internal lateinit var storyQueryControllerFactory: StoryComponentProvider

    @Inject
    internal lateinit var updatePlaylistsAlbumsActionFactory: UpdatePlaylistsAlbumsAction.Factory

    @Inject
    internal lateinit var uriHelper: UriParamsBuilder

    @Inject
    internal lateinit var videoPlayerLauncher: VideoPlaybackManager

    @Inject
    internal lateinit var shareServiceApi: ShareLauncher

    @Inject
    internal lateinit var typeRecognized: MimeTypeMapper

    /**
     * The two-page flipper bound in initUIControls; showNext and showPrevious fill the target page
     * first and then animate the flipper to it.
     */
    private var customViewFlipper: CustomViewFlipper? = null

    /**
     * Progress bars of the two flipper pages, indexed like mFlipperImageViews and mPlayIndicators
     * by mCurrentFlipperView (0 or 1).
     */
    @JvmField
    val mFlipperProgressBar = arrayOfNulls<ProgressBar>(2)

    /**
     * The two zoomable pages of the flipper. The page at mCurrentFlipperView is the one shown; the
     * other is the hidden page that emptyHiddenZoomableImageView clears before each swipe.
     */
    @JvmField
    val mFlipperImageViews = arrayOfNulls<ZoomableImageView>(2)

    /**
     * Play overlays of the two pages, visible only while a page shows a MovieDescriptionItem; both
     * share one click listener that calls onPlayClick.
     */
    @JvmField
    val mPlayIndicators = arrayOfNulls<ImageView>(2)

    /**
     * Maps an item's itemUid to a local file path and Uri already known for it, so revisiting the
     * item can skip a download. setImageHelper fills it from the file cache and init fills it from
     * the intent's local path; setContentToFlipperView removes entries whose file is gone, and
     * onDestroy clears it.
     */
    @JvmField
    val mLocalImageCache = Hashtable<String, Path>()

    /**
     * Posted with runOnUiThread by setImageHelper when there is no item to show, so the current
     * page gets the placeholder bitmap.
     */
    private val mDefaultFlipperThumbnailRunnable = createDefaultFlipperThumbnailRunnable()

    /**
     * Pages through the list described by queryDto. It stays null when the intent has no list
     * query, when the adapter type is ALL, or in a shared folder; the item then comes only from
     * the intent's description container. Released and set to null in onDestroy.
     */
    @JvmField
    protected var pagingMechanism: AbstractListPagingMechanism<T>? = null

    /**
     * Index (0 or 1) of the flipper page now shown. showNext adds one and showPrevious subtracts
     * one, both modulo two, so the index alternates with each swipe.
     */
    @JvmField
    internal var mCurrentFlipperView = 0

    /**
     * Set once a favorite toggle has completed; onBackPressed then returns result code 11 instead
     * of 1.
     */
    @JvmField
    internal var isFavoriteRefreshRequired = false

    /**
     * Favorite state of the current item. It is seeded from the intent, refreshed from the item on
     * each navigation and page load, and flipped in actionPerformed once the favorite action
     * completes. The bottom menu uses it to choose between favorite() and unfavorite().
     */
    @JvmField
    internal var mIsFavorite = false

    @Inject
    internal lateinit var localFileDao: ThumbnailRepository

    @Inject
    internal lateinit var screenUtils: ScreenSizeProvider

    @Inject
    internal lateinit var mWindowManager: WindowManager

    @Inject
    internal lateinit var requestBuilder: RequestBuilder

    @Inject
    internal lateinit var uriUtils: UriStringBuilder

    /**
     * Created on first use by getPermissionController; onDestroy clears its context and drops it.
     */
    @JvmField
    protected var mPermissionController: PermissionController? = null

    @Inject
    internal lateinit var newAlbumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory

    @Inject
    internal lateinit var privateFolderLocalCacheDatabaseProvider: Provider<PrivateFolderThumbnailTask>

    @Inject
    internal lateinit var privateFolderManagerApi: PrivateFolderNavigator

    @Inject
    internal lateinit var moveFilesUtil: MoveFilesHelper

    @Inject
    internal lateinit var onlyLocalAssetsSelectedDialog: LocalContentWarningDialogs

    @Inject
    internal lateinit var menuAccessibilityUtil: ContextMenuDescriptionHelper

    @Inject
    internal lateinit var converter: Converter

    @Inject
    internal lateinit var localRequestListenerImplFactory: PictureLoadListener.PictureListenerCreator

    @Inject
    internal lateinit var networkRequestListenerImplFactory: ThumbnailLoadListener.ThumbnailListenerCreator

    @Inject
    internal lateinit var localContentManager: LocalContentManager

    protected lateinit var mGestureDetector: GestureDetector

    @JvmField
    internal var mIsPublicShare = false

    /**
     * The first item shown, kept for the time before paging supplies one.
     * getCurrentDescriptionItem falls back to it while mPosition still equals the intent's
     * starting position, and analytics and the screenshot menu rule read it.
     */
    @JvmField
    protected var mItemFromIntent: DescriptionItem? = null

    @JvmField
    protected var swipeAndSingleTapGestureDetector: SwipeAndSingleTapGestureListener? = null

    @Inject
    internal lateinit var intentFactory: IntentFactory

    @Inject
    internal lateinit var fileProviderHandler: FileUriIntentFactory

    /**
     * Path reported by the print deep link listener when the floating print panel returns a
     * choice.
     */
    private var deepLinkPath: String? = null

    /**
     * Number of page loads still expected before dataSetChanged redraws. init adds one for each
     * page it requests (one or two), and dataSetChanged subtracts one for each final or offline
     * container. It is set to zero once the content-token item is found, and to one when
     * setImageHelper gets no item, so the next load tries again.
     */
    private var mDataSetChangedCount = 0
    /**
     * True while the activity is rebuilt from saved state. The first setContentToFlipperView call
     * then keeps the restored mLocalPath instead of the item's own path, and clears this flag.
     */
    private var mHasSavedState = false
    /**
     * True between onPause and the next onResume; onConfigurationChanged closes the options menu
     * only while this is false.
     */
    private var mIsPaused = false

    /**
     * Last local file actually loaded into a page. onSaveInstanceState saves it and init restores
     * it into mLocalPath.
     */
    private var mLastAccessLocalPath: String? = null
    private var localUri: Uri? = null

    /**
     * True for items that exist only on the device. It is derived from the repo name (null, empty
     * or "local" in any case) and recomputed for each item in setImageHelper. When true, the
     * bottom menu is disabled and no options menu is created.
     */
    @JvmField
    internal var localContent = false
    /**
     * Validator that onPlayClick starts for remote videos; its callbacks onNoLocalCache and
     * onContainsLocalCache clear it again.
     */
    private var mLocalCacheValidator: LocalCacheValidator? = null

    /**
     * Placeholder bitmap, decoded on demand by getNoThumbBitmap. recycleNoThumbBitmap recycles it
     * before each swipe, on rotation and in onDestroy.
     */
    private var mNoThumbBitmap: Bitmap? = null

    /**
     * Cleared by launchOriginatingTab when the background interval has elapsed, so onResume logs
     * no analytics for a screen that is about to finish.
     */
    @JvmField
    internal var isGalleryDetailViewShown = true
    /**
     * Only pictures are zoomable; FlipperTouchListener forwards touches the gesture detector did
     * not consume to the image view only while this is true.
     */
    private var mIsZoomable = true

    /**
     * False while a story or specific-flashback paging mechanism is still waiting for its first
     * data; dataSetChanged sets it to true. While it is false, touches are ignored and
     * getCurrentDescriptionItem reads the intent instead of paging.
     */
    @JvmField
    internal var pagingMechanismLoaded = true

    /**
     * Item count from the intent. showNext uses it as the bound while paging reports zero items,
     * and it is passed to the album, delete and intent builders.
     */
    private var mTotalCount = 0

    /**
     * Favorite entry of the options menu, captured in onPrepareOptionsMenu. Until the menu has
     * been prepared it is null, and the delayed title updates do nothing.
     */
    @JvmField
    internal var mFavoriteMenuItem: MenuItem? = null

    /**
     * Whether the inflated bottom menu contains an edit-photo entry, recorded once in
     * initUIControls; setupBottomMenuItems configures that entry only when it exists.
     */
    @JvmField
    internal var isEditPhotoBottomMenu = false
    /**
     * Chooses in performPrintFolderSelection between adding to a print folder (picker dialog
     * first) and removing the current item directly.
     */
    private var isAdding = false

    /**
     * Zero-based index of the current item in the paged list, or in the intent's container when
     * there is no paging. init restores it from saved state; showNext, showPrevious and peekItem
     * move it.
     */
    @JvmField
    protected var mPosition = 0

    @Inject
    internal lateinit var mConverter: StoryItemConverter

    @JvmField
    internal var contentType: String? = null

    @JvmField
    internal var itemType: String? = null

    /**
     * Query deserialized from the intent in initAdapterType. When it is null, no paging is built
     * and the shared-folder and private-folder checks both return false.
     */
    @JvmField
    internal var queryDto: CloudAppQueryDto? = null

    /**
     * Date label of the action bar, bound in setupActionBar only when show_file_name_as_title is
     * set; updateTitle does nothing while either label is null.
     */
    @JvmField
    internal var monthDateTextView: FontTextView? = null

    @JvmField
    internal var timeTextView: FontTextView? = null
    /**
     * Handler created on the thread that constructs the activity; used to post the favorite title
     * updates after a delay.
     */
    private val mHandler = Handler()

    /**
     * Registered by onPrintServiceSelected with the floating print panel. It stores the reported
     * path, tags the chosen product and opens the print shop for the current item.
     */
    private val deepLinkListener = PrintDeepLinkListener { path, product, _ ->
        deepLinkPath = path
        tagPrintOptionEvent(product)
        launchPrintShop()
    }

    /**
     * Reads from paging once it has loaded, otherwise the first media item of the intent's
     * container. If that gives null while the user is still on the intent's starting position,
     * mItemFromIntent is returned. Example: started at position 7, with paging not loaded and no
     * media in the container, mPosition 7 returns mItemFromIntent and mPosition 8 returns null.
     */
    protected open fun getCurrentDescriptionItem(): DescriptionItem? {
        var item: DescriptionItem? = null
        if (pagingMechanism != null && pagingMechanismLoaded) {
            val temp = pagingMechanism?.getItemAt(mPosition)
            item = getDescriptionItem(temp)
        } else {
            item = getDescriptionItemFromIntent()
        }
        return if (item == null && mPosition == intent.getIntExtra(POSITION, -1)) {
            mItemFromIntent
        } else {
            item
        }
    }

    /**
     * Looks for the edit-photo entry in the inflated bottom menu; it needs bottomSimpleMenuView,
     * so it runs at the end of initUIControls.
     */
    private fun isEditPhotoBottomMenu(): Boolean {
        val menuItem = bottomSimpleMenuView!!.bottomNavigationView.findItem(R.id.context_edit_photo)
        return menuItem != null
    }

    override fun getContentType(): String? {
        return contentType
    }

    /**
     * Order matters. The adapter type is read before the layout is inflated, so a private-folder
     * view gets its secure window flag first. initValuesFromIntent must run before init, which
     * reads mLocalPath, mPosition and the other intent values. When the base class has marked the
     * activity exited, nothing is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateGalleryViewActivity(savedInstanceState)
        log.info(LOG_TAG, "onCreate()")
        if (exited) {
            return
        }
        initAdapterType()
        if (isPrivateFolderView()) {
            setSecureWindowFlag()
        }
        setContentView(R.layout.gallery_view_activity)
        hideActionBarElevation()
        applyInset(findViewById(R.id.relative_layout))
        initValuesFromIntent(intent)
        init(savedInstanceState)
        setLocalFileSizeLargeInfoComposeView()
    }

    /**
     * Pads the root layout by the insets of the literal type mask and returns CONSUMED, so child
     * views receive no further insets.
     */
    protected open fun applyInset(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemInsets = insets.getInsets(135)
            view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Copies launch extras into the base-class fields; intent.extras must be non-null or the first
     * line throws. updateActionBar calls it again with an intent built for the item swiped to,
     * overwriting these fields for that item. Missing strings become null, missing numbers 0 and
     * missing booleans false, while content_type keeps its current value when absent.
     */
    protected open fun initValuesFromIntent(intent: Intent) {
        contentType = intent.extras!!.getString("content_type", contentType)
        mLocalPath = intent.extras!!.getString("localPath")
        mServerPath = intent.extras!!.getString("path")
        mIdPathFile = intent.extras!!.getString("path")
        mPosition = intent.extras!!.getInt("position")
        mTotalCount = intent.extras!!.getInt("total count")
        mFileName = intent.extras!!.getString("title")
        mFileSize = intent.extras!!.getLong("original_size", 0L)
        mContentToken = intent.extras!!.getString("content_token")
        mItemUid = intent.extras!!.getString("itemUid")
        mKeyOfGroupDescriptionItem = intent.extras!!.getString("group_description_item_key")
        mIsPublicShare = intent.extras!!.getBoolean("is_public_share")
        mIsFavorite = intent.extras!!.getBoolean("is_favorite")
        mTotalCount = intent.extras!!.getInt("total count", 0)
        itemType = intent.extras!!.getString("item_type")
        localContent = isLocalContent(intent.extras!!.getString("repo_name"))
    }

    /**
     * Examples: null, "" and "LOCAL" give true; any other repo name gives false.
     */
    open fun isLocalContent(repoName: String?): Boolean {
        return repoName == null || repoName.isEmpty() || "local".equals(
            repoName,
            true
        )
    }

    /**
     * The application must implement ViewMembersInjector; otherwise the cast throws
     * ClassCastException before any injected field is set.
     */
    override fun inject() {
        (applicationContext as ViewMembersInjector).injectGalleryActivity(this)
    }

    override fun getQueryDto(type: String?): CloudAppQueryDto? {
        return null
    }

    /**
     * A missing extra leaves queryDto and adapterType null; a value of another serializable type
     * makes the cast throw ClassCastException.
     */
    protected open fun initAdapterType() {
        queryDto = intent.extras!!.getSerializable("query_dto_key") as CloudAppQueryDto?
        if (queryDto != null) {
            adapterType = queryDto!!.typeOfItem
        }
    }

    /**
     * Maps the adapter type to the analytics page name. Types not listed, and null, give null, and
     * tagMediaOpen then logs nothing. Example: GALLERY_FAVORITES gives the favorites screen
     * string.
     */
    protected open fun getPage(): String? {
        if (adapterType == null) return null
        return when (adapterType) {
            "GALLERY_FLASHBACKS" -> getString(R.string.screen_photos_and_videos_flashbacks)
            "GALLERY_FAVORITES" -> getString(R.string.screen_photos_and_videos_favorites)
            "ALL" -> getString(R.string.screen_all_files)
            "GALLERY" -> getString(R.string.screen_photos_and_videos_all)
            "GALLERY_WITH_SPECIFIC_ALBUM" -> getString(R.string.screen_photos_and_videos_albums)
            "TYPE_STORY_WITH_SPECIFIC_SCENES" -> getString(R.string.screen_photos_and_videos_stories)
            else -> null
        }
    }

    /**
     * Builds the helpers, restores saved state, then chooses where the first item comes from. A
     * story-scene or specific-flashback query gets the cursor-based paging, other list queries get
     * dynamic-list paging with sync disabled, and the rest (no list query, ALL, shared folder)
     * read the item without paging. The thumbnail-source swap must come before mFiles is created,
     * and initUIControls before any call that dereferences the views.
     */
    protected open fun init(savedInstanceState: Bundle?) {
        if (isPrivateFolderView()) {
            localFileDao = privateFolderLocalCacheDatabaseProvider.get()
        }
        mFiles = mFilesFactory.create(this, localFileDao, false)
        descriptionFileVisitor = mDescriptionFilesVisitorFactory.create(
            this,
            -1,
            this
        )
        // Stores -1, so checkIfAppBackgroundIntervalElapsed in the first onResume treats the
        // screen as freshly opened instead of sending the user back to the main screen.
        resetLastVisitedTime()
        setUpViewDimension()
        mHasSavedState = savedInstanceState != null
        val gestureListener = SwipeAndSingleTapGestureListener()
        swipeAndSingleTapGestureDetector = gestureListener
        mGestureDetector = GestureDetector(
            applicationContext, gestureListener,
            Handler(), true
        )
        // Captured before saved state overwrites mLocalPath, so the path from the intent can still
        // seed mLocalImageCache further down.
        val previousLocalPath = mLocalPath
        if (mHasSavedState && savedInstanceState != null) {
            mLocalPath = savedInstanceState.getString(SAVED_LOCAL_PATH)
        }
        if (mHasSavedState && savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(SAVED_STATE_POSITION)
        }
        initUIControls()
        mUIInitialised = true
        getDataEndPoint()
        var itemToDisplay: DescriptionItem? = null
        // ALL and shared-folder queries are excluded even when they are list queries, so they take
        // the branch without paging.
        if (queryDto is CloudAppListQueryDto && "ALL" != adapterType
            && !isSharedFolderView()
        ) {
            val dynamicListQuery = queryDto as CloudAppListQueryDto
            if ("TYPE_STORY_WITH_SPECIFIC_SCENES" == adapterType ||
                "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == adapterType
            ) {
                // A copy of the query narrowed to the group key from the intent. Paging counts as
                // not loaded until its first dataSetChanged, so touches are ignored until then.
                val createListQueryDto: CloudAppListQueryDto = CloudAppListQueryDtoImpl(queryDto as CloudAppListQueryDto)
                createListQueryDto.filterUid = mKeyOfGroupDescriptionItem
                createListQueryDto.startItem = dynamicListQuery.startItem
                createListQueryDto.pageSize = dynamicListQuery.pageSize
                pagingMechanismLoaded = false
                @Suppress("UNCHECKED_CAST")
                pagingMechanism =
                    cursorListPagingMechanismFactory.create(this, this, createListQueryDto) as AbstractListPagingMechanism<T>
            } else {
                // The query object taken from the intent is changed in place before paging
                // receives it.
                dynamicListQuery.isSyncAllowed = false
                @Suppress("UNCHECKED_CAST")
                pagingMechanism =
                    dynamicListsPagingMechanismFactory.create(
                        this,
                        this as PagingDataListener<DescriptionItem>,
                        dynamicListQuery,
                        false,
                        false
                    ) as AbstractListPagingMechanism<T>
            }

            // Requests the page that holds mPosition and, when the position sits on a page edge,
            // the adjacent page as well, counting each request in mDataSetChangedCount. Example:
            // on a left edge at position 20, the pages for getPageStart(20) and getPageStart(19)
            // are requested and the counter becomes 2; on a left edge at position 0, only one page
            // is requested.
            pagingMechanism?.let { safePaging ->

                val targetPage = safePaging.getPageStart(mPosition)
                safePaging.requestPage(targetPage)
                mDataSetChangedCount++
                val positionType = safePaging.getPositionType(mPosition)
                if (AbstractListPagingMechanism.PositionType.LEFT_EDGE == positionType && mPosition > 0) {
                    safePaging.requestPage(safePaging.getPageStart(mPosition - 1))
                    mDataSetChangedCount++
                } else if (AbstractListPagingMechanism.PositionType.RIGHT_EDGE == positionType) {
                    safePaging.requestPage(safePaging.getPageStart(mPosition + 1))
                    mDataSetChangedCount++
                }
            }

            // In this branch the first item comes from the intent's container, not from paging,
            // because paging answers asynchronously.
            itemToDisplay = getDescriptionItemFromIntent()
            // When the intent's local path still points at a file, it is cached under the item's
            // uid so setImageHelper can show it without a download. itemToDisplay is dereferenced
            // with !! here, so the container must hold a media item.
            val hasFullLocalImage = cacheFileExist(previousLocalPath)
            if (hasFullLocalImage) {
                mLocalImageCache[itemToDisplay!!.itemUid] = Path(
                    previousLocalPath,
                    itemToDisplay.uri
                )
                setImageHelper(itemToDisplay)
            } else {
                // Without a local file, only flashback, story-scene and specific-flashback lists
                // and movies are drawn now; other pictures are drawn by dataSetChanged once their
                // page arrives.
                if ("GALLERY_FLASHBACKS" == adapterType) {
                    setImageHelper(itemToDisplay)
                } else if ("TYPE_STORY_WITH_SPECIFIC_SCENES" == adapterType ||
                    "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == adapterType
                ) {
                    setImageHelper(itemToDisplay)
                } else if (itemToDisplay is MovieDescriptionItem) {
                    // Movies get the play overlay on the current page before the thumbnail loads.
                    mPlayIndicators[mCurrentFlipperView]!!.visibility = View.VISIBLE
                    mPlayIndicators[mCurrentFlipperView]!!
                        .setImageResource(R.drawable.asset_thumbnail_play_video)
                    setImageHelper(itemToDisplay)
                }
            }
        } else {
            // Path without paging; a null item is only logged and the flipper stays empty.
            itemToDisplay = getCurrentDescriptionItem()
            if (itemToDisplay != null) {
                setImageHelper(itemToDisplay)
            } else {
                log.info(LOG_TAG, "queryDto: %s, item is null", queryDto)
            }
        }
        // Makes sure the file name carries an extension for the item's mime family (PICTURE or
        // MOVIE) before it reaches the send menu below.
        if (itemToDisplay != null && itemToDisplay.contentType != null) {
            mFileName = mApiConfigManager.ensureFileExtension(
                mFileName,
                getQueryDtoTypeFromMimeType(itemToDisplay.contentType.type)
            )
        }
        // Needs intent extras, which initValuesFromIntent already assumed.
        val values = intent.extras
        initSendContextMenuCommon(
            mServerPath,
            values!!.getString("content_token"),
            mFileSize,
            mFileName,
            values.getBoolean("permission_detail")
        )
        // Kept for getCurrentDescriptionItem's fallback and for the menu rules that run before
        // paging delivers data.
        mItemFromIntent = itemToDisplay
        setupActionBar()
        setContentDescriptionToMenuItems()
        setupBottomNavigationBar()
    }

    open fun refreshFrom(item: T): Int {
        return -1
    }

    /**
     * Sets accessibility descriptions on the bottom-menu entries; findItem returns null for
     * entries the menu resource lacks, and those nulls go to the helper as they are.
     */
    protected open fun setContentDescriptionToMenuItems() {
        val navigationView = bottomSimpleMenuView!!.bottomNavigationView
        val contextEditImage = navigationView.findItem(R.id.context_edit_photo)
        val contextGeniusEdit = navigationView.findItem(R.id.context_genius_edit)
        val contextShare = navigationView.findItem(R.id.context_share)
        val contextPrintShop = navigationView.findItem(R.id.print_shop)
        val contextDelete = navigationView.findItem(R.id.context_delete)
        val contextDownload = navigationView.findItem(R.id.context_download)
        val contextAddTo = navigationView.findItem(R.id.context_add_to)
        menuAccessibilityUtil.applyContentDescription(contextEditImage)
        menuAccessibilityUtil.applyContentDescription(contextGeniusEdit)
        menuAccessibilityUtil.applyContentDescription(contextShare)
        menuAccessibilityUtil.applyContentDescription(contextPrintShop)
        menuAccessibilityUtil.applyContentDescription(contextDelete)
        menuAccessibilityUtil.applyContentDescription(contextDownload)
        menuAccessibilityUtil.applyContentDescription(contextAddTo)
    }

    /**
     * Registers this activity for bottom-menu clicks (onMenuItemSelected), then applies the
     * item-type state taken from the intent.
     */
    open fun setupBottomNavigationBar() {
        bottomSimpleMenuView!!.setCallback(this)
        setupBottomMenuItems(itemType, localContent)
    }

    /**
     * Runs once at start-up and again from setImageHelper for each item shown, so the menu follows
     * that item's file type and local state. All entries are first enabled or disabled together;
     * the edit, print and genius rules then adjust single entries.
     */
    open fun setupBottomMenuItems(itemTypeParam: String?, localContent: Boolean) {
        setupFavoriteItem()
        // local items have the bottom menu actions disabled
        enableBottomMenuItems(!localContent)
        if (isEditPhotoBottomMenu) {
            setupEditPhotoItem(itemTypeParam, localContent)
        }
        setupPhotoPrint(itemTypeParam)
        setupGeniusEditPhotoItem(itemTypeParam, localContent)
    }

    /**
     * findItem returns null for entries missing from the inflated menu, and those are skipped.
     */
    private fun enableBottomMenuItems(enable: Boolean) {
        val itemIds = intArrayOf(
            R.id.context_edit_photo, R.id.context_genius_edit, R.id.context_share, R.id.context_add_to,
            R.id.context_favorite, R.id.context_download, R.id.context_delete
        )
        for (index in 0 until 7) {
            val itemId = itemIds[index]
            val item = bottomSimpleMenuView!!.bottomNavigationView.findItem(itemId)
            if (item != null) {
                item.isEnabled = enable
            }
        }
    }

    /**
     * Removes the genius entry for movies and when the geniusPhotoDetailView flag is off.
     * Otherwise the entry is added if missing and given its icon, and for local items it is
     * disabled.
     */
    protected open fun setupGeniusEditPhotoItem(itemTypeParam: String?, localContent: Boolean) {
        // Genius Photo Edit
        if (featureManagerProvider.get().isFeatureEnabled("geniusPhotoDetailView")) {
            // Genius is enabled
            if ("MOVIE".equals(itemTypeParam, true)) {
                removeGeniusMenuItem()
            } else {
                val navigationView = bottomSimpleMenuView!!.bottomNavigationView
                var item = navigationView.findItem(R.id.context_genius_edit)
                if (item == null) {
                    // create item
                    item =
                        navigationView.add(0, R.id.context_genius_edit, 0, R.string.bottom_menu_genius)
                }
                item.setIcon(R.drawable.asset_action_genius)
                if (localContent) {
                    item.isEnabled = false
                } else {
                    item.isEnabled = !mApiConfigManager.isNetworkAvailable
                }
            }
        } else {
            // Genius is disabled remove the menu item
            removeGeniusMenuItem()
        }
    }

    /**
     * Removes the genius entry only if the menu holds it.
     */
    private fun removeGeniusMenuItem() {
        val navigationView = bottomSimpleMenuView!!.bottomNavigationView
        val item = navigationView.findItem(R.id.context_genius_edit)
        if (item != null) {
            navigationView.removeItem(R.id.context_genius_edit)
        }
    }

    /**
     * Keeps the edit entry only for non-movie items while the allFilesEditPhoto flag is on, adding
     * it when absent, and removes it otherwise. Local items get the disabled icon and cannot be
     * tapped; for remote items invalidateIfSslPinMismatch sets the state.
     */
    protected open fun setupEditPhotoItem(itemTypeParam: String?, localContent: Boolean) {
        val navigationView = bottomSimpleMenuView!!.bottomNavigationView
        var item = navigationView.findItem(R.id.context_edit_photo)
        if (!"MOVIE".equals(itemTypeParam, true) &&
            featureManagerProvider.get().isFeatureEnabled("allFilesEditPhoto")
        ) {
            // edit is enabled
            if (item == null) {
                // create item
                item = navigationView.add(0, R.id.context_edit_photo, 0, R.string.bottom_menu_edit)
            }
            if (localContent) {
                item.setIcon(R.drawable.asset_toolbar_edit_disabled)
                item.isEnabled = false
            } else {
                invalidateIfSslPinMismatch(item)
            }
        } else {
            if (item != null) {
                // edit is disabled we must hide the edit option in bottom menu
                navigationView.removeItem(R.id.context_edit_photo)
            }
        }
    }

    /**
     * Unsupported entries are removed first, so the print entry may already be gone. itemTypeParam
     * must be non-null whenever the print entry exists. Compared case-insensitively, MOVIE
     * disables printing, PICTURE enables it, and any other type leaves the entry unchanged.
     */
    protected open fun setupPhotoPrint(itemTypeParam: String?) {
        val navigationView = bottomSimpleMenuView!!.bottomNavigationView
        fragmentMenuHelper.removeUnsupportedItems(navigationView)
        if (navigationView.findItem(R.id.print_shop) != null) {
            if (itemTypeParam!!.equals("MOVIE", ignoreCase = true)) {
                setPhotoPrintEnableState(navigationView, false)
            } else if (itemTypeParam.equals("PICTURE", ignoreCase = true)) {
                setPhotoPrintEnableState(navigationView, true)
            }
        }
    }

    /**
     * Load failures are ignored: mDataSetChangedCount keeps its value and the screen keeps what it
     * showed.
     */
    override fun dataSetNotProvided(arg0: Exception?, arg1: Boolean) {}

    /**
     * Handles each page delivered by paging. Every call marks paging as loaded and dismisses any
     * delayed dialog. Redrawing happens only while loads are still expected, skipping RAM-cache
     * containers and, when online, containers that are not final. Non-refreshable paging then
     * prefetches the neighbouring page. The item is found by content token (peekItem) or by
     * position and redrawn, and the favorite state is synced.
     */
    override fun dataSetChanged(isPageProviderUpdated: Boolean, token: Int, container: DescriptionContainer<T>, isFinal: Boolean) {
        pagingMechanismLoaded = true
        if (mIsDelayedDismissDialog) {
            dialogFactory.clearDelayedDialog(true)
            mIsDelayedDismissDialog = false
        }
        // Example: with the counter at 2, a RAM-cache container returns here and leaves it at 2,
        // while a final server container lowers it to 1 and redraws.
        if (mDataSetChangedCount <= 0 || container.isFromRamCache) {
            return
        }
        if (!container.isFinalContainer && !mOfflineModeManager.isAppInOfflineMode) {
            return
        }
        mDataSetChangedCount--
        log.info(LOG_TAG, "dataSetChanged.called, mContentToken: %s", mContentToken)
        val safePaging = pagingMechanism!!
        // Non-refreshable paging is prefetched here: a left-edge position loads the page before,
        // any other position the page after.
        if (!safePaging.isRefreshable) {
            val positionType = safePaging.getPositionType(mPosition)
            if (AbstractListPagingMechanism.PositionType.LEFT_EDGE == positionType) {
                safePaging.isMovingBackward = true
                safePaging.requestPage(safePaging.getPageStart(mPosition - 1))
            } else {
                safePaging.isMovingBackward = false
                safePaging.requestPage(safePaging.getPageStart(mPosition + 1))
            }
        }
        // With a known content token the item is searched for across all loaded items, which can
        // move mPosition. Finding it ends the countdown, so later pages do not redraw it again.
        if (mContentToken != null) {
            val mediaDescriptionItem = peekItem()
            if (mediaDescriptionItem != null) {
                setImageHelper(mediaDescriptionItem)
                mDataSetChangedCount = 0
            } else {
                log.warning(
                    LOG_TAG,
                    "can't find item for mContentToken: %s, mDataSetChangedCount: %d",
                    mContentToken,
                    mDataSetChangedCount
                )
            }
        } else {
            val descriptionItem = getDescriptionItem(pagingMechanism!!.getItemAt(mPosition))
            if (descriptionItem is MediaDescriptionItem) {
                setImageHelper(descriptionItem)
            } else {
                log.info(LOG_TAG, "item in position: %d is null", mPosition)
            }
        }
        // Reads the item after any move made by peekItem; the options title is updated 300 ms
        // later through mHandler.
        getCurrentDescriptionItem()?.let {
            mIsFavorite = it.isFavorite
            updateFavoriteMenuItem(300)
        }
        setupFavoriteItem()
    }

    /**
     * Scans every loaded item, comparing idPathFile with mIdPathFile through TextUtils.equals, so
     * two nulls also match. On a match, mPosition jumps to that index. Example: after a reload the
     * opened item sits at index 12 while mPosition was 10, so mPosition becomes 12. Without a
     * match it returns null and leaves mPosition unchanged.
     */
    private fun peekItem(): MediaDescriptionItem? {
        for (index in 0 until pagingMechanism!!.totalCount) {
            val descriptionItem = getDescriptionItem(pagingMechanism!!.getItemAt(index))
            if (descriptionItem is MediaDescriptionItem) {
                if (TextUtils.equals(descriptionItem.idPathFile, mIdPathFile)) {
                    log.info(LOG_TAG, "{oP, cP} : {%d, %d}", mPosition, index)
                    mPosition = index
                    return descriptionItem
                }
            }
        }
        return null
    }

    /**
     * Reports the current item as removed to the download callbacks and flags the result intent to
     * refresh the locations gallery; onActivityResult calls it after a private-folder action and
     * then finishes.
     */
    open fun handleLocationsMakePrivateAction(intent1: Intent) {
        val currentItem = getCurrentDescriptionItem()
        if (currentItem != null) {
            val itemList = ArrayList<DescriptionItem>()
            itemList.add(currentItem)
            locationsOptionsMenuHelper.onItemsRemoved(itemList)
        }
        intent1.putExtra("refreshLocationsGallery", true)
    }

    /**
     * Copies the current media item's properties into the base-class fields that the file actions
     * read, and returns the item. A missing or non-media item returns null and leaves the fields
     * unchanged. When the item has no local path but has a server path, an entry from
     * mLocalImageCache supplies the path and Uri.
     */
    protected open fun getMediaDetails(): MediaDescriptionItem? {
        val desc = getCurrentDescriptionItem()
        if (desc is MediaDescriptionItem) {
            mFileName = desc.fileName
            mFileSize = desc.fileSize
            mServerPath = desc.idPathFile
            mPending = desc.pending
            mMimeType = desc.mimeType
            mContentToken = desc.contentToken
            mLocalPath = desc.localFilePath
            localUri = desc.uri
            if (mLocalPath == null && mServerPath != null) {
                val path = mLocalImageCache[desc.itemUid]
                if (path != null) {
                    mLocalPath = path.path
                    localUri = path.uri
                }
            }
            return desc
        }
        log.info(LOG_TAG, "getMediaDetails(): returning null")
        return null
    }

    /**
     * Called from onCreateOptionsMenu after inflation. The print-folder entry survives only for
     * non-movie items of adapter types not listed here, and only while gallery options are
     * enabled. Shared folders lose the listed entries. Add-to and download are hidden in the
     * options menu whenever the bottom bar already offers them.
     */
    open fun disallowOptionMenuIfNeeded(menu: Menu) {
        // itemType is null when the intent has no item_type extra (e.g. the search viewer).
        if (!featureManagerProvider.get().isGalleryOptionsEnabled ||
            itemType == "MOVIE" ||
            "GALLERY" == adapterType
            || "GALLERY_FAVORITES" == adapterType
            || "GALLERY_PRINT_FOLDER" == adapterType
            || "PICTURE_SCREENSHOTS_ALBUM" == adapterType ||
            "GALLERY_CLIENT_GENERATED_ALBUMS" == adapterType ||
            "GALLERY_SCAN_PATH_ALBUMS" == adapterType ||
            "GALLERY_WITH_SPECIFIC_ALBUM" == adapterType ||
            "TYPE_STORY_WITH_SPECIFIC_SCENES" == adapterType ||
            "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES" == adapterType ||
            "GALLERY_FLASHBACKS" == adapterType ||
            "PICTURE" == adapterType ||
            "GALLERY_MAP" == adapterType
        ) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_print_folder, false, false)
        }
        if (isSharedFolderView()) {
            MenuVisibilityHelper.hideItems(
                menu,
                R.id.print_shop,
                R.id.context_print_folder,
                R.id.delete,
                R.id.context_info,
                R.id.context_add_to_story,
                R.id.context_make_private
            )
        }
        val menuView = bottomSimpleMenuView
        if (menuView != null) {
            val navigationView = menuView.bottomNavigationView
            if (navigationView.findItem(R.id.context_add_to) != null) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_add_to, false, false)
            }
            if (navigationView.findItem(R.id.context_download) != null) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_download, false, false)
            }
        }
    }

    /**
     * Result code 11 is returned only after a favorite toggle in this screen, and 1 otherwise.
     */
    override fun onBackPressed() {
        log.debug(
            LOG_TAG, "onBackPressed isFavoriteRefreshRequired = %b",
            isFavoriteRefreshRequired
        )
        if (isFavoriteRefreshRequired) {
            setResult(11)
        } else {
            setResult(1)
        }
        super.onBackPressed()
    }

    protected open fun setPhotoPrintEnableState(menu: Menu, enable: Boolean) {
        val printShopMenuItem = menu.findItem(R.id.print_shop)
        printShopMenuItem?.isEnabled = enable
    }

    /**
     * Returns true when the item must not be opened here: either it is not permitted, or it still
     * needs transcoding, in which case an item-details action is started for it. Large movies
     * opened for playback skip the check. Example: a 3,145,728-byte movie is 3072 KB, so with a
     * limit of 2048 KB it counts as permitted.
     */
    protected open fun handleItemPermissions(item: DescriptionItem, contextItemId: Int): Boolean {
        val permissionTypeResult: PermissionController.PermissionType
        // Movies over the transcode size limit opened for playback are permitted
        if (item is MovieDescriptionItem &&
            item.size / 1024L >= mApiConfigManager.maxTranscodeSizeKb &&
            contextItemId == R.id.context_open
        ) {
            permissionTypeResult = PermissionController.PermissionType.PERMITTED
        } else {
            permissionTypeResult = getItemPermissions(item)
        }
        if (PermissionController.PermissionType.NOT_PERMITTED == permissionTypeResult) {
            return true
        }
        if (PermissionController.PermissionType.NOT_TRANSCODED == permissionTypeResult) {
            val isFolder = item is FolderDescriptionItem
            val filterUid = item.fileType
            val actionMovies = mUpdateItemInfoActionFactory.create(this, item, contextItemId)
            actionMovies.accept(
                mBundleHelperProvider.get().createItemBundle(item, filterUid, 1, false),
                this
            )
            return true
        }
        return false
    }

    protected open fun getItemPermissions(item: DescriptionItem): PermissionController.PermissionType {
        val controller = getPermissionController()
        return controller.getItemPermissions(PermissionController.PermissionAction.OPEN, item)
    }

    /**
     * Created on first use with this activity as context. onDestroy clears that context and drops
     * the controller, so a later call builds a new one.
     */
    protected open fun getPermissionController(): PermissionController {
        if (mPermissionController == null) {
            mPermissionController = PermissionController(this, log)
        }
        return mPermissionController!!
    }

    /**
     * Returns null when the extra is missing; a value of another type makes the cast throw.
     */
    open fun getDescriptionContainer(): DescriptionContainer<DescriptionItem>? {
        @Suppress("UNCHECKED_CAST")
        return (intent.extras!!.getSerializable("description_container")
                as DescriptionContainer<DescriptionItem>?)
    }

    /**
     * Hides the print shop entry while the print shop feature is off.
     */
    protected open fun disallowPhotoBucketIfNeeded(menu: Menu) {
        val isPhotoBucketEnabled = featureManagerProvider.get().isPrintShopEnabled()
        if (!isPhotoBucketEnabled) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false)
        }
    }

    /**
     * Add-to-story is hidden whenever slideshows are disabled; with slideshows enabled, only when
     * the current item is a movie. Example: flag on and a picture keeps the entry, and flag on
     * with a null item keeps it too.
     */
    protected open fun disallowPlayStoryIfNeeded(menu: Menu, item: DescriptionItem?) {
        if (featureManagerProvider.get().isFeatureEnabled("slideshowEnabled")) {
            if (item == null) {
                return
            }
            if (item !is MovieDescriptionItem) {
                return
            }
        }
        MenuVisibilityHelper.setItemVisible(menu, R.id.context_add_to_story, false, false)
    }

    protected open fun displayDefaultProgressBar() {
        mFlipperProgressBar[mCurrentFlipperView]!!.visibility = View.VISIBLE
    }

    /**
     * Runs on every menu refresh (supportInvalidateOptionsMenu) and applies adapter-type,
     * feature-flag and item rules on top of the menu that onCreateOptionsMenu built.
     * mFavoriteMenuItem is captured again here, so the delayed favorite titles change the current
     * menu instance.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if ("PICTURES_WITH_SPECIFIC_ALBUM" == adapterType ||
            "GALLERY_WITH_SPECIFIC_ALBUM" == adapterType
        ) {
            val removeItem = menu.findItem(R.id.context_remove)
            removeItem?.isVisible = true
        }
        if ("GALLERY_PRINT_FOLDER" == adapterType) {
            var removeItem = menu.findItem(R.id.context_remove_from_print)
            removeItem?.isVisible = true
            removeItem = menu.findItem(R.id.context_print_folder)
            removeItem?.isVisible = false
        }

        if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES" == adapterType) {
            val menuDelete = menu.findItem(R.id.delete)
            menuDelete?.isVisible = false
        }
        mFavoriteMenuItem = menu.findItem(R.id.context_favorite)
        updateFavoriteMenuItem(0)
        fragmentMenuHelper.updateAddToStoryMenu(menu)
        fragmentMenuHelper.updateShareMenu(menu)
        // Views opened from a selection hide share and copy-link.
        if (isPictureSelected()) {
            MenuVisibilityHelper.hideItems(menu, R.id.context_share, R.id.context_copy_share_link)
        }
        // When the share sheet is enabled, the separate copy-link entry is hidden.
        if (featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled")) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, false, false)
        }
        if (mIsPublicShare) {
            MenuVisibilityHelper.hideConfiguredItems(menu)
        }
        // A viewer opened without an item type (such as search's) is not a movie.
        if ("MOVIE".equals(itemType, ignoreCase = true)) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false)
        }
        disallowPhotoBucketIfNeeded(menu)
        disallowDeleteForFlashbacks(menu)
        val item = getCurrentDescriptionItem()
        disallowPlayStoryIfNeeded(menu, item)
        // Only the ALL adapter type offers move, for the repository of the current item.
        if ("ALL" == adapterType && item != null) {
            fragmentMenuHelper.updateMoveMenu(menu, queryDto, item.repoName)
        }
        // Reads mItemFromIntent, which setupActionBar sets to the current item only when the title
        // labels exist.
        disallowNotAScreenshotIfItemNotScreenshot(menu, mItemFromIntent)
        return superOnPrepareOptionsMenuGalleryViewActivity(menu)
    }

    protected open fun disallowDeleteForFlashbacks(menu: Menu) {
        if ("GALLERY_FLASHBACKS" == adapterType) {
            MenuVisibilityHelper.setItemVisible(menu, R.id.delete, false, false)
        }
    }

    open fun isPictureSelected(): Boolean {
        return "PICTURE_SELECTED" == adapterType ||
                "GALLERY_SELECTED" == adapterType
    }

    open fun isClientGeneratedView(): Boolean {
        return "GALLERY_CLIENT_GENERATED_ALBUMS" == adapterType
    }

    open fun isSharedFolderView(): Boolean {
        val query = queryDto
        return query != null && query.isForFamilyShare
    }

    open fun isPrivateFolderView(): Boolean {
        val query = queryDto
        return query != null && query.isForPrivateRepo
    }

    override fun handleUpdateActionNoChange(item: DescriptionItem) {}

    /**
     * Only open and download are expected here; other ids are logged and nothing else happens.
     */
    override fun handleUpdateAction(contextItemId: Int, item: DescriptionItem) {
        if (contextItemId != R.id.context_open && contextItemId != R.id.context_download) {
            log.warning(LOG_TAG, "unsupported update action, contextItemId: %d", contextItemId)
        }
    }

    /**
     * Called by the validator that onPlayClick started when the video is not cached locally.
     * Without the largeVideoPlayback feature, items at or over the transcode limit show the
     * size-limit message; otherwise the current item is opened through mFiles and the visitor. In
     * both cases the validator reference is dropped.
     */
    override fun onNoLocalCache(id: Int, result: DescriptionItem?, data: Any?) {
        if (result != null) {
            if (!featureManagerProvider.get().isFeatureEnabled("largeVideoPlayback") &&
                result.size / 1024L >= mApiConfigManager.maxTranscodeSizeKb
            ) {
                mBaseActivityUtils.showSizeLimit(result)
            } else {
                mFiles.visitItem(getCurrentDescriptionItem(), descriptionFileVisitor)
            }
        }
        mLocalCacheValidator = null
    }

    /**
     * A cached copy exists, so the current item is opened directly through mFiles and the
     * validator is dropped.
     */
    override fun onContainsLocalCache(id: Int, result: DescriptionItem?, data: Any?) {
        mFiles.visitItem(getCurrentDescriptionItem(), descriptionFileVisitor)
        mLocalCacheValidator = null
    }

    /**
     * Local device items get an empty options menu. Other items use the gallery menu;
     * private-folder views and private movies use one of two private-folder menus, chosen by the
     * newPrivateFolderEnabled flag. Returning true lets the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (localContent) {
            // Disable context menu for Android local device items.
            return true
        }
        supportMenuInflater.apply {
            if (!isPrivateFolderView() && !isPrivateFolderMovieDescriptionItem) {
                this.inflate(R.menu.gallery_options_menu, menu)
            } else if (featureManagerProvider.get().isFeatureEnabled("newPrivateFolderEnabled")) {
                this.inflate(R.menu.private_folder_ux_refresh_item_detail_view_menu, menu)
            } else {
                this.inflate(R.menu.private_folder_item_detail_view_menu, menu)
            }
        }
        fragmentMenuHelper.updatePrivateFolderMenu(menu, false)
        addPhotoshopOnClicks(menu)
        disallowOptionMenuIfNeeded(menu)

        return true
    }

    /**
     * The print entry uses an action view; taps on it go to onPrintServiceSelected, which may show
     * the floating panel instead of opening the print shop directly.
     */
    open fun addPhotoshopOnClicks(menu: Menu) {
        val printItem = menu.findItem(R.id.print_shop)
        if (printItem != null) {
            val cartView: View? = getCartItemsView(printItem)
            cartView?.setOnClickListener(this@GalleryViewActivity::onPrintServiceSelected)
        }
    }

    protected open fun getCartItemsView(printItem: MenuItem): View? {
        return printItem.actionView
    }

    /**
     * After a configuration change, the hidden page is cleared, the current item is drawn again
     * and the menu is rebuilt. The options menu is closed only when the window has no focus, the
     * activity is not paused and no delete dialog is showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        superOnConfigurationChanged(newConfig)
        emptyHiddenZoomableImageView()
        setUpViewDimension()
        setImageHelper(getCurrentDescriptionItem())
        supportInvalidateOptionsMenu()
        val fileAction = mCurrentAction
        var isDialogShowing = false
        if (fileAction is DeleteFileAction) {
            isDialogShowing = fileAction.isDialogShowing
        }
        if (!hasWindowFocus() && !mIsPaused && !isDialogShowing) {
            closeOptionsMenu()
        }
    }

    /**
     * Releases what this screen holds: the uid-to-path cache, the permission controller's context,
     * the placeholder bitmap and the paging mechanism. Skipped entirely when the base class has
     * marked the activity exited, matching the early return in onCreate.
     */
    override fun onDestroy() {
        superOnDestroy()
        if (exited) {
            return
        }
        dialogFactory.clearDelayedDialog(mIsDelayedDismissDialog)
        mLocalImageCache.clear()
        if (mPermissionController != null) {
            mPermissionController!!.clearContext()
            mPermissionController = null
        }
        recycleNoThumbBitmap()
        if (pagingMechanism != null) {
            pagingMechanism!!.release()
        }
        pagingMechanism = null
    }

    /**
     * The hardware menu key brings back hidden bars before the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_MENU == keyCode && !isActionBarVisible()) {
            showActionBar()
        }
        return superKeyDown(keyCode, event)
    }

    /**
     * The background check runs first. When it finishes the activity, isGalleryDetailViewShown is
     * false and the analytics session and media-open event are skipped.
     */
    override fun onResume() {
        checkIfAppBackgroundIntervalElapsed()
        superOnResume()
        mIsPaused = false
        if (isGalleryDetailViewShown) {
            analyticsSessionStart()
            analytics.setUserSegment(R.string.screen_gallery_detail)
            tagMediaOpen()
        }
    }

    /**
     * Stops the analytics session that onResume started and records the paused state for
     * onConfigurationChanged.
     */
    override fun onPause() {
        superOnPause()
        analyticsSessionStop()
        mIsPaused = true
    }

    /**
     * Stores the time the screen was left; the next onResume compares against it.
     */
    override fun onStop() {
        mPep.putLong(System.currentTimeMillis(), "detail_screen_last_visited_time")
        superOnStopGalleryViewActivity()
    }

    /**
     * Example: left at 1,000,000 ms and resumed at 1,600,000 ms with an interval of 600,000 ms
     * gives 600,000 >= 600,000, so the app returns to its main screen; resumed at 1,500,000 ms,
     * the screen stays and stores the new time. A stored -1 (fresh open, see resetLastVisitedTime)
     * never triggers the return.
     */
    private fun checkIfAppBackgroundIntervalElapsed() {
        val galleryBackgroundTimeStamp =
            mPreferencesEndPoint.getLong(DEFAULT_PREF_VALUE_FOR_BG_INTERVAL.toLong(), "detail_screen_last_visited_time")
        val currentTimeStamp = System.currentTimeMillis()
        val appBackgroundingIntervalMillis = mApiConfigManager.appBackgroundingInterval
        // a stored value of -1 means no previous visit time is recorded
        if (DEFAULT_PREF_VALUE_FOR_BG_INTERVAL < galleryBackgroundTimeStamp &&
            currentTimeStamp - galleryBackgroundTimeStamp >= appBackgroundingIntervalMillis) {
            launchOriginatingTab()
        } else {
            isGalleryDetailViewShown = true
            mPep.putLong(currentTimeStamp, "detail_screen_last_visited_time")
        }
    }

    /**
     * Opens the app's main action and finishes this screen. The flag is cleared first so onResume
     * skips the media-open event.
     */
    private fun launchOriginatingTab() {
        isGalleryDetailViewShown = false
        val mainIntent = intentFactory.createAppIntent(intentActivityManager.getActionMain())
        intentActivityManager.launchIntent(mainIntent, false)
        finish()
    }

    /**
     * Base-class online handling runs first, then the online state is posted to the UI thread.
     */
    override fun notifyAppOnline() {
        super.notifyAppOnline()
        postAppOnlineInUiThread()
    }

    /**
     * Check to see if there is a SSL pin mismatch then disable the edit/genius
     * edit action buttons
     */
    open fun invalidateIfSslPinMismatch(item: MenuItem) {
        if (mApiConfigManager.isNetworkAvailable) {
            item.setIcon(R.drawable.asset_toolbar_edit_disabled)
            item.isEnabled = false
        } else {
            item.setIcon(R.drawable.asset_toolbar_edit_enabled)
            item.isEnabled = true
        }
    }

    /**
     * Saves the position and the last loaded local file, which init restores; mLastAccessLocalPath
     * is null when nothing local has been loaded yet.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SAVED_STATE_POSITION, mPosition)
        outState.putString(SAVED_LOCAL_PATH, mLastAccessLocalPath)
        superOnSaveInstanceState(outState)
    }

    /**
     * Routes results by adjusted request code. Code 4 with OK handles a newly created album. Codes
     * 5 and 25 with OK handle a target picked for add-to. Code 15 comes from the editor started in
     * launchImageEditor, and 12 goes to the story launcher. Code 0 with result 1 is the move
     * started from the options menu, and 21 is the private-folder flow from
     * performPrivateFolderContentDelete. Every other code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val adjustedRequestCode = adjustShareRequestCodeIfNecessary(requestCode)
        if (4 == adjustedRequestCode && Activity.RESULT_OK == resultCode) {
            newAlbumHelperFactory.create(getActivity()).handleAlbumCreated(data, "image", this)
        } else if (5 != adjustedRequestCode && 25 != adjustedRequestCode) {
            if (15 == adjustedRequestCode) {
                // A missing result intent is replaced with an empty one before it reaches the
                // editor helper.
                val editResult = data ?: Intent()
                imageEditorHelper.onEditActivityResult(this, adjustedRequestCode, resultCode, editResult)
            } else if (12 == adjustedRequestCode) {
                playStoryUtil.onActivityResult(resultCode, data)
            } else if (adjustedRequestCode == 0 && 1 == resultCode) {
                moveFilesUtil.handleActivityResult(data, this, this)
            } else if (21 == adjustedRequestCode) {
                // A cancelled or failed private action leaves the screen open; otherwise the item
                // is reported as removed and the screen closes.
                if (data != null && (data.getBooleanExtra("isPrivateActionCancel", false)
                            || data.getBooleanExtra("isPrivateActionError", false))
                ) {
                    return
                }
                handleLocationsMakePrivateAction(setRefreshStatus(10))
                finish()
            } else {
                super.onActivityResult(adjustedRequestCode, resultCode, data)
            }
        } else if (Activity.RESULT_OK == resultCode) {
            // Results for codes 5 and 25 must carry data; a null intent throws here. The
            // print-folder and favourites flags take precedence over adding to an album.
            val isPrintFolder = data!!.getBooleanExtra("print_folder_type", false)
            val isFavouritesFolder = data.getBooleanExtra("favourites_folder_type", false)
            if (isPrintFolder) {
                isAdding = true
                performPrintFolderSelection()
            } else if (isFavouritesFolder) {
                favorite()
            } else {
                // The item to add comes from the current position, or else from the add_to_item
                // extra that addTo stored on this activity's intent.
                var mediaDetails: DescriptionItem? = getMediaDetails()
                if (mediaDetails == null) {
                    log.info(LOG_TAG, "### onActivityResult: Description item taken from intent")
                    mediaDetails = intent.getSerializableExtra("add_to_item") as DescriptionItem?
                }
                if (mediaDetails != null) {
                    // The album type comes from the result's item_type; unknown types produce no
                    // group and nothing is added. The count passed below is the paging count when
                    // paging exists, otherwise the intent's count.
                    val groupItem = createGroupDescriptionItem(data)
                    if (groupItem != null) {
                        val albumHelper = newAlbumHelperFactory.create(getActivity())
                        val paging = pagingMechanism
                        albumHelper.launchDescriptionAction(
                            adapterType, mediaDetails, groupItem,
                            if (paging != null) paging.totalCount else mTotalCount, this
                        )
                    }
                } else {
                    log.info(LOG_TAG, "### onActivityResult: No description item")
                }
            }
        }
    }

    /**
     * Handles the options-menu entries. Every matched id reports handled; unmatched ids go to the
     * base class, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var itemHandled = true
        val itemTypeSelected = item.itemId

        when (itemTypeSelected) {
            R.id.context_info -> info()
            R.id.delete -> delete()
            R.id.private_folder_items_delete -> performPrivateFolderContentDelete()
            R.id.context_remove -> removeFromAlbum()
            R.id.context_remove_from_print -> {
                isAdding = false
                performPrintFolderSelection()
            }

            R.id.context_copy_share_link -> {
                shareErrorDialogHelper.showCopyrightWarning(this, ::copyShareLink)
            }
            R.id.print_shop -> {
                val items = ArrayList<DescriptionItem?>()
                items.add(getCurrentDescriptionItem())
                val activity = getActivity()
                CloudAppListQueryDtoImpl(adapterType!!)
                printServiceInfo.onMediaSelected(
                    activity,
                    items,
                    "Photo Video Detail"
                )
            }
            R.id.context_add_to_story -> {
                val items = ArrayList<DescriptionItem>()
                // Needs a current item: a null from getCurrentDescriptionItem throws here.
                items.add(getCurrentDescriptionItem()!!)
                storyPlayerHelper.filterUnsupportedItems(
                    this,
                    null,
                    this,
                    null,
                    items
                )
            }
            R.id.context_move -> {
                val currentItem = getCurrentDescriptionItem()
                val repoName = currentItem!!.repoName
                val itemsToMove = getSourceList(currentItem)
                // Request code 0 matches the move branch of onActivityResult, which also requires
                // result code 1.
                startActivityForResult(
                    moveFilesUtil.createSelectionIntent(itemsToMove, repoName, repoName, this),
                    0
                )
            }
            R.id.context_make_private -> performMakePrivate()
            R.id.context_mark_not_screenshot -> performNotAScreenshot()
            R.id.context_download, R.id.context_download_private_item -> save()
            R.id.move_back -> performMoveBackFromPrivate()
            R.id.context_print_folder -> {
                isAdding = true
                performPrintFolderSelection()
            }
            R.id.context_add_to -> {
                addTo(getString(R.string.context_add_to_album))
            }
            R.id.context_edit_photo -> {
                val contextDescriptionItem = getCurrentDescriptionItem()
                launchImageEditor(contextDescriptionItem, getSourceTag(contextDescriptionItem))
            }
            else -> itemHandled = super.onOptionsItemSelected(item)
        }
        return itemHandled

    }

    /**
     * A screenshot item keeps the "not a screenshot" entry but loses add-to-story; any other item,
     * or a null item, loses "not a screenshot".
     */
    open fun disallowNotAScreenshotIfItemNotScreenshot(
        menu: Menu,
        descriptionItem: DescriptionItem?
    ) {
        if (descriptionItem != null) {
            val screenShotAttrValue = getScreenshotAttrValue(descriptionItem)
            if (ScreenshotsAlbumState.SCREENSHOT.ordinal == screenShotAttrValue) {
                MenuVisibilityHelper.setItemVisible(
                    menu,
                    R.id.context_add_to_story,
                    false,
                    false
                )
            } else {
                MenuVisibilityHelper.setItemVisible(
                    menu,
                    R.id.context_mark_not_screenshot,
                    false,
                    false
                )
            }
        } else {
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_mark_not_screenshot, false, false)
        }
    }

    /**
     * Looks up the screenshot attribute under the name from the config and parses it as an int to
     * compare with ScreenshotsAlbumState ordinals. A missing attribute map, config manager or
     * value gives the UNKNOWN ordinal; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    open fun getScreenshotAttrValue(item: DescriptionItem): Int {
        val systemAttributes = item.systemAttributes
        if (systemAttributes != null) {
            val configManager = apiConfigManager
            if (configManager != null) {
                val value = systemAttributes[configManager.getScreenshotName()]
                if (value != null) {
                    return Integer.parseInt(value)
                }
            }
        }
        return ScreenshotsAlbumState.UNKNOWN.ordinal
    }

    /**
     * Builds an empty album item of the type named in the picker result and fills it from the
     * result's extras. repos_path and group_number are copied only when present; the collection
     * name is always set, possibly to null.
     */
    private fun createGroupDescriptionItem(data: Intent): GroupDescriptionItem? {
        val groupDescriptionItem = getGroupDescriptionItem(data)
        if (groupDescriptionItem != null) {
            if (data.hasExtra("repos_path")) {
                groupDescriptionItem.setReposPath(data.getStringArrayListExtra("repos_path"))
            }
            groupDescriptionItem.setCollectionName(
                data.getStringExtra(
                    "collection_name"
                )
            )
            if (data.hasExtra("group_number")) {
                groupDescriptionItem.setGroupUID(data.getStringExtra("group_number"))
            }
        }
        return groupDescriptionItem
    }

    /**
     * Loads the group item by the key from the intent; without a key, the previous
     * mGroupDescriptionItem is kept.
     */
    protected open fun updateGroupDescriptionItem() {
        val groupKey = mKeyOfGroupDescriptionItem
        if (groupKey != null) {
            mGroupDescriptionItem = mGroupDescriptionItemManager.getItem(groupKey)
        }
    }

    override fun dataSetChanged() {}

    /**
     * The current position is written into the newly built intent before all values are read back
     * from it, so initValuesFromIntent does not reset mPosition to another index.
     */
    private fun updateActionBar(intent: Intent) {
        intent.putExtra("position", mPosition)
        initValuesFromIntent(intent)
        setupActionBar()
        supportInvalidateOptionsMenu()
    }

    override fun finishActivity() {
    }

    open fun onProgress(
        arg0: CloudAppListGuiCallback.ProgressAction?,
        arg1: String?, arg2: Any?
    ): Boolean {
        log.info(LOG_TAG, "### onProgress: %s", arg0)
        return false
    }

    /**
     * A failed action is reported to the download callbacks before the base class handles it.
     */
    override fun actionError(af: ActionFilter): Boolean {
        locationsOptionsMenuHelper.onFilterRemoved(af)
        return super.actionError(af)
    }

    /**
     * Post-processes completed file actions. An album addition logs analytics, records a change
     * time and returns early. A favorite change reloads the current page, flips mIsFavorite and
     * the titles, and marks the result for onBackPressed. A screenshot change records a time and
     * closes the screen. Moves go to onMoveActionPerformed; all other actions go to the print
     * listener, and deletes also to the download callbacks.
     */
    override fun actionPerformed(af: ActionFilter): Boolean {
        if (af is ActionInfo) {
            if (af.resultBundle != null) {
                mIsDelayedDismissDialog = af.resultBundle.getBoolean("delayed_dismiss_dialog")
            }
            if (af is UpdatePlaylistsAlbumsAction && !af.isRemoving) {
                val itemDetails = getMediaDetails()
                if (itemDetails != null) {
                    val attributes = ArrayMap<String, String>()
                    attributes.put("Source", getSourceTag(itemDetails))
                    attributes.put("Target", "N/A")
                    analytics.logEventWithAttributes(R.string.event_album_item_added, attributes)
                }
                mPep.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp")
                return true
            }
            if (af is FavoriteDialogAction) {
                mVaultSyncManager.notifyDataChanged()
                mPep.putLong(System.currentTimeMillis(), "data_change_type_favorite_timestamp")
                val paging = pagingMechanism
                if (null != paging) {
                    paging.requestPage(paging.getPageStart(mPosition))
                }
                if (mIsDelayedDismissDialog) {
                    dialogFactory.clearDelayedDialog(true)
                    mIsDelayedDismissDialog = false
                }
                // Example: an item that was not a favorite becomes one, so the options title
                // switches to "unfavorite" at once, before the reloaded page arrives.
                val wasFavorite = mIsFavorite
                mIsFavorite = !wasFavorite
                val menuItem = mFavoriteMenuItem
                if (null != menuItem) {
                    if (!wasFavorite) {
                        menuItem.setTitle(R.string.unfavorite)
                    } else {
                        menuItem.setTitle(R.string.favorite)
                    }
                }
                setupFavoriteItem()
                supportInvalidateOptionsMenu()
                isFavoriteRefreshRequired = true
            } else if (af is ScreenshotsFileAction) {
                mPep.putLong(System.currentTimeMillis(), "data_change_type_screenshots_timestamp")
                finish()
            } else {
                if (af is MoveAction) {
                    return onMoveActionPerformed(af)
                }
                printOptionsListener.checkFileAction(af)
                // update the Proper Menu option when user delete the file from Gallery View
                if (af is DeleteFileAction) {
                    locationsOptionsMenuHelper.onFilterSelected(af)
                }
            }
        }
        return super.actionPerformed(af)
    }

    /**
     * Example: with 10 loaded items, positions 0 to 8 have a next view and position 9 does not;
     * without paging there is never a next view.
     */
    override fun hasNextView(): Boolean {
        return pagingMechanism != null && mPosition < pagingMechanism!!.totalCount - 1
    }

    /**
     * Any position other than 0 counts, with or without paging.
     */
    override fun hasPreviousView(): Boolean {
        return mPosition != 0
    }

    /**
     * Binds the views of both flipper pages into the index 0 and index 1 slots, routes touches
     * through FlipperTouchListener and inflates the bottom menu. Later code indexes these arrays
     * by mCurrentFlipperView and dereferences them with !!.
     */
    protected open fun initUIControls() {
        customViewFlipper = findViewById<CustomViewFlipper>(R.id.view_flipper)
        customViewFlipper!!.setGalleryActivity(this)
        customViewFlipper!!.setTouchListener(FlipperTouchListener())
        mFlipperProgressBar[0] = findViewById<ProgressBar>(R.id.flipper_progress_0)
        mFlipperProgressBar[1] = findViewById<ProgressBar>(R.id.flipper_progress_1)
        mFlipperImageViews[0] = findViewById<ZoomableImageView>(R.id.flipper_image_view_0)
        mFlipperImageViews[1] = findViewById<ZoomableImageView>(R.id.flipper_image_view_1)
        mPlayIndicators[0] = findViewById<ImageView>(R.id.play_indicator_0)
        mPlayIndicators[1] = findViewById<ImageView>(R.id.play_indicator_1)
        val playIndicatorListener = View.OnClickListener { onPlayClick() }
        mPlayIndicators[0]!!.setOnClickListener(playIndicatorListener)
        mPlayIndicators[1]!!.setOnClickListener(playIndicatorListener)
        bottomSimpleMenuView = findViewById<BottomSimpleMenuView>(R.id.bottom_navigation_bar)
        setupBottomMenuBarForMedia()
        setBottomSimpleMenuViewInvisible()
        isEditPhotoBottomMenu = isEditPhotoBottomMenu()
    }

    private fun setupBottomMenuBarForMedia() {
        bottomSimpleMenuView!!.inflateMenu(R.menu.gallery_view_activity_bottom_navigation_bar)
    }

    /**
     * Toggle BottomSimpleMenuView Visibility for Private Folder
     */
    open fun setBottomSimpleMenuViewInvisible() {
        // Private, shared-folder and private-movie views hide the bottom bar but keep its space
        // (INVISIBLE, not GONE).
        if (isPrivateFolderView() || isSharedFolderView() || isPrivateFolderMovieDescriptionItem) {
            bottomSimpleMenuView!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Shares the current media item directly while public share options are enabled, with a query
     * of the current adapter type that is switched to MOVIE for videos. Files that
     * handleNonSendableFile rejects stop here. createListQueryDto needs a non-null adapterType.
     */
    open fun share() {
        val descriptionItem = getMediaDetails()
        if (descriptionItem != null) {
            if (handleNonSendableFile()) {
                return
            }
            if (mApiConfigManager.isPublicShareOptionsEnabled) {
                val items = ArrayList<DescriptionItem>()
                items.add(descriptionItem)
                val queryDto = createListQueryDto(adapterType)
                if (descriptionItem is MovieDescriptionItem) {
                    queryDto.typeOfItem = "MOVIE"
                }
                shareServiceApi.shareDirect(this, items, queryDto,
                    false, true, getSourceTag(descriptionItem))
            }
        }
    }

    /**
     * Same checks as share, but always with a PICTURE query, the two boolean flags swapped
     * relative to share, and no analytics source.
     */
    open fun copyShareLink() {
        val descriptionItem = getMediaDetails()
        if (descriptionItem != null) {
            if (handleNonSendableFile()) {
                return
            }
            val items = ArrayList<DescriptionItem>()
            items.add(descriptionItem)
            shareServiceApi.shareDirect(this, items, CloudAppListQueryDtoImpl("PICTURE"), true, false, null)
        }
    }

    open fun createDefaultFlipperContentRunnable(): Runnable {
        return Runnable { setDefaultContentToFlipperView() }
    }

    open fun createDefaultFlipperThumbnailRunnable(): Runnable {
        return Runnable { setDefaultThumbnailToFlipperView() }
    }

    /**
     * Attributes for the edit analytics event: the caller's source and a fixed target of N/A.
     */
    protected open fun createEditImageEventAttributes(source: String): MutableMap<String, String> {
        val attributes = ArrayMap<String, String>()
        attributes.put("Target", "N/A")
        attributes.put("Source", source)
        return attributes
    }

    /**
     * Throws NullPointerException when adapterType is null.
     */
    open fun createListQueryDto(adapterType: String?): CloudAppListQueryDto {
        return CloudAppListQueryDtoImpl(adapterType!!)
    }

    /**
     * getMediaDetails refreshes the base-class fields before the delete action starts, and the
     * result is marked OK for the caller.
     */
    open fun delete() {
        val descriptionItem = getMediaDetails()
        if (descriptionItem != null) {
            handleDeletePictureMenuItem()
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Formats the capture date into the two action-bar labels, with the configured unknown-date
     * value as fallback; a missing item or capture date clears both labels.
     */
    open fun updateTitle(descriptionItem: DescriptionItem?) {
        if (monthDateTextView == null || timeTextView == null) {
            return
        }
        var month: String? = ""
        var time: String? = ""
        val item = descriptionItem
        if (item != null && item.captureDate != null) {
            month = cloudAppConverter.formatDateLabel(item.captureDate, getDateUnknown())
            time = cloudAppConverter.formatTime(item.captureDate, getDateUnknown())
        }
        monthDateTextView!!.text = month
        timeTextView!!.text = time
    }

    /**
     * Without a config manager, this is the epoch (0 ms).
     */
    protected open fun getDateUnknown(): Date {
        var longDate: Long = 0L
        apiConfigManager?.let {
            longDate = it.timelineDateUnknown
        }
        return Date(longDate)
    }

    /**
     * getMediaDetails only decides whether the action runs; the action itself reads the current
     * item again.
     */
    open fun favorite() {
        val item = getMediaDetails()
        if (item != null) {
            handleFavoritePictureMenuItem(true)
            setResult(Activity.RESULT_OK)
        }
    }

    open fun unfavorite() {
        val item = getMediaDetails()
        if (item != null) {
            handleFavoritePictureMenuItem(false)
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Returns true when there is no media item, and false after the download has started.
     */
    open fun save(): Boolean {
        val contextMedia = getMediaDetails() ?: return true
        handleDownloadToDeviceMenuItem(contextMedia)
        return false
    }

    /**
     * Removes the current item from the album named by the intent's group key, reloading the group
     * item first. The result is set to OK whenever a media item exists, even when no current item
     * was found to remove.
     */
    open fun removeFromAlbum() {
        val data = getMediaDetails()
        if (data != null) {
            val selectedItem = getCurrentDescriptionItem()
            if (selectedItem != null) {
                updateGroupDescriptionItem()
                val updateFileActionBundle = getUpdateFileActionBundle(selectedItem, mPosition, mTotalCount)
                val removeFromAlbum = updatePlaylistsAlbumsActionFactory.create(
                    this, mGroupDescriptionItem, true
                )
                mCurrentAction = removeFromAlbum
                removeFromAlbum.accept(updateFileActionBundle, this)
            }
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Stores the item on this activity's intent (onActivityResult reads it back), then opens the
     * album picker. Favorites viewed in a special album get the plain picker, other favorites the
     * header picker with the first flag set, and non-favorites the header picker whose second flag
     * tells whether the view is a special album.
     */
    open fun addTo(dialogTitle: String?) {
        val itemNeedsToBeAdded = getMediaDetails()
        if (itemNeedsToBeAdded != null) {
            intent.putExtra(ADD_TO_ITEM, itemNeedsToBeAdded)
            val isSpecialAlbum = "GALLERY_PRINT_FOLDER" == adapterType ||
                "PICTURE_SCREENSHOTS_ALBUM" == adapterType ||
                "GALLERY_CLIENT_GENERATED_ALBUMS" == adapterType ||
                "GALLERY_SCAN_PATH_ALBUMS" == adapterType
            if (itemNeedsToBeAdded.isFavorite && isSpecialAlbum) {
                PickerGridActivity.showGalleryAlbumsPicker(intentFactory, this, dialogTitle)
            } else if (itemNeedsToBeAdded.isFavorite && !isSpecialAlbum) {
                PickerGridActivity.showGalleryAlbumsPickerWithHeader(
                    intentFactory, this, dialogTitle, true,
                    false
                )
            } else {
                PickerGridActivity.showGalleryAlbumsPickerWithHeader(
                    intentFactory, this, dialogTitle, false,
                    isSpecialAlbum
                )
            }
        }
    }

    /**
     * Adding first asks for target print folders in a dialog and acts only on a non-empty
     * selection; removing acts on the current item directly.
     */
    open fun performPrintFolderSelection() {
        val items = ArrayList<DescriptionItem?>()
        items.add(getCurrentDescriptionItem())
        if (isAdding) {
            printFolderHelper.showDialogList(this, items, dialogFactory, object : com.google.common.base.c<Any?>() {
                override fun onSuccess(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val selectedItems = result as List<DescriptionItem?>
                    if (selectedItems.isNotEmpty()) {
                        performPrintFolderFileAction(selectedItems)
                    }
                }
            })
        } else {
            performPrintFolderFileAction(items)
        }
    }

    /**
     * Marks the current item with the NOT_SCREENSHOT state; when the ScreenshotsFileAction
     * completes, actionPerformed closes the screen.
     */
    open fun performNotAScreenshot() {
        if (getCurrentDescriptionItem() == null) {
            log.info(LOG_TAG, "performMakePrivate, getCurrentDescriptionItem is null!")
            return
        }
        val descriptionItems = ArrayList<DescriptionItem?>()
        descriptionItems.add(getCurrentDescriptionItem())
        val action = screenshotsFileActionFactory.create(
            this,
            ScreenshotsAlbumState.NOT_SCREENSHOT.ordinal,
            descriptionItems
        )
        action.accept(Bundle(), this)
    }

    /**
     * Starts the private-folder navigation with the current item.
     */
    open fun performMoveBackFromPrivate() {
        val item = getCurrentDescriptionItem()
        if (item == null) {
            log.info(LOG_TAG, "performMoveBackFromPrivate, getCurrentDescriptionItem is null!")
            return
        }
        val descriptionItems = ArrayList<DescriptionItem>()
        descriptionItems.add(item)
        privateFolderManagerApi.startPrivateFolder(this, descriptionItems)
    }

    /**
     * Opens the private-folder screen for the current item with request code 21, whose result
     * onActivityResult handles; a null intent from the navigator starts nothing.
     */
    open fun performPrivateFolderContentDelete() {
        val item = getCurrentDescriptionItem()
        if (item == null) {
            log.info(LOG_TAG, "performMoveBackFromPrivate, getCurrentDescriptionItem is null!")
            return
        }

        val descriptionItems = ArrayList<DescriptionItem>()
        descriptionItems.add(item)
        val intent = privateFolderManagerApi.createIntentForItems(descriptionItems, this)
        intent?.run {
            startActivityForResult(intent, 21)
        }
    }

    /**
     * Hands the current item to the private-folder navigator, together with whether the view is
     * the client-generated album.
     */
    open fun performMakePrivate() {
        if (getCurrentDescriptionItem() == null) {
            log.info(LOG_TAG, "performMakePrivate, getCurrentDescriptionItem is null!")
            return
        }
        val itemsList = ArrayList<DescriptionItem?>()
        itemsList.add(getCurrentDescriptionItem())
        val activity = getActivity()
        if (activity != null) {
            privateFolderManagerApi.handleFiles(activity, itemsList, isClientGeneratedView())
        }

    }

    open fun performPrintFolderFileAction(list: List<DescriptionItem?>) {
        if (list.isNotEmpty()) {
            printOptionsListener.checkRequiredArguments(this, list, mAuthenticationManager, uriUtils, requestBuilder, apiConfigManager)
        }
    }

    open fun onPrintFolderFileActionPerformed(): Boolean {
        printFolderHelper.showGallery(this)
        return true
    }

    /**
     * With the printOptionsFloatingPanel flag on, the panel is attached to the tapped view and its
     * deep-link results arrive through deepLinkListener; otherwise the print shop opens at once.
     */
    open fun onPrintServiceSelected(view: View) {
        if (featureManagerProvider.get().isFeatureEnabled("printOptionsFloatingPanel")) {
            printServiceCoordinatorUtil.attachView(getActivity(), view)
            printOptionsListener.setDeepLinkListener(deepLinkListener)
        } else {
            launchPrintShop()
        }
    }

    /**
     * Bottom-bar handler. Favorite toggles according to mIsFavorite, so that flag must match the
     * item shown. Unknown ids return false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.context_edit_photo -> {
                val contextDescriptionItem = getCurrentDescriptionItem()
                launchImageEditor(contextDescriptionItem, getSourceTag(contextDescriptionItem))
                return true
            }
            R.id.context_add_to -> {
                addTo(getString(R.string.context_add_to_album))
                return true
            }
            R.id.context_favorite -> {
                if (mIsFavorite) {
                    unfavorite()
                } else {
                    favorite()
                }
                return true
            }
            R.id.context_share -> {
                shareErrorDialogHelper.showCopyrightWarning(this, ::share)
                return true
            }
            R.id.print_shop -> {
                launchPrintShop()
                return true
            }
            R.id.context_delete -> {
                delete()
                return true
            }
            R.id.context_download -> {
                save()
                return true
            }
            R.id.context_genius_edit -> {
                launchGeniusPhotoEdit()
                return true
            }
            else -> return false
        }
    }

    /**
     * For a MoveAction, listeners of the group key are told the data changed; the screen closes
     * for any filter passed in.
     */
    protected open fun onMoveActionPerformed(af: ActionFilter): Boolean {
        if (af is MoveAction) {
            moveFilesUtil.sendDataChangedMessage(mKeyOfGroupDescriptionItem)
        }
        finish()
        return true
    }

    /**
     * These super-prefixed methods only forward to the base-class implementations, so subclasses
     * can replace the base call separately from this class's own logic.
     */
    open fun superKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    open fun superOnCreateGalleryViewActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    open fun superOnDestroy() {
        super.onDestroy()
    }

    protected open fun superOnPause() {
        super.onPause()
    }

    open fun superOnPrepareOptionsMenuGalleryViewActivity(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    protected open fun superOnResume() {
        super.onResume()
    }

    open fun superOnSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    protected open fun superOnStopGalleryViewActivity() {
        super.onStop()
    }

    /**
     * Turns a paged element into a DescriptionItem. Flashback lists ignore the element and read
     * the story description at mPosition. DescriptionItems are returned as they are, story items
     * are converted through their media id, and anything else, including null, gives null.
     */
    protected open fun getDescriptionItem(bindableObject: T?): DescriptionItem? {
        return when {
            "GALLERY_FLASHBACKS" == adapterType -> getDescriptionItemForFlashbacks()
            bindableObject is DescriptionItem -> bindableObject
            bindableObject is StoryItemDescription -> getPictureDescriptionItem(bindableObject)
            else -> null
        }
    }

    /**
     * Converted items are tagged with the current adapter type; a missing description, media id or
     * conversion result gives null.
     */
    protected open fun getPictureDescriptionItem(description: StoryItemDescription?): DescriptionItem? {
        if (description != null) {
            val mediaId = description.mediaId
            if (mediaId != null) {
                val item = storyQueryControllerFactory.getItemConverter().toDescriptionItem(mediaId)
                if (item != null) {
                    item.setAdapterType(adapterType)
                    return item
                }
            }
        }
        return null
    }

    /**
     * Positions outside the story description list give null.
     */
    protected open fun getDescriptionItemForFlashbacks(): DescriptionItem? {
        val descriptions = mConverter.getStoryItemDescriptions()
        if (descriptions != null && mPosition >= 0 && mPosition < descriptions.size) {
            val description = descriptions[mPosition]
            val mediaId = description.mediaId
            return mConverter.toDescriptionItem(mediaId)
        }
        return null
    }

    /**
     * Returns the item at the current position without triggering a page load.
     */
    open fun peekCurrentDescriptionItem(): DescriptionItem? {
        // Example without paging, with five items in the container: mPosition 3 returns item 3,
        // mPosition -1 returns item 0, and mPosition 5 returns null. An element that is not a
        // DescriptionItem makes the cast throw.
        return if (pagingMechanism != null) {
            getDescriptionItem(pagingMechanism!!.getItemAt(mPosition))
        } else {
            // without paging, the item is taken from the description container of the intent
            val descriptionContainer = getDescriptionContainer()
            if (descriptionContainer != null && descriptionContainer.resultList != null &&
                mPosition < descriptionContainer.resultList.size
            ) {
                if (mPosition < 0) {
                    descriptionContainer.resultList[0] as DescriptionItem
                } else {
                    descriptionContainer.resultList[mPosition] as DescriptionItem
                }
            } else {
                null
            }
        }
    }

    /**
     * Returns the first media item of the description container passed in the intent.
     */
    protected open fun getDescriptionItemFromIntent(): DescriptionItem? {
        val intent = intent
        if (intent.extras!!.containsKey("description_container") &&
            intent.extras!!.getSerializable("description_container")
                    is DescriptionContainer<*>
        ) {
            val descriptionContainer = intent.extras!!.getSerializable(
                "description_container"
            ) as DescriptionContainer<*>

            // Non-media entries such as folders are skipped, and an empty list gives null; an
            // element that is not a DescriptionItem makes the cast throw.
            var i = 0
            while (i < descriptionContainer.resultList.size) {
                val item = descriptionContainer.resultList[i] as DescriptionItem
                if (item is MediaDescriptionItem) {
                    return item
                }
                i++
            }
        }
        return null
    }

    open fun getFileActionListener(): ActionListener? {
        return null
    }

    /**
     * The cache key is the hash of the item's uid plus the extension of its extension-completed
     * file name. Example: uid hashed to h and photo.jpg gives h.jpg, while a name with no
     * extension that can be resolved gives h.tmp. Returns null when the cache has no such entry.
     */
    protected open fun getFileCacheInfo(item: DescriptionItem): FileCacheEntry? {
        val mimeType = if (item.contentType != null) item.contentType.type else null
        val extension = Path.retrieveExtension(
            mApiConfigManager.ensureFileExtension(item.fileName, getQueryDtoTypeFromMimeType(mimeType))
        )
        val fileExtension = if (TextUtils.isEmpty(extension)) "tmp" else extension
        return mFileCacheManager.get(mFileContentMapper.getHash(item.itemUid) + "." + fileExtension)
    }

    /**
     * Only pictures carry dimensions; any other item gives 0.
     */
    protected open fun getHeight(item: DescriptionItem?): Int {
        return if (item is PictureDescriptionItem) item.height else 0
    }

    protected open fun getWidth(item: DescriptionItem?): Int {
        return if (item is PictureDescriptionItem) item.width else 0
    }

    /**
     * Examples: image/jpeg gives PICTURE, video/mp4 gives MOVIE, and application/pdf, an empty
     * string or null give "".
     */
    open fun getQueryDtoTypeFromMimeType(mimeType: String?): String {
        var type: String? = null
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType!!.startsWith("image/")) {
                type = "PICTURE"
            } else if (mimeType.startsWith("video/")) {
                type = "MOVIE"
            }
        }
        return type ?: ""
    }

    /**
     * Advances one item. Flashbacks are bounded by the story description list; other lists by the
     * paging count, or by mTotalCount while paging reports zero. At the end of the list the
     * position is put back and nothing changes. Refreshable paging fetches a missing next item on
     * a right edge; other paging requests the next page from the last slot of a page. Example:
     * page size 20 and new position 39 give 39 % 20 = 19, so the page at getPageStart(40) is
     * requested.
     */
    protected open fun showNext() {
        val descriptionItem: DescriptionItem?
        if ("GALLERY_FLASHBACKS" == adapterType) {
            val descriptions = mConverter.getStoryItemDescriptions() ?: return
            mPosition++
            val size = descriptions.size
            if (mPosition > size - 1) {
                mPosition--
                return
            }
            // Example: page 0 becomes 1 and page 1 becomes 0.
            mCurrentFlipperView =
                Math.abs((mCurrentFlipperView + 1) % mFlipperImageViews.size)
            descriptionItem = getCurrentDescriptionItemForFlashbacks(descriptions)
        } else {
            val safePaging = pagingMechanism ?: return
            mPosition++
            var count = safePaging.totalCount
            if (count == 0) {
                count = mTotalCount
            }
            if (mPosition > count - 1) {
                mPosition--
                return
            }

            safePaging.isMovingBackward = false
            if (safePaging.isRefreshable) {
                if (mPosition < safePaging.totalCount - 1 &&
                    AbstractListPagingMechanism.PositionType.RIGHT_EDGE == safePaging.getPositionType(mPosition)
                    && safePaging.getItemAt(mPosition + 1) == null
                ) {
                    log.info(LOG_TAG, "pre-loading next: mPosition: %d", mPosition)
                    safePaging.getItem(mPosition + 1)
                }
            } else if (mPosition % safePaging.pageSize ==
                safePaging.pageSize - 1
            ) {
                safePaging.requestPage(safePaging.getPageStart(mPosition + 1))
            }
            mCurrentFlipperView =
                Math.abs((mCurrentFlipperView + 1) % mFlipperImageViews.size)
            descriptionItem = getCurrentDescriptionItem()
        }
        descriptionItem?.let {
            mIsFavorite = it.isFavorite
            updateFavoriteMenuItem(300)
        }
        // The page is filled and the flipper moves before the title is updated, and the title is
        // updated only when show_file_name_as_title is set.
        setNextImageAndMoveFlipper(descriptionItem)
        if (resources.getBoolean(R.bool.show_file_name_as_title)) {
            updateTitle(descriptionItem)
        }
    }

    /**
     * mPosition must lie inside descriptions; showNext checks this before calling.
     */
    open fun getCurrentDescriptionItemForFlashbacks(descriptions: List<StoryItemDescription>): DescriptionItem? {
        val description = descriptions[mPosition]
        return mConverter.toDescriptionItem(description.mediaId)
    }

    /**
     * Mirror of showNext going backward; at position 0 nothing changes. For flashbacks the
     * description list is dereferenced with !!, so it must exist. Example: mCurrentFlipperView 0
     * gives (0 - 1) % 2 = -1, which abs turns into 1; 1 gives 0.
     */
    protected open fun showPrevious() {
        if ("GALLERY_FLASHBACKS" == adapterType) {
            val descriptions = mConverter.getStoryItemDescriptions()
            val previous = mPosition
            if (previous > 0) {
                mPosition = previous - 1
                val description = descriptions!![mPosition]
                mCurrentFlipperView =
                    Math.abs((mCurrentFlipperView - 1) % mFlipperImageViews.size)
                val descriptionItem = mConverter.toDescriptionItem(description.mediaId)
                descriptionItem?.let {
                    mIsFavorite = descriptionItem.isFavorite
                    updateFavoriteMenuItem(300)
                }
                setPreviousImageAndMoveFlipper(descriptionItem)
            }
        } else {
            val safePaging = pagingMechanism ?: return
            val previous = mPosition
            mPosition = previous - 1
            if (mPosition < 0) {
                mPosition = previous
                return
            }
            // Refreshable paging fetches the previous item on a left edge when it is missing;
            // other paging is not prefetched backward here.
            safePaging.isMovingBackward = true
            if (safePaging.isRefreshable) {
                if (mPosition > 0 &&
                    AbstractListPagingMechanism.PositionType.LEFT_EDGE == safePaging.getPositionType(mPosition)
                    && safePaging.getItemAt(mPosition - 1) == null
                ) {
                    log.info(LOG_TAG, "pre-loading previous: mPosition: %d", mPosition)
                    safePaging.getItem(mPosition - 1)
                }
            }
            mCurrentFlipperView =
                Math.abs((mCurrentFlipperView - 1) % mFlipperImageViews.size)
            val descriptionItem = getCurrentDescriptionItem()
            descriptionItem?.let {
                mIsFavorite = descriptionItem.isFavorite
                updateFavoriteMenuItem(300)
            }
            setPreviousImageAndMoveFlipper(descriptionItem)
        }
    }

    /**
     * Starts the genius editor for the current item, then logs the event.
     */
    private fun launchGeniusPhotoEdit() {
        activityLauncher.launchGeniusForSingleItem(this, getCurrentDescriptionItem())
        tagGeniusPhotoEdit()
    }

    /**
     * Hands the current item to the print selection listener with the Photo Video Detail source;
     * adapterType must be non-null here or the call throws first.
     */
    protected open fun launchPrintShop() {
        val items = ArrayList<DescriptionItem?>()
        items.add(getCurrentDescriptionItem())
        val activity = getActivity()
        CloudAppListQueryDtoImpl(adapterType!!)
        printServiceInfo.onMediaSelected(activity, items, "Photo Video Detail")
    }

    /**
     * Request code 15 brings the editor's result back to imageEditorHelper in onActivityResult.
     */
    protected open fun launchImageEditor(descriptionItem: DescriptionItem?, source: String) {
        if (descriptionItem != null) {
            val activity = getActivity()
            val eventAttributes = createEditImageEventAttributes(source)
            imageEditorHelper.startPhotoEdit(activity, descriptionItem, eventAttributes, 15)
        } else {
            log.debug(LOG_TAG, "skip launchImageEditor as description item is null")
        }
    }

    /**
     * Fills both warning views with the upload limit converted from kilobytes; for example, 2048
     * KB becomes 2,097,152 bytes before formatting.
     */
    private fun setLocalFileSizeLargeInfoComposeView() {
        val maxFileLimitB = converter.toFormattedSize(apiConfigManager.uploadMaxFileSizeKb * 1024L)
        setLargeInfoContent(findViewById<ComposeView>(R.id.local_file_size_warning), maxFileLimitB)
        setLargeInfoContent(findViewById<ComposeView>(R.id.local_file_size_warning1), maxFileLimitB)
    }

    /**
     * The size warning shows only for a local item that the local content manager reports as over
     * its size threshold; remote items and a null item hide it.
     */
    protected open fun setLocalFileSizeWarningInfoComposeView(localContent: Boolean, item: DescriptionItem?) {
        val warningView = findViewById<ComposeView>(R.id.local_file_size_warning)
        val warningView1 = findViewById<ComposeView>(R.id.local_file_size_warning1)
        if (localContent) {
            if (item != null && !localContentManager.isWithinSizeWarning(item)) {
                setLocalFileSizeWarningComposeVisibility(View.VISIBLE, warningView, warningView1)
            } else {
                setLocalFileSizeWarningComposeVisibility(View.GONE, warningView, warningView1)
            }
        } else {
            setLocalFileSizeWarningComposeVisibility(View.GONE, warningView, warningView1)
        }
    }

    private fun setLocalFileSizeWarningComposeVisibility(visibility: Int, warningView: ComposeView, warningView1: ComposeView) {
        warningView.visibility = visibility
        warningView1.visibility = visibility
    }

    /**
     * The delete action is kept as mCurrentAction, so onConfigurationChanged can check whether its
     * dialog is showing.
     */
    open fun handleDeletePictureMenuItem() {
        val item = getCurrentDescriptionItem()
        if (item != null) {
            val bundleDesc =
                mBundleHelperProvider.get().createItemBundle(item, getItemType(item), mTotalCount, true)
            val actionDelete = deleteFileActionFactory.create(this)
            mCurrentAction = actionDelete
            actionDelete.accept(bundleDesc, this)
        } else {
            log.info(LOG_TAG, "handleDeletePictureMenuItem, desc is null")
        }
    }

    /**
     * Logs the download with a source that separates story, video, genius and photo detail, then
     * starts it. Example: a movie with a story identifier is logged as Video from Story Detail.
     */
    open fun handleDownloadToDeviceMenuItem(mediaDescriptionItem: MediaDescriptionItem) {
        log.info(LOG_TAG, "handleDownloadToDeviceMenuItem() %s", adapterType)
        val map = getArrayMap()
        if (mediaDescriptionItem is MovieDescriptionItem) {
            if (mediaDescriptionItem.storyIdentifier != null) {
                map.put("Source", "Story Detail")
            } else {
                map.put("Source", "Video Detail")
            }
            map.put("Media Type", "Video")
        } else if (mediaDescriptionItem is PictureDescriptionItem) {
            if (isClientGeneratedView()) {
                map.put("Media Type", "Photo")
                map.put("Source", "genius")
            } else {
                map.put("Media Type", "Photo")
                map.put("Source", "Photo Detail")
            }
        }
        map.put("Target", "N/A")
        map.put("Count", "1")
        analytics.logEventWithAttributes(R.string.event_media_download, map)
        downloadHelper.download(mediaDescriptionItem)
    }

    /**
     * Runs the favorite action on the current item with a transparent progress dialog; completion
     * reaches actionPerformed, which flips mIsFavorite.
     */
    open fun handleFavoritePictureMenuItem(setFavorite: Boolean) {
        val descriptionItem = getCurrentDescriptionItem()
        if (descriptionItem != null) {
            val descriptionList = ArrayList<DescriptionItem>()
            descriptionList.add(descriptionItem)
            val actionFavorite = mFavoriteFileActionFactory.create(
                this, descriptionList, setFavorite,
                getSourceTag(descriptionItem)
            )
            mCurrentAction = actionFavorite
            val bundleProgress = mBundleHelperProvider.get().createDialogBundle(true)
            bundleProgress.putInt("style_id", R.style.photo_detail_transparent_progress_dialog)
            actionFavorite.accept(bundleProgress, this)
        } else {
            log.info(LOG_TAG, "handleFavoritePictureMenuItem, desc is null")
        }
    }

    /**
     * Requests the item's details with a single-item bundle and the transparent progress style,
     * keeping the action as mCurrentAction.
     */
    open fun info() {
        val item = getMediaDetails()
        if (item != null) {
            val itemInfoBundle = mBundleHelperProvider.get()
                .createItemBundle(item, item.fileType, 1, false)
            val actionInfo = mRetrieveDetailsActionFactory.create(this)
            mCurrentAction = actionInfo
            itemInfoBundle.putInt("style_id", R.style.photo_detail_transparent_progress_dialog)
            actionInfo.accept(itemInfoBundle, this)
        }
    }

    private fun getSourceList(album: DescriptionItem): List<DescriptionItem> {
        val items: MutableList<DescriptionItem> = ArrayList()
        items.add(album)
        return items
    }

    /**
     * Once the UI is built and authentication has passed every stage, the current picture is drawn
     * again.
     */
    override fun setUpViews(arg0: AuthResponseStage, arg1: Boolean) {
        if (mUIInitialised && AuthResponseStage.ALL_PASS == arg0) {
            refreshPictureIfNeeded()
        }
    }

    /**
     * Draws the current item again. If it is not available, the page load is retried only when
     * paging has nothing loaded and the page start is above 1; otherwise the pending load is
     * awaited.
     */
    protected open fun refreshPictureIfNeeded() {
        val item = getCurrentDescriptionItem()
        if (item != null) {
            setImageHelper(item)
        } else {
            pagingMechanism?.let { safePaging ->
                val pageIndex = safePaging.getPageStart(mPosition)
                if (safePaging.totalCount == 0 && pageIndex > 1) {
                    log.info(LOG_TAG, "try to refresh, nothing loaded before")
                    safePaging.requestPage(pageIndex)
                } else {
                    log.info(LOG_TAG, "wait for loading meta-data")
                }
            } ?: log.warning(LOG_TAG, "pagingMechanism is not set, do nothing")
        }
    }

    open fun setUpViewDimension() {
        val outMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(outMetrics)
    }

    override fun refreshViews(forced: Boolean) {}

    /**
     * Loads the item at mPosition from paging, falling back to peekCurrentDescriptionItem; items
     * that are not media are only logged.
     */
    protected open fun setDefaultContentToFlipperView() {
        log.info(LOG_TAG, "setDefaultContentToFlipperView.called")
        val item: DescriptionItem? = if (pagingMechanism != null) {
            getDescriptionItem(pagingMechanism!!.getItemAt(mPosition))
        } else {
            null
        }
        val descItem = item ?: peekCurrentDescriptionItem()
        if (descItem is MediaDescriptionItem) {
            loadImage(descItem)
        } else {
            log.warning(LOG_TAG, "descriptionItem is null or wrong type")
        }
    }

    /**
     * Shows the placeholder in the current page; this class's setBitmapToImageView returns true,
     * so the progress bar is made visible as well.
     */
    private fun setDefaultThumbnailToFlipperView() {
        log.warning(LOG_TAG, "setDefaultThumbnailToFlipperView.called")
        val imageView = mFlipperImageViews[mCurrentFlipperView]
        val bitmap = getNoThumbBitmap()
        if (setBitmapToImageView(imageView, bitmap, false)) {
            mFlipperProgressBar[mCurrentFlipperView]!!.visibility = View.VISIBLE
        }
    }

    /**
     * Central display routine. It first tries the file cache (key from getFileCacheInfo), then an
     * entry in mLocalImageCache, and draws either through setContentToFlipperView; otherwise it
     * sets the play overlay and loads the image. A null item instead clears the token and uid,
     * expects one more load and shows the placeholder. The bottom menu and the size warning follow
     * each item.
     */
    protected open fun setImageHelper(item: DescriptionItem?) {
        log.info(LOG_TAG, "setImageHelper.called")
        if (item != null) {
            localContent = isLocalContent(item.repoName)
        }
        mIsZoomable = item is PictureDescriptionItem
        if (item != null) {
            val fileCacheInfo = getFileCacheInfo(item)
            val path = mLocalImageCache[item.itemUid]
            if (fileCacheInfo != null) {
                log.info(LOG_TAG, "setImageHelper, found in cacheManager, native path: %s", fileCacheInfo.cacheFileName)
                item.setLocalFilePath(fileCacheInfo.cacheFileName)
                mLocalImageCache[item.itemUid] = Path(fileCacheInfo.cacheFileName, fileCacheInfo.uri)
                mLocalPath = item.localFilePath
                localUri = item.uri
                setContentToFlipperView()
            } else if (path != null && path.uri != null && !TextUtils.isEmpty(path.uri.path)) {
                log.info(LOG_TAG, "setImageHelper, found in mLocalImageCache, native path: %s", path.path)
                mLocalPath = path.path
                item.setLocalFilePath(mLocalPath)
                localUri = path.uri
                item.setUri(localUri)
                setContentToFlipperView()
            } else {
                val playIndicator = mPlayIndicators[mCurrentFlipperView]
                if (playIndicator != null) {
                    if (item is MovieDescriptionItem) {
                        playIndicator.visibility = View.VISIBLE
                        playIndicator.setImageResource(R.drawable.asset_thumbnail_play_video)
                    } else {
                        playIndicator.visibility = View.GONE
                    }
                }
                loadImage(item)
            }
            setupBottomMenuItems(item.fileType, localContent)
        } else {
            log.info(LOG_TAG, "setImageHelper, item is null, mPosition: %d", mPosition)
            mDataSetChangedCount = 1
            mContentToken = null
            mItemUid = null
            runOnUiThread(mDefaultFlipperThumbnailRunnable)
        }
        setLocalFileSizeWarningInfoComposeView(localContent, item)
    }

    /**
     * Finds a local file for the item at mPosition and shows it; items blocked by
     * handleItemPermissions get the placeholder instead. The item comes from paging or, on the
     * intent's starting position, from the intent's container.
     */
    open fun setContentToFlipperView() {
        log.info(LOG_TAG, "setContentToFlipperView.called")
        val progressBar = mFlipperProgressBar[mCurrentFlipperView]
        val imageView = mFlipperImageViews[mCurrentFlipperView]
        val playIndicator = mPlayIndicators[mCurrentFlipperView]
        var isLoadingImageRequired = true
        if (playIndicator != null) {
            playIndicator.isClickable = true
            playIndicator.visibility = View.GONE
        }
        var descriptionItem: DescriptionItem? = null
        if (pagingMechanism != null) {
            descriptionItem = getDescriptionItem(pagingMechanism!!.getItemAt(mPosition))
            if (descriptionItem != null && handleItemPermissions(descriptionItem, R.id.context_open)) {
                setDefaultThumbnailToFlipperView()
                return
            }
        }
        if (descriptionItem == null && mPosition == intent.getIntExtra(POSITION, -1)) {
            descriptionItem = getDescriptionItemFromIntent()
        }
        if (descriptionItem is MovieDescriptionItem && playIndicator != null) {
            playIndicator.visibility = View.VISIBLE
            playIndicator.setImageResource(R.drawable.asset_thumbnail_play_video)
        }

        var itemUid = mItemUid
        var localPath = mLocalPath
        var uri: Uri? = null
        if (descriptionItem is MediaDescriptionItem) {
            itemUid = descriptionItem.itemUid
            mItemUid = itemUid
            mContentToken = descriptionItem.contentToken
            // Right after a restore, the saved mLocalPath wins over the item's own path; the flag
            // is then cleared so later items use their own paths.
            if (!mHasSavedState) {
                localPath = descriptionItem.localFilePath
            }
            uri = descriptionItem.uri
        }
        mHasSavedState = false
        log.info(LOG_TAG, "localFullImageFilePath: %s", localPath)
        // A path the local store cannot resolve is removed from the item so it is not used again.
        if (localPath != null && !fileExists(localPath, uri)) {
            descriptionItem?.setLocalFilePath(null)
            localPath = null
        }

        if (itemUid != null && localPath == null && mLocalImageCache.containsKey(itemUid)) {
            val path = mLocalImageCache[itemUid]
            if (path != null) {
                localPath = path.path
                uri = path.uri
                // A remembered entry whose file no longer exists is removed from the cache.
                if (!fileExists(localPath, uri)) {
                    mLocalImageCache.remove(itemUid)
                    localPath = null
                } else {
                    isLoadingImageRequired = false
                }
            } else {
                isLoadingImageRequired = false
            }
        } else {
            isLoadingImageRequired = false
        }
        // A local file ends the method: the image is decoded from that file and no network load is
        // started.
        if (localPath != null) {
            mLastAccessLocalPath = localPath
            loadLocalImage(localPath, uri, imageView)
            imageView!!.visibility = View.VISIBLE
            return
        }
        if (!isLoadingImageRequired && descriptionItem is MediaDescriptionItem) {
            loadImage(descriptionItem)
        }
        progressBar!!.visibility = View.VISIBLE
        if (descriptionItem is MediaDescriptionItem) {
            loadImage(descriptionItem)
        } else {
            log.warning(LOG_TAG, "descriptionItem is null")
        }
    }

    /**
     * Passes screen size in portrait terms: in landscape, width and height are swapped, so a
     * 2400x1080 landscape display is passed as 1080 wide and 2400 high. A null Uri loads nothing.
     */
    private fun loadLocalImage(
        localPath: String?, uri: Uri?,
        imageView: ZoomableImageView?
    ) {
        if (uri == null) return
        val displayMetrics = resources.displayMetrics
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val screenWidth = when {
            isLandscape -> displayMetrics.heightPixels
            else -> displayMetrics.widthPixels
        }
        val screenHeight = when {
            isLandscape -> displayMetrics.widthPixels
            else -> displayMetrics.heightPixels
        }
        descriptionFileVisitor.openGalleryViewWithUri(this, localPath, uri, screenWidth, screenHeight, imageView,
                localRequestListenerImplFactory.create(mFlipperProgressBar[mCurrentFlipperView], mFlipperImageViews[mCurrentFlipperView])
            )
    }

    /**
     * Uses the local path from getLocalPath when it is non-empty, otherwise downloads through the
     * visitor at the real screen size. enableFitOnSet is called on the page before either load.
     */
    protected open fun loadImage(item: DescriptionItem) {
        val path = getLocalPath(item)
        mFlipperProgressBar[mCurrentFlipperView]?.visibility = View.VISIBLE
        val zImageView = mFlipperImageViews[mCurrentFlipperView]
        if (zImageView != null) {
            zImageView.enableFitOnSet()
            if (!TextUtils.isEmpty(path.path)) {
                loadLocalImage(path.path, path.uri, zImageView)
            } else {
                val point = Point()
                screenUtils.fillRealScreenSize(point)
                val screenWidth = point.x
                val screenHeight = point.y
                descriptionFileVisitor.openGalleryView(this, item, screenWidth, screenHeight, zImageView,
                        networkRequestListenerImplFactory.create(mFlipperProgressBar[mCurrentFlipperView],
                            zImageView)
                    )
            }
        } else {
            log.warning(
                LOG_TAG,
                "The image couldn't be loaded because the array mFlipperImageViews didn't have the mCurrentFlipperView. mCurrentFlipperView=%s, mCurrentFlipperView=%s",
                mCurrentFlipperView,
                mCurrentFlipperView
            )
        }
    }

    /**
     * Posts the bitmap change to the UI thread and returns true without waiting, so the caller
     * cannot tell whether it was applied.
     */
    protected open fun setBitmapToImageView(
        view: ZoomableImageView?, bitmap: Bitmap?,
        fullScaleImageDownload: Boolean
    ): Boolean {
        runOnUiThread {
            if (view != null) {
                view.setBitmap(bitmap, fullScaleImageDownload, true)
            }
        }
        return true
    }

    /**
     * Decodes the placeholder again when there is none or it was recycled.
     */
    open fun getNoThumbBitmap(): Bitmap? {
        if (null == mNoThumbBitmap || mNoThumbBitmap!!.isRecycled) {
            mNoThumbBitmap = decodedResource
        }
        return mNoThumbBitmap
    }

    open val decodedResource: Bitmap?
        get() {
            val mNoThumbBitmap =
                    BitmapUtils.loadBitmap(R.drawable.asset_placeholder_photo, this)
            return mNoThumbBitmap
        }

    /**
     * Recycles and drops the placeholder; the next getNoThumbBitmap decodes a new one.
     */
    open fun recycleNoThumbBitmap() {
        if (null != mNoThumbBitmap) {
            mNoThumbBitmap!!.recycle()
            mNoThumbBitmap = null
        }
    }

    override fun getCollectionName(): String? {
        return null
    }

    override fun getActivity(): Activity {
        return this
    }

    open fun getArrayMap(): ArrayMap<String, String> {
        return ArrayMap()
    }

    /**
     * Assigns mDataEndPoint through an unchecked cast of the provider's value.
     */
    open fun getDataEndPoint() {
        @Suppress("UNCHECKED_CAST")
        mDataEndPoint = remoteDataEndPointProvider.get() as ListEndpoint<DescriptionItem>
    }

    open fun freezeActivity() {
        // Dummy implementation - nothing happens on freeze/unfreeze
    }

    override fun unfreezeActivity() {
        // Dummy implementation - nothing happens on freeze/unfreeze
    }

    /**
     * To clear the hidden image view prior to getting visible.
     */
    open fun emptyHiddenZoomableImageView() {
        // Shown page 1 clears page 0, and shown page 0 clears page 1; the placeholder bitmap is
        // recycled first.
        recycleNoThumbBitmap()
        val imageViewIndex = if (1 == mCurrentFlipperView) 0 else 1
        val imageView = mFlipperImageViews[imageViewIndex]
        setBitmapToImageView(imageView, null, false)
    }

    /**
     * Checks whether the picture exists in the local store or on the file system.
     *
     * @param path
     */
    open fun cacheFileExist(path: String?): Boolean {
        // Null or empty paths give false. Otherwise the local store is asked first and the plain
        // file system second, so a path either one resolves counts.
        if (path.isNullOrEmpty()) return false
        if (fileExists(path, null)) return true
        return File(path).exists()
    }

    /**
     * Checks whether the picture exists in the local store.
     *
     * @param path
     */
    open fun fileExists(path: String?, uri: Uri?): Boolean {
        // A file counts as present when the local store can build a path for it with the current
        // itemType.
        if (path.isNullOrEmpty()) return false
        return mLocalFileManager.createPath(uri, path, itemType) != null
    }

    override fun isPagingActivityForeground(): Boolean {
        return true
    }

    override fun onDataContentChanged(arg0: Boolean) {
        log.info(LOG_TAG, "### onDataContentChanged")
    }

    /**
     * Marker value checked by checkIfAppBackgroundIntervalElapsed; see
     * DEFAULT_PREF_VALUE_FOR_BG_INTERVAL.
     */
    protected open fun resetLastVisitedTime() {
        mPep.putLong(-1L, "detail_screen_last_visited_time")
    }

    /**
     * Shows the actionBar with the title, back button etc.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setupActionBar() {
        // With file names as title, a custom view holds the date and time labels, which are filled
        // from the current item, and mItemFromIntent is set to that item. Otherwise the plain bar
        // is shown without elevation. The display option values are literal flags passed to the
        // action bar.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (resources.getBoolean(R.bool.show_file_name_as_title)) {
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayOptions(20)
                actionBar.setCustomView(R.layout.action_bar_custom_textview)
                val customView = actionBar.customView
                if (customView != null) {
                    val actionbarTextView =
                        customView.findViewById<LinearLayout>(R.id.actionbar_text_view)
                    if (actionbarTextView != null) {
                        monthDateTextView = actionbarTextView
                            .findViewById(R.id.month_date_text_view)
                        timeTextView = actionbarTextView
                            .findViewById(R.id.time_text_view)
                        if (monthDateTextView != null && timeTextView != null) {
                            mItemFromIntent = getCurrentDescriptionItem()
                            updateTitle(mItemFromIntent)
                        }
                    }
                }
                actionBar.setHomeAsUpIndicator(R.drawable.asset_detail_view_back_navigation)
            } else {
                actionBar.setElevation(0.0f)
                actionBar.show()
                actionBar.setDisplayOptions(0, 8)
            }
        }
    }

    /**
     * Hides the action bar and the bottom bar together; bottomSimpleMenuView must already be
     * bound.
     */
    protected open fun hideActionBar() {
        if (isActionBarVisible()) {
            supportActionBar!!.hide()
        }
        if (bottomSimpleMenuView!!.isVisible) {
            bottomSimpleMenuView!!.hide()
        }
    }

    /**
     * Showing the bar also runs setupActionBar again, which refreshes the date labels for the
     * current item.
     */
    protected open fun showActionBar() {
        if (hasActionBar()) {
            supportActionBar!!.show()
            setupActionBar()
        }
        if (!bottomSimpleMenuView!!.isVisible) {
            bottomSimpleMenuView!!.show()
        }
    }

    protected open fun isActionBarVisible(): Boolean {
        return hasActionBar() && supportActionBar!!.isShowing()
    }

    /**
     * The page at mCurrentFlipperView, already advanced by showNext, is filled before the flipper
     * animates to it.
     */
    protected open fun setNextImageAndMoveFlipper(descriptionItem: DescriptionItem?) {
        setImageHelper(descriptionItem)
        updateActionBar(descriptionItem)
        customViewFlipper!!.setInAnimation(applicationContext, R.anim.slide_left)
        customViewFlipper!!.setOutAnimation(applicationContext, R.anim.slide_left_out)
        customViewFlipper!!.showNext()
        tagMediaOpen()
    }

    /**
     * Rebuilds the intent that would open a picture or movie detail screen for the item and reads
     * it back, so the base-class fields describe the new item; other item types leave the fields
     * unchanged.
     */
    protected open fun updateActionBar(item: DescriptionItem?) {
        if (item is PictureDescriptionItem) {
            val intent = mIntentBuilder.createPictureIntent(
                this,
                item, item.localFilePath, mTotalCount, null, null
            )
            updateActionBar(intent)
        } else if (item is MovieDescriptionItem) {
            val intent = mIntentBuilder.createMovieIntentFromPaging(
                this, item, mTotalCount, null, null
            )
            updateActionBar(intent)
        }
    }

    /**
     * Unlike the forward path, the title is always updated here.
     */
    open fun setPreviousImageAndMoveFlipper(descriptionItem: DescriptionItem?) {
        setImageHelper(descriptionItem)
        updateActionBar(descriptionItem)
        updateTitle(descriptionItem)
        customViewFlipper!!.setInAnimation(applicationContext, R.anim.slide_right)
        customViewFlipper!!.setOutAnimation(applicationContext, R.anim.slide_right_out)
        customViewFlipper!!.showPrevious()
        tagMediaOpen()
    }

    open fun onPlayClick() {
        val item = getCurrentDescriptionItem()
        if (item != null) {
            if (LocalContentManager.isLocalItem(item)) {
                val oldUri = item.uri!!
                val keys = oldUri.queryParameterNames
                val builder = oldUri.buildUpon().clearQuery()
                for (key in keys) {
                    if (key != "requireOriginal") {
                        builder.appendQueryParameter(key, oldUri.getQueryParameter(key))
                    }
                }
                val newUri = builder.build()
                val uriString = newUri.toString()
                val uriStringLc = uriString.lowercase(Locale.ROOT)
                // The scheme check is case-insensitive because it tests a lowercased copy; the
                // original string is what gets converted.
                val playableUri = if (uriStringLc.startsWith("file://")) {
                    fileProviderHandler.getUriFromPath(uriString)
                } else {
                    Uri.parse(uriString)
                }
                videoPlayerLauncher.openWithExternalPlayer(this, playableUri, item.title)
            } else {
                mLocalCacheValidator = mLocalCacheValidatorFactory.create(this, R.id.context_open)
                mLocalCacheValidator!!.validate(item)
                val map = getArrayMap()
                map.put("Media Type", "Video")
                if (TextUtils.isEmpty(item.localFilePath)) {
                    map.put("Source", "Server")
                } else {
                    map.put("Source", "Local")
                }
                analytics.logEventWithAttributes(R.string.event_media_play, map)
            }
        } else {
            log.warning(LOG_TAG, "onPlayClick() : description item for position not available")
        }
    }

    /**
     * Icon and accessibility description follow mIsFavorite: a favorite shows the enabled icon and
     * the unfavorite label.
     */
    protected open fun setupFavoriteItem() {
        val menuView = bottomSimpleMenuView
        if (menuView != null) {
            val menuItem = menuView.bottomNavigationView.findItem(R.id.context_favorite)
            if (menuItem != null) {
                if (mIsFavorite) {
                    menuItem.setIcon(R.drawable.asset_toolbar_favorite_enabled)
                    val unfavoriteTitle = getString(R.string.unfavorite)
                    menuItem.contentDescription = unfavoriteTitle
                } else {
                    menuItem.setIcon(R.drawable.asset_toolbar_unfavorite_enabled)
                    val favoriteTitle = getString(R.string.favorite)
                    menuItem.contentDescription = favoriteTitle
                }
            }
        }
    }

    /**
     * Always posted rather than applied at once; even with delay 0 it runs after the current
     * message, for example after onPrepareOptionsMenu returns.
     */
    protected open fun updateFavoriteMenuItem(delay: Int) {
        mHandler.postDelayed({ updateFavoriteMenuItemTitle() }, delay.toLong())
    }

    /**
     * A non-favorite title also forces the entry visible; a favorite title leaves visibility as it
     * is.
     */
    open fun updateFavoriteMenuItemTitle() {
        val menuItem = mFavoriteMenuItem
        if (menuItem != null) {
            if (mIsFavorite) {
                menuItem.setTitle(R.string.unfavorite)
            } else {
                menuItem.setTitle(R.string.favorite)
                if (!menuItem.isVisible) {
                    menuItem.isVisible = true
                }
            }
        }
    }

    /**
     * Examples: a movie with a story identifier gives Story Detail, any other movie Video Detail,
     * a picture in the client-generated album genius, any other picture Photo Detail, and null
     * Unknown.
     */
    open fun getSourceTag(descriptionItem: DescriptionItem?): String {
        return if (descriptionItem != null) {
            when {
                descriptionItem is MovieDescriptionItem ->
                    when {
                        descriptionItem.storyIdentifier != null ->
                            "Story Detail"

                        else -> "Video Detail"
                    }

                isClientGeneratedView() -> "genius"
                else -> "Photo Detail"
            }
        } else "Unknown"
    }

    /**
     * Client-generated albums log only the genius source. Other views log media type and page, and
     * log nothing when either one is unknown.
     */
    open fun tagMediaOpen() {
        if (isClientGeneratedView()) {
            tagClientGeneratedMediaOpen()
        } else {
            val mediaType = getMediaTypeForAnalytics()
            val page = getPage()
            if (mediaType == null || page == null) {
                return
            }
            val attrs = ArrayMap<String, String>()
            attrs.put("Media Type", mediaType)
            attrs.put("Page", page)
            if (isLocalMedia) {
                attrs.put("Local Content", "Yes")
            }
            analytics.logEventWithAttributes(R.string.event_media_open, attrs)
        }
    }

    /**
     * The count is always logged as 0 for the print-panel entry event.
     */
    protected open fun tagPrintOptionEvent(product: String?) {
        val attributes = ArrayMap<String, String?>()
        attributes.put("Product", product)
        attributes.put("Count", "0")
        log.info(LOG_TAG, "Tagging print shop entry: %s", attributes.toString())
        analytics.logEventWithAttributes(R.string.event_floating_panel_print_shop_entry, attributes)
    }

    private fun tagGeniusPhotoEdit() {
        val attributes = ArrayMap<String, String>()
        attributes.put("Source".lowercase(Locale.getDefault()), "photo detail")
        attributes["Target".lowercase(Locale.getDefault())] = "genius"
        analytics.logEventWithAttributes(R.string.event_genius_edit, attributes)
    }

    private fun tagClientGeneratedMediaOpen() {
        val attrs = ArrayMap<String, String>()
        attrs["Source"] = "genius"
        analytics.logEventWithAttributes(R.string.event_media_open, attrs)
    }

    /**
     * Uses the paged item at mPosition first, then the item from the intent; false when neither
     * exists.
     */
    protected open val isLocalMedia: Boolean
        get() {
            val paging = pagingMechanism
            if (paging != null && paging.getItemAt(mPosition) != null) {
                val desc = getDescriptionItem(paging.getItemAt(mPosition))
                return LocalContentManager.isLocalItem(desc)
            }
            val desc = mItemFromIntent
            if (desc != null) {
                return LocalContentManager.isLocalItem(desc)
            }
            return false
        }

    /**
     * Same order as isLocalMedia, but paging is used only once it has loaded; movies count as
     * Video and everything else as Photo.
     */
    protected open fun getMediaTypeForAnalytics(): String? {
        val paging = pagingMechanism
        if (paging != null && pagingMechanismLoaded && paging.getItemAt(mPosition) != null) {
            if (getDescriptionItem(paging.getItemAt(mPosition)) is MovieDescriptionItem) {
                return "Video"
            }
            return "Photo"
        }
        val desc = mItemFromIntent
        if (desc != null) {
            if (desc is MovieDescriptionItem) {
                return "Video"
            }
            return "Photo"
        }
        return null
    }

    /**
     * Finds where the full file may already be on the device. Local items use their own path and
     * Uri, and items without a content token use the path of their Uri. A movie whose mime type is
     * not a video, or any item without a checksum, gets an empty Path. Other items are looked up
     * in the thumbnail repository under the video or image prefix with their checksum.
     */
    protected open fun getLocalPath(item: DescriptionItem): Path {
        if (localContent) {
            return Path(item.localFilePath, item.uri)
        }
        if (item.contentToken == null) {
            return Path(item.uri!!.path, getUriForUrl(item.uri!!.path))
        }
        val isVideo: Boolean = typeRecognized.isVideoMimeType(item.mimeType)
        val fileCacheKey: String = if (item is MovieDescriptionItem) {
            VIDEO_LOCAL_PATH
        } else {
            IMAGE_LOCAL_PATH
        }
        if ((VIDEO_LOCAL_PATH == fileCacheKey) && !isVideo || item.checksum == null) {
            return Path("")
        }
        return localFileDao.getPathFor(fileCacheKey, item.checksum)
    }

    /**
     * image, video and image-video map to picture albums, video collections and gallery albums;
     * any other value, or a missing extra, gives null.
     */
    open fun getGroupDescriptionItem(intent: Intent): GroupDescriptionItem? {
        var item: GroupDescriptionItem? = null
        when (intent.getStringExtra("item_type")) {
            "image" -> item = createPictureAlbumsDescriptionItem()
            "video" -> item = createVideoCollectionsDescriptionItem()
            "image-video" -> item = createGalleryCollectionsDescriptionItem()
            else -> {}
        }
        return item
    }

    open fun createPictureAlbumsDescriptionItem(): PictureAlbumsDescriptionItem {
        return PictureAlbumsDescriptionItem()
    }

    open fun createVideoCollectionsDescriptionItem(): VideoCollectionsDescriptionItem {
        return VideoCollectionsDescriptionItem()
    }

    open fun createGalleryCollectionsDescriptionItem(): GalleryAlbumsDescriptionItem {
        return GalleryAlbumsDescriptionItem()
    }

    // Function is used to get Uri of local file.
    protected open fun getUriForUrl(url: String?): Uri {
        return Uri.parse(url)
    }

    /**
     * Client-generated views use their adapter type name; other views use PICTURE, MOVIE or ""
     * from the mime type.
     */
    open fun getItemType(descriptionItem: DescriptionItem): String {
        return if (isClientGeneratedView()) {
            "GALLERY_CLIENT_GENERATED_ALBUMS"
        } else {
            getQueryDtoTypeFromMimeType(descriptionItem.mimeType)
        }
    }

    /**
     * Reads the current item on each access, so the value changes as the user swipes.
     */
    open val isPrivateFolderMovieDescriptionItem: Boolean
        get() {
            val item = getCurrentDescriptionItem()
            return item is MovieDescriptionItem && item.isPrivateItem
        }

    /**
     * True for types that FragmentQueryLogicHelper judges to be favorite types, and for the plain
     * GALLERY type.
     */
    open val isFavType: Boolean
        get() {
            return (FragmentQueryLogicHelper.isFavoriteType(adapterType) ||
                    "GALLERY" == adapterType)
        }

    /**
     * Turns flings into navigation and single taps into showing or hiding the bars; the detector
     * built in init receives its events from FlipperTouchListener.
     */
    inner class SwipeAndSingleTapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Flings count only on an unzoomed page (scale exactly 1). A horizontal fling needs x
         * travel of at least twice the y travel, more than 120 px and speed above 200 px/s; a
         * vertical fling needs the same with the axes swapped. Example: dx -300, dy 50, vx 800 is
         * horizontal and leftward, so showNext runs. dx 60, dy 400, vy 900 is a downward fling and
         * acts as back; upward flings go to the default handler.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            log.info(LOG_TAG, "SwipeGestureDetector.onFling(%s, %s, %f, %f)", e1, e2, velocityX, velocityY)
            var isVertical = false
            if (e1 != null && e2 != null) {
                if (1.0f != mFlipperImageViews[mCurrentFlipperView]!!.currentScale) {
                    return false
                }
                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y
                val isHorizontal: Boolean =
                    Math.abs(deltaX) >= Math.abs(deltaY * 2.0f) && 200.0f < Math.abs(velocityX) && Math.abs(deltaX) > 120.0f
                if (Math.abs(deltaY) >= Math.abs(2.0f * deltaX) && 200.0f < Math.abs(velocityY) && Math.abs(deltaY) > 120.0f) {
                    isVertical = true
                }
                log.info(
                    LOG_TAG,
                    "SwipeGestureDetector deltaX=%f deltaY=%f isHoriz=%b isVert=%b",
                    deltaX,
                    deltaY,
                    isHorizontal,
                    isVertical
                )
                if (isHorizontal) {
                    emptyHiddenZoomableImageView()
                    if (deltaX < 0.0f) {
                        showNext()
                    } else {
                        showPrevious()
                    }
                    return true
                }
                if (isVertical && deltaY > 0.0f) {
                    emptyHiddenZoomableImageView()
                    onBackPressed()
                    return true
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }
            return false
        }

        /**
         * Any exception while toggling the bars is logged and swallowed, and the tap is then also
         * passed to onSingleTapUp.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            try {
                if (isActionBarVisible()) {
                    hideActionBar()
                } else {
                    showActionBar()
                }
            } catch (exception: Exception) {
                log.info(LOG_TAG, "Error: onSingleTapConfirmed() %s ", exception)
            }
            return onSingleTapUp(e)
        }
    }

    /**
     * Sends each touch on the flipper first to the flipper itself, then to the gesture detector,
     * and, when the detector does not consume it, to the zoomable page. Touches are ignored while
     * paging has not loaded. The edge flags are saved before the detector and written back
     * afterwards, so the image view sees the original flags.
     */
    private inner class FlipperTouchListener : TouchListener {
        override fun onTouch(event: MotionEvent): Boolean {
            if (pagingMechanism != null && !pagingMechanismLoaded) {
                return false
            }
            customViewFlipper!!.handleTouchEvent(event)
            val edgeFlags = event.edgeFlags
            val handled = mGestureDetector.onTouchEvent(event)
            event.edgeFlags = edgeFlags
            if (mIsZoomable && !handled) {
                mFlipperImageViews[mCurrentFlipperView]!!.handleTouch(event)
            }
            return true
        }
    }

    companion object {
        /**
         * Marks "no recorded visit"; resetLastVisitedTime writes it, and it is the preference
         * default in checkIfAppBackgroundIntervalElapsed.
         */
        private const val DEFAULT_PREF_VALUE_FOR_BG_INTERVAL = -1

        /** Shows the default thumbnail in the flipper, for runnables that hold the activity. */
        @JvmStatic
        fun callSetDefaultThumbnailToFlipperView(activity: GalleryViewActivity<*>) {
            activity.setDefaultThumbnailToFlipperView()
        }

        /**
         * Key under which onSaveInstanceState saves the last loaded local file and init restores
         * it; the position uses the key below.
         */
        private const val SAVED_LOCAL_PATH = "saved_local_path"
        protected const val SAVED_STATE_POSITION = "saved_state_position"

        /**
         * Prefixes for thumbnail repository lookups in getLocalPath, combined there with the
         * item's checksum.
         */
        const val VIDEO_LOCAL_PATH = "value_index_prefix:video:"
        const val IMAGE_LOCAL_PATH = "value_index_prefix:image:"
        /**
         * Extra under which addTo stores the item to add; onActivityResult reads it back by the
         * same string.
         */
        const val ADD_TO_ITEM = "add_to_item"

        const val SORT_DIRECTION = "direction"
        const val SORT_FIELD = "field"

        const val ORIENTATION = "orientation"
        /**
         * Extra holding the starting position; getCurrentDescriptionItem and
         * setContentToFlipperView compare mPosition with it, reading -1 when it is absent.
         */
        const val POSITION = "position"
        const val RECENTLY_UPLOADED = "recently uploaded"

        private val LOG_TAG: String = GalleryViewActivity::class.java.simpleName
    }


}
