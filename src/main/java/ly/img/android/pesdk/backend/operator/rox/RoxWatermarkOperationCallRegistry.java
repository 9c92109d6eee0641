package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import com.minonia.android.image.editor.imgly.EditorStateHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;
import com.minonia.android.image.editor.imgly.OperationEventHandler;
import com.minonia.android.image.editor.imgly.OperationStateHandler;
import com.minonia.android.image.editor.imgly.ToolStateHandler;

import java.util.Map;
import java.util.TreeMap;

/**
 * Same layout as the sibling class; only the watermark settings have synchronous handlers here.
 */
public final class RoxWatermarkOperationCallRegistry implements ly.img.android.pesdk.backend.model.CallRegistry {

    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> c;
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> b;
    /**
     * Synchronous calls keyed by watermark setting name.
     */
    private static final TreeMap<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> a = new TreeMap<>();
    private static ToolStateHandler d;


    @NonNull
    @Override
    public final ly.img.android.pesdk.backend.model.CallRegistry.CallHandler getInitCall() {
        return d;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getMainThreadCalls() {
        return b;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getSynchronyCalls() {
        return a;
    }

    @NonNull
    @Override
    public final Map<String, ly.img.android.pesdk.backend.model.CallRegistry.CallHandler> getWorkerThreadCalls() {
        return c;
    }



    static {
        // The main-thread and worker-thread maps are left empty.
        b = new TreeMap<>();
        a.put("WatermarkSettings.ALIGNMENT", new com.minonia.android.image.editor.imgly.FocusEventHandler(12));
        a.put("WatermarkSettings.IMAGE", new com.minonia.android.image.editor.imgly.EditorStateHandler(11));
        a.put("WatermarkSettings.INSET", new com.minonia.android.image.editor.imgly.OperationStateHandler(9));
        a.put("WatermarkSettings.SIZE", new com.minonia.android.image.editor.imgly.OperationEventHandler(11));
        c = new TreeMap<>();
        d = new com.minonia.android.image.editor.imgly.ToolStateHandler(10);
    }

}
