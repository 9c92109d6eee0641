/*
 * Maps TextOptionToolPanel's event names to handlers: one synchronous entry, eight main-thread
 * entries and an empty worker-thread map, plus an init call. The state event binder reads the
 * three maps through the getters. When the panel registers, onInit checks each event name with
 * validate and runs the matching handler for the events it finds. The two handler fields are
 * static, so every panel instance shares them, and the panel is passed in on each registerCallback
 * call.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event calls of TextOptionToolPanel. Touch end and tool stack changes are handed on after 30 ms
 * (history save, quick option visibility); history, layer, config and double tap events update the
 * panel on the main thread.
 */
public final class $TextOptionToolPanel_EventAccessor implements CallRegistry {
  private static final TextSaveHistoryOnTouchHandler layerTouchEndHandler = new TextSaveHistoryOnTouchHandler(1);
  private static final TextDesignQuickOptionHandler quickOptionHandler = new TextDesignQuickOptionHandler(2);
  /**
   * Each key is a state class name and an event name joined by a dot, kept in sorted order by the
   * TreeMap.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  /**
   * Stays empty, so none of this panel's events are routed to a worker thread.
   */
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    // This is the only synchronous entry; it does not act at once but leaves the work to the
    // delayed callback registered in onTouchEnd.
    synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", $TextOptionToolPanel_EventAccessor::onTouchEnd);
    mainThreadCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED", new PanelUpdateCallback(11));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelHistoryCallback(13));
    mainThreadCalls.put("HistoryState.REDO", new PanelStateCallback(11));
    mainThreadCalls.put("HistoryState.UNDO", new FramePanelCallback(12));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new PanelUpdateCallback(10));
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelHistoryCallback(12));
    mainThreadCalls.put("TextLayerSettings.CONFIG", new ToolPanelChangeHandler(11));
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", $TextOptionToolPanel_EventAccessor::onToolStackChanged);
  }

  /**
   * Stored once, so getInitCall returns the same handler on every call.
   */
  private static final CallHandler initCall = $TextOptionToolPanel_EventAccessor::onInit;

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

  /**
   * Each event group already raised is handled on its own; the double tap is left out, as it is
   * not replayed on registration.
   */
  static void onInit(StateEventBinder stateEventBinder, Object obj, boolean z) {
    TextOptionToolPanel panel = (TextOptionToolPanel) obj;
    if (stateEventBinder.validate("EditorShowState.LAYER_TOUCH_END")) {
      stateEventBinder.registerCallback(30, panel, layerTouchEndHandler);
    }
    // Any one of the three history events is enough; the panel then reads the current HistoryState
    // once instead of once for each event that was raised.
    if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED")) {
      ThreadUtils.runOnMainThread(() -> panel.onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class)));
    }
    // Either the layer list or the selected layer having been raised leads to a single
    // onLayerOrderChange.
    if (stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.SELECTED_LAYER")) {
      ThreadUtils.runOnMainThread(panel::onLayerOrderChange);
    }
    if (stateEventBinder.validate("TextLayerSettings.CONFIG")) {
      ThreadUtils.runOnMainThread(panel::updateUi);
    }
    if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
      // Unlike onToolStackChanged, z is not checked here, so whenever the event is valid, init
      // registers the quick option handler.
      stateEventBinder.registerCallback(30, panel, quickOptionHandler);
    }
  }

  static void onTouchEnd(StateEventBinder stateEventBinder, Object obj, boolean z) {
    // Each touch end registers the same shared handler again with the delay of 30.
    stateEventBinder.registerCallback(30, (TextOptionToolPanel) obj, layerTouchEndHandler);
  }

  /**
   * As in the legacy text design registry, the quick option listener is registered only when z is
   * false.
   */
  static void onToolStackChanged(StateEventBinder stateEventBinder, Object obj, boolean z) {
    if (!z) {
      stateEventBinder.registerCallback(30, (TextOptionToolPanel) obj, quickOptionHandler);
    }
  }
}
