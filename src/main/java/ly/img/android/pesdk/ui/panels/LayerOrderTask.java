/*
 * Posted when the layer list or selected layer changes; running it calls onLayerOrderChange on the
 * StickerOptionToolPanel it was built with.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class LayerOrderTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public LayerOrderTask(StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {
        panel.onLayerOrderChange();
    }
}
