/*
 * Toolbar image button with a fixed cancel icon. While attached it binds to the StateHandler found
 * in its context and caches UiStateMenu. A click closes when the active panel is the root tool and
 * cancels the active tool otherwise. After tool events it shows itself when the panel is
 * cancelable or is the root tool, and hides itself otherwise. Unlike the accept buttons, it binds
 * no source-info event.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.att.personalcloud.R;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Image button that closes while the root tool is active and cancels the current tool otherwise.
 */
public class CancelButton extends ImageSourceView implements View.OnClickListener {

  /**
   * Null before attach, after detach, or when the lookup fails. onClick and onToolChanged skip
   * their work while it is null.
   */
  private UiStateMenu menuState;

  public CancelButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setImageSource(ImageSource.create(R.drawable.imgly_icon_cancel));
    setOnClickListener(this);
  }

  public CancelButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setImageSource(ImageSource.create(R.drawable.imgly_icon_cancel));
    setOnClickListener(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      // Registration and the state lookup share one try block, so a missing handler leaves both
      // undone and only prints the exception.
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
      if (menuState.getRootToolIdOrDefault().equals(
          menuState.getActivePanelData().getId())) {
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
    // Cleared after unbinding, so later clicks are ignored.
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
      // On the root tool, a panel that is not cancelable still shows the button, because a click
      // there closes. On a non-root tool that is not cancelable, the button is GONE.
      setVisibility(
          toolPanel.isCancelable() || menuState.getActivePanelData().getId().equals(
              menuState.getRootToolIdOrDefault()
          ) ? VISIBLE : GONE
      );
    }
  }
}
