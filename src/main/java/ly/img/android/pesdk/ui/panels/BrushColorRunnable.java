/*
 * Wraps BrushToolPanel.updateColorItem as a ThreadRunnable, posted by
 * BrushPanelRegistry.dispatchBrushChanges when a BrushSettings.COLOR event is pending.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class BrushColorRunnable extends ThreadUtils.ThreadRunnable {
    final BrushToolPanel panel;

    BrushColorRunnable(BrushToolPanel p) {
        this.panel = p;
    }

    @Override
    public final void run() {
        panel.updateColorItem();
    }
}
