/*
 * Routes state events to a BrushToolPanel in two ways: by event-name lookup in the static maps and
 * the init handler, or through the static dispatch methods called with a binder and a panel. The
 * main-thread entries use the brush branch of the shared handler classes, which is kind 1, or kind
 * 0 for PanelLayerCallback. dispatchBrushChanges tests each event group on its own, so one call
 * can post several runnables, and for a layer touch end it registers touchEndCall instead of
 * posting anything.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushPanelRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * One instance shared by every registration, since BrushTouchEndCallback keeps no fields.
     */
    private static final BrushTouchEndCallback touchEndCall = new BrushTouchEndCallback();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static ToolPanelChangeHandler initCall;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;

    static {
        // Static initializers run in textual order, so synchronyCalls and touchEndCall already
        // exist here, while mainThreadCalls and workerThreadCalls are created further down in this
        // block.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new ToolPanelChangeHandler(6));
        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("BrushSettings.COLOR", new PanelUpdateCallback(1));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelHistoryCallback(1));
        mainThreadCalls.put("HistoryState.REDO", new PanelStateCallback(1));
        mainThreadCalls.put("HistoryState.UNDO", new FramePanelCallback(1));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new PanelTransformCallback(1));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelLayerCallback(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new ToolPanelChangeHandler(7);
    }

    /**
     * Casts obj to BrushToolPanel, so a panel of any other type throws ClassCastException; the 30
     * is passed through as it stands.
     */
    public static void dispatchLayerTouchEnd(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj) {
        stateEventBinder.registerCallback(30, (BrushToolPanel) obj, touchEndCall);
    }

    public static void dispatchBrushChanges(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj) {
        BrushToolPanel brushToolPanel = (BrushToolPanel) obj;
        // Example: a pending SELECTED_LAYER together with an UNDO posts a BrushLayerOrderRunnable
        // and then a BrushHistoryRunnable, in that order.
        if (stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new BrushLayerOrderRunnable(brushToolPanel));
        }
        if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED")) {
            ThreadUtils.runOnMainThread(new BrushHistoryRunnable(brushToolPanel, stateEventBinder));
        }
        if (stateEventBinder.validate("EditorShowState.LAYER_TOUCH_END")) {
            stateEventBinder.registerCallback(30, brushToolPanel, touchEndCall);
        }
        if (stateEventBinder.validate("BrushSettings.COLOR")) {
            ThreadUtils.runOnMainThread(new BrushColorRunnable(brushToolPanel));
        }
    }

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
