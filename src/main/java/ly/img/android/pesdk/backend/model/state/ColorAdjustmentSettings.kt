/*
 * Holds the colour adjustment values of an edit (gamma, levels, tone, colour and a grayscale
 * switch) as delegated settings properties, each with its own default, and restores them through
 * resetValues. Every property is backed by an ImglySettings.PlainValue given its default, its
 * boxed Java type, RevertStrategy.PRIMITIVE and two names: its own and a shared PREVIEW_DIRTY
 * name. C() calls resetValues only when h0(Feature.ADJUSTMENTS) is true. The companion CREATOR
 * rebuilds instances from a Parcel through the protected constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class ColorAdjustmentSettings : ImglySettings {
    /**
     * M reports the same h0(Feature.ADJUSTMENTS) check that C uses to decide whether to reset, and
     * being final it cannot be changed by subclasses.
     */
    final override fun M(): Boolean = h0(Feature.ADJUSTMENTS)

    /** Whether the adjustments are in force: the product has the adjustments feature. */
    val isEnabled: Boolean
        get() = M()

    /**
     * Gamma is the one value whose neutral default is 1 rather than 0, and resetValues must set
     * the same 1f so that a reset matches a fresh instance; Float::class.javaObjectType passes the
     * boxed java.lang.Float class, not the primitive float.
     */
    var gamma: Float by ImglySettings.PlainValue(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var blacks: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var whites: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var shadow: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var clarity: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var exposure: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var contrast: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var highlight: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var sharpness: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var saturation: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var brightness: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var temperature: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var tint: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.TINT", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    var fade: Float by ImglySettings.PlainValue(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.FADE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    /**
     * The only Boolean setting, which pairs its GRAYSCALE name with PREVIEW_DIRTY just as the
     * Float settings do.
     */
    var isGrayscale: Boolean by ImglySettings.PlainValue(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("ColorAdjustmentSettings.GRAYSCALE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

    /**
     * When the h0(Feature.ADJUSTMENTS) check is false, nothing is reset and every field keeps its
     * current value.
     */
    final override fun C() {
        if (h0(Feature.ADJUSTMENTS)) {
            resetValues()
        }
    }

    /**
     * Each assignment goes through that property's PlainValue delegate like any other set, and the
     * values here must stay equal to the defaults given to the delegates above, or a reset will
     * not give the state of a new instance.
     */
    override fun resetValues() {
        gamma = 1f
        blacks = 0f
        whites = 0f
        shadow = 0f
        clarity = 0f
        exposure = 0f
        contrast = 0f
        highlight = 0f
        sharpness = 0f
        saturation = 0f
        brightness = 0f
        temperature = 0f
        tint = 0f
        fade = 0f
        isGrayscale = false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorAdjustmentSettings> {
            override fun createFromParcel(source: Parcel): ColorAdjustmentSettings = ColorAdjustmentSettings(source)
            override fun newArray(size: Int): Array<ColorAdjustmentSettings?> = arrayOfNulls(size)
        }
    }

    constructor() : super()

    /**
     * Protected so that only CREATOR and subclasses restore from a Parcel, handing the parcel
     * straight to the ImglySettings constructor.
     */
    protected constructor(parcel: Parcel) : super(parcel)

}
