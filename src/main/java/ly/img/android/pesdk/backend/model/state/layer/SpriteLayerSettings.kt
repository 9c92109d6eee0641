package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings of a layer that is placed freely on the image (a sticker or a text): its position
 * relative to the image, its rotation and whether it is mirrored. Each change is told under
 * [prefixKey] of "SpriteLayer.POSITION" or "SpriteLayer.FLIP_HORIZONTAL", so that every kind of
 * sprite sends its own events.
 */
abstract class SpriteLayerSettings : AbsLayerSettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    /** Relative to the image: 0.5 is the center. */
    private var positionXValue: Double by ImglySettings.Value(
        0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    private var positionYValue: Double by ImglySettings.Value(
        0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    private var rotationValue: Float by ImglySettings.Value(
        0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    private var flippedHorizontallyValue: Boolean by ImglySettings.Value(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    /** False until a position was set, so that a new layer can be placed first. */
    private var positionSetValue: Boolean by ImglySettings.Value(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    private var opacityValue: Float by ImglySettings.Value(
        1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /** The event key of this kind of sprite, e.g. "TextLayerSettings.CONFIG" for "CONFIG". */
    private var startTimeValue: Long by ImglySettings.Value(
        0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    private var endTimeValue: Long by ImglySettings.Value(
        -1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /** Where in the video the layer starts to show, in nanoseconds. */
    val startTime: Long
        get() = startTimeValue

    /** Where in the video the layer stops showing, in nanoseconds; -1 shows it to the end. */
    val endTime: Long
        get() = endTimeValue

    fun updateStartTime(time: Long) {
        startTimeValue = time
        notifyChanged(prefixKey("SpriteLayer.START_TIME"))
    }

    fun updateEndTime(time: Long) {
        endTimeValue = time
        notifyChanged(prefixKey("SpriteLayer.END_TIME"))
    }

    open fun prefixKey(key: String): String = key

    /** The id of the tool that edits this sprite's options. */
    abstract fun getToolId(): String

    /** Width to height of the sprite. */
    abstract fun getAspectRatio(): Float

    override fun isFeatureEnabled(): Boolean = true

    /** Whether the sprite may be placed again by repeating the last one. */
    open fun isRepeatable(): Boolean = false

    /** Whether the sprite fits its content to its box by itself. */
    open fun isAutoFitEnabled(): Boolean = false

    override fun getTitle(): String? = null

    override fun isEditable(): Boolean = true

    fun getPositionX(): Double = positionXValue

    fun getPositionY(): Double = positionYValue

    fun getRotation(): Float = rotationValue

    fun getOpacity(): Float = opacityValue

    fun isFlippedHorizontally(): Boolean = flippedHorizontallyValue

    fun isPositionSet(): Boolean = positionSetValue

    fun setPositionX(positionX: Double) {
        positionXValue = positionX
        positionSetValue = true
        notifyChanged(prefixKey("SpriteLayer.POSITION"))
    }

    fun setPositionY(positionY: Double) {
        positionYValue = positionY
        positionSetValue = true
        notifyChanged(prefixKey("SpriteLayer.POSITION"))
    }

    fun setRotation(rotation: Float) {
        rotationValue = rotation
        notifyChanged(prefixKey("SpriteLayer.POSITION"))
    }

    fun setOpacity(opacity: Float) {
        opacityValue = opacity
        notifyChanged(prefixKey("SpriteLayer.OPACITY"))
    }

    /** Back to the image's center, unrotated and not mirrored; the sprite counts as unplaced. */
    fun resetTransform() {
        positionXValue = 0.5
        positionYValue = 0.5
        rotationValue = 0f
        flippedHorizontallyValue = false
        positionSetValue = false
        notifyChanged(prefixKey("SpriteLayer.POSITION"))
    }

    /** Mirrors the sprite and tells it. */
    fun flipHorizontal() {
        flipHorizontalSilently()
        notifyChanged(prefixKey("SpriteLayer.FLIP_HORIZONTAL"))
    }

    /** Mirrors the sprite without telling it, e.g. when a new layer takes the image's flip. */
    fun flipHorizontalSilently() {
        flippedHorizontallyValue = !flippedHorizontallyValue
    }

    /** Mirrors the sprite upside down: a horizontal mirror turned by 180 degrees. */
    fun flipVertical() {
        setRotation(getRotation() + 180f)
        flipHorizontal()
    }

    /** While set, the layer is shown as being edited. */
    open var isInEditMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyChanged(prefixKey("SpriteLayer.EDIT_MODE"))
            }
        }
}
