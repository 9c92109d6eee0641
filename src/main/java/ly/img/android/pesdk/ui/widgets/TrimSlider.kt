/*
 * Draws a horizontal video timeline of thumbnail frames with a selected trim range, draggable
 * start and end handles, and a current-time thumb, and turns touch drags into new trim and
 * playback times. All times are nanoseconds; positionOfTime and timeAtPosition convert between
 * pixels and time using zoom, scrollPosition and startOffset. Times are read and written through
 * replaceable supplier and consumer lambdas, which default to TrimSettings and VideoState from the
 * state handler. onTouchEvent chooses what is dragged on the first event, changes times on moves,
 * and starts onDragFrame, which reposts itself each frame to auto-scroll and update the tooltip.
 * Thumbnails are requested from a generator held between attach and detach and cached per video
 * source under cacheLock, while pending requests are tracked under frameLock so that draw can
 * close the ones it no longer shows.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Insets
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.att.personalcloud.R
import java.io.Closeable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView
import ly.img.android.pesdk.utils.TimeUtils
import ly.img.android.pesdk.utils.TouchGesture

/**
 * Time line slider with video thumbnails.
 *
 * * It shows a range between two thumbs that selects the trimmed part of the video, and a thumb for the current time.
 * * If auto zoom is enabled, the time line is zoomed to the range and can be scrolled horizontally.
 */
open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImgLyUIView(context, attrs, defStyleAttr, 0) {
    /**
     * Time in nanoseconds added in timeAtPosition and subtracted in positionOfTime, so at scroll
     * zero the left content edge shows this time; getVisibleDuration also subtracts it from the
     * duration limit.
     */
    private var startOffset: Long = 0
    // The tooltip
    private var tooltip: ImgLyTooltip? = null
    // Time in ms when a limit was reached the last time
    private var lastTouchTime: Long = 0

    // thump drag helper
    private var dragStartPosition: Long = 0
    /**
     * Snapshot of the range start and length taken on the first touch event; scroll drags offset
     * from these values instead of adding up per-move deltas.
     */
    private var dragStartDuration: Long = 0
    /**
     * The running zoom and scroll animation; updateZoom cancels it before starting another, so two
     * animations never drive zoom and scrollPosition at once.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Set when a gesture starts and cleared on release. Besides routing moves, it decides whether
     * the time thumb is drawn and whether onDragFrame keeps reposting itself.
     */
    private var draggedThump: DraggedThump? = null
    /**
     * Auto-scroll speed in nanoseconds per second, negative for leftward. onDragFrame scales it by
     * elapsed milliseconds: 2_000_000 with 16 ms since the last frame gives 32_000 ns for that
     * frame.
     */
    private var autoScrollAmount = 0L
    /**
     * Acquired in onAttachedToWindow and released in onDetachedFromUI; while it is null,
     * videoThumbnail makes no requests and returns only what is already cached.
     */
    private var thumbnailGenerator: VideoThumbnailGenerator? = null

    /**
     * Time in nanoseconds, relative to startOffset, shown at the left content edge. updateZoom
     * sets it to the start time, directly or through an animation, and onDragFrame clamps it with
     * the rubber band.
     */
    private var scrollPosition: Long = 0L

    /**
     * Reads the delegated settings below from the TrimSlider styleable. Its readAttributes call in
     * the first init block comes before the paint initializers that read these settings, so that
     * declaration order has to stay.
     */
    val settingsHolder = ly.img.android.pesdk.ui.utils.AttributeSettings(R.styleable.TrimSlider)

    /**
     * Shows the duration label of the selected range
     */
    private val advancedInformationMode: Boolean by settingsHolder.booleanSetting(1, false)

    /**
     * When set, the min-reached and max-reached tooltip texts include the formatted minimum or
     * maximum length from TrimSettings.
     */
    private val showTimeInMinLabel: Boolean by settingsHolder.booleanSetting(13, false)
    private val showTimeInMaxLabel: Boolean by settingsHolder.booleanSetting(12, false)

    /**
     * This is the ratio one frame needs to have.
     *
     * ratio = width / height
     */
    private val targetFrameImageAspect: Float by settingsHolder.floatSetting(14, TARGET_FRAME_IMAGE_ASPECT)

    /**
     * This is the opacity of the thumbnails outside of the selected range.
     */
    private val timeLineOutsideAlpha: Float by settingsHolder.floatSetting(15, TIME_LINE_OUTSIDE_ALPHA)

    /**
     * The vertical padding of the time thumb
     */
    private val timeLineThumpPadding: Float by settingsHolder.dimensionSetting(31, TIME_LINE_THUMP_PADDING_IN_DP * density)
    /**
     * This is the draggable thump width
     */
    private val timeLineThumbWidth: Float by settingsHolder.dimensionSetting(30, TIME_LINE_THUMB_WIDTH_IN_DP * density)
    /**
     * This is the rounded range corners radius
     */
    private val timeLineRangeCornerRadius: Float by settingsHolder.dimensionSetting(17, TIME_LINE_RANGE_CORNER_RADIUS_IN_DP * density)
    /**
     * This is the width of the range thumbs
     */
    private val timeLineRangeThumbWidth: Float by settingsHolder.dimensionSetting(27, TIME_LINE_RANGE_THUMB_WIDTH_IN_DP * density)
    /**
     * This is the vertical border thickness of the range
     */
    private val timeLineRangeBorderThickness: Float by settingsHolder.dimensionSetting(16, TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP * density)

    /**
     * Size of the marks on the range thumbs
     */
    private val timeLineRangeThumbMarkWidth: Float by settingsHolder.dimensionSetting(25, TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP * density)
    /**
     * Height of each mark line; markRect centers a rect of this height on the range's vertical
     * center.
     */
    private val timeLineRangeThumbMarkHeight: Float by settingsHolder.dimensionSetting(22, TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP * density)
    /**
     * Stroke width given to markPaint and to the duration paints below.
     */
    private val timeLineRangeThumbMarkThickness: Float by settingsHolder.dimensionSetting(24, TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP * density)
    /**
     * Margin added on every side of the start, end and time thumb hit rects in onTouchEvent, so a
     * touch near a handle still grabs it.
     */
    private val timeLineRangeThumbTouchOffset: Float by settingsHolder.dimensionSetting(26, TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP * density)

    /**
     * Distance outside the thumbnail area past which a dragged finger starts auto-scrolling; each
     * pixel beyond it raises the speed.
     */
    private val accelerationOffset: Float by settingsHolder.dimensionSetting(0, ACCELERATION_OFFSET_IN_DP * density)
    /**
     * Pixel margin by which onDragFrame lets scrollPosition go past the range edges; it is
     * converted to nanoseconds with visibleDuration / (contentWidth * zoom).
     */
    private val rubberBandOffset: Float by settingsHolder.dimensionSetting(11, density * 10F)
    /**
     * Display a frame instead a fraction of a second
     */
    private val displayFrameInsteadOfFractionOfSecond: Boolean by settingsHolder.booleanSetting(3, false)

    /**
     * Duration of the color animation after a limit is reached
     */
    private val limitReachedColorAnimationTime: Int by settingsHolder.intSetting(LIMIT_REACHED_COLOR_ANIMATION_TIME.toInt(), 9)
    /**
     * Color of the time thumb
     */
    private val timeLineThumbColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_THUMB_COLOR_ATTR), 29)
    /**
     * Color of the range when the whole video is selected
     */
    private val timeLineRangeThumbHasDefaultColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_RANGE_THUMB_HAS_DEFAULT_COLOR_ATTR), 19)
    /**
     * Color of the range when a limit is reached
     */
    private val timeLineRangeThumbLimitReachedColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR), 20)
    /**
     * Color of the marks on the corners of the range when a limit is reached
     */
    private val timeLineRangeThumbMarkLimitColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_RANGE_THUMB_MARK_LIMIT_COLOR_ATTR), 23)
    /**
     * Color of the range
     */
    private val timeLineRangeThumbColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_RANGE_THUMB_COLOR_ATTR), 18)
    /**
     * Color of the marks on the corners of the range
     */
    private val timeLineRangeThumbMarkColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR), 21)
    /**
     * Background color of the duration label
     */
    private val durationTimeBackgroundColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, DURATION_TIME_BACKGROUND_COLOR_ATTR), 6)
    /**
     * Text color of the duration label
     */
    private val durationTimeTextColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, DURATION_TIME_TEXT_COLOR_ATTR), 7)

    /**
     * The color drawn behind the thumbnails inside the selected area
     */
    private val timeLineSelectedAreaColor: Int by settingsHolder.intSetting(ly.img.android.pesdk.utils.ThemeColors.resolveColor(context, TIME_LINE_SELECTED_AREA_COLOR_ATTR), 28)

    /**
     * Settings: Zooms the time line to the selected range.
     */
    private val autoZoomEnabled: Boolean by settingsHolder.booleanSetting(2, true)

    /*
     * Settings: Pauses the playback while seeking.
     */
    private val pauseWhenSeeking: Boolean by settingsHolder.booleanSetting(10, true)

    /*
     * Settings: Draws the selected area color inside the range.
     */
    private val drawInsideSelectedArea: Boolean by settingsHolder.booleanSetting(4, false)
    /*
     * Settings: Fades out the thumbnails outside of the range.
     */
    private val drawOutsideSelectedArea: Boolean by settingsHolder.booleanSetting(5, true)

    /*
     * Settings: Fades the indicator colors when a limit is reached.
     */
    private val interpolateIndicatorColor: Boolean by settingsHolder.booleanSetting(8, true)

    /**
     * Has to run before any initializer that reads a setting, such as alphaMaskPaint and the paint
     * init block.
     */
    init {
        settingsHolder.readAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * Long.MAX_VALUE means no limit; setDurationLimit maps zero or negative input to it.
     */
    private var maxDuration: Long = Long.MAX_VALUE
    /**
     * The state models are fetched from stateHandler on first access, not at construction.
     */
    private val compositionSettings: VideoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }

    // Cached thumbnails per video source
    private val cacheLock = ReentrantReadWriteLock(true)
    /**
     * Maps each video source to a NearestKeyMap of source time in nanoseconds to bitmap. Written
     * by onThumbnailGenerated, read by videoThumbnail, and pruned per source by
     * onVideoListChanged, always under cacheLock.
     */
    private val thumbnailCache = HashMap<VideoSource, ly.img.android.pesdk.utils.NearestKeyMap<Long, Bitmap>>()
    /**
     * Left and right edge rects, reused on each layout and passed as system gesture exclusion
     * rects.
     */
    private val gestureExclusionRects = listOf(Rect(), Rect())

    /**
     * When false, the start and end handles are neither drawn nor hit-tested, marks and duration
     * label are hidden, and a touch that misses the time thumb does not become a scroll.
     */
    private var handlesVisible = true

    /**
     * Get the duration of one frame
     */
    protected val singleFrameDuration: Long by lazy {
        // Duration of one frame in nanoseconds at the source's frame rate, or at 60 fps when no
        // source or format info exists. Being lazy, it is computed once and does not follow a
        // later source change.
        VideoSource.framesDurationInNano(1, loadState.getVideoSource()?.fetchFormatInfo()?.frameRate ?: 60.0)
    }

    // Pending thumbnail requests, keyed by frame index
    private val frameRequests = LinkedHashMap<Int, Closeable>()
    /**
     * Guards frameRequests. Both places that nest it inside cacheLock take cacheLock first.
     */
    private val frameLock = ReentrantLock()
    /**
     * The request's payload holds the frame index passed to requestThumbnail. The result is stored
     * under its source time, the tracked request is dropped so the frame can be requested again
     * later, and postInvalidate, which works from any thread, schedules a redraw.
     */
    private val onThumbnailGenerated: (VideoThumbnailGenerator.FrameRequest) -> Unit = {
        cacheLock.write {
            val frameIndex = it.payload.toInt()
            thumbnailCache.getOrPut(it.videoSource) { ly.img.android.pesdk.utils.NearestKeyMap() }.put(it.timeInNanoseconds, it.result)
            frameLock.withLock { frameRequests.remove(frameIndex) }
        }
        postInvalidate()
    }

    /**
     * Pixel scale factor: at 1 the visible duration spans the content width. updateZoom sets it to
     * videoDuration / selectedDuration, so a 60 s video with 15 s selected gets 4.
     */
    private var zoom = 1.0f

    /**
     * This enables/disables the limits to the maximum and to the minimum length
     */
    private var limitsEnabled = true

    init {
        // Pixel math measures time rightward from paddingLeft, so the layout direction is fixed to
        // left-to-right.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Stays true until a custom start or end consumer is installed; it decides whether a scroll
     * drag writes through trimSettings.setTrimRange or through setStartTime and setEndTime.
     */
    private var frameSeekEnabled = true

    // Drawing stuff
    private val bitmapPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val alphaMaskPaint: Paint = Paint().apply {
        // DST_IN keeps the layer pixels under the paint and multiplies their alpha by the paint's
        // alpha, so drawing this over the area outside the range fades the thumbnails there.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        val dstAlpha = (timeLineOutsideAlpha * 255).roundToInt()
        // Builds opaque white with the chosen alpha: 0.3 * 255 = 76.5 rounds to 77, giving
        // 0x4DFFFFFF.
        color = (dstAlpha shl 24) or (255 shl 16) or (255 shl 8) or 255
    }
    /**
     * These paints are assigned in the init block below, after the attribute settings have been
     * read.
     */
    private lateinit var outsideAreaPaint: Paint
    private lateinit var rangeThumbPaint: Paint
    private lateinit var markPaint: Paint
    private lateinit var durationBackgroundPaint: Paint
    private lateinit var durationTextPaint: Paint
    private lateinit var selectedAreaClearPaint: Paint

    init {
        outsideAreaPaint = Paint().apply {
            // DST_OVER paints behind the existing layer content, so the selected-area color shows
            // only where the layer is transparent, such as the hole cleared inside the range.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            color = timeLineSelectedAreaColor
            style = Paint.Style.FILL
        }

        rangeThumbPaint = Paint().apply {
            isAntiAlias = true
            color = timeLineRangeThumbColor
            style = Paint.Style.FILL
        }
        markPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = timeLineRangeThumbMarkColor
        }
        durationBackgroundPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = durationTimeBackgroundColor
            style = Paint.Style.FILL
        }
        durationTextPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = durationTimeTextColor
        }
        selectedAreaClearPaint = Paint().apply {
            isAntiAlias = true
            // DST_OUT erases the layer where it draws; draw uses it to punch the selected area out
            // of the filled range shape, leaving a frame with handles.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }

    /**
     * This is the paint for the draggable handle
     */
    private val thumbPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = timeLineThumbColor
    }

    /**
     * Suppliers and consumers for the trim range and the current time
     */
    private var startTimeSupplier: () -> Long = {
        trimSettings.startTime
    }

    /**
     * Keeps start in [0, end - 1 s], with the upper bound not below 0. With end at 5 s, a request
     * of 4.5 s becomes 4 s; with end at 0.5 s, any request becomes 0.
     */
    private var startTimeConsumer: (Long) -> Unit = {
        trimSettings.startTime = it.coerceIn(0L, (getEndTime() - 1_000_000_000L).coerceAtLeast(0L))
    }

    /**
     * The playback time, but never earlier than the range start.
     */
    private var currentTimeSupplier: () -> Long = { max(videoState.playbackTime, getStartTime()) }

    /**
     * Clamps to [start, end], stores playbackTime as that time plus one frame minus 1 ns, and
     * returns the clamped value for the thumb. At 30 fps, 1 s stores 1_033_333_332 ns.
     */
    private var currentTimeMapper: (Long) -> Long = {
        val currentTime = it.coerceIn(getStartTime(), getEndTime())
        videoState.playbackTime = currentTime + singleFrameDuration - 1L
        currentTime
    }

    /**
     * A negative stored end means unset and reads as the full video duration.
     */
    private var endTimeSupplier: () -> Long = {
        val stored = trimSettings.endTime
        if (stored < 0) getVideoDuration() else stored
    }

    /**
     * Keeps end in [min(start + 1 s, duration), duration]. With start 2 s and a 10 s video, a
     * request of 2.5 s becomes 3 s and 12 s becomes 10 s.
     */
    private var endTimeConsumer: (Long) -> Unit = {
        trimSettings.endTime = it.coerceIn((getStartTime() + 1_000_000_000L).coerceAtMost(getVideoDuration()), getVideoDuration())
    }

    init {
        // Clears the flag that lets the framework skip drawing this view, so the draw override
        // below runs.
        setWillNotDraw(false)
    }

    private val drawableFont: DrawableFont by lazy {
        // The font's paint copies durationTextPaint, so the duration label uses its color and
        // stroke width.
        DrawableFont(Typeface.DEFAULT).also {
            it.paint.set(durationTextPaint)
        }
    }

    /**
     * Called when the user releases a dragged thumb
     */
    private var onThumbReleased: (DraggedThump) -> Unit = { }

    /**
     * Used only by scroll drags. With frameSeekEnabled it forwards the start and dragStartDuration
     * to setTrimRange; otherwise it moves the start back so the range fits: a 10 s video, 4 s
     * length and 7 s start give 6 s to 10 s.
     */
    private var startAndDurationListener: (Long, Long) -> Unit = { startTime: Long, duration: Long ->
        if (frameSeekEnabled) {
            trimSettings.setTrimRange(startTime, dragStartDuration, TimeUnit.NANOSECONDS)
        } else {
            val start = min(startTime, getVideoDuration() - duration)
            setStartTime(start)
            setEndTime(start + duration)
        }
    }

    /**
     * Reused by every draw: filled with the tracked request indices, then the indices drawn in
     * that pass are removed, and the requests left over are closed.
     */
    private val pendingFrameIds: ArrayList<Int> = ArrayList(10_000)

    /**
     * Time of the time thumb while it is dragged
     */
    private var timeThumbValue: Long = 0L

    /**
     * Calculate the width of the content
     */
    private fun contentWidth(): Int = width - paddingRight - paddingLeft

    /**
     * Is 1 right after lastTouchTime and falls linearly to 0 over limitReachedColorAnimationTime
     * milliseconds, then stays 0; with a 500 ms time, 125 ms after a limit hit it returns 0.75.
     */
    private fun limitReachedProgress(): Float = if (System.currentTimeMillis() - lastTouchTime < limitReachedColorAnimationTime) 1F - min(abs(System.currentTimeMillis() - lastTouchTime), limitReachedColorAnimationTime.toLong()).toFloat() / limitReachedColorAnimationTime else 0F

    /**
     * Handle dragging positions here
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(rawEvent: MotionEvent): Boolean {
        // Pooled objects obtained below are appended to this mark's chain, as listener of the
        // current last and then as the new last; mark.recycle() runs once before returning.
        val mark = ly.img.android.pesdk.backend.model.chunk.ChunkPool.obtain()
        var mayConsume = false
        // With a duration of 1 ns or less, no gesture is handled and the event only reaches
        // super.onTouchEvent.
        if (getVideoDuration() > 1) {
            val event = TouchGesture.obtain(rawEvent)
            mark.last.setListener(event)
            mark.last = event
            // A checkpoint event starts a drag: it snapshots the range and picks what is dragged,
            // trying the start handle, then the end handle, then the time thumb.
            val handled = event.isCheckpoint()
            if (handled) {
                positionOfTime(getStartTime())
                dragStartPosition = getStartTime()
                dragStartDuration = getEndTime() - getStartTime()
                mayConsume = if (handlesVisible) {
                    // The start handle's hit area is the handle-wide strip left of the range,
                    // widened on every side by the touch offset.
                    val startThumbArea = rangeRect()
                    startThumbArea.right = startThumbArea.left
                    startThumbArea.left = startThumbArea.left - timeLineRangeThumbWidth
                    mark.last.setListener(startThumbArea)
                    mark.last = startThumbArea
                    startThumbArea.expand(timeLineRangeThumbTouchOffset)
                    mayConsume = event.containsPoint(startThumbArea, null)
                    if (mayConsume) {
                        draggedThump = DraggedThump.START
                    }
                    mayConsume
                } else {
                    false
                }
                // Thanks to the short-circuit, the end handle is tested only when the start handle
                // missed. The widened areas overlap on a narrow range, and the start handle then
                // wins.
                mayConsume = mayConsume || if (handlesVisible) {
                    val endThumbArea = rangeRect()
                    endThumbArea.left = endThumbArea.right
                    endThumbArea.right = timeLineRangeThumbWidth + endThumbArea.right
                    mark.last.setListener(endThumbArea)
                    mark.last = endThumbArea
                    endThumbArea.expand(timeLineRangeThumbTouchOffset)
                    mayConsume = event.containsPoint(endThumbArea, null)
                    if (mayConsume) {
                        draggedThump = DraggedThump.END
                    }
                    mayConsume
                } else {
                    false
                }
                // With auto zoom, a miss on the time thumb becomes a scroll when handles are
                // visible and otherwise leaves nothing dragged; without auto zoom, any touch that
                // misses both handles drags the time thumb.
                mayConsume = mayConsume || if (isAutoZoomEnabled()) {
                    val timeThump = timeThumbRect()
                    mark.last.setListener(timeThump)
                    mark.last = timeThump
                    timeThump.expand(timeLineRangeThumbTouchOffset)
                    mayConsume = event.containsPoint(timeThump, null)
                    if (mayConsume) {
                        draggedThump = DraggedThump.TIME
                    } else {
                        if (handlesVisible) {
                            draggedThump = DraggedThump.SCROLL
                            mayConsume = true
                        } else {
                            draggedThump = null
                        }
                    }

                    mayConsume
                } else {
                    draggedThump = DraggedThump.TIME
                    true
                }
                // The first call passes the current time, so no auto-scroll is applied yet; from
                // here it reposts itself while draggedThump is set.
                onDragFrame(System.currentTimeMillis())
                if (mayConsume) {
                    tooltip?.dismiss()
                    // The tooltip is shown in the window's content root and anchored to this
                    // slider; any earlier one is dismissed first.
                    val vg = this.rootView.findViewById<ViewGroup>(android.R.id.content)
                    tooltip = ImgLyTooltip(context).also {
                        it.setText("")
                        it.showIn(vg)
                        it.setAnchor(this)
                    }

                    // Playback is paused only when something is dragged and pauseWhenSeeking is
                    // on; the second argument is true for every dragged target except TIME.
                    val pw = draggedThump != null && pauseWhenSeeking
                    videoState.startSeek(pw, draggedThump != DraggedThump.TIME)
                }
            } else if (event.isRelease()) {
                // On release the tooltip goes, seeking stops, the listener gets the released
                // target, and clearing draggedThump ends the onDragFrame loop before the zoom
                // animates to the new range.
                tooltip?.dismiss()
                tooltip = null

                (draggedThump)?.let {
                    videoState.stopSeek()
                    onThumbReleased(it)
                    draggedThump = null
                }

                updateZoom(true)
            } else {
                val timeLine = thumbnailAreaRect()
                mark.last.setListener(timeLine)
                mark.last = timeLine

                val preview = event.getHistory()
                mark.last.setListener(preview)
                mark.last = preview

                // Nanoseconds of the range per pixel of thumbnail width: a 4 s range over 800 px
                // gives 5_000_000.
                val startPixelOffset = dragStartDuration / timeLine.width().toFloat()

                val leftThreshold = timeLine.left - accelerationOffset
                val rightThreshold = timeLine.right + accelerationOffset
                val previewX = preview.currentX
                if (previewX < leftThreshold) {
                    // Speed grows with the distance past the threshold, with a magnitude of at
                    // least 1: 10 px past it at 5_000_000 ns per px gives 10 * 5_000_000 * 20 =
                    // 1_000_000_000 ns per second.
                    autoScrollAmount = (-max((leftThreshold - previewX) * startPixelOffset * 20, 1F)).roundToLong()
                } else if (previewX > rightThreshold) {
                    autoScrollAmount = max((previewX - rightThreshold) * startPixelOffset * 20, 1F).roundToLong()
                } else {
                    autoScrollAmount = 0
                }
                // With clipToRange the time relative to the scroll is clamped to [0, duration]
                // before the offset is added; the consumers then apply their own limits.
                val previewTime = timeAtPosition(preview.currentX, true)
                val dT = draggedThump
                if (dT != null) {
                    when (dT) {
                        DraggedThump.START -> {
                            setStartTime(previewTime)
                            setCurrentTime(getStartTime())
                        }
                        DraggedThump.END -> {
                            setEndTime(previewTime)
                            setCurrentTime(getEndTime())
                        }
                        DraggedThump.TIME -> {
                            setCurrentTime(previewTime)
                        }
                        DraggedThump.SCROLL -> {
                            val dX = if (isAutoZoomEnabled()) {
                                preview.xDiff
                            } else {
                                -preview.xDiff
                            }
                            // Finger movement is turned into nanoseconds and applied to the
                            // snapshot start, floored at 0. With a 10 s visible duration, 1000 px
                            // width and zoom 4, a 100 px drag gives 250 ms.
                            val scrollInNS = (dX * getVisibleDuration() / (contentWidth() * zoom)).roundToLong()
                            val position = max(dragStartPosition - scrollInNS, 0L)
                            startAndDurationListener(position, dragStartDuration)
                            setCurrentTime(getStartTime())
                            // Snaps scrollPosition to the new start without animation, so the
                            // range stays put under the finger.
                            updateZoom(false)
                        }
                    }

                    mayConsume = true
                } else {
                    // Reached only when nothing is dragged; the time is still moved to just before
                    // the touched time.
                    setCurrentTime(previewTime - 1L)
                }
            }
        }

        postInvalidate()
        // Every event triggers a redraw; the event is consumed when a target was hit or moved,
        // otherwise the base class decides.
        val result = mayConsume || super.onTouchEvent(rawEvent)
        mark.recycle()
        return result
    }

    /**
     * Runs once per posted frame while a target is dragged: it applies auto-scroll scaled by the
     * elapsed time, stamps limit hits for the color fade, updates the tooltip text and position,
     * and reposts itself.
     */
    private fun onDragFrame(lastFrameTime: Long) {
        val currentTimeMillis = System.currentTimeMillis()

        if (draggedThump == DraggedThump.START || draggedThump == DraggedThump.END) {
            val scrollAmount = autoScrollAmount

            val dT: Long = currentTimeMillis - lastFrameTime
            if (isAutoZoomEnabled() && dT > 0 && scrollAmount != 0L) {
                val frameLength = 1000F / dT
                val scrollInNS = (scrollAmount / frameLength).roundToLong()

                // A negative amount moves the start left and a positive one moves the end right,
                // whichever handle is held.
                if (scrollInNS < 0) {
                    setStartTime(getStartTime() + scrollInNS)
                } else {
                    setEndTime(getEndTime() + scrollInNS)
                }

                // Keeps the view following the growing range, allowing rubberBandOffset pixels of
                // overshoot past the start on the left and past the end on the right.
                scrollPosition = (scrollPosition + scrollInNS).coerceIn(
                        getStartTime() - (rubberBandOffset * getVisibleDuration() / (contentWidth() * zoom)).roundToLong(),
                        getEndTime() - ((contentWidth() - rubberBandOffset) * getVisibleDuration() / (contentWidth() * zoom)).roundToLong())
                invalidate()
            }
        }

        val tT = tooltip
        val dT = draggedThump
        // Time the tooltip shows; -1 when nothing is dragged, so the time label below is skipped
        // by the pX >= 0 check.
        val pX = when (dT) {
            null -> -1L
            DraggedThump.START -> getStartTime()
            DraggedThump.END -> getEndTime()
            DraggedThump.TIME -> if (draggedThump == DraggedThump.TIME) timeThumbValue else currentTimeSupplier()
            DraggedThump.SCROLL -> getStartTime()
        }
        val duration = getEndTime() - getStartTime()

        // Check whether the selected range hits the length limits of the trim settings
        val tooShort = limitsEnabled && duration < trimSettings.minimumTrimLength
        // The length counts as at its minimum or maximum within 1 ns, and only while limits are
        // enabled.
        val tooShortMaxReached = limitsEnabled && duration <= (trimSettings.minimumTrimLength + 1)
        val tooEnabledMaxReached = limitsEnabled && duration >= (trimSettings.maximumVideoLength - 1)
        val minReached = getStartTime() <= 0
        val maxReached = getEndTime() >= getVideoDuration()

        // A whole-video selection never counts as a limit. START checks the video start and the
        // length limits, END the video end and the length limits, and the other targets either
        // video edge.
        val limitsReached = when {
            isWholeVideoSelected() -> false
            draggedThump == null -> false
            draggedThump == DraggedThump.START -> minReached || tooShortMaxReached || tooEnabledMaxReached
            draggedThump == DraggedThump.END -> maxReached || tooShortMaxReached || tooEnabledMaxReached
            else -> minReached || maxReached
        }
        if (limitsReached) {
            // Stamped on every frame spent at a limit, so the fade in limitReachedProgress stays
            // at full until the limit is left.
            lastTouchTime = System.currentTimeMillis()
        }

        if (tT != null) {
            var was = false
            if (tooShortMaxReached || tooEnabledMaxReached) {
                val msg = when {
                    // For START or END, the min text is chosen at minimum length, otherwise the
                    // max text. No message is produced when the handle sits at its video edge
                    // while the maximum length is reached.
                    draggedThump == DraggedThump.START && (!minReached || !tooEnabledMaxReached) -> when {
                        tooShortMaxReached -> if (showTimeInMinLabel) {
                            context.getString(R.string.vesdk_trim_min_reached, TimeUtils.formatDuration(trimSettings.minimumTrimLength, TimeUnit.NANOSECONDS))
                        } else {
                            context.getString(R.string.vesdk_trim_min_reached)
                        }
                        else -> if (showTimeInMaxLabel) {
                            context.getString(R.string.vesdk_trim_max_reached, TimeUtils.formatDuration(trimSettings.maximumVideoLength, TimeUnit.NANOSECONDS))
                        } else {
                            context.getString(R.string.vesdk_trim_max_reached)
                        }
                    }
                    draggedThump == DraggedThump.END && (!maxReached || !tooEnabledMaxReached) -> when {
                        tooShortMaxReached -> if (showTimeInMinLabel) {
                            context.getString(R.string.vesdk_trim_min_reached, TimeUtils.formatDuration(trimSettings.minimumTrimLength, TimeUnit.NANOSECONDS))
                        } else {
                            context.getString(R.string.vesdk_trim_min_reached)
                        }
                        else -> if (showTimeInMaxLabel) {
                            context.getString(R.string.vesdk_trim_max_reached, TimeUtils.formatDuration(trimSettings.maximumVideoLength, TimeUnit.NANOSECONDS))
                        } else {
                            context.getString(R.string.vesdk_trim_max_reached)
                        }
                    }
                    else -> null
                }
                if (msg != null) {
                    was = true
                    tT.setText(msg)
                    // The tooltip is placed at the pixel of the shown time, 5 dp above the view.
                    tT.setPosition(positionOfTime(pX), -5 * density)
                }
            }

            // Without a limit message, a too-short range shows its own text for every target
            // except TIME; otherwise the formatted time is shown.
            if (!was) {
                when {
                    tooShort && draggedThump != DraggedThump.TIME -> {
                        tT.setText(context.getString(R.string.vesdk_trim_too_short))
                        tT.setPosition(positionOfTime(pX), -5 * density)
                    }
                    pX >= 0 -> {
                        tT.setText(formatTime(pX))
                        tT.setPosition(positionOfTime(pX), -5 * density)
                    }
                }

            }
        }

        if (draggedThump != null) {
            // The timestamp of this frame is passed on, so the next call measures its elapsed time
            // from here.
            post { onDragFrame(currentTimeMillis) }
        }
    }

    /**
     * Fits the zoom and the scroll position to the selected range, animated if requested
     */
    private fun updateZoom(animated: Boolean) {
        // Does nothing without auto zoom. The divisor is at least 1 ns: a 20 s video with a 5 s
        // range gives zoom 4 and scrolls to the range start.
        if (isAutoZoomEnabled()) {
            animatorSet?.cancel()
            val selectedDuration = max(getEndTime() - getStartTime(), 1L)
            val finalZoom = (getVideoDuration().toFloat()) / selectedDuration
            val finalScrollPosition = getStartTime()
            if (animated) {
                animatorSet = AnimatorSet().apply {
                    playTogether(
                            ObjectAnimator.ofFloat(this@TrimSlider, "timeViewZoom", zoom, finalZoom).apply {
                                interpolator = AccelerateDecelerateInterpolator()
                            },

                            ValueAnimator.ofObject(ly.img.android.pesdk.utils.NumberEvaluator(), scrollPosition, finalScrollPosition).apply {
                                addUpdateListener {
                                    scrollPosition = (it.animatedValue as Double).roundToLong()
                                    invalidate()
                                }
                                interpolator = DecelerateInterpolator()
                            }
                    )
                    // Zoom and scroll animate together over 500 ms after a 100 ms delay.
                    duration = 500L
                    startDelay = 100L
                    start()
                }
            } else {
                zoom = finalZoom
                invalidate()
                scrollPosition = finalScrollPosition
                invalidate()
            }
        }
    }

    private fun drawThumbMark(canvas: Canvas, markLocation: ly.img.android.pesdk.backend.model.chunk.MultiRect) {
        // The two vertical lines are inset by half the stroke width, so their strokes stay inside
        // the mark rect.
        val halfStrokeWidth = markPaint.strokeWidth / 2F
        if (interpolateIndicatorColor) {
            val colorA = timeLineRangeThumbMarkColor
            val colorB = timeLineRangeThumbMarkLimitColor
            val factor = limitReachedProgress().coerceIn(0F, 1F)
            // Blends each channel by the fade progress: at 0.5, a red channel going from 0 to 200
            // draws as 100.
            markPaint.color = Color.argb(
                    ((Color.alpha(colorB) - Color.alpha(colorA)) * factor + Color.alpha(colorA)).roundToInt(),
                    ((Color.red(colorB) - Color.red(colorA)) * factor + Color.red(colorA)).roundToInt(),
                    ((Color.green(colorB) - Color.green(colorA)) * factor + Color.green(colorA)).roundToInt(),
                    ((Color.blue(colorB) - Color.blue(colorA)) * factor + Color.blue(colorA)).roundToInt())
        } else {
            markPaint.color = timeLineRangeThumbMarkColor
        }
        val left = markLocation.left + halfStrokeWidth
        canvas.drawLine(left, markLocation.top, left, markLocation.bottom, markPaint)
        val right = markLocation.right - halfStrokeWidth
        canvas.drawLine(right, markLocation.top, right, markLocation.bottom, markPaint)
    }

    /** While set, the time line is a solid bar: no video thumbnails are drawn on it. */
    private var drawSolid = false

    /** Draws the time line as a solid bar, for sliders that have no video to show. */
    protected fun setDrawSolid() {
        drawSolid = true
    }

    private fun videoThumbnail(frameIndex: Int): Bitmap? {
        if (drawSolid) return null
        // Frame index to timeline time: 90 seconds' worth of nanoseconds divided by the frame
        // rate, so index 90 at 30 fps is 3 s.
        val frameTime = TimeUnit.SECONDS.toNanos(frameIndex.toLong()) / frameRate()
        // Without a clip at this time, no thumbnail is looked up or requested.
        val clip = compositionSettings.getPart(frameTime, 0, false, true) ?: return null
        val sourceTime = clip.seekTo(frameTime, false)
        val videoSource = clip.videoSource
        val cache = cacheLock.read { thumbnailCache[videoSource] }
        cacheLock.read { cache?.get(sourceTime) }
        // A new request is made when the bitmap is missing or recycled and no request for this
        // frame is tracked yet.
        val needsRequest = cacheLock.read {
            val bitmap = cache?.get(sourceTime)
            (bitmap == null || bitmap.isRecycled) && frameLock.withLock { !frameRequests.containsKey(frameIndex) }
        }
        if (needsRequest) {
            frameLock.withLock {
                // Asks for a square bitmap of the view's height, carrying the frame index as
                // payload; the returned Closeable is tracked so draw and detach can close it.
                thumbnailGenerator?.requestThumbnail(videoSource, sourceTime, height, height, frameIndex.toLong(), onThumbnailGenerated)?.let {
                    frameRequests[frameIndex] = it
                }
            }
        }
        // nearestEntry returns the closest cached time, so a neighboring frame fills the tile
        // until the exact one arrives.
        return cacheLock.read { thumbnailCache[videoSource]?.nearestEntry(sourceTime) }?.value
    }

    private fun markRect(centerX: Float, centerY: Float): ly.img.android.pesdk.backend.model.chunk.MultiRect {
        // A mark-sized rect centered on the given point.
        return ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(
                centerX - timeLineRangeThumbMarkWidth / 2F,
                centerY - timeLineRangeThumbMarkHeight / 2F,
                timeLineRangeThumbMarkWidth / 2F + centerX,
                timeLineRangeThumbMarkHeight / 2F + centerY)
    }

    private fun timeThumbRect(): ly.img.android.pesdk.backend.model.chunk.MultiRect {
        // A thumb-wide bar centered on the current time, or on timeThumbValue while the time thumb
        // is dragged, inset vertically by the thumb padding.
        val position = positionOfTime(if (draggedThump == DraggedThump.TIME) timeThumbValue else currentTimeSupplier())
        val padding = timeLineThumpPadding
        return ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(position - timeLineThumbWidth / 2F, padding,
                timeLineThumbWidth / 2F + position, height - padding)
    }

    private fun thumbnailAreaRect(): ly.img.android.pesdk.backend.model.chunk.MultiRect {
        // The content area inside all four paddings.
        val areaHeight = height - paddingTop - paddingBottom
        return ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(paddingLeft, paddingTop,
                paddingLeft + contentWidth(), paddingTop + areaHeight)
    }

    private fun timeAtPosition(t: Float, clipToRange: Boolean): Long {
        // Inverse of positionOfTime. With paddingLeft 16, width 1000, zoom 2, visible 10 s, scroll
        // 3 s and offset 0, x = 516 gives 2.5 s relative and 5.5 s in total.
        val offset = (startOffset + scrollPosition)
        val valueTime = ((t - paddingLeft) * getVisibleDuration() / (contentWidth() * zoom)).roundToLong()
        val absoluteValue = offset + if (clipToRange) valueTime.coerceIn(0L, getVideoDuration()) else valueTime
        return absoluteValue
    }

    private fun positionOfTime(t: Long): Float {
        // With the same numbers, 5.5 s becomes 2.5 s relative, then 1000 * 2 * 2.5 / 10 = 500 px,
        // plus padding gives 516. The divisor is at least 1 ns, so an empty video gives no
        // division by zero.
        val nt = t - scrollPosition - startOffset
        val pixelPoint = contentWidth() * zoom * nt / (getVisibleDuration().toDouble().coerceAtLeast(1.0))
        return (paddingLeft + pixelPoint).toFloat()
    }

    /**
     * The frame rate rounded to an integer, so 29.97 fps gives 30; 60 without format info.
     */
    private fun frameRate(): Int = loadState.getVideoSource()?.fetchFormatInfo()?.frameRate?.roundToInt()
            ?: 60.0.roundToInt()

    protected open fun formatTime(t: Long): String {
        // 83.45 s splits into 1 minute and 23 seconds. The last field is tenths (450 ms gives 4)
        // or, with the frame setting, the frame within the second (450 ms at 30 fps gives 13).
        val seconds = TimeUnit.NANOSECONDS.toSeconds(t)
        val minutes = seconds / 60
        val seconds2 = seconds - (60 * minutes)
        val hundredthSecond = if (displayFrameInsteadOfFractionOfSecond) {
            (t % 1_000_000_000 / singleFrameDuration)
        } else {
            ((TimeUnit.NANOSECONDS.toMillis(t) % 1000) / 100)
        }.toInt()

        return resources.getString(
                R.string.vesdk_trim_slider_duration,
                minutes, seconds2, hundredthSecond)
    }

    fun isAutoZoomEnabled(): Boolean = autoZoomEnabled

    fun getEndTime(): Long = endTimeSupplier()

    fun isWholeVideoSelected(): Boolean {
        val startTime = startTimeSupplier()
        val endTime = endTimeSupplier()

        // Counts as whole only when the start is at or before 0 and the range spans at least the
        // visible duration.
        return (startTime <= 0 && endTime - startTime >= getVisibleDuration())
    }

    /**
     * The video duration, capped by the limit minus the offset: 60 s with a 15 s limit and 5 s
     * offset gives 10 s.
     */
    protected fun getVisibleDuration(): Long = min(getVideoDuration(), maxDuration - startOffset)

    /**
     * Here is the drawing part
     *
     */

    override fun draw(canvas: Canvas) {
        // Draws the thumbnail strip in its own layer with the outside fade, then the range frame
        // and handles in a second layer, then marks, duration label and time thumb; every pooled
        // rect is chained to mark and recycled at the end.
        val selectedAreaAlphaMaskPaint = alphaMaskPaint
        val mark = ly.img.android.pesdk.backend.model.chunk.ChunkPool.obtain()
        super.draw(canvas)
        // When the whole video is selected, the range takes its default color and the inside fill
        // is skipped.
        val isPreDrawing = isWholeVideoSelected()
        val drawSelectedAreaInside = drawInsideSelectedArea && !isPreDrawing
        val selectedAreaRadius = timeLineRangeCornerRadius
        val timeLineHeight = height - paddingTop - paddingBottom
        val timeLineWidth = paddingLeft + contentWidth()
        val timeLineRight = timeLineWidth + paddingRight
        val timeLineBottom = timeLineHeight + paddingTop
        val timeLineLocation = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(
                0, 0,
                timeLineRight, timeLineBottom + paddingBottom)

        mark.last.setListener(timeLineLocation)
        mark.last = timeLineLocation
        /**
         * thumbnail area
         */
        val thumbAreaRect = thumbnailAreaRect()
        mark.last.setListener(thumbAreaRect)
        mark.last = thumbAreaRect
        /**
         * Create selected area
         */
        val selectedAreaLocation = rangeRect()
        mark.last.setListener(selectedAreaLocation)
        mark.last = selectedAreaLocation
        /**
         * Create range area including the range thumbs
         */
        val rangeAreaLocation = rangeRect()
        // The outer range shape: the selection widened by the handle width on each side and by the
        // border thickness above and below.
        rangeAreaLocation.expandXY(timeLineRangeThumbWidth, timeLineRangeBorderThickness)
        mark.last.setListener(rangeAreaLocation)
        mark.last = rangeAreaLocation
        /**
         * Create timeThump Area
         */
        val timeAreaLocation = timeThumbRect()
        mark.last.setListener(timeAreaLocation)
        mark.last = timeAreaLocation

        /**
         * Create thump mark rects
         */
        val left = selectedAreaLocation.left + rangeAreaLocation.left
        // The left mark is centered halfway between the inner and outer edges of the left handle;
        // the right mark is placed the same way.
        val leftMarkAreaLocation = markRect(left / 2, rangeAreaLocation.centerY())
        mark.last.setListener(leftMarkAreaLocation)
        mark.last = leftMarkAreaLocation

        val right = selectedAreaLocation.right + rangeAreaLocation.right
        val rightMarkAreaLocation = markRect(right / 2, rangeAreaLocation.centerY())
        mark.last.setListener(rightMarkAreaLocation)
        mark.last = rightMarkAreaLocation

        /**
         * Video thumbnails
         */
        val thumbHeight = thumbAreaRect.height()
        // How many frames of the target aspect fit across the width at this height.
        val frameWidthHeightRatio = thumbAreaRect.width() / (targetFrameImageAspect * thumbHeight)
        val videoDuration = getVideoDuration()
        val framesOfTimeLine = videoDuration * frameRate()
        // Total frames in the video: 10 s at 30 fps gives 300.
        val includedFrames = TimeUnit.NANOSECONDS.toSeconds(framesOfTimeLine).toInt()
        // Frames for the full width, rounded up to a power of two: with 300 frames and a ratio of
        // 20, 15 becomes 16.
        val toDraw = (includedFrames / frameWidthHeightRatio).roundToInt()
                .findNextPowOf2()


        val zoomWithAllThump = zoom.roundToInt().findNextPowOf2()

        // Integer division first: 300 / 16 = 18, times the power-of-two zoom. Zoom 4 gives step
        // 72, so tiles stay 1000 * 4 / 72 ≈ 55.6 px, the same as at zoom 1.
        val step = includedFrames / max(toDraw, 1) * zoomWithAllThump

        val frameOnTimeLine = thumbAreaRect.width() * zoom / step

        val videoDurationInNS = getVideoDuration()

        // Pixel where drawable content begins: the later of time 0 and startOffset.
        val start = max(positionOfTime(0L), positionOfTime(startOffset))

        // The limit's pixel is used only when it lies past -1 px; the end is the earlier of that
        // and the video end.
        val maxDurationPosition = positionOfTime(maxDuration).takeIf { it > -1F }
        val end = min(positionOfTime(videoDurationInNS), maxDurationPosition ?: Float.MAX_VALUE)
        // When the content starts off-screen, the first tile starts at start modulo the tile
        // width, so tiles keep their grid as the view scrolls.
        val offset = if (start < 0) {
            start % frameOnTimeLine
        } else {
            start
        }

        // Don't create a new rect instance all the time
        val timeLineFrameRect = RectRecycler.obtain()
        val tempTimeLineFrameRect = RecyclerMark.obtain()
        tempTimeLineFrameRect.setContent(timeLineFrameRect)
        mark.last.setListener(tempTimeLineFrameRect)
        mark.last = tempTimeLineFrameRect
        val viewFrameSizeRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(offset, thumbAreaRect.top, frameOnTimeLine + offset, thumbAreaRect.bottom)
        mark.last.setListener(viewFrameSizeRect)
        mark.last = viewFrameSizeRect

        // If there is no picture to set, no picture can be shown
        if (step > 0 && videoDurationInNS > 1) {
            // The thumbnails get their own layer so the DST_IN fade in the finally block changes
            // only them.
            canvas.saveLayer(timeLineLocation, null, Canvas.ALL_SAVE_FLAG)
            // Starts from every tracked request; each tile drawn below removes its index.
            pendingFrameIds.clear()
            frameLock.withLock {
                pendingFrameIds.addAll(frameRequests.keys)
            }

            /**
             * Step through the frames from left to right
             */
            val frameAreaRight = timeLineLocation.right
            try {
                // Walks tiles left to right until one starts past the view's right edge.
                while (viewFrameSizeRect.left < frameAreaRight) {
                    val positionInNS = timeAtPosition(viewFrameSizeRect.left, false)
                    // Snaps the time to one of step buckets, then scales to a frame index: 5 s of
                    // 10 s with step 18 gives round(9) * 300 / 18 = 150.
                    val index = (positionInNS.toDouble() * step / videoDurationInNS).roundToInt() * includedFrames / step
                    val framePosition = max(positionInNS, 1L)

                    val clip = compositionSettings.getPart(framePosition, 0, false, true)

                    // Tiles with no clip behind them are skipped by one tile width.
                    if (null == clip) {
                        viewFrameSizeRect.offset(viewFrameSizeRect.width(), 0F)
                        continue
                    }

                    val endTimelineClipping = min(end, positionOfTime(clip.startTime))

                    // A tile that crosses the content start or the clip's end is drawn clipped to
                    // those bounds instead of whole.
                    val needToDrawMorePictures = viewFrameSizeRect.left < start || viewFrameSizeRect.right > endTimelineClipping

                    // The index is clamped into the range of frame indices computed from the
                    // clip's currentTime and startTime.
                    val nearestFrameIndex = index.coerceIn(
                            (clip.currentTime * includedFrames / videoDurationInNS).toInt() + 1,
                            (clip.startTime * includedFrames / videoDurationInNS).toInt())

                    // A frame drawn this pass keeps its pending request open.
                    pendingFrameIds.remove(nearestFrameIndex)


                    val thumbBitmap = videoThumbnail(nearestFrameIndex)
                            ?: ly.img.android.pesdk.utils.BitmapUtils.placeholderBitmap

                    if (thumbBitmap.isRecycled) {
                        viewFrameSizeRect.offset(viewFrameSizeRect.width(), 0F)
                        continue
                    }
                    // When the size can't be read, the current source rect size is used, which
                    // leaves that rect unchanged.
                    val bitmapWidth = try {
                        thumbBitmap.width
                    } catch (exception: Exception) {
                        timeLineFrameRect.width()
                    }
                    val bitmapHeight = try {
                        thumbBitmap.height
                    } catch (exception: Exception) {
                        timeLineFrameRect.height()
                    }
                    if (bitmapWidth != timeLineFrameRect.width() || bitmapHeight != timeLineFrameRect.height()) {
                        val frameRectF = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainByKey(mark)
                        // Fits the bitmap into the tile size and rounds the result into the source
                        // rect.
                        ly.img.android.pesdk.backend.model.chunk.MultiRect.fitInto(frameRectF,
                                viewFrameSizeRect.width().roundToInt().toDouble(), viewFrameSizeRect.height().roundToInt().toDouble(),
                                bitmapWidth.toDouble(), bitmapHeight.toDouble(), true)
                        frameRectF.round(timeLineFrameRect)
                    }

                    if (needToDrawMorePictures) {
                        val clipFrameRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainByKeyCopy(mark, viewFrameSizeRect)
                        clipFrameRect.left = max(clipFrameRect.left, start)
                        clipFrameRect.right = min(clipFrameRect.right, endTimelineClipping)

                        // Limits this tile's drawing to the part between start and the clip end.
                        canvas.saveLayer(clipFrameRect, null, Canvas.ALL_SAVE_FLAG)
                        try {
                            try {
                                canvas.drawBitmap(thumbBitmap, timeLineFrameRect, viewFrameSizeRect, bitmapPaint)
                            } catch (ignored: Exception) {
                            }
                        } finally {
                            canvas.restore()
                        }

                        if (viewFrameSizeRect.left < endTimelineClipping) {
                            // After a clipped tile, the next tile starts at the clip end; past it,
                            // the walk jumps to the next clip or stops when none follows.
                            viewFrameSizeRect.offsetTo(endTimelineClipping, viewFrameSizeRect.top)
                        } else {
                            val newFramePosition = max(positionInNS, 1L)

                            val nextClip = compositionSettings.getPart(newFramePosition, 1, false, true)
                            if (null == nextClip || nextClip.currentTime < clip.startTime) {
                                break
                            }
                            viewFrameSizeRect.offsetTo(positionOfTime(nextClip.currentTime) + 1, viewFrameSizeRect.top)
                        }
                    } else {
                        try {
                            canvas.drawBitmap(thumbBitmap, timeLineFrameRect, viewFrameSizeRect, bitmapPaint)
                        } catch (ignored: Exception) {
                        }
                        // A full tile advances by exactly one tile width.
                        viewFrameSizeRect.offset(viewFrameSizeRect.width(), 0F)
                    }
                }
            } finally {
                // Runs even when drawing throws, so the outside fade is applied and the saveLayer
                // above is always restored.
                if (drawOutsideSelectedArea) {
                    val left = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainByKeyCopy(mark, timeLineLocation)
                    left.right = selectedAreaLocation.left
                    canvas.drawRect(left, selectedAreaAlphaMaskPaint)

                    val right = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainByKeyCopy(mark, timeLineLocation)
                    right.left = selectedAreaLocation.right
                    canvas.drawRect(right, selectedAreaAlphaMaskPaint)
                }

                canvas.restore()
            }
        }

        // Closes requests for frames not drawn this pass; keys are collected first and removed
        // after the loop, so the map is not changed while it is iterated.
        frameLock.withLock {
            val removeNs = ArrayList<Number>()
            for ((key, value) in frameRequests) {
                if (!pendingFrameIds.contains(key)) {
                    continue
                }

                value.close()
                removeNs.add(key)
            }
            for (removeN in removeNs) {
                frameRequests.remove(removeN.toInt())
            }
        }
        /**
         * draw selected area layer
         */
        canvas.saveLayer(rangeAreaLocation, null, Canvas.ALL_SAVE_FLAG)

        /**
         * draw selected area thumb
         */
        if (handlesVisible) {
            // Range color: the default color for the whole video, a blend toward the limit color
            // during the fade, or a hard switch above 0.9 progress.
            if (isPreDrawing) {
                rangeThumbPaint.color = timeLineRangeThumbHasDefaultColor
            } else if (interpolateIndicatorColor) {
                val colorA = timeLineRangeThumbColor
                val colorB = timeLineRangeThumbLimitReachedColor
                val value = limitReachedProgress()

                val factor = value.coerceIn(0F, 1F)
                rangeThumbPaint.color = Color.argb(
                        ((Color.alpha(colorB) - Color.alpha(colorA)) * factor + Color.alpha(colorA)).roundToInt(),
                        ((Color.red(colorB) - Color.red(colorA)) * factor + Color.red(colorA)).roundToInt(),
                        ((Color.green(colorB) - Color.green(colorA)) * factor + Color.green(colorA)).roundToInt(),
                        ((Color.blue(colorB) - Color.blue(colorA)) * factor + Color.blue(colorA)).roundToInt())
            } else {
                rangeThumbPaint.color = if (limitReachedProgress() > 0.9) {
                    timeLineRangeThumbLimitReachedColor
                } else {
                    timeLineRangeThumbColor
                }
            }

            // Filling the outer rounded shape and then erasing the selection with DST_OUT leaves
            // only the frame and handles in this layer.
            canvas.drawRoundRect(rangeAreaLocation, selectedAreaRadius, selectedAreaRadius, rangeThumbPaint)
            canvas.drawRect(selectedAreaLocation, selectedAreaClearPaint)
        }

        if (drawSelectedAreaInside) {
            // Fills the erased selection from behind with the selected-area color.
            canvas.drawRect(selectedAreaLocation, outsideAreaPaint)
        }

        canvas.restore()

        /**
         * draw marks
         */
        if (handlesVisible) {
            // Drawn after the range layer is restored, so the DST_OUT erase doesn't affect them.
            drawThumbMark(canvas, leftMarkAreaLocation)
            drawThumbMark(canvas, rightMarkAreaLocation)
        }

        /**
         * draw duration indicator
         */
        if (advancedInformationMode && handlesVisible) {
            val durationInNanoSec = max(getEndTime() - getStartTime(), 0L)
            if (durationInNanoSec > 0) {
                val text = formatTime(durationInNanoSec)
                val durationTextDrawableFont = drawableFont
                // The label is measured at 12 dp and padded by 8 dp on each side.
                val textBound = durationTextDrawableFont.measure(text, 12 * density)
                mark.last.setListener(textBound)
                mark.last = textBound

                val durationLocation = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainCopy(textBound)
                val labelPadding = 8 * density
                durationLocation.expandXY(labelPadding, labelPadding)
                mark.last.setListener(durationLocation)
                mark.last = durationLocation

                canvas.save()
                try {
                    // Right-aligns the label to the range's right edge, clamped to the view, and
                    // aligns its top with the range top.
                    canvas.translate(
                            min(selectedAreaLocation.right, timeLineLocation.right) - durationLocation.width() - durationLocation.left,
                            selectedAreaLocation.top - durationLocation.top)
                    canvas.drawRect(durationLocation, durationBackgroundPaint)
                    canvas.drawText(text, 0F, 0F, drawableFont.paint)
                } finally {
                    canvas.restore()
                }
            }

        }
        /**
         * draw current thump
         */
        if (draggedThump == DraggedThump.TIME || draggedThump == null) {
            // The time thumb is hidden while a handle or the range is dragged; its corner radius
            // equals its width.
            canvas.drawRoundRect(timeAreaLocation, timeAreaLocation.width(), timeAreaLocation.width(), thumbPaint)
        }
        // Keeps redrawing until the limit color fade ends.
        if (limitReachedProgress() > 0.0001f) {
            postInvalidate()
        }
        mark.recycle()
    }

    /**
     * Rounds up to the next power of two
     */
    private fun Int.findNextPowOf2(): Int {
        // Smears the highest set bit of value - 1 down through every lower bit, then adds 1: 15
        // gives 16, 16 stays 16, 1 stays 1 and 0 gives 0.
        var v = this
        v--
        v = v or (v shr 1)
        v = v or (v shr 2)
        v = v or (v shr 4)
        v = v or (v shr 8)
        v = v or (v shr 16)
        v++
        return v
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        parent
        // Zoom and scroll depend on the content width, so they are refitted at once after a size
        // change.
        updateZoom(false)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)


        // From API 29, the system gesture insets at the left and right edges are excluded, so
        // drags there reach this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val systemGestureInsets: Insets = rootView.rootWindowInsets.systemGestureInsets
            gestureExclusionRects[0].set(0, 0, systemGestureInsets.left, height)
            gestureExclusionRects[1].set(width - systemGestureInsets.right, 0, width, height)
            setSystemGestureExclusionRects(gestureExclusionRects)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The generator is acquired only when none is held; the zoom is fitted after the posted
        // layout pass.
        if (null == thumbnailGenerator) {
            thumbnailGenerator = VideoThumbnailGenerator.acquire()
        }

        post { updateZoom(false) }
    }

    /**
     * This method removes the cached thumbnails of videos that are no longer in the composition
     */
    @OnEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", "VideoCompositionSettings.VIDEO_START_TIME")
    protected fun onVideoListChanged() {
        // Drops cached thumbnails of every source not in the composition's video list, then
        // animates the zoom to the possibly changed range.
        cacheLock.write {
            val contained = ArrayList(thumbnailCache.keys)
            compositionSettings.videos.forEach {
                contained.remove(it.videoSource)
            }
            contained.forEach { videoSource ->
                thumbnailCache.remove(videoSource)
            }
        }
        updateZoom(true)
    }

    override fun onDetachedFromUI(handler: StateHandler) {
        // Releases the generator and closes every pending request under frameLock, leaving the map
        // empty.
        thumbnailGenerator?.release()
        thumbnailGenerator = null

        frameLock.withLock {
            frameRequests.forEach {
                it.value.close()
            }
            frameRequests.clear()
        }
    }

    fun refreshZoom() {
        updateZoom(false)
    }

    fun disableLimits() {
        // Turns off the minimum and maximum length checks; reaching a video edge still triggers
        // the limit color.
        limitsEnabled = false
    }

    fun showHandles(visible: Boolean) {
        // Changes only drawing and hit-testing; the trim values stay as they are.
        handlesVisible = visible
        invalidate()
    }

    fun setCurrentTime(currentTime: Long) {
        // The mapper's return value becomes the displayed thumb time; the default mapper also
        // writes playbackTime.
        timeThumbValue = currentTimeMapper(currentTime)
        invalidate()
    }

    fun setEndTime(endTime: Long) {
        endTimeConsumer(endTime)
        invalidate()
    }

    fun setCurrentTimeProvider(consumer: () -> Long) {
        // Replaces where the current time is read from; the default reads playbackTime, floored at
        // the start.
        this.currentTimeSupplier = consumer
    }

    fun setEndTimeProvider(consumer: () -> Long) {
        this.endTimeSupplier = consumer
    }

    fun setStartTimeProvider(consumer: () -> Long) {
        this.startTimeSupplier = consumer
    }

    fun setDurationLimit(duration: Long) {
        // Zero or negative input removes the limit.
        this.maxDuration = if (duration <= 0) Long.MAX_VALUE else duration
    }

    fun setTimeOffset(start: Long) {
        this.startOffset = start
    }

    fun getTimeOffset(): Long = startOffset

    fun setThumbReleasedListener(consumer: (DraggedThump) -> Unit) {
        this.onThumbReleased = consumer
    }

    fun setCurrentTimeMapping(consumer: (Long) -> Long) {
        // A replacement has to return the time the thumb should show.
        this.currentTimeMapper = consumer
    }

    fun setEndTimeChangeHandler(consumer: (Long) -> Unit) {
        // Installing a custom end consumer turns off frameSeekEnabled, so scroll drags also go
        // through setStartTime and setEndTime.
        this.frameSeekEnabled = false
        this.endTimeConsumer = consumer
    }

    fun setStartAndDurationChangeHandler(consumer: (Long, Long) -> Unit) {
        this.startAndDurationListener = consumer
    }

    fun setStartTimeChangeHandler(consumer: (Long) -> Unit) {
        // Same as for the end consumer: scroll drags then use setStartTime and setEndTime instead
        // of setTrimRange.
        this.frameSeekEnabled = false
        this.startTimeConsumer = consumer
    }

    fun setStartTime(newTime: Long) {
        startTimeConsumer(newTime)
        invalidate()
    }

    protected fun getVideoDuration(): Long {
        return videoState.duration
    }

    /**
     * The part of the slider that is dragged
     */
    enum class DraggedThump {
        /**
         * SCROLL moves the whole range at fixed length, START and END move one edge, TIME moves
         * the playback thumb.
         */
        SCROLL, START, TIME, END
    }

    fun getStartTime(): Long {
        return startTimeSupplier()
    }

    companion object {
        /**
         * These defaults are read when each slider's settings are created, so changing them
         * affects only sliders constructed afterwards.
         */
        @JvmField
        var TARGET_FRAME_IMAGE_ASPECT = 0.3409091f
        @JvmField
        var TIME_LINE_OUTSIDE_ALPHA = 0.3f
        @JvmField
        var TIME_LINE_THUMP_PADDING_IN_DP: Float = 4f
        @JvmField
        var TIME_LINE_THUMB_WIDTH_IN_DP: Float = 4f

        @JvmField
        var TIME_LINE_RANGE_CORNER_RADIUS_IN_DP: Float = 4f
        @JvmField
        var TIME_LINE_RANGE_THUMB_WIDTH_IN_DP: Float = 24f
        @JvmField
        var TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP = 4f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP = 8f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP = 20f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP = 2f
        @JvmField
        var TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP = 46f
        @JvmField
        var ACCELERATION_OFFSET_IN_DP = 23f
        @JvmField
        var LIMIT_REACHED_COLOR_ANIMATION_TIME = 500L
        @JvmField
        var TIME_LINE_THUMB_COLOR_ATTR = R.attr.imgly_thumb_handle_color
        @JvmField
        var TIME_LINE_RANGE_THUMB_HAS_DEFAULT_COLOR_ATTR = R.attr.imgly_thumb_handle_has_default_value
        @JvmField
        var TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR = R.attr.imgly_time_line_range_limit_reached_color
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_LIMIT_COLOR_ATTR = R.attr.imgly_thumb_handle_limit_reached_color
        @JvmField
        var TIME_LINE_RANGE_THUMB_COLOR_ATTR = R.attr.imgly_time_line_range_color
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR = R.attr.imgly_thumb_handle_color
        @JvmField
        var DURATION_TIME_BACKGROUND_COLOR_ATTR = R.attr.imgly_tooltip_background_color
        @JvmField
        var DURATION_TIME_TEXT_COLOR_ATTR = R.attr.imgly_text_on_image_color
        @JvmField
        var TIME_LINE_SELECTED_AREA_COLOR_ATTR = R.attr.imgly_time_line_selected_area_color
    }

    private fun rangeRect(): ly.img.android.pesdk.backend.model.chunk.MultiRect {
        // Spans from the start pixel to the end pixel, with the end time at least 1 ns and its
        // pixel never left of the start; a fresh pooled rect that the caller adds to its mark.
        val height = (height - paddingTop).toFloat() - paddingBottom
        val leftTransform = positionOfTime(getStartTime())
        val rightTransform = max(positionOfTime(max(getEndTime(), 1L)), leftTransform)
        val areaLocation = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(leftTransform,
                paddingTop.toFloat(), rightTransform, paddingTop + height)
        return areaLocation
    }
}
