/*
 * Gives a StickerGlLayer one main-thread reaction. On the transformation key, TextEventDispatch
 * index 4 falls to its default branch and calls onWorldTransformationChanged directly with the
 * current EditorShowState. The synchronous and worker-thread tables stay empty. The init handler,
 * StickerEventDispatch index 1, checks the same key and posts the update as a
 * StickerWorldTransformTask instead.
 */
package ly.img.android.pesdk.backend.layer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.CallRegistry;

@SuppressWarnings("ALL")
public final class StickerLayerCalls implements CallRegistry {

  private static final TreeMap<String, CallHandler> synchronyCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> mainThreadCalls = new TreeMap<String,
      CallHandler>();
  private static final TreeMap<String, CallHandler> workerThreadCalls = new TreeMap<String,
      CallHandler>();
  private static StickerEventDispatch initCall;

  static {
    // Main Thread calls
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", new TextEventDispatch(
        TextEventDispatch.STICKER_GLLAYER
    ));

    initCall = new StickerEventDispatch(StickerEventDispatch.STICKER_GLLAYER);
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
