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

/**
 * Text entry panel: edits the selected text layer or creates a new one, and keeps the input field
 * and action bar placed above the soft keyboard.
 */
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
  private ly.img.android.pesdk.backend.text.c textMeasurer;
  private EditText textInputField;
  private ly.img.android.pesdk.backend.model.config.TextStickerConfig textConfig;
  private boolean hasTextConfig = false;
  /**
   * Text typed before a detach is kept here and takes priority over the layer text on the next
   * attach.
   */
  private String pendingText = "";
  private AssetConfig assetConfig;
  
  @Keep
  public TextToolPanel(@NonNull StateHandler paramStateHandler)
  {
    super(paramStateHandler);
    // This local value is not used after this line.
    UiConfigText localUiConfigText = (UiConfigText)paramStateHandler.o(UiConfigText.class);
    assetConfig = ((AssetConfig)paramStateHandler.o(AssetConfig.class));
    layerListSettings = ((LayerListSettings)paramStateHandler.o(LayerListSettings.class));
  }
  
  @NonNull
  protected final Animator createExitAnimator(@NonNull View paramView)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    localAnimatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(paramView, "alpha", new float[] { 1.0F, 0.0F }),ObjectAnimator.ofFloat(paramView, "translationY", new float[] { 0.0F, paramView.getHeight() })});
    localAnimatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(paramView));
    localAnimatorSet.setDuration(300L);
    return localAnimatorSet;
  }

  @NonNull
  protected final Animator createShowAnimator(@NonNull final View view)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    Animator containerViewAlphaAnimator =  ObjectAnimator.ofFloat(containerView, "alpha", new float[] { 0.0F, 1.0F });
    Animator containerViewTranslateYAnimator = ObjectAnimator.ofFloat(containerView, "translationY", new float[] { containerView.getHeight(), 0.0F });
    localAnimatorSet.playTogether(new Animator[]{ containerViewAlphaAnimator,  containerViewTranslateYAnimator  });
    localAnimatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(containerView));
    localAnimatorSet.setDuration(300L);
    localAnimatorSet.addListener(new Animator.AnimatorListener()
    {
      boolean cancelled = false;

      @Override
      public void onAnimationCancel(Animator paramAnonymousAnimator) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator paramAnonymousAnimator) {
        // Opens the keyboard only when the show animation ran to the end; a cancelled show leaves
        // it closed.
        TextToolPanel.this.setKeyboardVisible(cancelled ^ true);
      }

      @Override
      public void onAnimationRepeat(Animator paramAnonymousAnimator) {

      }

      @Override
      public void onAnimationStart(Animator paramAnonymousAnimator) {

      }
    });
    return localAnimatorSet;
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
  
  public final void setLayoutTracking(boolean paramBoolean)
  {
    if (panelView != null)
    {
      // The listener is always removed first, so repeated calls never register it twice.
      panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if (paramBoolean)
      {
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }
      else
      {
        // Turning tracking off resets the keyboard offsets applied in onGlobalLayout.
        textInputField.setTranslationY(0.0F);
        if (actionBar != null)
          actionBar.setTranslationY(0.0F);
      }
    }
  }
  
  public final void setKeyboardVisible(boolean paramBoolean)
  {
    if (textInputField == null) {
      return;
    }
    // The input method service comes from the library's own helper, not from this panel's context.
    InputMethodManager localInputMethodManager = (InputMethodManager)ly.img.android.d.d();
    if (paramBoolean)
    {
      textInputField.requestFocusFromTouch();
      localInputMethodManager.showSoftInput(textInputField, 1);
    }
    else
    {
      localInputMethodManager.hideSoftInputFromWindow(textInputField.getWindowToken(), 0);
    }
  }
  
  protected final void onAttached(Context paramContext, @NonNull View paramView)
  {
    super.onAttached(paramContext, paramView);
    panelView = paramView;
    rootView = paramView.getRootView();
    actionBar = rootView.findViewById(R.id.imglyActionBar);
    textInputField = ((EditText)paramView.findViewById(R.id.textInputField));
    containerView = paramView.findViewById(R.id.rootView);
    contentView = paramView.findViewById(R.id.contentView);
    Object localObject = layerListSettings.getSelectedLayer();
    if ((localObject instanceof TextLayerSettings)) {
      localObject = (TextLayerSettings)localObject;
    } else {
      localObject = null;
    }
    if (localObject != null) {
      textConfig = ((TextLayerSettings)localObject).getStickerConfig();
    }
    // Remembers whether the panel opened on an existing text layer; onBeforeDetach uses this to
    // choose between updating that layer and creating a new one.
    hasTextConfig = (textConfig != null);
    String str;
    if (!pendingText.isEmpty()) {
      str = pendingText;
    } else if (textConfig != null) {
      str = textConfig.getText();
    } else {
      str = "";
    }
    textInputField.setText(str);
    textInputField.setSingleLine(false);
    textInputField.setLines(5);
    // Puts the cursor after the last character.
    textInputField.setSelection(textInputField.getText().length());
    boolean glLayerFlag = TextGlLayer.DEBUG;
    InputFilter[] arrayOfInputFilter = new InputFilter[] { new ly.img.android.pesdk.backend.text.b() };
    textInputField.setFilters(arrayOfInputFilter);
    setLayoutTracking(true);
    textMeasurer = new ly.img.android.pesdk.backend.text.c();
    // The text measurer uses the same typeface and size as the input field, so its line height
    // matches the lines shown on screen.
    Paint localPaint = textMeasurer.e();
    localPaint.setTypeface(textInputField.getTypeface());
    localPaint.setTextSize(textInputField.getTextSize());
  }
  
  protected final int onBeforeDetach(@NonNull View paramView, boolean paramBoolean)
  {
    super.onBeforeDetach(paramView, paramBoolean);
    if (containerView != null)
    {
      AnimatorSet localAnimatorSet = new AnimatorSet();
      // Slides the container down from its current offset; this animation is started here and does
      // not wait for the framework.
      localAnimatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(containerView, "translationY", new float[] { containerView.getTranslationY(), containerView.getMeasuredHeight() })});
      localAnimatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(paramView));
      localAnimatorSet.setDuration(300L);
      localAnimatorSet.start();
    }
    setLayoutTracking(false);
    setKeyboardVisible(false);
    // paramBoolean true skips all layer changes, so only a detach with false saves the typed text.
    if ((!paramBoolean) && (textInputField != null))
    {
      String str = textInputField.getText().toString().trim();
      Object localObject = layerListSettings.getSelectedLayer();
      if ((localObject instanceof TextLayerSettings)) {
        localObject = (TextLayerSettings)localObject;
      } else {
        localObject = null;
      }
      // Blank text after trimming deletes an existing layer rather than leaving an empty one.
      if (!str.trim().isEmpty())
      {
        if ((hasTextConfig) && (textConfig != null))
        {
          textConfig.setText(str);
          if (localObject != null) {
            ((TextLayerSettings)localObject).resetStickerConfig();
          }
        }
        else
        {
          StateHandler localStateHandler = getStateHandler();
          UiStateText localUiStateText = (UiStateText)localStateHandler.o(UiStateText.class);
          String str2 = localUiStateText.getText();
          AssetConfig localAssetConfig = assetConfig;
          ly.img.android.pesdk.backend.model.config.FontConfig localFontConfig = localAssetConfig.findAsset(ly.img.android.pesdk.backend.model.config.FontConfig.class, (String)str2);
          int i = localUiStateText.getFillColor();
          int j = localUiStateText.getOutlineColor();
          Paint.Align localAlign = localUiStateText.getAlignment();
          // A new layer takes its font, colors and alignment from the UI text state, so picks made
          // before any layer existed are applied.
          textConfig = new ly.img.android.pesdk.backend.model.config.TextStickerConfig(str, localAlign, localFontConfig, i, j);
          TextLayerSettings localTextLayerSettings = (TextLayerSettings)localStateHandler.d(TextLayerSettings.class, new Object[] { textConfig });
          // Depending on the canvas state the new layer is either added and then passed to j0, or
          // added with an end state saved for history.
          if (localStateHandler.o(CanvasSettings.class).getAutoSelectSprites())
          {
            layerListSettings.addLayer(localTextLayerSettings);
            layerListSettings.setSelectedLayer(localTextLayerSettings);
          }
          else
          {
            layerListSettings.addLayer(localTextLayerSettings);
            saveEndState();
          }
        }
      }
      else if (localObject != null)
      {
        layerListSettings.removeLayer((TextLayerSettings)localObject);
      }
    }
    // Must match the 300 ms length of the detach animation above.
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
    // When the field is gone, pendingText becomes null; the isEmpty check in onAttached would then
    // throw.
    pendingText = str;
    rootView = (panelView != null ? panelView.getRootView() : null);
    View localView;
    if (rootView != null) {
      localView = rootView.findViewById(R.id.imglyActionBar);
    } else {
      localView = null;
    }
    actionBar = localView;
    if (actionBar != null) {
      actionBar.setTranslationY(0.0F);
    }
  }
  
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    getStateHandler().o(UiStateMenu.class).leaveTool(false);
    return true;
  }
  
  public final void onGlobalLayout()
  {
    if (panelView == null) {
      return;
    }
    Object localObject = ly.img.android.pesdk.ui.utils.ScreenPositions.visibleDisplayFrame(panelView.getRootView());
    int[] arrayOfInt = new int[2];
    panelView.getLocationOnScreen(arrayOfInt);
    // If the panel's screen top lies above the visible frame top, that top is added to the y
    // value, though it is not used later.
    if (arrayOfInt[1] < ((Rect)localObject).top) {
      arrayOfInt[1] += ((Rect)localObject).top;
    }
    if ((textInputField != null) && (actionBar != null) && (contentView != null))
    {
      // The content area fills the visible frame minus the action bar, so it shrinks while the
      // keyboard is shown.
      setLayoutHeight(contentView, ((Rect)localObject).height() - actionBar.getHeight());
      float f1 = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(actionBar);
      // bottom edge of the action bar on screen
      float f2 = f1 + actionBar.getHeight();
      // Shifts the action bar up only by how far its bottom reaches past the visible frame; the
      // max of 0 stops it from ever moving down.
      actionBar.setTranslationY(-Math.max(0.0F, f2 - ((Rect)localObject).bottom));
      CursorUtils.setVerticalBounds((Rect)localObject, f1 + actionBar.getTranslationY(), f2 + actionBar.getTranslationY());
      float f3 = ly.img.android.pesdk.ui.utils.ScreenPositions.untranslatedTop(contentView);
      // Only when the action bar sits in the upper half of the frame is the content pushed below
      // the bar.
      if (f1 < ((Rect)localObject).centerY()) {
        contentView.setTranslationY(Math.max(0.0F, f2 - f3));
      }
      // Line count is the usable height divided by line height, at least 1. Example: 1000 px
      // frame, 100 px bar, 45 px lines give 20 lines.
      int i = Math.max(1, (int)((((Rect)localObject).height() - actionBar.getHeight()) / textMeasurer.h()));
      // Min and max lines are set only when the count changes, since setting them requests a
      // layout and would fire this listener again.
      if (i != textInputField.getMaxLines())
      {
        textInputField.setMinLines(i);
        textInputField.setMaxLines(i);
      }
    }
    // Returns the visible frame rect to its pool; it must not be used after this.
    RectRecycler.recycle((Rect)localObject);
  }
}
