/*
 * Routes state-change events to listener objects through a fixed table of 74 numeric event ids
 * that the StateHandler constructor builds. Each id gets a name in eventIds and two handlers: one
 * notifies its listeners on the calling thread, the other posts the notification to
 * BackgroundExecutor. register resolves an object's class, walking up its superclasses, to a
 * listener type from ListenerClassLookup, and creates one instance of that type per registry. It
 * attaches that instance through attachListener to the handlers whose interfaces it implements,
 * then adds the object to it. dispatch marks the id in a boolean array shared by all handlers and
 * bound listeners, then triggers both handlers of that id. getEventIndex maps a state class to the
 * first id of its block.
 */
package ly.img.android.pesdk.backend.adjustment;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.core.event.listener.EventListener;
import ly.img.android.core.event.listener.ListenerNotifier;
import ly.img.android.events.AssetConfigConfigDirtyDeferredListener;
import ly.img.android.events.AssetConfigConfigDirtyListener;
import ly.img.android.events.AssetConfigStateRevertedDeferredListener;
import ly.img.android.events.AssetConfigStateRevertedListener;
import ly.img.android.events.ColorAdjustmentSettingsBlacksDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsBlacksListener;
import ly.img.android.events.ColorAdjustmentSettingsBrightnessDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsBrightnessListener;
import ly.img.android.events.ColorAdjustmentSettingsClarityDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsClarityListener;
import ly.img.android.events.ColorAdjustmentSettingsContrastDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsContrastListener;
import ly.img.android.events.ColorAdjustmentSettingsExposureDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsExposureListener;
import ly.img.android.events.ColorAdjustmentSettingsGammaDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsGammaListener;
import ly.img.android.events.ColorAdjustmentSettingsHighlightDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsHighlightListener;
import ly.img.android.events.ColorAdjustmentSettingsPreviewDirtyDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsPreviewDirtyListener;
import ly.img.android.events.ColorAdjustmentSettingsSaturationDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsSaturationListener;
import ly.img.android.events.ColorAdjustmentSettingsShadowDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsShadowListener;
import ly.img.android.events.ColorAdjustmentSettingsStateRevertedDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsStateRevertedListener;
import ly.img.android.events.ColorAdjustmentSettingsTemperatureDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsTemperatureListener;
import ly.img.android.events.ColorAdjustmentSettingsWhitesDeferredListener;
import ly.img.android.events.ColorAdjustmentSettingsWhitesListener;
import ly.img.android.events.ColorPipetteStateColorDeferredListener;
import ly.img.android.events.ColorPipetteStateColorListener;
import ly.img.android.events.ColorPipetteStatePositionDeferredListener;
import ly.img.android.events.ColorPipetteStatePositionListener;
import ly.img.android.events.ColorPipetteStateSmoothColorDeferredListener;
import ly.img.android.events.ColorPipetteStateSmoothColorListener;
import ly.img.android.events.ColorPipetteStateStateRevertedDeferredListener;
import ly.img.android.events.ColorPipetteStateStateRevertedListener;
import ly.img.android.events.EditorLoadSettingsImageIsBrokenDeferredListener;
import ly.img.android.events.EditorLoadSettingsImageIsBrokenListener;
import ly.img.android.events.EditorLoadSettingsPreviewImageReadyDeferredListener;
import ly.img.android.events.EditorLoadSettingsPreviewImageReadyListener;
import ly.img.android.events.EditorLoadSettingsSourceImageDeferredListener;
import ly.img.android.events.EditorLoadSettingsSourceImageInfoDeferredListener;
import ly.img.android.events.EditorLoadSettingsSourceImageInfoListener;
import ly.img.android.events.EditorLoadSettingsSourceImageListener;
import ly.img.android.events.EditorLoadSettingsStateRevertedDeferredListener;
import ly.img.android.events.EditorLoadSettingsStateRevertedListener;
import ly.img.android.events.EditorSaveSettingsChangeSizeDeferredListener;
import ly.img.android.events.EditorSaveSettingsChangeSizeListener;
import ly.img.android.events.EditorSaveSettingsJpegQualityDeferredListener;
import ly.img.android.events.EditorSaveSettingsJpegQualityListener;
import ly.img.android.events.EditorSaveSettingsOutputPathDeferredListener;
import ly.img.android.events.EditorSaveSettingsOutputPathListener;
import ly.img.android.events.EditorSaveSettingsStateRevertedDeferredListener;
import ly.img.android.events.EditorSaveSettingsStateRevertedListener;
import ly.img.android.events.EditorShowStateCanvasModeDeferredListener;
import ly.img.android.events.EditorShowStateCanvasModeListener;
import ly.img.android.events.EditorShowStateChangeSizeDeferredListener;
import ly.img.android.events.EditorShowStateChangeSizeListener;
import ly.img.android.events.EditorShowStateEditModeDeferredListener;
import ly.img.android.events.EditorShowStateEditModeListener;
import ly.img.android.events.EditorShowStateImageRectDeferredListener;
import ly.img.android.events.EditorShowStateImageRectListener;
import ly.img.android.events.EditorShowStateIsReadyDeferredListener;
import ly.img.android.events.EditorShowStateIsReadyListener;
import ly.img.android.events.EditorShowStateLayerDoubleTappedDeferredListener;
import ly.img.android.events.EditorShowStateLayerDoubleTappedListener;
import ly.img.android.events.EditorShowStateLayerTouchEndDeferredListener;
import ly.img.android.events.EditorShowStateLayerTouchEndListener;
import ly.img.android.events.EditorShowStateLayerTouchStartDeferredListener;
import ly.img.android.events.EditorShowStateLayerTouchStartListener;
import ly.img.android.events.EditorShowStatePreviewDirtyDeferredListener;
import ly.img.android.events.EditorShowStatePreviewDirtyListener;
import ly.img.android.events.EditorShowStatePreviewIsReadyDeferredListener;
import ly.img.android.events.EditorShowStatePreviewIsReadyListener;
import ly.img.android.events.EditorShowStatePreviewRenderedDeferredListener;
import ly.img.android.events.EditorShowStatePreviewRenderedListener;
import ly.img.android.events.EditorShowStateStageOverlapDeferredListener;
import ly.img.android.events.EditorShowStateStageOverlapListener;
import ly.img.android.events.EditorShowStateStateRevertedDeferredListener;
import ly.img.android.events.EditorShowStateStateRevertedListener;
import ly.img.android.events.EditorShowStateTransformationDeferredListener;
import ly.img.android.events.EditorShowStateTransformationListener;
import ly.img.android.events.EditorShowStateUiOverlayInvalidDeferredListener;
import ly.img.android.events.EditorShowStateUiOverlayInvalidListener;
import ly.img.android.events.EventListenerLookup;
import ly.img.android.events.HistoryStateCurrentStateUpdatedDeferredListener;
import ly.img.android.events.HistoryStateCurrentStateUpdatedListener;
import ly.img.android.events.HistoryStateHistoryCreatedDeferredListener;
import ly.img.android.events.HistoryStateHistoryCreatedListener;
import ly.img.android.events.HistoryStateHistoryLevelListCreatedDeferredListener;
import ly.img.android.events.HistoryStateHistoryLevelListCreatedListener;
import ly.img.android.events.HistoryStateRedoDeferredListener;
import ly.img.android.events.HistoryStateRedoListener;
import ly.img.android.events.HistoryStateStateRevertedDeferredListener;
import ly.img.android.events.HistoryStateStateRevertedListener;
import ly.img.android.events.HistoryStateUndoDeferredListener;
import ly.img.android.events.HistoryStateUndoListener;
import ly.img.android.events.LayerListSettingsActiveLayerDeferredListener;
import ly.img.android.events.LayerListSettingsActiveLayerListener;
import ly.img.android.events.LayerListSettingsAddLayerDeferredListener;
import ly.img.android.events.LayerListSettingsAddLayerListener;
import ly.img.android.events.LayerListSettingsBackgroundColorDeferredListener;
import ly.img.android.events.LayerListSettingsBackgroundColorListener;
import ly.img.android.events.LayerListSettingsBringToFrontDeferredListener;
import ly.img.android.events.LayerListSettingsBringToFrontListener;
import ly.img.android.events.LayerListSettingsLayerListDeferredListener;
import ly.img.android.events.LayerListSettingsLayerListListener;
import ly.img.android.events.LayerListSettingsPreviewDirtyDeferredListener;
import ly.img.android.events.LayerListSettingsPreviewDirtyListener;
import ly.img.android.events.LayerListSettingsRemoveLayerDeferredListener;
import ly.img.android.events.LayerListSettingsRemoveLayerListener;
import ly.img.android.events.LayerListSettingsSelectedLayerDeferredListener;
import ly.img.android.events.LayerListSettingsSelectedLayerListener;
import ly.img.android.events.LayerListSettingsStateRevertedDeferredListener;
import ly.img.android.events.LayerListSettingsStateRevertedListener;
import ly.img.android.events.ProgressStateExportFinishDeferredListener;
import ly.img.android.events.ProgressStateExportFinishListener;
import ly.img.android.events.ProgressStateExportProgressDeferredListener;
import ly.img.android.events.ProgressStateExportProgressListener;
import ly.img.android.events.ProgressStateExportStartDeferredListener;
import ly.img.android.events.ProgressStateExportStartListener;
import ly.img.android.events.ProgressStatePreviewBusyDeferredListener;
import ly.img.android.events.ProgressStatePreviewBusyListener;
import ly.img.android.events.ProgressStatePreviewIdleDeferredListener;
import ly.img.android.events.ProgressStatePreviewIdleListener;
import ly.img.android.events.ProgressStateStateRevertedDeferredListener;
import ly.img.android.events.ProgressStateStateRevertedListener;
import ly.img.android.events.TransformSettingsAspectDeferredListener;
import ly.img.android.events.TransformSettingsAspectListener;
import ly.img.android.events.TransformSettingsCropRectDeferredListener;
import ly.img.android.events.TransformSettingsCropRectListener;
import ly.img.android.events.TransformSettingsCropRectTranslateDeferredListener;
import ly.img.android.events.TransformSettingsCropRectTranslateListener;
import ly.img.android.events.TransformSettingsHorizontalFlipDeferredListener;
import ly.img.android.events.TransformSettingsHorizontalFlipListener;
import ly.img.android.events.TransformSettingsOrientationDeferredListener;
import ly.img.android.events.TransformSettingsOrientationListener;
import ly.img.android.events.TransformSettingsOrientationOffsetDeferredListener;
import ly.img.android.events.TransformSettingsOrientationOffsetListener;
import ly.img.android.events.TransformSettingsRotationDeferredListener;
import ly.img.android.events.TransformSettingsRotationListener;
import ly.img.android.events.TransformSettingsStateRevertedDeferredListener;
import ly.img.android.events.TransformSettingsStateRevertedListener;
import ly.img.android.events.UiConfigThemeConfigDirtyDeferredListener;
import ly.img.android.events.UiConfigThemeConfigDirtyListener;
import ly.img.android.events.UiConfigThemeStateRevertedDeferredListener;
import ly.img.android.events.UiConfigThemeStateRevertedListener;
import ly.img.android.pesdk.backend.adjustment.lookup.ListenerClassLookup;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.pesdk.utils.ListenerCollection;
import ly.img.android.pesdk.utils.TargetSet;

/**
 * Registry with listeners attached to the {@link StateHandler}
 */
public class PESDKEvents implements StateEventRegistry {
  @Keep
  public PESDKEvents() {}

  /**
   * Maps each event name to its id, built as the state class name, an underscore and the event,
   * for example "HistoryState_REDO" to 44 or "TransformSettings_ROTATION" to 67. Only the
   * StateHandler constructor fills it, so an instance made with the no-argument constructor has an
   * empty map.
   */
  public HashMap<String, Integer> eventIds = new HashMap<String, Integer>();

  @Override
  public HashMap<String, Integer> getEventIds() {
    // Returns the live map rather than a copy. A caller that puts or removes entries changes the
    // name-to-id lookup for every later user of this registry.
    return eventIds;
  }

  /**
   * Holds one listener instance per listener type class k, as resolved in register. The instance
   * is attached to its handlers once, when it is created, and afterwards gathers every registered
   * object whose class resolves to the same k. Writes happen only while lock is held.
   */
  private HashMap<Class<?>, EventListener> listenersByClass = new HashMap<Class<?>, EventListener>();

  /**
   * Guards creation and lookup in listenersByClass. It is separate from the per-handler locks
   * inside EventHandler. Being reentrant, it lets the thread that holds it lock it again without
   * blocking.
   */
  protected Lock lock = new ReentrantLock();

  /**
   * Removes an object from the shared listener instance of its listener type, which is resolved
   * the same way as in register. If no type is found, k stays null. register returns before ever
   * storing a null key, so the map lookup gives null and nothing happens. Only the object is taken
   * out: the listener instance stays attached to its handlers. The cast requires every listener
   * type used with this registry to be a TargetSet.
   */
  @Override
  public void unregister(Object registeredObj) {
    Class<?> clazz = registeredObj.getClass();
    EventListener listener = null;
    // Walk up the class hierarchy until a registered listener class is found
    Class<?> k = ListenerClassLookup.listenerTypes.get(clazz);
    while (k == null) {
      clazz = clazz.getSuperclass();
      k = ListenerClassLookup.listenerTypes.get(clazz);

      // The stop test runs after the lookup, so Object.class itself is still looked up once before
      // the loop ends. A class with no listener type anywhere in its chain therefore leaves k
      // null.
      if (clazz == null || clazz == Object.class) {
        break;
      }
    }
    // Only the map read is locked. The removal below runs after unlock and acts on the listener's
    // own set of objects.
    lock.lock();
    listener = listenersByClass.get(k);
    lock.unlock();
    // The listener is null when no instance was ever created for this type, for example when no
    // object of such a class has been registered yet.
    if (listener != null) {
      ((TargetSet) listener).remove(registeredObj);
    }
  }

  /**
   * Adds obj to the listener instance of its listener type, creating and attaching that instance
   * the first time the type is seen. Creation happens under lock with a second map check. Two
   * threads registering objects of the same type therefore share one instance, and that instance
   * is attached to its handlers once. An object whose class chain has no listener type is not
   * registered, and no error is raised.
   */
  @Override
  public void register(Object obj) {
    // This first lookup runs without the lock and is keyed by the object's own class. It can only
    // hit when that class is itself one of the stored listener types. In every other case the
    // locked path below resolves the type through the class chain before reading the map again.
    EventListener listener = listenersByClass.get(obj.getClass());
    if (listener == null) {
      lock.lock();
      Class<?> clazz = obj.getClass();
      // Walk up the class hierarchy until a listener class is found
      Class<?> k = ListenerClassLookup.listenerTypes.get(clazz);
      // This is the same superclass walk as in unregister, done here while lock is held, so
      // resolving the type and creating the listener happen as one step.
      while (k == null) {
        clazz = clazz.getSuperclass();
        k = ListenerClassLookup.listenerTypes.get(clazz);

        if (clazz == null || clazz == Object.class) {
          break;
        }
      }
      // When the chain has no listener type, the lock is released before this early return,
      // because the unlock at the end of the block would otherwise be skipped.
      if (k == null) {
        lock.unlock();
        return;
      }
      // Another thread may have created the listener while this one waited for the lock.
      listener = listenersByClass.get(k);
      if (listener == null) {
        try {
          // The listener type is instantiated by reflection, which needs a no-argument constructor
          // that this class can access. The object being registered is not passed in; it is added
          // to the instance afterwards.
          listener = (EventListener) k.newInstance();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        // The instance is attached before it is stored. It enters each matching handler here and
        // only here, and later registrations of the same type only add objects to it.
        attachListener(listener);
        listenersByClass.put(k, listener);
      }
      lock.unlock();
    }
    // This runs outside lock for both the fast and the locked path. The object itself is never
    // bound or handed to a handler: only the shared listener instance is.
    listener.add(obj);
  }

  /**
   * Holds one flag per event id, indexed like the two handler arrays. The same array is passed to
   * every handler and, through bind, to every attached listener. dispatch sets the entry for its
   * id to true, and nothing in this class clears it.
   */
  private boolean[] dirtyFlags;
  /**
   * Handler per event id that notifies listeners of the plain listener interface on the thread
   * that calls dispatch.
   */
  private EventHandler[] firstHandlers;
  /**
   * Handler per event id that notifies listeners of the Deferred listener interface from a
   * BackgroundExecutor task.
   */
  private EventHandler[] secondHandlers;

  /**
   * For each id from 0 to 73, stores the event name in eventIds and creates an EventHandler and a
   * DeferredEventHandler that share stateHandler and dirtyFlags. Ids come in contiguous blocks per
   * state class, and getEventIndex returns the start of each block. The order of these lines
   * therefore fixes the ids that attachListener and getEventIndex rely on, and all three must
   * change together.
   */
  @Keep
  public PESDKEvents(StateHandler stateHandler) {
    // 74 is the number of events, ids 0 to 73. Adding an event means growing all three arrays
    // together and giving it an unused id below their length, because dispatch indexes them
    // without a range check.
    dirtyFlags = new boolean[74];
    firstHandlers = new EventHandler[74];
    secondHandlers = new EventHandler[74];

    // AssetConfig block, ids 0 and 1; getEventIndex returns 0 for AssetConfig. The immediate
    // handler gets the NOTIFIER of the plain listener interface and the deferred handler gets that
    // of the Deferred interface. Each handler therefore notifies through the same interface that
    // attachListener tests before adding a listener to it.
    eventIds.put("AssetConfig_CONFIG_DIRTY", 0);
    firstHandlers[0] = new EventHandler(stateHandler, dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyListener.NOTIFIER);
    secondHandlers[0] = new DeferredEventHandler(stateHandler, dirtyFlags, "AssetConfig_CONFIG_DIRTY", AssetConfigConfigDirtyDeferredListener.NOTIFIER);
    eventIds.put("AssetConfig_STATE_REVERTED", 1);
    firstHandlers[1] = new EventHandler(stateHandler, dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedListener.NOTIFIER);
    secondHandlers[1] = new DeferredEventHandler(stateHandler, dirtyFlags, "AssetConfig_STATE_REVERTED", AssetConfigStateRevertedDeferredListener.NOTIFIER);
    // ColorAdjustmentSettings block, ids 2 to 14, starting with STATE_REVERTED and then
    // PREVIEW_DIRTY followed by the single adjustments. getEventIndex returns 2 for this class,
    // and GAMMA at 14 closes the block.
    eventIds.put("ColorAdjustmentSettings_STATE_REVERTED", 2);
    firstHandlers[2] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_STATE_REVERTED", ColorAdjustmentSettingsStateRevertedListener.NOTIFIER);
    secondHandlers[2] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_STATE_REVERTED", ColorAdjustmentSettingsStateRevertedDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_PREVIEW_DIRTY", 3);
    firstHandlers[3] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_PREVIEW_DIRTY", ColorAdjustmentSettingsPreviewDirtyListener.NOTIFIER);
    secondHandlers[3] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_PREVIEW_DIRTY", ColorAdjustmentSettingsPreviewDirtyDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_TEMPERATURE", 4);
    firstHandlers[4] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_TEMPERATURE", ColorAdjustmentSettingsTemperatureListener.NOTIFIER);
    secondHandlers[4] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_TEMPERATURE", ColorAdjustmentSettingsTemperatureDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_SATURATION", 5);
    firstHandlers[5] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_SATURATION", ColorAdjustmentSettingsSaturationListener.NOTIFIER);
    secondHandlers[5] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_SATURATION", ColorAdjustmentSettingsSaturationDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_BRIGHTNESS", 6);
    firstHandlers[6] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_BRIGHTNESS", ColorAdjustmentSettingsBrightnessListener.NOTIFIER);
    secondHandlers[6] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_BRIGHTNESS", ColorAdjustmentSettingsBrightnessDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_HIGHLIGHT", 7);
    firstHandlers[7] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_HIGHLIGHT", ColorAdjustmentSettingsHighlightListener.NOTIFIER);
    secondHandlers[7] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_HIGHLIGHT", ColorAdjustmentSettingsHighlightDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_CONTRAST", 8);
    firstHandlers[8] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_CONTRAST", ColorAdjustmentSettingsContrastListener.NOTIFIER);
    secondHandlers[8] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_CONTRAST", ColorAdjustmentSettingsContrastDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_EXPOSURE", 9);
    firstHandlers[9] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_EXPOSURE", ColorAdjustmentSettingsExposureListener.NOTIFIER);
    secondHandlers[9] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_EXPOSURE", ColorAdjustmentSettingsExposureDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_CLARITY", 10);
    firstHandlers[10] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_CLARITY", ColorAdjustmentSettingsClarityListener.NOTIFIER);
    secondHandlers[10] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_CLARITY", ColorAdjustmentSettingsClarityDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_SHADOW", 11);
    firstHandlers[11] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_SHADOW", ColorAdjustmentSettingsShadowListener.NOTIFIER);
    secondHandlers[11] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_SHADOW", ColorAdjustmentSettingsShadowDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_BLACKS", 12);
    firstHandlers[12] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_BLACKS", ColorAdjustmentSettingsBlacksListener.NOTIFIER);
    secondHandlers[12] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_BLACKS", ColorAdjustmentSettingsBlacksDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_WHITES", 13);
    firstHandlers[13] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_WHITES", ColorAdjustmentSettingsWhitesListener.NOTIFIER);
    secondHandlers[13] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_WHITES", ColorAdjustmentSettingsWhitesDeferredListener.NOTIFIER);
    eventIds.put("ColorAdjustmentSettings_GAMMA", 14);
    firstHandlers[14] = new EventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_GAMMA", ColorAdjustmentSettingsGammaListener.NOTIFIER);
    secondHandlers[14] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorAdjustmentSettings_GAMMA", ColorAdjustmentSettingsGammaDeferredListener.NOTIFIER);
    // ColorPipetteState block, ids 15 to 18. getEventIndex returns 15, the STATE_REVERTED entry,
    // and SMOOTH_COLOR at 18 closes the block.
    eventIds.put("ColorPipetteState_STATE_REVERTED", 15);
    firstHandlers[15] = new EventHandler(stateHandler, dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedListener.NOTIFIER);
    secondHandlers[15] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorPipetteState_STATE_REVERTED", ColorPipetteStateStateRevertedDeferredListener.NOTIFIER);
    eventIds.put("ColorPipetteState_POSITION", 16);
    firstHandlers[16] = new EventHandler(stateHandler, dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionListener.NOTIFIER);
    secondHandlers[16] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorPipetteState_POSITION", ColorPipetteStatePositionDeferredListener.NOTIFIER);
    eventIds.put("ColorPipetteState_COLOR", 17);
    firstHandlers[17] = new EventHandler(stateHandler, dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorListener.NOTIFIER);
    secondHandlers[17] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorPipetteState_COLOR", ColorPipetteStateColorDeferredListener.NOTIFIER);
    eventIds.put("ColorPipetteState_SMOOTH_COLOR", 18);
    firstHandlers[18] = new EventHandler(stateHandler, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorListener.NOTIFIER);
    secondHandlers[18] = new DeferredEventHandler(stateHandler, dirtyFlags, "ColorPipetteState_SMOOTH_COLOR", ColorPipetteStateSmoothColorDeferredListener.NOTIFIER);
    // EditorLoadSettings block, ids 19 to 23. getEventIndex returns 19, and the block runs from
    // STATE_REVERTED to IMAGE_IS_BROKEN.
    eventIds.put("EditorLoadSettings_STATE_REVERTED", 19);
    firstHandlers[19] = new EventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedListener.NOTIFIER);
    secondHandlers[19] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_STATE_REVERTED", EditorLoadSettingsStateRevertedDeferredListener.NOTIFIER);
    eventIds.put("EditorLoadSettings_SOURCE_IMAGE", 20);
    firstHandlers[20] = new EventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageListener.NOTIFIER);
    secondHandlers[20] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE", EditorLoadSettingsSourceImageDeferredListener.NOTIFIER);
    eventIds.put("EditorLoadSettings_SOURCE_IMAGE_INFO", 21);
    firstHandlers[21] = new EventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoListener.NOTIFIER);
    secondHandlers[21] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", EditorLoadSettingsSourceImageInfoDeferredListener.NOTIFIER);
    eventIds.put("EditorLoadSettings_PREVIEW_IMAGE_READY", 22);
    firstHandlers[22] = new EventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyListener.NOTIFIER);
    secondHandlers[22] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", EditorLoadSettingsPreviewImageReadyDeferredListener.NOTIFIER);
    eventIds.put("EditorLoadSettings_IMAGE_IS_BROKEN", 23);
    firstHandlers[23] = new EventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenListener.NOTIFIER);
    secondHandlers[23] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", EditorLoadSettingsImageIsBrokenDeferredListener.NOTIFIER);
    // EditorSaveSettings block, ids 24 to 27. Here the block opens with OUTPUT_PATH and its
    // STATE_REVERTED sits last at 27. getEventIndex still returns 24, the block's first id,
    // whatever event sits there.
    eventIds.put("EditorSaveSettings_OUTPUT_PATH", 24);
    firstHandlers[24] = new EventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathListener.NOTIFIER);
    secondHandlers[24] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_OUTPUT_PATH", EditorSaveSettingsOutputPathDeferredListener.NOTIFIER);
    eventIds.put("EditorSaveSettings_JPEG_QUALITY", 25);
    firstHandlers[25] = new EventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityListener.NOTIFIER);
    secondHandlers[25] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_JPEG_QUALITY", EditorSaveSettingsJpegQualityDeferredListener.NOTIFIER);
    eventIds.put("EditorSaveSettings_CHANGE_SIZE", 26);
    firstHandlers[26] = new EventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeListener.NOTIFIER);
    secondHandlers[26] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_CHANGE_SIZE", EditorSaveSettingsChangeSizeDeferredListener.NOTIFIER);
    eventIds.put("EditorSaveSettings_STATE_REVERTED", 27);
    firstHandlers[27] = new EventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedListener.NOTIFIER);
    secondHandlers[27] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorSaveSettings_STATE_REVERTED", EditorSaveSettingsStateRevertedDeferredListener.NOTIFIER);
    // EditorShowState block, ids 28 to 42, which at 15 events is the largest. It opens with
    // CHANGE_SIZE, ends with STATE_REVERTED at 42, and getEventIndex returns 28.
    eventIds.put("EditorShowState_CHANGE_SIZE", 28);
    firstHandlers[28] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeListener.NOTIFIER);
    secondHandlers[28] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_CHANGE_SIZE", EditorShowStateChangeSizeDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_IMAGE_RECT", 29);
    firstHandlers[29] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectListener.NOTIFIER);
    secondHandlers[29] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_IMAGE_RECT", EditorShowStateImageRectDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_EDIT_MODE", 30);
    firstHandlers[30] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeListener.NOTIFIER);
    secondHandlers[30] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_EDIT_MODE", EditorShowStateEditModeDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_IS_READY", 31);
    firstHandlers[31] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyListener.NOTIFIER);
    secondHandlers[31] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_IS_READY", EditorShowStateIsReadyDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_CANVAS_MODE", 32);
    firstHandlers[32] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeListener.NOTIFIER);
    secondHandlers[32] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_CANVAS_MODE", EditorShowStateCanvasModeDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_STAGE_OVERLAP", 33);
    firstHandlers[33] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapListener.NOTIFIER);
    secondHandlers[33] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_STAGE_OVERLAP", EditorShowStateStageOverlapDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_PREVIEW_IS_READY", 34);
    firstHandlers[34] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyListener.NOTIFIER);
    secondHandlers[34] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_IS_READY", EditorShowStatePreviewIsReadyDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_TRANSFORMATION", 35);
    firstHandlers[35] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationListener.NOTIFIER);
    secondHandlers[35] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_TRANSFORMATION", EditorShowStateTransformationDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_UI_OVERLAY_INVALID", 36);
    firstHandlers[36] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidListener.NOTIFIER);
    secondHandlers[36] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_UI_OVERLAY_INVALID", EditorShowStateUiOverlayInvalidDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_LAYER_DOUBLE_TAPPED", 37);
    firstHandlers[37] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedListener.NOTIFIER);
    secondHandlers[37] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", EditorShowStateLayerDoubleTappedDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_PREVIEW_DIRTY", 38);
    firstHandlers[38] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyListener.NOTIFIER);
    secondHandlers[38] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_DIRTY", EditorShowStatePreviewDirtyDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_PREVIEW_RENDERED", 39);
    firstHandlers[39] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedListener.NOTIFIER);
    secondHandlers[39] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_PREVIEW_RENDERED", EditorShowStatePreviewRenderedDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_LAYER_TOUCH_START", 40);
    firstHandlers[40] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartListener.NOTIFIER);
    secondHandlers[40] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_TOUCH_START", EditorShowStateLayerTouchStartDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_LAYER_TOUCH_END", 41);
    firstHandlers[41] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndListener.NOTIFIER);
    secondHandlers[41] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_LAYER_TOUCH_END", EditorShowStateLayerTouchEndDeferredListener.NOTIFIER);
    eventIds.put("EditorShowState_STATE_REVERTED", 42);
    firstHandlers[42] = new EventHandler(stateHandler, dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedListener.NOTIFIER);
    secondHandlers[42] = new DeferredEventHandler(stateHandler, dirtyFlags, "EditorShowState_STATE_REVERTED", EditorShowStateStateRevertedDeferredListener.NOTIFIER);
    // HistoryState block, ids 43 to 48. UNDO is 43 and REDO is 44, and getEventIndex returns 43
    // for HistoryState.
    eventIds.put("HistoryState_UNDO", 43);
    firstHandlers[43] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_UNDO", HistoryStateUndoListener.NOTIFIER);
    secondHandlers[43] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_UNDO", HistoryStateUndoDeferredListener.NOTIFIER);
    eventIds.put("HistoryState_REDO", 44);
    firstHandlers[44] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_REDO", HistoryStateRedoListener.NOTIFIER);
    secondHandlers[44] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_REDO", HistoryStateRedoDeferredListener.NOTIFIER);
    eventIds.put("HistoryState_HISTORY_LEVEL_LIST_CREATED", 45);
    firstHandlers[45] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedListener.NOTIFIER);
    secondHandlers[45] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", HistoryStateHistoryLevelListCreatedDeferredListener.NOTIFIER);
    eventIds.put("HistoryState_CURRENT_STATE_UPDATED", 46);
    firstHandlers[46] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedListener.NOTIFIER);
    secondHandlers[46] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_CURRENT_STATE_UPDATED", HistoryStateCurrentStateUpdatedDeferredListener.NOTIFIER);
    eventIds.put("HistoryState_HISTORY_CREATED", 47);
    firstHandlers[47] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedListener.NOTIFIER);
    secondHandlers[47] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_HISTORY_CREATED", HistoryStateHistoryCreatedDeferredListener.NOTIFIER);
    eventIds.put("HistoryState_STATE_REVERTED", 48);
    firstHandlers[48] = new EventHandler(stateHandler, dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedListener.NOTIFIER);
    secondHandlers[48] = new DeferredEventHandler(stateHandler, dirtyFlags, "HistoryState_STATE_REVERTED", HistoryStateStateRevertedDeferredListener.NOTIFIER);
    // LayerListSettings block, ids 49 to 57. It opens with STATE_REVERTED, which getEventIndex
    // returns as 49, and ends with PREVIEW_DIRTY.
    eventIds.put("LayerListSettings_STATE_REVERTED", 49);
    firstHandlers[49] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedListener.NOTIFIER);
    secondHandlers[49] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_STATE_REVERTED", LayerListSettingsStateRevertedDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_ADD_LAYER", 50);
    firstHandlers[50] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerListener.NOTIFIER);
    secondHandlers[50] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_ADD_LAYER", LayerListSettingsAddLayerDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_LAYER_LIST", 51);
    firstHandlers[51] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListListener.NOTIFIER);
    secondHandlers[51] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_LAYER_LIST", LayerListSettingsLayerListDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_REMOVE_LAYER", 52);
    firstHandlers[52] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerListener.NOTIFIER);
    secondHandlers[52] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_REMOVE_LAYER", LayerListSettingsRemoveLayerDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_ACTIVE_LAYER", 53);
    firstHandlers[53] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerListener.NOTIFIER);
    secondHandlers[53] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_ACTIVE_LAYER", LayerListSettingsActiveLayerDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_SELECTED_LAYER", 54);
    firstHandlers[54] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerListener.NOTIFIER);
    secondHandlers[54] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_SELECTED_LAYER", LayerListSettingsSelectedLayerDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_BACKGROUND_COLOR", 55);
    firstHandlers[55] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorListener.NOTIFIER);
    secondHandlers[55] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_BACKGROUND_COLOR", LayerListSettingsBackgroundColorDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_BRING_TO_FRONT", 56);
    firstHandlers[56] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontListener.NOTIFIER);
    secondHandlers[56] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_BRING_TO_FRONT", LayerListSettingsBringToFrontDeferredListener.NOTIFIER);
    eventIds.put("LayerListSettings_PREVIEW_DIRTY", 57);
    firstHandlers[57] = new EventHandler(stateHandler, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyListener.NOTIFIER);
    secondHandlers[57] = new DeferredEventHandler(stateHandler, dirtyFlags, "LayerListSettings_PREVIEW_DIRTY", LayerListSettingsPreviewDirtyDeferredListener.NOTIFIER);
    // ProgressState block, ids 58 to 63. PREVIEW_BUSY comes first, so getEventIndex returns 58,
    // and STATE_REVERTED comes last at 63.
    eventIds.put("ProgressState_PREVIEW_BUSY", 58);
    firstHandlers[58] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyListener.NOTIFIER);
    secondHandlers[58] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_PREVIEW_BUSY", ProgressStatePreviewBusyDeferredListener.NOTIFIER);
    eventIds.put("ProgressState_PREVIEW_IDLE", 59);
    firstHandlers[59] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleListener.NOTIFIER);
    secondHandlers[59] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_PREVIEW_IDLE", ProgressStatePreviewIdleDeferredListener.NOTIFIER);
    eventIds.put("ProgressState_EXPORT_START", 60);
    firstHandlers[60] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartListener.NOTIFIER);
    secondHandlers[60] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_START", ProgressStateExportStartDeferredListener.NOTIFIER);
    eventIds.put("ProgressState_EXPORT_FINISH", 61);
    firstHandlers[61] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishListener.NOTIFIER);
    secondHandlers[61] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_FINISH", ProgressStateExportFinishDeferredListener.NOTIFIER);
    eventIds.put("ProgressState_EXPORT_PROGRESS", 62);
    firstHandlers[62] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressListener.NOTIFIER);
    secondHandlers[62] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_EXPORT_PROGRESS", ProgressStateExportProgressDeferredListener.NOTIFIER);
    eventIds.put("ProgressState_STATE_REVERTED", 63);
    firstHandlers[63] = new EventHandler(stateHandler, dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedListener.NOTIFIER);
    secondHandlers[63] = new DeferredEventHandler(stateHandler, dirtyFlags, "ProgressState_STATE_REVERTED", ProgressStateStateRevertedDeferredListener.NOTIFIER);
    // TransformSettings block, ids 64 to 71. It opens with STATE_REVERTED, which getEventIndex
    // returns as 64, and ends with CROP_RECT_TRANSLATE at 71.
    eventIds.put("TransformSettings_STATE_REVERTED", 64);
    firstHandlers[64] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedListener.NOTIFIER);
    secondHandlers[64] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_STATE_REVERTED", TransformSettingsStateRevertedDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_ASPECT", 65);
    firstHandlers[65] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectListener.NOTIFIER);
    secondHandlers[65] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_ASPECT", TransformSettingsAspectDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_CROP_RECT", 66);
    firstHandlers[66] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectListener.NOTIFIER);
    secondHandlers[66] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_CROP_RECT", TransformSettingsCropRectDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_ROTATION", 67);
    firstHandlers[67] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationListener.NOTIFIER);
    secondHandlers[67] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_ROTATION", TransformSettingsRotationDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_ORIENTATION", 68);
    firstHandlers[68] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationListener.NOTIFIER);
    secondHandlers[68] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_ORIENTATION", TransformSettingsOrientationDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_ORIENTATION_OFFSET", 69);
    firstHandlers[69] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetListener.NOTIFIER);
    secondHandlers[69] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_ORIENTATION_OFFSET", TransformSettingsOrientationOffsetDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_HORIZONTAL_FLIP", 70);
    firstHandlers[70] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipListener.NOTIFIER);
    secondHandlers[70] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_HORIZONTAL_FLIP", TransformSettingsHorizontalFlipDeferredListener.NOTIFIER);
    eventIds.put("TransformSettings_CROP_RECT_TRANSLATE", 71);
    firstHandlers[71] = new EventHandler(stateHandler, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateListener.NOTIFIER);
    secondHandlers[71] = new DeferredEventHandler(stateHandler, dirtyFlags, "TransformSettings_CROP_RECT_TRANSLATE", TransformSettingsCropRectTranslateDeferredListener.NOTIFIER);
    // UiConfigTheme block, ids 72 and 73. getEventIndex returns 72, and 73 is the highest index
    // the 74-entry arrays allow.
    eventIds.put("UiConfigTheme_CONFIG_DIRTY", 72);
    firstHandlers[72] = new EventHandler(stateHandler, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyListener.NOTIFIER);
    secondHandlers[72] = new DeferredEventHandler(stateHandler, dirtyFlags, "UiConfigTheme_CONFIG_DIRTY", UiConfigThemeConfigDirtyDeferredListener.NOTIFIER);
    eventIds.put("UiConfigTheme_STATE_REVERTED", 73);
    firstHandlers[73] = new EventHandler(stateHandler, dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedListener.NOTIFIER);
    secondHandlers[73] = new DeferredEventHandler(stateHandler, dirtyFlags, "UiConfigTheme_STATE_REVERTED", UiConfigThemeStateRevertedDeferredListener.NOTIFIER);
  }

  /**
   * Holds the listeners attached for one event id and notifies them all through one
   * ListenerNotifier on the thread that calls dispatchAll. The flag argument of its constructor is
   * not stored.
   */
  protected static class EventHandler {
    protected StateHandler handler;
    /**
     * This is the NOTIFIER passed in from the constructor table. dispatchAll calls its
     * notifyListener once for each listener in pendingListeners.
     */
    protected ListenerNotifier dispatcher;
    protected boolean[] dirtyFlags;
    /**
     * Receives listeners only through add, with attachListener as the caller. The shown code never
     * removes from it.
     */
    protected ListenerCollection<EventListener> pendingListeners;

    /**
     * This lock is per handler and separate from the registry lock. The deferred subclass's
     * flushTask takes the same lock, so adding and notifying never overlap on one handler.
     */
    protected final Lock lock = new ReentrantLock();

    public EventHandler(StateHandler stateHandler, boolean[] dirtyFlags, String flag,
                        ListenerNotifier dispatcher) {
      this.handler = stateHandler;
      this.dispatcher = dispatcher;
      this.dirtyFlags = dirtyFlags;

      pendingListeners = new ListenerCollection<EventListener>() {
      };
    }

    /**
     * Binds the listener to the state handler and the shared flag array before it can be seen by
     * dispatchAll. A listener that implements several event interfaces is added to several
     * handlers and is bound once per handler, with the same two arguments each time.
     */
    public void add(EventListener stateReflectionListener) {
      stateReflectionListener.bind(handler, dirtyFlags);
      lock.lock();
      pendingListeners.add(stateReflectionListener);
      lock.unlock();
    }

    /**
     * Holds the lock for the whole loop, so an add from another thread waits until this pass is
     * over and the new listener is first notified on a later dispatch.
     */
    public void dispatchAll() {
      lock.lock();
      for (EventListener current : pendingListeners) {
        dispatcher.notifyListener(current);
      }
      lock.unlock();
    }
  }

  /**
   * Posts the dispatch as a task; further dispatches are ignored until that task has run.
   */
  protected static final class DeferredEventHandler extends EventHandler {
    /**
     * Takes the same arguments as EventHandler. Only the way dispatchAll runs the notification
     * differs.
     */
    public DeferredEventHandler(StateHandler stateHandler, boolean[] dirtyFlags, String flag, ListenerNotifier dispatcher) {
      super(stateHandler, dirtyFlags, flag, dispatcher);
    }

    /**
     * Is true from the moment a flush is posted until that task starts running. It is volatile, so
     * the reset done on the executor thread is seen by dispatchAll callers on other threads.
     */
    protected volatile boolean scheduled = false;

    /**
     * One task object is reused for every post. Its body repeats the notify loop of
     * EventHandler.dispatchAll, but it runs wherever BackgroundExecutor executes it rather than on
     * the dispatching thread.
     */
    BackgroundExecutor.Task flushTask = new BackgroundExecutor.Task() {
      @Override
      public void run() {
        // The flag is cleared before notifying, not after. A dispatch that arrives while listeners
        // are being notified then posts a new flush instead of being dropped, and the listeners
        // run once more.
        scheduled = false;
        lock.lock();
        for (EventListener current : pendingListeners) {
          dispatcher.notifyListener(current);
        }
        lock.unlock();
      }
    };

    @Override
    public synchronized void dispatchAll() {
      if (scheduled) {
        return;
      }
      scheduled = true;
      // Returns as soon as the task is handed over, so listeners run later and on another thread
      // than the caller's.
      BackgroundExecutor.execute(flushTask);
    }
  }


  /**
   * Puts a new listener instance into every handler whose interface it implements. The checks are
   * independent ifs, not else-if. An instance implementing both TransformSettingsRotationListener
   * and TransformSettingsRotationDeferredListener therefore lands in firstHandlers[67] and
   * secondHandlers[67]. Each index must match the id the constructor gives that event's name. An
   * instance implementing none of these interfaces is still stored in listenersByClass but sits in
   * no handler.
   */
  protected void attachListener(EventListener stateReflectionListener) {
    // Ids 0 and 1, AssetConfig. Within each pair the plain interface goes to firstHandlers and the
    // Deferred interface to secondHandlers at the same id.
    if (stateReflectionListener instanceof AssetConfigConfigDirtyListener) {
      firstHandlers[0].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof AssetConfigConfigDirtyDeferredListener) {
      secondHandlers[0].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof AssetConfigStateRevertedListener) {
      firstHandlers[1].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof AssetConfigStateRevertedDeferredListener) {
      secondHandlers[1].add(stateReflectionListener);
    }
    // Ids 2 to 14, ColorAdjustmentSettings, tested in the same order as the constructor assigns
    // them. A listener for several adjustments is added once per matching id.
    if (stateReflectionListener instanceof ColorAdjustmentSettingsStateRevertedListener) {
      firstHandlers[2].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsStateRevertedDeferredListener) {
      secondHandlers[2].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsPreviewDirtyListener) {
      firstHandlers[3].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsPreviewDirtyDeferredListener) {
      secondHandlers[3].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsTemperatureListener) {
      firstHandlers[4].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsTemperatureDeferredListener) {
      secondHandlers[4].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsSaturationListener) {
      firstHandlers[5].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsSaturationDeferredListener) {
      secondHandlers[5].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsBrightnessListener) {
      firstHandlers[6].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsBrightnessDeferredListener) {
      secondHandlers[6].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsHighlightListener) {
      firstHandlers[7].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsHighlightDeferredListener) {
      secondHandlers[7].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsContrastListener) {
      firstHandlers[8].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsContrastDeferredListener) {
      secondHandlers[8].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsExposureListener) {
      firstHandlers[9].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsExposureDeferredListener) {
      secondHandlers[9].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsClarityListener) {
      firstHandlers[10].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsClarityDeferredListener) {
      secondHandlers[10].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsShadowListener) {
      firstHandlers[11].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsShadowDeferredListener) {
      secondHandlers[11].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsBlacksListener) {
      firstHandlers[12].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsBlacksDeferredListener) {
      secondHandlers[12].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsWhitesListener) {
      firstHandlers[13].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsWhitesDeferredListener) {
      secondHandlers[13].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsGammaListener) {
      firstHandlers[14].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorAdjustmentSettingsGammaDeferredListener) {
      secondHandlers[14].add(stateReflectionListener);
    }
    // Ids 15 to 18, ColorPipetteState, matching the constructor block that getEventIndex starts at
    // 15.
    if (stateReflectionListener instanceof ColorPipetteStateStateRevertedListener) {
      firstHandlers[15].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStateStateRevertedDeferredListener) {
      secondHandlers[15].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStatePositionListener) {
      firstHandlers[16].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStatePositionDeferredListener) {
      secondHandlers[16].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStateColorListener) {
      firstHandlers[17].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStateColorDeferredListener) {
      secondHandlers[17].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStateSmoothColorListener) {
      firstHandlers[18].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ColorPipetteStateSmoothColorDeferredListener) {
      secondHandlers[18].add(stateReflectionListener);
    }
    // Ids 19 to 23, EditorLoadSettings.
    if (stateReflectionListener instanceof EditorLoadSettingsStateRevertedListener) {
      firstHandlers[19].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsStateRevertedDeferredListener) {
      secondHandlers[19].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsSourceImageListener) {
      firstHandlers[20].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsSourceImageDeferredListener) {
      secondHandlers[20].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsSourceImageInfoListener) {
      firstHandlers[21].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsSourceImageInfoDeferredListener) {
      secondHandlers[21].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsPreviewImageReadyListener) {
      firstHandlers[22].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsPreviewImageReadyDeferredListener) {
      secondHandlers[22].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsImageIsBrokenListener) {
      firstHandlers[23].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorLoadSettingsImageIsBrokenDeferredListener) {
      secondHandlers[23].add(stateReflectionListener);
    }
    // Ids 24 to 27, EditorSaveSettings. OUTPUT_PATH is 24 and STATE_REVERTED is 27, as in the
    // constructor.
    if (stateReflectionListener instanceof EditorSaveSettingsOutputPathListener) {
      firstHandlers[24].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsOutputPathDeferredListener) {
      secondHandlers[24].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsJpegQualityListener) {
      firstHandlers[25].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsJpegQualityDeferredListener) {
      secondHandlers[25].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsChangeSizeListener) {
      firstHandlers[26].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsChangeSizeDeferredListener) {
      secondHandlers[26].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsStateRevertedListener) {
      firstHandlers[27].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorSaveSettingsStateRevertedDeferredListener) {
      secondHandlers[27].add(stateReflectionListener);
    }
    // Ids 28 to 42, EditorShowState, the longest run of checks. Every instance passes through all
    // of them whatever it implements.
    if (stateReflectionListener instanceof EditorShowStateChangeSizeListener) {
      firstHandlers[28].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateChangeSizeDeferredListener) {
      secondHandlers[28].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateImageRectListener) {
      firstHandlers[29].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateImageRectDeferredListener) {
      secondHandlers[29].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateEditModeListener) {
      firstHandlers[30].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateEditModeDeferredListener) {
      secondHandlers[30].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateIsReadyListener) {
      firstHandlers[31].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateIsReadyDeferredListener) {
      secondHandlers[31].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateCanvasModeListener) {
      firstHandlers[32].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateCanvasModeDeferredListener) {
      secondHandlers[32].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateStageOverlapListener) {
      firstHandlers[33].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateStageOverlapDeferredListener) {
      secondHandlers[33].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewIsReadyListener) {
      firstHandlers[34].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewIsReadyDeferredListener) {
      secondHandlers[34].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateTransformationListener) {
      firstHandlers[35].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateTransformationDeferredListener) {
      secondHandlers[35].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateUiOverlayInvalidListener) {
      firstHandlers[36].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateUiOverlayInvalidDeferredListener) {
      secondHandlers[36].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerDoubleTappedListener) {
      firstHandlers[37].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerDoubleTappedDeferredListener) {
      secondHandlers[37].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewDirtyListener) {
      firstHandlers[38].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewDirtyDeferredListener) {
      secondHandlers[38].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewRenderedListener) {
      firstHandlers[39].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStatePreviewRenderedDeferredListener) {
      secondHandlers[39].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerTouchStartListener) {
      firstHandlers[40].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerTouchStartDeferredListener) {
      secondHandlers[40].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerTouchEndListener) {
      firstHandlers[41].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateLayerTouchEndDeferredListener) {
      secondHandlers[41].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateStateRevertedListener) {
      firstHandlers[42].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof EditorShowStateStateRevertedDeferredListener) {
      secondHandlers[42].add(stateReflectionListener);
    }
    // Ids 43 to 48, HistoryState, with UNDO at 43 and REDO at 44.
    if (stateReflectionListener instanceof HistoryStateUndoListener) {
      firstHandlers[43].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateUndoDeferredListener) {
      secondHandlers[43].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateRedoListener) {
      firstHandlers[44].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateRedoDeferredListener) {
      secondHandlers[44].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateHistoryLevelListCreatedListener) {
      firstHandlers[45].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateHistoryLevelListCreatedDeferredListener) {
      secondHandlers[45].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateCurrentStateUpdatedListener) {
      firstHandlers[46].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateCurrentStateUpdatedDeferredListener) {
      secondHandlers[46].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateHistoryCreatedListener) {
      firstHandlers[47].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateHistoryCreatedDeferredListener) {
      secondHandlers[47].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateStateRevertedListener) {
      firstHandlers[48].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof HistoryStateStateRevertedDeferredListener) {
      secondHandlers[48].add(stateReflectionListener);
    }
    // Ids 49 to 57, LayerListSettings.
    if (stateReflectionListener instanceof LayerListSettingsStateRevertedListener) {
      firstHandlers[49].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsStateRevertedDeferredListener) {
      secondHandlers[49].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsAddLayerListener) {
      firstHandlers[50].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsAddLayerDeferredListener) {
      secondHandlers[50].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsLayerListListener) {
      firstHandlers[51].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsLayerListDeferredListener) {
      secondHandlers[51].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsRemoveLayerListener) {
      firstHandlers[52].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsRemoveLayerDeferredListener) {
      secondHandlers[52].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsActiveLayerListener) {
      firstHandlers[53].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsActiveLayerDeferredListener) {
      secondHandlers[53].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsSelectedLayerListener) {
      firstHandlers[54].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsSelectedLayerDeferredListener) {
      secondHandlers[54].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsBackgroundColorListener) {
      firstHandlers[55].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsBackgroundColorDeferredListener) {
      secondHandlers[55].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsBringToFrontListener) {
      firstHandlers[56].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsBringToFrontDeferredListener) {
      secondHandlers[56].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsPreviewDirtyListener) {
      firstHandlers[57].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof LayerListSettingsPreviewDirtyDeferredListener) {
      secondHandlers[57].add(stateReflectionListener);
    }
    // Ids 58 to 63, ProgressState. The export events sit at 60 to 62.
    if (stateReflectionListener instanceof ProgressStatePreviewBusyListener) {
      firstHandlers[58].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStatePreviewBusyDeferredListener) {
      secondHandlers[58].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStatePreviewIdleListener) {
      firstHandlers[59].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStatePreviewIdleDeferredListener) {
      secondHandlers[59].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportStartListener) {
      firstHandlers[60].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportStartDeferredListener) {
      secondHandlers[60].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportFinishListener) {
      firstHandlers[61].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportFinishDeferredListener) {
      secondHandlers[61].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportProgressListener) {
      firstHandlers[62].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateExportProgressDeferredListener) {
      secondHandlers[62].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateStateRevertedListener) {
      firstHandlers[63].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof ProgressStateStateRevertedDeferredListener) {
      secondHandlers[63].add(stateReflectionListener);
    }
    // Ids 64 to 71, TransformSettings. The order here (ROTATION 67, ORIENTATION 68,
    // ORIENTATION_OFFSET 69, HORIZONTAL_FLIP 70, CROP_RECT_TRANSLATE 71) follows the constructor,
    // not the imports.
    if (stateReflectionListener instanceof TransformSettingsStateRevertedListener) {
      firstHandlers[64].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsStateRevertedDeferredListener) {
      secondHandlers[64].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsAspectListener) {
      firstHandlers[65].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsAspectDeferredListener) {
      secondHandlers[65].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsCropRectListener) {
      firstHandlers[66].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsCropRectDeferredListener) {
      secondHandlers[66].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsRotationListener) {
      firstHandlers[67].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsRotationDeferredListener) {
      secondHandlers[67].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsOrientationListener) {
      firstHandlers[68].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsOrientationDeferredListener) {
      secondHandlers[68].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsOrientationOffsetListener) {
      firstHandlers[69].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsOrientationOffsetDeferredListener) {
      secondHandlers[69].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsHorizontalFlipListener) {
      firstHandlers[70].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsHorizontalFlipDeferredListener) {
      secondHandlers[70].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsCropRectTranslateListener) {
      firstHandlers[71].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof TransformSettingsCropRectTranslateDeferredListener) {
      secondHandlers[71].add(stateReflectionListener);
    }
    // Ids 72 and 73, UiConfigTheme, the last entries of both handler arrays.
    if (stateReflectionListener instanceof UiConfigThemeConfigDirtyListener) {
      firstHandlers[72].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof UiConfigThemeConfigDirtyDeferredListener) {
      secondHandlers[72].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof UiConfigThemeStateRevertedListener) {
      firstHandlers[73].add(stateReflectionListener);
    }
    if (stateReflectionListener instanceof UiConfigThemeStateRevertedDeferredListener) {
      secondHandlers[73].add(stateReflectionListener);
    }
  }

  /**
   * Marks id dirty in the shared array, then runs the immediate handler on this thread, and only
   * afterwards posts the deferred one. The immediate listeners have therefore returned before the
   * deferred flush is even scheduled. id must lie in 0 to 73; otherwise the array access throws
   * ArrayIndexOutOfBoundsException before any handler runs. Example: dispatch(67) sets
   * dirtyFlags[67], notifies the TransformSettings_ROTATION listeners, then schedules their
   * deferred counterparts.
   */
  @Override
  public void dispatch(int id) {
    // The flag is set before notifying, so listeners bound to this array already see it true
    // during their own notification.
    dirtyFlags[id] = true;
    EventHandler first = firstHandlers[id];
    EventHandler second = secondHandlers[id];
    // The StateHandler constructor fills every entry from 0 to 73, so these checks only matter if
    // an entry were left unset.
    if (first != null) {
      first.dispatchAll();
    }
    if (second != null) {
      second.dispatchAll();
    }
  }


  /**
   * Has no body here: in this class, listeners learn of changes only through dispatch.
   */
  @Override
  public void onStateChanged(StateObservable stateOwner) {

  }

  /**
   * Returns the first id of the block that belongs to clazz's state class, matched with
   * isAssignableFrom so subclasses count too, or -1 when clazz is none of the eleven listed
   * classes. The first matching check wins, so the order of the checks matters only for a class
   * assignable to more than one of them. Example: ColorAdjustmentSettings gives 2, the start of
   * its ids 2 to 14.
   */
  @Override
  public int getEventIndex(Class clazz) {
    if (AssetConfig.class.isAssignableFrom(clazz)) {
      return 0;
    }
    if (ColorAdjustmentSettings.class.isAssignableFrom(clazz)) {
      return 2;
    }
    // UiConfigTheme is tested third although its block is the last one, 72 to 73. The test order
    // does not follow the id order.
    if (UiConfigTheme.class.isAssignableFrom(clazz)) {
      return 72;
    }
    if (ColorPipetteState.class.isAssignableFrom(clazz)) {
      return 15;
    }
    if (EditorShowState.class.isAssignableFrom(clazz)) {
      return 28;
    }
    if (EditorLoadSettings.class.isAssignableFrom(clazz)) {
      return 19;
    }
    if (EditorSaveSettings.class.isAssignableFrom(clazz)) {
      return 24;
    }
    if (LayerListSettings.class.isAssignableFrom(clazz)) {
      return 49;
    }
    if (ProgressState.class.isAssignableFrom(clazz)) {
      return 58;
    }
    if (TransformSettings.class.isAssignableFrom(clazz)) {
      return 64;
    }
    // HistoryState is tested last and gives 43, the UNDO entry at the start of its block.
    if (HistoryState.class.isAssignableFrom(clazz)) {
      return 43;
    }
    // -1 lies outside 0 to 73, so passing it straight to dispatch would throw. A caller has to
    // test for it first.
    return -1;
  }

}
