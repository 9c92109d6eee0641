/*
 * Static registration for VideoCompositionSettings, split by thread. It has a synchronous handler
 * for LoadSettings.SOURCE and a main-thread handler for LoadState.SOURCE_INFO, with no worker
 * handlers. The init call, SourceReadyCall id 1, covers both events in one pass: it runs the
 * source update at once and posts the source-info update to the main thread.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class VideoCompositionStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static SourceReadyCall initCall;

    static {
        // SourceChangeCall id 1 calls onSourceChanged without checking any event.
        synchronyCalls.put("LoadSettings.SOURCE", new SourceChangeCall(1));
        mainThreadCalls = new TreeMap<>();
        // This handler sits in the main-thread map, and SourceInfoCall id 1 calls
        // onSourceInfoAvailable directly without posting a task.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new SourceInfoCall(1));
        workerThreadCalls = new TreeMap<>();
        // SourceReadyCall id 1 checks SOURCE and SOURCE_INFO on the binder and runs only the
        // updates whose events validate.
        initCall = new SourceReadyCall(1);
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
