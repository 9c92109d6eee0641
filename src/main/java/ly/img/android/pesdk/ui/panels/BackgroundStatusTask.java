/*
 * Main-thread runnable posted by StickerOptionCalls.dispatchStateChanges when background-removal
 * support is reported either way; it calls onBackgroundRemovalStatusChanged on the stored panel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class BackgroundStatusTask extends ThreadUtils.ThreadRunnable {
    final StickerOptionToolPanel panel;

    public BackgroundStatusTask(StickerOptionToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {
        panel.onBackgroundRemovalStatusChanged();
    }
}
