/*
 * Defers StickerGlLayer.onWorldTransformationChanged so that StickerEventDispatch can post it to
 * the main thread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class StickerWorldTransformTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final StickerGlLayer layer;

  @SuppressWarnings("FieldCanBeLocal")
  final StateEventBinder binder;

  StickerWorldTransformTask(StickerGlLayer layer, StateEventBinder binder) {
    this.layer = layer;
    this.binder = binder;
  }

  @Override
  public final void run() {
    // EditorShowState is taken from the binder only when run executes, so the layer gets the state
    // of that moment, not of posting time.
    final EditorShowState stateObservable = this.binder
        .getStateObservable(EditorShowState.class);
    this.layer
        .onWorldTransformationChanged(stateObservable);
  }
}
