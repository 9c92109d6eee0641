/*
 * Static registration for LoadState. It holds two synchronous handlers keyed by
 * EditorShowState.IS_READY and LoadSettings.SOURCE, empty main and worker maps, and
 * SourceReadyCall id 0 as the init call. The two synchronous handlers are different classes, but
 * both use id 0, which gives LoadState the current EditorShowState through onEditorShowStateReady.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class SourceStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static SourceReadyCall initCall;

    static {
        // SourceChangeCall id 0 and SourceInfoCall id 0 both call onEditorShowStateReady with no
        // event check.
        synchronyCalls.put("EditorShowState.IS_READY", new SourceChangeCall(0));
        synchronyCalls.put("LoadSettings.SOURCE", new SourceInfoCall(0));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        // The init call reaches the same method, but only when IS_READY or SOURCE validates on the
        // binder.
        initCall = new SourceReadyCall(0);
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
