/*
 * Registers one init handler and a single synchronous handler, for
 * ColorAdjustmentSettings.PREVIEW_DIRTY; no handlers run on the main or worker thread. The maps
 * and handlers are static, created once when the class initializes, and shared by every instance.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;

import java.util.Map;
import java.util.TreeMap;

// Event handlers keyed by event name, grouped by the thread they are called on.
public final class RoxAdjustOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {
    /**
     * Sorted by event name through TreeMap's natural String order.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();

        /**
         * Assigned before the static block runs, as static initializers execute in textual order.
         */
        private static OperationEventHandler initCall = new OperationEventHandler(5);

    static {

        synchronyCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", new OperationStateHandler(3));
    }

    @NonNull
    @Override
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        // Returns the shared, empty map itself, so a caller that modifies it changes it for every
        // instance.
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
}
