/*
 * Text design state whose design name and text color stay null until set or read. Reading an unset
 * value copies the default from the UiConfigTextDesign obtained in attachHandler, so that call
 * must come first.
 */
package ly.img.android.pesdk.ui.model.state;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateTextDesign extends ImglyState {
  private UiConfigTextDesign config = null;
  private String designName = null;
  private Integer textColor = null;

  public final void setDesignName(@NonNull String designName) {
    this.designName = designName;
  }

  public final void setTextColor(Integer textColor) {
    // Passing null makes the next getTextColor take the config default again.
    this.textColor = textColor;
  }

  @Override
  protected final void attachHandler(@NonNull StateHandler stateHandler) {
    config = stateHandler.obtainState(UiConfigTextDesign.class);
  }

  @NonNull
  public final String getDesignName() {
    // An unset design name falls back to the config's default layout id and is kept from then on.
    if (designName == null) designName = config.getDefaultLayoutId();
    return designName;
  }

  public final int getTextColor() {
    if (textColor == null) textColor = config.getDefaultTextColor();
    return textColor;
  }
}
