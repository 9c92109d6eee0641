/*
 * Posted when the text layer list or selected layer changes; running it calls onLayerOrderChange
 * on the held TextDesignOptionToolPanel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class TextLayerOrderTask extends ThreadUtils.ThreadRunnable {
    final TextDesignOptionToolPanel panel;

    public TextLayerOrderTask(TextDesignOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {
        panel.onLayerOrderChange();
    }
}
