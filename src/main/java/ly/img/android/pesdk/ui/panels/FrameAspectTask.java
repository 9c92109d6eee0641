/*
 * Runnable that, when run, reads TransformSettings from the binder and passes it to the frame
 * panel's aspect-change handler. The settings are read at run time, not at construction.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class FrameAspectTask extends ThreadUtils.ThreadRunnable {
  final FrameToolPanel panel;
  final StateEventBinder binder;

  FrameAspectTask(FrameToolPanel frameToolPanel, StateEventBinder binder2) {
    super();

    this.panel = frameToolPanel;
    this.binder = binder2;
  }

  @Override
  public void run() {
    TransformSettings transformSettings = binder.getStateObservable(TransformSettings.class);
    panel.onAspectChange(transformSettings);
  }
}
