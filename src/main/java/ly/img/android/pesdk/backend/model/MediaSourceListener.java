/*
 * Callback that receives the MediaSource passed on each change notification.
 */
package ly.img.android.pesdk.backend.model;

public interface MediaSourceListener {
  void onMediaSourceChanged(MediaSource src);
}
