/*
 * Routes five focus-related state keys to a FocusUILayer. The transformation key is synchronous
 * and calls onTransformationUpdated with the EditorShowState. The four FocusSettings keys sit in
 * the main-thread table: GRADIENT_RADIUS and POSITION both end in onFocusAdjust, INTENSITY ends in
 * onFocusIntensityChanged, and MODE ends in onFocusModeChanged. The init handler,
 * FocusOverlayEventDispatch index 0, tests the same five keys with validate. It posts the
 * FocusSettings reactions as tasks rather than calling them in place.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class FocusLayerCalls  implements CallRegistry{

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String, CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String, CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String, CallHandler>();
  private static FocusOverlayEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("EditorShowState.TRANSFORMATION", new TransformEventDispatch(
            TransformEventDispatch.FOCUS_UI_LAYER
    ));

    // Main Thread calls
    mainThreadCalls.put("FocusSettings.GRADIENT_RADIUS", new FrameEventDispatch(
            FrameEventDispatch.FOCUS_UI_LAYER
    ));
    mainThreadCalls.put("FocusSettings.INTENSITY", new PaintEventDispatch(
            PaintEventDispatch.FOCUS_UI_LAYER
    ));
    mainThreadCalls.put("FocusSettings.MODE", new TextEventDispatch(
            TextEventDispatch.FOCUS_UI_LAYER
    ));
    // Index 3 is StickerEventDispatch's focus case. The index must match the layer that is passed
    // in, because handle casts without checking.
    mainThreadCalls.put("FocusSettings.POSITION", new StickerEventDispatch(
            StickerEventDispatch.FOCUS_UI_LAYER
    ));

    initCall = new FocusOverlayEventDispatch(FocusOverlayEventDispatch.FRAME_GLLAYER_FOCUS_UI_LAYER);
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
