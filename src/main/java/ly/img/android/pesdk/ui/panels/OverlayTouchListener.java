/*
 * Forwards every touch on the view to OverlayToolPanel.handleTouch for its panel. It returns
 * false, so the event is not consumed and the view still handles it as usual.
 */
package ly.img.android.pesdk.ui.panels;

import android.view.MotionEvent;
import android.view.View;

public final class OverlayTouchListener implements View.OnTouchListener {
  public final OverlayToolPanel panel;

  public OverlayTouchListener(OverlayToolPanel overlayToolPanel) {
    this.panel = overlayToolPanel;
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    OverlayToolPanel.handleTouch(this.panel);
    return false;
  }
}
