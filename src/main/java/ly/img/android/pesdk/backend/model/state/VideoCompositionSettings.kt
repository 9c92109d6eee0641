/*
 * Keeps the ordered list of media parts that make up a video composition and maps timeline times
 * to parts. When attached, or when a new source's info arrives, the list is seeded or replaced
 * with one part spanning the loaded source, and each part gets a weak link back to these settings.
 * Each part derives its timeline position from the parts before it, reading its neighbour links
 * under the same fair read/write lock that guards the list. Changes to the list, duration or trim
 * are announced through the two event ids in the companion.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.Feature
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.MediaSourceListener
import ly.img.android.pesdk.backend.model.VideoSourceClip
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * The VideoCompositionSettings class holds the key information for the state of one video
 */
open class VideoCompositionSettings(parcel: Parcel?) : ImglySettings(parcel) {

  /**
   * Both states are resolved on first access, not when the settings object is built.
   */
  private val videoState by lazy { obtainState<VideoState>() }
  private val trimSettings by lazy { obtainState<TrimSettings>() }
  /**
   * Set by a source change and cleared by the next source-info handling that gets a video source.
   */
  private var sourceChanged = false

  /**
   * The video source. Can be multiple video
   */
  val videos: DataSourceArrayList<MediaSource>
    get() = videosValue

  constructor() : this(null)

  /**
   * The parts of the composition in timeline order.
   */
  val parts: List<MediaSource>
    get() = videos

  protected override fun onAttached() {
    super.onAttached()

    val currentSource = obtainState<LoadState>().getVideoSource()
    if (currentSource != null && currentSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY && videosValue.size == 0) {
      // An end of -1 makes the part take its end from the source's format duration.
      videosValue.add(CompositionPartImpl(VideoSourceClip(currentSource, 0L, -1L)))
    }
    // Each part needs the back reference before its timeline getters work; an unattached part sees
    // no neighbours, so its currentTime is 0 and isLast is true.
    videosValue.forEach {
      (it as CompositionPartImpl).attachSettings(this)
    }
    // A part's startTime is the running sum of frameDuration up to and including itself, so the
    // last part's value is the total length.
    videoState.duration = videosValue.lastOrNull()?.startTime ?: -1
  }

  /**
   * @see [ImglySettings.hasFeature]
   */
  override fun isFeatureSupported(): Boolean {
    return hasFeature(Feature.COMPOSITION)
  }

  /**
   * @see [ImglySettings.hasPendingChanges]
   */
  override fun hasPendingChanges(): Boolean {
    val currentSource = obtainState<LoadState>().getVideoSource()
    val firstPart = videos.firstOrNull()

    // Pending if there are several parts, the first part's source differs from the loaded one, or
    // the first part is trimmed.
    return videos.size > 1 || firstPart != null && (firstPart.videoSource != currentSource || firstPart.hasFrame())
  }

  /**
   * Returns the [MediaSource] part for the current [time]
   * @param offset values shifts the part by the given amount
   * @param loop this will loop for the length / trim region if enabled
   * @param ignoreTrim ignores the trim setting
   */
  fun getPart(time: Long, offset: Int = 0, loop: Boolean = false, ignoreTrim: Boolean = false): MediaSource? {
    partListLock.read {
      return videos.getOrNull(partIndex(time, offset, loop, ignoreTrim))
    }
  }

  /**
   * The part (block) that plays at the [time], shifted by [offset] parts, within the trim range.
   * The parts of this composition carry no mute state of their own, and a seek looks a part up
   * like playback does, so [ignoreMuteState] and [isSeeking] do not change the part found.
   */
  fun findBlockAt(time: Long, offset: Int = 0, ignoreMuteState: Boolean = false, isSeeking: Boolean = false): MediaSource? =
    getPart(time, offset)

  /**
   * Index of the part that plays at the [time], or -1 when no part does.
   */
  fun findPartIndex(time: Long): Int = partIndex(time, 0, false, false)

  /**
   * Returns an index in the trimmed range [startIndex, endIndex], or -1. Parts of 10, 20 and 30
   * begin at 0, 10 and 30, so time 15 gives index 1; with offset 1 that becomes 2.
   */
  private fun partIndex(time: Long, offset: Int, loop: Boolean, ignoreTrim: Boolean): Int {
    partListLock.read {
      val trimStart = if (ignoreTrim) 0L else trimSettings.startTime
      val trimEnd = trimSettings.endTime
          .takeIf { !ignoreTrim && it >= 0 } ?: ((videos.lastOrNull()?.startTime ?: 0) - (videos.firstOrNull()?.currentTime ?: 0))
      val time = if (loop) {
        // Clamped to at least 1 so the modulo never divides by zero when the trim range is empty.
        val length = Math.max(trimEnd - trimStart, 1L)

        (((time - trimStart) % length) + trimStart)
      } else {
        // Without looping, a time outside the trim range finds no part.
        if (time < trimStart || time > trimEnd) {
          return -1
        }
        time
      }

      // currentTime holds where the part being visited begins; startIndex is the first part whose
      // startTime reaches trimStart, endIndex the last part beginning at or before trimEnd, and
      // currentIndex the last part beginning at or before the time.
      var currentTime = 0L
      var currentIndex = -1
      var startIndex = -1
      var endIndex = -1

      videos.forEachIndexed { i, source ->
        if (source.startTime >= trimStart && startIndex == -1) {
          startIndex = i
        }
        if (currentTime > trimEnd) {
        } else {
          endIndex = i
        }
        if (currentTime > time) {
        } else {
          currentIndex = i
        }

        currentTime += source.frameDuration
      }
      if (currentIndex < 0) {
        return -1
      }
      val outIndex: Int
      if (loop) {
        val length = Math.max(endIndex - startIndex + 1, 1)

        // The double modulo also wraps negative offsets: with indices 0 to 2, currentIndex 0 and
        // offset -1 give ((-1 % 3) + 3) % 3 = 2.
        outIndex = ((((currentIndex + offset) - startIndex) % length + length) % length) + startIndex
      } else {
        outIndex = currentIndex + offset;
      }

      // Without looping, an offset that leaves the trim range yields -1 instead of a neighbouring
      // part.
      return if (startIndex > outIndex || endIndex < outIndex) {
        -1
      } else {
        outIndex
      }
    }
  }


  @OnEvent(LoadSettings.SOURCE)
  protected fun onSourceChanged() {
    sourceChanged = true
  }

  @OnEvent(LoadState.SOURCE_INFO)
  protected fun onSourceInfoAvailable() {
    // The first part is read under the read lock, and the lock is released even if the read
    // throws.
    acquirePartListReadLock()
    val firstPart = try {
      videos.firstOrNull()
    } finally {
      releasePartListReadLock()
    }
    // Without a source change, an existing list is kept as it is.
    if (!sourceChanged && firstPart != null) {
      return
    }

    val videoSource = obtainState<LoadState>().getVideoSource() ?: return

    if (videoSource.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
      if (firstPart?.videoSource == videoSource) {
        // For the same source, a trimmed part is reset to its full range: release zeroes the
        // start, prepare restores the end, and each also resets the trim.
        if (firstPart != null && firstPart.hasFrame()) {
          firstPart.release()
          firstPart.prepare()
        }
      } else {
        // Replacing the list takes the write lock so no reader sees it empty or half-built.
        partListLock.write {
          videos.clear()
          videos.add(CompositionPartImpl(VideoSourceClip(videoSource, 0L, -1L)).also { it.attachSettings(this) })
        }
        triggerEvent(VIDEO_LIST_CHANGED)
      }
      updateStartTime()
    }
    sourceChanged = false
  }

  /**
   * With resetTrim, the trim goes to 0..-1, which partIndex reads as the whole composition.
   */
  private fun updateStartTime(resetTrim: Boolean = false) {
    videoState.apply {
      // Duration is the last part's end position, or -1 when the list is empty.
      duration = videos.lastOrNull()?.startTime ?: -1
    }
    if (resetTrim) {
      trimSettings.apply {
        startTime = 0
        endTime = -1
      }
    }
    triggerEvent(VIDEO_START_TIME)
  }

  /**
   * Identity comes from the uuid, so two parts cut from the same clip stay distinct in equals and
   * hashCode, and the uuid survives parcelling.
   */
  private class CompositionPartImpl(
      part: VideoSourceClip,
      private val uuid: String = UUID.randomUUID().toString()) : DataSourceArrayList.Linkable, MediaSource, Parcelable {

    override val videoSource: VideoSource = part.videoSource
    override val audioSource: AudioSource = AudioSource.create(videoSource)

    private var sourceStart = part.startTime
    /**
     * An end of 0 or below is replaced by the source duration, or 0 when no format info is
     * available.
     */
    private var sourceEnd = if (part.endTime > 0) part.endTime else videoSource.fetchFormatInfo()?.durationInNano ?: 0

    /**
     * Calling onMediaSourceChanged on this set forwards the change to each listener in it.
     */
    private val listeners = object : WeakCallSet<MediaSourceListener>(), MediaSourceListener {
      override fun onMediaSourceChanged(part: MediaSource) {
        forEach {
          it.onMediaSourceChanged(part)
        }
      }
    }

    /**
     * The weak reference lets a part outlive its settings; once cleared, the neighbour lookups
     * return null.
     */
    private var settingsRef = WeakReference<VideoCompositionSettings?>(null)
    private var previousSource: MediaSource? = null
    private var nextSource: MediaSource? = null

    override val isLast: Boolean
      get() = nextLocked() == null

    override val startTime: Long
      get() = this.currentTime + frameDuration

    override val currentTime: Long
      get() = previousLocked()?.startTime ?: 0

    /**
     * With a source end of 100 and a start of 20, the part lasts 80.
     */
    override val frameDuration: Long
      get() = if (sourceEnd > 0) sourceEnd - sourceStart else videoSource.fetchFormatInfo()?.durationInNano ?: 0

    override val endTime: Long
      get() = sourceStart

    override val trimEnd: Long
      get() = sourceEnd

    override fun hasFrame(): Boolean {
      // True when the part starts after 0 or ends before the source's full duration.
      return sourceStart != 0L || sourceEnd != videoSource.fetchFormatInfo()?.durationInNano ?: 0
    }

    override fun release() {
      sourceStart = 0
      settingsRef.get()?.updateStartTime(true)
      listeners.onMediaSourceChanged(this)
    }

    override fun prepare() {
      sourceEnd = videoSource.fetchFormatInfo()?.durationInNano ?: 0
      settingsRef.get()?.updateStartTime(true)
      listeners.onMediaSourceChanged(this)
    }

    /**
     * Reads the neighbour link under the parent's read lock; this lock is re-entered on each step
     * as startTime recurses through the earlier parts.
     */
    fun nextLocked(): MediaSource? {
      val parent = settingsRef.get()

      parent?.partListLock?.read {
        return nextSource
      }

      return null
    }

    override val next: MediaSource?
      get() = nextLocked()

    fun previousLocked(): MediaSource? {
      val parent = settingsRef.get()

      parent?.partListLock?.read {
        return previousSource
      }

      return null
    }

    override val previous: MediaSource?
      get() = previousLocked()

    /**
     * setNext and setPrevious store the links that next and previous return.
     */
    override fun setNext(part: Any?) {
      nextSource = part as MediaSource?
    }

    override fun setPrevious(part: Any?) {
      previousSource = part as MediaSource?
    }

    /**
     * toLocalTime and toGlobalTime are inverses: for a part beginning at 10 with a source start of
     * 5, global 12 maps to local 7 and back.
     */
    override fun toLocalTime(time: Long): Long = time - currentTime + sourceStart

    override fun toGlobalTime(time: Long): Long = time - sourceStart + currentTime

    override fun seekTo(time: Long, beSuperAccurate: Boolean): Long {
      val sourceTime = time - currentTime + sourceStart
      // Only the accurate seek clamps the result to the part's source range.
      return if (beSuperAccurate) sourceTime.coerceIn(sourceStart, sourceEnd) else sourceTime
    }

    override fun hashCode(): Int {
      return uuid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
      return (other as? CompositionPartImpl)?.uuid == uuid
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The clip carries the current start and end, and the uuid follows; createFromParcel reads
      // them in the same order, and the back reference is set again in onAttached.
      dest.writeParcelable(VideoSourceClip(videoSource, sourceStart, sourceEnd), flags)
      dest.writeString(uuid)
    }

    fun attachSettings(settings: VideoCompositionSettings) {
      settingsRef = WeakReference(settings);
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CompositionPartImpl> = object : Parcelable.Creator<CompositionPartImpl> {
        override fun createFromParcel(parcel: Parcel): CompositionPartImpl {
          return CompositionPartImpl(parcel.readParcelable<VideoSourceClip>(VideoSourceClip::class.java.classLoader)!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CompositionPartImpl?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    /**
     * Event id that is triggered when the duration / trim is changed
     */
    const val VIDEO_START_TIME = "VideoCompositionSettings.VIDEO_START_TIME"
    /**
     * Event id that is triggered when the video list is changed
     */
    const val VIDEO_LIST_CHANGED = "VideoCompositionSettings.VIDEO_LIST_CHANGED"

    /**
     * Identity Parcelable.Creator
     */
    @JvmField
    val CREATOR: Parcelable.Creator<VideoCompositionSettings> = object : Parcelable.Creator<VideoCompositionSettings> {
      override fun createFromParcel(parcel: Parcel): VideoCompositionSettings {
        return VideoCompositionSettings(parcel)
      }

      override fun newArray(size: Int): Array<VideoCompositionSettings?> {
        return Array(size, { null })
      }
    }
  }

  /**
   * Public so callers can hold the list steady across several reads, as onSourceInfoAvailable
   * does.
   */
  fun acquirePartListReadLock() {
    partListLock.readLock().lock()
  }

  fun releasePartListReadLock() {
    partListLock.readLock().unlock()
  }

  private fun acquirePartListWriteLock() {
    partListLock.writeLock().lock()
  }

  private fun releasePartListWriteLock() {
    partListLock.writeLock().unlock()
  }

  /**
   * Fair ordering; it is declared before videosValue, so it is initialised before that property's
   * delegate, which receives the lock callbacks.
   */
  private val partListLock = ReentrantReadWriteLock(true)
  @Suppress("UNCHECKED_CAST")
  private val videosValue by Property(
      DataSourceArrayList<MediaSource>(),
      DataSourceArrayList::class.java as Class<DataSourceArrayList<MediaSource>>,
      RevertStrategy.NONE,
      true,
      arrayOf<String>(),
      null,
      this::acquirePartListReadLock,
      this::releasePartListReadLock,
      this::acquirePartListWriteLock,
      this::releasePartListWriteLock
  )
}
