/*
 * Calls one layer method, chosen by the index set at construction, and casts the layer to the
 * matching type. The constants are not in numeric order: OVERLAY is 0, PAINT 1, FOCUS 2 and FRAME
 * 3. Any other value falls to the default branch, which treats the layer as a TextGlLayer and
 * passes it the current EditorShowState. The paint case is the multi-key handler that
 * PaintLayerCalls uses as its init call.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

@SuppressWarnings("ALL")
public final class PaintEventDispatch implements CallHandler {
  static final int OVERLAY_GLLAYER = 0;
  static final int FOCUS_UI_LAYER = 2;
  static final int FRAME_GLLAYER = 3;
  static final int PAINT_GLLAYER = 1;
  private final int methodIndex;

  public PaintEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case OVERLAY_GLLAYER:
        ((OverlayGlLayer) layer).onRenderNeededEvent();
        break;
      case PAINT_GLLAYER:
        final PaintGlLayer paintGlLayer = (PaintGlLayer) layer;
        // The transformation update is posted through ThreadUtils.runOnMainThread, while the
        // cancel and source-info reactions run inside this call. The three checks are independent,
        // so any subset of them can fire.
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          ThreadUtils.runOnMainThread(new PaintWorldTransformTask(paintGlLayer, binder));
        }
        if (binder.validate("EditorShowState.CANCELED_LAYER_EVENT")) {
          paintGlLayer.onTouchEnd();
        }
        if (binder.validate("LoadState.SOURCE_INFO")) {
          paintGlLayer.onSourceInfoEvent();
        }
        break;
      case FOCUS_UI_LAYER:
        ((FocusUILayer) layer).onFocusIntensityChanged();
        break;
      case FRAME_GLLAYER:
        ((FrameGlLayer) layer).onSettingsChangeEvent();
        break;
      default:
        ((TextGlLayer) layer).onWorldTransformationChanged(
            binder.<EditorShowState>getStateObservable(EditorShowState.class));
        break;
    }
  }

}
