/*
 * A handler with three behaviours picked by type. Type 0 passes the binder's LoadState to an
 * AcceptTextButton's onImageBroken straight away. Type 1 is the init call of CancelTextButtonCalls
 * and posts a refresh task when a tool key validates. Any other value registers a CancelButton's
 * tool listener.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Call handler; the behaviour is selected by {@link #type}.
 */
public final class TextButtonStateCall implements CallRegistry.CallHandler {
  public final int type;

  public TextButtonStateCall(int i) {
    this.type = i;
  }

  @Override
  public final void handle(StateEventBinder stateEventBinder, Object obj, boolean validate) {
    switch (this.type) {
      // Unlike the image-broken tasks, nothing is posted here; onImageBroken runs on whichever
      // thread handle is called on.
      case 0: {
        ((AcceptTextButton) obj).onImageBroken(stateEventBinder.getStateObservable(LoadState.class));
        return;
      }
      case 1: {
        CancelTextButton textButton = (CancelTextButton) obj;
        if (stateEventBinder.validate("UiStateMenu.ENTER_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_TOOL")
            || stateEventBinder.validate("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(new CancelTextButtonRefreshTask(stateEventBinder, textButton));
        }
        return;
      }
      default: {
        // Reached with type 2 from the LEAVE_AND_REVERT_TOOL entry of CancelButtonCalls. obj must
        // then be a CancelButton, or the cast inside the notify method throws.
        CancelButtonCalls.notifyCancelButtonMainThread(stateEventBinder, obj);
        return;
      }
    }
  }
}
