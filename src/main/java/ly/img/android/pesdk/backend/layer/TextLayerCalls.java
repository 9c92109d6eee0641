package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class TextLayerCalls
implements CallRegistry {
    /**
     * Handlers keyed by event name, run in the caller's thread when that event fires; the other
     * two maps cover the main thread and worker threads.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> a = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> b;
    private static final TreeMap<String, CallRegistry.CallHandler> c;
    private static TextEventDispatch d;

    static {
        a.put("TransformSettings.HORIZONTAL_FLIP", new FrameEventDispatch(4));
        b = new TreeMap();
        b.put("EditorShowState.TRANSFORMATION", new PaintEventDispatch(4));
        c = new TreeMap();
        // The init call runs once when a layer is bound, separately from the per-event maps.
        d = new TextEventDispatch(1);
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
