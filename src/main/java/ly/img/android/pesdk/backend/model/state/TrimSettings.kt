package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * This state instance holds the timing information for trimming the video and toggling
 * the mute mode of a video.
 */
class TrimSettings : ImglySettings {

    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * End position of the trim range in the video timeline, clamped by the minimal
     * and maximal video length.
     * In `NANOSECONDS`.
     */
    val effectiveTrimRange: Long
        get() {
            // A duration of 0 or 1 is treated as unknown, so the end is then bounded only by the
            // start plus the minimum and maximum lengths.
            val maxTime = videoDuration.takeIf { it > 1 } ?: Long.MAX_VALUE

            val startTime = startTimeValue
            // An end time of 0 or less means "use the video end". When a maximum length is set,
            // the trimLength setter runs from this getter, so reading the value can rewrite
            // endTimeValue.
            var endTime = endTimeValue.takeIf { it > 0 } ?: run {
                val videoDuration = videoDuration
                if (maximumVideoLengthInNanosecondsValue != -1L) {
                    trimLength = videoDuration
                }
                videoDuration
            }

            // The end is kept at least minimalVideoLengthValue and at most maximumVideoLength
            // after the start, and never beyond the video. For example, with start 2 s, minimum
            // 0.5 s, maximum 10 s and a 5 s video, the end falls in 2.5 s to 5 s.
            endTime = endTime.limitBy(
                min(minimalVideoLengthValue + startTime, maxTime),
                min(maximumVideoLength + startTime, maxTime)
            )

            return endTime
        }

    /**
     * Start position clamped to the range allowed by [effectiveTrimRange].
     * In `NANOSECONDS`.
     */
    val trimStartRange: Long
        get() {
            val durationInNanoseconds = effectiveTrimRange

            val minEndTime = 0L
            // The start must leave at least the minimal length before the end. For a very short
            // range this drops to 0 instead of going negative.
            val maxEndTime = max(
                durationInNanoseconds - minimalVideoLengthValue,
                minEndTime
            )
            // If the end is at 12 s and the maximum length is 10 s, the start cannot be earlier
            // than 2 s. The start is never below 0.
            val minStartTime = max(durationInNanoseconds - maximumVideoLength, 0)
            val maxStartTime = maxEndTime

            return startTimeValue.limitBy(minStartTime, maxStartTime)
        }

    /**
     * Start of the trim range in the video timeline, clamped to the allowed start range.
     * In `NANOSECONDS`.
     */
    var startTime: Long
        get() = trimStartRange
        set(value) = setClampedStartTime(value)

    /**
     * End of the trim range in the video timeline, clamped by the minimal and maximal video
     * length; the video end while no end is set.
     * In `NANOSECONDS`.
     */
    var endTime: Long
        get() = effectiveTrimRange
        set(value) {
            // The trimLength setter stores an end position.
            trimLength = value
        }

    /**
     * Total video duration.
     * In `NANOSECONDS`.
     */
    val videoDuration: Long
        get() = obtainState(VideoState::class.java).duration

    /**
     * Return the current force Mode
     *
     * @see [ForceTrim]
     */
    val forceTrimMode by settingsProperty(
        ForceTrim.SILENT,
        ForceTrim::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf<String>(),
        Feature.TRIM
    )

    /** If the audio is muted */
    var isMuted by settingsProperty(
        false,
        Boolean::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        arrayOf("TrimSettings.MUTE_STATE")
    )

    /**
     * If `true`, start and end positions are set without being clamped
     * to the minimal and maximal video length.
     *
     * `false` by default
     */
    private var allowEndFrameShiftingValue by settingsProperty(
        false,
        Boolean::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        arrayOf<String>()
    )

    /**
     * Returns video trim offset in the video timeline.
     * In `NANOSECONDS`.
     */
    private var startTimeValue by settingsProperty(
        0L,
        Long::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("TrimSettings.START_TIME"),
        Feature.TRIM
    )

    /**
     * Returns video trim end position in the video timeline.
     * In `NANOSECONDS`.
     *
     * If `-1` then the video end is used.
     */
    private var endTimeValue by settingsProperty(
        -1L,
        Long::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("TrimSettings.END_TIME"),
        Feature.TRIM
    )

    /**
     * Returns minimal trimming duration.
     * In `NANOSECONDS`.
     */
    private var minimalVideoLengthValue by settingsProperty(
        500000000L,
        Long::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        false,
        arrayOf("TrimSettings.MIN_TIME"),
        Feature.TRIM
    )

    /**
     * Returns maximal trimming duration.
     * In `NANOSECONDS`.
     *
     * `-1` Is unlimited.
     */
    private var maximumVideoLengthInNanosecondsValue by settingsProperty(
        -1L,
        Long::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        false,
        arrayOf("TrimSettings.MAX_TIME"),
        Feature.TRIM
    )

    /**
     * Returns maximal trimming duration in nanoseconds
     */
    val maximumVideoLength: Long
        get() = maximumVideoLengthInNanosecondsValue.takeIf { it > 0L }
            ?.limitBy(minimalVideoLengthValue, videoDuration)
            ?: videoDuration

    /**
     * Returns minimal trimming duration.
     * In `NANOSECONDS`.
     */
    val minimumTrimLength: Long
        get() = minimalVideoLengthValue

    /**
     * Sets the end position of the trim range. Unless end frame shifting is allowed,
     * the value is clamped by the minimal and maximal video length.
     */
    var trimLength: Long
        get() = endTimeValue - startTimeValue
        set(timeInNanoseconds) {
            // Values of 0 or less are stored as given, with no clamping. This is how the "use the
            // video end" marker is set. The check against the current value avoids a write when
            // nothing changes.
            if (timeInNanoseconds <= 0) {
                if (endTimeValue != timeInNanoseconds) {
                    this.endTimeValue = timeInNanoseconds
                }
                return
            }

            // With end frame shifting, the start is clamped first and the end is stored unclamped,
            // so the end can move freely.
            if (allowEndFrameShiftingValue) {
                this.startTimeValue = trimStartRange
                this.endTimeValue = timeInNanoseconds
            } else {
                val startTime = startTimeValue
                // Like effectiveTrimRange, this treats a duration of 1 or less as unknown. The end
                // is then stored as requested, and effectiveTrimRange bounds it when read.
                val maxTime = videoDuration

                endTimeValue = if (maxTime <= 1) timeInNanoseconds else timeInNanoseconds.limitBy(
                    min(minimalVideoLengthValue + startTime, maxTime),
                    min(maximumVideoLength + startTime, maxTime)
                )
            }
        }

    /**
     * A null feature is always allowed.
     */
    protected override fun isFeatureAllowed(feature: Feature?): Boolean =
        if (feature != null) hasFeature(feature) else true

    /**
     * This widens clone to public so that callers outside the class hierarchy can copy the
     * settings.
     */
    public override fun clone(): Any = super.clone()

    /**
     * Sets the trim range. The offset is reduced so that the range ends within the video.
     */
    fun setTrimRange(offset: Long, trimLength: Long, unit: TimeUnit) {
        val finalStartTime = offset.convert(unit, TimeUnit.NANOSECONDS)
        val finalTrimLength = trimLength.convert(unit, TimeUnit.NANOSECONDS)

        // The offset is pulled back so that offset + length does not pass the video end. For
        // example, a 10 s video with offset 8 s and length 5 s gives offset 5 s.
        val finalOffset = finalStartTime.coerceAtMost(videoDuration - finalTrimLength)

        this.startTimeValue = finalOffset
        // The trimLength setter stores an end position, not a length, so the sum is passed.
        this.trimLength = finalOffset + finalTrimLength
    }

    /**
     * Sets the given [time] as start time. Unless end frame shifting is allowed,
     * the start time is clamped to the allowed start range.
     */
    fun setClampedStartTime(time: Long) {
        this.startTimeValue = if (allowEndFrameShiftingValue) {
            time
        } else {
            // These are the same bounds that trimStartRange uses, here applied to the requested
            // time.
            val trimRange = effectiveTrimRange
            val minEndTime = 0L
            val maxEndTime = max(
                trimRange - minimalVideoLengthValue,
                minEndTime
            )
            val minStartTime = max(trimRange - maximumVideoLength, 0)
            val maxStartTime = maxEndTime

            time.limitBy(minStartTime, maxStartTime)
        }
    }

    /**
     * Defines if the video trimming is forced.
     */
    enum class ForceTrim {
        ALWAYS,
        SILENT,
        IF_NEEDED
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrimSettings> {
            override fun createFromParcel(source: Parcel): TrimSettings = TrimSettings(source)

            override fun newArray(size: Int): Array<TrimSettings?> = arrayOfNulls(size)
        }
    }
}

/**
 * Keeps the value within [minValue]..[maxValue]; when the bounds cross, the upper one wins.
 */
private fun Long.limitBy(minValue: Long, maxValue: Long): Long = when {
    this > maxValue -> maxValue
    this < minValue -> minValue
    else -> this
}

/** Converts this duration from the [from] unit into the [to] unit. */
private fun Long.convert(from: TimeUnit, to: TimeUnit): Long = to.convert(this, from)
