/*
 * Text counterpart of the image cancel button. While attached it is registered with the
 * StateHandler found in its context and caches UiStateMenu, and it drops both on detach. A click
 * closes when the root tool is active and cancels the active tool otherwise. After tool events it
 * is visible when the panel is cancelable or is the root tool, and GONE otherwise. Its label is
 * set once in the constructors and never changes.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.att.personalcloud.R;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

public class CancelTextButton extends AppCompatTextView implements View.OnClickListener {
  /**
   * Null before attach, after detach, or when no StateHandler is found. Every use checks it first.
   */
  private UiStateMenu menuState;

  public CancelTextButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setText(R.string.pesdk_editor_cancel);
    setOnClickListener(this);
  }

  public CancelTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setText(R.string.pesdk_editor_cancel);
    setOnClickListener(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      // On lookup failure the exception is only printed, so the button stays unbound and clicks do
      // nothing.
      StateHandler stateHandler = StateHandler.findInContext(getContext());
      stateHandler.registerBindings(this);
      menuState = stateHandler.getStateModel(UiStateMenu.class);
    } catch (StateHandler.StateHandlerNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onClick(View v) {
    if (menuState != null) {
      // Example: when the active panel id equals the root tool id the click closes; on any other
      // tool it cancels.
      if (menuState.getRootToolIdOrDefault().equals(menuState.getActivePanelData().getId())) {
        menuState.onCloseClicked();
      } else {
        menuState.onCancelClicked();
      }
    }
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      StateHandler.findInContext(getContext()).unregisterBindings(this);
    } catch (StateHandler.StateHandlerNotFoundException e) {
      e.printStackTrace();
    }
    // Cleared after unbinding, so a detached button ignores clicks.
    menuState = null;
  }

  @OnEvent(
      value = {
          "UiStateMenu.ENTER_TOOL",
          "UiStateMenu.LEAVE_TOOL",
          "UiStateMenu.LEAVE_AND_REVERT_TOOL",
      },
      triggerDelay = 30
  )
  protected void onToolChanged() {
    AbstractToolPanel toolPanel = menuState != null ? menuState.getActivePanel() : null;
    if (toolPanel != null && toolPanel.isAttached()) {
      // Root-tool panels always show the button, because a click there closes. Other panels show
      // it only when cancelable, and nothing changes unless the panel is attached.
      setVisibility(toolPanel.isCancelable() || menuState.getActivePanelData().getId().equals(
          menuState.getRootToolIdOrDefault()) ? VISIBLE : GONE);
    }
  }
}
