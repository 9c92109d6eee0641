/*
 * Static registration for the smart sticker state. It holds one synchronous handler for the
 * weather-provider-update event, empty main and worker maps, and an EventCallDispatcher init call.
 * The maps and the init call are filled once when the class loads and are shared by all instances.
 */
package ly.img.android.pesdk.backend.model.state;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class SmartStickerStateHandler
implements CallRegistry {
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls;
    private static final TreeMap<String, CallHandler> workerThreadCalls;
    private static EventCallDispatcher initCall;

    static {
        // ExportCall id 0 casts its target to SmartStickerConfig and calls
        // onWeatherProviderUpdate. It does not consult the binder.
        synchronyCalls.put("SmartStickerConfig.WEATHER_PROVIDER_UPDATE", new ExportCall(0));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new EventCallDispatcher(1);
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
