package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * One class serves several callbacks. The int mode chosen at construction picks which target type
 * and method are used.
 */
public final class ProgressStateHandler implements CallRegistry.CallHandler {

  public final int mode;

  public ProgressStateHandler(int i) {
    this.mode = i;
  }

  /**
   * Forwards the state event to the target selected by {@link #mode}.
   *
   * @param event The event that triggered this call.
   * @param target The object that receives the call.
   * @param revert True if this is a revert call.
   */
  @Override
  public final void handle(StateEventBinder event, Object target, boolean revert) {
    switch (mode) {
      case 0:
        // Mode 0 expects an EditorRootView target. The export and loading events are each posted
        // to the main thread.
        EditorRootView root = (EditorRootView) target;

        if (event.validate("ProgressState.EXPORT_START") || event.validate
            ("ProgressState.EXPORT_FINISH")) {
          ThreadUtils.runOnMainThread(new ExportStateRunnable(root, event));
        }
        if (event.validate("ProgressState.LOADING_START") || event.validate
            ("ProgressState.LOADING_FINISH")) {
          ThreadUtils.runOnMainThread(new LoadingStateRunnable(root, event));
        }
        break;
      // Any other mode casts the target to ProgressView. A different type throws
      // ClassCastException.
      default:
        ((ProgressView) target).onExportStateChanged(event.getStateObservable(ProgressState.class));
        break;
    }
  }


}
