/*
 * Toolbar image button bound to the editor's state system. On attach it registers its event
 * bindings and caches UiStateMenu; on detach it unregisters and drops that reference. A click
 * compares the root tool id with the active panel id to choose between saving and accepting. Bound
 * events hide the button while the source image is broken and, after a tool change, set its
 * visibility and icon.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.att.personalcloud.R;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Image button that saves while the root tool is active and accepts the current tool otherwise.
 */
public class AcceptButton extends ImageSourceView implements View.OnClickListener {

  /**
   * Both icons are built once per button and swapped by onToolChanged instead of being recreated.
   */
  private final ImageSource saveIcon = ImageSource.create(R.drawable.imgly_icon_save_compat);
  private final ImageSource confirmIcon = ImageSource.create(R.drawable.imgly_icon_confirm);
  /**
   * Null before attach, after detach, or when no StateHandler is found. Both onClick and
   * onToolChanged check it before use.
   */
  private UiStateMenu menuState;

  public AcceptButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setImageSource(saveIcon);
    setOnClickListener(this);
  }

  public AcceptButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setImageSource(saveIcon);
    setOnClickListener(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    try {
      // If no StateHandler is found, the exception is only printed. The bindings then stay
      // unregistered and menuState stays null, so clicks do nothing.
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
      // When the active panel is the root tool the click saves; on any other tool it accepts that
      // tool. This is the same comparison that picks the icon in onToolChanged.
      if (menuState.getRootToolIdOrDefault().equals(
          menuState.getActivePanelData().getId())) {
        menuState.onSaveClicked();
      } else {
        menuState.onAcceptClicked();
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
    // Cleared after unbinding, so a detached button ignores clicks and holds no reference to the
    // state model.
    menuState = null;
  }

  @OnEvent(value = "LoadState.SOURCE_INFO")
  protected void onImageBroken(LoadState state) {
    // INVISIBLE instead of GONE keeps the button's layout space while the source is broken.
    setVisibility(state.isSourceBroken() ? INVISIBLE : VISIBLE);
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
    // The panel must exist and be attached; otherwise visibility and icon keep their previous
    // values.
    if (toolPanel != null && toolPanel.isAttached()) {
      setVisibility(toolPanel.isAcceptable() ? VISIBLE : GONE);
      // The root tool shows the save icon, matching the save branch in onClick, and other tools
      // show the confirm icon.
      if (menuState.getRootToolIdOrDefault().equals(
          menuState.getActivePanelData().getId())) {
        setImageSource(saveIcon);
      } else {
        setImageSource(confirmIcon);
      }
    }
  }
}
