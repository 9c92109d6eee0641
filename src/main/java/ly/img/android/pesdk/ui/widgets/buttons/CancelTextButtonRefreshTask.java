/*
 * A runnable that TextButtonStateCall(1) posts through ThreadUtils.runOnMainThread. When it runs,
 * it registers CancelTextButtonCalls.toolChangeCall for the button. It reads the static field, so
 * it uses the same listener instance as the registry's notify methods.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class CancelTextButtonRefreshTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder stateEventBinder;
  final CancelTextButton button;

  CancelTextButtonRefreshTask(
      StateEventBinder stateEventBinder,
      CancelTextButton button) {
    this.stateEventBinder = stateEventBinder;
    this.button = button;
  }

  @Override
  public final void run() {
    final CancelTextButtonToolListener toolChangeCall = CancelTextButtonCalls.toolChangeCall;
    stateEventBinder.registerCallback(30, button, toolChangeCall);
  }
}
