/*
 * Declares the transform tool panel's single state-event subscription: "TransformSettings.ASPECT",
 * handled on the main thread. The synchronous and worker maps stay empty. getInitCall returns a
 * shared static PanelLayerCallback of kind 2. The maps and init handler are static, so every
 * instance returns the same objects.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

public final class TransformToolPanelCallRegistry implements CallRegistry {
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<>();

  static {
    mainThreadCalls.put("TransformSettings.ASPECT", new PanelTransformCallback(3));
  }

  private static PanelLayerCallback initCall = new PanelLayerCallback(2);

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
