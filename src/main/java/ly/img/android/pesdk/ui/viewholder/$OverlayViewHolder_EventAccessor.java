package ly.img.android.pesdk.ui.viewholder;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

import com.minonia.android.image.editor.imgly.OperationStateHandler;

/**
 * Event calls of OverlayViewHolder: a change of the overlay intensity updates the shown value on
 * the main thread, and the init call shows it once when the holder is bound.
 */
public final class $OverlayViewHolder_EventAccessor implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();
    /** Any type above 10 makes OperationStateHandler call OverlayViewHolder.onValueChanged. */
    private static final CallHandler initCall = new OperationStateHandler(11);

    static {
        mainThreadCalls.put("OverlaySettings.INTENSITY", initCall);
    }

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
