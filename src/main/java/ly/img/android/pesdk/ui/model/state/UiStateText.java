/*
 * Text tool state whose text, colors and alignment stay null until set or first read. A getter
 * with nothing set copies the default from the UiConfigText obtained in attachHandler and keeps
 * it. Getters therefore need attachHandler to have run first.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {
  private UiConfigText config = null;

  private String text = null;
  private Integer fillColor = null;
  private Integer outlineColor = null;
  private Paint.Align alignment = null;

  public final int getOutlineColor() {
    // Outline color falls back to the config's default background color.
    if (outlineColor == null) outlineColor = config.getDefaultBackgroundColor();
    return outlineColor;
  }

  public final int getFillColor() {
    if (fillColor == null) fillColor = config.getDefaultTextColor();
    return fillColor;
  }

  public final void setText(@NonNull String text) {
    this.text = text;
  }

  public final void setAlignment(Paint.Align align) {
    this.alignment = align;
  }

  public final void setOutlineColor(Integer outlineColor) {
    // Passing null clears the value, so the next read takes the config default again.
    this.outlineColor = outlineColor;
  }

  public final void setFillColor(Integer fillColor) {
    this.fillColor = fillColor;
  }

  @Override
  protected final void attachHandler(@NonNull StateHandler stateHandler) {
    config = stateHandler.obtainState(UiConfigText.class);
  }

  public final Paint.Align getAlignment() {
    if (alignment == null) alignment = config.getDefaultTextAlignmentValue();
    return alignment;
  }

  @NonNull
  public final String getText() {
    // An unset text falls back to the config's default font id.
    if (text == null) text = config.getDefaultFontId();
    return text;
  }
}
