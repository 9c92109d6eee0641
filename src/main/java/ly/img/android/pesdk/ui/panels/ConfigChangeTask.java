/*
 * Posted by StickerOptionCalls for the ImageStickerLayerSettings.CONFIG event; when run it
 * forwards to onConfigChange on the held panel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class ConfigChangeTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public ConfigChangeTask(StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {

        panel.onConfigChange();
    }
}
