/*
 * A handler whose type selects one of three actions. Type 0 is the init call of CancelButtonCalls:
 * it posts a CancelButtonRefreshTask when any of the three tool keys validates. Type 1 registers
 * an AcceptButton's listener, and every other value registers an AcceptTextButton's.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Call handler; the behaviour is selected by {@link #type}.
 */
public final class ButtonToolStateCall implements CallRegistry.CallHandler {
  public final int type;

  public ButtonToolStateCall(int i) {
    this.type = i;
  }

  @Override
  public final void handle(StateEventBinder stateEventBinder, Object obj, boolean validate) {
    switch (this.type) {
      case 0: {
        CancelButton cancelButton = (CancelButton) obj;
        // The || checks short-circuit, so validate is called only until one key passes. Only one
        // task is posted even when several keys would pass.
        if (stateEventBinder.validate("UiStateMenu.ENTER_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(new CancelButtonRefreshTask(stateEventBinder, cancelButton));
        }
        return;
      }
      case 1: {
        AcceptButtonCalls.notifyAcceptButton(stateEventBinder, obj);
        return;
      }
      default: {
        // Reached by type 2 from the LEAVE_AND_REVERT_TOOL entry of AcceptTextButtonCalls, and by
        // any value other than 0 or 1.
        AcceptTextButtonCalls.notifyAcceptTextButtonSynchrony(stateEventBinder, obj);
        return;
      }
    }
  }
}
