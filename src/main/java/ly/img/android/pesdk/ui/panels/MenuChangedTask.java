/*
 * Runnable that, when executed, calls onMenuChanged on the MenuToolPanel supplied to its
 * constructor and holds nothing else.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class MenuChangedTask extends ThreadUtils.ThreadRunnable {
    final MenuToolPanel panel;

    public MenuChangedTask(MenuToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void run() {

        panel.onMenuChanged();

    }
}
