/*
 * Provides the brush's colors to the shared color option panel. The color list comes from
 * UiConfigBrush, and the current color is read from and written to BrushSettings. Both are fetched
 * once in the constructor.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;

public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {
    private BrushSettings brushSettings;
    private UiConfigBrush brushConfig;

    @Keep
    public ColorOptionBrushToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);

        this.brushSettings = stateHandler.o(BrushSettings.class);
        this.brushConfig = stateHandler.o(UiConfigBrush.class);
    }

    @Override
    public final ArrayList<ly.img.android.pesdk.ui.panels.item.ColorOptionItem> getColorList() {
        return brushConfig.getColorList();
    }

    @Override
    public final int getColor() {
        return brushSettings.getBrushColor();
    }

    @Override
    public final void setColor(int color) {
        // The chosen color goes straight into BrushSettings as the brush color.
        brushSettings.setBrushColor(color);
    }

    @Override
    protected final int getHistoryLevel() {
        return -1;
    }
}
