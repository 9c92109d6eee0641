/*
 * Defers EditorShowState.onImageRotationChanged to whatever thread runs it. TransformSettings is
 * looked up from the binder only when run executes, not when the runnable is built.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Internal Runnable for
 * {@link EditorShowState#onImageRotationChanged(TransformSettings)}
 */
final class RotationChangeRunnable extends ThreadUtils.ThreadRunnable {
  final EditorShowState state;
  final StateEventBinder binder;

  RotationChangeRunnable(EditorShowState state, StateEventBinder binder) {

    this.state = state;
    this.binder = binder;
  }

  @Override
  public final void run() {
    state.onImageRotationChanged(binder.getStateObservable(TransformSettings.class)
    );
  }
}
