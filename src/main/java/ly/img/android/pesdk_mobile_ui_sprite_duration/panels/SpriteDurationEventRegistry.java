/*
 * Tells the state system which handlers a SpriteDurationToolPanel needs and on which thread each
 * one runs, keyed by event name. The static block fills the synchronous and main-thread maps once,
 * when the class loads; the worker-thread map stays empty. Most synchronous handlers end in the
 * update methods here, which register settingsChangedCall unless z is true. Every main-thread
 * handler refreshes the panel menu, and initCall checks the validated events at start.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import com.minonia.android.image.editor.imgly.OperationEventHandler;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class SpriteDurationEventRegistry implements CallRegistry {
    private static final SettingsChangedEventCall settingsChangedCall;
    /**
     * Filled in the static block; keys are event names, kept sorted by TreeMap.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> synchronyCalls;
    private static final TreeMap<String, CallRegistry.CallHandler> mainThreadCalls = new TreeMap<>();
    /**
     * Nothing is added to it in this class, so getWorkerThreadCalls returns an empty map.
     */
    private static final TreeMap<String, CallRegistry.CallHandler> workerThreadCalls = new TreeMap<>();
    /**
     * Returned by getInitCall; type 0 makes it check the binder's validated events, as
     * MenuOrPlayStateCall shows.
     */
    private static MenuOrPlayStateCall initCall = new MenuOrPlayStateCall(0);

    static {
        TreeMap<String, CallRegistry.CallHandler> treeMap = new TreeMap<>();
        // Assigned before the puts, so the static field and the map being filled are the same
        // object.
        synchronyCalls = treeMap;
        settingsChangedCall = new SettingsChangedEventCall();
        treeMap.put("SpriteLayer.END_TIME", new OperationEventHandler(13));
        treeMap.put("SpriteLayer.START_TIME", new MenuOrSpriteLayerStartCall(1));
        treeMap.put("TrimSettings.END_TIME", new MenuOrTrimEndCall(1));
        treeMap.put("TrimSettings.START_TIME", new MenuOrTrimStartCall(1));
        treeMap.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new MenuOrVideoListCall(1));
        treeMap.put("VideoCompositionSettings.VIDEO_START_TIME", new MenuOrVideoStartTimeCall(1));
        // VideoState.VIDEO_START and VIDEO_STOP are keys in both maps, so each of these events
        // reaches one synchronous handler and one main-thread handler.
        treeMap.put("VideoState.VIDEO_START", new MenuOrPlayStateCall(1));
        treeMap.put("VideoState.VIDEO_STOP", new OperationEventHandler(12));
        // Every main-thread entry uses type 0, which ignores the event name and calls
        // onMenuChanged with HistoryState, so the class chosen for each key does not change the
        // result.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new MenuOrSpriteLayerStartCall(0));
        mainThreadCalls.put("HistoryState.REDO", new MenuOrTrimEndCall(0));
        mainThreadCalls.put("HistoryState.UNDO", new MenuOrTrimStartCall(0));
        mainThreadCalls.put("VideoState.VIDEO_START", new MenuOrVideoListCall(0));
        mainThreadCalls.put("VideoState.VIDEO_STOP", new MenuOrVideoStartTimeCall(0));
    }

    public static void updateSpriteLayerEndTime(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        // A true z returns before registering; only a false z adds the settings listener.
        if (z) {
            return;
        }
        // Registers the shared settingsChangedCall for this panel with the argument 100; one
        // instance can serve every panel because SettingsChangedEventCall has no fields.
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    /**
     * Reached through MenuOrSpriteLayerStartCall(1) on SpriteLayer.START_TIME; it uses the same
     * guard and registration as the method above.
     */
    public static void updateSpriteLayerStartTime(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        if (z) {
            return;
        }
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    /**
     * Reached through MenuOrTrimEndCall(1) on TrimSettings.END_TIME; it uses the same z guard and
     * registration.
     */
    public static void updateTrimEndTime(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        if (z) {
            return;
        }
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    /**
     * Reached through MenuOrTrimStartCall(1) on TrimSettings.START_TIME; it uses the same z guard
     * and registration.
     */
    public static void updateTrimStartTime(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        if (z) {
            return;
        }
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    /**
     * Reached through MenuOrVideoListCall(1) on VideoCompositionSettings.VIDEO_LIST_CHANGED; it
     * uses the same z guard and registration.
     */
    public static void updateVideoList(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        if (z) {
            return;
        }
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    /**
     * Reached through MenuOrVideoStartTimeCall(1) on VideoCompositionSettings.VIDEO_START_TIME; it
     * uses the same z guard and registration.
     */
    public static void updateVideoStartTime(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
        if (z) {
            return;
        }
        stateEventBinder.registerCallback(100, spriteDurationToolPanel, settingsChangedCall);
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry
    @NonNull
    public final CallRegistry.CallHandler getInitCall() {
        // Every registry instance returns the same handler, since the field is static.
        return initCall;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getMainThreadCalls() {
        // Returns the static map itself rather than a copy, so any change a caller makes is seen
        // by every registry instance.
        return mainThreadCalls;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getSynchronyCalls() {
        // Like the main-thread map, the same static object is returned to every caller.
        return synchronyCalls;
    }

    @Override // ly.img.android.pesdk.backend.model.CallRegistry
    @NonNull
    public final Map<String, CallRegistry.CallHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
