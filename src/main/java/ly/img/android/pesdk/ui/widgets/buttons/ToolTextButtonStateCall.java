/*
 * A handler whose type selects the action. Type 0 is the init call of AcceptTextButtonCalls and
 * may post up to two tasks for the button. Type 1 registers an AcceptButton's listener, and any
 * other value registers a CancelTextButton's.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Call handler; the behaviour is selected by {@link #type}.
 */
public final class ToolTextButtonStateCall implements CallRegistry.CallHandler {
  public final int type;

  public ToolTextButtonStateCall(int i) {
    this.type = i;
  }

  @Override
  public final void handle(StateEventBinder stateEventBinder, Object obj, boolean validate) {
    switch (this.type) {
      case 0: {
        AcceptTextButton textButton = (AcceptTextButton) obj;
        // The two checks are independent. When both source info and a tool key validate, an
        // image-broken task and then a refresh task are both posted, in that order.
        if (stateEventBinder.validate("LoadState.SOURCE_INFO")) {
          ThreadUtils.runOnMainThread(new AcceptTextButtonImageBrokenTask(stateEventBinder, textButton));
        }
        if (stateEventBinder.validate("UiStateMenu.ENTER_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(new AcceptTextButtonRefreshTask(stateEventBinder, textButton));
        }
        return;
      }
      case 1: {
        // Type 1 comes from the LEAVE_TOOL entry of AcceptButtonCalls. Type 2, from the ENTER_TOOL
        // entry of CancelTextButtonCalls, lands in the default branch below.
        AcceptButtonCalls.notifyAcceptButtonSynchrony(stateEventBinder, obj);
        return;
      }
      default: {
        CancelTextButtonCalls.notifyCancelTextButtonSynchrony(stateEventBinder, obj);
        return;
      }
    }
  }
}
