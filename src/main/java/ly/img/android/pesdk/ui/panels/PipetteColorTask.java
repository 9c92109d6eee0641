/*
 * Runnable that calls setPipetteColor on the color option panel when run, so the update can be
 * posted to a thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class PipetteColorTask extends ThreadUtils.ThreadRunnable {
  final ColorOptionToolPanel panel;

  PipetteColorTask(ColorOptionToolPanel panel) {
    super();

    this.panel = panel;
  }

  @Override
  public void run() {
    panel.setPipetteColor();
  }
}
