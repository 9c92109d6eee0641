/*
 * An img.ly EventTracker that turns editor state events into calls on the ImageEditorAnalytics
 * held by a shared ImglyAnalyticsContext. Those events are tool enter, cancel and accept, colour
 * adjustments, filter, focus, brush, overlay, frame and aspect changes. The context travels with
 * the tracker through a Parcel: the parcel constructor reads it after the superclass state, and
 * writeToParcel writes it after the superclass state, so the two must keep the same order. Most
 * handlers send a one-entry map, keyed by what changed with the value "N/A", under a tool name
 * from toolNameFor. A tracker whose context came back null reports nothing.
 */
package com.minonia.android.image.editor.imgly

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.EventTracker
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class ImglyEventTracker : EventTracker {

    /**
     * Used when the tracker is created directly with a live analytics context.
     */
    constructor(imglyAnalytics: ImglyAnalyticsContext) : super() {
        this.imglyAnalytics = imglyAnalytics
    }

    /**
     * Restores a tracker from a Parcel; super(parcel) consumes the superclass fields first, so the
     * context is read from the position writeToParcel put it in.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // The as? cast yields null when the parcel held null or an object of another type, which
        // leaves every handler a no-op.
        imglyAnalytics = parcel.readParcelable<Parcelable>(ImglyAnalyticsContext::class.java.classLoader) as? ImglyAnalyticsContext
    }

    /**
     * A companion named CREATOR is exposed as the static CREATOR field Android needs to rebuild a
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ImglyEventTracker> {
        override fun createFromParcel(source: Parcel): ImglyEventTracker {
            return ImglyEventTracker(source)
        }

        override fun newArray(size: Int): Array<ImglyEventTracker?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun toolNameFor(settings: ImglySettings): String {
            // Maps a settings object to the tool name used as the event name. For example, any
            // ColorAdjustmentSettings gives "imgly_tool_adjustment", so all twelve colour handlers
            // report under that one name. Types not listed give "UNKNOWN".
            return when (settings) {
                is TransformSettings -> "imgly_tool_transform"
                is FilterSettings -> "imgly_tool_filter"
                is ColorAdjustmentSettings -> "imgly_tool_adjustment"
                is FocusSettings -> "imgly_tool_focus"
                is OverlaySettings -> "imgly_tool_overlay"
                is FrameSettings -> "imgly_tool_frame"
                is BrushSettings -> "imgly_tool_brush"
                else -> "UNKNOWN"
            }
        }
    }

    /**
     * Nullable because the parcel path can fail to produce a context; every use goes through ?.
     */
    private val imglyAnalytics: ImglyAnalyticsContext?

//region Event Handling

    @OnEvent("UiStateMenu.ENTER_TOOL")
    fun onEnterTool(menuState: UiStateMenu) {
        // Records entering a tool as a screen view named by the active panel's id without its
        // version.
        imglyAnalytics?.imageEditorAnalytics?.trackScreen(menuState.activePanelData.idWithoutVersion)
    }

    @OnEvent("UiStateMenu.CANCEL_CLICKED")
    fun onExitTool(menuState: UiStateMenu) {
        // Records a cancel as the user property "CANCEL", keyed by the active panel id.
        imglyAnalytics?.imageEditorAnalytics?.setUserProperty(menuState.activePanelData.idWithoutVersion, "CANCEL")
    }

    @OnEvent("UiStateMenu.ACCEPT_CLICKED")
    fun onToolOperationSave(menuState: UiStateMenu) {

        val toolId = menuState.activePanelData.idWithoutVersion

        // Accepting one of these listed panel ids returns early and records nothing. Any other id,
        // such as "imgly_tool_adjustment", falls through and is stored with the value "APPLY".
        when (toolId) {
            "imgly_tool_text_design",
            "imgly_tool_frame_replacement",
            "imgly_tool_sticker_selection",
            "imgly_tool_text_font",
            "imgly_tool_text",
            "imgly_tool_text_background_color",
            "imgly_tool_text_foreground_color",
            "imgly_tool_brush_color" -> {
                return
            }
        }

        imglyAnalytics?.imageEditorAnalytics?.setUserProperty(toolId, "APPLY")
    }

    /**
     * Each of the twelve colour handlers passes its current value to trackAdjustment, which drops
     * values equal to the neutral midpoint, so a slider left at its neutral point produces no
     * event.
     */
    @OnEvent("ColorAdjustmentSettings.BLACKS", ignoreReverts = true, triggerDelay = 500)
    fun onBlacksAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "BLACKS", colorAdjustmentSettings.blacks)
    }

    @OnEvent("ColorAdjustmentSettings.BRIGHTNESS", ignoreReverts = true, triggerDelay = 500)
    fun onBrightnessAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "BRIGHTNESS", colorAdjustmentSettings.brightness)
    }

    @OnEvent("ColorAdjustmentSettings.CLARITY", ignoreReverts = true, triggerDelay = 500)
    fun onClarityAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "CLARITY", colorAdjustmentSettings.clarity)
    }

    @OnEvent("ColorAdjustmentSettings.CONTRAST", ignoreReverts = true, triggerDelay = 500)
    fun onContrastAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "CONTRAST", colorAdjustmentSettings.contrast)
    }

    @OnEvent("ColorAdjustmentSettings.EXPOSURE", ignoreReverts = true, triggerDelay = 500)
    fun onExposureAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "EXPOSURE", colorAdjustmentSettings.exposure)
    }

    @OnEvent("ColorAdjustmentSettings.GAMMA", ignoreReverts = true, triggerDelay = 500)
    fun onGammaAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        // GAMMA is the only adjustment whose neutral value is not 0.0; trackAdjustment picks
        // different bounds for it by this exact name.
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "GAMMA", colorAdjustmentSettings.gamma)
    }

    @OnEvent("ColorAdjustmentSettings.HIGHLIGHT", ignoreReverts = true, triggerDelay = 500)
    fun onHighlightAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "HIGHLIGHT", colorAdjustmentSettings.highlight)
    }

    @OnEvent("ColorAdjustmentSettings.SATURATION", ignoreReverts = true, triggerDelay = 500)
    fun onSaturationAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "SATURATION", colorAdjustmentSettings.saturation)
    }

    @OnEvent("ColorAdjustmentSettings.SHADOW", ignoreReverts = true, triggerDelay = 500)
    fun onShadowAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "SHADOW", colorAdjustmentSettings.shadow)
    }

    @OnEvent("ColorAdjustmentSettings.SHARPNESS", ignoreReverts = true, triggerDelay = 500)
    fun onSharpnessAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "SHARPNESS", colorAdjustmentSettings.sharpness)
    }

    @OnEvent("ColorAdjustmentSettings.TEMPERATURE", ignoreReverts = true, triggerDelay = 500)
    fun onTemperatureAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "TEMPERATURE", colorAdjustmentSettings.temperature)
    }

    @OnEvent("ColorAdjustmentSettings.WHITES", ignoreReverts = true, triggerDelay = 500)
    fun onWhitesAdjustment(colorAdjustmentSettings: ColorAdjustmentSettings) {
        trackAdjustment(toolNameFor(colorAdjustmentSettings), "WHITES", colorAdjustmentSettings.whites)
    }

    @OnEvent("FilterSettings.FILTER")
    fun onFilterApplied(filterSettings: FilterSettings) {
        // The id of the selected filter becomes the only key, so the event names which filter was
        // chosen, not any strength.
        val operationType = filterSettings.filter.idWithoutVersion
        val params = LinkedHashMap<String, String>()
        params[operationType] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(filterSettings), params)
    }

    @OnEvent("FocusSettings.MODE")
    fun onFocusUpdate(focusSettings: FocusSettings) {
        val params = LinkedHashMap<String, String>()
        // The focus mode's toString() is the key, so the reported text follows that type's string
        // form.
        params[focusSettings.getFocusMode().toString()] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(focusSettings), params)
    }

    @OnEvent("BrushSettings.SIZE")
    fun onBrushSize(brushSettings: BrushSettings) {
        val params = LinkedHashMap<String, String>()
        // Only the fact that the size changed is sent, not the new size; colour and hardness below
        // follow the same rule.
        params["BRUSH SIZE"] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(brushSettings), params)
    }

    @OnEvent("BrushSettings.COLOR")
    fun onBrushColor(brushSettings: BrushSettings) {
        val params = LinkedHashMap<String, String>()
        params["BRUSH COLOR"] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(brushSettings), params)
    }

    @OnEvent("BrushSettings.HARDNESS")
    fun onBrushHardness(brushSettings: BrushSettings) {
        val params = LinkedHashMap<String, String>()
        params["BRUSH HARDNESS"] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(brushSettings), params)
    }

    @OnEvent("OverlaySettings.BACKDROP")
    fun onOverlayBackdrop(overlaySettings: OverlaySettings) {
        // The overlay asset id is the key, naming which backdrop was picked.
        val overlayId = overlaySettings.getOverlayAsset2().idWithoutVersion
        val params = LinkedHashMap<String, String>()
        params[overlayId] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(overlaySettings), params)
    }

    @OnEvent("FrameSettings.FRAME_CONFIG")
    fun onFrameConfig(frameSettings: FrameSettings) {
        // The frame config id is the key, naming which frame was picked.
        val frameId = frameSettings.getFrameConfig().idWithoutVersion
        val params = LinkedHashMap<String, String>()
        params[frameId] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(frameSettings), params)
    }

    @OnEvent("TransformSettings.ASPECT")
    fun onTransformationApplied(transformSettings: TransformSettings) {
        // CropConfig keeps the ratio to seven significant digits (16 by 9 gives 1.777778), so the
        // Float ratio is compared exactly with those rounded values as Float; any other ratio
        // falls to "Custom".
        val aspectRatio = transformSettings.currentAspect.ratio.toFloat()
        val params = LinkedHashMap<String, String>()
        val value = when (aspectRatio) {
            1f -> "Square"
            1.777778f -> "16:9"
            1.333333f -> "4:3"
            1.5f -> "3:2"
            else -> "Custom"
        }
        // The chosen label, such as "Square" for a ratio of exactly 1f, is the only key.
        params[value] = "N/A"
        imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameFor(transformSettings), params)
    }
//endregion Event Handling

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Delegates fully to EventTracker, so the copy shares the same imglyAnalytics reference.
        return super.clone()
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass state must be written first so that the parcel constructor, which calls
        // super(parcel) before reading the context, reads fields in the same order.
        super.writeToParcel(dest, flags)
        dest.writeParcelable(imglyAnalytics, flags)
    }

//region Helpers

    // Reports an adjustment only when it differs from the neutral value (1.0 for gamma, 0.0 otherwise)
    private fun trackAdjustment(toolNameId: String, analyticsId: String, current: Float) {

        // Despite the name, this holds the full range; only its midpoint is used. GAMMA gets (0.0,
        // 2.0), mid 1.0; every other id gets (-1.0, 1.0), mid 0.0.
        val minValue = when (analyticsId) {
            "GAMMA" -> Bounds(0.0, 2.0)
            else -> Bounds(-1.0, 1.0)
        }

        // Compares exactly as Double. For example, BRIGHTNESS at 0.25f differs from 0.0 and sends
        // {"BRIGHTNESS": "N/A"} under the tool name, while GAMMA at 1.0f equals its mid and sends
        // nothing. Any tiny offset from the midpoint still counts as a change.
        if (minValue.mid.compareTo(current.toDouble()) != 0) {
            val params = LinkedHashMap<String, String>()
            params[analyticsId] = "N/A"
            imglyAnalytics?.imageEditorAnalytics?.trackEventWithParams(toolNameId, params)
        }
    }

    /**
     * The midpoint is recomputed on each read from min and max.
     */
    private data class Bounds(val min: Double, val max: Double) {
        val mid get() = min + ((max - min) / 2.0)
    }
//endregion Helpers
}
