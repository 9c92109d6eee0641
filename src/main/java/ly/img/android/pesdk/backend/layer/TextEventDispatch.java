/*
 * Calls one layer reaction, chosen by the index set at construction, and casts the layer to the
 * type that index expects. Index 1 is the multi-key TextGlLayer case. Indexes 0, 2 and 3 each make
 * a single call on the overlay, focus or frame layer. Index 4 and any other value reach the
 * default branch, which treats the layer as a StickerGlLayer and passes it the current
 * EditorShowState.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

@SuppressWarnings("ALL")
public final class TextEventDispatch implements CallHandler {
  static final int OVERLAY_GLLAYER = 0;
  static final int TEXT_GLLAYER = 1;
  static final int FOCUS_UI_LAYER = 2;
  static final int FRAME_GLLAYER = 3;
  static final int STICKER_GLLAYER = 4;
  private final int methodIndex;

  public TextEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case OVERLAY_GLLAYER:
        ((OverlayGlLayer) layer).onRenderNeededEvent();
        break;
      case TEXT_GLLAYER:
        final TextGlLayer textGlLayer = (TextGlLayer) layer;
        // The transformation update is posted as a TextLayerTransformTask, while the flip runs
        // directly with TransformSettings. The two checks are independent, so one call can do
        // both.
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          ThreadUtils.runOnMainThread(new TextLayerTransformTask(textGlLayer, binder));
        }
        if (binder.validate("TransformSettings.HORIZONTAL_FLIP")) {
          textGlLayer.onFlipImage(binder.<TransformSettings>getStateObservable(TransformSettings.class));
        }
        break;
      case FOCUS_UI_LAYER:
        ((FocusUILayer) layer).onFocusModeChanged();
        break;
      case FRAME_GLLAYER:
        ((FrameGlLayer) layer).onLayerDirty();
        break;
      default:
        ((StickerGlLayer) layer).onWorldTransformationChanged(
            binder.<EditorShowState>getStateObservable(EditorShowState.class));
        break;
    }
  }

}
