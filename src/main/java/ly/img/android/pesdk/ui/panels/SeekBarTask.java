/*
 * Posted on undo and redo for sticker layers; running it calls updateSeekBarView on the held
 * StickerOptionToolPanel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class SeekBarTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public SeekBarTask(StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {
        panel.updateSeekBarView();
    }
}
