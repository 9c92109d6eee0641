/*
 * Static call table for transform layers: the transformation key goes to the synchrony map, the
 * aspect and rotation keys go to the main-thread map, and the worker map stays empty. Each value
 * is a dispatcher fixed to one callback index. The rotation entry ends in
 * TransformUILayer.onFitRectInvalidAfterRotation. Every instance shares these maps through the
 * getters.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class TransformLayerCalls
implements CallRegistry {
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls;
    private static TransformEventDispatch initCall;

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", new StickerEventDispatch(2));
        mainThreadCalls = new TreeMap();
        mainThreadCalls.put("TransformSettings.ASPECT", new FocusOverlayEventDispatch(2));
        mainThreadCalls.put("TransformSettings.ROTATION", new LayerEventDispatch(0));
        workerThreadCalls = new TreeMap();
        // initCall is static and not final, so all instances return this one handler.
        initCall = new TransformEventDispatch(4);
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
