/*
 * Tells the state event system which handlers to run for one state. It registers one main-thread
 * handler keyed by the EditorShowState.IMAGE_RECT event, empty synchronous and worker-thread maps,
 * and an init call. All four are static, built once in the static block and shared by every
 * instance. Each getter returns that shared map or object itself.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class EditorShowStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static ImageRectCall initCall;

    static {
        // TreeMap keeps keys in sorted string order, so iterating these maps follows event-name
        // order rather than insertion order.
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", new EditorRectDispatcher(0));
        workerThreadCalls = new TreeMap<>();
        // ImageRectCall id 0 casts its target to LayerListSettings. When IMAGE_RECT validates on
        // the binder, it posts SetImageRectTask to the main thread.
        initCall = new ImageRectCall(0);
    }

    @Override
    @NonNull
    public final CallHandler getInitCall() {
        return initCall;
    }

    @Override
    @NonNull
    public final Map<String, CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    @NonNull
    public final Map<String, CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    @NonNull
    public final Map<String, CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
