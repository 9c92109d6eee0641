/*
 * Routes state-change events from a StateHandler to listener objects, with one immediate and one
 * deferred notification path per event. The StateHandler constructor gives each of 79 events a
 * fixed index, a name in eventIndices and a pair of StateListener slots, all sharing one
 * dirtyFlags array. register maps the object's class, or its nearest mapped superclass, through
 * EventCallRegistry to an EventListener class, creates one instance per mapped class, wires it
 * into matching slots via attachListener, and adds the object to it. dispatch sets an event's flag
 * and flushes both slots of that index.
 */
package ly.img.android.pesdk.backend.camera;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.calls.AssetConfigConfigDirtyCall;
import ly.img.android.calls.AssetConfigConfigDirtyDeferredCall;
import ly.img.android.calls.AssetConfigStateRevertedCall;
import ly.img.android.calls.AssetConfigStateRevertedDeferredCall;
import ly.img.android.calls.CallRegistry;
import ly.img.android.calls.CameraSettingsBackgroundColorCall;
import ly.img.android.calls.CameraSettingsBackgroundColorDeferredCall;
import ly.img.android.calls.CameraSettingsCameraRollIntentCall;
import ly.img.android.calls.CameraSettingsCameraRollIntentDeferredCall;
import ly.img.android.calls.CameraSettingsOutputPathCall;
import ly.img.android.calls.CameraSettingsOutputPathDeferredCall;
import ly.img.android.calls.CameraSettingsStateRevertedCall;
import ly.img.android.calls.CameraSettingsStateRevertedDeferredCall;
import ly.img.android.calls.CameraStateCameraFaceSwitchCall;
import ly.img.android.calls.CameraStateCameraFaceSwitchDeferredCall;
import ly.img.android.calls.CameraStateFilterPanelCloseCall;
import ly.img.android.calls.CameraStateFilterPanelCloseDeferredCall;
import ly.img.android.calls.CameraStateFilterPanelOpenCall;
import ly.img.android.calls.CameraStateFilterPanelOpenDeferredCall;
import ly.img.android.calls.CameraStateFlashModeCall;
import ly.img.android.calls.CameraStateFlashModeDeferredCall;
import ly.img.android.calls.CameraStateHdrModeCall;
import ly.img.android.calls.CameraStateHdrModeDeferredCall;
import ly.img.android.calls.CameraStateIsReadyCall;
import ly.img.android.calls.CameraStateIsReadyDeferredCall;
import ly.img.android.calls.CameraStatePhotoRollCanceledCall;
import ly.img.android.calls.CameraStatePhotoRollCanceledDeferredCall;
import ly.img.android.calls.CameraStatePhotoRollOpenCall;
import ly.img.android.calls.CameraStatePhotoRollOpenDeferredCall;
import ly.img.android.calls.CameraStatePictureTakeCall;
import ly.img.android.calls.CameraStatePictureTakeDeferredCall;
import ly.img.android.calls.CameraStatePictureTakenCall;
import ly.img.android.calls.CameraStatePictureTakenDeferredCall;
import ly.img.android.calls.CameraStateStateRevertedCall;
import ly.img.android.calls.CameraStateStateRevertedDeferredCall;
import ly.img.android.calls.ColorPipetteStateColorCall;
import ly.img.android.calls.ColorPipetteStateColorDeferredCall;
import ly.img.android.calls.ColorPipetteStatePositionCall;
import ly.img.android.calls.ColorPipetteStatePositionDeferredCall;
import ly.img.android.calls.ColorPipetteStateSmoothColorCall;
import ly.img.android.calls.ColorPipetteStateSmoothColorDeferredCall;
import ly.img.android.calls.ColorPipetteStateStateRevertedCall;
import ly.img.android.calls.ColorPipetteStateStateRevertedDeferredCall;
import ly.img.android.calls.EditorLoadSettingsImageIsBrokenCall;
import ly.img.android.calls.EditorLoadSettingsImageIsBrokenDeferredCall;
import ly.img.android.calls.EditorLoadSettingsPreviewImageReadyCall;
import ly.img.android.calls.EditorLoadSettingsPreviewImageReadyDeferredCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageDeferredCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageInfoCall;
import ly.img.android.calls.EditorLoadSettingsSourceImageInfoDeferredCall;
import ly.img.android.calls.EditorLoadSettingsStateRevertedCall;
import ly.img.android.calls.EditorLoadSettingsStateRevertedDeferredCall;
import ly.img.android.calls.EditorSaveSettingsChangeSizeCall;
import ly.img.android.calls.EditorSaveSettingsChangeSizeDeferredCall;
import ly.img.android.calls.EditorSaveSettingsJpegQualityCall;
import ly.img.android.calls.EditorSaveSettingsJpegQualityDeferredCall;
import ly.img.android.calls.EditorSaveSettingsOutputPathCall;
import ly.img.android.calls.EditorSaveSettingsOutputPathDeferredCall;
import ly.img.android.calls.EditorSaveSettingsStateRevertedCall;
import ly.img.android.calls.EditorSaveSettingsStateRevertedDeferredCall;
import ly.img.android.calls.EditorShowStateCanvasModeCall;
import ly.img.android.calls.EditorShowStateCanvasModeDeferredCall;
import ly.img.android.calls.EditorShowStateChangeSizeCall;
import ly.img.android.calls.EditorShowStateChangeSizeDeferredCall;
import ly.img.android.calls.EditorShowStateEditModeCall;
import ly.img.android.calls.EditorShowStateEditModeDeferredCall;
import ly.img.android.calls.EditorShowStateImageRectCall;
import ly.img.android.calls.EditorShowStateImageRectDeferredCall;
import ly.img.android.calls.EditorShowStateIsReadyCall;
import ly.img.android.calls.EditorShowStateIsReadyDeferredCall;
import ly.img.android.calls.EditorShowStateLayerDoubleTappedCall;
import ly.img.android.calls.EditorShowStateLayerDoubleTappedDeferredCall;
import ly.img.android.calls.EditorShowStateLayerTouchEndCall;
import ly.img.android.calls.EditorShowStateLayerTouchEndDeferredCall;
import ly.img.android.calls.EditorShowStateLayerTouchStartCall;
import ly.img.android.calls.EditorShowStateLayerTouchStartDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewDirtyCall;
import ly.img.android.calls.EditorShowStatePreviewDirtyDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewIsReadyCall;
import ly.img.android.calls.EditorShowStatePreviewIsReadyDeferredCall;
import ly.img.android.calls.EditorShowStatePreviewRenderedCall;
import ly.img.android.calls.EditorShowStatePreviewRenderedDeferredCall;
import ly.img.android.calls.EditorShowStateStageOverlapCall;
import ly.img.android.calls.EditorShowStateStageOverlapDeferredCall;
import ly.img.android.calls.EditorShowStateStateRevertedCall;
import ly.img.android.calls.EditorShowStateStateRevertedDeferredCall;
import ly.img.android.calls.EditorShowStateTransformationCall;
import ly.img.android.calls.EditorShowStateTransformationDeferredCall;
import ly.img.android.calls.EditorShowStateUiOverlayInvalidCall;
import ly.img.android.calls.EditorShowStateUiOverlayInvalidDeferredCall;
import ly.img.android.calls.FilterSettingsFilterCall;
import ly.img.android.calls.FilterSettingsFilterDeferredCall;
import ly.img.android.calls.FilterSettingsIntensityCall;
import ly.img.android.calls.FilterSettingsIntensityDeferredCall;
import ly.img.android.calls.FilterSettingsStateRevertedCall;
import ly.img.android.calls.FilterSettingsStateRevertedDeferredCall;
import ly.img.android.calls.HistoryStateCurrentStateUpdatedCall;
import ly.img.android.calls.HistoryStateCurrentStateUpdatedDeferredCall;
import ly.img.android.calls.HistoryStateHistoryCreatedCall;
import ly.img.android.calls.HistoryStateHistoryCreatedDeferredCall;
import ly.img.android.calls.HistoryStateHistoryLevelListCreatedCall;
import ly.img.android.calls.HistoryStateHistoryLevelListCreatedDeferredCall;
import ly.img.android.calls.HistoryStateRedoCall;
import ly.img.android.calls.HistoryStateRedoDeferredCall;
import ly.img.android.calls.HistoryStateStateRevertedCall;
import ly.img.android.calls.HistoryStateStateRevertedDeferredCall;
import ly.img.android.calls.HistoryStateUndoCall;
import ly.img.android.calls.HistoryStateUndoDeferredCall;
import ly.img.android.calls.LayerListSettingsActiveLayerCall;
import ly.img.android.calls.LayerListSettingsActiveLayerDeferredCall;
import ly.img.android.calls.LayerListSettingsAddLayerCall;
import ly.img.android.calls.LayerListSettingsAddLayerDeferredCall;
import ly.img.android.calls.LayerListSettingsBackgroundColorCall;
import ly.img.android.calls.LayerListSettingsBackgroundColorDeferredCall;
import ly.img.android.calls.LayerListSettingsBringToFrontCall;
import ly.img.android.calls.LayerListSettingsBringToFrontDeferredCall;
import ly.img.android.calls.LayerListSettingsLayerListCall;
import ly.img.android.calls.LayerListSettingsLayerListDeferredCall;
import ly.img.android.calls.LayerListSettingsPreviewDirtyCall;
import ly.img.android.calls.LayerListSettingsPreviewDirtyDeferredCall;
import ly.img.android.calls.LayerListSettingsRemoveLayerCall;
import ly.img.android.calls.LayerListSettingsRemoveLayerDeferredCall;
import ly.img.android.calls.LayerListSettingsSelectedLayerCall;
import ly.img.android.calls.LayerListSettingsSelectedLayerDeferredCall;
import ly.img.android.calls.LayerListSettingsStateRevertedCall;
import ly.img.android.calls.LayerListSettingsStateRevertedDeferredCall;
import ly.img.android.calls.ProgressStateExportFinishCall;
import ly.img.android.calls.ProgressStateExportFinishDeferredCall;
import ly.img.android.calls.ProgressStateExportProgressCall;
import ly.img.android.calls.ProgressStateExportProgressDeferredCall;
import ly.img.android.calls.ProgressStateExportStartCall;
import ly.img.android.calls.ProgressStateExportStartDeferredCall;
import ly.img.android.calls.ProgressStatePreviewBusyCall;
import ly.img.android.calls.ProgressStatePreviewBusyDeferredCall;
import ly.img.android.calls.ProgressStatePreviewIdleCall;
import ly.img.android.calls.ProgressStatePreviewIdleDeferredCall;
import ly.img.android.calls.ProgressStateStateRevertedCall;
import ly.img.android.calls.ProgressStateStateRevertedDeferredCall;
import ly.img.android.calls.TransformSettingsAspectCall;
import ly.img.android.calls.TransformSettingsAspectDeferredCall;
import ly.img.android.calls.TransformSettingsCropRectCall;
import ly.img.android.calls.TransformSettingsCropRectDeferredCall;
import ly.img.android.calls.TransformSettingsCropRectTranslateCall;
import ly.img.android.calls.TransformSettingsCropRectTranslateDeferredCall;
import ly.img.android.calls.TransformSettingsHorizontalFlipCall;
import ly.img.android.calls.TransformSettingsHorizontalFlipDeferredCall;
import ly.img.android.calls.TransformSettingsOrientationCall;
import ly.img.android.calls.TransformSettingsOrientationDeferredCall;
import ly.img.android.calls.TransformSettingsOrientationOffsetCall;
import ly.img.android.calls.TransformSettingsOrientationOffsetDeferredCall;
import ly.img.android.calls.TransformSettingsRotationCall;
import ly.img.android.calls.TransformSettingsRotationDeferredCall;
import ly.img.android.calls.TransformSettingsStateRevertedCall;
import ly.img.android.calls.TransformSettingsStateRevertedDeferredCall;
import ly.img.android.calls.UiConfigThemeConfigDirtyCall;
import ly.img.android.calls.UiConfigThemeConfigDirtyDeferredCall;
import ly.img.android.calls.UiConfigThemeStateRevertedCall;
import ly.img.android.calls.UiConfigThemeStateRevertedDeferredCall;
import ly.img.android.events.state.base.EventListener;
import ly.img.android.events.state.base.ListenerNotifier;
import ly.img.android.pesdk.backend.camera.registry.EventCallRegistry;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.CameraState;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.pesdk.utils.ItemList;
import ly.img.android.pesdk.utils.ListenerSet;

public class PESDKEvents implements EventSetInterface {
    /**
     * Maps each event name to its index in the arrays below, for example "CameraState_IS_READY" to
     * 6. A name is the state class name, an underscore and the event constant. Only the
     * StateHandler constructor fills it; with the no-argument constructor it stays empty.
     * getEventIndices hands out this same map object, so a caller that changes it changes the
     * lookup table here too.
     */
    public HashMap<String, Integer> eventIndices = new HashMap();
    /**
     * Holds one EventListener per class taken from EventCallRegistry, keyed by that registry class
     * rather than by the class of the object being registered. Several registered objects whose
     * classes map to the same registry class share one entry, and so one EventListener that was
     * wired into the slots once, when it was first created. The slow path of register and the read
     * in unregister use this map under lock.
     */
    private HashMap<Class<?>, EventListener> listenersByClass = new HashMap();
    /**
     * Guards listenersByClass, so two threads registering objects of the same kind cannot both
     * create and attach an EventListener for one registry class. The unlocked lookup at the top of
     * register and the add and remove calls on an EventListener run outside it. Being reentrant, a
     * thread already holding it may take it again.
     */
    protected Lock lock = new ReentrantLock();
    /**
     * One flag per event index, 79 in all when built by the StateHandler constructor. dispatch
     * sets a flag to true; this class never sets one back to false. The same array object is
     * passed to every StateListener and, through bind, to each attached EventListener, so all of
     * them are handed one shared array rather than copies.
     */
    private boolean[] dirtyFlags;
    /**
     * Slot i notifies on the thread that calls dispatch(i), through the notifier of the event's
     * plain Call type. The StateHandler constructor fills all 79 slots.
     */
    private StateListener[] immediateListeners;
    /**
     * Slot i holds a DeferredStateListener that hands notification to BackgroundExecutor through
     * the notifier of the event's DeferredCall type. As a result, dispatch returns without running
     * these listeners itself.
     */
    private StateListener[] deferredListeners;

    @Keep
    public PESDKEvents() {
    }

    /**
     * Returns the live eventIndices map, not a copy. A caller can turn a name such as
     * "FilterSettings_INTENSITY" into the index 47 that dispatch expects.
     */
    @Override
    public HashMap<String, Integer> getEventIndices() {
        return this.eventIndices;
    }

    /**
     * Detaches an object that was passed to register. The class lookup here goes through
     * CallRegistry.classes, while register uses EventCallRegistry.classes. Removal therefore
     * depends on CallRegistry mapping the object's class, or a superclass, to the key under which
     * register stored the EventListener. If no EventListener is found, the call does nothing. The
     * EventListener itself stays in listenersByClass and stays attached to its slots even after
     * its last object is removed.
     */
    @Override
    public void unregister(Object listener) {
        // Starts the search from the object's runtime class, so a subclass with no registry entry
        // of its own falls back to the nearest ancestor that has one.
        Class listenerClass = listener.getClass();
        Class callClass = CallRegistry.classes.get(listenerClass);

        // Walk up the hierarchy until a registered class is found
        while(callClass == null) {
            // Steps one level up the class tree per pass. For an object of class C extending B
            // extending A, with only A mapped, the lookups try C, then B, then A.
            listenerClass = listenerClass.getSuperclass();
            // Looks up the newly reached parent before the end test below, so a mapping on the
            // direct parent is found on the first pass.
            callClass = CallRegistry.classes.get(listenerClass);
            // The loop ends either when a mapping is found or when the search reaches Object or
            // runs past the top of the chain. callClass then holds whatever the last lookup
            // returned.
            if (listenerClass == null || listenerClass == Object.class) {
                break;
            }
        }

        // Only the map read is done under the lock; removal from the EventListener happens after
        // unlock.
        this.lock.lock();
        // Keyed by the value the registry returned, the same kind of key register uses when it
        // stores a new EventListener.
        EventListener event = this.listenersByClass.get(callClass);
        this.lock.unlock();
        // null here means either no object of this kind was ever registered, or the class chain
        // had no mapping.
        if (event != null) {
            ((ListenerSet)event).remove(listener);
        }

    }

    /**
     * Attaches an object so it receives the events its class is set up for. The object joins a
     * shared EventListener of the class that EventCallRegistry maps from the object's class or
     * nearest mapped superclass. The first object of a kind creates that EventListener by
     * reflection and wires it into the slots; later objects only join it. An object whose class
     * chain has no mapping is ignored without error. Registering the same object twice calls add
     * twice, and what that does is up to the EventListener.
     */
    @Override
    public void register(Object listener) {
        // Lock-free first lookup, keyed by the object's own class. listenersByClass is keyed by
        // registry classes, so this hits only when the object's class is itself such a key;
        // otherwise the locked path below runs.
        EventListener event = this.listenersByClass.get(listener.getClass());
        if (event == null) {
            // From here on the lock is held until one of the three unlock calls. For other
            // registering threads, the search, the existing-entry check and the creation of a new
            // EventListener happen as one step.
            this.lock.lock();
            // Restarts from the object's own class inside the lock. Nothing from the unlocked
            // lookup above carries over except that it missed.
            Class listenerClass = listener.getClass();
            // EventCallRegistry maps an object's class to the EventListener class to instantiate
            // for it.
            Class registerClass = EventCallRegistry.classes.get(listenerClass);

            // Walk up the hierarchy until a registered class is found
            while(registerClass == null) {
                // Same upward search as in unregister. For class C extending B, with only B
                // mapped, the first lookup finds nothing for C and the next pass finds B's entry.
                listenerClass = listenerClass.getSuperclass();
                registerClass = EventCallRegistry.classes.get(listenerClass);
                // Gives up at Object or past the top of the chain; registerClass is still null if
                // no mapping was met on the way.
                if (listenerClass == null || listenerClass == Object.class) {
                    break;
                }
            }

            // No class in the chain has a mapping, so the object is not added anywhere and the
            // caller gets no signal of that.
            if (registerClass == null) {
                // Released before returning; each exit from the locked section unlocks exactly
                // once.
                this.lock.unlock();
                return;
            }

            // Another object mapping to the same registry class may already have created the
            // EventListener, in this call's thread or another.
            event = this.listenersByClass.get(registerClass);
            if (event != null) {
                // Unlocks before add, so the add call itself runs outside this lock, as on the
                // fast path.
                this.lock.unlock();
                event.add(listener);
                return;
            }

            // Class.newInstance calls the no-argument constructor of the mapped class. Each class
            // in EventCallRegistry therefore needs one that is accessible from here.
            try {
                Object looper = registerClass.newInstance();
                // Each class EventCallRegistry maps to is expected to implement EventListener, as
                // this cast requires.
                event = (EventListener)looper;
            } catch (InstantiationException e) {
                // Reflection failures are printed to the standard error stream rather than thrown
                // to the caller.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // The new EventListener is wired into every slot whose call interface it implements
            // before it is stored. Both steps happen under lock, so no other registering thread
            // can find it in the map unattached.
            this.attachListener(event);
            // Stored under the registry class, which is the key the existing-entry check compares
            // against.
            this.listenersByClass.put(registerClass, event);
            // Released only after the entry is stored. A second registering thread waiting for the
            // lock then finds the entry at the existing-entry check and only adds its object.
            this.lock.unlock();
        }

        // Reached either by the fast path or after creating a new EventListener; the object is
        // added outside the lock.
        event.add(listener);
    }

    /**
     * Builds the full event table for one StateHandler. Each index from 0 to 78 gets a name in
     * eventIndices, a StateListener using the event's Call notifier and a DeferredStateListener
     * using its DeferredCall notifier. Indices are grouped by state class, from AssetConfig
     * through UiConfigTheme, and getEventIndex returns the first index of each group. The name
     * argument is passed on, but StateListener does not store it.
     */
    @Keep
    public PESDKEvents(StateHandler stateHandler) {
        // 79 is one more than the highest index used below, 78. Adding an event means raising it
        // for all three arrays. It also means using the next free index consistently here, in
        // attachListener and, for a new state class, in getEventIndex.
        this.dirtyFlags = new boolean[79];
        this.immediateListeners = new StateListener[79];
        this.deferredListeners = new StateListener[79];
        // AssetConfig block, indices 0 and 1. getEventIndex returns 0, CONFIG_DIRTY, for any
        // AssetConfig type.
        this.eventIndices.put("AssetConfig_CONFIG_DIRTY", 0);
        // Every StateListener receives the same StateHandler and the same dirtyFlags array; only
        // the notifier differs between slots.
        this.immediateListeners[0] = new StateListener(stateHandler, this.dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyCall.NOTIFIER);
        // The deferred slot for the same index uses the DeferredCall notifier. One event therefore
        // has two independent listener lists, one per interface type.
        this.deferredListeners[0] = new DeferredStateListener(stateHandler, this.dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyDeferredCall.NOTIFIER);
        // Each of the thirteen groups has its own STATE_REVERTED entry, with its own index and its
        // own pair of Call types; for AssetConfig it is 1.
        this.eventIndices.put("AssetConfig_STATE_REVERTED", 1);
        this.immediateListeners[1] = new StateListener(stateHandler, this.dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedCall.NOTIFIER);
        this.deferredListeners[1] = new DeferredStateListener(stateHandler, this.dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedDeferredCall.NOTIFIER);
        // CameraSettings block, indices 2 to 5, with STATE_REVERTED last at 5. getEventIndex
        // returns 2, OUTPUT_PATH, for this class.
        this.eventIndices.put("CameraSettings_OUTPUT_PATH", 2);
        this.immediateListeners[2] = new StateListener(stateHandler, this.dirtyFlags, "CameraSettings_OUTPUT_PATH", CameraSettingsOutputPathCall.NOTIFIER);
        this.deferredListeners[2] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraSettings_OUTPUT_PATH", CameraSettingsOutputPathDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraSettings_BACKGROUND_COLOR", 3);
        this.immediateListeners[3] = new StateListener(stateHandler, this.dirtyFlags, "CameraSettings_BACKGROUND_COLOR", CameraSettingsBackgroundColorCall.NOTIFIER);
        this.deferredListeners[3] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraSettings_BACKGROUND_COLOR", CameraSettingsBackgroundColorDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraSettings_CAMERA_ROLL_INTENT", 4);
        this.immediateListeners[4] = new StateListener(stateHandler, this.dirtyFlags, "CameraSettings_CAMERA_ROLL_INTENT", CameraSettingsCameraRollIntentCall.NOTIFIER);
        this.deferredListeners[4] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraSettings_CAMERA_ROLL_INTENT", CameraSettingsCameraRollIntentDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraSettings_STATE_REVERTED", 5);
        this.immediateListeners[5] = new StateListener(stateHandler, this.dirtyFlags, "CameraSettings_STATE_REVERTED", CameraSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[5] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraSettings_STATE_REVERTED", CameraSettingsStateRevertedDeferredCall.NOTIFIER);
        // CameraState block, indices 6 to 16: eleven events, from IS_READY at 6 to STATE_REVERTED
        // at 16.
        this.eventIndices.put("CameraState_IS_READY", 6);
        this.immediateListeners[6] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_IS_READY", CameraStateIsReadyCall.NOTIFIER);
        this.deferredListeners[6] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_IS_READY", CameraStateIsReadyDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_FILTER_PANEL_OPEN", 7);
        this.immediateListeners[7] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_FILTER_PANEL_OPEN", CameraStateFilterPanelOpenCall.NOTIFIER);
        this.deferredListeners[7] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_FILTER_PANEL_OPEN", CameraStateFilterPanelOpenDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_FILTER_PANEL_CLOSE", 8);
        this.immediateListeners[8] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_FILTER_PANEL_CLOSE", CameraStateFilterPanelCloseCall.NOTIFIER);
        this.deferredListeners[8] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_FILTER_PANEL_CLOSE", CameraStateFilterPanelCloseDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_FLASH_MODE", 9);
        this.immediateListeners[9] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_FLASH_MODE", CameraStateFlashModeCall.NOTIFIER);
        this.deferredListeners[9] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_FLASH_MODE", CameraStateFlashModeDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_HDR_MODE", 10);
        this.immediateListeners[10] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_HDR_MODE", CameraStateHdrModeCall.NOTIFIER);
        this.deferredListeners[10] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_HDR_MODE", CameraStateHdrModeDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_CAMERA_FACE_SWITCH", 11);
        this.immediateListeners[11] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_CAMERA_FACE_SWITCH", CameraStateCameraFaceSwitchCall.NOTIFIER);
        this.deferredListeners[11] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_CAMERA_FACE_SWITCH", CameraStateCameraFaceSwitchDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_PICTURE_TAKE", 12);
        this.immediateListeners[12] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_PICTURE_TAKE", CameraStatePictureTakeCall.NOTIFIER);
        this.deferredListeners[12] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_PICTURE_TAKE", CameraStatePictureTakeDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_PICTURE_TAKEN", 13);
        this.immediateListeners[13] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_PICTURE_TAKEN", CameraStatePictureTakenCall.NOTIFIER);
        this.deferredListeners[13] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_PICTURE_TAKEN", CameraStatePictureTakenDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_PHOTO_ROLL_OPEN", 14);
        this.immediateListeners[14] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_PHOTO_ROLL_OPEN", CameraStatePhotoRollOpenCall.NOTIFIER);
        this.deferredListeners[14] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_PHOTO_ROLL_OPEN", CameraStatePhotoRollOpenDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_PHOTO_ROLL_CANCELED", 15);
        this.immediateListeners[15] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_PHOTO_ROLL_CANCELED", CameraStatePhotoRollCanceledCall.NOTIFIER);
        this.deferredListeners[15] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_PHOTO_ROLL_CANCELED", CameraStatePhotoRollCanceledDeferredCall.NOTIFIER);
        this.eventIndices.put("CameraState_STATE_REVERTED", 16);
        this.immediateListeners[16] = new StateListener(stateHandler, this.dirtyFlags, "CameraState_STATE_REVERTED", CameraStateStateRevertedCall.NOTIFIER);
        this.deferredListeners[16] = new DeferredStateListener(stateHandler, this.dirtyFlags, "CameraState_STATE_REVERTED", CameraStateStateRevertedDeferredCall.NOTIFIER);
        // ColorPipetteState block, indices 17 to 20. Unlike the camera groups, STATE_REVERTED
        // comes first here, so getEventIndex returns 17 for this class.
        this.eventIndices.put("ColorPipetteState_STATE_REVERTED", 17);
        this.immediateListeners[17] = new StateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedCall.NOTIFIER);
        this.deferredListeners[17] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedDeferredCall.NOTIFIER);
        this.eventIndices.put("ColorPipetteState_POSITION", 18);
        this.immediateListeners[18] = new StateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionCall.NOTIFIER);
        this.deferredListeners[18] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionDeferredCall.NOTIFIER);
        this.eventIndices.put("ColorPipetteState_COLOR", 19);
        this.immediateListeners[19] = new StateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorCall.NOTIFIER);
        this.deferredListeners[19] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorDeferredCall.NOTIFIER);
        this.eventIndices.put("ColorPipetteState_SMOOTH_COLOR", 20);
        this.immediateListeners[20] = new StateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorCall.NOTIFIER);
        this.deferredListeners[20] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorDeferredCall.NOTIFIER);
        // EditorLoadSettings block, indices 21 to 25, again opening with STATE_REVERTED at 21 and
        // ending with IMAGE_IS_BROKEN at 25.
        this.eventIndices.put("EditorLoadSettings_STATE_REVERTED", 21);
        this.immediateListeners[21] = new StateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[21] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorLoadSettings_SOURCE_IMAGE", 22);
        this.immediateListeners[22] = new StateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageCall.NOTIFIER);
        this.deferredListeners[22] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorLoadSettings_SOURCE_IMAGE_INFO", 23);
        this.immediateListeners[23] = new StateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoCall.NOTIFIER);
        this.deferredListeners[23] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorLoadSettings_PREVIEW_IMAGE_READY", 24);
        this.immediateListeners[24] = new StateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyCall.NOTIFIER);
        this.deferredListeners[24] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorLoadSettings_IMAGE_IS_BROKEN", 25);
        this.immediateListeners[25] = new StateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenCall.NOTIFIER);
        this.deferredListeners[25] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenDeferredCall.NOTIFIER);
        // EditorSaveSettings block, indices 26 to 29, opening with OUTPUT_PATH and closing with
        // STATE_REVERTED at 29.
        this.eventIndices.put("EditorSaveSettings_OUTPUT_PATH", 26);
        this.immediateListeners[26] = new StateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathCall.NOTIFIER);
        this.deferredListeners[26] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathDeferredCall.NOTIFIER);
        // Resolving "EditorSaveSettings_JPEG_QUALITY" through getEventIndices gives 27, so a
        // caller can reach this event without hard-coding the number.
        this.eventIndices.put("EditorSaveSettings_JPEG_QUALITY", 27);
        this.immediateListeners[27] = new StateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityCall.NOTIFIER);
        this.deferredListeners[27] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorSaveSettings_CHANGE_SIZE", 28);
        this.immediateListeners[28] = new StateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeCall.NOTIFIER);
        this.deferredListeners[28] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorSaveSettings_STATE_REVERTED", 29);
        this.immediateListeners[29] = new StateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[29] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedDeferredCall.NOTIFIER);
        // EditorShowState block, indices 30 to 44, fifteen events, the largest group. CHANGE_SIZE
        // at 30 is its first index and STATE_REVERTED at 44 its last.
        this.eventIndices.put("EditorShowState_CHANGE_SIZE", 30);
        this.immediateListeners[30] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeCall.NOTIFIER);
        this.deferredListeners[30] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_IMAGE_RECT", 31);
        this.immediateListeners[31] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectCall.NOTIFIER);
        this.deferredListeners[31] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_EDIT_MODE", 32);
        this.immediateListeners[32] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeCall.NOTIFIER);
        this.deferredListeners[32] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_IS_READY", 33);
        this.immediateListeners[33] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyCall.NOTIFIER);
        this.deferredListeners[33] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_CANVAS_MODE", 34);
        this.immediateListeners[34] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeCall.NOTIFIER);
        this.deferredListeners[34] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_STAGE_OVERLAP", 35);
        this.immediateListeners[35] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapCall.NOTIFIER);
        this.deferredListeners[35] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_PREVIEW_IS_READY", 36);
        this.immediateListeners[36] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyCall.NOTIFIER);
        this.deferredListeners[36] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_TRANSFORMATION", 37);
        this.immediateListeners[37] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationCall.NOTIFIER);
        this.deferredListeners[37] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_UI_OVERLAY_INVALID", 38);
        this.immediateListeners[38] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidCall.NOTIFIER);
        this.deferredListeners[38] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_LAYER_DOUBLE_TAPPED", 39);
        this.immediateListeners[39] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedCall.NOTIFIER);
        this.deferredListeners[39] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedDeferredCall.NOTIFIER);
        // Two PREVIEW_DIRTY events exist, 40 here and 62 for LayerListSettings. They share only
        // the name suffix and are attached and dispatched separately.
        this.eventIndices.put("EditorShowState_PREVIEW_DIRTY", 40);
        this.immediateListeners[40] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyCall.NOTIFIER);
        this.deferredListeners[40] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_PREVIEW_RENDERED", 41);
        this.immediateListeners[41] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedCall.NOTIFIER);
        this.deferredListeners[41] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_LAYER_TOUCH_START", 42);
        this.immediateListeners[42] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartCall.NOTIFIER);
        this.deferredListeners[42] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_LAYER_TOUCH_END", 43);
        this.immediateListeners[43] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndCall.NOTIFIER);
        this.deferredListeners[43] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndDeferredCall.NOTIFIER);
        this.eventIndices.put("EditorShowState_STATE_REVERTED", 44);
        this.immediateListeners[44] = new StateListener(stateHandler, this.dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedCall.NOTIFIER);
        this.deferredListeners[44] = new DeferredStateListener(stateHandler, this.dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedDeferredCall.NOTIFIER);
        // FilterSettings block, indices 45 to 47, opening with STATE_REVERTED, followed by FILTER
        // and INTENSITY.
        this.eventIndices.put("FilterSettings_STATE_REVERTED", 45);
        this.immediateListeners[45] = new StateListener(stateHandler, this.dirtyFlags, "FilterSettings_STATE_REVERTED", FilterSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[45] = new DeferredStateListener(stateHandler, this.dirtyFlags, "FilterSettings_STATE_REVERTED", FilterSettingsStateRevertedDeferredCall.NOTIFIER);
        this.eventIndices.put("FilterSettings_FILTER", 46);
        this.immediateListeners[46] = new StateListener(stateHandler, this.dirtyFlags, "FilterSettings_FILTER", FilterSettingsFilterCall.NOTIFIER);
        this.deferredListeners[46] = new DeferredStateListener(stateHandler, this.dirtyFlags, "FilterSettings_FILTER", FilterSettingsFilterDeferredCall.NOTIFIER);
        this.eventIndices.put("FilterSettings_INTENSITY", 47);
        this.immediateListeners[47] = new StateListener(stateHandler, this.dirtyFlags, "FilterSettings_INTENSITY", FilterSettingsIntensityCall.NOTIFIER);
        this.deferredListeners[47] = new DeferredStateListener(stateHandler, this.dirtyFlags, "FilterSettings_INTENSITY", FilterSettingsIntensityDeferredCall.NOTIFIER);
        // HistoryState block, indices 48 to 53: UNDO at 48, REDO at 49, HISTORY_LEVEL_LIST_CREATED
        // at 50, CURRENT_STATE_UPDATED at 51, HISTORY_CREATED at 52 and STATE_REVERTED at 53.
        this.eventIndices.put("HistoryState_UNDO", 48);
        this.immediateListeners[48] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_UNDO", HistoryStateUndoCall.NOTIFIER);
        this.deferredListeners[48] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_UNDO", HistoryStateUndoDeferredCall.NOTIFIER);
        this.eventIndices.put("HistoryState_REDO", 49);
        this.immediateListeners[49] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_REDO", HistoryStateRedoCall.NOTIFIER);
        this.deferredListeners[49] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_REDO", HistoryStateRedoDeferredCall.NOTIFIER);
        this.eventIndices.put("HistoryState_HISTORY_LEVEL_LIST_CREATED", 50);
        this.immediateListeners[50] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedCall.NOTIFIER);
        this.deferredListeners[50] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedDeferredCall.NOTIFIER);
        this.eventIndices.put("HistoryState_CURRENT_STATE_UPDATED", 51);
        this.immediateListeners[51] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedCall.NOTIFIER);
        this.deferredListeners[51] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedDeferredCall.NOTIFIER);
        this.eventIndices.put("HistoryState_HISTORY_CREATED", 52);
        this.immediateListeners[52] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedCall.NOTIFIER);
        this.deferredListeners[52] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedDeferredCall.NOTIFIER);
        this.eventIndices.put("HistoryState_STATE_REVERTED", 53);
        this.immediateListeners[53] = new StateListener(stateHandler, this.dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedCall.NOTIFIER);
        this.deferredListeners[53] = new DeferredStateListener(stateHandler, this.dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedDeferredCall.NOTIFIER);
        // LayerListSettings block, indices 54 to 62, opening with STATE_REVERTED and ending with
        // PREVIEW_DIRTY at 62.
        this.eventIndices.put("LayerListSettings_STATE_REVERTED", 54);
        this.immediateListeners[54] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[54] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_ADD_LAYER", 55);
        this.immediateListeners[55] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerCall.NOTIFIER);
        this.deferredListeners[55] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_LAYER_LIST", 56);
        this.immediateListeners[56] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListCall.NOTIFIER);
        this.deferredListeners[56] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_REMOVE_LAYER", 57);
        this.immediateListeners[57] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerCall.NOTIFIER);
        this.deferredListeners[57] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_ACTIVE_LAYER", 58);
        this.immediateListeners[58] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerCall.NOTIFIER);
        this.deferredListeners[58] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_SELECTED_LAYER", 59);
        this.immediateListeners[59] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerCall.NOTIFIER);
        this.deferredListeners[59] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_BACKGROUND_COLOR", 60);
        this.immediateListeners[60] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorCall.NOTIFIER);
        this.deferredListeners[60] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_BRING_TO_FRONT", 61);
        this.immediateListeners[61] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontCall.NOTIFIER);
        this.deferredListeners[61] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontDeferredCall.NOTIFIER);
        this.eventIndices.put("LayerListSettings_PREVIEW_DIRTY", 62);
        this.immediateListeners[62] = new StateListener(stateHandler, this.dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyCall.NOTIFIER);
        this.deferredListeners[62] = new DeferredStateListener(stateHandler, this.dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyDeferredCall.NOTIFIER);
        // ProgressState block, indices 63 to 68, PREVIEW_BUSY first and STATE_REVERTED last.
        this.eventIndices.put("ProgressState_PREVIEW_BUSY", 63);
        this.immediateListeners[63] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyCall.NOTIFIER);
        this.deferredListeners[63] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyDeferredCall.NOTIFIER);
        this.eventIndices.put("ProgressState_PREVIEW_IDLE", 64);
        this.immediateListeners[64] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleCall.NOTIFIER);
        this.deferredListeners[64] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleDeferredCall.NOTIFIER);
        this.eventIndices.put("ProgressState_EXPORT_START", 65);
        this.immediateListeners[65] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartCall.NOTIFIER);
        this.deferredListeners[65] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartDeferredCall.NOTIFIER);
        this.eventIndices.put("ProgressState_EXPORT_FINISH", 66);
        this.immediateListeners[66] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishCall.NOTIFIER);
        this.deferredListeners[66] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishDeferredCall.NOTIFIER);
        this.eventIndices.put("ProgressState_EXPORT_PROGRESS", 67);
        this.immediateListeners[67] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressCall.NOTIFIER);
        this.deferredListeners[67] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressDeferredCall.NOTIFIER);
        this.eventIndices.put("ProgressState_STATE_REVERTED", 68);
        this.immediateListeners[68] = new StateListener(stateHandler, this.dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedCall.NOTIFIER);
        this.deferredListeners[68] = new DeferredStateListener(stateHandler, this.dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedDeferredCall.NOTIFIER);
        // TransformSettings block, indices 69 to 76, opening with STATE_REVERTED;
        // CROP_RECT_TRANSLATE at 76 closes it.
        this.eventIndices.put("TransformSettings_STATE_REVERTED", 69);
        this.immediateListeners[69] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedCall.NOTIFIER);
        this.deferredListeners[69] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_ASPECT", 70);
        this.immediateListeners[70] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectCall.NOTIFIER);
        this.deferredListeners[70] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_CROP_RECT", 71);
        this.immediateListeners[71] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectCall.NOTIFIER);
        this.deferredListeners[71] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_ROTATION", 72);
        this.immediateListeners[72] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationCall.NOTIFIER);
        this.deferredListeners[72] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_ORIENTATION", 73);
        this.immediateListeners[73] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationCall.NOTIFIER);
        this.deferredListeners[73] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_ORIENTATION_OFFSET", 74);
        this.immediateListeners[74] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetCall.NOTIFIER);
        this.deferredListeners[74] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_HORIZONTAL_FLIP", 75);
        this.immediateListeners[75] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipCall.NOTIFIER);
        this.deferredListeners[75] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipDeferredCall.NOTIFIER);
        this.eventIndices.put("TransformSettings_CROP_RECT_TRANSLATE", 76);
        this.immediateListeners[76] = new StateListener(stateHandler, this.dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateCall.NOTIFIER);
        this.deferredListeners[76] = new DeferredStateListener(stateHandler, this.dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateDeferredCall.NOTIFIER);
        // UiConfigTheme block, indices 77 and 78, the last entries; 78 is the highest index the
        // arrays must hold.
        this.eventIndices.put("UiConfigTheme_CONFIG_DIRTY", 77);
        this.immediateListeners[77] = new StateListener(stateHandler, this.dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyCall.NOTIFIER);
        this.deferredListeners[77] = new DeferredStateListener(stateHandler, this.dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyDeferredCall.NOTIFIER);
        this.eventIndices.put("UiConfigTheme_STATE_REVERTED", 78);
        this.immediateListeners[78] = new StateListener(stateHandler, this.dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedCall.NOTIFIER);
        this.deferredListeners[78] = new DeferredStateListener(stateHandler, this.dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedDeferredCall.NOTIFIER);
    }

    /**
     * Does nothing here. Within this class, listeners are notified only through dispatch, which
     * works by the index of an event rather than by the changed SettingsContainer.
     */
    @Override
    public void onStateChanged(SettingsContainer state) {
    }

    // Marks the event as dirty and notifies both listener groups of it
    @Override
    public void dispatch(int eventIndex) {
        // The flag is set before either slot is flushed, so listeners notified below see it
        // already set in the shared array. eventIndex must lie between 0 and 78. Any other value
        // throws ArrayIndexOutOfBoundsException here, before anything is notified.
        this.dirtyFlags[eventIndex] = true;
        // Both slots are read by the same index. dispatch(13), for example, reaches the
        // CameraStatePictureTakenCall list and the CameraStatePictureTakenDeferredCall list.
        StateListener immediatelistener = this.immediateListeners[eventIndex];
        StateListener deferredlistener = this.deferredListeners[eventIndex];
        // After the StateHandler constructor every slot is filled, so these checks matter only for
        // a slot left null.
        if (immediatelistener != null) {
            // Runs the notifier for each listener of this event on the calling thread and returns
            // only after all have been called. Immediate listeners therefore run before the
            // deferred slot is even asked to post.
            immediatelistener.flush();
        }

        if (deferredlistener != null) {
            // Returns at once. At most one notification task per deferred slot is pending, so
            // several dispatch calls of one index before it runs give one notification.
            deferredlistener.flush();
        }

    }

    // Returns the index of the first event of the given state class, or -1
    @Override
    public int getEventIndex(Class stateClass) {
        // The tests use isAssignableFrom, so a subclass of a state type matches too: a class
        // extending CameraState gives 6. Tests run in the written order, and if a class is
        // assignable to more than one listed type, the first match wins.
        if (AssetConfig.class.isAssignableFrom(stateClass)) {
            return 0;
        } else if (UiConfigTheme.class.isAssignableFrom(stateClass)) {
            // UiConfigTheme is tested second, but its block sits last in the table, at 77 to 78.
            // The order of the tests does not follow index order.
            return 77;
        } else if (ColorPipetteState.class.isAssignableFrom(stateClass)) {
            // 17 is ColorPipetteState's STATE_REVERTED, the first index of its block.
            return 17;
        } else if (EditorLoadSettings.class.isAssignableFrom(stateClass)) {
            return 21;
        } else if (TransformSettings.class.isAssignableFrom(stateClass)) {
            return 69;
        } else if (FilterSettings.class.isAssignableFrom(stateClass)) {
            return 45;
        } else if (EditorShowState.class.isAssignableFrom(stateClass)) {
            // 30 is EditorShowState_CHANGE_SIZE, the first of its fifteen events.
            return 30;
        } else if (CameraSettings.class.isAssignableFrom(stateClass)) {
            return 2;
        } else if (EditorSaveSettings.class.isAssignableFrom(stateClass)) {
            return 26;
        } else if (CameraState.class.isAssignableFrom(stateClass)) {
            return 6;
        } else if (LayerListSettings.class.isAssignableFrom(stateClass)) {
            return 54;
        } else if (ProgressState.class.isAssignableFrom(stateClass)) {
            return 63;
        } else {
            // HistoryState maps to 48, its UNDO event. A type matching none of the thirteen gives
            // -1.
            return HistoryState.class.isAssignableFrom(stateClass) ? 48 : -1;
        }
    }

    /**
     * Adds a newly created EventListener to every slot whose call interface it implements. The 158
     * checks are separate ifs, not an else-if chain, so one object can join many slots. A class
     * implementing CameraStateIsReadyCall and TransformSettingsCropRectDeferredCall joins
     * immediateListeners[6] and deferredListeners[71]. Each addListener call binds it again to the
     * handler and flags. An object implementing none of the interfaces joins no slot, yet register
     * still stores it. The slot arrays must already be filled.
     */
    protected void attachListener(EventListener listener) {
        // For each event, the plain Call interface selects immediateListeners and the DeferredCall
        // interface selects deferredListeners, at the index the constructor gave that event's
        // name.
        if (listener instanceof AssetConfigConfigDirtyCall) {
            this.immediateListeners[0].addListener(listener);
        }

        // An object implementing both the Call and the DeferredCall interface of one event sits in
        // both slots of that index. dispatch(0) then reaches it twice: once directly and once from
        // the posted task.
        if (listener instanceof AssetConfigConfigDirtyDeferredCall) {
            this.deferredListeners[0].addListener(listener);
        }

        if (listener instanceof AssetConfigStateRevertedCall) {
            this.immediateListeners[1].addListener(listener);
        }

        if (listener instanceof AssetConfigStateRevertedDeferredCall) {
            this.deferredListeners[1].addListener(listener);
        }

        if (listener instanceof CameraSettingsOutputPathCall) {
            this.immediateListeners[2].addListener(listener);
        }

        if (listener instanceof CameraSettingsOutputPathDeferredCall) {
            this.deferredListeners[2].addListener(listener);
        }

        if (listener instanceof CameraSettingsBackgroundColorCall) {
            this.immediateListeners[3].addListener(listener);
        }

        if (listener instanceof CameraSettingsBackgroundColorDeferredCall) {
            this.deferredListeners[3].addListener(listener);
        }

        if (listener instanceof CameraSettingsCameraRollIntentCall) {
            this.immediateListeners[4].addListener(listener);
        }

        if (listener instanceof CameraSettingsCameraRollIntentDeferredCall) {
            this.deferredListeners[4].addListener(listener);
        }

        if (listener instanceof CameraSettingsStateRevertedCall) {
            this.immediateListeners[5].addListener(listener);
        }

        if (listener instanceof CameraSettingsStateRevertedDeferredCall) {
            this.deferredListeners[5].addListener(listener);
        }

        // CameraState interfaces, slots 6 to 16, in the same order as the constructor.
        if (listener instanceof CameraStateIsReadyCall) {
            this.immediateListeners[6].addListener(listener);
        }

        if (listener instanceof CameraStateIsReadyDeferredCall) {
            this.deferredListeners[6].addListener(listener);
        }

        if (listener instanceof CameraStateFilterPanelOpenCall) {
            this.immediateListeners[7].addListener(listener);
        }

        if (listener instanceof CameraStateFilterPanelOpenDeferredCall) {
            this.deferredListeners[7].addListener(listener);
        }

        if (listener instanceof CameraStateFilterPanelCloseCall) {
            this.immediateListeners[8].addListener(listener);
        }

        if (listener instanceof CameraStateFilterPanelCloseDeferredCall) {
            this.deferredListeners[8].addListener(listener);
        }

        if (listener instanceof CameraStateFlashModeCall) {
            this.immediateListeners[9].addListener(listener);
        }

        if (listener instanceof CameraStateFlashModeDeferredCall) {
            this.deferredListeners[9].addListener(listener);
        }

        if (listener instanceof CameraStateHdrModeCall) {
            this.immediateListeners[10].addListener(listener);
        }

        if (listener instanceof CameraStateHdrModeDeferredCall) {
            this.deferredListeners[10].addListener(listener);
        }

        if (listener instanceof CameraStateCameraFaceSwitchCall) {
            this.immediateListeners[11].addListener(listener);
        }

        if (listener instanceof CameraStateCameraFaceSwitchDeferredCall) {
            this.deferredListeners[11].addListener(listener);
        }

        if (listener instanceof CameraStatePictureTakeCall) {
            this.immediateListeners[12].addListener(listener);
        }

        if (listener instanceof CameraStatePictureTakeDeferredCall) {
            this.deferredListeners[12].addListener(listener);
        }

        if (listener instanceof CameraStatePictureTakenCall) {
            this.immediateListeners[13].addListener(listener);
        }

        if (listener instanceof CameraStatePictureTakenDeferredCall) {
            this.deferredListeners[13].addListener(listener);
        }

        if (listener instanceof CameraStatePhotoRollOpenCall) {
            this.immediateListeners[14].addListener(listener);
        }

        if (listener instanceof CameraStatePhotoRollOpenDeferredCall) {
            this.deferredListeners[14].addListener(listener);
        }

        if (listener instanceof CameraStatePhotoRollCanceledCall) {
            this.immediateListeners[15].addListener(listener);
        }

        if (listener instanceof CameraStatePhotoRollCanceledDeferredCall) {
            this.deferredListeners[15].addListener(listener);
        }

        if (listener instanceof CameraStateStateRevertedCall) {
            this.immediateListeners[16].addListener(listener);
        }

        if (listener instanceof CameraStateStateRevertedDeferredCall) {
            this.deferredListeners[16].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateStateRevertedCall) {
            this.immediateListeners[17].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateStateRevertedDeferredCall) {
            this.deferredListeners[17].addListener(listener);
        }

        if (listener instanceof ColorPipetteStatePositionCall) {
            this.immediateListeners[18].addListener(listener);
        }

        if (listener instanceof ColorPipetteStatePositionDeferredCall) {
            this.deferredListeners[18].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateColorCall) {
            this.immediateListeners[19].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateColorDeferredCall) {
            this.deferredListeners[19].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateSmoothColorCall) {
            this.immediateListeners[20].addListener(listener);
        }

        if (listener instanceof ColorPipetteStateSmoothColorDeferredCall) {
            this.deferredListeners[20].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsStateRevertedCall) {
            this.immediateListeners[21].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsStateRevertedDeferredCall) {
            this.deferredListeners[21].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsSourceImageCall) {
            this.immediateListeners[22].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsSourceImageDeferredCall) {
            this.deferredListeners[22].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsSourceImageInfoCall) {
            this.immediateListeners[23].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsSourceImageInfoDeferredCall) {
            this.deferredListeners[23].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsPreviewImageReadyCall) {
            this.immediateListeners[24].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsPreviewImageReadyDeferredCall) {
            this.deferredListeners[24].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsImageIsBrokenCall) {
            this.immediateListeners[25].addListener(listener);
        }

        if (listener instanceof EditorLoadSettingsImageIsBrokenDeferredCall) {
            this.deferredListeners[25].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsOutputPathCall) {
            this.immediateListeners[26].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsOutputPathDeferredCall) {
            this.deferredListeners[26].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsJpegQualityCall) {
            this.immediateListeners[27].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsJpegQualityDeferredCall) {
            this.deferredListeners[27].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsChangeSizeCall) {
            this.immediateListeners[28].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsChangeSizeDeferredCall) {
            this.deferredListeners[28].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsStateRevertedCall) {
            this.immediateListeners[29].addListener(listener);
        }

        if (listener instanceof EditorSaveSettingsStateRevertedDeferredCall) {
            this.deferredListeners[29].addListener(listener);
        }

        // EditorShowState interfaces, slots 30 to 44.
        if (listener instanceof EditorShowStateChangeSizeCall) {
            this.immediateListeners[30].addListener(listener);
        }

        if (listener instanceof EditorShowStateChangeSizeDeferredCall) {
            this.deferredListeners[30].addListener(listener);
        }

        if (listener instanceof EditorShowStateImageRectCall) {
            this.immediateListeners[31].addListener(listener);
        }

        if (listener instanceof EditorShowStateImageRectDeferredCall) {
            this.deferredListeners[31].addListener(listener);
        }

        if (listener instanceof EditorShowStateEditModeCall) {
            this.immediateListeners[32].addListener(listener);
        }

        if (listener instanceof EditorShowStateEditModeDeferredCall) {
            this.deferredListeners[32].addListener(listener);
        }

        if (listener instanceof EditorShowStateIsReadyCall) {
            this.immediateListeners[33].addListener(listener);
        }

        if (listener instanceof EditorShowStateIsReadyDeferredCall) {
            this.deferredListeners[33].addListener(listener);
        }

        if (listener instanceof EditorShowStateCanvasModeCall) {
            this.immediateListeners[34].addListener(listener);
        }

        if (listener instanceof EditorShowStateCanvasModeDeferredCall) {
            this.deferredListeners[34].addListener(listener);
        }

        if (listener instanceof EditorShowStateStageOverlapCall) {
            this.immediateListeners[35].addListener(listener);
        }

        if (listener instanceof EditorShowStateStageOverlapDeferredCall) {
            this.deferredListeners[35].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewIsReadyCall) {
            this.immediateListeners[36].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewIsReadyDeferredCall) {
            this.deferredListeners[36].addListener(listener);
        }

        if (listener instanceof EditorShowStateTransformationCall) {
            this.immediateListeners[37].addListener(listener);
        }

        if (listener instanceof EditorShowStateTransformationDeferredCall) {
            this.deferredListeners[37].addListener(listener);
        }

        if (listener instanceof EditorShowStateUiOverlayInvalidCall) {
            this.immediateListeners[38].addListener(listener);
        }

        if (listener instanceof EditorShowStateUiOverlayInvalidDeferredCall) {
            this.deferredListeners[38].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerDoubleTappedCall) {
            this.immediateListeners[39].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerDoubleTappedDeferredCall) {
            this.deferredListeners[39].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewDirtyCall) {
            this.immediateListeners[40].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewDirtyDeferredCall) {
            this.deferredListeners[40].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewRenderedCall) {
            this.immediateListeners[41].addListener(listener);
        }

        if (listener instanceof EditorShowStatePreviewRenderedDeferredCall) {
            this.deferredListeners[41].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerTouchStartCall) {
            this.immediateListeners[42].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerTouchStartDeferredCall) {
            this.deferredListeners[42].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerTouchEndCall) {
            this.immediateListeners[43].addListener(listener);
        }

        if (listener instanceof EditorShowStateLayerTouchEndDeferredCall) {
            this.deferredListeners[43].addListener(listener);
        }

        if (listener instanceof EditorShowStateStateRevertedCall) {
            this.immediateListeners[44].addListener(listener);
        }

        if (listener instanceof EditorShowStateStateRevertedDeferredCall) {
            this.deferredListeners[44].addListener(listener);
        }

        if (listener instanceof FilterSettingsStateRevertedCall) {
            this.immediateListeners[45].addListener(listener);
        }

        if (listener instanceof FilterSettingsStateRevertedDeferredCall) {
            this.deferredListeners[45].addListener(listener);
        }

        if (listener instanceof FilterSettingsFilterCall) {
            this.immediateListeners[46].addListener(listener);
        }

        if (listener instanceof FilterSettingsFilterDeferredCall) {
            this.deferredListeners[46].addListener(listener);
        }

        if (listener instanceof FilterSettingsIntensityCall) {
            this.immediateListeners[47].addListener(listener);
        }

        if (listener instanceof FilterSettingsIntensityDeferredCall) {
            this.deferredListeners[47].addListener(listener);
        }

        // HistoryState interfaces, slots 48 to 53.
        if (listener instanceof HistoryStateUndoCall) {
            this.immediateListeners[48].addListener(listener);
        }

        if (listener instanceof HistoryStateUndoDeferredCall) {
            this.deferredListeners[48].addListener(listener);
        }

        if (listener instanceof HistoryStateRedoCall) {
            this.immediateListeners[49].addListener(listener);
        }

        if (listener instanceof HistoryStateRedoDeferredCall) {
            this.deferredListeners[49].addListener(listener);
        }

        if (listener instanceof HistoryStateHistoryLevelListCreatedCall) {
            this.immediateListeners[50].addListener(listener);
        }

        if (listener instanceof HistoryStateHistoryLevelListCreatedDeferredCall) {
            this.deferredListeners[50].addListener(listener);
        }

        if (listener instanceof HistoryStateCurrentStateUpdatedCall) {
            this.immediateListeners[51].addListener(listener);
        }

        if (listener instanceof HistoryStateCurrentStateUpdatedDeferredCall) {
            this.deferredListeners[51].addListener(listener);
        }

        if (listener instanceof HistoryStateHistoryCreatedCall) {
            this.immediateListeners[52].addListener(listener);
        }

        if (listener instanceof HistoryStateHistoryCreatedDeferredCall) {
            this.deferredListeners[52].addListener(listener);
        }

        if (listener instanceof HistoryStateStateRevertedCall) {
            this.immediateListeners[53].addListener(listener);
        }

        if (listener instanceof HistoryStateStateRevertedDeferredCall) {
            this.deferredListeners[53].addListener(listener);
        }

        if (listener instanceof LayerListSettingsStateRevertedCall) {
            this.immediateListeners[54].addListener(listener);
        }

        if (listener instanceof LayerListSettingsStateRevertedDeferredCall) {
            this.deferredListeners[54].addListener(listener);
        }

        if (listener instanceof LayerListSettingsAddLayerCall) {
            this.immediateListeners[55].addListener(listener);
        }

        if (listener instanceof LayerListSettingsAddLayerDeferredCall) {
            this.deferredListeners[55].addListener(listener);
        }

        if (listener instanceof LayerListSettingsLayerListCall) {
            this.immediateListeners[56].addListener(listener);
        }

        if (listener instanceof LayerListSettingsLayerListDeferredCall) {
            this.deferredListeners[56].addListener(listener);
        }

        if (listener instanceof LayerListSettingsRemoveLayerCall) {
            this.immediateListeners[57].addListener(listener);
        }

        if (listener instanceof LayerListSettingsRemoveLayerDeferredCall) {
            this.deferredListeners[57].addListener(listener);
        }

        if (listener instanceof LayerListSettingsActiveLayerCall) {
            this.immediateListeners[58].addListener(listener);
        }

        if (listener instanceof LayerListSettingsActiveLayerDeferredCall) {
            this.deferredListeners[58].addListener(listener);
        }

        if (listener instanceof LayerListSettingsSelectedLayerCall) {
            this.immediateListeners[59].addListener(listener);
        }

        if (listener instanceof LayerListSettingsSelectedLayerDeferredCall) {
            this.deferredListeners[59].addListener(listener);
        }

        if (listener instanceof LayerListSettingsBackgroundColorCall) {
            this.immediateListeners[60].addListener(listener);
        }

        if (listener instanceof LayerListSettingsBackgroundColorDeferredCall) {
            this.deferredListeners[60].addListener(listener);
        }

        if (listener instanceof LayerListSettingsBringToFrontCall) {
            this.immediateListeners[61].addListener(listener);
        }

        if (listener instanceof LayerListSettingsBringToFrontDeferredCall) {
            this.deferredListeners[61].addListener(listener);
        }

        if (listener instanceof LayerListSettingsPreviewDirtyCall) {
            this.immediateListeners[62].addListener(listener);
        }

        if (listener instanceof LayerListSettingsPreviewDirtyDeferredCall) {
            this.deferredListeners[62].addListener(listener);
        }

        // ProgressState interfaces, slots 63 to 68.
        if (listener instanceof ProgressStatePreviewBusyCall) {
            this.immediateListeners[63].addListener(listener);
        }

        if (listener instanceof ProgressStatePreviewBusyDeferredCall) {
            this.deferredListeners[63].addListener(listener);
        }

        if (listener instanceof ProgressStatePreviewIdleCall) {
            this.immediateListeners[64].addListener(listener);
        }

        if (listener instanceof ProgressStatePreviewIdleDeferredCall) {
            this.deferredListeners[64].addListener(listener);
        }

        if (listener instanceof ProgressStateExportStartCall) {
            this.immediateListeners[65].addListener(listener);
        }

        if (listener instanceof ProgressStateExportStartDeferredCall) {
            this.deferredListeners[65].addListener(listener);
        }

        if (listener instanceof ProgressStateExportFinishCall) {
            this.immediateListeners[66].addListener(listener);
        }

        if (listener instanceof ProgressStateExportFinishDeferredCall) {
            this.deferredListeners[66].addListener(listener);
        }

        if (listener instanceof ProgressStateExportProgressCall) {
            this.immediateListeners[67].addListener(listener);
        }

        if (listener instanceof ProgressStateExportProgressDeferredCall) {
            this.deferredListeners[67].addListener(listener);
        }

        if (listener instanceof ProgressStateStateRevertedCall) {
            this.immediateListeners[68].addListener(listener);
        }

        if (listener instanceof ProgressStateStateRevertedDeferredCall) {
            this.deferredListeners[68].addListener(listener);
        }

        // TransformSettings interfaces, slots 69 to 76.
        if (listener instanceof TransformSettingsStateRevertedCall) {
            this.immediateListeners[69].addListener(listener);
        }

        if (listener instanceof TransformSettingsStateRevertedDeferredCall) {
            this.deferredListeners[69].addListener(listener);
        }

        if (listener instanceof TransformSettingsAspectCall) {
            this.immediateListeners[70].addListener(listener);
        }

        if (listener instanceof TransformSettingsAspectDeferredCall) {
            this.deferredListeners[70].addListener(listener);
        }

        if (listener instanceof TransformSettingsCropRectCall) {
            this.immediateListeners[71].addListener(listener);
        }

        if (listener instanceof TransformSettingsCropRectDeferredCall) {
            this.deferredListeners[71].addListener(listener);
        }

        if (listener instanceof TransformSettingsRotationCall) {
            this.immediateListeners[72].addListener(listener);
        }

        if (listener instanceof TransformSettingsRotationDeferredCall) {
            this.deferredListeners[72].addListener(listener);
        }

        if (listener instanceof TransformSettingsOrientationCall) {
            this.immediateListeners[73].addListener(listener);
        }

        if (listener instanceof TransformSettingsOrientationDeferredCall) {
            this.deferredListeners[73].addListener(listener);
        }

        if (listener instanceof TransformSettingsOrientationOffsetCall) {
            this.immediateListeners[74].addListener(listener);
        }

        if (listener instanceof TransformSettingsOrientationOffsetDeferredCall) {
            this.deferredListeners[74].addListener(listener);
        }

        if (listener instanceof TransformSettingsHorizontalFlipCall) {
            this.immediateListeners[75].addListener(listener);
        }

        if (listener instanceof TransformSettingsHorizontalFlipDeferredCall) {
            this.deferredListeners[75].addListener(listener);
        }

        if (listener instanceof TransformSettingsCropRectTranslateCall) {
            this.immediateListeners[76].addListener(listener);
        }

        if (listener instanceof TransformSettingsCropRectTranslateDeferredCall) {
            this.deferredListeners[76].addListener(listener);
        }

        // UiConfigTheme interfaces, the last two slots, 77 and 78.
        if (listener instanceof UiConfigThemeConfigDirtyCall) {
            this.immediateListeners[77].addListener(listener);
        }

        if (listener instanceof UiConfigThemeConfigDirtyDeferredCall) {
            this.deferredListeners[77].addListener(listener);
        }

        if (listener instanceof UiConfigThemeStateRevertedCall) {
            this.immediateListeners[78].addListener(listener);
        }

        if (listener instanceof UiConfigThemeStateRevertedDeferredCall) {
            this.deferredListeners[78].addListener(listener);
        }

    }

    /**
     * One list of EventListener objects for one event, together with the notifier that calls them.
     * addListener and flush share the per-instance lock, so a listener cannot join the list while
     * another thread is walking it. Immediate slots use this class as is; DeferredStateListener
     * changes only when the walk happens.
     */
    protected static class StateListener {
        /**
         * Taken from the event's Call or DeferredCall type; flush passes it each listener in turn.
         */
        protected ListenerNotifier notifier;
        /**
         * One lock per slot, separate from the outer class's lock, so flushing one slot does not
         * hold up addListener on another.
         */
        protected final Lock lock = new ReentrantLock();
        /**
         * Kept only to be passed, with dirtyFlags, to each listener's bind call in addListener.
         */
        protected StateHandler handler;
        protected boolean[] dirtyFlags;
        protected ItemList<EventListener> listeners;

        /**
         * The name argument is not stored.
         */
        public StateListener(final StateHandler handler, boolean[] dirtyFlags, String name, ListenerNotifier notifier) {
            this.handler = handler;
            this.notifier = notifier;
            this.dirtyFlags = dirtyFlags;
            // The empty braces make an anonymous subclass of ItemList. That subclass records
            // EventListener as its generic type argument, readable through reflection.
            this.listeners = new ItemList<EventListener>() {
            };
        }

        /**
         * bind runs first and outside the lock, so a listener already has its handler and flags
         * before flush can reach it. An EventListener attached to several slots gets one bind call
         * per slot.
         */
        public void addListener(EventListener listener) {
            listener.bind(this.handler, this.dirtyFlags);
            this.lock.lock();
            this.listeners.add(listener);
            this.lock.unlock();
        }

        /**
         * Holds the lock for the whole walk, so addListener from other threads waits until every
         * listener has been notified. Listeners run on whichever thread calls flush; for immediate
         * slots that is the thread calling dispatch. With no listeners, the walk is empty and
         * nothing happens.
         */
        public void flush() {
            this.lock.lock();

            for (EventListener eventlistener : this.listeners) {
                this.notifier.invoke(eventlistener);
            }

            this.lock.unlock();
        }
    }

    // Notifies its listeners from a posted task; flushes made before the task runs are merged
    protected static final class DeferredStateListener extends StateListener {
        /**
         * True from the moment flush posts flushTask until that task starts running. volatile
         * makes the task's reset visible to the next flush called from another thread.
         */
        protected volatile boolean scheduled = false;
        /**
         * One task object per slot, reused for every post, so a pending post is always this same
         * task.
         */
        BackgroundExecutor.Task flushTask = new BackgroundExecutor.Task() {
            @Override
            public void run() {
                // Cleared before the walk, not after. A dispatch that arrives while listeners are
                // being notified therefore posts a fresh task instead of being merged into the run
                // already in progress. Example: dispatch at times 1 and 2 before the task starts
                // gives one run; a third dispatch during that run gives a second run.
                DeferredStateListener.this.scheduled = false;
                // Same lock as addListener, so the deferred walk and additions from register do
                // not overlap.
                DeferredStateListener.this.lock.lock();

                for (EventListener eventlistener : DeferredStateListener.this.listeners) {
                    // Same walk as StateListener.flush, but it runs when BackgroundExecutor runs
                    // the task, on whatever thread that is, not on the thread that called
                    // dispatch.
                    DeferredStateListener.this.notifier.invoke(eventlistener);
                }

                DeferredStateListener.this.lock.unlock();
            }
        };

        /**
         * Starts with scheduled false, so the first flush posts a task.
         */
        public DeferredStateListener(StateHandler stateHandler, boolean[] dirtyFlags, String name, ListenerNotifier notifier) {
            super(stateHandler, dirtyFlags, name, notifier);
        }

        /**
         * synchronized makes the check and the set of scheduled one step among flush callers. Two
         * dispatch calls of one index on different threads therefore cannot both post. The
         * listeners are not called here; they run when BackgroundExecutor runs flushTask.
         */
        @Override
        public synchronized void flush() {
            // If a post is already pending, the new dispatch is covered by it: the listeners will
            // run once, and the dirty flag is already set in the shared array.
            if (!this.scheduled) {
                this.scheduled = true;
                BackgroundExecutor.post(this.flushTask);
            }

        }
    }
}
