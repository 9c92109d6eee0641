/*
 * Dispatches to one of five layer reactions by the index fixed at construction, casting the
 * untyped layer to the type that index expects. OVERLAY is 0, STICKER 1, TRANSFORM_UI 2 and FOCUS
 * 3. FRAME is 4 and has no case of its own: it shares the default branch with every other value,
 * so an unknown index is treated as a FrameGlLayer.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

@SuppressWarnings("ALL")
public final class StickerEventDispatch implements CallHandler {
  static final int OVERLAY_GLLAYER = 0;
  static final int FOCUS_UI_LAYER = 3;
  static final int FRAME_GLLAYER = 4;
  static final int STICKER_GLLAYER = 1;
  static final int TRANSFORM_UI_LAYER = 2;
  private final int methodIndex;

  public StickerEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case OVERLAY_GLLAYER:
        ((OverlayGlLayer) layer).onCacheInvalidEvent();
        break;
      case STICKER_GLLAYER:
        final StickerGlLayer stickerGlLayer = (StickerGlLayer) layer;
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          // Only the transformation key is checked, and its update is posted to the main thread
          // instead of running here.
          ThreadUtils.runOnMainThread(new StickerWorldTransformTask(stickerGlLayer, binder));
        }
        break;
      case FOCUS_UI_LAYER:
        ((FocusUILayer) layer).onFocusAdjust();
        break;
      case TRANSFORM_UI_LAYER:
        ((TransformUILayer) layer).onTransformationUpdated(
            binder.<EditorShowState>getStateObservable(EditorShowState.class));
        break;
      default:
        final FrameGlLayer frameGlLayer = (FrameGlLayer) layer;
        // Marks the layer dirty before its settings-change handler runs.
        frameGlLayer.onLayerDirty();
        frameGlLayer.onSettingsChangeEvent();
        break;
    }
  }

}
