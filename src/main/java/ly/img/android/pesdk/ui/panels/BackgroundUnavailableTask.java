/*
 * Counterpart to BackgroundAvailableTask: when executed it calls onBackgroundRemovalUnavailable on
 * the MenuToolPanel it has held since construction.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

final class BackgroundUnavailableTask extends ThreadUtils.ThreadRunnable {
    final MenuToolPanel _stateIn;

    public BackgroundUnavailableTask(MenuToolPanel binder) {

        _stateIn = binder;
    }

    @Override
    public void run() {
        _stateIn.onBackgroundRemovalUnavailable();
    }


}
