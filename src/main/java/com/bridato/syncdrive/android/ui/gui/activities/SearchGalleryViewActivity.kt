/*
 * A full-screen gallery for search results that builds its items in the background from IDs passed
 * in the launching intent and lets the user page back and forth through them. onCreate reads the
 * extras and starts a retriever job. The job's callback switches to the main dispatcher and fills
 * searchItems only while that job is still listed in runningJobs. Paging past the last item asks
 * the paging model for the next page, and those results go through the same retriever and
 * tracked-job check before being appended. Position changes and new pages are broadcast locally,
 * and onDestroy cancels every tracked job.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.search.model.PictureDescriptionRetriever
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.ui.listener.SearchResultsListener
import com.minonia.android.search.ui.models.GalleryModel
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchGalleryViewActivity : GalleryViewActivity<DescriptionItem>() {

    @Inject
    lateinit var contextPool: DispatcherProvider
    @Inject
    lateinit var pictureDescriptionRetriever: PictureDescriptionRetriever
    @Inject
    lateinit var pagingModel: GalleryModel
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastWrapper

    /**
     * Assigned only when the first retrieval finishes. getCurrentDescriptionItem checks
     * isInitialized so it can be called before then.
     */
    lateinit var searchItems: MutableList<DescriptionItem>

    internal lateinit var searchPersonQuery: String
    internal lateinit var searchPersonName: String
    private lateinit var searchItemsIds: List<String>
    /**
     * Jobs returned by the retriever. A result handler acts only if its job is still here and
     * removes it first, so each result is applied at most once and nothing is applied after
     * cancelJobs.
     */
    lateinit var runningJobs: MutableList<Job>
    internal var searchNextPage: String? = null

    val currentJob
        get() = contextPool.defaultDispatcher[Job]

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the job list must be ready before the base onCreate, and runningJobs must
        // exist even on the early return below, because onDestroy iterates it.
        inject()
        runningJobs = mutableListOf()
        superOnCreateGalleryViewActivity(savedInstanceState)
        log.d(LOG_TAG, "onCreate()")
        // Set by the base onCreate; returning here skips the layout and the retrieval.
        if (exited) {
            return
        }
        setContentView(R.layout.gallery_view_activity)
        setupActionBar()
        hideActionBarElevation()
        // Must run before retrieveSearchItems, which reads the searchItemsIds set here.
        initValuesFromIntent(getIntent())
        resetLastVisitedTime()
        initAdapterType()
        retrieveSearchItems(savedInstanceState)
        WindowInsetsUtils.applyRootInsets(this, R.id.relative_layout)
        WindowInsetsUtils.applyInsetsById(this, R.id.relative_layout)
    }

    override fun inject() = ManageStorageUtils.injectActivity(this)

    override fun onDestroy() {
        super.onDestroy()
        cancelJobs()
    }

    @VisibleForTesting
    internal fun cancelJobs() {
        runningJobs.forEach(Job::cancel);
    }

    @VisibleForTesting
    internal fun createProgressDialog() = ProgressDialog(this)

    override fun hasNextView(): Boolean {
        // With 5 items, position 3 gives true and position 4 gives false.
        return mPosition < searchItems.size - 1
    }

    override fun showNext() {
        // The increment comes first, so reaching the end leaves mPosition equal to the size (for
        // example 5 of 5) before more items are loaded. Unsupported items are skipped by
        // recursing.
        mPosition++
        if (mPosition < searchItems.size) {
            val nextItem = searchItems[mPosition]
            if (nextItem is NotSupportedDescriptionItem) {
                showNext()
            } else {
                sendPosition(mPosition)
                // Rotates through the flipper views; with 3 views, index 2 wraps to 0.
                mCurrentFlipperView =
                    Math.abs((mCurrentFlipperView + 1) % mFlipperImageViews.size)
                mIsFavorite = nextItem.isFavorite
                updateFavoriteMenuItem(300)
                setNextImageAndMoveFlipper(nextItem)
            }
        } else {
            loadMoreItems()
        }
    }

    override fun showPrevious() {
        // Stops at the first item. Like showNext, it recurses past unsupported items, but it
        // broadcasts the position only after moving the flipper.
        if (mPosition > 0) {
            mPosition--
            val previousItem = searchItems[mPosition]
            if (previousItem is NotSupportedDescriptionItem) {
                showPrevious()
            } else {
                mCurrentFlipperView =
                    Math.abs((mCurrentFlipperView - 1) % mFlipperImageViews.size)
                mIsFavorite = previousItem.isFavorite
                updateFavoriteMenuItem(300)
                setPreviousImageAndMoveFlipper(previousItem)
                sendPosition(mPosition)
            }
        }
    }

    override fun updateActionBar(item: DescriptionItem?) {
        setupActionBar()
    }

    override fun getCurrentDescriptionItem(): DescriptionItem? {
        // Until the list is loaded, or when the position is past its end, the item passed in the
        // intent is returned instead.
        return if (this::searchItems.isInitialized && mPosition < this.searchItems.size) {
            this.searchItems[mPosition]
        } else {
            mItemFromIntent
        }
    }

    override fun peekCurrentDescriptionItem() = searchItems[mPosition]

    override fun initValuesFromIntent(intent: Intent) {
        // The base class reads from getIntent(), not from the intent argument.
        superInitSearchGalleryViewActivity()
        // Missing extras fall back to empty strings, an empty ID list and a null item, so the
        // next-page token is never null after this.
        searchPersonQuery = intent.extras?.getString(SEARCH_PERSON_QUERY) ?: ""
        searchPersonName = intent.extras?.getString(SEARCH_PERSON_NAME) ?: ""
        searchNextPage = intent.extras?.getString(SEARCH_NEXT_PAGE) ?: ""
        searchItemsIds = intent.extras?.getStringArrayList(SEARCH_ITEMS_IDS) ?: emptyList()
        mItemFromIntent = intent.extras?.getSerializable(SEARCH_ITEM) as DescriptionItem?
    }

    @VisibleForTesting
    fun superInitSearchGalleryViewActivity() = super.initValuesFromIntent(getIntent())

    private fun retrieveSearchItems(savedInstanceState: Bundle?) {
        // The returned Job is tracked. The callback receives the built items together with the
        // scope they ran in, and that scope identifies the job.
        runningJobs.add(pictureDescriptionRetriever.constructDescriptionItems(
                searchItemsIds,
                { items, scope ->
                    handleDescriptionItems(items,
                            savedInstanceState,
                            scope)
                },
                this::handleError))
    }

    private fun handleDescriptionItems(
        items: List<DescriptionItem>,
        savedInstanceState: Bundle?,
        scope: CoroutineScope
    ) {
        // Compared against runningJobs to tell whether this result is still wanted.
        val job = scope.coroutineContext[Job]
        // Switches to the main dispatcher because it changes the list and views.
        GlobalScope.launch(contextPool.mainDispatcher) {
            // Only jobs that are still tracked deliver their results
            if (runningJobs.contains(job)) {
                runningJobs.remove(job)
                initGallery(items, savedInstanceState)
            }
        }
    }

    @VisibleForTesting
    internal fun initGallery(items: List<DescriptionItem>, savedInstanceState: Bundle?) {
        // Keeps only MediaDescriptionItem entries and copies them into a mutable list so later
        // pages can be appended.
        searchItems = ArrayList<DescriptionItem>(items.filterIsInstance<MediaDescriptionItem>())
        super.init(savedInstanceState)
    }

    private fun handleError(throwable: Throwable) {
        log.e(LOG_TAG, "retrieveSearchItems error: ", throwable)
        // On a failed first retrieval, searchItems stays uninitialised.
        dialogFactory.dismissDialog(activity, progressDialog)
    }

    private fun loadMoreItems() {
        // Passes the stored next-page token; results come back through pagingListener.
        pagingModel.openGallery(this,
                searchNextPage,
                searchPersonQuery,
                searchPersonName,
                pagingListener)
    }

    fun retrieveNewSearchItems(files: ArrayList<SearchFile>, nextPage: String?) {
        runningJobs.add(pictureDescriptionRetriever.constructDescriptionItems(getItemsIds(files),
                { dets, scope -> handleDescriptionItems(dets, nextPage, files, scope) },
                this::handleError))
    }

    /**
     * IDs are kept in the same order as the files.
     */
    private fun getItemsIds(items: List<SearchFile>): ArrayList<String> {
        val ids: ArrayList<String> = ArrayList()
        for (searchFile in items) {
            ids.add(searchFile.id)
        }
        return ids
    }

    private fun handleDescriptionItems(
        pictures: List<DescriptionItem>,
        next: String?,
        items: ArrayList<SearchFile>,
        scope: CoroutineScope
    ) {
        val job = scope.coroutineContext[Job]
        GlobalScope.launch(contextPool.mainDispatcher) {
            if (runningJobs.contains(job)) {
                runningJobs.remove(job)
                // Appended without filtering, unlike initGallery, so unsupported items can appear
                // here and are later skipped by showNext and showPrevious.
                searchItems.addAll(pictures)
                searchNextPage = next
                // Runs after searchNextPage is updated, so the broadcast carries the new token.
                sendNewItems(items)
                // Undoes the increment that showNext makes. If mPosition is still at the old size
                // 5, it drops to 4 and showNext moves to 5, the first new item.
                --mPosition
                showNext()
                dialogFactory.dismissDialog(activity, progressDialog)
            }
        }
    }

    private fun sendNewItems(items: ArrayList<SearchFile>) {
        // Receivers must match these action and extra names exactly.
        val newData = Intent("newDataAction")
        newData.putParcelableArrayListExtra("newItemsExtra", items)
        newData.putExtra("nextPageExtra", searchNextPage)
        localBroadcastManager.sendBroadcast2(newData)
    }

    @VisibleForTesting
    internal fun showProgressDialog(message: String?) {
        // Each call creates a new, non-cancelable dialog and replaces the progressDialog field.
        progressDialog = createProgressDialog()
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setCancelable(false)
        progressDialog.setOwnerActivity(this)
        if (message != null) {
            progressDialog.setMessage(message)
        }
        progressDialog.show()
    }

    var pagingListener = object : SearchResultsListener {
        override fun onStarted() {
            dialogFactory.dismissDialog(activity, progressDialog)
            // Moves the position back from one past the end to the last valid index.
            --mPosition
        }

        override fun onResults(nextPage: String?, files: ArrayList<*>?) {
            @Suppress("UNCHECKED_CAST")
            retrieveNewSearchItems(files as ArrayList<SearchFile>, nextPage)
        }
    }

    /**
     * Broadcasts the index into searchItems so listeners can follow the current item.
     */
    private fun sendPosition(position: Int) {
        val repositioningAction = Intent("repositioningAction")
        repositioningAction.putExtra("positionExtra", position)
        localBroadcastManager.sendBroadcast2(repositioningAction)
    }

    companion object {
        private const val LOG_TAG = "SearchGalleryViewActivity"
        /**
         * Intent extra keys read by initValuesFromIntent.
         */
        const val SEARCH_PERSON_QUERY = "search_person_query"
        const val SEARCH_PERSON_NAME = "search_person_name"
        const val SEARCH_NEXT_PAGE = "search_next_page"
        const val SEARCH_ITEMS_IDS = "search_items_ids"
        const val SEARCH_ITEM = "search_item"
    }
}
