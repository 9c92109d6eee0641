package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TextDesignLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocks

/**
 * Settings of one text design layer: the text, the design that lays it out (with the seed of its
 * random choices), its colour, inversion and padding, and where it sits on the image.
 */
open class TextDesignLayerSettings @Keep constructor(parcel: Parcel?) : SpriteLayerSettings(parcel) {

    @Keep
    constructor() : this(null as Parcel?)

    /** A layer showing the text in the design. */
    constructor(text: String, textDesign: TextDesign) : this(null as Parcel?) {
        this.text = text
        this.textDesign = textDesign
    }

    var text: String by ImglySettings.PlainValue(
        "", String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.TEXT"),
        null, null, null, null, null
    )

    var textDesign: TextDesign by ImglySettings.PlainValue<TextDesign>(
        TextDesignBlocks(), TextDesign::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.CONFIG"),
        null, null, null, null, null
    )

    /** The seed of the design's random choices; a new seed gives a new layout of the same text. */
    var layoutSeed: Long by ImglySettings.PlainValue(
        System.currentTimeMillis(), Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
        arrayOf("TextDesignLayerSettings.SEED"), null, null, null, null, null
    )

    var color: Int by ImglySettings.PlainValue(
        Color.WHITE, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.COLOR"),
        null, null, null, null, null
    )

    /** With inversion the text is cut out of a box of the colour. */
    var isInverted: Boolean by ImglySettings.PlainValue(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.INVERT"),
        null, null, null, null, null
    )

    /** The width of the layer, relative to the shorter side of the image. */
    var width: Double by ImglySettings.PlainValue(
        0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.SpriteLayer.POSITION"),
        null, null, null, null, null
    )

    /** Whether the width follows the laid out text when the text is taller than wide. */
    var isAutoWidth: Boolean by ImglySettings.PlainValue(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    private var paddingValue: Double by ImglySettings.PlainValue(
        0.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.PADDING"),
        null, null, null, null, null
    )

    private var aspectValue: Float by ImglySettings.PlainValue(
        1f, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )

    /** While set, the layer is shown as being edited. */
    override var isInEditMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyChanged("TextDesignLayerSettings.EDIT_MODE")
            }
        }

    /** The padding around the text, relative to the layer width. */
    val padding: Double
        get() = paddingValue

    val relativePadding: Float
        get() = paddingValue.toFloat()

    fun setRelativePadding(padding: Float) {
        paddingValue = padding.toDouble().coerceAtLeast(0.0)
    }

    /** The layer's opacity as a colour matrix for the drawing program. */
    val colorMatrix: ColorMatrix
        get() = ColorMatrix().also { it.setScale(1f, 1f, 1f, getOpacity()) }

    /** The width to height ratio of the laid out design. */
    fun setAspect(aspect: Float) {
        if (aspectValue != aspect) {
            aspectValue = aspect
            notifyChanged(prefixKey("SpriteLayer.POSITION"))
        }
    }

    final override fun getAspectRatio(): Float = aspectValue

    /** Places the layer: centre, width (relative to the shorter image side) and rotation. */
    fun setPosition(x: Float, y: Float, width: Float, rotation: Float) {
        this.width = width.toDouble()
        setPositionX(x.toDouble())
        setPositionY(y.toDouble())
        setRotation(rotation)
    }

    /** Whether the layer was placed already; a new layer is centred on the image first. */
    fun hasInitialPosition(): Boolean = isPositionSet()

    fun invertHorizontalFlip() {
        flipHorizontal()
    }

    final override fun prefixKey(key: String): String = "TextDesignLayerSettings.$key"

    final override fun getToolId(): String = "imgly_tool_text_design"

    final override fun isFeatureEnabled(): Boolean = hasFeature(Feature.TEXT_DESIGN)

    final override fun isRepeatable(): Boolean = false

    final override fun isAutoFitEnabled(): Boolean = true

    final override fun createLayer(): TransformableLayer = TextDesignLayer(stateHandler!!, this)

    final override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignLayerSettings> = object : Parcelable.Creator<TextDesignLayerSettings> {
            override fun createFromParcel(source: Parcel): TextDesignLayerSettings = TextDesignLayerSettings(source)

            override fun newArray(size: Int): Array<TextDesignLayerSettings?> = arrayOfNulls(size)
        }
    }
}
