/*
 * Posted by StickerOptionCalls for TOOL_STACK_CHANGED. When run, it registers the shared
 * layerTouchEndCall handler on the binder for the sticker panel, so the registration happens
 * inside the posted task.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class LayerTouchTask extends ThreadUtils.ThreadRunnable {
    final StateEventBinder binder;
    final StickerOptionToolPanel panel;

    public LayerTouchTask(StateEventBinder binder, StickerOptionToolPanel toolPanel) {
        this.binder = binder;
        panel = toolPanel;
    }

    @Override
    public void run() {

        binder.registerCallback(30, panel, StickerOptionCalls.layerTouchEndCall);

    }
}
