/*
 * Keeps two flags that the two state-change methods copy from ProgressState, and reads them in
 * onInterceptTouchEvent. The flags change only when those methods are called, so they hold the
 * last reported state.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer;

/**
 * The editor's root layout: while the editor loads its image or exports, touches do not reach the
 * tools inside it.
 */
public class EditorRootView extends ImgLyUIRelativeContainer {
  private boolean exporting = false;
  private boolean loading = false;

  public EditorRootView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public EditorRootView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void onExportStateChanged(ProgressState progressState) {
    exporting = progressState.isExporting();
  }

  public void onLoadingDataStateChanged(ProgressState progressState) {
    loading = progressState.isLoading();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning true while either flag is set claims the gesture for this view, so the children
    // get no touches; otherwise the superclass decides. Both flags start false.
    return exporting || loading || super.onInterceptTouchEvent(event);
  }
}
