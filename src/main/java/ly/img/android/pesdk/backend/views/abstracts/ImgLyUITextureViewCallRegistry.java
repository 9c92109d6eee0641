/*
 * Gives ImgLyUITextureView a registry with nothing to dispatch, so registering such a view with
 * the state handler runs no handler on any event. Every getter returns a static value shared by
 * all instances.
 */
package ly.img.android.pesdk.backend.views.abstracts;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Event calls of ImgLyUITextureView: it has no event methods, so the tables are empty and the init
 * call does nothing.
 */
public final class ImgLyUITextureViewCallRegistry implements CallRegistry {
    /**
     * Empty maps: no event name is mapped to a handler for this view.
     */
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Takes the same arguments as any init call and ignores them.
     */
    private static final CallHandler initCall = (stateEventBinder, object, isRemote) -> {
    };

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
