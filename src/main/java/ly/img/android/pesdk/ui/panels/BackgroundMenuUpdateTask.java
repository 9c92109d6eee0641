/*
 * Deferred registration: when run, it registers the shared
 * BackgroundRemovalCalls.backgroundRemovalCall handler on the stored binder for the stored
 * MenuToolPanel, so the registration happens inside the task rather than where the task was
 * created.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class BackgroundMenuUpdateTask extends ThreadUtils.ThreadRunnable {
    final StateEventBinder _stateIn;
    final MenuToolPanel _resultIn;

    public BackgroundMenuUpdateTask(StateEventBinder binder, MenuToolPanel toolPanel) {

        _stateIn = binder;
        _resultIn = toolPanel;
    }

    @Override
    public void run() {
        _stateIn.registerCallback(30, _resultIn, BackgroundRemovalCalls.backgroundRemovalCall);
    }


}
