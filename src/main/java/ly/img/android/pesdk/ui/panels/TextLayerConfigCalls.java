/*
 * Minimal call registry whose only event entry is a synchrony handler for
 * TextDesignLayerSettings.CONFIG. The main-thread and worker maps are created empty. Like the
 * synchrony map, both are static and returned as they are by every instance's getters.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;

public final class TextLayerConfigCalls implements CallRegistry {

    private static ToolPanelChangeHandler initCall = new ToolPanelChangeHandler(4);
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

    static {

        synchronyCalls.put("TextDesignLayerSettings.CONFIG", new PanelLayerCallback(4));

        // Created empty so that getMainThreadCalls returns a map with no entries rather than null.
        mainThreadCalls = new TreeMap<>();


    }

    @NonNull
    @Override
    public final CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public final Map<String, CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
