package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

/**
 * Call handler for image rect related events. See
 * {@link CallRegistry.CallHandler} for more.
 */
public final class EditorRectDispatcher implements CallRegistry.CallHandler {

  /**
   * determines which method should be called.
   */
  public final int kind;

  /**
   * Creates a new Call Handler with ordinal
   *
   * @param kind of this Call Handler
   */
  public EditorRectDispatcher(int kind) {
    this.kind = kind;
  }

  /**
   * Calls the handling selected by {@link #kind} on the given caller.
   */
  @SuppressWarnings("unused")
  @Override
  public final void handle(final StateEventBinder eventManager, final Object caller, boolean isFirstHandler) {
    // Any kind other than 0, 1 or 2 goes to the default branch, so the caller must then be a
    // TransformSettings. Kind 2 is used for EditorShowState.CHANGE_SIZE.
    switch (kind) {
      case 0: {
        //region :: Event: Change Image Rect
        /////////////////////////////////////////////////////////
        ((LayerListSettings) caller).setImageRect(eventManager.getStateObservable(EditorShowState.class));
        //endregion
      }
      break;
      default: {
        //region :: Event: Image Rect Changed
        /////////////////////////////////////////////////////////
        ((TransformSettings) caller).onImageRectChanged(eventManager.getStateObservable(LoadState.class));
        //endregion
      }
      break;
      case 2: {
        //region :: Event: Image Rect Change
        /////////////////////////////////////////////////////////
        ((EditorShowState) caller).invalidateImageRect(eventManager.getStateObservable(LoadState.class));
        //endregion
      }
      break;
      case 1: {
        //region :: Event: Trim Changes
        /////////////////////////////////////////////////////////
        ((VideoState) caller).onVideoTrimLengthChanges();
        //endregion
      }
      break;
    }
  }
}
