/*
 * Defers TextDesignLayer.onWorldTransformationChanged so that TransformEventDispatch can post it
 * with ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LayerWorldTransformTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final TextDesignLayer layer;

  @SuppressWarnings("FieldCanBeLocal")
  final StateEventBinder binder;

  LayerWorldTransformTask(TextDesignLayer layer, StateEventBinder binder) {
    this.layer = layer;
    this.binder = binder;
  }

  @Override
  public final void run() {
    // The EditorShowState is looked up when the task runs, not when it is created, so the layer
    // gets whatever the binder returns at that later moment.
    final EditorShowState stateObservable = this.binder
        .getStateObservable(EditorShowState.class);
    this.layer
        .onWorldTransformationChanged(stateObservable);
  }
}
