/*
 * Runnable that calls FocusUILayer.onFocusAdjust when run, so FocusOverlayEventDispatch can post
 * that call to the main thread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

final class FocusAdjustTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final FocusUILayer layer;

  FocusAdjustTask(FocusUILayer layer) {
    this.layer = layer;
  }

  @Override
  public final void run() {
    this.layer.onFocusAdjust();
  }
}
