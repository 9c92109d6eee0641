/*
 * Init handler for the menu state. On each call it checks two event names on the binder and posts
 * the matching task to the main thread.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class UiStateMenuCallback implements CallRegistry.CallHandler {

  @Override
  public final void handle(StateEventBinder eventBinder, Object target, boolean init) {
    UiStateMenu uiStateMenu = (UiStateMenu) target;
    // Both checks run independently, so one call can post both the main menu task and the layer
    // settings task.
    if (eventBinder.validate("LoadSettings.SOURCE")) ThreadUtils.runOnMainThread(new OpenMainMenuRunnable(uiStateMenu));
    if (eventBinder.validate("LayerListSettings.SELECTED_LAYER")) ThreadUtils.runOnMainThread(
      new LayerListSettingsRunnable(uiStateMenu, eventBinder)
    );
  }
}
