/*
 * Text counterpart of the image accept button. While attached it is registered with the
 * StateHandler found in its context and caches UiStateMenu, and it releases both on detach. A
 * click saves when the root tool is the active panel and accepts the active tool otherwise. Bound
 * events hide it while the source is broken and, after a tool change, set its visibility from the
 * panel's acceptability and its label to save or accept.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.att.personalcloud.R;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

public class AcceptTextButton extends AppCompatTextView implements View.OnClickListener {
  /**
   * Null until attach succeeds and null again after detach. Both onClick and onToolChanged check
   * it before use.
   */
  private UiStateMenu menuState;

  /**
   * Label ids chosen by onToolChanged. The constructors set the save label directly, so the save
   * text shows until the first tool event.
   */
  private int acceptTextId = R.string.pesdk_editor_accept;
  private int saveTextId = R.string.pesdk_editor_save;

  public AcceptTextButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setText(R.string.pesdk_editor_save);
    setOnClickListener(this);
  }

  public AcceptTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setText(R.string.pesdk_editor_save);
    setOnClickListener(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A missing StateHandler is only printed, which leaves the button unbound and its clicks
    // without effect.
    try {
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
      // Uses the same root-versus-active comparison that picks the label in onToolChanged.
      if (menuState.getRootToolIdOrDefault().equals(menuState.getActivePanelData().getId())) {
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
    // Cleared after unbinding, so clicks after detach are ignored.
    menuState = null;
  }

  @OnEvent(value = "LoadState.SOURCE_INFO")
  protected void onImageBroken(LoadState state) {
    // INVISIBLE keeps the layout slot, unlike the GONE used for panels that are not acceptable.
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
    // Nothing changes unless the active panel exists and is attached.
    if (toolPanel != null && toolPanel.isAttached()) {
      setVisibility(toolPanel.isAcceptable() ? VISIBLE : GONE);
      if (menuState.getRootToolIdOrDefault().equals(
          menuState.getActivePanelData().getId())) {
        setText(saveTextId);
      } else {
        setText(acceptTextId);
      }
    }
  }
}
