/*
 * Defers PaintGlLayer.onWorldTransformationChanged so that PaintEventDispatch can post it to the
 * main thread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class PaintWorldTransformTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final PaintGlLayer layer;

  @SuppressWarnings("FieldCanBeLocal")
  final StateEventBinder binder;

  PaintWorldTransformTask(PaintGlLayer layer, StateEventBinder binder) {
    this.layer = layer;
    this.binder = binder;
  }

  @Override
  public final void run() {
    // EditorShowState is fetched from the binder only when run executes, so the layer sees the
    // state current at that time rather than at posting.
    final EditorShowState stateObservable = this.binder
        .getStateObservable(EditorShowState.class);
    this.layer
        .onWorldTransformationChanged(stateObservable);
  }
}
