/*
 * Contract for pooled objects: a listener link, a release hook and recycle().
 */
package ly.img.android.pesdk.backend.model.chunk;

public interface Recyclable {
  Recyclable getListener();

  void setListener(Recyclable listener);

  void onReleased();

  void recycle();
}
