package ly.img.android.pesdk.backend.layer.base;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import com.minonia.android.image.editor.imgly.FocusEventHandler;
import ly.img.android.pesdk.backend.model.CallRegistry;

public final class GlLayerBaseCalls
implements CallRegistry {
    /**
     * No synchronous or worker handlers; the transformation event is handled only on the main
     * thread.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> a = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> b = new TreeMap();
    private static final TreeMap<String, CallRegistry.CallHandler> c;
    private static GlLayerBaseInitCall d;

    static {
        b.put("EditorShowState.TRANSFORMATION", new FocusEventHandler(5));
        c = new TreeMap();
        // The init call checks for a pending transformation and forwards it through GlLayerBaseWorldTransformTask.
        d = new GlLayerBaseInitCall();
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
