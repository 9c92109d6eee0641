package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Defines a relative layout which is used to add elements of the tool panels at any point in time.
 */
public class ToolContainer extends ImgLyUIRelativeContainer {
  public ToolContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ToolContainer(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  /**
   * Attaches every panel of the tool stack that is not attached yet.
   */
  @OnEvent(value = "UiStateMenu.TOOL_STACK_CHANGED", ignoreReverts = true)
  protected void onToolStackChanged(UiStateMenu stateMenu) {
    final List<UiStateMenu.ToolEntry> toolStack = stateMenu.getToolStack();
    for (UiStateMenu.ToolEntry toolEntry : toolStack) {
      if (!toolEntry.getPanel().isAttached()) {
        toolEntry.getPanel().attach(this);
      }
    }
  }


  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Touches go to the topmost child, the last one added. An empty container returns false.
    View toolView = getChildAt(getChildCount() - 1);
    return toolView != null && toolView.onTouchEvent(event);
  }
}
