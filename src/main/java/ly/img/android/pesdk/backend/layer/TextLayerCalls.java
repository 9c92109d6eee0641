/*
 * Static call table for text layers: one handler sits under the horizontal flip key for
 * synchronous delivery, one under the transformation key for the main thread, the worker table is
 * empty, and there is a fixed init handler. The tables are built once in the static initializer,
 * and every instance returns the same map objects, so a change made through one getter is seen by
 * all instances.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class TextLayerCalls
implements CallRegistry {
    /**
     * TreeMap keeps its keys in string order, and lookups need the exact key text.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls;
    private static TextEventDispatch initCall;

    static {
        synchronyCalls.put("TransformSettings.HORIZONTAL_FLIP", new FrameEventDispatch(4));
        mainThreadCalls = new TreeMap();
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new PaintEventDispatch(4));
        workerThreadCalls = new TreeMap();
        initCall = new TextEventDispatch(1);
    }

    @NonNull
    @Override
    public CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
