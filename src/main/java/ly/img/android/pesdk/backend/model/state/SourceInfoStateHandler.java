/*
 * Static registration for the TransformSettings-related state. It holds a main-thread handler for
 * LoadState.SOURCE_INFO, empty synchronous and worker maps, and ImageRectCall id 1 as the init
 * call. Everything is built once in the static block, and the getters return the same shared maps.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class SourceInfoStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static ImageRectCall initCall;

    static {
        mainThreadCalls.put("LoadState.SOURCE_INFO", new EditorRectDispatcher(3));
        workerThreadCalls = new TreeMap<>();
        // ImageRectCall id 1 casts the target to TransformSettings. If SOURCE_INFO validates, it
        // posts ImageRectChangedTask to the main thread.
        initCall = new ImageRectCall(1);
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
