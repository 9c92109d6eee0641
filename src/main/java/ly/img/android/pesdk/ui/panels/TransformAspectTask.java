package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Main-thread task selecting the new aspect in the transform panel after an aspect change.
 */
final class TransformAspectTask extends ThreadUtils.ThreadRunnable {
  final TransformToolPanel panel;

  TransformAspectTask(TransformToolPanel transformToolPanel) {
    super();
    this.panel = transformToolPanel;
  }

  @Override
  public void run() {
    panel.onAspectChanged();
  }
}
