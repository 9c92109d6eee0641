/*
 * Runnable that calls refresh on the frame option panel when run, so the refresh can be posted to
 * a thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class FrameRefreshTask extends ThreadUtils.ThreadRunnable {
  final FrameOptionToolPanel panel;

  FrameRefreshTask(FrameOptionToolPanel frameOptionToolPanel) {
    super();
    this.panel = frameOptionToolPanel;
  }

  @Override
  public void run() {
    panel.refresh();
  }
}
