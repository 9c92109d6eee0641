/*
 * Holds a fixed table of handlers for two FilterSettings events, all in the synchronous map, plus
 * one init handler; the main-thread and worker-thread maps stay empty. Every table is static and
 * built once during class initialization, so all instances share it.
 */
package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;
import com.minonia.android.image.editor.imgly.ToolMenuEventHandler;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

// Event handlers keyed by event name, grouped by the thread they are called on.
public final class GlFilterOperationCallRegistry implements CallRegistry {
    /**
     * TreeMap keeps event names in String order; the getters hand out these live maps, not copies.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

        private static EditorStateHandler initCall = new EditorStateHandler(6);

    static {

        // put replaces any earlier handler under the same key, so each event name maps to one
        // handler.
        synchronyCalls.put("FilterSettings.FILTER", new ToolMenuEventHandler(4));
        synchronyCalls.put("FilterSettings.INTENSITY", new FocusEventHandler(6));
    }

    @NonNull
    @Override
    public final CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
