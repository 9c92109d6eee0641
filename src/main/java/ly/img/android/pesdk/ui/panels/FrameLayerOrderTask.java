/*
 * Runnable that calls the frame option panel's layer-list handler when run, so callers can post
 * that update to a thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class FrameLayerOrderTask extends ThreadUtils.ThreadRunnable {
  final FrameOptionToolPanel panel;

  FrameLayerOrderTask(FrameOptionToolPanel frameOptionToolPanel) {
    super();
    this.panel = frameOptionToolPanel;
  }

  @Override
  public void run() {
    panel.onLayerListChanged();
  }
}
