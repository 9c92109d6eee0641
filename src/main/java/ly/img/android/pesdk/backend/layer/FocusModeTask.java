/*
 * Runnable that calls FocusUILayer.onFocusModeChanged when run, so FocusOverlayEventDispatch can
 * post it to the main thread.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

final class FocusModeTask extends ThreadUtils.ThreadRunnable {
  @SuppressWarnings("FieldCanBeLocal")
  final FocusUILayer layer;

  FocusModeTask(FocusUILayer layer) {
    this.layer = layer;
  }

  @Override
  public final void run() {
    this.layer.onFocusModeChanged();
  }
}
