package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer;

/**
 * Shows the editor's progress: visible while it loads or exports, with a bar that follows the
 * export progress (the fraction of {@link ProgressState#getProgress()}).
 */
public class ProgressView extends ImgLyUIRelativeContainer {
  private static final int MAX_PROGRESS = 100;

  private final ProgressBar progressBar;

  public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(MAX_PROGRESS);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_IN_PARENT);
    addView(progressBar, params);
    setVisibility(View.GONE);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /** Shown while the editor loads or exports, hidden otherwise. */
  public void onExportStateChanged(ProgressState progressState) {
    boolean busy = progressState.isExporting() || progressState.isLoading();
    if (busy) {
      progressBar.setProgress(0);
    }
    setVisibility(busy ? View.VISIBLE : View.GONE);
  }

  /** The bar follows the export progress. */
  public void onExportProgressChanged(ProgressState progressState) {
    progressBar.setProgress(Math.round(progressState.getProgress() * MAX_PROGRESS));
  }
}
