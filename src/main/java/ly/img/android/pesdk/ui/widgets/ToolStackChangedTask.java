/*
 * Runnable that reads the current UiStateMenu from the binder when it runs, not when it is built,
 * and hands it to the container's onToolStackChanged. StateChangeDispatcher posts it to the main
 * thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

final class ToolStackChangedTask extends ThreadUtils.ThreadRunnable {
  final ToolContainer container;
  final StateEventBinder binder;

  ToolStackChangedTask(ToolContainer container, StateEventBinder binder) {
    this.container = container;
    this.binder = binder;
  }

  @Override
  public void run() {
    UiStateMenu uistatemenu = binder.getStateObservable(UiStateMenu.class);
    container.onToolStackChanged(uistatemenu);
  }
}
