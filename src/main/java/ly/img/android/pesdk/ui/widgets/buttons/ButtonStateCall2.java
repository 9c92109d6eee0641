/*
 * A handler whose type picks which registry's notify method runs. Type 0 registers a
 * CancelButton's listener through notifyCancelButtonSynchrony. Any other value falls through to
 * notifyCancelTextButtonMainThread.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call handler; the behaviour is selected by {@link #type}.
 */
public final class ButtonStateCall2 implements CallRegistry.CallHandler {
  public final int type;

  public ButtonStateCall2(int i) {
    this.type = i;
  }

  @Override
  public final void handle(StateEventBinder stateEventBinder, Object obj, boolean validate) {
    // For example, CancelTextButtonCalls builds ButtonStateCall2(1), which takes the default
    // branch; a type of 5 would take it too.
    switch (this.type) {
      case 0: {
        CancelButtonCalls.notifyCancelButtonSynchrony(stateEventBinder, obj);
        return;
      }
      default: {
        CancelTextButtonCalls.notifyCancelTextButtonMainThread(stateEventBinder, obj);
        return;
      }
    }
  }
}
