/*
 * Registers handlers for the FilterSettings.FILTER and FilterSettings.INTENSITY events in the
 * synchronous map, plus an init handler. Nothing is placed in the main-thread or worker-thread
 * maps. Everything is static and set up once at class initialization.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;
import com.minonia.android.image.editor.imgly.ToolStateHandler;

import java.util.Map;
import java.util.TreeMap;

// Event handlers keyed by event name, grouped by the thread they are called on.
public final class RoxFilterOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * In TreeMap's String order FilterSettings.FILTER precedes FilterSettings.INTENSITY, since F
     * sorts before I.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

        /**
         * One shared handler, returned unchanged by getInitCall for every instance.
         */
        private static ToolStateHandler initCall = new ToolStateHandler(5);

    static {

        // Each key holds exactly one handler; a second put with the same name would replace the
        // first.
        synchronyCalls.put("FilterSettings.FILTER", new OperationStateHandler(4));
        synchronyCalls.put("FilterSettings.INTENSITY", new OperationEventHandler(6));
    }

    @NonNull
    @Override
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        // Empty here, yet still returned as the shared map rather than a fresh one.
        return workerThreadCalls;
    }
}
