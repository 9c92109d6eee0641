/*
 * Posted by TextDesignOptionCalls for TOOL_STACK_CHANGED. Running it registers quickOptionCall on
 * the binder for the text design panel; that UiMenuCallback has a non-zero variant, so it calls
 * changeQuickOptionVisibility.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class QuickOptionTask extends ThreadUtils.ThreadRunnable {
    final StateEventBinder binder;
    final TextDesignOptionToolPanel panel;

    public QuickOptionTask(StateEventBinder binder, TextDesignOptionToolPanel toolPanel) {
        this.binder = binder;
        panel = toolPanel;
    }

    @Override
    public void run() {
        binder.registerCallback(30, panel, TextDesignOptionCalls.quickOptionCall);

    }
}
