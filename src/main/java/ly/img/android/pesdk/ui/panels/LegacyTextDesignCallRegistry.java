/*
 * Routes state events for the legacy text design option panel. Touch-end and config changes run
 * synchronously, while history, layer, double-tap and tool-stack changes run on the main thread.
 * onLegacyTextDesignChanged checks the same keys by hand through validate. For history, layer and
 * menu changes it posts LegacyText*Task runnables to the main thread. The static handlers and maps
 * are shared by every instance.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class LegacyTextDesignCallRegistry implements CallRegistry {
  /**
   * Kind 0 targets LegacyTextDesignOptionToolPanel. It is reused both by onLegacyTextDesignChanged
   * and by onLegacyTextDesignTouchEnd.
   */
  private static final TextSaveHistoryOnTouchHandler layerTouchEndHandler = new TextSaveHistoryOnTouchHandler(0);
  /**
   * Kind 0 targets LegacyTextDesignOptionToolPanel. It is registered by
   * onLegacyTextDesignVisibilityChanged and by LegacyTextQuickOptionTask.
   */
  static final TextDesignQuickOptionHandler quickOptionHandler = new TextDesignQuickOptionHandler(0);
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new PanelLayerCallback(6));
    // ToolPanelChangeHandler kind 1 calls setSelection, the same step onLegacyTextDesignChanged
    // takes for this key.
    synchronyCalls.put("TextDesignLayerSettings.CONFIG", new ToolPanelChangeHandler(1));
    mainThreadCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED", new PanelUpdateCallback(5));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelHistoryCallback(5));
    mainThreadCalls.put("HistoryState.REDO", new PanelStateCallback(2));
    mainThreadCalls.put("HistoryState.UNDO", new FramePanelCallback(3));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new PanelUpdateCallback(4));
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelHistoryCallback(4));
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelStateCallback(5));
  }

  private static FramePanelCallback initCall = new FramePanelCallback(6);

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
   * Each key group is checked on its own, so one call can trigger several actions. The checks run
   * in this order: touch-end registration, then the selection update on the calling thread, then
   * posted main-thread tasks for history, layer order and quick options.
   */
  public static void onLegacyTextDesignChanged(StateEventBinder stateEventBinder, Object obj) {
    LegacyTextDesignOptionToolPanel legacyTextDesignOptionToolPanel = (LegacyTextDesignOptionToolPanel) obj;
    if (stateEventBinder.validate("EditorShowState.LAYER_TOUCH_END")) {
      stateEventBinder.registerCallback(30, legacyTextDesignOptionToolPanel, layerTouchEndHandler);
    }
    if (stateEventBinder.validate("TextDesignLayerSettings.CONFIG")) {
      legacyTextDesignOptionToolPanel.setSelection();
    }
    // Any one of the three history keys posts a single task; they are not posted once per key.
    if (stateEventBinder.validate("HistoryState.UNDO") || stateEventBinder.validate("HistoryState.REDO") || stateEventBinder.validate("HistoryState.HISTORY_CREATED")) {
      ThreadUtils.runOnMainThread(new LegacyTextHistoryTask(stateEventBinder, legacyTextDesignOptionToolPanel));
    }
    if (stateEventBinder.validate("LayerListSettings.LAYER_LIST") || stateEventBinder.validate("LayerListSettings.SELECTED_LAYER")) {
      ThreadUtils.runOnMainThread(new LegacyTextLayerOrderTask(legacyTextDesignOptionToolPanel));
    }
    if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
      ThreadUtils.runOnMainThread(new LegacyTextQuickOptionTask(stateEventBinder, legacyTextDesignOptionToolPanel));
    }
  }

  /**
   * Unlike onLegacyTextDesignChanged, this registers the touch-end handler without checking any
   * key.
   */
  public static void onLegacyTextDesignTouchEnd(StateEventBinder stateEventBinder, Object obj) {
    stateEventBinder.registerCallback(30, (LegacyTextDesignOptionToolPanel) obj, layerTouchEndHandler);
  }

  /**
   * Registers the quick-option handler only when z is false.
   */
  public static void onLegacyTextDesignVisibilityChanged(StateEventBinder stateEventBinder, Object obj, boolean z) {
    LegacyTextDesignOptionToolPanel legacyTextDesignOptionToolPanel = (LegacyTextDesignOptionToolPanel) obj;
    if (!z) {
      stateEventBinder.registerCallback(30, legacyTextDesignOptionToolPanel, quickOptionHandler);
    }
  }

}
