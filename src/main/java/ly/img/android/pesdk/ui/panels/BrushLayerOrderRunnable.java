/*
 * Wraps BrushToolPanel.onLayerOrderChange as a ThreadRunnable, posted by dispatchBrushChanges when
 * the layer list or the selected layer changed.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class BrushLayerOrderRunnable extends ThreadUtils.ThreadRunnable {
    final BrushToolPanel panel;

    BrushLayerOrderRunnable(BrushToolPanel p) {
        this.panel = p;
    }

    @Override
    public final void run() {
        panel.onLayerOrderChange();
    }
}
