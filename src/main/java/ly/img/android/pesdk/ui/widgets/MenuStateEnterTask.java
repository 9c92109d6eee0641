/*
 * Runnable that calls the title bar's onEnterTool when run, so that the call can be posted to
 * another thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.utils.ThreadUtils;

final class MenuStateEnterTask extends ThreadUtils.ThreadRunnable {
  final ImgLyTitleBar titleBar;

  MenuStateEnterTask(ImgLyTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void run() {
    titleBar.onEnterTool();
  }
}
