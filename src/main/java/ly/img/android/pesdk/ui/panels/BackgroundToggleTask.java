/*
 * Posted by StickerOptionCalls.dispatchStateChanges for the REMOVE_BACKGROUND event; running it
 * calls onBackgroundRemovalToggle on the StickerOptionToolPanel given at construction.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class BackgroundToggleTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public BackgroundToggleTask(StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {
        panel.onBackgroundRemovalToggle();
    }
}
