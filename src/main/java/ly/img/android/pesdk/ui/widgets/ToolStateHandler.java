package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ToolStateHandler implements CallRegistry.CallHandler {

  public final int mode;

  public ToolStateHandler(int i) {
    this.mode = i;
  }

  /**
   * Forwards the state event to the target selected by {@link #mode}.
   * Tool stack changes are skipped on revert calls.
   *
   * @param e The event that triggered this call.
   * @param target The object that receives the call.
   * @param revert True if this is a revert call.
   */
  @Override
  public final void handle(StateEventBinder e, Object target, boolean revert) {
    switch (mode) {
      case 1:
        ToolContainer toolContainer = (ToolContainer) target;

        // Reverts do not rebuild the tool stack, which matches ToolContainer's ignoreReverts
        // setting.
        if (!revert) {
          toolContainer.onToolStackChanged(e.getStateObservable(UiStateMenu.class));
        }
        break;
      case 0:
        ImgLyTitleBar root = (ImgLyTitleBar) target;

        if (e.validate("UiStateMenu.ENTER_TOOL")) {
          ThreadUtils.runOnMainThread(new MenuStateEnterTask(root));
        }

        // Both plain leave and leave-with-revert take the same path.
        if (e.validate("UiStateMenu.LEAVE_TOOL") || e.validate("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(new MenuStateLeaveTask(root));
        }
        break;
      // Mode 2, and any mode not listed, expects an EditorRootView target.
      default:
      case 2:
        ((EditorRootView) target).onExportStateChanged(e.getStateObservable(ProgressState.class));
        break;
    }
  }

}
