/*
 * Runnable that calls the title bar's onLeaveTool when run, so that the call can be posted to
 * another thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

final class MenuStateLeaveTask extends ThreadUtils.ThreadRunnable {
  final ImgLyTitleBar titleBar;

  MenuStateLeaveTask(ImgLyTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void run() {
    titleBar.onLeaveTool();
  }
}
