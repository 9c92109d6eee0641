/*
 * A runnable that ButtonToolStateCall(0) posts through ThreadUtils.runOnMainThread. When it runs,
 * it registers CancelButtonCalls.toolChangeCall for the button, the same instance that the
 * registry's notify methods register.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class CancelButtonRefreshTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder stateEventBinder;
  final CancelButton button;

  CancelButtonRefreshTask(
      StateEventBinder stateEventBinder,
      CancelButton button) {
    this.stateEventBinder = stateEventBinder;
    this.button = button;
  }

  @Override
  public final void run() {
    final CancelButtonToolListener toolChangeCall = CancelButtonCalls.toolChangeCall;
    stateEventBinder.registerCallback(30, button, toolChangeCall);
  }
}
