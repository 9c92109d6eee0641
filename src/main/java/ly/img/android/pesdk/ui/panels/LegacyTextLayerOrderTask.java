/*
 * Runnable that calls the legacy text design panel's layer-order handler when run, so
 * onLegacyTextDesignChanged can post it to the main thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class LegacyTextLayerOrderTask extends ThreadUtils.ThreadRunnable {
  final LegacyTextDesignOptionToolPanel panel;

  LegacyTextLayerOrderTask(LegacyTextDesignOptionToolPanel legacyTextDesignOptionToolPanel) {
    super();
    this.panel = legacyTextDesignOptionToolPanel;
  }

  @Override
  public void run() {
    panel.onLayerOrderChange();
  }
}
