/*
 * Call handler that, for kind 0, checks which bound events the binder flags and posts matching
 * tasks for an AcceptButton to the main thread. Other kinds hand the call to
 * CancelTextButtonCalls.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/* Runs the call selected by kind. */
public final class AcceptButtonEventCall implements CallRegistry.CallHandler {
  public final int kind;

  public AcceptButtonEventCall(int kind) {
    this.kind = kind;
  }

  public void handle(StateEventBinder stateEventBinder, Object source, boolean isInit) {
    switch (kind) {
      case 0: {
        AcceptButton acceptbutton = (AcceptButton) source;
        // The two checks are independent: if both events are flagged, both tasks are posted, with
        // the image-broken task first.
        if (stateEventBinder.validate("LoadState.SOURCE_INFO")) {
          {
            ThreadUtils.runOnMainThread(new AcceptButtonImageBrokenTask(stateEventBinder, acceptbutton));
          }
        }
        // Any one of the three tool events is enough, and all three share one refresh task.
        if (stateEventBinder.validate("UiStateMenu.ENTER_TOOL") || stateEventBinder.validate("UiStateMenu.LEAVE_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          {
            ThreadUtils.runOnMainThread(new AcceptButtonRefreshTask(stateEventBinder, acceptbutton));
          }
        }
      }
      break;
      default: {
        // Every kind other than 0 is delegated, and source is passed through without a cast.
        CancelTextButtonCalls.notifyCancelTextButton(stateEventBinder, source);
      }
    }
  }
}
