/*
 * Maps the names of editor state events to handlers that act on a GlGround, which each handler
 * receives as a plain Object and casts, so this registry must only be used with GlGround objects.
 * Each getter hands out one static table or the init handler. The init handler asks validate which
 * events have already been raised and replays their work once on the new object, and it merges
 * several render triggers into a single forced rendering.
 */
package ly.img.android.pesdk.backend.views;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import com.minonia.android.image.editor.imgly.EditorStateEventHandler;
import com.minonia.android.image.editor.imgly.FocusEventHandler;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event calls of GlGround. Render requests, layer and source changes run in the dispatching call;
 * the overlay invalidation, a view call, runs on the main thread. Pause and resume are not replayed
 * on registration; every other event already raised is handled once by the init call.
 */
public final class GlGroundCallRegistry implements CallRegistry {
    /**
     * Event name to handler. The keys are plain strings, so a misspelt name here matches no event.
     */
    private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
    /**
     * Stays empty: no GlGround event is handled on a worker thread.
     */
    private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

    static {
        synchronyCalls.put("EditorShowState.PAUSE", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).onEditorPause());
        synchronyCalls.put("EditorShowState.RESUME", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).onEditorResume());
        // These four events go to separate handler objects, each built with its own int. onInit
        // reaches GlGround for three of them directly.
        synchronyCalls.put("EditorShowState.PREVIEW_IS_READY", new FocusEventHandler(13));
        synchronyCalls.put("EditorShowState.PREVIEW_DIRTY", new FocusEventHandler(14));
        synchronyCalls.put("LoadState.SOURCE_INFO", new EditorStateEventHandler(11));
        synchronyCalls.put("LayerListSettings.PREVIEW_DIRTY", new EditorStateEventHandler(12));
        synchronyCalls.put("TransformSettings.CROP_RECT_TRANSLATE", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).previewForceRendering());
        // The new transformation is read from EditorShowState before the forced rendering, so the
        // frame uses it.
        synchronyCalls.put("EditorShowState.TRANSFORMATION", (stateEventBinder, obj, isRemote) -> {
            GlGround glGround = (GlGround) obj;
            glGround.onTransformationChanges(stateEventBinder.getStateObservable(EditorShowState.class));
            glGround.previewForceRendering();
        });
        // The layer list is attached again before rendering, so the frame includes the current
        // layers.
        synchronyCalls.put("LayerListSettings.LAYER_LIST", (stateEventBinder, obj, isRemote) -> {
            GlGround glGround = (GlGround) obj;
            glGround.onAttachLayer();
            glGround.previewForceRendering();
        });
        synchronyCalls.put("LayerListSettings.BACKGROUND_COLOR", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).onSetBackgroundColor(stateEventBinder.getStateObservable(LayerListSettings.class)));
        synchronyCalls.put("EditorShowState.STAGE_OVERLAP", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).updateStageOverlap());
        mainThreadCalls.put("EditorShowState.UI_OVERLAY_INVALID", (stateEventBinder, obj, isRemote) -> ((GlGround) obj).invalidate());
    }

    /**
     * Held in a static field so that getInitCall returns the same handler on every call.
     */
    private static final CallHandler initCall = GlGroundCallRegistry::onInit;

    @NonNull
    @Override
    public CallHandler getInitCall() {
        return initCall;
    }

    @NonNull
    @Override
    public Map<String, CallHandler> getMainThreadCalls() {
        // Returns the static map itself, shared by every instance of this registry.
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

    /**
     * Runs the steps in a fixed order: invalidation, layers, preview ready, background colour,
     * source, transformation, rendering, stage overlap. Each step runs only when validate reports
     * its event.
     */
    private static void onInit(StateEventBinder stateEventBinder, Object obj, boolean isRemote) {
        GlGround glGround = (GlGround) obj;
        // This is the only step posted to the main thread, as invalidate is also in the
        // main-thread table at runtime.
        if (stateEventBinder.validate("EditorShowState.UI_OVERLAY_INVALID")) {
            ThreadUtils.runOnMainThread(glGround::invalidate);
        }
        if (stateEventBinder.validate("LayerListSettings.LAYER_LIST")) {
            glGround.onAttachLayer();
        }
        if (stateEventBinder.validate("EditorShowState.PREVIEW_IS_READY")) {
            glGround.onPreviewRendered();
        }
        if (stateEventBinder.validate("LayerListSettings.BACKGROUND_COLOR")) {
            glGround.onSetBackgroundColor(stateEventBinder.getStateObservable(LayerListSettings.class));
        }
        if (stateEventBinder.validate("LoadState.SOURCE_INFO")) {
            glGround.onSourceLoaded(stateEventBinder.getStateObservable(LoadState.class));
        }
        if (stateEventBinder.validate("EditorShowState.TRANSFORMATION")) {
            // Only the transformation is applied here. Its forced rendering is folded into the
            // combined check below.
            glGround.onTransformationChanges(stateEventBinder.getStateObservable(EditorShowState.class));
        }
        // Any of these five events needs a new frame, so one forced rendering covers them all. At
        // runtime each of them renders separately.
        if (stateEventBinder.validate("EditorShowState.TRANSFORMATION") || stateEventBinder.validate("EditorShowState.PREVIEW_DIRTY") || stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.PREVIEW_DIRTY") || stateEventBinder.validate("TransformSettings.CROP_RECT_TRANSLATE")) {
            glGround.previewForceRendering();
        }
        if (stateEventBinder.validate("EditorShowState.STAGE_OVERLAP")) {
            glGround.updateStageOverlap();
        }
    }
}
