/*
 * Hosts a media gallery screen. It shows either one data fragment in a container or, for the story
 * and flashback detail types, a story loaded by id with a hero image and a pager of story
 * fragments. onCreate reads the launching intent, or the search app-data bundle, into flags and
 * mAdapterType. That adapter type then selects the layout, the fragment class, the play action and
 * the analytics tags. Story data arrives through getStoryDescriptionItem, whose results pass
 * through handleStoryLoaded before they reach a LoadListener. Child activity results are routed by
 * request code to mFragment, or else to cursorDataViewFragment, which the pager adapter sets to
 * its current page.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication
import com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment.FragmentRefreshRequest
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload.AlbumPayloadWithName
import com.minonia.android.features.albumhandler.model.payload.AlbumType
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.android.features.flashbacks.HeroImageLoader
import com.minonia.android.features.flashbacks.views.ServerFlashbacksDetailFragment
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import com.minonia.android.features.stories.StoryDescriptionCache
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.interfaces.StoryComponentProvider
import com.minonia.android.features.stories.interfaces.StoryHeaderListener
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.tasks.GetStoryTask
import com.minonia.android.features.stories.tasks.StoryFetchTask
import com.minonia.android.features.stories.tasks.StoryFetchTask.StoryFetchListener
import com.minonia.android.features.stories.tasks.StoryLoadTask
import com.minonia.android.features.stories.tasks.StoryLoadTask.LoadListener
import com.minonia.android.notification.NotificationManager
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.stories.api.dto.MediaStoryGenerationType
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.MessageWrapper
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ThreadFactory
import javax.inject.Inject
import javax.inject.Provider

open class GridActivity : AbstractBottomNavigationActivity(), PagingActivityCallbacks, View.OnClickListener,
    StoryHeaderListener {
    @Inject
    lateinit var mBundleFactory: BundleWrapper

    @Inject
    lateinit var mBundleHelper: DescriptionBundleHelper

    @Inject
    lateinit var mLooperUtils: MessageWrapper

    @Inject
    lateinit var mThreadFactory: ThreadFactory

    @Inject
    lateinit var printServiceCoordinatorUtil: PrintServiceActivityHandler

    @Inject
    lateinit var mSearchManager: SearchManager

    @Inject
    lateinit var mIntentFactory: IntentFactory

    @Inject
    lateinit var mGDIManager: GroupDescriptionItemManager

    @Inject
    lateinit var storyManager: StoryDescriptionCache

    @Inject
    lateinit var getStoryTask: GetStoryTask

    @Inject
    lateinit var dataListHelper: PlaylistPathStore

    @Inject
    lateinit var heroImageLoader: HeroImageLoader

    @Inject
    lateinit var storyVistorUtil: StoryDescriptionHelper

    @Inject
    lateinit var storiesManagerProvider: Provider<StoriesRepository>

    @Inject
    lateinit var getStoryDescriptionItemTaskFactory: StoryLoadTask.StoryLoadTaskFactory

    @Inject
    lateinit var coroutineContextProvider: DispatcherProvider

    @Inject
    lateinit var storyActionProviderFactory: StoryActionsProvider

    @Inject
    lateinit var newAlbumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory

    @Inject
    lateinit var storiesFeatureFlag: StoriesFeature

    @Inject
    lateinit var storyQueryControllerFactory: StoryComponentProvider

    @Inject
    lateinit var mediaItemListFragmentBuilder: FragmentCreator

    @Inject
    lateinit var storyPlayerBuilder: StoryBuilder

    /**
     * Holds the running story-existence check. checkAndShowStoriesHomeScreenIfNeeded cancels any
     * previous task before starting a new one, and both callback branches reset this field to null
     * once the check ends.
     */
    protected var checkIfStoryExistTask: StoryFetchTask? = null
    /**
     * Set from the raw group_description_item_key extra in onCreate. Each getStoryDescriptionItem
     * call overwrites it with the quote-escaped storyId. The pager adapter passes it to every page
     * as smartAlbumIdentifer.
     */
    protected var smartAlbumIdentifier: String? = null
    private var isLaunchedFromDeepLinkToFavoriteAlbum = false
    /**
     * Read from the from_deep_link extra. It also serves as the default for isFromHomeScreen, and
     * it decides whether a failed story load navigates away.
     */
    var isFromDeepLink = false
    private var titleName: String? = null
    override fun isPagingActivityForeground(): Boolean = true

    /**
     * Only one check runs at a time. The old task is cancelled so that its callback cannot also
     * open the stories home screen after the new check has started.
     */
    protected fun checkAndShowStoriesHomeScreenIfNeeded(smartAlbumId: String) {
        if (checkIfStoryExistTask != null) {
            checkIfStoryExistTask!!.cancelTask()
            checkIfStoryExistTask = null
        }
        checkIfStoryExistTask = getCheckIfStoryExistTask(smartAlbumId)
        checkIfStoryExistTask!!.execute()
    }

    open fun getCheckIfStoryExistTask(smartAlbumId: String): StoryFetchTask {
        return StoryFetchTask(
                coroutineContextProvider,
                storiesManagerProvider,
                checkIfStoryExistTaskCallback,
                smartAlbumId
            )
    }

    /**
     * This is a getter, so every read builds a new listener object. Each listener clears
     * checkIfStoryExistTask when it fires, and onSuccess leaves this screen for the stories home
     * screen.
     */
    open val checkIfStoryExistTaskCallback: StoryFetchListener
        get() = object : StoryFetchListener {
            override fun onNotFound() {
                log.debug(
                    LOG_TAG,
                    "CheckIfStoryExistTask.Callback().onError()"
                )
                checkIfStoryExistTask = null
            }

            override fun onSuccess() {
                log.debug(
                    LOG_TAG,
                    "CheckIfStoryExistTask.Callback().onSuccess()"
                )
                showStoriesHomeScreen()
                checkIfStoryExistTask = null
            }
        }

    /**
     * Opens the gallery pager on its stories page. CLEAR_TOP with NEW_TASK removes the activities
     * above an existing instance, and finish removes this screen so that back does not return to
     * it.
     */
    protected open fun showStoriesHomeScreen() {
        val bundle = Bundle()
        val intent = Intent(this, GridListViewPager::class.java)
        bundle.putString("adapter_type", "GALLERY")
        bundle.putString("page_title", getString(R.string.fragment_params_picture_stories))
        intent.putExtra("stories_enable", true)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Opens the gallery pager on picture albums without clearing the task, then finishes this
     * screen. handleBackButton uses it for favorite-album deep links.
     */
    open fun showPictureAlbums() {
        val intent = Intent(this, GridListViewPager::class.java)
        val bundle = Bundle()
        bundle.putString("adapter_type", "GALLERY")
        bundle.putString("page_title", getString(R.string.fragment_params_picture_albums))
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Pager adapter built in setUpFragments for story detail screens. It is null on other screens,
     * where isIndicatorNeedsToBeVisible then returns false.
     */
    protected var mFragmentAdapter: StoryPagerAdapter? = null
    /**
     * The picker flags are copied from intent extras in onCreate, and fillPickerExtras forwards
     * the set ones into story page arguments. mIsContentPicker reads the same extra as
     * mIsPickerForGetContent.
     */
    protected var mIsPicker = false
    protected var mIsContentPicker = false
    protected var mIsPickerForSharing = false
    protected var mIsPickerForGetContent = false
    protected var mIsActionModeActivated = false
    protected var mAdapterType: String? = null
    /**
     * Taken from each loaded story in handleStoryLoaded and passed to pager pages as
     * alternateSmartAlbumIdentifier, so pages created after a load see the latest value.
     */
    protected var alternateStoryIdentifier: String? = null
    /**
     * The last story loaded for display or for saving as an album. onActivityResult request 1
     * hands it to onAlbumCreated, and tagStoryDetailEventCompleted reads its template.
     */
    var selectedItem: StoryDescriptionItem? = null
    /**
     * The fragment placed directly in fragment_container, for non-pager screens and for flashback
     * detail. It is the first target for forwarded activity results, refreshes, hero decisions and
     * back-key handling.
     */
    @JvmField protected var mFragment: AbstractDataFragment<DescriptionItem>? = null
    /**
     * The current pager page, assigned only in StoryPagerAdapter.setPrimaryItem, so it stays null
     * until the pager shows a page. It is the fallback target whenever mFragment is null.
     */
    protected var cursorDataViewFragment: AbstractDataFragment<AbstractDescriptionItem>? = null

    override fun finishActivity() {}
    fun freezeActivity() {}
    /**
     * True for the four adapter types that get a hero image layout in setHeroLayoutIfEligible.
     */
    private fun isGallerySpecificAlbum(): Boolean {
        return "GALLERY_WITH_SPECIFIC_ALBUM" == mAdapterType ||
                "GALLERY_FAVORITES" == mAdapterType ||
                "GALLERY_SCAN_PATH_ALBUMS" == mAdapterType ||
                "TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType
    }

    override fun getActivity(): Activity {
        return this
    }

    open fun getFileActionListener(): ActionListener? {
        return null
    }

    override fun unfreezeActivity() {}
    /**
     * The detail screens are the flashback and story types. A failed deep-link load finishes such
     * a screen instead of running the back navigation.
     */
    private fun isStoryDetailScreen(): Boolean {
        return "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType || "TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType
    }

    /**
     * A get-content picker is accepted in any application state and marks the state to be reset to
     * running. Other launches defer to the base class check.
     */
    override fun isApplicationStateValidForActivity(state: ApplicationState?): Boolean {
        if (intent.getBooleanExtra("is_picker_for_get_content", false)) {
            mResetAppStateToRunning = true
            return true
        }
        return super.isApplicationStateValidForActivity(state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        superOnActivityResult(requestCode, resultCode, data)
        // Every branch below compares this adjusted value, not the raw requestCode.
        val requestFilteredForShare = adjustShareRequestCodeIfNecessary(requestCode)
        log.debug(LOG_TAG, "onActivityResult request:%d result:%d", requestFilteredForShare, resultCode)
        if (resultCode == RESULT_OK &&
            requestFilteredForShare == 1
        ) {
            // Request 1 comes from saveStoryItemsAsAlbum. The response is cast to a named-album
            // payload, and its name is passed with selectedItem to the pager page. Both data and
            // cursorDataViewFragment must be non-null here.
            val response: AlbumPayloadWithName =
                AlbumHandlerActivity.extractResponseFromActivityResult(data!!) as AlbumPayloadWithName
            cursorDataViewFragment!!.onAlbumCreated(selectedItem, response.name)
        } else if (2 == requestFilteredForShare) {
            // Request 2 handles only four result codes; any other code returns with nothing
            // forwarded. Codes 10 and 11 leave the when and reach the shared forwarding and
            // setResult below, and 10 refreshes the story header first. Codes 17 and 30 forward
            // and return early, so this activity's result is not set for them.
            when (resultCode) {
                10 -> refreshStoryHeader()
                11 -> {
                }
                // Code 17 goes only to mFragment and never to the pager page.
                17 -> {
                    if (mFragment != null) {
                        mFragment!!.onActivityResult(
                            requestFilteredForShare,
                            resultCode,
                            data
                        )
                    }
                    return
                }
                30 -> {
                    if (mFragment != null) {
                        mFragment!!.onActivityResult(
                            requestFilteredForShare,
                            resultCode,
                            data
                        )
                    } else if (cursorDataViewFragment != null) {
                        cursorDataViewFragment!!.onActivityResult(
                            requestFilteredForShare,
                            resultCode,
                            data
                        )
                    }
                    return
                }
                else -> return
            }
            // mFragment receives the literal 2, which equals requestFilteredForShare in this
            // branch.
            if (mFragment != null) {
                mFragment!!.onActivityResult(2, resultCode, data)
            } else if (cursorDataViewFragment != null) {
                cursorDataViewFragment!!.onActivityResult(requestFilteredForShare, resultCode, data)
            }
            // Passes the child's result code on to this activity's caller.
            setResult(resultCode)
        } else if (21 == requestFilteredForShare) {
            refreshStoryHeader()
            if (mFragment != null) {
                mFragment!!.onActivityResult(requestFilteredForShare, resultCode, data)
            } else if (cursorDataViewFragment != null) {
                cursorDataViewFragment!!.onActivityResult(requestFilteredForShare, resultCode, data)
            }
        } else if (4 == requestFilteredForShare ||
            5 == requestFilteredForShare ||
            12 == requestFilteredForShare ||
            13 == requestFilteredForShare ||
            14 == requestFilteredForShare ||
            15 == requestFilteredForShare ||
            20 == requestFilteredForShare ||
            23 == requestFilteredForShare
        ) {
            // These request codes are forwarded whatever the result code. Unlike the other
            // branches, the pager page receives them only while it is attached and not being
            // removed.
            if (mFragment != null) {
                mFragment!!.onActivityResult(requestFilteredForShare, resultCode, data)
            } else if (cursorDataViewFragment != null &&
                cursorDataViewFragment!!.isAdded &&
                !cursorDataViewFragment!!.isRemoving
            ) {
                cursorDataViewFragment!!.onActivityResult(requestFilteredForShare, resultCode, data)
            }
        } else if (RESULT_OK == resultCode &&
            (7 == requestFilteredForShare ||
                    6 == requestFilteredForShare ||
                    9 == requestFilteredForShare ||
                    10 == requestFilteredForShare
            )
        ) {
            // Requests 6, 7, 9 and 10 with RESULT_OK build a fresh result for this activity's
            // caller. playlist_name comes from the launching intent's name extra, so the launch
            // extras must exist. repos_path comes from the returned data, which must be non-null.
            // The paths are also appended to the playlist path list, and mFragment sees the result
            // as request 8 with the new intent.
            val intent = Intent()
            intent.putExtra("playlist_name", getIntent().getExtras()!!.getString("name"))
            val reposPathArray = data!!.getStringArrayExtra("repos_path")
            intent.putExtra("repos_path", reposPathArray)
            addReposPathIfNecessary(reposPathArray)
            setResult(RESULT_OK, intent)
            if (mFragment != null) {
                mFragment!!.onActivityResult(8, resultCode, intent)
            }
        }
    }

    /**
     * The custom back navigation runs first and may start another activity and finish this one.
     * The default back handling still runs after it.
     */
    override fun onBackPressed() {
        handleBackButton()
        superOnBackPressed()
    }

    /**
     * Recent-story launches from the home screen go to the stories home screen, and favorite-album
     * deep links go to picture albums. Other launches do nothing here. The recent-story check
     * comes first, so a launch with both flags goes to stories.
     */
    open fun handleBackButton() {
        if (isFromHomeScreenRecentStory()) {
            showStoriesHomeScreen()
        } else if (isLaunchedFromDeepLinkToFavoriteAlbum()) {
            showPictureAlbums()
        }
    }

    override fun dispatchKeyEvent(
        event: KeyEvent
    ): Boolean {
        // Only the key-up of BACK is offered to mFragment. If consumeBackKey returns true, the
        // event stops here, so onBackPressed and handleBackButton do not run for it.
        if (event != null &&
            KeyEvent.ACTION_UP == event.action &&
            KeyEvent.KEYCODE_BACK == event.keyCode
        ) {
            val cabActive = mFragment != null && mFragment!!.consumeBackKey()
            if (cabActive) {
                return true
            }
        }
        return superDispatchKeyEventGridActivity(event)
    }

    override fun getCollectionName(): String? = null
    override fun getContentType(): String? = null

    /**
     * Casts whatever takePlaylistPaths returns to ArrayList. A null result gives null, and
     * addReposPathIfNecessary then does nothing.
     */
    protected open fun getRepoPathList(): ArrayList<String>? {
        return dataListHelper.takePlaylistPaths() as ArrayList<String>?
    }

    /**
     * Appends every returned path to the list from getRepoPathList. A null or empty array, or a
     * missing list, leaves things unchanged. Example: ["a","b"] added to ["x"] gives
     * ["x","a","b"].
     */
    open fun addReposPathIfNecessary(reposPathArray: Array<String>?) {
        val repoPathList = getRepoPathList()
        if (reposPathArray != null && reposPathArray.size > 0 && repoPathList != null) {
            Collections.addAll(repoPathList, *reposPathArray)
        }
    }

    override fun getQueryDto(type: String): CloudAppQueryDto? {
        return null
    }

    /**
     * Looks up the group item by the group_description_item_key extra, so the launch intent must
     * carry extras. playStory casts the result to an album item for the album adapter type.
     */
    protected open fun getDescriptionItem(): DescriptionItem? {
        val extras = intent.extras
        val key = extras!!.getString("group_description_item_key")
        return mGDIManager.getItem(key)
    }

    /**
     * Returns the group key with each single quote doubled, so a'b becomes a''b. It is null when
     * there is no intent, no extras or no key. This escaped form is the id used to load and delete
     * stories.
     */
    protected val storyId: String?
        protected get() {
            val intent = intent
            if (intent != null && intent.extras != null) {
                val value = intent.extras!!.getString("group_description_item_key")
                return value?.replace("'", "''")
            }
            return null
        }

    /**
     * mFragment is reloaded only when not waiting for authentication; refreshFragment clears
     * mWaitForAuth on its next refresh. The play button is enabled again here because onClick
     * disables it before playing.
     */
    override fun onResume() {
        superOnResumeGridActivity()
        analyticsSessionStart()
        supportInvalidateOptionsMenu()
        if (mFragment != null) {
            if (!mWaitForAuth) {
                mFragment!!.refresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
            }
        }
        setPlayIconClickable(true)
    }

    override fun onPause() {
        superOnPauseGridActivity()
        analyticsSessionStop()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(bundle: Bundle?) {
        // If exited is set, this returns right after the base onCreate, before any layout is set.
        superOnCreateGridActivity(bundle)
        if (exited) {
            return
        }
        // The layout must be set before the findViewById calls below and in
        // setHeroLayoutIfEligible.
        setContentView(R.layout.grid_activity)
        WindowInsetsUtils.applyInsetsById(this, R.id.main_layout)
        // The story id comes from STORY_ID, a different extra from the group key kept in
        // smartAlbumIdentifier. When present, it starts the story-existence check further down.
        var stroyId: String? = null
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                isFromDeepLink = intent.getBooleanExtra("from_deep_link", false)
                smartAlbumIdentifier = extras.getString("group_description_item_key")
                stroyId = extras.getString("STORY_ID")
                // Runs as soon as extras exist, before the adapter type is read. It logs nothing
                // unless a Story Analytics map is in the extras.
                tagStoryDetailEvent()
            }
            // A search launch takes the title and adapter type from the SearchManager.APP_DATA
            // bundle, which must be present. storyGenType then stays null, and null is not
            // ENHANCED, so a STORY_ID check still runs.
            if (Intent.ACTION_SEARCH == intent.action) {
                titleName = intent.getBundleExtra(SearchManager.APP_DATA)!!.getString("name")
                mAdapterType = intent.getBundleExtra(SearchManager.APP_DATA)!!
                    .getString("adapter_type")
            } else if (extras != null) {
                titleName = extras.getString("name")
                mAdapterType = extras.getString("adapter_type")
                storyGenType = extractMediaStoryGenerationType(intent)
            }
            // When this extra is missing it follows isFromDeepLink, so deep links act like
            // home-screen recent-story launches on back and home.
            isFromHomeScreen = intent.getBooleanExtra("is_from_home_screen", isFromDeepLink)
            isLaunchedFromDeepLinkToFavoriteAlbum =
                intent.getBooleanExtra("deep_link_favorite_picture_album", false)
            mIsPicker = intent.getBooleanExtra("is_picker", false)
            mIsPickerForSharing = intent.getBooleanExtra("is_picker_for_sharing", false)
            mIsPickerForGetContent =
                intent.getBooleanExtra("is_picker_for_get_content", false)
            mIsActionModeActivated =
                intent.getBooleanExtra("is_action_mode_activated", false)
            mIsContentPicker = intent.getBooleanExtra("is_picker_for_get_content", false)
        }
        // The notification action id taken from the intent drives analytics tagging and
        // cancellation. The specific ids are compared exactly as written.
        val fromNotification = NotificationManager.getNotifyActionId(intent)
        if (
            isHighlightsNotificationTaggingEnabled() &&
            7415041 == fromNotification
        ) {
            updateTagAnalytics()
        }
        // For these two ids, when the configuration asks to finish on story notifications, the
        // notification is cancelled and the activity ends before any view or fragment is set up.
        val isFromSingleFlashbackNotification = 6759681 == fromNotification || 7415297 == fromNotification
        if (isFromSingleFlashbackNotification && mApiConfigManager.finishOnStoryNotification()) {
            cancelNotification(fromNotification)
            finish()
            return
        }
        // mAdapterType must already be set here, because hero eligibility depends on it.
        setHeroLayoutIfEligible()
        if (hasActionBar()) {
            supportActionBar!!.setElevation(10.0f)
        }
        setupPlayButton()
        // On the normal path, only the two single-flashback ids lead to tagging and cancellation
        // inside this call.
        cancelNotification(fromNotification)
        tagMediaGalleryOpenEvent()
        // ENHANCED stories skip the existence check. A successful check replaces this screen with
        // the stories home screen.
        if (stroyId != null && MediaStoryGenerationType.ENHANCED !== storyGenType) {
            checkAndShowStoriesHomeScreenIfNeeded(stroyId)
        }
        // Detail types build the pager and load the story asynchronously. Other types place one
        // fragment at once, which needs intent extras, and set mUIInitialised; setUpViews checks
        // that flag before refreshing on full authentication.
        if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType ||
            "TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType
        ) {
            setupDetailScreenForStories()
        } else if (intent != null &&
            findViewById<View?>(R.id.fragment_container) != null
        ) {
            mFragment = getFragmentForBundle(intent.extras!!)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, mFragment!!, null)
            transaction.commit()
            mUIInitialised = true
        }
        // The print folder type shows the sticky panel and locks portrait when landscape is
        // unsupported. Nothing happens if the layout has no such container.
        if (featureManagerProvider.get().isPrintServiceEnabled() &&
            "GALLERY_PRINT_FOLDER" == mAdapterType
        ) {
            val stickyPanelContainer =
                findViewById<View>(R.id.sticky_panel_fragment_container)
            if (stickyPanelContainer != null) {
                stickyPanelContainer.visibility = View.VISIBLE
                printServiceCoordinatorUtil.showGrid(this)
                if (!mApiConfigManager.isLandscapeSupported()) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        // A title found in the intent is applied now. Story screens replace it later through
        // setTitleForStory.
        if (null != titleName) {
            setActionBarTitle(titleName)
        }
    }

    /**
     * Builds the argument bundle for a single data fragment from data together with the current
     * mAdapterType, so callers must set mAdapterType first. Optional strings are copied only when
     * non-empty and the options menu id only when non-zero, so the fragment sees them as absent
     * rather than empty. Specific albums always get view mode 2, whatever data holds.
     */
    protected open fun getFragmentForBundle(data: Bundle): AbstractDataFragment<DescriptionItem> {
        val bundle = android.support.v4.media.a.n(mBundleFactory)
        if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType) {
            bundle.putString("Story Template", data.getString("Story Template"))
        }
        bundle.putString("adapter_type", mAdapterType)
        bundle.putString("item_type", data.getString("item_type"))
        // fragment_item_type may be stored as either Byte or Int. getByte accepts both and falls
        // back to 0.
        bundle.putByte("fragment_item_type", getByte(data, "fragment_item_type", 0x0.toByte()))
        if ("GALLERY_WITH_SPECIFIC_ALBUM" == mAdapterType) {
            bundle.putByte("adapter_view_mode", 2.toByte())
        } else {
            bundle.putByte("adapter_view_mode", data.getByte("adapter_view_mode"))
        }
        bundle.putString("collection_name", data.getString("collection_name"))
        bundle.putString("group_description_item_key", data.getString("group_description_item_key"))
        bundle.putBoolean("show_header_view", false)
        bundle.putString("query", data.getString("query"))
        var dateRange = data.getString("DATE_RANGE")
        var field = data.getString("field")
        // For search launches, the date range and field come from the APP_DATA bundle and replace
        // the values from data, even when the bundle holds none.
        if (null != intent && Intent.ACTION_SEARCH == intent.action) {
            dateRange =
                intent.getBundleExtra(SearchManager.APP_DATA)!!.getString("DATE_RANGE")
            field = intent.getBundleExtra(SearchManager.APP_DATA)!!.getString("field")
        }
        if (!TextUtils.isEmpty(dateRange)) {
            bundle.putString("DATE_RANGE", dateRange)
        }
        if (!TextUtils.isEmpty(field)) {
            bundle.putString("field", field)
        }
        val direction = data.getString("direction")
        if (!TextUtils.isEmpty(direction)) {
            bundle.putString("direction", direction)
        }
        val myFilesPath = data.getString("myfiles_path")
        if (!TextUtils.isEmpty(myFilesPath)) {
            bundle.putString("myfiles_path", myFilesPath)
        }
        val repository = data.getString("repository")
        if (!TextUtils.isEmpty(repository)) {
            bundle.putString("repository", repository)
        }
        val displayName = data.getString("displayName")
        if (!TextUtils.isEmpty(displayName)) {
            bundle.putString("displayName", displayName)
        }
        val deviceType = data.getString("deviceType")
        if (!TextUtils.isEmpty(deviceType)) {
            bundle.putString("deviceType", deviceType)
        }
        val optionsMenuResId = data.getInt("options_menu_res_id", 0)
        if (optionsMenuResId != 0) {
            bundle.putInt("options_menu_res_id", optionsMenuResId)
        }
        bundle.putBoolean("is_picker", data.getBoolean("is_picker", false))
        bundle.putBoolean("is_from_private_folder", data.getBoolean("is_from_private_folder", false))
        bundle.putBoolean(
            "is_picker_for_sharing",
            data.getBoolean("is_picker_for_sharing", false)
        )
        bundle.putBoolean(
            "is_picker_for_get_content",
            data.getBoolean("is_picker_for_get_content", false)
        )
        bundle.putBoolean(
            "is_from_memory_game",
            data.getBoolean("is_from_memory_game", false)
        )
        bundle.putBoolean("show_album_headers", data.getBoolean("show_album_headers", true))
        bundle.putBoolean("is_favorite", data.getBoolean("is_favorite", false))
        bundle.putBoolean("is_print_folder", data.getBoolean("is_print_folder", false))
        bundle.putBoolean(
            "is_from_print_folder_empty_state",
            data.getBoolean("is_from_print_folder_empty_state", false)
        )
        bundle.putBoolean(
            "print_folder",
            data.getBoolean("print_folder", false)
        )
        bundle.putBoolean(
            "Scan_path_album",
            data.getBoolean("Scan_path_album", false)
        )
        bundle.putBoolean(
            "Download_folder_path_scan",
            data.getBoolean("Download_folder_path_scan", false)
        )
        bundle.putString(
            "Scan-Path-Source",
            data.getString("Scan-Path-Source", "")
        )
        // Every fragment gets the same three data-change keys, whatever data holds.
        bundle.putStringArray(
            "data_change_type_key", arrayOf(
                "data_change_type_delete_timestamp",
                "data_change_type_favorite_timestamp",
                "data_change_type_upload_timestamp"
            )
        )
        bundle.putString(
            "selection_source",
            "Contextual Menu"
        )
        // The hook may add a view mode and a sort order to this same bundle, which is why
        // setArguments comes after it.
        val fragment = getTypeGalleryDataFragment(bundle)
        fragment.setPagingActivity(this)
        fragment.setArguments(bundle)
        fragment.setMenuVisibility(true)
        return fragment
    }

    protected open fun isFromHomeScreenRecentStory(): Boolean {
        return isFromHomeScreen
    }

    private var isFromHomeScreen: Boolean = false

    open fun isLaunchedFromDeepLinkToFavoriteAlbum(): Boolean {
        return isLaunchedFromDeepLinkToFavoriteAlbum
    }

    /**
     * Builds the scenes page of the story pager from the scenes title, the scenes adapter type,
     * item type STORY_SCENES and the specific-story options menu.
     */
    private fun getScenesFragmentParams(): FragmentParams {
        return getFragmentParams(
            resources.getString(R.string.scenes_tab_title),
            "TYPE_STORY_WITH_SPECIFIC_SCENES",
            STORY_SCENES,
            R.menu.gallery_with_specific_story_options_menu
        )
    }

    protected var mProgressBar: ProgressBar? = null
        get() = field
    protected var mPlayButton: ImageView? = null
    protected var heroImageLayout: RelativeLayout? = null
    var imageView: ImageView? = null
        protected set
    private var storyGenType: MediaStoryGenerationType? = null

    fun getProgressView(): ProgressBar? {
        return mProgressBar
    }

    /**
     * The tab indicator shows only when there is more than one page. With the single scenes entry
     * from buildFragmentParams, it stays hidden.
     */
    protected open fun isIndicatorNeedsToBeVisible(): Boolean {
        return if (mFragmentAdapter != null) {
            mFragmentAdapter!!.fragmentParams.size > 1
        } else false
    }

    /**
     * Binds the hero views only for the story and gallery-specific-album types. On other screens
     * the fields stay null, so the hero show and hide methods do nothing and heroImageHeight
     * returns 0. The layout is made visible only in portrait, and rounded clipping is turned off
     * when the image view is a RoundedImageView.
     */
    open fun setHeroLayoutIfEligible() {
        if ("TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType || isGallerySpecificAlbum()) {
            heroImageLayout = findViewById(R.id.playImagePlaceholder)
            imageView = findViewById(R.id.imageView)
            mProgressBar = findViewById(R.id.progress_bar)
            if (imageView is RoundedImageView) {
                (imageView as RoundedImageView).clipEnabled = false
            }
            if (heroImageLayout != null &&
                Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation
            ) {
                heroImageLayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns 0 when there is no hero layout, and also before the view has been measured.
     */
    val heroImageHeight: Int
        get() = if (heroImageLayout != null) {
            heroImageLayout!!.height
        } else 0

    /**
     * Chooses the fragment class. AllSectionFragment is used only for plain GALLERY with the
     * allTabWithSectionsEnabled feature on; it gets view mode 2 and the int preference read with 0
     * and the key dvfsb_GALLERY_1 as sort_by. Flashback detail gets ServerFlashbacksDetailFragment
     * with view mode 2, and all other cases get DataViewFragment. Values put here overwrite those
     * from getFragmentForBundle.
     */
    open fun getTypeGalleryDataFragment(bundle: Bundle): AbstractDataFragment<DescriptionItem> {
        val fragment: AbstractDataFragment<DescriptionItem>
        if (!featureManagerProvider.get().isFeatureEnabled("allTabWithSectionsEnabled") || "GALLERY" != mAdapterType) {
            if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType) {
                bundle.putByte(
                    "adapter_view_mode",
                    2.toByte()
                )
                fragment = ServerFlashbacksDetailFragment()
            } else {
                fragment = DataViewFragment()
            }
        } else {
            val sortBy = mPreferencesEndPoint.getInt(
                0,
                "dvfsb_GALLERY_1"
            )
            bundle.putByte(
                "adapter_view_mode",
                2.toByte()
            )
            bundle.putInt("sort_by", sortBy)
            fragment = AllSectionFragment()
        }
        return fragment
    }

    /**
     * Each super* method only forwards to the base class. The overrides above call these methods
     * instead of super, so overriding one replaces just that base step.
     */
    open fun superDispatchKeyEventGridActivity(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    protected open fun superOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected open fun superOnBackPressed() {
        super.onBackPressed()
    }

    protected open fun superOnCreateGridActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    open fun superOnPauseGridActivity() {
        super.onPause()
    }

    open fun superOnResumeGridActivity() {
        super.onResume()
    }

    /**
     * Adds only the flags that are true. False flags are left out instead of stored, so a page
     * falls back to its own default.
     */
    fun fillPickerExtras(bundle: Bundle) {
        if (mIsPicker) {
            bundle.putBoolean("is_picker", true)
        }
        if (mIsPickerForSharing) {
            bundle.putBoolean("is_picker_for_sharing", true)
        }
        if (mIsPickerForGetContent) {
            bundle.putBoolean("is_picker_for_get_content", true)
        }
        if (mIsActionModeActivated) {
            bundle.putBoolean("is_action_mode_activated", true)
        }
    }

    fun setPlayIconClickable(clickable: Boolean) {
        if (mPlayButton != null) {
            mPlayButton!!.isClickable = clickable
        }
    }

    /**
     * In portrait, the hero image shows only when toShowHeroImage allows it with vp false;
     * landscape or a get-content picker hides it. The visibility changes before the base handling
     * runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation &&
            !intent.getBooleanExtra("is_picker_for_get_content", false)
        ) {
            showHeroImage(false)
        } else {
            hideHeroImage()
        }
        onSuperConfigurationChanged(newConfig)
    }

    open fun onSuperConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDataContentChanged(changed: Boolean) {
    }

    /**
     * Only the two single-flashback ids are tagged and cancelled. Any other id, including none, is
     * ignored.
     */
    protected open fun cancelNotification(fromNotification: Int) {
        if (6759681 == fromNotification ||
            7415297 == fromNotification
        ) {
            updateTagAnalytics()
            notificationManager.cancel(fromNotification)
        }
    }

    /**
     * Loads the story without forcing a refresh and asks the pager page to rename it.
     * cursorDataViewFragment must be set by the time the load returns.
     */
    protected open fun onRenameStorySelected() {
        getStoryDescriptionItem(false, object : LoadListener {
            override fun onStoryLoaded(item: StoryDescriptionItem) {
                log.debug(
                    LOG_TAG,
                    "onRenameStorySelected().onStoryLoaded(%s)",
                    item
                )
                cursorDataViewFragment!!.renameStory(item, this@GridActivity)
            }

            override fun onLoadError(error: Exception?) {
                log.error(
                    LOG_TAG,
                    "onRenameStorySelected().onStoryLoadedError(%s)",
                    error,
                    error
                )
            }
        })
    }

    /**
     * Deletes by the escaped storyId. A flashback detail fragment in mFragment takes precedence
     * over the pager page; with neither fragment, or with no id, only a warning is logged.
     * withoutConfirm comes straight from the caller: menu deletes pass true, and the empty-story
     * path in refreshStoryHeader passes false.
     */
    protected open fun onDeleteStorySelected(withoutConfirm: Boolean) {
        val item = storyId
        if (item != null) {
            log.debug(LOG_TAG, "onDeleteStorySelected(%s)", item)
            if (mFragment is ServerFlashbacksDetailFragment) {
                (mFragment as ServerFlashbacksDetailFragment).deleteStory(item, withoutConfirm)
            } else if (cursorDataViewFragment != null) {
                cursorDataViewFragment?.deleteStory(item, withoutConfirm)
            } else {
                log.warn(
                    LOG_TAG,
                    "onDeleteStorySelected() null fragment"
                )
            }
        } else {
            log.warn(LOG_TAG, "onDeleteStorySelected() no id")
        }
    }

    /**
     * Records the story, sets its title and rebuilds mFragment from the launch extras with the
     * flashback options menu and the story's template, which getFragmentForBundle copies for the
     * flashback type. mFragment is assigned even when state is saved, but the transaction is then
     * skipped, so the container keeps its old content.
     */
    open fun displayLoadedFlashback(item: StoryDescriptionItem) {
        selectedItem = item
        setTitleForStory(item)
        val intent = intent
        if (null != intent && findViewById<View?>(R.id.fragment_container) != null) {
            val extras = intent.extras!!
            extras.putInt("options_menu_res_id", R.menu.gallery_server_flashbacks_detail_options_menu)
            extras.putString("Story Template", item.storyTemplate)
            mFragment = getFragmentForBundle(extras)
            if (!supportFragmentManager.isStateSaved()) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, mFragment!!, null)
                transaction.commit()
            }
        }
    }

    /**
     * Locks the pager against swipes and hides the tabs. showFragment undoes this and shows the
     * tabs only when there is more than one page.
     */
    fun hideFragment() {
        viewPager.setTouchDisabled(true)
        hideTabLayout()
    }

    fun showFragment() {
        viewPager.setTouchDisabled(false)
        if (isIndicatorNeedsToBeVisible()) {
            showTabLayout()
        }
    }

    open fun setupPlayButton() {
        if (!featureManagerProvider.get().isFeatureEnabled("slideshowEnabled")) {
            return
        }
    }

    /**
     * Builds the story pager. The story template is written into the extras the adapter keeps, so
     * every page receives it. mFragmentParams lives in the companion, so all instances share it.
     * The offscreen limit is one less than the page count, for example 0 for the single scenes
     * page, and ViewPager raises values below 1 to 1.
     */
    protected open fun setUpFragments(item: StoryDescriptionItem) {
        val extras = intent.extras
        extras?.putString("Story Template", item.storyTemplate)
        mFragmentParams = buildFragmentParams()
        mFragmentAdapter = StoryPagerAdapter(
            log, supportFragmentManager, this, extras, mBundleHelper, mFragmentParams, mApiConfigManager, notificationManager, storyGenType
        )
        viewPager.setAdapter(mFragmentAdapter)
        viewPager.setOffscreenPageLimit(mFragmentAdapter!!.fragmentParams.size - 1)
        if (!isIndicatorNeedsToBeVisible()) {
            hideTabLayout()
        }
    }

    /**
     * Lists the pager pages and can be overridden. Here it holds only the scenes page, so the
     * indicator stays hidden.
     */
    open fun buildFragmentParams(): Array<FragmentParams> {
        return arrayOf(
            getScenesFragmentParams()
        )
    }

    /**
     * Sets up the pager before the asynchronous load, with the refresh choice taken from the
     * feature manager. The loaded story goes to displayLoadedFlashback for the flashback type and
     * to displayLoadedHighlight for anything else. A load error navigates away only for deep-link
     * launches: detail screens finish, others run the back navigation.
     */
    open fun setupDetailScreenForStories() {
        setupViewPager()
        getStoryDescriptionItem(
            featureManagerProvider.get().shouldRefreshStories(),
            object : LoadListener {
                override fun onStoryLoaded(item: StoryDescriptionItem) {
                    log.debug(
                        LOG_TAG,
                        "setupDetailScreenForStories().onStoryLoaded(%s)",
                        item
                    )
                    if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType) {
                        displayLoadedFlashback(item)
                    } else {
                        displayLoadedHighlight(item)
                    }
                }

                override fun onLoadError(error: Exception?) {
                    log.error(
                        LOG_TAG,
                        "setupDetailScreenForStories().onStoryLoadedError(%s)",
                        error,
                        error
                    )
                    if (isFromDeepLink) {
                        if (isStoryDetailScreen()) {
                            finish()
                        } else {
                            handleBackButton()
                        }
                    }
                }
            }
        )
    }

    /**
     * Loads the hero image and title, builds the pager, then wires the tab layout and hides it.
     * The tabs stay hidden here even with several pages, until showFragment runs.
     */
    private fun displayLoadedHighlight(item: StoryDescriptionItem) {
        loadHeroImageForStory(item)
        setUpFragments(item)
        setupTabLayout(mFragmentAdapter!!)
        hideTabLayout()
    }

    /**
     * Refreshes smartAlbumIdentifier from the escaped storyId and captures the fragment manager
     * before the asynchronous load, so handleStoryLoaded can check the saved state when the result
     * arrives. With no id, the listener is never called, and deep-link launches run the back
     * navigation instead.
     */
    protected fun getStoryDescriptionItem(
        refresh: Boolean,
        listener: LoadListener
    ) {
        smartAlbumIdentifier = storyId
        val manager = supportFragmentManager
        if (smartAlbumIdentifier != null) {
            log.debug(
                LOG_TAG,
                "getStoryDescriptionItem(%s/%b)", smartAlbumIdentifier, refresh
            )
            getStoryTask.loadStoryDescriptionItem(smartAlbumIdentifier!!, refresh) { item: StoryDescriptionItem? ->
                handleStoryLoaded(this, manager, listener, item)
            }
        } else if (isFromDeepLink) {
            handleBackButton()
        }
    }

    /**
     * mWaitForAuth is cleared only when a fragment was actually refreshed.
     */
    open fun refreshFragment(how: FragmentRefreshRequest) {
        if (mFragment != null) {
            mFragment!!.refresh(how)
            mWaitForAuth = false
        }
    }

    /**
     * Reloads the story with refresh forced, and a missing story is only logged. If the actions
     * handler reports empty and the story has no items, the story is deleted through the path that
     * asks for confirmation. Otherwise flashback screens refresh their swim lanes and other
     * screens reload the hero image and title.
     */
    override fun refreshStoryHeader() {
        log.debug(LOG_TAG, "refreshStoryHeader")
        getStoryDescriptionItem(true, object : LoadListener {
            override fun onStoryLoaded(item: StoryDescriptionItem?) {
                if (item == null) {
                    log.debug(
                        LOG_TAG,
                        "refreshStoryHeader.onStoryLoaded, not found"
                    )
                    return
                }
                log.debug(
                    LOG_TAG,
                    "refreshStoryHeader.onStoryLoaded(%d)",
                    item.totalStoryItemsCount
                )
                val actionsHandler = storyActionProviderFactory.getActionsHandler()
                if (actionsHandler.isEmpty() && item.totalStoryItemsCount == 0) {
                    onDeleteStorySelected(false)
                } else {
                    if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" == mAdapterType) {
                        if (mFragment is ServerFlashbacksDetailFragment) {
                            (mFragment as ServerFlashbacksDetailFragment).refreshSwimLanes()
                        }
                    } else {
                        loadHeroImageForStory(item)
                    }
                }
            }

            override fun onLoadError(error: Exception?) {
                log.error(
                    LOG_TAG,
                    "updateHeroImageIfExists().onStoryLoadedError(%s)",
                    error,
                    error
                )
            }
        })
    }

    /**
     * Sets the title first. The hero image loads only when the story has a hero item and
     * setHeroLayoutIfEligible bound the image view; mProgressBar may be null.
     */
    protected open fun loadHeroImageForStory(item: StoryDescriptionItem) {
        log.debug(LOG_TAG, "loadHeroImageForStory().onStoryLoaded(%s)", item)
        setTitleForStory(item)
        val heroItem = item.heroItem
        if (heroItem != null && imageView != null) {
            heroImageLoader.loadHeroImage(getActivity(), heroItem, imageView!!, mProgressBar)
        }
    }

    /**
     * A null display title leaves the current title and action bar line unchanged.
     */
    private fun setTitleForStory(item: StoryDescriptionItem) {
        titleName = StoryDescriptionHelper.getDisplayTitle(item)
        if (titleName != null) {
            removeActionbarUnderLine(false)
            setActionBarTitle(titleName)
        }
    }

    /**
     * Does nothing without a hero layout. Otherwise visibility follows toShowHeroImage.
     */
    fun showHeroImage(vp: Boolean) {
        if (heroImageLayout != null) {
            if (toShowHeroImage(vp)) {
                heroImageLayout!!.visibility = View.VISIBLE
            } else {
                heroImageLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Landscape always hides the image. Otherwise mFragment shows it unless the fragment
     * suppresses or hides it, and a specific-story pager page shows it unless hidden. If neither
     * decides, vp is returned. Example: portrait, no mFragment, no story page and vp false gives
     * GONE.
     */
    private fun toShowHeroImage(vp: Boolean): Boolean {
        val orientation = resources.configuration.orientation
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            return false
        }
        if (mFragment != null && !mFragment!!.isHeroImageSuppressed() && !mFragment!!.isHeroImageHidden()) {
            return true
        }
        if (cursorDataViewFragment != null &&
            "TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType &&
            !cursorDataViewFragment!!.isHeroImageHidden()
        ) {
            return true
        }
        return vp
    }

    fun hideHeroImage() {
        if (heroImageLayout != null) {
            heroImageLayout!!.visibility = View.GONE
        }
    }

    /**
     * Picks the play action by adapter type. An album runs a slideshow of the album item alone,
     * with a progress dialog. A story is loaded and played through the actions handler using the
     * pager page. Favorites and scan-path albums preview mFragment's current items, and other
     * types do nothing. The album branch needs mFragment to be a DataViewFragment.
     */
    open fun playStory() {
        if ("GALLERY_WITH_SPECIFIC_ALBUM" == mAdapterType) {
            val albumItem = getDescriptionItem() as GalleryAlbumsDescriptionItem?
            val dataFragment = mFragment as DataViewFragment?
            val items = ArrayList<DescriptionItem?>()
            items.add(albumItem)
            val progressDialog = DialogFactory.createListProgressDialog(
                this,
                false,
                null,
                null
            )
            dialogFactory.postDismissOnUiThread(this, progressDialog)
            dataFragment!!.startSlideshow(
                items,
                progressDialog,
                this
            )
        } else if ("TYPE_GALLERY_WITH_SPECIFIC_STORY" == mAdapterType) {
            getStoryDescriptionItem(false, object : LoadListener {
                override fun onStoryLoaded(item: StoryDescriptionItem) {
                    if (cursorDataViewFragment != null) {
                        log.debug(
                            LOG_TAG,
                            "playStory().onStoryLoaded(%s)",
                            item
                        )
                        val actionsHandler =
                            storyActionProviderFactory.getActionsHandler()
                        actionsHandler.playStory(
                            this@GridActivity,
                            CloudAppListQueryDtoImpl("TYPE_GALLERY_WITH_SPECIFIC_STORY"),
                            item,
                            cursorDataViewFragment
                        )
                    } else {
                        log.warn(
                            LOG_TAG,
                            "onStoryLoaded(): cursorDataViewFragment is null"
                        )
                    }
                }

                override fun onLoadError(error: Exception?) {
                    log.error(
                        LOG_TAG,
                        "onRenameStorySelected().onStoryLoadedError(%s)",
                        error,
                        error
                    )
                }
            })
        } else if ("GALLERY_FAVORITES" == mAdapterType || "GALLERY_SCAN_PATH_ALBUMS" == mAdapterType) {
            if (mFragment != null) {
                val dtoList = mFragment!!.getItemList()
                mFragment!!.playPreview(dtoList)
            }
        }
    }

    /**
     * The play button disables itself before playing, so repeated taps do nothing until onResume
     * enables it again. Only IOException is caught and logged.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.playButton -> {
                setPlayIconClickable(false)
                try {
                    playStory()
                } catch (e: IOException) {
                    log.error(LOG_TAG, "Failed to play story", e)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Loads the story, stores it in selectedItem and opens the named-album activity with the
     * story's display title and an upper-cased save label. Request code 1 matches the album branch
     * in onActivityResult, which passes selectedItem and the chosen name to the pager page. A null
     * story does nothing.
     */
    private fun saveStoryItemsAsAlbum() {
        getStoryDescriptionItem(featureManagerProvider.get().shouldRefreshStories(), object : LoadListener {
            @SuppressLint("DefaultLocale")
            override fun onStoryLoaded(item: StoryDescriptionItem?) {
                log.debug(LOG_TAG, "saveStoryItemsAsAlbum().onStoryLoaded(%s)", item)
                if (item != null) {
                    selectedItem = item
                    val albumHandler = newAlbumHelperFactory.create(getActivity())
                    startActivityForResult(
                        albumHandler.createNamedAlbumIntent(
                            StoryDescriptionHelper.getDisplayTitle(item),
                            getString(R.string.save).uppercase(Locale.getDefault()),
                            AlbumType.IMAGES
                        ),
                        1
                    )
                }
            }

            override fun onLoadError(error: Exception?) {
                log.error(
                    LOG_TAG,
                    "saveStoryItemsAsAlbum().onStoryLoadedError(%s)",
                    error,
                    error
                )
            }
        })
    }

    /**
     * For recent-story and favorite-album launches, Home runs handleBackButton and returns false
     * without reaching the base class. Other unmatched items go to the base. Delete from the menu
     * skips confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.context_rename_story -> {
                onRenameStorySelected()
                true
            }
            R.id.context_save_album -> {
                saveStoryItemsAsAlbum()
                true
            }
            android.R.id.home -> {
                if (isFromHomeScreenRecentStory() || isLaunchedFromDeepLinkToFavoriteAlbum()) {
                    handleBackButton()
                    return false
                }
                super.onOptionsItemSelected(item)
            }
            R.id.context_delete_story, R.id.context_delete_flashback -> {
                onDeleteStorySelected(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The force flag is ignored, and the fragment reloads only if it needs to.
     */
    override fun refreshViews(forace: Boolean) {
        refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
    }

    /**
     * Once the UI is initialised, a full authentication pass refreshes the existing data.
     * Otherwise a required update triggers one reload, and mOfflineModeRefreshed keeps it from
     * repeating.
     */
    override fun setUpViews(stage: Constants.AuthResponseStage?, requiresUpdate: Boolean) {
        if (mUIInitialised && Constants.AuthResponseStage.ALL_PASS == stage) {
            refreshFragment(FragmentRefreshRequest.REFRESH_EXISTING)
        } else if (requiresUpdate && !mOfflineModeRefreshed) {
            mOfflineModeRefreshed = true
            refreshFragment(FragmentRefreshRequest.RELOAD_IF_REQUIRED)
        }
    }

    /**
     * mAdapterType and the intent extras are replaced before the fragment is built, because
     * getFragmentForBundle and later reads of storyId and the group key depend on them. The title
     * comes from the name argument, goes through StringHelper.trimEnd when it ends in a slash, and
     * is then mapped to a repository label. When state is saved the fade transaction is skipped,
     * so mFragment is set but not shown.
     */
    override fun replaceFragment(args: Bundle) {
        mAdapterType = args.getString("adapter_type")
        intent.replaceExtras(args)
        mFragment = getFragmentForBundle(args)
        var title = args.getString("name") ?: ""
        if (title.endsWith("/")) {
            title = unnamed.StringHelper.trimEnd(1, 0, title)
        }
        setActionBarTitle((application as BaseSyncApplication).getRepositoryLabel(title))
        if (hasActionBar()) {
            supportActionBar!!.setElevation(10.0f)
        }
        if (!supportFragmentManager.isStateSaved()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            transaction.replace(R.id.fragment_container, mFragment!!, null)
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    protected fun setIsContentPicker(mIsContentPicker: Boolean) {
        this.mIsContentPicker = mIsContentPicker
    }

    protected fun setAdapterType(adapterType: String?) {
        mAdapterType = adapterType
    }

    /**
     * Reads the Story Analytics map from the launch extras, which must exist. Nothing is tagged
     * without a Type. The local story type is reported as RT/Migrated Stories and written back
     * into the map. Story Detail gets only the type, while story_open is tracked with the whole
     * map and only when a Source is present.
     */
    protected open fun tagStoryDetailEvent() {
        val extras = intent.extras!!["Story Analytics"] as MutableMap<String, String>?
        if (null != extras) {
            var type = extras["Type"]
            val source = extras["Source"]
            if (type != null) {
                type = if ("highlights/local" == type) {
                    "RT/Migrated Stories"
                } else {
                    type
                }
                extras["Type"] = type
                val map = HashMap<String, String>()
                map["Type"] = type
                analytics.tagEvent("Story Detail", map)
                if (source != null) {
                    analytics.trackEvent(R.string.story_open, extras)
                }
            }
        }
    }

    /**
     * Only the specific-story and specific-album types log a gallery-open page; every other type
     * logs nothing.
     */
    protected open fun tagMediaGalleryOpenEvent() {
        if (mAdapterType != null) {
            when (mAdapterType) {
                "TYPE_GALLERY_WITH_SPECIFIC_STORY" -> {
                    tagPageEvent(R.string.screen_story)
                }
                "GALLERY_WITH_SPECIFIC_ALBUM" -> {
                    tagPageEvent(R.string.screen_album)
                }
            }
        }
    }

    protected open fun tagPageEvent(screenId: Int) {
        val screenName = getString(screenId)
        val eventInfo = ArrayMap<String, String>()
        eventInfo["Page"] = screenName
        analytics.trackEvent(R.string.event_media_gallery_open, eventInfo)
    }

    /**
     * Logs completion with the template of selectedItem, and does nothing before a story has been
     * loaded.
     */
    fun tagStoryDetailEventCompleted() {
        selectedItem?.let {
            val eventInfo = HashMap<String, String>()
            eventInfo["Type"] = it.storyTemplate
            analytics.trackEvent(R.string.event_story_completed, eventInfo)
        }
    }

    /**
     * handleStoryLoaded calls this on every successful load, but it tags only when the intent has
     * no Story Analytics map yet. It then stores a map with the template as Type, so later loads
     * from the same intent skip tagging.
     */
    protected open fun tagStoryDetailIfNecessary(templateType: String?) {
        val extras = intent.extras!!
        if (extras["Story Analytics"] == null) {
            val storyAnalytics = unnamed.MapHelper.createHashMap("Type", templateType)
            intent.putExtra("Story Analytics", storyAnalytics)
            tagStoryDetailEvent()
        }
    }

    /**
     * The generated_type extra holds an enum ordinal and defaults to STANDARD. It must be a valid
     * index into values(); a value outside that range throws.
     */
    private fun extractMediaStoryGenerationType(intent: Intent): MediaStoryGenerationType {
        val id = intent.getIntExtra(
            "generated_type", MediaStoryGenerationType.STANDARD.ordinal
        )
        return MediaStoryGenerationType.values()[id]
    }

    /**
     * Accepts a Byte or an Int stored under key. An Int is narrowed with toByte, so 2 stays 2 and
     * 300 becomes 44. A missing key or any other type gives defaultValue.
     */
    protected open fun getByte(bundle: Bundle, key: String?, defaultValue: Byte): Byte {
        var result = defaultValue
        if (bundle.containsKey(key)) {
            val data = bundle[key]
            if (data is Byte) {
                result = data
            } else if (data is Int) {
                result = data.toByte()
            }
        }
        return result
    }

    private fun getFragmentParams(
        title: String,
        adapterType: String,
        fragmentItemType: Byte,
        optionsMenuResId: Int
    ): FragmentParams {
        return FragmentParams(title, adapterType, fragmentItemType, optionsMenuResId)
    }

    /**
     * Reads a boolean resource. onCreate tags the notification interaction only when it is true.
     */
    open fun isHighlightsNotificationTaggingEnabled(): Boolean {
        return resources.getBoolean(
            R.bool.enable_highlights_notification_interaction_tag_event
        )
    }

    /**
     * Tags a notification interaction with the Type and Verbiage extras from the intent. A missing
     * value becomes N/A, and the local story type becomes RT/Migrated Stories.
     */
    private fun updateTagAnalytics() {
        val eventInfo = HashMap<String, String>()
        eventInfo["Button Pressed"] = "Opened"
        eventInfo["Target"] = "Story Detail View"

        val intent = intent
        var type = intent.getStringExtra("Type")
        type = when (type) {
            null -> "N/A"
            "highlights/local" -> "RT/Migrated Stories"
            else -> type
        }
        eventInfo["Type"] = type

        val intent1 = intent
        val verbage = intent1.getStringExtra("Verbiage")
        eventInfo["Verbiage"] = verbage?.let {
            when (it) {
                "highlights/local" -> "RT/Migrated Stories"
                else -> it
            }
        } ?: "N/A"

        println("VPCAND-24284:verbage, ${intent.getStringExtra("Verbiage")}")
        analytics.trackEvent(R.string.event_story_notification_interactions, eventInfo)
    }

    /**
     * Describes one pager page: its tab title, its adapter type, the fragment item type byte and
     * its options menu resource.
     */
    class FragmentParams internal constructor(
        val title: String,
        internal val adapterType: String,
        internal val fragmentItemType: Byte,
        internal val optionsMenuResId: Int
    )

    /**
     * Builds one story fragment per FragmentParams entry. As an inner class, it reads the
     * activity's current smartAlbumIdentifier, alternateStoryIdentifier and fragment builder each
     * time a page is created.
     */
    inner class StoryPagerAdapter(
        private val logger: Logger2,
        fm: FragmentManager,
        private val activity: GridActivity,
        private val extras: Bundle?,
        var bundleHelper: DescriptionBundleHelper,
        var fragmentParams: Array<FragmentParams>,
        private val appConfiguration: AppConfig,
        private val notificationManager: NotificationManager,
        private val storyGenType: MediaStoryGenerationType?
    ) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return fragmentParams.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val fragmentName = fragmentParams[position].title
            logger.debug(LOG_TAG, "getPageTitle, fragmentName:%s", fragmentName)
            return fragmentName
        }

        /**
         * The page being shown becomes cursorDataViewFragment. This is how result forwarding,
         * renaming, deleting and story playback reach the pager page.
         */
        override fun setPrimaryItem(pager: ViewGroup, position: Int, item: Any) {
            val fragment = item as AbstractDataFragment<AbstractDescriptionItem>
            cursorDataViewFragment = fragment
            fragment.setPagingActivity(activity)
            super.setPrimaryItem(pager, position, item)
        }

        /**
         * Page arguments always use view mode 2, load data on creation and take the options menu
         * from the params; extras must be non-null. Saved-stories pages get a DataViewFragment
         * without picker extras or the notification flag. Scenes pages come from the fragment
         * builder, and all others are StoryListFragment. The single-story-notification flag is set
         * only for that notification id, with the feature enabled and a story that is not
         * ENHANCED.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = bundleHelper.createEmptyBundle()
            bundle.putString("adapter_type", fragmentParams[position].adapterType)
            bundle.putString("item_type", extras!!.getString("item_type"))
            bundle.putByte("fragment_item_type", fragmentParams[position].fragmentItemType)
            bundle.putByte("adapter_view_mode", 2.toByte())
            bundle.putString("collection_name", extras.getString("collection_name"))
            bundle.putString("group_description_item_key", extras.getString("group_description_item_key"))
            bundle.putBoolean("show_header_view", false)
            bundle.putInt("options_menu_res_id", fragmentParams[position].optionsMenuResId)
            bundle.putBoolean("auto_init_data_on_create", true)
            bundle.putString("smartAlbumIdentifer", smartAlbumIdentifier)
            bundle.putString("alternateSmartAlbumIdentifier", alternateStoryIdentifier)
            bundle.putString("Story Template", extras.getString("Story Template"))
            val fragment: AbstractDataFragment<*>
            if (fragmentParams[position].adapterType == "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES") {
                fragment = DataViewFragment()
            } else {
                if (fragmentParams[position].adapterType == "TYPE_STORY_WITH_SPECIFIC_SCENES") {
                    fragment = mediaItemListFragmentBuilder.createStoryItemFragment()
                } else {
                    fragment = StoryListFragment<AbstractCursorDescriptionItem>()
                }
                val id = extras.getInt("extra_notification_notify_action_id", 0)
                if (6759681 == id && appConfiguration.isSingleStoryNotificationEnabled() &&
                    MediaStoryGenerationType.ENHANCED !== storyGenType
                ) {
                    bundle.putBoolean("IS_SINGLE_STORY_NOTIFICATION", true)
                }
                activity.fillPickerExtras(bundle)
            }
            fragment.setPagingActivity(activity)
            fragment.setArguments(bundle)
            fragment.setMenuVisibility(true)
            return fragment
        }
    }

    companion object {
        const val LOG_TAG = "GridActivity"

        /**
         * Shared by every instance through the companion and assigned in setUpFragments. It is
         * lateinit, so reading it before that assignment throws.
         */
        protected lateinit var mFragmentParams: Array<FragmentParams>
        /**
         * The fragment item type given to the scenes page.
         */
        const val STORY_SCENES: Byte = 18
        const val SAVED_STORIES: Byte = 19
        private const val STORY_TYPE_LOCAL = "highlights/local"

        /**
         * The result step of getStoryDescriptionItem (GridActivityStoryInvoker runs it too).
         */
        @JvmStatic
        fun handleStoryLoaded(activity: GridActivity, manager: FragmentManager, listener: LoadListener, item: StoryDescriptionItem?) {
            // Results arriving after the state was saved are dropped
            if (!manager.isStateSaved()) {
                // A null item reaches the listener as onLoadError(null). A loaded item first has
                // its analytics tagged and its alternate identifier stored, so pages created from
                // onStoryLoaded see that identifier.
                if (item != null) {
                    activity.tagStoryDetailIfNecessary(item.storyTemplate)
                    activity.alternateStoryIdentifier = item.alternateStoryIdentifier
                    listener.onStoryLoaded(item)
                } else {
                    listener.onLoadError(null)
                }
            }
        }
    }
}
