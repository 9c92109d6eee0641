/*
 * Shared handler whose constructor kind selects a panel type and one method to call. No branch
 * reads the binder or the z flag, so the action depends only on the kind and the panel.
 * AdjustmentPanelRegistry uses kind 0 for a revert, and BrushPanelRegistry uses kind 1 for a brush
 * colour change.
 */
package ly.img.android.pesdk.ui.panels;

public final class PanelUpdateCallback implements ly.img.android.pesdk.backend.model.CallRegistry.CallHandler {
    public final int kind;

    public PanelUpdateCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                ((AdjustmentToolPanel) obj).updateSeekBar();
                return;
            case 1:
                ((BrushToolPanel) obj).updateColorItem();
                return;
            case 2:
                ((ColorOptionToolPanel) obj).setPipetteColor();
                return;
            case 3:
                ((FrameOptionToolPanel) obj).onLayerListChanged();
                return;
            case 4:
                ((LegacyTextDesignOptionToolPanel) obj).onLayerOrderChange();
                return;
            case 5:
                ((LegacyTextDesignOptionToolPanel) obj).onDoubleTapped();
                return;
            case 6:
                ((MenuToolPanel) obj).onMenuChanged();
                return;
            // Kinds 6 and 7 both call onMenuChanged, so either kind behaves the same.
            case 7:
                ((MenuToolPanel) obj).onMenuChanged();
                return;
            case 8:
                ((StickerOptionToolPanel) obj).onBackgroundRemovalStatusChanged();
                return;
            case 9:
                ((StickerOptionToolPanel) obj).onLayerOrderChange();
                return;
            case 10:
                ((TextOptionToolPanel) obj).onLayerOrderChange();
                return;
            // Kind 11 and any unmatched value, negative ones included, go to a TextOptionToolPanel
            // double tap.
            default:
                ((TextOptionToolPanel) obj).onDoubleTapped();
                return;
        }
    }
}
