/*
 * A runnable that fetches the LoadState from the binder and hands it to the AcceptTextButton's
 * onImageBroken. ToolTextButtonStateCall(0) creates it when LoadState.SOURCE_INFO validates and
 * passes it to ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class AcceptTextButtonImageBrokenTask extends ThreadUtils.ThreadRunnable {
  final AcceptTextButton button;
  final StateEventBinder stateEventBinder;

  AcceptTextButtonImageBrokenTask(
      StateEventBinder stateEventBinder,
      AcceptTextButton button) {
    this.button = button;
    this.stateEventBinder = stateEventBinder;
  }

  @Override
  public final void run() {
    LoadState key = stateEventBinder.getStateObservable(LoadState.class);
    button.onImageBroken(key);
  }
}
