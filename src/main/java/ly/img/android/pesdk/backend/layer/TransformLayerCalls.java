package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class TransformLayerCalls
implements CallRegistry {
    private static final TreeMap<String, CallRegistry.CallHandler> a = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> b;
    private static final TreeMap<String, CallRegistry.CallHandler> c;
    private static TransformEventDispatch d;

    static {
        // The transformation handler runs in the caller's thread, while aspect and rotation
        // changes are handled on the main thread.
        a.put("EditorShowState.TRANSFORMATION", new StickerEventDispatch(2));
        b = new TreeMap();
        b.put("TransformSettings.ASPECT", new FocusOverlayEventDispatch(2));
        b.put("TransformSettings.ROTATION", new LayerEventDispatch(0));
        c = new TreeMap();
        // Used once as the initial call for the layer.
        d = new TransformEventDispatch(4);
    }

    @NonNull
    @Override
    public CallRegistry.CallHandler getInitCall() {
        return d;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getMainThreadCalls() {
        return b;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getSynchronyCalls() {
        return a;
    }

    @NonNull
    @Override
    public Map<String, CallRegistry.CallHandler> getWorkerThreadCalls() {
        return c;
    }
}
