/*
 * Registers five synchronous handlers, for canvas mode, history creation, layer list changes,
 * layer preview dirtiness and transformation, plus an init handler. The main-thread and
 * worker-thread maps stay empty. All maps are static TreeMaps built once at class initialization
 * and shared by every instance.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateEventHandler;
import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;
import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.ToolMenuEventHandler;
import com.minonia.android.image.editor.imgly.ToolStateHandler;

import java.util.Map;
import java.util.TreeMap;

// Event handlers keyed by event name, grouped by the thread they are called on.
public final class RoxLayerCombineOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * Key order in the TreeMap is by String: EditorShowState, HistoryState, LayerListSettings
     * (LAYER_LIST before PREVIEW_DIRTY), then TransformSettings, the same as insertion order.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

        /**
         * Set before the static block runs, following textual initialization order.
         */
        private static EditorStateHandler initCall = new EditorStateHandler(9);

    static {

        synchronyCalls.put("EditorShowState.CANVAS_MODE", new OperationEventHandler(7));
        synchronyCalls.put("HistoryState.HISTORY_CREATED", new ToolStateHandler(6));
        // Two keys share the LayerListSettings prefix but are distinct strings, so both entries
        // survive.
        synchronyCalls.put("LayerListSettings.LAYER_LIST", new EditorStateEventHandler(7));
        synchronyCalls.put("LayerListSettings.PREVIEW_DIRTY", new ToolMenuEventHandler(7));
        synchronyCalls.put("TransformSettings.TRANSFORMATION", new FocusEventHandler(9));
    }

    @NonNull
    @Override
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        // The map is returned itself, not copied, so every caller sees the same five entries.
        return synchronyCalls;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
