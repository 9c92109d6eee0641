package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Event calls of TransformToolPanel: aspect and horizontal flip changes refresh the panel on the
 * main thread; the init call queues the refresh for each of the two events already raised.
 */
public final class $TransformToolPanel_EventAccessor implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("TransformSettings.ASPECT", new PanelTransformCallback(5));
    mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", new PanelLayerCallback(5));
  }

  private static final ToolPanelChangeHandler initCall = new ToolPanelChangeHandler(5);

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
