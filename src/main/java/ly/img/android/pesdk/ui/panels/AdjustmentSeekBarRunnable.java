/*
 * Wraps AdjustmentToolPanel.updateSeekBar as a ThreadRunnable; PanelTransformCallback posts it
 * when a colour-adjustment revert event is pending.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class AdjustmentSeekBarRunnable extends ThreadUtils.ThreadRunnable {
    final AdjustmentToolPanel panel;

    AdjustmentSeekBarRunnable(AdjustmentToolPanel p) {
        this.panel = p;
    }

    @Override
    public final void run() {
        panel.updateSeekBar();
    }
}
