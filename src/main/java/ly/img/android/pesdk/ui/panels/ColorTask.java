/*
 * Posted when a sprite layer's colorize or solid colour changes; running it calls updateColor on
 * the stored sticker panel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class ColorTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public ColorTask(StickerOptionToolPanel toolPanel) {
         panel = toolPanel;
    }

    @Override
    public void run() {
        panel.updateColor();
    }
}
