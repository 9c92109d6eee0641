/*
 * Maps "Class.EVENT" state-event names to call handlers for the video composition operation,
 * sorted by how they run. There is a synchrony map with eight entries, a worker-thread map with
 * three, an empty main-thread map and one init call. All of these are static and filled once at
 * class load, so every instance returns the same map objects. bindExportDoneListener is a separate
 * path that hooks one shared listener into a StateEventBinder.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.BlacksAdjustmentHandler;
import com.minonia.android.image.editor.imgly.EditorStateEventHandler;
import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;
import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;
import com.minonia.android.image.editor.imgly.ToolMenuEventHandler;
import com.minonia.android.image.editor.imgly.ToolStateHandler;

import java.util.Map;
import java.util.TreeMap;

public final class RoxVideoCompositionOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {

    /**
     * Created once when the class loads and shared by every bind call.
     */
    private final static BlacksAdjustmentHandler exportDoneListener = new BlacksAdjustmentHandler(1);
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> workerThreadCalls;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> mainThreadCalls;
    /**
     * Initialized at its declaration, which runs before the static block below, so the puts there
     * find a ready map.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> synchronyCalls = new TreeMap<>();
    private static FocusEventHandler initCall;


    /**
     * Casts value to RoxVideoCompositionOperation, so a value of any other type fails with
     * ClassCastException; 1000 goes to registerCallback unchanged.
     */
    public static void bindExportDoneListener(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object value) {
        stateEventBinder.registerCallback(1000, (RoxVideoCompositionOperation) value, exportDoneListener);
    }



    /**
     * initCall is assigned at the end of class initialization, so it is already non-null by the
     * time any instance can call this.
     */
    @NonNull
    @Override
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return initCall;
    }

    /**
     * Returns the live static map, not a copy, so a change made through it is seen by every
     * instance.
     */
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
        mainThreadCalls = new TreeMap<>();
        // TreeMap keeps keys sorted by string, so iteration is alphabetical: EditorSaveState
        // entries come before LoadSettings and VideoState.
        synchronyCalls.put("EditorSaveState.EXPORT_DONE", new com.minonia.android.image.editor.imgly.EditorStateHandler(10));
        synchronyCalls.put("EditorSaveState.EXPORT_START", new com.minonia.android.image.editor.imgly.OperationStateHandler(8));
        synchronyCalls.put("LoadSettings.SOURCE", new OperationEventHandler(10));
        synchronyCalls.put("VideoState.REQUEST_NEXT_FRAME", new com.minonia.android.image.editor.imgly.ToolStateHandler(9));
        synchronyCalls.put("VideoState.SEEK_START", new com.minonia.android.image.editor.imgly.EditorStateEventHandler(10));
        synchronyCalls.put("VideoState.SEEK_STOP", new com.minonia.android.image.editor.imgly.ToolMenuEventHandler(10));
        synchronyCalls.put("VideoState.VIDEO_START", new com.minonia.android.image.editor.imgly.OperationStateHandler(7));
        synchronyCalls.put("VideoState.VIDEO_STOP", new OperationEventHandler(9));
        workerThreadCalls = new TreeMap<>();
        // EXPORT_DONE also has a synchrony entry with a different handler, and each map holds its
        // own entry independently.
        workerThreadCalls.put("EditorSaveState.EXPORT_DONE", new com.minonia.android.image.editor.imgly.ToolStateHandler(8));
        workerThreadCalls.put("EditorShowState.RESUME", new com.minonia.android.image.editor.imgly.EditorStateEventHandler(9));
        workerThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new com.minonia.android.image.editor.imgly.ToolMenuEventHandler(9));
        initCall = new com.minonia.android.image.editor.imgly.FocusEventHandler(11);
    }

}
