/*
 * Binds a TextDesignLayer to two state keys and leaves the worker-thread table empty. The
 * synchronous flip entry uses FocusOverlayEventDispatch index 5, which has no case of its own. It
 * therefore reaches the default branch, which calls TextDesignLayer.onFlipImage with the current
 * TransformSettings. The init handler checks both the transformation key and the flip key through
 * validate. It posts the world-transform update to the main thread and applies the flip directly.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

/**
 * Registry for the text design layer. A horizontal flip runs synchronously, and the transformation
 * goes through LayerEventDispatch on the main thread.
 */
@SuppressWarnings("ALL")
public final class FlipLayerCalls  implements CallRegistry{

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String, CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String, CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String, CallHandler>();
  private static TransformEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("TransformSettings.HORIZONTAL_FLIP", new FocusOverlayEventDispatch(
            FocusOverlayEventDispatch.TEXT_DESIGN_LAYER
    ));

    // Main Thread calls
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", new LayerEventDispatch(5));

    initCall = new TransformEventDispatch(TransformEventDispatch.TEXT_DESIGN_LAYER);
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
