/*
 * Holds the state of one slideshow editing screen and connects the presenter, background storage
 * and the player's lifecycle events. Loading and saving run on the background context and report
 * to the presenter on the main context. User selections (theme position, audio item, credits text,
 * loaded flag, start index) are mirrored into the activity's intent extras, so reload and save can
 * read them back. EventBus lifecycle events set the play state, and a PLAYING event posts a
 * delayed runnable on the main looper that enters full screen once playback has lasted long
 * enough. attachPresenter must run before any call that reaches presentable, and release undoes
 * the EventBus registration and stops the HTTP service.
 */
package com.minonia.android.slideshows.ui.slideshow.model

import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.evdavio.smartshow.data.Theme
import com.evdavio.smartshow.events.LifecycleEvent
import com.evdavio.smartshow.servlet.HTTPService
import com.minonia.android.slideshows.api.AudioItem
import com.minonia.android.slideshows.database.SlideShowDataHolder
import com.minonia.android.slideshows.model.SaveResult
import com.minonia.android.slideshows.model.SlideShowInfo
import com.minonia.android.slideshows.model.SlideShowItem
import com.minonia.android.slideshows.ui.changetext.model.ChangeTextModel
import com.minonia.android.slideshows.ui.changetext.model.ChangeTextStore
import com.minonia.android.slideshows.ui.changetext.model.CreditsText
import com.minonia.android.slideshows.ui.changetheme.model.ChangeThemeModel
import com.minonia.android.slideshows.ui.changetheme.model.ChangeThemeStore
import com.minonia.android.slideshows.ui.changetheme.model.ThemeItem
import com.minonia.android.slideshows.ui.slideshow.analytics.SlideShowAnalytics
import com.minonia.android.slideshows.ui.slideshow.presenter.SlideShowPresenter
import com.minonia.android.slideshows.utils.ContextPool
import com.minonia.android.util.Logger
import com.minonia.mockable.android.os.LooperUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The model is its own CoroutineScope, and every launch here also names the background context
 * explicitly.
 */
class DefaultSlideShowModel(
    private val log: Logger,
    private val activity: AppCompatActivity,
    private val typeRecognized: TypeRecognizer,
    private val saveSlideshowHelper: SlideShowSaveHelper,
    private val slideshowDataHolder: SlideShowDataHolder,
    private val sharedPreferences: SharedPreferences,
    private val slideShowAnalytics: SlideShowAnalytics,
    private val contextPool: ContextPool,
    looperUtils: LooperUtils
) : SlideShowModel, CoroutineScope {

    /**
     * Asks contextPool again on every access instead of caching the context.
     */
    override val coroutineContext: CoroutineContext
        get() = contextPool.getBackgroundContext()

    /**
     * Reading this before attachPresenter throws UninitializedPropertyAccessException, so the
     * presenter must be attached before loading, selecting or receiving events.
     */
    private lateinit var presentable: SlideShowPresenter

    /**
     * Starts as an empty placeholder; loadSlideshow replaces it with the intent's info, and a
     * successful save replaces it with the newly built info.
     */
    private var slideShowInfo: SlideShowInfo = SlideShowInfo(emptyList())
    private var slideShowItems: List<SlideShowItem> = emptyList()
    /**
     * Filled by setThemes; the positions stored in the intent extras index into this list.
     */
    private val themes: ArrayList<ThemeItem> = ArrayList()
    /**
     * Holds one of the EVENT_* codes; starting at STOP makes canSwitchToFullScreen refuse until
     * the player posts PLAY or PLAYING.
     */
    private var slideShowState: Int = EVENT_STOP
    private var isThemeOrCreditsUpdating: Boolean = false
    private var isEventBusRegistered: Boolean = false
    private var isSlideShowBusy: Boolean = false
    /**
     * Set by enableFullScreen and cleared by audio, theme and credits changes and by onRefreshed;
     * while true, the delayed runnable neither enters full screen nor reposts itself.
     */
    private var isFullScreenActivatedOnce: Boolean = false
    private var isPlayingFullScreen: Boolean = false
    /**
     * Set by a STOP event and cleared by PLAYING; while set, trackPlayback sends nothing.
     */
    private var isDestroyed: Boolean = false
    /**
     * Set by audio, theme and credits edits and never cleared in this class; it is passed along
     * with every playback state report.
     */
    private var isContentChanged: Boolean = false

    /**
     * Time in ms of the latest PLAY or PLAYING event; requestFullScreen measures the elapsed
     * playback from it.
     */
    private var lastFullScreenRequestTime: Long = 0

    /**
     * One shared instance, so removeCallbacks can cancel every copy that was posted earlier.
     */
    private val fullScreenRunnable: FullScreenRunnable

    private val changeThemeModel = ChangeThemeModel()
    private val changeTextModel: ChangeTextModel = ChangeTextModel()
    /**
     * Bound to the main looper, so the full-screen runnable runs on the UI thread.
     */
    @Suppress("DEPRECATION")
    private var handler: Handler = Handler(Looper.getMainLooper())

    init {
        fullScreenRunnable = FullScreenRunnable(this)
        changeThemeModel.setSlideShowModel(this)
        changeTextModel.slideShowModel = this
        // The flag lets release unregister exactly once.
        if (!isEventBusRegistered) {
            EventBus.getDefault().register(this)
            isEventBusRegistered = true
        }
    }

    override val title: String
        get() = slideShowInfo.getTitle()

    override val slideCount: Int
        get() = slideShowInfo.getSlideCount()

    override fun getChangeThemeModel(): ChangeThemeStore = changeThemeModel

    override fun getChangeTextModel(): ChangeTextStore = changeTextModel

    override fun getThemes(): List<ThemeItem> = themes

    /**
     * Returns null when there is no intent or the extra was never stored.
     */
    override fun getCreditsText(): CreditsText? {
        return activity.intent?.getParcelableExtra<CreditsText>(
            SELECTED_CREDITS_TEXT_KEY
        )
    }

    override fun getSlideShowInfo(): SlideShowInfo = slideShowInfo

    override  fun getSlideShowItems(): List<SlideShowItem> = slideShowItems

    /**
     * The audio item goes into both the info and the intent extra, so reload and save see the same
     * choice; clearing the once flag re-arms automatic full screen.
     */
    override fun setAudioItem(audioItem: AudioItem) {
        isContentChanged = true
        slideShowInfo.setAudioItem(audioItem)
        activity.intent.putExtra(SELECTED_AUDIO_ITEM_KEY, audioItem)
        isFullScreenActivatedOnce = false
        slideShowAnalytics.trackAudioSelected(audioItem.getName())


    }

    /**
     * Replaces the whole list; a null thumbnail path becomes an empty string.
     */
    override fun setThemes(themeArray: Array<Theme>) {
        themes.clear()
        for (theme in themeArray) {
            log.d(TAG, "theme: id=" + theme.id + ", mane=" + theme.name + ", thumbnailPath=" + theme.thumbnailPath)
            themes.add(ThemeItem(theme.id, theme.name, theme.thumbnailPath ?: ""))
        }
    }

    /**
     * A position outside themes throws IndexOutOfBoundsException; the stored position is what
     * getSelectedThemePosition and reload read back.
     */
    override fun selectTheme(position: Int) {
        isContentChanged = true
        isFullScreenActivatedOnce = false
        val theme = themes[position]
        val themeId = theme?.getId()
        themeId?.let { presentable.applyTheme(themeId) }
        slideShowInfo.setThemeId(themeId)
        activity.intent.putExtra(SELECTED_THEME_POSITION_KEY, position)
        theme?.let { slideShowAnalytics.trackThemeSelected(it.getName()) }
    }

    /**
     * Returns -1 when no theme position has been stored.
     */
    override fun getSelectedThemePosition(): Int {
        return activity.intent.getIntExtra(SELECTED_THEME_POSITION_KEY, -1)
    }

    /**
     * The intent check runs on the caller's thread; if the info is missing, the presenter is told
     * and nothing is launched.
     */
    override fun loadSlideshow(action: () -> Unit) {
        val slideShowInfo =
                activity.intent.getParcelableExtra<SlideShowInfo>(
                        SLIDE_SHOW_INFO_KEY
                )
        if (slideShowInfo === null) {
            presentable.onSlideShowItemsMissing()
            return
        }

        launch(contextPool.getBackgroundContext()) {
            val slideShowItems = slideshowDataHolder.loadSlideShowItems()
            // Reads the intent again inside the coroutine and falls back to SlideShowInfo(null) if
            // the extra is gone by then.
            setSlideShowInfo(this@DefaultSlideShowModel, activity.intent.getParcelableExtra<SlideShowInfo>(
                    SLIDE_SHOW_INFO_KEY
            ) ?: SlideShowInfo(null)
            )
            markMediaTypes(this@DefaultSlideShowModel, slideShowItems)
            setSlideShowItems(this@DefaultSlideShowModel, slideShowItems)
            // Copies the info's selections into the intent only while the loaded flag is unset, so
            // a repeated load after markSlideShowLoaded keeps the user's later choices.
            saveIntentSelections(this@DefaultSlideShowModel)

            // The caller's action runs on the main context before the presenter hears
            // onSlideShowLoaded.
            withContext(contextPool.getMainContext()) {
                action()
                presentable.onSlideShowLoaded()
            }
        }
    }

    /**
     * The status passed to onSaveCompleted is 6 for an empty title, 5 when nothing changed, or
     * whatever the save helper returned.
     */
    override fun saveOrUpdateSlideShow(title: String) {
        launch(contextPool.getBackgroundContext()) {
            val statusCode = saveSlideShowInternal(this@DefaultSlideShowModel, title)

            withContext(contextPool.getMainContext()) {
                presentable.onSaveCompleted(title, statusCode)
            }
        }
    }

    override fun attachPresenter(presentable: SlideShowPresenter) {
        this.presentable = presentable
    }

    override fun setSlideShowBusy(isModelBusy: Boolean) {
        this.isSlideShowBusy = isModelBusy
    }

    override fun isSlideShowBusy(): Boolean = isSlideShowBusy

    override fun getSavedNavigationToolPosition(): Int {
        // Falls back to position 1 when nothing has been saved.
        return sharedPreferences.getInt(SELECTED_NAVIGATION_TOOL_POSITION_KEY, DEFAULT_NAVIGATION_TOOL_POSITION)
    }

    override fun saveNavigationToolPosition(position: Int) {
        // apply() writes to disk asynchronously and does not report failure.
        sharedPreferences.edit().putInt(SELECTED_NAVIGATION_TOOL_POSITION_KEY, position).apply()
    }

    /**
     * saveIntentSelections reads this flag to avoid overwriting selections already in the intent.
     */
    override fun markSlideShowLoaded() {
        activity.intent.putExtra(IS_SLIDE_SHOW_LOADED_KEY, true)
    }

    override fun isSlideShowLoaded(): Boolean {
        return activity.intent.getBooleanExtra(IS_SLIDE_SHOW_LOADED_KEY, false)
    }

    /**
     * canSwitchToFullScreen reads this flag, so full screen stays blocked while an update is in
     * progress.
     */
    override fun setThemeOrCreditsUpdating(themeOrCreditsUpdating: Boolean) {
        this.isThemeOrCreditsUpdating = themeOrCreditsUpdating
        if (isThemeOrCreditsUpdating) {
            presentable.onThemeOrCreditsUpdateStarted()
        } else {
            presentable.onThemeOrCreditsUpdateFinished()
        }
    }

    /**
     * A manual exit always works; entering needs canSwitchToFullScreen and also sets the once
     * flag, so the automatic runnable does not re-enter full screen after the user leaves it.
     */
    override fun toggleFullScreenMode() {
        log.d(TAG, "toggleFullScreenMode, isPlayingInFullScreen $isPlayingFullScreen")

        if (isPlayingFullScreen) {
            disableFullScreen()
        } else if (canSwitchToFullScreen()) {
            enableFullScreen()
        }
    }

    /**
     * Stops and then starts the service, so it comes up fresh.
     */
    override fun restartHttpService() {
        activity.stopService(Intent(activity, HTTPService::class.java))
        activity.startService(Intent(activity, HTTPService::class.java))
    }

    override fun trackPlayback(position: Int) {
        if (!isDestroyed) {
            slideShowAnalytics.trackPlaybackState(position,isContentChanged)
        }
    }

    override fun stopPlayback() {
        // The same as a STOP event from the player, without marking the model stopped for tracking.
        slideShowState = EVENT_STOP
        if (isPlayingFullScreen) {
            disableFullScreen()
        }
        // Cancels any pending automatic full-screen request so it cannot fire after stopping.
        handler.removeCallbacks(fullScreenRunnable)
        presentable.setPlaying(false)
        slideShowAnalytics.stopPlaybackTimer()
    }

    /**
     * Writes the same key as setCurrentIndex, so whichever call runs last decides the start slide.
     */
    override fun setStartIndex(index: Int) {
        activity.intent.putExtra(START_INDEX_KEY, index)
    }

    override fun setCurrentIndex(index: Int) {
        // The slide shown now is where the slideshow opens again.
        activity.intent.putExtra(START_INDEX_KEY, index)
    }

    /**
     * The last save status of the slideshow: 1 (saved) and 3 (updated) once it has been stored.
     */
    override fun getMode(): Int = slideShowInfo.getSaveStatus()

    /**
     * Returns the last lifecycle code seen: 3 playing, 4 play, 5 pause or 6 stop.
     */
    override fun getState(): Int = slideShowState

    override fun reload() {
        // The selections kept in the intent extras are applied to the loaded info again.
        slideShowInfo.setCreditsText(getCreditsText())
        activity.intent?.getParcelableExtra<AudioItem>(SELECTED_AUDIO_ITEM_KEY)?.let {
            slideShowInfo.setAudioItem(it)
        }
        val position = getSelectedThemePosition()
        // Skips the theme when no position is stored (-1) or the position no longer fits the
        // current list.
        if (position in themes.indices) {
            slideShowInfo.setThemeId(themes[position].getId())
        }
    }

    override fun onRefreshed() {
        // Refreshed content rearms the automatic full-screen switch.
        isFullScreenActivatedOnce = false
    }

    /**
     * Analytics fire only for parts that are really new: the intro when it is non-blank, not the
     * literal text "null", and different from the current one; the credits when they are non-blank
     * and different. For example, with the current intro "A", a new intro "A" sends nothing and
     * "B" sends Intro.
     */
    override fun updateCreditsText(creditsText: CreditsText) {
        isContentChanged = true
        val currentCreditsText: CreditsText? = slideShowInfo.getCreditsText()

        if (!creditsText.getIntro().isBlank() && !"null".contentEquals(creditsText.getIntro()) && creditsText.getIntro() != currentCreditsText?.getIntro()) {
            slideShowAnalytics.trackTextAdded(INTRO)
        }
        if (!creditsText.getCredits().isBlank() && creditsText.getCredits() != currentCreditsText?.getCredits()) {
            slideShowAnalytics.trackTextAdded(CREDITS)
        }

        // Kept in the intent so reload and saveSlideShowInternal use the same text.
        activity.intent.putExtra(SELECTED_CREDITS_TEXT_KEY, creditsText)
        slideShowInfo.setCreditsText(creditsText)
        isFullScreenActivatedOnce = false
        presentable.onCreditsTextChanged()
    }

    /**
     * Stops the timer and the pending runnable first, so nothing fires after the model is
     * released.
     */
    override fun release() {
        slideShowAnalytics.stopPlaybackTimer()
        handler.removeCallbacks(fullScreenRunnable)
        if (isEventBusRegistered) {
            EventBus.getDefault().unregister(this)
            isEventBusRegistered = false
        }
        activity.stopService(Intent(activity, HTTPService::class.java))
    }

    /**
     * With the default thread mode, EventBus calls this on the thread that posted the event; codes
     * other than the four handled are ignored.
     */
    @Subscribe()
    fun onEvent(lifecycleEvent: LifecycleEvent) {
        when (lifecycleEvent.event) {
            EVENT_PLAY -> {
                slideShowState = EVENT_PLAY
                // PLAY resets the timestamp but does not post the runnable; any request already
                // pending then measures from this moment.
                lastFullScreenRequestTime = System.currentTimeMillis()
                presentable.setPlaying(true)
                slideShowAnalytics.startPlaybackTimer()
            }
            EVENT_PAUSE -> {
                log.d(TAG, "onEvent Pause")
                slideShowState = EVENT_PAUSE
                presentable.setPlaying(false)
                slideShowAnalytics.stopPlaybackTimer()
            }
            // STOP also reports playback state 2 and sets isDestroyed, which silences
            // trackPlayback until the next PLAYING.
            EVENT_STOP -> {
                slideShowState = EVENT_STOP
                if (isPlayingFullScreen) {
                    disableFullScreen()
                }
                handler.removeCallbacks(fullScreenRunnable)
                presentable.setPlaying(false)
                slideShowAnalytics.stopPlaybackTimer()
                slideShowAnalytics.trackPlaybackState(PLAYBACK_STATE_STOP, isContentChanged)
                isDestroyed = true
            }
            EVENT_PLAYING -> {
                slideShowState = EVENT_PLAYING

                val currentTimeMillis = System.currentTimeMillis()
                lastFullScreenRequestTime = currentTimeMillis
                log.d(TAG, "requestFullScreenAndSetTimeStamp $currentTimeMillis")

                // For example, with PLAYING at t=0 the runnable runs at 5000 ms, sees a lapse of
                // 5000 ≥ 5000 and enters full screen. If PLAY arrives at t=3000, it sees only
                // 2000, reposts, and enters at 10000 ms, where the lapse is 7000.
                handler.postDelayed(fullScreenRunnable, FULL_SCREEN_DELAY)
                presentable.setPlaying(true)
                isDestroyed = false
                slideShowAnalytics.startPlaybackTimer()
            }
            else -> {
            }
        }
    }

    /**
     * A nested class rather than an inner one, so it is handed the model explicitly and calls the
     * companion helper.
     */
    class FullScreenRunnable(private val defaultSlideShowModel: DefaultSlideShowModel) : Runnable {
        override fun run() {
            requestFullScreen(defaultSlideShowModel)
        }
    }

    /**
     * Returns true only when the state is PLAY or PLAYING and neither the busy flag nor the
     * theme/credits update flag is set.
     */
    private fun canSwitchToFullScreen(): Boolean {
        val switchResult = (isSlideShowBusy || isThemeOrCreditsUpdating).not()
        log.d(TAG, "canSwitchToFullScreen slideShowState is $slideShowState, themeOrCreditsUpdating is ${switchResult.not()}")
        return !(slideShowState == EVENT_STOP || slideShowState == EVENT_PAUSE || switchResult.not())
    }

    private fun enableFullScreen() {
        log.d(TAG, "enableFullScreen")
        presentable.enterFullScreen()
        isPlayingFullScreen = true
        isFullScreenActivatedOnce = true
    }

    private fun disableFullScreen() {
        log.d(TAG, "disableFullScreen")
        presentable.exitFullScreen()
        isPlayingFullScreen = false
    }

    companion object {
        private const val TAG = "DefaultSlideShowModel"
        /**
         * Delay in ms both before the first full-screen attempt and between retries, and also the
         * minimum playing time required.
         */
        private const val FULL_SCREEN_DELAY = 5000L

        private const val SELECTED_CREDITS_TEXT_KEY = "selected_credits_text_key"
        private const val SELECTED_AUDIO_ITEM_KEY = "selected_audio_item_key"
        private const val SELECTED_THEME_POSITION_KEY = "selected_theme_position_key"
        private const val IS_SLIDE_SHOW_LOADED_KEY = "is_slideshow_loaded_key"
        private const val SLIDE_SHOW_INFO_KEY = "SlideShow_Items"
        private const val START_INDEX_KEY = "slideshow_start_index"
        private const val SELECTED_NAVIGATION_TOOL_POSITION_KEY = "selected_navigation_tool_position"
        private const val DEFAULT_NAVIGATION_TOOL_POSITION = 1

        private const val INTRO = "Intro"
        private const val CREDITS = "Credits"
        private const val MEDIA_TYPE_VIDEO = "video"
        private const val MEDIA_TYPE_PHOTO = "photo"
        private const val CREATION_TYPE_SLIDE_SHOW = "SlideShow"

        // Lifecycle event codes posted by the slideshow player
        private const val EVENT_PLAYING = 3
        /**
         * EVENT_PLAY and EVENT_PLAYING both count as playing for full screen, but only PLAYING
         * schedules the automatic switch.
         */
        private const val EVENT_PLAY = 4
        private const val EVENT_PAUSE = 5
        private const val EVENT_STOP = 6

        /**
         * The state reported to analytics when a STOP event arrives.
         */
        private const val PLAYBACK_STATE_STOP = 2

        // Save status codes
        private const val RESULT_SAVED = 1
        /**
         * Only statuses 1 and 3 make the new info replace the current one after a save.
         */
        private const val RESULT_UPDATED = 3
        private const val RESULT_ALREADY_EXISTS = 5
        private const val RESULT_EMPTY_TITLE = 6

        /**
         * Mutates each item in place, setting "video" when typeRecognized reports a video path and
         * "photo" otherwise, and returns the same list.
         */
        private fun markMediaTypes(
            modelMetaData: DefaultSlideShowModel,
            slideShowItems: List<SlideShowItem>
        ): List<SlideShowItem> {

            val taggedItems = slideShowItems
            for (item in taggedItems) {
                item.setMediaType(if (modelMetaData.typeRecognized.isVideo(item.getPath())) MEDIA_TYPE_VIDEO else MEDIA_TYPE_PHOTO)
            }

            return taggedItems
        }

        /**
         * Builds a candidate from the current items, the info's theme id, slideshow id and
         * creation type, the intent's audio and credits, and the given title, then compares it
         * with the current info before writing anything.
         */
        private fun saveSlideShowInternal(modelMetaData: DefaultSlideShowModel, title: String): Int {

            val resultType: Int

            if (title.isEmpty()) {
                resultType = RESULT_EMPTY_TITLE
            } else {

                var slideShowInfo = SlideShowInfo(modelMetaData.slideShowItems)
                slideShowInfo.setThemeId(modelMetaData.slideShowInfo.getThemeId())
                val audioItem = modelMetaData.activity.intent?.getParcelableExtra<AudioItem>(
                        SELECTED_AUDIO_ITEM_KEY
                ) as? AudioItem ?: null
                slideShowInfo.setAudioItem(audioItem)
                slideShowInfo.setCreditsText(modelMetaData.activity.intent?.getParcelableExtra<CreditsText>(
                        SELECTED_CREDITS_TEXT_KEY
                ))
                slideShowInfo.setTitle(title)
                slideShowInfo.setSlideShowId(modelMetaData.slideShowInfo.getSlideShowId())
                slideShowInfo.setCreationType(modelMetaData.slideShowInfo.getCreationType())

                // An unchanged slideshow is reported as 5 and the helper is not called.
                if (modelMetaData.slideShowInfo.hasSameContent(slideShowInfo)) {
                    resultType = RESULT_ALREADY_EXISTS
                } else {

                    // Once the current info is saved, the candidate is written as an update of the
                    // stored slideshow instead of as a new one.
                    val saveResult: SaveResult = if (modelMetaData.slideShowInfo.isSaved()) {
                        modelMetaData.saveSlideshowHelper.updateSlideshow(slideShowInfo)
                    } else {
                        modelMetaData.saveSlideshowHelper.saveSlideshow(slideShowInfo)
                    }

                    //update basic slide show information
                    if (saveResult.getStatus() == RESULT_SAVED || saveResult.getStatus() == RESULT_UPDATED) {
                        // On success, the candidate becomes the model's info and takes the id and
                        // status from the result, so later saves go through updateSlideshow. Other
                        // statuses leave the model's info as it was.
                        slideShowInfo.setCreationType(CREATION_TYPE_SLIDE_SHOW)
                        modelMetaData.slideShowInfo = slideShowInfo
                        modelMetaData.slideShowInfo.setSlideShowId(saveResult.getSlideShowId())
                        modelMetaData.slideShowInfo.setSaveStatus(saveResult.getStatus())
                    }

                    resultType = saveResult.getStatus()
                }
            }

            return resultType
        }

        /**
         * Runs only before the loaded flag is set; it seeds the intent from the loaded info so
         * reload and save start from the stored selections.
         */
        private fun saveIntentSelections(modelMetaData: DefaultSlideShowModel) {
            if (!modelMetaData.activity.intent.getBooleanExtra(
                            IS_SLIDE_SHOW_LOADED_KEY,
                            false
                    )) {
                val creditsText = modelMetaData.slideShowInfo.getCreditsText()
                modelMetaData.activity.intent.putExtra(SELECTED_CREDITS_TEXT_KEY, creditsText)
                val audioItem = modelMetaData.slideShowInfo.getAudioItem()
                modelMetaData.activity.intent.putExtra(SELECTED_AUDIO_ITEM_KEY, audioItem)
                val themeId = modelMetaData.slideShowInfo.getThemeId()
                // Stores the index of the first theme whose id matches, and return leaves the
                // whole function; if no theme matches, no position extra is written.
                modelMetaData.themes.forEachIndexed { index, theme ->
                    if (theme.getId() == themeId) {
                        modelMetaData.activity.intent.putExtra(
                                SELECTED_THEME_POSITION_KEY,
                                index
                        )
                        return

                    }
                }
            }
        }

        private fun setSlideShowItems(modelMetaData: DefaultSlideShowModel, slideShowItems: List<SlideShowItem>) {
            modelMetaData.slideShowItems = slideShowItems
        }

        private fun setSlideShowInfo(modelMetaData: DefaultSlideShowModel, slideShowInfo: SlideShowInfo) {
            modelMetaData.slideShowInfo = slideShowInfo
        }

        /**
         * Once the once flag is true, this does nothing and does not repost, which ends the retry
         * loop. Otherwise it either enters full screen or retries in 5000 ms, so a paused or busy
         * slideshow keeps retrying until a STOP event or stopPlayback removes the callbacks.
         */
        private fun requestFullScreen(modelMetaData: DefaultSlideShowModel) {
            val timeLapse = System.currentTimeMillis() - modelMetaData.lastFullScreenRequestTime
            modelMetaData.log.d(TAG, "requestFullScreen time lapse is ${timeLapse / 1000} second, isFullScreenActivatedOnce ${modelMetaData.isFullScreenActivatedOnce}")
            if (!modelMetaData.isFullScreenActivatedOnce) {
                if (modelMetaData.canSwitchToFullScreen()
                    && timeLapse >= FULL_SCREEN_DELAY) {
                    modelMetaData.enableFullScreen()
                } else {
                    modelMetaData.handler.postDelayed(
                            modelMetaData.fullScreenRunnable,
                            FULL_SCREEN_DELAY
                    )
                }
            }
        }
    }
}
