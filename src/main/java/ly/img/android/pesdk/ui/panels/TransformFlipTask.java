package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Main-thread task updating the transform panel after a horizontal flip.
 */
final class TransformFlipTask extends ThreadUtils.ThreadRunnable {
  final TransformToolPanel panel;

  TransformFlipTask(TransformToolPanel transformToolPanel) {
    super();
    this.panel = transformToolPanel;
  }

  @Override
  public void run() {
    panel.updateUi();
  }
}
