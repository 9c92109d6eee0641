package ly.img.android.opengl.egl;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Event calls of GLSurfaceView: the editor's pause and resume events are forwarded to the view as
 * they are raised. Neither is replayed on registration, so the init call does nothing.
 */
public final class $GLSurfaceView_EventAccessor implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

    static {
        synchronyCalls.put("EditorShowState.PAUSE", new GlSurfacePauseListener());
        synchronyCalls.put("EditorShowState.RESUME", new GlSurfaceResumeListener());
    }

    private static final CallHandler initCall = (stateEventBinder, object, z) -> {
    };

    @NonNull
    @Override
    public CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public Map<String, CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public Map<String, CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public Map<String, CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
