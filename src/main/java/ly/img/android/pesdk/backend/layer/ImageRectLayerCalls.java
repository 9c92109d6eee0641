/*
 * Gives the color pipette layer a single synchronous reaction. When IMAGE_RECT fires,
 * FocusOverlayEventDispatch index 3 calls ColorPipetteUILayer.onPreviewRect with the current
 * EditorShowState. The main-thread and worker-thread tables are empty, and the init call is a
 * LayerEventDispatch built with index 1. All tables are static and are shared by every instance
 * through the getters.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class ImageRectLayerCalls implements CallRegistry {

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String,
      CallHandler>();
  private static LayerEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("EditorShowState.IMAGE_RECT", new FocusOverlayEventDispatch(
        FocusOverlayEventDispatch.COLOR_PIPETTE_LAYER
    ));

    initCall = new LayerEventDispatch(1);
  }

  @Override
  @NonNull
  public final CallHandler getInitCall() {
    return initCall;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  @NonNull
  public final Map<String, CallHandler> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
