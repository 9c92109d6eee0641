/*
 * Static lookup table that tells callers which handler serves an AdjustmentToolPanel for each
 * event name. Four events map to main-thread handlers while the synchronous and worker-thread maps
 * stay empty, and the init handler checks which events are pending and schedules refreshes itself.
 * Each getter returns the shared static map, not a copy, so every instance sees the same entries.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

public final class AdjustmentPanelRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static PanelTransformCallback initCall;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;

    static {
        mainThreadCalls = new TreeMap<>();
        // Kind 0 picks each handler's AdjustmentToolPanel branch: the revert refreshes the seek
        // bar and the three history events refresh the history buttons.
        mainThreadCalls.put("ColorAdjustmentSettings.STATE_REVERTED", new PanelUpdateCallback(0));
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelHistoryCallback(0));
        mainThreadCalls.put("HistoryState.REDO", new PanelStateCallback(0));
        mainThreadCalls.put("HistoryState.UNDO", new FramePanelCallback(0));
        workerThreadCalls = new TreeMap<>();
        initCall = new PanelTransformCallback(0);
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
