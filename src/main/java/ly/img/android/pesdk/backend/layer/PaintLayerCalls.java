/*
 * Routes three state keys to a PaintGlLayer. CANCELED_LAYER_EVENT goes synchronously to a
 * LayerEventDispatch with index 4, and SOURCE_INFO goes synchronously to onSourceInfoEvent. The
 * transformation key sits in the main-thread table, where FrameEventDispatch index 3 calls
 * onWorldTransformationChanged directly. The init handler, PaintEventDispatch index 1, checks the
 * same three keys and posts the transformation update as a PaintWorldTransformTask.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class PaintLayerCalls implements CallRegistry {

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String,
      CallHandler>();
  private static PaintEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("EditorShowState.CANCELED_LAYER_EVENT", new LayerEventDispatch(4));
    synchronyCalls.put("LoadState.SOURCE_INFO", new TransformEventDispatch(
        TransformEventDispatch.PAINT_GLLAYER
    ));

    // Main Thread calls
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", new FrameEventDispatch(
        FrameEventDispatch.PAINT_GLLAYER
    ));

    initCall = new PaintEventDispatch(PaintEventDispatch.PAINT_GLLAYER);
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
