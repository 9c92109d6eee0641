/*
 * Edits the text of a text layer in a tall input field that stays clear of the soft keyboard.
 * onAttached fills the field, first from text kept at an earlier detach and otherwise from the
 * selected layer, and starts global layout tracking. On every layout pass, onGlobalLayout then
 * resizes and shifts the content and the action bar to fit the visible display frame. The show
 * animator opens the keyboard when it finishes, and any editor action leaves the tool.
 * onBeforeDetach slides the panel away and hides the keyboard. It then writes the text into the
 * config captured at attach or into a new text layer, or removes the selected layer when the text
 * is blank.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.minonia.android.trash.ui.util.CursorUtils;

import ly.img.android.pesdk.backend.layer.TextGlLayer;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;

public class TextToolPanel
  extends AbstractToolPanel
  implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener
{
  private View actionBar = null;
  private View contentView = null;
  private View containerView;
  private View rootView;
  private View panelView;
  private LayerListSettings layerListSettings;
  /**
   * Measurer whose paint is set to the field's typeface and text size; its line height decides in
   * onGlobalLayout how many lines fit.
   */
  private ly.img.android.pesdk.backend.text.TextLineMeasurer textMeasurer;
  private EditText textInputField;
  /**
   * Sticker config of the text layer that was selected at attach; onBeforeDetach edits it in place
   * instead of creating a new layer when hasTextConfig is true.
   */
  private ly.img.android.pesdk.backend.model.config.TextStickerConfig textConfig;
  private boolean hasTextConfig = false;
  /**
   * Text held from the last detach; when it is non-empty, it wins over the layer's own text on the
   * next attach.
   */
  private String pendingText = "";
  private AssetConfig assetConfig;
  
  @Keep
  public TextToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    UiConfigText uiConfigText = stateHandler.o(UiConfigText.class);
    assetConfig = stateHandler.o(AssetConfig.class);
    layerListSettings = stateHandler.o(LayerListSettings.class);
  }
  
  @NonNull
  protected final Animator createExitAnimator(@NonNull View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.0F }),ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F, view.getHeight() })});
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    animatorSet.setDuration(300L);
    return animatorSet;
  }

  @NonNull
  protected final Animator createShowAnimator(@NonNull final View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    Animator containerViewAlphaAnimator =  ObjectAnimator.ofFloat(containerView, "alpha", new float[] { 0.0F, 1.0F });
    // The container slides up from its own height while it fades in.
    Animator containerViewTranslateYAnimator = ObjectAnimator.ofFloat(containerView, "translationY", new float[] { containerView.getHeight(), 0.0F });
    animatorSet.playTogether(new Animator[]{ containerViewAlphaAnimator,  containerViewTranslateYAnimator  });
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(containerView));
    animatorSet.setDuration(300L);
    animatorSet.addListener(new Animator.AnimatorListener()
    {
      // Set on cancel; because a cancelled Animator still reports onAnimationEnd, this flag makes
      // that end hide the keyboard instead of showing it.
      boolean cancelled = false;

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        TextToolPanel.this.setKeyboardVisible(cancelled ^ true);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }

      @Override
      public void onAnimationStart(Animator animation) {

      }
    });
    return animatorSet;
  }

  @Nullable
  protected final Class<? extends Settings<?>>[] getHistorySettings()
  {
    return new Class[] { LayerListSettings.class };
  }

  protected final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_text;
  }
  
  public final void setLayoutTracking(boolean tracking)
  {
    if (panelView != null)
    {
      // The listener is removed first every time, so turning tracking on twice never registers it
      // twice.
      panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if (tracking)
      {
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }
      else
      {
        // Turning tracking off also clears the translation of the field and the action bar, so
        // both return to their resting place.
        textInputField.setTranslationY(0.0F);
        if (actionBar != null)
          actionBar.setTranslationY(0.0F);
      }
    }
  }
  
  public final void setKeyboardVisible(boolean visible)
  {
    // Before onAttached has run there is no field, so the call does nothing.
    if (textInputField == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager)ly.img.android.d.d();
    if (visible)
    {
      // The field takes focus before the soft input is requested, so the keyboard targets it.
      textInputField.requestFocusFromTouch();
      imm.showSoftInput(textInputField, 1);
    }
    else
    {
      imm.hideSoftInputFromWindow(textInputField.getWindowToken(), 0);
    }
  }
  
  protected final void onAttached(Context context, @NonNull View view)
  {
    super.onAttached(context, view);
    panelView = view;
    rootView = view.getRootView();
    actionBar = rootView.findViewById(R.id.imglyActionBar);
    textInputField = ((EditText)view.findViewById(R.id.textInputField));
    containerView = view.findViewById(R.id.rootView);
    contentView = view.findViewById(R.id.contentView);
    // Only a selected TextLayerSettings supplies a config; with any other layer, textConfig keeps
    // whatever it held before.
    Object selectedLayer = layerListSettings.getSelectedLayer();
    if ((selectedLayer instanceof TextLayerSettings)) {
      selectedLayer = (TextLayerSettings)selectedLayer;
    } else {
      selectedLayer = null;
    }
    if (selectedLayer != null) {
      textConfig = ((TextLayerSettings)selectedLayer).getStickerConfig();
    }
    // hasTextConfig records whether attach found a config, and onBeforeDetach uses it to choose
    // between editing that config and creating a new layer.
    hasTextConfig = (textConfig != null);
    String str;
    // Order of precedence: non-empty pending text, then the layer's text, then an empty field.
    if (!pendingText.isEmpty()) {
      str = pendingText;
    } else if (textConfig != null) {
      str = textConfig.getText();
    } else {
      str = "";
    }
    textInputField.setText(str);
    textInputField.setSingleLine(false);
    // Five lines is only the starting size; onGlobalLayout replaces the line count once the
    // visible frame is known.
    textInputField.setLines(5);
    // Places the cursor after the preloaded text.
    textInputField.setSelection(textInputField.getText().length());
    boolean glLayerFlag = TextGlLayer.DEBUG;
    InputFilter[] filters = new InputFilter[] { new ly.img.android.pesdk.backend.text.EmojiInputFilter() };
    // setFilters replaces any filters the field already had, which leaves only the emoji filter.
    textInputField.setFilters(filters);
    setLayoutTracking(true);
    // Matching the field's typeface and size makes the measurer's line height equal to the
    // field's.
    textMeasurer = new ly.img.android.pesdk.backend.text.TextLineMeasurer();
    Paint paint = textMeasurer.getPaint();
    paint.setTypeface(textInputField.getTypeface());
    paint.setTextSize(textInputField.getTextSize());
  }
  
  protected final int onBeforeDetach(@NonNull View view, boolean reset)
  {
    super.onBeforeDetach(view, reset);
    if (containerView != null)
    {
      AnimatorSet animatorSet = new AnimatorSet();
      // Slides the container from its current translation down by its measured height; the 300
      // returned at the end equals this animation's duration.
      animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(containerView, "translationY", new float[] { containerView.getTranslationY(), containerView.getMeasuredHeight() })});
      animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
      animatorSet.setDuration(300L);
      animatorSet.start();
    }
    setLayoutTracking(false);
    setKeyboardVisible(false);
    // reset true skips all layer changes, so only a detach with false saves the typed text.
    if ((!reset) && (textInputField != null))
    {
      // The trimmed text decides the outcome: non-empty text is saved, and blank text deletes the
      // selected text layer.
      String str = textInputField.getText().toString().trim();
      Object selectedLayer = layerListSettings.getSelectedLayer();
      if ((selectedLayer instanceof TextLayerSettings)) {
        selectedLayer = (TextLayerSettings)selectedLayer;
      } else {
        selectedLayer = null;
      }
      if (!str.trim().isEmpty())
      {
        // Editing in place: the config from attach gets the new text, and the selected layer's
        // resetStickerConfig runs afterward.
        if ((hasTextConfig) && (textConfig != null))
        {
          textConfig.setText(str);
          if (selectedLayer != null) {
            ((TextLayerSettings)selectedLayer).resetStickerConfig();
          }
        }
        else
        {
          StateHandler handler = getStateHandler();
          UiStateText uiStateText = handler.o(UiStateText.class);
          // This is the asset id that TextFontOptionToolPanel stores when a font is picked, used
          // here as the new layer's font; colours and alignment also come from UiStateText.
          String fontId = uiStateText.getText();
          ly.img.android.pesdk.backend.model.config.FontConfig fontConfig = assetConfig.findAsset(ly.img.android.pesdk.backend.model.config.FontConfig.class, fontId);
          int fillColor = uiStateText.getFillColor();
          int outlineColor = uiStateText.getOutlineColor();
          Paint.Align alignment = uiStateText.getAlignment();
          textConfig = new ly.img.android.pesdk.backend.model.config.TextStickerConfig(str, alignment, fontConfig, fillColor, outlineColor);
          // The state handler builds the new layer model, with the fresh config as its only
          // argument.
          TextLayerSettings textLayer = (TextLayerSettings)handler.createSettingsModel(TextLayerSettings.class, new Object[] { textConfig });
          // With auto-select on, the new layer is added and selected; otherwise it is added
          // unselected and the end state is saved.
          if (handler.o(CanvasSettings.class).getAutoSelectSprites())
          {
            layerListSettings.addLayer(textLayer);
            layerListSettings.setSelectedLayer(textLayer);
          }
          else
          {
            layerListSettings.addLayer(textLayer);
            saveEndState();
          }
        }
      }
      else if (selectedLayer != null)
      {
        // Clearing all the text removes the layer being edited; with no text layer selected,
        // nothing changes.
        layerListSettings.removeLayer((TextLayerSettings)selectedLayer);
      }
    }
    return 300;
  }
  
  protected final void onDetached()
  {
    String str;
    if (textInputField != null) {
      str = textInputField.getText().toString();
    } else {
      str = null;
    }
    // The untrimmed text is kept so the next onAttached can restore it.
    pendingText = str;
    // The root view and the action bar are looked up again from the panel view before the bar's
    // translation is cleared.
    rootView = (panelView != null ? panelView.getRootView() : null);
    View actionBarView;
    if (rootView != null) {
      actionBarView = rootView.findViewById(R.id.imglyActionBar);
    } else {
      actionBarView = null;
    }
    actionBar = actionBarView;
    if (actionBar != null) {
      actionBar.setTranslationY(0.0F);
    }
  }
  
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    // Any editor action, such as the done key, leaves the tool; returning true tells the field
    // that the action was handled.
    getStateHandler().o(UiStateMenu.class).leaveTool(false);
    return true;
  }
  
  public final void onGlobalLayout()
  {
    if (panelView == null) {
      return;
    }
    // The Rect obtained here goes back to RectRecycler at the end of this method, so every path
    // after this line must reach that call.
    Object visibleFrame = ly.img.android.pesdk.ui.utils.ScreenPositions.visibleDisplayFrame(panelView.getRootView());
    int[] location = new int[2];
    panelView.getLocationOnScreen(location);
    if (location[1] < ((Rect)visibleFrame).top) {
      location[1] += ((Rect)visibleFrame).top;
    }
    if ((textInputField != null) && (actionBar != null) && (contentView != null))
    {
      // The content takes the visible height minus the action bar, so it shrinks when the visible
      // frame gets shorter.
      setLayoutHeight(contentView, ((Rect)visibleFrame).height() - actionBar.getHeight());
      float actionBarTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(actionBar);
      // bottom edge of the action bar on screen
      float actionBarBottom = actionBarTop + actionBar.getHeight();
      // If the bar's bottom lies below the visible frame, the bar is lifted by the overlap. For
      // example, a bottom at 1800 with a frame bottom of 1200 gives translationY -600, while a bar
      // already inside the frame stays at 0.
      actionBar.setTranslationY(-Math.max(0.0F, actionBarBottom - ((Rect)visibleFrame).bottom));
      // CursorUtils receives the visible frame and the bar's top and bottom after that lift.
      CursorUtils.setVerticalBounds((Rect)visibleFrame, actionBarTop + actionBar.getTranslationY(), actionBarBottom + actionBar.getTranslationY());
      float contentTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(contentView);
      // The content is pushed down below the bar's bottom only when the bar sits in the upper half
      // of the visible frame, and it is never pushed up.
      if (actionBarTop < ((Rect)visibleFrame).centerY()) {
        contentView.setTranslationY(Math.max(0.0F, actionBarBottom - contentTop));
      }
      // The number of lines that fit is the usable height divided by one line's height, with a
      // minimum of one. For example, a 1200 frame, a 150 bar and 50 per line give 21 lines.
      int lineCount = Math.max(1, (int)((((Rect)visibleFrame).height() - actionBar.getHeight()) / textMeasurer.getLineHeight()));
      // Min and max lines change together, and only when the count differs, so this listener does
      // not set them again on every pass.
      if (lineCount != textInputField.getMaxLines())
      {
        textInputField.setMinLines(lineCount);
        textInputField.setMaxLines(lineCount);
      }
    }
    RectRecycler.recycle((Rect)visibleFrame);
  }
}
