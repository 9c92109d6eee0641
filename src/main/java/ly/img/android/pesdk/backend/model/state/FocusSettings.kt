/*
 * Holds the focus tool's parameters as settings-backed properties: center, angle, inner and outer
 * radius, intensity and mode. The radii are stored exactly as set and are clamped only when read.
 * The outer radius is clamped against the already clamped inner radius plus a margin that depends
 * on intensity. These clamped values feed obtainFocusRect, which turns them into a pixel LayerRect
 * for given bounds. createLayer builds the UI layer from the attached state handler.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.FocusUILayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.utils.LayerRect

open class FocusSettings : AbsLayerSettings {

    /**
     * The JvmName annotations give the property accessors JVM names that differ from the public
     * getFocusAngle, getFocusMode and similar functions declared below.
     */
    @get:JvmName("getFocusAngleValue") @set:JvmName("setFocusAngleValue")
    private var focusAngle: Float by settingsProperty(0.0f)
    @get:JvmName("getFocusXValue") @set:JvmName("setFocusXValue")
    private var focusX: Double by settingsProperty(0.5)
    @get:JvmName("getFocusYValue") @set:JvmName("setFocusYValue")
    private var focusY: Double by settingsProperty(0.5)

    /**
     * Raw radii as last set; read them through getFocusInnerRadius and getFocusOuterRadius so the
     * clamps apply.
     */
    private var focusInnerRadiusValue: Double by settingsProperty(0.25)
    private var focusOuterRadiusValue: Double by settingsProperty(0.5)
    @get:JvmName("getIntensityValue") @set:JvmName("setIntensityValue")
    private var intensity: Float by settingsProperty(0.5f, "FocusSettings.INTENSITY")

    @get:JvmName("getFocusModeValue") @set:JvmName("setFocusModeValue")
    private var focusMode: MODE by settingsProperty(MODE.NO_FOCUS, "FocusSettings.MODE")

    constructor() : super()

    protected constructor(parcel: Parcel) : super(parcel)

    final override fun isFeatureEnabled() = hasFeature(Feature.FOCUS)

    final val settingsKey: String? get() = null

    fun setFocus(x: Double, y: Double, radius: Double, gradientRadius: Double, angle: Float) {
        focusX = x
        focusY = y
        focusAngle = angle
        focusInnerRadiusValue = radius
        // The outer radius is stored as given, e.g. 0.6 stays 0.6, whatever the inner radius is.
        focusOuterRadiusValue = gradientRadius
        // Both events are raised only after all five values are stored, so listeners see the
        // complete new focus.
        notifyChanged("FocusSettings.POSITION")
        notifyChanged("FocusSettings.GRADIENT_RADIUS")
    }

    final fun isResettable() = true

    final val defaultValue: Int? get() = 0

    fun setFocusMode(mode: MODE) {
        this@FocusSettings.focusMode = mode
    }

    fun getFocusMode() = this@FocusSettings.focusMode

    fun getIntensity() = intensity
    fun setIntensity(value: Float) {
        this@FocusSettings.intensity = value
    }

    final override fun getTitle(): String = "imgly_tool_focus"

    final override fun isEditable() = true

    final override fun createLayer(): TransformableLayer {
        // Needs an attached state handler; if there is none, the !! throws.
        return FocusUILayer(stateHandler!!)
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    fun getFocusAngle() = focusAngle

    /**
     * Clamped to the range 0.01 to 1.5; for example, a stored 0.0 reads as 0.01 and a stored 2.0
     * reads as 1.5.
     */
    fun getFocusInnerRadius(): Double = focusInnerRadiusValue.coerceIn(MIN_INNER_RADIUS, 1.5)

    fun getFocusOuterRadius(): Double {
        // The outer radius stays at least intensity / 20 beyond the inner radius.
        val lowerBound = getFocusInnerRadius() + intensity / 20f
        val value = focusOuterRadiusValue
        // Example: inner 0.25 and intensity 0.5 give a lower bound of 0.275, so a stored 0.26
        // reads as 0.275 and a stored 3.0 reads as 2.5. The lower bound is checked first, so it
        // wins even above 2.5; inner 1.5 with intensity 30 gives 3.0.
        return when {
            value < lowerBound -> lowerBound
            value > 2.5 -> 2.5
            else -> value
        }
    }

    fun getFocusX() = focusX
    fun getFocusY() = focusY

    /**
     * The focus in the pixels of a rect of the bounds' size with its top left at (0, 0): center,
     * angle and inner and outer radius. A pooled rect; the caller recycles it.
     */
    fun obtainFocusRect(bounds: Rect): LayerRect = LayerRect.obtain().also {
        it.setTransformation(null as Matrix?, bounds.width(), bounds.height())
        // The center is passed as stored, while the angle and radii go through the getters so
        // their clamps apply.
        it.setFocus(focusX.toFloat(), focusY.toFloat(), getFocusAngle(),
                getFocusInnerRadius().toFloat(), getFocusOuterRadius().toFloat())
    }

    enum class MODE {
        NO_FOCUS,
        RADIAL,
        MIRRORED,
        LINEAR,
        GAUSSIAN,
    }

    companion object {
        /**
         * Floor for the inner radius, so it never reaches zero.
         */
        private const val MIN_INNER_RADIUS = 0.01
        @JvmField
        val CREATOR: Parcelable.Creator<FocusSettings> = object : Parcelable.Creator<FocusSettings> {
            override fun createFromParcel(source: Parcel): FocusSettings {
                return FocusSettings(source)
            }

            override fun newArray(size: Int): Array<FocusSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
