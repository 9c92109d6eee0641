/*
 * Static registration for VideoState. It holds seven synchronous handlers keyed by export start,
 * source, source info and four trim-time events, plus empty main and worker maps, with ExportCall
 * id 2 as the init call. The handlers come from several call classes, but each of the four trim
 * keys selects an id that calls onVideoTrimLengthChanges.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class VideoStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static ExportCall initCall;

    static {
        // ExportCall id 1 calls onStartExport directly.
        synchronyCalls.put("EditorSaveState.EXPORT_START", new ExportCall(1));
        synchronyCalls.put("LoadSettings.SOURCE", new EventCallDispatcher(2));
        synchronyCalls.put("LoadState.SOURCE_INFO", new EditorRectDispatcher(1));
        // These four keys map to id 2 of four different call classes. Each of those cases calls
        // onVideoTrimLengthChanges on the VideoState target, so the four behave the same.
        synchronyCalls.put("TrimSettings.END_TIME", new ImageRectCall(2));
        synchronyCalls.put("TrimSettings.MAX_TIME", new SourceChangeCall(2));
        synchronyCalls.put("TrimSettings.MIN_TIME", new SourceInfoCall(2));
        synchronyCalls.put("TrimSettings.START_TIME", new SourceReadyCall(2));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        // ExportCall id 2 checks all seven of these event names on the binder. It runs the source,
        // trim-length and export-start updates, in that order, for whichever events validate.
        initCall = new ExportCall(2);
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
