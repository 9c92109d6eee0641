/*
 * Event registry and dispatcher for StickerOptionToolPanel. The static initializer adds two
 * synchrony entries, for layer touch end and reselection, plus a main-thread map covering
 * background removal, history, selection, colour, config and tool-stack events. The worker map
 * stays empty, and all instances share the maps. dispatchStateChanges tests each event name with
 * binder.validate and posts the matching task through ThreadUtils.runOnMainThread. Touch end and
 * reselection instead register HistoryTouchEndCallback directly, as the three static helpers also
 * do.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionCalls implements CallRegistry {

    private static PanelStateCallback initCall = new PanelStateCallback(7);
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();
    /**
     * One listener instance with no state of its own, shared by every registration this class
     * makes.
     */
    private static final HistoryTouchEndCallback selectionCall = new HistoryTouchEndCallback();
    /**
     * Package-visible so LayerTouchTask can register this handler when the tool stack changes.
     */
    static final FrameStickerQuickOptionHandler layerTouchEndCall = new FrameStickerQuickOptionHandler(1);

    static {
        // These two events are also checked at the end of dispatchStateChanges, where they
        // register selectionCall without posting a task.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelTransformCallback(8));
        synchronyCalls.put("LayerListSettings.RESELECTED_LAYER", new FramePanelCallback(7));

        // Assigned here rather than at its declaration, so the final field is set once, before the
        // puts below run.
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("ImageStickerLayerSettings.REMOVE_BACKGROUND", new FramePanelCallback(8));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelTransformCallback(6));
        mainThreadCalls.put("HistoryState.REDO", new PanelLayerCallback(8));
        mainThreadCalls.put("HistoryState.UNDO", new ToolPanelChangeHandler(8));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelUpdateCallback(9));
        mainThreadCalls.put("ImageStickerLayerSettings.CONFIG", new PanelStateCallback(6));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR", new PanelTransformCallback(7));
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR", new PanelLayerCallback(9));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelHistoryCallback(9));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new ToolPanelChangeHandler(9));
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", new PanelUpdateCallback(8));
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", new PanelHistoryCallback(8));
    }


    @NonNull
    @Override
    public final CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    /**
     * The three helpers below do the same thing: cast the panel and register selectionCall, which
     * saves history from the current UiStateMenu. Passing anything other than a
     * StickerOptionToolPanel throws ClassCastException.
     */
    public static void onLayerReselected(StateEventBinder binder, Object toolPanel) {

        binder.registerCallback(30, (StickerOptionToolPanel) toolPanel, selectionCall);
    }

    public static void syncLayerTouchEnd(StateEventBinder binder, Object toolPanel) {
        binder.registerCallback(30, (StickerOptionToolPanel) toolPanel, selectionCall);
    }

    public static void onLayerStateChanged(StateEventBinder binder, Object toolPanel) {
        binder.registerCallback(30, (StickerOptionToolPanel) toolPanel, selectionCall);
    }

    /**
     * Each check is independent, so one call can post several tasks. For example, a REDO event
     * matches both the history block and the seek-bar block, so it posts HistoryChangedTask and
     * then SeekBarTask. The cast is done once, up front.
     */
    public static void dispatchStateChanges(StateEventBinder binder, Object toolPanel) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) toolPanel;

        // Supported and unsupported both post the same BackgroundStatusTask, which passes no flag
        // to the panel.
        if (binder.validate("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED") || binder.validate("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED")) {
            ThreadUtils.runOnMainThread(new BackgroundStatusTask(panel));
        }

        if (binder.validate("ImageStickerLayerSettings.REMOVE_BACKGROUND")) {
            ThreadUtils.runOnMainThread(new BackgroundToggleTask(panel));
        }

        // Any of the three history events posts one HistoryChangedTask, so the panel gets the same
        // call for creation, undo and redo.
        if (binder.validate("HistoryState.UNDO") ||
                binder.validate("HistoryState.REDO") ||
                binder.validate("HistoryState.HISTORY_CREATED")
                ) {
            ThreadUtils.runOnMainThread(new HistoryChangedTask(binder,panel));
        }

        if (binder.validate("LayerListSettings.LAYER_LIST") || binder.validate("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new LayerOrderTask(panel));
        }

        // Registration of layerTouchEndCall is deferred into LayerTouchTask instead of being done
        // here.
        if (binder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new LayerTouchTask(binder, panel));

        }

        if (binder.validate("HistoryState.REDO") || binder.validate("HistoryState.UNDO")) {
            ThreadUtils.runOnMainThread(new SeekBarTask(panel));
        }

        if (binder.validate("ImageStickerLayerSettings.CONFIG")) {
            ThreadUtils.runOnMainThread(new ConfigChangeTask(panel));
        }

        if (binder.validate("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR") || binder.validate("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR")) {
            ThreadUtils.runOnMainThread(new ColorTask(panel));
        }
        // Unlike the branches above, this registers selectionCall on the calling thread without
        // posting a task.
        if (binder.validate("EditorShowState.LAYER_TOUCH_END") || binder.validate("LayerListSettings.RESELECTED_LAYER")) {
            binder.registerCallback(30, panel, selectionCall);
        }
    }

}
