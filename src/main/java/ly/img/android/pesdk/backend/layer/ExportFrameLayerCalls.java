/*
 * Routes seven state keys to a FrameGlLayer. All seven are in the synchronous table, and the
 * main-thread and worker-thread tables stay empty. Each entry reaches the frame layer through its
 * dispatcher's frame index. FRAME_CONFIG and FRAME_SCALE end in onSettingsChangeEvent.
 * FRAME_OPACITY, ASPECT and CROP_RECT_TRANSLATE end in onLayerDirty, and CROP_RECT calls both,
 * dirty first. EXPORT_DONE goes to a LayerEventDispatch built with index 2.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class ExportFrameLayerCalls implements CallRegistry {

  /**
   * These tables are static and filled once when the class loads. Every getter returns the same
   * map object, so all instances share the same entries.
   */
  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String,
      CallHandler>();
  private static LayerEventDispatch initCall;

  static {
    // Synchrony calls
    synchronyCalls.put("EditorSaveState.EXPORT_DONE", new LayerEventDispatch(2));
    // TransformEventDispatch has no case for index 5, so this handler lands in its default branch,
    // which calls FrameGlLayer.onSettingsChangeEvent.
    synchronyCalls.put("FrameSettings.FRAME_CONFIG", new TransformEventDispatch(
        TransformEventDispatch.FRAME_GLLAYER
    ));
    synchronyCalls.put("FrameSettings.FRAME_OPACITY", new FrameEventDispatch(
        FrameEventDispatch.FRAME_GLLAYER
    ));
    synchronyCalls.put("FrameSettings.FRAME_SCALE", new PaintEventDispatch(
        PaintEventDispatch.FRAME_GLLAYER
    ));
    synchronyCalls.put("TransformSettings.ASPECT", new TextEventDispatch(
        TextEventDispatch.FRAME_GLLAYER
    ));
    synchronyCalls.put("TransformSettings.CROP_RECT", new StickerEventDispatch(
        StickerEventDispatch.FRAME_GLLAYER
    ));
    synchronyCalls.put("TransformSettings.CROP_RECT_TRANSLATE", new FocusOverlayEventDispatch(
        FocusOverlayEventDispatch.FRAME_GLLAYER
    ));

    // It is assigned inside the static initializer, so it is already set before any instance can
    // call getInitCall.
    initCall = new LayerEventDispatch(3);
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
