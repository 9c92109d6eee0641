/*
 * Call handler that forwards the current ProgressState to a view callback. The kind fixed at
 * construction picks the target type, and isInit is ignored.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/* Runs the call selected by kind. */
public final class ProgressStateDispatcher implements CallRegistry.CallHandler {
  public final int kind;

  public ProgressStateDispatcher(int kind) {
    this.kind = kind;
  }

  public void handle(StateEventBinder stateEventBinder, Object source, boolean isInit) {
    // Kind 0 casts source to ProgressView. Any other value, such as 1 or -5, falls to the default
    // and casts it to EditorRootView, so a source of the wrong type throws ClassCastException.
    switch (kind) {
      case 0: {
        ProgressView export = (ProgressView) source;
        export.onExportProgressChanged(stateEventBinder.getStateObservable(ProgressState.class));
      }
      break;
      default: {
        EditorRootView loadsate = (EditorRootView) source;
        loadsate.onLoadingDataStateChanged(stateEventBinder.getStateObservable(ProgressState.class));
      }
    }
  }
}
