/*
 * Picks one layer method by the index given at construction and calls it directly, casting the
 * layer to the type that index expects. Indexes 0 to 3 cover the overlay, focus, frame and paint
 * layers. Any other value falls to the default branch, which treats the layer as a TextGlLayer and
 * flips it using the current TransformSettings.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

@SuppressWarnings("ALL")
public final class FrameEventDispatch implements CallHandler {
  static final int OVERLAY_GLLAYER = 0;
  static final int FOCUS_UI_LAYER = 1;
  static final int FRAME_GLLAYER = 2;
  static final int PAINT_GLLAYER = 3;
  private final int methodIndex;

  public FrameEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case OVERLAY_GLLAYER:
        ((OverlayGlLayer) layer).onCacheInvalidEvent();
        break;
      case FOCUS_UI_LAYER:
        ((FocusUILayer) layer).onFocusAdjust();
        break;
      case FRAME_GLLAYER:
        ((FrameGlLayer) layer).onLayerDirty();
        break;
      // EditorShowState is fetched from the binder at call time and passed straight in.
      // PaintLayerCalls files this handler in its main-thread table.
      case PAINT_GLLAYER:
        ((PaintGlLayer) layer).onWorldTransformationChanged(
            binder.<EditorShowState>getStateObservable(EditorShowState.class)
        );
        break;
      default:
        ((TextGlLayer) layer).onFlipImage(
            binder.<TransformSettings>getStateObservable(TransformSettings.class));
        break;
    }
  }

}
