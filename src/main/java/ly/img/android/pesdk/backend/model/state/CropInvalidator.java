package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.KeyValidator;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Invalidates the crop of the {@link EditorShowState} it is called with
 */
public final class CropInvalidator implements KeyValidator.ChangeListener {
  /**
   * The caller must be an EditorShowState; any other type causes a ClassCastException.
   */
  @Override
  public final void onChanged(StateEventBinder manager, Object caller) {
    ((EditorShowState) caller).invalidateCrop();
  }
}
