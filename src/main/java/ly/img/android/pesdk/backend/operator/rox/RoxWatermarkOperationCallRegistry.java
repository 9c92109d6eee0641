/*
 * Holds the event-to-handler tables for the watermark registry: four WatermarkSettings keys
 * (alignment, image, inset, size) in the synchrony map, empty worker-thread and main-thread maps,
 * and a ToolStateHandler as the init call. Everything is static and filled once at class load, so
 * each instance returns the same shared map objects.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;
import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;
import com.minonia.android.image.editor.imgly.ToolStateHandler;

import java.util.Map;
import java.util.TreeMap;

public final class RoxWatermarkOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {

    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    /**
     * Initialized at its declaration, ahead of the static block that fills it.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static ToolStateHandler initCall;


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



    static {
        // Both non-synchrony maps stay empty but are still created, so the getters never return
        // null.
        mainThreadCalls = new TreeMap<>();
        synchronyCalls.put("WatermarkSettings.ALIGNMENT", new com.minonia.android.image.editor.imgly.FocusEventHandler(12));
        synchronyCalls.put("WatermarkSettings.IMAGE", new com.minonia.android.image.editor.imgly.EditorStateHandler(11));
        synchronyCalls.put("WatermarkSettings.INSET", new com.minonia.android.image.editor.imgly.OperationStateHandler(9));
        synchronyCalls.put("WatermarkSettings.SIZE", new com.minonia.android.image.editor.imgly.OperationEventHandler(11));
        workerThreadCalls = new TreeMap<>();
        initCall = new com.minonia.android.image.editor.imgly.ToolStateHandler(10);
    }

}
