/*
 * Adapts a delayed-update change callback to OverlayToolPanel.onDelayedUpdate for one panel. The
 * changed enum value is ignored; only the fact of a change is forwarded.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.DelayedUpdater;

public final class OverlayEnumListener implements DelayedUpdater.ChangeListener<Enum> {
  public final OverlayToolPanel panel;

  public OverlayEnumListener(OverlayToolPanel overlayToolPanel) {
    this.panel = overlayToolPanel;
  }

  @Override // ly.img.android.pesdk.utils.DelayedUpdater.ChangeListener
  public final void onChanged(Enum value) {
    OverlayToolPanel.onDelayedUpdate(this.panel);
  }
}
