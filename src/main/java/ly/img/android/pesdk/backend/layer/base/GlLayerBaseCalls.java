/*
 * Call table for GlLayerBase: the synchrony and worker maps stay empty, so transformation changes
 * reach these layers through the main-thread map and the init handler. Both tables are filled in
 * the static initializer. All instances share them, because the getters return the static fields
 * themselves.
 */
package ly.img.android.pesdk.backend.layer.base;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import com.minonia.android.image.editor.imgly.FocusEventHandler;
import ly.img.android.pesdk.backend.model.CallRegistry;

public final class GlLayerBaseCalls
implements CallRegistry {
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls;
    private static GlLayerBaseInitCall initCall;

    static {
        // Only this one key is registered, and events are matched to it by its exact string.
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new FocusEventHandler(5));
        workerThreadCalls = new TreeMap();
        // The init call checks for a pending transformation and forwards it through GlLayerBaseWorldTransformTask.
        initCall = new GlLayerBaseInitCall();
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
