/*
 * Edits the text and color of a text design layer in a multi-line input, with a color list shown
 * alongside the keyboard. onAttached fills the input from the selected text design layer, or from
 * the UI state and any text kept from the last detach, and marks the matching color. While
 * attached, a global layout listener resizes and shifts the views to fit the visible frame as the
 * keyboard opens and closes. onBeforeDetach stops that tracking, hides the keyboard and stores the
 * color. When isApply is false it writes the text to the layer, creates a new layer, or removes
 * the layer if the text is blank. The show animation ends by showing the keyboard, and any editor
 * action leaves the tool.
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
import androidx.recyclerview.widget.RecyclerView;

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
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class LegacyTextDesignToolPanel extends AbstractToolPanel
    implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
  /**
   * Found from the root view, outside this panel's layout, so the panel can move the editor's
   * action bar.
   */
  private View actionBarView = null;
  private View contentView = null;
  private EditText inputField;
  private View panelView;
  private LayerListSettings layerListSettings;
  private UiConfigTextDesign textDesignConfig;
  private ly.img.android.pesdk.backend.text.TextLineMeasurer textMeasurer;
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter colorAdapter;
  /**
   * Starts from the layer or the UI state in onAttached and is written back in onBeforeDetach.
   */
  private int selectedColor = 0;
  private RecyclerView colorRecycler;
  private View rootView;
  /**
   * Null when no text design layer was selected at attach, in which case onBeforeDetach creates a
   * new layer instead of updating one.
   */
  private TextDesignLayerSettings textLayerSettings;
  /**
   * Text kept by onDetached. When it is not empty it replaces the layer's text on the next attach.
   */
  private String pendingText = "";

  @Keep
  public LegacyTextDesignToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    textDesignConfig = stateHandler.o(UiConfigTextDesign.class);
    layerListSettings = stateHandler.o(LayerListSettings.class);
  }

  /**
   * Takes over the color of the clicked color item.
   */
  public static void onColorItemClick(LegacyTextDesignToolPanel panel, ly.img.android.pesdk.ui.panels.item.ColorOptionItem colorItem) {
    // Only the color value is stored here. The layer receives it when the panel detaches, not on
    // the click.
    panel.selectedColor = colorItem.getColorConfig().getColor();
  }

  private void setKeyboardVisible(boolean setVisible) {
    // Does nothing until onAttached has found the input field. Showing the keyboard requests focus
    // first so the input is the view it opens for.
    if (inputField != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) ly.img.android.d.d();
      if (setVisible) {
        inputField.requestFocusFromTouch();
        inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
      } else {
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
      }
    }
  }

  @NonNull
  @Override
  protected final Animator createExitAnimator(@NonNull View view) {
    Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
    // Slides the view down by its own height while it fades out.
    Animator moveDown = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(fadeOut, moveDown);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @NonNull
  @Override
  protected final Animator createShowAnimator(@NonNull View view) {
    // Only rootView animates in, rising from one of its own heights below.
    Animator fadeIn = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
    Animator moveUp = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(fadeIn, moveUp);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(rootView));
    animatorSet.setDuration(300);

    // Show the keyboard once the show animation has ended, unless it was cancelled
    animatorSet.addListener(new Animator.AnimatorListener() {
      // Set on cancel, because the end callback also runs after a cancel and should then hide the
      // keyboard instead of showing it.
      boolean isCancelled = false;

      @Override
      public final void onAnimationCancel(Animator animation) {
        isCancelled = true;
      }

      @Override
      public final void onAnimationEnd(Animator animation) {
        setKeyboardVisible(!isCancelled);
      }

      @Override
      public final void onAnimationRepeat(Animator animation) {
      }

      @Override
      public final void onAnimationStart(Animator animation) {
      }
    });

    return animatorSet;
  }

  @Override
  protected final int getLayoutResource() {
    return R.layout.imgly_panel_tool_text_design;
  }

  /**
   * This removes/restores tracking of global layout to adapt view on keyboard shows/hides.
   *
   * @param setTracking whether to track keyboard movement or not
   */
  public final void setGlobalLayoutTracking(boolean setTracking) {
    // The listener is always removed first, so calling this twice with true never registers it
    // twice. Turning tracking off resets the translations that onGlobalLayout set, and relies on
    // inputField having been found whenever panelView is set.
    if (this.panelView != null) {
      this.panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if (setTracking) {
        this.panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      } else {
        this.inputField.setTranslationY(0);
        if (actionBarView != null) {
          actionBarView.setTranslationY(0);
        }
      }
    }
  }

  @Override
  protected final void onAttached(Context context, @NonNull View view) {
    super.onAttached(context, view);

    // setGlobalLayoutTracking and onGlobalLayout do nothing while panelView is null, so it is set
    // first.
    panelView = view;

    actionBarView = panelView.getRootView().findViewById(R.id.imglyActionBar);
    inputField = view.findViewById(R.id.textInputField);
    rootView = view.findViewById(R.id.rootView);
    colorRecycler = view.findViewById(R.id.rv_text_colors);
    contentView = view.findViewById(R.id.contentView);

    // Starts with five lines. onGlobalLayout later sets the minimum and maximum lines to what fits
    // in the visible frame.
    inputField.setSingleLine(false);
    inputField.setLines(5);
    InputFilter[] filters = { new ly.img.android.pesdk.backend.text.EmojiInputFilter() };
    inputField.setFilters(filters);

    // Fill the text field if there is a layer
    String textToEdit;
    AbsLayerSettings layerSettings = layerListSettings.getSelectedLayer();
    // An existing text design layer supplies the color and text. Otherwise the color comes from
    // the UI state and the text starts empty.
    if (layerSettings instanceof TextDesignLayerSettings) {
      textLayerSettings = (TextDesignLayerSettings) layerSettings;
      selectedColor = textLayerSettings.getColor();
      textToEdit = textLayerSettings.getText();
    } else {
      UiStateTextDesign uiStateTextDesign = getStateHandler().o(UiStateTextDesign.class);
      selectedColor = uiStateTextDesign.getTextColor();
      textToEdit = "";
    }

    if (!pendingText.isEmpty()) {
      textToEdit = pendingText;
    }
    inputField.setText(textToEdit);
    // Places the cursor at the end of the text.
    inputField.setSelection(inputField.getText().length());

    // onGlobalLayout divides by the measurer's line height, and that measurer is set up on the
    // following lines.
    setGlobalLayoutTracking(true);

    textMeasurer = new ly.img.android.pesdk.backend.text.TextLineMeasurer();
    Paint paint = textMeasurer.getPaint();

    // The paint copies the input's typeface and size so that its line height matches the input's
    // lines.
    paint.setTypeface(inputField.getTypeface());
    paint.setTextSize(inputField.getTextSize());

    colorAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    colorAdapter.setData(textDesignConfig.getColorList());

    // Selects and scrolls to the first color equal to selectedColor. When none matches, no item is
    // selected.
    for (ly.img.android.pesdk.ui.panels.item.ColorOptionItem cOO
        : (DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.ColorOptionItem>) textDesignConfig.getColorList()) {
      if (cOO.getColorConfig().getColor() == selectedColor) {
        colorAdapter.setSelection(cOO);
        colorRecycler.scrollToPosition(colorAdapter.getPosition(cOO));
        break;
      }
    }

    colorRecycler.setAdapter(colorAdapter);
    colorAdapter.setOnItemClickListener(item -> onColorItemClick(this, (ly.img.android.pesdk.ui.panels.item.ColorOptionItem) item));
  }

  @Override
  protected final int onBeforeDetach(@NonNull View view, boolean isApply) {
    // The base result is ignored. This method always returns 300, the length of the exit animation
    // started below.
    super.onBeforeDetach(view, isApply);

    if (isApply) {
      // With isApply true the selection is cleared, and the text-writing branch below is skipped.
      layerListSettings.setSelectedLayer(null);
    }

    // Start exit animation
    if (rootView != null) {
      // Slides rootView from its current offset down by its measured height, and the listener
      // receives the panel view.
      Animator moveUp = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), rootView.getMeasuredHeight());

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(moveUp);
      animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
      animatorSet.setDuration(300);
      animatorSet.start();
    }

    // End tracking
    setGlobalLayoutTracking(false);
    setKeyboardVisible(false);

    UiStateTextDesign uiStateTextDesign = getStateHandler().o(UiStateTextDesign.class);

    // The color is stored in the UI state whether or not the edit is applied.
    uiStateTextDesign.setTextColor(selectedColor);

    if (!isApply) {
      if (inputField != null) {
        // Trimmed before use, so leading and trailing spaces are dropped and text made only of
        // spaces counts as empty.
        String text = inputField.getText().toString().trim();
        final int color = selectedColor;

        if (!text.trim().isEmpty()) {
          // With no layer captured at attach, a new one is created using the design named in the
          // UI state.
          if (textLayerSettings == null) {
            StateHandler stateHandler = getStateHandler();

            // create another model with the latest data
            TextDesignLayerSettings layer = stateHandler.createSettingsModel(
                TextDesignLayerSettings.class,
                stateHandler.o(AssetConfig.class).findAsset(TextDesign.class, uiStateTextDesign.getDesignName())
            );

            layer.setText(text);
            layer.setColor(color);

            // With auto-select on, the new layer is added and selected. Otherwise it is added and
            // saveEndState is called.
            if (stateHandler.o(CanvasSettings.class).getAutoSelectSprites()) {
              layerListSettings.addLayer(layer);
              layerListSettings.setSelectedLayer(layer);
            } else {
              layerListSettings.addLayer(layer);
              saveEndState();
            }
          } else {
            // An existing layer is updated in place and then selected again.
            textLayerSettings.setText(text);
            textLayerSettings.setColor(color);
            layerListSettings.setSelectedLayer(this.textLayerSettings);
          }
        } else if (textLayerSettings != null) {
          // Empty text removes an existing layer. Empty text with no layer does nothing.
          layerListSettings.removeLayer(textLayerSettings);
        }
      }
    }

    return 300;
  }

  @Override
  protected final void onDetached() {
    // Keeps the current text so the next attach can restore it.
    pendingText = inputField != null ? inputField.getText().toString() : null;

    // Reset the translation of the action bar
    View actionBar = this.panelView != null ? this.panelView.getRootView() : null;
    // The action bar is found again from the root view rather than through the actionBarView
    // field.
    actionBar = actionBar != null ? actionBar.findViewById(R.id.imglyActionBar) : null;
    if (actionBar != null) {
      actionBar.setTranslationY(0);
    }
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    UiStateMenu uiStateMenu = getStateHandler().o(UiStateMenu.class);
    // Every editor action leaves the tool with leaveTool(false) and is reported as handled.
    uiStateMenu.leaveTool(false);
    return true;
  }

  @Override
  public final void onGlobalLayout() {
    // Runs on every layout pass while tracking is on. It lays the views out against the rect from
    // ScreenPositions and hands that rect back to RectRecycler at the end.
    if (this.panelView != null) {
      Rect rect = ly.img.android.pesdk.ui.utils.ScreenPositions.visibleDisplayFrame(this.panelView.getRootView());
      int[] loc = new int[2];
      this.panelView.getLocationOnScreen(loc);
      if (loc[1] < rect.top) {
        loc[1] += rect.top;
      }

      if (inputField != null && actionBarView != null && contentView != null) {
        // The content area gets the rect's height minus the action bar height.
        setLayoutHeight(contentView, rect.height() - actionBarView.getHeight());

        float top = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(actionBarView);
        float bottom = actionBarView.getHeight() + top;

        // When the bar's untranslated bottom lies past rect.bottom, the bar is lifted by exactly
        // that overscroll. For example, a bottom of 1900 with rect.bottom 1200 gives a
        // translationY of -700, while a bar already inside gets 0.
        float overscroll = bottom - rect.bottom;
        actionBarView.setTranslationY(-Math.max(0F, overscroll));

        CursorUtils.d(rect, top + actionBarView.getTranslationY(), bottom + actionBarView.getTranslationY());

        // do the same with the color recycler
        float colorTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(colorRecycler);
        float colorBottom = colorRecycler.getHeight() + colorTop;

        overscroll = colorBottom - rect.bottom;
        // The color list is lifted by its own overscroll in the same way.
        colorRecycler.setTranslationY(-Math.max(0F, overscroll));

        CursorUtils.d(rect, colorTop + colorRecycler.getTranslationY(), colorBottom + colorRecycler.getTranslationY());

        float conTop = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(contentView);

        // only translate the content if necessary
        if (top < rect.centerY()) {
          contentView.setTranslationY(Math.max(0F, bottom - conTop));
        }

        // Set size to input
        int lines = Math.max(1, (int) ((rect.height() - actionBarView.getHeight()) / textMeasurer.getLineHeight()));

        // Min and max lines are set only when the count changes, so not every pass causes a
        // relayout and another call of this listener.
        if (lines != inputField.getMaxLines()) {
          inputField.setMinLines(lines);
          inputField.setMaxLines(lines);
        }
      }

      RectRecycler.recycle(rect);
    }
  }
}
