/*
 * Event registry and dispatcher for TextDesignOptionToolPanel. Statically built maps hold three
 * synchrony entries and seven main-thread entries; the worker map stays empty, and the getters
 * return the shared maps. Two UiMenuCallback instances are kept: variant 0 saves history on touch
 * end, and variant 1 changes quick-option visibility. dispatchStateChanges tests event names with
 * binder.validate, then either acts directly or posts a task through ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextDesignOptionCalls implements CallRegistry {

    private static ToolPanelChangeHandler initCall = new ToolPanelChangeHandler(10);
    /**
     * Variant 0 selects the saveHistoryOnTouchEnd branch of UiMenuCallback.
     */
    private static final UiMenuCallback historyCall = new UiMenuCallback(0);
    /**
     * A non-zero variant takes the default branch, changeQuickOptionVisibility. This field is
     * package-visible so QuickOptionTask can register it.
     */
    static final UiMenuCallback quickOptionCall = new UiMenuCallback(1);
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

    static {

        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelHistoryCallback(11));
        synchronyCalls.put("TextDesignLayerSettings.COLOR", new PanelStateCallback(9));
        synchronyCalls.put("TextDesignLayerSettings.CONFIG", new FramePanelCallback(10));

        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelLayerCallback(11));
        mainThreadCalls.put("HistoryState.REDO", new PanelHistoryCallback(10));
        mainThreadCalls.put("HistoryState.UNDO", new PanelStateCallback(8));
        mainThreadCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED", new PanelTransformCallback(10));
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelTransformCallback(9));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new FramePanelCallback(9));
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelLayerCallback(10));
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
     * Registers quickOptionCall only when isActiveMenu is false. The cast runs first, so a wrong
     * panel type throws even when nothing would be registered.
     */
    public static void requestQuickOptionVisibility(StateEventBinder binder, Object toolPanel, boolean isActiveMenu) {
        TextDesignOptionToolPanel panel = (TextDesignOptionToolPanel) toolPanel;
        if (!isActiveMenu) {
            binder.registerCallback(30, panel, quickOptionCall);
        }
    }

    /**
     * Registers historyCall every time, the same step dispatchStateChanges takes on
     * LAYER_TOUCH_END.
     */
    public static void syncTouchEnd(StateEventBinder binder, Object toolPanel) {
        binder.registerCallback(30, (TextDesignOptionToolPanel) toolPanel, historyCall);
    }

    public static void dispatchStateChanges(StateEventBinder binder, Object toolPanel) {
        TextDesignOptionToolPanel panel = (TextDesignOptionToolPanel) toolPanel;

        // Registered directly on the calling thread, without a posted task.
        if (binder.validate("EditorShowState.LAYER_TOUCH_END")) {
            binder.registerCallback(30, panel, historyCall);
        }
        // updateConfig runs immediately on the calling thread. The history, layer-order and
        // tool-stack branches below are posted instead.
        if (binder.validate("TextDesignLayerSettings.CONFIG") || binder.validate("TextDesignLayerSettings.COLOR")) {
            panel.updateConfig();
        }

        // One TextHistoryChangedTask covers all three history events.
        if (binder.validate("HistoryState.UNDO") ||
                binder.validate("HistoryState.REDO") ||
                binder.validate("HistoryState.HISTORY_CREATED")
                ) {
            ThreadUtils.runOnMainThread(new TextHistoryChangedTask(binder, panel));
        }
        if (binder.validate("LayerListSettings.LAYER_LIST") || binder.validate("LayerListSettings.SELECTED_LAYER")) {
            ThreadUtils.runOnMainThread(new TextLayerOrderTask(panel));
        }
        if (binder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new QuickOptionTask(binder, panel));

        }
    }
}
