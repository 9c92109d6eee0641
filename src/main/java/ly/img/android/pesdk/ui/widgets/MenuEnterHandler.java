package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class MenuEnterHandler implements CallRegistry.CallHandler {

  public final int mode;

  public MenuEnterHandler(int i) {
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
        // Mode 0 expects an ImgLyTitleBar target. Any other mode expects a ProgressView.
        ImgLyTitleBar titleBar = (ImgLyTitleBar) target;

        titleBar.onEnterTool();
        break;
      default:
        ((ProgressView) target)
            .onExportStateChanged(event.getStateObservable(ProgressState.class));
        break;
    }
  }


}
