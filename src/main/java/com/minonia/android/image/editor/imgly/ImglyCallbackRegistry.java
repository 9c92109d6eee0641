/*
 * Supplies the editor SDK's CallRegistry, made up of an init call and three key-to-handler maps;
 * only the synchrony map gets entries here, and the main-thread and worker-thread maps are created
 * empty. The init call, an EditorStateHandler of type 2, runs dispatchStateChanges. That method
 * checks each known key on the binder and reports directly to ImglyEventTracker, except for color
 * adjustment keys, which instead register one of the shared handler instances with the value 500.
 * Several synchrony entries, such as CLARITY, CONTRAST and WHITES, call back into the apply
 * helpers here, and those helpers register the same shared handlers only when z is false.
 */
package com.minonia.android.image.editor.imgly;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class ImglyCallbackRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {

    /**
     * Built once at class load, so every registration for a given adjustment hands the binder the
     * same instance. The handler classes shown hold only a final int, which lets one instance
     * serve every registration.
     */
    private static final ColorAdjustmentEventHandler brightnessHandler = new ColorAdjustmentEventHandler(0);
    private static final ContrastShadowEventHandler contrastHandler = new ContrastShadowEventHandler(0);
    private static final ColorAdjustmentEventHandler saturationHandler = new ColorAdjustmentEventHandler(1);
    private static final ColorAdjustmentEventHandler clarityHandler = new ColorAdjustmentEventHandler(2);
    private static final ContrastShadowEventHandler shadowHandler = new ContrastShadowEventHandler(1);
    private static final HighlightAdjustmentHandler highlightHandler = new HighlightAdjustmentHandler();
    /**
     * ColorAdjustmentHandler's type 1 selects the exposure callback; temperatureHandler below uses
     * type 0, which selects temperature.
     */
    private static final ColorAdjustmentHandler exposureHandler = new ColorAdjustmentHandler(1);
    private static final GammaAdjustmentHandler gammaHandler = new GammaAdjustmentHandler();
    /**
     * Built with 0 so that it takes the blacks branch; any other value would send it to the video
     * export branch instead.
     */
    private static final BlacksAdjustmentHandler blacksHandler = new BlacksAdjustmentHandler(0);
    private static final ColorAdjustmentEventHandler whitesHandler = new ColorAdjustmentEventHandler(3);
    private static final ColorAdjustmentHandler temperatureHandler = new ColorAdjustmentHandler(0);
    private static final SharpnessAdjustmentHandler sharpnessHandler = new SharpnessAdjustmentHandler();

    /**
     * Keys are SDK event names such as ColorAdjustmentSettings.SHADOW. A TreeMap keeps them sorted
     * as strings, and putting the same key twice keeps only the last handler.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;

    /**
     * Set once in the static block and returned by getInitCall; type 2 routes to
     * dispatchStateChanges.
     */
    private static EditorStateHandler initCall;

    static {
        // Among the entries below, CLARITY, SHADOW and FRAME_CONFIG go to EditorStateHandler types
        // 3, 0 and 1. CONTRAST and SHARPNESS go to OperationStateHandler types 1 and 0, and
        // WHITES, ASPECT and HARDNESS go to ToolStateHandler types 0, 1 and 2.
        TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        treeMap.put("BrushSettings.COLOR", new OperationEventHandler(3));
        synchronyCalls.put("BrushSettings.HARDNESS", new ToolStateHandler(2));
        synchronyCalls.put("BrushSettings.SIZE", new EditorStateEventHandler(3));
        synchronyCalls.put("ColorAdjustmentSettings.BLACKS", new ToolMenuEventHandler(2));
        synchronyCalls.put("ColorAdjustmentSettings.BRIGHTNESS", new FocusEventHandler(3));
        synchronyCalls.put("ColorAdjustmentSettings.CLARITY", new EditorStateHandler(3));
        synchronyCalls.put("ColorAdjustmentSettings.CONTRAST", new OperationStateHandler(1));
        synchronyCalls.put("ColorAdjustmentSettings.EXPOSURE", new OperationEventHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.GAMMA", new EditorStateEventHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.HIGHLIGHT", new ToolMenuEventHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.SATURATION", new FocusEventHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.SHADOW", new EditorStateHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.SHARPNESS", new OperationStateHandler(0));
        synchronyCalls.put("ColorAdjustmentSettings.TEMPERATURE", new OperationEventHandler(1));
        synchronyCalls.put("ColorAdjustmentSettings.WHITES", new ToolStateHandler(0));
        synchronyCalls.put("FilterSettings.FILTER", new EditorStateEventHandler(1));
        synchronyCalls.put("FocusSettings.MODE", new FocusEventHandler(1));
        synchronyCalls.put("FrameSettings.FRAME_CONFIG", new EditorStateHandler(1));
        synchronyCalls.put("OverlaySettings.BACKDROP", new OperationEventHandler(2));
        synchronyCalls.put("TransformSettings.ASPECT", new ToolStateHandler(1));
        synchronyCalls.put("UiStateMenu.ACCEPT_CLICKED", new EditorStateEventHandler(2));
        synchronyCalls.put("UiStateMenu.CANCEL_CLICKED", new ToolMenuEventHandler(1));
        synchronyCalls.put("UiStateMenu.ENTER_TOOL", new FocusEventHandler(2));
        // Both maps are created empty here, and nothing in this class adds to them.
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new EditorStateHandler(2);
    }

    /**
     * Every apply method follows the same pattern: cast the object to ImglyEventTracker and, only
     * when z is false, register the shared handler with the value 500. When z is true nothing is
     * registered, but an object that is not a tracker still throws ClassCastException, because the
     * cast runs first.
     */
    public static void applyBrightness(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;
        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, brightnessHandler);
        }
    }

    /**
     * Reached from the SHADOW entry through EditorStateHandler type 0; shadowHandler is the
     * ContrastShadowEventHandler built with 1.
     */
    public static void applyShadows(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, shadowHandler);
        }
    }

    /**
     * Reached from the CLARITY entry through EditorStateHandler type 3; clarityHandler is the
     * ColorAdjustmentEventHandler built with 2.
     */
    public static void applyClarity(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, clarityHandler);
        }
    }

    /**
     * Registers the shared gammaHandler, whose onChanged reports a gamma adjustment to the
     * tracker.
     */
    public static void applyGamma(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, gammaHandler);
        }
    }

    /**
     * Checks the keys in a fixed order and acts on every one that validates, not just the first,
     * so an event carrying several keys produces several reports or registrations. This method
     * takes no flag, so unlike the apply methods it registers color adjustment handlers without
     * any z check.
     */
    public static void dispatchStateChanges(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder,
                                            Object object) {

        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        // For example, an event that validates both ENTER_TOOL and FilterSettings.FILTER calls
        // onEnterTool first and then onFilterApplied.
        if (stateEventBinder.validate("UiStateMenu.ENTER_TOOL")) {
            eventTracker.onEnterTool(stateEventBinder.getStateObservable(UiStateMenu.class));
        }

        if (stateEventBinder.validate("UiStateMenu.CANCEL_CLICKED")) {
            eventTracker.onExitTool(stateEventBinder.getStateObservable(UiStateMenu.class));
        }

        if (stateEventBinder.validate("UiStateMenu.ACCEPT_CLICKED")) {
            eventTracker.onToolOperationSave(stateEventBinder.getStateObservable(UiStateMenu.class));
        }

        if (stateEventBinder.validate("TransformSettings.ASPECT")) {
            eventTracker.onTransformationApplied(stateEventBinder.getStateObservable(TransformSettings.class));
        }

        if (stateEventBinder.validate("FilterSettings.FILTER")) {
            eventTracker.onFilterApplied(stateEventBinder.getStateObservable(FilterSettings.class));
        }

        // From here through SHARPNESS nothing is reported right away; the tracker callbacks for
        // these keys live in the onChanged methods of the registered handlers.
        if (stateEventBinder.validate("ColorAdjustmentSettings.BRIGHTNESS")) {
            stateEventBinder.registerCallback(500, eventTracker, brightnessHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.CONTRAST")) {
            stateEventBinder.registerCallback(500, eventTracker, contrastHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.SATURATION")) {
            stateEventBinder.registerCallback(500, eventTracker, saturationHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.CLARITY")) {
            stateEventBinder.registerCallback(500, eventTracker, clarityHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.SHADOW")) {
            stateEventBinder.registerCallback(500, eventTracker, shadowHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.HIGHLIGHT")) {
            stateEventBinder.registerCallback(500, eventTracker, highlightHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.EXPOSURE")) {
            stateEventBinder.registerCallback(500, eventTracker, exposureHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.GAMMA")) {
            stateEventBinder.registerCallback(500, eventTracker, gammaHandler);
        }

        // blacksHandler is the BlacksAdjustmentHandler built with 0, so its onChanged takes the
        // blacks branch.
        if (stateEventBinder.validate("ColorAdjustmentSettings.BLACKS")) {
            stateEventBinder.registerCallback(500, eventTracker, blacksHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.WHITES")) {
            stateEventBinder.registerCallback(500, eventTracker, whitesHandler);
        }

        // TEMPERATURE uses the ColorAdjustmentHandler built with 0, while EXPOSURE above uses the
        // one built with 1.
        if (stateEventBinder.validate("ColorAdjustmentSettings.TEMPERATURE")) {
            stateEventBinder.registerCallback(500, eventTracker, temperatureHandler);
        }

        if (stateEventBinder.validate("ColorAdjustmentSettings.SHARPNESS")) {
            stateEventBinder.registerCallback(500, eventTracker, sharpnessHandler);
        }

        if (stateEventBinder.validate("FocusSettings.MODE")) {
            eventTracker.onFocusUpdate(stateEventBinder.getStateObservable(FocusSettings.class));
        }

        if (stateEventBinder.validate("OverlaySettings.BACKDROP")) {
            eventTracker.onOverlayBackdrop(stateEventBinder.getStateObservable(OverlaySettings.class));
        }

        // The synchrony entry for FRAME_CONFIG, EditorStateHandler type 1, makes the same
        // onFrameConfig call.
        if (stateEventBinder.validate("FrameSettings.FRAME_CONFIG")) {
            eventTracker.onFrameConfig(stateEventBinder.getStateObservable(FrameSettings.class));
        }

        // All three brush keys read the same BrushSettings observable; an event that validates all
        // three yields three callbacks, in the order color, hardness, size.
        if (stateEventBinder.validate("BrushSettings.COLOR")) {
            eventTracker.onBrushColor(stateEventBinder.getStateObservable(BrushSettings.class));
        }

        if (stateEventBinder.validate("BrushSettings.HARDNESS")) {
            eventTracker.onBrushHardness(stateEventBinder.getStateObservable(BrushSettings.class));
        }

        if (stateEventBinder.validate("BrushSettings.SIZE")) {
            eventTracker.onBrushSize(stateEventBinder.getStateObservable(BrushSettings.class));
        }
    }

    /**
     * Registers exposureHandler, the ColorAdjustmentHandler built with 1.
     */
    public static void applyExposure(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, exposureHandler);
        }
    }

    /**
     * Reached from the WHITES entry through ToolStateHandler type 0.
     */
    public static void applyWhites(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, whitesHandler);
        }
    }

    public static void applyHighlights(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, highlightHandler);
        }
    }

    /**
     * Reached from the CONTRAST entry through OperationStateHandler type 1; contrastHandler is the
     * ContrastShadowEventHandler built with 0.
     */
    public static void applyContrast(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, contrastHandler);
        }
    }

    public static void applySaturation(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, saturationHandler);
        }
    }

    public static void applyTemperature(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, temperatureHandler);
        }
    }

    /**
     * Reached from the SHARPNESS entry through OperationStateHandler type 0.
     */
    public static void applySharpness(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, sharpnessHandler);
        }
    }

    public static void applyBlacks(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object, boolean z) {
        ImglyEventTracker eventTracker = (ImglyEventTracker) object;

        if (!z) {
            stateEventBinder.registerCallback(500, eventTracker, blacksHandler);
        }
    }

    /**
     * Each of the four getters returns the static instance itself, so a caller that changes a
     * returned map changes it for every instance of this registry.
     */
    @Override
    @NonNull
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @Override
    @NonNull
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    @NonNull
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    @NonNull
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
