/*
 * Supplies search results with thumbnails, icons, avatars and previews, and opens viewers, gallery
 * screens or playlist screens when results are tapped. Most public methods first pass a
 * placeholder drawable and the item id to s.K. They then ask pictureDescriptionRetriever or
 * playlistDefinitionRetriever to build a description item or node for that id, handing over
 * success and failure lambdas from the private callback factories. Success lambdas pass this
 * instance to the companion handlers, which for image work run s.D on the view and id, return
 * early when it is false, and otherwise launch the rendering block on scope. Failures go to
 * handleError, are only logged, or fall into empty lambdas that leave the view as it is.
 */
package com.minonia.android.search.glue

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.widget.ImageView
import androidx.compose.foundation.text.s
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.search.model.PictureDescriptionRetriever
import com.minonia.android.features.search.model.PlaylistDescriptionRetriever
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.enhanced.api.model.EnhancedSearchItem
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.tagging.album.AlbumThumbnailLoader
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.salt.UrlBuilder
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.FileContentMapper
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements both SearchImageLoader and AlbumThumbnailLoader, so album face requests and search
 * result requests share the same retrievers, coroutine scope and fallback handling. The companion
 * functions reach this class's fields through their impl parameter rather than through this.
 */
class SearchUiThumbnailsProviderImpl(
    internal val logger: Logger2,
    internal val context: Context,
    private val bundleFactory: BundleWrapper,
    private val intentFactory: IntentFactory,
    internal val imageManager: ImageLoader,
    util: GridSizeUtils,
    linkBuilder: UrlBuilder,
    internal val linkItemUtils: ThumbnailUrlProvider,
    internal val fileContentMapper: FileContentMapper,
    private val pictureDescriptionRetriever: PictureDescriptionRetriever,
    internal val utils: FileUtils,
    private val localFileDao: ThumbnailRepository,
    private val filesFactory: ThumbnailViewCreator,
    private val descriptionFilesVisitorFactory: DescriptionItemClickVisitor.Factory,
    private val intentBuilder: DescriptionIntentFactory,
    private val groupDescriptionItemManagerProvider: Provider<GroupDescriptionItemManager>,
    private val playlistDefinitionRetriever: PlaylistDescriptionRetriever,
    private val remoteDescriptionFactory: RemoteDescriptionFactory,
    contextPool: DispatcherProvider,
    internal val thumbnailLoader: ThumbnailLoader,
    deviceProperties: MemoryConfig,
    private val converter: FormatUtils,
    val featureManagerProvider: Provider<FeatureConfig>,
    private val activityLauncher: ActivityLauncher
) : SearchImageLoader, AlbumThumbnailLoader {
    /**
     * Side length that loadIcon uses for square thumbnails: the configured MemoryConfig
     * thumbnailSize after GridSizeUtils.clampToGridSize adjusts it for this context, computed once
     * at construction.
     */
    internal val thumbnailSize: Int =
        GridSizeUtils.clampToGridSize(deviceProperties.thumbnailSize, context)

    /**
     * Every coroutine this class starts, including those from the companion handlers and from
     * handleError, is launched here on contextPool.mainDispatcher, so view updates inside those
     * blocks run on that dispatcher.
     */
    private val scope = CoroutineScope(contextPool.mainDispatcher)

    /**
     * Faces take the face-center path: constructPictureDescriptionItem reports to
     * faceCenterCallback, and on failure the same thumbnail placeholder given to s.K is restored.
     * Every other file goes through requestThumbnail, sized to the full screen width by the
     * search_ui_grid_result_header_height dimension.
     */
    @SuppressLint("CheckResult")
    override fun loadThumbnail(file: SearchFile, imageView: ImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestGridItemThumbnail(%s, %s)", file, imageView)
        // Width and header height are read on every call before the branch, but only the non-face
        // path uses them.
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val headerHeight = context.resources.getDimensionPixelSize(R.dimen.search_ui_grid_result_header_height)
        if (file is SearchFace) {
            logger.d("SearchUiThumbnailsProviderImpl", "requestFaceCenterThumbnail(%s, %s)", file, imageView)
            s.K(imageView, file.id, R.drawable.asset_thumbnail_placeholder)
            pictureDescriptionRetriever.constructPictureDescriptionItem(
                file.id,
                faceCenterCallback(file, imageView),
                faceCenterErrorCallback(imageView)
            )
        } else {
            requestThumbnail(file, imageView, width, headerHeight)
        }
    }

    @SuppressLint("CheckResult")
    override fun loadIcon(file: SearchFile, imageView: DecoratedRecyclingImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestGridItemThumbnail(%s, %s)", file, imageView)
        requestThumbnail(file, imageView, thumbnailSize, thumbnailSize)
    }

    /**
     * True for exactly four grid item types, 10, 30, 11 and 13. For example, 12 returns false.
     */
    override fun isViewTypeSupported(gridItemType: Int): Boolean {
        return 10 == gridItemType || 30 == gridItemType ||
            11 == gridItemType || 13 == gridItemType
    }

    /**
     * The entry at position is cast to SearchFile, so any other entry type throws
     * ClassCastException. Its description item goes to openFileViewer through displayFileCallback,
     * and a failure is only logged.
     */
    override fun showHeader(
        activity: SearchActivity,
        position: Int,
        items: ArrayList<out SearchBaseItem>,
        nextPage: String
    ) {
        val file = items[position] as SearchFile
        pictureDescriptionRetriever.constructDescriptionItem(
            file.id,
            displayFileCallback(activity),
            displayFileErrorCallback()
        )
    }

    override fun showHeaderWithFlag(
        activity: SearchActivity,
        headerPosition: Int,
        items: ArrayList<out SearchBaseItem>,
        nextPage: String,
        flag: Boolean
    ) {
        val file = items[headerPosition] as SearchFile
        // Only enhanced items trigger a lookup. The single id is wrapped in a list, and flag later
        // chooses the music or gallery branch in showPlaylistGroups.
        if (file is EnhancedSearchItem) {
            playlistDefinitionRetriever.retrievePlaylistDefinitions(
                listOf((file as EnhancedSearchItem).id),
                displayPlayListCallback(activity, flag),
                displayPlayListErrorCallback()
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun openResults(
        activity: SearchActivity,
        position: Int,
        items: ArrayList<out SearchBaseItem>,
        nextPage: String,
        searchToken: String,
        query: String
    ) {
        // The tapped item's description is built first. displayPhotoCallback then opens the image
        // viewer with the ids of the whole result list plus this position, so position indexes
        // both items and that id list.
        val file = items[position] as SearchFile
        pictureDescriptionRetriever.constructDescriptionItem(
            file.id,
            displayPhotoCallback(activity, searchToken, query, nextPage, items, position),
            displayPhotoErrorCallback()
        )
    }

    /**
     * Files that are not EnhancedSearchItem are ignored. On failure createCallback restores the
     * song overlay drawable, the same one passed to s.K before the request.
     */
    override fun loadPreview(file: SearchFile, imageView: DecoratedRecyclingImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestMusicThumbnail(%s, %s)", file, imageView)
        if (file is EnhancedSearchItem) {
            s.K(imageView, file.id, R.drawable.asset_placeholder_song_overlay)
            pictureDescriptionRetriever.constructDescriptionItem(
                file.id,
                musicItemCallback(imageView, file),
                createCallback(imageView, R.drawable.asset_placeholder_song_overlay)
            )
        }
    }

    /**
     * Only enhanced items load. Success runs handleFileDescriptionItem with the item's repoPaths,
     * and failure runs an empty lambda that leaves the view unchanged.
     */
    override fun loadOverlay(
        file: SearchFile,
        imageView: DecoratedRecyclingImageView,
        fileIcon: ImageView,
        isLastItem: Boolean
    ) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestOtherFileThumbnail(%s, %s)", file, imageView)
        if (file is EnhancedSearchItem) {
            pictureDescriptionRetriever.constructDescriptionItem(
                file.id,
                fileDescriptionItemCallback(file, imageView, fileIcon, isLastItem),
                {}
            )
        }
    }

    /**
     * Entry point for AlbumThumbnailLoader; it always requests the non-circular variant.
     */
    override fun loadThumbnail(
        uid: String,
        contentToken: String,
        coordinates: Rect,
        imageView: ImageView
    ) {
        requestAlbumPersonThumbnail(uid, contentToken, coordinates, imageView, false)
    }

    /**
     * playlistDefinition only chooses the placeholder here: the song overlay when true, the photo
     * drawable otherwise. The node for file.id is then handled by handlePlaylistNode, and failures
     * fall into an empty lambda.
     */
    override fun loadPreviewAnimated(
        file: SearchFile,
        imageView: DecoratedRecyclingImageView,
        playlistDefinition: Boolean
    ) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestPlayListThumbnail(%s, %s, %b)", file, imageView, playlistDefinition)
        s.K(imageView, file.id, if (playlistDefinition)
            R.drawable.asset_placeholder_song_overlay
        else
            R.drawable.asset_placeholder_photo)
        playlistDefinitionRetriever.constructPlaylistNode(file.id, playlistNodeCallback(file, imageView), {})
    }

    /**
     * Avatar variant: circular is true, so requestAlbumPersonThumbnail passes the round contact
     * drawable to s.K.
     */
    override fun loadPersonThumbnail(person: SearchPerson, imageView: ImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestPersonAvatar(%s, %s)", person, imageView)
        requestAlbumPersonThumbnail(person.face.id, person.face.contentToken, person.face.coordinates, imageView, true)
    }

    override fun loadPersonImage(person: SearchPerson, imageView: DecoratedRecyclingImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestPersonThumbnail(%s, %s)", person, imageView)
        // The photo placeholder is set directly first. requestAlbumPersonThumbnail then passes the
        // non-round contact drawable to s.K.
        imageView.setImageResource(R.drawable.asset_placeholder_photo)
        requestAlbumPersonThumbnail(person.face.id, person.face.contentToken, person.face.coordinates, imageView, false)
    }

    private fun displayPlayListCallback(activity: SearchActivity, flag: Boolean): (List<PlaylistDefinitionModel>) -> Unit {
        return { showPlaylistGroups(it, activity, flag) }
    }

    /**
     * An empty list does nothing. Otherwise only the first model is used: it is converted and
     * built into a song groups item when isMusic is true, or a gallery albums item when false. The
     * item goes into a fresh manager from the provider under the key from buildKey, and the intent
     * that is then started carries that same key.
     */
    internal fun showPlaylistGroups(
        playlistDefinitionModels: List<PlaylistDefinitionModel>,
        activity: Activity,
        isMusic: Boolean
    ) {
        if (playlistDefinitionModels.isNotEmpty()) {
            val playlistDefinitionModel = playlistDefinitionModels.first()
            val item: GroupDescriptionItem = if (isMusic)
                remoteDescriptionFactory.buildSongGroupsItem(
                    playlistDefinitionRetriever.convertPlaylistDefinition(playlistDefinitionModel)
                )
            else
                remoteDescriptionFactory.buildGalleryAlbumsItem(
                    playlistDefinitionRetriever.convertPlaylistDefinition(playlistDefinitionModel)
                )
            val manager = groupDescriptionItemManagerProvider.get()
            val key = GroupDescriptionItemManager.buildKey(item)
            manager.put(item, key)
            // Each cast relies on the matching builder above having produced that item type for
            // the same isMusic value.
            activity.startActivity(
                if (isMusic)
                    intentBuilder.createSongGroupsIntent(item as SongGroupsDescriptionItem, activity, 3, key)
                else
                    intentBuilder.createGalleryAlbumsIntent(activity, item as GalleryAlbumsDescriptionItem, key, 15)
            )
        }
    }

    /**
     * The lambda captures the activity and forwards the built item to the companion
     * openFileViewer.
     */
    private fun displayFileCallback(activity: SearchActivity): (DescriptionItem) -> Unit {
        return { openFileViewer(this, activity, it) }
    }

    private fun displayPhotoCallback(
        activity: SearchActivity,
        searchToken: String,
        query: String,
        nextPage: String,
        items: ArrayList<out SearchBaseItem>,
        position: Int
    ): (DescriptionItem) -> Unit {
        // Only MediaDescriptionItem results open the viewer; any other item type is dropped. Ids
        // are copied from items when the result arrives, not when openResults ran, so later
        // changes to that list show up in the copy.
        return { item ->
            if (item is MediaDescriptionItem) {
                handleDescriptionItem(
                    item,
                    searchToken,
                    query,
                    nextPage,
                    items.mapTo(ArrayList()) { it.id },
                    position,
                    activity
                )
            }
        }
    }

    /**
     * The failure callbacks for showHeaderWithFlag, openResults and showHeader only log at debug
     * level; the screen does not change.
     */
    private fun displayPlayListErrorCallback(): (Throwable) -> Unit = {
        logger.d("SearchUiThumbnailsProviderImpl", "openResults error: %s", it)
    }

    private fun displayPhotoErrorCallback(): (Throwable) -> Unit = {
        logger.d("SearchUiThumbnailsProviderImpl", "openResults error: %s", it)
    }

    private fun displayFileErrorCallback(): (Throwable) -> Unit = {
        logger.d("SearchUiThumbnailsProviderImpl", "showHeader error: %s", it)
    }

    private fun playlistNodeCallback(file: SearchFile, imageView: ImageView): (CloudAppItemData) -> Unit = {
        handlePlaylistNode(this, it, file, imageView)
    }

    /**
     * The cast to EnhancedSearchItem holds because loadOverlay builds this callback only inside
     * its EnhancedSearchItem check.
     */
    private fun fileDescriptionItemCallback(
        file: SearchFile,
        imageView: DecoratedRecyclingImageView,
        fileIcon: ImageView,
        isLastItem: Boolean
    ): (DescriptionItem) -> Unit = {
        handleFileDescriptionItem(this, it, (file as EnhancedSearchItem).repoPaths, imageView, fileIcon, isLastItem)
    }

    private fun musicItemCallback(imageView: DecoratedRecyclingImageView, file: SearchFile): (DescriptionItem) -> Unit = {
        handleDescriptionItem(this, it, file, imageView)
    }

    /**
     * Resolves to the companion overload taking SearchFace, because file is typed as SearchFace
     * here.
     */
    private fun faceCenterCallback(file: SearchFace, imageView: ImageView): (DescriptionItem) -> Unit = {
        handleDescriptionItem(this, it, file, imageView)
    }

    private fun faceCenterErrorCallback(view: ImageView): (Throwable) -> Unit =
        createCallback(view, R.drawable.asset_thumbnail_placeholder)

    /**
     * Wraps handleError with a fixed fallback drawable, so each request restores its own
     * placeholder on failure. For example, loadPreview passes the song overlay and
     * requestThumbnail the photo drawable.
     */
    internal fun createCallback(imageView: ImageView, drawableResId: Int): (Throwable) -> Unit {
        return {
            handleError(it, imageView, drawableResId)
        }
    }

    /**
     * Shared by album faces and people. uid is used both in the s.K call and in the later s.D
     * check inside the companion handler. contentToken and coordinates may be null and are only
     * passed on to LoadCroppedThumbnail. Failures run an empty lambda.
     */
    @SuppressLint("CheckResult")
    fun requestAlbumPersonThumbnail(
        uid: String,
        contentToken: String?,
        coordinates: Rect?,
        imageView: ImageView,
        circular: Boolean
    ) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestAlbumPersonThumbnail(%s, %s, %b)", contentToken, imageView, circular)
        s.K(imageView, uid, if (circular)
            R.drawable.asset_placeholder_contact_round
        else
            R.drawable.asset_placeholder_contact)
        pictureDescriptionRetriever.constructPictureDescriptionItem(
            uid,
            albumPersonItemCallback(uid, contentToken, coordinates, circular, imageView),
            {}
        )
    }

    private fun albumPersonItemCallback(
        uid: String,
        contentToken: String?,
        coordinates: Rect?,
        circular: Boolean,
        imageView: ImageView
    ): (DescriptionItem) -> Unit {
        return {
            handleDescriptionItem(this, it, uid, contentToken, coordinates, circular, imageView)
        }
    }

    /**
     * Serves grid thumbnails at screen width by header height and icons at thumbnailSize squared.
     * Width and height reach LoadGridThumbnail unchanged, and a failure restores the photo
     * placeholder.
     */
    @SuppressLint("CheckResult")
    fun requestThumbnail(file: SearchFile, imageView: ImageView, width: Int, height: Int) {
        logger.d("SearchUiThumbnailsProviderImpl", "requestThumbnail(%s, %s)", file.id, imageView)
        s.K(imageView, file.id, R.drawable.asset_placeholder_photo)
        pictureDescriptionRetriever.constructDescriptionItem(file.id, sizedFileItemCallback(file, width, height, imageView), createCallback(imageView, R.drawable.asset_placeholder_photo))
    }

    private fun sizedFileItemCallback(file: SearchFile, width: Int, height: Int, view: ImageView): (DescriptionItem) -> Unit = {
        handleDescriptionItem(this, it, file, width, height, view)
    }

    /**
     * Cases: a null bitmap with a throwable goes to handleError with the photo drawable. A bitmap
     * is set only when s.D(imageView, tag) is true. A null bitmap with a null throwable changes
     * nothing. The bitmap is set on whatever thread invokes the lambda, while handleError updates
     * the view through scope.
     */
    fun getCallBack(imageView: ImageView, tag: String): (Bitmap?, Throwable?) -> Unit = { bitmap, throwable ->
        // A loaded bitmap comes with an empty exception too: only a missing bitmap is an error.
        if (bitmap == null && throwable != null) {
            handleError(throwable, imageView, R.drawable.asset_placeholder_photo)
        } else if (bitmap != null && s.D(imageView, tag)) {
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Runs the viewer launch as a coroutine on scope and passes every argument through unchanged.
     * ids is the list of result ids, and position indexes into it.
     */
    fun handleDescriptionItem(
        picture: MediaDescriptionItem,
        searchToken: String?,
        query: String?,
        nextPage: String,
        ids: ArrayList<String>?,
        position: Int,
        activity: Activity
    ) {
        scope.launch {
            activityLauncher.launchSearchImageViewer(
                activity,
                picture,
                searchToken,
                query,
                nextPage,
                ids,
                position
            )
        }
    }

    /**
     * Logs at error level right away, then resets the view in a coroutine on scope. A null view
     * skips the reset, but the error is still logged.
     */
    fun handleError(throwable: Throwable, view: ImageView?, defaultImage: Int) {
        logger.e("SearchUiThumbnailsProviderImpl", "handleError error: ", throwable)
        scope.launch {
            view?.setImageResource(defaultImage)
        }
    }

    /**
     * Items that are not movies clear the duration with null, so the view does not keep a duration
     * left over from an earlier item.
     */
    fun setVideoDuration(item: DescriptionItem, imageView: DecoratedRecyclingImageView) {
        logger.d("SearchUiThumbnailsProviderImpl", "setVideoDuration($item)")
        if (item is MovieDescriptionItem) {
            val content = item.duration
            imageView.setDuration(FormatUtils.formatDurationFromString(content))
        } else {
            imageView.setDuration(null)
        }
    }

    /**
     * Starts the Gallery view.
     */
    fun startGalleryView(activity: Activity, bundle: Bundle?) {
        val galleryViewIntent = Intent(activity, SearchGalleryViewActivity::class.java)
        // A null bundle starts the activity with no extras.
        bundle?.let { galleryViewIntent.putExtras(it) }
        // The result reaches the activity's onActivityResult with request code 2, so any handler
        // there has to check for that same value.
        activity.startActivityForResult(galleryViewIntent, 2)
    }

    /**
     * Handlers take the provider as impl because the callback lambdas pass this. Each image
     * handler repeats the s.D check with the id that went to s.K when the request began.
     */
    companion object {
        fun handleDescriptionItem(
            impl: SearchUiThumbnailsProviderImpl,
            item: DescriptionItem,
            uid: String,
            contentToken: String?,
            coordinates: Rect?,
            circular: Boolean,
            imageView: ImageView
        ) {
            // When s.D(imageView, uid) is false the result is dropped with a debug log, and no
            // coroutine is started.
            if (!s.D(imageView, uid)) {
                impl.logger.d("SearchUiThumbnailsProviderImpl", "handleDescriptionItem bad tag")
                return
            }
            // LoadCroppedThumbnail becomes the coroutine body and receives the token, the optional
            // coordinates and the circular flag.
            impl.scope.launch(block = LoadCroppedThumbnail(item, uid, impl, contentToken, coordinates, circular, imageView))
        }

        fun handleDescriptionItem(
            impl: SearchUiThumbnailsProviderImpl,
            item: DescriptionItem,
            file: SearchFile,
            width: Int,
            height: Int,
            view: ImageView
        ) {
            if (!s.D(view, file.id)) {
                impl.logger.d("SearchUiThumbnailsProviderImpl", "handleDescriptionItem bad tag")
                return
            }
            // LoadGridThumbnail takes height before width, the reverse of this function's
            // parameters. Swapping them here would change the size of non-square requests such as
            // the screen-width by header-height grid thumbnail.
            impl.scope.launch(block = LoadGridThumbnail(view, item, impl, file, height, width))
        }

        fun handleFileDescriptionItem(
            impl: SearchUiThumbnailsProviderImpl,
            item: DescriptionItem,
            repoPaths: Array<String>?,
            view: DecoratedRecyclingImageView,
            fileIcon: ImageView,
            isLastItem: Boolean
        ) {
            // The steps run in order inside one coroutine. First the link URL is set on the item
            // from repoPaths, then the thumbnail is requested with a cache key built from that
            // same item, and finally the duration overlay is set or cleared.
            impl.scope.launch {
                impl.linkItemUtils.setLinkItemUrl(item, repoPaths)
                impl.thumbnailLoader.asyncRequestThumbnail(view, item, impl.fileContentMapper.buildRemoteCacheKey(item))
                impl.setVideoDuration(item, view)
            }
        }

        /**
         * Overload resolution picks this one when the view is a DecoratedRecyclingImageView and
         * the file is typed as SearchFile, as in musicItemCallback.
         */
        fun handleDescriptionItem(impl: SearchUiThumbnailsProviderImpl, item: DescriptionItem, file: SearchFile, view: DecoratedRecyclingImageView) {
            if (!s.D(view, file.id)) {
                impl.logger.d("SearchUiThumbnailsProviderImpl", "handlePlaylistNode bad tag")
                return
            }
            impl.scope.launch {
                applyItemThumbnail(view, item, impl, file)
            }
        }

        /**
         * Reached from playlistNodeCallback. The check uses file.id, the same id passed to s.K in
         * loadPreviewAnimated.
         */
        fun handlePlaylistNode(impl: SearchUiThumbnailsProviderImpl, node: CloudAppItemData, file: SearchFile, view: ImageView) {
            if (!s.D(view, file.id)) {
                impl.logger.d("SearchUiThumbnailsProviderImpl", "handlePlaylistNode bad tag")
                return
            }
            impl.scope.launch {
                loadPlaylistThumbnail(node, file, impl, view)
            }
        }

        /**
         * Picked for faceCenterCallback because its file is a SearchFace. The SearchFile overload
         * above needs a DecoratedRecyclingImageView, which a plain ImageView is not.
         */
        fun handleDescriptionItem(impl: SearchUiThumbnailsProviderImpl, item: DescriptionItem, face: SearchFace, view: ImageView) {
            if (!s.D(view, face.id)) {
                impl.logger.d("SearchUiThumbnailsProviderImpl", "handleDescriptionItem bad tag")
                return
            }
            impl.scope.launch(block = LoadFacePreview(item, impl, face, view))
        }

        fun addUidAttribute(descriptionItem: DescriptionItem, uuid: String) {
            // Only ArrayList attribute lists receive the new entry; any other list type leaves the
            // item unchanged. Calling this twice adds two uid_key attributes, because nothing
            // checks for one that already exists.
            if (descriptionItem.customAttributes is ArrayList<*>) {
                (descriptionItem.customAttributes as ArrayList<Attribute>).add(
                    Attribute().apply {
                        setName("uid_key")
                        value = uuid
                    }
                )
            }
        }

        fun openFileViewer(
            impl: SearchUiThumbnailsProviderImpl,
            activity: Activity,
            item: DescriptionItem
        ) {
            // The SearchPagingHost built from the activity and the item's mime type is shared by
            // the viewer from filesFactory and by the click visitor, which is created with -1 and
            // null.
            val factory = SearchPagingHost(activity, item.mimeType)
            impl.filesFactory.create(factory, impl.localFileDao, false)
                .visitItem(item, impl.descriptionFilesVisitorFactory.create(factory, -1, null))
        }

        /**
         * Launches the file detail activity for an item.
         *
         * @param item
         * The description item to show.
         */
        fun openFileDetail(
            impl: SearchUiThumbnailsProviderImpl,
            activity: Activity,
            item: DescriptionItem
        ) {
            impl.activityLauncher.launchFileDetailViewForSearch(activity, item)
        }

        const val defaultValue: Int = 0
    }
}
