/*
 * Lets the user type the text of a text design layer in a multi-line field, then writes the result
 * to the layer list when the panel detaches. onAttached fills the field from the selected
 * TextDesignLayerSettings, or from text kept by an earlier onDetached, and registers a global
 * layout listener. onGlobalLayout then fits the content area, action bar and line count into the
 * visible display frame as that frame changes. The show animation raises the keyboard when it ends
 * uncancelled. onBeforeDetach hides the keyboard and creates, updates or removes the layer
 * depending on whether the trimmed text is empty.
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

import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;

/**
 * Implements the Text edit view and logic
 *
 */
public class TextDesignToolPanel extends AbstractToolPanel
    implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

  /**
   * Created in onAttached with the field's typeface and text size, so its line height matches the
   * field; onGlobalLayout divides by that height.
   */
  private ly.img.android.pesdk.backend.text.TextLineMeasurer textMeasure;

  private LayerListSettings layerList;
  /**
   * The layer being edited. It is set only when the selected layer at attach time is a text design
   * layer; null means onBeforeDetach creates a new layer.
   */
  @Nullable
  private TextDesignLayerSettings layerSettings;
  @Nullable
  private UiStateTextDesign uiStateTextDesign;
  @Nullable
  private EditText textInputField;

  private View attachedView;
  private View actionBarView = null;
  private View rootView;
  private View contentView = null;

  /**
   * Untrimmed text saved by the last onDetached; when non-empty, it replaces the layer's text on
   * the next attach.
   */
  @Nullable
  private String pendingText = "";

  @Keep
  public TextDesignToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    UiConfigTextDesign textDesignConfig = stateHandler.k(UiConfigTextDesign.class);
    uiStateTextDesign = stateHandler.k(UiStateTextDesign.class);
    layerList = stateHandler.k(LayerListSettings.class);
  }

  @Override
  protected final int getLayoutResource() {
    return R.layout.imgly_panel_tool_text_design;
  }

  /**
   * The listener is always removed first, so enabling twice still leaves a single listener.
   * Disabling resets the field and action bar translations that onGlobalLayout set. Before
   * onAttached sets attachedView this does nothing.
   */
  public final void setLayoutListenerEnabled(boolean enabled) {
    if (attachedView != null) {
      ViewTreeObserver viewTreeObserver = attachedView.getViewTreeObserver();
      viewTreeObserver.removeOnGlobalLayoutListener(this);
      if (enabled) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
      } else {
        textInputField.setTranslationY(0f);
        if (actionBarView != null) {
          actionBarView.setTranslationY(0f);
        }
      }
    }
  }

  @Override
  protected final void onAttached(Context context, @NonNull View rootView) {
    super.onAttached(context, rootView);
    attachedView = rootView;
    // The action bar sits outside this panel's view, so it is looked up from the window's root
    // view.
    actionBarView = rootView.getRootView().findViewById(R.id.imglyActionBar);
    textInputField = (EditText) rootView.findViewById(R.id.textInputField);
    this.rootView = rootView.findViewById(R.id.rootView);
    contentView = rootView.findViewById(R.id.contentView);

    // Five lines to start with; onGlobalLayout later sets min and max lines to fit the free
    // height.
    textInputField.setSingleLine(false);
    textInputField.setLines(5);
    InputFilter[] filters = new InputFilter[1];
    // The emoji filter replaces any filters the field already had.
    filters[0] = new ly.img.android.pesdk.backend.text.EmojiInputFilter();
    textInputField.setFilters(filters);

    AbsLayerSettings textDesignLayer = layerList.getSelectedLayer();
    String text = "";
    if (textDesignLayer instanceof TextDesignLayerSettings) {
      layerSettings = ((TextDesignLayerSettings) textDesignLayer);
      text = layerSettings.getText();
    }

    // Text kept from an earlier detach takes priority over the layer's stored text.
    if (!pendingText.isEmpty()) {
      text = pendingText;
    }

    textInputField.setText(text);
    // Puts the cursor at the end of the text.
    textInputField.setSelection(textInputField.getText().toString().length());

    setLayoutListenerEnabled(true);

    textMeasure = new ly.img.android.pesdk.backend.text.TextLineMeasurer();

    Paint textPaint = textMeasure.getPaint();
    textPaint.setTypeface(textInputField.getTypeface());
    textPaint.setTextSize(textInputField.getTextSize());
  }

  @Override
  protected final int onBeforeDetach(@NonNull View rootView, boolean forAppReturn) {
    // Slides the inner root view down from its current offset to its measured height; the returned
    // 300 matches this duration.
    super.onBeforeDetach(rootView, forAppReturn);
    if (this.rootView != null) {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator translationAnimation = ObjectAnimator
          .ofFloat(this.rootView, "translationY", this.rootView.getTranslationY(), this.rootView.getMeasuredHeight());

      animatorSet.playTogether(translationAnimation);
      animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(rootView));
      animatorSet.setDuration(300);
      animatorSet.start();
    }

    // The layout listener is removed before the keyboard is hidden, so the frame change from
    // closing the keyboard does not re-apply translations.
    setLayoutListenerEnabled(false);

    setKeyboardVisible(false);

    // With forAppReturn the layer list is left untouched. Otherwise the trimmed text (for example
    // "  Hi " becomes "Hi") creates a new layer or updates the edited one. Blank text removes the
    // edited layer, if there is one.
    if (!forAppReturn && textInputField != null) {
      String text = textInputField.getText().toString().trim();

      if (!text.trim().isEmpty()) {
        if (layerSettings == null) {
          StateHandler stateHandler = getStateHandler();
          UiStateTextDesign uiStateTextDesign = stateHandler.o(UiStateTextDesign.class);
          // A new layer uses the design named in UiStateTextDesign and takes the current text
          // colour.
          TextDesign textDesign = stateHandler.o(AssetConfig.class).findAsset(TextDesign.class, uiStateTextDesign.getDesignName());
          TextDesignLayerSettings newLayerSettings = stateHandler.createSettingsModel(TextDesignLayerSettings.class, textDesign);

          newLayerSettings.setText(text);
          newLayerSettings.setColor(this.uiStateTextDesign.getTextColor());

          // Both branches add the layer; only auto-select also selects it, and only the other
          // branch calls saveEndState.
          if (stateHandler.o(CanvasSettings.class).getAutoSelectSprites()) {
            layerList.addLayer(newLayerSettings);
            layerList.setSelectedLayer(newLayerSettings);
          } else {
            layerList.addLayer(newLayerSettings);
            saveEndState();
          }
        } else {
          // An existing layer gets the new text and colour and is selected again.
          layerSettings.setText(text);
          layerSettings.setColor(uiStateTextDesign.getTextColor());

          layerList.setSelectedLayer(layerSettings);
        }
      } else if (layerSettings != null) {
        layerList.removeLayer(layerSettings);
      }
    }
    return 300;
  }

  @Override
  protected final void onDetached() {
    // Saves the field's untrimmed text so the next onAttached can restore it.
    pendingText = textInputField != null
        ? textInputField.getText().toString()
        : "";

    // Resets the action bar offset from onGlobalLayout. The bar is looked up again through the
    // root view because it belongs to the window.
    View rootView = attachedView != null ? attachedView.getRootView() : null;
    View actionBar = rootView != null ? rootView.findViewById(R.id.imglyActionBar) : null;
    if (actionBar != null) {
      actionBar.setTranslationY(0f);
    }
  }

  @Override
  protected final Animator createExitAnimator(final @NonNull View rootView) {
    AnimatorSet animatorSet = new AnimatorSet();
    // Exit fades the given view and slides it down by its height over 300 ms.
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(rootView, "alpha", 1, 0);
    ObjectAnimator translationAnimation = ObjectAnimator
        .ofFloat(rootView, "translationY", 0, rootView.getHeight());

    animatorSet.playTogether(alphaAnimation, translationAnimation);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(rootView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  protected final Animator createShowAnimator(final @NonNull View rootView) {
    AnimatorSet animatorSet = new AnimatorSet();
    // Animates the inner rootView field found in onAttached rather than the parameter.
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.rootView, "alpha", 0, 1);
    ObjectAnimator translationAnimation = ObjectAnimator
        .ofFloat(this.rootView, "translationY", this.rootView.getHeight(), 0);

    animatorSet.playTogether(alphaAnimation, translationAnimation);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(this.rootView));
    animatorSet.setDuration(300);
    // Shows the keyboard once the animation ends. Android calls onAnimationCancel before
    // onAnimationEnd, so a cancelled animation leaves the keyboard hidden.
    animatorSet.addListener(new Animator.AnimatorListener() {
      boolean cancel = false;

      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setKeyboardVisible(!cancel);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        cancel = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return animatorSet;
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    // Any editor action, such as the keyboard's action key, leaves the current tool; returning
    // true marks the action as handled.
    UiStateMenu menuState = getStateHandler().o(UiStateMenu.class);
    menuState.leaveTool(false);
    return true;
  }

  @Nullable
  @Override
  protected final Class<? extends ly.img.android.pesdk.backend.model.state.manager.Settings<?>>[] getHistorySettings() {
    // Only layer list changes count toward this panel's history.
    return new Class[]{
        LayerListSettings.class,
    };
  }

  @Override
  public final void onGlobalLayout() {
    // Runs on every layout pass while registered, and fits the panel to the visible display frame,
    // which shrinks while the soft keyboard is open.
    if (attachedView != null) {
      Rect dialogRect = ly.img.android.pesdk.ui.utils.ScreenPositions.visibleDisplayFrame(attachedView.getRootView());

      int[] loc = new int[2];
      attachedView.getLocationOnScreen(loc);
      if (loc[1] < dialogRect.top) {
        loc[1] += dialogRect.top;
      }

      // The frame rect goes back to the recycler on this early exit too.
      if (textInputField == null || actionBarView == null || contentView == null) {
        RectRecycler.recycle(dialogRect);
        return;
      }

      // The content gets the frame height minus the action bar; for example, a 1200 px frame and a
      // 150 px bar leave 1050 px.
      setLayoutHeight(contentView, dialogRect.height() - actionBarView.getHeight());

      float actionBarTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(actionBarView);
      float actionBarBottom = actionBarTop + actionBarView.getHeight();

      // dif1 is how far the bar's untranslated bottom lies below the visible bottom, and the bar
      // is lifted by that much. The max with 0 means it is never pushed down: bottom 1800 with
      // frame bottom 1100 gives -700.
      float dif1 = (actionBarBottom - dialogRect.bottom);
      float dif2 = 0;

      actionBarView.setTranslationY(-Math.max(dif1, dif2));
      CursorUtils.setVerticalBounds(dialogRect,
          actionBarView.getTranslationY() + actionBarTop, actionBarView.getTranslationY() + actionBarBottom);
      float contentTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(contentView);
      // When the bar sits in the upper half of the frame, the content is moved below the bar's
      // bottom, and never upward.
      if (actionBarTop < dialogRect.centerY()) {
        contentView.setTranslationY(Math.max(0, actionBarBottom - contentTop));
      }
      // The number of lines that fit the free height, at least 1. For example, (1200 - 150) / 60 =
      // 17.5 is truncated to 17. Lines are set only when the count changes, so an unchanged count
      // does not request another layout that would call this listener again.
      int lines = Math.max(1, (int) ((dialogRect.height() - actionBarView.getHeight()) / textMeasure.getLineHeight()));

      if (lines != textInputField.getMaxLines()) {
        textInputField.setMinLines(lines);
        textInputField.setMaxLines(lines);
      }
      RectRecycler.recycle(dialogRect);
    }
  }

  /**
   * Showing first requests focus from touch, so the soft input has a target; hiding uses the
   * field's window token. Before onAttached sets the field, this does nothing.
   */
  private void setKeyboardVisible(boolean visible) {
    if (textInputField != null) {
      InputMethodManager imm = (InputMethodManager) ly.img.android.d.d();
      if (visible) {
        textInputField.requestFocusFromTouch();
        imm.showSoftInput(textInputField, InputMethodManager.SHOW_IMPLICIT);
      } else {
        imm.hideSoftInputFromWindow(textInputField.getWindowToken(), 0);
      }
    }
  }
}
