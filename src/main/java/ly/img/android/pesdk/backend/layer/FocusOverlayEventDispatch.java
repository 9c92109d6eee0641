/*
 * Runs one of six layer reactions, chosen by the index fixed at construction. Each case casts the
 * untyped layer to the type it expects, so pairing an index with the wrong layer throws
 * ClassCastException. The focus case and the overlay case test several state keys through
 * binder.validate and react to each key that passes. The other cases each make a single call. The
 * focus updates other than the transformation are wrapped in tasks and handed to
 * ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

@SuppressWarnings("ALL")
public final class FocusOverlayEventDispatch implements CallHandler {
  static final int FRAME_GLLAYER_FOCUS_UI_LAYER = 0;
  static final int OVERLAY_GLLAYER = 1;
  static final int TRANSFORM_UI_LAYER = 2;
  static final int COLOR_PIPETTE_LAYER = 3;
  static final int FRAME_GLLAYER = 4;
  static final int TEXT_DESIGN_LAYER = 5;
  /**
   * Any value outside 0 to 4 reaches the default branch and is treated as a TextDesignLayer.
   */
  private final int methodIndex;

  public FocusOverlayEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case FRAME_GLLAYER_FOCUS_UI_LAYER:
        final FocusUILayer focusUILayer = (FocusUILayer) layer;
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          focusUILayer.onTransformationUpdated(
              binder.getStateObservable(EditorShowState.class));
        }
        if (binder.validate("FocusSettings.MODE")) {
          ThreadUtils.runOnMainThread(new FocusModeTask(focusUILayer));
        }
        // Because of ||, a passing GRADIENT_RADIUS check skips the POSITION check, so at most one
        // adjust task is posted per call.
        if (binder.validate("FocusSettings.GRADIENT_RADIUS") || binder.validate("FocusSettings.POSITION")) {
          ThreadUtils.runOnMainThread(new FocusAdjustTask(focusUILayer));
        }
        if (binder.validate("FocusSettings.INTENSITY")) {
          ThreadUtils.runOnMainThread(new FocusIntensityTask(focusUILayer));
        }
        break;
      case OVERLAY_GLLAYER:
        final OverlayGlLayer overlayGlLayer = (OverlayGlLayer) layer;
        if (binder.validate("OverlaySettings.INTENSITY")
            || binder.validate("OverlaySettings.BLEND_MODE")) {
          overlayGlLayer.onRenderNeededEvent();
        }
        // These checks are independent of the render check above, so one call can fire both
        // onRenderNeededEvent and onCacheInvalidEvent.
        if (binder.validate("OverlaySettings.STATE_REVERTED") || binder
            .validate("OverlaySettings.BACKDROP")
            || binder.validate("EditorSaveState.EXPORT_DONE")) {
          overlayGlLayer.onCacheInvalidEvent();
        }
        break;
      case TRANSFORM_UI_LAYER:
        ((TransformUILayer) layer).onFitRectInvalidAfterAspectChange();
        break;
      case COLOR_PIPETTE_LAYER:
        ((ColorPipetteUILayer) layer).onPreviewRect(
            binder.getStateObservable(EditorShowState.class));
        break;
      case FRAME_GLLAYER:
        ((FrameGlLayer) layer).onLayerDirty();
        break;
      default:
        ((TextDesignLayer) layer).onFlipImage(
            binder.<TransformSettings>getStateObservable(TransformSettings.class));
        break;
    }
  }

}
