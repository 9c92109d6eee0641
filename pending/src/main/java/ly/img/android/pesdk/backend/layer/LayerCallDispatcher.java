package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Runs one layer callback chosen by methodIndex, like the other dispatch classes of this package.
 * The init calls (color pipette, frame) check their keys themselves.
 */
@SuppressWarnings("ALL")
public final class LayerCallDispatcher implements CallHandler {
  static final int COLOR_PIPETTE_LAYER_INIT = 1;
  static final int FRAME_GLLAYER_EXPORT_DONE = 2;
  static final int FRAME_GLLAYER_INIT = 3;
  static final int PAINT_GLLAYER = 4;
  static final int TEXT_DESIGN_LAYER = 5;
  private final int methodIndex;

  public LayerCallDispatcher(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case COLOR_PIPETTE_LAYER_INIT:
        if (binder.validate("EditorShowState.IMAGE_RECT")) {
          ((q) layer).onPreviewRect(binder.getStateObservable(EditorShowState.class));
        }
        break;
      case FRAME_GLLAYER_EXPORT_DONE:
        ((FrameGlLayer) layer).onLayerDirty();
        break;
      case FRAME_GLLAYER_INIT:
        final FrameGlLayer frameGlLayer = (FrameGlLayer) layer;
        // The same callbacks as the frame layer's keys in ExportFrameLayerCalls: a crop rect change
        // runs both, first onLayerDirty and then onSettingsChangeEvent.
        if (binder.validate("EditorSaveState.EXPORT_DONE")
            || binder.validate("FrameSettings.FRAME_OPACITY")
            || binder.validate("TransformSettings.ASPECT")
            || binder.validate("TransformSettings.CROP_RECT")
            || binder.validate("TransformSettings.CROP_RECT_TRANSLATE")) {
          frameGlLayer.onLayerDirty();
        }
        if (binder.validate("FrameSettings.FRAME_CONFIG")
            || binder.validate("FrameSettings.FRAME_SCALE")
            || binder.validate("TransformSettings.CROP_RECT")) {
          frameGlLayer.onSettingsChangeEvent();
        }
        break;
      case PAINT_GLLAYER:
        ((PaintGlLayer) layer).onTouchEnd();
        break;
      // Index 5 and any unknown value reach TextDesignLayer.onWorldTransformationChanged.
      default:
        ((TextDesignLayer) layer).onWorldTransformationChanged(
            binder.<EditorShowState>getStateObservable(EditorShowState.class));
        break;
    }
  }

}
