/*
 * Selects a layer reaction by the index fixed at construction and casts the untyped layer to the
 * type that index needs. Indexes 0 to 2 make a single call on the focus, overlay or paint layer.
 * Indexes 3 and 4 are multi-key cases that test several state keys with validate. Index 5, like
 * any other value, falls to the default branch, which calls FrameGlLayer.onSettingsChangeEvent.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.CallRegistry.CallHandler;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

@SuppressWarnings("ALL")
public final class TransformEventDispatch implements CallHandler {
  static final int FOCUS_UI_LAYER = 0;
  static final int OVERLAY_GLLAYER = 1;
  static final int PAINT_GLLAYER = 2;
  static final int TEXT_DESIGN_LAYER = 3;
  static final int TRANSFORM_UI_LAYER = 4;
  static final int FRAME_GLLAYER = 5;
  private final int methodIndex;

  public TransformEventDispatch(final int methodIndex) {
    this.methodIndex = methodIndex;
  }

  @Override
  public final void handle(final StateEventBinder binder, final Object layer, boolean invalidateEvent) {
    switch (methodIndex) {
      case FOCUS_UI_LAYER:
        ((FocusUILayer) layer).onTransformationUpdated(
            binder.getStateObservable(EditorShowState.class)
        );
        break;
      case OVERLAY_GLLAYER:
        ((OverlayGlLayer) layer).onCacheInvalidEvent();
        break;
      case PAINT_GLLAYER:
        ((PaintGlLayer) layer).onSourceInfoEvent();
        break;
      case TEXT_DESIGN_LAYER:
        final TextDesignLayer textDesignLayer = (TextDesignLayer) layer;
        // The world-transform update is queued as a LayerWorldTransformTask, which reads
        // EditorShowState when it runs. The flip is applied in this call with the current
        // TransformSettings.
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          ThreadUtils.runOnMainThread(new LayerWorldTransformTask(textDesignLayer, binder));
        }
        if (binder.validate("TransformSettings.HORIZONTAL_FLIP")) {
          textDesignLayer.onFlipImage(binder.<TransformSettings>getStateObservable(TransformSettings.class));
        }
        break;
      case TRANSFORM_UI_LAYER:
        final TransformUILayer transformUILayer = (TransformUILayer) layer;
        // Only the transformation update runs in place. The ASPECT and ROTATION reactions are
        // wrapped in TransformAspectChangeTask and TransformRotationChangeTask and posted to the
        // main thread. Each check is independent, so one call can trigger all three.
        if (binder.validate("EditorShowState.TRANSFORMATION")) {
          transformUILayer.onTransformationUpdated(
              binder.getStateObservable(EditorShowState.class));
        }
        if (binder.validate("TransformSettings.ASPECT")) {
          ThreadUtils.runOnMainThread(new TransformAspectChangeTask(transformUILayer));
        }
        if (binder.validate("TransformSettings.ROTATION")) {
          ThreadUtils.runOnMainThread(new TransformRotationChangeTask(transformUILayer));
        }
        break;
      default:
        ((FrameGlLayer) layer).onSettingsChangeEvent();
        break;
    }
  }

}
