/*
 * Registry of state-event handlers for MenuToolPanel, keyed by exact event-name strings. The three
 * TreeMaps are static and filled once in the static initializer. The getters hand back those same
 * maps, so every instance shares them. Only the main-thread map gets entries; the synchrony and
 * worker maps stay empty. requestMenuUpdate registers the shared backgroundRemovalCall handler,
 * the same instance BackgroundMenuUpdateTask registers.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class BackgroundRemovalCalls implements CallRegistry {

    /**
     * Package-visible so BackgroundMenuUpdateTask can register this very handler instance.
     */
    static final TextDesignQuickOptionHandler backgroundRemovalCall = new TextDesignQuickOptionHandler(1);

    private static PanelHistoryCallback initCall = new PanelHistoryCallback(6);
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

    static {

        // Keys must match the emitted event names character for character; putting a key that is
        // already present would replace its earlier handler.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelLayerCallback(7));

        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelLayerCallback(3));
        mainThreadCalls.put("HistoryState.REDO", new ToolPanelChangeHandler(3));
        mainThreadCalls.put("HistoryState.UNDO", new PanelUpdateCallback(7));

        mainThreadCalls.put("VideoState.VIDEO_START", new ToolPanelChangeHandler(2));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new PanelUpdateCallback(6));

        mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", new PanelStateCallback(3));
        mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", new FramePanelCallback(4));
        mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", new PanelTransformCallback(4));
        mainThreadCalls.put("TrimSettings.MUTE_STATE", new PanelHistoryCallback(7));
    }

    /**
     * These getters return the static maps themselves, so anything a caller puts into them affects
     * every instance.
     */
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
     * The cast runs before the check, so a toolPanel that is not a MenuToolPanel throws
     * ClassCastException even when isActiveMenu is true. Registration only happens when
     * isActiveMenu is false.
     */
    public static void requestMenuUpdate(StateEventBinder binder, Object toolPanel, boolean isActiveMenu) {
        MenuToolPanel panel = (MenuToolPanel) toolPanel;
        if (!isActiveMenu) {
            binder.registerCallback(30, panel, backgroundRemovalCall);
        }
    }
}
