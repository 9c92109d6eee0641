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
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> a = new TreeMap();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> b;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> c;
    private static UILayerInitCall d;

    static {
        a.put("EditorShowState.TRANSFORMATION", new UILayerTransformationCall());
        b = new TreeMap();
        c = new TreeMap();
        // The init call skips the update when no transformation has been recorded.
        d = new UILayerInitCall();
    }

    @NonNull
    @Override
    public ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return d;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return b;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        return a;
    }

    @NonNull
    @Override
    public Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        return c;
    }
}
