/*
 * Runnable that holds one FocusUILayer so that FocusOverlayEventDispatch can post
 * onFocusIntensityChanged to the main thread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

final class FocusIntensityTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final FocusUILayer layer;

  FocusIntensityTask(FocusUILayer layer) {
    this.layer = layer;
  }

  @Override
  public final void run() {
    this.layer.onFocusIntensityChanged();
  }
}
