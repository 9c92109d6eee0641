/*
 * Hosts the Memories PWA. It builds a PwaView from the remote feature config and answers the PWA's
 * host callbacks for sharing, downloading, thumbnails, back navigation and errors. Views are
 * expected to call initPwaView and performCleanup in pairs. initCount counts open calls, so the
 * view, the reachability listener and the bottom bar are released only when the last one closes.
 * The bottom bar is driven through the TabbedViewModel from setUxCapabilities, and back navigation
 * uses the NavController from setNavController or attachNavController. Share actions first hand
 * this ViewModel to the share listener.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import android.graphics.Bitmap
import androidx.collection.arrayMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning
import com.bridato.syncdrive.android.ui.util.SuccessCallback
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.extensions.showErrorDialog
import com.minonia.android.features.highlights.MemoryNotificationAnalytics
import com.minonia.android.features.stories.dto.StoryQueryDto
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.share.api.MemoriesPwaListener
import com.minonia.android.util.Logger2
import com.minonia.composables.bottombar.navigateToTab
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaHostInterface
import com.minonia.mobilecomponents.android.pwalauncher.model.NotifyPwa
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaEventType
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageBody
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaMessageType
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * ViewModel for Memories PWA feature
 *
 * Implements PwaHostInterface to handle callbacks from the PWA launcher
 */
class MemoriesPwaViewModel(
    private val memoriesConfigurable: PwaFeatureProvider,
    private val storyActionProviderFactory: StoryActionsProvider,
    private val shareErrorDialogHelper: CopyrightShareWarning,
    private val log: Logger2,
    private val reachability: ReachabilityMonitor,
    private val analyticsService: AnalyticsService,
    private val shareResultReporter: MemoriesPwaListener,
    private val dialogFactory: DialogFactory,
    private val localFileDao: ThumbnailRepository,
    private val thumbnailService: ThumbnailLoader,
    private val memoryNotificationAnalytics: MemoryNotificationAnalytics,
) : ViewModel(), PwaHostInterface, ReachabilityListener {

    /**
     * Null until a controller is set, and while it is null navigateHome only restores the bottom
     * bar.
     */
    private var navController: NavController? = null
    /**
     * Replaced on each initPwaView call and cleared by the final performCleanup, or when the
     * config has no dashboard URL.
     */
    private var pwaView: PwaView? = null

    // Reference-counting: how many active PWA views currently hold this view.
    private var initCount = 0

    /**
     * While null, hideBottomBar has no effect.
     */
    private var uxCapabilities: TabbedViewModel? = null

    /**
     * Compose state, so UI that reads isReachable recomposes on change. It starts true, is
     * reseeded in initPwaView and is set true by networkIsReachable.
     */
    private val reachableState = mutableStateOf(true)
    val isReachable: Boolean
        get() = reachableState.value

    fun getPwaView(): PwaView? = pwaView

    /**
     * Builds a new PwaView on every call, even if one exists, and raises the count that
     * performCleanup lowers.
     */
    fun initPwaView(fileType: String?, collectionId: String?) {
        log.b(TAG, "initPwaView for collectionId=$collectionId")
        initCount++

        // Always (re-)register to ensure the listener is attached if performCleanup()
        // previously unregistered it.
        with(reachability) {
            // Seeds the state from the monitor's current answer for "Any", the same network type
            // getReachableNetworkType reports.
            reachableState.value = isNetworkAllowed("Any")
            registerListener(this@MemoriesPwaViewModel)
        }
        val config = memoriesConfigurable.getPwaFeatureModel()?.apply {
            // A null id or the literal "{key}" leaves no deep link. Any other value becomes a
            // "memories" deep link carrying the id, set on the returned model object.
            deepLinkModel = if (collectionId == null || collectionId == "{key}") {
                null
            } else {
                PwaDeepLinkModel(
                    feature = "memories",
                    parameter = collectionId,
                )
            }
        }

        // Without a config or a dashboard URL no view is created and getPwaView returns null.
        // Otherwise fileType is stored as the config's version.
        if (config?.dashboardUrl != null) {
            config.version = fileType
            pwaView = PwaView.newInstance(config, this)
        } else {
            pwaView = null
        }
        // Passing false makes the bar visible.
        hideBottomBar(false)
        // Analytics fires whenever an id was passed, including "{key}".
        collectionId?.let {
            memoryNotificationAnalytics.trackWebViewTriggered()
        }
    }

    /**
     * Called by [MemoriesPwaListener] when a share operation completes.
     * Notifies the PWA of a successful share via NotifyPwa.
     */
    fun onShareResult(success: Boolean) {
        log.b(TAG, "onShareResult $success")
        // A failed share sends nothing to the PWA.
        if (success) {
            // Does nothing when the view or its presenter is null, such as after the final
            // cleanup.
            pwaView?.pwaPresenter?.evaluateNotifyPwa(
                NotifyPwa(
                    pwaMessageBody = PwaMessageBody(
                        event = PwaEventType.SHARE,
                        errorDescription = "Success",
                    ),
                    pwaMessageType = PwaMessageType.REQUEST_EVENT,
                ),
            )
        }
    }

    /**
     * Releases the PWA view, stops listening for reachability changes
     * and shows the bottom navigation bar once no view holds this ViewModel.
     */
    fun performCleanup() {
        log.b(TAG, "performCleanup ($initCount)")
        // The guard keeps the count from going negative. Example: two inits give 2. The first
        // cleanup leaves 1 and keeps the view. The second reaches 0 and releases everything. A
        // third stays at 0 and repeats the release.
        if (initCount > 0) {
            initCount--
        }
        // Only release the shared resources when no view is still active.
        if (initCount == 0) {
            pwaView = null
            reachability.unregisterListener(this)
            hideBottomBar(false)
        }
    }

    /**
     * Unlike attachNavController, this accepts null and does not re-register the back-press
     * callback.
     */
    fun setNavController(controller: NavController?) {
        navController = controller
    }

    /**
     * Attaches the navigation controller to this ViewModel.
     */
    fun attachNavController(controller: NavController, ) {
        navController = controller
        // Re-register back-press callback now that navigation is wired up
        pwaView?.registerBackPressCallback()
    }

    fun setUxCapabilities(capabilities: TabbedViewModel?) {
        uxCapabilities = capabilities
    }

    // region PwaHostInterface

    override fun getReachableNetworkType(): String = "Any"

    override fun hideBottomBar(isFullScreen: Boolean) {
        // Visibility is the inverse of the flag: full screen hides the bar, and false shows it.
        uxCapabilities?.visible?.value = !isFullScreen
    }

    override fun handleBackRequest(activity: FragmentActivity) {
        log.b(TAG, "handleBackRequest")
        // runOnUiThread runs the navigation at once if already on the UI thread, otherwise it
        // posts it there.
        activity.runOnUiThread { navigateHome() }
    }

    override fun handleException(activity: FragmentActivity, exception: PwaException) {
        activity.runOnUiThread {
            // The exception is not inspected. Every PWA error shows the same dialog, and its
            // button finishes the whole activity.
            dialogFactory.showErrorDialog(activity) { _, _ -> activity.finish() }
        }
    }

    override fun shareCollection(
        collectionId: String,
        collectionCode: String?,
        collectionName: String?,
        activity: FragmentActivity,
    ) {
        val action: SuccessCallback = SuccessCallback {
            shareResultReporter.setViewModel(this)
            val actionsHandler = storyActionProviderFactory.getActionsHandler()
            val queryDto = StoryQueryDto().apply { typeOfItem = "TYPE_STORY_WITH_SPECIFIC_SCENES" }
            // The handler's result is only logged here.
            actionsHandler.shareCollection(activity, queryDto, collectionId, collectionCode, collectionName) { result ->
                log.b(TAG, "shareCollection result: $result")
            }
        }
        shareErrorDialogHelper.showCopyrightWarning(activity, action)
    }

    /**
     * Records a media-download event with the number of loaded descriptions, using the collection
     * name as its source.
     */
    override fun downloadCollection(fileNames: List<String>, collectionName: String?) {
        storyActionProviderFactory
            .getActionsHandler()
            .loadDescriptions(fileNames) { loadedItems ->
                val count = loadedItems.size
                log.b(TAG, "downloadCollection result: $count files")
                trackMediaDownload(collectionName, count)
            }
    }

    override fun shareFiles(
        fileInfo: List<Pair<String, String>>,
        sourceBucket: String?,
        messageBody: String?,
        activity: FragmentActivity,
    ) {
        // Same flow as shareCollection, but for individual file pairs with an optional bucket and
        // message.
        val action: SuccessCallback = SuccessCallback {
            shareResultReporter.setViewModel(this)
            val actionsHandler = storyActionProviderFactory.getActionsHandler()
            val queryDto = StoryQueryDto().apply { typeOfItem = "TYPE_STORY_WITH_SPECIFIC_SCENES" }
            actionsHandler.shareFiles(activity, queryDto, fileInfo, sourceBucket, messageBody) { result ->
                log.b(TAG, "shareFiles result: $result")
            }
        }
        shareErrorDialogHelper.showCopyrightWarning(activity, action)
    }

    /**
     * Mirrors downloadCollection, using fetchDescriptions on the file pairs.
     */
    override fun downloadFiles(fileInfo: List<Pair<String, String>>, collectionName: String?) {
        storyActionProviderFactory
            .getActionsHandler()
            .fetchDescriptions(fileInfo) { infos ->
                val count = infos.size
                log.b(TAG, "downloadFiles result: $count files")
                trackMediaDownload(collectionName, count)
            }
    }

    /**
     * Blocking bridge: it maps the MIME type and size name, asks the thumbnail loader for a
     * bitmap, waits up to one minute, and then returns PNG bytes as a stream or throws.
     */
    override fun getThumbnail(
        fileChecksum: String,
        itemType: String,
        contentType: String,
        thumbnailSize: String,
    ): InputStream? {

        // Only image/ and video/ types pass. For example, "image/jpeg" picks the IMAGE prefix,
        // while "application/pdf" throws before any lookup.
        val fileType = when {
            contentType.startsWith("image/") -> {
                ThumbnailCacheManagerImpl.ValueLoadRequest
                    .prefixFor(ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE)
            }
            contentType.startsWith("video/") -> {
                ThumbnailCacheManagerImpl.ValueLoadRequest
                    .prefixFor(ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO)
            }
            else -> throw IllegalArgumentException("Unsupported MIME type: $contentType")
        }

        // Looks up the local path stored under this prefix and checksum. The item carries it
        // together with the checksum and itemType.
        val localPath = localFileDao.getPathFor(fileType, fileChecksum)
        val cloudItem = MemoriesFolderItem(
            localPath = localPath,
            checksum = fileChecksum,
            contentToken = itemType,
        )

        // Any size name other than "thumbnail" or "preview" throws before the loader is called.
        val desiredThumbnailType = when (thumbnailSize) {
            "thumbnail" -> 1
            "preview" -> 2
            else -> throw IllegalArgumentException("Unsupported thumbnail type: $thumbnailSize")
        }

        // The thumbnail service reports back asynchronously; block the calling thread until it does.

        var result: Bitmap? = null
        var error: Throwable? = null
        // A single-count latch, released by the callback whether it delivers a bitmap or an error.
        val latch = CountDownLatch(1)

        // The callback writes result and error before countDown. A successful return from await
        // makes those writes visible to this thread.
        thumbnailService.fetchWithType(cloudItem, desiredThumbnailType) { bitmap, throwable ->
            result = bitmap
            error = throwable
            latch.countDown()
        }

        // The boolean from await is ignored. If the callback has not run by the timeout, both
        // values stay null and the method ends in the unknown-reason exception.
        @Suppress("MagicNumber")
        latch.await(1, TimeUnit.MINUTES)

        // A bitmap is returned even if an error was also reported. PNG is lossless, so the quality
        // value of 100 has no effect.
        result?.let {
            val output = ByteArrayOutputStream()
            if (!it.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                throw IllegalStateException("Failed to compress bitmap")
            }
            return ByteArrayInputStream(output.toByteArray())
        }

        // Rethrows the loader's own error, otherwise throws an unknown-reason failure.
        error?.let {
            throw it
        } ?: run {
            throw IllegalStateException("Failed to get thumbnail for unknown reason")
        }
    }

    // endregion PwaHostInterface
    // region ReachabilityListener

    override fun networkIsReachable(reachability: ReachabilityMonitor) {
        // Only this callback updates the state, apart from the reseed in initPwaView.
        reachableState.value = true
    }

    override fun networkIsUnreachable(reachability: ReachabilityMonitor) {}

    // endregion ReachabilityListener
    private fun navigateHome() {
        // Restores the bottom bar before switching to the home tab.
        hideBottomBar(false)
        try {
            navController?.navigateToTab("home")
        } catch (e: IllegalStateException) {
            log.a(TAG, "Error navigating to home", e)
        }
    }

    private fun trackMediaDownload(source: String?, count: Int) {
        // All values are fixed except Source, which falls back to "N/A" for a null name, and Count
        // as text. For example, 3 files from "Trip" give Source=Trip and Count=3.
        val attributes = arrayMapOf(
            "Media Type" to "Photo",
            "Source" to (source ?: "N/A"),
            "Target" to "N/A",
            "Count" to count.toString(),
        )
        analyticsService.trackEvent(R.string.event_media_download, attributes)
    }

    companion object {
        private const val TAG = "MemoriesPwaViewModel"

        /**
         * Shares a collection once the copyright warning was accepted (the warning's success
         * callback, CertAuthCallbackTask).
         */
        @JvmStatic
        fun openCollectionShare(
            viewModel: MemoriesPwaViewModel,
            activity: FragmentActivity,
            collectionId: String,
            collectionCode: String?,
            collectionName: String?,
        ) {
            // Same steps as the shareCollection host callback, run at once on the given viewModel
            // without showing the warning.
            viewModel.shareResultReporter.setViewModel(viewModel)
            val actionsHandler = viewModel.storyActionProviderFactory.getActionsHandler()
            val queryDto = StoryQueryDto().apply { typeOfItem = "TYPE_STORY_WITH_SPECIFIC_SCENES" }
            actionsHandler.shareCollection(activity, queryDto, collectionId, collectionCode, collectionName) { result ->
                viewModel.log.b(TAG, "shareCollection result: $result")
            }
        }
    }
}
