/*
 * Call handler whose kind, set at construction, picks one of three actions. Kinds 0 and default
 * forward the current ProgressState directly to a ProgressView or an EditorRootView. Kind 1 posts
 * a tool stack refresh to the main thread, but only when the binder flags the tool stack event.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/* Runs the call selected by kind. */
public final class StateChangeDispatcher implements CallRegistry.CallHandler {
  public final int kind;

  public StateChangeDispatcher(int kind) {
    this.kind = kind;
  }

  public void handle(StateEventBinder stateEventBinder, Object source, boolean isInit) {
    switch (kind) {
      case 0: {
        ProgressView export = (ProgressView) source;
        export.onExportStateChanged(stateEventBinder.getStateObservable(ProgressState.class));
      }
      break;
      case 1: {
        ToolContainer tools = (ToolContainer) source;
        // A ToolStackChangedTask is posted only when the binder validates this key. The
        // UiStateMenu is read later, inside that task, and not here.
        if (stateEventBinder.validate("UiStateMenu.TOOL_STACK_CHANGED")) {
          {
            ThreadUtils.runOnMainThread(new ToolStackChangedTask(tools, stateEventBinder));
          }
        }
      }
      break;
      default: {
        // Any kind besides 0 and 1, such as 2, lands here and casts source to EditorRootView.
        EditorRootView loadsate = (EditorRootView) source;
        loadsate.onLoadingDataStateChanged(stateEventBinder.getStateObservable(ProgressState.class));
      }
    }
  }
}
