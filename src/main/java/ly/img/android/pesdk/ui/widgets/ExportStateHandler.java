package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ExportStateHandler implements CallRegistry.CallHandler {

  public final int mode;

  public ExportStateHandler(int i) {
    this.mode = i;
  }

  /**
   * Forwards the state event to the target selected by {@link #mode}.
   *
   * @param e The event that triggered this call.
   * @param target The object that receives the call.
   * @param revert True if this is a revert call.
   */
  @Override
  public final void handle(StateEventBinder e, Object target, boolean revert) {
    switch (mode) {
      case 1:
        // Mode 1 posts main-thread tasks to a ProgressView for export and loading events, and
        // separately for progress events.
        ProgressView root = (ProgressView) target;

        if (e.validate("ProgressState.EXPORT_START") || e.validate(
            "ProgressState.EXPORT_FINISH") || e.validate("ProgressState.LOADING_START") || e.validate(
            "ProgressState.LOADING_FINISH")) {
          ThreadUtils.runOnMainThread(new ExportStateTask(root, e));
        }
        if (e.validate("ProgressState.EXPORT_PROGRESS")) {
          ThreadUtils.runOnMainThread(new ExportProgressTask(root, e));
        }
        break;
      case 0:
        ImgLyTitleBar titleBar = (ImgLyTitleBar) target;

        titleBar.onLeaveTool();
        break;
      // Modes other than 0 and 1, including the registered mode 2, expect an EditorRootView
      // target.
      default:
        ((EditorRootView) target)
            .onExportStateChanged(e.getStateObservable(ProgressState.class));
        break;
    }
  }
}
