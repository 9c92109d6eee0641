package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.utils.WeakCallSet;

/**
 * Keeps a weak set of {@link ImageSourceView}s.
 */
@SuppressWarnings("WeakerAccess")
public class ProviderState extends ImglyState {
  /**
   * Views are held weakly, so a view that was never removed does not stay alive because of this
   * set.
   */
  private final ViewCallSet callSet = new ViewCallSet();

  /**
   * This class contains one list of objects with the view of changes.
   */
  protected static final class ViewCallSet extends WeakCallSet<Object> {
    public ViewCallSet() {
    }
  }

  /**
   * This adds a view to the set of views.
   *
   * @param v the {@link ImageSourceView} to be added
   */
  public final void addView(ImageSourceView v) {
    callSet.addCallback(v);
  }

  /**
   * This removes a view from the set of views.
   *
   * @param v the {@link ImageSourceView} to be removed
   */
  public final void removeView(ImageSourceView v) {
    callSet.removeCallback(v);
  }
}
