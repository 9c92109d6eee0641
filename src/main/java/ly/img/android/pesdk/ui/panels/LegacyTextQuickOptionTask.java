/*
 * When run, registers LegacyTextDesignCallRegistry's shared quickOptionHandler for the legacy text
 * panel with the binder. It passes the same code 30 used by onLegacyTextDesignVisibilityChanged.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LegacyTextQuickOptionTask extends ThreadUtils.ThreadRunnable {
  final StateEventBinder binder;
  final LegacyTextDesignOptionToolPanel panel;

  LegacyTextQuickOptionTask(StateEventBinder binder2, LegacyTextDesignOptionToolPanel legacyTextDesignOptionToolPanel) {
    super();

    this.binder = binder2;
    this.panel = legacyTextDesignOptionToolPanel;
  }

  @Override
  public void run() {
    binder.registerCallback(30, panel, LegacyTextDesignCallRegistry.quickOptionHandler);
  }
}
