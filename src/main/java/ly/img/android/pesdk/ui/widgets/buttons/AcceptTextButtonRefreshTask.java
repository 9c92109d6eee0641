/*
 * A runnable that ToolTextButtonStateCall(0) posts when a tool key validates. When it runs, it
 * registers AcceptTextButtonCalls.toolChangeCall for the button, the same listener instance that
 * the registry's notify methods register.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class AcceptTextButtonRefreshTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder stateEventBinder;
  final AcceptTextButton button;

  AcceptTextButtonRefreshTask(
      StateEventBinder stateEventBinder,
      AcceptTextButton button) {
    this.stateEventBinder = stateEventBinder;
    this.button = button;
  }

  @Override
  public final void run() {
    final AcceptTextButtonToolListener toolChangeCall = AcceptTextButtonCalls.toolChangeCall;
    stateEventBinder.registerCallback(30, button, toolChangeCall);
  }
}
