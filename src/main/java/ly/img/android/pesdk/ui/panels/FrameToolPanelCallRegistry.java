/*
 * Maps the frame option panel's state-event keys to handlers, all on the main thread. These cover
 * frame config, history created/redo/undo, layer list, selected layer and tool-stack changes. The
 * synchronous and worker maps stay empty. The maps, the init handler and quickOptionHandler are
 * static and shared by every instance. The same quickOptionHandler object is registered both by
 * FrameQuickOptionTask and by onFrameOptionChanged.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class FrameToolPanelCallRegistry implements CallRegistry {
  static final FrameStickerQuickOptionHandler quickOptionHandler = new FrameStickerQuickOptionHandler(0);
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("FrameSettings.FRAME_CONFIG", new FramePanelCallback(5));
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", new PanelTransformCallback(2));
    mainThreadCalls.put("HistoryState.REDO", new PanelLayerCallback(1));
    // ToolPanelChangeHandler kind 0 casts the target to FrameOptionToolPanel, applies the new
    // HistoryState and then updates the seek bar.
    mainThreadCalls.put("HistoryState.UNDO", new ToolPanelChangeHandler(0));
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", new PanelUpdateCallback(3));
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new PanelHistoryCallback(3));
    mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new PanelStateCallback(4));
  }

  private static FramePanelCallback initCall = new FramePanelCallback(2);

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
   * Registers the shared quick-option handler with code 30 only when z is false; when z is true
   * nothing happens. The target must be a FrameOptionToolPanel or the cast throws.
   */
  public static void onFrameOptionChanged(StateEventBinder stateEventBinder, Object obj, boolean z) {
    FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) obj;
    if (!z) {
      stateEventBinder.registerCallback(30, frameOptionToolPanel, quickOptionHandler);
    }
  }

}
