/*
 * When run, registers FrameToolPanelCallRegistry's shared quickOptionHandler for the frame option
 * panel with the binder, passing the same code 30 that onFrameOptionChanged passes directly.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class FrameQuickOptionTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder binder;
  final FrameOptionToolPanel panel;

  FrameQuickOptionTask(StateEventBinder binder2, FrameOptionToolPanel frameOptionToolPanel) {
    super();

    this.binder = binder2;
    this.panel = frameOptionToolPanel;
  }

  @Override
  public void run() {
    binder.registerCallback(30, panel, FrameToolPanelCallRegistry.quickOptionHandler);
  }
}
