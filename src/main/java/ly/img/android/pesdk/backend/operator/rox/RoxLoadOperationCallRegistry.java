/*
 * Places its single handler, for EditorShowState.IMAGE_RECT, in the worker-thread map rather than
 * the synchronous one, and supplies an init handler. The synchronous and main-thread maps stay
 * empty. All fields are static and set during class initialization.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;

import java.util.Map;
import java.util.TreeMap;

// Event handlers keyed by event name, grouped by the thread they are called on.
public final class RoxLoadOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * Stays empty; only workerThreadCalls receives an entry.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

    static {

        // Registered in workerThreadCalls, the map that getWorkerThreadCalls returns.
        workerThreadCalls.put("EditorShowState.IMAGE_RECT", new OperationStateHandler(6));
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
        return workerThreadCalls;
    }

        /**
         * Declared after the getters, but static initializers finish during class initialization,
         * before any instance exists to call getInitCall, so it is never seen as null there.
         */
        private static OperationEventHandler initCall = new OperationEventHandler(8);
        }
