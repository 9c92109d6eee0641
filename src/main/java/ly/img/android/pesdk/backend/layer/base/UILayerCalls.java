/*
 * Call table for UILayer: one synchronous handler under the transformation key, empty main-thread
 * and worker tables, and an init handler that checks for a pending transformation. The maps are
 * created once and shared by every instance through the getters, so anything added to them reaches
 * all UILayers.
 */
package ly.img.android.pesdk.backend.layer.base;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

public final class UILayerCalls
implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * Transformation updates are delivered synchronously, so the UILayer holds the current matrix
     * before the next draw.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap();
    /**
     * Left empty, so a transformation change is never also queued for the main thread, which would
     * update the layer a second time.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;
    private static UILayerInitCall initCall;

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", new UILayerTransformationCall());
        mainThreadCalls = new TreeMap();
        workerThreadCalls = new TreeMap();
        // The init call skips the update when no transformation has been recorded.
        initCall = new UILayerInitCall();
    }

    /**
     * The registry calls this handler when a layer is set up, before any synchrony event, and it
     * returns the same static handler each time.
     */
    @NonNull
    @Override
    public ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
