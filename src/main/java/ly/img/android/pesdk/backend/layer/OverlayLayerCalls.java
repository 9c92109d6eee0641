/*
 * Routes five state keys to an OverlayGlLayer, all of them in the synchronous table. BLEND_MODE
 * and INTENSITY end in onRenderNeededEvent. EXPORT_DONE, BACKDROP and STATE_REVERTED end in
 * onCacheInvalidEvent, each through a different dispatcher class. The init handler,
 * FocusOverlayEventDispatch index 1, tests the same five keys with validate and can fire both
 * reactions in one call.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class OverlayLayerCalls implements CallRegistry {

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String,
      CallHandler>();
  private static FocusOverlayEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("EditorSaveState.EXPORT_DONE", new TransformEventDispatch(
        TransformEventDispatch.OVERLAY_GLLAYER
    ));
    // The overlay index is 0 in the Frame, Paint, Text and Sticker dispatchers but 1 in
    // TransformEventDispatch. Mixing up these constants sends the layer to a case that casts it to
    // a different type.
    synchronyCalls.put("OverlaySettings.BACKDROP", new FrameEventDispatch(
        FrameEventDispatch.OVERLAY_GLLAYER
    ));
    synchronyCalls.put("OverlaySettings.BLEND_MODE", new PaintEventDispatch(
        PaintEventDispatch.OVERLAY_GLLAYER
    ));
    synchronyCalls.put("OverlaySettings.INTENSITY", new TextEventDispatch(
        TextEventDispatch.OVERLAY_GLLAYER
    ));
    synchronyCalls.put("OverlaySettings.STATE_REVERTED", new StickerEventDispatch(
        StickerEventDispatch.OVERLAY_GLLAYER
    ));

    initCall = new FocusOverlayEventDispatch(FocusOverlayEventDispatch.OVERLAY_GLLAYER);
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
