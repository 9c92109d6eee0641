/*
 * A runnable that registers AcceptButtonCalls.toolChangeCall for its button with the binder when
 * it runs. Because it reads the static field, it uses the same listener instance that the notify
 * methods in AcceptButtonCalls register.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class AcceptButtonRefreshTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder stateEventBinder;
  final AcceptButton button;

  AcceptButtonRefreshTask(
      StateEventBinder stateEventBinder,
      AcceptButton button) {
    this.stateEventBinder = stateEventBinder;
    this.button = button;
  }

  @Override
  public final void run() {
    final AcceptButtonToolChangeCall toolChangeCall = AcceptButtonCalls.toolChangeCall;
    stateEventBinder.registerCallback(30, button, toolChangeCall);
  }
}
