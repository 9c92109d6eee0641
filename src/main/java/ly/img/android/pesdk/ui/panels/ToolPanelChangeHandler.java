/*
 * One CallHandler class that serves many panels, picking its action by kind. The action is either
 * direct panel calls, validate-gated main-thread tasks, or delegation to BrushPanelRegistry and
 * TextDesignOptionCalls. The boolean z is ignored by every branch. FrameToolPanelCallRegistry uses
 * kind 0 and LegacyTextDesignCallRegistry uses kind 1.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ToolPanelChangeHandler implements CallRegistry.CallHandler {
  public final int kind;

  public ToolPanelChangeHandler(int i) {
    this.kind = i;
  }

  @Override // ly.img.android.pesdk.backend.model.CallRegistry.CallHandler
  public final void handle(StateEventBinder stateEventBinder, Object obj, boolean z) {
    // Each kind casts obj to a fixed panel type, so a handler must only be registered for that
    // type.
    switch (this.kind) {
      case 0:
        FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) obj;
        // History is applied before the seek bar is updated, so the bar reflects the new state.
        frameOptionToolPanel.onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
        frameOptionToolPanel.updateSeekBar();
        return;
      case 1:
        ((LegacyTextDesignOptionToolPanel) obj).setSelection();
        return;
      // Kinds 2 and 3 behave the same: both call onMenuChanged.
      case 2:
        ((MenuToolPanel) obj).onMenuChanged();
        return;
      case 3:
        ((MenuToolPanel) obj).onMenuChanged();
        return;
      case 4:
        TextDesignLayoutToolPanel textDesignLayoutToolPanel = (TextDesignLayoutToolPanel) obj;
        // The selection is updated only when the config key validates; otherwise this kind does
        // nothing.
        if (stateEventBinder.validate("TextDesignLayerSettings.CONFIG")) {
          textDesignLayoutToolPanel.setSelection();
          return;
        }
        return;
      case 5:
        TransformToolPanel transformToolPanel = (TransformToolPanel) obj;
        // The flip and aspect checks are independent. If both keys validate, both tasks are
        // posted, flip first.
        if (stateEventBinder.validate("TransformSettings.HORIZONTAL_FLIP")) {
          ThreadUtils.runOnMainThread(new TransformFlipTask(transformToolPanel));
        }
        if (stateEventBinder.validate("TransformSettings.ASPECT")) {
          ThreadUtils.runOnMainThread(new TransformAspectTask(transformToolPanel));
          return;
        }
        return;
      case 6:
        // Kinds 6 and 7 only forward binder and target to BrushPanelRegistry, which does the
        // casting.
        BrushPanelRegistry.dispatchLayerTouchEnd(stateEventBinder, obj);
        return;
      case 7:
        BrushPanelRegistry.dispatchBrushChanges(stateEventBinder, obj);
        return;
      case 8:
        StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
        // Applies the history state before refreshing the seek bar view, the same order as kind 0.
        stickerOptionToolPanel.onHistoryChanged(stateEventBinder.getStateObservable(HistoryState.class));
        stickerOptionToolPanel.updateSeekBarView();
        return;
      case 9:
        ((StickerOptionToolPanel) obj).onLayerOrderChange();
        return;
      case 10:
        // The cast and key checks are left to TextDesignOptionCalls.
        TextDesignOptionCalls.dispatchStateChanges(stateEventBinder, obj);
        return;
      // Every kind above 10 and every negative kind lands here and treats obj as a
      // TextOptionToolPanel.
      default:
        ((TextOptionToolPanel) obj).updateUi();
        return;
    }
  }
}
